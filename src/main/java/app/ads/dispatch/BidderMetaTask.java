/*
 * Holds a b_2 controller and an AdMetaInfo so that run can pass both to a static method on b_2,
 * chosen by kind.
 */
package app.ads.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

public final class BidderMetaTask implements Runnable {
    public final int kind;
    public final b_2 controller;
    public final AdMetaInfo info;

    public BidderMetaTask(b_2 controller, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                b_2.a(this.controller, this.info);
                break;
            // Only kind 0 selects a; every other value, such as 1, selects b.
            default:
                b_2.b(this.controller, this.info);
        }

    }
}
