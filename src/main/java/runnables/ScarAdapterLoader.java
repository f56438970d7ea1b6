package runnables;

import ai.solsavia.analyse.code.AnalyseInitializer;
import ai.solsavia.analyse.code.AnalyticsManager;

import org.json.JSONObject;

/**
 * Queued analytics work picked by type: 2 starts the init request once device ids are ready,
 * 3 stores super properties, 4 removes super properties.
 */
public final class ScarAdapterLoader implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ScarAdapterLoader(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (type) {
            case 2:
                AnalyseInitializer.initWhenIdsReady((String) first, (AnalyseInitializer.InitCallback) second);
                break;
            case 3:
                AnalyticsManager.runSaveSuperProperties((AnalyticsManager) first, (JSONObject) second);
                break;
            case 4:
                AnalyticsManager.runRemoveSuperProperties((AnalyticsManager) first, (String[]) second);
                break;
            default:
                break;
        }
    }
}
