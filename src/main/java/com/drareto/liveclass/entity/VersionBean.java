package com.drareto.liveclass.entity;

/**
 * The app-update record getVersion returns.
 */
public class VersionBean {

    private int latestVersionCode;
    private String downloadUrl;
    private String updateDesc;
    private boolean forceUpdate;

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }
}
