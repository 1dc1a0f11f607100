/*
 * Robolectric tests for platformSDK_XingJia, read through two log streams. Lines under the yjzx
 * tag that start with "DoCallBack " are what the game heard; lines under the QuickSDK tag are what
 * reached the SDK. Before each test a fresh MainActivity is launched, any account left signed in
 * on the shared SDK singletons is signed out, and the log is cleared. Each test then drives the
 * adapter directly, goes through MainActivity, or fires the registered notifiers by hand.
 * Assertions compare exact message lists, so a change in log wording, payload text or call order
 * shows up here.
 */
package com.norsatia.yjzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformSDKTest {
    /**
     * The role as GameRoleInfo prints it after Report. Fields appear in the adapter's setter
     * order. partyRoleId and partyRoleName repeat the role id and name, and friendlist has a value
     * that role() does not supply.
     */
    private static final String ROLE = "{serverID=s1, serverName=S 1, gameRoleName=Ayla, gameRoleID=r1, gameBalance=5, vipLevel=3, gameUserLevel=30, partyName=Wolves, roleCreateTime=1700000000, partyId=p9, gameRoleGender=f, gameRolePower=100, partyRoleId=r1, partyRoleName=Ayla, professionId=2, profession=mage, friendlist=无}";

    private MainActivity activity;
    private platformSDK_XingJia sdk;
    private List<String> started;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = (platformSDK_XingJia) activity.mSDK;
        // Saves the callbacks from setup before the Logout and reset below discard them. The first
        // test checks the init result here.
        started = callbacks();
        sdk.Logout(""); // no account from an earlier test stays signed in
        ShadowLog.reset();
    }

    /** What the game heard, one "event success payload" a callback. */
    private static List<String> callbacks() {
        return messages("yjzx", "DoCallBack ");
    }

    /** What reached the stand-in SDK. */
    private static List<String> sdkCalls() {
        return messages("QuickSDK", "");
    }

    /**
     * Keeps only messages of the given tag that start with prefix, with the prefix cut off; an
     * empty prefix keeps every message of the tag.
     */
    private static List<String> messages(String tag, String prefix) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                out.add(item.msg.substring(prefix.length()));
            }
        }
        return out;
    }

    /**
     * json_type selects the report kind. json_level is put as a number and every other field as a
     * string.
     */
    private static JSONObject role(String type) throws Exception {
        return new JSONObject().put("json_type", type).put("json_viplevel", "3").put("json_roleid", "r1")
                .put("json_rolename", "Ayla").put("json_level", 30).put("json_sid", "s1").put("json_sname", "S 1")
                .put("json_createtime", "1700000000").put("json_fight", "100").put("json_sex", "f").put("json_yb", "5")
                .put("json_xianmengname", "Wolves").put("json_xianmengId", "p9").put("json_vocname", "mage").put("json_vocid", "2");
    }

    /**
     * rmb is an Object so a test can pass a double or a non-numeric string. json_test is an int.
     */
    private static JSONObject payRequest(Object rmb) throws Exception {
        return role("pay").put("json_rmb", rmb).put("json_shop_desc", "60 gold").put("json_shop_name", "gold")
                .put("json_attach", "x1").put("json_shop_id", "g60").put("json_count", "60").put("json_url", "")
                .put("json_test", 0);
    }

    // Start, product settings and login
    @Test
    public void startInitialisesTheSdkAndLoginReachesTheGame() throws Exception {
        // setup() ran init once, with success and an empty payload.
        assertEquals(Arrays.asList("onInit true "), started);
        assertEquals("YOUR_PRODUCT_CODE", sdk.getProductCode());
        assertEquals("YOUR_PRODUCT_KEY", sdk.getProductKey());

        activity.mSDK.Login("");
        List<String> heard = callbacks();
        assertEquals(1, heard.size());
        String[] parts = heard.get(0).split(" ", 3);
        assertEquals("onLogin", parts[0]);
        assertEquals("true", parts[1]);
        JSONObject account = new JSONObject(parts[2]);
        // User.login gives a numbered uid, random tokens and a guestN name, all non-empty.
        for (String key : new String[] {"uid", "token", "username", "channelToken"}) {
            assertFalse(account.getString(key).isEmpty());
        }
    }

    @Test
    public void loginBeforeInitIsHeldAndSentOnce() {
        // Setting mInit to false makes the adapter act as if init had not finished, so the Login
        // is held and not sent.
        sdk.mInit = false;
        sdk.Login("");
        assertEquals(Arrays.asList(), sdkCalls());

        QuickSDK.getInstance().getInitNotifier().onSuccess();
        // The held login goes out on the first success only, so the SDK log holds one login line.
        // The game hears onInit, then onLogin, then the second onInit, with no login after it.
        QuickSDK.getInstance().getInitNotifier().onSuccess();
        assertEquals(1, sdkCalls().size());
        List<String> heard = callbacks();
        assertEquals(3, heard.size());
        assertEquals("onInit true ", heard.get(0));
        assertTrue(heard.get(1).startsWith("onLogin true {"));
        assertEquals("onInit true ", heard.get(2));
    }

    @Test
    public void initFailureIsHeardAndKeepsTheLoginHeld() {
        sdk.mInit = false;
        sdk.Login("");
        QuickSDK.getInstance().getInitNotifier().onFailed("-1", "down");
        // The payload is the fixed text Fail; the SDK's code and message are dropped.
        assertEquals(Arrays.asList("onInit false Fail"), callbacks());
        assertEquals(Arrays.asList(), sdkCalls());
    }

    @Test
    public void failedLoginIsHeardAndCancelSendsNothing() {
        // Cancel gives no callback. Failure gives onLogin false with an empty payload.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "no");
        assertEquals(Arrays.asList("onLogin false "), callbacks());
    }

    // Logout and switch account
    @Test
    public void logoutAfterLoginSucceedsAndWithoutAccountFails() {
        sdk.Login("");
        ShadowLog.reset();
        sdk.Logout("");
        // No account is signed in any more, so User.logout reports failure through the logout
        // notifier.
        sdk.Logout("");
        assertEquals(Arrays.asList("onLogout true ", "onLogout false "), callbacks());
    }

    @Test
    public void nothingReachesTheSdkBeforeInit() {
        // With mInit false, Logout and SwitchLogin both stop before the SDK: no SDK call and no
        // callback, and ExecCmd still returns an empty string.
        sdk.mInit = false;
        sdk.Logout("");
        assertEquals("", sdk.ExecCmd("SwitchLogin", ""));
        assertEquals(Arrays.asList(), sdkCalls());
        assertEquals(Arrays.asList(), callbacks());
    }

    @Test
    public void switchAccountLogsOutAndTheNewAccountIsHeardAsLogin() throws Exception {
        sdk.Login("");
        // User's guest counter is shared by every test in the JVM, so the uid differs from run to
        // run. The test compares uids instead of expecting a value.
        String first = new JSONObject(callbacks().get(0).split(" ", 3)[2]).getString("uid");
        ShadowLog.reset();

        // SwitchLogin only logs out. The new account comes from the Login calls that follow.
        assertEquals("", sdk.ExecCmd("SwitchLogin", ""));
        assertEquals(Arrays.asList("logout"), sdkCalls());
        assertEquals(Arrays.asList("onLogout true "), callbacks());

        sdk.Login("");
        sdk.Login(""); // signed in already: the SDK reports a switch
        // Three callbacks: onLogout from SwitchLogin, a plain onLogin, then the switch. The
        // adapter also passes the switch to the game as onLogin, with the new uid.
        List<String> heard = callbacks();
        assertEquals(3, heard.size());
        String[] parts = heard.get(2).split(" ", 3);
        assertEquals("onLogin true", parts[0] + " " + parts[1]);
        assertFalse(first.equals(new JSONObject(parts[2]).getString("uid")));

        // Switch cancel is silent. A switch failure is heard as onLogout false, not as onLogin.
        QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("-1", "no");
        assertEquals("onLogout false ", callbacks().get(3));
        assertEquals(4, callbacks().size());
    }

    // Pay
    @Test
    public void payHandsTheOrderToTheSdkAndTheUnpaidAnswerToTheGame() throws Exception {
        sdk.Pay(payRequest(0.99).toString()); // the count truncates ten times the price
        String first = sdkCalls().get(0);
        // cpOrderID is generated, so it is masked. goodsName and callbackUrl are set by the
        // adapter, not taken from json_shop_name. Price and amount both equal json_rmb, count is
        // 9.9 truncated to 9, extrasParams is json_attach, and the role carries nine fields.
        assertEquals(Arrays.asList("pay {cpOrderID=?, goodsName=元宝, count=9, amount=0.99, goodsID=g60, goodsDesc=60 gold,"
                + " price=0.99, extrasParams=x1, callbackUrl=https://payments.example/payment/index} role {serverID=s1,"
                + " serverName=S 1, gameRoleName=Ayla, gameRoleID=r1, roleCreateTime=1700000000, gameUserLevel=30,"
                + " vipLevel=3, gameBalance=5, partyName=Wolves}"), Arrays.asList(first.replaceFirst("cpOrderID=\\w+", "cpOrderID=?")));
        // Payment.pay always answers unpaid through the pay notifier, which reaches the game as
        // onPay false Fail.
        assertEquals(Arrays.asList("onPay false Fail"), callbacks());

        // the same role pays again with no callback settings: a new order id and the fallback URL
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        sdk.Pay(payRequest(0.99).toString());
        String second = sdkCalls().get(1);
        // cpOrderID is the first field printed, so split(",")[0] isolates it. Each Pay must get a
        // new id, even for the same role and price.
        assertFalse(first.split(",")[0].equals(second.split(",")[0]));
        assertEquals(first.replaceFirst("cpOrderID=\\w+", ""), second.replaceFirst("cpOrderID=\\w+", ""));
    }

    @Test
    public void paySuccessAndCancelFromTheSdkReachTheGame() {
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk-order-1", "1700000000", "x1");
        QuickSDK.getInstance().getPayNotifier().onCancel("1700000000");
        assertEquals(Arrays.asList("onPay true sdk-order-1", "onPay false cancel"), callbacks());
    }

    @Test
    public void badPayRequestsGiveTheExceptionText() throws Exception {
        JSONObject missing = payRequest(6.0);
        missing.remove("json_shop_name");
        sdk.Pay(missing.toString());
        sdk.Pay(payRequest("six").toString());
        // Parse errors are caught and sent as onPay false with the JSONException text. They happen
        // before any SDK call, so nothing reaches it.
        assertEquals(Arrays.asList("onPay false org.json.JSONException: No value for json_shop_name",
                "onPay false org.json.JSONException: Value six at json_rmb of type java.lang.String cannot be converted to double"),
                callbacks());
        assertEquals(Arrays.asList(), sdkCalls());
    }

    // Role reports
    @Test
    public void reportsSendTheRoleAsTheirTypeSays() throws Exception {
        for (String type : new String[] {"uploadCreateRole", "uploadEnterGame", "uploadEnterScene", "uploadUpLevel",
                "uploadEnterServer", "uploadUptoParty", "uploadLogout", "somethingElse"}) {
            // Every Report returns an empty string. Of the eight types, five reach the SDK, the
            // first with isCreateRole true and four with false; the other three are accepted
            // silently.
            assertEquals("", sdk.Report(role(type).toString()));
        }
        assertEquals(Arrays.asList("setGameRoleInfo true " + ROLE, "setGameRoleInfo false " + ROLE,
                "setGameRoleInfo false " + ROLE, "setGameRoleInfo false " + ROLE, "setGameRoleInfo false " + ROLE), sdkCalls());
    }

    @Test
    public void badReportsGiveTheExceptionTextAndAMissingKeySendsNothing() throws Exception {
        // Report returns the exception text instead of throwing. Empty input fails to parse, and
        // "{}" lacks json_type.
        assertEquals("org.json.JSONException: End of input at character 0 of ", sdk.Report(""));
        assertEquals("org.json.JSONException: No value for json_type", sdk.Report("{}"));
        JSONObject missing = role("uploadUpLevel");
        missing.remove("json_fight");
        // A missing role field is not returned as an error: the result is empty and nothing
        // reaches the SDK.
        assertEquals("", sdk.Report(missing.toString()));
        assertEquals(Arrays.asList(), sdkCalls());
    }

    // Exit
    @Test
    public void reqExitShowsTheDialogAndConfirmExitsThroughTheSdk() {
        assertEquals("", sdk.ExecCmd("ReqExit", ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title, message and button texts are fixed by the adapter; these assertions pin them.
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs whatever the click left queued on the main looper, so the exit reaches the
        // SDK before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("exit"), sdkCalls());
        assertEquals(Arrays.asList("onExit true success"), callbacks());
    }

    @Test
    public void cancelClosesTheDialogAndExitFailureIsHeard() {
        sdk.ExecCmd("ReqExit", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only closes the dialog; the SDK is never asked to exit.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(), sdkCalls());

        // An unknown command returns an empty string and does nothing.
        assertEquals("", sdk.ExecCmd("Unknown", "x"));
        QuickSDK.getInstance().getExitNotifier().onFailed("-1", "no");
        // The exit failure payload is the fixed lower-case text fail, unlike pay's Fail.
        assertEquals(Arrays.asList("onExit false fail"), callbacks());
    }

    // Keys
    @Test
    public void keysReachTheGameAndBackDoesNotCloseIt() {
        // Both keys are claimed, so dispatchKeyEvent returns true. BACK's key press reaches the
        // game as onKeyClick 4, while onBackPressed adds no callback and leaves the activity open.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onBackPressed();
        assertEquals(Arrays.asList("onKeyClick true 29", "onKeyClick true 4"), callbacks());
        assertFalse(activity.isFinishing());
    }

    // Lifecycle
    @Test
    public void lifecycleCallbacksAreForwardedToTheSdk() {
        // Clears the log so only the SDK calls of the activity built below are compared.
        ShadowLog.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity launched = controller.get();
        controller.newIntent(new Intent("again"));
        Intent request = new Intent("pick");
        launched.startActivityForResult(request, 7);
        // The result reaches onActivityResult, and the SDK logs request code 7 and RESULT_OK,
        // whose value is -1.
        shadowOf(launched).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().stop().restart().resume().pause().stop().destroy(); // restart() starts too
        // init is logged after the SDK's onCreate. onNewIntent and onActivityResult land between
        // the first onResume and onPause.
        assertEquals(Arrays.asList("onCreate", "init YOUR_PRODUCT_CODE", "onStart", "onResume",
                "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onPause", "onStop", "onDestroy"), sdkCalls());
    }
}
