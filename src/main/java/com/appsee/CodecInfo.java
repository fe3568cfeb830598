/*
 * Holds one encoder's name and input color format, which ByteBufferVideoEncoder reads.
 */
package com.appsee;

public class CodecInfo {
    public Integer colorFormat;
    public String name;
}
