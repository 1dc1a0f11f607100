/*
 * Connects the game's MainActivity to the QuickSDK channel SDK. onCreate takes the activity and
 * context from MainActivity's static fields, registers the SDK notifiers through Init, and then
 * starts SDK initialisation. Each notifier sends its outcome back through MainActivity.DoCallBack
 * as an event name ("onInit", "onLogin", "onLogout", "onPay", "onExit"), a success flag and a
 * string payload. The lifecycle methods pass the stored activity to Sdk, so onCreate has to run
 * before any of them. Game requests arrive as JSON strings through Pay, Report and ExecCmd and are
 * turned into GameRoleInfo and OrderInfo objects, while Login is held back by a flag until init
 * succeeds.
 */
package com.norsatia.yjzx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class platformSDK_XingJia implements SDK_Interface {
    /**
     * Stays null until onCreate runs, which is why most notifier callbacks check it before calling
     * DoCallBack.
     */
    private MainActivity mMainActivity = null;
    private Context mMainContext;

    /**
     * Only the init success notifier sets this to true; Login, Logout and SwitchAccount do nothing
     * with the SDK until then.
     */
    public boolean mInit = false;

    /**
     * Records a login the game asked for before init finished; ReqLogin clears it when the request
     * goes out, so a pending login is sent at most once.
     */
    private boolean mIsReqLogin = false;
    boolean hasExit = false;


    /**
     * Does nothing; all setup happens in onCreate.
     */
    @Override
    public void DoInit() {
    }

    public platformSDK_XingJia() {
        ToolActivity.Logger("Create Instance platformSDK_XingJia");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every later Sdk and User call passes this reference, so it has to be set before the
        // other lifecycle methods and commands are used.
        mMainActivity = MainActivity.mMainActivity;
        mMainContext = MainActivity.mContext;
        Sdk.getInstance().onCreate(mMainActivity);

        // The notifiers are registered before the init call below, so the listener for the init
        // result already exists when init starts.
        Init();
        ToolActivity.Logger(String.format("platformSDK_XingJia Init %s, %s:", "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY"));
        Sdk.getInstance().init(mMainActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
    }


    /**
     * Reads the value stored under "product_code" in the SDK's AppConfig; getProductKey below does
     * the same with "product_key".
     */
    public String getProductCode() {

        return AppConfig.getInstance().getConfigValue("product_code");
    }


    public String getProductKey() {

        return AppConfig.getInstance().getConfigValue("product_key");
    }


    public void Init() {

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // The order matters: ReqLogin only proceeds once mInit is true, so setting the
                // flag first lets a Login that arrived before init be sent now.
                mMainActivity.DoCallBack("onInit", true, "");
                mInit = true;
                ReqLogin();
            }


            @Override
            public void onFailed(String code, String msg) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onInit", false, "Fail");
                }
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // A cancelled login sends no callback to the game.
            @Override
            public void onCancel() {

            }


            @Override
            public void onSuccess(UserInfo userInfo) {

                // The success payload has the form
                // {"uid":…,"token":…,"username":…,"channelToken":…} and is passed as the string
                // argument of "onLogin".
                JSONObject args = new JSONObject();
                try {

                    args.put("uid", userInfo.getUID());
                    args.put("token", userInfo.getToken());
                    args.put("username", userInfo.getUserName());
                    args.put("channelToken", userInfo.getChannelToken());
                    // tokens are kept out of the log
                    ToolActivity.Logger("loginSuccess uid:" + userInfo.getUID());

                    if (mMainActivity != null) {
                        mMainActivity.DoCallBack("onLogin", true, args.toString());
                    }

                } catch (JSONException e) {
                    // When encoding fails, no "onLogin" callback is sent at all, so the game
                    // receives neither success nor failure.
                    ToolActivity.LoggerErr("Login encode失败: " + e.toString());
                }
            }


            @Override
            public void onFailed(String code, String msg) {
                if (mMainActivity != null) {
                    // The SDK's error code and message are dropped; the game only gets the false
                    // flag and an empty payload.
                    mMainActivity.DoCallBack("onLogin", false, "");
                }
            }
        });


        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onLogout", true, "");
                }

            }


            @Override
            public void onFailed(String code, String msg) {

                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onLogout", false, "");
                }

            }
        });


        // A successful switch is reported as "onLogin" with the same payload as a normal login, so
        // the game treats the new account as a fresh login; a failed switch is reported as a
        // failed "onLogout".
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {


            @Override
            public void onCancel() {

            }


            @Override
            public void onSuccess(UserInfo userInfo) {


                JSONObject args = new JSONObject();
                try {

                    args.put("uid", userInfo.getUID());
                    args.put("token", userInfo.getToken());
                    args.put("username", userInfo.getUserName());
                    args.put("channelToken", userInfo.getChannelToken());
                    // tokens are kept out of the log
                    ToolActivity.Logger("loginSuccess uid:" + userInfo.getUID());

                    if (mMainActivity != null) {
                        mMainActivity.DoCallBack("onLogin", true, args.toString());
                    }

                } catch (JSONException e) {
                    ToolActivity.LoggerErr("Login encode失败: " + e.toString());
                }
            }


            @Override
            public void onFailed(String code, String msg) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onLogout", false, "");
                }

            }
        });


        // Only success carries SDK data, the first string argument. Failure and cancel both send
        // false and differ only in their payloads, "Fail" and "cancel".
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onPay", true, sdkOrderID);
                }

            }


            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onPay", false, "Fail");
                }

            }

            @Override
            public void onCancel(String cpOrderID) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onPay", false, "cancel");
                }
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onExit", true, "success");
                }

            }


            @Override
            public void onFailed(String code, String msg) {
                if (mMainActivity != null) {
                    mMainActivity.DoCallBack("onExit", false, "fail");
                }

            }
        });

    }


    /**
     * This method and the forwarding lifecycle methods below pass the event to the SDK singleton;
     * all but onNewIntent also pass the activity captured in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }


    @Override
    public void onResume() {
        Sdk.getInstance().onResume(mMainActivity);
    }


    @Override
    public void onPause() {
        Sdk.getInstance().onPause(mMainActivity);
    }


    @Override
    public void onStop() {
        Sdk.getInstance().onStop(mMainActivity);
    }


    @Override
    public void onStart() {
        Sdk.getInstance().onStart(mMainActivity);

    }


    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(mMainActivity);

    }


    @Override
    public void onBackPressed() {
        // Back presses only log. Leaving the game goes through the "ReqExit" command instead.
        ToolActivity.Logger("onBackPressed");

    }


    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(mMainActivity);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Once the activity is set, every key is sent to the game as "onKeyClick" with its code as
        // text (the back key, code 4, gives "4"). All but the system keys other than back are
        // consumed by returning true, so volume and the like keep their default behaviour. Before
        // that the event is left to the caller.
        if (mMainActivity != null) {
            mMainActivity.DoCallBack("onKeyClick", true, String.valueOf(keyCode));
            ToolActivity.Logger("Android onKeyDown:" + keyCode);
            return keyCode == KeyEvent.KEYCODE_BACK || !event.isSystem();
        }

        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mMainActivity, requestCode, resultCode, data);

    }


    /**
     * These callbacks are left empty and nothing is forwarded to the SDK for them.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void Login(String arg) {

        // The flag is set before trying, so if init has not finished the request stays pending and
        // the init success notifier sends it. The argument is ignored.
        mIsReqLogin = true;

        if (!ReqLogin()) {
            ToolActivity.LoggerErr("game is not init");
        }

    }


    /**
     * Returns true only when init has succeeded and a login is pending. Both the game's Login call
     * and the init success notifier call it, whichever comes second actually sends the request.
     */
    private boolean ReqLogin() {

        if (!mInit || !mIsReqLogin) {
            return false;
        }

        ToolActivity.Logger("req Login to sdk");
        // The flag is cleared before the SDK call, so a second trigger cannot send the login
        // twice.
        mIsReqLogin = false;
        User.getInstance().login(mMainActivity);

        return true;
    }


    /**
     * An account switch starts with an SDK logout; the result comes back through the logout or
     * switch-account notifier. Before init, nothing happens.
     */
    private void SwitchAccount(String arg) {
        ToolActivity.Logger("SwitchAccount");

        if (mInit) {
            User.getInstance().logout(mMainActivity);
        }
    }


    @Override
    public void Logout(String arg) {

        ToolActivity.Logger("req Logout:");

        if (mInit) {
            User.getInstance().logout(mMainActivity);
        }
    }


    private void reqExit(String arg) {
        ToolActivity.Logger("reqExit：" + arg);

        // When the SDK shows its own exit dialog, exit is requested directly. Otherwise a local
        // confirmation dialog is shown, built on the stored context.
        if (QuickSDK.getInstance().isShowExitDialog()) {

            Sdk.getInstance().exit(mMainActivity);
        } else {

            new AlertDialog.Builder(mMainContext).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Sdk.getInstance().exit(mMainActivity);

                }
            }).setNegativeButton("取消", null).show();

        }

    }


    /**
     * Only logs; nothing is sent to the SDK for entering a server.
     */
    public void UploadEnterServer(String arg) {
        ToolActivity.Logger("UploadEnterServer：" + arg);
    }


    public void UploadCreateRole(String arg) {
        ToolActivity.Logger("UploadCreateRole：" + arg);

        // The same role info is sent twice, first with the flag true and then false; the
        // enter-game and level-up paths send only the false form.
        GameRoleInfo gameRoleInfo = sendinfo(arg, "create");
        if (gameRoleInfo == null) {
            return;
        }

        User.getInstance().setGameRoleInfo(mMainActivity, gameRoleInfo, true);
        User.getInstance().setGameRoleInfo(mMainActivity, gameRoleInfo, false);
    }

    /**
     * All fourteen keys are required; getString throws on a missing key, and the catch turns that
     * into a null return, and the callers then send nothing to the SDK. Values are read as
     * strings, so a numeric level such as 30 becomes "30". The entrType argument is not read.
     */
    private GameRoleInfo sendinfo(String arg, String entrType) {
        ToolActivity.Logger("get info :" + arg);
        GameRoleInfo gameRoleInfo;

        try {

            JSONObject args = new JSONObject(arg);

            String vip = args.getString("json_viplevel");
            String roleID = args.getString("json_roleid");
            String rolename = args.getString("json_rolename");
            String rolelevel = args.getString("json_level");
            String serverID = args.getString("json_sid");
            String serverName = args.getString("json_sname");

            String ctime = args.getString("json_createtime");
            String fighting = args.getString("json_fight");
            String gender = args.getString("json_sex");
            String balance = args.getString("json_yb");
            String partyName = args.getString("json_xianmengname");
            String partyId = args.getString("json_xianmengId");
            String voc = args.getString("json_vocname");
            String vocid = args.getString("json_vocid");

            gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverID);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(rolename);
            gameRoleInfo.setGameRoleID(roleID);
            gameRoleInfo.setGameBalance(balance);
            gameRoleInfo.setVipLevel(vip);
            gameRoleInfo.setGameUserLevel(rolelevel);
            gameRoleInfo.setPartyName(partyName);
            gameRoleInfo.setRoleCreateTime(ctime);
            gameRoleInfo.setPartyId(partyId);
            gameRoleInfo.setGameRoleGender(gender);
            gameRoleInfo.setGameRolePower(fighting);
            // The role's own id and name are also used as its party-role id and name, and the
            // friend list below is always the fixed text "无".
            gameRoleInfo.setPartyRoleId(roleID);
            gameRoleInfo.setPartyRoleName(rolename);
            gameRoleInfo.setProfessionId(vocid);
            gameRoleInfo.setProfession(voc);
            gameRoleInfo.setFriendlist("无");
            return gameRoleInfo;
        } catch (Exception e) {
            ToolActivity.Logger("get info decode fail :" + e.toString());
            return null;
        }


    }

    public void UploadEnterGame(String arg) {
        ToolActivity.Logger("UploadEnterGame：" + arg);

        // Report also routes "uploadEnterScene" here, so entering a scene sends the same role
        // update as entering the game.
        GameRoleInfo gameRoleInfo = sendinfo(arg, "create");
        if (gameRoleInfo == null) {
            return;
        }
        User.getInstance().setGameRoleInfo(mMainActivity, gameRoleInfo, false);

    }


    public void UploadUpLevel(String arg) {
        ToolActivity.Logger("UploadUpLevel：" + arg);

        GameRoleInfo gameRoleInfo = sendinfo(arg, "create");
        if (gameRoleInfo == null) {
            return;
        }
        User.getInstance().setGameRoleInfo(mMainActivity, gameRoleInfo, false);
    }

    /**
     * Like UploadUpoffline below, this only logs and sends nothing to the SDK.
     */
    public void UploadUptoParty(String arg) {

        ToolActivity.Logger("UploadUptoParty：" + arg);


    }


    public void UploadUpoffline(String arg) {

        ToolActivity.Logger("UploadUpoffline：" + arg);

    }


    @Override
    public void Pay(String arg) {

        // Any missing key, or a json_rmb or json_test value that is not a number, throws into the
        // catch below, which reports a failed "onPay" with the exception text.
        try {

            JSONObject root = new JSONObject(arg);

            // fields read without use still have to be present, or the request fails
            double rmb = root.getDouble("json_rmb");
            String goodsDesc = root.getString("json_shop_desc");
            root.getString("json_shop_name");
            String ext = root.getString("json_attach");
            String goodsId = root.getString("json_shop_id");
            String vip = root.getString("json_viplevel");
            root.getString("json_count");
            String roleid = root.getString("json_roleid");
            String rolename = root.getString("json_rolename");
            String rolelevel = root.getString("json_level");
            String serverId = root.getString("json_sid");
            String serverName = root.getString("json_sname");
            String partyName = root.getString("json_xianmengname");
            root.getString("json_url");
            String createTime = root.getString("json_createtime");
            root.getInt("json_test");
            String balance = root.getString("json_yb");

            String callbackUrl = String.format("%s%s%s", ToolActivity.GetAppConfig(mMainContext, "PayCallBackhttp", ""), "://", ToolActivity.GetAppConfig(mMainContext, "PayCallBackUrl", ""));

            if (callbackUrl.equals("://")) {
                callbackUrl = "https://payments.example/payment/index";
            }

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverId);
            gameRoleInfo.setServerName(serverName);
            gameRoleInfo.setGameRoleName(rolename);
            gameRoleInfo.setGameRoleID(roleid);
            gameRoleInfo.setRoleCreateTime(createTime);
            gameRoleInfo.setGameUserLevel(rolelevel);
            gameRoleInfo.setVipLevel(vip);
            gameRoleInfo.setGameBalance(balance);
            gameRoleInfo.setPartyName(partyName);

            OrderInfo orderInfo = new OrderInfo();
            // Each order gets a new game-side order id, so two purchases of one role do not collide.
            orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));
            orderInfo.setGoodsName("元宝");
            // The goods count is ten times the price, truncated: 6.0 gives 60 and 0.99 gives 9.
            orderInfo.setCount((int) (10.0 * rmb));
            // Amount and unit price are both set to the same rmb value.
            orderInfo.setAmount(rmb);
            orderInfo.setGoodsID(goodsId);
            orderInfo.setGoodsDesc(goodsDesc);
            orderInfo.setPrice(rmb);
            orderInfo.setExtrasParams(ext);
            orderInfo.setCallbackUrl(callbackUrl);

            // The SDK reports the result of this call through the PayNotifier registered in Init,
            // not through a return value.
            Payment.getInstance().pay(mMainActivity, orderInfo, gameRoleInfo);

            ToolActivity.Logger(String.format("请求支付回调：%s,支付str", callbackUrl, arg));

        } catch (Exception e) {
            ToolActivity.Logger(String.format("请求支付失败：%s", e.toString()));
            mMainActivity.DoCallBack("onPay", false, e.toString());
        }


    }


    /**
     * Dispatches on "json_type" and passes the whole JSON string to the handler. Unknown types are
     * ignored. It returns "" on success, or the exception text if parsing, the type lookup or a
     * handler throws.
     */
    @Override
    public String Report(String arg) {

        try {
            JSONObject root = new JSONObject(arg);

            switch (root.getString("json_type")) {
                case "uploadEnterServer":
                    UploadEnterServer(arg);
                    break;

                case "uploadCreateRole":
                    UploadCreateRole(arg);
                    break;

                case "uploadEnterGame":
                    UploadEnterGame(arg);
                    break;

                case "uploadEnterScene":
                    UploadEnterGame(arg);
                    break;


                case "uploadUpLevel":

                    UploadUpLevel(arg);
                    break;

                case "uploadUptoParty":
                    UploadUptoParty(arg);
                    break;

                case "uploadLogout":
                    UploadUpoffline(arg);
                    break;
                default:
                    break;
            }


            return "";
        } catch (Exception e) {

            return e.toString();
        }

    }

    @Override
    public String ExecCmd(String cmd, String arg) {
        // Only "SwitchLogin" and "ReqExit" are handled. Any other command is ignored, and "" is
        // returned in every case.
        switch (cmd) {
            case "SwitchLogin":
                SwitchAccount(arg);
                break;

            case "ReqExit":
                reqExit(arg);
                break;
        }
        return "";
    }


}
