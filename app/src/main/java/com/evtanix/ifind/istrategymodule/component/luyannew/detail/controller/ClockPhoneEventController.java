/*
 * Watches for alarm-clock and phone-call broadcasts and turns them into start and stop signals.
 * The constructor starts loading the list of alarm actions; initData later registers an
 * AlarmReceiver and a PhoneStateReceiver on the current activity, and onDestroy unregisters them
 * from that same activity, so initData must run before onDestroy. Both receivers reach the
 * controller only through a weak reference and read its notifyListener on each broadcast. With a
 * listener set they call onStart or onStop; otherwise they post a FlowEvent on the default
 * EventBus. setFragment supplies the sink for log messages.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.ILogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanBaseLogic;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 来电来闹钟的控制器
 */

public class ClockPhoneEventController implements ILogic {

    /**
     * Log tag shared by the controller and both nested receivers.
     */
    private static final String TAG = "ClockPhoneEventControll";
    /**
     * Robust patch hook; in each method below, when PatchProxy.proxy reports isSupported, the
     * patched code has handled the call and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set true only by PhoneStateReceiver when a ringing state arrives with no listener attached;
     * cleared only by resetRinging.
     */
    private boolean isRinging;
    /**
     * Read afresh by both receivers on every broadcast, so it may be set or replaced before or
     * after initData; while it is null, events go to EventBus instead.
     */
    private IPhoneAndAlarmNotifyListener notifyListener;
    /**
     * Receives messages through log; while it is null, log drops them.
     */
    private LuyanBaseLogic.IFragment fragment;

    /**
     * Created on the first showContinuePlayDialog call and reused on every later call.
     */
    private CustomDialog dialog;

    /**
     * Asset-relative path used both for the file-update lookup and for the bundled-asset fallback
     * in loadAlarmActions.
     */
    private String configPath = "json/clockphoneevent.json";
    /**
     * Filled from the JSON array in the config file; stays empty if loading fails, the callback is
     * ignored, or the load has not finished when initData runs.
     */
    private ArrayList<String> alarmActions = new ArrayList<>();
    /**
     * Built-in action list that initData uses whenever alarmActions is empty. AlarmReceiver treats
     * any action containing "alert" in any letter case as an alarm start, for example ALARM_ALERT
     * or timer_alert, and treats the DONE, SNOOZE and DISMISS names as an end. Some names appear
     * more than once.
     */
    private String[] alarmActionNames = {"com.android.deskclock.ALARM_ALERT",
            "com.android.alarmclock.ALARM_ALERT",
            "com.lge.clock.alarmclock.ALARM_ALERT",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
            "com.sonyericsson.alarm.ALARM_ALERT",
            "com.htc.android.worldclock.ALARM_ALERT",
            "com.htc.worldclock.ALARM_ALERT",
            "com.lenovomobile.deskclock.ALARM_ALERT",
            "com.cn.google.AlertClock.ALARM_ALERT",
            "com.lenovo.deskclock.ALARM_ALERT",
            "com.oppo.alarmclock.alarmclock.ALARM_ALERT",
            "com.zdworks.android.zdclock.ACTION_ALARM_ALERT",
            "android.intent.action.timer_alert",
            "com.android.deskclock.ALARM_ALERT",
            "com.android.deskclock.ALARM_DONE",
            "com.android.alarmclock.ALARM_DONE",
            "com.lge.clock.alarmclock.ALARM_DONE",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE",
            "com.sonyericsson.alarm.ALARM_DONE",
            "com.htc.android.worldclock.ALARM_DONE",
            "com.htc.worldclock.ALARM_DONE",
            "com.lenovomobile.deskclock.ALARM_DONE",
            "com.cn.google.AlertClock.ALARM_DONE",
            "com.lenovo.deskclock.ALARM_DONE",
            "com.oppo.alarmclock.alarmclock.ALARM_DONE",
            "com.zdworks.android.zdclock.ACTION_ALARM_DONE",
            "com.android.deskclock.ALARM_DONE",
            "com.android.deskclock.ALARM_SNOOZE",
            "com.android.alarmclock.ALARM_SNOOZE",
            "com.lge.clock.alarmclock.ALARM_SNOOZE",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_SNOOZE",
            "com.sonyericsson.alarm.ALARM_SNOOZE",
            "com.htc.android.worldclock.ALARM_SNOOZE",
            "com.htc.worldclock.ALARM_SNOOZE",
            "com.lenovomobile.deskclock.ALARM_SNOOZE",
            "com.cn.google.AlertClock.ALARM_SNOOZE",
            "com.lenovo.deskclock.ALARM_SNOOZE",
            "com.oppo.alarmclock.alarmclock.ALARM_SNOOZE",
            "com.zdworks.android.zdclock.ACTION_ALARM_SNOOZE",
            "com.android.deskclock.ALARM_SNOOZE",
            "com.android.deskclock.ALARM_DISMISS",
            "com.android.alarmclock.ALARM_DISMISS",
            "com.lge.clock.alarmclock.ALARM_DISMISS",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS",
            "com.sonyericsson.alarm.ALARM_DISMISS",
            "com.htc.android.worldclock.ALARM_DISMISS",
            "com.htc.worldclock.ALARM_DISMISS",
            "com.lenovomobile.deskclock.ALARM_DISMISS",
            "com.cn.google.AlertClock.ALARM_DISMISS",
            "com.lenovo.deskclock.ALARM_DISMISS",
            "com.oppo.alarmclock.alarmclock.ALARM_DISMISS",
            "com.zdworks.android.zdclock.ACTION_ALARM_DISMISS",
            "com.android.deskclock.ALARM_DISMISS"};

