package com.callevex.book.sdk.manager;

import android.app.Application;

import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.dao.HttpLogDao;
import com.callevex.book.sdk.utils.dao.PushCacheDao;
import com.xq.dialoglogshow.IShowLoadDataCallback;
import com.xq.dialoglogshow.entity.BaseShowData;
import com.xq.dialoglogshow.entity.HttpLogData;
import com.xq.dialoglogshow.entity.PushData;
import com.xq.dialoglogshow.manager.ShowLogManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Feeds the log viewer: the SDK's own data (init data, preferences, user, pushes and, when
 * httpShow, its HTTP log), followed by what the host's delegate loads.
 */
public class LogDataManager implements IShowLoadDataCallback {

    public static volatile IShowLoadDataCallback delegate;
    public static final LogDataManager INSTANCE = new LogDataManager();
    public volatile boolean httpShow;

    public static void start2(Application application, boolean isHttpShow) {
        INSTANCE.httpShow = isHttpShow;
        ShowLogManager.getInstance().start(application, INSTANCE);
        android.app.Activity current = ActivityLifecycleTracker.SingletonHolder.getInstance().getCurrentActivity();
        if (current != null) ShowLogManager.getInstance().showButton(current);
    }

    public static BaseShowData row(String content) {
        BaseShowData data = new BaseShowData();
        data.content = content;
        return data;
    }

    @Override
    public ArrayList<BaseShowData> loadRestData() {
        ArrayList<BaseShowData> list = new ArrayList<>();
        BookInitData initData = SdkPreferences.getInitData();
        if (initData != null) list.add(row("init: " + BookJsonUtils.initDataToJson(initData)));
        if (delegate != null) list.addAll(delegate.loadRestData());
        return list;
    }

    @Override
    public ArrayList<BaseShowData> loadKeyValue() {
        ArrayList<BaseShowData> list = new ArrayList<>();
        for (String entry : SdkPreferences.getKeyList()) list.add(row(entry));
        if (delegate != null) list.addAll(delegate.loadKeyValue());
        return list;
    }

    @Override
    public ArrayList<BaseShowData> loadUserInfo() {
        ArrayList<BaseShowData> list = new ArrayList<>();
        BookSdkUserInfoData userInfo = SdkPreferences.getUserInfo();
        if (userInfo != null) list.add(row(BookJsonUtils.userInfoToJson(userInfo)));
        if (delegate != null) list.addAll(delegate.loadUserInfo());
        return list;
    }

    @Override
    public ArrayList<PushData> loadPush() {
        ArrayList<PushData> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : PushCacheDao.getAllPushes().entrySet()) {
            PushData data = new PushData();
            try {
                data.time = Long.parseLong(entry.getKey());
            } catch (NumberFormatException ignored) {
            }
            data.content = entry.getValue();
            list.add(data);
        }
        if (delegate != null) list.addAll(delegate.loadPush());
        return list;
    }

    @Override
    public ArrayList<HttpLogData> loadHttpLog(long start, long end) {
        ArrayList<HttpLogData> list = new ArrayList<>();
        if (httpShow) {
            for (Map.Entry<String, String> entry : HttpLogDao.getLogsBetween(start, end).entrySet()) {
                long time = 0;
                try {
                    time = Long.parseLong(entry.getKey());
                } catch (NumberFormatException ignored) {
                }
                list.add(new HttpLogData("sdk", time, entry.getValue(), null, null, false, 0));
            }
        }
        if (delegate != null) list.addAll(delegate.loadHttpLog(start, end));
        return list;
    }

    @Override
    public String loadAllData() {
        String all = SdkPreferences.getJsonCache().toString();
        return delegate == null ? all : all + "\n" + delegate.loadAllData();
    }
}
