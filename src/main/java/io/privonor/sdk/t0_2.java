package io.privonor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import app.report.Context2;

import java.io.File;

/**
 * The error reporter's context: the device figures, the stored user ("f" id, "c" name) and
 * whether the device is rooted.
 */
public class t0_2 extends DeviceInfo implements Context2 {
    /** Application context of the last reporter made; error reports are posted with it. */
    public static volatile Context appContext;

    public final Context context;
    public final Store a;
    public final Boolean f;

    public t0_2(Context context) {
        super(context);
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        appContext = this.context;
        this.a = new Store(this.context.getSharedPreferences("privonor_user", Context.MODE_PRIVATE));
        boolean rooted = false;
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            rooted |= new File(path).exists();
        }
        this.f = rooted;
    }

    public static final class Store {
        public final SharedPreferences preferences;

        public Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The stored value, or def when none is stored. */
        public String c(String key, String def) {
            return preferences.getString(key, def);
        }
    }
}
