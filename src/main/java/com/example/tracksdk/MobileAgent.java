/*
 * Records page visits and click events into a local SQLite table and schedules the broadcast alarm
 * that triggers upload of the stored rows. A single agent is created by init, which starts the
 * location service, arms the first alarm and registers the receiver for that alarm's broadcast.
 * Page timing is a pair: pageStart arms a delayed start, and pageStop turns it into a row with the
 * dwell time. All table writes, deletes and keyed queries hold syncLockObj so calls from different
 * threads do not interleave. ViewPager helpers map each pager position to parallel arrays and
 * reuse the same start/stop pair.
 */
package com.example.tracksdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.example.tracksdk.db.AnalyticsDBHelper;
import com.example.tracksdk.db.InfoBean;
import com.example.tracksdk.db.OnlyOneThreadDBPool;
import com.example.tracksdk.location.LocationService;
import com.example.tracksdk.net.PostReceiver;
import com.example.tracksdk.net.RequestBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 所有的设置必须在设置网络请求都在起任务时之前设置
 */
public class MobileAgent {


    /**
     * Unused by the code shown; kept as an instance constant.
     */
    private final String TAG = "MobileAgent";
    private static final String TABLE_NAME = "analytics";

    /**
     * Set only by init and cleared by clearAgentCache, so getInstance returns null before init and
     * after stopAgent.
     */
    private static MobileAgent INSTANCE;
    /**
     * Returned by refreshAlarmManager when appCode, userSystem or userName is still missing.
     */
    public final static int INFO_REQUIRED_LACK = 0;
    public final static int INFO_REQUIRED_HAVE = 1;

    /**
     * -1 means unset; refreshAlarmManager treats it as missing identity.
     */
    private int appCode = -1;
    private String appName;
    private Intent locationServiceIntent;
    private Context context;
    AlarmManager alarmManager;
    BroadcastReceiver receiver;
    /**
     * Regular upload delay in milliseconds (60000 by default); static, so a change affects every
     * later alarm.
     */
    private static int interval = 1 * 60 * 1000;
    /**
     * Delay for the first alarm and for every alarm armed while identity is incomplete (10000 ms
     * by default).
     */
    private static int firsInterval = 10 * 1000;
    /**
     * Last location pushed through setRecordLocation; queryAllData attaches it to every row it
     * returns.
     */
    private Location recordLocation;

    AnalyticsDBHelper dbHelper;
    /**
     * Pager position whose page is being timed; updateCurentPageInfo compares against it to skip
     * repeat selections.
     */
    private int recordPageIndex = 0;

    /**
     * -1 means unset, like appCode.
     */
    private int userSystem = -1;
    private String userName = null;
    private long id = -1;
    private boolean collectCount = false;
    /**
     * Zero means no page is being timed; pageStart only fills it while it is zero and pageStop
     * resets it to zero.
     */
    private long pageStartTime = 0;
    /**
     * Bumped by each pageStop; a delayed start that sees a different value knows a stop came in
     * during its delay and does nothing.
     */
    private int pageStartSeq = 0;
    private String curPageCode = "";

    private String curPageName = "";
    private String parentPageCode = "";
    private String parentPageName = "";
    private String detail = "";
    private int functionType = -1;
    private String functionName = "";
    private String url = "http://track.analytics.example/track/saveData";
    private String appkey = "";
    /**
     * fragmentsCode, fragmentsName, vpFunctionType and details are parallel arrays indexed by
     * pager position.
     */
    private String[] fragmentsCode;
    private String[] fragmentsName;
    private int[] vpFunctionType;
    private String parentName;
    private String[] details;

    ViewPager vpCurrent;

    /**
     * 避免并发对数据库造成影响的锁对象
     */
    public static final Object syncLockObj = new Object();



    /**
     * Returns null until init has run.
     */
    public static MobileAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 在application中初始化调用一遍,并设置应用名称, code 与用户类型.<br/>
     *
     * @param context    初始化的上下文, 强烈建议在application中初始化
     * @param appCode    应用code
     * @param userSystem 用户类型
     * @return 返回单例对象
     */
    public static MobileAgent init(Context context, int appCode, int userSystem) {
        // Later calls ignore their arguments and return the existing agent, until stopAgent clears
        // it.
        if (INSTANCE == null) {
            INSTANCE = new MobileAgent(context, appCode, userSystem);
        }
        return INSTANCE;
    }

