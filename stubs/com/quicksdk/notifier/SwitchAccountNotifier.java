/* Stand-in for the channel SDK (not the real one): the SwitchAccountNotifier callbacks the adapter implements. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onCancel();

    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String msg);
}
