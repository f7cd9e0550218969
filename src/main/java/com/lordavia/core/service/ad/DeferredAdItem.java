/*
 * Marker subclass with no added state. AdManager.getSelectedIndex returns index 0 in place of such
 * an item until some status string is stored under its status key.
 */
package com.lordavia.core.service.ad;

import android.graphics.drawable.Drawable;

/**
 * 延迟广告项：只有在远程状态获取成功后才会被选中
 */

public class DeferredAdItem extends AdItem {
    public DeferredAdItem(Drawable icon, String text, int weight) {
        super(icon, text, weight);
    }

    public DeferredAdItem(int iconId, int textId, int weight) {
        super(iconId, textId, weight);
    }

    public DeferredAdItem(int drawableId, String text, int weight) {
        super(drawableId, text, weight);
    }
}
