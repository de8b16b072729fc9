/*
 * Turns incoming call pushes of type "100" into call-screen actions. The push content is a JSON
 * string that parsePushBean reads into a PhoneCallPushBean, and its ACTION picks the path. An
 * invite either starts CallInActivity through buildCallInIntent, or createPhoneCallIntent returns
 * that intent for the caller to start. A hang-up records the ended call id, resets the ImCallSdk
 * call state on the main thread, closes any live CallInActivity and reopens the main Hexin screen
 * if none exists. Every method first offers its call to PatchProxy and returns the patch result
 * when one is supported.
 */
package com.evtanix.ifind.android.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCallPushHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PhoneCallPushHandler";
    // Blocks a second call screen for the same invite for a short time
    private static boolean callInviteInProgress = false;

    /**
     * Builds the call screen intent for an incoming call push but does not start it. Only type
     * "100" with ACTION "CallInComing" gives an intent. Other types, other actions, and content
     * that parses to no bean all give null. The application context is passed, so the intent
     * always carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent createPhoneCallIntent(Context context, String pushType, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pushType, content}, null, changeQuickRedirect, true, 61172, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Log.i(TAG, "handlePhoneCallPush: type = " + pushType + " url = " + content);
        if ("100".equals(pushType)) {
            PhoneCallPushBean bean = parsePushBean(content);
            if (bean != null) {
                // action is never null here, because parsePushBean fills it with optString, which
                // gives an empty string for a missing key. A null value would make this switch
                // throw.
                switch (bean.action) {
                    case "CallInComing":
                        return buildCallInIntent(context.getApplicationContext(), bean);
                    // No intent is built for this action: control leaves the switch and the method
                    // returns null.
                    case "CallHangUp":
                }
            } else {
                Log.e(TAG, "handlePhoneCallPush: bean == null");
            }
        }
        return null;
    }

    /**
     * Acts on a call push directly and reports whether it was consumed. It returns true only when
     * an invite screen was started, or when a hang-up arrives while ConnectManager reports a
     * connection. Non-"100" types, null beans and unknown actions return false.
     */
    public static boolean handlePhoneCallPush(Context context, String pushType, String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pushType, content}, null, changeQuickRedirect, true, 61170, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Log.i(TAG, "handlePhoneCallPush: type = " + pushType + " url = " + content);
        if ("100".equals(pushType)) {
            final PhoneCallPushBean bean = parsePushBean(content);
            String romType = com.evtanix.ifind.tool.util.DeviceUtil.getSystemBrand();
            if (bean != null) {
                String action = bean.action;
                switch (action) {
                    case "CallInvite":
                        // API 29 is the level from which Android limits starting activities from
                        // the background. The screen is started here only below that level, when
                        // ActivityLifeCycleManager.isStateFlag() is true, or on the one ROM brand
                        // named. In every other case false is returned and the invite is left to
                        // the caller.
                        if (Build.VERSION.SDK_INT < 29 || ActivityLifeCycleManager.isStateFlag() || "xiaomi_miui".equals(romType)) {
                            // A second invite within 500 ms of the first is refused. For example,
                            // invites at 0 ms and 200 ms start one screen, and the second returns
                            // false. One at 600 ms starts a screen again, because the posted task
                            // cleared the flag at 500 ms.
                            if (!callInviteInProgress) {
                                startCallInActivity(context.getApplicationContext(), bean);
                                callInviteInProgress = true;
                                GlobalHandler.postDelayed(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61178, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        PhoneCallPushHandler.callInviteInProgress = false;
                                    }
                                }, 500L);
                                return true;
                            }
                            return false;
                        }
                        return false;
                    case "CallHangup":
                        // The ended call id is handed to CallInActivity before any teardown. If
                        // the payload cannot be parsed, it is left unset.
                        final Message pushMessage = parseMessage(bean.payload);
                        if (pushMessage != null) {
                            CallInActivity.setEndCallId(TelCallPayload.parsePayload(pushMessage.getBody().getExt()).getCallId());
                        }
                        boolean connected = ConnectManager.getInstance().isConnected();
                        // With no connection and no live CallInActivity there is nothing to tear
                        // down, so nothing is posted. If the activity is alive but the connection
                        // is down, the teardown still runs, yet the method returns false.
                        if (!connected && (CallInActivity.instance == null || CallInActivity.instance.get() == null)) {
                            return false;
                        }
                        // Teardown runs on the main thread because it finishes an Activity and
                        // changes ImCallSdk state.
                        HexinUtils.getMainHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61179, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // These defaults apply when the payload could not be parsed: an
                                // empty call id and reason 5.
                                String callId = "";
                                int callReason = 5;
                                if (pushMessage != null) {
                                    TelCallPayload payload = TelCallPayload.parsePayload(pushMessage.getBody().getExt());
                                    callReason = payload.getReason();
                                    callId = payload.getCallId();
                                }
                                WeakReference<CallInActivity> weakReference = CallInActivity.instance;
                                Activity activity = weakReference != null ? weakReference.get() : null;
                                // Reports a change between the Idle and Ringing states for this
                                // call with its reason, then clears both the call state and the
                                // SDK. getInstance is passed the activity, which may be null.
                                ImCallSdk.getInstance(activity).handleCallStateChange(callId, CallConstantData.HXIMCallState.HXIMCallStateIdle, CallConstantData.HXIMCallState.HXIMCallStateRinging, callReason, false);
                                ImCallSdk.getInstance(null).resetCallState();
                                ImCallSdk.getInstance(activity).reset();
                                // The activity is finished only if it is not already finishing. A
                                // main-screen restart is scheduled whenever the activity exists,
                                // even if it was already finishing.
                                if (activity != null && !activity.isFinishing()) {
                                    activity.finish();
                                }
                                if (activity != null) {
                                    PhoneCallPushHandler.startMainActivityDelayed(activity);
                                }
                            }
                        });
                        // Returns the connection state read before posting, not the outcome of the
                        // teardown.
                        return connected;
                    default:
                        return false;
                }
            }
            Log.e(TAG, "handlePhoneCallPush: bean == null");
            return false;
        }
        return false;
    }

    /**
     * Waits 300 ms on the main thread, then starts Hexin from the given activity only if
     * MiddlewareProxy.getHexin() still returns null, so an existing main screen is not started
     * twice. The activity is held strongly until the task runs.
     */
    public static void startMainActivityDelayed(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 61171, new Class[]{Activity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        HexinUtils.getMainHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61180, new Class[0], Void.TYPE).isSupported || MiddlewareProxy.getHexin() != null) {
                    return;
                }
                Intent intent = new Intent(activity, Hexin.class);
                activity.startActivity(intent);
            }
        }, 300L);
    }

    /**
     * Starts the call screen, preferring the Hexin instance from MiddlewareProxy as the context.
     * When that is null, the given context is used, and buildCallInIntent adds
     * FLAG_ACTIVITY_NEW_TASK if that context is not an Activity. A null bean does nothing.
     */
    public static void startCallInActivity(Context context, PhoneCallPushBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect, true, 61175, new Class[]{Context.class, PhoneCallPushBean.class}, Void.TYPE);
        if (proxyResult.isSupported || bean == null) {
            return;
        }
        Context context1 = MiddlewareProxy.getHexin();
        if (context1 == null) {
            context1 = context;
        }
        Intent intent = buildCallInIntent(context1, bean);
        context1.startActivity(intent);
    }

    /**
     * Fills the CallInActivity intent from the bean: the caller id and name, the payload parsed to
     * a Message (which may be null), the Ringing state ordinal and a lock-screen mode.
     */
    private static Intent buildCallInIntent(Context context, PhoneCallPushBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect, true, 61174, new Class[]{Context.class, PhoneCallPushBean.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, CallInActivity.class);
        intent.putExtra("from_mode", 10);
        intent.putExtra("in_call_id", bean.userId);
        intent.putExtra("in_call_name", bean.userName);
        intent.putExtra("in_call_message", (Parcelable) parseMessage(bean.payload));
        // The extras class loader is set so that the Message parcelable can be rebuilt when the
        // extras are read.
        intent.setExtrasClassLoader(Message.class.getClassLoader());
        intent.putExtra("in_call_state", CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal());
        final CallConstantData.HXIMCallState callStateRinging = CallConstantData.HXIMCallState.HXIMCallStateRinging;
        // The global call state is set to Ringing; the state before it becomes the old state and
        // the reason is kept. This happens even when the intent is only built and never started.
        ImCallSdk.CallState.getInstance().setCallState(callStateRinging.ordinal(), ImCallSdk.CallState.getInstance().getNewCallState(), ImCallSdk.CallState.getInstance().getReason());
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (keyguardManager != null) {
            // The value is 1 when the keyguard blocks input and 0 otherwise. If the
            // KeyguardManager is unavailable, the extra is absent.
            intent.putExtra("in_call_mode", keyguardManager.inKeyguardRestrictedInputMode() ? 1 : 0);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Kills every other running process of this package whose name contains ":HXIM", then kills
     * the calling process itself, so nothing after this call runs. The list comes from
     * PrivacyProxy.getRunningAppProcesses, and a null list skips straight to the final kill.
     */
    public static void killImProcesses(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 61177, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = PrivacyProxy.getRunningAppProcesses(am);
            // The loop bound re-reads the list size on each pass and treats a null list as empty.
            for (int i = 0; i < (runningAppProcessInfoList != null ? runningAppProcessInfoList.size() : 0); i++) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcessInfoList.get(i);
                // The own pid is skipped here so that only the last line ends this process.
                if (runningAppProcessInfo != null && android.os.Process.myPid() != runningAppProcessInfo.pid) {
                    String str = runningAppProcessInfo.processName;
                    if (str != null && str.contains(context.getPackageName()) && runningAppProcessInfo.processName.contains(":HXIM")) {
                        android.os.Process.killProcess(runningAppProcessInfo.pid);
                    }
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Decodes a push payload into a Message with PayloadBuilder, using the platform default
     * charset for the string bytes. Any decoding exception is printed and gives null. The payload
     * must not be null, because getBytes runs outside the try.
     */
    @Nullable
    public static Message parseMessage(String payload) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payload}, null, changeQuickRedirect, true, 61176, new Class[]{String.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        byte[] bytes = payload.getBytes();
        try {
            return PayloadBuilder.toMessage(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the JSON push content into a bean from the keys ACTION, USERID, USERNAME and PAYLOAD.
     * Null or empty content, or text that is not a JSON object, gives null. A missing key gives an
     * empty string: for example, {"ACTION":"CallInvite"} yields action "CallInvite" with an empty
     * id, name and payload.
     */
    public static PhoneCallPushBean parsePushBean(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 61173, new Class[]{String.class}, PhoneCallPushBean.class);
        if (proxyResult.isSupported) {
            return (PhoneCallPushBean) proxyResult.result;
        }
        PhoneCallPushBean bean = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                bean = new PhoneCallPushBean();
                bean.action = jsonObject.optString("ACTION");
                bean.userId = jsonObject.optString("USERID");
                bean.userName = jsonObject.optString("USERNAME");
                bean.payload = jsonObject.optString("PAYLOAD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * A plain holder filled by parsePushBean. Each field is non-null when the bean comes from
     * there.
     */
    public static class PhoneCallPushBean {
        public String action;
        public String payload;
        public String userId;
        public String userName;
    }
}
