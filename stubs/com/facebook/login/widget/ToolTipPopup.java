// Stand-in for the Facebook SDK's ToolTipPopup; b the anchor view, e the popup window, h its scroll listener (outside SDK not served; called members only).
package com.facebook.login.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class ToolTipPopup {
    public final WeakReference<View> b;
    public PopupWindow e;
    public final ViewTreeObserver.OnScrollChangedListener h = () -> {
    };

    public ToolTipPopup(View anchor) {
        b = new WeakReference<>(anchor);
    }
}
