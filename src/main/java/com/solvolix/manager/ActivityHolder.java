/*
 * Static holder for one current Activity reference and a shared list of Activity references.
 */
package com.solvolix.manager;

import android.app.Activity;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class ActivityHolder {

    public ActivityHolder() {
    }

    public static volatile Reference<Activity> activityRef;

    public static final ArrayList<Reference<Activity>> activities = new ArrayList<>();
}
