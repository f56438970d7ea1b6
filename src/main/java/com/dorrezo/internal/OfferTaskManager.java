/*
 * Tracks offer tasks keyed by app id and claims usage-based rewards for them from the SDK server.
 * DorrezoPreferences holds the URL-encoded JSON id list under "offer_task_list", each config under
 * "<appId>_task_config_object" or "<appId>_task_config", and the last rewarded step under
 * "<appId>_task_step". Usage in milliseconds, passed to reportUsage or read from device usage
 * stats for the past week, becomes the highest step reached through calcRewardStep. A reward is
 * requested only when that step exceeds the stored one, and success advances the stored step.
 */
package com.dorrezo.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.UsageReportTask;

public class OfferTaskManager {
    public static final int NONE = 0;

    /**
     * A missing key yields step 0, so any positive computed step counts as new.
     */
    private static int getTaskStep(String appId){
        String key = TextBuilder.concat(appId, "_task_step").toString();
        Integer step = DorrezoPreferences.getInstance().getTypedValue(key,Integer.TYPE);
        return step == null ? 0 : step;
    }

    /**
     * The stored object form wins; only when it is absent is the string form read, URL-decoded as
     * UTF-8 and parsed as JSON. Any failure, including malformed JSON, is recorded and null is
     * returned. The parsed result is not written back, so it is parsed again on every call.
     */
    public static OfferInfo getOfferTask(String appId){
        try {
            String key = appId + "_task_config_object";
            OfferInfo offerTask = (OfferInfo) DorrezoPreferences.getInstance().getValue(key);
            if(offerTask == null){
                key = appId + "_task_config";
                String taskString = DorrezoPreferences.getInstance().getTypedValue(key,String.class);
                if(TextUtils.isEmpty(taskString)){
                    return null;
                }
                taskString = URLDecoder.decode(taskString,"UTF-8");
                JSONObject taskJson = new JSONObject(taskString);
                offerTask = OfferInfo.fromJson(taskJson);
            }
            return offerTask;
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " getOfferTask error: "));
        }
        return null;
    }

    /**
     * Queues an AdIdFetchTask on the shared TaskExecutor and returns at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void startReporting(Context context){
        AdIdFetchTask task = new AdIdFetchTask(context,1);
        TaskExecutor helper = SdkContext.Singleton.getHelper();
        helper.execute(task);
    }

    /**
     * Appends appId only if it is absent, so the list never holds duplicates. Example: stored
     * ["a"] and appId "b" gives ["a","b"], and saving "a" again leaves it unchanged. With no
     * stored value a one-element array is created. The stored text is URL-encoded JSON, so it is
     * decoded before parsing and encoded again after.
     */
    public static void saveTaskToList(String appId){
        try {
            String key = "offer_task_list";
            String value = DorrezoPreferences.getInstance().getTypedValue(key,String.class);
            // none value
            if(TextUtils.isEmpty(value)){
                JSONArray taskArray = new JSONArray();
                taskArray.put(appId);
                value = URLEncoder.encode(taskArray.toString(),"UTF-8");
                DorrezoPreferences.getInstance().putValue(key,value);
                return;
            }
            // if has value
            value = URLDecoder.decode(value,"UTF-8");
            JSONArray taskArray = new JSONArray(value);
            boolean has = false;
            int length = taskArray.length();
            for(int i=0; i<length; i++){
                String app = taskArray.optString(i);
                if(TextUtils.equals(appId, app)){
                    has = true;
                    break;
                }
            }
            // if exist, return
            if(has){
                return;
            }
            taskArray.put(appId);
            value = URLEncoder.encode(taskArray.toString(),"UTF-8");
            DorrezoPreferences.getInstance().putValue(key,value);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,new StringBuilder("\u02bc\u02bd\u02bf\u02c8 saveTaskToList appId: " +appId + ", error: "));
        }
    }

    /**
     * Replaces the stored list wholesale, in the same URL-encoded JSON form that getTaskList
     * reads.
     */
    public static void saveTaskList(List<String> taskList) {
        try {
            String key = "offer_task_list";
            JSONArray taskArray = new JSONArray(taskList);
            String value = taskArray.toString();
            value = URLEncoder.encode(value,"UTF-8");
            DorrezoPreferences.getInstance().putValue(key,value);
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " saveTaskList error: "));
        }
    }



    /**
     * Posts the reward claim and, on response code 0, records rewardStep as the task's stored
     * step. The JSON body is gzip-compressed and then passed through ByteCodec.encode. Network and
     * encoding exceptions go to CrashHandler, whose handler is empty, so they show up only as a
     * null return. A response body that is not JSON throws JSONException to the caller.
     */
    @Nullable
    private static JSONObject requestReward(OfferInfo taskInfo,int rewardStep) throws JSONException {
        String response = null;
        try {
            HashMap<String, String> rawHeaders = new HashMap<>();
            rawHeaders.put("Content-Type", "application/json");
            SdkContext sdkContext = SdkContext.Singleton;
            rawHeaders.put("x-appk",sdkContext.appKey);
            JSONObject rawParams = DorrezoApi.buildBaseBody();
            rawParams.put("pid",taskInfo.getProductId());
            rawParams.put("cid",taskInfo.getCategoryId());
            rawParams.put("step",rewardStep);
            Object offerData = taskInfo.getData();
            // "data" is added only when the offer carries a payload.
            if(offerData != null){
                rawParams.put("data",taskInfo.getData());
            }
            String url = sdkContext.getServerUrl().concat("/ow/reward?sdkv=").concat("2.4.3");
            byte[] rawData = rawParams.toString().getBytes(SdkContext.CHARSET);
            byte[] data = GzipUtils.compress(rawData);
            byte[] body = ByteCodec.encode(data);
            HttpResponse2 response1 = DorrezoApi.httpPost(url, rawHeaders, body);
            byte[] resData = response1.getBody();
            if(resData == null || resData.length==0){
                DorrezoLog.info("\u02bb\u02c9 Reward error: response is null");
            } else {
                response = new String(resData);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().uncaughtException(null,e);
        }
        if(TextUtils.isEmpty(response)){
            return null;
        }
        JSONObject resultJson = new JSONObject(response);
        int code = resultJson.optInt("code",-1);
        if(code != 0){
            DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8 request reward error, code: " + code);
            return null;
        }
        // The last item is taken as the final step, which assumes the items are ordered by step.
        // Reaching it removes both config keys and the id from the list, so later scans skip the
        // task.
        List<OfferInfo.OfferStep> taskStepList = taskInfo.getItems();
        if(taskStepList != null && !taskStepList.isEmpty()){
            OfferInfo.OfferStep offerStepInfo = taskStepList.get(taskStepList.size() - 1);
            int maxStep = offerStepInfo.getStep();
            if(rewardStep >= maxStep){
                String appId = taskInfo.getAppId();
                // if last step config, delete task
                try {
                    String key = appId + "_task_config_object";
                    DorrezoPreferences.getInstance().removeValue(key);
                    key = appId + "_task_config";
                    DorrezoPreferences.getInstance().removeValue(key);
                    List<String> taskList = getTaskList();
                    if(taskList != null && !taskList.isEmpty()){
                        taskList.remove(appId);
                    }
                    saveTaskList(taskList);
                } catch (Exception e) {
                    ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " deleteOfferTask error: "));
                }
            }
        }
        // The step key is written even after the task is deleted, so the step check still blocks a
        // repeat claim if the same id is saved again.
        String appId = taskInfo.getAppId();
        String key = TextBuilder.concat(appId, "_task_step").toString();
        DorrezoPreferences.getInstance().putValue(key,rewardStep);
        return resultJson;
    }

    public static void reportUsage(long totalUsage,Context context,String appId){
        doReportUsage(appId,totalUsage,context);
    }
    
    /**
     * Same gate as reportTaskUsageList, but for one app and a duration the caller supplies. It
     * also shows a notification when the response's "data" reward count is positive. Every
     * Throwable is recorded, so the caller never sees a failure.
     */
    private static void doReportUsage(String appId, long usagePeriod, Context context){
        try {
            OfferInfo taskInfo = getOfferTask(appId);
            if(taskInfo == null){
                return;
            }
            String pkg = taskInfo.getAppId();
            DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8, reportUsage OfferTask : " + pkg);
            int rewardedStep = calcRewardStep(taskInfo,usagePeriod);
            DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8, OfferTask : " + pkg + ", rewardedStep : " + rewardedStep);
            if(rewardedStep <= 0){
                return;
            }
            //check offer id step
            int rewardedTask = getTaskStep(appId);
            // Blocks a step that was already paid: with 2 stored, a computed 2 stops here and a
            // computed 3 proceeds.
            if(rewardedStep <= rewardedTask){
                return;
            }
            JSONObject resultJson = requestReward(taskInfo,rewardedStep);
            if(resultJson == null){
                return;
            }
            int rewardNum = resultJson.optInt("data");
            if(rewardNum > 0){
                String msg = resultJson.optString("content");
                RewardNotifier.showReward(context,appId,rewardNum,taskInfo.getCurrency(),msg);
            }
        } catch (Throwable e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " reportUsage error: "));
        }
    }

    /**
     * Non-positive durations are dropped before anything is queued; otherwise UsageReportTask runs
     * on the shared executor.
     */
    public static void postUsageReport(Context ctx,String appId, long foregroundTime) {
        if(foregroundTime <= 0){
            return;
        }
        UsageReportTask task = new UsageReportTask(appId,foregroundTime,ctx);
        TaskExecutor helper = SdkContext.Singleton.getHelper();
        helper.execute(task);
    }

    /**
     * Returns the step of the highest item whose min, in minutes, the usage meets, or -1. Example:
     * step 1 needs 5 minutes and step 2 needs 30, and 1,200,000 ms is 20 minutes, so step 1. Usage
     * below the first item's min returns -1 early, which assumes the first item has the smallest
     * minimum.
     */
    private static int calcRewardStep(OfferInfo taskInfo, long usagePeriod){
        if(usagePeriod <= 0){
            return -1;
        }
        List<OfferInfo.OfferStep> stepInfoList = taskInfo.getItems();
        if(stepInfoList == null || stepInfoList.isEmpty()){
            return -1;
        }
        int rewardStep = -1;
        double usageMins = usagePeriod/60000.0;
        OfferInfo.OfferStep minStepInfo = stepInfoList.get(0);
        double minMins = minStepInfo.getMin();
        if(usageMins < minMins){
            return -1;
        }
        // Scanning from the end returns the last item that qualifies, and null items are skipped.
        for(int i = stepInfoList.size() - 1; i >= 0; i--){
            OfferInfo.OfferStep stepInfo = stepInfoList.get(i);
            if(stepInfo != null){
                double minimumReached = stepInfo.getMin();
                if(usageMins >= minimumReached){
                    rewardStep = stepInfo.getStep();
                    break;
                }
            }
        }

        return rewardStep;
    }

    public static void reportTaskUsage(Context ctx) {
        reportTaskUsageList(ctx);
    }

    /**
     * Without usage-stats access nothing is queried. Each task runs in its own try, so one bad
     * entry does not stop the rest. Unlike doReportUsage, no notification is shown.
     */
    private static void reportTaskUsageList(Context ctx){
        boolean hasPermission = PermissionUtil.hasUsageStatsPermission(ctx);
        if(!hasPermission){
            DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8 reportTaskUsageList return, no usage permission");
            return;
        }
        List<String> taskList = getTaskList();
        if(taskList == null || taskList.isEmpty()){
            DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8 getTaskUsageList: task list is empty");
            return;
        }
        long endTime = System.currentTimeMillis();
        // usage of the last seven days
        long startTime = endTime - 604800000L;
        for(String appId : taskList){
            try {
                OfferInfo taskInfo = getOfferTask(appId);
                if(taskInfo == null){
                    continue;
                }
                String pkg = taskInfo.getAppId();
                DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8 getTaskUsageList OfferTask : " + pkg);
                // The duration is passed to calcRewardStep, which treats it as milliseconds.
                UsageTimeTracker.UsageResult timeFrame = UsageTimeTracker.queryForegroundTime(ctx, startTime, endTime,appId);
                int rewardedStep = calcRewardStep(taskInfo,timeFrame.duration);
                DorrezoLog.info("\u02bc\u02bd\u02bf\u02c8 OfferTask: " + pkg + ", rewardedStep: " + rewardedStep);
                if(rewardedStep <= 0){
                    continue;
                }
                int rewardedTask = getTaskStep(appId);
                if(rewardedStep <= rewardedTask){
                    continue;
                }
                requestReward(taskInfo,rewardedStep);
            } catch (Throwable e) {
                ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " reportTaskUsageList error: "));
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored or parsing fails. Otherwise it
     * returns a new ArrayList that callers may change, as requestReward does before saving it
     * back.
     */
    @Nullable
    public static List<String> getTaskList() {
        try {
            String key = "offer_task_list";
            String value = DorrezoPreferences.getInstance().getTypedValue(key,String.class);
            if(TextUtils.isEmpty(value)){
                return null;
            }
            value = URLDecoder.decode(value,"UTF-8");
            JSONArray array = new JSONArray(value);
            List<String> pkgList = new ArrayList<>();
            int len = array.length();
            for(int i=0; i<len; i++){
                String pkg = array.optString(i);
                pkgList.add(pkg);
            }
            return pkgList;
        } catch (Exception e) {
            ErrorUtils.appendErrorMessage(e,TextBuilder.concat("\u02bc\u02bd\u02bf\u02c8", " getTaskList error: "));
        }
        return null;
    }
}
