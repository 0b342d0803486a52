package com.velradex.all.smart.tools.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files oldest first by last-modified time, then by name, so that the same folder always
 * lists in the same order and a newly saved file comes last.
 */
public final class FileOrderComparator extends AbstractFileComparator {

    public static final Comparator<File> INSTANCE = new FileOrderComparator();

    private FileOrderComparator() {
    }

    @Override
    public int compare(File first, File second) {
        int byTime = Long.compare(first.lastModified(), second.lastModified());
        return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
    }
}
