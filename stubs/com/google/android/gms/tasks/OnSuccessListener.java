// Stand-in for Play services' OnSuccessListener (Play services are stand-ins in this build).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
