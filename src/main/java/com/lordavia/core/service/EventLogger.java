/*
 * Logs named events, optionally with one named parameter and its value.
 */
package com.lordavia.core.service;

/**
 * 日志记录接口
 */
public interface EventLogger {

    void logEvent(String eventName);

    void logEventWithParams(String eventName, String paramName, String eventValue);

}
