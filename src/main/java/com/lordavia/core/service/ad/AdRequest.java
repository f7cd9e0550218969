/*
 * Immutable holder of an app id, an app key and a timeout in milliseconds. The two-argument
 * constructor keeps the 5000 ms default.
 */
package com.lordavia.core.service.ad;

public class AdRequest {
    private long timeout = 5000L;
    private String appId;
    private String appKey;

    public AdRequest(long timeout, String appId, String appKey) {
        this.appKey = appKey;
        this.appId = appId;
        this.timeout = timeout;
    }

    public AdRequest(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
