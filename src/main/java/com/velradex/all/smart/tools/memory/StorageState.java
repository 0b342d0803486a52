package com.velradex.all.smart.tools.memory;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

class StorageState {


    /**
     * Any exception reads as not removable.
     */
    static boolean isRemovableStorage() {
        try {
            return Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the external storage state is mounted or mounted read-only. Any exception yields
     * false. On API 11 and above an emulated volume also yields false.
     */
    static boolean isExternalStorageMounted(Context context) {
        boolean mounted = false;
        try {
            String state = Environment.getExternalStorageState();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                    if (!Environment.isExternalStorageEmulated()) {
                        mounted = true;
                    }

                }
                return mounted;
            }

            if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

                mounted = true;
            }
        } catch (Exception e) {
        }
        return mounted;
    }
}
