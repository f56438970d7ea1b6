/*
 * Builds the login screen's views in code for a BookLoginActivity and returns them through the
 * LoginViewHelper methods. attach must run first: it stores the activity and handler, caches the
 * screen size that most sizes below are fractions of, and creates a white column holding a
 * provider-list container and a hidden email-form container. computeWidth pins that column to the
 * bottom and returns the free height above it; createIcon centres the logo in that gap and sets
 * logoBottom, which createLabel reads. One checkbox, created in attach and shown by
 * getMessageView, records the user's agreement: it is passed to every provider row and gates the
 * email login button. computeOffset switches which container is visible, and clearInputs and
 * dismiss shake single form fields.
 */
package com.callevex.book.sdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.applovin.exoplayer2.e.j.e_2;
import com.facebook.login.LoginManager;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.R;
import com.callevex.book.sdk.activity.BookLoginActivity;
import com.callevex.book.sdk.dialog.LoadingOverlay;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.listener.BookUIViewInterceptor;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.LanguageLoader;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.sdkview.LoginItemBuilder;
import com.callevex.book.sdk.utils.listener.LoginViewHelper;
import book.BookConfig;

/**
 * One instance holds the views for one activity; the view fields are null until attach runs, so
 * every other method needs attach first.
 */
public class LoginViewBuilder implements LoginViewHelper {
    /**
     * Pixel sizes cached in attach; most margins, paddings and sizes below are percentages of
     * these two values.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Y of the logo's bottom edge inside backgroundLayout, set by createIcon; it stays 0 if
     * createIcon has not run before createLabel.
     */
    private int logoBottom;
    private Handler handler;
    private BookLoginActivity activity;
    /**
     * Vertical column holding emailContainer, then formContainer, then the agreement row once
     * getMessageView has added it.
     */
    private LinearLayout rootLayout;
    /**
     * After setInputWatcher its children are the email field at index 0, the password field at 1
     * and the login button at 2; clearInputs and dismiss rely on these indexes.
     */
    private LinearLayout formContainer;
    /**
     * Receives the provider rows built by LoginItemBuilder and the email-login row; it is visible
     * whenever formContainer is hidden.
     */
    private LinearLayout emailContainer;
    /**
     * Agreement toggle whose selected state is the only record of consent; it is read by the email
     * login button and handed to each provider row's bindClick.
     */
    private ImageView checkBox;

    @Override
    public void attach(BookLoginActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Created here, before any button exists, because every create*Button method passes it to
        // bindClick.
        this.checkBox = new ImageView(activity);
        rootLayout = new LinearLayout(activity);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        emailContainer = new LinearLayout(activity);
        formContainer = new LinearLayout(activity);
        // The form starts hidden so the provider list shows first; computeOffset swaps the two.
        formContainer.setVisibility(View.GONE);
        emailContainer.setOrientation(LinearLayout.VERTICAL);
        formContainer.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(emailContainer);
        rootLayout.addView(formContainer);
        screenWidth = ScreenUtils2.getScreenWidth(activity.getApplicationContext());
        screenHeight = ScreenUtils2.getScreenHeight(activity.getApplicationContext());
    }

    @Override
    public int computeWidth(FrameLayout backgroundLayout) {
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params1.gravity = Gravity.BOTTOM;
        backgroundLayout.addView(rootLayout, params1);
        // UNSPECIFIED specs measure the column at its natural size, independent of the parent, so
        // a height is available before any layout pass.
        int widthMeasureSpecA = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpecA = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootLayout.measure(widthMeasureSpecA, heightMeasureSpecA);
        int width = rootLayout.getMeasuredHeight();
        // Returns the height left above the column; for example a 2000 px screen and a 700 px
        // column give 1300, which createIcon uses as its offset.
        return screenHeight - width;
    }

