/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e.*), which is not served by any registry: only the
 * members this app calls. See README.
 */
package com.qq.e.ads.cfg;

/**
 * Video play settings; the placeholder ads have no video, so the stand-in keeps none of them.
 */
public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
