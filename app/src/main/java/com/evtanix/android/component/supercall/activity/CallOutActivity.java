/*
 * Screen for an outgoing call, shown while it waits for an answer and kept open during the call.
 * onCreate runs onCallPrepare, onCallIdle and onCallReady in that order. Prepare reads the name,
 * id, avatar, initial state and a dial flag from the launching Intent. Idle shows the name and
 * avatar. Ready subscribes to events, dials if asked, pushes the initial state to
 * onCallStateUpdate and adds a user-state listener for the callee. After that, stream and
 * call-state events feed onCallStateUpdate with the current time, EventResult messages can hang
 * the call up, and onDestroy ends the subscription.
 */
package com.evtanix.android.component.supercall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.protocol.StateChange.StateChangePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 拨打电话等待接听界面
 */
public class CallOutActivity extends BaseCallActivity {
    /**
     * Robust hook: when PatchProxy.proxy reports isSupported, a patch has handled the call, and
     * each method returns right after its guard without running the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String callName;
    private String callAvatar;
    private String callId;
    /**
     * Initial state code for the first onCallStateUpdate; when the Intent carries none, it falls
     * back to the shared CallState's new-call state.
     */
    private int callState;
    /**
     * When false, onCallReady skips callUser and only shows state for the given id; the default
     * true holds until onCallPrepare reads out_need_call, which also defaults to true.
     */
    private boolean needCall = true;

    @Override
    public void onCallPrepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCallPrepare();
        Intent intent = getIntent();
        this.callName = SecurityIntentUtils.getStringExtra(intent, "out_call_name");
        this.callId = SecurityIntentUtils.getStringExtra(intent, "out_call_id");
        this.callAvatar = SecurityIntentUtils.getStringExtra(intent, "out_call_avatar");
        this.callState = SecurityIntentUtils.getIntExtra(intent, "out_call_state", ImCallSdk.CallState.getInstance().getNewCallState());
        this.needCall = SecurityIntentUtils.getBooleanExtra(intent, "out_need_call", true);
        // The start time comes from CallState's connect time, not the moment this screen opened,
        // so the first state push uses the connect time the SDK holds.
        this.callStartTime = ImCallSdk.CallState.getInstance().getConnectTime();
    }

    @Override
    public void onCallReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCallReady();

        // Registers before dialing and before the first state push; onDestroy undoes it.
        registerEventBus(this);
        if (this.needCall) {
            callUser(this.callId);
        }
        // Reason -1 is used only for this initial push from Intent data; stream events pass 0 and
        // call-state events pass their own reason.
        onCallStateUpdate(this.callState, -1, true, this.callStartTime);
        ImCallUtil.setAudioModeInCall(this);
        ConnectManager.getInstance().addUserStateListener(this.callId);
    }

    @Override
    public void onCallIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCallIdle();
        // Reads fields set in onCallPrepare, which onCreate always runs first.
        nameText.setText(callName);
        loadAvatar(callAvatar);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33897, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views are matched by identity against the inherited items, and clicks on any other view
        // are ignored; tapping the name text minimizes just as the minimize text does.
        if (v == hangupItem) {
            endCall(true);
        } else if (v == muteItem) {
            toggleMute();
        } else if (v == handsFreeItem) {
            toggleHandsFree();
        } else if (v == minimumText || v == nameText) {
            minimizeCall(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33889, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The order matters: idle needs the fields that prepare sets, and ready dials and pushes
        // state only after the name and avatar are shown.
        onCallPrepare();
        onCallIdle();
        onCallReady();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        unregisterEventBus(this);
    }

    public void onEventMainThread(StreamStateEvent streamStateEvent) {
        if (PatchProxy.proxy(new Object[]{streamStateEvent}, this, changeQuickRedirect, false, 33893, new Class[]{StreamStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // statusCode is an inherited field that this handler and the CallStateEvent handler both
        // overwrite, so it holds the latest value from either kind of event; stream states always
        // go out with reason 0 and the current time.
        statusCode = streamStateEvent.getStreamState();
        Log.d("imcallsdk", "streamstateevent  " + statusCode);
        onCallStateUpdate(statusCode, 0, true, System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 33892, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Back and menu are consumed, so the call screen cannot be left by keys and can only be
        // closed by hang-up or minimise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(CallStateEvent callStateEvent) {
        if (PatchProxy.proxy(new Object[]{callStateEvent}, this, changeQuickRedirect, false, 33894, new Class[]{CallStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enum's ordinal is passed as the state code, so call states reach onCallStateUpdate
        // as ints, the same way stream states do.
        statusCode = callStateEvent.getNewCallState().ordinal();
        int stateChangeReason = callStateEvent.getStateChangeReason();
        Log.d("imcallsdk", "CallStateEvent  " + statusCode);
        onCallStateUpdate(statusCode, stateChangeReason, true, System.currentTimeMillis());
    }

    public void onEventMainThread(EventResult result) {
        StateChangePayload changePayload;
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 33895, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = result.resultType;
        // Type 44 hangs up through the call client, ends the SDK's current call and then closes
        // the screen; if either step throws, the exception is only printed and finish is not
        // reached.
        if (i == 44) {
            try {
                Log.i("CallOutActivity", "onEventMainThread: endCall");
                HXCallClient.getCallOperation().hangup();
                ImCallSdk.getInstance(null).endCurCall();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 36 && result.resultCode == 108) {
            Object obj = result.resultObj;
            if ((obj instanceof StateChangePayload) && (changePayload = (StateChangePayload) obj) != null && changePayload.getState() == 2) {
                String peerUserId = ImCallSdk.CallState.getInstance().getPeerUserId();
                if (!TextUtils.isEmpty(peerUserId) && peerUserId.equals(changePayload.getUsername())) {
                    try {
                        HXCallClient.getCallOperation().hangup();
                        ImCallSdk.getInstance(null).endCurCall();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
