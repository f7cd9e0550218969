/*
 * Adds a timeout value to AdItem, which defaults to 0 until setTimeout is called. The class has no
 * other logic beyond storing the timeout and passing constructor arguments to AdItem.
 */
package com.lordavia.core.service.ad;

import android.graphics.drawable.Drawable;

public class TimedAdItem extends AdItem {
    private long timeout;

    public TimedAdItem(Drawable icon, String text, int weight) {
        super(icon, text, weight);
    }

    public TimedAdItem(int iconId, int textId, int weight) {
        super(iconId, textId, weight);
    }

    public TimedAdItem(int drawableId, String text, int weight) {
        super(drawableId, text, weight);
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
