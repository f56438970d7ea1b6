package com.callevex.book.sdk.entity;

import java.util.ArrayList;

/**
 * One offer play-time task of a user: the offer app's package, when it was clicked, its days
 * (each with the minutes to play) and how much has been played.
 */
public class BookTimeData extends BookData {

    private final String userId;
    private final String offerId;
    private final String tid;
    private String packageNames;
    private String avatar;
    private long clickTime;
    private long dayDuration;
    private long allTime;
    private boolean playing;
    private boolean complete;
    private boolean timeOut;
    private int reportOpenOfferApp;
    private ArrayList<TimeDays> taskDays = new ArrayList<>();

    public BookTimeData(String userId, String offerId, String tid) {
        this.userId = userId;
        this.offerId = offerId;
        this.tid = tid;
    }

    public String getUserId() { return userId; }
    public String getOfferId() { return offerId; }
    public String getTid() { return tid; }
    public String getPackageNames() { return packageNames; }
    public void setPackageNames(String packageNames) { this.packageNames = packageNames; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public long getClickTime() { return clickTime; }
    public void setClickTime(long clickTime) { this.clickTime = clickTime; }
    /** Milliseconds played on the current day. */
    public long getDayDuration() { return dayDuration; }
    public void setDayDuration(long dayDuration) { this.dayDuration = dayDuration; }
    /** Milliseconds played over all days. */
    public long getAllTime() { return allTime; }
    public void setAllTime(long allTime) { this.allTime = allTime; }
    public boolean getPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean complete) { this.complete = complete; }
    public boolean isTimeOut() { return timeOut; }
    public void setTimeOut(boolean timeOut) { this.timeOut = timeOut; }
    public int getReportOpenOfferApp() { return reportOpenOfferApp; }
    public void setReportOpenOfferApp(int reportOpenOfferApp) { this.reportOpenOfferApp = reportOpenOfferApp; }
    public ArrayList<TimeDays> getTaskDays() { return taskDays; }
    public void setTaskDays(ArrayList<TimeDays> taskDays) { this.taskDays = taskDays; }

    /**
     * One step of the task: on day `day` after the click (window startTime..endTime), play `dur`
     * minutes. progress is the percent played, status the number of report tries.
     */
    public static class TimeDays {
        private int step;
        private int day;
        private int dur;
        private long startTime;
        private long endTime;
        private int progress;
        private int status;
        private boolean completeTime;
        private boolean completeHttp;

        public int getStep() { return step; }
        public void setStep(int step) { this.step = step; }
        public int getDay() { return day; }
        public void setDay(int day) { this.day = day; }
        public int getDur() { return dur; }
        public void setDur(int dur) { this.dur = dur; }
        public long getStartTime() { return startTime; }
        public void setStartTime(long startTime) { this.startTime = startTime; }
        public long getEndTime() { return endTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
        public int getProgress() { return progress; }
        public void setProgress(int progress) { this.progress = progress; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public boolean isCompleteTime() { return completeTime; }
        public void setCompleteTime(boolean completeTime) { this.completeTime = completeTime; }
        public boolean isCompleteHttp() { return completeHttp; }
        public void setCompleteHttp(boolean completeHttp) { this.completeHttp = completeHttp; }
    }
}
