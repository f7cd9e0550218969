/*
 * Wraps the app's preload service as a singleton, so AdDisplayController.onScreenOpened can ask
 * whether ads are preloaded and choose showLoadedAd over showAdIfDue.
 */
package com.lordavia.ringtonemaker.ads;

import com.lordavia.core.service.PrestrainService;
import com.lordavia.core.service.AdServiceProvider.AdType;
import com.lordavia.ringtonemaker.app.RingtoneMakerApp;

/**
 * 此地包含预加载的实现
 */
public class PrestrainManager implements PrestrainService {
    private static PrestrainManager instance = null;
    private PrestrainService delegate;

    private PrestrainManager() {
        delegate = RingtoneMakerApp.getAdServiceProvider().getPrestrainService(AdType.Default);
    }

    public static final synchronized PrestrainManager getInstance() {
        if (instance == null) {
            instance = new PrestrainManager();
        }
        return instance;
    }

    @Override
    public boolean isPrestrain() {
        // Without a delegate nothing is preloaded.
        if (delegate != null)
            return delegate.isPrestrain();
        return false;
    }

    @Override
    public void setPrestrain(boolean isPrestrain) {
        // Without a delegate the flag is dropped, and isPrestrain keeps returning false.
        if (delegate != null)
            delegate.setPrestrain(isPrestrain);
    }
}
