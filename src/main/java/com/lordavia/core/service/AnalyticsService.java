/*
 * Analytics contract: init with the Application, log events with or without one named parameter,
 * and set a user id.
 */
package com.lordavia.core.service;

import android.app.Application;

public interface AnalyticsService {
    void init(Application application);

    void logEvent(String key);

    void logEventWithParams(String key, String param, String content);

    void setUserId(String userId);
}
