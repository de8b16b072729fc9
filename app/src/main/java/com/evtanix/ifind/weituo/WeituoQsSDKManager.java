/*
 * Routes the user into a third-party broker trading SDK hosted as a plugin bundle, carrying the
 * broker id, user id and login flags in a Bundle. loginSdk is the entry point: it secures the
 * phone-state permission, validates params, fills the shared sdkBundle and qsId, then either opens
 * the SDK at once or refreshes the broker support data and waits for onDataArrive. onDataArrive
 * posts to a main-looper handler, which opens the SDK or shows a not-supported dialog. The
 * sdkPageOpened flag allows one launch until setSdkPageOpened resets it, and one instance is held
 * by the holder class.
 */
package com.evtanix.ifind.weituo;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.bull.BullHostObjectProxy;
import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.plugininterface.BullCommInterface;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.control.JumpId;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginPermissionManager;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoQsSDKYYBInfoManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于处理qs sdk相关属性以及数据传递。
 */
public class WeituoQsSDKManager implements WeituoQsSDKYYBInfoManager.NotifySupportSDKDataArriveListener {

    /**
     * 两次更新支持sdk信息的间隔
     */
    private static final long SUPPORT_SDK_UPDATE_INTERVAL_MS = 1000 * 3600 * 12;

    /**
     * Message codes for the main-thread handler; WHAT_ENTER_SDK and WHAT_ENTER_SDK_LEGACY share
     * the value 2, so either one reaches the gotoSDK branch.
     */
    private static final int WHAT_SHOW_DIALOG = 1;
    private static final int WHAT_ENTER_SDK = 2;

    private static final int WHAT_ENTER_SDK_LEGACY = 2;

    /**
     * Broker id from the latest loginSdk call that passed validation; onDataArrive posts no
     * message while it is empty, and it stays set across later calls.
     */
    private String qsId;
    private boolean fromLoginComponent = false;
    /**
     * Built by loginSdk and handed to the SDK activity under paramToSDK by gotoSDK; a caller's
     * Bundle is reused, so the keys written here land in the caller's own object.
     */
    private Bundle sdkBundle;
    /**
     * Guards gotoSDK so the SDK page is launched once; only setSdkPageOpened changes it back.
     */
    private boolean sdkPageOpened = false;
    /**
     * Prompt texts cached from the current activity in loginSdk and read later by
     * showSupportDialog.
     */
    private String dialogTitle;
    private String noSupportMessage;
    private String okButtonText;
    private BaseAccount account;

    public static WeituoQsSDKManager getInstance() {
        return SingtonHolder.INSTANCE;
    }

    private static final String SDK_PACKAGE_NAME = "com.qssdk.plat.android";
    private static final String SDK_ACTIVITY_NAME = SDK_PACKAGE_NAME + ".Hexin";

    /**
     * Keys callers use in the params map of loginSdk; the private keys below are the ones written
     * into the Bundle given to the SDK.
     */
    public static final String PUBLIC_QS_ID_KEY = "qsId";
    public static final String QS_NAME_KEY = "qsName";
    public static final String FROM_LOGIN_COMPONENT_KEY = "fromLoginComponent";
    public static final String PUBLIC_IS_SIMPLE_LOGIN_KEY = "isSimpleLogin";
    public static final String PUBLIC_IS_ADD_ACCOUNT_KEY = "isAddAccount";

    private static final String PARAM_TO_SDK_KEY = "paramToSDK";

    private static final String QS_ID_KEY = "qsId";
    private static final String IS_ADD_ACCOUNT_KEY = "isAddAccount";
    private static final String IS_SIMPLE_LOGIN_KEY = "isSimpleLogin";
    private static final String THS_USER_ID_KEY = "thsUserId";
    private static final String VERSION_CODE_KEY = "versionCode";
    private static final String GOTO_FRAME_ID_KEY = "gotoFrameId";
    private static final String PAGE_NAVI_SUB_FRAME_ID_KEY = "pageNaviSubFrameId";
    private static final String STOCK_CODE_KEY = "stockCode";
    private static final String STOCK_NAME_KEY = "stockName";
    private static final String IS_FLASH_ORDER_KEY = "isFlashOrder";

    private WeituoQsSDKManager() {
        // nothing to do
    }

    /**
     * Takes the bundle at index 5 from the bundle manager and pulls the host-side deliverer from
     * it; when that bundle is not an ObjectBridge this returns null, and callers fall back to an
     * empty string or false.
     */
    private BullCommInterface getBullCommInterface() {
        Object object = BullBundleManager.getOrCreateInstance(HXCommonContext.getAppContext()).getBundleAt(5);
        if (object instanceof ObjectBridge) {
            return (BullCommInterface) ((ObjectBridge) object).getObject("Plugin2HostBullCommMsgDeliverer");
        }
        return null;
    }

