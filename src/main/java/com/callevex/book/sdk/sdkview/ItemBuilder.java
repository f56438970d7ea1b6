/*
 * Steps for building one button row into a LinearLayout: buildItem drives them, addIcon returns
 * the width the icon takes, createLabel uses that width, addLabelView places the label and
 * createParams sizes the row.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public interface ItemBuilder {

    LinearLayout.LayoutParams createParams(int width, int height);

    int addIcon(Context context, int resultHeight, @DrawableRes int resId);

    TextView createLabel(Context context, String label, int iconWidth);

    void addLabelView(int width);

    void addSpacer(Context context);

    void buildItem(Context context, int resultWidth, int resultHeight, LinearLayout rootBox, int loginButtonIconId, String label);
}
