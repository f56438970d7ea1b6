/*
 * Packages an a_2 controller with an int kind as a Runnable, so that one static step on the
 * controller can be queued and run later. run picks the step from kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class AdControllerStepTask implements Runnable {
    public final int kind;
    public final a_2 controller;

    public AdControllerStepTask(a_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a_2.c(this.controller);
                break;
            case 1:
                a_2.d(this.controller);
                break;
            case 2:
                a_2$f.b(this.controller);
                break;
            // Any kind other than 0, 1 or 2, such as 3 or -1, lands here.
            default:
                a_2$f.a(this.controller);
        }

    }
}
