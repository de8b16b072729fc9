/*
 * Handles WeChat SDK callbacks. onCreate looks up the WeChat app id from the share config and, if
 * one exists, lets IWXAPI dispatch the launching intent to onReq or onResp. A share response is
 * reported to the behavior log, to the web bridge through reportShareResult and to
 * ShareCallbackManager, may be toasted, and then the activity closes. A show-message request is
 * parsed from its extInfo into a JumpFromOtherAppDataMode stored on WeiXinShare, WXUtil's flag is
 * set, and the app's launcher activity is started. If no app id is found, nothing is dispatched
 * and the activity stays open.
 */
package com.evtanix.ifind.android.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.share.ShareConfigManager;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.WeiXinShowPopWindow;
import com.evtanix.ifind.share.callback.ShareCallbackManager;
import com.evtanix.ifind.share.model.JumpFromOtherAppDataMode;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.util.Arrays;

import javax.annotation.Nullable;

public class WXEntryActivity extends TranStatusParentActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate only when an app id exists; it stays null otherwise.
     */
    private IWXAPI api;
    private Handler handler = new Handler();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private String getAppId() {
        // Every method in this class starts with this guard, so an installed hot patch that
        // supports the method can supply its result instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when no share_wechat config exists, which makes onCreate skip creating the
        // API.
        ShareConfig config = ShareConfigManager.getInstance().getConfigByKey(this, "share_wechat");
        if (config != null) {
            return config.getAppId();
        } {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 61466, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A null or empty id leaves api null and the intent unhandled, and nothing in onCreate
        // finishes the activity in that case.
        String appId = getAppId();
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(this, appId, false);
            // handleIntent calls back onReq or onResp on this activity, which is passed in as the
            // event handler.
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 61468, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 3, logged as a get-message command, and any unknown type just close the activity;
        // type 4 carries a show-message request that opens the app at a chosen page.
        switch (baseReq.getType()) {
            case 3:
                Log.debug("WXEntryActivity", "COMMAND_GETMESSAGE_FROM_WX");
                finish();
                return;
            case 4:
                handleShowMessage((ShowMessageFromWX.Req) baseReq);
                return;
            default:
                finish();
                return;
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 61469, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure text is the default, and only errCode 0 replaces it with the success text,
        // so errCode -2 also shows the failure text.
        String str = "分享失败";
        // Each branch sends a code to reportShareResult (0 on success, 2 for -2, 1 otherwise) and
        // notifies ShareCallbackManager with 32 on success or 64 otherwise; the -2 branch skips
        // the behavior report.
        switch (resp.errCode) {
            case 0:
                WeiXinShare.reportBehavior("wx_success");
                str = " 分享成功 ";
                reportShareResult(0);
                ShareCallbackManager.Companion companion2 = ShareCallbackManager.Companion;
                companion2.notifyResult(32);

                break;
            case -2:
                reportShareResult(2);
                ShareCallbackManager.Companion companion1 = ShareCallbackManager.Companion;
                companion1.notifyResult(64);

                break;
            default:
                WeiXinShare.reportBehavior("wx_fail");
                reportShareResult(1);
                ShareCallbackManager.Companion companion = ShareCallbackManager.Companion;
                companion.notifyResult(64);
                break;
        }
        String content = str;
        Log.info(TAG,
                "分享结果 errCode is" + resp.errCode + "\n"
                        + "errStr is " + resp.errStr + "\n" + "resp is "
                        + resp.toString() + "\n" + "lastShareType is " + WeiXinShowPopWindow.lastFrameId + "\n");
        // A toast needs both a UI manager and the wx_share_toast switch, which defaults to off.
        if(MiddlewareProxy.getUiManager() != null){
            if(WXShareToastSwitch.isToastEnabled()){
                Log.info(TAG, "TradeProxy.getUiManager().showToast(content,false,false)");
                MiddlewareProxy.getUiManager().showToast(content,false,false);
            } else {
                Log.info(TAG, "WXShareToastSwitch is false");
            }
        }
        // Hides any soft keyboard held by the focused view, then the activity closes whatever the
        // result was.
        this.hideKeyboard();
        WXEntryActivity.this.finish();
    }

    /**
     * 处理微信发送给App的消息
     */
    private void handleShowMessage(ShowMessageFromWX.Req req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 61471, new Class[]{ShowMessageFromWX.Req.class}, Void.TYPE).isSupported) {
            return;
        }
        // The media object must be a WXAppExtendObject for the cast below to succeed.
        WXMediaMessage message = req.message;
        WXAppExtendObject appExtendObject = (WXAppExtendObject) message.mediaObject;
        PackageManager packageManager = this.getPackageManager();
        // This launch intent for the app's own package is started even when extInfo is null; in
        // that case no jump data or flag is set.
        Intent launcherIntent = packageManager.getLaunchIntentForPackage("com.evtanix.ifind.android");
        String extInfo = appExtendObject.extInfo;
        String[] resultArray = null;
        if (extInfo != null) {
            // Splits only at the first underscore, so "zixun_a_b" gives ["zixun", "a_b"] and the
            // remainder keeps its underscores. A value with no underscore gives a one-element
            // array, which leaves infoUrl null in the branches below.
            resultArray = extInfo.split("_", 2);
            Log.info("weixin_report", Arrays.toString(resultArray));
            int pageId = 0;

            //策略微信分享，需要组装进页面的参数
            boolean isStrategyShare = resultArray[0] != null && resultArray[0].equals("strategydetail");
            String strategyId = null;
            if (isStrategyShare) {
                if (resultArray.length == 2) {
                    strategyId = resultArray[1];
                    Log.info("weixin_istrategy", resultArray[0]);
                    Log.info("weixin_strategyId", strategyId);
                }
                pageId = 30000;
            }

            String infoUrl = null;
            //股票
            String stockCode = null;
            String stockName = null;

            // Each known key takes infoUrl from the remainder when one is present and sets its own
            // page id; the later keys do the same with a ternary.
            if (resultArray[0] != null && resultArray[0].equals("zixun")) {
                //资讯微信分享，需要组装进页面的参数
                if (resultArray.length == 2) {
                    infoUrl = resultArray[1];
                    Log.info("weixin_zixun", resultArray[0]);
                    Log.info("weixin_zixunurl", infoUrl);
                }
                pageId = 2704;
            } else if (resultArray[0] != null && resultArray[0].equals("databrowser")) {
                //宏观-数据浏览器
                if (resultArray.length == 2) {
                    infoUrl = resultArray[1];
                    Log.info("weixin_databrowser", resultArray[0]);
                    Log.info("weixin_databrowser_url", infoUrl);
                }
                pageId = 2790;
            } else if (resultArray[0] != null && resultArray[0].equals("newsevent")) {
                //宏观-新闻事件
                if (resultArray.length == 2) {
                    infoUrl = resultArray[1];
                    Log.info("weixin_newsevent", resultArray[0]);
                    Log.info("weixin_newsevent_url", infoUrl);
                }
                pageId = 2828;
            } else if (resultArray[0] != null && resultArray[0].equals("")) {
                //报告
                if (resultArray.length == 2) {
                    infoUrl = resultArray[1];
                    Log.info("weixin_report", resultArray[0]);
                    Log.info("weixin_reportPath", infoUrl);
                }
                pageId = 2358;
            } else if (resultArray[0].equals("find")) {
                Log.info("cheng", "WXEntryActivity--gotoHexinActivity--find--");
                pageId = 2902;
                infoUrl = resultArray.length == 2 ? resultArray[1] : null;
                Log.info("cheng", "WXEntryActivity--gotoHexinActivity--find--url->" + infoUrl);
            } else if (resultArray[0].equals("three")) {
                pageId = 9001;
                infoUrl = resultArray.length == 2 ? resultArray[1] : null;
            } else if (resultArray[0].equals("shareimage")) {
                infoUrl = resultArray.length == 2 ? resultArray[1] : null;
                Log.info("weixin_newsevent", resultArray[0]);
                Log.info("weixin_newsevent_url", infoUrl);
                pageId = 5226;
            } else if (resultArray[0].equals("selfcode")) {
                infoUrl = resultArray.length == 2 ? resultArray[1] : null;
                Log.info("weixin_newsevent", resultArray[0]);
                Log.info("weixin_newsevent_url", infoUrl);
                // selfcode shares its page id with shareimage and differs only in the fixed stock
                // name.
                stockName = "自选股指数";
                pageId = 5226;
            } else {
                // Any other key is read as name_code_flag from a full split. For example, "A_B_3"
                // gives stockName "A", stockCode "B" and frameFlag 3, while fewer than three parts
                // leaves all three unset.
                int frameFlag = 0;
                String[] resultArrays = extInfo.split("_");
                if (resultArrays.length > 2) {
                    stockName = resultArrays[0];
                    stockCode = resultArrays[1];
                    Log.info("weixinstockname", stockName);
                    Log.info("weixinstockcode", stockCode);
                    try {
                        frameFlag = Integer.valueOf(resultArrays[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Flags 0 and -1 keep the current pageId, which is 0 unless the strategy key set
                // it; any other flag is mapped to a page through resolveFrameFlag.
                if (frameFlag != -1 && frameFlag != 0) {
                    pageId = WeiXinShowPopWindow.resolveFrameFlag(frameFlag);//重新根据频道号的值确定页面id的值
                }
            }

            // Set only when extInfo is present, after the page id has been resolved.
            WXUtil.setWxFlag(true);

            JumpFromOtherAppDataMode jumpData;
            // A strategy jump carries only the page id and the strategy id, so any stock fields
            // taken in the else branch are dropped.
            if (strategyId != null) {
                jumpData = new JumpFromOtherAppDataMode();
                jumpData.setWeixinFrameId(pageId);
                jumpData.setStrategyId(strategyId);
            } else {
                jumpData = new JumpFromOtherAppDataMode(pageId, stockCode, stockName, "weixin_app", infoUrl);
            }
            // Stored statically on WeiXinShare so the launched app can read where to jump.
            WeiXinShare.setJumpData(jumpData);
        }

        //启动App
        startActivity(launcherIntent);
        //关闭当前界面
        finish();
    }

    private void reportShareResult(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 61470, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String nativeShareToWebKey = "share_4";
        String[] strArr = new String[1];
        // Any lastShareKey other than share_wechat maps to "wxpyq". lastShareKey must be non-null
        // here because equals is called on it.
        String stringBuilder = ShareManager.lastShareKey.equals("share_wechat") ? "wxhy" : "wxpyq";
        strArr[0] =  stringBuilder;
        // Passes the result code (0 success, 1 failure, 2 for errCode -2) and the channel tag to
        // the web side under key share_4.
        AppProvider.Companion.notifyNativeShareToWeb(nativeShareToWebKey, result, strArr, "hexinShare");
    }

    private void sendMessageToHandler(Handler handler, String msg) {
        if (PatchProxy.proxy(new Object[]{handler, msg}, this, changeQuickRedirect, false, 61472, new Class[]{Handler.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null handler or message is logged and dropped; otherwise msg is sent as the obj of a
        // what=1 Message.
        if (handler == null || msg == null) {
            Log.info(TAG, "handler is null or msg is null");
            return;
        }
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when no view has focus, and then nothing is hidden.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
