/*
 * Lets an InMobiAdRequestStatus reach an e_2 controller from a queued Runnable: kind 0 routes it
 * to l, and any other kind routes it to s. Both fields are final and are set once in the
 * constructor.
 */
package app.ads.dispatch;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

public final class RequestStatusTask implements Runnable {
    public final int kind;
    public final e_2 controller;
    public final InMobiAdRequestStatus status;

    public RequestStatusTask(e_2 controller, InMobiAdRequestStatus status, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                e_2.l(this.controller, this.status);
                break;
            default:
                e_2.s(this.controller, this.status);
        }

    }
}