    /**
     * 获取当前券商的名字
     */
    public String getQsName() {
        // Reads qsName from the JSON reply to command 1; a missing deliverer or a non-JSON reply
        // yields the empty string.
        BullCommInterface commInterface = getBullCommInterface();
        if (commInterface != null) {
            Object obj = commInterface.sendCommand(1, null);
            if (obj instanceof JSONObject) {
                return ((JSONObject) obj).optString(QS_NAME_KEY);
            }
        }
        return "";
    }

    /**
     * 当前是否是指定的券商
     */
    private boolean isCurrentQs(String qsId) {
        // Compares against the reply's lowercase qsid field; an empty argument returns false
        // without querying the deliverer.
        if (!TextUtils.isEmpty(qsId)) {
            BullCommInterface commInterface = getBullCommInterface();
            if (commInterface != null) {
                Object obj = commInterface.sendCommand(1, null);
                if (obj instanceof JSONObject) {
                    return TextUtils.equals(qsId, ((JSONObject) obj).optString("qsid"));
                }
            }
        }
        return false;
    }


    /**
     * Handles the first permission request: on grant it re-enters loginSdk, which now passes its
     * permission check; on denial without never ask again it asks once more with a plain request,
     * and a second denial ends the flow silently.
     */
    public class QsSDKPermissionRequestCallback implements PermissionRequestManager.OnPermissionRequestResultCallback {
        Map<String, Object> params;
        Bundle bundle;

        public QsSDKPermissionRequestCallback(Map<String, Object> params, Bundle bundle) {
            this.params = params;
            this.bundle = bundle;
        }

