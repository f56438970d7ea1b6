// Stand-in for an obfuscated internal of the Pangle SDK (layout direction, package w0) (outside SDK not served; called members only).
package w0;

import android.content.Context;
import android.view.View;

public final class RtlUtils {
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
