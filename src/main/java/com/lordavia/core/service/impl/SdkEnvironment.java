/*
 * Holds process-wide services: a static pool of four threads, created when the class loads, on
 * which AdManager runs its config fetch, and a singleton that stores a Context. getContext returns
 * null until setContext is called.
 */
package com.lordavia.core.service.impl;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkEnvironment {
    private static SdkEnvironment instance;

    /**
     * Fixed at four threads; tasks beyond that wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ExecutorService getExecutor() {
        return executor;
    }

    private Context context;

    private SdkEnvironment() {}

    public static synchronized SdkEnvironment getInstance() {
        if(instance == null){
            instance = new SdkEnvironment();
        }
        return instance;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
