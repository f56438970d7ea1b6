/*
 * Holds the table names, column names and SQL text for the SDK's SQLite database. Each table has a
 * nested class of name constants, followed by the create statement built from those names.
 * DaoHelper runs the create strings on first open, and the create and alter strings during
 * upgrades. The DAO classes use the same constants in their queries. Changing a value here changes
 * the column for new files, while files already on a device keep the old name. Every statement
 * uses a plain create table, so each must run only once per file.
 */
package com.callevex.book.sdk.utils.dao;

public class DatabaseSchema {

    /**
     * File name handed to SQLiteOpenHelper. Changing it makes the SDK open a new, empty database
     * instead of the existing one.
     */
    public static final String databaseName = "play_sdk_dao.db";

    //表 offer 试玩任务 offer_task
    public static class OfferTaskTable {
        /**
         * Names for the offer task table. A row is identified by userId, offerId and tid together.
         */
        public static final String tableName = "offer_task";

        public static final String userIdColumn = "userId";
        public static final String offerIdColumn = "offerId";//task唯一标签第1个
        public static final String tidColumn = "tid";//task唯一标签第2个
        public static final String packageNamesColumn = "packageNames";
        public static final String avatarColumn = "avatar";
        public static final String clickTimeColumn = "clickTime";
        public static final String dayDurationColumn = "dayDuration";
        public static final String allTimeColumn = "allTime";
        /**
         * playing, complete, timeOut and reportOpenOfferApp are INTEGER columns that default to 0
         * when an insert leaves them out.
         */
        public static final String playingColumn = "playing";
        public static final String taskDaysColumn = "taskDays";
        public static final String completeColumn = "complete";
        public static final String timeOutColumn = "timeOut";
        public static final String reportOpenOfferAppColumn = "reportOpenOfferApp";

        /**
         * None of these names is a column in any table created in this file. taskDays itself is a
         * single TEXT column.
         */
        public static class TaskStepTable {
            //taskDays 中每一步的字段
            public static final String stepColumn = "step";
            public static final String dayColumn = "day";
            public static final String durColumn = "dur";
            public static final String startTimeColumn = "startTime";
            public static final String endTimeColumn = "endTime";
            public static final String statusColumn = "status";
            public static final String progressColumn = "progress";
            public static final String completeTimeColumn = "completeTime";
            public static final String completeHttpColumn = "completeHttp";
        }
    }

    /**
     * The composite primary key lets the same offerId and tid be stored once per userId. A second
     * insert with all three values equal conflicts. All three key columns are NOT NULL.
     */
    public static final String createOfferTaskSql = "create table " + OfferTaskTable.tableName + " (" +
            OfferTaskTable.userIdColumn + " TEXT NOT NULL," +
            OfferTaskTable.offerIdColumn + " TEXT NOT NULL," +
            OfferTaskTable.tidColumn + " TEXT NOT NULL," +
            OfferTaskTable.packageNamesColumn + " TEXT," +
            OfferTaskTable.avatarColumn + " TEXT," +
            OfferTaskTable.clickTimeColumn + " INTEGER," +
            OfferTaskTable.dayDurationColumn + " INTEGER," +
            OfferTaskTable.allTimeColumn + " INTEGER," +
            OfferTaskTable.playingColumn + " INTEGER DEFAULT 0," +
            OfferTaskTable.completeColumn + " INTEGER DEFAULT 0," +
            OfferTaskTable.timeOutColumn + " INTEGER DEFAULT 0," +
            OfferTaskTable.reportOpenOfferAppColumn + " INTEGER DEFAULT 0," +
            OfferTaskTable.taskDaysColumn + " TEXT, primary key (" + OfferTaskTable.userIdColumn + " , " + OfferTaskTable.offerIdColumn + " ," + OfferTaskTable.tidColumn + ")" + ")";


    //表 查询任务关系log task_queryLog
    public static class TaskQueryLogTable {
        public static final String tableName = "task_queryLog";

        public static final String logIdColumn = "logId";
        public static final String packageNamesColumn = "packageNames";
        public static final String userIdColumn = "userId";

        public static final String startTimeColumn = "startTime";
        public static final String endTimeColumn = "endTime";
        public static final String cacheTimeColumn = "cacheTime";
        public static final String queryResultColumn = "queryResult";
        public static final String reportResultsColumn = "reportResults";
        public static final String resultsMsgColumn = "resultsMsg";
    }

    /**
     * logId is the table's only key, so each query log entry needs its own distinct id. The three
     * time columns are INTEGER and the result and message columns are TEXT.
     */
    public static final String createTaskQueryLogSql = "create table " + TaskQueryLogTable.tableName + " (" +
            TaskQueryLogTable.logIdColumn + " TEXT PRIMARY KEY NOT NULL," +
            TaskQueryLogTable.packageNamesColumn + " TEXT ," +
            TaskQueryLogTable.userIdColumn + " TEXT ," +
            TaskQueryLogTable.startTimeColumn + " INTEGER," +
            TaskQueryLogTable.endTimeColumn + " INTEGER," +
            TaskQueryLogTable.cacheTimeColumn + " INTEGER," +
            TaskQueryLogTable.queryResultColumn + " TEXT," +
            TaskQueryLogTable.reportResultsColumn + " TEXT," +
            TaskQueryLogTable.resultsMsgColumn + " TEXT" +
            ")";

    //表 安装应用列表 cache_package_list
    public static class PackageListTable {
        public static final String tableName = "cache_package_list";

        public static final String packageNamesColumn = "packageNames";//索引
        public static final String sourceColumn = "source";
    }

