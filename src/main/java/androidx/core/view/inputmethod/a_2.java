/*
 * Collects one-line static wrappers around newer Android platform APIs. Each method passes its
 * arguments straight to a single framework call and returns what that call returns. The calls
 * cover resource loading, anonymous memory files, window and system-bar setup, and process-exit
 * history.
 */
package androidx.core.view.inputmethod;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.view.Window;
import android.view.WindowInsetsController;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public final class a_2 {
    public static ResourcesLoader f() {
        return new ResourcesLoader();
    }

    public static ResourcesProvider g(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static FileDescriptor j() throws ErrnoException {
        // The name is only a label for the in-memory file; flags 0 set neither close-on-exec nor
        // sealing.
        return Os.memfd_create("temp.arsc", 0);
    }

    public static void v(Window window) {
        // Passing false lets window content lay out behind the system bars instead of being inset
        // by them.
        window.setDecorFitsSystemWindows(false);
    }

    public static void w(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static List p(ActivityManager activityManager) {
        // A null package, pid 0 and max 0 ask for every recorded exit reason of the calling
        // package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void q() {
    }
}
