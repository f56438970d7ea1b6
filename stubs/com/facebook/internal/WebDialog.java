// Stand-in for the Facebook SDK's WebDialog (outside SDK not served; called members only).
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }
}
