/*
 * Extends AdItem with a body text and a label, each stored as a literal string or a resource id,
 * plus an app icon resource and an action string. Each setter for one form clears the other form,
 * so at most one form of a pair is active, and the getters resolve it.
 */
package com.lordavia.core.service.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class TextAdItem extends AdItem{
    private String text;
    private int textRes;
    private String label;
    private int labelRes;
    private int appIconRes;
    private String action;

    public TextAdItem(Drawable icon, String title, int weight) {
        super(icon, title, weight);
    }

    public TextAdItem(int iconRes, int titleRes, int weight) {
        super(iconRes, titleRes, weight);
    }

    public TextAdItem(int iconRes, String title, int weight) {
        super(iconRes, title, weight);
    }

    /**
     * Unlike AdItem's getters, this does not check context for null, so a caller must pass a
     * non-null context whenever only textRes is set.
     */
    public String getText(Context context) {
        if(text != null) {
            return text;
        }
        if(textRes != 0) {
            return context.getString(textRes);
        }
        return null;
    }

    public void setText(String text) {
        // Resetting textRes to 0 makes a later getText return this string instead of the resource.
        this.text = text;
        this.textRes = 0;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
        // Clearing text matters because getText checks the literal first; without it, the resource
        // would never be read.
        this.text = null;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String actionString) {
        action = actionString;
    }

    /**
     * Stored and returned as given; nothing here resolves it.
     */
    public void setAppIconRes(int appIconRes) {
        this.appIconRes = appIconRes;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    /**
     * Same resolution as getText: the literal first, then labelRes through a non-null context,
     * otherwise null.
     */
    public String getLabel(Context context) {
        if(label != null) {
            return label;
        }
        if(labelRes != 0) {
            return context.getString(labelRes);
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
        this.labelRes = 0;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
        this.label = null;
    }
}
