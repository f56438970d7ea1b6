/*
 * Declares the loaders an implementer must supply: lists of display entries, push entries, a paged
 * HTTP log taken by page and row, and all data as one string.
 */
package com.xq.dialoglogshow;

import com.xq.dialoglogshow.entity.BaseShowData;
import com.xq.dialoglogshow.entity.HttpLogData;
import com.xq.dialoglogshow.entity.PushData;

import java.util.ArrayList;

public interface IShowLoadDataCallback {

    ArrayList<BaseShowData> loadRestData();
    ArrayList<BaseShowData> loadKeyValue();
    ArrayList<BaseShowData> loadUserInfo();
    ArrayList<PushData> loadPush();
    ArrayList<HttpLogData> loadHttpLog( long page, long row);

    String loadAllData();
}
