/*
 * Static helpers for the voice-call feature: they gate and open the incoming or outgoing call
 * screen, play and stop call tones, and switch audio routing, audio mode and the proximity wake
 * lock. A call start goes through goToCallActivityWithCallId. It runs network and busy checks,
 * records the start state in ImCallSdk.CallState and starts its timeout timer. For outgoing calls
 * it then asks for the record-audio permission before goToCallActivityInner builds the intent. Two
 * static fields carry state between calls: the wake lock, and the last requested tone type that
 * stopCallSound reads. Audio mode changes run on HexinThreadPool, so they finish after the calling
 * method returns.
 */
package com.evtanix.android.component.supercall.component.react;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.activity.CallInActivity;
import com.evtanix.android.component.supercall.activity.CallOutActivity;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.view.audio.MediaManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

/**
 * Every method first passes its arguments to PatchProxy.proxy with changeQuickRedirect. When the
 * result reports isSupported, that result is returned and the rest of the body is skipped, so each
 * body below runs only when no replacement is registered.
 */
public class ImCallUtil {
    /**
     * Shared by every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners and runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImCallUtil";

    public static final int TYPE_HANGUP = 1;//电话断开提示音
    public static final int TYPE_DIAL = 2;//拨号音
    public static final int TYPE_RINGBACK = 3;//回铃音
    public static final int TYPE_RING = 4;//来电铃声
    public static final int TYPE_HANGUP_END = 5;//挂断提示音

    /** 通话时的距离感应锁 */
    private static PowerManager.WakeLock wakeLock = null;
    /** 电话提示音类型 */
    private static int currentSoundType = 0;

    /**
     * app 是否启用新的 supercall 服务器
     */
    public static boolean isUseNewServer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 33987, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Either source can turn the new server on: the stored preference defaults to false, and
        // the code switch defaults to true when no flag is stored. Example: preference false and
        // switch unset gives false || true = true; only both false gives false.
        boolean isSpUseNewServer = SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_supercal_use_new_server", "sp_key_supercal_use_new_server", false);
        boolean isSwitchUseNewServer = CodeSwitch.getStoredSwitchFlag("switch_supercall_new_server", true);

