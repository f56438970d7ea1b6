/*
 * Shows a given view as a long toast at the given gravity with zero offsets, for posting to a
 * thread that can show toasts; any exception while building or showing it is swallowed.
 */
package com.dorrezo.internal;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final View view;
    final int gravity;
    final Context context;

    public ToastRunnable(Context context, View view, int gravity) {
        this.context = context;
        this.view = view;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        try {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // ignored
        }
    }
}
