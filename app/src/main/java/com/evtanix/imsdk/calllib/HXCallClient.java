/*
 * Routes audio/video call signalling between the instant-messaging layer and a single current call
 * object, and is the entry point the app uses to place, answer and end calls. Two message
 * interceptors, registered with the message persistence layer, feed every incoming message into
 * dealCallMsg or dealUnreadCallMsg. Those handlers act on "call-cmd" messages according to their
 * payload type (invite, ring, hangup, answer) and leave other messages alone. All state is static
 * and shared: the current call, its room helper, the app's listeners and a list of call ids. Both
 * outgoing calls and accepted invites first tear down the previous call and rebuild the room
 * helper through initConfig before creating a new HXIMP2PCall.
 */
package com.evtanix.imsdk.calllib;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.call.CallOperationInterface;
import com.evtanix.imsdk.calllib.call.HXIMCall;
import com.evtanix.imsdk.calllib.call.HXIMP2PCall;
import com.evtanix.imsdk.calllib.config.CallConfig;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.media.HXCallRoomHelper;
import com.evtanix.imsdk.calllib.media.UserChangeListener;
import com.evtanix.imsdk.calllib.message.CallMediaType;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.calllib.notice.HXCallNotification;
import com.evtanix.imsdk.calllib.notice.HXNewCallNotification;
import com.evtanix.imsdk.calllib.notice.OnCallErrorListener;
import com.evtanix.imsdk.calllib.view.SurfaceViewRendererSimpleWrapper;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.TimeStampUtil;
import com.zendanex.sdk.listener.ConnectionStateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

import org.zendanex.droid.lib.PeerConnectionUtils;

/**
 * 音视频通话组件，对外开放的所有api通过此类完成
 */
public class HXCallClient {
    private static final String TAG = "HXCallClient";
    /**
     * Every method first calls PatchProxy.proxy with this field. When the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one current call; createAndStartCallWithType and an accepted invite replace it only
     * after simpleDestroyCall, and destroyCall sets it to null.
     */
    private static HXIMCall sHXIMCall;
    // 通话状态改变回调接口
    private static HXCallNotification sHXIMCallStateChangedNotification;
    // 新通话来电回调
    private static HXNewCallNotification sHXNewCallNotification;
    // 拦截通话信令消息
    private static MessagePersistence.Interceptor<Message> sCallMessageInterceptor;
    // 用于处理通话请求的未读消息记录
    private static MessagePersistence.Interceptor<Message> sMessageUnreadCountAccumulateInterceptor;
    /**
     * Call ids recorded through addSelfCallId and checked by isContainCallId during unread
     * counting; stored interned and emptied whenever the current call is torn down.
     */
    private static Vector SAnsweredCallIdVector = new Vector<String>();
    /**
     * Set by addCallStateChangeListener and overwritten from HXIMClient on each successful
     * initConfig; messages whose sid equals it are treated as sent by this user.
     */
    private static String sCurrentUser;
    private static String sCurrentName;
    /**
     * Rebuilt by every successful initConfig with the two static room listeners attached, and
     * handed to each new call.
     */
    private static HXCallRoomHelper sImCallRoomHelper;
    /**
     * Application context; dealCallMsg rejects every message until this is set by
     * initCallMessageInterceptor or createAndStartCallWithType.
     */
    private static Context sContext;

    /**
     * Stores the seconds in CallConfig unchanged, so it only affects code that reads CallConfig
     * afterwards.
     */
    public static void setBeforeCallThroughOutTime(final int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 100690, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallConfig.setsCallOutTime(seconds);
    }

    /**
     * Same as above, for the answer timeout value held in CallConfig.
     */
    public static void setAnswerOutTime(final int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 100689, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallConfig.setsAnswerOutTime(seconds);
    }

