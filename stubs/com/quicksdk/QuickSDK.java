/*
 * Stand-in for the channel SDK (not the real one): keeps the notifiers the game registers, for
 * the other stand-ins to report through. It shows no exit dialog of its own.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub. In QuickSDK the answer depends on whether the channel shows its
     * own exit dialog.
     */
    public boolean isShowExitDialog() {
        return false;
    }

    public void setInitNotifier(InitNotifier n) { initNotifier = n; }

    public InitNotifier getInitNotifier() { return initNotifier; }

    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }

    public LoginNotifier getLoginNotifier() { return loginNotifier; }

    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }

    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }

    public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }

    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }

    public void setPayNotifier(PayNotifier n) { payNotifier = n; }

    public PayNotifier getPayNotifier() { return payNotifier; }

    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }

    public ExitNotifier getExitNotifier() { return exitNotifier; }
}
