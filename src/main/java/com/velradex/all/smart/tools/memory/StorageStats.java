package com.velradex.all.smart.tools.memory;

import android.os.StatFs;

public class StorageStats {

    /*
        gets the total bytes available at the given path
    */
    public static long getTotalBytes(String path) {
        if (path == null) {
            return 0;
        }
        // -1 marks a StatFs failure, distinct from the 0 returned for a null path.
        long result = -1;
        try {
            StatFs statFs = new StatFs(path);
            // Widened to long before multiplying: 15,625,000 blocks of 4096 bytes is
            // 64,000,000,000, far beyond int range.
            result = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());

        } catch (Exception e) {
        }
        return result;
    }

    /*
        gets the total bytes which are available currently at the given path
    */
    public static long getAvailableBytes(String path) {
        if (path == null) {
            return 0;
        }
        long result = -1;
        try {
            StatFs statFs = new StatFs(path);
            result = ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());

        } catch (Exception e) {

        }
        return result;
    }
}
