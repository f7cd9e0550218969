/*
 * Lazily created, synchronized singleton with no fields or behaviour beyond getInstance.
 */
package com.lordavia.core.service.impl;

public class Settings2 {
    private static Settings2 instance;

    private Settings2() {
    }

    public static final synchronized Settings2 getInstance() {
        if (instance == null) {
            instance = new Settings2();
        }
        return instance;
    }
}
