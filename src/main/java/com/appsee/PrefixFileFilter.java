/*
 * Filters directory listings by whether each filename begins with a fixed prefix, ignoring the
 * directory.
 */
package com.appsee;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public boolean accept(File directory, String filename) {
        return filename.startsWith("");
    }
}