    /**
     * Answers the current call, typically after an invite has created it; throws when there is no
     * current call.
     */
    public static void answerCall() throws Exception {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sHXIMCall == null) {
            throw new Exception("answerCall:sHXIMCall is null exception");
        }
        sHXIMCall.answer();
    }

    /**
     * The previous call is destroyed before any check, so a failing initConfig (empty media
     * server) or a call type other than P2P both throw and leave no call at all. For P2P, the new
     * call gets the state listener and room helper just built, and startCall begins the outgoing
     * flow.
     */
    public static void createAndStartCallWithType(Context context, CallConstantData.HXIMCallTypeEnum callTypeEnum, String targetUserID, CallMediaType mediaType) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, callTypeEnum, targetUserID, mediaType}, null, changeQuickRedirect, true, 100687, new Class[]{Context.class, CallConstantData.HXIMCallTypeEnum.class, String.class, CallMediaType.class}, Void.TYPE).isSupported) {
            return;
        }
        simpleDestroyCall();
        sContext = context.getApplicationContext();
        initConfig(sContext);
        if (CallConstantData.HXIMCallTypeEnum.HXIMCallTypeP2P == callTypeEnum) {
            sHXIMCall = new HXIMP2PCall(sContext, sCurrentUser, sCurrentName, targetUserID, mediaType, sHXIMCallStateChangedNotification, sImCallRoomHelper);
            sHXIMCall.startCall(sCurrentUser, targetUserID, mediaType);
        } else {
            HXIMLogger.get().debug("HXCallClient createCallWithType:call type not support! ", null);
            throw new Exception("call type not support!");
        }
    }

    /**
     * Returns false only for a null message, a missing context or a message type other than
     * "call-cmd", which leaves the message to normal processing. Every other case returns true,
     * including messages dropped as invalid, stale or self-sent. filterOldMessages is true from
     * the persistence interceptor and false from dealPushCallMessage.
     */
    private static boolean dealCallMsg(boolean filterOldMessages, Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(filterOldMessages ? (byte) 1 : (byte) 0), message}, null, changeQuickRedirect, true, 100702, new Class[]{Boolean.TYPE, Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (message == null) {
            HXIMLogger.get().error("HXCallClient dealCallMsg:message is null>error!", null);
            return false;
        } else if (sContext == null) {
            HXIMLogger.get().error("HXCallClient dealCallMsg:sContext is null>error!", null);
            return false;
        } else if (!"call-cmd".equals(message.getMtype())) {
            return false;
        }
        // Our own signalling echoed back is swallowed without changing any call state.
        if (sCurrentUser != null && sCurrentUser.equals(message.getSid())) {
            HXIMLogger.get().error("HXCallClient dealCallMsg:message send by self! id=" + message.getMid() + " sCurrentUser=" + sCurrentUser, null);
            return true;
        }
        // Example: with a login timestamp of 1000 and an stime of 900, the message predates login
        // and is consumed without action.
        if (filterOldMessages) {
            long sTime = message.getStime();
            long loginTime = TimeStampUtil.getLoginTimeStamp(sContext);
            HXIMLogger.get().debug("HXCallClient dealCallMsg:sTime=" + sTime + " loginTime=" + loginTime, null);
            // 忽略登录之前发送的通话消息
            if (sTime < loginTime) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:sTime=" + sTime + "< loginTime=" + loginTime + " id=" + message.getId() + " refuse this msg!!!", null);
                return true;
            }
        }
        // Type, call id, reason and media type all come from the message body's ext payload.
        TelCallPayload telCallPayload = TelCallPayload.parsePayload(message.getBody().getExt());
        String msgType = telCallPayload.getType();
        String callId = telCallPayload.getCallId();
        int reason = telCallPayload.getReason();
        if (TextUtils.isEmpty(msgType)) {
            HXIMLogger.get().error("HXCallClient dealCallMsg:callMsgType is null>error! id=" + message.getId(), null);
            return true;
        }
        HXIMLogger.get().debug("HXCallClient dealCallMsg:callMsgType=" + msgType + " message.sid=" + message.getSid() + " CallPayload=" + telCallPayload.toString() + " reason=" + reason, null);
        // c starts at a value no case assigns, so an unknown type matches none of the branches
        // below and the message is still consumed.
        char c = 65535;
        switch (msgType) {
            case "invite":
                c = 0;
                break;
            case "ring":
                c = 1;
                break;
            case "hangup":
                c = 2;
                break;
            case "answer":
                c = 3;
                break;
            default:
                break;
        }
        // An invite with the current call's id is ignored as a duplicate. If the current call
        // refuses a new one, only a busy reply goes to the sender and the current call stays.
        if (c == 0) {
            if (TextUtils.isEmpty(callId)) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:callId is null>error!", null);
                return true;
            } else if (sHXIMCall != null) {
                if (sHXIMCall.isSameCall(callId)) {
                    HXIMLogger.get().error("HXCallClient dealCallMsg.CALL_MESSAGE_TYPE_INVITE:not deal the sameCall=" + callId, null);
                    return true;
                } else if (!sHXIMCall.isNewCallCanAnswer(callId)) {
                    HXIMLogger.get().error("HXCallClient dealCallMsg.CALL_MESSAGE_TYPE_INVITE:callId =" + callId + " not equal to sHXIMCall.getmCallId()=" + sHXIMCall.getmCallId(), null);
                    // 当前正在通话中，来新的call请求,回复busy
                    sHXIMCall.sendBusyMessageToThirdUser(callId, message.getSid());
                    return true;
                }
            }
            // Only after those checks is the old call torn down and a fresh P2P call built with
            // the sender as the peer. A failed config here is printed and the invite is dropped,
            // so no call object is created.
            simpleDestroyCall();
            try {
                initConfig(sContext);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            sHXIMCall = new HXIMP2PCall(sContext, sCurrentUser, sCurrentName, message.getSid(), telCallPayload.getMediaType(), sHXIMCallStateChangedNotification, sImCallRoomHelper);
            sHXIMCall.setmHXNewCallNotification(sHXNewCallNotification);
            sHXIMCall.startIncomingRing(callId);
        } else if (c == 1) {
            if (TextUtils.isEmpty(callId)) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:callId is null>error!", null);
                return true;
            } else if (sHXIMCall == null) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:CALL_MESSAGE_TYPE_RING sHXIMCall is null>error!", null);
                return true;
            } else if (!callId.equals(sHXIMCall.getmCallId())) {
                HXIMLogger.get().error("HXCallClient dealCallMsg.CALL_MESSAGE_TYPE_RING:callId =" + callId + " not equal to sHXIMCall.getmCallId()=" + sHXIMCall.getmCallId(), null);
                return true;
            } else {
                sHXIMCall.startOutComingRing(callId, message.getSid());
            }
        } else if (c == 2) {
            if (sHXIMCall == null) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:CALL_MESSAGE_TYPE_HANGUP sHXIMCall is null>error!", null);
                return true;
            } else if (TextUtils.isEmpty(callId)) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:callId is null>error!", null);
                return true;
            } else if (!callId.equals(sHXIMCall.getmCallId())) {
                HXIMLogger.get().error("HXCallClient dealCallMsg.CALL_MESSAGE_TYPE_HANGUP:callId =" + callId + " not equal to sHXIMCall.getmCallId()=" + sHXIMCall.getmCallId(), null);
                return true;
            } else {
                sHXIMCall.hangUp(reason);
                HXIMLogger.get().error("HXCallClient dealCallMsg:hangUp end!", null);
                return true;
            }
        } else if (c == 3) {
            if (TextUtils.isEmpty(callId)) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:callId is null>error!", null);
                return true;
            } else if (sHXIMCall == null) {
                HXIMLogger.get().error("HXCallClient dealCallMsg:CALL_MESSAGE_TYPE_ANSWER sHXIMCall is null>error!", null);
                return true;
            } else if (!callId.equals(sHXIMCall.getmCallId())) {
                HXIMLogger.get().error("HXCallClient dealCallMsg.CALL_MESSAGE_TYPE_ANSWER:callId =" + callId + " not equal to sHXIMCall.getmCallId()=" + sHXIMCall.getmCallId(), null);
                return true;
            } else if (reason == 1) {
                sHXIMCall.receiverAnswerTheCall(callId);
            } else if (reason == 2) {
                // 被叫拒绝接听
                sHXIMCall.receiverRefuseTheCall(callId);
            }
        }
        return true;
    }

    /**
     * Returns true for self-sent call messages and for call ids already listed through
     * addSelfCallId. Every other message returns false, whether or not it is a call message or has
     * a type.
     */
    private static boolean dealUnreadCallMsg(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 100703, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:entry! messgeId=" + message.getMid(), null);
        if (!"call-cmd".equals(message.getMtype())) {
            HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:not call msg!", null);
            return false;
        } else if (sCurrentUser != null && sCurrentUser.equals(message.getSid())) {
            HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:message send by self! id=" + message.getMid() + " sCurrentUser=" + sCurrentUser, null);
            return true;
        } else {
            TelCallPayload telCallPayload = TelCallPayload.parsePayload(message.getBody().getExt());
            String callMsgType = telCallPayload.getType();
            int reason = telCallPayload.getReason();
            String callId = telCallPayload.getCallId();
            HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:callMsgType=" + callMsgType + " reason=" + reason + " callId=" + callId, null);
            if (isContainCallId(callId)) {
                HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:callId is contained! callId=" + callId, null);
                return true;
            } else if (!TextUtils.isEmpty(callMsgType)) {
                return false;
            } else {
                HXIMLogger.get().error("HXCallClient dealUnreadCallMsg:callMsgType is null>error! id=" + message.getId(), null);
                return false;
            }
        }
    }

    /**
     * Exposes the current call through its operation interface; throws instead of returning null
     * when no call exists.
     */
    public static CallOperationInterface getCallOperation() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100691, new Class[0], CallOperationInterface.class);
        if (result.isSupported) {
            return (CallOperationInterface) result.result;
        }
        if (sHXIMCall != null) {
            return sHXIMCall;
        }
        throw new Exception("getCallOperation:sHXIMCall is null exception");
    }

    /**
     * Each interceptor is created once and reused, but both are registered with the persistence
     * layer again on every call. Both addCallStateChangeListener and setNewCallNotification reach
     * this method, so either one is enough to start receiving call messages.
     */
    private static void initCallMessageInterceptor(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 100701, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        sContext = context.getApplicationContext();
        if (sCallMessageInterceptor == null) {
            sCallMessageInterceptor = new MessagePersistence.Interceptor<Message>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onIntercept(Message message) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 100704, new Class[]{Message.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // True here means messages sent before the login timestamp are dropped.
                    return HXCallClient.dealCallMsg(true, message);
                }
            };
        }
        HXIMClient.get().getPersistence().setmCallMessageIntercepter(sCallMessageInterceptor);
        if (sMessageUnreadCountAccumulateInterceptor == null) {
            sMessageUnreadCountAccumulateInterceptor = new MessagePersistence.Interceptor<Message>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onIntercept(Message message) {
                    // Unread counting goes through dealUnreadCallMsg, which only checks sender and
                    // call id and changes no call state.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 100705, new Class[]{Message.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    return HXCallClient.dealUnreadCallMsg(message);
                }
            };
        }
        HXIMClient.get().getPersistence().setMessageUnreadCountAccumulateInterceptor(sMessageUnreadCountAccumulateInterceptor);
    }

    /**
     * A non-empty media server URL is required. On success, the current user and nickname are
     * refreshed from HXIMClient and a new room helper is built with the error and room-event
     * listeners. On failure, it throws and leaves those fields as they were.
     */
    private static void initConfig(Context context) throws Exception {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 100697, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String mediaUrl = HXIMConfigure.get().getMediaServer();
        if (!TextUtils.isEmpty(mediaUrl)) {
            sCurrentUser = HXIMClient.get().getCurrentUser();
            sCurrentName = HXIMClient.get().getUserNickName();
            sImCallRoomHelper = new HXCallRoomHelper(context, mediaUrl, sCurrentUser);
            sImCallRoomHelper.setOnCallErrorListener(sOnCallErrorListener);
            sImCallRoomHelper.setmUserChangeListener(sOnStreamAddedListener);
            return;
        }
        throw new Exception(" media Server host is null!");
    }

    /**
     * Prepares a video view to draw above other surfaces and initialises it with the EGL context
     * from PeerConnectionUtils. Any exception, including one from a null handler, is printed
     * rather than rethrown.
     */
    public static void prepare(SurfaceViewRendererSimpleWrapper handler) {
        if (PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 100696, new Class[]{SurfaceViewRendererSimpleWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            handler.setZOrderOnTop(true);
            handler.setZOrderMediaOverlay(true);
            handler.init(PeerConnectionUtils.getEglContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used before starting or accepting a call: releases the current call through simpleRelease,
     * drops the room helper and clears the id list. Unlike destroyCall, it keeps the state
     * listener.
     */
    private static void simpleDestroyCall() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sHXIMCall != null) {
            sHXIMCall.simpleRelease();
            sHXIMCall = null;
        }
        sImCallRoomHelper = null;
        if (SAnsweredCallIdVector != null) {
            SAnsweredCallIdVector.clear();
        }
    }

    /**
     * Ends the call only if callId matches the current call's id. Example: current id "a" and
     * destroyCall("b") only logs; a current call with a null id is never destroyed here.
     */
    public static void destroyCall(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, null, changeQuickRedirect, true, 100692, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sHXIMCall != null) {
            if (sHXIMCall.getmCallId() == null || !sHXIMCall.getmCallId().equals(callId)) {
                HXIMLogger.get().error("HXCallClient destroyCall:not same call!callId =" + callId, null);
                return;
            }
            sHXIMCall.release();
            sHXIMCall = null;
            sImCallRoomHelper = null;
            if (SAnsweredCallIdVector != null) {
                SAnsweredCallIdVector.clear();
            }
            // Calls created after this get a null state listener until addCallStateChangeListener
            // is called again, and room events are no longer forwarded.
            sHXIMCallStateChangedNotification = null;
        }
    }

    /**
     * False for an empty or null id, or when the list is null.
     */
    public static boolean isContainCallId(String callId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callId}, null, changeQuickRedirect, true, 100695, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (SAnsweredCallIdVector == null) {
            return false;
        } else {
            if (TextUtils.isEmpty(callId)) {
                return false;
            }
            return SAnsweredCallIdVector.contains(callId.intern());
        }
    }

    /**
     * Recreates the list if it was null, so ids can be recorded before any call exists.
     */
    public static void addSelfCallId(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, null, changeQuickRedirect, true, 100694, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SAnsweredCallIdVector == null) {
            SAnsweredCallIdVector = new Vector();
        }
        SAnsweredCallIdVector.add(callId.intern());
    }

    /**
     * Stores the listener, gives it to any existing call, records the current user and registers
     * the message interceptors. This makes it a required step before call messages are processed.
     */
    public static void addCallStateChangeListener(Context context, String currentUser, HXCallNotification callStateChangeNotification) {
        if (PatchProxy.proxy(new Object[]{context, currentUser, callStateChangeNotification}, null, changeQuickRedirect, true, 100698, new Class[]{Context.class, String.class, HXCallNotification.class}, Void.TYPE).isSupported) {
            return;
        }
        sHXIMCallStateChangedNotification = callStateChangeNotification;
        if (sHXIMCall != null) {
            sHXIMCall.setmHXIMCallStateChangedNotification(callStateChangeNotification);
        }
        sCurrentUser = currentUser;
        initCallMessageInterceptor(context);
    }

    /**
     * Only clears the static field, so calls created later and room events no longer see a
     * listener.
     */
    public static void cleanCallStateChangeListener() {
        sHXIMCallStateChangedNotification = null;
    }

    /**
     * Later invites create calls without a new-call listener.
     */
    public static void cleanNewCallNotification() {
        sHXNewCallNotification = null;
    }

    /**
     * The listener is attached only to calls created from an incoming invite; registering it also
     * installs the message interceptors.
     */
    public static void setNewCallNotification(Context context, HXNewCallNotification newCallNotification) {
        if (PatchProxy.proxy(new Object[]{context, newCallNotification}, null, changeQuickRedirect, true, 100699, new Class[]{Context.class, HXNewCallNotification.class}, Void.TYPE).isSupported) {
            return;
        }
        sHXNewCallNotification = newCallNotification;
        initCallMessageInterceptor(context);
    }

    /**
     * Handles a call message arriving by push with the same rules as dealCallMsg, but without
     * dropping messages sent before login.
     */
    public static boolean dealPushCallMessage(Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 100700, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return dealCallMsg(false, message);
    }

    // 连接出错时结束当前通话
    private static OnCallErrorListener sOnCallErrorListener = new OnCallErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCallError(ConnectionStateListener.ConnectionState state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 100706, new Class[]{ConnectionStateListener.ConnectionState.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug("HXCallClient onCallError!state=" + state, null);
            if (HXCallClient.sHXIMCall != null) {
                HXCallClient.sHXIMCall.endCallWithSomeReason(6);
            }
        }
    };

    // 媒体服务器房间事件
    private static UserChangeListener sOnStreamAddedListener = new UserChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUserJLeft(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 100708, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug("HXCallClient sOnStreamAddedListener->onUserJLeft.userId=" + userId, null);
            if (HXCallClient.sHXIMCallStateChangedNotification != null) {
                HXCallClient.sHXIMCallStateChangedNotification.onUserLeft(userId);
            }
        }

        @Override
        public void onStreamRemoved(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 100710, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug("HXCallClient sOnStreamAddedListener->onStreamRemoved.userId=" + userId, null);
            if (HXCallClient.sHXIMCallStateChangedNotification != null) {
                HXCallClient.sHXIMCallStateChangedNotification.onStreamRemoved(userId);
            }
        }

        @Override
        public void onStreamAdded(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 100709, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug("HXCallClient sOnStreamAddedListener->onStreamAdded.userId=" + userId, null);
            if (HXCallClient.sHXIMCallStateChangedNotification != null) {
                HXCallClient.sHXIMCallStateChangedNotification.onStreamAdded(userId);
            }
        }

        @Override
        public void onUserJoined(String userId) {
            // Maps the join event onto onUserJoin.
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 100707, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXIMLogger.get().debug("HXCallClient sOnStreamAddedListener->onUserJoined.userId=" + userId, null);
            if (HXCallClient.sHXIMCallStateChangedNotification != null) {
                HXCallClient.sHXIMCallStateChangedNotification.onUserJoin(userId);
            }
        }
    };
}
