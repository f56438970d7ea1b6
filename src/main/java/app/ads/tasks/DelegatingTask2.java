/*
 * Wraps a ScarAd so its load call runs later as a Runnable; ScarAdapterLoader posts one of these
 * for rewarded ads.
 */
package app.ads.tasks;

import gma.ScarAd;
import scar.LoadListener;

public final class DelegatingTask2 implements Runnable {

    public final ScarAd delegate;

    public DelegatingTask2(ScarAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // A new callback is made on every run, so repeated runs share no listener object.
        TaskCallback callback = new TaskCallback();
        delegate.load(callback);
    }

    public static final class TaskCallback implements LoadListener {
    }
}
