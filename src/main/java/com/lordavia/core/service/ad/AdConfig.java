/*
 * Holds the settings of one ad placement (provider type, placement id, size or layout, weight and
 * listener) along with one cached ad View and the time it was cached. The two constructors split
 * the types between them, and each throws for any type it does not accept. cacheView stores a
 * view, and takeCachedView hands it back at most once, returning null if it has aged past a limit.
 * equals compares a different set of fields depending on this config's own type.
 */
package com.lordavia.core.service.ad;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.lordavia.core.service.NativeAdService;

public class AdConfig {
    private int weight = 1;
    /**
     * Timestamp in milliseconds of the cached view; -1 means nothing is cached, and takeCachedView
     * treats -1 as empty.
     */
    private long cacheTime = -1;
    private View cachedView;
    private boolean multiLoadAd = false;
    private boolean loading = false;
    private NativeAdService.NativeAdListener listener;
    /**
     * -1 means no layout was set; equals compares this only for types outside the TYPE_ADMOB,
     * TYPE_GDTUnion and TYPE_XIAOMI_* groups.
     */
    @LayoutRes
    private int layoutId = -1;
    /**
     * Both constructors overwrite this default, so it only holds until construction finishes.
     */
    private Type type = Type.TYPE_ADMOB;
    private String placementId;
    private int width;
    private int height;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 构造方法
     *
     * @param placementId  广告位
     * @param type         广告类型
     */
    public AdConfig(String placementId, Type type) {
        // TYPE_GDTUnion and TYPE_ADMOB are only accepted by the four-argument constructor; configs
        // built here keep width and height at 0.
        if (type == Type.TYPE_GDTUnion || type == Type.TYPE_ADMOB) {
            throw new RuntimeException(type + " unsupported in this construction method");
        }
        this.placementId = placementId;
        this.type = type;
    }

    /**
     * 构造方法
     * @param placementId 广告位
     * @param type 广告类型
     * @param width 广告宽度
     * @param height 广告高度
     */
    public AdConfig(String placementId, Type type, int width, int height) {
        // Only five types pass: TYPE_GDTUnion, TYPE_ADMOB and the three TYPE_FACEBOOK_TEMPLATE_*
        // values; for example, TYPE_XIAOMI_VIDEO throws here.
        if (type != Type.TYPE_GDTUnion && type != Type.TYPE_ADMOB
                && type != Type.TYPE_FACEBOOK_TEMPLATE_50
                && type != Type.TYPE_FACEBOOK_TEMPLATE_100
                && type != Type.TYPE_FACEBOOK_TEMPLATE_120) {
            throw new RuntimeException(type + " unsupported in this construction method");
        }
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdConfig) {
            AdConfig anotherConfig = (AdConfig) obj;
            // The branch follows this object's type alone; the TYPE_ADMOB and TYPE_GDTUnion
            // branches never compare the other config's type, so equal id, size and weight are
            // enough to match.
            if (type == Type.TYPE_ADMOB) {
                return placementId.equals(anotherConfig.placementId)
                        && width == anotherConfig.width
                        && height == anotherConfig.height
                        && weight == anotherConfig.weight;
            } else if (type == Type.TYPE_GDTUnion) {
                return placementId.equals(anotherConfig.placementId)
                        && width == anotherConfig.width
                        && height == anotherConfig.height
                        && weight == anotherConfig.weight;
            } else if (type == Type.TYPE_XIAOMI_BIG_PIC
                    || type == Type.TYPE_XIAOMI_GROUP_PIC
                    || type == Type.TYPE_XIAOMI_SMALL_PIC
                    || type == Type.TYPE_XIAOMI_VIDEO) {
                // Xiaomi types ignore size and layout and match on id, type and weight.
                return placementId.equals(anotherConfig.placementId)
                        && type == anotherConfig.getType()
                        && weight == anotherConfig.weight;
            } else {
                return placementId.equals(anotherConfig.placementId)
                        && type == anotherConfig.getType()
                        && layoutId == anotherConfig.getLayoutId()
                        && weight == anotherConfig.weight;
            }
        }
        return false;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 取一次缓存的广告View，如果时间过长，重新取
     *
     * @return 广告View
     */
    public View takeCachedView() {
        View result = cachedView;
        // A value of -1 means nothing was cached. The elapsed-time check below would also reject
        // it, because now minus -1 exceeds any limit.
        if (cacheTime == -1) {
            result = null;
        }
        // 59 * 60 * 1000 = 3,540,000 ms. A view cached 60 minutes ago is dropped, while one cached
        // 58 minutes ago is returned.
        if (System.currentTimeMillis() - cacheTime > 59 * 60 * 1000) {
            result = null;
        }
        // facebook广告cache时间有限制，不能超过30分钟
        if (type == Type.TYPE_FACEBOOK_ALL || type == Type.TYPE_FACEBOOK_SMALL) {
            // 30 * 60 * 1000 = 1,800,000 ms, which is a tighter limit that applies only to
            // TYPE_FACEBOOK_ALL and TYPE_FACEBOOK_SMALL.
            if (System.currentTimeMillis() - cacheTime > 30 * 60 * 1000) {
                result = null;
            }
        }
        // The cache is cleared even when the result is null, so a stale view is discarded and a
        // fresh one is never returned twice.
        cacheTime = -1;
        cachedView = null;
        return result;
    }

    public void cacheView(View view) {
        cachedView = view;
        cacheTime = System.currentTimeMillis();
    }

    /**
     * The age checks count from the given timestamp; passing -1 makes the next takeCachedView
     * return null.
     */
    public void cacheView(View view, long time) {
        cachedView = view;
        cacheTime = time;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public NativeAdService.NativeAdListener getListener() {
        return listener;
    }

    public void setListener(NativeAdService.NativeAdListener listener) {
        this.listener = listener;
    }

    public boolean isMultiLoadAd() {
        return multiLoadAd;
    }

    public void setMultiLoadAd(boolean multiLoadAd) {
        this.multiLoadAd = multiLoadAd;
    }

    public Type getType() {
        return type;
    }

    @LayoutRes
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Every equals branch compares weight, so two configs that differ only in weight are never
     * equal.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public enum Type {
        TYPE_XIAOMI_BIG_PIC, TYPE_XIAOMI_SMALL_PIC, TYPE_XIAOMI_VIDEO, TYPE_XIAOMI_GROUP_PIC,
        TYPE_FACEBOOK_ALL, TYPE_FACEBOOK_SMALL, TYPE_FACEBOOK_TEMPLATE_50, TYPE_FACEBOOK_TEMPLATE_100, TYPE_FACEBOOK_TEMPLATE_120,
        TYPE_ADMOB, TYPE_OPPO_SMALL, TYPE_OPPO_BIG, TYPE_GDTUnion, TYPE_BAIDU_SMAIL, TYPE_BAIDU_BIG,
        TYPE_ADHUB, TYPE_TUIA
    }
}
