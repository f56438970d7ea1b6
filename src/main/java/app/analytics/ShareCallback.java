package app.analytics;

import com.facebook.share.widget.ShareDialog;

import dialogs.DialogModes;

/**
 * Share settings the SDK's Facebook share uses.
 */
public class ShareCallback {
    public static final ShareDialog.Mode SHARE_MODE = DialogModes.DEFAULT_MODE;
}
