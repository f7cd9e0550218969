/*
 * Lazily created singleton that implements EventLogger. Its init and both logging methods have
 * empty bodies, so calls to them have no effect, and TRACKING_ID is exposed as a public constant.
 */
package com.lordavia.core.service.impl;

import android.app.Application;

import com.lordavia.core.service.EventLogger;

public class Analytics implements EventLogger {
    public static final String TRACKING_ID = "UA-XXXXXXXX-X";
    private static Analytics instance;

    private Analytics() {
    }

    public static final synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public final synchronized void init(Application application, String appCode, String appName, String version) {
    }

    @Override
    public void logEvent(String eventName) {

    }

    @Override
    public void logEventWithParams(String eventLabel, String paramId, String paramValue) {
    }
}
