// Stand-in for Play services' OnCanceledListener (Play services are stand-ins in this build).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