    private MobileAgent(Context context, int appCode, int userSystem) {
        // Identity is fixed at construction; the context is held for the agent's lifetime and used
        // again by refreshAlarmManager and stopAgent.
        appName = getApplicationName(context);
        this.appCode = appCode;
        this.userSystem = userSystem;
        this.context = context;
        dbHelper = new AnalyticsDBHelper(context);
        //开启地址服务
        locationServiceIntent = new Intent(context, LocationService.class);
        // The same intent is kept so stopAgent can stop this service.
        context.startService(locationServiceIntent);

        // The alarm fires after firsInterval, by which time the receiver registered below is
        // listening for its action.
        alarmPostRequest(context);
        receiver = new PostReceiver();
        // The filter's action must match the one in alarmPostRequest and refreshAlarmManager, or
        // the alarm reaches nothing.
        context.registerReceiver(receiver, new IntentFilter("sdk_broad_cast_post"));
    }

    private void alarmPostRequest(Context context) {
        Intent intent = new Intent();
        intent.setAction("sdk_broad_cast_post");
        // Request code 0 and the same action give the same PendingIntent each time, so a newly set
        // alarm replaces the pending one instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A window length of 0 asks for delivery at the requested time, now plus firsInterval.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firsInterval, 0, sender);
    }

    private void clearAgentCache() {
        userName = null;
        userSystem = -1;
        appCode = -1;
        id = -1;
        // Dropping the singleton lets a later init build a fresh agent with new identity.
        INSTANCE=null;
    }

    private void clearVpCache() {
        this.fragmentsCode = null;
        this.fragmentsName = null;
        this.parentName = null;
        this.vpCurrent = null;
        // Resetting to 0 means the next startViewPager must set the index again.
        this.recordPageIndex = 0;
    }

    public String getAppkey() {
        return appkey;
    }

    /**
     * Reads the label the package manager reports for this app's own package.
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public String getCurPageCode() {
        return curPageCode;
    }

    public String getCurPageName() {
        return curPageName;
    }

    public String getDetail() {
        return detail;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    public String getParentPageCode() {
        return parentPageCode;
    }

    public String getParentPageName() {
        return parentPageName;
    }

    public Location getRecordLocation() {
        return recordLocation;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 写入页面点击位置
     * @param pageName   onResume里界面名字
     * @param parentPageName  点击所在的按钮或者视图
     * @param eventName  点击的详情,一般写上onResume的名字
     * @param functionType  功能代号
     * @param detail     onResume的页面描述
     */
    public void clickEventRecord(final String pageName, final String parentPageName, final String eventName, final int functionType, final String detail) {
        // The insert runs on the pool's worker instead of the caller's thread.
        OnlyOneThreadDBPool.getInstance().runTask(new Runnable() {
            @Override
            public void run() {
                insertClickData(pageName, parentPageName, eventName, functionType, detail);
            }
        });
    }

    /**
     * The last argument is stored in the detail column. Click rows always carry a usage count of 1
     * and no page code or times.
     */
    public void insertClickData(String pageName, String parentPageName, String eventName, int functionType, String functionNum) {
        synchronized (syncLockObj) {
            ContentValues values = new ContentValues();
            values.put("collect_time", new Date().getTime());
            values.put("page_name", pageName);
            values.put("parent_page_name", parentPageName);
            values.put("function_name", eventName);
            values.put("function_type", functionType);
            // Click rows always count as one use, whatever collectCount is.
            values.put("function_usage_count", 1);
            values.put("detail", functionNum);
            values.put("appkey", appkey);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.insert(TABLE_NAME, null, values);
        }

    }

    /**
     * 写入页面统计的数据
     */
    public void insertPageData(String curPageCode, String curPageName, String parentPageCode, String parentPageName, long pageStartTime, long strandTime, String detail, int functionType, String functionName) {
        // Holding the shared lock keeps this insert from overlapping removeData or updateData on
        // another thread.
        synchronized (syncLockObj) {
            ContentValues values = new ContentValues();
            values.put("collect_time", new Date().getTime());
            values.put("page_start_time", pageStartTime);
            values.put("page_code", curPageCode);
            values.put("page_name", curPageName);
            values.put("parent_page_code", parentPageCode);
            values.put("parent_page_name", parentPageName);
            values.put("detail", detail);
            values.put("strand_time", strandTime);
            values.put("function_type", functionType);
            values.put("function_name", functionName);
            // With counting off, the row is written with usage count -3 instead of 1.
            if (isCollectCount()) {
                values.put("function_usage_count", 1);
            } else {
                values.put("function_usage_count", -3);
            }
            values.put("appkey", appkey);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.insert(TABLE_NAME, null, values);
        }

    }


