// Stand-in for Play services' Continuation (Play services are stand-ins in this build).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
