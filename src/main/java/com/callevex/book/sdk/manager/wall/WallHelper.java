/*
 * Picks the wall UI and the third-party SDKs to start from the wallInitStats code in stored init
 * data, which is one of the strings "0" to "5". getWallFragment, initOther and getWebFragment each
 * branch on that code, and a missing code or an exception falls back to WallFragment, to starting
 * only the IronSourceManager, CalnoVexLauncher and (when a video name is set) Tapjoy steps, or to
 * null. launchWall and isWallEnabled depend only on the CalnoVexLauncher token check.
 * initWithUserId runs initOther and then hands the user id to TapjoyManager.
 */
package com.callevex.book.sdk.manager.wall;

import android.content.Context;
import android.text.TextUtils;

import com.dorrezo.space.component.DorrezoWebFragment;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.sdkview.IWallFragment;
import com.callevex.book.sdk.sdkview.OkSdkView;
import com.callevex.book.sdk.sdkview.WallFragment;
import com.callevex.book.sdk.utils.ToastUtils;
import com.callevex.book.sdk.utils.SdkLogger;

public class WallHelper {

    /**
     * Digit strings, so equalsIgnoreCase matches exactly as equals would; any other value,
     * including null, matches no type.
     */
    public static final String WALL_TYPE_0 = "0";
    public static final String WALL_TYPE_1 = "1";
    public static final String WALL_TYPE_2 = "2";
    public static final String WALL_TYPE_3 = "3";
    public static final String WALL_TYPE_4= "4";
    public static final String WALL_TYPE_5= "5";

    public static final void initWall(Context context, BookInitData data) {

    }

    /**
     * Types "0" and "1" give WallFragment, and "2" to "5" give OkSdkView. Missing init data, an
     * unknown type or any exception falls through to WallFragment, so every path ends in one of
     * these two factory calls.
     */
    public static final IWallFragment getWallFragment() {
        try {
            BookInitData data = SdkPreferences.getInitData();
            if (data != null && data.pubApp != null) {
                if (WALL_TYPE_0.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return WallFragment.createFragment();
                } else if (WALL_TYPE_1.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return WallFragment.createFragment();
                } else if (WALL_TYPE_2.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return OkSdkView.newInstance();
                } else if (WALL_TYPE_3.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return OkSdkView.newInstance();
                }else if(WALL_TYPE_4.equalsIgnoreCase(data.pubApp.wallInitStats)){
                    return OkSdkView.newInstance();
                }else if(WALL_TYPE_5.equalsIgnoreCase(data.pubApp.wallInitStats)){
                    return OkSdkView.newInstance();
                }

            }

        } catch (Exception e) {
            // The exception is only printed, and control falls through to the default fragment
            // below.
            e.printStackTrace();
        }

        return WallFragment.createFragment();
    }

    /**
     * Opens the CalnoVex web wall only when init data holds a CalnoVex token, whatever the wall
     * type.
     */
    public static void launchWall(Context context) {

        if (!CalnoVexLauncher.hasCalnoVexToken(SdkPreferences.getInitData())) {
            ToastUtils.showToast(context, "this activity is not enabled");
            return;
        }
        CalnoVexLauncher.openCalnoVexWeb(context);
    }

