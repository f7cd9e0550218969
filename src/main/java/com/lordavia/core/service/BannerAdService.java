/*
 * Creates banner views for a placement id at a chosen AdSize, with an overload that also takes an
 * autoLoad flag. AdSize maps int codes to its constants.
 */
package com.lordavia.core.service;

import android.content.Context;

public interface BannerAdService {

    /**
     * 创建 Banner View
     */
    ILordaViaBannerAdView createBannerView(Context activity, AdSize adSize, String placementId);


    /**
     * 创建 Banner View
     * @param autoLoad 是否自动加载广告
     */
    ILordaViaBannerAdView createBannerView(Context activity, AdSize adSize, String placementId, boolean autoLoad);


    enum AdSize {
        BANNER(0),
        LARGE_BANNER(1),
        MEDIUM_RECTANGLE(2),
        FULL_BANNER(3),
        LEADERBOARD(4),
        SMART_BANNER(5),
        ;

        /**
         * The codes follow declaration order, 0 to 5, and fromValue reverses this mapping.
         */
        private AdSize(int value) {
            this.value = value;
        }

        /**
         * Width and height start at 0 and are mutable on the shared enum constant. Calling
         * setWidth on BANNER changes it for every user of BANNER in the process.
         */
        private int width;
        private int height;
        private int value;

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

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to BANNER: fromValue(4) gives LEADERBOARD, while fromValue(9)
         * gives BANNER, just as fromValue(0) does.
         */
        public static AdSize fromValue(int value) {
            switch (value) {
                case 0:
                    return BANNER;
                case 1:
                    return LARGE_BANNER;
                case 2:
                    return MEDIUM_RECTANGLE;
                case 3:
                    return FULL_BANNER;
                case 4:
                    return LEADERBOARD;
                case 5:
                    return SMART_BANNER;
                default:
                    return BANNER;
            }
        }

    }

}
