/*
 * A plain holder for one exit-page entry: name, icon address, local icon path, store link and a
 * version number, each set through its setter. Only the name, local path and store link have
 * getters.
 */
package com.velradex.all.smart.tools.exitpage_new.model;

/**
 * One promoted app of the exit page, as read from the exit-ads script.
 */
public class ExitAd {
    private String appName;
    private String iconLink;
    /**
     * Path of the downloaded icon on the device, as opposed to the remote iconLink.
     */
    private String localIconPath;
    private String playStoreLink;
    private int versionNumber;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public void setLocalIconPath(String localIconPath) {
        this.localIconPath = localIconPath;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }
}
