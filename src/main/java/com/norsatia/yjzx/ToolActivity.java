/*
 * Logging and the app's settings: GetAppConfig reads a <meta-data> string of the application
 * from the manifest.
 */
package com.norsatia.yjzx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class ToolActivity {
    /**
     * PlatformSDKTest collects DoCallBack lines by this tag, so renaming it empties every callback
     * check there.
     */
    private static final String TAG = "yjzx";

    public static void Logger(String msg) {
        Log.d(TAG, msg);
    }

    public static void LoggerErr(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Falls back to defaultValue when the package lookup throws or the app has no meta-data.
     * Bundle.getString also gives defaultValue for a missing key, a null value or a value that is
     * not a String.
     */
    public static String GetAppConfig(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData.getString(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LoggerErr("GetAppConfig " + key + ": " + e.toString());
        }
        return defaultValue;
    }
}
