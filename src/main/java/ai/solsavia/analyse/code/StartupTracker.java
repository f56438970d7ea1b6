package ai.solsavia.analyse.code;

import ai.solsavia.common.LifeCycleManager;

/**
 * Covers an app that was already showing an activity when the SDK was initialised: the
 * foreground start it missed is reported then.
 */
public class StartupTracker {
    public static final class SingletonHolder {
        public static final StartupTracker INSTANCE = new StartupTracker();
    }

    public boolean reported;

    public synchronized void onSdkInit() {
        if (!reported && LifeCycleManager.getActivity() != null && LifeCycleManager.isAppForeground()) {
            reported = true;
            AppLifecycleTracker.getInstance().onSessionChanged(
                    SessionTracker.SingletonHolder.INSTANCE.sessionId, true, false, 0L);
        }
    }
}
