// Stand-in for an obfuscated internal of the Pangle SDK (dp to px, package w0) (outside SDK not served; called members only).
package w0;

import android.content.Context;

public final class DimensionUtils {
    public static float toPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
