package com.dorrezo.space.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A placement page embedded in the host's own screen (Dorrezo.show...InFragment).
 */
public class DorrezoWebFragment extends Fragment {
    private OverlayPageView page;

    public static DorrezoWebFragment newInstance(String placementId) {
        DorrezoWebFragment fragment = new DorrezoWebFragment();
        Bundle args = new Bundle();
        args.putString("PlacementId", placementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh page per view, so the web view is attached again after a back-stack return.
        page = new OverlayPageView(requireActivity(), true);
        page.initFromBundle(requireArguments());
        page.createWebView();
        return page.getContainer();
    }

    @Override
    public void onResume() {
        super.onResume();
        page.resumeWebView();
    }

    @Override
    public void onPause() {
        page.pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (page.getContainer() != null) {
            page.release();
        }
        super.onDestroyView();
    }

    /** Results of pages' file choosers, forwarded by the host activity. */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentResult(requestCode, resultCode, data);
    }
}