    @Override
    public ImageView createIcon(int offset, FrameLayout backgroundLayout) {
        ImageView loginImageView = new ImageView(activity);
        // Square icon one fifth of screen width, e.g. 216 px on a 1080 px screen; the array is
        // handed to the interceptor, which can overwrite both entries before the layout params
        // read them.
        int width = (int) (screenWidth * 0.2);
        int[] iconWH = new int[]{width, width};
        BookUIViewInterceptor interceptor = BookSDk.getInstance().loadUIViewInterceptor();
        // Without an interceptor, or when it returns false or throws, the host app's launcher icon
        // is shown.
        if (interceptor == null) {
            Drawable drawable = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
            if (drawable != null) {
                loginImageView.setImageDrawable(drawable);
            }
        } else {
            boolean flag = false;
            try {
                flag = interceptor.initLoginTopImgView(loginImageView, iconWH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!flag) {
                Drawable drawable = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
                if (drawable != null) {
                    loginImageView.setImageDrawable(drawable);
                }
            }
        }
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(iconWH[0], iconWH[1]);
        // Centres the icon in the gap: offset 1300 and icon height 216 give a top margin of 650 -
        // 108 = 542.
        int loginIconTopMargin = offset / 2 - iconWH[1] / 2;
        params2.topMargin = loginIconTopMargin;
        params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        backgroundLayout.addView(loginImageView, params2);
        // A long press asks BookSDk to save the debug log file, but only while initFlagB is set;
        // returning false leaves the event unconsumed.
        loginImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BookSdkManager2.getInstance().initFlagB) {
                    BookSDk.getInstance().loadAppDebugLogSaveFile();
                }
                return false;
            }
        });
        // In the example this is 650 + 108 = 758; createLabel places the name below it, so
        // createIcon must be called first.
        logoBottom = offset / 2 + iconWH[1] / 2;
        return loginImageView;
    }

    @Override
    public TextView createLabel(FrameLayout backgroundLayout) {
        TextView appNameView = new TextView(activity);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The 20 px gap is raw pixels, not dp.
        params3.topMargin = getLogoBottom() + 20;
        appNameView.setAllCaps(true);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        appNameView.setTextColor(Color.parseColor("#49485E"));

        //创建自定义的文本
        BookUIViewInterceptor interceptor = BookSDk.getInstance().loadUIViewInterceptor();
        // Same fallback rule as the icon: the app label is used unless the interceptor sets the
        // text and returns true without throwing.
        if (interceptor == null) {
            appNameView.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        } else {
            boolean flag = false;
            try {
                flag = interceptor.initLoginTopTextView(appNameView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!flag) {
                appNameView.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
            }
        }
        backgroundLayout.addView(appNameView, params3);
        return appNameView;
    }

    public int getLogoBottom() {
        return logoBottom;
    }

    @Override
    public View createPanel(FrameLayout backgroundLayout) {
        // The loading overlay is added hidden; callers show it by changing its visibility.
        View mPanel = LoadingOverlay.createOverlay(activity);
        mPanel.setVisibility(View.GONE);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params4.gravity = Gravity.CENTER;
        backgroundLayout.addView(mPanel);
        return mPanel;
    }

    @Override
    public LoginItemBuilder createPrimaryButton(View.OnClickListener onClickListener) {
        // Exceptions from this call are printed and swallowed so the button is still built.
        try {
            LoginManager.j.a().e();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginItemBuilder primaryLayout = new LoginItemBuilder();
        primaryLayout.buildItem(activity, screenWidth, screenHeight, emailContainer,
                R.mipmap.book_sdk_app_login_fb_icon, "FACEBOOK");
        primaryLayout.bindClick(activity, handler, checkBox, onClickListener);
        // Rows for providers disabled in BookConfig are still built and bound but set to GONE, so
        // they take no space.
        if (!BookConfig.isFbEnabled()) {
            primaryLayout.buttonLayout.setVisibility(View.GONE);
        }
        return primaryLayout;
    }

    @Override
    public LoginItemBuilder createSecondaryButton(View.OnClickListener onClickListener) {
        LoginItemBuilder primaryLayout = new LoginItemBuilder();
        primaryLayout.buildItem(activity, screenWidth, screenHeight, emailContainer,
                R.mipmap.book_sdk_app_login_tiktok_icon, "TIK TOK");
        primaryLayout.bindClick(activity, handler, checkBox, onClickListener);

        if (!BookConfig.hasTiktokCredentials()) {
            primaryLayout.buttonLayout.setVisibility(View.GONE);
        }
        return primaryLayout;
    }

    @Override
    public LoginItemBuilder createLinkButton(View.OnClickListener onClickListener) {
        LoginItemBuilder primaryLayout = new LoginItemBuilder();
        primaryLayout.buildItem(activity, screenWidth, screenHeight, emailContainer,
                R.mipmap.book_sdk_app_login_google_icon, "GOOGLE");
        primaryLayout.bindClick(activity, handler, checkBox, onClickListener);
        // Unlike the other rows, this one has no BookConfig check and is never hidden here.
        return primaryLayout;

    }

    @Override
    public LoginItemBuilder createCancelButton(View.OnClickListener onClickListener) {
        LoginItemBuilder primaryLayout = new LoginItemBuilder();
        primaryLayout.buildItem(activity, screenWidth, screenHeight, emailContainer,
                R.mipmap.book_sdk_app_login_telegram_icon, "TELEGRAM");
        primaryLayout.bindClick(activity, handler, checkBox, onClickListener);

        if (!BookConfig.hasTelegramToken()) {
            primaryLayout.buttonLayout.setVisibility(View.GONE);
        }
        return primaryLayout;
    }

    @Override
    public LoginItemBuilder createRetryButton(View.OnClickListener onClickListener) {
        LoginItemBuilder primaryLayout = new LoginItemBuilder();
        primaryLayout.buildItem(activity, screenWidth, screenHeight, emailContainer,
                R.mipmap.book_sdk_app_login_twitter_icon, "TWITTER");
        primaryLayout.bindClick(activity, handler, checkBox, onClickListener);

        if (!BookConfig.hasTwitterClientId()) {
            primaryLayout.buttonLayout.setVisibility(View.GONE);
        }
        return primaryLayout;
    }

    @Override
    public TextView getMessageView() {
        LinearLayout linearLayout2 = new LinearLayout(activity);
        // Side padding is 2.7% of screen width, e.g. 29 px on a 1080 px screen.
        int dimension = (int) (screenWidth * 0.027F);
        linearLayout2.setPadding(dimension, 0, dimension, 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins of 3% above and 4% below the row, as fractions of screen height.
        params2.topMargin = (int) (0.03D * (double) screenHeight);
        params2.bottomMargin = (int) (0.04D * (double) screenHeight);
        // Each tap flips the selected state and swaps the image to match.
        checkBox.setOnClickListener(LoginViewBuilder::toggleCheck);
        // Starts unticked, so consent must be given by a tap; the image and isSelected() stay in
        // step only through toggleCheck.
        checkBox.setImageResource(R.mipmap.book_sdk_app_login_check_fase_icon);

        // On a 1080 px wide screen twidth is 43 and the box 86 px square, with paddings 22 left,
        // 21 right and 21 top and bottom, so the image stays small while the whole box is
        // tappable.
        int twidth = (int) (screenWidth * 0.04F);
        checkBox.setPadding(
                twidth - (int) (screenWidth * 0.02F),
                twidth / 2,
                (int) (screenWidth * 0.02F),
                twidth / 2
        );

        ViewGroup.LayoutParams paramsccc = new LinearLayout.LayoutParams(2 * twidth, 2 * twidth);
        ((LinearLayout.LayoutParams) paramsccc).gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(checkBox, paramsccc);

        TextView hint = new TextView(activity);
        setHint(hint);
        ViewGroup.LayoutParams paramsF = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ((LinearLayout.LayoutParams) paramsF).gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(hint, paramsF);
        // Added after both containers, so the agreement row stays visible whichever container is
        // shown.
        rootLayout.addView(linearLayout2, params2);
        return hint;
    }

    /**
     * v is the view the listener was set on, the checkBox from getMessageView, so the cast to
     * ImageView holds.
     */
    private static void toggleCheck(View v) {
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            ((ImageView) v).setImageResource(R.mipmap.book_sdk_app_login_check_true_icon);
        } else {
            ((ImageView) v).setImageResource(R.mipmap.book_sdk_app_login_check_fase_icon);
        }
    }

    @Override
    public void setConfirmListener(View.OnClickListener confirmListener) {
        // Builds a tappable row with an email icon and label at the end of emailContainer; a tap
        // anywhere on the row calls confirmListener.
        LinearLayout emailLayout = new LinearLayout(activity);
        emailLayout.setOrientation(LinearLayout.HORIZONTAL);
        emailLayout.setGravity(Gravity.CENTER_VERTICAL);
        emailLayout.setOnClickListener(confirmListener);
        int t8 = (int) (screenHeight * 0.0239F);
        emailLayout.setPadding(0, t8, 0, 0);

        ImageView helloface = new ImageView(activity);
        helloface.setImageResource(R.mipmap.book_sdk_app_login_email_login);
        // Adding 0.5 before the int cast rounds to nearest: 1080 × 0.0426 = 46.01, plus 0.5, gives
        // 46.
        int rs = (int) (screenWidth * 0.0426F + 0.5F);;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(rs, rs);
        emailLayout.addView(helloface, params2);

        TextView emailText = new TextView(activity);
        emailText.setText("Login With Email");
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        emailText.setTextColor(Color.parseColor("#5DBFF5"));
        emailText.setTypeface(FontUtils.getBoldTypeface());
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params3.leftMargin = (int)(screenWidth * 0.0160F + 0.5F);
        emailLayout.addView(emailText, params3);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params4.gravity = Gravity.CENTER_HORIZONTAL;
        emailContainer.addView(emailLayout, params4);


    }

    @Override
    public void setHint(TextView hintView) {
        if (hintView == null) return;

        // Each piece comes from LanguageLoader and falls back to built-in English when null or
        // empty; the trailing spaces in the fallbacks keep the words apart once concatenated.
        String iagree = LanguageLoader.getText("iAgreeToThe");
        if (TextUtils.isEmpty(iagree)) {
            iagree = "I agree to the ";
        }
        String terms = LanguageLoader.getText("termsOfUse");
        if (TextUtils.isEmpty(terms)) {
            terms = "Terms of Use ";
        }
        String connOr = LanguageLoader.getText("andText");
        if (TextUtils.isEmpty(connOr)) {
            connOr = "and ";
        }
        String privacy = LanguageLoader.getText("privacyPolicy");
        if (TextUtils.isEmpty(privacy)) {
            privacy = "Privacy Policy";
        }

        // All span offsets below depend on the pieces being appended in this order: intro, terms,
        // joiner, privacy.
        SpannableStringBuilder hintText = new SpannableStringBuilder(iagree);
        hintText.append(terms);
        hintText.append(connOr);
        hintText.append(privacy);

        TermsSpan termsSpan = new TermsSpan(this);
        PrivacySpan privacySpan = new PrivacySpan(this);

        int linkColor = Color.parseColor("#5DBFF5");
        int hintColor = Color.parseColor("#696969");

        // 各片段分别设置颜色和字号
        ForegroundColorSpan span1 = new ForegroundColorSpan(hintColor);
        // Plain text is 10 and link text 14, with the true flag making AbsoluteSizeSpan read these
        // as dip.
        hintText.setSpan(span1, 0, iagree.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan ageSize = new AbsoluteSizeSpan(10, true);
        hintText.setSpan(ageSize, 0, iagree.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(linkColor);
        // With the English fallbacks the ranges are 0–15 intro, 15–28 terms, 28–32 joiner and
        // 32–46 privacy, 46 being the full length.
        hintText.setSpan(span2, iagree.length(), iagree.length() + terms.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan nameSize2 = new AbsoluteSizeSpan(14, true);
        hintText.setSpan(nameSize2, iagree.length(), iagree.length() + terms.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span4 = new ForegroundColorSpan(hintColor);
        // The joiner's end is computed as total length minus the privacy length, so the ranges
        // stay correct for translated strings of any length.
        hintText.setSpan(span4, iagree.length() + terms.length(), hintText.length() - privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan ageSize4 = new AbsoluteSizeSpan(10, true);
        hintText.setSpan(ageSize4, iagree.length() + terms.length(), hintText.length() - privacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span3 = new ForegroundColorSpan(linkColor);
        hintText.setSpan(span3, hintText.length() - privacy.length(), hintText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan nameSize3 = new AbsoluteSizeSpan(14, true);
        hintText.setSpan(nameSize3, hintText.length() - privacy.length(), hintText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Click spans cover exactly the link-coloured ranges, so only those words react to taps.
        hintText.setSpan(termsSpan, iagree.length(), iagree.length() + terms.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hintText.setSpan(privacySpan, hintText.length() - privacy.length(), hintText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hintView.setText(hintText);

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not respond.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        // Background shown behind a link while it is pressed.
        hintView.setHighlightColor(Color.parseColor("#4D5DBFF5"));
        hintView.setLinkTextColor(Color.parseColor("#5DBFF5"));
    }

    @Override
    public boolean isShowing() {
        // True while the email form is the visible container, as set by computeOffset(true).
        return formContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public int computeOffset(boolean showForm) {
        // After this call exactly one of the two containers is visible; the return value is always
        // 0.
        if (showForm) {
            emailContainer.setVisibility(View.GONE);
            formContainer.setVisibility(View.VISIBLE);
        } else {
            emailContainer.setVisibility(View.VISIBLE);
            formContainer.setVisibility(View.GONE);
        }
        return 0;
    }

    @Override
    public void setInputWatcher(InputWatcher inputWatcher) {
        // Adds the email field, password field and login button to formContainer at indexes 0, 1
        // and 2; calling again appends another set after them, so those indexes keep pointing at
        // the first set.
        EditText editText = new EditText(this.activity);
        editText.setBackgroundResource(R.drawable.book_sdk_login_edittext_email);
        // Padding is based on screen height on both axes: on a 2000 px screen 85 px at the sides
        // and 47 px top and bottom, with a 120 px minimum height.
        int t20 = (int) (screenHeight * 0.0426F);
        int t10 = (int) (screenHeight * 0.0239F);
        editText.setPadding(t20, t10, t20, t10);
        editText.setMinHeight((int) (screenHeight * 0.06F));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setTextColor(Color.parseColor("#838383"));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setHint("Email");
        editText.setHintTextColor(Color.parseColor("#838383"));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//设置最大长度
        // IME_ACTION_NEXT together with single-line mode gives the keyboard a Next action instead
        // of a newline.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.setSingleLine();

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Side margins are 12.13% of screen width, e.g. 131 px on a 1080 px screen.
        int t40 = (int)(screenWidth * 0.1213F);
        params2.leftMargin = t40;
        params2.rightMargin = t40;
        formContainer.addView(editText, params2);

        EditText editText2 = new EditText(this.activity);
        editText2.setBackgroundResource(R.drawable.book_sdk_login_edittext_email);
        t20 = (int) (screenHeight * 0.0426F);
        t10 = (int) (screenHeight * 0.0239F);
        editText2.setPadding(t20, t10, t20, t10);
        editText2.setMinHeight((int) (screenHeight * 0.06F));
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText2.setTextColor(Color.parseColor("#838383"));
        editText2.setHintTextColor(Color.parseColor("#838383"));
        editText2.setGravity(Gravity.CENTER_VERTICAL);
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//设置最大长度
        editText2.setHint("Password");
        editText2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText2.setSingleLine();
        editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());//密文显示
        // The email field's window token is used to hide the keyboard; both fields share one
        // window, so either token works, and returning false still lets the default Next handling
        // run.
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) BookSDk.getInstance().loadContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
                }
                return false;
            }
        });

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        t40 = (int)(screenWidth * 0.1213F);
        params3.leftMargin = t40;
        params3.rightMargin = t40;
        // Gap between stacked items is 1.49% of screen height.
        params3.topMargin = (int)(screenHeight * 0.0149F);
        formContainer.addView(editText2, params3);

        BookUIViewInterceptor uiViewInterceptor = BookSDk.getInstance().loadUIViewInterceptor();
        TextView btnLogin = new TextView(this.activity);
        btnLogin.setBackgroundResource(R.drawable.book_sdk_login_btn_email);
        btnLogin.setGravity(Gravity.CENTER);
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnLogin.setTextColor(Color.WHITE);
        btnLogin.setAllCaps(true);
        btnLogin.setTypeface(FontUtils.getBoldTypeface());
        btnLogin.setMinHeight((int) (screenHeight * 0.06F));
        btnLogin.setText("login");
        // The interceptor runs after the defaults so its styling wins, but before the click
        // listener is set, so any click listener it sets is replaced below.
        if (uiViewInterceptor != null) {
            uiViewInterceptor.createLoginWithEmailBtn(btnLogin);
        }

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        t40 = (int)(screenWidth * 0.1213F);
        params4.leftMargin = t40;
        params4.rightMargin = t40;
        params4.topMargin = (int)(screenHeight * 0.0149F);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement gate: while checkBox is unticked, a localized toast with an English
                // fallback is shown and inputWatcher is not called.
                if (!checkBox.isSelected()) {
                    Context mContext = BookSDk.getInstance().loadContext();
                    String loginHint = LanguageLoader.getText("loginHint");
                    if (TextUtils.isEmpty(loginHint)) {
                        loginHint = "Please read the privacy policy and user agreement carefully, and try after checking agree";
                    }
                    ToastUtils.showToast(mContext, loginHint);
                    return;
                }
                // Hands over the fields themselves, so the watcher reads their current text at tap
                // time.
                inputWatcher.watchInputs(editText, editText2);
            }
        });
        formContainer.addView(btnLogin, params4);
    }

    @Override
    public void clearInputs() {
        try {
            // Child 1 is the password field as laid out by setInputWatcher; getChildAt returns
            // null when the form has fewer children, and then nothing happens.
            View child = formContainer.getChildAt(1);
            if (child != null) {
                float radio = ScreenUtils2.dpToPx(20, BookSDk.getInstance().loadContext());
                float value3 = ScreenUtils2.dpToPx(10, BookSDk.getInstance().loadContext());
                float value = ScreenUtils2.dpToPx(5, BookSDk.getInstance().loadContext());
                // Shake: translationX goes 0, ±20 dp twice, ±10 dp, ±5 dp and back to 0 over 400
                // ms, so the field ends where it started.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0,
                        -radio, radio, -radio, radio, -value3, value3, -value, value, 0);
                objectAnimator.setDuration(400);
                // The field's selected state is true only for the length of the shake and is reset
                // when it ends.
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        child.setSelected(false);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        child.setSelected(true);
                    }
                });
                objectAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Same shake as clearInputs, applied to child 0, the email field.
            View child = formContainer.getChildAt(0);
            if (child != null) {
                float radio = ScreenUtils2.dpToPx(20, BookSDk.getInstance().loadContext());
                float value3 = ScreenUtils2.dpToPx(10, BookSDk.getInstance().loadContext());
                float value = ScreenUtils2.dpToPx(5, BookSDk.getInstance().loadContext());
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, View.TRANSLATION_X, 0,
                        -radio, radio, -radio, radio, -value3, value3, -value, value, 0);
                objectAnimator.setDuration(400);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        child.setSelected(false);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        child.setSelected(true);
                    }
                });
                objectAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindCaptcha(ImageView imgOTP, TextView editText) {
        // Remeasures the column with its current contents; GONE children are skipped, so the gap
        // reflects whichever container is visible now.
        int widthMeasureSpecA = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpecA = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootLayout.measure(widthMeasureSpecA, heightMeasureSpecA);
        int height = rootLayout.getMeasuredHeight();
        int dHeight = ScreenUtils2.getScreenHeight(activity.getApplicationContext()) - height;
        // Both views must already have FrameLayout.LayoutParams, as createIcon and createLabel
        // give them; otherwise these casts throw.
        FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) imgOTP.getLayoutParams();
        // Recentres the image in the gap as createIcon does, e.g. gap 1300 and measured height 216
        // give a top margin of 542.
        params5.topMargin = dHeight / 2 - imgOTP.getMeasuredHeight() / 2;
        imgOTP.setLayoutParams(params5);

        // The bottom edge uses the layout-param height, and the text is placed 20 px below it, the
        // same spacing createLabel uses.
        int imgTop = dHeight / 2 + params5.height / 2;
        FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) editText.getLayoutParams();
        params6.topMargin = imgTop + 20;
        editText.setLayoutParams(params6);
    }
    /**
     * Clickable span over the terms words; it keeps the builder so a tap can reach its activity.
     */
    public static class TermsSpan extends ClickableSpan {

        private final LoginViewBuilder builder;

        /**
         * Returns the user agreement link from stored init data, or an empty string when the init
         * data or its pubApp is null.
         */
        public static String getUserAgreementLink() {
            //协议
            String link = "";
            BookInitData sdkData = SdkPreferences.getInitData();
            if (sdkData != null && sdkData.pubApp != null) {
                link = sdkData.pubApp.userAgreementLink;
            }
            return link;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // A tap only forwards new e_2(3) to the activity's setLoginRequest; the span opens
            // nothing itself.
            builder.activity.setLoginRequest(new e_2(3));

        }

        public TermsSpan(LoginViewBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Keeps ClickableSpan's default drawing, which underlines the text and uses the link
            // colour set in setHint.
            super.updateDrawState(ds);
        }
    }

    /**
     * Same as TermsSpan, but over the privacy words.
     */
    public static class PrivacySpan extends ClickableSpan {
        private final LoginViewBuilder builder;

        /**
         * Same lookup as getUserAgreementLink, but reading privacyLink.
         */
        public static String getPrivacyLink() {
            //隐私政策
            String link = "";
            BookInitData sdkData = SdkPreferences.getInitData();
            if (sdkData != null && sdkData.pubApp != null) {
                link = sdkData.pubApp.privacyLink;
            }
            return link;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Forwards new e_2(4), so the activity receives a different argument than for a terms
            // tap.
            builder.activity.setLoginRequest(new e_2(4));
        }

        public PrivacySpan(LoginViewBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
        }
    }
}
