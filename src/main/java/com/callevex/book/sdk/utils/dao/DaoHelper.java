/*
 * Opens the SDK's single SQLite database through one shared helper and builds its schema. The DAO
 * classes call getInstance() and then getWritableDatabase(), so every table lives in the one file
 * named by DatabaseSchema.databaseName. onCreate creates all nine tables in a new file. onUpgrade
 * brings an older file up to version 5 by running only the steps that its old version lacks. Both
 * take their SQL text from DatabaseSchema.
 */
package com.callevex.book.sdk.utils.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.callevex.book.sdk.BookSDk;

public class DaoHelper extends SQLiteOpenHelper {

    /**
     * Lazy holder: instance is built when this class is first loaded, on the first getInstance()
     * call, and it reads the context from BookSDk at that moment.
     */
    public static class InstanceHolder {
        /**
         * Version 5 has to move together with a new branch in onUpgrade, or a device with an older
         * file will never receive the new schema step.
         */
        public static DaoHelper instance = new DaoHelper(BookSDk.getInstance().loadContext(), DatabaseSchema.databaseName, null, 5);

        public static DaoHelper getInstance() {
            return instance;
        }
    }

    public static DaoHelper getInstance() {
        return DaoHelper.InstanceHolder.getInstance();
    }

    /**
     * Runs only when the file does not exist yet. The money table is then created with its
     * cashCoupon column already present, so a fresh install needs no upgrade step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseSchema.createOfferTaskSql);
        db.execSQL(DatabaseSchema.createTaskQueryLogSql);
        db.execSQL(DatabaseSchema.createPackageListSql);
        db.execSQL(DatabaseSchema.createPushListSql);
        db.execSQL(DatabaseSchema.createHttpLogListSql);
        db.execSQL(DatabaseSchema.createMoneyListSql);
        db.execSQL(DatabaseSchema.createLangTextSql);
        db.execSQL(DatabaseSchema.createPackageListUploadSql);
        db.execSQL(DatabaseSchema.createSdaidLogSql);
    }


    /**
     * Each step issues a plain create table or ALTER TABLE ADD COLUMN, which SQLite rejects if the
     * table or column already exists. Each step must therefore run at most once per database.
     */
    public static class UpgradeSteps {
        public static final void createLangTextTable(SQLiteDatabase db) {//sql只能加一次
            db.execSQL(DatabaseSchema.createLangTextSql);
        }

        public static final void createPackageListUploadTable(SQLiteDatabase db) {//sql只能加一次
            db.execSQL(DatabaseSchema.createPackageListUploadSql);
        }

        public static final void addCashCouponColumn(SQLiteDatabase db) {//sql只能加一次
            db.execSQL(DatabaseSchema.addCashCouponSql);
        }

        public static final void createSdaidLogTable(SQLiteDatabase db) {//sql只能加一次
            db.execSQL(DatabaseSchema.createSdaidLogSql);
        }
    }

    /**
     * vn is the old version and vn1 the new one. Each branch lists every step added after vn, in
     * the order the versions introduced them. For example, 2 to 5 creates the upload table, adds
     * cashCoupon, then creates the sdaid log table. A pair with no branch runs no step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int vn, int vn1) {//更新时 调用
        if (vn1 == 2 && vn == 1) {
            UpgradeSteps.createLangTextTable(db);
        }
        if (vn1 == 3) {
            if (vn == 1) {
                UpgradeSteps.createLangTextTable(db);
                UpgradeSteps.createPackageListUploadTable(db);
            }
            if (vn == 2) {
                UpgradeSteps.createPackageListUploadTable(db);
            }
        }
        if (vn1 == 4) {
            if (vn == 1) {
                UpgradeSteps.createLangTextTable(db);
                UpgradeSteps.createPackageListUploadTable(db);
                UpgradeSteps.addCashCouponColumn(db);
            }
            if (vn == 2) {
                UpgradeSteps.createPackageListUploadTable(db);
                UpgradeSteps.addCashCouponColumn(db);
            }
            if (vn == 3) {
                UpgradeSteps.addCashCouponColumn(db);
            }
        }
        if (vn1 == 5) {
            if (vn == 1) {
                UpgradeSteps.createLangTextTable(db);
                UpgradeSteps.createPackageListUploadTable(db);
                UpgradeSteps.addCashCouponColumn(db);
                UpgradeSteps.createSdaidLogTable(db);
            }
            if (vn == 2) {
                UpgradeSteps.createPackageListUploadTable(db);
                UpgradeSteps.addCashCouponColumn(db);
                UpgradeSteps.createSdaidLogTable(db);
            }
            if (vn == 3) {
                UpgradeSteps.addCashCouponColumn(db);
                UpgradeSteps.createSdaidLogTable(db);
            }
            if (vn == 4) {
                UpgradeSteps.createSdaidLogTable(db);
            }
        }
    }

    /**
     * Passes every argument straight to SQLiteOpenHelper. The file is not opened or created until
     * getWritableDatabase is first called.
     */
    public DaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
