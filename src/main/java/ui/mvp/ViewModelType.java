/*
 * Declares the display states a screen switches among, loading, empty, error, content and retry,
 * plus a click listener for state views.
 */
package ui.mvp;

import android.view.View;

public interface ViewModelType {

    /**
     * 展示加载
     */
    void showLoading();

    void showEmpty();

    /**
     * 错误展示
     */
    void showError();

    /**
     * 正常展示
     */
    void showContent();

    /**
     * 点击重试
     */
    void showRetry();

    /*
      状态点击监听
     */
    void setOnClickStateListener(View.OnClickListener onClickStateListener);
}
