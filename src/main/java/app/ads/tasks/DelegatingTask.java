/*
 * Defers ScarAd.load into a Runnable; ScarAdapterLoader posts one of these for interstitial ads.
 */
package app.ads.tasks;

import gma.ScarAd;
import scar.LoadListener;

public final class DelegatingTask implements java.lang.Runnable {
    public final ScarAd delegate;

    public DelegatingTask(ScarAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        TaskCallback callback = new TaskCallback();
        delegate.load(callback);
    }

    /**
     * Declares nothing, which compiles only because LoadListener has no abstract methods left to
     * implement.
     */
    public static final class TaskCallback implements LoadListener {
    }
}
