/*
 * Bundles several AdItems under one entry that itself has an icon, title and weight.
 * AdManager.getAdInfo resolves a group by drawing one child from a slot layout built from these
 * children's weights.
 */
package com.lordavia.core.service.ad;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告组：包含多个广告子项
 */
public class AdGroup extends AdItem {
    private List<AdItem> items = new ArrayList<>();

    public AdGroup(int iconId, int textId, int weight) {
        super(iconId, textId, weight);
    }

    public AdGroup(int drawableId, String text, int weight) {
        super(drawableId, text, weight);
    }

    public AdGroup(Drawable drawable, String text, int weight) {
        super(drawable, text, weight);
    }

    public void addItem(AdItem item) {
        // Duplicates are judged by equals, which AdItem and its shown subclasses inherit from
        // Object, so only adding the same instance twice is blocked.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * The live list is returned, so changes made through it affect the next draw in
     * AdManager.getAdInfo.
     */
    public List<AdItem> getItems() {
        return items;
    }

}
