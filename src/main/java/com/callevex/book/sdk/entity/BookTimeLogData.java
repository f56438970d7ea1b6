package com.callevex.book.sdk.entity;

/**
 * One play-time query: which user and package, the time range asked, the result and what the
 * report answered.
 */
public class BookTimeLogData extends BookData {

    private final String logId;
    private String packageNames;
    private String userId;
    private long startTime;
    private long endTime;
    private long cacheTime;
    private String queryResult;
    private String reportResults;
    private String resultsMsg;

    public BookTimeLogData(String logId) {
        this.logId = logId;
    }

    public String getLogId() { return logId; }
    public String getPackageNames() { return packageNames; }
    public void setPackageNames(String packageNames) { this.packageNames = packageNames; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getCacheTime() { return cacheTime; }
    public void setCacheTime(long cacheTime) { this.cacheTime = cacheTime; }
    public String getQueryResult() { return queryResult; }
    public void setQueryResult(String queryResult) { this.queryResult = queryResult; }
    public String getReportResults() { return reportResults; }
    public void setReportResults(String reportResults) { this.reportResults = reportResults; }
    public String getResultsMsg() { return resultsMsg; }
    public void setResultsMsg(String resultsMsg) { this.resultsMsg = resultsMsg; }

    @Override
    public String toString() {
        return "{logId=" + logId + ", userId=" + userId + ", packageNames=" + packageNames + ", startTime=" + startTime
                + ", endTime=" + endTime + ", cacheTime=" + cacheTime + ", queryResult=" + queryResult
                + ", reportResults=" + reportResults + ", resultsMsg=" + resultsMsg + "}";
    }
}
