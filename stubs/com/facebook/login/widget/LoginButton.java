// Stand-in for the Facebook SDK's LoginButton (A its companion, b shows the tool tip) (outside SDK not served; called members only).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import com.facebook.FacebookButtonBase;

public class LoginButton extends FacebookButtonBase {
    public static final Object A = new Object();

    public LoginButton(Context context) {
        super(context);
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    public void b(String toolTipText) {
        Toast.makeText(getContext(), toolTipText, Toast.LENGTH_LONG).show();
    }
}
