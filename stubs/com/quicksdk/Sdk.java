/*
 * Stand-in for the channel SDK (not the real one): init records the product code and key and
 * reports through the init notifier; each lifecycle call logs its name; exit reports success.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.utility.AppConfig;

public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode);
        AppConfig.getInstance().setConfigValue("product_code", productCode);
        AppConfig.getInstance().setConfigValue("product_key", productKey);
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            QuickSDK.getInstance().getInitNotifier().onFailed("-1", "empty product code or key");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /**
     * Each lifecycle call here only logs its name. The real Sdk passes it on to the channel's SDK.
     */
    public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }

    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }

    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }

    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
