/*
 * Gets and sets a single boolean prestrain flag.
 */
package com.lordavia.core.service;

public interface PrestrainService {
    boolean isPrestrain();

    void setPrestrain(boolean prestrain);
}
