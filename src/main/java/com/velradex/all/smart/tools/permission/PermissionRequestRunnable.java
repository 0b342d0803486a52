/*
 * Deferred task posted by DismissAndRequestListener: it requests that listener's single permission
 * with code 33, which onRequestPermissionsResult handles as a single request.
 */
package com.velradex.all.smart.tools.permission;

import androidx.core.app.ActivityCompat;

class PermissionRequestRunnable implements Runnable {
    final DismissAndRequestListener listener;

    PermissionRequestRunnable(DismissAndRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityCompat.requestPermissions(this.listener.activity, new String[]{this.listener.permission}, 33);
    }
}
