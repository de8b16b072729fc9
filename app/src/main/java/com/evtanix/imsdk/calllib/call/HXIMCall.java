/*
 * Models a single call session for the calling library and sends call-control messages ("invite",
 * "ring", "hangup") to the peer through HXIMClient, while a room helper handles media. It tracks
 * the current and previous call state and reports changes to a state-change listener and a
 * new-call listener. For an incoming call, startIncomingRing replies "ring", moves to Ringing,
 * tells the new-call listener and starts an answer timeout on the main thread; the answer, refuse,
 * hang-up and end paths then move the state and notify the listener. The timers share one lazily
 * created main-looper Handler and two cached Runnables, and release and simpleRelease clear them
 * along with the call id, so isSameCall and isNewCallCanAnswer then see no active call. Subclasses
 * supply the call id scheme, the call type and how an outgoing call starts.
 */
package com.evtanix.imsdk.calllib.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.config.CallConfig;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.media.CallRoomHelperInterface;
import com.evtanix.imsdk.calllib.message.CallMediaType;
import com.evtanix.imsdk.calllib.message.TelCallPayload;
import com.evtanix.imsdk.calllib.notice.HXCallNotification;
import com.evtanix.imsdk.calllib.notice.HXNewCallNotification;
import com.evtanix.imsdk.calllib.view.SurfaceViewRendererSimpleWrapper;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Abstract base whose state fields are protected so subclasses can fill them; mCallId and
 * mRecipientId must be set before any send helper runs, because every message is built from them.
 */
public abstract class HXIMCall implements CallOperationInterface {
    /**
     * Robust hot-patch redirect: when a patch is installed for a method, PatchProxy.proxy reports
     * isSupported and that method returns at once with the patch's result; each anonymous class
     * below carries its own field of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the runtime subclass name, so log lines show the concrete call type rather than
     * HXIMCall.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected String mCallId;
    protected String mRecipientId;
    protected Context mContext;
    protected String mSelfCode;
    protected String mSelfName;
    protected CallMediaType mCallMediaType;
    protected HXCallNotification mHXIMCallStateChangedNotification;
    protected HXNewCallNotification mHXNewCallNotification;
    /**
     * Both states start Idle; changeCallState copies mCallState into mOldCallState before
     * overwriting it, so mOldCallState holds the state from before the last change unless
     * setmOldCallState replaces it.
     */
    protected CallConstantData.HXIMCallState mCallState = CallConstantData.HXIMCallState.HXIMCallStateIdle;
    protected CallConstantData.HXIMCallState mOldCallState = CallConstantData.HXIMCallState.HXIMCallStateIdle;
    protected CallRoomHelperInterface mRoomHelper;
    /**
     * Created on first use by createHandler and set back to null by releaseHandlerRunnable, so
     * each call after a release gets a fresh Handler.
     */
    private Handler mHandler;
    /**
     * Cached so that the same instance that was posted can later be passed to removeCallbacks; a
     * new instance would not match the pending one.
     */
    private Runnable mOutOfTimeRunnable;
    private Runnable mCallBeforeThroughRunnable;
    /**
     * Read once, at construction, from CallConfig; startIncomingRing passes it to postDelayed, so
     * it is a delay in milliseconds.
     */
    private volatile int mAnswerOutTime = CallConfig.getsAnswerOutTime();

    /**
     * Leaves the call id and recipient unset; they arrive later through startIncomingRing,
     * setmRecipientId or a subclass.
     */
    public HXIMCall(Context context, String selfId, String selfName, CallMediaType mediaType, CallRoomHelperInterface mRoomHelper) {
        this.mContext = context;
        this.mSelfCode = selfId;
        this.mSelfName = selfName;
        this.mCallMediaType = mediaType;
        this.mRoomHelper = mRoomHelper;
    }

    /**
     * Subclass hook that builds a call id from a first id and the recipient; it may throw.
     */
    public abstract String generalCallId(String firstCallId, String recipientId) throws Exception;

    public abstract CallConstantData.HXIMCallTypeEnum getCallType();

    /**
     * Subclass hook that begins an outgoing call; it may throw.
     */
    public abstract void startCall(String selfId, String recipientId, CallMediaType mediaType) throws Exception;

    public String getmCallId() {
        return mCallId;
    }

    public String getmSelfCode() {
        return mSelfCode;
    }

    public String getmRecipientId() {
        return mRecipientId;
    }

    public HXCallNotification getmHXIMCallStateChangedNotification() {
        return mHXIMCallStateChangedNotification;
    }

    public HXNewCallNotification getmHXNewCallNotification() {
        return mHXNewCallNotification;
    }

