package com.hw.sixread.comment.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库建表，升级回调
 */
public interface DatabaseCallback {
    
    /** 
     * 建表操作
     */  
    void onCreate(SQLiteDatabase db);

    /**
     * 数据库升级
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
