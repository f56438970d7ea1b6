/*
 * Defers handing a raw Map to an e_2 controller: run calls u for kind 0 and t for any other kind.
 * The map reference is stored, not copied, so changes made to it before run executes are seen.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

public final class ResponseMapTask implements Runnable {
    public final int kind;
    public final e_2 controller;
    public final Map params;

    public ResponseMapTask(e_2 controller, Map params, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.params = params;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                e_2.u(this.controller, this.params);
                break;
            default:
                e_2.t(this.controller, this.params);
        }

    }
}
