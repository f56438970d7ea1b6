/*
 * Defers one of two calls. Type is never passed in but set by the constructor, so the
 * ExpandableListView constructor always leads to AutoTrackHelper.b and the OmidConfig constructor
 * to p8_2.a. Both branches pass the stored target, the object in view and the two ints, though in
 * different orders.
 */
package app.runnables;

import ai.solsavia.analyse.aop.AutoTrackHelper;

import android.view.View;
import android.widget.ExpandableListView;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.g8_2;
import com.inmobi.media.p8_2;

public final class ExpandableTrackRunnable implements Runnable {

    public final int type;
    public final int id;
    public final int position;

    public final Object view;
    public final Object target;

    public ExpandableTrackRunnable(ExpandableListView expandableListView, View view, int id, int position) {
        this.type = 0;
        this.target = expandableListView;
        this.view = view;
        this.id = id;
        this.position = position;
    }

    public ExpandableTrackRunnable(AdConfig.OmidConfig omidConfig, int id, g8_2 item, int position) {
        this.type = 1;
        this.target = omidConfig;
        this.id = id;
        // In this mode the view field holds a g8_2 item, not a View; run casts it back.
        this.view = item;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ExpandableListView expandableListView = (ExpandableListView) target;
                View view = (View) this.view;
                int id = this.id;
                int position = this.position;
                AutoTrackHelper.b(expandableListView, view, id, position);
                break;
            }
            default: {
                AdConfig.OmidConfig omidConfig = (AdConfig.OmidConfig) target;
                int id = this.id;
                g8_2 item = (g8_2) view;
                int position = this.position;
                // The argument order here is config, id, item, position, unlike branch 0, which
                // passes the view before the id.
                p8_2.a(omidConfig, id, item, position);
                break;
            }
        }
    }
}
