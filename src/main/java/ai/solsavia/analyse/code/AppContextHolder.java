/*
 * Holds a process-wide soft reference to the Application, which the garbage collector may clear
 * under memory pressure.
 */
package ai.solsavia.analyse.code;

import android.app.Application;

import java.lang.ref.SoftReference;

public class AppContextHolder {
    public static SoftReference<Application> applicationRef;
}
