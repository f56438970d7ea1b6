/*
 * Host contract holding the params and callback providers, a timeout, an executor and speed
 * readings, with reset and release.
 */
package com.callevex.book.sdk.utils.listener;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public interface SdkHost {
    JSONObject buildParams(Context context); // 从主宿主构建 SDK 级别的公共参数
    void setParamsProvider(ParamsProvider provider);
    void setCallBackProvider(CallBackProvider callBackProvider);
    Double getDownloadSpeed();

    CallBackProvider getCallBackProvider();
    ParamsProvider getParamsProvider();
    void reset();
    /**
     * The timeout is a boxed Long, so null is a possible value.
     */
    Long getTimeout();
    void setTimeout(Long timeout);
    void release();

    ExecutorService getExecutor();

    Double loadRealTimeInternetSpeed();
}
