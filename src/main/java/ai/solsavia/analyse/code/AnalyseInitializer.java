/*
 * Singleton that applies an AutoTrackConfig to the analytics components and starts SDK
 * initialization. applyConfig pushes settings into AnalyticsManager, AppInstallTracker,
 * CrashTracker, SessionTracker and AnalyticsSettings, and stores valid flush settings in shared
 * preferences. initWhenIdsReady delays SdkInitManager.requestInit until DeviceIdsManager has ids,
 * and reportInitResult tracks a #sdk_init event with the outcome.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.EmAnalytics;
import ai.solsavia.common.DeviceIdsManager;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.ExecutorUtils;
import ai.solsavia.common.util.SPUtil;
import ai.solsavia.common.util.log.LogSettings;

import android.app.Application;

import runnables.ScarAdapterLoader;
import app.runnables.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AnalyseInitializer {

    public static final class Holder {
        public static final AnalyseInitializer INSTANCE = new AnalyseInitializer();
    }

    /**
     *  app 初始化结果回调
     */
    public interface InitCallback{}

    public static final String TAG = StringUtils.formatClassName(AnalyseInitializer.class, ": ");

    public int initState;

  public AutoTrackConfig config;

    /**
     * A null result is reported as code 200 with no failure reason; any JSON or tracking error is
     * silently dropped.
     */
    public static void reportInitResult(final AnalyseInitializer initializer, ErrorInfo initResult) {
        try {
            JSONObject object = new JSONObject();
            if (initResult != null) {
                object.put("#init_code ", initResult.code);
                object.put("#init_fail_reason", initResult.msg);
            } else {
                object.put("#init_code ", 200);
            }
            AnalyticsManager.Holder.INSTANCE.track("#sdk_init", object);
        } catch (Exception e) {
        }
    }

    public final void applyConfig(AutoTrackConfig config) {
        this.config = config;

        AnalyticsManager am = AnalyticsManager.Holder.INSTANCE;
        // A sessionTimeout of exactly 1 selects mode 2; every other value selects mode 1.
        am.autoTrackMode = this.config.sessionTimeout == 1 ? 2 : 1;

        if (config.isEventEnabled(EmAnalytics.AutoTrackEventType.TRACK_INSTALL)) {
            AppInstallTracker.InstanceHolder.INSTANCE.reportInstallAndUpdate();
        }

        if (config.isEventEnabled(EmAnalytics.AutoTrackEventType.TRACK_CRASH)) {
            CrashTracker crashTracker = CrashTracker.CrashTrackerHolder.INSTANCE;
            if (crashTracker != null) {
                crashTracker.register();
            }
        }

        // Debug logging turns on if auto tracking is already enabled or the config's
        // autoTrackLevel is 1.
        LogSettings.setDebugEnabled(am.autoTrackEnabled || config.autoTrackLevel == 1);

        SessionTracker sessionTracker = SessionTracker.SingletonHolder.INSTANCE;
        // Seconds to milliseconds as a long, e.g. 30 gives 30000; zero or a negative value leaves
        // the existing timeout unchanged.
        long sessionIntervalMs = config.flushIntervalSeconds * 1000L;
        if (sessionIntervalMs > 0L) {
            sessionTracker.sessionTimeoutMs = sessionIntervalMs;
        }

        AnalyticsSettings st = AnalyticsSettings.Holder.INSTANCE;
        // The bulk size comes from config.retryCount and the interval from config.maxBatchSize
        // taken as seconds.
        int bulkSize = config.retryCount;
        int bulkIntervalMs = config.maxBatchSize * 1000;
        Application application = ContextUtils.getApplication();
        // 如果配置有效，则更新缓存
        if (bulkSize > 0) {
            SPUtil.putInt(application, "flush_bulk_size", bulkSize);
        }
        if (bulkIntervalMs > 0) {
            SPUtil.putInt(application, "flush_bulk_interval", bulkIntervalMs);
        }
        // Invalid values are neither persisted nor used: size 0 falls back to 5, and interval 0
        // (maxBatchSize 0) falls back to 5000 ms.
        st.flushBulkSize = bulkSize <= 0 ? 5 : bulkSize;
        st.flushBulkInterval = bulkIntervalMs < 1000 ? 5000 : bulkIntervalMs;
    }


  /**
   * Returns at once; the init work runs as a ScarAdapterLoader on the executor.
   */
  public static void initWithCallback(final String token, final InitCallback initCallback) {
      ExecutorUtils.execute(new ScarAdapterLoader(2, token, initCallback));
  }

    public AnalyseInitializer() {
        new AtomicInteger(0);
        initState = 1;
    }

    // Starts the init request once the device ids are available.
    public static void initWhenIdsReady(final String token, final InitCallback callback) {
        if (DeviceIdsManager.isReady()) {
            SdkInitManager.requestInit(token, callback);
        } else {
            // The listener removes itself before requesting init, so it fires only once, and it is
            // registered before prepareIds so completion cannot be missed.
            DeviceIdsManager.addListener(new DeviceIdsManager.OnGetIdsFinishedListener() {
                @Override
                public void onGetIdsFinished() {
                    DeviceIdsManager.removeListener(this);
                    SdkInitManager.requestInit(token, callback);
                }
            });
            DeviceIdsManager.prepareIds(ContextUtils.getApplication());
        }
    }
}
