// Stand-in for an obfuscated internal of Play Integrity (package t4; Play services are stand-ins in this build): the IntegrityManagerFactory (outside SDK not served; called members only).
package t4;

import android.content.Context;

public class f_2 {
    public static a_2 b(Context context) {
        return new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
