/*
 * Describes one ad entry: an icon and a title, each held either as an object or as a resource id,
 * plus a weight. AdManager turns the weight into a slot of length CYCLE_LENGTH / weight, and
 * weight 0 shares out whatever range is left.
 */
package com.lordavia.core.service.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class AdItem {
    private Drawable icon;
    private String title;
    private int weight;
    private int iconRes;
    private int titleRes;

    public AdItem(Drawable icon, String title, int weight) {
        this.icon = icon;
        this.title = title;
        this.weight = weight;
    }

    public AdItem(int iconRes, int titleRes, int weight) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.weight = weight;
    }

    /**
     * This form sets an icon resource and a literal title; titleRes stays 0.
     */
    public AdItem(int iconRes, String title, int weight) {
        this.iconRes = iconRes;
        this.title = title;
        this.weight = weight;
    }

    public Drawable getIcon(Context context) {
        // A Drawable passed to the constructor wins over any resource id.
        if (icon != null) {
            return icon;
        }
        // Resource 0 or a null context gives null instead of a lookup. On Lollipop and later, the
        // two-argument getDrawable is called with a null theme.
        if (iconRes != 0 && context != null) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getResources().getDrawable(iconRes, null) : context.getResources().getDrawable(iconRes);
        }
        return null;
    }

    public String getTitle(Context context) {
        if (title != null) {
            return title;
        }
        // Same order as getIcon: the literal title first, then the resource when it is nonzero and
        // a context is present, otherwise null.
        if (titleRes != 0 && context != null) {
            return context.getString(titleRes);
        }
        return null;
    }

    public int getWeight() {
        return weight;
    }
}
