/*
 * Drives banner placements through load, readiness and show. load checks the placement and its
 * configuration entry, then either reports ready or failure at once or submits a CallbackEvent to
 * the helper executor. loadWithState runs finishLoad, which fetches the ad and checks that the
 * install file and every asset file exist before it marks the AppInfo enabled and reports ready.
 * show requires that enabled flag, returns the placement's cached web view and clears the flag, so
 * each successful load allows one show. Failures go to the event bridge with numeric codes and are
 * not thrown.
 */
package com.dorrezo.internal;

import android.text.TextUtils;
import android.view.View;

import com.dorrezo.space.model.DorrezoError;
import com.dorrezo.space.web.PlacementView;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PlacementCache {
    /**
     * Ids of placements shown at least once; only the presence of a key matters, and the stored
     * value is always FALSE.
     */
    private static final Map shownPlacements = new HashMap();
    /**
     * Lazily created map holding one PlacementView per placement id, reused across show calls.
     */
    private static Map bannerViews = null;

    public PlacementCache() {
    }

    /**
     * Creates the view on the first request with the fallback URL enabled; later calls for the
     * same id return the same instance.
     */
    public static PlacementView getBannerView(String placementId) {
        if (bannerViews == null) {
            bannerViews = new HashMap();
        }

        if (!bannerViews.containsKey(placementId)) {
            PlacementView bannerView = new PlacementView(SdkContext.Singleton.getApplication(), placementId);
            bannerView.setUseFallbackUrl(true);
            bannerViews.put(placementId, bannerView);
        }

        return (PlacementView) bannerViews.get(placementId);
    }

    public static void load(String placementId) {
        try {
            // The load attempt is tracked before validation, so failed loads are recorded too.
            JSONObject event = DorrezoApi.buildEventJson("loadBanner", null, null);
            DorrezoApi.trackEvent(placementId, event);

            DorrezoError error = PlacementValidator.validatePlacement(placementId);
            if (null == error) {
                AppInfo appInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placementId);
                if (null == appInfo) {
                    DorrezoError error1 = new DorrezoError(112, String.format("Get Placement %1s Empty", placementId));

                    DorrezoEventBridge.reportIconLoadFailed(placementId, error1);

                    return;
                }

                // A placement that is already loaded is reported ready without fetching again.
                if (appInfo.isEnabled()) {
                    DorrezoEventBridge.reportIconReady(placementId);

                    return;
                }

                // The two no-fill checks report different codes, 201 and 202, so the listener can
                // tell them apart.
                boolean isNoFill = ImpressionTracker.isNoFill(appInfo);
                if (isNoFill) {
                    DorrezoError errorx = new DorrezoError(201, String.format("Banner %1s load no fill ", placementId));

                    DorrezoEventBridge.reportIconLoadFailed(placementId, errorx);
                    return;
                }

                isNoFill = ImpressionTracker.isNoFillRetry(appInfo);
                if (isNoFill) {
                    DorrezoError errorx = new DorrezoError(202, String.format("Banner %1s load no fill ", placementId));

                    DorrezoEventBridge.reportIconLoadFailed(placementId, errorx);

                    return;

                }

                // The fetch runs on the helper executor, and load returns before its outcome is
                // known.
                SdkContext.Singleton.getHelper().execute(new CallbackEvent(placementId, appInfo));
                return;

            }

            DorrezoEventBridge.reportIconLoadFailed(placementId, error);
        } catch (Exception e) {
            // Any exception, including one from tracking, becomes failure code 204 with the
            // exception message appended.
            DorrezoError error = new DorrezoError(204, String.format("Banner %1s load no fill ", placementId) + e.getMessage());
            DorrezoEventBridge.reportIconLoadFailed(placementId, error);
        }
    }


    public static View show(String placementId) {
        try {
            JSONObject event = DorrezoApi.buildEventJson("showBanner", null, null);
            DorrezoApi.trackEvent(placementId, event);

            DorrezoError error = PlacementValidator.validatePlacement(placementId);
            if (null == error) {
                AppInfo appInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placementId);
                if (null == appInfo) {
                    DorrezoError error1 = new DorrezoError(112, String.format("Get Placement %1s Empty", placementId));
                    DorrezoEventBridge.reportIconShowFailed(placementId, error1);
                    return null;
                }

                // Show needs a completed load; after one load, a second show fails with 205
                // because the first show cleared the flag.
                if (!appInfo.isEnabled()) {
                    DorrezoError error1 = new DorrezoError(205, String.format("Banner %1s show failed ", placementId) + " not Ready.");

                    DorrezoEventBridge.reportIconShowFailed(placementId, error1);
                    return null;
                }

                Object key = shownPlacements.get(placementId);
                PlacementView bannerView = getBannerView(placementId);
                // Only the first show of a placement whose uid is 2 calls showPlacement before
                // loading.
                if (null == key && appInfo.getUid() == 2) {
                    bannerView.showPlacement(placementId, false);
                }

                shownPlacements.put(placementId, Boolean.FALSE);
                bannerView.loadPlacement(placementId, false);
                // Clearing the ready flag makes isReady return false until the next successful
                // load.
                appInfo.setEnabled(false);

                return bannerView.getWebView();
            }

            DorrezoEventBridge.reportIconShowFailed(placementId, error);
        } catch (Exception e) {
            DorrezoError error = new DorrezoError(206, String.format("Banner %1s show failed ", placementId) + e.getMessage());
            DorrezoEventBridge.reportIconShowFailed(placementId, error);
        }

        return null;
    }

    private static void finishLoad(String placementId, AppInfo appInfo) {
        try {
            String result = DorrezoApi.fetchAd(placementId);
            // If the fetch or the response check throws, the catch below reports code 204.
            ResponseParser.checkResponseCode(placementId, result);

            File file = CacheFileResolver.resolveCacheFile(appInfo.getInstallLocation());
            // Ready requires the install file and all asset files on disk; a null resolution, such
            // as for a path outside the files directory, counts as missing and reports 203.
            if (file != null && file.exists() && areAssetsReady(appInfo)) {
                appInfo.setEnabled(true);
                ImpressionTracker.markLoadSuccess(placementId);
                DorrezoEventBridge.reportIconReady(placementId);
            } else {
                DorrezoError error = new DorrezoError(203, String.format("Banner %1s load no fill ", placementId));
                DorrezoEventBridge.reportIconLoadFailed(placementId, error);
            }
        } catch (Exception e) {
            DorrezoError error = new DorrezoError(204, String.format("Banner %1s load no fill ", placementId) + e.getMessage());
            DorrezoEventBridge.reportIconLoadFailed(placementId, error);
        }
    }

    private static boolean areAssetsReady(AppInfo appInfo) {
        // No entries at all means not ready; empty entry strings are skipped, and every other
        // entry must resolve to an existing file.
        if (appInfo.getEntries() == null || appInfo.getEntries().isEmpty()) {
            return false;
        }
        Iterator iterator = appInfo.getEntries().iterator();
        boolean allReady = true;
        while (iterator.hasNext()) {
            String entry = (String) iterator.next();
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            File f = CacheFileResolver.resolveCacheFile(entry);
            if (f == null || !f.exists()) {
                allReady = false;
            }
        }
        return allReady;
    }

    /**
     * Reports no events and tracks nothing; a validation error, a missing entry or any exception
     * gives false.
     */
    public static boolean isReady(String placementId) {
        try {
            DorrezoError error = PlacementValidator.validatePlacement(placementId);
            if (null == error) {
                AppInfo appInfo = (AppInfo) SdkContext.Singleton.config.getItems().get(placementId);
                if (null == appInfo) {
                    return false;
                }

                return appInfo.isEnabled();
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Runs finishLoad on the caller's thread, including the network fetch.
     */
    public static void loadWithState(String placementId, AppInfo appInfo) {
        finishLoad(placementId, appInfo);

    }
}
