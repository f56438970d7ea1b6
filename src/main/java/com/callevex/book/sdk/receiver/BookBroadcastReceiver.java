/*
 * Acts only on the action "com.callevex.book.sdk_receiver_service_stop_app" by asking the BookSDk
 * singleton to quit the app. Every other action is ignored, and any exception (for example from a
 * null intent) is printed rather than thrown.
 */
package com.callevex.book.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callevex.book.sdk.BookSDk;

public class BookBroadcastReceiver extends BroadcastReceiver implements ReceiverMarker {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(TextUtils.equals(intent.getAction(), "com.callevex.book.sdk_receiver_service_stop_app")){
               BookSDk.getInstance().onQuitApp(); 
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