    public boolean isCollectCount() {
        return collectCount;
    }

    /**
     * 在需要统计并起点的地方(一般是onResume())<br/>延迟800毫秒后记录起点<br/>
     * @param context           onResume的上下文
     * @param curPageCode       对应的页面编码
     * @param curPageName       对应的页面名字
     * @param parentPageCode    父页面编码,根据实际情况传入
     * @param parentPageName    父页面名字,根据实际情况传入
     * @param functionType      功能代号
     * @param detail            页面的描述
     */
    public void pageStart(Context context, final String curPageCode, final String curPageName, final String parentPageCode, final String parentPageName,  final int functionType, final String functionName, final String detail) {
        // Snapshot of the stop counter, compared when the delay ends.
        final int startSeq = pageStartSeq;
        // A no-argument Handler posts to the calling thread's looper, so this must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The start is ignored if a pageStop came in during the 800 ms, or if another page
                // is still being timed. For example, start at t=0 and stop at t=500 bumps the
                // counter, so at t=800 nothing is recorded.
                if (startSeq == pageStartSeq && getPageStartTime() == 0) {
                    setPageStartTime(new Date().getTime());
                    setFunctionType(functionType);
                    setCurPageCode(curPageCode);
                    setCurPageName(curPageName);
                    setParentPageCode(parentPageCode);
                    setParentPageName(parentPageName);
                    setFunctionName(functionName);
                    setDetail(detail);
                }
            }
        }, 800);
    }

    /**
     * 在需要统计并止点的地方(一般是onPause())<br/>
     */
    public void pageStop() {
        // A stop also drops any start still waiting on its delay.
        pageStartSeq++;
        // Nothing is being timed: either no start ran, or its delay had not ended.
        if (getPageStartTime() == 0) {
            return;
        }
        long currentTime = new Date().getTime();
        // Dwell time in whole seconds, with the 800 ms start delay added back and the result
        // truncated. Example: start recorded at 10000, stop at 14200 gives (4200+800)/1000 = 5; a
        // stop at 14100 gives 4900/1000 = 4.
        long strandTime = (currentTime - getPageStartTime() + 800) / 1000;
        insertPageData(getCurPageCode(), getCurPageName(), getParentPageCode(), getParentPageName(), getPageStartTime(), strandTime, getDetail(), getFunctionType(), getFunctionName());
        // Resetting to zero lets the next pageStart take effect.
        setPageStartTime(0);
    }


    /**
     * Builds one upload record per stored row, mixing the agent's current identity and location
     * with the row's own fields.
     */
    public List<RequestBean> queryAllData() {
        List<RequestBean> requestBeanList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            RequestBean requestBean = new RequestBean();
            // appCode, appName, userName and userSystem come from the agent at query time, not
            // from the row.
            requestBean.appCode = appCode;
            requestBean.appName = appName;
            requestBean.userName = userName;
            requestBean.userSystem = userSystem;
            requestBean.collectTime = cursor.getLong(cursor.getColumnIndex("collect_time"));
            requestBean.strandTime = cursor.getLong(cursor.getColumnIndex("strand_time"));
            requestBean.functionType = cursor.getInt(cursor.getColumnIndex("function_type"));
            requestBean.functionName = cursor.getString(cursor.getColumnIndex("function_name"));

            requestBean.functionDetail = cursor.getString(cursor.getColumnIndex("detail"));
            // The location is the latest known one, the same for all rows, and stays unset when
            // none has been recorded.
            if (getRecordLocation() != null) {
                requestBean.longitude = String.valueOf(getRecordLocation().getLongitude());
                requestBean.latitude = String.valueOf(getRecordLocation().getLatitude());
            }
            requestBean.appkey = cursor.getString(cursor.getColumnIndex("appkey"));
            requestBeanList.add(requestBean);
        }
        cursor.close();
        return requestBeanList;
    }

    /**
     * Returns the first row matching all column=value pairs, or an InfoBean carrying a code: -2
     * when either array is null or empty, -4 when their lengths differ, -1 when no row matches.
     */
    public InfoBean queryData(String[] whereColum, String[] equalsTo) {
        InfoBean info;
        synchronized (syncLockObj) {
            Cursor cursor;
            // Missing criteria take this branch: every row is read and the result is always the -2
            // code.
            if ((whereColum == null || whereColum.length == 0) || (equalsTo == null || equalsTo.length == 0)) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("collect:   " + String.valueOf(cursor.getLong(cursor.getColumnIndex("collect_time"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("type:   " + String.valueOf(cursor.getString(cursor.getColumnIndex("function_type"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("count:   " + String.valueOf(cursor.getLong(cursor.getColumnIndex("function_usage_count"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("functionDetail:   " + String.valueOf(cursor.getString(cursor.getColumnIndex("detail"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("functionType:   " + String.valueOf(cursor.getString(cursor.getColumnIndex("function_type"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("functionName:   " + String.valueOf(cursor.getString(cursor.getColumnIndex("function_name"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("strandTime:   " + String.valueOf(cursor.getLong(cursor.getColumnIndex("strand_time"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("pageStartTime:   " + String.valueOf(cursor.getLong(cursor.getColumnIndex("page_start_time"))));
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("appkey:   " + String.valueOf(cursor.getString(cursor.getColumnIndex("appkey"))));
                }
                cursor.close();
                info = new InfoBean(-2L);
            } else if (whereColum.length != equalsTo.length) {
                info = new InfoBean(-4L);
            } else {
                // Builds a clause such as "page_code=? AND appkey=?" for two columns; values are
                // bound as selection arguments, in the same order as the column names.
                StringBuilder stringBuilder = new StringBuilder();
                int count = whereColum.length;
                for (int i = 0; i < count; i++) {
                    stringBuilder.append(whereColum[i]).append("=?");
                    if (i < count - 1) {
                        stringBuilder.append(" AND ");
                    }
                }
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(TABLE_NAME, null, stringBuilder.toString(), equalsTo, null, null, null);
                // Only the first matching row is read; the order of rows is left to the database.
                if (cursor.moveToFirst()) {
                    info = new InfoBean();
                    info.collectTime = cursor.getLong(cursor.getColumnIndex("collect_time"));
                    info.parentPageCode = cursor.getString(cursor.getColumnIndex("parent_page_code"));
                    info.parentPageName = cursor.getString(cursor.getColumnIndex("parent_page_name"));
                    info.pageCode = cursor.getString(cursor.getColumnIndex("page_code"));
                    info.pageName = cursor.getString(cursor.getColumnIndex("page_name"));
                    info.strandTime = cursor.getLong(cursor.getColumnIndex("strand_time"));
                    info.functionType = cursor.getInt(cursor.getColumnIndex("function_type"));
                    info.functionName = cursor.getString(cursor.getColumnIndex("function_name"));
                    info.usageCount = cursor.getLong(cursor.getColumnIndex("function_usage_count"));
                    info.pageStartTime = cursor.getLong(cursor.getColumnIndex("page_start_time"));
                    info.functionDetail = cursor.getString(cursor.getColumnIndex("detail"));
                    info.appkey = cursor.getString(cursor.getColumnIndex("appkey"));

                } else {
                    info = new InfoBean(-1L);
                }
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 刷新定时器,在设置了间隔或是首次间隔需要调用<br/>
     *
     * @return 核心原则是: userName和appCode与userSystem被初始化后才会设置为允许网络请求<br/>
     * 返回1:允许进行网络请求,同时设置的是网络请求的定时器 <br/>
     * 返回0:不允许请求,但是设置的是首次请求的定时器
     */
    public int refreshAlarmManager() {
        // Starts as the "lack" value and becomes "have" only when identity is complete.
        int alarmSet = INFO_REQUIRED_LACK;
        Intent intent = new Intent();
        intent.setAction("sdk_broad_cast_post");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Identity counts as complete only when appCode and userSystem are not -1 and userName is
        // neither null nor empty.
        if (appCode == -1 || userSystem == -1 || TextUtils.isEmpty(userName)) {
            // Incomplete identity keeps retrying on the short first interval.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + firsInterval, 0, sender);
        } else {
            // Complete identity moves to the regular interval and reports that uploads may
            // proceed.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, 0, sender);
            alarmSet = INFO_REQUIRED_HAVE;
        }
        return alarmSet;
    }

    public void removeData() {
        synchronized (syncLockObj) {
            // Deletes every row in the table.
            String deleteSql = "delete from " + TABLE_NAME;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(deleteSql);
        }
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCollectCount(boolean collectCount) {
        this.collectCount = collectCount;
    }

    public void setCurPageCode(String curPageCode) {
        this.curPageCode = curPageCode;
    }

    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Static: takes effect on the next alarm armed by refreshAlarmManager.
     */
    public void setFirsInterval(int firsInterval) {
        MobileAgent.firsInterval = firsInterval;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * Static: takes effect on the next alarm armed with complete identity.
     */
    public void setInterval(int interval) {
        MobileAgent.interval = interval;
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void setParentPageCode(String parentPageCode) {
        this.parentPageCode = parentPageCode;
    }

    public void setParentPageName(String parentPageName) {
        this.parentPageName = parentPageName;
    }

    public void setRecordLocation(Location recordLocation) {
        this.recordLocation = recordLocation;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A non-empty name is one of the three values refreshAlarmManager needs before returning
     * INFO_REQUIRED_HAVE.
     */
    public void setUserInfo(String userName) {
        this.userName = userName;
    }

    /**
     * The arrays are indexed by pager position, so each one needs an entry for every position that
     * startViewPager or updateCurentPageInfo will use.
     */
    public void setViewPager(ViewPager viewPager, String[] fragmentCode, String[] fragmentsName, int[] vpFunctionType, String parentPageName, String[] details) {
        this.vpCurrent = viewPager;
        this.fragmentsName = fragmentsName;
        this.vpFunctionType = vpFunctionType;
        this.fragmentsCode = fragmentCode;
        this.details = details;
        this.parentName = parentPageName;
    }

    /**
     * Sets the recorded index before the delayed start, so a later selection of the same position
     * is not treated as a change.
     */
    public void startViewPager(int firstPos) {
        recordPageIndex = firstPos;
        // Pager pages are timed with a null page code and detail and an empty function name, using
        // the fragment name and the shared parent name.
        pageStart(null, null, fragmentsName[firstPos], null, parentName, vpFunctionType[firstPos], "", null);

    }

    public void stopAgent() {
            // Must follow a successful init on this context; unregistering a receiver that is not
            // registered throws.
            context.stopService(locationServiceIntent);
            context.unregisterReceiver(receiver);
            clearAgentCache();
    }

    public void stopViewPager() {
        // Stops timing the current page before the pager arrays are dropped.
        pageStop();
        clearVpCache();
    }

    /**
     * Does nothing until setViewPager has supplied a pager.
     */
    public void updateCurentPageInfo(int selectPosition) {
        if (vpCurrent!=null){
            int cPosition = vpCurrent.getCurrentItem();
            // Only reacts when the selected position is the one the pager shows now.
            if (cPosition == selectPosition) {
                // Re-selecting the page already being timed is ignored, so its timing is not cut
                // into two rows.
                if (recordPageIndex != cPosition) {
                    // Ends the previous page's timing before the delayed start of the new one.
                    pageStop();
                    pageStart(null, null, fragmentsName[cPosition], null, parentName, vpFunctionType[cPosition], "", null);
                    recordPageIndex = cPosition;
                }
            }
        }
    }

    /**
     * Updates rows matching all column=value pairs; with a null or empty where array or value
     * array nothing is updated.
     */
    public void updateData(String[] updateColumn, String[] values, String[] whereColumn, String[] equalsTo) {
        synchronized (syncLockObj) {
            ContentValues contentValues = new ContentValues();
            if ((whereColumn != null && whereColumn.length != 0) && (equalsTo != null && equalsTo.length != 0)) {
                // only pair up columns that have a matching value
                int valuesNum = updateColumn.length < values.length ? updateColumn.length : values.length;
                for (int i = 0; i < valuesNum; i++) {
                    // Extra columns or values beyond the shorter array are ignored. For example,
                    // three columns and two values update only the first two columns.
                    contentValues.put(updateColumn[i], values[i]);
                }
                StringBuilder stringBuilder = new StringBuilder();
                int whereNum = whereColumn.length;
                for (int i = 0; i < whereNum; i++) {
                    stringBuilder.append(whereColumn[i]).append("=?");
                    if (i < whereNum - 1) {
                        stringBuilder.append(" AND ");
                    }
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Binds equalsTo to the "?" placeholders in order, matching the whereColumn order.
                db.update(TABLE_NAME, contentValues, stringBuilder.toString(), equalsTo);
            }
        }
    }
}
