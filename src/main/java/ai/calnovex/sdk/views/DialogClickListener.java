package ai.calnovex.sdk.views;

import android.content.DialogInterface;

/**
 * Both the dialog and the button index are ignored, so every button behaves the same.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only reads the static field; the click itself has no effect.
        int stateCode = WebActivity.stateCode;
    }
}
