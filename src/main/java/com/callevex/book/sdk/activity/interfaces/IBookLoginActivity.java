/*
 * Contract for a login screen. Other code can complete a login with server-returned session
 * fields, reload the page, close the screen, and show loading or toast feedback.
 */
package com.callevex.book.sdk.activity.interfaces;

import android.view.View;

public interface IBookLoginActivity {

    void loginWithAccount(String cks, String msg, String rid, String ename, boolean newUser, String puid, String id);

    void loginWithThirdParty(String cks, String msg, String rid, String ename, boolean newUser, String puid, String id);

    void reloadPage();

    void finishLogin();

    View getContentView();

    void showLoading();

    void hideLoading();

    void showToast(String text);

}
