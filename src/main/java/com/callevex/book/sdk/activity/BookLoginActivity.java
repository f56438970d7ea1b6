package com.callevex.book.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.interfaces.IBookLoginActivity;
import com.callevex.book.sdk.dialog.LoginInputDialog;
import com.callevex.book.sdk.entity.BookLogin;
import com.callevex.book.sdk.http.DefaultHttpCall;
import com.callevex.book.sdk.http.TypedCallback;
import com.callevex.book.sdk.manager.AdjustManager;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.manager.event.EventManager;
import com.callevex.book.sdk.utils.LoginViewBuilder;
import com.callevex.book.sdk.utils.SharedPrefsHelper;
import com.callevex.book.sdk.utils.ToastUtils;
import com.callevex.book.sdk.utils.listener.CallBackProvider;
import com.callevex.book.sdk.utils.listener.LoginViewHelper;
import com.callevex.book.sdk.utils.listener.UrlProvider;

/**
 * The login screen BookSDk.login opens: the provider buttons and the email form that
 * LoginViewBuilder builds, the terms and privacy links, and the login request (login/v1). The
 * providers' own sign-in SDKs are not part of this app, so their buttons sign in to the SDK
 * server with the device (ltype 7), as the silent login does. Leaving the screen without a login
 * reports an error to the login listener.
 */
public class BookLoginActivity extends BookActivity implements IBookLoginActivity {

    public static final String LTYPE_EMAIL = "1";
    public static final String LTYPE_DEVICE = "7";

    /**
     * What the login screen is handed: the pages its links open and the common request data.
     */
    public interface LoadUrl extends CallBackProvider {
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LoginViewHelper viewHelper = new LoginViewBuilder();
    public FrameLayout root;
    public View loadingPanel;
    public boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        viewHelper.attach(this, handler);
        // The bottom part first, so that measuring it leaves the space above for icon and name.
        View.OnClickListener deviceLogin = v -> loginWithThirdParty("", null, LTYPE_DEVICE, null, false, null, null);
        viewHelper.createPrimaryButton(deviceLogin);
        viewHelper.createSecondaryButton(deviceLogin);
        viewHelper.createLinkButton(deviceLogin);
        viewHelper.createCancelButton(deviceLogin);
        viewHelper.createRetryButton(deviceLogin);
        viewHelper.setConfirmListener(v -> viewHelper.computeOffset(true));
        viewHelper.setInputWatcher(this::loginWithEmail);
        viewHelper.getMessageView();
        int offset = viewHelper.computeWidth(root);
        viewHelper.createIcon(offset, root);
        TextView label = viewHelper.createLabel(root);
        label.setOnLongClickListener(v -> {
            if (BookSdkManager2.getInstance().initFlagB) {
                new LoginInputDialog(this, (cks, rid, ename, puid) -> loginWithAccount(cks, null, rid, ename, false, puid, null));
            }
            return true;
        });
        loadingPanel = viewHelper.createPanel(root);
    }

    public void loginWithEmail(EditText emailView, EditText passwordView) {
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(email)) {
            viewHelper.dismiss();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            viewHelper.clearInputs();
            return;
        }
        loginWithAccount(password, null, LTYPE_EMAIL, email, false, null, null);
    }

    /**
     * Opens the terms or privacy page the link stands for.
     */
    public void setLoginRequest(UrlProvider provider) {
        BookTermsActivity.start(this, provider.getUrl(), false, false, true);
    }

    @Override
    public void loginWithAccount(String cks, String msg, String rid, String ename, boolean newUser, String puid, String id) {
        login(cks, rid, ename, puid);
    }

    @Override
    public void loginWithThirdParty(String cks, String msg, String rid, String ename, boolean newUser, String puid, String id) {
        login(cks, rid, ename, puid);
    }

    /**
     * One login request; on success the user is stored (which tells the login listener) and the
     * screen closes.
     */
    public void login(String cks, String ltype, String ename, String puid) {
        showLoading();
        if (TextUtils.isEmpty(puid)) puid = AdjustManager.getInstance().getUserId();
        DefaultHttpCall call = new DefaultHttpCall();
        call.url = androidx.fragment.app.a_2.l(new StringBuilder(), "login/v1");
        call.putParam("ltype", ltype)
                .putParam("cks", cks == null ? "" : cks)
                .putParam("ename", ename == null ? "" : ename)
                .putParam("puid", puid == null ? "" : puid)
                .putParam("msC2S", !SdkPreferences.isFirstLogin() ? SharedPrefsHelper.getString2("Adjust_string") : "")
                .setCallback(new TypedCallback<BookLogin>(BookLogin.class) {
                    @Override
                    public void onData(BookLogin data) {
                        hideLoading();
                        SharedPrefsHelper.putBoolean2("whetherToLogInToTheDeviceForTheFirstTime", true);
                        SdkPreferences.markLoginOperation();
                        loggedIn = true;
                        BookSdkManager2.getInstance().setUserInfo(data.data);
                        EventManager.event(EventManager.af_login_success);
                        finishLogin();
                    }

                    @Override
                    public void onFailure(int code, String message, Exception e) {
                        hideLoading();
                        EventManager.event(EventManager.af_login_failed);
                        showToast(TextUtils.isEmpty(message) ? "login failed (" + code + ")" : message);
                    }
                });
    }

    @Override
    public void reloadPage() {
        recreate();
    }

    @Override
    public void finishLogin() {
        finish();
    }

    @Override
    public View getContentView() {
        return root;
    }

    @Override
    public void showLoading() {
        if (loadingPanel != null) loadingPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingPanel != null) loadingPanel.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(getApplicationContext(), text);
    }

    @Override
    public void onBackPressed() {
        if (viewHelper.isShowing()) {
            viewHelper.computeOffset(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && !loggedIn && SdkPreferences.getUserInfo() == null) {
            BookSDk.getInstance().showLoginError(-1, "login cancelled");
        }
        super.onDestroy();
    }
}