    public void setmHXIMCallStateChangedNotification(HXCallNotification mHXIMCallStateChangedNotification) {
        this.mHXIMCallStateChangedNotification = mHXIMCallStateChangedNotification;
    }

    public void setmHXNewCallNotification(HXNewCallNotification mHXNewCallNotification) {
        this.mHXNewCallNotification = mHXNewCallNotification;
    }

    public void setmSelfCode(String mSelfCode) {
        this.mSelfCode = mSelfCode;
    }

    public void setmRecipientId(String mRecipientId) {
        this.mRecipientId = mRecipientId;
    }

    public CallConstantData.HXIMCallState getmCallState() {
        return mCallState;
    }

    public CallConstantData.HXIMCallState getmOldCallState() {
        return mOldCallState;
    }

    public void setmOldCallState(CallConstantData.HXIMCallState mOldCallState) {
        this.mOldCallState = mOldCallState;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getCallId() {
        return mCallId;
    }

    /**
     * Same field as getmRecipientId under another spelling; both accessor pairs read and write
     * mRecipientId.
     */
    public String getmRecepientId() {
        return mRecipientId;
    }

    public void setmRecepientId(String mRecepientId) {
        this.mRecipientId = mRecepientId;
    }

    @Override
    public String getRemoteUserCodeInCall() {
        return mRecipientId;
    }

    /**
     * Changes state without telling anyone; callers that want noticeStateChange to run use
     * changeCallStateAndNoticeIt.
     */
    public void changeCallState(CallConstantData.HXIMCallState state) {
        this.mOldCallState = this.mCallState;
        this.mCallState = state;
    }

    public void changeCallStateAndNoticeIt(CallConstantData.HXIMCallState state, int reason) {
        if (PatchProxy.proxy(new Object[]{state, new Integer(reason)}, this,
        changeQuickRedirect, false, 100730, new Class[]{CallConstantData.HXIMCallState.class,
        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The state is changed before the notice step runs, so by the time the reason is handled
        // mCallState already holds the new value.
        changeCallState(state);
        noticeStateChange(reason);
    }

    public void noticeStateChange(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this,
        changeQuickRedirect, false, 100731, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When a state-change listener is set, this returns without logging; only the no-listener
        // case writes the debug line. The listener callbacks themselves are made by the callers.
        if (mHXIMCallStateChangedNotification != null) {
            return;
        }
        HXIMLogger.get().debug(this.TAG + " noticeStateChange:", null);
    }

    public void endCallWithSomeReason(final int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect,
        false, 100727, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses "hangup" as the message type; callers that need another type call
        // endCallWithSomeReasonAndCallType directly.
        endCallWithSomeReasonAndCallType("hangup",
                reason);
    }

    public void endCallWithSomeReasonAndCallType(String callType, final int reason) {
        if (PatchProxy.proxy(new Object[]{callType, new Integer(reason)}, this,
        changeQuickRedirect, false, 100728, new Class[]{String.class, Integer.TYPE},
        Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " endCallWithSomeReasonAndCallType:success reason =" + reason + " callType=" + callType + " mCallId=" + mCallId, null);
        // With no call id, nothing is sent, the room is not left and the state does not change.
        // Because release nulls mCallId, a second end request for the same call stops here.
        if (TextUtils.isEmpty(mCallId)) {
            HXIMLogger.get().error(this.TAG + " endCallWithSomeReasonAndCallType:callId is null>error!", null);
            return;
        }
        // Leave Room
        this.mRoomHelper.leaveRoom();
        // Sending is asynchronous: these callbacks can run after the code below has already set
        // Idle and called release, at which point mCallId is null in their log lines.
        sendCallImMsg(callType, reason, new OnIpcActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(IpcExcption excption) {
                if (PatchProxy.proxy(new Object[]{excption}, this, changeQuickRedirect, false,
                100740, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug(TAG + " endCallWithSomeReasonAndCallType:onFailure callId =" + mCallId, null);
                // On send failure, the state is set Idle again with the same reason and
                // onCallDisconnect is called with that reason.
                changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle,
                        reason);
                if (mHXIMCallStateChangedNotification != null) {
                    mHXIMCallStateChangedNotification.onCallDisconnect(reason);
                }
            }

            @Override
            public void onSuccess(Bundle transDatas) {
                if (PatchProxy.proxy(new Object[]{transDatas}, this, changeQuickRedirect, false,
                100739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug(TAG + " endCallWithSomeReasonAndCallType:success callId =" + mCallId, null);
            }
        });
        // The local end does not wait for delivery: the state goes Idle, the listener hears
        // onCallDisconnect, and release then cancels the timers, clears the call id and destroys
        // the room helper.
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle, reason);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onCallDisconnect(reason);
        }
        this.release();
    }

    @Override
    public void enableVideo(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte)1 : (byte)0)}, this,
        changeQuickRedirect, false, 100715, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passed straight to the room helper; unlike addSink and isAudioEnable, there is no null
        // check on mRoomHelper here.
        this.mRoomHelper.enableVideo(open);
    }

    // Ends the call with a timeout if it is still in the start-call state when this runs
    public Runnable createCallBeforeThroughOutTimeRunnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
        false, 100734, new Class[]{}, Runnable.class);
        if (proxyResult.isSupported) {
            return (Runnable)proxyResult.result;
        }
        // Built only once per timer set, so releaseCallBeforeThroughRunnable and
        // releaseHandlerRunnable can remove the instance that was posted.
        if (mCallBeforeThroughRunnable == null) {
            mCallBeforeThroughRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    100746, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HXIMLogger.get().debug(TAG + " CallBeforeThroughOutTimeRunnable:state normal " +
                            "mCallState =" + mCallState + " " + "outTime!", null);
                    // Acts only while the call is still in StartCall. Once startOutComingRing has
                    // moved it to Calling, or it is in any other state, a late run only logs. A
                    // timeout sets Idle with reason 8.
                    if (mCallState == CallConstantData.HXIMCallState.HXIMCallStateStartCall) {
                        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle
                                , 8);
                        // The timeout callback comes after the state change, so a listener reading
                        // getmCallState sees Idle.
                        if (mHXIMCallStateChangedNotification != null) {
                            mHXIMCallStateChangedNotification.callTimeout();
                        }
                    }
                }
            };
        }
        return mCallBeforeThroughRunnable;
    }

    /**
     * Private; startIncomingRing posts it for the answer timeout, and releaseHandlerRunnable
     * removes it.
     */
    private Runnable createOutTimeRunnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
        false, 100733, new Class[]{}, Runnable.class);
        if (proxyResult.isSupported) {
            return (Runnable)proxyResult.result;
        }
        if (mOutOfTimeRunnable == null) {
            mOutOfTimeRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100743,
                    new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Acts only while still Ringing. receiverAnswerTheCall moves the call to
                    // InCall and receiverRefuseTheCall to Idle, so a run that arrives after either
                    // of them only logs.
                    if (mCallState == CallConstantData.HXIMCallState.HXIMCallStateRinging) {
                        HXIMLogger.get().debug(TAG + " mOutOfTimeRunnable:out of time mCallState =" + mCallState, null);
                        // Tells the caller the call was not answered, using "hangup" with reason
                        // 4, then sets Idle locally with the same reason. Unlike the end path, it
                        // does not leave the room or call release.
                        sendCallImMsg("hangup", 4, new OnIpcActionListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailure(IpcExcption excption) {
                                if (PatchProxy.proxy(new Object[]{excption}, this, changeQuickRedirect, false, 100745, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                HXIMLogger.get().debug(TAG + "  mOutOfTimeRunnable->sendCallMqttMsg:failed callId =" + mCallId + " mRecipientId=" + mRecipientId, null);
                            }

                            @Override
                            public void onSuccess(Bundle transDatas) {
                                if (PatchProxy.proxy(new Object[]{transDatas}, this, changeQuickRedirect, false, 100744, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                HXIMLogger.get().debug(TAG + " mOutOfTimeRunnable->sendCallMqttMsg:success callId =" + mCallId + " mRecipientId=" + mRecipientId, null);
                            }
                        });
                        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle, 4);
                        if (mHXIMCallStateChangedNotification != null) {
                            mHXIMCallStateChangedNotification.callTimeout();
                        }
                    }
                    else {
                        HXIMLogger.get().debug(TAG + " mOutOfTimeRunnable:state normal mCallState " +
                                "=" + mCallState, null);
                    }
                }
            };
        }
        return mOutOfTimeRunnable;
    }

    /**
     * Bound to the main looper, so both timer Runnables run on the main thread whatever thread
     * posts them. If releaseHandlerRunnable has nulled the field, a new Handler is made here.
     */
    public Handler createHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
        false, 100732, new Class[]{}, Handler.class);
        if (proxyResult.isSupported) {
            return (Handler)proxyResult.result;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void receiverAnswerTheCall(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 100724,
        new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " receiverAnswerTheCall:callId =" + callId, null);
        // Send AnswerIncomingCall State
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateInCall, 1);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onCallInCall();
        }
    }

    public void receiverRefuseTheCall(String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 100725,
        new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " receiverRefuseTheCall:callId =" + callId, null);
        // Send RefuseTheCall State
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle, 2);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onCallDisconnect(2);
        }
        this.release();
    }

    public void hangUp(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect,
        false, 100726, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " hangUp! reason=" + reason, null);
        // Unlike endCallWithSomeReasonAndCallType, this sends nothing to the peer and does not
        // call leaveRoom; it only changes local state, notifies the listener and releases.
        CallConstantData.HXIMCallState stateTemp = CallConstantData.HXIMCallState.HXIMCallStateIdle;
        changeCallStateAndNoticeIt(stateTemp, reason);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onCallDisconnect(reason);
        }
        this.release();
    }

    // Sends the invite message for the current call to the recipient
    public void sendInviteCallImMsg(OnIpcActionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 100719,
        new Class[]{OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses reason 0 and the current call's media type, so the recipient learns whether the
        // call is audio or video.
        TelCallPayload telCallPayload = new TelCallPayload(mCallId, "invite", 0);
        telCallPayload.setMediaType(this.mCallMediaType);
        sendCallImMsg(telCallPayload, this.mRecipientId, listener);
    }

    public void startOutComingRing(String callId, String recepientId) {
        if (PatchProxy.proxy(new Object[]{callId, recepientId}, this, changeQuickRedirect,
        false, 100723, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " startOutComingRing:callId =" + callId, null);

        // The remote side is ringing, so the before-through timeout is cancelled. The state also
        // moves to Calling, which makes any run already under way skip its StartCall branch.
        releaseCallBeforeThroughRunnable();
        // Send OutComingRing State
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateCalling, 0);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onRemoteUserRing(recepientId);
        }
    }

    public void startIncomingRing(final String callId) {
        if (PatchProxy.proxy(new Object[]{callId}, this, changeQuickRedirect, false, 100722,
        new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so the "ring" reply and any later hangup carry this id. mRecipientId must
        // already be set, because the reply goes to it.
        this.mCallId = callId;
        HXIMLogger.get().debug(TAG + " startIncomingRing:callId =" + callId, null);

        // Send Response Msg TO Caller
        this.sendCallImMsg("ring",
                0, new OnIpcActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(IpcExcption excption) {
                        if (PatchProxy.proxy(new Object[]{excption}, this, changeQuickRedirect,
                        false, 100738, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HXIMLogger.get().debug(TAG + " startIncomingRing:onFailure callId =" + callId, null);
                        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle, 6);
                        if (mHXIMCallStateChangedNotification != null) {
                            mHXIMCallStateChangedNotification.onCallDisconnect(6);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle transDatas) {
                        if (PatchProxy.proxy(new Object[]{transDatas}, this, changeQuickRedirect,
                        false, 100737, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HXIMLogger.get().debug(TAG + " startIncomingRing:success callId =" + callId, null);
                    }
            });
        // Send IncomingRing State
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateRinging, 0);
        if (mHXNewCallNotification != null) {
            // Tells the new-call listener who is calling, which subclass call type this is and
            // which media type is in use.
            mHXNewCallNotification.onNewCallIn(mRecipientId, this.getCallType(), mCallMediaType);
        }
        // Armed last. For example, with mAnswerOutTime at 30000 the check runs 30 s later on the
        // main thread and, if the call is still Ringing, sends "hangup" with reason 4.
        this.createHandler().postDelayed(this.createOutTimeRunnable(), mAnswerOutTime);
    }

    public void sendCallImMsg(String callType, int reason, OnIpcActionListener listener) {
        if (PatchProxy.proxy(new Object[]{callType, new Integer(reason), listener}, this,
        changeQuickRedirect, false, 100718, new Class[]{String.class, Integer.TYPE, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Convenience form that fills in the current call id and recipient; callers that must
        // target another call use the private overload.
        sendCallImMsg(mCallId, callType, reason, mRecipientId, listener);
    }

    /**
     * The parameter mCallId hides the field, so the payload uses whatever id is passed in;
     * sendBusyMessageToThirdUser relies on this to reply with another call's id.
     */
    private void sendCallImMsg(String mCallId, String callType, int reason, String recipientId,
    OnIpcActionListener listener) {
        if (PatchProxy.proxy(new Object[]{mCallId, callType, new Integer(reason), recipientId
                , listener}, this, changeQuickRedirect, false, 100720, new Class[]{String.class,
        String.class, Integer.TYPE, String.class, OnIpcActionListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        TelCallPayload telCallPayload = new TelCallPayload(mCallId, callType, reason);
        // The media type always comes from this call, even when the id belongs to another call.
        telCallPayload.setMediaType(this.mCallMediaType);
        sendCallImMsg(telCallPayload, recipientId, listener);
    }

    private void sendCallImMsg(TelCallPayload telCallPayload, String recipientId,
    OnIpcActionListener listener) {
        if (PatchProxy.proxy(new Object[]{telCallPayload, recipientId, listener}, this,
        changeQuickRedirect, false, 100721, new Class[]{TelCallPayload.class, String.class,
        OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sent as a "private" conversation message to recipientId; the listener receives onSuccess
        // or onFailure from the IPC layer.
        HXIMClient.get().sendMessage(mContext, new MsgCommonParam("private", recipientId) , telCallPayload, listener, null);
    }

    /**
     * Same as release but without destroying the room helper, for a teardown that keeps the room
     * helper alive.
     */
    public void simpleRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100712,
        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseHandlerRunnable();

        mCallId = null;
    }

    /**
     * Full teardown: timers are cancelled before the call id is cleared, so no pending timeout can
     * run against the next call.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100711,
        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        releaseHandlerRunnable();

        mCallId = null;

        // 触发外部释放回调
        mRoomHelper.destroy();
    }

    private void releaseHandlerRunnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100713,
        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a Handler nothing was ever posted, so there is nothing to remove and the fields
        // are left as they are.
        if (mHandler != null) {
            if (mOutOfTimeRunnable != null) {
                this.mHandler.removeCallbacks(mOutOfTimeRunnable);
            }
            if (mCallBeforeThroughRunnable != null) {
                this.mHandler.removeCallbacks(mCallBeforeThroughRunnable);
            }
            // All three are dropped, so the next createHandler and create calls build fresh
            // objects instead of reusing the released ones.
            mHandler = null;
            mOutOfTimeRunnable = null;
            mCallBeforeThroughRunnable = null;
        }
    }

    public void releaseCallBeforeThroughRunnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100714,
        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only removes the pending run; the Handler and Runnable stay cached, so the same instance
        // can be posted again.
        if (mHandler != null && mCallBeforeThroughRunnable != null) {
            mHandler.removeCallbacks(mCallBeforeThroughRunnable);
        }
    }

    public boolean isSameCall(String incomingCallId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{incomingCallId}, this,
        changeQuickRedirect, false, 100736, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // A null or empty id never matches, so after release no incoming id counts as the current
        // call.
        if (TextUtils.isEmpty(mCallId)) {
            return false;
        }
        return mCallId.equals(incomingCallId);
    }

    @Override
    public boolean addSink(String userCode, boolean isSelf, SurfaceViewRendererSimpleWrapper
    sinkWrapper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userCode, new Byte(isSelf ? (byte)1 : (byte)0), sinkWrapper}, this, changeQuickRedirect, false, 100717, new Class[]{String.class, Boolean.TYPE, SurfaceViewRendererSimpleWrapper.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Returns false when there is no room helper instead of failing.
        if (mRoomHelper != null) {
            return mRoomHelper.addSink(userCode, isSelf, sinkWrapper);
        }
        return false;
    }

    public void sendBusyMessageToThirdUser(final String incomingCallId, final String UserCode) {
        if (PatchProxy.proxy(new Object[]{incomingCallId, UserCode}, this, changeQuickRedirect,
        false, 100729, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Declines a third user's call while this one is active: it sends "hangup" with reason 3
        // under that caller's incoming id and user code. This call's own state is not touched.
        sendCallImMsg(incomingCallId, "hangup",
                3, UserCode,
                new OnIpcActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(IpcExcption excption) {
                        if (PatchProxy.proxy(new Object[]{excption}, this, changeQuickRedirect, false, 100742, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HXIMLogger.get().debug(TAG + " sendBusyMessageToThirdUser:failed callId =" + incomingCallId + " recipientId=" + UserCode, null);
                    }

                    @Override
                    public void onSuccess(Bundle transDatas) {
                        if (PatchProxy.proxy(new Object[]{transDatas}, this, changeQuickRedirect, false, 100741, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        HXIMLogger.get().debug(TAG + " sendBusyMessageToThirdUser:success callId =" + incomingCallId + " recipientId=" + UserCode, null);
                    }
        });
    }

    @Override
    public boolean isAudioEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
        false, 100716, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Reports false when there is no room helper.
        return mRoomHelper != null ? mRoomHelper.isAudioEnable() : false;
    }

    public boolean isNewCallCanAnswer(String incomingCallId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{incomingCallId}, this,
        changeQuickRedirect, false, 100735, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // The result depends only on whether this object holds a call id, not on the id passed in:
        // true before startIncomingRing or after a release, false otherwise.
        if (TextUtils.isEmpty(mCallId)) {
            return true;
        }
        return false;
    }

}
