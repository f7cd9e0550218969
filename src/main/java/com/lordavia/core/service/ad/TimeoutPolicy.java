/*
 * Builds a timeout in milliseconds that defaults to 5000 and accepts only values of at least 1000.
 * The policy reads the timeout from its builder on each call, so a later setTimeout on the same
 * builder changes policies already built.
 */
package com.lordavia.core.service.ad;

public class TimeoutPolicy {

    public static class Builder {
        private static final long MIN_TIMEOUT = 1000L;
        private static final long DEFAULT_TIMEOUT = 5000L;
        private long timeout = DEFAULT_TIMEOUT;

        public Builder setTimeout(long timeout) {
            // Values below 1000 are ignored, not clamped: setTimeout(500) leaves the previous
            // value, 5000 by default.
            if (timeout >= MIN_TIMEOUT) {
                this.timeout = timeout;
            }
            return this;
        }

        public TimeoutPolicy build() {
            return new TimeoutPolicy(this);
        }
    }

    private Builder builder;

    public TimeoutPolicy(Builder builder) {
        this.builder = builder;
    }

    public long getTimeout() {
        return builder.timeout;
    }
}
