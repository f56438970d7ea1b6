/*
 * Lets the host app take over the login screen: each hook receives the context, view or button to
 * customize, and three of the hooks return a boolean to their caller.
 */
package com.callevex.book.sdk.listener;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.book.sdk.entity.BookLoginUI;

/**
 * 登录UI拦截器
 *
 */

public interface BookUIViewInterceptor extends BookListener {
    boolean createLoginRootView(Context activity, BookLoginUI mLoginUI) throws Exception;

    boolean initLoginTopImgView(ImageView imageView, int[] logo) throws Exception;

    boolean initLoginTopTextView(TextView tvTitle) throws Exception;

    void createLoginWithEmailBtn(TextView btn);
}
