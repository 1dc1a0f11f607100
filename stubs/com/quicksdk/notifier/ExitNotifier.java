/* Stand-in for the channel SDK (not the real one): the ExitNotifier callbacks the adapter implements. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
