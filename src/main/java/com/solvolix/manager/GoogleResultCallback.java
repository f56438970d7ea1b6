package com.solvolix.manager;

import com.callevex.book.sdk.entity.GoogleError;
import com.callevex.book.sdk.listener.BookIntentListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns the SDK's Google-services check into one callback; null means the services are usable.
 */
public final class GoogleResultCallback implements BookIntentListener {

    public final Function1<GoogleError, Unit> callback;

    public GoogleResultCallback(Function1<? super GoogleError, Unit> callback) {
        this.callback = (Function1<GoogleError, Unit>) callback;
    }

    @Override
    public void onResult(GoogleError googleError) {
        callback.invoke(googleError);
    }
}