        return isSpUseNewServer || isSwitchUseNewServer;
    }

    /**
     * 检查网络是否可用并且弹框提醒
     * @param activity  Activity
     * @return true:网络正常  false:网络异常
     */
    public static boolean checkNetAndPop(Activity activity){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 33980, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        SuperCallModuleProxyInterface proxy  = SuperCallModuleProxy.getProxy();
        // A missing module proxy counts as a working network, so with no proxy the method returns
        // true and shows no dialog; this also keeps proxy non-null inside the else branch.
        boolean result = proxy == null || proxy.isNetworkAvailable();
        if(result){
            return true;
        }else{
            // The dialog has one confirm button whose listener only dismisses it; the caller gets
            // false at once, without waiting for the user.
            proxy.showAlertDialog(activity ,null, "当前网络不可用", IMApplication.getStringR(R.string.im_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 33992, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            }).show();
            return false;
        }
    }

    /**
     * 根据网络状态提示并发送通话失败消息
     * @return true 能拨号
     */
    public static boolean checkImNetState(Context activity, String toId, String showStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, toId, showStr}, null, changeQuickRedirect, true, 33981, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        SuperCallModuleProxyInterface proxy  = SuperCallModuleProxy.getProxy();
        boolean result = proxy == null || proxy.isNetworkAvailable();
        if(result){
            return true;
        }else{
            // Unlike checkNetAndPop this takes any Context and reports by toast, then sends a
            // call-failed message through HXIMClient2, of type "private", addressed to toId and
            // carrying the same text.
            ToastUtil.showToastText(activity, showStr);
            HXIMClient2.getInstance().sendCallFailedMessage("private", toId, showStr);
            return false;
        }
    }

    /**
     * Same as goToCallActivityWithCallId with a null callId, so an incoming screen opened this way
     * gets a null "callId" extra.
     */
    public static boolean goToCallActivity2(final Activity activity, final String toUserId, final boolean goInCall, final int incallMode, final int initOutCallState){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, toUserId, new Byte(goInCall ? (byte) 1 : (byte) 0), new Integer(incallMode), new Integer(initOutCallState)}, null, changeQuickRedirect, true, 33978, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }
        return goToCallActivityWithCallId(activity, toUserId, goInCall, incallMode, initOutCallState, null);
    }

    /**
     * Returns false when a check refuses the start. True means the flow went on, not that a screen
     * opened: for outgoing calls the screen opens later in the permission callback, and never
     * opens if permission is denied.
     */
    public static boolean goToCallActivityWithCallId(final Activity activity, final String toUserId, final boolean goInCall, final int incallMode, final int initOutCallState, final String callId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, toUserId, new Byte(goInCall ? (byte) 1 : (byte) 0), new Integer(incallMode), new Integer(initOutCallState), callId}, null, changeQuickRedirect, true, 33979, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        Log.i(TAG, "goToCallActivity()," + toUserId + "\t" + goInCall + "\t" + incallMode + "\t" + initOutCallState + "\t" + callId);
        // Calls are refused while the device is being driven by the monkey UI test tool.
        if (ActivityManager.isUserAMonkey()) {
            Log.i(TAG, "goToCallActivity(),isUserAMonkey==true");
            return false;
        }
        // Only an outgoing call in the start state gets the dialog check; an incoming call in the
        // start state reaches the toast-based check below instead. Example: goInCall=false, start
        // state, network down gives a dialog and false before the next check runs.
        if(!goInCall && CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal() == initOutCallState){
            if(!checkNetAndPop(activity)){
                Log.i(TAG, "goToCallActivity(), checkImNetAndPop and return");
                return false;
            }
        }

        // The network check runs only for the start state. When the network is down it then shows
        // the toast, sends the failure message and returns false here. Other states skip the check
        // and go on to open the screen.
        if(CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal() == initOutCallState
                && !checkImNetState(IMApplication.getHxApplication(), toUserId, "通话失败")){
            Log.i(TAG, "goToCallActivity(), checkImNetState and return");
            return false;
        }
        // Refuses a new start while ImCallSdk already holds a call state above zero, showing a
        // toast instead of opening a second call screen.
        if(CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal() == initOutCallState && ImCallSdk.CallState.getInstance().getNewCallState() > 0){
            Log.i(TAG, "goToCallActivity(), getNewCallState()>0 and return");
            ToastUtil.showToast(activity, R.string.im_call_calling_failed_tip);
            return false;
        }
        if(CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal() == initOutCallState){
            Log.i(TAG, "goToCallActivity(), initOutCallState == HXIMCallStateStartCall");
            // The start state is stored with the current reason, and the timeout timer starts
            // before the permission prompt. That is why onFailed below has to cancel the timer and
            // reset the state.
            ImCallSdk.CallState.getInstance().setNewCallState(initOutCallState, ImCallSdk.CallState.getInstance().getReason());
            ImCallSdk.getInstance(null).startTimeoutTimer();
        }

        Log.i(TAG, "goToCallActivity() normal");
        // Incoming calls skip the permission request and open at once.
        if(goInCall){
            Log.i(TAG, "goToCallActivity(), goInCall");
            goToCallActivityInner(activity, toUserId, goInCall, incallMode, initOutCallState, callId);
        }else{
            Log.i(TAG, "goToCallActivity(), goOutCall");
            // The listener captures the final parameters, so once permission is granted the screen
            // opens with the same arguments.
            SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(activity, IMApplication.getStringR(R.string.voice_permission_tip), new SimpleCheckPermissions.OnRequestListener() {
                @Override
                public boolean onFailed(boolean isNeverAskAgain) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isNeverAskAgain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33991, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }

                    Log.i(TAG, "goToCallActivity(), goOutCall_2");
                    // Denial undoes the work done above for the start state: the timer is stopped
                    // and the call state cleared, so neither outlives a call whose screen never
                    // opened. This runs for every state, not only the start state.
                    ImCallSdk.getInstance(null).cancelTimeoutTimer();
                    ImCallSdk.getInstance(null).resetCallState();
                    return false;
                }

                @Override
                public boolean onSuccess(boolean isFirstGranted) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isFirstGranted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33990, new Class[]{Boolean.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }

                    Log.i(TAG, "goToCallActivity(), goOutCall_1");
                    goToCallActivityInner(activity, toUserId, goInCall, incallMode, initOutCallState, callId);
                    return true;
                }
            });
        }
        return true;
    }

    private static void goToCallActivityInner(Activity activity, String toUserId, boolean goInCall, int incallMode, int initOutCallState, String callId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, toUserId, new Byte(goInCall ? (byte) 1 : (byte) 0), new Integer(incallMode), new Integer(initOutCallState), callId}, null, changeQuickRedirect, true, 33976, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Log.i(TAG, "goToCallActivityInner_1");
        // The target must be a known contact, because the display name and avatar come from its
        // IMFriendItem.
        IMFriendItem friend = ContactsInfo.getInstance().getFriend(toUserId);
        if (friend == null) {
            Log.i(TAG, "goToCallActivityInner_2");
            try {
                Log.i(TAG, "goToCallActivityInner_3");
                // With no contact, the live call is hung up instead of showing a screen. Any
                // exception from the call client is printed and ignored, and the method returns
                // without the transition animation.
                HXCallClient.getCallOperation().hangup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (goInCall) {
            Log.i(TAG, "goToCallActivityInner_4");
            Intent intent = new Intent(activity, CallInActivity.class);
            String displayName = HexinUtils.getUserDisplayName(friend);
            intent.putExtra("in_call_name", displayName);
            intent.putExtra("in_call_id", toUserId);
            intent.putExtra("callId", callId);
            intent.putExtra("in_call_mode", incallMode);
            intent.putExtra("in_call_avatar", friend.getAvatar());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

            Log.i(TAG, "goToCallActivityInner_5");
            if (km != null) {
                Log.i(TAG, "goToCallActivityInner_6");
                // The in_call_mode extra set above from incallMode is replaced whenever a
                // KeyguardManager is available: 1 while the keyguard restricts input, else 0. So
                // incallMode reaches the screen only if that service is missing.
                intent.putExtra("in_call_mode", km.inKeyguardRestrictedInputMode() ? 1 : 0);
            }

            Log.i(TAG, "goToCallActivityInner_7");
            /** Android 10 及以上且应用在后台时改为发通知（小米除外） */
            String currentManufacturer = com.evtanix.util.HexinUtils.getRomType();
            // Android 10 restricts starting activities from the background, so the intent is
            // wrapped in a notification instead. The early return also skips
            // overridePendingTransition, because no activity was started here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !ActivityLifeCycleManager.isStateFlag() && !"xiaomi_miui".equals(currentManufacturer)) {
                Log.i(TAG, "goToCallActivityInner_8");
                showCallNotification(activity, intent, displayName);
                return;
            } else {
                Log.i(TAG, "goToCallActivityInner_10");
                activity.startActivity(intent);
            }

        } else {
            Log.i(TAG, "goToCallActivityInner_11");
            Intent intent = new Intent(activity, CallOutActivity.class);
            // Non-positive states are left out, so CallOutActivity then gets no out_call_state
            // extra.
            if (initOutCallState > 0) {
                intent.putExtra("out_call_state", initOutCallState);
            }
            intent.putExtra("out_call_name", HexinUtils.getUserDisplayName(friend));
            intent.putExtra("out_call_id", toUserId);
            intent.putExtra("out_call_avatar", friend.getAvatar());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            activity.startActivity(intent);
            // The dial tone starts only after startActivity for a fresh outgoing call; other
            // initial states open the screen silently.
            if (CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal() == initOutCallState) {
                Log.i(TAG, "goToCallActivityInner_12");
                playCallSound(ImCallUtil.TYPE_DIAL);//播放拨号音
            }

            // Posted for every outgoing screen whatever the state; the two codes are passed to
            // EventResult as they stand.
            EventBus.getDefault().post(new EventResult(37, 109));
        }

        Log.i(TAG, "goToCallActivityInner_13");
        // Runs for a directly started incoming screen and for every outgoing one; the notification
        // path and the no-contact path return before it.
        activity.overridePendingTransition(R.anim.im_call_in_enter,R.anim.im_call_out_exit2);
    }

    private static void showCallNotification(Context context, Intent intent, String displayName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent, displayName}, null, changeQuickRedirect, true, 33977, new Class[]{Context.class, Intent.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Log.v(TAG, "app is background");
        // The builder uses channel id "default", and the notification carries only a title, a text
        // and a small icon.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default");
        mBuilder.setContentText(displayName + " 正在呼叫你");
        mBuilder.setContentTitle("来自iFinD");
        mBuilder.setSmallIcon(R.drawable.icon_push_notify);
        Notification notification = mBuilder.build();
        // FLAG_AUTO_CANCEL is OR-ed in, so tapping the notification removes it while contentIntent
        // opens the call screen.
        notification.flags  = notification.flags | Notification.FLAG_AUTO_CANCEL;
        // Request code 1 is fixed, so every incoming call maps to the same PendingIntent slot;
        // whether newer extras replace older ones depends on the flags returned by
        // SecurityIntentUtils.
        notification.contentIntent = PendingIntent.getActivity(context, 1, intent, SecurityIntentUtils.getPendingIntentFlags());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 200 means a later call notification replaces an earlier one rather than
        // stacking.
        notificationManager.notify(200, notification);
        Log.v(TAG, "app is send notification");
    }

    public static void stopCallSound() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33984, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // A hangup tone is left playing so the end-of-call sound is heard in full. Every other
        // last-requested type, including the initial 0, has its playback stopped.
        if(currentSoundType != ImCallUtil.TYPE_HANGUP && currentSoundType != ImCallUtil.TYPE_HANGUP_END){
            MediaManager.getInstance().stop();//停止任何声音播放
        }
    }

    public static void playCallSound(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 33983, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Only the four tone types play anything. The two hangup types share one file, and the
        // three other tones pass true where hangup passes false.
        if(resId == ImCallUtil.TYPE_DIAL){
            MediaManager.getInstance().play("sounds/dial.wav", R.raw.dial, true, false, null, null, null);
        }else if(resId == ImCallUtil.TYPE_RINGBACK){
            MediaManager.getInstance().play("sounds/ringback.wav", R.raw.ringback, true, false, null, null, null);
        }else if(resId == ImCallUtil.TYPE_RING){
            MediaManager.getInstance().play("sounds/ring.wav", R.raw.ring, true, false, null, null, null);
        }else if(resId == ImCallUtil.TYPE_HANGUP_END || ImCallUtil.TYPE_HANGUP == resId){
            MediaManager.getInstance().play("sounds/hangup.wav", R.raw.hangup, false, false, null, null, null);
        }
        // The type is recorded even when no branch matched, so after an unknown value
        // stopCallSound will stop playback on its next call.
        currentSoundType = resId;
    }
    
    public static boolean isConnectHeadset(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33985, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        Log.i("headset", "enter isConnectHeadset");
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Reports wired headsets only; Bluetooth devices are checked separately by
        // isConnectBluetooth.
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        Log.i("headset", "isConnectHeadset = "+wiredHeadsetOn);
        return wiredHeadsetOn;
    }

    public static boolean isConnectBluetooth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33986, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }

        Log.i("headset", "enter isConnectBluetooth");
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, so it counts as not connected.
        if (null == adapter) {
            Log.i("headset", "bluetoothAdapter == null");
            return false;
        }
        if (adapter.isEnabled()) {
            // Any one of A2DP, HEADSET or HEALTH in the connected state is enough. A disabled
            // adapter skips these reads and falls through to false.
            int a2dp = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            if (a2dp == BluetoothAdapter.STATE_CONNECTED || headset == BluetoothAdapter.STATE_CONNECTED ||
                    health == BluetoothAdapter.STATE_CONNECTED) {
                Log.i("headset", "isConnectBluetooth == true");
                return true;
            }
        }
        Log.i("headset", "isConnectBluetooth == false");
        return false;
    }

    /** 打开扬声器*/
    public static void enableSpeakerphone(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33969, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    /** 关闭扬声器*/
    public static void disableSpeakerphone(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33970, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets the speaker route directly without looking at the call state, unlike
        // disableSpeakerphoneIfNotConnected.
        audioManager.setSpeakerphoneOn(false);
    }

    /** 关闭扬声器，通话状态为3时不执行*/
    public static void disableSpeakerphoneIfNotConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33971, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // While the call state equals 3 the speaker setting is left unchanged; any other state
        // forces it off.
        if(ImCallSdk.CallState.getInstance().getNewCallState() != 3){
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /** 电话内设置audio-mode*/
    public static void setAudioModeInCall(final Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 33972, new Class[]{Activity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        try {
            // The work runs on the shared pool, so the mode is not yet set when this method
            // returns. The catch covers only the submission, not exceptions thrown inside run.
            HexinThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33988, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    if (Build.VERSION.SDK_INT < 11) {
                        am.setMode(AudioManager.MODE_IN_CALL);
                    } else {
                        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    // Called after setMode in the same task, so the speaker decision is made once
                    // the new mode is in place.
                    disableSpeakerphoneIfNotConnected(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 重置audio-mode*/
    public static void resetAudioMode(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33973, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        try {
            // Asynchronous like setAudioModeInCall; the task restores normal mode and turns the
            // speaker off.
            HexinThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33989, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    am.setMode(AudioManager.MODE_NORMAL);
                    am.setSpeakerphoneOn(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取距离感应 WakeLock
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void acquireWakeLock(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33975, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The lock is created lazily on first use and reused until releaseWakeLock clears it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "imcall");
        }
        // Checking isHeld keeps repeated calls from adding more references to a reference-counted
        // lock, so a single release is enough.
        if (wakeLock.isHeld() == false) {
            wakeLock.acquire();
        }
    }

    /**
     * 释放 WakeLock
     */
    public static void releaseWakeLock() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33974, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The field is cleared whether or not the lock was held, so the next acquireWakeLock
        // builds a fresh lock. With no lock this method does nothing.
        if (wakeLock != null) {
            if (wakeLock.isHeld() == true) {
                wakeLock.release();
                wakeLock = null;
            } else {
                wakeLock = null;
            }
        }
    }


    //显示toast
    public static void showToast(final int tipStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tipStr)}, null, changeQuickRedirect, true, 33982, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Posting to the main handler lets callers on worker threads show the toast; tipStr is a
        // string resource id passed on to ToastUtil.
        com.evtanix.android.component.supercall.util.HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33993, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ToastUtil.showToast(IMApplication.getHxApplication(), tipStr);
            }
        });
    }


}
