// Stand-in for the Facebook SDK's DeviceAuthDialog; k cancels the pending device login (outside SDK not served; called members only).
package com.facebook.login;

import android.app.Dialog;
import android.content.Context;

public class DeviceAuthDialog extends Dialog {
    public DeviceAuthDialog(Context context) {
        super(context);
    }

    public void n() {
        dismiss();
    }

    public void k() {
        cancel();
    }
}
