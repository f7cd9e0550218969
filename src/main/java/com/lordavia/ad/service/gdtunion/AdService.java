/*
 * Keeps the prestrain flag in a static field, so every instance and every service here that reads
 * AdService.IsPrestrain shares one value.
 */
package com.lordavia.ad.service.gdtunion;

import com.lordavia.core.service.PrestrainService;

public class AdService implements PrestrainService {
    public static boolean IsPrestrain;

    @Override
    public boolean isPrestrain() {
        return IsPrestrain;
    }

    @Override
    public void setPrestrain(boolean prestrain) {
        IsPrestrain = prestrain;
    }
}
