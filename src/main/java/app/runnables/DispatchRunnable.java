/*
 * Defers one of six calls that take a target object, an int and a second object; type picks the
 * call, and run casts target and arg2 to the classes that branch needs. The two constructors
 * differ only in whether the int or the second object comes first, and both store the same four
 * fields. Types 0 through 4 have their own branches, and any other value runs the j1_2 branch.
 */
package app.runnables;

import ai.solsavia.analyse.aop.AutoTrackHelper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.profileinstaller.DeviceProfileWriter;

import com.applovin.exoplayer2.l.p_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.n9_2;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements java.lang.Runnable {

    public final int type;

    public final java.lang.Object target;
    public final java.lang.Object arg2;
    public final int arg;

    public DispatchRunnable(Object target, int arg, Object arg2, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.arg2 = arg2;
    }

    public DispatchRunnable(Object target, Object arg2, int arg, int type) {
        this.type = type;
        this.target = target;
        this.arg2 = arg2;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Branches 0 and 1 pass the same view-plus-int shape to different AutoTrackHelper
                // methods, one for AdapterView and one for ExpandableListView.
                AdapterView adapterView = (AdapterView) target;
                View view = (View) arg2;
                AutoTrackHelper.j(adapterView, view, arg);
                break;
            }
            case 1: {
                ExpandableListView expandableListView = (ExpandableListView) target;
                View view = (View) arg2;
                AutoTrackHelper.e(expandableListView, view, arg);
                break;
            }
            case 2: {
                DeviceProfileWriter deviceProfileWriter = (DeviceProfileWriter) target;
                // This local shadows the type field, so the result code sent to the callback is
                // arg, not the dispatch type.
                int type = arg;
                Object arg2 = this.arg2;
                // The writer's result goes to its diagnostics callback, which the library keeps
                // private.
                try {
                    // getDeclaredField finds private fields too; if no field has this name, the
                    // NoSuchFieldException is caught below and the run ends with no result
                    // delivered.
                    java.lang.reflect.Field diagnostics = DeviceProfileWriter.class.getDeclaredField("mDiagnostics");
                    diagnostics.setAccessible(true);
                    ((androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback) diagnostics.get(deviceProfileWriter))
                            .onResultReceived(type, arg2);
                } catch (ReflectiveOperationException ignored) {
                }
                break;
            }
            case 3: {
                com.applovin.exoplayer2.d.g_2.a_2 dispatcher = (com.applovin.exoplayer2.d.g_2.a_2) target;
                com.applovin.exoplayer2.d.g_2 listener = (com.applovin.exoplayer2.d.g_2) arg2;
                int arg = this.arg;
                com.applovin.exoplayer2.d.g_2.a_2.b(dispatcher, listener, arg);
                break;
            }
            case 4: {
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) target;
                p_2.b(listeners, arg, (p_2.a_2) arg2);
                break;
            }
            default: {
                j1_2 owner = (j1_2) target;
                n9_2 item = (n9_2) arg2;
                j1_2.a(owner, item, arg);
                break;
            }
        }
    }
}
