/*
 * Persists every sourced push as a JSON string through PushCacheDao, working on the shared
 * executor. Whenever more than 1000 pushes are stored, it first asks the DAO to remove 100 via
 * removeOldestPushes.
 */
package com.callevex.book.sdk.manager.push;

import android.text.TextUtils;

import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.dao.PushCacheDao;

import java.util.Map;

import org.json.JSONObject;

public class PushDataStore implements PushProcessor {

    @Override
    public void handle(final Map<String, String> data) {
        NetSpeedMonitor.InstanceHolder.getInstance()
                .getExecutor()
                .execute(new TaskRunnable() {
                    @Override
                    public void execute() throws Exception {
                        try {
                            // The map is serialised on the worker thread, so the JSON reflects
                            // data as it stands when the task runs.
                            JSONObject jsonObject = new JSONObject(data);
                            String jsonStr = jsonObject.toString();
                            long count = PushCacheDao.getPushCount();
                            // trim the cache once it holds more than 1000 pushes
                            if (count > 1000L){
                                String latestPushId = PushCacheDao.getLatestPushId();
                                if (!TextUtils.isEmpty(latestPushId)){
                                    PushCacheDao.removeOldestPushes(100L);
                                }
                            }
                            PushCacheDao.savePush(jsonStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
