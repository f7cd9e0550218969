/*
 * Exposes a list of AdItem entries, lookup by index, a selected index and a turn count.
 */
package com.lordavia.core.service;

import com.lordavia.core.service.ad.AdItem;

import java.util.List;

public interface MultiAdProvider {
    int getSelectedIndex();
    AdItem getAdInfo(int index);
    int getTurnCount();
    List<AdItem> getAdInfos();
}
