package tasks;

import com.dorrezo.space.web.WebViewManager;

/**
 * Main-thread work of Dorrezo's WebViewManager; kind 1 builds a temporary page view and loads
 * its url.
 */
public final class AddWebViewRunnable implements Runnable {
    private final WebViewManager manager;
    private final String key;
    private final String placement;
    private final String url;
    private final int kind;

    public AddWebViewRunnable(WebViewManager manager, String key, String placement, String url, int kind) {
        this.manager = manager;
        this.key = key;
        this.placement = placement;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            WebViewManager.loadPageOn(manager, key, placement, url);
        }
    }
}
