/*
 * Creates and versions the local SQLite file that holds analytics records. The analytics table has
 * an autoincrement id, integer columns for the times, counts and function type, and text columns
 * for the page, function, detail and appkey values. Any schema change goes through onUpgrade.
 */
package com.example.tracksdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计数据库: 一张 analytics 表, 每行一条点击或页面停留记录, 上报成功后清空
 */
public class AnalyticsDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "track_analytics.db";
    private static final int DB_VERSION = 1;

    public AnalyticsDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is autoincrement, so ids of deleted rows are not reused. Times are stored
        // as integer columns, so Java long values fit unchanged.
        db.execSQL("create table analytics ("
                + "id integer primary key autoincrement, "
                + "collect_time integer, "
                + "page_start_time integer, "
                + "page_code text, "
                + "page_name text, "
                + "parent_page_code text, "
                + "parent_page_name text, "
                + "strand_time integer, "
                + "function_type integer, "
                + "function_name text, "
                + "function_usage_count integer, "
                + "detail text, "
                + "appkey text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change drops the table and all rows not yet sent, then rebuilds it empty.
        // With DB_VERSION at 1, this runs only after the constant is raised.
        db.execSQL("drop table if exists analytics");
        onCreate(db);
    }
}
