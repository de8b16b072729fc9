/*
 * Watches alarm-clock and phone-call broadcasts and turns each one into a start or stop signal.
 * registerReceivers looks up an Activity through HxModuleManager and registers two receivers on
 * it. Each receiver holds the controller only through a weak reference and reads the controller's
 * current listener on every broadcast. With a listener set, the listener gets onStarted or
 * onStopped tagged with the source; with none, a FlowEvent is posted on the default EventBus
 * instead. registerReceivers must come before unregisterReceivers, while setNotifyListener can be
 * called at any time.
 */
package com.evtanix.ifind.tool.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.FlowEvent;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 手机事件管理类
 */
public class ClockPhoneEventController {

    /**
     * Callback that replaces the EventBus path when set. The source argument is SOURCE_PHONE or
     * SOURCE_ALARM, so one listener can serve both receivers.
     */
    public interface IPhoneAndAlarmNotifyListener {
        static final int SOURCE_PHONE = 0;
        static final int SOURCE_ALARM = 1;

        void onStarted(int source);

        void onStopped(int source);
    }

    private static final String TAG = "ClockPhoneEventControll";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handles phone-state broadcasts by reading the current call state from TelephonyManager
     * rather than from the intent. It maps idle to a stop and ringing to a start.
     */
    public static class PhoneStateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a registered receiver does not keep the controller alive; once the controller
         * is collected, the receiver falls back to posting events.
         */
        private WeakReference<ClockPhoneEventController> controllerRef;

        public PhoneStateReceiver(ClockPhoneEventController controller) {
            this.controllerRef = new WeakReference<ClockPhoneEventController>(controller);
        }

