/*
 * Tracks screen rotation from the device orientation sensor and rounds the angle to 0, 90, 180 or
 * 270 degrees in screenRotation.
 */
package ai.solsavia.analyse.code;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationTracker extends OrientationEventListener {
    public boolean enabled;
    public int screenRotation;

    public OrientationTracker(Context context, int samplePeriod) {
        super(context, samplePeriod);
        enabled = true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Angles below 45 or above 315 give 0, and 100 gives 90; an angle of exactly 45, 135, 225
        // or 315 returns early and keeps the previous rotation.
        int rotation = 0;
        if ((orientation >= 45) && (orientation <= 315)) {
            if ((orientation > 45) && (orientation < 135)) {
                rotation = 90;
            } else if ((orientation > 135) && (orientation < 225)) {
                rotation = 180;
            } else if ((orientation > 225) && (orientation < 315)) {
                rotation = 270;
            } else {
                return;
            }
        }
        screenRotation = rotation;
    }
}
