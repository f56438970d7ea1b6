/*
 * Runnable that starts a load on an InterstitialAdLoader, giving it a new
 * InterstitialSignalListener on every run.
 */
package app.scar;

import loaders.InterstitialAdLoader;

public final class InterstitialSignalTask implements Runnable {
    public final InterstitialAdLoader loader;

    public InterstitialSignalTask(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        InterstitialSignalListener listener = new InterstitialSignalListener();
        loader.load(listener);
    }
}
