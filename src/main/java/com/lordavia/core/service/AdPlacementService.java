/*
 * Adds no members; it is InterstitialAdService under a separate type name.
 */
package com.lordavia.core.service;

public interface AdPlacementService extends InterstitialAdService {

}
