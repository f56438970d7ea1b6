/*
 * Carries a c_2 controller and an AdMetaInfo into a Runnable; run forwards both to y for kind 0
 * and to z for any other kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class ControllerMetaTask implements Runnable {
    public final int kind;
    public final c_2 controller;
    public final AdMetaInfo info;

    /**
     * Nothing is checked here, so a null controller or info is forwarded as it is when run
     * executes.
     */
    public ControllerMetaTask(c_2 controller, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                c_2.y(this.controller, this.info);
                break;
            default:
                c_2.z(this.controller, this.info);
        }

    }
}
