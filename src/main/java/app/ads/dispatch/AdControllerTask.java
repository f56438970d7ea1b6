/*
 * Binds an a_2 controller and an n9_2 value to an int kind, giving a Runnable that later hands
 * both to one of three static methods on a_2.
 */
package app.ads.dispatch;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.n9_2;

public final class AdControllerTask implements Runnable {
    public final int kind;
    public final a_2 controller;
    public final n9_2 data;

    public AdControllerTask(a_2 controller, n9_2 data, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a_2.c(this.controller, this.data); break;
            case 1:
                a_2.d(this.controller, this.data); break;
            // Every kind except 0 and 1 calls b.
            default:
                a_2.b(this.controller, this.data);
        }

    }
}
