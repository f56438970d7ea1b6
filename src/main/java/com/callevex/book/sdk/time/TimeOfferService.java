package com.callevex.book.sdk.time;

import android.content.Context;
import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookTimeData;
import com.callevex.book.sdk.entity.BookTimeLogData;
import com.callevex.book.sdk.manager.CancelableTask;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkPreferences;
import com.callevex.book.sdk.time.utils.QueryResult;
import com.callevex.book.sdk.time.utils.UsageStatsHelper;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.dao.BookTimeLogDao;
import com.callevex.book.sdk.utils.dao.OfferTaskDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer play-time tracking. A user plays one task at a time; while it plays, its app's foreground
 * time is read from the usage stats every CHECK_MILLIS for each day window, and the steps whose
 * minutes are reached are reported through the TimeTaskFactory until the server takes them.
 */
public class TimeOfferService {

    public static final long DAY = 24L * 60 * 60 * 1000;
    public static final long CHECK_MILLIS = 30_000L;

    public static final class OfferServiceCallback {
        public static final OfferServiceCallback INSTANCE = new OfferServiceCallback();

        public static OfferServiceCallback getInstance() {
            return INSTANCE;
        }

        public static OfferServiceCallback get() {
            return INSTANCE;
        }

        public volatile TimeStore.TimeChangeListener openAppListener;
        public volatile TimeStore.TimeTaskFactory timeTaskFactory;
        public volatile boolean running;
        public CancelableTask<Object> checkTask;

        public void setOpenAppListener(TimeStore.TimeChangeListener listener) {
            openAppListener = listener;
        }

        public void setTimeTaskFactory(TimeStore.TimeTaskFactory factory) {
            timeTaskFactory = factory;
        }

        public BookTimeData getTimeData(Context context, String tid, String offerId, String uid) {
            return OfferTaskDao.queryTask(uid, offerId, tid);
        }

        public void updateTimeData(Context context, BookTimeData data) {
            OfferTaskDao.saveTask(data);
        }

        public BookTimeData getTimeDataByUid(Context context, String uid) {
            return OfferTaskDao.queryPlayingTask(true, uid);
        }

        /**
         * Makes this task the one playing. Each day's window starts (day - 1) days after the first
         * click unless the page gave it; a task restored from the page's cache keeps what was
         * already played and reported.
         */
        public synchronized void addTimeTask(Context context, String uid, String offerId, String tid, String avatar,
                                             String packageName, ArrayList<BookTimeData.TimeDays> days, long firstTime, boolean cache) {
            BookTimeData old = OfferTaskDao.queryTask(uid, offerId, tid);
            BookTimeData task = new BookTimeData(uid, offerId, tid);
            long clickTime = firstTime > 0 ? firstTime : (old != null ? old.getClickTime() : System.currentTimeMillis());
            task.setClickTime(clickTime);
            task.setPackageNames(packageName);
            task.setAvatar(avatar);
            for (BookTimeData.TimeDays day : days) {
                if (day.getStartTime() <= 0) day.setStartTime(clickTime + (Math.max(day.getDay(), 1) - 1) * DAY);
                if (day.getEndTime() <= day.getStartTime()) day.setEndTime(day.getStartTime() + DAY);
                if (cache && old != null) {
                    for (BookTimeData.TimeDays oldDay : old.getTaskDays()) {
                        if (oldDay.getStep() == day.getStep()) {
                            day.setProgress(oldDay.getProgress());
                            day.setCompleteTime(oldDay.isCompleteTime());
                            day.setCompleteHttp(oldDay.isCompleteHttp());
                        }
                    }
                }
            }
            task.setTaskDays(days);
            if (old != null) task.setReportOpenOfferApp(old.getReportOpenOfferApp());
            OfferTaskDao.updatePlaying(true, false);
            task.setPlaying(true);
            OfferTaskDao.saveTask(task);
            start(context);
        }

        /**
         * The page stops the task: a last check reports what was played, then it stops playing.
         */
        public synchronized void reportTimeTask(Context context, String uid, String offerId, String tid) {
            BookTimeData task = OfferTaskDao.queryTask(uid, offerId, tid);
            if (task == null) return;
            check(context, task);
            task.setPlaying(false);
            OfferTaskDao.saveTask(task);
        }

