/*
 * Handles login, connection and page navigation for the SuperCall IM module from static helpers
 * that share one set of state. Every login goes through loginWithAuthSession, which gets the
 * host's "sessionid" cookie from HXAuthorManager and passes it to loginWithSession, which keeps
 * only the newest request in pendingCall. Callers act on the reported status: 200 is success;
 * loginAndOpen and gotoStockChatRoom send 300 to reconnectAndOpen; any other code, including -900
 * when no cookie arrives, is a failure. Navigation checks the host login, logs in first when no
 * SuperCall session id is stored, and then posts an EQGotoFrameAction(1, 7500) on the main thread.
 * Before its body runs, most methods let PatchProxy handle the call. clearSessionState resets the
 * shared fields together with the IM session.
 */
package com.evtanix.ifind.android.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.im.NewMessageCenter;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMUserFetchBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXProgressDeal;
import com.evtanix.ifind.function.FunctionSwitchControl;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.jgb.task.LoginTimeManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.callback.SuperCallLoginListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SuperCallUtil {
    private static final String CHATROOM_UNREAD_KEY = "chatroom_msg_unread";
    /**
     * Read by every PatchProxy.proxy call in this class. When a patch is installed here and claims
     * a method, that method returns the patch's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    // Delay before retrying a failed auto login
    private static final long RETRY_DELAY_MS = 600000;
    private static final String TAG = "SuperCallUtil";
    /**
     * Created on the main looper the first time autoLogin or loginWithCallback runs. autoLogin
     * posts its delayed retries through it, so those retries run on the main thread whichever
     * thread delivered the failure.
     */
    private static Handler handler;
    /**
     * Shared between loginAndOpen and its login callback. A dialog that is still showing is
     * reused, so repeated taps during a login do not stack progress dialogs.
     */
    private static CustomDialog progressDialog;
    // Login request currently in flight; cancelled when a new one starts
    private static Call pendingCall = null;
    /**
     * Number of auto-login retries scheduled so far. autoLogin stops scheduling once it reaches 3,
     * and in this class only clearSessionState sets it back to zero, so a successful login does
     * not reset it.
     */
    private static int loginRetryCount = 0;
    private static final int MAX_LOGIN_RETRY = 3;

    /**
     * Starts the actual login request with the host user id and the session cookie from
     * loginWithAuthSession. finishListener receives the request's status.
     */
    private static void loginWithSession(String userId, String session, OnRequestFinishListener finishListener) {
        if (PatchProxy.proxy(new Object[]{userId, session, finishListener}, null, changeQuickRedirect, true, 61055, new Class[]{String.class, String.class, OnRequestFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // An earlier request that is still in flight is cancelled before the new one starts, so
        // pendingCall always refers to the latest login. The null check is done on a local copy,
        // and the same object is then cancelled through the field.
        Call call = pendingCall;
        if (call != null && !call.isCanceled()) {
            pendingCall.cancel();
        }
        // Server environment 1 logs in with a fixed account instead of the user's session
        if (ImSdkInit.serverEnv == 1) {
            pendingCall = RequestSdk.loginByPassword("YOUR_USERNAME", "YOUR_PASSWORD", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDBp2OR4WDaajDXMVixuSSEf+Z key5dluI7VNdFS3T+h3eOIhvxUjmcao/QwY0+rn/nxGjCGvYEgYSSA96pkLgkSzz 30BLNaa2rGNS7p0tP/bnkWWA43I4h0wRYFlZUgyChDBTMrBQHk9dZlSIa4hftdY5 DQTFCL52Dilq2pob+QIDAQAB", "default_7", finishListener);
        } else {
            // In both branches the returned Call is stored, so the next login or clearSessionState
            // can cancel it.
            pendingCall = RequestSdk.loginBySession(userId, session, finishListener);
        }
    }

    public static boolean isSuperCallShown() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61078, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads a persisted flag and returns false when it was never written.
        return SPUtils.getBoolean("sp_name_supercall_show", "sp_key_supercall_show", false);
    }

    /**
     * Returns early when the link is already up, or when connecting has been disallowed. Only the
     * confirm dialogs in reconnectAndOpen and inviteIntoGroup, or clearSessionState, allow it
     * again.
     */
    public static void resetConnection() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61060, new Class[0], Void.TYPE).isSupported || ConnectManager.getInstance().isConnected() || !ConnectManager.getInstance().isConnectAllowed()) {
            return;
        }
        // Connect is issued before login, and both get a null listener, so failures are not
        // reported back here.
        ConnectManager.getInstance().connect(null);
        ConnectManager.getInstance().login(null);
    }

    /**
     * Pairs with removeReceiveMessageListener. A listener added here stays registered in
     * NewMessageCenter until it is removed there.
     */
    public static void addReceiveMessageListener(NewMessageCenter.OnReceiveMessageListener messageReceivedListener) {
        if (PatchProxy.proxy(new Object[]{messageReceivedListener}, null, changeQuickRedirect, true, 61062, new Class[]{NewMessageCenter.OnReceiveMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        NewMessageCenter.getInstance().addReceiveListener(messageReceivedListener);
    }

    public static void saveChatRoomUnread(final int chatRoomType, final Boolean unreaded) {
        if (PatchProxy.proxy(new Object[]{new Integer(chatRoomType), unreaded}, null, changeQuickRedirect, true, 61064, new Class[]{Integer.TYPE, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key carries the room type. For example, chatRoomType 3 is stored as
        // "chatroom_msg_unread_3" in "sp_file_phone_state", the same key getChatRoomUnread reads.
        SPConfig.writeBoolean(IMApplication.getHxApplication(), "sp_file_phone_state", "chatroom_msg_unread_" + chatRoomType, unreaded);
    }

    /**
     * 打开私聊/群聊失败时的提示
     */
    public static void showJumpFailed() {
        ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.im_jump_failed);
    }

    /**
     * Opens SuperCall without removing any pages. Callers use it once a session id exists, or
     * after loginAndOpen gets status 200.
     */
    public static void openSuperCall(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 61073, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        openSuperCallPages(param, null);
    }

    /**
     * Posts to the main looper, so it can be called from network callbacks on any thread. The
     * frame action itself runs later, on the main thread.
     */
    private static void openSuperCallPages(final EQParam param, final int[] needRemovePages) {
        if (PatchProxy.proxy(new Object[]{param, needRemovePages}, null, changeQuickRedirect, true, 61074, new Class[]{EQParam.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61088, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only a param of value type 224 whose value is a HashMap is checked against the
                // feature switch. A null param, or any other param, goes straight to the frame
                // action.
                if (param != null) {
                    Log.i(SuperCallUtil.TAG, "startGotoSuperCall :" + param.toString());
                    if (param.getValueType() == 224 && (param.getValue() instanceof HashMap)) {
                        HashMap hashMap = (HashMap) param.getValue();
                        if (hashMap.get("go_type") != null) {
                            String goType = (String) hashMap.get("go_type");
                            // For example, go_type "type_go_to_group" gives chatType "group", and
                            // if handlerIntercept("chat", "group") returns true nothing opens.
                            // Types such as "type_go_to_chatroom" or "type_go_to_nickname_edit"
                            // skip this check.
                            if ("type_go_to_chat".equals(goType) || "type_go_to_group".equals(goType)) {
                                String chatType = "type_go_to_chat".equals(goType) ? "private" : "group";
                                // Chat entry is switched off
                                if ((Boolean) FunctionSwitchControl.INSTANCE.handlerIntercept("chat", chatType)) {
                                    return;
                                }
                            }
                        }
                    }
                }
                // needRemovePages is null when called through openSuperCall. gotoSuperCallScan
                // passes its own array so the action can drop those pages.
                EQGotoFrameAction action = new EQGotoFrameAction(1, 7500);
                action.setNeedRemovePages(needRemovePages);
                action.setParam(param);
                SuperCallUtil.startFrameAction(action);
            }
        });
    }

    /**
     * Only gets the ImCallSdk instance for this activity and attaches the float window. Unlike
     * showCallFloatAndConnect, it does not call start().
     */
    public static void showCallFloat(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 61076, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ImCallSdk.getInstance(activity);
        PhoneFloatInstance.getInstance().setActivity(activity);
    }

    public static void updateUserInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String userId = SuperCallSession.getInstance().getUserId();
        // Does nothing when no SuperCall user id is stored, for example after clearSessionState
        // has blanked it.
        if (!TextUtils.isEmpty(userId)) {
            RequestSdk.fetchUsersMsg(userId, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String request, Object requestContent, int status) {
                    if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61102, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (status == 200 && (requestContent instanceof IMUserFetchBean)) {
                        IMUserFetchBean bean = (IMUserFetchBean) requestContent;
                        // Only the first user in the returned list is used. A reply with an empty
                        // list, or any status other than 200, leaves IMUserInfo unchanged.
                        if (bean.getUser_list().size() > 0) {
                            IMUserDetailItem user = bean.getUser_list().get(0);
                            // Each field is copied only when it is non-empty, so a blank value
                            // from the server keeps the cached value instead of erasing it.
                            if (!TextUtils.isEmpty(user.getNikname())) {
                                IMUserInfo.getInstance().setNikName(user.getNikname());
                            }
                            if (!TextUtils.isEmpty(user.getName())) {
                                IMUserInfo.getInstance().setName(user.getName());
                            }
                            if (!TextUtils.isEmpty(user.getPosition())) {
                                IMUserInfo.getInstance().setPosition(user.getPosition());
                            }
                            if (!TextUtils.isEmpty(user.getCompany())) {
                                IMUserInfo.getInstance().setCompany(user.getCompany());
                            }
                        }
                    }
                }
            });
        }
    }

    public static void removeReceiveMessageListener(NewMessageCenter.OnReceiveMessageListener messageReceivedListener) {
        if (PatchProxy.proxy(new Object[]{messageReceivedListener}, null, changeQuickRedirect, true, 61061, new Class[]{NewMessageCenter.OnReceiveMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        NewMessageCenter.getInstance().removeReceiveListener(messageReceivedListener);
    }

    /**
     * Shows a progress dialog, runs a session login, then acts on the status. 200 opens the pages
     * with the given param, 300 hands over to reconnectAndOpen, and any other code shows the
     * login-failed toast.
     */
    private static void loginAndOpen(final Context context, final EQParam param) {
        if (PatchProxy.proxy(new Object[]{context, param}, null, changeQuickRedirect, true, 61069, new Class[]{Context.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog is built only when none is showing. A dialog that is already showing is
        // kept and shown again.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogFactory.createProgressDialog(context, HXProgressDeal.STYLE_PROGRESS, null);
        }
        CustomDialog customDialog = progressDialog;
        if (customDialog != null) {
            // An exception from show() is caught and printed, so a failed dialog does not stop the
            // login below.
            try {
                customDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        loginWithAuthSession(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object requestContent, int status) {
                if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61083, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before branching, so it closes on every outcome,
                // including the -900 reported when no session cookie was found.
                if (SuperCallUtil.progressDialog != null && SuperCallUtil.progressDialog.isShowing()) {
                    SuperCallUtil.progressDialog.dismiss();
                }
                // Success calls openSuperCall directly, not gotoSuperCall, so the host login and
                // session checks are not repeated.
                if (status == 200) {
                    SuperCallUtil.openSuperCall(param);
                } else if (status == 300) {
                    SuperCallUtil.reconnectAndOpen();
                } else {
                    ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.logind_fail);
                }
            }
        });
    }

    public static void disconnectSuperCall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unbinds through the application context, then resets ConnectManager's state.
        ConnectManager.getInstance().unbind(IMApplication.getHxApplication());
        ConnectManager.getInstance().reset();
        // Detaches NewMessageCenter from the IM persistence layer, so stored messages no longer
        // reach its receive listeners.
        HXIMClient.get().getPersistence().removeMessageListener(NewMessageCenter.getInstance());
    }

    /**
     * All navigation in this class ends here. The action runs only when the current activity is a
     * Hexin; otherwise it is dropped without any message.
     */
    private static void startFrameAction(EQGotoFrameAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 61077, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity instanceof Hexin) {
            MiddlewareProxy.executeAction(activity, action);
        }
    }

    /**
     * Goes through gotoSuperCall, so the host login check and the SuperCall login, if needed,
     * apply before the nickname page opens.
     */
    public static void gotoNicknameEdit(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 61070, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("go_type", "type_go_to_nickname_edit");
        gotoSuperCall(context, new EQParam(224, map));
    }

    /**
     * Opens the chat room for a stock's market. It invites the user into the matching group and
     * then navigates there, logging in first or showing the activation page when needed.
     */
    public static void gotoStockChatRoom(final Context context, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType) {
        // Stops when checkLoginOrGoto reports that the host user is not logged in.
        if (PatchProxy.proxy(new Object[]{context, stockInfo, stockType}, null, changeQuickRedirect, true, 61071, new Class[]{Context.class, EQBasicStockInfo.class, IStockType.TTOFstockType.class}, Void.TYPE).isSupported || !MiddlewareProxy.checkLoginOrGoto(context)) {
            return;
        }
        // Chat room entry is switched off
        if ((Boolean) FunctionSwitchControl.INSTANCE.handlerIntercept("chatRoom")) {
            return;
        }
        // KCB and CYB stocks are mapped onto the HS value. For example, a KCB stock opens the same
        // chat room group as any HS stock.
        int value = stockType.value();
        if (IStockType.TTOFstockType.TTOF_KCB_TYPE == stockType || IStockType.TTOFstockType.TTOF_CYB_TYPE == stockType) {
            value = IStockType.TTOFstockType.TTOF_HS.value();
        }
        // When no group list is cached, a fetch is requested. The lookup just below runs right
        // after that call, so it only finds the group if the list is filled by then.
        if (StockGroupInfo.getInstance().getGroupItems() == null || StockGroupInfo.getInstance().getGroupItems().size() == 0) {
            StockGroupInfo.getInstance().requestGroupList();
        }
        final IMGroupItem groupItem = StockGroupInfo.getInstance().getStockGroup(value);
        // With no group for this market, reconnectAndOpen opens the SuperCall frame without a chat
        // room param.
        if (groupItem == null) {
            android.util.Log.e("StockGroupInfo", "chatRoom is noll");
            reconnectAndOpen();
        } else if (!TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId()) && "1".equals(SuperCallSession.getInstance().getReview())) {
            MiddlewareProxy.showProgress();
            inviteIntoGroup(context, groupItem);
        } else {
            android.util.Log.e("StockGroupInfo", "gotoSuperCallActivity");
            // Review "0" opens the activation page, whether or not a session id exists.
            if ("0".equals(SuperCallSession.getInstance().getReview())) {
                android.util.Log.e("StockGroupInfo", "supercall is not review");
                Map<String, Object> map = new HashMap<>();
                map.put("go_type", "type_go_to_active");
                gotoSuperCall(context, new EQParam(224, map));
                return;
            }
            android.util.Log.e("StockGroupInfo", "supercall is review");
            // Reached when the session id is empty, or review is neither "0" nor "1". After
            // logging in, status 200 sends the invite, 300 goes to reconnectAndOpen, and anything
            // else shows the failure toast.
            loginWithAuthSession(new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String request, Object requestContent, int status) {
                    if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61084, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (status == 200) {
                        SuperCallUtil.inviteIntoGroup(context, groupItem);
                    } else if (status == 300) {
                        SuperCallUtil.reconnectAndOpen();
                    } else {
                        ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.logind_fail);
                    }
                }
            });
        }
    }

    /**
     * Main entry for opening SuperCall with a param. It checks the host login, then logs in before
     * opening if no SuperCall session id is stored.
     */
    public static void gotoSuperCall(Context context, EQParam param) {
        if (PatchProxy.proxy(new Object[]{context, param}, null, changeQuickRedirect, true, 61067, new Class[]{Context.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "gotoSuperCall");
        if (param != null) {
            Log.i(TAG, "gotoSuperCall param:" + param.toString());
        }
        // When the debug flag is on, the full call stack is logged, which shows which caller asked
        // for the navigation.
        if (com.evtanix.ifind.biz.common_ui.ToastUtil.debugLog) {
            android.util.Log.d(TAG, android.util.Log.getStackTraceString(new Throwable()));
        }
        // Nothing happens when checkLoginOrGoto reports that the host user is not logged in.
        if (!MiddlewareProxy.checkLoginOrGoto(context)) {
            return;
        }
        // An empty session id means SuperCall has not logged in yet, or clearSessionState has
        // blanked it.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            loginAndOpen(context, param);
        } else {
            openSuperCall(param);
        }
    }

    /**
     * Same flow as gotoSuperCall, but needRemovePages is passed on so the frame action can remove
     * those pages.
     */
    public static void gotoSuperCallScan(Context context, EQParam param, int[] needRemovePages) {
        if (PatchProxy.proxy(new Object[]{context, param, needRemovePages}, null, changeQuickRedirect, true, 61068, new Class[]{Context.class, EQParam.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "gotoSuperCall_Scan");
        if (param != null) {
            Log.i(TAG, "gotoSuperCall param:" + param.toString());
        }
        if (com.evtanix.ifind.biz.common_ui.ToastUtil.debugLog) {
            android.util.Log.d(TAG, android.util.Log.getStackTraceString(new Throwable()));
        }
        if (!MiddlewareProxy.checkLoginOrGoto(context)) {
            return;
        }
        // On the login path, loginAndOpen opens through openSuperCall, which passes null for
        // needRemovePages, so no pages are removed after a fresh login.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            loginAndOpen(context, param);
        } else {
            openSuperCallPages(param, needRemovePages);
        }
    }

    /**
     * Opens the SuperCall frame with no param in one of three ways. If connecting is disallowed,
     * it first asks the user to reconnect. If no session exists, it logs in first. Otherwise it
     * opens directly.
     */
    public static void reconnectAndOpen() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once and captured by every closure below. It carries no param, so it opens
        // SuperCall without a specific page request.
        final EQGotoFrameAction action = new EQGotoFrameAction(1, 7500);
        // With connecting disallowed, a confirm dialog is shown. Exit only dismisses it; reconnect
        // allows connecting again and opens the frame. When no module proxy is registered, nothing
        // happens.
        if (!ConnectManager.getInstance().isConnectAllowed()) {
            SuperCallModuleProxyInterface superCallModuleProxyInterface = SuperCallModuleProxy.getProxy();
            if (superCallModuleProxyInterface != null) {
                final Activity activity = MiddlewareProxy.getCurrentActivity2();
                // The content string is formatted with ConnectManager's conflict time, and the
                // dialog's text is taken from the current activity's resources.
                superCallModuleProxyInterface.showConfirmDialog(activity, activity.getString(R.string.im_kick_title), String.format(activity.getString(R.string.im_kick_content), ConnectManager.getInstance().getConflictTime()), activity.getString(R.string.im_kick_tip_exit), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61093, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }, activity.getString(R.string.im_kick_tip_reconnect), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61094, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On the main thread, connecting is allowed again before the frame opens,
                        // and only then is the dialog dismissed. No connect call is made here.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61095, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ConnectManager.getInstance().setConnectAllowed(true);
                                SuperCallUtil.startFrameAction(action);
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
                return;
            }
            return;
        }
        // The loading overlay is shown on the current activity, cast to FragmentActivity, so that
        // activity must be one.
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            Loading.showWithLabel((FragmentActivity) MiddlewareProxy.getCurrentActivity2(), "正在登录SuperCall");
            loginWithAuthSession(new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String request, Object requestContent, int status) {
                    if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61096, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // new Handler() uses the looper of the thread that delivers the login
                    // callback, so that thread must have a looper for the overlay to be dismissed.
                    new Handler().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61097, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Loading.dismiss((FragmentActivity) MiddlewareProxy.getCurrentActivity2());
                        }
                    });
                    // The group list is refreshed on every outcome, so a later gotoStockChatRoom
                    // can find the stock's group.
                    StockGroupInfo.getInstance().requestGroupList();
                    // Only 200 opens the frame. Unlike loginAndOpen, status 300 is not sent back
                    // to reconnectAndOpen here; it gets the same failure toast as other codes, so
                    // the two methods cannot loop.
                    if (status == 200) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61098, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SuperCallUtil.startFrameAction(action);
                            }
                        });
                    } else {
                        ToastUtil.showToast(MiddlewareProxy.getCurrentActivity2(), R.string.logind_fail);
                    }
                }
            });
        } else {
            // With a session already stored, the frame is just posted to the main thread, and the
            // login and connect state are left as they are.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61099, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuperCallUtil.startFrameAction(action);
                }
            });
        }
    }

    /**
     * Unlike showCallFloat, this also calls start() on the call SDK before attaching the float
     * window to the activity.
     */
    public static void showCallFloatAndConnect(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 61075, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ImCallSdk.getInstance(activity).start();
        PhoneFloatInstance.getInstance().setActivity(activity);
    }

    /**
     * The super call's new-message mark follows the first page's unread count.
     */
    public static void setUnreadCount(int unreadCount) {
        // For example, 5 sets the new-message mark and 0 clears it. Negative counts also clear it.
        NewMessageCenter.getInstance().setHasNewMessage(unreadCount > 0);
    }

    /**
     * Coming to the foreground reconnects the IM link when a connection is allowed.
     */
    public static void onAppStart() {
        // Connects without a listener, so a failed attempt is not reported. When connecting is
        // disallowed, nothing happens.
        if (ConnectManager.getInstance().isConnectAllowed()) {
            ConnectManager.getInstance().connect(null);
        }
    }

    /**
     * On exit the call float window is taken down.
     */
    public static void releaseResources() {
        PhoneFloatInstance.getInstance().dismissFloat();
    }

    /**
     * Each call registers a new observer object that reconnects when the network status is 0.
     */
    public static void registerNetworkObserver() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetWorkStatusObservable.getInstance().addObserver(new NetWorkStatusObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifiedNetWorkStatus(int networkStatus) {
                if (PatchProxy.proxy(new Object[]{new Integer(networkStatus)}, this, changeQuickRedirect, false, 61100, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 0 triggers a reconnect; every other status is ignored.
                if (networkStatus == 0) {
                    // The connect runs on the main handler and checks the allowed flag when it
                    // runs, not when the status arrived.
                    HexinUtils.getMainHandler().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61101, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (ConnectManager.getInstance().isConnectAllowed()) {
                                ConnectManager.getInstance().connect(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server to add the current user to the group. On success it opens that group's chat
     * room through gotoSuperCall, so the host login and session checks run again.
     */
    private static void inviteIntoGroup(final Context context, final IMGroupItem groupItem) {
        if (PatchProxy.proxy(new Object[]{context, groupItem}, null, changeQuickRedirect, true, 61072, new Class[]{Context.class, IMGroupItem.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.inviteSelfToGroup(groupItem.getGid(), new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object requestContent, int status) {
                if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61085, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The host progress is cancelled on every outcome, matching the showProgress call
                // in gotoStockChatRoom.
                MiddlewareProxy.cancelProgressDialog();
                // The chat room param carries the group's gid and gtype under "go_type_group_id"
                // and "go_type_group_type".
                if (status == 200) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("go_type", "type_go_to_chatroom");
                    map.put("go_type_group_id", groupItem.getGid());
                    map.put("go_type_group_type", groupItem.getGtype());
                    final EQParam param = new EQParam(224, map);
                    // If connecting is disallowed, the same reconnect dialog as in
                    // reconnectAndOpen is shown. When no module proxy is registered, the chat room
                    // is not opened.
                    if (!ConnectManager.getInstance().isConnectAllowed()) {
                        SuperCallModuleProxyInterface superCallModuleProxyInterface = SuperCallModuleProxy.getProxy();
                        if (superCallModuleProxyInterface != null) {
                            final Activity activity = MiddlewareProxy.getCurrentActivity2();
                            superCallModuleProxyInterface.showConfirmDialog(activity, activity.getString(R.string.im_kick_title), String.format(activity.getString(R.string.im_kick_content), ConnectManager.getInstance().getConflictTime()), activity.getString(R.string.im_kick_tip_exit), new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61086, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }, activity.getString(R.string.im_kick_tip_reconnect), new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61087, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Connecting is allowed again before gotoSuperCall runs, and
                                    // the dialog's own activity is used as the context.
                                    ConnectManager.getInstance().setConnectAllowed(true);
                                    SuperCallUtil.gotoSuperCall(activity, param);
                                    dialog.dismiss();
                                }
                            }).show();
                            return;
                        }
                        return;
                    }
                    SuperCallUtil.gotoSuperCall(context, param);
                    android.util.Log.e("StockGroupInfo", "inviteIntoGroup success");
                    return;
                }
                // A failed invite is only logged; the user gets no toast.
                android.util.Log.e("StockGroupInfo", "inviteIntoGroup failed");
            }
        });
    }

    public static Boolean getChatRoomUnread(int chatRoomType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(chatRoomType)}, null, changeQuickRedirect, true, 61065, new Class[]{Integer.TYPE}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads the key that saveChatRoomUnread writes, and returns false for a room type that was
        // never saved.
        return SPConfig.readBoolean(IMApplication.getHxApplication(), "sp_file_phone_state", "chatroom_msg_unread_" + chatRoomType, false);
    }

    public static Boolean isSessionValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61063, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns the SuperCall util's unread-message check. Both login callbacks pass this value
        // to FirstpageUnReadManager as the "icl_spc" unread mark.
        return com.evtanix.android.component.supercall.util.HexinUtils.hasUnreadMessage();
    }

    /**
     * Resets the module to its logged-out state. After this, gotoSuperCall and reconnectAndOpen
     * see an empty session id and log in again.
     */
    public static void clearSessionState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loginRetryCount = 0;
        // The in-flight login is cancelled and then forgotten, so a later loginWithSession has
        // nothing left to cancel.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = null;
        disconnectSuperCall();
        // The server logout is sent with no listener; it runs after the local disconnect, and its
        // result is not checked.
        RequestSdk.logout(null);
        IMUserInfo.getInstance().clear();
        ContactsInfo.getInstance().clear();
        ConnectManager.getInstance().reset();
        // Connecting is allowed again, so the next login can reconnect even if the previous
        // session ended in the disallowed state.
        ConnectManager.getInstance().setConnectAllowed(true);
        // Blanking the ids is what makes gotoSuperCall, reconnectAndOpen and updateUserInfo treat
        // the user as not logged in.
        SuperCallSession.getInstance().setSessionId("");
        SuperCallSession.getInstance().setUserId("");
        NewMessageCenter.getInstance().setHasNewMessage(false);
    }

    /**
     * Background login that connects the IM link on success. After a failure other than 300 it
     * schedules itself again, up to three times.
     */
    public static void autoLogin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        LoginTimeManager loginTimeManager = LoginTimeManager.INSTANCE;
        // Pairs with recordLoginEndTime under the same key in each branch below, so each outcome
        // records whether the attempt succeeded.
        loginTimeManager.recordLoginStartTime("supercall_login_time");
        loginWithAuthSession(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object requestContent, int status) {
                if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61079, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (status == 200) {
                    LoginTimeManager.INSTANCE.recordLoginEndTime("supercall_login_time", true);
                    // On a successful connect, the call listeners are registered on the current
                    // activity's ImCallSdk and ConnectManager is marked connected before
                    // CallInActivity's callback, if set, is told.
                    ConnectManager.getInstance().connect(new OnIpcActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(IpcExcption ipcExcption) {
                            if (PatchProxy.proxy(new Object[]{ipcExcption}, this, changeQuickRedirect, false, 61081, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("Supercall AutoLogin", "Failed");
                            CallInActivity.OnSupercallLoginCallBackImp callBack = CallInActivity.loginCallBack;
                            if (callBack != null) {
                                callBack.onLoginFailed();
                            }
                        }

                        @Override
                        public void onSuccess(Bundle result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 61080, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("Supercall AutoLogin", "Sucess");
                            ImCallSdk.getInstance(MiddlewareProxy.getCurrentActivity2()).registerCallListeners();
                            ConnectManager.getInstance().onConnected();
                            CallInActivity.OnSupercallLoginCallBackImp callBack = CallInActivity.loginCallBack;
                            if (callBack != null) {
                                callBack.onLoginSuccess();
                            }
                        }
                    });
                    // Login is issued right after connect without waiting for the connect result,
                    // and the event and unread mark follow at once.
                    ConnectManager.getInstance().login(null);
                    // Posts EventResult(53) on the default EventBus so its subscribers learn that
                    // the SuperCall login succeeded.
                    EventBus.getDefault().post(new EventResult(53));
                    FirstpageUnReadManager.getInstance().setUnread("icl_spc", SuperCallUtil.isSessionValid());
                } else if (status == 300) {
                    LoginTimeManager.INSTANCE.recordLoginEndTime("supercall_login_time", false);
                } else {
                    LoginTimeManager.INSTANCE.recordLoginEndTime("supercall_login_time", false);
                    // For example, the first failure sees count 0, schedules a retry and sets the
                    // count to 1. The third failure sees 2 and sets 3. A fourth failure schedules
                    // nothing. The -900 for a missing cookie also counts here.
                    if (SuperCallUtil.loginRetryCount < 3) {
                        long delay = RETRY_DELAY_MS;
                        SuperCallUtil.handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61082, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SuperCallUtil.autoLogin();
                            }
                        }, delay);
                        SuperCallUtil.loginRetryCount++;
                    }
                }
            }
        });
    }

    /**
     * Fetches the host's session cookies and starts a SuperCall login with them. If the fetch
     * fails, finishListener gets -900 with a null request and null content.
     */
    public static void loginWithAuthSession(final OnRequestFinishListener finishListener) {
        if (PatchProxy.proxy(new Object[]{finishListener}, null, changeQuickRedirect, true, 61054, new Class[]{OnRequestFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), ret}, this, changeQuickRedirect, false, 61092, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success needs a true flag and a non-null "sessionid_all" entry. Its elements
                // must be SetCookieBean objects, because each one is cast below.
                if (bRet && ret != null && ret.get("sessionid_all") != null) {
                    List sessionidList = (List) ret.get("sessionid_all");
                    String sessionid = "";
                    // The first cookie named "sessionid" wins. If none matches, sessionid stays
                    // empty and the login still goes ahead with an empty session.
                    if (sessionidList != null && sessionidList.size() > 0) {
                        Iterator it = sessionidList.iterator();
                        while (it.hasNext()) {
                            SetCookieBean bean = (SetCookieBean) it.next();
                            if ("sessionid".equals(bean.name)) {
                                sessionid = bean.value;
                                break;
                            }
                        }
                    }
                    String userId = MiddlewareProxy.getUserId();
                    // The cookie value is never written to the log: a non-empty one prints as
                    // "***", and an empty one prints nothing.
                    android.util.Log.e("SessionLogin", "sessionid_id is" + (TextUtils.isEmpty(sessionid) ? "" : "***") + "  userid is " + userId);
                    SuperCallUtil.loginWithSession(userId, sessionid, finishListener);
                } else {
                    // The reference is dropped without cancelling, so a request still in flight is
                    // no longer tracked for cancellation.
                    SuperCallUtil.pendingCall = null;
                    if (finishListener != null) {
                        finishListener.onRequestFinish(null, null, -900);
                    }
                    android.util.Log.e("SessionLogin", "sessionid_all is NULL!!");
                }
            }
        });
    }

    /**
     * Login for callers that need a result. listener is called without a null check, so it must
     * not be null. Any status other than 200 fails at once; on 200 the outcome comes from the
     * connect result.
     */
    public static void loginWithCallback(final SuperCallLoginListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 61053, new Class[]{SuperCallLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        loginWithAuthSession(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object requestContent, int status) {
                if (PatchProxy.proxy(new Object[]{request, requestContent, new Integer(status)}, this, changeQuickRedirect, false, 61089, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The group list is refreshed on every outcome, as in reconnectAndOpen.
                StockGroupInfo.getInstance().requestGroupList();
                if (status == 200) {
                    // Unlike autoLogin, a successful connect here does not register the call
                    // listeners. It only marks ConnectManager connected and hands the Bundle to
                    // the listener.
                    ConnectManager.getInstance().connect(new OnIpcActionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(IpcExcption ipcExcption) {
                            if (PatchProxy.proxy(new Object[]{ipcExcption}, this, changeQuickRedirect, false, 61091, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("Supercall AutoLogin", "Failed");
                            listener.onFailure();
                        }

                        @Override
                        public void onSuccess(Bundle result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 61090, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            android.util.Log.i("Supercall AutoLogin", "Sucess");
                            ConnectManager.getInstance().onConnected();
                            listener.onSuccess(result);
                        }
                    });
                    ConnectManager.getInstance().login(null);
                    EventBus.getDefault().post(new EventResult(53));
                    FirstpageUnReadManager.getInstance().setUnread("icl_spc", SuperCallUtil.isSessionValid());
                    return;
                }
                // Every status other than 200, including 300 and -900, ends here without a retry.
                listener.onFailure();
            }
        });
    }
}
