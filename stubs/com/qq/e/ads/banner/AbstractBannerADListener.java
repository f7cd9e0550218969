/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();
}
