/*
 * Static helpers that let the super-call component reach the host app through the module bus.
 * Queries are sent as `ModuleEvent` objects through `HxModuleManager.getResult` to the "ifind"
 * module, and each result is cast to the expected type. Actions are dispatches to "ifind" or
 * "istrategy" that return nothing. Navigation helpers first check network availability against the
 * current Activity and do nothing when offline. `showProgressDialog` and `dismissProgressDialog`
 * share one static progress dialog, and the previous one is cancelled before a new one is shown.
 */
package com.evtanix.android.component.supercall;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatWebViewFragment;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class SupercallCommonMethod {
    /**
     * Shared by all callers; it keeps the Activity it was built for, which `showProgressDialog`
     * compares before reusing it.
     */
    public static HXProgressDialog progressDialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loginDirect(LoginDirectPageHelper.OnLoginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 33779, new Class[]{LoginDirectPageHelper.OnLoginResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A direct login is a login request with request type "1"; everything else is done by
        // `requestLogin`.
        requestLogin("1", listener);
    }

    public static void requestLogin(String loginRequestType, LoginDirectPageHelper.OnLoginResultListener loginResultListener) {
        if (PatchProxy.proxy(new Object[]{loginRequestType, loginResultListener}, null, changeQuickRedirect, true, 33780, new Class[]{String.class, LoginDirectPageHelper.OnLoginResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener travels as the event payload and the request type as an extra; dispatch
        // returns no result, so the outcome can only reach the caller through the listener.
        ModuleEvent event = new ModuleEvent(65620, loginResultListener);
        event.putExtra("loginRequestType", loginRequestType);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    public static String getNameValue(String valueType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueType}, null, changeQuickRedirect, true, 33789, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The cast assumes the ifind module answers this event with a String; a result of any
        // other type throws `ClassCastException` here.
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, valueType));
    }

    public static String getStringValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33786, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(35));
    }

    public static Activity getCurrentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33783, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // `gotoFrame`, `gotoFrameAction` and `showProgressDialog` all take their Activity from
        // this call.
        return (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
    }

    public static void gotoFrame(int pageId) {
        // When there is no network the page switch is dropped silently, and the caller gets no
        // signal that nothing happened.
        if (PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 33781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !MiddlewareNetworkProxy.isNetworkAvailable(getCurrentActivity())) {
            return;
        }
        // Builds a plain page switch to `pageId` and sends it to ifind with the same event type
        // that `gotoFrameAction` uses.
        EQGotoFrameAction action = new EQGotoFrameAction(1, pageId);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
    }

    public static void gotoFrameAction(EQAction goToFrameAction) {
        if (PatchProxy.proxy(new Object[]{goToFrameAction}, null, changeQuickRedirect, true, 33782, new Class[]{EQAction.class}, Void.TYPE).isSupported || !MiddlewareNetworkProxy.isNetworkAvailable(getCurrentActivity())) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, goToFrameAction));
    }

    public static void sendStrategyData(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 33785, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Strategy data and live data go to the istrategy module rather than to ifind.
        HxModuleManager.getInstance().dispatch("istrategy", new ModuleEvent(4215, map));
    }

    public static void sendLiveData(RealTimeLiveData liveData) {
        if (PatchProxy.proxy(new Object[]{liveData}, null, changeQuickRedirect, true, 33784, new Class[]{RealTimeLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("istrategy", new ModuleEvent(4214, liveData));
    }

    public static String getParamValue(String tkn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tkn}, null, changeQuickRedirect, true, 33787, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(3, tkn));
    }

    public static String getServerAddress(String functionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{functionName}, null, changeQuickRedirect, true, 33788, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4246, functionName));
    }

    public static void openBrowser(String title, String url, StackManager stackManager) {
        if (PatchProxy.proxy(new Object[]{title, url, stackManager}, null, changeQuickRedirect, true, 33795, new Class[]{String.class, String.class, StackManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code switch defaults to true, so the shared browser page is used unless the switch
        // is turned off; when it is off, the URL opens in a chat web-view fragment pushed on the
        // given stack.
        if (!CodeSwitch.getSwitchFlagWithDefault("switch_supercall_use_common_browser_layout", true)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("arg_chat_url", url);
            bundle.putSerializable("arg_chat_title", title);
            // The fragment opens on top of the current top fragment; only this path needs a
            // non-null `stackManager`.
            stackManager.openFragment2(stackManager.getTopFragment(), new ChatWebViewFragment(), bundle, 17);
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity browserEntry = new CommonBrowserEnity();
        browserEntry.title = title;
        browserEntry.url = url;
        // An empty title makes the browser page show its own title instead.
        browserEntry.isNeedBrowerTitle = TextUtils.isEmpty(title);
        browserEntry.supportCommentBar = false;
        // The action is marked to replace the old page rather than push another one.
        action.setReplaceOld(true);
        EQGotoParam gotoParam = new EQGotoParam(19, browserEntry);
        action.setParam(gotoParam);
        // Because this goes through `gotoFrameAction`, the browser is not opened when the network
        // is unavailable.
        gotoFrameAction(action);
    }

    public static String getUserInfoName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33793, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_name"));
    }

    public static boolean isMessageNotInCall(Message reveivedMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reveivedMessage}, null, changeQuickRedirect, true, 33792, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only call-command messages can belong to a call, so every other message type counts as
        // not in a call.
        if ("call-cmd".equals(reveivedMessage.getMtype())) {
            // The call id comes from the ext payload of the message body; the message is in no
            // call when `HXCallClient` does not hold that id.
            String callId = TelCallPayload.parsePayload(reveivedMessage.getBody().getExt()).getCallId();
            return !HXCallClient.isContainCallId(callId);
        }
        return true;
    }

    public static void showSupercallEntry() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65633, true));
    }

    public static void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any dialog still showing is cancelled first, so at most one progress dialog from these
        // helpers is visible.
        dismissProgressDialog();
        // The existing instance is reused only while it belongs to the current Activity.
        Activity activity = getCurrentActivity();
        if (progressDialog == null || progressDialog.activity != activity) {
            progressDialog = new HXProgressDialog(activity, HXProgressDialog.STYLE_NO_MESSAGE);
        }
        // `show` can throw `BadTokenException` when the Activity's window is no longer valid; the
        // error is logged and the dialog stays hidden.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog != null) {
            // Errors from `cancel` are swallowed, so callers can dismiss at any time; the instance
            // is kept for reuse by the next show.
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
