/*
 * Accepts a file when its name ends with either of two decoded suffixes; the directory argument is
 * not consulted.
 */
package com.appsee;

import java.io.File;
import java.io.FilenameFilter;

public final class FileSuffixFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(PinchRotateDetector.unscramble("")) || name.endsWith(Logger.decodeXor(""));
    }

}
