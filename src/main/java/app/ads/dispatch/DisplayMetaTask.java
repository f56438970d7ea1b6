/*
 * Pairs a d_2 controller with an AdMetaInfo so that a later run can deliver the info to y when
 * kind is 0, or to A for every other kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

public final class DisplayMetaTask implements Runnable {
    public final int kind;
    public final d_2 controller;
    public final AdMetaInfo info;

    public DisplayMetaTask(d_2 controller, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                d_2.y(this.controller, this.info);
                break;
            default:
                d_2.A(this.controller, this.info);
        }

    }
}
