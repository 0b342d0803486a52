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
        String str = "mounted_ro";

        String str2 = "mounted";
        boolean z = false;
        try {
            int i = Build.VERSION.SDK_INT;
            String absolutePath = Environment.getExternalStorageState();

            if (i >= 11) {
                if (absolutePath.equals(str2) || absolutePath.equals(str)) {
                    if (!Environment.isExternalStorageEmulated()) {
                        z = true;
                    }

                }
                return z;
            }

            if (absolutePath.equals(str2) || absolutePath.equals(str)) {

                z = true;
            }
        } catch (Exception e) {
        }
        return z;
    }
}
