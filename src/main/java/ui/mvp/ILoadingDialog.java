/*
 * Declares a waiting dialog that is set up, shown and dismissed, with a listener told of each show
 * and dismiss.
 */
package ui.mvp;

public interface ILoadingDialog {

    interface LoadingDialogListener {
        void onShow();

        void onDismiss();
    }

    /**
     * 设置用于等待的Dialog
     */
    void setup();

    void setDialogListener(LoadingDialogListener dialogListener);

    /**
     * 关闭Dialog
     */
    void dismiss();

    /**
     * 显示Dialog
     */
    void show();
}