        @Override
        public void onPermissionRequestResult(boolean isGranted, boolean neverAskCheckBoxChecked) {

            // Both the reported grant and the actual permission state must hold before loginSdk is
            // re-entered.
            if (isGranted && RuntimePermissionUtil.hasPhoneStatePermission()) {
                loginSdk(params, bundle);
            } else if (!neverAskCheckBoxChecked) {
                PermissionRequestManager.getInstance().requestPermission(TradeProxy.getCurrentActivity(), "android.permission.READ_PHONE_STATE", new PermissionRequestManager.OnPermissionRequestResultCallback() {
                    @Override
                    public void onPermissionRequestResult(boolean isGranted, boolean neverAskCheckBoxChecked) {
                        if (isGranted && RuntimePermissionUtil.hasPhoneStatePermission()) {
                            loginSdk(params, bundle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the permission notice texts from WeituoLoginPermissionManager with the request and
     * reports the permission state; the login resumes only through QsSDKPermissionRequestCallback.
     * Null params end here, so nothing is requested.
     */
    private void requestPermissionAndOpen(Map<String, Object> params, Bundle bundle) {
        if (params == null) {
            return;
        }

        String qsName = (String) params.get(QS_NAME_KEY);

        PermissionRequestManager.getInstance().requestPermission(TradeProxy.getCurrentActivity(), "android.permission.READ_PHONE_STATE", new QsSDKPermissionRequestCallback(params, bundle), WeituoLoginPermissionManager.getNoticeTitle(), WeituoLoginPermissionManager.getNoticeContent(), null, WeituoLoginPermissionManager.getNoticeButtonText(), null, WeituoLoginPermissionManager.createButtonClickListener("allow"));

        WeituoLoginPermissionManager.reportPermissionState();

    }


    /**
     * Params must carry qsId and qsName and may carry Boolean isSimpleLogin, isAddAccount and
     * fromLoginComponent, absent ones counting as false. Null params return quietly, while a
     * missing id or name throws.
     */
    public void loginSdk(Map<String, Object> params, Bundle bundle) {
        // Runtime permissions exist from API 23; below that the phone-state check is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!RuntimePermissionUtil.hasPhoneStatePermission()) {
                requestPermissionAndOpen(params, bundle);
                return;
            }
        }
        if (params == null) {
            return;
        }
        if (params.get(PUBLIC_QS_ID_KEY) == null || params.get(QS_NAME_KEY) == null) {
            throw new RuntimeException("必须要指定跳转的券商id和名称");
        }
        qsId = params.get(PUBLIC_QS_ID_KEY).toString();
        // A null bundle gets a fresh one; otherwise the caller's bundle is filled in place and
        // kept as sdkBundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        sdkBundle = bundle;
        sdkBundle.putString(QS_ID_KEY, qsId);
        sdkBundle.putString(THS_USER_ID_KEY, TradeProxy.getUserId());
        sdkBundle.putString(VERSION_CODE_KEY, "AF037.08.211.1.1");
        Object object = params.get(PUBLIC_IS_SIMPLE_LOGIN_KEY);
        // The cast unboxes a Boolean, so a value of another type throws ClassCastException.
        boolean isSimpleLogin = object != null && (boolean) object;
        sdkBundle.putBoolean(IS_SIMPLE_LOGIN_KEY, isSimpleLogin);
        object = params.get(PUBLIC_IS_ADD_ACCOUNT_KEY);
        boolean isAddAccount = object != null && (boolean) object;

        sdkBundle.putBoolean(IS_ADD_ACCOUNT_KEY, isAddAccount);
        object = params.get(FROM_LOGIN_COMPONENT_KEY);
        fromLoginComponent = object != null && (boolean) object;
        // Without a current activity the flow stops after the bundle and flags are set, before the
        // listener is registered or the SDK is opened.
        Context activity = TradeProxy.getCurrentActivity();
        if (activity == null) {
            return;
        }
        dialogTitle = activity.getResources().getString(R.string.dialog_title_tishi);
        noSupportMessage = activity.getResources().getString(R.string.weituo_qs_sdk_no_support);
        okButtonText = activity.getResources().getString(R.string.button_ok);

        // Registers for support-data replies so that a refresh below leads back to onDataArrive.
        WeituoYYBProxyBridgeManager.getInstance().addSdkDataListener(this);

        //如果sp里边存的sdk接口数据请求时间很久了,就重新更新一下接口信息
        boolean isLongTimeNoUpdate = System.currentTimeMillis() -
                SPUtils.getLong(HXCommonContext.getAppContext(),
                        "sp_wt_plugin", "sp_key_support_sdk_update_time") > SUPPORT_SDK_UPDATE_INTERVAL_MS;

        // Stored support data counts as stale after 1000 * 3600 * 12 = 43,200,000 ms; an update
        // saved 13 hours ago gives 46,800,000 ms and forces a refresh. Stale data or no wt ids for
        // this qsId triggers refreshSdkYYBInfo and the launch waits for onDataArrive; otherwise
        // the SDK opens now.
        List<String> wtIdListTemp = WeituoYYBProxyBridgeManager.getInstance().getWtIdsByQsId(qsId);
        if (isLongTimeNoUpdate || wtIdListTemp == null || wtIdListTemp.size() <= 0) {
            //  没东西先去获取一下数据。
            WeituoYYBProxyBridgeManager.getInstance().refreshSdkYYBInfo();
        } else {
            gotoSDK();
        }
    }

    /**
     * 打开第三方券商的sdk页面
     */
    private void gotoSDK() {

        // Repeat calls while the flag is set, such as a second onDataArrive, open no second page.
        if (!sdkPageOpened) {
            sdkPageOpened = true;
            DLIntent intent = new DLIntent(SDK_PACKAGE_NAME, SDK_ACTIVITY_NAME);
            intent.putExtra(PARAM_TO_SDK_KEY, sdkBundle);
            //用来cbas埋点
            TradeCBASUtil.logCbasObj("sdk.boot.jyqs26");
            BullHostObjectProxy.getBundleManager(TradeProxy.getCurrentActivity()).startBundleActivity(
                    TradeProxy.getCurrentActivity(),
                    intent,
                    4,
                    "",
                    HXCommonContext.getAppContext().getResources().getString(R.string.wt_sdk_download_tips));
            // Only login-component launches continue into WeituoLoginComponentManager.addAccount
            // right after the start call.
            if (fromLoginComponent) {
                onSdkReady();
                WeituoLoginComponentManager.getInstance().addAccount();
            }
        }
    }

    /**
     * Bound to the main looper, so onDataArrive may run on any thread while the dialog and the
     * launch run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WeituoQsSDKManager.WHAT_SHOW_DIALOG:
                    showSupportDialog();
                    break;
                case WHAT_ENTER_SDK_LEGACY: {
                    gotoSDK();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Uses the texts cached by loginSdk and the current activity; the OK button only dismisses the
     * dialog.
     */
    private void showSupportDialog() {
        final Dialog dialog = HXDialogFactory.createPromptDialog(TradeProxy.getCurrentActivity(), dialogTitle, noSupportMessage, okButtonText);
        Button buttonOK = (Button) dialog.findViewById(R.id.ok_btn);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives the refreshed support data and uses isSdkQsId(qsId) to choose between opening the
     * SDK and explaining that the broker is unsupported. The update time is stored only for
     * non-empty data, so an empty reply leaves the stored time unchanged.
     */
    @Override
    public void onDataArrive(String data) {

        if (!TextUtils.isEmpty(qsId)) {
            if (WeituoYYBProxyBridgeManager.getInstance().isSdkQsId(qsId)) {
                handler.sendEmptyMessage(WeituoQsSDKManager.WHAT_ENTER_SDK_LEGACY);
            } else {
                //券商未开通第三方交易
                handler.sendEmptyMessage(WeituoQsSDKManager.WHAT_SHOW_DIALOG);
            }
        }

        //sdk的接口数据获取成功,记录本次更新时间
        if (!TextUtils.isEmpty(data)) {
            SPUtils.putLong(HXCommonContext.getAppContext(), "sp_wt_plugin",
                    "sp_key_support_sdk_update_time", System.currentTimeMillis());
        }
    }

    /**
     * INSTANCE is created when getInstance first touches this holder, and JVM class initialization
     * makes that creation happen once.
     */
    public static class SingtonHolder {
        private static final WeituoQsSDKManager INSTANCE = new WeituoQsSDKManager();

        private SingtonHolder() {
        }
    }

    /**
     * Called by gotoSDK for login-component launches; its body is empty.
     */
    private void onSdkReady() {
        // 暂无处理
    }

    /**
     * Builds the flash-order Bundle for tryJumpToSdk: isFlashOrder is always true, purpose types
     * 0, 1 and 2 look up frame ids with getJumpId(0, 1, entity), and any other type or a null
     * lookup leaves the frame keys out. A null stock leaves out code and name.
     */
    public Bundle buildJumpBundle(int wtPurposeType, EQBasicStockInfo stock) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FLASH_ORDER_KEY, true);
        WeituoJumpEntity entity = new WeituoJumpEntity(wtPurposeType, stock);
        JumpId jumpId = null;
        switch (wtPurposeType) {
            case 0:
            case 1:
            case 2:
                jumpId = JumpToSupportThirdqsControl.getInstance().getJumpId(0, 1, entity);
                break;
        }
        if (jumpId != null) {
            bundle.putInt(GOTO_FRAME_ID_KEY, jumpId.gotoFrameId);
            bundle.putInt(PAGE_NAVI_SUB_FRAME_ID_KEY, jumpId.pageNaviSubFrameId);
        }
        if (stock != null) {
            bundle.putString(STOCK_CODE_KEY, stock.mStockCode);
            bundle.putString(STOCK_NAME_KEY, stock.mStockName);
        }
        return bundle;
    }

    /**
     * This field is only stored and returned here; the login paths read the cached account from
     * WeituoAccountManager instead.
     */
    public BaseAccount getAccount() {
        return account;
    }

    public void setAccount(BaseAccount account) {
        this.account = account;
    }

    /**
     * 提供一个用于流程封装使用的跳转第三方交易的方法。
     */
    public void loginWithSdkAccount(Bundle bundle) {
        // Only a cached AccountSDK proceeds; its id and name fill the map under qsId and qsName,
        // which match the public keys loginSdk checks. Any other account does nothing.
        BaseAccount account = WeituoAccountManager.getInstance().restoreCachedAccount();
        if (account instanceof AccountSDK) {
            Map<String, Object> map = new HashMap<>();
            map.put(QS_ID_KEY, account.getQsId());
            map.put(QS_NAME_KEY, account.getQsNameOrInfo());
            loginSdk(map, bundle);
        }
    }

    /**
     * True only when the cached account is an SDK account and its qsId equals the host's current
     * qsid.
     */
    public boolean isSdkAccountLogged() {
        BaseAccount account = WeituoAccountManager.getInstance().restoreCachedAccount();
        return account instanceof AccountSDK && isCurrentQs(account.getQsId());
    }

    /**
     * 判断是否要跳转到第三方交易，从而处理因为业务打开交易相关页面，而要直接跳转第三方交易登录的逻辑。
     *
     * @param wtPurposeType 交易目的
     * @param stock         目标交易股票
     * @param supportType   业务登录支持跳转的类型
     */
    public boolean tryJumpToSdk(int wtPurposeType, EQBasicStockInfo stock, int supportType) {
        // Bit 0 of supportType enables the jump: 3 & 1 = 1 jumps, while 2 & 1 = 0 returns false.
        // True means the login flow was started, not that the SDK page opened.
        if (WeituoAccountUtils.isSdkLoggedIn() &&
                (supportType & 1) == 1) {
            Bundle bundle = buildJumpBundle(wtPurposeType, stock);
            getInstance().loginWithSdkAccount(bundle);
            return true;
        }
        return false;
    }

    /**
     * Sets the one-launch guard; gotoSDK opens nothing again until this is called with false.
     */
    public void setSdkPageOpened(boolean doGotoSDKPage) {
        this.sdkPageOpened = doGotoSDKPage;
    }
}
