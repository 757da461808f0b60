/*
 * Local GreenDAO database for camera map positions and map search history. One manager is kept per
 * application context, and it owns the open helper. Each insert, delete or query opens a new DAO
 * session on the readable or writable database. Position queries filter by camera and user, and
 * history lists come back ordered by ascending id.
 */
package com.hikvision.mobile.greendao;

import android.content.Context;

import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.bean.MapSearchHistory;

import java.util.List;

/**
 * 本地数据库管理：监控点位置及地图搜索历史
 */
public final class CameraPointDbManager {

    /**
     * Changing the name opens a different database file, leaving the stored data in the old one.
     */
    private static final String DB_NAME = "camera_point_db";

    /**
     * Replaced whenever a different application context is passed to getInstance.
     */
    private static CameraPointDbManager instance;

    private final Context context;

    public DaoMaster.DevOpenHelper dbHelper;

    private CameraPointDbManager(Context context) {
        this.context = context;
        // On a schema version upgrade, GreenDAO's DevOpenHelper drops and recreates the tables.
        dbHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    /**
     * 每个应用一个实例
     */
    public static synchronized CameraPointDbManager getInstance(Context context) {
        // The application context is stored, so the singleton does not hold an activity.
        Context appContext = context.getApplicationContext();
        // Compared by reference; a different context replaces the instance and its helper.
        if (instance == null || instance.context != appContext) {
            instance = new CameraPointDbManager(appContext);
        }
        return instance;
    }

    private DaoSession readSession() {
        // A fresh DaoMaster and session on every call, so no entity cache is shared between calls.
        return new DaoMaster(dbHelper.getReadableDatabase()).newSession();
    }

    private DaoSession writeSession() {
        return new DaoMaster(dbHelper.getWritableDatabase()).newSession();
    }

    public void insertCameraPoint(CameraPointInfo cameraPoint) {
        // GreenDAO writes the new row id back into the entity after the insert.
        writeSession().getCameraPointInfoDao().insert(cameraPoint);
    }

    public List<CameraPointInfo> queryAllCameraPoints() {
        return readSession().getCameraPointInfoDao().queryBuilder().list();
    }

    /**
     * 某用户某监控点的位置
     */
    public List<CameraPointInfo> queryCameraPoints(int cameraId, int userId) {
        // The two conditions are joined with AND, and no ordering is requested.
        return readSession().getCameraPointInfoDao().queryBuilder()
                .where(CameraPointInfoDao.Properties.CameraId.eq(cameraId),
                        CameraPointInfoDao.Properties.UserId.eq(userId))
                .list();
    }

    public void insertSearchHistory(MapSearchHistory history) {
        writeSession().getMapSearchHistoryDao().insert(history);
    }

    public void deleteSearchHistory(MapSearchHistory history) {
        // Deletes by the entity's key, so the object must carry the id it was stored with.
        writeSession().getMapSearchHistoryDao().delete(history);
    }

    /**
     * 全部搜索历史，按 id 从旧到新
     */
    public List<MapSearchHistory> queryAllSearchHistory() {
        // Ascending id follows insertion order when ids are assigned automatically.
        return readSession().getMapSearchHistoryDao().queryBuilder()
                .orderAsc(MapSearchHistoryDao.Properties.Id).list();
    }

    /**
     * 某用户的搜索历史，按 id 从旧到新
     */
    public List<MapSearchHistory> queryMapSearchHistory(int userId) {
        return readSession().getMapSearchHistoryDao().queryBuilder()
                .where(MapSearchHistoryDao.Properties.UserId.eq(userId))
                .orderAsc(MapSearchHistoryDao.Properties.Id).list();
    }
}