    /**
     * IronSource and CalnoVex always start when init data exists. Privonor, Tapjoy and Dorrezo start
     * per wall type: 0 uses Privonor and Tapjoy, 1 to 3 use Dorrezo, and 4 and 5 use all three.
     */
    public static final void initOther(Context context) {
        BookInitData data = SdkPreferences.getInitData();
        if (data != null && data.pubApp != null) {
            // Started before the type check, so it runs for every type, including unknown ones.
            IronSourceManager.getInstance().initSdkInBackground();
            if (WALL_TYPE_0.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                PrivonorWallHelper.initPrivonor(context,null);
                // connect() reads the key again from init data and, when the key is empty, only
                // raises connectFailed.
                TapjoyManager.InstanceHolder.getInstance().connect(context);
            } else if (WALL_TYPE_1.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                DorrezoManager.initDorrezo(context,null);
            } else if (WALL_TYPE_2.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                DorrezoManager.initDorrezo(context,null);
            } else if (WALL_TYPE_3.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                DorrezoManager.initDorrezo(context,null);
            }else if(WALL_TYPE_4.equalsIgnoreCase(data.pubApp.wallInitStats)){
                PrivonorWallHelper.initPrivonor(context,null);
                TapjoyManager.InstanceHolder.getInstance().connect(context);
                DorrezoManager.initDorrezo(context,null);
            }else if(WALL_TYPE_5.equalsIgnoreCase(data.pubApp.wallInitStats)){
                PrivonorWallHelper.initPrivonor(context,null);
                TapjoyManager.InstanceHolder.getInstance().connect(context);
                DorrezoManager.initDorrezo(context,null);
            }

            // Example: with type "4" and a video name set, connect runs twice, at both call sites.
            // With type "1", this is the only Tapjoy connect.
            if(!TextUtils.isEmpty(data.pubApp.tapjoyVideoName)){
                TapjoyManager.InstanceHolder.getInstance().connect(context);
            }
            // Runs for every type with the same init data, after the type-specific SDKs.
            CalnoVexLauncher.initCalnoVex(context,data);
            SdkLogger.verbose("initOther success");
        } else {
            SdkLogger.verbose("initOther error no initData");
        }
    }

    /**
     * Types 2 and 4 return the Dorrezo offer wall fragment, and 3 and 5 return the GSpace fragment.
     * Types 0 and 1, unknown types and errors return null, so callers must handle null.
     */
    public static final DorrezoWebFragment getWebFragment(Context context) {
        try {
            BookInitData data = SdkPreferences.getInitData();
            if (data != null && data.pubApp != null) {
                if (WALL_TYPE_0.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return null;
                } else if (WALL_TYPE_1.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return null;
                } else if (WALL_TYPE_2.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    // The callback shows the message as a toast only on failure; on success the
                    // returned fragment is the only result.
                    return DorrezoManager.showOfferWallFragment(context, new DorrezoManager.OperationCallback() {
                        @Override
                        public void onResult(final boolean success, int code, String message) {
                            if (!success) {
                                ToastUtils.showToast(BookSDk.getInstance().loadContext(), message);
                            }
                        }
                    });
                } else if (WALL_TYPE_3.equalsIgnoreCase(data.pubApp.wallInitStats)) {
                    return DorrezoManager.getGSpaceFragment(context, new DorrezoManager.OperationCallback() {
                        @Override
                        public void onResult(final boolean success, int code, String message) {
                            if (!success) {
                                ToastUtils.showToast(BookSDk.getInstance().loadContext(), message);
                            }
                        }
                    });
                }else if(WALL_TYPE_4.equalsIgnoreCase(data.pubApp.wallInitStats)){
                    return DorrezoManager.showOfferWallFragment(context, new DorrezoManager.OperationCallback() {
                        @Override
                        public void onResult(final boolean success, int code, String message) {
                            if (!success) {
                                ToastUtils.showToast(BookSDk.getInstance().loadContext(), message);
                            }
                        }
                    });
                }else if(WALL_TYPE_5.equalsIgnoreCase(data.pubApp.wallInitStats)){
                    return DorrezoManager.getGSpaceFragment(context, new DorrezoManager.OperationCallback() {
                        @Override
                        public void onResult(final boolean success, int code, String message) {
                            if (!success) {
                                ToastUtils.showToast(BookSDk.getInstance().loadContext(), message);
                            }
                        }
                    });
                }


            }
        } catch (Exception e) {
            // Any exception gives null, as do types "0" and "1".
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setUserId checks the SDK connection at call time. The connect that initOther starts finishes
     * later through a listener, so the id is sent only if the SDK was already connected.
     */
    public static final void initWithUserId(Context context, String userId) {
        initOther(context);
        TapjoyManager.InstanceHolder.getInstance().setUserId(context, userId);
    }

    /**
     * This means a CalnoVex token exists. It does not depend on wallInitStats.
     */
    public static boolean isWallEnabled() {
        return CalnoVexLauncher.hasCalnoVexToken(SdkPreferences.getInitData());

    }
}
