// Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android:smart-swipe is not served): the layout that wraps
// a swipeable view and hosts its swipe consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartSwipeWrapper extends FrameLayout {
    public SmartSwipeWrapper(Context context) {
        super(context);
    }
}
