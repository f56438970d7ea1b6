/*
 * Runnable that calls load on its RewardedAdLoader with a new RewardedSignalListener each time it
 * runs.
 */
package app.scar;

import loaders.RewardedAdLoader;

public final class RewardedSignalTask implements Runnable {
    public final RewardedAdLoader loader;

    public RewardedSignalTask(RewardedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        RewardedSignalListener listener = new RewardedSignalListener();
        loader.load(listener);
    }
}
