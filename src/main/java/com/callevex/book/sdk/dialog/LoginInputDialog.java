/*
 * Builds an alert dialog and shows it as soon as the object is constructed. The dialog holds a
 * user name field, a second id field, a login button, a gaid field and a close button. The login
 * button needs a non-empty user name; it dismisses the dialog and passes the typed values to the
 * listener with fixed cks and rid values. The close button needs a non-empty gaid; it stores it,
 * finishes the activity and then calls the SDK's quit hook.
 */
package com.callevex.book.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.activity.BookLoginActivity;
import com.callevex.book.sdk.utils.DensityUtils;
import com.callevex.book.sdk.utils.GoogleAdIdManager;
import com.callevex.book.sdk.utils.ScreenUtils2;
import com.callevex.book.sdk.utils.ToastUtils;

public class LoginInputDialog {


    public AlertDialog dialog;

    public LoginInputDialog(BookLoginActivity activity, LoginInputListener listener){
        if (dialog != null) {
            dialog.show();
            return;
        }
        Context applicationContext = activity.getApplicationContext();
        // One 10dp unit in pixels, reused for every padding in the dialog and doubled for the gaps
        // between rows.
        int dpToPx = DensityUtils.dpToPx(applicationContext, 10.0F);
        int screenWidth = ScreenUtils2.getScreenWidth(applicationContext);
        // 创建线性布局
        LinearLayout linearLayout = new LinearLayout(activity);
        // The layout is 80% of the screen width, truncated by the int cast; a 1080-pixel-wide
        // screen gives 864 pixels.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams((int) (screenWidth * 0.8F), ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx, dpToPx, dpToPx, dpToPx); // 设置布局内边距

        // 创建输入框
        EditText et = new EditText(activity);
        et.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        et.setHint("please enter user name");
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(et,etParams);
        // 创建输入框
        EditText et2 = new EditText(activity);
        et2.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        et2.setHint("please enter the master id");
        LinearLayout.LayoutParams et2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et2Params.topMargin = dpToPx * 2; // 设置顶部边距为20dp
        linearLayout.addView(et2,et2Params);

        // 创建按钮
        Button btn = new Button(activity);
        btn.setText("login");
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = dpToPx * 2; // 设置顶部边距为20dp
        linearLayout.addView(btn,btnParams);

        // 创建输入框
        EditText et3 = new EditText(activity);
        et3.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        et3.setHint("请输入gaid");
        LinearLayout.LayoutParams et3Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et3Params.topMargin = dpToPx * 2; // 设置顶部边距为20dp
        linearLayout.addView(et3,et3Params);

        // 创建按钮
        Button btnQuit = new Button(activity);
        btnQuit.setText("关闭，手动重启");
        LinearLayout.LayoutParams btnQuitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnQuitParams.topMargin = dpToPx * 2; // 设置顶部边距为20dp
        linearLayout.addView(btnQuit,btnQuitParams);

        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and stops here.
                String gaid = et3.getText().toString().trim();
                if (TextUtils.isEmpty(gaid)) {
                    ToastUtils.showToast(v.getContext().getApplicationContext(), "please enter user name");
                    return;
                }
                // Order matters: the gaid is saved first, then the login activity is finished,
                // then the SDK's quit hook runs.
                GoogleAdIdManager.saveGaid(gaid);
                activity.finish();
                BookSDk.getInstance().onQuitApp();
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = et.getText().toString().trim();
                if (TextUtils.isEmpty(userName)){
                    ToastUtils.showToast(v.getContext().getApplicationContext(),"please enter user name");
                    return;
                }
                String masterId = et2.getText().toString().trim();
                // By the time any click can happen, dialog has been assigned at the end of the
                // constructor.
                dialog.dismiss();
                // Passes an empty cks and rid "3". Only the user name is checked, so the id field
                // may arrive as an empty string.
                listener.onLoginInput("","3",userName,masterId);
            }
        });

        // The custom layout is the dialog's only content, with no title or built-in buttons.
        dialog = new AlertDialog.Builder(activity)
                .setView(linearLayout)
                .create();
        dialog.show();
    }


    /**
     * Parameter order is cks, rid, ename, puid, so the user name arrives as ename and the second
     * field as puid.
     */
    public interface LoginInputListener{

        void onLoginInput(String cks,String rid,String ename,String puid);
    }
}
