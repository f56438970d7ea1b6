/*
 * Runnable that calls one of three static methods on an e_2 controller, chosen by the kind fixed
 * at construction.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.e_2;

public final class ControllerLifecycleTask implements Runnable {
    public final int kind;
    public final e_2 controller;

    public ControllerLifecycleTask(e_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                e_2.w(this.controller);
                break;
            case 1:
                e_2.v(this.controller);
                break;
            // Every kind other than 0 and 1 reaches p.
            default:
                e_2.p(this.controller);
        }

    }
}
