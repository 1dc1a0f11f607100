/*
 * What the game's MainActivity calls on a channel adapter: the Android callbacks it passes on and
 * the game's own requests (Login, Logout, Pay, Report, ExecCmd).
 */
package com.norsatia.yjzx;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface SDK_Interface {
    void DoInit();

    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onResume();

    void onPause();

    void onStop();

    void onStart();

    void onDestroy();

    void onBackPressed();

    void onRestart();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void Login(String arg);

    void Logout(String arg);

    void Pay(String arg);

    String Report(String arg);

    String ExecCmd(String cmd, String arg);
}