        /**
         * Returns null when the controller is gone or has no listener, which sends onReceive down
         * the EventBus path.
         */
        private IPhoneAndAlarmNotifyListener getNotifyListener() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85384,
                    new Class[0], IPhoneAndAlarmNotifyListener.class);
            if (proxyResult.isSupported) {
                return (IPhoneAndAlarmNotifyListener) proxyResult.result;
            }
            IPhoneAndAlarmNotifyListener notifyListener = null;
            if (controllerRef != null && controllerRef.get() != null) {
                notifyListener = controllerRef.get().notifyListener;
            }
            return notifyListener;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // A supported patch proxy result replaces the whole handler.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 85383,
                    new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Outgoing calls are only logged and produce no signal.
            if ( Intent.ACTION_NEW_OUTGOING_CALL.equals(SecurityIntentUtils.getAction(intent)) ) {//去电
                Log.i(TAG, "onReceive: call out");
            } else {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                IPhoneAndAlarmNotifyListener notifyListener = getNotifyListener();
                Log.i(TAG, "onReceive: call in");
                // Without a TelephonyManager nothing is signalled.
                if ( telManager != null ) {
                    int state = telManager.getCallState();
                    Log.i(TAG, "onReceive: call in state = " + state);
                    // Only idle and ringing are handled; any other state, such as off-hook,
                    // produces no signal.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            if (notifyListener != null) {
                                notifyListener.onStopped(IPhoneAndAlarmNotifyListener.SOURCE_PHONE);
                            } else {
                                EventBus.getDefault().post(new FlowEvent(3));
                            }
                            break;
                        case TelephonyManager.CALL_STATE_RINGING://响铃
                            if (notifyListener != null) {
                                notifyListener.onStarted(IPhoneAndAlarmNotifyListener.SOURCE_PHONE);
                            } else {
                                EventBus.getDefault().post(new FlowEvent(1));
                                // On the EventBus path the controller's ringing flag is also set,
                                // but only if the controller is still reachable.
                                if (controllerRef != null && controllerRef.get() != null) {
                                    controllerRef.get().ringing = true;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Treats a broadcast as a start when its action contains "alert" in any letter case. Every
     * other broadcast it receives counts as a stop, including one with a null intent or action.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ClockPhoneEventController> controllerRef;

        public AlarmReceiver(ClockPhoneEventController controller) {
            this.controllerRef = new WeakReference<ClockPhoneEventController>(controller);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 85382,
                    new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            // The listener is read fresh on each broadcast, so setNotifyListener takes effect on
            // the next one.
            IPhoneAndAlarmNotifyListener notifyListener = null;
            if (controllerRef != null && controllerRef.get() != null) {
                notifyListener = controllerRef.get().notifyListener;
            }

            // For example, com.android.deskclock.ALARM_ALERT lowercases to text containing "alert"
            // and starts, while the ALARM_SNOOZE, ALARM_DONE and ALARM_DISMISS actions stop.
            if (notifyListener != null) {
                //如果是响铃状态
                if (intent != null && SecurityIntentUtils.getAction(intent) != null
                        && SecurityIntentUtils.getAction(intent).toLowerCase().contains("alert")) {
                    notifyListener.onStarted(IPhoneAndAlarmNotifyListener.SOURCE_ALARM);
                } else {
                    notifyListener.onStopped(IPhoneAndAlarmNotifyListener.SOURCE_ALARM);
                }
                // Returning here keeps the listener path and the EventBus path exclusive.
                return;
            }

            // The same alert test as above, but the result is posted as FlowEvent(2) or
            // FlowEvent(4).
            if (intent != null && SecurityIntentUtils.getAction(intent) != null
                    && SecurityIntentUtils.getAction(intent).toLowerCase().contains("alert")) {
                EventBus.getDefault().post(new FlowEvent(2));
            } else {
                EventBus.getDefault().post(new FlowEvent(4));
            }
        }
    }

    Context context;
    public ClockPhoneEventController(Context mContext){
        context = mContext;
    }

    private AlarmReceiver alarmReceiver;
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * Set when a ringing call arrives on the EventBus path; only resetRinging clears it.
     */
    private boolean ringing = false;
    private IPhoneAndAlarmNotifyListener notifyListener;
    /**
     * When it holds entries, they replace the default alarmActions entirely in the alarm filter.
     */
    private ArrayList<String> customActions = new ArrayList<String>();

    /**
     * Does nothing when the lookup returns no Activity. Calling it twice without
     * unregisterReceivers in between overwrites the fields, so only the latest pair of receivers
     * can be unregistered later.
     */
    public void registerReceivers(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 85380, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // The lookup result is cast, so it must be an Activity or null.
        Activity context = (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
        if ( context != null ) {
            // The receiver is created after the Activity check, so it exists only when it gets
            // registered.
            alarmReceiver = new AlarmReceiver(this);
            IntentFilter filter = new IntentFilter();
            if (customActions != null && customActions.size() > 0 ) {
                for (int i = 0, size = customActions.size(); i < size; i++) {
                    filter.addAction(customActions.get(i));
                }
            } else {
                // alarmActions is an instance field that is initialised before the constructor
                // body runs, so it is ready here even though it is declared further down.
                for (int i = 0, length = alarmActions.length; i < length; i++) {
                    filter.addAction(alarmActions[i]);
                }
            }
            context.registerReceiver(alarmReceiver, filter);

            phoneStateReceiver = new PhoneStateReceiver(this);
            // The filter is rebuilt so the phone receiver hears only phone-state changes, not the
            // alarm actions.
            filter = new IntentFilter();
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            context.registerReceiver(phoneStateReceiver, filter);
        }
    }

    public void unregisterReceivers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85381, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The Activity is looked up again, so it must be the same Activity used for registering. A
        // context can only unregister receivers that it registered itself.
        Activity context = (Activity) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(81));
        // Each receiver is cleared after it is unregistered, so a second call skips it.
        if ( context != null && alarmReceiver != null ) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        if ( context != null && phoneStateReceiver != null ) {
            context.unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
    }

    public void resetRinging() {
        ringing = false;
    }

    /**
     * Default alarm filter, made of alert, done, snooze and dismiss actions from several clock
     * apps plus a timer alert. In AlarmReceiver only entries whose lowercase form contains "alert"
     * count as a start.
     */
    private String[] alarmActions = {
            "com.android.deskclock.ALARM_ALERT", "com.android.alarmclock.ALARM_ALERT",
            "com.lge.clock.alarmclock.ALARM_ALERT", "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT",
            "com.sonyericsson.alarm.ALARM_ALERT", "com.htc.android.worldclock.ALARM_ALERT",
            "com.htc.worldclock.ALARM_ALERT", "com.lenovomobile.deskclock.ALARM_ALERT",
            "com.cn.google.AlertClock.ALARM_ALERT", "com.lenovo.deskclock.ALARM_ALERT",
            "com.oppo.alarmclock.alarmclock.ALARM_ALERT", "com.zdworks.android.zdclock.ACTION_ALARM_ALERT",
            "android.intent.action.timer_alert",
            "com.android.deskclock.ALARM_ALERT",
            "com.android.deskclock.ALARM_DONE", "com.android.alarmclock.ALARM_DONE",
            "com.lge.clock.alarmclock.ALARM_DONE", "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE",
            "com.sonyericsson.alarm.ALARM_DONE", "com.htc.android.worldclock.ALARM_DONE",
            "com.htc.worldclock.ALARM_DONE", "com.lenovomobile.deskclock.ALARM_DONE",
            "com.cn.google.AlertClock.ALARM_DONE", "com.lenovo.deskclock.ALARM_DONE",
            "com.oppo.alarmclock.alarmclock.ALARM_DONE", "com.zdworks.android.zdclock.ACTION_ALARM_DONE",
            "com.android.deskclock.ALARM_DONE",
            "com.android.deskclock.ALARM_SNOOZE", "com.android.alarmclock.ALARM_SNOOZE",
            "com.lge.clock.alarmclock.ALARM_SNOOZE", "com.samsung.sec.android.clockpackage.alarm.ALARM_SNOOZE",
            "com.sonyericsson.alarm.ALARM_SNOOZE", "com.htc.android.worldclock.ALARM_SNOOZE",
            "com.htc.worldclock.ALARM_SNOOZE", "com.lenovomobile.deskclock.ALARM_SNOOZE",
            "com.cn.google.AlertClock.ALARM_SNOOZE", "com.lenovo.deskclock.ALARM_SNOOZE",
            "com.oppo.alarmclock.alarmclock.ALARM_SNOOZE", "com.zdworks.android.zdclock.ACTION_ALARM_SNOOZE",
            "com.android.deskclock.ALARM_SNOOZE",
            "com.android.deskclock.ALARM_DISMISS", "com.android.alarmclock.ALARM_DISMISS",
            "com.lge.clock.alarmclock.ALARM_DISMISS", "com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS",
            "com.sonyericsson.alarm.ALARM_DISMISS", "com.htc.android.worldclock.ALARM_DISMISS",
            "com.htc.worldclock.ALARM_DISMISS", "com.lenovomobile.deskclock.ALARM_DISMISS",
            "com.cn.google.AlertClock.ALARM_DISMISS", "com.lenovo.deskclock.ALARM_DISMISS",
            "com.oppo.alarmclock.alarmclock.ALARM_DISMISS", "com.zdworks.android.zdclock.ACTION_ALARM_DISMISS",
            "com.android.deskclock.ALARM_DISMISS",
    };

    /**
     * Passing null sends later broadcasts back to the EventBus path. The receivers read this field
     * on every broadcast rather than copying it when they are registered.
     */
    public void setNotifyListener(IPhoneAndAlarmNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }
}
