// Stand-in for an obfuscated internal of SmartSwipe (not served): the swipe consumer base class. It keeps the
// wrapper (a), the accepted direction (b: 1 left, 2 right, 4 top, 8 bottom), the swipe distance (s) and the wrapper's
// width and height (u, v); subclasses draw in f and follow the drag in l.
package com.billy.android.swipe;

import android.graphics.Canvas;

import gesture.SwipeEvent;

public abstract class f_2 {
    public SmartSwipeWrapper a;
    public int b;
    public int s;
    public int u;
    public int v;
    /** The swipe progress, 0..1: the swipe distance over s. */
    public float k;

    /** Draws the consumer's effect on the wrapper. */
    public void f(Canvas canvas) {
    }

    /** Attaches the consumer to its wrapper. */
    public void j(SmartSwipeWrapper wrapper, SwipeEvent event) {
        a = wrapper;
        u = wrapper.getWidth();
        v = wrapper.getHeight();
    }

    /** Called as the displayed swipe distance changes. */
    public void l(int diffX, int diffY) {
    }

    /** Called when a swipe in the given direction is accepted. */
    public void n(int direction, boolean downToSwipe, float downX, float downY) {
        b = direction;
        if (a != null) {
            u = a.getWidth();
            v = a.getHeight();
        }
    }
}
