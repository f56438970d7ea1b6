/*
 * Turns money events into JSON records and stores them in a local table through CacheMoneyDao on
 * the NetSpeedMonitor executor, trimming the table after each write. loadData returns the records
 * CacheMoneyDao reports as unreturned, and saveCurrentTime passes it the current time to mark
 * them. Writes are queued, so a record may not be visible to loadData right after recordMoneyEvent
 * returns.
 */
package com.callevex.book.sdk.manager;

import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.dao.CacheMoneyDao;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCacheManager {

    public static final void recordMoneyEvent(String uid,String gold,String mgold,String offerId,String tid,String stepId,String multi,String firstReward,String offerNum,String couponNum){
        try {
            JSONObject object = new JSONObject();
            object.put("time",System.currentTimeMillis());
            object.put("userId",uid);
            object.put("gold",gold);
            object.put("mgold",mgold);
            object.put("offerId",offerId);
            object.put("tid",tid);
            object.put("stepId",stepId);
            object.put("multiple",multi);
            object.put("fistReward",firstReward);
            object.put("offerNum",offerNum);
            object.put("cashCoupon",couponNum);
            // Each new record starts with both returnJs fields set to the string "0".
            object.put("returnJs","0");
            object.put("returnJsTime","0");
            saveDataAsync(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLogger.logError("play-sdk-addMoneyDouble:"+e.getLocalizedMessage());
        }
    }

    public static void saveDataAsync(final String data){
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
            @Override
            public void execute() throws Exception {
                JSONObject recordData = null;
                try {
                    recordData = new JSONObject(data);
                    CacheMoneyDao.insertMoneyRecord(recordData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so every queued save trims the table.
                CacheMoneyDao.trimRecords();
            }
        });
    }

    public static String loadData(){
        String s = CacheMoneyDao.getUnreturnedRecords().toString();
        if (s == null){
            return "";
        }
        return s;
    }

    public static void saveCurrentTime(){
        CacheMoneyDao.markReturned(System.currentTimeMillis());
    }
}
