/*
 * UI contract for the login panel. The implementation is given the BookLoginActivity and a
 * Handler, builds the panel, icon and label on a root FrameLayout, and returns LoginItemBuilder
 * buttons wired to the click listeners passed in. Afterwards the caller drives the panel through
 * the message view, the captcha binding, input hints and watchers, input clearing, the showing
 * state and dismiss.
 */
package com.callevex.book.sdk.utils.listener;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.book.sdk.activity.BookLoginActivity;
import com.callevex.book.sdk.sdkview.LoginItemBuilder;

/**
 * 登录界面的 UI 操作辅助接口。
 */
public interface LoginViewHelper {

    /**
     * 绑定 Activity 与 Handler
     */
    void attach(BookLoginActivity activity, Handler handler);

    /**
     * 创建主要控件树（返回主面板容器）
     */
    View createPanel(FrameLayout root);

    /**
     * 计算并返回主面板所需宽度
     */
    int computeWidth(FrameLayout root);

    /**
     * 计算当前屏幕的边距
     */
    int computeOffset(boolean isLandscape);

    /**
     * 创建图标
     */
    ImageView createIcon(int size, FrameLayout root);

    /**
     * 创建主标签
     */
    TextView createLabel(FrameLayout root);

    /**
     * 构造面板上的“主要按钮”
     */
    LoginItemBuilder createPrimaryButton(View.OnClickListener listener);

    /**
     * 构造面板上的“次要按钮”
     */
    LoginItemBuilder createSecondaryButton(View.OnClickListener listener);

    /**
     * 创建重试按钮
     */
    LoginItemBuilder createRetryButton(View.OnClickListener listener);

    /**
     * 创建取消按钮
     */
    LoginItemBuilder createCancelButton(View.OnClickListener listener);

    /**
     * 创建链接按钮
     */
    LoginItemBuilder createLinkButton(View.OnClickListener listener);

    /**
     * 设置确认按钮点击监听
     */
    void setConfirmListener(View.OnClickListener listener);

    /**
     * 获取内部消息视图（用于更新文本与可见性）
     */
    TextView getMessageView();

    /**
     * 绑定验证码区域（输入框与图片）
     */
    void bindCaptcha(ImageView captcha, TextView input);

    /**
     * 设置输入框提示
     */
    void setHint(TextView field);

    /**
     * 设置输入框监听
     */
    void setInputWatcher(InputWatcher watcher);

    /**
     * 重置所有输入项
     */
    void clearInputs();

    /**
     * 面板关闭/清理
     */
    void dismiss();

    /**
     * 是否处于显示状态
     */
    boolean isShowing();

    /**
     * 输入框监听接口
     */
    interface InputWatcher {
        /**
         * Called with two EditText fields, passed as first and then second.
         */
        void watchInputs(EditText first, EditText second);
    }
}
