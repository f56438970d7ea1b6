/*
 * Registers a new FragmentTracker2 and a new FragmentPageTracker with FragmentTrackHelper each
 * time registerCallbacks is called.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.analyse.aop.FragmentTrackHelper;

public class FragmentTracker {

    public void registerCallbacks() {
        FragmentTrackHelper.addFragmentCallbacks(new FragmentTracker2());
        FragmentTrackHelper.addFragmentCallbacks(new FragmentPageTracker());
    }
}