        /**
         * Whether the playing task's app came to the front between begin and end; the first time,
         * the open-app listener hears of it.
         */
        public boolean isOfferAppOpened(Context context, long begin, long end, String uid) {
            BookTimeData task = getTimeDataByUid(context, uid);
            if (task == null || TextUtils.isEmpty(task.getPackageNames())) return false;
            boolean opened = UsageStatsHelper.hasForegroundEvent(context, begin, end, task.getPackageNames());
            if (opened && task.getReportOpenOfferApp() == 0 && openAppListener != null) {
                openAppListener.onTimeChanged(task.getOfferId(), task.getTid(), uid, task.getPackageNames());
            }
            return opened;
        }

        public boolean isFirstDay(String uid, String offerId, String tid) {
            BookTimeData task = OfferTaskDao.queryTask(uid, offerId, tid);
            return task == null || System.currentTimeMillis() - task.getClickTime() < DAY;
        }

        /**
         * Percent of the step's minutes played (100 once reached).
         */
        public int getProgress(String uid, String offerId, String tid, int step) {
            BookTimeData task = OfferTaskDao.queryTask(uid, offerId, tid);
            if (task == null) return 0;
            for (BookTimeData.TimeDays day : task.getTaskDays()) {
                if (day.getStep() == step) return day.isCompleteTime() ? 100 : day.getProgress();
            }
            return 0;
        }

        /**
         * Starts the periodic check of the playing task (once).
         */
        public synchronized void start(final Context context) {
            running = true;
            if (checkTask != null && !checkTask.isDone()) return;
            checkTask = new CancelableTask<>(() -> {
                while (running) {
                    try {
                        String uid = SdkPreferences.getUid();
                        BookTimeData task = TextUtils.isEmpty(uid) ? null : getTimeDataByUid(context, uid);
                        if (task == null) break;
                        synchronized (OfferServiceCallback.this) {
                            check(context, task);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Thread.sleep(CHECK_MILLIS);
                }
                return null;
            });
            NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(checkTask);
        }

        public synchronized void stop() {
            running = false;
            if (checkTask != null) checkTask.cancel(true);
        }

        /**
         * Reads the task's played time per day window, reports the steps newly reached, and saves
         * the task. A task whose windows all passed unfinished times out.
         */
        public void check(Context context, BookTimeData task) {
            long now = System.currentTimeMillis();
            String packageName = task.getPackageNames();
            long total = 0;
            boolean allEnded = true;
            List<Integer> due = new ArrayList<>();
            for (BookTimeData.TimeDays day : task.getTaskDays()) {
                if (now < day.getEndTime() && !day.isCompleteTime()) allEnded = false;
                long from = Math.max(day.getStartTime(), task.getClickTime());
                long to = Math.min(day.getEndTime(), now);
                if (to > from && !day.isCompleteTime()) {
                    QueryResult result = UsageStatsHelper.queryUsage(context, from, to, packageName);
                    log(task, from, to, now, result);
                    long need = day.getDur() * 60_000L;
                    day.setProgress(need <= 0 ? 100 : (int) Math.min(100, result.getTime() * 100 / need));
                    if (result.getTime() >= need) day.setCompleteTime(true);
                    if (now < day.getEndTime()) task.setDayDuration(result.getTime());
                    total += result.getTime();
                } else if (day.isCompleteTime()) {
                    total += day.getDur() * 60_000L;
                }
                if (day.isCompleteTime() && !day.isCompleteHttp()) due.add(day.getStep());
            }
            task.setAllTime(total);
            TimeStore.TimeTaskFactory factory = timeTaskFactory;
            if (!due.isEmpty() && factory != null) {
                for (BookTimeData.TimeDays day : task.getTaskDays()) {
                    if (due.contains(day.getStep())) day.setStatus(day.getStatus() + 1);
                }
                TimeStatus status = factory.createTimeTask(now, new TimeRecord(task.getUserId(), task.getOfferId(), task.getTid(),
                        packageName, task.getAvatar(), due));
                SdkLogger.debug("time report " + due + ": " + (status == null ? null : status.success + "," + status.code + "," + status.message));
                if (status != null && status.success) OfferTaskDao.markStepsCompleted(task, due);
            }
            if (allEnded && !task.isComplete()) task.setTimeOut(true);
            if (task.isComplete() || task.isTimeOut()) task.setPlaying(false);
            OfferTaskDao.saveTask(task);
        }

        public static void log(BookTimeData task, long from, long to, long now, QueryResult result) {
            BookTimeLogData log = BookTimeLogDao.createTimeLog(task);
            log.setStartTime(from);
            log.setEndTime(to);
            log.setCacheTime(now);
            log.setQueryResult(result.getTime() + "");
            log.setResultsMsg(result.getMessage());
            BookTimeLogDao.saveLogTrimmed(log);
        }
    }
}
