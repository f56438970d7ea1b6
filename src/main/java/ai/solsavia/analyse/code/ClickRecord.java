/*
 * Serializable holder for one recorded view event, keeping the view's id and text, an event type
 * and an extra string as public fields; the View itself is not stored.
 */
package ai.solsavia.analyse.code;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ClickRecord implements Serializable {
    public String viewId;
    public String viewText;
    public String eventType;
    public String extra;

    public ClickRecord(View view, String viewId, String viewText, String eventType, String extra) {
        // the view reference is created but not kept
        new WeakReference<>(view);
        this.viewId = viewId;
        this.viewText = viewText;
        this.eventType = eventType;
        this.extra = extra;
    }
}
