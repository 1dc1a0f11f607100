/*
 * Stand-in for the channel SDK's accounts (not the real sign-in service): login signs in a new
 * guest account each time, reported as a switch when one is already signed in; logout signs it
 * out; role info is logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo current;
    private int guests;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        guests++;
        UserInfo previous = current;
        current = new UserInfo(String.valueOf(100000 + guests), UUID.randomUUID().toString(), "guest" + guests, UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "login uid " + current.getUID());
        if (previous == null) {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(current);
        } else {
            QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(current);
        }
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        if (current == null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed("-1", "no account signed in");
        } else {
            current = null;
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + isCreateRole + " " + info);
    }
}
