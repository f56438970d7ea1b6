// Stand-in for Play services' OnFailureListener (Play services are stand-ins in this build).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