    /**
     * Both receivers are created in initData and kept so that onDestroy unregisters the same
     * instances.
     */
    private AlarmReceiver alarmReceiver;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * The activity the receivers were registered on. onDestroy unregisters from this activity, not
     * whichever activity is current later.
     */
    private Activity registeredActivity;
    /**
     * Used for the asset fallback and for building the dialog.
     */
    Context context;

    /**
     * Loading starts here, so the JSON list may already be filled by the time initData chooses
     * between it and the built-in array.
     */
    public ClockPhoneEventController(Context mContext) {
        context = mContext;
        loadAlarmActions();
    }

    /**
     * Asks FileUpdateCtrl for the config file and appends each entry of its JSON array to
     * alarmActions.
     */
    private void loadAlarmActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileUpdateCtrl.getInstance().loadFile(configPath, new OnFileLoadSucceedListener() {
            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 66424, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A callback that arrives off the main thread is ignored, and alarmActions stays
                // as it was.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    return;
                }

                // A null stream means no updated file was supplied, so the copy bundled in assets
                // under the same path is tried. An IOException leaves the stream null, and nothing
                // is added.
                if (inputStream == null) {
                    try {
                        Context context = ClockPhoneEventController.this.context;
                        if (context != null) {
                            inputStream = context.getAssets().open(configPath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    // If the stream cannot be read as a string, the result is null and this step
                    // is skipped.
                    String content = FileUtil.readStreamAsString(inputStream);
                    if (content != null) {
                        try {
                            // A malformed array throws before any entry is added. Entries are
                            // appended rather than replacing earlier ones.
                            JSONArray resultArray = new JSONArray(content);
                            int len = resultArray.length();
                            for (int i = 0; i < len; i++) {
                                alarmActions.add(resultArray.optString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers both receivers on the current activity. With no activity nothing is registered,
     * registeredActivity stays null, and onDestroy becomes a no-op.
     */
    @Override
    public void initData(Map<String, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 66420, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The alarm receiver is built even when no activity is available; in that case it is never
        // registered.
        alarmReceiver = new AlarmReceiver(this);
        // Registration uses the activity that is current at this moment rather than the
        // constructor's context, so the receivers are tied to that activity.
        Activity act = PublicInterface.getCurrentActivity();
        if (act != null) {
            IntentFilter intentFilter = new IntentFilter();
            // Example: if the config delivered three actions, only those three are registered and
            // the built-in list is ignored; if the list is empty, every built-in name is
            // registered.
            if (alarmActions != null && alarmActions.size() > 0) {
                for (int i = 0, size = alarmActions.size(); i < size; i++) {
                    intentFilter.addAction(alarmActions.get(i));
                }
            } else {
                for (int i = 0, size = alarmActionNames.length; i < size; i++) {
                    intentFilter.addAction(alarmActionNames[i]);
                }
            }
            // Each registration has its own try, so a failure of the alarm registration still lets
            // the phone-state one go ahead.
            try {
                act.registerReceiver(alarmReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            phoneStateReceiver = new PhoneStateReceiver(this);
            IntentFilter phoneIntentFilter = new IntentFilter();
            // Only phone-state changes are subscribed here; the receiver reads the actual call
            // state from TelephonyManager.
            phoneIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            try {
                act.registerReceiver(phoneStateReceiver, phoneIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored even when a registration threw, so onDestroy will still attempt both
            // unregister calls.
            registeredActivity = act;
        }
    }

    /**
     * Clears the flag that PhoneStateReceiver sets on ringing; an idle state does not clear it.
     */
    public void resetRinging(){
        isRinging = false;
    }

    /**
     * From the next broadcast on, this listener takes priority over the EventBus path in both
     * receivers.
     */
    public void setNotifyListener(IPhoneAndAlarmNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public void setFragment(LuyanBaseLogic.IFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows a one-button dialog whose confirm handler runs confirmListener and then dismisses the
     * dialog. The dialog is built only once, so the listener from the first call stays attached
     * and later arguments are not used.
     */
    public void showContinuePlayDialog(final DialogInterface.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{confirmListener}, this, changeQuickRedirect, false, 66418, new Class[]{DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            dialog = CustomDialog.createSimpleDialog(context, null, ResFinder.getStringResource(context, R.string.luyan_continue_play_tip),
                    ResFinder.getStringResource(context, R.string.label_ok_key), null,
                    SkinManager.getInstance().getColor(R.color.new_blue), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66423, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            confirmListener.onClick(dialog, which);
                            dialog.dismiss();
                        }
                    }, null, 1);
        }
        dialog.show();
    }

    /**
     * The ILogic callbacks below have empty bodies, because the controller has no view and no data
     * to refresh.
     */
    @Override
    public void bindView(View containerView) {

    }

    @Override
    public void refreshData(String notify, String type, Map param) {

    }

    @Override
    public void onKeyBoardChange(int keyBoardHeight) {

    }

    @Override
    public void onViewHeightChanged(int height) {

    }

    /**
     * Tags each message with the simple class name, ClockPhoneEventController, for the fragment's
     * event log. Both receivers route their log messages through here.
     */
    @Override
    public void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 66422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment != null) {
            fragment.logEvent(getClass().getSimpleName(), message);
        }
    }

    /**
     * Unregisters from the activity used in initData; any exception is caught and only
     * printed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the activity saved by initData instead of asking for the current one, since the
        // receivers were registered on the saved activity.
        Activity act = registeredActivity;
        if (act != null && alarmReceiver != null) {
            try {
                act.unregisterReceiver(alarmReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (act != null && phoneStateReceiver != null) {
            try {
                act.unregisterReceiver(phoneStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared so that a repeat call skips both unregister attempts.
        registeredActivity = null;
    }

    /**
     * Callback that replaces the EventBus path whenever it is set; type is TYPE_PHONE or
     * TYPE_ALARM.
     */
    public interface IPhoneAndAlarmNotifyListener {
        int TYPE_PHONE = 0;
        int TYPE_ALARM = 1;

        void onStop(int type);
        void onStart(int type);
    }

    /**
     * Static and holding only a weak reference, so the registered receiver does not keep the
     * controller reachable. Once the controller is collected, broadcasts fall back to EventBus
     * without logging or updating isRinging.
     */
    public static class PhoneStateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ClockPhoneEventController> controllerRef;

        public PhoneStateReceiver(ClockPhoneEventController logic) {
            controllerRef = new WeakReference<>(logic);
        }

        /**
         * Returns null when the controller has been collected, which sends the caller down the
         * EventBus path.
         */
        private IPhoneAndAlarmNotifyListener getNotifyListener() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66427, new Class[0], IPhoneAndAlarmNotifyListener.class);
            if (result.isSupported) {
                return (IPhoneAndAlarmNotifyListener) result.result;
            }
            return controllerRef != null && controllerRef.get() != null ? controllerRef.get().notifyListener : null;
        }

        private void logMessage(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66428, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (controllerRef != null && controllerRef.get() != null) {
                controllerRef.get().log(msg);
            }
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 66426, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // An outgoing-call action is only logged; every other action is treated as a
            // call-state change.
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(SecurityIntentUtils.getAction(intent))) {
                // 如果是去电（拨出）
                Log.i(TAG, "onReceive: call out");
                logMessage("onReceive: call out");
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                IPhoneAndAlarmNotifyListener listener = getNotifyListener();
                // 非去电即视为来电
                Log.i(TAG, "onReceive: call in");
                logMessage("onReceive: call in");
                if (telephonyManager != null) {
                    // The state comes from TelephonyManager at delivery time, not from the intent
                    // extras.
                    int state = telephonyManager.getCallState();
                    Log.i(TAG, "onReceive: call in state = " + state);
                    logMessage("onReceive: call in state = " + state);
                    switch (state) {
                        // Ringing: calls listener.onStart(TYPE_PHONE) if a listener is set;
                        // otherwise posts FlowEvent(1) and sets isRinging to true.
                        case TelephonyManager.CALL_STATE_RINGING:
                            // 等待接电话状态
                            if (listener != null) {
                                listener.onStart(IPhoneAndAlarmNotifyListener.TYPE_PHONE);
                            } else {
                                EventBus.getDefault().post(new FlowEvent(1));
                                if (controllerRef != null && controllerRef.get() != null) {
                                    controllerRef.get().isRinging = true;
                                }
                            }
                            break;
                        // Off-hook pauses the global player's animator whether or not a listener
                        // is set; no start or stop is signalled.
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            // 通话状态
                            GlobalPlayerManager.getInstance(context).pauseAnimator();
                            break;
                        // Idle: calls listener.onStop(TYPE_PHONE) if a listener is set, otherwise
                        // posts FlowEvent(3); isRinging is left unchanged.
                        case TelephonyManager.CALL_STATE_IDLE:
                            // 空闲状态(挂断电话等)
                            if (listener != null) {
                                listener.onStop(IPhoneAndAlarmNotifyListener.TYPE_PHONE);
                            } else {
                                EventBus.getDefault().post(new FlowEvent(3));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference for the same reason as PhoneStateReceiver; it decides between
     * start and end from the action text alone.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ClockPhoneEventController> controllerRef;

        public AlarmReceiver(ClockPhoneEventController logic) {
            controllerRef = new WeakReference<>(logic);
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 66425, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A set listener takes precedence, and the return skips both the EventBus post and the
            // log line.
            if (controllerRef != null && controllerRef.get() != null) {
                IPhoneAndAlarmNotifyListener listener = controllerRef.get().notifyListener;
                if (listener != null) {
                    // Case-insensitive "alert" test: com.android.deskclock.ALARM_ALERT lowercases
                    // to one ending in alarm_alert and counts as a start, while ALARM_SNOOZE has
                    // no "alert" and counts as a stop. A null intent or action also counts as a
                    // stop.
                    if (intent != null && SecurityIntentUtils.getAction(intent) != null && SecurityIntentUtils.getAction(intent).toLowerCase().contains("alert")) {
                        listener.onStart(IPhoneAndAlarmNotifyListener.TYPE_ALARM);
                    } else {
                        listener.onStop(IPhoneAndAlarmNotifyListener.TYPE_ALARM);
                    }
                    return;
                }
            }

            // Without a listener, a start posts FlowEvent(2) and an end posts FlowEvent(4), each
            // followed by a log line if the controller still exists.
            if (intent != null && SecurityIntentUtils.getAction(intent) != null && SecurityIntentUtils.getAction(intent).toLowerCase().contains("alert")) {
                EventBus.getDefault().post(new FlowEvent(2));
                if (controllerRef != null) {
                    ClockPhoneEventController controller = controllerRef.get();
                    if (controller != null) {
                        controller.log("receive alarm clock start");
                    }
                }
            } else {
                EventBus.getDefault().post(new FlowEvent(4));
                if (controllerRef != null) {
                    ClockPhoneEventController controller = controllerRef.get();
                    if (controller != null) {
                        controller.log("receive alarm clock end");
                    }
                }
            }
        }
    }
}
