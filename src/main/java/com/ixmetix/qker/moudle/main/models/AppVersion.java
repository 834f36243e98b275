/*
 * Holds one app-version record: an id, a version string, a force-update flag and a download
 * address, each a public field with a plain getter and setter.
 */
package com.ixmetix.qker.moudle.main.models;

public final class AppVersion {
    public int id;
    /**
     * Reads false until set.
     */
    public boolean forceUpdate;
    public String apkDownloadUrl;
    /**
     * Kept as a string; no parsing or comparison is done here.
     */
    public String androidVersion;
    
    public final int getId() {
        return this.id;
    }
    
    public final void setId(int id) {
        this.id = id;
    }
    
    public final String getAndroidVersion() {
        return this.androidVersion;
    }
    
    public final void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }
    
    public final boolean getForceUpdate() {
        return this.forceUpdate;
    }
    
    public final void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    
    public final String getApkDownloadUrl() {
        return this.apkDownloadUrl;
    }
    
    public final void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }
}
