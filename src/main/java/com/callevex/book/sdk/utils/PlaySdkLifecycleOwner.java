/*
 * Bridges a lifecycle owner to an SdkViewHost held through a Reference, calling the host's
 * onRestart on each resume. The reference can be replaced later, and a cleared or null reference
 * makes events a no-op.
 */
package com.callevex.book.sdk.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.callevex.book.sdk.sdkview.SdkViewHost;

import java.lang.ref.Reference;

public class PlaySdkLifecycleOwner implements LifecycleEventObserver {

    public Reference<SdkViewHost> viewRef;

    public PlaySdkLifecycleOwner(Reference<SdkViewHost> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        try {
            // The referent is checked before use because the reference may already be cleared.
            if (viewRef != null && viewRef.get() != null) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewRef.get().onRestart();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes effect from the next lifecycle event; no earlier event is replayed.
     */
    public void setViewRef(Reference<SdkViewHost> viewRef){
        this.viewRef=viewRef;
    }
}
