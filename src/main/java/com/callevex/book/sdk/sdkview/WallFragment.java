/*
 * Fragment that shows the SDK wall page: onCreateView inflates its layout, asks BookSDk for the
 * wall SdkView, adds it filling the root and starts it so its URL loads. onResume restarts the
 * view and onDestroyView destroys its WebView, so the view's hooks follow the fragment lifecycle.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.R;

public class WallFragment extends IWallFragment {

    public SdkView sdkView;

    public static IWallFragment createFragment() {
        return new WallFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View wallView = inflater.inflate(R.layout.book_sdk_wall_fragment, container, false);
        // May return null; each hook below that uses sdkView checks for that.
        sdkView = BookSDk.getInstance().loadSdkWallView(this);
        if (sdkView != null) {
            if (wallView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) wallView;
                // -1, -1 is MATCH_PARENT for both width and height.
                viewGroup.addView(sdkView, -1, -1);
            }
            sdkView.onStart();
        }
        return wallView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (sdkView != null) {
            // Runs before the fragment's view is torn down, so the WebView is released while still
            // attached.
            sdkView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (sdkView != null) {
            // Called before super.onResume, so the web view is restored each time the fragment
            // resumes.
            sdkView.onRestart();
        }
        super.onResume();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {

    }

}
