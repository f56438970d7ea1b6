package permission;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Location permission checks; each returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class BookPermissionUtils {

    public static int checkFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int checkCoarseLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
