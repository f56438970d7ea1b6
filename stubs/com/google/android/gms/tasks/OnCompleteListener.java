// Stand-in for Play services' OnCompleteListener (Play services are stand-ins in this build).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
