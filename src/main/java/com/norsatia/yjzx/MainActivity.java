/*
 * The game's activity: it creates the channel adapter, passes every Android callback to it and
 * hands the adapter's results to the game through DoCallBack. The game sends its requests through
 * mSDK.
 */
package com.norsatia.yjzx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * One instance per launch. onCreate stores it in the static mMainActivity and mContext so code
 * without an Activity reference can reach it. Nothing resets them, so they hold the most recently
 * created activity.
 */
public class MainActivity extends Activity {
    public static MainActivity mMainActivity;
    public static Context mContext;

    /**
     * Set in onCreate and used by every forwarding callback below. Android always calls onCreate
     * first, so those callbacks never see it null.
     */
    public SDK_Interface mSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = this;
        mContext = this;
        // The only place the channel adapter is chosen; the rest of the activity talks to it only
        // through SDK_Interface.
        mSDK = new platformSDK_XingJia();
        // DoInit runs before the adapter receives onCreate, so whatever DoInit sets up is in place
        // when the adapter handles the create callback.
        mSDK.DoInit();
        mSDK.onCreate(savedInstanceState);
    }

    /**
     * Hands an event to the game. No engine is part of this project, so the event is logged.
     */
    public void DoCallBack(String event, boolean success, String payload) {
        // PlatformSDKTest and GameExample read these log lines under the yjzx tag as "event
        // success payload", splitting on the first two spaces. Keep this format, or those checks
        // break; an empty payload leaves a trailing space, as in "onInit true ".
        ToolActivity.Logger("DoCallBack " + event + " " + success + " " + payload);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each callback below calls super first and then the adapter, so the adapter sees the
        // activity already in its new state.
        super.onNewIntent(intent);
        mSDK.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSDK.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSDK.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSDK.onDestroy();
    }

    /**
     * Because super is skipped, pressing back never finishes the activity; PlatformSDKTest checks
     * that isFinishing stays false.
     */
    @Override
    public void onBackPressed() {
        // No super call: the back key must not close the game.
        mSDK.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSDK.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The adapter sees the key first; when it returns true, the activity's default key
        // handling is skipped. PlatformSDKTest expects A (29) and BACK (4) both to reach the game
        // as onKeyClick and dispatchKeyEvent to return true.
        return mSDK.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSDK.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSDK.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
