/*
 * Subclass that adds nothing to AdItem. AdManager treats it like a plain item, with no special
 * case.
 */
package com.lordavia.core.service.ad;

import android.graphics.drawable.Drawable;

public class StaticAdItem extends AdItem {
    public StaticAdItem(Drawable icon, String text, int weight) {
        super(icon, text, weight);
    }

    public StaticAdItem(int iconId, int textId, int weight) {
        super(iconId, textId, weight);
    }

    public StaticAdItem(int drawableId, String text, int weight) {
        super(drawableId, text, weight);
    }
}
