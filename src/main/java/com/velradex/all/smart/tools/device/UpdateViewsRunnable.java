/*
 * Carries the task's computed values to the UI thread. When run, it writes them into the
 * activity's TextViews, together with the storage sizes and sensor names it reads from the
 * activity's fields. It keeps a reference to the DeviceInfo instance and must run on the UI
 * thread, which the task ensures with runOnUiThread.
 */
package com.velradex.all.smart.tools.device;

class UpdateViewsRunnable implements Runnable {
    final int backCameraMegapixels;
    final int frontCameraMegapixels;
    final String ramText;
    private final String wifiStatus;
    private final String gpsStatus;
    private final int batteryCapacity;
    final DeviceInfo deviceInfo;

    UpdateViewsRunnable(DeviceInfo deviceInfo, int backMegapixels, int frontCameraMegapixels, String ram, String wifi,
    String gps,int battery) {
        this.deviceInfo = deviceInfo;
        this.backCameraMegapixels = backMegapixels;
        this.frontCameraMegapixels = frontCameraMegapixels;
        this.ramText=ram;
        this.wifiStatus=wifi;
        this.gpsStatus=gps;
        this.batteryCapacity=battery;
    }

    @Override
    public void run() {
        // Camera values keep the task's rounding, so -1 shows as "-1MP" when no camera of that
        // facing gave a size.
        this.deviceInfo.backCameraText.setText("Back Camera :" + this.backCameraMegapixels + "MP");
        this.deviceInfo.frontCameraText.setText("Front Camera :" + this.frontCameraMegapixels + "MP");
        // Storage sizes are read from the activity when run, not captured at construction, so they
        // reflect whatever loadInternalStorage stored before posting.
        this.deviceInfo.internalStorageText.setText("Internal Storage :" + DeviceInfo.formatSize(deviceInfo.internalStorageBytes));
        deviceInfo.externalStorageText.setText("External Storage :" + DeviceInfo.formatSize(deviceInfo.externalStorageBytes));
        this.deviceInfo.ramText.setText("RAM :" + this.ramText);
        this.deviceInfo.wifiText.setText("Wifi :" + this.wifiStatus);
        this.deviceInfo.gpsText.setText("Gps :" + this.gpsStatus);
        this.deviceInfo.batteryText.setText("Battery :"+this.batteryCapacity+"mah");
        StringBuilder sb = new StringBuilder();
        // Each name is followed by a comma, so sensors A and B give "Sensors :A,B," and an empty
        // list gives "Sensors :".
        for (String sensor : this.deviceInfo.sensorNames) {
            sb.append(sensor+",");
        }
        this.deviceInfo.sensorsText.setText("Sensors :"+sb.toString());

    }
}
