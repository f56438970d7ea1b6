// Stand-in for SafeDK's Logger (SafeDK is an ad-monitoring SDK, not served): the calls its bytecode weaving left in
// the code write to the device log; the text before the first '|' is the tag.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static int d(String text) {
        int bar = text.indexOf('|');
        return bar < 0 ? Log.d("SafeDK", text) : Log.d(text.substring(0, bar), text.substring(bar + 1));
    }
}
