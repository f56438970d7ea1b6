/*
 * Reports reward amounts per placement and totals across placements, read from a RewardData holder
 * that maps each placement name to a PageQuery. A query's count is read as rewards, its limit as
 * spent and its offset as available. Totals come from sumByKind over every entry, or from
 * sumForType, which keeps only entries whose AppInfo has a target value equal to the requested
 * placement type. sumForType finds that AppInfo in the SDK config by the query's key. toString
 * returns the raw text kept beside the map.
 */
package com.dorrezo.space.model;

import com.dorrezo.internal.AppInfo;
import com.dorrezo.internal.PageQuery;
import com.dorrezo.internal.SdkContext;

import java.util.Map;

public class DorrezoReward {
    // Placement types as reported by AppInfo
    private static final int INTERACTIVE = 0;
    private static final int OFFER_WALL = 1;

    private static final String AMOUNT_REWARDS = "rewards";
    private static final String AMOUNT_SPENT = "spent";
    private static final String AMOUNT_AVAILABLE = "available";

    /**
     * Read again on every call, so a later setPlacements on the same RewardData changes the
     * results.
     */
    private final RewardData data;

    public DorrezoReward(RewardData data) {
        this.data = data;
    }

    /**
     * The available amount is the placement's query offset, and an unknown placement yields 0.
     */
    public int getAvailableByPlacement(String placement) {
        final PageQuery query = RewardData.getPlacements(data).get(placement);
        return (query == null ? 0 : query.getOffset());
    }

    public int getInteractiveAvailable() {
        return sumForType(INTERACTIVE, AMOUNT_AVAILABLE);
    }

    public int getInteractiveTotalRewards() {
        return sumForType(INTERACTIVE, AMOUNT_REWARDS);
    }

    public int getInteractiveTotalSpent() {
        return sumForType(INTERACTIVE, AMOUNT_SPENT);
    }

    public int getOfferWallAvailable() {
        return sumForType(OFFER_WALL, AMOUNT_AVAILABLE);
    }

    public int getOfferWallTotalRewards() {
        return sumForType(OFFER_WALL, AMOUNT_REWARDS);
    }

    public int getOfferWallTotalSpent() {
        return sumForType(OFFER_WALL, AMOUNT_SPENT);
    }

    public int getRewardsByPlacement(String placement) {
        final PageQuery query = RewardData.getPlacements(data).get(placement);
        return query == null ? 0 : query.getCount();
    }

    public int getSpentByPlacement(String placement) {
        final PageQuery query = RewardData.getPlacements(data).get(placement);
        return query == null ? 0 : query.getLimit();
    }

    public int getTotalAvailable() {
        return sumByKind(AMOUNT_AVAILABLE);
    }

    public int getTotalRewards() {
        return sumByKind(AMOUNT_REWARDS);
    }

    public int getTotalSpent() {
        return sumByKind(AMOUNT_SPENT);
    }

    /**
     * Sums one amount kind over every placement. A null or empty map gives 0, and an unrecognized
     * kind adds nothing. For example, placements with (count 3, limit 1, offset 2) and (count 5,
     * limit 0, offset 5) give rewards 8, spent 1 and available 7.
     */
    private int sumByKind(String amountKind) {
        int total = 0;

        final Map<String, PageQuery> placements = RewardData.getPlacements(data);
        if (placements == null || placements.isEmpty()) return total;

        for (Map.Entry<String, PageQuery> entry : placements.entrySet()) {
            if (entry == null) continue;

            final PageQuery query = entry.getValue();
            switch (amountKind) {
                case AMOUNT_REWARDS:
                    total += entry.getValue().getCount();
                    break;

                case AMOUNT_SPENT:
                    total += query.getLimit();
                    break;

                case AMOUNT_AVAILABLE:
                    total += query.getOffset();
                    break;
            }
        }
        return total;
    }

    private int sumForType(int targetType, String amountKind) {
        int total = 0;

        final Map<String, PageQuery> placements = RewardData.getPlacements(data);
        if (placements == null || placements.isEmpty()) return total;

        for (Map.Entry<String, PageQuery> entry : placements.entrySet()) {
            if (entry == null) continue;

            // The placement's type comes from the config item stored under the query's key, and
            // placements with no such item count toward neither type.
            final AppInfo info = (AppInfo) SdkContext.Singleton.config.getItems().get(entry.getValue().getKey());
            if (info == null) continue;

            // Example: if the first placement above has type 0 and the second has type 1,
            // interactive rewards is 3 and offer wall rewards is 5.
            if (info.getTargetSdkVersion() == targetType) {
                final PageQuery query = entry.getValue();
                switch (amountKind) {
                    case AMOUNT_REWARDS:
                        total += entry.getValue().getCount();
                        break;
    
                    case AMOUNT_SPENT:
                        total += query.getLimit();
                        break;
    
                    case AMOUNT_AVAILABLE:
                        total += query.getOffset();
                        break;
                }
            }
        }
        return total;
    }

    @Override
    public String toString() {
        // A null holder prints as an empty string instead of failing.
        return (data != null ? RewardData.getRaw(data) : "");
    }

    /**
     * A mutable holder filled through chained setters. Its static getters take the instance as an
     * argument, and DorrezoReward reads it through them.
     */
    public static class RewardData {
        private String raw;
        private Map<String, PageQuery> placements;

        public RewardData setRaw(String raw) {
            this.raw = raw;
            return this;
        }

        public RewardData setPlacements(Map<String, PageQuery> placements) {
            this.placements = placements;
            return this;
        }

        public static String getRaw(RewardData data) {
            return data.raw;
        }

        public static Map<String, PageQuery> getPlacements(RewardData data) {
            return data.placements;
        }
    }
}
