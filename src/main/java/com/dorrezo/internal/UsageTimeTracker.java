/*
 * Estimates how long one package spent in the foreground between startTime and endTime from
 * UsageStatsManager events. The loop keeps only that package's MOVE_TO_FOREGROUND and
 * MOVE_TO_BACKGROUND events, ignores repeats of the previous type and adds each span that ends in
 * background. UsageTimer then adds any span still open at endTime. Without usage-access
 * permission, with a locked user on newer releases, or with no events, duration stays 0.
 */
package com.dorrezo.internal;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import androidx.annotation.RequiresApi;

public class UsageTimeTracker {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static UsageResult queryForegroundTime(Context context, long startTime, long endTime, String packageName) {
        UsageResult result = new UsageResult();
        try {
            if (!PermissionUtil.hasUsageStatsPermission(context)) {
                return result;
            }
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // The unlock check applies only above Q, that is API 30 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !userManager.isUserUnlocked())
                return result;

            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents events = usageStatsManager.queryEvents(startTime, endTime);
            if (!events.hasNextEvent()) {
                return result;
            }
            UsageEvents.Event event = new UsageEvents.Event();
            UsageTimer usageTimer = new UsageTimer();
            long time1970;
            long time2000 = 0L;
            int prevEventType = 0;
            while (events.getNextEvent(event)) {
                time1970 = event.getTimeStamp();
                int curEventType = event.getEventType();
                if (packageName.equals(event.getPackageName())) {
                    switch (curEventType) {
                        case UsageEvents.Event.MOVE_TO_BACKGROUND:
                            // A repeat of the previous type hits continue before prevEventType is
                            // updated, so only alternating transitions count.
                            if (prevEventType != curEventType) {
                                usageTimer.recordEvent(time1970, curEventType);
                            } else {
                                continue;
                            }

                            // Adds time since startTime, which after a foreground event holds that
                            // event's timestamp. Example: query from 1000, foreground at 1500 and
                            // background at 4000 adds 2500. A background event with no earlier
                            // foreground counts from the query start.
                            time2000 += (time1970 - startTime);
                            break;
                        case UsageEvents.Event.MOVE_TO_FOREGROUND:
                            if (prevEventType != curEventType) {
                                usageTimer.recordEvent(time1970, curEventType);
                                // startTime is reused as the start of the current foreground span.
                                startTime = time1970;
                            } else {
                                continue;
                            }
                            break;
                        default:
                            continue;
                    }
                    prevEventType = curEventType;
                }
            }
            time1970 = usageTimer.computeDuration(endTime, time2000);
            result.duration = time1970;
            String log = "\u02bb\u02bc\u02bd\u02be\u02bf\u02c8 packageName : " + packageName + ": " + time1970;
            DorrezoLog.info(log);
        } catch (Exception e) {
            String error = e.getMessage();
        }
        return result;
    }

    /**
     * Records which transition types were seen and the time and type of the last one, so
     * computeDuration can tell whether a span is still open.
     */
    public static class UsageTimer {
        private boolean hasForeground = false;
        private boolean hasBackground = false;
        private int lastEventType = 0;
        private long lastEventTime = 0;

        // Adds the span still open in the foreground up to endTimestamp
        public long computeDuration(long endTimestamp, long result) {
            // With both types seen, the open span counts only if the last event was not
            // background. Example: last foreground at 6000 and endTimestamp 9000 adds 3000.
            if (hasForeground && hasBackground) {
                if (lastEventType != UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    result = result + (endTimestamp - lastEventTime);
                }
            } else if (hasForeground) {
                // Only foreground events were seen, so the whole span from the last one to the end
                // counts.
                result = result + (endTimestamp - lastEventTime);
            } else if (!hasBackground) {
                // With no events recorded at all, the total is 0. With only background events, the
                // passed-in total is returned unchanged.
                result = 0L;
            }
            return result;
        }

        public void recordEvent(long eventTime, int eventType) {
            if (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                hasBackground = true;
            }

            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                hasForeground = true;
            }

            lastEventTime = eventTime;
            lastEventType = eventType;
        }
    }

    /**
     * duration is in milliseconds and stays 0 whenever the query returns early.
     */
    public static class UsageResult {
        public long duration;
    }
}
