/*
 * Runs a one-to-one call on top of HXIMCall. The caller creates a call id, marks the call started,
 * arms a timeout and joins the media room named by that id, and it sends the invite only once the
 * join callback runs. The callee's answer joins the same room before it replies and switches to
 * in-call. Both paths capture the call id before the asynchronous step and skip the callback when
 * isSameCall rejects that id. A failed invite or answer ends the call with reason 6, decline ends
 * it locally right away, and hangup ends it with reason 5.
 */
package com.evtanix.imsdk.calllib.call;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.imsdk.calllib.config.CallConfig;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.media.CallRoomHelperInterface;
import com.evtanix.imsdk.calllib.message.CallMediaType;
import com.evtanix.imsdk.calllib.notice.HXCallNotification;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.utils.HXIMLogger;

/**
 * 一对一通话：主叫加入以通话id为名的房间后发出邀请，被叫接听时加入同一房间并回复answer
 */
public class HXIMP2PCall extends HXIMCall {

    /**
     * The superclass gets the media type and room helper, while the recipient and the state
     * notification are kept here; the notification may be null, and every use below checks for it.
     */
    public HXIMP2PCall(Context context, String selfId, String selfName, String recipientId, CallMediaType mediaType,
                       HXCallNotification callNotification, CallRoomHelperInterface roomHelper) {
        super(context, selfId, selfName, mediaType, roomHelper);
        this.mRecipientId = recipientId;
        this.mHXIMCallStateChangedNotification = callNotification;
    }

    /**
     * 已有通话id时沿用，否则由主叫、被叫和时间生成
     */
    @Override
    public String generalCallId(String firstCallId, String recipientId) throws Exception {
        // A non-empty incoming id is reused as it stands, so both sides share the caller's id.
        if (!TextUtils.isEmpty(firstCallId)) {
            return firstCallId;
        }
        // With no id to reuse, both codes must be non-empty; for example selfCode "a", recipient
        // "b" and a clock of 1234 ms give "a_b_1234". The exception propagates out of startCall.
        if (TextUtils.isEmpty(mSelfCode) || TextUtils.isEmpty(recipientId)) {
            throw new Exception("generalCallId:selfCode or recipientId is null");
        }
        return mSelfCode + "_" + recipientId + "_" + System.currentTimeMillis();
    }

    @Override
    public CallConstantData.HXIMCallTypeEnum getCallType() {
        return CallConstantData.HXIMCallTypeEnum.HXIMCallTypeP2P;
    }

    /**
     * 主叫发起通话：进入房间后发送邀请，超时未接通则结束
     */
    @Override
    public void startCall(String selfId, String recipientId, CallMediaType mediaType) throws Exception {
        this.mSelfCode = selfId;
        this.mRecipientId = recipientId;
        this.mCallMediaType = mediaType;
        // Passing null forces a fresh id for every outgoing call; mSelfCode was set just above, so
        // the id is built from this selfId.
        this.mCallId = generalCallId(null, recipientId);
        HXIMLogger.get().debug(TAG + " startCall:callId =" + mCallId, null);
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateStartCall, 0);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onOutCalling();
        }
        // The timeout is posted before the room join, so it still fires if the join never calls
        // back; its length comes from CallConfig (60,000 ms unless set).
        createHandler().postDelayed(createCallBeforeThroughOutTimeRunnable(), CallConfig.getsCallOutTime());
        // The id is captured in a local so the later callbacks can tell whether mCallId still
        // names this call.
        final String callId = mCallId;
        mRoomHelper.joinRoom(mSelfCode, mSelfName, callId, true, mediaType == CallMediaType.VIDEO, new Runnable() {
            @Override
            public void run() {
                // If the call changed while joining, no invite is sent.
                if (!isSameCall(callId)) {
                    return;
                }
                sendInviteCallImMsg(new OnIpcActionListener() {
                    @Override
                    public void onFailure(IpcExcption excption) {
                        HXIMLogger.get().debug(TAG + " startCall->invite:onFailure callId =" + callId, null);
                        // A late delivery failure ends the call only if it is still this one, so a
                        // newer call is not ended by an old callback.
                        if (isSameCall(callId)) {
                            endCallWithSomeReason(6);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle transDatas) {
                        HXIMLogger.get().debug(TAG + " startCall->invite:success callId =" + callId, null);
                    }
                });
            }
        });
    }

    /**
     * 被叫接听：进入房间后回复answer(1)
     */
    @Override
    public void answer() {
        final String callId = mCallId;
        // Answering is accepted only while ringing; in any other state the call is only logged and
        // left unchanged.
        if (TextUtils.isEmpty(callId) || mCallState != CallConstantData.HXIMCallState.HXIMCallStateRinging) {
            HXIMLogger.get().error(TAG + " answer:no ringing call, state =" + mCallState, null);
            return;
        }
        // The room is joined with video only for a video call, using the media type stored when
        // the call was set up.
        mRoomHelper.joinRoom(mSelfCode, mSelfName, callId, true, mCallMediaType == CallMediaType.VIDEO, new Runnable() {
            @Override
            public void run() {
                if (!isSameCall(callId)) {
                    return;
                }
                sendCallImMsg("answer", 1, new OnIpcActionListener() {
                    @Override
                    public void onFailure(IpcExcption excption) {
                        HXIMLogger.get().debug(TAG + " answer:onFailure callId =" + callId, null);
                        if (isSameCall(callId)) {
                            endCallWithSomeReason(6);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle transDatas) {
                        HXIMLogger.get().debug(TAG + " answer:success callId =" + callId, null);
                    }
                });
                // The state switches to in-call once the answer is sent, not once it is delivered;
                // a failed delivery is handled above by ending the call.
                changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateInCall, 1);
                if (mHXIMCallStateChangedNotification != null) {
                    mHXIMCallStateChangedNotification.onCallInCall();
                }
            }
        });
    }

    /**
     * 被叫拒接：回复answer(2)，结束本地通话
     */
    @Override
    public void decline() {
        final String callId = mCallId;
        // Unlike answer, decline does not check the state, only that a call id exists.
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        // The reply is not awaited; its failure is only logged, since the local call ends below
        // either way.
        sendCallImMsg("answer", 2, new OnIpcActionListener() {
            @Override
            public void onFailure(IpcExcption excption) {
                HXIMLogger.get().debug(TAG + " decline:onFailure callId =" + callId, null);
            }

            @Override
            public void onSuccess(Bundle transDatas) {
                HXIMLogger.get().debug(TAG + " decline:success callId =" + callId, null);
            }
        });
        // The state goes to idle and listeners hear reason 2 before release, so they are told
        // before the call's resources go.
        changeCallStateAndNoticeIt(CallConstantData.HXIMCallState.HXIMCallStateIdle, 2);
        if (mHXIMCallStateChangedNotification != null) {
            mHXIMCallStateChangedNotification.onCallDisconnect(2);
        }
        release();
    }

    /**
     * 挂断：通知对方hangup(5)并退出房间
     */
    @Override
    public void hangup() {
        // Ending with reason 5 sends the hangup to the other side and leaves the room.
        endCallWithSomeReason(5);
    }

    @Override
    public void enableAudio(boolean enable) {
        // Audio is switched in the media room only; no message goes to the other side.
        mRoomHelper.enableAudio(enable);
    }
}
