/* Stand-in for the channel SDK (not the real one): the LogoutNotifier callbacks the adapter implements. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
