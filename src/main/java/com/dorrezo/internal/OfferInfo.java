/*
 * Parses an offer from a JSONObject into product, app, category and currency fields, an optional
 * list of OfferStep entries from the is array, and the raw data object. Every key is read with opt
 * methods, so missing keys give empty strings, 0 or -1 instead of exceptions.
 */
package com.dorrezo.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferInfo {
    private String appId;
    private String productId;
    private int categoryId;
    private String currency;
    private List items;
    private JSONObject data;

    /**
     * A null jo throws inside the try and returns null; any non-null object, even an empty one,
     * yields a record.
     */
    public static OfferInfo fromJson(JSONObject jo) {
        try {
            String productId = jo.optString("pid");
            OfferInfo record = new OfferInfo();
            record.productId = productId;
            jo.optString("tid");
            record.currency = jo.optString("cur");
            record.categoryId = jo.optInt("cid");
            record.appId = jo.optString("appId");
            String coverUrl = jo.optString("icon");
            String headline = jo.optString("title");
            String productName = jo.optString("name");
            String description = jo.optString("descn");
            int coins = jo.optInt("price", -1);
            int outerPrice = jo.optInt("ot", -1);
            String actionUrl = jo.optString("link");
            JSONArray items = jo.optJSONArray("is");
            // A missing or empty is array leaves items null rather than an empty list, so callers
            // of getItems must handle null.
            if (items != null && items.length() > 0) {
                List<OfferStep> offers = new ArrayList<>();
                int length = items.length();
                for (int i = 0; i < length; i++) {
                    // Non-object entries come back null from optJSONObject, and OfferStep.fromJson
                    // maps them to null, so they are dropped: [{"step":1},5] gives one step.
                    OfferStep item = OfferStep.fromJson(items.optJSONObject(i));
                    if (item != null) {
                        offers.add(item);
                    }
                }
                record.items = offers;
            }
            record.data = jo.optJSONObject("data");
            return record;
        } catch (Exception ignore) {
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getCurrency() {
        return currency;
    }

    public List getItems() {
        return items;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public JSONObject getData() {
        return data;
    }

    public static class OfferStep {
        private int step;
        private int min;

        public int getMin() {
            return min;
        }

        public static OfferStep fromJson(JSONObject jo) {
            if (jo == null) {
                return null;
            }
            try {
                OfferStep offer = new OfferStep();
                // -1 marks a missing step or min, since optInt returns that default when the key
                // is absent or not a number.
                offer.step = jo.optInt("step", -1);
                offer.min = jo.optInt("min", -1);
                int price = jo.optInt("price", -1);
                int status = jo.optInt("status", -1);
                int rs = jo.optInt("rs", -1);
                return offer;
            } catch (Throwable ignore) {
                return null;
            }
        }

        public int getStep() {
            return step;
        }
    }
}
