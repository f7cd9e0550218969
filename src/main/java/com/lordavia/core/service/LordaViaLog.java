/*
 * Static wrappers around android.util.Log, with four overload shapes per level; TAG is used when
 * no tag is given. Only the debug methods check the enabled flag. Warn, info, error and verbose
 * always write, so setEnabled(false) silences debug output alone.
 */
package com.lordavia.core.service;

import android.util.Log;

/**
 * 通用日志服务
 */
public class LordaViaLog {
    public static final String TAG = "lordavia_tag";

    public LordaViaLog() {
    }

    /**
     * Public and static, so it can be flipped directly or through setEnabled. The change applies
     * to every caller in the process.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        LordaViaLog.enabled = enabled;
    }

    /**
     * The untagged debug forms route to the tagged ones, so the enabled check sits only in those
     * two tagged methods.
     */
    public static void debug(String message, Throwable t) {
        debug(TAG, message, t);
    }

    public static void debug(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d(tag, message, t);
        }
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Unlike debug, there is no enabled check here, so warnings are logged even after
     * setEnabled(false).
     */
    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String message, Throwable t) {
        Log.i(TAG, message, t);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message, Throwable t) {
        Log.i(tag, message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void verbose(String message, Throwable t) {
        Log.v(TAG, message, t);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void verbose(String tag, String message, Throwable t) {
        Log.v(tag, message, t);
    }

}
