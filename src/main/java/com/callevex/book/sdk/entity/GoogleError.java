/*
 * Pairs a status code with a message. It delegates to GoogleAdIdManager to decide whether the
 * status is resolvable and to build the matching error dialog.
 */
package com.callevex.book.sdk.entity;

import android.app.Activity;
import android.app.Dialog;

import com.callevex.book.sdk.utils.GoogleAdIdManager;

public class GoogleError {


    public int stats;
    public String msg;

    public boolean canGuideUsers(){
        return GoogleAdIdManager.isResolvableError(stats);
    }

    public Dialog createGoogleDialog(Activity activity, int requestCode){
      return   GoogleAdIdManager.getErrorDialog2(activity, stats, requestCode);
    }
}
