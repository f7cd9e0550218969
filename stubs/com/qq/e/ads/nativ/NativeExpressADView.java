/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdRequests;

/**
 * A native express ad: render lays the placeholder ad out at the requested size.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;

    NativeExpressADView(Context context, ADSize size) {
        super(context);
        this.size = size;
    }

    public void render() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        addView(AdRequests.placeholder(getContext()), new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
    }
}
