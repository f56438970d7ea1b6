/*
 * Wraps a reward response as its original text plus a raw list of GSpaceOrder entries, assembled
 * through the chained Builder and then build. The reward keeps the builder itself instead of
 * copying its fields. Calling original or rewardList on that builder after build therefore changes
 * what getOrders and toString return. GSpaceOrder is a mutable bean filled through setters and
 * printed field by field.
 */
package com.dorrezo.space.model;

import com.dorrezo.internal.StringBuilderUtil;

import java.util.List;

public class GSpaceReward {
    /**
     * May be null when the constructor is called directly; getOrders then returns null and
     * toString returns an empty string.
     */
    private final Builder builder;

    public GSpaceReward(Builder builder) {
        this.builder = builder;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List getOrders() {
        return builder != null ? builder.gSpaceOrders : null;
    }

    @Override
    public String toString() {
        return builder != null ? builder.original : "";
    }

    public static class Builder {
        private String original;
        /**
         * A raw List with no element type, so callers cast its entries themselves.
         */
        private List gSpaceOrders;

        public GSpaceReward build() {
            return new GSpaceReward(this);
        }

        public Builder original(String original) {
            this.original = original;
            return this;
        }

        public Builder rewardList(List gSpaceOrders) {
            this.gSpaceOrders = gSpaceOrders;
            return this;
        }
    }

    /**
     * Every field starts at null or 0 until its setter runs, and no setter checks the value it
     * receives.
     */
    public static class GSpaceOrder {
        private String orderId;
        private String rewardId;
        private String extra;
        private long timestamp;
        private long amount;

        /**
         * The reward amount.
         */
        public long getAmount() {
            return amount;
        }

        /**
         * The extra data of the order.
         */
        public String getExtra() {
            return extra;
        }

        /**
         * The order ID.
         */
        public String getOrderId() {
            return orderId;
        }

        /**
         * The reward ID.
         */
        public String getRewardId() {
            return rewardId;
        }

        /**
         * The timestamp of the order.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            // Text fields are quoted and numbers are left bare, e.g. GSpaceOrder{orderId='a',
            // rewardId='b', extra='c', timestamp=5, amount=10}.
            return StringBuilderUtil
                    .createBuilder("GSpaceOrder{orderId='")
                    .append(orderId).append('\'')
                    .append(", rewardId='").append(rewardId).append('\'')
                    .append(", extra='").append(extra).append('\'')
                    .append(", timestamp=").append(timestamp)
                    .append(", amount=").append(amount)
                    .append('}').toString();
        }
    }
}
