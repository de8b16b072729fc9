/*
 * Connects the IM call client's callbacks to this app's call screen, sounds, vibration, toasts and
 * EventBus events, and keeps the state of the active call in the nested CallState singleton. A
 * lazily created ImCallSdk builds two listeners and hands them to HXCallClient; their callbacks
 * and changeCallState all lead into handleCallStateChange. That method stores the state, cancels
 * the 60-second no-answer timer, reacts to the disconnect reason and ends the call through
 * endCallById, which registers the listeners again for the next call. Static helpers separately
 * turn chat call records to the current user's point of view and choose their display text. The
 * host activity is held weakly, so getInstance with a live activity must come before start, and
 * release or reset undoes the registration.
 */
package com.evtanix.android.component.supercall.im;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.PhoneStateReceiver;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.call.HXIMCall;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.message.CallMediaType;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.calllib.notice.HXCallNotification;
import com.evtanix.imsdk.calllib.notice.HXNewCallNotification;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.TimeStampUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 封装的类，用于简化视频通话的设置
 */
public class ImCallSdk {
    /**
     * Shared by every method below: when PatchProxy.proxy reports the call as supported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created singleton; getInstance is the only place that assigns it.
     */
    private static ImCallSdk instance;
    /**
     * Payload type strings compared with TelCallPayload.getType() in dealCallMessage; only a
     * hangup, or an answer with reason 2, gets its record text rewritten.
     */
    private static final String ANSWER_TYPE = "answer";
    private static final String HANGUP_TYPE = "hangup";
    public static final String INVITE_TYPE = "invite";
    public static final String RING_TYPE = "ring";
    public static final String CALL_CMD = "call-cmd";
    /**
     * Listener for events of the active call; built in initCallListeners and handed to
     * HXCallClient by registerCallListeners.
     */
    private HXCallNotification callNotification;
    /**
     * Listener for a new incoming call, which it routes into handleCallStateChange as Idle to
     * Ringing.
     */
    private HXNewCallNotification newCallNotification;
    /**
     * Read by both reason-5 branches to pick the caller-side or callee-side toasts; this class
     * only reads it and never assigns it.
     */
    public static boolean isCallee;   //是否被叫，连接请求方称为主动方或呼出方，连接被请求方称为被动方或被呼方。

    /**
     * Static state pair read by callTimeout, onCallDisconnect, stopRingAndVibrate,
     * handleCallDisconnect and updateCallState; no method here writes either field.
     */
    private static CallConstantData.HXIMCallState previousCallState = CallConstantData.HXIMCallState.HXIMCallStateIdle;
    private static CallConstantData.HXIMCallState currentCallState = previousCallState;

    public static final int REASON_CANCELLED = 7;
    /**
     * 60 000 ms, used as the delay of the local no-answer timer and as the answer timeout passed
     * to HXCallClient in registerPhoneStateReceiver.
     */
    private static final int CALL_TIMEOUT_MS = 60 * 1000;
    /**
     * Length of the short buzz given when a stream connects.
     */
    private static final int VIBRATE_MS = 100;
    /**
     * One shared no-answer Runnable, created by the first startTimeoutTimer call and reused so
     * that removeCallbacks can find and cancel it by identity.
     */
    private static Runnable timeoutTask = null;
    /**
     * Only one id is kept, so a repeated record is recognised only when no other call's record was
     * handled in between.
     */
    private static String lastHandledCallId;   // 记录已处理挂断的CallId，避免同一CallId被重复处理
    /**
     * Filled by recordReceiveCall when a call rings; emptied by hasExpiredReceiveCall,
     * removeReceiveCall and release.
     */
    private static Map<String, ReceiveCall> receiveCalls = new ArrayMap<>();   // 记录收到来电的CallId及时间

    /**
     * Stops registerPhoneStateReceiver from registering twice; release clears it first.
     */
    private boolean receiverRegistered = false;
    /**
     * Passed to release by reset; when false, release leaves CallState untouched.
     */
    private boolean needReset = true;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * Weak, so the singleton does not keep a finished activity alive; each use checks for null and
     * skips the activity-bound side effects when it is gone.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Replaces the reference on every call, so the most recent activity given to getInstance is
     * the one used.
     */
    private void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 34925, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null when no activity was ever set or when it has been garbage-collected.
     */
    private Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34926, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Package-private, so instances come from getInstance; the listeners are built here but reach
     * the client only through registerCallListeners.
     */
    ImCallSdk() {
        initCallListeners();
    }

