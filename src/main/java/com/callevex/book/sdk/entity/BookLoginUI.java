/*
 * Bundles what a login screen needs: whether Facebook login is enabled, click handlers for Google
 * and Facebook login, and a view group supplied after construction.
 */
package com.callevex.book.sdk.entity;

import android.view.View;
import android.view.ViewGroup;

public class BookLoginUI extends BookData {

    private boolean facebookEnable ;
    private View.OnClickListener googleLogin ;
    private View.OnClickListener facebookLogin ;
    private ViewGroup mViewGroup ;


    public View.OnClickListener getFacebookLogin() {
        return facebookLogin;
    }

    public boolean isFacebookEnable() {
        return facebookEnable;
    }

    public View.OnClickListener getGoogleLogin() {
        return googleLogin;
    }

    public BookLoginUI(boolean facebookEnable, View.OnClickListener googleLogin, View.OnClickListener facebookLogin) {
        this.facebookEnable = facebookEnable;
        this.googleLogin = googleLogin;
        this.facebookLogin = facebookLogin;
    }

    public ViewGroup getViewGroup() {
        return mViewGroup;
    }

    /**
     * The only mutable field. It is null until this setter is called, while the other three are
     * fixed by the constructor.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }
}