    /**
     * The package name is the primary key, so each name appears at most once. A duplicate insert
     * conflicts unless a conflict mode is given.
     */
    public static final String createPackageListSql = "create table " + PackageListTable.tableName + " (" +
            PackageListTable.packageNamesColumn + " TEXT PRIMARY KEY NOT NULL," +
            PackageListTable.sourceColumn + " TEXT " +
            ")";

    //表 安装应用列表 cache_package_list_upload
    public static class PackageListUploadTable {//更新时依次创建
        /**
         * Created by onCreate for new files, and by the upgrade step for files at version 1 or 2.
         */
        public static final String tableName = "cache_package_list_upload";
        public static final String packageNamesColumn = "packageNames";//索引
    }

    /**
     * Holds only the name column, so a row records nothing but that the name is present.
     */
    public static final String createPackageListUploadSql = "create table " + PackageListUploadTable.tableName + " (" +
            PackageListUploadTable.packageNamesColumn + " TEXT PRIMARY KEY NOT NULL " +
            ")";

    //表 push列表 cache_push_list
    public static class PushListTable {
        public static final String tableName = "cache_push_list";

        public static final String pushIdColumn = "pushId";//索引
        public static final String contentColumn = "content";
    }

    /**
     * pushId is the key, so an insert with a pushId already stored conflicts.
     */
    public static final String createPushListSql = "create table " + PushListTable.tableName + " (" +
            PushListTable.pushIdColumn + " TEXT PRIMARY KEY NOT NULL," +
            PushListTable.contentColumn + " TEXT " +
            ")";


    //表 网络http列表 cache_http_log_list
    public static class HttpLogListTable {
        public static final String tableName = "cache_http_log_list";

        public static final String timeColumn = "time";//索引
        public static final String contentColumn = "content";
    }

    /**
     * time is a TEXT key. HttpLogDao writes millisecond times as decimal strings, so two logs in
     * the same millisecond share a key. Ordering and range checks on this column compare text,
     * which matches numeric order only while all values have the same number of digits.
     */
    public static final String createHttpLogListSql = "create table " + HttpLogListTable.tableName + " (" +
            HttpLogListTable.timeColumn + " TEXT PRIMARY KEY NOT NULL," +
            HttpLogListTable.contentColumn + " TEXT " +
            ")";

    //表 金币列表 cache_money_list
    public static class MoneyListTable {
        /**
         * Every column in this table is TEXT, keyed by time, so numeric values must be parsed from
         * strings when read.
         */
        public static final String tableName = "cache_money_list";

        public static final String timeColumn = "time";//索引
        public static final String userIdColumn = "userId";
        public static final String goldColumn = "gold";
        public static final String mgoldColumn = "mgold";
        public static final String offerIdColumn = "offerId";
        public static final String tidColumn = "tid";
        public static final String stepIdColumn = "stepId";
        public static final String multipleColumn = "multiple";
        public static final String fistRewardColumn = "fistReward";
        public static final String offerNumColumn = "offerNum";
        public static final String returnJsColumn = "returnJs";
        public static final String returnJsTimeColumn = "returnJsTime";
        public static final String cashCouponColumn = "cashCoupon";//增减现金卷
    }

    /**
     * cashCoupon is part of the create statement, so new files have it at once. Files made before
     * version 4 get it through addCashCouponSql instead.
     */
    public static final String createMoneyListSql = "create table " + MoneyListTable.tableName + " (" +
            MoneyListTable.timeColumn + " TEXT PRIMARY KEY NOT NULL," +
            MoneyListTable.userIdColumn + " TEXT ," +
            MoneyListTable.goldColumn + " TEXT ," +
            MoneyListTable.mgoldColumn + " TEXT ," +
            MoneyListTable.offerIdColumn + " TEXT ," +
            MoneyListTable.tidColumn + " TEXT ," +
            MoneyListTable.stepIdColumn + " TEXT ," +
            MoneyListTable.multipleColumn + " TEXT ," +
            MoneyListTable.fistRewardColumn + " TEXT ," +
            MoneyListTable.offerNumColumn + " TEXT ," +
            MoneyListTable.cashCouponColumn + " TEXT ," +//增减现金卷
            MoneyListTable.returnJsColumn + " TEXT ," +
            MoneyListTable.returnJsTimeColumn + " TEXT " +
            ")";

    /**
     * Used only when upgrading from versions 1 to 3. Running it on a table that already has
     * cashCoupon makes SQLite throw a duplicate column error.
     */
    public static final String addCashCouponSql = "ALTER TABLE  " + MoneyListTable.tableName + " ADD COLUMN " + MoneyListTable.cashCouponColumn + " TEXT ";

    //表多语言 cache_lang_Text
    public static class LangTextTable {
        public static final String tableName = "cache_lang_Text";

        public static final String nameColumn = "name";//索引
        public static final String valueColumn = "value";
    }

    /**
     * name as primary key lets LangTextDao overwrite an existing text by inserting with
     * CONFLICT_REPLACE.
     */
    public static final String createLangTextSql = "create table " + LangTextTable.tableName + " (" +
            LangTextTable.nameColumn + " TEXT PRIMARY KEY NOT NULL," +
            LangTextTable.valueColumn + " TEXT " +
            ")";


    //表 sdaid_log_sdk
    public static class SdaidLogTable {
        public static final String tableName = "sdaid_log_sdk";

        public static final String timeColumn = "time";//索引
        public static final String jsonColumn = "json";
    }

    /**
     * Created by onCreate for new files and by the version 5 upgrade step for older ones. Keyed by
     * time like the HTTP log table, with the same text-ordering rule.
     */
    public static final String createSdaidLogSql = "create table " + SdaidLogTable.tableName + " (" +
            SdaidLogTable.timeColumn + " TEXT PRIMARY KEY NOT NULL," +
            SdaidLogTable.jsonColumn + " TEXT " +
            ")";
}
