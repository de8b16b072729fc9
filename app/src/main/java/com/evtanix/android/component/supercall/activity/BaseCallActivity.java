/*
 * Base screen for a one-to-one audio call: it shows the peer's avatar, a status line and the
 * bottom button bars, and it maps call-state callbacks onto those views and onto call operations
 * such as hang up, answer, mute and speaker. Two scheduled tasks on a shared two-thread executor
 * build a dots animation string and a mm:ss duration string, then post message codes to mHandler,
 * which writes them into statusText. onCreate must run first, because it builds the views and
 * creates the executor and dotsTask that handleCallState and startDurationTimer later rely on.
 * Mute, speaker and "can mute" flags are stored in the shared ImCallSdk.CallState when the call is
 * minimized and read back in initViews, so a reopened screen shows the same state. Headset
 * broadcasts and the proximity sensor feed the hands-free button and the wake lock, and onPause,
 * onResume and endCall decide whether the floating call window is shown.
 */
package com.evtanix.android.component.supercall.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.BaseActivity;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.view.CallBottomItem;
import com.evtanix.android.component.supercall.view.slideview.SlideView;
import com.evtanix.android.component.supercall.window.DraggableFloatWindow;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.calllib.message.CallMediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each method and anonymous class body below first passes its arguments, this field and its
     * own numeric id to PatchProxy.proxy, and returns at once when the result reports isSupported,
     * so the rest of the body then never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float ZERO_FLOAT = 0.0f;
    private static final String TAG = "BaseCallActivity";
    protected LinearLayout threeButtonBar, twoButtonBar, slideBar;
    protected SlideView slideView;
    protected TextView nameText, statusText, minimumText;
    protected ImageView logoView;
    protected CallBottomItem muteItem, handsFreeItem, hangupItem, acceptItem,
            refuseItem, slideCancelItem;

    protected boolean isMuted;
    protected boolean isHandsFree;
    protected boolean canMute;

    protected long callStartTime;
    /**
     * Handle for the repeating dots task; handleCallState cancels it when the call connects so
     * that only the duration text keeps updating.
     */
    protected ScheduledFuture<?> dotsTask;
    protected ScheduledFuture<?> durationTask;
    /**
     * Created in startDotsTimer and shared with startDurationTimer, so the duration timer can only
     * start after onCreate has run; onDestroy shuts it down.
     */
    private ScheduledThreadPoolExecutor timerExecutor;
    /**
     * Message codes for mHandler: ONE shows durationText and TWO shows statusMessage, with
     * dotsText appended when the call is not a super call.
     */
    protected final int ONE = 1;
    protected final int TWO = 2;
    protected final int NONE = -1;

    protected int statusCode;
    /**
     * Written by the timer threads and read by mHandler on the thread it was created on; the
     * message sent after each write is what puts the new text on screen.
     */
    protected String dotsText = "";
    protected String durationText = "";
    protected String statusMessage = "";
    /**
     * Set to true only by updateStatusText for an incoming call in the calling or ringing state;
     * after that, mHandler no longer appends dots to the status.
     */
    private boolean isSuperCall;

    /**
     * Stays 0 until registerSensorListener reads the proximity sensor's maximum range; while it is
     * 0 the sensor callback ignores every reading.
     */
    private float sensorMaxRange = ZERO_FLOAT;
    /**
     * Set by endCall before it finishes the activity and cleared by onResume; onPause reads it to
     * skip the floating window after a call the user ended.
     */
    private boolean endedByPerson = false;

    /**
     * Proximity listener registered in onStart and removed in onStop; it turns the screen wake
     * lock on or off depending on whether something is close to the sensor.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 33830, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            float range = event.values[0];
            Log.debug(TAG, "sensorMaxRange:" + sensorMaxRange);
            // A zero maximum range gives no threshold to compare against, so readings are ignored;
            // registerSensorListener also skips registration in that case.
            if (sensorMaxRange != ZERO_FLOAT) {
                Log.debug(TAG, "range:" + range);
                // A reading below the maximum range is treated as something being near the sensor,
                // and only then is the wake lock acquired. Any other value releases the lock.
                if (range < sensorMaxRange) {
                    // The wake lock is acquired only on Lollipop or later, while release runs on
                    // every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ImCallUtil.acquireWakeLock(BaseCallActivity.this);
                    }
                } else {
                    ImCallUtil.releaseWakeLock();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public void onCallPrepare() {

    }

    public void onCallReady() {

    }


    public void onCallIdle() {

    }

    /**
     * Entry point for call-state changes: the idle state with certain end codes closes the screen,
     * state 11 marks the call as connected, incoming calls switch their button bars, and the
     * status line is then updated through handleCallState.
     */
    public void onCallStateUpdate(int callstate, int endcode, boolean isOutCall, long callStartTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(callstate), new Integer(endcode), new Byte(isOutCall ? (byte) 1 : (byte) 0), new Long(callStartTime)}, this, changeQuickRedirect, false, 33810, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callstate == CallConstantData.HXIMCallState.HXIMCallStateIdle.ordinal()) {
            // End codes 2, 3 and 4 only close the screen. End codes 0, 5, 6 and 7 go through
            // endCall, which also hangs up and ends the SDK call. Any other end code leaves the
            // screen open.
            if (endcode == 2 ||
                    endcode == 3 ||
                    endcode == 4) {
                finish();
            } else if (endcode == 0 || endcode == 5 ||
                    endcode == 6 ||
                    endcode == 7) {
                endCall(false);
            }
        } else if (callstate == 11) {
            // State 11 enables muting and stores the start time that the duration task subtracts
            // from; for example, a start time 90,000 ms ago later shows as "01:30".
            canMute = true;
            this.callStartTime = callStartTime;
            updateMuteButton();
        }

        // For incoming calls only: the connected states show the minimize text, calling and
        // ringing also show the two-button bar, and every other state hides the minimize text.
        if (!isOutCall) {
            if (callstate == CallConstantData.HXIMCallState.HXIMCallStateInCall.ordinal() ||
                    callstate == CallConstantData.HXIMCallState.HXIMCallStateInConference.ordinal() ||
                    callstate == CallConstantData.HXIMCallState.HXIMCallStateInLive.ordinal() ||
                    callstate == 11) {
                minimumText.setVisibility(View.VISIBLE);
            } else {
                if (callstate == CallConstantData.HXIMCallState.HXIMCallStateCalling.ordinal() ||
                        callstate == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()) {
                    setTwoButtonBarVisible(true);
                }
                minimumText.setVisibility(View.GONE);
            }

        }
        handleCallState(callstate, isOutCall);
    }

    /**
     * Reacts to a headset change only while the shared call state is Ringing; in any other state
     * the flag and the speaker are left alone.
     */
    public void onHeadsetConnectionChanged(boolean isHeadsetConnected) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHeadsetConnected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33825, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ImCallSdk.CallState.getInstance().getNewCallState() == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()) {
            this.isHeadsetConnected = isHeadsetConnected;
            if (isHeadsetConnected) {
                // A connected headset turns the speakerphone off and a removed one turns it back
                // on, then the hands-free button is redrawn, disabled if a headset is now present.
                ImCallUtil.disableSpeakerphone(BaseCallActivity.this);
            } else {
                ImCallUtil.enableSpeakerphone(BaseCallActivity.this);
            }
            updateHandsFreeButton();
        }
    }

    /**
     * State 11 switches the status line from the dots text to the call duration; any other state
     * only updates statusMessage, which the next dots tick then shows.
     */
    public void handleCallState(int callstate, boolean isCallOut) {
        if (PatchProxy.proxy(new Object[]{new Integer(callstate), new Byte(isCallOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33811, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callstate == 11) {
            startDurationTimer();
            // Relies on startDotsTimer having set dotsTask in onCreate; cancelling it stops
            // further TWO messages, so the duration text is not overwritten.
            dotsTask.cancel(true);
        } else {
            updateStatusText(callstate, isCallOut);
        }
    }

    /**
     * True when a wired or Bluetooth headset is present; updateHandsFreeButton disables the
     * hands-free button while it is set.
     */
    protected boolean isHeadsetConnected;

    /**
     * Guards registerHeadsetReceiver and unregisterHeadsetReceiver so the receiver is registered
     * at most once and is only unregistered when it is registered, since unregistering an unknown
     * receiver throws.
     */
    protected boolean isReceiverRegistered;

    /**
     * Turns wired plug and Bluetooth headset broadcasts into onHeadsetConnectionChanged calls.
     */
    protected BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 33836, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = SecurityIntentUtils.getAction(intent);
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The Bluetooth state is read from the default adapter's headset profile, not from
                // the intent, so any state other than disconnected (connecting, connected or
                // disconnecting) counts as connected.
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    onHeadsetConnectionChanged(false);
                } else {
                    onHeadsetConnectionChanged(true);
                }

            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // The wired "state" extra maps 0 to unplugged and 1 to plugged in; a missing extra
                // or any other value is ignored.
                if (intent.hasExtra("state")) {
                    if (SecurityIntentUtils.getIntExtra(intent, "state", 0) == 0) {
                        onHeadsetConnectionChanged(false);
                    } else if (SecurityIntentUtils.getIntExtra(intent, "state", 0) == 1) {
                        onHeadsetConnectionChanged(true);
                    }
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it runs on the looper of the thread that built the
     * activity; the timer tasks run on executor threads and use it to get their text onto the
     * views.
     */
    protected Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 33831, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case ONE:
                    statusText.setText(durationText);
                    break;

                case TWO:
                    // For a super call the status message is shown on its own, without the
                    // animated dots.
                    if (isSuperCall) {
                        statusText.setText(statusMessage);
                    } else {
                        statusText.setText(statusMessage + dotsText);
                    }
                    break;
            }
        }
    };

    /**
     * Mirrors registerSensorListener: it looks up the same proximity sensor and quietly returns if
     * the manager or the sensor is missing.
     */
    private void unregisterSensorListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "unRegisterSensorListener_1");
        SensorManager mgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mgr == null) {
            return;
        }
        Log.debug(TAG, "unRegisterSensorListener_2");
        Sensor sensor = PrivacyProxy.getDefaultSensor(mgr, Sensor.TYPE_PROXIMITY);
        if (sensor == null) {
            return;
        }
        Log.debug(TAG, "unRegisterSensorListener_3");
        mgr.unregisterListener(sensorListener, sensor);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33796, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initViews must run before startDotsTimer, because the first dots tick runs at once and
        // posts a message that writes to statusText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_layout);
        initViews();
        startDotsTimer();
        // The headset state is read once directly before the receiver is registered, so the
        // hands-free button is correct before any broadcast arrives.
        updateHeadsetState();
        registerHeadsetReceiver(this);
    }

    /**
     * Binds the views, wires their clicks to onClick and restores the mute and speaker flags from
     * the shared call state.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the call window show over the lock screen and dims the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);

        threeButtonBar = (LinearLayout) findViewById(R.id.three_button_bottom);
        twoButtonBar = (LinearLayout) findViewById(R.id.two_button_bottom);
        slideBar = (LinearLayout) findViewById(R.id.slideview_bottom);
        slideView = (SlideView) findViewById(R.id.callin_slideview);
        minimumText = (TextView) findViewById(R.id.callout_minimum);
        nameText = (TextView) findViewById(R.id.callout_name);
        statusText = (TextView) findViewById(R.id.callout_status);
        logoView = (ImageView) findViewById(R.id.callout_logo);
        muteItem = (CallBottomItem) findViewById(R.id.callout_mute);
        hangupItem = (CallBottomItem) findViewById(R.id.callout_hangup);
        handsFreeItem = (CallBottomItem) findViewById(R.id.callout_handfree);
        acceptItem = (CallBottomItem) findViewById(R.id.callin_accept);
        refuseItem = (CallBottomItem) findViewById(R.id.callin_refuse);
        slideCancelItem = (CallBottomItem) findViewById(R.id.callin_slide_cancel);


        muteItem.setValues(R.drawable.im_call_mute_disable, R.string.im_call_mute, null);
        handsFreeItem.setValues(R.drawable.im_call_hand_disable, R.string.im_call_handfree, null);
        acceptItem.setValues(R.drawable.im_call_accept, R.string.im_call_accept, null);
        hangupItem.setValues(R.drawable.im_call_refuse, R.string.im_call_hangup, null);
        refuseItem.setValues(R.drawable.im_call_refuse, R.string.im_call_hangup, null);
        slideCancelItem.setValues(R.drawable.im_call_refuse, R.string.im_call_hangup, null);

        minimumText.setOnClickListener(this);
        muteItem.setOnClickListener(this);
        hangupItem.setOnClickListener(this);
        handsFreeItem.setOnClickListener(this);
        acceptItem.setOnClickListener(this);
        refuseItem.setOnClickListener(this);
        slideCancelItem.setOnClickListener(this);

        // These read back the values saveCallState wrote when the call was minimized, so reopening
        // the screen keeps the mute and speaker state.
        canMute = ImCallSdk.CallState.getInstance().isSoundOn();
        isMuted = ImCallSdk.CallState.getInstance().isMuted();
        isHandsFree = ImCallSdk.CallState.getInstance().isSpeakerOn();
        updateHandsFreeButton();
        updateMuteButton();
    }

    /**
     * Starts the dots animation on a new two-thread executor, ticking once a second starting at
     * once; the executor is kept for startDurationTimer.
     */
    public void startDotsTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化一个ScheduledThreadPoolExecutor类的对象
        timerExecutor = new ScheduledThreadPoolExecutor(2);
        dotsTask = timerExecutor.scheduleAtFixedRate(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33833, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Before state 11 sets callStartTime it is 0, so the dots follow wall-clock
                // seconds; for example, 7,300 ms elapsed gives 7 seconds, 7 % 4 = 3 and the text
                // "...".
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - callStartTime;
                long remainTime = timeDiff / 1000;
                int remainTimeInt = (int) remainTime % 4;
                switch (remainTimeInt) {
                    case 0:
                        dotsText = "";
                        break;

                    case 1:
                        dotsText = ".";
                        break;

                    case 2:
                        dotsText = "..";
                        break;

                    case 3:
                        dotsText = "...";
                        break;
                    default:
                }
                // Only a message is sent from this executor thread; mHandler does the actual text
                // update.
                mHandler.sendMessage(mHandler.obtainMessage(TWO));

            }
        }, 0, 1, TimeUnit.SECONDS);// 每1秒执行一次


    }

    /**
     * Schedules a once-a-second task on the executor from startDotsTimer that formats the time
     * since callStartTime; it needs onCreate to have run first.
     */
    public void startDurationTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        durationTask = timerExecutor.scheduleAtFixedRate(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33832, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Whole seconds are split into minutes and seconds, each padded to two digits:
                // 125,000 ms gives 125 s, then "2" and "5", then "02:05". Minutes past 99 keep all
                // their digits.
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - callStartTime;
                long remainTime = timeDiff / 1000;
                String minute = remainTime / 60 + "";
                String second = remainTime % 60 + "";
                if (minute.length() < 2) {
                    minute = "0" + minute;
                }

                if (second.length() < 2) {
                    second = "0" + second;
                }
                durationText = minute + ":" + second;
                mHandler.sendMessage(mHandler.obtainMessage(ONE));
            }
        }, 0, 1, TimeUnit.SECONDS);// 每1秒执行一次
    }

    /**
     * Registers the proximity listener only when the sensor exists and reports a non-zero maximum
     * range; that range becomes the near/far threshold used by the listener.
     */
    private void registerSensorListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.debug(TAG, "registerSensorListener_1");
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Log.debug(TAG, "registerSensorListener_2");
            if (sensorManager == null) {
                return;
            }
            Log.debug(TAG, "registerSensorListener_3");
            Sensor sensor = PrivacyProxy.getDefaultSensor(sensorManager, Sensor.TYPE_PROXIMITY);
            if (sensor == null) {
                Log.debug(TAG, "sensor == null");
                return;
            }
            Log.debug(TAG, "registerSensorListener_4");
            // 读取距离传感器的最大范围
            sensorMaxRange = sensor.getMaximumRange();
            if (sensorMaxRange == ZERO_FLOAT) {
                return;
            }
            Log.debug(TAG, "registerSensorListener_5 sensorMaxRange:" + sensorMaxRange);
            // An IllegalStateException raised during lookup or registration is printed and
            // ignored, leaving the screen without proximity handling.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // With the executor's default shutdown policy, repeating tasks are cancelled on shutdown,
        // so the dots and duration ticks stop with the activity.
        timerExecutor.shutdown();
        unregisterHeadsetReceiver(this);
        ImCallUtil.stopCallSound();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The audio mode is reset only when the activity is really finishing, not when it is only
        // going to the background.
        if (isFinishing()) {
            ImCallUtil.resetAudioMode(this);
        }
        Log.debug("supercall_call", "onPause show");
        // Leaving the screen during a call shows the floating call window, unless endCall has just
        // marked the call as ended by the user.
        if (!endedByPerson) {
            PhoneFloatInstance.getInstance().showFloatOnPause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Coming back to the screen clears the ended-by-user mark and removes the floating window,
        // since the full call screen is visible again.
        endedByPerson = false;
        PhoneFloatInstance.getInstance().dismissFloat();
        PhoneFloatInstance.getInstance().stopFloat();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Sensor registration is paired with onStart and onStop, so the proximity listener is
        // active only while the screen is visible.
        registerSensorListener();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        unregisterSensorListener();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Every finish, including those from endCall and answerCall, plays the call screen's own
        // exit animation.
        overridePendingTransition(R.anim.im_call_in_enter2, R.anim.im_call_out_exit);
    }

    /**
     * Stores the three flags in the shared call state, where initViews reads them back the next
     * time the screen is created.
     */
    private void saveCallState(boolean isCanMute, boolean isMute, boolean isOpenSpeaker) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCanMute ? (byte) 1 : (byte) 0), new Byte(isMute ? (byte) 1 : (byte) 0), new Byte(isOpenSpeaker ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33814, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImCallSdk.CallState.getInstance().setSoundOn(isCanMute);
        ImCallSdk.CallState.getInstance().setMuted(isMute);
        ImCallSdk.CallState.getInstance().setSpeakerOn(isOpenSpeaker);
    }

    /**
     * Sends action 2 to the super call module with this activity and the reset flag; when the
     * proxy is null nothing is sent.
     */
    public void notifySuperCallModule(boolean isNeedReSet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedReSet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33815, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuperCallModuleProxyInterface superCallModuleProxyInterface = SuperCallModuleProxy.getProxy();
        if (superCallModuleProxyInterface != null) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("isNeedReSet", isNeedReSet);
            hashMap.put("activity", BaseCallActivity.this);
            superCallModuleProxyInterface.invokeAction(2, hashMap, null);
        }
    }

    public void minimizeCall(final Activity acyivity) {
        if (PatchProxy.proxy(new Object[]{acyivity}, this, changeQuickRedirect, false, 33813, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flags are saved at once, before the posted runnable finishes the activity.
        saveCallState(canMute, isMuted, isHandsFree);
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33834, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // With float permission the call is minimized straight away; without it a
                // permission dialog is shown first. A null activity only saves the state.
                if (acyivity != null) {
                    if (PhoneFloatInstance.getInstance().canShowFloat(acyivity)) {
                        Log.debug("CallInActivity", "BaseCallActivity minimize_1");
                        notifySuperCallModule(false);
                        Log.debug("CallInActivity", "BaseCallActivity minimize_2");
                        finish();
                        Log.debug("CallInActivity", "BaseCallActivity minimize_3");
                        PhoneFloatInstance.getInstance().showFloatOnPause();
                        Log.debug("CallInActivity", "BaseCallActivity minimize_5");
                    } else {
                        // The dialog's click listener ignores which button was pressed, so any
                        // click still notifies the module, finishes and shows the floating window.
                        DraggableFloatWindow.showPermissionDialog(acyivity, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 33835, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Log.debug("CallInActivity", "BaseCallActivity minimize_6");
                                notifySuperCallModule(false);
                                Log.debug("CallInActivity", "BaseCallActivity minimize_7");
                                finish();
                                Log.debug("CallInActivity", "BaseCallActivity minimize_8");
                                PhoneFloatInstance.getInstance().showFloatOnPause();
                                Log.debug("CallInActivity", "BaseCallActivity minimize_10");
                            }
                        });
                    }
                }
            }
        };
        // Posted to the main handler so the finish and window work run on the UI thread even when
        // minimizeCall is called from another thread.
        HexinUtils.getMainHandler().post(runnable);
    }

    public void unregisterHeadsetReceiver(Activity acyivity) {
        if (PatchProxy.proxy(new Object[]{acyivity}, this, changeQuickRedirect, false, 33824, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The receiver is unregistered from the activity passed in, which must be the one it was
        // registered on.
        if (isReceiverRegistered) {
            acyivity.unregisterReceiver(headsetReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * Checks isRegistered first, so calling this for a subscriber that is not registered does
     * nothing.
     */
    public void unregisterEventBus(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 33827, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void registerHeadsetReceiver(Activity acyivity) {
        if (PatchProxy.proxy(new Object[]{acyivity}, this, changeQuickRedirect, false, 33823, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listens for both wired plug and Bluetooth headset connection broadcasts; a second call
        // while registered does nothing.
        if (!isReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            acyivity.registerReceiver(headsetReceiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    /**
     * Checks isRegistered first, so a repeated call does not register the same subscriber twice.
     */
    public void registerEventBus(Object subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 33826, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Shows the default avatar while the image loads and also when loading fails.
     */
    public void loadAvatar(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 33804, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(SkinManager.getInstance().getDrawable(R.drawable.im_call_avatar_default))
                .showImageOnFail(SkinManager.getInstance().getDrawable(R.drawable.im_call_avatar_default))
                .build();
        ImageLoader.getInstance().displayImage(url, logoView, options);
    }

    /**
     * Only sets statusMessage; the text appears on screen on the next TWO message. States not
     * listed here keep the previous message.
     */
    private void updateStatusText(int callState, boolean isCallOut) {
        if (PatchProxy.proxy(new Object[]{new Integer(callState), new Byte(isCallOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33812, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callState == CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal()) {
            statusMessage = getString(R.string.im_call_calling);
        } else if (callState == CallConstantData.HXIMCallState.HXIMCallStateCalling.ordinal() ||
                callState == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()) {
            // Outgoing calls show a waiting message; incoming calls show the super call message
            // and switch off the dots.
            if (isCallOut) {
                statusMessage = getString(R.string.im_call_waitfor);
            } else {
                statusMessage = getString(R.string.im_call_super_call);
                isSuperCall = true;
            }
        } else if (callState == CallConstantData.HXIMCallState.HXIMCallStateInCall.ordinal() ||
                callState == CallConstantData.HXIMCallState.HXIMCallStateInConference.ordinal() ||
                callState == CallConstantData.HXIMCallState.HXIMCallStateInLive.ordinal()) {
            statusMessage = getString(R.string.title_connectiong);
        }
    }

    /**
     * True hides the three-button bar and shows the two-button bar; false does the reverse. The
     * slide bar is not touched.
     */
    public void setTwoButtonBarVisible(boolean isAnswer) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAnswer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33807, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isAnswer) {
            threeButtonBar.setVisibility(View.GONE);
            twoButtonBar.setVisibility(View.VISIBLE);
        } else {
            threeButtonBar.setVisibility(View.VISIBLE);
            twoButtonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Answering switches to the three-button bar even if answer() throws; declining tells the
     * module to reset and closes the screen.
     */
    public void answerCall(boolean pickup) {
        if (PatchProxy.proxy(new Object[]{new Byte(pickup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33816, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pickup) {
            try {
                HXCallClient.getCallOperation().answer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTwoButtonBarVisible(false);
        } else {
            try {
                HXCallClient.getCallOperation().decline();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifySuperCallModule(true);
            finish();
        }
    }

    /**
     * The peer id and the outgoing flag are stored before the call starts, so the shared state is
     * set even if starting the call throws.
     */
    public void callUser(String hxImUserId) {
        if (PatchProxy.proxy(new Object[]{hxImUserId}, this, changeQuickRedirect, false, 33817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImCallSdk.CallState.getInstance().setPeerUserId(hxImUserId);
        ImCallSdk.CallState.getInstance().setReceiveCall(false);
        try {
            HXCallClient.createAndStartCallWithType(this, CallConstantData.HXIMCallTypeEnum.HXIMCallTypeP2P, hxImUserId, CallMediaType.AUDIO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When muting is not allowed the button is greyed and disabled; otherwise its icon shows the
     * current isMuted value.
     */
    public void updateMuteButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!canMute) {
            muteItem.setValues(R.drawable.im_call_mute_disable, null, R.color.im_text_color_3);
            muteItem.setEnabled(false);
        } else {
            muteItem.setEnabled(true);
            if (isMuted) {
                muteItem.setValues(R.drawable.im_call_mute_pressed, null, R.color.im_color_ffffff);
            } else {
                muteItem.setValues(R.drawable.im_call_mute_normal, null, R.color.im_color_ffffff);
            }
        }
    }


    public void toggleMute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The icon is chosen from the state before the flip: when not muted the pressed icon is
        // shown and enableAudio(false) is sent, then isMuted becomes true.
        if (isMuted) {
            muteItem.setValues(R.drawable.im_call_mute_normal, null, R.color.im_color_ffffff);
        } else {
            muteItem.setValues(R.drawable.im_call_mute_pressed, null, R.color.im_color_ffffff);
        }
        try {
            // enableAudio gets the old isMuted value, so leaving mute passes true to turn audio
            // back on and entering mute passes false.
            HXCallClient.getCallOperation().enableAudio(isMuted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isMuted = !isMuted;
    }


    /**
     * Switches the speaker and changes only the button's icon, then flips isHandsFree after the
     * switch.
     */
    public void toggleHandsFree() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHandsFree) {
            // Turning hands-free off goes through the IfNotConnected variant, while turning it on
            // calls enableSpeakerphone directly.
            ImCallUtil.disableSpeakerphoneIfNotConnected(BaseCallActivity.this);
            handsFreeItem.logo.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_call_hand_normal));
        } else {
            ImCallUtil.enableSpeakerphone(BaseCallActivity.this);
            handsFreeItem.logo.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_call_hand_pressed));
        }
        isHandsFree = !isHandsFree;
    }

    /**
     * A connected headset greys out and disables the hands-free button; otherwise the icon
     * reflects isHandsFree.
     */
    public void updateHandsFreeButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHeadsetConnected) {
            handsFreeItem.setValues(R.drawable.im_call_hand_disable, null, R.color.im_text_color_3);
            handsFreeItem.setEnabled(false);
        } else {
            handsFreeItem.setEnabled(true);
            if (isHandsFree) {
                //按下状态
                handsFreeItem.setValues(R.drawable.im_call_hand_pressed, null, R.color.im_color_ffffff);
            } else {
                //正常状态
                handsFreeItem.setValues(R.drawable.im_call_hand_normal, null, R.color.im_color_ffffff);
            }
        }
    }

    /**
     * True shows the slide bar in place of the three-button bar and false does the reverse; the
     * two-button bar is hidden in both cases.
     */
    public void setSlideBarVisible(boolean editMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33808, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editMode) {
            slideBar.setVisibility(View.VISIBLE);
            threeButtonBar.setVisibility(View.GONE);
        } else {
            slideBar.setVisibility(View.GONE);
            threeButtonBar.setVisibility(View.VISIBLE);
        }
        twoButtonBar.setVisibility(View.GONE);
    }

    /**
     * Ends the current call and closes the screen; isPersonEndCall tells onPause whether to skip
     * the floating window.
     */
    public void endCall(boolean isPersonEndCall) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPersonEndCall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33818, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e("BaseCallActivity", "endcall_1");
        // Stored before finish so that the onPause that finish causes already sees it.
        endedByPerson = isPersonEndCall;
        try {
            // While the activity is still open the module is told and the screen is closed before
            // hanging up; if it is already finishing, only the hang up and cleanup run.
            if (!isFinishing()) {
                android.util.Log.e("BaseCallActivity", "endcall_2");
                SuperCallModuleProxyInterface superCallModuleProxyInterface = SuperCallModuleProxy.getProxy();
                if (superCallModuleProxyInterface != null) {
                    android.util.Log.e("BaseCallActivity", "endcall_3");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("activity", BaseCallActivity.this);
                    superCallModuleProxyInterface.invokeAction(2, hashMap, null);
                }
                android.util.Log.e("BaseCallActivity", "endcall_4");
                finish();
                android.util.Log.e("BaseCallActivity", "endcall_5");
                HXCallClient.getCallOperation().hangup();
                android.util.Log.e("BaseCallActivity", "endcall_5_1");
                ImCallSdk.getInstance(null).endCurCall();
                android.util.Log.e("BaseCallActivity", "endcall_5_2");
                PhoneFloatInstance.getInstance().dismissFloat();
                android.util.Log.e("BaseCallActivity", "endcall_6");
            } else {
                android.util.Log.e("BaseCallActivity", "endcall_7");
                HXCallClient.getCallOperation().hangup();
                android.util.Log.e("BaseCallActivity", "endcall_7_1");
                ImCallSdk.getInstance(null).endCurCall();
                android.util.Log.e("BaseCallActivity", "endcall_7_2");
                PhoneFloatInstance.getInstance().dismissFloat();
                android.util.Log.e("BaseCallActivity", "endcall_8");
            }
        } catch (Exception e) {
            // If any step throws, the SDK call is still ended and the floating window is still
            // removed.
            android.util.Log.e("BaseCallActivity", "endcall_9");
            e.printStackTrace();
            ImCallSdk.getInstance(null).endCurCall();
            android.util.Log.e("BaseCallActivity", "endcall_10");
            PhoneFloatInstance.getInstance().dismissFloat();
        }
    }

    /**
     * Either a wired headset or Bluetooth counts as connected; the hands-free button is redrawn to
     * match.
     */
    public void updateHeadsetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ImCallUtil.isConnectHeadset(getApplicationContext()) || ImCallUtil.isConnectBluetooth()) {
            isHeadsetConnected = true;
        } else {
            isHeadsetConnected = false;
        }
        updateHandsFreeButton();
    }

    /**
     * Every clickable view set up in initViews routes here, and this body does nothing with the
     * click.
     */
    @Override
    public void onClick(View v) {
    }
}
