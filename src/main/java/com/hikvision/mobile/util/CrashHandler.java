/*
 * Writes uncaught exceptions to a log file before passing them on to a chained handler. One
 * instance is created eagerly and shared. The caller must set context before a non-null throwable
 * arrives, because uncaughtException reads the package info and app name through it. On a crash,
 * uncaughtException gathers the app version fields and every Build field into deviceInfo.
 * saveCrashInfo then writes those pairs followed by the stack traces under Log/Crash in the app's
 * storage directory.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.hikvision.security.mobile.lanzhouts.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 处理未捕获的异常信息
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Key/value pairs written at the top of each crash log. Entries persist between crashes and
     * are only overwritten by key, and HashMap gives the lines no fixed order.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private static CrashHandler INSTANCE = new CrashHandler();

    public Context context;

    /**
     * Called after the crash information is saved, or directly when uncaughtException receives a
     * null throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 保存崩溃信息
     * 返回存储到文件后的崩溃日志文件名
     */
    private String saveCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // Each cause in the chain is printed as its own trace after the top-level one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // The name joins a timestamp with one-second resolution and the current milliseconds, so
        // two crashes within the same second still get different names.
        String filename = "crash-" + timestamp + "-" + System.currentTimeMillis() + ".log";
        try {
            // Nothing is written unless external storage is mounted, but the name is still
            // returned in that case; null comes back only when opening or writing the file throws.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = FileUtils.getStorageDirectory(context);
                File subFile = new File(file, "Log");
                if (!subFile.exists()) {
                    subFile.mkdirs();
                }
                subFile = new File(subFile, "Crash");
                if (!subFile.exists()) {
                    subFile.mkdirs();
                }
                String path = subFile.getAbsoluteFile() + File.separator + filename;
                FileOutputStream fos = new FileOutputStream(path);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return filename;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        }
        return null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean handled = false;
        if (ex != null) {
            Context context = this.context;
            try {
                // If this lookup fails, the version keys keep their values from an earlier crash,
                // or stay absent if there was none.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    String packageName = pi.packageName;
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                    deviceInfo.put("packageName", packageName);
                    deviceInfo.put("appName", context.getString(R.string.app_name));
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
            // Copies every declared Build field by reflection; field.get(null) works because they
            // are static. Values are stored with String.valueOf.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), String.valueOf(field.get(null)));

                } catch (IllegalAccessException e) {

                }
            }
            // The returned file name is not used here.
            saveCrashInfo(ex);
            handled = true;
        }
        // The chained handler receives the throwable whether or not it was logged, including null.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
