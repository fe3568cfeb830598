/*
 * Orders files by ascending sequence number, which LabelResolver derives from each file name's
 * suffix, and breaks ties with LabelResolver.compareNames.
 */
package com.appsee;

import java.io.File;
import java.util.Comparator;

public class FileSequenceComparator implements Comparator<File> {

    public final LabelResolver owner;

    public FileSequenceComparator(LabelResolver owner) {
        this.owner = owner;
    }

    @Override public int compare(File left, File right) {
        int leftSeq = LabelResolver.sequenceOf(owner, StringUtils.getSuffix(left.getName(), false));
        int rightSeq = LabelResolver.sequenceOf(owner, StringUtils.getSuffix(right.getName(), false));
        // Explicit comparisons are used instead of returning leftSeq - rightSeq, which could
        // overflow for sequence values far apart.
        if (leftSeq < rightSeq) return -1;
        if (leftSeq > rightSeq) return 1;
        return LabelResolver.compareNames(owner, left, right);
    }
}
