/*
 * Shows ad placements of three types (0 interactive, 1 offer wall, 2 GSpace), either as a returned
 * DorrezoWebFragment or by launching a web activity. Both paths validate the placement name, look
 * up its AppInfo in the SDK config, and require the configured type to match. They then queue a
 * preload task and allow a display only while ImpressionTracker does not yet mark the placement as
 * shown. Failures become DorrezoError codes reported through DorrezoEventBridge on the channel for
 * the type. The open* entry points also honor per-placement locks kept in placementMap.
 */
package com.dorrezo.internal;

import android.content.Intent;
import android.view.View;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.web.WebViewManager;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public enum DorrezoShowManager {
    Singleton;

    /**
     * Maps a placement name to an AtomicBoolean lock flag; entries are created only by
     * setPlacementLocked and never removed, and a missing entry counts as unlocked.
     */
    private final Map placementMap = new HashMap();

    /**
     * Returns the fragment to host, or null on any failure; a PlacementValidator error skips the
     * whole block, so it returns null without a failure report, unlike showPlacementInView.
     */
    private DorrezoWebFragment showPlacement(final String placement, String options, int type) {
        DorrezoError ge = PlacementValidator.validatePlacement(placement);
        DorrezoWebFragment ret = null;
        if (ge == null) {
            // The AppInfo's getTargetSdkVersion value is compared with type, so a placement
            // configured as 1 requested through the interactive path (0) fails with 111.
            AppInfo placementInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placement);
            if (placementInfo == null) {
                ge = new DorrezoError(112, String.format("Get Placement %1s Empty", placement));
            } else if (placementInfo.getTargetSdkVersion() != type) {
                ge = new DorrezoError(111, String.format("This placement %1s is missing match the specified type", placement));
            } else {
                // The preload task is queued before the shown check, so it is submitted even when
                // the display is then refused.
                preloadPlacement(placementInfo);
                // Marking happens before the fragment is built, so a repeat request while the mark
                // stands is refused with 301, 401 or 601.
                if (!ImpressionTracker.isShown(placementInfo)) {
                    ImpressionTracker.markShown(placementInfo);
                    WebViewManager.getInstance().getWebView(placement).setExtra(options);
                    ret = DorrezoWebFragment.newInstance(placement);
                } else {
                    // A type outside 0 to 2 leaves ge null here, so nothing is reported and null
                    // is returned.
                    if (type == 0) {
                        ge = new DorrezoError(301, String.format("Interactive %1s show failed ", placement));
                    } else if (type == 1) {
                        ge = new DorrezoError(401, String.format("OfferWall %1s show failed ", placement));
                    } else if (type == 2) {
                        ge = new DorrezoError(601, String.format("GSpace %1s show failed ", placement));
                    }
                }
            }
            if (ge != null) {
                if (type == 0) {
                    DorrezoEventBridge.reportInteractiveOpenFailed(placement, ge);
                } else if (type == 1) {
                    DorrezoEventBridge.reportOfferWallOpenFailed(placement, ge);
                } else if (type == 2) {
                    DorrezoEventBridge.reportGSpaceOpenFailed(placement, ge);
                }
            }
            if (ret != null) {
                WebViewManager.getInstance().getWebView(placement).show();
            }
        }
        return ret;
    }

    /**
     * Hands a CallbackTask for this placement, built with the value 4, to the SDK helper's
     * execute.
     */
    private void preloadPlacement(final AppInfo info) {
        SdkContext.Singleton.getHelper().execute(new CallbackTask(info, 4));
    }

    public void init(String appKey) {
        SdkInitializer.InitializerHolder.getInstance().init(appKey);
    }

    public void closeWebView(String placement) {
        PlacementCache.load(placement);
    }

    public DorrezoWebFragment showInteractiveInFragment(final String placement, final String options) {
        // The event is tracked before validation, so it is recorded even when showPlacement then
        // fails; the fragment entry points do not consult placementMap locks.
        JSONObject params = DorrezoApi.buildEventJson("showInteractiveInFragment", null, null);
        DorrezoApi.trackEvent(placement, params);
        return showPlacement(placement, options, 0);
    }
    public DorrezoWebFragment showOfferWallInFragment(final String placement, final String options) {
        JSONObject params = DorrezoApi.buildEventJson("showOfferWallInFragment", null, null);
        DorrezoApi.trackEvent(placement, params);
        return showPlacement(placement, options, 1);
    }

    public View getView(String placement) {
        return PlacementCache.show(placement);
    }

    /**
     * Same checks as showPlacement, but success launches a web activity through IntentLauncher,
     * and because reporting sits outside the validation branch, a PlacementValidator error is
     * reported too.
     */
    private void showPlacementInView(final String placement, String options, int type) {
        DorrezoError ge = PlacementValidator.validatePlacement(placement);
        if (ge == null) {
            AppInfo placementInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placement);
            if (placementInfo == null) {
                ge = new DorrezoError(112, String.format("Get Placement %1s Empty", placement));
            } else if (placementInfo.getTargetSdkVersion() != type) {
                ge = new DorrezoError(111, String.format("This placement %1s is missing match the specified type", placement));
            } else {
                preloadPlacement(placementInfo);
                if (!ImpressionTracker.isShown(placementInfo)) {
                    ImpressionTracker.markShown(placementInfo);
                    WebViewManager.getInstance().getWebView(placement).setExtra(options);
                    IntentLauncher.openWebActivity(placementInfo);
                } else {
                    if (type == 0) {
                        ge = new DorrezoError(301, String.format("Interactive %1s show failed ", placement));
                    } else if (type == 1) {
                        ge = new DorrezoError(401, String.format("OfferWall %1s show failed ", placement));
                    } else if (type == 2) {
                        ge = new DorrezoError(601, String.format("GSpace %1s show failed ", placement));
                    }
                }
            }
        }

        if (ge != null) {
            if (type == 0) {
                DorrezoEventBridge.reportInteractiveOpenFailed(placement, ge);
            } else if (type == 1) {
                DorrezoEventBridge.reportOfferWallOpenFailed(placement, ge);
            } else if (type == 2) {
                DorrezoEventBridge.reportGSpaceOpenFailed(placement, ge);
            }

        }
    }

    /**
     * Creates the flag on first use and stores it back, so later openOfferWall, openInteractive or
     * openGSpace calls for this placement return silently while lock is true.
     */
    public void setPlacementLocked(String placement, boolean lock) {
        AtomicBoolean locker = (AtomicBoolean) placementMap.get(placement);
        if (locker == null) {
            locker = new AtomicBoolean(false);
        }
        locker.set(lock);
        placementMap.put(placement, locker);
    }

    /**
     * Exceptions anywhere in this path are reported as 402 with the message appended, e.g.
     * placement "home" and message "x" give "OfferWall home show failed x".
     */
    public void openOfferWall(String placement, final String options) {
        try {
            AtomicBoolean locker = (AtomicBoolean) placementMap.get(placement);
            // A locked placement returns before tracking, so neither an event nor a failure is
            // recorded.
            if (locker != null) {
                if (locker.get()) {
                    return;
                }
            }

            JSONObject params = DorrezoApi.buildEventJson("openOfferWall", null, null);
            DorrezoApi.trackEvent(placement, params);

            showPlacementInView(placement, options, 1);
        } catch (Exception e) {
            DorrezoEventBridge.reportOfferWallOpenFailed(placement, new DorrezoError(402, String.format("OfferWall %1s show failed ", placement) + e.getMessage()));
        }
    }

    public DorrezoWebFragment showGSpaceInFragment(final String placement, final String options) {
        JSONObject params = DorrezoApi.buildEventJson("showGSpaceInFragment", null, null);
        DorrezoApi.trackEvent(placement, params);
        return showPlacement(placement, options, 2);

    }

    public void clearPlacement(final String placement) {
        SdkInitializer.InitializerHolder.getInstance().init(placement);
    }

    public boolean isPlacementReady(String placement) {
        return PlacementCache.isReady(placement);
    }

    /**
     * Same flow as openOfferWall for type 0, with exceptions reported as 302.
     */
    public void openInteractive(String placement, final String options) {
        try {
            AtomicBoolean locker = (AtomicBoolean) placementMap.get(placement);
            if (locker != null) {
                if (locker.get()) {
                    return;
                }
            }

            JSONObject params = DorrezoApi.buildEventJson("openInteractive", null, null);
            DorrezoApi.trackEvent(placement, params);

            showPlacementInView(placement, options, 0);
        } catch (Exception e) {
            DorrezoEventBridge.reportInteractiveOpenFailed(placement, new DorrezoError(302, String.format("Interactive %1s show failed ", placement) + e.getMessage()));
        }
    }

    /**
     * Sends a GET to the string from getPackageName and reads only the response code, which makes
     * the request go out; the body is never read, disconnectQuietly runs in finally, and every
     * exception is ignored.
     */
    private static void fetchUrl(final AppInfo info) {
        try {
            final String placementUrl = info.getPackageName();
            HttpURLConnection request = null;
            try {
                request = DorrezoApi.openConnection(placementUrl);
                request.setRequestMethod("GET");
                request.getResponseCode();
            } finally {
                IoUtils.disconnectQuietly(request);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Same flow as openOfferWall for type 2, with exceptions reported as 602.
     */
    public void openGSpace(String placement, final String options) {
        try {
            AtomicBoolean locker = (AtomicBoolean) placementMap.get(placement);
            if (locker != null) {
                if (locker.get()) {
                    return;
                }
            }

            JSONObject params = DorrezoApi.buildEventJson("openGSpace", null, null);
            DorrezoApi.trackEvent(placement, params);

            showPlacementInView(placement, options, 2);
        } catch (Exception e) {
            DorrezoEventBridge.reportGSpaceOpenFailed(placement, new DorrezoError(602, String.format("GSpace %1s show failed ", placement) + e.getMessage()));
        }
    }

    public boolean handleOpenMetIntent(Intent intent, Dorrezo.OnOpenMetStatusCallback callback) {
        return OpenMetManager.OpenMetHolder.getInstance().openMet(intent, callback);
    }

    /**
     * Runs fetchUrl on the calling thread, so it blocks until the response code arrives or the
     * request fails.
     */
    public static void prefetch(final AppInfo info) {
        fetchUrl(info);
    }
}
