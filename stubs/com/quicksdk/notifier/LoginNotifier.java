/* Stand-in for the channel SDK (not the real one): the LoginNotifier callbacks the adapter implements. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onCancel();

    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);
}
