/* Stand-in for the channel SDK (not the real one): the InitNotifier callbacks the adapter implements. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