    /**
     * Creates the singleton on first use and rebinds the weak activity when the argument is
     * non-null. Passing null, as the timeout Runnable does, returns the instance and keeps the
     * current activity.
     */
    public static ImCallSdk getInstance(Activity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34906, new Class[]{Activity.class}, ImCallSdk.class);
        if (proxy.isSupported) {
            return (ImCallSdk) proxy.result;
        }
        if (ImCallSdk.instance == null) {
            ImCallSdk.instance = new ImCallSdk();
        }
        if (context != null) {
            ImCallSdk.instance.setActivity(context);
        }
        return ImCallSdk.instance;
    }

    /**
     * Builds both listener objects; registerCallListeners runs it again when either is null, and
     * that replaces the old objects.
     */
    private void initCallListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34907, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        callNotification = new HXCallNotification() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Client-side answer timeout: ringing and vibration stop first, then the disconnect
            // handling and the state change run with reason 8. Reason 8 matches no branch in
            // handleCallDisconnect or handleCallStateChange, so only the stored state, the timer
            // cancel, the audio reset and the CallStateEvent take effect.
            @Override
            public void callTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34943, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification callTimeout");
                stopRingAndVibrate();
                handleCallDisconnect(8, true);
                changeCallState(CallConstantData.HXIMCallState.HXIMCallStateIdle, previousCallState, 8);
            }

            // Ringing and vibration stop first. Then handleCallDisconnect shows the toasts for the
            // reason and ends the call, and changeCallState stores the state and posts the
            // CallStateEvent with the same reason, which also runs the reason branches of
            // handleCallStateChange.
            @Override
            public void onCallDisconnect(int reason) {
                if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 34935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onCallDisconnect reason: " + reason);
                stopRingAndVibrate();
                handleCallDisconnect(reason, true);
                changeCallState(currentCallState, previousCallState, reason);

            }

            // Call answered: ringing and vibration stop, then InCall is stored, and
            // handleCallStateChange keeps the speakerphone off for that state.
            @Override
            public void onCallInCall() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34934, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onCallInCall");


                stopRingAndVibrate();
                changeCallState(CallConstantData.HXIMCallState.HXIMCallStateInCall, previousCallState, 0);
            }

            @Override
            public void onOutCalling() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34933, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onOutCalling");

            }

            // Remote side is ringing: call sound 3 starts here, and storing Calling makes
            // handleCallStateChange play sound 3 again.
            @Override
            public void onRemoteUserRing(String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34936, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onRemoteUserRing userId:" + userId);

                ImCallUtil.playCallSound(3);
                changeCallState(CallConstantData.HXIMCallState.HXIMCallStateCalling, previousCallState, 0);
            }

            // Decides whether an added stream means the call has connected. For an outgoing call
            // the stream must belong to someone other than the current user; for an incoming call
            // it must be the current user's own. Example: user u1 calling u2 connects on
            // onStreamAdded(u2) and ignores onStreamAdded(u1).
            @Override
            public void onStreamAdded(String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34939, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onStreamAdded userId: " + userId);
                if (isOutgoingCall()) {
                    if (!SuperCallSession.getInstance().getUserId().equals(userId)) {
                        onCallConnected(userId);
                    }
                } else {
                    if (SuperCallSession.getInstance().getUserId().equals(userId)) {
                        onCallConnected(userId);
                    }
                }
            }

            // Marks the stream as gone with code 12 and keeps the stored old state; the work is
            // posted to the main handler.
            @Override
            public void onStreamRemoved(final String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34940, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 调用接口可能运行在子线程，设置状态和广播通知放到UI线程
                com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34944, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        EventBus.getDefault().post(new StreamStateEvent(userId, CallState.CALL_STATE_CONNECTED_CODE,
                                CallState.getInstance().oldCallState));
                        // setConnectTime(0) after the state write saves the seconds since
                        // onCallConnected into durationSeconds, which dealCallMessage later
                        // prints.
                        CallState.getInstance().setCallState(CallState.CALL_STATE_CONNECTED_CODE, CallState.getInstance().oldCallState, 0);
                        CallState.getInstance().setConnectTime(0);

                        Log.e("ImCallSdk", "CallNotification onStreamRemoved userId: " + userId);
                    }
                });
            }

            @Override
            public void onUserJoin(String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34937, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onUserJoin userId: " + userId);

            }

            @Override
            public void onUserLeft(String userId) {
                if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34938, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification onUserLeft userId: " + userId);
            }

            @Override
            public void remoteUserDidDisableCamera(String userId, boolean disabled) {
                if (PatchProxy.proxy(new Object[]{userId, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34942, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification remoteUserDidDisableCamera userId: " + userId + " disabled: " + disabled);
            }

            @Override
            public void remoteUserDidDisableMic(String userId, boolean disabled) {
                if (PatchProxy.proxy(new Object[]{userId, new Byte(disabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34941, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "CallNotification remoteUserDidDisableMic userId: " + userId + " disabled: " + disabled);
            }
        };

        newCallNotification = new HXNewCallNotification() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Incoming call: reads the new call's id from the client and sends it through
            // handleCallStateChange as Idle to Ringing with reason 0, which opens the call screen,
            // vibrates and rings. If anything in that path throws, the exception is only printed.
            @Override
            public void onNewCallIn(String remoteCode, CallConstantData.HXIMCallTypeEnum hximCallTypeEnum, CallMediaType callMediaType) {
                if (PatchProxy.proxy(new Object[]{remoteCode, hximCallTypeEnum, callMediaType}, this, changeQuickRedirect, false, 34945, new Class[]{String.class, CallConstantData.HXIMCallTypeEnum.class, CallMediaType.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("ImCallSdk", "onNewCallIn remoteCode: " + remoteCode + " callMediaType: " + callMediaType.ordinal());
                try {
                    Log.e("ImCallSdk", "onNewCallIn_1");
                    String callId = HXCallClient.getCallOperation().getCallId();
                    handleCallStateChange(callId, CallConstantData.HXIMCallState.HXIMCallStateRinging, CallConstantData.HXIMCallState.HXIMCallStateIdle, 0, true);
                } catch (Exception e) {
                    Log.e("ImCallSdk", "onNewCallIn_2");
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Marks the connection: posts a StreamStateEvent with code 11, stores code 11 with the old
     * state kept, and stamps the connect time that getDurationText and setConnectTime measure
     * from. Then the call sound stops, the phone buzzes for VIBRATE_MS, and a tip toast is shown
     * when neither a wired headset nor Bluetooth is connected.
     */
    private void onCallConnected(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 34927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new StreamStateEvent(userId, CallState.CALL_STATE_RINGING_CODE,
                CallState.getInstance().oldCallState));
        CallState.getInstance().setCallState(CallState.CALL_STATE_RINGING_CODE, CallState.getInstance().oldCallState, 0);
        CallState.getInstance().setConnectTime(System.currentTimeMillis());

        ImCallUtil.stopCallSound();

        try {
            Activity activity = getActivity();
            if (activity != null) {
                Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.vibrate(VIBRATE_MS);
                }
            }

            // Runs even when the activity is null; any exception in this block is caught and only
            // printed.
            if (!ImCallUtil.isConnectHeadset(activity) && !ImCallUtil.isConnectBluetooth()) {
                ImCallUtil.showToast(R.string.im_call_use_incall_tip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the static state pair into CallState as ordinals with the given reason, stops
     * duration counting, cancels the no-answer timer and posts the matching CallStateEvent. Unlike
     * handleCallStateChange, it triggers no sound, vibration or call ending.
     */
    private void updateCallState(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 34913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallState.getInstance().setCallState(currentCallState.ordinal(), previousCallState.ordinal(), reason);
        CallState.getInstance().setConnectTime(0L);
        cancelTimeoutTimer();
        EventBus.getDefault().post(new CallStateEvent(currentCallState, previousCallState, reason));
    }

    /**
     * 把通话消息的收发方调整为以当前用户为视角
     */
    public static void convertCallMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 34932, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("ImCallSdk", "convertCallMessage message: " + message.toString());
        // Turns a call record to the current user's view. A call id that starts with the current
        // user's id marks that user as the caller, so the record becomes sent (sid = user, rid =
        // peer, received false); otherwise it becomes received (sid = peer, rid = user, received
        // true). The peer is whichever of sid and rid is not the user. Example: user u1, call id
        // u1-77, sid u2, rid u1 becomes sid u1, rid u2, received false.
        TelCallPayload payload = TelCallPayload.parsePayload(message.getBody().getExt());
        Log.d("ImCallSdk", "convertCallMessage_2");
        String callId = payload.getCallId();
        String curUserId = SuperCallSession.getInstance().getUserId();
        // With an empty call id or no logged-in user, the message is left as it is.
        if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(curUserId)) {
            boolean isMeFire = callId.startsWith(curUserId);
            Log.d("ImCallSdk", "convertCallMessage_4 isMeFire: " + isMeFire);
            if (isMeFire) {
                Log.d("ImCallSdk", "convertCallMessage_5");
                String oppoUserId;
                if (message.getSid().equals(curUserId)) {
                    oppoUserId = message.getRid();
                } else {
                    oppoUserId = message.getSid();
                }
                Log.d("ImCallSdk", "convertCallMessage_5_1 oppoUserId: " + oppoUserId);
                Log.d("ImCallSdk", "convertCallMessage_5_2 curUserId: " + curUserId);
                message.setRid(oppoUserId);
                message.setSid(curUserId);
                message.setReceived(false);
            } else {
                Log.d("ImCallSdk", "convertCallMessage_6");
                String oppoUserId;
                if (message.getSid().equals(curUserId)) {
                    oppoUserId = message.getRid();
                } else {
                    oppoUserId = message.getSid();
                }
                Log.d("ImCallSdk", "convertCallMessage_6_1 oppoUserId: " + oppoUserId);
                Log.d("ImCallSdk", "convertCallMessage_6_2 curUserId: " + curUserId);
                message.setRid(curUserId);
                message.setSid(oppoUserId);
                message.setReceived(true);
            }
            return;
        }
        Log.d("ImCallSdk", "convertCallMessage_3");
    }

    /**
     * 处理通话消息，根据挂断原因设置消息的显示内容；返回false表示该消息需要展示
     */
    public static boolean dealCallMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 34931, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Log.d("ImCallSdk", "dealCallMessage message: " + message.toString());
        // A message whose server time is earlier than the stored login timestamp counts as
        // offline; offline records skip the duration, toast and float handling below.
        boolean isOffLineMessage = message.getStime() - TimeStampUtil.getLoginTimeStamp(IMApplication.getHxApplication()) < 0L;
        Log.d("ImCallSdk", "dealCallMessage isOffLineMessage: " + isOffLineMessage);
        TelCallPayload payload = TelCallPayload.parsePayload(message.getBody().getExt());
        // An unparsable payload returns true, the opposite of the "show" result.
        if (payload == null) {
            return true;
        }
        Log.d("ImCallSdk", "dealCallMessage callPayload: " + payload.toString());
        String type = payload.getType();
        String callId = payload.getCallId();
        String curUserId = SuperCallSession.getInstance().getUserId();
        Log.d("ImCallSdk", "dealCallMessage curUserId: " + curUserId);
        // Both ids are required; without them the method returns true.
        if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(curUserId)) {
            int reason = payload.getReason();
            Log.d("ImCallSdk", "dealCallMessage reason: " + reason);
            Log.e("ImCallSdk", "dealCallMessage  new state:" + CallState.getInstance().newCallState
                    + "   old state:" + CallState.getInstance().oldCallState
                    + "   reason:" + CallState.getInstance().reason);
            if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(type)) {
                // An error payload returns false (shown) and keeps its text.
                if ("error".equals(type)) {
                    return false;
                }
                // isMessageReceive: the current user is not the sender. isMeFire: the call id
                // starts with the current user's id, so the user is treated as the caller. The two
                // differ, for example, when the peer sends a hangup for a call the user placed.
                boolean isMessageReceive = !message.getSid().equals(curUserId);
                boolean isMeFire = callId.startsWith(curUserId);
                Log.d("ImCallSdk", "dealCallMessage isMessageReceive: " + isMessageReceive + " isMeFire: " + isMeFire);
                if (!isOffLineMessage) {
                    Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_1");
                    // && binds tighter than ||, so this matches any hangup, or an answer whose
                    // reason is 2; other online types reach the final return true.
                    if (HANGUP_TYPE.equals(type) || ANSWER_TYPE.equals(type) && reason == 2) {
                        Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_2");
                        // The first record of a call is handled and its id stored; another record
                        // with the same id right after it returns true at once.
                        if (lastHandledCallId != null && lastHandledCallId.equals(callId)) {
                            Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_3");
                            return true;
                        }
                        lastHandledCallId = callId;
                        // These are CallState codes: HXIMCallState ordinals written by
                        // handleCallStateChange, or 11 and 12 written by onCallConnected and
                        // onStreamRemoved.
                        int newState = CallState.getInstance().getNewCallState();
                        int oldState = CallState.getInstance().oldCallState;
                        if (isMeFire) {
                            Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_4");
                            // Reason 5 after the call connected (old state InCall, or 11/12 in
                            // either slot) gets the call length. getDurationText and then
                            // resetDuration make that length count for this record only; connected
                            // 125 s ago gives 02:05.
                            if (reason == 5 && (oldState == CallConstantData.HXIMCallState.HXIMCallStateInCall.ordinal()
                                    || newState == 11 || oldState == 12 || oldState == 11 || newState == 12)) {
                                String duration = CallState.getInstance().getDurationText();
                                message.getBody().setContent("\u901a\u8bdd\u65f6\u957f " + duration);
                                CallState.getInstance().resetDuration();
                            } else if (reason == 5 && !isMessageReceive) {
                                message.getBody().setContent("\u901a\u8bdd\u5df2\u53d6\u6d88");
                            } else if (reason == 5 && isMessageReceive) {
                                message.getBody().setContent("\u5bf9\u65b9\u5df2\u53d6\u6d88");
                            } else if (reason == 3) {
                                message.getBody().setContent("\u5bf9\u65b9\u6b63\u5fd9");
                            } else if (reason == 4) {
                                message.getBody().setContent("\u5bf9\u65b9\u65e0\u5e94\u7b54");
                                ImCallUtil.showToast(R.string.im_call_reason_noanswer_tip);
                            } else if (reason == 2) {
                                message.getBody().setContent("\u5bf9\u65b9\u5df2\u53d6\u6d88");
                                ImCallUtil.showToast(R.string.im_call_reason_decline_tip);
                            } else if (reason == 7) {
                                message.getBody().setContent(!isMessageReceive ? "\u5df2\u53d6\u6d88" : "\u5bf9\u65b9\u5df2\u53d6\u6d88");
                            } else if (reason == 6) {
                                // Reason 6 while both codes are InCall returns true, so the record
                                // is hidden; otherwise it gets the call length as reason 5 does.
                                CallConstantData.HXIMCallState inCall = CallConstantData.HXIMCallState.HXIMCallStateInCall;
                                if (oldState == inCall.ordinal() && newState == inCall.ordinal()) {
                                    return true;
                                }
                                String duration = CallState.getInstance().getDurationText();
                                message.getBody().setContent("\u901a\u8bdd\u65f6\u957f " + duration);
                                CallState.getInstance().resetDuration();
                            } else {
                                message.getBody().setContent("\u901a\u8bdd\u5df2\u53d6\u6d88");
                            }
                        } else {
                            Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_4_1");
                            // Callee side: the same duration rule as above. The texts differ for
                            // reasons 3 and 4, reason 7 also shows the decline tip, and reason 2
                            // falls to the default text.
                            if (reason == 5 && (oldState == CallConstantData.HXIMCallState.HXIMCallStateInCall.ordinal()
                                    || newState == 11 || oldState == 12 || oldState == 11 || newState == 12)) {
                                String duration = CallState.getInstance().getDurationText();
                                message.getBody().setContent("\u901a\u8bdd\u65f6\u957f " + duration);
                                CallState.getInstance().resetDuration();
                            } else if (reason == 5 && !isMessageReceive) {
                                message.getBody().setContent("\u901a\u8bdd\u5df2\u53d6\u6d88");
                            } else if (reason == 3) {
                                message.getBody().setContent("\u5fd9\u7ebf\u672a\u63a5\u542c");
                            } else if (reason == 5 && isMessageReceive) {
                                message.getBody().setContent("\u5bf9\u65b9\u5df2\u53d6\u6d88");
                            } else if (reason == 4) {
                                message.getBody().setContent("\u5bf9\u65b9\u5df2\u53d6\u6d88");
                            } else if (reason == 7) {
                                message.getBody().setContent(!isMessageReceive ? "\u5df2\u53d6\u6d88" : "\u5bf9\u65b9\u5df2\u53d6\u6d88");
                                ImCallUtil.showToast(R.string.im_call_reason_decline_tip);
                            } else if (reason == 6) {
                                CallConstantData.HXIMCallState inCall = CallConstantData.HXIMCallState.HXIMCallStateInCall;
                                if (oldState == inCall.ordinal() && newState == inCall.ordinal()) {
                                    return true;
                                }
                                String duration = CallState.getInstance().getDurationText();
                                message.getBody().setContent("\u901a\u8bdd\u65f6\u957f " + duration);
                                CallState.getInstance().resetDuration();
                            } else {
                                message.getBody().setContent("\u901a\u8bdd\u5df2\u53d6\u6d88");
                            }
                        }
                        // A busy record the current user sent (reason 3, not received) also raises
                        // a missed-call float over the top activity, labelled with the peer's
                        // display name. It needs a proxy, a top activity, a recipient id and a
                        // friend entry, and skips without notice if any is missing.
                        if (reason == 3 && !isMessageReceive) {
                            Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_5");
                            SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();
                            if (moduleProxy != null) {
                                Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_6");
                                Activity activity = moduleProxy.getTopActivity();
                                if (activity != null) {
                                    String rid = message.getRid();
                                    if (!TextUtils.isEmpty(rid)) {
                                        IMFriendItem item = ContactsInfo.getInstance().getFriend(rid);
                                        if (item != null) {
                                            Log.d("ImCallSdk", "dealCallMessage !isOffLineMessage_7");
                                            String content = "\u672a\u63a5\u6765\u7535:" + HexinUtils.getUserDisplayName(item);
                                            Log.i("ImCallSdk", content);
                                            PhoneFloatInstance.getInstance().startCallFromProxy(activity, rid, content);
                                        }
                                    }
                                }
                            }
                        }
                        // Each online hangup or rejected answer that reaches this line is shown
                        // (false), whatever text was chosen.
                        return false;
                    }
                } else {
                    // Offline records are checked for a repeat before their type, so a repeat of
                    // the last handled id is hidden whatever its type.
                    if (lastHandledCallId != null && lastHandledCallId.equals(callId)) {
                        Log.d("ImCallSdk", "dealCallMessage isOffLineMessage_8");
                        return true;
                    }
                    // An offline hangup or rejected answer is marked as handled and gets one fixed
                    // text whatever its reason.
                    if (HANGUP_TYPE.equals(type) || ANSWER_TYPE.equals(type) && reason == 2) {
                        Log.d("ImCallSdk", "dealCallMessage isOffLineMessage_9");
                        lastHandledCallId = callId;
                        message.getBody().setContent("\u5bf9\u65b9\u5df2\u53d6\u6d88");
                        return false;
                    }
                }
                // Any other type, online or offline, returns true.
                Log.d("ImCallSdk", "dealCallMessage 10");
                return true;
            }
        }
        return true;
    }

    /**
     * 通知状态变更
     *
     * @param hxState 新状态
     */
    public void changeCallState(CallConstantData.HXIMCallState hxState, CallConstantData.HXIMCallState oldState, int reason) {
        if (PatchProxy.proxy(new Object[]{hxState, oldState, new Integer(reason)}, this, changeQuickRedirect, false, 34909, new Class[]{CallConstantData.HXIMCallState.class, CallConstantData.HXIMCallState.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.e("ImCallSdk", "changeCallState_1");
            // Takes the call id from the client's current call operation; if that lookup throws,
            // the whole state change, its event included, is skipped.
            String callId = HXCallClient.getCallOperation().getCallId();
            handleCallStateChange(callId, hxState, oldState, reason, true);
        } catch (Exception e) {
            Log.e("ImCallSdk", "changeCallState_2");
            e.printStackTrace();
        }

    }

    /**
     * Central state handler: stores the states as ordinals, stops duration counting and the
     * no-answer timer, then runs side effects. Ringing starts ringing, other states silence,
     * Calling plays the outgoing tone, and each reason gets its toasts, tones, missed-call float
     * and ending of callId. It finishes by posting a CallStateEvent; includeLocal only decides
     * whether the missed-call float appears.
     */
    public void handleCallStateChange(String callId, CallConstantData.HXIMCallState hxState, CallConstantData.HXIMCallState oldState, int reason, boolean includeLocal) {
        if (PatchProxy.proxy(new Object[]{callId, hxState, oldState, new Integer(reason), new Byte(includeLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34910, new Class[]{String.class, CallConstantData.HXIMCallState.class, CallConstantData.HXIMCallState.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("ImCallSdk", "CallState  new state:" + hxState.name()
                + "   old state:" + oldState.name()
                + "   reason:" + reason);
        CallState.getInstance().setCallState(hxState.ordinal(), oldState.ordinal(), reason);
        Log.e("ImCallSdk", "changeCallStateOpp_1");
        // For a connected call this saves the elapsed seconds into durationSeconds before the
        // state moves on; with no connect time it changes nothing.
        CallState.getInstance().setConnectTime(0);
        Log.e("ImCallSdk", "changeCallStateOpp_2");
        // Any state change cancels the pending no-answer check; only startTimeoutTimer arms it
        // again.
        cancelTimeoutTimer();
        if (hxState == CallConstantData.HXIMCallState.HXIMCallStateIdle) {
            Log.e("ImCallSdk", "changeCallStateOpp_3");
            // Going back to idle clears the sound, mute and speaker flags.
            CallState.getInstance().setSoundState(false, false, false);
        }
        if (hxState == CallConstantData.HXIMCallState.HXIMCallStateRinging) {
            // Incoming ring: the call id is recorded for hasExpiredReceiveCall, the call screen
            // opens for the remote user, and the speaker is turned on when no headset or Bluetooth
            // is connected. Vibration then loops until a later state cancels it.
            try {
                Log.e("ImCallSdk", "changeCallStateOpp_4");
                String peerId = HXCallClient.getCallOperation().getRemoteUserCodeInCall();

                Activity activity = getActivity();
                if (activity != null) {
                    Log.e("ImCallSdk", "changeCallStateOpp_5");
                    recordReceiveCall(callId);
                    ImCallUtil.goToCallActivityWithCallId(activity, peerId, true, 0, -1, callId);
                    if (!ImCallUtil.isConnectHeadset(activity) && !ImCallUtil.isConnectBluetooth()) {
                        Log.e("ImCallSdk", "changeCallStateOpp_6");
                        ImCallUtil.enableSpeakerphone(activity);
                    }
                    Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                    if (vibrator != null) {
                        Log.e("ImCallSdk", "changeCallStateOpp_7");
                        // The pattern waits 1500 ms and vibrates 2000 ms, three times over; repeat
                        // index 0 restarts it from the start until vibrator.cancel().
                        vibrator.vibrate(new long[]{1500, 2000, 1500, 2000, 1500, 2000}, 0);
                    }
                }
                Log.e("ImCallSdk", "changeCallStateOpp_8");
            } catch (Exception e) {
                Log.e("ImCallSdk", "changeCallStateOpp_9 e: " + e.getMessage());
                e.printStackTrace();
            }
            Log.e("ImCallSdk", "changeCallStateOpp_10");
            // Runs after the try, so the ring tone plays even when no activity is held or the
            // block above threw.
            ImCallUtil.playCallSound(4);
        } else {
            // Each non-ringing state turns the speaker off and stops vibration; the call sound is
            // stopped only on the Ringing to InCall step.
            Log.e("ImCallSdk", "changeCallStateOpp_11");
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    Log.e("ImCallSdk", "changeCallStateOpp_12");
                    ImCallUtil.disableSpeakerphone(activity);
                    Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                    if (vibrator != null) {
                        Log.e("ImCallSdk", "changeCallStateOpp_13");
                        vibrator.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (hxState == CallConstantData.HXIMCallState.HXIMCallStateInCall && oldState == CallConstantData.HXIMCallState.HXIMCallStateRinging) {
                Log.e("ImCallSdk", "changeCallStateOpp_14");
                ImCallUtil.stopCallSound();
            }
        }

        // Calling plays sound 3, apart from the reason branches below.
        if (hxState == CallConstantData.HXIMCallState.HXIMCallStateCalling) {
            Log.e("ImCallSdk", "changeCallStateOpp_15");
            ImCallUtil.playCallSound(3);
        }

        // Reason 3 shows the busy tip and plays sound 5 but, unlike reasons 2, 4, 5 and 6, does
        // not end the call here.
        if (reason == 3) {
            Log.e("ImCallSdk", "changeCallStateOpp_16");
            ImCallUtil.showToast(R.string.im_call_reason_busy_tip);
            ImCallUtil.playCallSound(5);

            if (includeLocal) {
                Log.e("ImCallSdk", "changeCallStateOpp_17");
                showMissedCallFloat();
            }
        } else if (reason == 2) {
            Log.e("ImCallSdk", "changeCallStateOpp_18");
            ImCallUtil.playCallSound(5);
            endCallById(callId);
        } else if (reason == 4) {

            Log.e("ImCallSdk", "changeCallStateOpp_19");
            ImCallUtil.playCallSound(5);

            if (includeLocal) {
                Log.e("ImCallSdk", "changeCallStateOpp_20");
                showMissedCallFloat();
            }

            endCallById(callId);
        } else if (reason == 5) {
            Log.e("ImCallSdk", "changeCallStateOpp_21");
            // 前后状态均为空闲时不处理
            if (hxState == CallConstantData.HXIMCallState.HXIMCallStateIdle && hxState == oldState) {
                Log.e("ImCallSdk", "changeCallStateOpp_22");
            } else {
                Log.e("ImCallSdk", "changeCallStateOpp_23");
                // Uses oldState, the state before this change. The caller side tells a connected
                // call (end tip) from one stopped earlier (hangup tip). The callee side does the
                // same, adds the decline tip and missed-call float for an unanswered call, and
                // buzzes for 100 ms.
                if (!isCallee) {    // 主动方
                    Log.e("ImCallSdk", "changeCallStateOpp_24");
                    if (oldState == CallConstantData.HXIMCallState.HXIMCallStateInCall) {
                        Log.e("ImCallSdk", "changeCallStateOpp_25");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_end_tip);
                    } else {
                        Log.e("ImCallSdk", "changeCallStateOpp_26");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_hangup_tip);
                    }
                } else {    // 被动方
                    Log.e("ImCallSdk", "changeCallStateOpp_27");
                    if (oldState == CallConstantData.HXIMCallState.HXIMCallStateInCall) {
                        Log.e("ImCallSdk", "changeCallStateOpp_28");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_end_tip);
                    } else {
                        Log.e("ImCallSdk", "changeCallStateOpp_29");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_decline_tip);
                        if (includeLocal) {
                            Log.e("ImCallSdk", "changeCallStateOpp_30");
                            showMissedCallFloat();
                        }
                    }
                    try {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Log.e("ImCallSdk", "changeCallStateOpp_31");
                            Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                            if (vibrator != null) {
                                Log.e("ImCallSdk", "changeCallStateOpp_32");
                                vibrator.vibrate(100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("ImCallSdk", "changeCallStateOpp_33");
                // Both sides then play sound 5 and end callId, so a reason-5 change releases the
                // call unless both states are idle.
                ImCallUtil.playCallSound(5);
                endCallById(callId);
            }
        } else if (reason == 6) {  // 错误挂断
            // Reason 6 shows the error tip and ends the call unless both states are idle.
            if (oldState != CallConstantData.HXIMCallState.HXIMCallStateIdle || hxState != CallConstantData.HXIMCallState.HXIMCallStateIdle) {
                Log.e("ImCallSdk", "changeCallStateOpp_34");
                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_error_tip);
                endCallById(callId);
            }
        }
        Log.e("ImCallSdk", "changeCallStateOpp_35 hximCallState: " + hxState + " hximCallStateOld: " + oldState + " reason: " + reason);
        // Posted after all the side effects above have run, call ending included.
        EventBus.getDefault().post(new CallStateEvent(hxState, oldState, reason));
    }

    /**
     * 收到接通、超时和挂断通知时停止本地的铃声和震动
     */
    private void stopRingAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turning the speaker off and cancelling vibration need a live activity; failures are only
        // printed.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                ImCallUtil.disableSpeakerphone(activity);
                Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call sound stops only when the static pair reads InCall after Ringing; otherwise
        // this method leaves it running.
        if (currentCallState == CallConstantData.HXIMCallState.HXIMCallStateInCall && previousCallState == CallConstantData.HXIMCallState.HXIMCallStateRinging) {
            ImCallUtil.stopCallSound();
        }
    }

    /**
     * 处理挂断通知
     */
    private void handleCallDisconnect(int reason, boolean includeLocal) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason), new Byte(includeLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34912, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the reason branches of handleCallStateChange, but decides from the static
        // currentCallState/previousCallState and ends the call with endCurCall, which looks the
        // call id up from the client. Reason 3 does not end the call; reasons 2 and 4 do, and 5
        // and 6 do unless both states are idle.
        Log.d("ImCallSdk", "callDisconnect_1");
        if (reason == 3) {
            Log.d("ImCallSdk", "callDisconnect_2");
            ImCallUtil.showToast(R.string.im_call_reason_busy_tip);
            ImCallUtil.playCallSound(5);

            // 标记未接来电
            if (includeLocal) {
                Log.d("ImCallSdk", "callDisconnect_3");
                showMissedCallFloat();
            }
        } else if (reason == 2) {
            Log.d("ImCallSdk", "callDisconnect_4");
            ImCallUtil.playCallSound(5);
            endCurCall();
        } else if (reason == 4) {
            Log.d("ImCallSdk", "callDisconnect_5");
            ImCallUtil.playCallSound(5);
            // 标记未接来电
            if (includeLocal) {
                Log.d("ImCallSdk", "callDisconnect_6");
                showMissedCallFloat();
            }
            endCurCall();
        } else if (reason == 5) {
            Log.d("ImCallSdk", "callDisconnect_7");

            // 前后状态均为空闲时不处理
            if (currentCallState == CallConstantData.HXIMCallState.HXIMCallStateIdle && currentCallState == previousCallState) {
                Log.d("ImCallSdk", "callDisconnect_8");
            } else {
                Log.d("ImCallSdk", "callDisconnect_9");
                if (!isCallee) {    // 主动方
                    Log.d("ImCallSdk", "callDisconnect_10");
                    // Here the InCall test uses currentCallState, whereas handleCallStateChange
                    // tests its oldState parameter.
                    if (currentCallState == CallConstantData.HXIMCallState.HXIMCallStateInCall) {
                        Log.d("ImCallSdk", "callDisconnect_11");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_end_tip);
                    } else {
                        Log.d("ImCallSdk", "callDisconnect_12");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_hangup_tip);
                    }
                } else {    // 被动方
                    Log.d("ImCallSdk", "callDisconnect_13");
                    if (currentCallState == CallConstantData.HXIMCallState.HXIMCallStateInCall) {
                        Log.d("ImCallSdk", "callDisconnect_14");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_end_tip);
                    } else {
                        Log.d("ImCallSdk", "callDisconnect_15");
                        ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_decline_tip);

                        // 标记未接来电
                        if (includeLocal) {
                            Log.d("ImCallSdk", "callDisconnect_16");
                            showMissedCallFloat();
                        }

                    }
                    try {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Log.d("ImCallSdk", "callDisconnect_17");
                            Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                            if (vibrator != null) {
                                vibrator.vibrate(100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("ImCallSdk", "callDisconnect_18");
                ImCallUtil.playCallSound(5);
                endCurCall();

            }
        } else if (reason == 6) {  // 错误挂断
            if (previousCallState != CallConstantData.HXIMCallState.HXIMCallStateIdle || currentCallState != CallConstantData.HXIMCallState.HXIMCallStateIdle) {
                Log.d("ImCallSdk", "callDisconnect_19");
                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_call_reason_error_tip);
                endCurCall();
            }
        }
    }

    /**
     * Shows the missed-call float only on the callee side and only with a live activity. The label
     * joins a fixed prefix with the peer's display name from contacts, and the float targets the
     * stored peer id.
     */
    private void showMissedCallFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = getActivity();
        if (isOutgoingCall() || activity == null) {   // 呼出方不起显示
            return;
        }

        String peerName = CallState.getInstance().getPeerName();
        String content = "未接来电:" + peerName;
        PhoneFloatInstance.getInstance().startCallFromProxy(activity,
                CallState.getInstance().getPeerUserId(), content);
    }

    /**
     * A call counts as outgoing whenever CallState is not flagged as receiving, so with no call at
     * all this also returns true.
     */
    public static boolean isOutgoingCall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34921, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !CallState.getInstance().isReceivingCall();
    }

    /**
     * Arms or re-arms the local no-answer check 60 s from now on the main handler. The Runnable is
     * created once, and later calls first remove the pending post, so repeated calls restart the
     * countdown and never stack. When it fires, onNoAnswer runs only while the stored state code
     * is below 4.
     */
    public void startTimeoutTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34946, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (CallState.getInstance().getNewCallState() < 4) {
                        ImCallSdk.getInstance(null).onNoAnswer();
                    }
                }
            };
        } else {
            com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().removeCallbacks(timeoutTask);
        }
        com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().postDelayed(timeoutTask, CALL_TIMEOUT_MS);
    }

    /**
     * Removes a pending post, if any, and keeps the Runnable for reuse; when the timer was never
     * armed this does nothing.
     */
    public void cancelTimeoutTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeoutTask != null) {
            com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().removeCallbacks(timeoutTask);
        }
    }

    /**
     * Local no-answer: shows a toast, ends the client call with reason 4, releases it, and posts
     * Idle after StartCall with reason 4. It bypasses handleCallStateChange, so CallState changes
     * only through resetCallState inside endCallById.
     */
    public void onNoAnswer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImCallUtil.showToast(R.string.im_call_reason_noanswer_tip);

        // Keeps this initial value when the cast or the lookup throws; endCallById still runs with
        // it.
        String callId = "";
        try {
            HXIMCall hximCall = (HXIMCall) HXCallClient.getCallOperation();
            callId = hximCall.getmCallId();
            hximCall.endCallWithSomeReason(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        endCallById(callId);
        EventBus.getDefault().post(new CallStateEvent(CallConstantData.HXIMCallState.HXIMCallStateIdle, CallConstantData.HXIMCallState.HXIMCallStateStartCall, 4));
    }

    /**
     * Releases resources with the flag from setNeedReset, whose default makes release reset
     * CallState.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release(needReset);
    }

    /**
     * 通话界面切到主界面时设置：之后 reset 释放资源时是否一并重置通话状态（默认重置）
     */
    public void setNeedReset(boolean needReset) {
        this.needReset = needReset;
    }

    /**
     * 开始通话监听：注册通话状态回调和系统电话状态广播（来电时挂断本通话）
     */
    public void start() {
        // Call listeners are registered first, then the phone-state receiver; both need a live
        // activity from getInstance and otherwise do nothing.
        registerCallListeners();
        registerPhoneStateReceiver();
    }

    /**
     * Tears down floats, audio and the receiver, and with reset true also moves CallState back to
     * code 0. Everything runs in one try, so an exception skips the remaining steps and is only
     * printed.
     */
    public void release(boolean reset) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34924, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Cleared first so registerPhoneStateReceiver can register again after release, even
            // if a later step throws.
            receiverRegistered = false;

            Log.d("CallInActivity", "ImCallSdk destory_1 isNeedReSet:" + reset);

            if (reset) {
                Log.d("CallInActivity", "ImCallSdk destory_2");
                resetCallState();
            }
            Log.d("CallInActivity", "ImCallSdk destory_3");

            PhoneFloatInstance.getInstance().dismissFloat();
            PhoneFloatInstance.getInstance().stopFloat();

            Activity activity = getActivity();
            if (activity != null) {
                ImCallUtil.disableSpeakerphone(activity);
                ImCallUtil.resetAudioMode(activity);
                ImCallUtil.stopCallSound();
                Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
            // The receiver is registered on the application context, so it can be unregistered
            // even when the weak activity reference is gone or has changed.
            if (phoneStateReceiver != null) {
                IMApplication.getHxApplication().unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }

            // Drops all recorded incoming calls, so hasExpiredReceiveCall starts from an empty
            // map.
            receiveCalls.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the client's current call, resets CallState to code 0, drops the user-state
     * listener for the stored peer, and registers the call listeners again so the next call is
     * delivered. An exception at any step, the getCallOperation lookup included, is printed and
     * skips the steps after it.
     */
    public void endCurCall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.d("ImCallSdk", "endCurCall");
            HXCallClient.destroyCall(HXCallClient.getCallOperation().getCallId());

            resetCallState();
            ConnectManager.getInstance().removeUserStateListener(CallState.getInstance().getPeerUserId());
            registerCallListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as endCurCall, but destroys the given call id instead of looking up the
     * current one.
     */
    public void endCallById(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 34918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.d("ImCallSdk", "endCurCall callId:" + callId);
            HXCallClient.destroyCall(callId);
            resetCallState();
            ConnectManager.getInstance().removeUserStateListener(CallState.getInstance().getPeerUserId());
            registerCallListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any recorded incoming call is more than 1000 ms old, then clears every
     * record, so each recording counts once at most. Example: recorded at t = 10 000 ms and
     * checked at 11 500 ms gives 1500 > 1000, true; checked at 10 800 ms gives false, and the
     * record is still cleared. An empty map gives false.
     */
    public boolean hasExpiredReceiveCall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34929, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean hasExpiredReceive = false;
        long curTime = System.currentTimeMillis();
        if (receiveCalls.size() > 0) {
            for (Map.Entry<String, ReceiveCall> itemEntry : receiveCalls.entrySet()) {
                ReceiveCall receiveCall = itemEntry.getValue();
                if (receiveCall != null) {
                    if (curTime - receiveCall.receiveTime > 1000) {
                        hasExpiredReceive = true;
                        break;
                    }
                }
            }
            receiveCalls.clear();
        }

        return hasExpiredReceive;
    }

    /**
     * Registers a PhoneStateReceiver for PHONE_STATE broadcasts on the application context and
     * sets the client's answer timeout to CALL_TIMEOUT_MS. It does nothing when already registered
     * or when no activity is held. The flag is set even when registerReceiver threw, so there is
     * no new attempt until release clears it.
     */
    public void registerPhoneStateReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (receiverRegistered) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        HXCallClient.setAnswerOutTime(CALL_TIMEOUT_MS);
        phoneStateReceiver = new PhoneStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        try {
            IMApplication.getHxApplication().registerReceiver(phoneStateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        receiverRegistered = true;
    }

    /**
     * Forgets the record for callId so hasExpiredReceiveCall no longer counts it; empty or unknown
     * ids are ignored.
     */
    public void removeReceiveCall(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 34930, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        if (!receiveCalls.containsKey(callId)) {
            return;
        }
        ReceiveCall receiveCall = new ReceiveCall();
        receiveCall.callId = callId;
        receiveCall.receiveTime = System.currentTimeMillis();
        receiveCalls.remove(callId);
    }

    /**
     * Stamps callId with the current time; a second ring with the same id overwrites the earlier
     * time, and empty ids are ignored.
     */
    private static void recordReceiveCall(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, null, changeQuickRedirect, true, 34928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        ReceiveCall receiveCall = new ReceiveCall();
        receiveCall.callId = callId;
        receiveCall.receiveTime = System.currentTimeMillis();
        receiveCalls.put(callId, receiveCall);
    }

    /**
     * 重置通话状态
     */
    public void resetCallState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves to code 0 with the current code kept as old and reason 0; when the code is already
        // 0, nothing is written and the old state and reason stay. Connect time is not touched.
        if (CallState.getInstance().getNewCallState() != 0) {
            CallState.getInstance().setCallState(0, CallState.getInstance().getNewCallState(), 0);
        }

    }

    /**
     * Hands both listeners to HXCallClient for the current session user, using the application
     * context. Without a live activity nothing is registered; missing listener objects are built
     * again first.
     */
    public void registerCallListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("ImCallSdk", "setCallStateChangeListener");
        Activity activity = getActivity();
        if (activity != null) {
            Log.d("ImCallSdk", "setCallStateChangeListener_1");
            String userId = SuperCallSession.getInstance().getUserId();
            if (callNotification == null || newCallNotification == null) {
                Log.d("ImCallSdk", "setCallStateChangeListener_2");
                initCallListeners();
            }
            HXCallClient.addCallStateChangeListener(activity.getApplicationContext(), userId, callNotification);
            HXCallClient.setNewCallNotification(activity.getApplicationContext(), newCallNotification);
        }
    }

    /**
     * One incoming call: its id and the wall-clock time in ms when it rang, checked by
     * hasExpiredReceiveCall against 1000 ms.
     */
    public static class ReceiveCall {
        public String callId;
        public long receiveTime;
    }

    /**
     * Process-wide holder of the active call's state. State codes are HXIMCallState ordinals (from
     * handleCallStateChange and updateCallState), the constants 11 and 12 (from onCallConnected
     * and onStreamRemoved), or 0 after resetCallState. It also keeps the connect time and saved
     * duration, the peer id, the incoming flag and the sound flags.
     */
    public static class CallState {
        /**
         * Written when a stream connects; isInCallState and dealCallMessage test for it.
         */
        public static final int CALL_STATE_RINGING_CODE = 11;
        /**
         * Written when a stream is removed; dealCallMessage tests for it.
         */
        public static final int CALL_STATE_CONNECTED_CODE = 12;
        private static CallState instance;
        public static ChangeQuickRedirect changeQuickRedirect;
        private int newCallState;
        private int reason;
        private int oldCallState;
        /**
         * Wall-clock ms of the last onCallConnected, or 0 while not counting.
         */
        private long connectTime;
        /**
         * Seconds saved when counting stops; kept until resetDuration so a later call record can
         * print them.
         */
        private int durationSeconds;
        private String peerUserId;
        /**
         * True for an incoming call; isOutgoingCall returns its negation.
         */
        private boolean isReceivingCall;
        private boolean soundOn;
        private boolean muted;
        private boolean speakerOn;

        /**
         * Created lazily and never replaced afterwards.
         */
        public static CallState getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34947, new Class[0], CallState.class);
            if (proxy.isSupported) {
                return (CallState) proxy.result;
            }
            if (instance == null) {
                instance = new CallState();
            }
            return instance;
        }

        public boolean isSoundOn() {
            return soundOn;
        }

        public void resetDuration() {
            durationSeconds = 0;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        /**
         * Moves the current code into old before storing the new one; each call also logs the
         * caller's stack trace.
         */
        public void setNewCallState(int state, int reason) {
            if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(reason)}, this, changeQuickRedirect, false, 34948, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IMCallSdk", "setNewCallState_1 Throwable:" + Log.getStackTraceString(new Throwable()));


            oldCallState = newCallState;
            newCallState = state;
            this.reason = reason;
        }

        /**
         * Writes both codes directly, so the caller decides what old becomes; it also logs the
         * caller's stack trace.
         */
        public void setCallState(int newState, int oldState, int reason) {
            if (PatchProxy.proxy(new Object[]{new Integer(newState), new Integer(oldState), new Integer(reason)}, this, changeQuickRedirect, false, 34949, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("IMCallSdk", "setNewCallState_2 Throwable:" + Log.getStackTraceString(new Throwable()));
            this.newCallState = newState;
            this.oldCallState = oldState;
            this.reason = reason;
        }

        public void setReceiveCall(boolean isReceivingCall) {
            this.isReceivingCall = isReceivingCall;
        }

        public void setSoundState(boolean soundOn, boolean muted, boolean speakerOn) {
            this.soundOn = soundOn;
            this.muted = muted;
            this.speakerOn = speakerOn;
        }

        public void setSoundOn(boolean soundOn) {
            this.soundOn = soundOn;
        }

        public void setSpeakerOn(boolean speakerOn) {
            this.speakerOn = speakerOn;
        }

        /**
         * While connected, recomputes durationSeconds from connectTime; after counting stopped,
         * formats the saved seconds; otherwise returns an empty string. The format is
         * minutes:seconds, each padded to two digits: 125 s gives 02:05 and 3725 s gives 62:05.
         */
        public String getDurationText() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34951, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String result = "";
            if (connectTime > 0) {
                durationSeconds = (int) (System.currentTimeMillis() - connectTime) / 1000;
                result = String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60);
            } else if (durationSeconds > 0) {
                result = String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60);
            }
            return result;
        }

        public int getNewCallState() {
            return newCallState;
        }

        public int getReason() {
            return reason;
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isSpeakerOn() {
            return speakerOn;
        }

        /**
         * True only while code 11, written by onCallConnected, is current.
         */
        public boolean isInCallState() {
            return newCallState == CallState.CALL_STATE_RINGING_CODE;
        }

        public boolean isReceivingCall() {
            return isReceivingCall;
        }


        public long getConnectTime() {
            return connectTime;
        }

        /**
         * Passing 0 while counting saves the elapsed whole seconds into durationSeconds before
         * clearing; passing 0 again afterwards keeps the saved value. Example: connectTime 1 000
         * 000 and now 1 045 900 give 45 s.
         */
        public void setConnectTime(long startTime) {
            if (PatchProxy.proxy(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, 34950, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (startTime == 0 && connectTime > 0) {
                durationSeconds = (int) (System.currentTimeMillis() - connectTime) / 1000;
            }
            connectTime = startTime;
        }

        public String getPeerUserId() {
            return peerUserId;
        }

        /**
         * Display name of the stored peer from contacts, or null when there is no peer id or no
         * friend entry for it.
         */
        public String getPeerName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34952, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            String result = null;
            if (!TextUtils.isEmpty(peerUserId)) {
                IMFriendItem item = ContactsInfo.getInstance().getFriend(peerUserId);
                if (item != null) {
                    result = HexinUtils.getUserDisplayName(item);
                }
            }
            return result;
        }

        public void setPeerUserId(String peerUserId) {
            this.peerUserId = peerUserId;
        }

    }
}
