package com.callevex.book.sdk.receiver;

import android.os.Bundle;

/**
 * A broadcast handed on inside the SDK: its action and extras.
 */
public class ReceiverData {
    public String action;
    public Bundle extras;
}
