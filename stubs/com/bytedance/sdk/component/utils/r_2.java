// Stand-in for an obfuscated internal of the Pangle SDK (process helpers, package com.bytedance.sdk.component.utils): a the process name, c whether it is the main process (outside SDK not served; called members only).
package com.bytedance.sdk.component.utils;

import android.app.Application;
import android.content.Context;

public final class r_2 {
    public static String a(Context context) {
        return Application.getProcessName();
    }

    public static boolean c(Context context) {
        String name = a(context);
        return name == null || name.equals(context.getPackageName());
    }
}
