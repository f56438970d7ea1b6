/*
 * Builds a login button row and guards its clicks. buildItem creates a layout tinted with the SDK
 * color, adds an icon and a centered label, and adds it to the root box sized from the measures
 * passed in. bindClick then gives the button a listener that drops taps for 600 ms after each
 * accepted one and forwards a tap only when the clause view is selected. The pending flag and
 * resetTask are shared between that listener and the handler that clears the flag.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import book.BookConfig;

import com.callevex.book.sdk.manager.LanguageLoader;
import com.callevex.book.sdk.utils.FontUtils;
import com.callevex.book.sdk.utils.ToastUtils;
import com.callevex.book.sdk.view.BookLoginBtnBackLayout;

public class LoginItemBuilder implements ItemBuilder {

    /**
     * Set by buildItem; addIcon, addSpacer, addLabelView and bindClick add to it or act on it, so
     * buildItem must run first.
     */
    public BookLoginBtnBackLayout buttonLayout;

    /**
     * True during the 600 ms after an accepted tap, while further taps are dropped; cleared by
     * resetTask.
     */
    public boolean pending = false;
    public TextView label;
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            pending = false;
        }
    };

    @NonNull
    public final BookLoginBtnBackLayout createButtonLayout(Context context) {
        BookLoginBtnBackLayout buttonLayout = new BookLoginBtnBackLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setColorBack(Color.parseColor(BookConfig.getSdkColor()));
        return buttonLayout;
    }

    @Override
    public void buildItem(Context context, int resultWidth, int resultHeight, LinearLayout rootBox, int loginButtonIconId, String label) {

        // The layout must exist before addIcon adds to it, and label must be stored before
        // addLabelView, which adds this.label rather than a parameter.
        buttonLayout = createButtonLayout(context);
        int iconWidth = addIcon(context, resultHeight, loginButtonIconId);
        TextView labelView = createLabel(context, label, iconWidth);
        this.label = labelView;
        addLabelView(resultWidth);
        LinearLayout.LayoutParams params = createParams(resultWidth, resultHeight);
        rootBox.addView(buttonLayout, params);
    }

    public BookLoginBtnBackLayout getButtonLayout() {
        return buttonLayout;
    }

    public void bindClick(Context context, Handler handler, ImageView clausePtnView, View.OnClickListener clickListener) {
        this.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pending) {
                    return;
                }

                pending = true;
                // Clears pending after 600 ms, so a double tap within that window is handled once.
                handler.postDelayed(resetTask, 600L);
                // A tap goes through only when the clause view is selected; otherwise a toast asks
                // the user to agree, using the localized loginHint text or the English fallback
                // when that text is empty.
                if (clausePtnView.isSelected()) {
                    clickListener.onClick(v);
                } else {
                    String noticeStr = LanguageLoader.getText("loginHint");
                    if (TextUtils.isEmpty(noticeStr)) {
                        noticeStr = "Please read the privacy policy and user agreement carefully, and try after checking agree";
                    }
                    ToastUtils.showToast(context.getApplicationContext(), noticeStr);
                }
            }
        });
    }

    @Override
    public void addSpacer(Context context) {
        View spacer = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        // Zero size with weight 1 makes the spacer take whatever horizontal room is left.
        layoutParams.weight = 1;
        this.buttonLayout.addView(spacer, layoutParams);
    }

    @Override
    public int addIcon(Context context, int resultHeight, @DrawableRes int resId) {
        ImageView iconView = new ImageView(context);
        int buttonHeight = resultHeight;
        // The icon is square with a side of 4.5% of the height passed in, plus a 1% left margin;
        // for a height of 2000 px that is 90 px plus 20 px, so 110 is returned.
        float imageWidth = buttonHeight * 0.045f;
        int imageWidthPx = (int) imageWidth;
        iconView.setImageResource(resId);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(imageWidthPx, imageWidthPx);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = (int) (resultHeight * 0.01f);
        int iconWidth = iconParams.leftMargin + imageWidthPx;
        this.buttonLayout.addView(iconView, iconParams);
        return iconWidth;
    }

    @Override
    public TextView createLabel(Context context, String label, int iconWidth) {
        TextView labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        labelView.setTextColor(Color.parseColor("#333333"));
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);
        labelView.setTypeface(FontUtils.getBoldTypeface());
        // Right padding equal to the icon's width and margin offsets the icon on the left, so the
        // centered text sits in the middle of the whole button.
        labelView.setPadding(0, 0, iconWidth, 0);
        return labelView;
    }

    @Override
    public void addLabelView(int resultWidth) {
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.buttonLayout.addView(this.label, layoutParams);
    }

    @Override
    public LinearLayout.LayoutParams createParams(int width, int height) {
        // The button is 74% of the width and 6% of the height, with a 2% top margin; for 1080 by
        // 2000 px that gives 799 by 120 px and a 40 px margin.
        float buttonWidth = width * 0.74f;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) buttonWidth, (int) (height * 0.06f));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = (int) (height * 0.02f);
        return params;
    }

    public Runnable getResetTask() {
        return resetTask;
    }

    public TextView getLabel() {
        return label;
    }
}
