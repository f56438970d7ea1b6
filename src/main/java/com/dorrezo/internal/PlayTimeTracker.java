/*
 * Measures foreground time per key using SystemClock.elapsedRealtime and reports the sum as a JSON
 * event. startSession opens a range in resumeTimes, and pauseSession closes it and files it in
 * pausedSessions under the same key. reportPlayTime closes any open range, removes both entries
 * and sends the total through DorrezoApi.trackEvent. The pid and packageName strings must match
 * for ranges to be found, and all state sits in static concurrent maps shared by every caller.
 */
package com.dorrezo.internal;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PlayTimeTracker {
    public static final int INITIAL_STATE = 0;
    private static final ConcurrentHashMap resumeTimes = new ConcurrentHashMap();
    private static final ConcurrentHashMap pausedSessions = new ConcurrentHashMap();

    public static void reportPlayTime(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            DorrezoLog.debug("\u02bb\u02bc\u02bd\u02bf onActivityClose: " + packageName + ", " + System.currentTimeMillis());
            // Closes a range that is still open, so time up to this moment counts before the
            // entries are removed.
            pauseSession(packageName);
            resumeTimes.remove(packageName);

            CopyOnWriteArrayList<TimeRange> ranges = (CopyOnWriteArrayList) pausedSessions.remove(packageName);
            if (ranges == null || ranges.isEmpty()) {
                return;
            }
            Iterator<TimeRange> iterator = ranges.iterator();

            long totalDuration = 0;
            while (iterator.hasNext()) {
                TimeRange range = iterator.next();
                if (range == null) {
                    continue;
                }
                // Spans of zero or less are skipped. For example, a range resumed at 1000 and
                // paused at 4000 adds 3000 ms.
                long duration = range.getEnd() - range.getStart();
                if (duration > 0) {
                    totalDuration += duration;
                }
            }

            JSONObject reportMap = new JSONObject();
            reportMap.put("tag", "GSpace");
            reportMap.put("eid", "gstime");

            JSONObject reportData = new JSONObject();
            reportData.put("dur", totalDuration);
            reportMap.put("data", reportData);

            // The payload has the form {"tag":"GSpace","eid":"gstime","data":{"dur":N}}, with N in
            // milliseconds.
            DorrezoApi.trackEvent(packageName, reportMap.toString());
            DorrezoLog.debug("\u02bb\u02bc\u02bd\u02bf onActivityClose: " + packageName + ", dur " + totalDuration);
        } catch (Throwable ex) {
            ErrorUtils.appendErrorMessage(ex, TextBuilder.concat("\u02bb\u02bc\u02bd\u02bf", " report event GSpace play time error: "));
        }
    }

    public static void startSession(String pid) {
        DorrezoLog.debug("\u02bb\u02bc\u02bd\u02bf onResume pid: " + pid);
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        TimeRange timeRange = new TimeRange(now, now);
        // Replaces any earlier range for this pid. If that range was never paused, it was never
        // filed and its time is lost.
        resumeTimes.put(pid, timeRange);
    }

    public static void pauseSession(String pid) {
        DorrezoLog.debug("\u02bb\u02bc\u02bd\u02bf onPause pid: " + pid);
        if (TextUtils.isEmpty(pid)) {
            return;
        }

        TimeRange timeRange = (TimeRange) resumeTimes.get(pid);
        if (timeRange != null) {
            // setEnd changes the same object that resumeTimes still holds. A second pause without
            // a resume moves this end forward again rather than creating a new range.
            timeRange.setEnd(SystemClock.elapsedRealtime());

            CopyOnWriteArrayList<TimeRange> ranges = (CopyOnWriteArrayList<TimeRange>) pausedSessions.get(pid);
            if (ranges == null) {
                ranges = new CopyOnWriteArrayList<TimeRange>();
                pausedSessions.put(pid, ranges);
            }

            // Skips a range that is already filed, as after repeated pauses, so its time is not
            // counted twice.
            if (!ranges.contains(timeRange)) {
                ranges.add(timeRange);
            }
        }
    }
}
