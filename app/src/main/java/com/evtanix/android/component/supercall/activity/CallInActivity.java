/*
 * Shows an incoming call and drives it through the base call activity. onCreate reads the intent
 * in onCallPrepare, and leaves at once if a push has already reported that call as ended.
 * Otherwise it shows the name and avatar and passes the starting state to onCallStateUpdate. Later
 * states arrive as CallStateEvent and StreamStateEvent on the main thread. When the screen was
 * launched from a push, tapping accept only sets answerPending, and onLoginSuccess then answers or
 * onLoginFailed ends the call. The static instance and endCallId let setEndCallId close the screen
 * from outside.
 */
package com.evtanix.android.component.supercall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.imsdk.calllib.HXCallClient;

import java.lang.ref.WeakReference;

/**
 * 来电界面：显示来电人，接听、拒接、挂断、静音、免提、最小化。
 * 从推送拉起时（from_mode 为 10）超级电话可能还在登录，点接听要等登录成功后再接通；
 * 推送报告已挂断的通话（{@link #setEndCallId}）不再打开或直接关闭。
 */
public class CallInActivity extends BaseCallActivity {

    private static final String TAG = "CallInActivity";
    /**
     * 由来电推送拉起。
     */
    private static final int FROM_PUSH = 10;

    /**
     * 当前的来电界面，没有时为 null 或引用已清空。
     */
    public static WeakReference<CallInActivity> instance;
    /**
     * 推送拉起时的登录回调，自动登录结束后调用。
     */
    public static OnSupercallLoginCallBackImp loginCallBack;
    /**
     * 推送告知已经挂断的通话 id。
     */
    private static String endCallId;

    /**
     * Caller name, avatar and user id, plus the call id, are all read from intent extras in
     * onCallPrepare; when callId is empty, the SDK's current call id is used instead.
     */
    private String callName;
    private String callAvatar;
    private String callUserId;
    private String callId;
    private int callState;
    private boolean fromPush;
    /**
     * True by default, so a launch that did not come from a push answers at once; onCallPrepare
     * sets it to false for push launches until the login callback reports.
     */
    private boolean loggedIn = true;
    /**
     * Set when accept is tapped before login has finished; onLoginSuccess consumes it once and
     * onLoginFailed drops it.
     */
    private boolean answerPending;

    /**
     * 自动登录的结果：成功后接通已点过接听的来电，失败则提示并关闭界面。
     */
    public class OnSupercallLoginCallBackImp {

        public void onLoginSuccess() {
            // Runs on the UI thread because it changes the same flags that onClick reads;
            // answering is skipped if the screen is already finishing.
            runOnUiThread(() -> {
                loggedIn = true;
                if (answerPending && !isFinishing()) {
                    answerPending = false;
                    answerCall(true);
                }
            });
        }

        public void onLoginFailed() {
            runOnUiThread(() -> {
                loggedIn = false;
                answerPending = false;
                ToastUtil.showToast(CallInActivity.this, R.string.im_call_login_failed);
                endCall(false);
            });
        }
    }

    /**
     * 记下已挂断的通话；正在显示的来电若就是这通，则关闭界面。
     */
    public static void setEndCallId(String callId) {
        // The id stays stored, so a screen launched later for the same call also finishes at once
        // in onCreate.
        endCallId = callId;
        CallInActivity activity = instance == null ? null : instance.get();
        if (activity != null && activity.isEndedCall()) {
            activity.finish();
        }
    }

    private boolean isEndedCall() {
        // An empty or null stored id never matches, so no call counts as ended until a push
        // reports one.
        return !TextUtils.isEmpty(endCallId) && endCallId.equals(currentCallId());
    }

    private String currentCallId() {
        if (!TextUtils.isEmpty(callId)) {
            return callId;
        }
        // Falls back to the SDK's current call id; any exception there returns null, which makes
        // isEndedCall false.
        try {
            return HXCallClient.getCallOperation().getCallId();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCallPrepare() {
        super.onCallPrepare();
        callName = SecurityIntentUtils.getStringExtra(getIntent(), "in_call_name");
        callUserId = SecurityIntentUtils.getStringExtra(getIntent(), "in_call_id");
        callAvatar = SecurityIntentUtils.getStringExtra(getIntent(), "in_call_avatar");
        callId = SecurityIntentUtils.getStringExtra(getIntent(), "callId");
        callState = SecurityIntentUtils.getIntExtra(getIntent(), "in_call_state",
                ImCallSdk.CallState.getInstance().getNewCallState());
        fromPush = SecurityIntentUtils.getIntExtra(getIntent(), "from_mode", 0) == FROM_PUSH;
        if (SecurityIntentUtils.getIntExtra(getIntent(), "in_call_mode", 0) == 1) {
            // 锁屏时来电：点亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        callStartTime = ImCallSdk.CallState.getInstance().getConnectTime();
        if (fromPush) {
            loggedIn = false;
            loginCallBack = new OnSupercallLoginCallBackImp();
        }
    }

    @Override
    public void onCallIdle() {
        super.onCallIdle();
        nameText.setText(callName);
        loadAvatar(callAvatar);
    }

    @Override
    public void onCallReady() {
        super.onCallReady();
        registerEventBus(this);
        ImCallSdk.CallState.getInstance().setPeerUserId(callUserId);
        ImCallSdk.CallState.getInstance().setReceiveCall(true);
        // Applies the intent's state, or CallState's new state when the extra is absent, with
        // reason -1 and the connect time read in onCallPrepare.
        onCallStateUpdate(callState, -1, false, callStartTime);
        ImCallUtil.setAudioModeInCall(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so this screen replaces any earlier one as the screen setEndCallId closes.
        instance = new WeakReference<>(this);
        onCallPrepare();
        // Checked after onCallPrepare because the call id comes from the intent; when it matches,
        // onCallIdle and onCallReady never run.
        if (isEndedCall()) {
            Log.i(TAG, "call already ended: " + endCallId);
            finish();
            return;
        }
        onCallIdle();
        onCallReady();
    }

    @Override
    public void onClick(View v) {
        if (v == acceptItem) {
            if (loggedIn) {
                answerCall(true);
            } else {
                // 登录结束后由 loginCallBack 接通
                answerPending = true;
            }
        } else if (v == refuseItem) {
            answerCall(false);
        } else if (v == hangupItem || v == slideCancelItem) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键和菜单键不离开来电界面，只能接听、挂断或最小化
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // Cleared only while it still points here, so a newer screen that has already taken its
        // place stays reachable.
        if (instance != null && instance.get() == this) {
            instance = null;
        }
        // Only a push launch creates the callback here, so this screen clears it only in that
        // case.
        if (loginCallBack != null && fromPush) {
            loginCallBack = null;
        }
    }

    public void onEventMainThread(CallStateEvent callStateEvent) {
        // The enum's ordinal serves as the status code; the reason comes from the event and the
        // time is now.
        statusCode = callStateEvent.getNewCallState().ordinal();
        onCallStateUpdate(statusCode, callStateEvent.getStateChangeReason(), false, System.currentTimeMillis());
    }

    public void onEventMainThread(StreamStateEvent streamStateEvent) {
        // The stream state is passed as the status code, with reason 0.
        statusCode = streamStateEvent.getStreamState();
        onCallStateUpdate(statusCode, 0, false, System.currentTimeMillis());
    }
}
