/*
 * Routes Intents that reach the main activity to a series of handlers and reports whether one of
 * them consumed the Intent. onNewIntent tries the handlers in a fixed order: apply notices, push
 * payloads, camera results, requestcode jumps, version update, then strategy jumps. It stops at
 * the first handler that returns true. A push payload leads to one of three outcomes: a
 * model-driven jump, a direct jump built from the push config, or message 26 posted to the main
 * handler one second later. The listener is told when handling starts and receives the rebuilt
 * page stack, and it supplies the PortraitUIManager that reopens a stock page.
 */
package com.evtanix.ifind.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.chicang.handcraft.MyTradeCaptialHandCraftManager;
import com.evtanix.android.component.datareminder.PushUrlStruct;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.apply.model.ApplyStockInfo;
import com.evtanix.ifind.weituo.apply.notification.WeituoApplyNotificationAlarmManager;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.TabForwardUtil;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushMessageProcess
{
    /**
     * Passed to every PatchProxy.proxy call in this class. A method body only runs when that call
     * reports no support for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static String TAG = "PushMessageProcess";

    /**
     * Supplied by the caller of onNewIntent. processJumpIntent, processIstrategyIntent and
     * processVersionUpdateIntent call onPushProcessStart, and only processVersionUpdateIntent
     * calls onPushProcessEnd here. processJumpIntent uses the other two callbacks for requestcode
     * 1.
     */
    public interface OnPushMessageProcessListener
    {
        /**
         * 推送开始标识
         */
        void onPushProcessStart();

        /**
         * 推送结束标识
         */
        void onPushProcessEnd();

        /**
         * 当有页面堆栈的结构被建立，通知外层
         *
         * @param screenChangeStackInfo 页面ID数据-股票对象数据
         */
        void onScreenChangeStackInfo(ScreenChangeStackInfo screenChangeStackInfo);

        /**
         * When this returns null, processJumpIntent does not schedule the stock page reopen but
         * still reports the Intent as handled.
         */
        PortraitUIManager getPortraitUIManager();
    }

    /**
     * 处理委托申请的本地通知发起的推送
     */
    public static boolean processApplyNoticeIntent(Intent intent, Handler mainFrameHandler) {
        // When PatchProxy reports the call as supported, its boxed result is returned instead of
        // running the body. The same guard opens each method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, mainFrameHandler}, null, changeQuickRedirect, true, 61280, new Class[]{Intent.class, Handler.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only when the extras are non-empty and ACCESS equals APPLY_NOTICE. A
        // missing APPLY_NOTICE_INFO still counts as handled; it only means no message is sent.
        Bundle extras = null;
        if (intent != null) {
            extras = SecurityIntentUtils.getExtras(intent);
        }
        if (extras != null && !HxBundleUtil.isBundleEmpty(extras)) {
            String access = HxBundleUtil.getStringFromBundle(extras, "ACCESS");
            if (!"APPLY_NOTICE".equals(access)) {
                return false;
            }
            //交给 Handler 处理
            String type = HxBundleUtil.getStringFromBundle(extras, "TYPE");

            ApplyStockInfo applyStockInfo = (ApplyStockInfo) HxBundleUtil.getSerializableFromBundle(extras, "APPLY_NOTICE_INFO");
            if (applyStockInfo != null) {
                // handleApplyMessage is given this pooled Message together with the stock info and
                // TYPE, and that same Message is then sent to mainFrameHandler.
                Message msg = Message.obtain();
                WeituoApplyNotificationAlarmManager.getInstance().handleApplyMessage(applyStockInfo, msg, type);
                mainFrameHandler.sendMessage(msg);
            }
            //数据清理，保证只处理一次
            HxBundleUtil.removeFromBundle(extras, "APPLY_NOTICE_INFO");
            HxBundleUtil.removeFromBundle(extras, "ACCESS");
            HxBundleUtil.removeFromBundle(extras, "TYPE");

            return true;
        }
        return false;
    }

    /**
     * Performs the same ACCESS test as processApplyNoticeIntent but only reads: it sends no
     * message and removes no keys.
     */
    public static boolean isApplyNoticeIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 61279, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Bundle extras = null;
        if (intent != null) {
            extras = SecurityIntentUtils.getExtras(intent);
        }
        // Null extras, empty extras and any ACCESS other than APPLY_NOTICE, including a missing
        // one, all give false.
        if (extras == null || HxBundleUtil.isBundleEmpty(extras) || !"APPLY_NOTICE".equals(HxBundleUtil.getStringFromBundle(extras, "ACCESS"))) {
            return false;
        }
        return true;
    }

    /**
     * 处理web url跳转的推送内容
     */
    public static boolean processIntent(Handler mainFrameHandler, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mainFrameHandler, intent}, null, changeQuickRedirect, true, 61273, new Class[]{Handler.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.info("push_data_reminder", "processIntent(Intent intent)");
        Bundle bundle = null;
        if (intent != null) {
            bundle = SecurityIntentUtils.getExtras(intent);
        }
        // A null Intent always ends here, because its bundle stays null. The try block and its
        // finally therefore only run with a non-null Intent.
        if (bundle == null || bundle.isEmpty()) {
            return false;
        }
        // The agreement flag defaults to false when never stored, so a push opened before the user
        // agrees is refused.
        if (!judgeHasAgreeProtocol()) {
            Log.debug("push", "processIntent judgeHasAgreeProtocol false");
            return false;
        }
        try {
            // getInt yields 0 when pushId is absent, and that 0 is what goes into the struct and
            // into the CBAS count.
            int tempPushId = bundle.getInt("pushId");
            // Modules are initialized only for Intents marked from=push, and only when HexinUtils
            // reports that they still need it.
            if ("push".equals(bundle.getString("from"))) {
                if (HexinUtils.needInitModules()) {
                    ModuleProxy.initHexin(MiddlewareProxy.getAppContext());
                }
            }
            String url = bundle.getString("url");
            Log.info("push_data_reminder", url + "");
            String access = bundle.getString("act");
            Log.info("push_data_reminder", access + "");
            // Without an act value nothing is jumped to or counted.
            if (access == null) {
                return false;
            }
            String totalDataJson = bundle.getString("totalDataJson");
            // From here on the Intent counts as an opened push. The configs are reloaded before
            // getPushConfig so the lookup sees the current entries, and the open is counted before
            // any routing.
            MiddlewareProxy.updateFromPush(true);
            Message msg = Message.obtain();
            PushUrlStruct struct = new PushUrlStruct();
            struct.setSourceType(access);
            struct.setUrl(url);
            struct.setPushId(tempPushId);
            // isHexinForPush defaults to true when the extra is missing.
            struct.setHexinFlag(bundle.getBoolean("isHexinForPush", true));
            struct.setTotalData(totalDataJson);
            PushMessageManager.getInstance().reloadPushConfigs();
            PushConfigModel pushConfigModel = PushMessageManager.getInstance().getPushConfig(access);
            //统计-通知消息打开-标识
            CBASUtil.sendPushCbas("" + tempPushId);
            // A dataModel takes priority over any config entry. It jumps at once, and the prepared
            // struct and msg are left unused.
            MDataModel pushDataModel = (MDataModel) bundle.getSerializable("dataModel");
            if (pushDataModel != null) {
                //dataModel有值的认为是委托推送
                android.util.Log.v(TAG, "new push for weituo");
                ClientHtmlJump.jumpByModelAction(pushDataModel);
                return true;
            }
            // A config entry with a non-empty jumpType is handled directly here; otherwise the
            // page is resolved later through message 26.
            if (pushConfigModel != null && !TextUtils.isEmpty(pushConfigModel.jumpType)) {
                // When isNeedTotalJson is false, the jump uses only the config's own type, url,
                // title and extra data. When it is true, the raw totalDataJson is handed to
                // dispatchByJumpType.
                if (!pushConfigModel.isNeedTotalJson) {
                    Log.debug(TAG, "pushConfigModel.isNeedTotalJson is false");
                    TabForwardUtil.jumpWithLoginCheck(pushConfigModel.jumpType, pushConfigModel.jumpUrl, pushConfigModel.titleName, pushConfigModel.extData, true, true);
                } else {
                    Log.debug(TAG, "pushConfigModel.isNeedTotalJson is true");
                    TabForwardUtil.dispatchByJumpType(pushConfigModel, totalDataJson);
                }
            } else {
                Log.debug("push", "PushMessageProcess processIntent TabForwardUtil.gotoPushPage");
                // The struct travels as msg.obj. The main handler sees it one second later, long
                // after this method has returned true.
                msg.obj = struct;
                msg.what = 26;
                mainFrameHandler.sendMessageDelayed(msg, 1000);
            }
            return true;
        } finally {
            // The finally block runs even on the early returns above, so these keys are always
            // cleared from the Intent (bundle is only a copy of its extras) once the bundle is
            // non-empty and the agreement check passes.
            intent.removeExtra("act");
            intent.removeExtra("pushId");
        }
    }

    private static boolean judgeHasAgreeProtocol() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61275, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.debug("push", "judgeHasAgreeProtocol");
        return SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false);
    }

    /**
     * 依次交给各个处理方法，都未处理时再按推送处理一次
     */
    public static void onNewIntent(Activity activity, Handler tabMainHandler, Intent intent, OnPushMessageProcessListener progressListener) {
        if (PatchProxy.proxy(new Object[]{activity, tabMainHandler, intent, progressListener}, null, changeQuickRedirect, true, 61272, new Class[]{Activity.class, Handler.class, Intent.class, OnPushMessageProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This group runs before the camera and jump handlers, so an apply notice, or an Intent
        // that processIntent accepts, wins even if it also carries REQUEST_CODE or requestcode.
        if (processApplyNoticeIntent(intent, tabMainHandler) || processIntent(tabMainHandler, intent)) {
            return;
        }
        // The short-circuit order decides priority: REQUEST_CODE for the camera is checked before
        // the lowercase requestcode values 1, 3 and 5, and strategy jumps are tried last.
        if (processCameraIntent(intent) || processJumpIntent(activity, intent, progressListener)
                || processVersionUpdateIntent(intent, progressListener) || processIstrategyIntent(activity, intent, progressListener)) {
            return;
        }
        // Reached only when every handler above returned false; processIntent is then called again
        // with the same Intent.
        processIntent(tabMainHandler, intent);
        Log.info("push_data_reminder", "onNewIntent(Intent intent)");
    }

    public static boolean processCameraIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 61274, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (intent == null) {
            return false;
        }

        // Absent codes read as 0, which matches none of the handled values.
        int requestCode = SecurityIntentUtils.getIntExtra(intent, "REQUEST_CODE", 0);
        int resultCode = SecurityIntentUtils.getIntExtra(intent, "RESULT_CODE", 0);
        // Codes 100 and 300 go to the general camera result handler and 200 goes to the crop
        // result handler, as in JumpPageManager; any other code is left for later handlers.
        if (requestCode == 100 || requestCode == 300) {
            CameraHelper.onActivityResult(requestCode, resultCode, intent);
            return true;
        } else if (requestCode == 200) {
            CameraHelper.handleCropResult(requestCode, resultCode, intent);
            return true;
        }
        return false;
    }

    /**
     * 处理 requestcode 为 1（竖屏页面恢复）和 3（跳转指定页面）的信息
     */
    public static boolean processJumpIntent(Activity activity, Intent intent, OnPushMessageProcessListener progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, intent, progressListener}, null, changeQuickRedirect, true, 61276, new Class[]{Activity.class, Intent.class, OnPushMessageProcessListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The activity is recorded even when the Intent is null or is not a jump.
        MiddlewareProxy.setCurrentActivity(activity);
        if (intent == null) {
            return false;
        }
        // requestcode is a separate key from the REQUEST_CODE read by processCameraIntent.
        int requestCode = SecurityIntentUtils.getIntExtra(intent, "requestcode", 0);
        if (requestCode == 1) {
            if (progressListener != null) {
                progressListener.onPushProcessStart();
            }
            Bundle bundle = SecurityIntentUtils.getExtras(intent);
            // landscapeBackType is only reported through sendBackTypeCbas and does not affect
            // navigation.
            int skidBoardTypeCode = HxBundleUtil.getIntFromBundle(bundle, "landscapeBackType");
            if (bundle != null) {
                // The landscape stock param is read and then removed, so only one restore consumes
                // it. Its value is used only when it is an EQBasicStockInfo; otherwise every stock
                // field below stays null.
                EQParam stockData = CommonDataManager.getData(CommonDataManager.PARAM_FROM_LANDSCAPE, null);
                CommonDataManager.removeData(CommonDataManager.PARAM_FROM_LANDSCAPE);
                final int pageId = SecurityBundleUtils.getInt(bundle, "portraitFrameId");
                final ScreenChangeStackInfo screenChangeStackInfo = new ScreenChangeStackInfo(pageId);
                EQBasicStockInfo stockInfo = null;
                if (stockData != null && stockData.getValue() instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) stockData.getValue();
                }
                screenChangeStackInfo.setStockInfo(stockInfo);
                String stockCode = stockInfo == null ? null : stockInfo.mStockCode;
                String stockName = stockInfo == null ? null : stockInfo.mStockName;
                String hexinCode = stockInfo == null ? null : stockInfo.mHexinCode;
                String market = stockInfo == null ? null : stockInfo.mMarket;
                HexinCBASUtil.sendBackTypeCbas(skidBoardTypeCode);
                // The stack info is reported before the reopen is scheduled. The reopen runs 300
                // ms later on GlobalHandler using final copies of the fields. True is returned
                // whether or not a listener or manager exists.
                if (progressListener != null) {
                    progressListener.onScreenChangeStackInfo(screenChangeStackInfo);
                    final PortraitUIManager portraitManager = progressListener.getPortraitUIManager();
                    if (portraitManager != null) {
                        final String code = stockCode;
                        final String name = stockName;
                        final String hexin = hexinCode;
                        final String markets = market;
                        final EQBasicStockInfo stockInfos = stockInfo;
                        GlobalHandler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61281, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // stockData is the param that was already removed from
                                // CommonDataManager, captured before the delay.
                                portraitManager.openStockPage(pageId, code, name, hexin, markets, stockInfos, stockData);
                            }
                        }, 300);
                    }
                }
                return true;
            }
            // A null bundle returns false, but onPushProcessStart has already fired.
            return false;
        } else if (requestCode == 3) {
            if (progressListener != null) {
                progressListener.onPushProcessStart();
            }
            int instanceId = -1;
            // Integer.valueOf throws NumberFormatException for a missing or non-numeric param.
            // instanceId then stays -1, and the method returns false after onPushProcessStart has
            // fired.
            try {
                instanceId = Integer.valueOf(SecurityIntentUtils.getStringExtra(intent, "param"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (instanceId != -1) {
                String stockName = SecurityIntentUtils.getStringExtra(intent, "stockName");
                String stockCode = SecurityIntentUtils.getStringExtra(intent, "stockCode");
                String hxCode = SecurityIntentUtils.getStringExtra(intent, "stockHXCode");
                String stockMarket = SecurityIntentUtils.getStringExtra(intent, "stockMarket");
                EQBasicStockInfo info = new EQBasicStockInfo(stockName, stockCode, hxCode, stockMarket);
                // Frame ids 2682, 2683 and 2604 call jumpToWeiTuo with a first int of 0, 2 and 1
                // respectively instead of opening a frame.
                if (instanceId == 2682) {
                    JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(activity, 0, info, 1, "");
                    return true;
                } else if (instanceId == 2683) {
                    JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(activity, 2, info, 1, "");
                    return true;
                } else if (instanceId == 2604) {
                    JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(activity, 1, info, 1, "");
                    return true;
                } else {
                    EQGotoParam param = new EQGotoParam(1, info);
                    EQAction action = new EQGotoFrameAction(1, instanceId);
                    action.setParam(param);
                    // Other frame ids open the frame with the stock info and report the Intent as
                    // handled, so onNewIntent stops here.
                    MiddlewareProxy.executeAction(activity, action);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理策略跳转过来的信息
     */
    public static boolean processIstrategyIntent(Activity activity, Intent intent, OnPushMessageProcessListener progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, intent, progressListener}, null, changeQuickRedirect, true, 61278, new Class[]{Activity.class, Intent.class, OnPushMessageProcessListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A non-null gotoHeXinFromIstrategytype alone is enough to claim the Intent. Any value
        // other than "0" starts the hand-craft query.
        if (intent != null) {
            String type = SecurityIntentUtils.getStringExtra(intent, "gotoHeXinFromIstrategytype");
            if (type != null) {
                MiddlewareProxy.setCurrentActivity(activity);
                if (progressListener != null) {
                    progressListener.onPushProcessStart();
                }
                if (type.equals("0")) {
                    String stockName = SecurityIntentUtils.getStringExtra(intent, "stockName");
                    String stockCode = SecurityIntentUtils.getStringExtra(intent, "stockCode");
                    String callStateStr = SecurityIntentUtils.getStringExtra(intent, "gotohexinfromistrategycallstate");
                    // The call state and the frame id each default to 0 when their extra is
                    // absent.
                    int callState = 0;
                    if (callStateStr != null) {
                        callState = Integer.parseInt(callStateStr);
                    }
                    String gotoFrameId = SecurityIntentUtils.getStringExtra(intent, "gotohexinfromistrategyframe");
                    int frameId = 0;
                    if (gotoFrameId != null) {
                        frameId = Integer.parseInt(gotoFrameId);
                    }

                    // This EQBasicStockInfo carries only the name and code, unlike the four-field
                    // one built in processJumpIntent.
                    EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode);
                    JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(activity, callState, stockInfo, 1, "");
                } else {
                    //手工单过来的跳转
                    MyTradeCaptialHandCraftManager.getInstance().startHandcraftQuery(MiddlewareProxy.getAppContext());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 处理 requestcode 为 5 的信息
     */
    public static boolean processVersionUpdateIntent(Intent intent, OnPushMessageProcessListener progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, progressListener}, null, changeQuickRedirect, true, 61277, new Class[]{Intent.class, OnPushMessageProcessListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // requestcode 5 needs no navigation. Start and end are signalled back to back, and the
        // Intent counts as handled even with no listener.
        if (intent != null && SecurityIntentUtils.getIntExtra(intent, "requestcode", 0) == 5) {
            if (progressListener != null) {
                progressListener.onPushProcessStart();
                progressListener.onPushProcessEnd();
            }
            return true;
        }
        return false;
    }
}
