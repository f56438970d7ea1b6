/*
 * Declares the view side of an MVP screen: it inflates its content with or without a parent,
 * initializes UI from saved state, and sets listeners. It loads or refreshes data, where either
 * may throw, and exposes its view model and loading dialog.
 */
package ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface MvpView<VM, State> {

    View getContentView(LayoutInflater inflater);

    View getContentView(LayoutInflater inflater, ViewGroup vg);

    /**
     * 初始化UI
     */
    void initView(Bundle savedInstanceState);

    /**
     * 初始化UI
     */
    void initView(View view, Bundle savedInstanceState);

    void setListener();

    /**
     * 第一次加载数据
     */
    void startRefresh() throws Exception;

    /**
     * 重新刷新
     */
    void refreshAgain() throws Exception;

    /**
     * 获取BaseViewModel
     */
    VM getBaseViewModel();

    ILoadingDialog getILoadingDialog();

}
