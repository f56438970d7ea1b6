/*
 * Runnable over a d_2 controller that calls d_2.z when kind is 0 and d_2.B for any other kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.d_2;

public final class ControllerStepTask implements Runnable {
    public final int kind;
    public final d_2 controller;

    public ControllerStepTask(d_2 controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    /**
     * Each call of run repeats the step, because nothing records that it already ran.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                d_2.z(this.controller);
                break;
            default:
                d_2.B(this.controller);
        }

    }
}
