package com.callevex.book.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.callevex.book.sdk.activity.interfaces.IBookWebLoginListener;
import com.callevex.book.sdk.entity.BookReturnData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.listener.BookInDependenceListener;
import com.callevex.book.sdk.listener.BookNotificationCallback;
import com.callevex.book.sdk.listener.BookUserInfoListener;
import com.callevex.book.sdk.sdkview.SdkView;

/**
 * The SDK manager's operations; BookSdkManager2 is the implementation.
 */
public interface BookSdkManager {
    void attachContext(Context baseContext);
    String getVersionName();
    Handler getHandler();
    void stop();
    void flush();
    void init();
    void logOutUser();
    void notifySdkMessage(String message);
    void onDestroy();
    void showNotificationDetection(Context context, BookNotificationCallback callback);
    String getString(String src);
    void setAppKey(String appkey);
    void notifyResult(boolean status, int code, String message);
    boolean registerCallback(BookSdkManager2.InitPollCallback registerCallback);
    void clearCacheForWeb();
    String getSdkId();
    void setChannel(String channel);
    void start();
    void shareAppDebugLog();
    void setDebug(boolean bool);
    void bindApplication(Application application);
    void handleReturnData(BookReturnData result);
    void attach(Application mApplication);
    void setServerUrl(String url);
    void setUserInfoListener(BookUserInfoListener listener);
    void setUserInfo(BookSdkUserInfoData data);
    SdkView createView(Activity activity, int layoutResId);
    SdkView createView(Activity activity, int layoutResId, IBookWebLoginListener loginListener);
    SdkView createFragmentView(Fragment fragment, int layoutResId);
    SdkView createFragmentView(android.app.Fragment fragment, int layoutResId);
    void setDependenceListener(BookInDependenceListener verifyListener);
}
