package com.lordavia.core.service.bitmap;

/**
 * Listener type taken by InterstitialAdService.loadWithConfig.
 */
public interface StatusListener {
}
