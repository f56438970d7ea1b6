/*
 * Runnable that passes an a_2 controller together with a WeakReference to static methods on a_2$g:
 * b for kind 0, and a for any other kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$g;

import java.lang.ref.WeakReference;

public final class WeakControllerTask implements Runnable {
    public final int kind;
    public final a_2 controller;
    /**
     * Held only weakly, so the garbage collector may clear its referent before run executes, while
     * controller stays strongly held by this task.
     */
    public final WeakReference controllerRef;

    public WeakControllerTask(a_2 controller, WeakReference controllerRef, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.controllerRef = controllerRef;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a_2$g.b(this.controller, this.controllerRef);
                break;
            default:
                a_2$g.a(this.controller, this.controllerRef);
        }

    }
}
