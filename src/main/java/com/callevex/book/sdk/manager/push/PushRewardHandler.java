/*
 * Turns a reward push into a money event recorded through DataCacheManager. It reads ten fields
 * from the map and requires uid, oid, tid, gold and step to be non-empty. If any of these is
 * empty, the push is dropped with an error log; the remaining fields may be null.
 */
package com.callevex.book.sdk.manager.push;

import android.text.TextUtils;

import com.callevex.book.sdk.manager.DataCacheManager;
import com.callevex.book.sdk.utils.SdkLogger;

import java.util.Map;

public class PushRewardHandler implements PushProcessor {
    public static final String KEY_UID = "uid";
    public static final String KEY_OID = "oid";
    public static final String KEY_GOLD = "gold";
    public static final String KEY_STEP = "step";
    public static final String KEY_TID = "tid";
    public static final String KEY_MULTIPLE = "multiple";
    public static final String KEY_MGOLD = "mgold";
    public static final String KEY_OFFER_NUM = "offerNum";
    /**
     * The key string is fistReward, not firstReward, and payloads must use this spelling.
     */
    public static final String KEY_FIRST_REWARD = "fistReward";
    public static final String KEY_CASH_COUPON = "cashCoupon";

    @Override
    public void handle(Map<String, String> data) {
        try {
            if (data == null || data.isEmpty()) {
                return;
            }
            String uid = data.get(KEY_UID);
            String oid = data.get(KEY_OID);
            String gold = data.get(KEY_GOLD);
            String step = data.get(KEY_STEP);
            String tid = data.get(KEY_TID);
            String multiple = data.get(KEY_MULTIPLE);
            String mgold = data.get(KEY_MGOLD);
            String offerNum = data.get(KEY_OFFER_NUM);
            String fistReward = data.get(KEY_FIRST_REWARD);
            String cashCoupon = data.get(KEY_CASH_COUPON);
            if (TextUtils.isEmpty(uid) ||
                    TextUtils.isEmpty(oid) ||
                    TextUtils.isEmpty(tid) ||
                    TextUtils.isEmpty(gold) ||
                    TextUtils.isEmpty(step)) {
                SdkLogger.logError("push-missing parameters");
                return;
            }
            // The argument order differs from the read order above: gold and mgold come second and
            // third, and fistReward comes before offerNum.
            DataCacheManager.recordMoneyEvent(uid, gold, mgold, oid, tid, step, multiple, fistReward, offerNum, cashCoupon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
