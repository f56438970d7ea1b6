/*
 * Fragment base type whose subclasses receive an activity result's request code, result code and
 * intent through onFragmentResult.
 */
package com.callevex.book.sdk.sdkview;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public abstract class IWallFragment extends Fragment {

    public abstract void onFragmentResult(int requestCode, int resultCode, Intent data);
}
