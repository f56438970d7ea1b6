/*
 * Data holder of two flags and a message, kept from code shrinking.
 */
package com.xp.gx.bookreader.enpty;

import androidx.annotation.Keep;

@Keep
public class UpDataBook {
    @Keep public boolean upData;
    @Keep public boolean forcibly;
    @Keep public String msg;
}
