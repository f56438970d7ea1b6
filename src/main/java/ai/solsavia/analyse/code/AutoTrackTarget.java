/*
 * Groups the activity, payload and view of an auto-tracked interaction; the constructor checks
 * none of them.
 */
package ai.solsavia.analyse.code;

import android.app.Activity;
import android.view.View;

public class AutoTrackTarget {
    public AutoTrackTarget(Activity activity, Object payload, View view) {
        this.activity = activity;
        this.payload = payload;
        this.view = view;
    }

    public Activity activity;
    public Object payload;
    public View view;
}
