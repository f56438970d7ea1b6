// Stand-in for the Facebook SDK's FacebookButtonBase; fields: d analytics event name, e internal click listener, f external click listener (outside SDK not served; called members only).
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class FacebookButtonBase extends Button {
    public String d;
    public View.OnClickListener e;
    public View.OnClickListener f;

    public FacebookButtonBase(Context context) {
        super(context);
    }
}
