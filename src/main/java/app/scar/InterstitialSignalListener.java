/*
 * LoadListener with an empty body, passed by InterstitialSignalTask to its loader.
 */
package app.scar;

import adapter.LoadListener;

public final class InterstitialSignalListener implements LoadListener {
}
