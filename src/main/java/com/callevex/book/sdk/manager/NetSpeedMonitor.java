/*
 * Measures the device's download speed by sampling the total received byte counter every four
 * seconds on a pool thread, keeping the latest and the peak rate in KB/s. reset() takes a first
 * byte snapshot, zeroes the peak and elapsed time, registers for activity start and stop events,
 * and then calls release() to start the sampling loop. Each pass of the loop calls setTimeout and
 * then addElapsed, which update the volatile fields that the getters read. InstanceHolder holds
 * the shared instance.
 */
package com.callevex.book.sdk.manager;

import android.content.Context;
import android.net.TrafficStats;

import com.callevex.book.sdk.utils.ArithUtils;
import com.callevex.book.sdk.utils.CommonUtils;
import com.callevex.book.sdk.utils.LogUtils;
import com.callevex.book.sdk.utils.DeviceInfoCollector;
import com.callevex.book.sdk.utils.listener.CallBackProvider;
import com.callevex.book.sdk.utils.listener.SdkHost;
import com.callevex.book.sdk.utils.listener.ParamsProvider;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NetSpeedMonitor implements SdkHost, ActivityLifecycleTracker.ActivityStateListener {

    public volatile Long lastRxBytes;
    public volatile Boolean running;
    public volatile Double peakSpeed;
    //onStart 之后累计的秒数
    public Long elapsedSeconds;
    public CallBackProvider speedListener;
    public ParamsProvider realTimeListener;
    public ThreadPoolExecutor executor;
    public PoolFutureTask<Object> sampleTask;
    public volatile double realTimeSpeed;

    @Override
    public void reset() {
        CommonUtils.prepare();
        // The baseline must be taken before the loop starts, or the first sample would count every
        // byte received since boot.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        peakSpeed = 0.0;
        elapsedSeconds = 0L;
        ActivityLifecycleTracker.SingletonHolder.getInstance().addListener(this);
        release();
    }

    @Override
    public void release() {
        // Cancelling with interrupt wakes the sleeping loop with InterruptedException, which ends
        // it, so only one loop runs after each reset() or release().
        if (Objects.nonNull(sampleTask) && !sampleTask.isDone()) {
            sampleTask.cancel(true);
        }
        // 每 4 秒采样一次网速并累计时长
        sampleTask = new PoolFutureTask<>(() -> {
            while (true) {
                try {
                    Thread.sleep(4000);
                    setTimeout(4000L);
                    addElapsed(4000L);
                } catch (InterruptedException e) {
                    // Cancelled by a later reset() or release(): end this loop.
                    throw new RuntimeException(e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Goes through the overridden execute, so a failed submit is logged and not thrown.
        getExecutor().execute(sampleTask);
    }


    @Override
    public JSONObject buildParams(Context context) {
        return DeviceInfoCollector.InstanceHolder.getInstance().buildJson(context);
    }

    @Override
    public ExecutorService getExecutor() {
        if (Objects.isNull(executor)) {
            synchronized (NetSpeedMonitor.class) {
                if (Objects.isNull(executor)) {
                    //核心线程数，同时最大线程数，超过的阻塞队列，拒绝策略
                    executor = new ThreadPoolExecutor(8, 20,
                            0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(10),
                            (r, executor) -> {
                                try {
                                    LogUtils.w("2The thread pool task is full and cannot execute new tasks" + r.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }) {
                        // Catches any exception from submitting, so callers such as release()
                        // never see it.
                        @Override
                        public void execute(Runnable command) {
                            try {
                                super.execute(command);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e("The thread pool task is full and cannot execute new tasks", e);
                            }
                        }
                    };
                }
            }
        }
        return executor;
    }

    @Override
    public void setTimeout(Long timeout) {
        try {
            long now = TrafficStats.getTotalRxBytes();
            long currentDownloadBytes = now - lastRxBytes;
            lastRxBytes = now;
            // The byte delta is divided by whole seconds times 1024; for 4000 ms and 409600 bytes
            // this is 409600 / 4096 = 100.0 KB/s, rounded to one decimal.
            double downloadSpeed = ArithUtils.round(ArithUtils.div(currentDownloadBytes * 1d, timeout / 1000L * 1024L * 1d, 10), 1);
            realTimeSpeed = downloadSpeed;
            // The peak only rises until reset() sets it back to zero.
            peakSpeed = Math.max(downloadSpeed, peakSpeed);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void addElapsed(Long timeout) {
        // Time is added only while an activity is started; 4000 ms adds 4 seconds.
        if (running) {
            elapsedSeconds = elapsedSeconds + timeout / 1000L;
        }
    }

    @Override
    public void setCallBackProvider(CallBackProvider callBackProvider) {
        speedListener = callBackProvider;
    }

    @Override
    public void setParamsProvider(ParamsProvider paramsProvider) {
        this.realTimeListener = paramsProvider;
    }

    /**
     * Returns the peak rate since reset(), not the latest sample, which loadRealTimeInternetSpeed
     * returns.
     */
    @Override
    public Double getDownloadSpeed() {
        return peakSpeed;
    }

    public static SdkHost getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public CallBackProvider getCallBackProvider() {
        return speedListener;
    }

    @Override
    public void onStop() {
        running = false;
    }

    @Override
    public Long getTimeout() {
        return elapsedSeconds;
    }

    @Override
    public ParamsProvider getParamsProvider() {
        return realTimeListener;
    }

    @Override
    public Double loadRealTimeInternetSpeed() {
        return realTimeSpeed;
    }

    @Override
    public void onStart() {
        running = true;
    }

    public static class InstanceHolder {
        /**
         * Created eagerly when InstanceHolder is first loaded.
         */
        public static SdkHost instance = new NetSpeedMonitor();

        public static SdkHost getInstance() {
            return instance;
        }
    }

}
