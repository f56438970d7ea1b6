package com.dorrezo.internal;

/**
 * The SDK's key-value store, kept in the provider's "dorrezo_kv" table and loaded into memory
 * when first used.
 */
public class DorrezoPreferences extends KeyValueProvider {
    private static volatile DorrezoPreferences instance;

    private DorrezoPreferences() {
        super("dorrezo_kv");
    }

    public static DorrezoPreferences getInstance() {
        if (instance == null) {
            synchronized (DorrezoPreferences.class) {
                if (instance == null) {
                    DorrezoPreferences preferences = new DorrezoPreferences();
                    preferences.loadAll(SdkContext.Singleton.getApplication());
                    instance = preferences;
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "dorrezo_kv";
    }
}
