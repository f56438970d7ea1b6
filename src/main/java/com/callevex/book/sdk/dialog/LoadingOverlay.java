/*
 * Builds a full-screen view that centres a loading spinner over a faint dark tint and swallows
 * taps, so it can sit on top of a screen while work is in progress.
 */
package com.callevex.book.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.book.sdk.view.BookLoadingView;

public class LoadingOverlay {


    public static View createOverlay(Context context) {
        FrameLayout overlay = new FrameLayout(context);
        // 初始化Loading
        BookLoadingView loadingView = new BookLoadingView(context);
        // Wrap-content size with centre gravity keeps the spinner at its natural size in the
        // middle of the overlay.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        overlay.addView(loadingView,layoutParams);
        // MATCH_PARENT on both axes makes the overlay cover the whole parent it is added to.
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(Color.argb(10, 0, 0, 0)); // 设置低透明度的黑色背景
        overlay.setClickable(true); // 消费点击事件，阻止点击穿透

        return overlay;
    }
}
