package dialogs;

import com.facebook.share.widget.ShareDialog;

/**
 * How a Facebook share dialog is shown; DEFAULT_MODE lets the dialog pick.
 */
public final class DialogModes {
    public static final ShareDialog.Mode DEFAULT_MODE = ShareDialog.Mode.AUTOMATIC;
}
