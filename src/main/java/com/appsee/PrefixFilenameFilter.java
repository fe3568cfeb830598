/*
 * Accepts file names made of the prefix immediately followed by a dot. With prefix "log", it
 * accepts "log.txt" but rejects "log" and "logs.txt".
 */
package com.appsee;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override public boolean accept(File dir, String filename) {
        // The length check keeps charAt in bounds when the name equals the prefix.
        return filename.startsWith(prefix) && filename.length() > prefix.length() && filename.charAt(prefix.length()) == '.';
    }
}
