/*
 * Holds one installed app for the list: its label, package name, icon, APK size in bytes,
 * first-install time and PackageInfo, plus a selection flag that starts false. The loader creates
 * the entries, the full and filtered lists share the same objects, and the comparators sort them
 * by label, size or install time.
 */
package com.velradex.all.smart.tools.app;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

class AppEntry {
    Long size;
    private boolean selected;
    private Drawable icon;
    private String label = "";
    private String packageName = "";
    private Long installTime;
    private PackageInfo packageInfo;

    AppEntry(String label, String packageName, String version, int versioncode, Drawable icon, Long size, Long installtime, Boolean selected, PackageInfo packageInfo) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.size = size;
        this.packageInfo = packageInfo;
        this.installTime = installtime;
    }

    String getLabel() {
        return label;
    }

    public void setSelected(Boolean value) {
        this.selected = value;
    }

    Long getInstallTime() {
        return this.installTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    String getPackageName() {
        return packageName;
    }

    public Long getSize() {
        return size;
    }

    public Boolean isSelected() {
        return selected;
    }

}
