/*
 * Keeps voice playback running in the background and reacts to system events by steering the
 * shared VoicePlayController singleton. onCreate registers the play-control receiver, a
 * connectivity receiver, a becoming-noisy receiver and a call listener, and onDestroy undoes them
 * before releasing the locks. The play-control broadcasts drive the session. Bind play shows the
 * notification and takes the Wi-Fi and wake locks, and start play sets up the player and requests
 * audio focus. Change play refreshes the notification, and close play leaves the foreground and
 * frees focus and locks. Calls, focus loss, network loss and noisy output pause playback, and
 * notification buttons arrive through onStartCommand.
 */
package com.evtanix.b2c.android.voiceplayercomponent.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evtanix.b2c.android.ui.util.RomDetector;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationOnClickListener;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoicePlayerService extends Service {
    /**
     * Read by the PatchProxy.proxy guards in the outer class; when the returned result reports
     * isSupported, the method skips its own body, and methods that return a value return
     * result.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "VoicePlayerService";
    public static final int ACTION_PLAY_PAUSE = 1;
    public static final int ACTION_EXTRA_NONE = -1;
    /**
     * onStartCommand dispatches an intent with this action and an EXTRA_ACTION int: 1 toggles
     * playback, 2 plays the previous item and 3 the next. ACTION_EXTRA_NONE, the default for a
     * missing extra, matches no case.
     */
    public static final String CONTROL_ACTION = "voice_player_control";
    public static final String EXTRA_ACTION = "action_extra";
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_PREVIOUS = 2;
    public static final int ACTION_NEXT = 3;
    /**
     * Tag for the high-performance Wi-Fi lock taken in acquireWifiLock.
     */
    public static final String WIFI_LOCK_TAG = "VOICE_PLAYER_WIFI_LOCK";
    /**
     * Used as the wake lock tag only on EMUI at API level 23; elsewhere acquireWakeLock builds the
     * tag itself.
     */
    public static final String WAKE_LOCK_TAG = "LocationManagerService";
    /**
     * These five actions form playControlReceiver's filter; its onReceive decides what each one
     * does.
     */
    public static final String ACTION_BIND_PLAY = "action.bind.play";
    public static final String ACTION_START_PLAY = "action.start.play";
    public static final String ACTION_CONTINUE_PLAY = "action.continue.play";
    public static final String ACTION_CHANGE_PLAY = "action.change.play";
    public static final String ACTION_CLOSE_PLAY = "action.close.play";
    /**
     * Taken from VoicePlayController by initMediaPlayer and configured once; onDestroy only clears
     * the reference.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only after acquire succeeds and cleared by releaseWifiLock, so null means this service
     * holds no Wi-Fi lock.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Set in acquireWakeLock and cleared by releaseWakeLock; while it is non-null, acquireWakeLock
     * does nothing.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Call listener for API levels below 31, passed to TelephonyManager.listen. On 31 and above
     * this field is null and callStateListener is used, and listenPhoneState checks the same
     * level, so the null one is never passed.
     */
    private final PhoneStateListener phoneStateListener = Build.VERSION.SDK_INT < 31 ? new PhoneStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Set to 1 when this listener paused playback for a call and back to -1 after it resumes
        // it, so a call that arrives while already paused does not start playback when it ends.
        private int pausedByCall = -1;

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (!PatchProxy.proxy(new Object[]{new Integer(state), phoneNumber}, this, changeQuickRedirect, false, 49264, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onCallStateChanged(): state = {}.", new Object[]{state});
                // States follow TelephonyManager: 0 idle, 1 ringing, 2 off hook. Ringing and off
                // hook both pause; idle resumes only if this listener did the pausing and playback
                // has not been restarted meanwhile.
                switch (state) {
                    case 0:
                        if (this.pausedByCall == 1 && !VoicePlayController.getInstance().isVoicePlaying()) {
                            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onCallStateChanged, call resumeVoicePlayer");
                            VoicePlayController.getInstance().resumeVoicePlayer();
                            this.pausedByCall = -1;
                        }
                        break;
                    case 1:
                    case 2:
                        if (VoicePlayController.getInstance().isVoicePlaying()) {
                            this.pausedByCall = 1;
                            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onCallStateChanged, call pauseVoicePlayer");
                            VoicePlayController.getInstance().pauseVoicePlayer2();
                        }
                        break;
                }
            }
        }
    } : null;
    /**
     * Same logic as phoneStateListener for API 31 and above, registered through
     * registerTelephonyCallback; its pausedByCall flag is separate from the other listener's.
     */
    private final VoicePlayerService.CallStateListener callStateListener = Build.VERSION.SDK_INT >= 31 ? new CallStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int pausedByCall = -1;

        @Override
        public void onCallStateChanged(int state) {
            if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 49265, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onCallStateChanged(): state = {}.", new Object[]{state});
                switch (state) {
                    case 0:
                        if (this.pausedByCall == 1 && !VoicePlayController.getInstance().isVoicePlaying()) {
                            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onCallStateChanged, call resumeVoicePlayer");
                            VoicePlayController.getInstance().resumeVoicePlayer();
                            this.pausedByCall = -1;
                        }
                        break;
                    case 1:
                    case 2:
                        if (VoicePlayController.getInstance().isVoicePlaying()) {
                            this.pausedByCall = 1;
                            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onCallStateChanged, call pauseVoicePlayer");
                            VoicePlayController.getInstance().pauseVoicePlayer2();
                        }
                        break;
                }
            }
        }
    } : null;
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Set when a focus loss paused playback and cleared when regained focus resumes it; a
        // pause from any other source leaves it false, so regaining focus after such a pause does
        // nothing.
        private boolean pausedByFocus = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (!PatchProxy.proxy(new Object[]{new Integer(focusChange)}, this, changeQuickRedirect, false, 49266, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onAudioFocusChange(): focusChange = {}.", new Object[]{focusChange});
                // Only logging happens on the calling thread; handleFocusChange is posted to the
                // main thread through GlobalHandler, so the controller calls run there.
                GlobalHandler.postToMain(() -> {
                    this.handleFocusChange(focusChange);
                });
            }
        }

        private void handleFocusChange(int focusChange) {
            if (!PatchProxy.proxy(new Object[]{focusChange}, this, changeQuickRedirect, false, 49267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // 1 is AUDIOFOCUS_GAIN. Every other value, including transient and duck losses,
                // pauses playback if it is running; there is no lowered-volume path.
                if (focusChange == 1) {
                    if (!VoicePlayController.getInstance().isVoicePlaying() && this.pausedByFocus) {
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onAudioFocusChange, call resumeVoicePlayer");
                        VoicePlayController.getInstance().resumeVoicePlayer();
                        this.pausedByFocus = false;
                    }
                } else if (VoicePlayController.getInstance().isVoicePlaying()) {
                    this.pausedByFocus = true;
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService: onAudioFocusChange, call pauseVoicePlayer");
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                }

            }
        }
    };
    /**
     * Each branch reads the current VoicePlayData from VoicePlayController at receive time, so the
     * notification shows whatever item the controller holds when the broadcast arrives.
     */
    private final BroadcastReceiver playControlReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 49268, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (intent != null) {
                    // Bind play shows the notification for the current item and takes the Wi-Fi
                    // and wake locks, which close play releases.
                    if ("action.bind.play".equals(intent.getAction())) {
                        VoicePlayData voicePlayData = VoicePlayController.getInstance().getCurrentPlayData();
                        VoicePlayController.getInstance().getNotificationPlayer(VoicePlayerService.this.getApplicationContext()).initNotification(VoicePlayerService.this, voicePlayData);
                        VoicePlayerService.this.acquireWifiLock();
                        VoicePlayerService.this.acquireWakeLock();
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onReceive(): receive bind play broadcast.");
                        VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive bind play broadcast");
                    } else if ("action.start.play".equals(intent.getAction())) {
                        VoicePlayerService.this.initMediaPlayer();
                        VoicePlayData voicePlayData = VoicePlayController.getInstance().getCurrentPlayData();
                        VoicePlayController.getInstance().getNotificationPlayer(VoicePlayerService.this.getApplicationContext()).initNotification(VoicePlayerService.this, voicePlayData);
                        VoicePlayController.getInstance().getNotificationPlayer(VoicePlayerService.this.getApplicationContext()).updateNotification2(true, voicePlayData);
                        boolean success = VoicePlayerService.this.requestAudioFocus();
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.receive start play broadcast.");
                        VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive start play broadcast. and focus = {}", new Object[]{success});
                    } else if ("action.change.play".equals(intent.getAction())) {
                        VoicePlayData voicePlayData = VoicePlayController.getInstance().getCurrentPlayData();
                        VoicePlayController.getInstance().getNotificationPlayer(VoicePlayerService.this.getApplicationContext()).updateNotification2(false, voicePlayData);
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.receive change play broadcast.");
                        VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive change play broadcast.");
                    } else if ("action.close.play".equals(intent.getAction())) {
                        VoicePlayController.getInstance().getNotificationPlayer(VoicePlayerService.this.getApplicationContext()).stopForegroundService(VoicePlayerService.this);
                        VoicePlayerService.this.abandonAudioFocus();
                        VoicePlayerService.this.releaseWifiLock();
                        VoicePlayerService.this.releaseWakeLock();
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.receive close play broadcast.");
                        VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive close play broadcast. ");
                    }
                }

            }
        }
    };
    /**
     * Pauses on a connectivity change only when NetHelper reports no network and playback is
     * running; nothing here resumes playback when the network returns.
     */
    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 49269, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive network change broadcast.");
                    if (!NetHelper.isNetworkAvailable(context) && VoicePlayController.getInstance().isVoicePlaying()) {
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onReceive(): receive network change broadcast. call pauseVoicePlayer.");
                        VoicePlayController.getInstance().pauseVoicePlayer2();
                    }
                }

            }
        }
    };
    /**
     * AUDIO_BECOMING_NOISY is broadcast when audio output is about to switch to the speaker, for
     * example when headphones disconnect, so playback is paused instead of continuing aloud.
     */
    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 49270, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (intent != null && "android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onReceive(): receive becoming noisy broadcast.");
                    VoiceLog.get().i(VoicePlayerService.LOG_TAG, "onReceive(): receive becoming noisy broadcast.");
                    if (VoicePlayController.getInstance().isVoicePlaying()) {
                        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onReceive(): receive becoming noisy broadcast. call pauseVoicePlayer.");
                        VoicePlayController.getInstance().pauseVoicePlayer2();
                    }
                }

            }
        }
    };
    /**
     * onStartCommand calls these three listeners' onClick with a null view, so onSafeClick must
     * not use its argument; each passes only null or the application context to the controller.
     */
    private final AntiDuplicationOnClickListener previousClickListener = new AntiDuplicationOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSafeClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49271, new Class[]{View.class}, Void.TYPE).isSupported) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.doClick(): last click.");
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "doClick(): last click.");
                VoicePlayController.getInstance().playLast2(null);
            }
        }
    };
    private final AntiDuplicationOnClickListener nextClickListener = new AntiDuplicationOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSafeClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49272, new Class[]{View.class}, Void.TYPE).isSupported) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.doClick(): next click.");
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "doClick(): next click.");
                VoicePlayController.getInstance().playNext2(null);
            }
        }
    };
    private final AntiDuplicationOnClickListener playClickListener = new AntiDuplicationOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSafeClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49273, new Class[]{View.class}, Void.TYPE).isSupported) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.doClick(): play click.");
                VoiceLog.get().i(VoicePlayerService.LOG_TAG, "doClick(): play click.");
                VoicePlayController.getInstance().toggleVoicePlayer2(VoicePlayerService.this.getApplicationContext());
            }
        }
    };

    public VoicePlayerService() {
    }

    /**
     * Called once from onCreate; playControlReceiver stays registered until onDestroy.
     */
    private void registerPlayControlReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49253, new Class[0], Void.TYPE).isSupported) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.bind.play");
            intentFilter.addAction("action.start.play");
            intentFilter.addAction("action.continue.play");
            intentFilter.addAction("action.change.play");
            intentFilter.addAction("action.close.play");
            this.registerReceiver(this.playControlReceiver, intentFilter);
        }
    }

    /**
     * Registered at runtime in onCreate and unregistered in onDestroy, so connectivity changes are
     * only seen while the service exists.
     */
    private void registerNetworkReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49254, new Class[0], Void.TYPE).isSupported) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.registerReceiver(this.networkChangeReceiver, intentFilter);
        }
    }

    private void registerBecomingNoisyReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49255, new Class[0], Void.TYPE).isSupported) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            this.registerReceiver(this.becomingNoisyReceiver, intentFilter);
        }
    }

    /**
     * Requests AUDIOFOCUS_GAIN (1) on STREAM_MUSIC (3) with audioFocusListener and returns true
     * only when the result is AUDIOFOCUS_REQUEST_GRANTED (1); a missing AudioManager yields false.
     */
    private boolean requestAudioFocus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49252, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            AudioManager audioManager = (AudioManager)this.getApplicationContext().getSystemService("audio");
            return audioManager != null && audioManager.requestAudioFocus(this.audioFocusListener, 3, 1) == 1;
        }
    }

    /**
     * Called on close play and again from onDestroy, so it can run when focus was already given up
     * or never requested.
     */
    private void abandonAudioFocus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49251, new Class[0], Void.TYPE).isSupported) {
            AudioManager audioManager = (AudioManager)this.getApplicationContext().getSystemService("audio");
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this.audioFocusListener);
            }

        }
    }

    /**
     * Below API 31 the events argument is passed to listen(), where 32 is LISTEN_CALL_STATE and 0
     * is LISTEN_NONE. On API 31 and above, 0 unregisters the callback, and any other value
     * registers it only when READ_PHONE_STATE is granted. Without that permission, calls do not
     * pause playback.
     */
    private void listenPhoneState(int events) {
        if (!PatchProxy.proxy(new Object[]{events}, this, changeQuickRedirect, false, 49256, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService("phone");
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= 31) {
                    if (events == 0) {
                        telephonyManager.unregisterTelephonyCallback(this.callStateListener);
                    } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                        telephonyManager.registerTelephonyCallback(this.getMainExecutor(), this.callStateListener);
                    }
                } else {
                    telephonyManager.listen(this.phoneStateListener, events);
                }

            }
        }
    }

    /**
     * Takes a WIFI_MODE_FULL_HIGH_PERF (3) lock only when none is held, so repeated bind play
     * broadcasts do not stack locks.
     */
    private void acquireWifiLock() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49260, new Class[0], Void.TYPE).isSupported) {
            if (this.wifiLock == null) {
                WifiManager wifiManager = (WifiManager)this.getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    try {
                        WifiManager.WifiLock wifiLock = wifiManager.createWifiLock(3, "VOICE_PLAYER_WIFI_LOCK");
                        wifiLock.acquire();
                        // Stored only after acquire returns, so a failure leaves the field null
                        // and the next call tries again.
                        this.wifiLock = wifiLock;
                    } catch (Exception e) {
                        VoiceLog.printStackTrace(e);
                    }
                }

            }
        }
    }

    /**
     * Does nothing but log when no lock is held; the field is cleared even if release throws.
     */
    private void releaseWifiLock() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49261, new Class[0], Void.TYPE).isSupported) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.releaseWifiWakeup().");
            if (this.wifiLock != null) {
                try {
                    this.wifiLock.release();
                } catch (Exception e) {
                    VoiceLog.printStackTrace(e);
                }

                this.wifiLock = null;
            }
        }
    }

    /**
     * Takes a PARTIAL_WAKE_LOCK (1), which keeps the CPU running while the screen is off.
     */
    @SuppressLint({"WakelockTimeout"})
    private void acquireWakeLock() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49262, new Class[0], Void.TYPE).isSupported) {
            if (this.wakeLock == null) {
                try {
                    this.releaseWakeLock();
                    PowerManager powerManager = (PowerManager)this.getApplicationContext().getSystemService("power");
                    // On EMUI at API 23 the tag is WAKE_LOCK_TAG, on other EMUI levels it is the
                    // package name plus ":LOCK", and on other ROMs it is NotificationPlayer's
                    // class name.
                    String notificationPlayerlasName = NotificationPlayer.class.getName();
                    // The wake lock tag depends on the ROM and API level
                    this.wakeLock = powerManager.newWakeLock(1, RomDetector.getInstance().isEmui() ? (Build.VERSION.SDK_INT == 23 ? "LocationManagerService" : this.getPackageName() + ":LOCK") : notificationPlayerlasName);
                    // Not reference counted, so the single release in releaseWakeLock frees it
                    // however many times acquire ran.
                    this.wakeLock.setReferenceCounted(false);
                    this.wakeLock.acquire();
                } catch (Exception e) {
                    // Any failure, including a null PowerManager, is only logged; if acquire
                    // itself throws, the field keeps an unheld lock.
                    VoiceLog.printStackTrace(e);
                }

            }
        }
    }

    /**
     * Releases only a held lock but always clears the field, so acquireWakeLock can create a new
     * one afterwards.
     */
    private void releaseWakeLock() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49263, new Class[0], Void.TYPE).isSupported) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.releaseCpuWakeMode().");
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                try {
                    this.wakeLock.release();
                } catch (Exception e) {
                    VoiceLog.printStackTrace(e);
                }
            }

            this.wakeLock = null;
        }
    }

    /**
     * Runs on every start play broadcast but configures only the first non-null player it gets; if
     * the controller has none yet, a later start retries.
     */
    private void initMediaPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49249, new Class[0], Void.TYPE).isSupported) {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = VoicePlayController.getInstance().getMediaPlayerInstance();
                if (this.mediaPlayer != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Content type 2 is music, usage 1 is media and legacy stream 3 is
                        // STREAM_MUSIC, matching the stream used in requestAudioFocus.
                        this.mediaPlayer.setAudioAttributes((new AudioAttributes.Builder()).setContentType(2).setLegacyStreamType(3).setUsage(1).build());
                    }

                    // Wake mode 1 is PARTIAL_WAKE_LOCK, so the player keeps the CPU awake while
                    // playing, alongside the service's own wake lock.
                    this.mediaPlayer.setWakeMode(this, 1);
                }
            }

        }
    }

    /**
     * Binding is not offered; the service is started and is driven through broadcasts and
     * onStartCommand.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up only the listening side; locks, focus and player setup wait for the bind and start
     * play broadcasts.
     */
    @Override
    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49250, new Class[0], Void.TYPE).isSupported) {
            super.onCreate();
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onCreate().");
            VoiceLog.get().i(LOG_TAG, "onCreate()");
            this.registerPlayControlReceiver();
            this.registerNetworkReceiver();
            this.listenPhoneState(32);
            this.registerBecomingNoisyReceiver();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49258, new Class[0], Void.TYPE).isSupported) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onDestroy().");
            VoiceLog.get().i(LOG_TAG, "onDestroy()");

            // The try and finally release both locks and drop the player reference even if an
            // earlier step throws; unregisterReceiver is overridden below to log rather than
            // throw.
            try {
                this.abandonAudioFocus();
                this.listenPhoneState(0);
                this.unregisterReceiver(this.networkChangeReceiver);
                this.unregisterReceiver(this.becomingNoisyReceiver);
                this.unregisterReceiver(this.playControlReceiver);
            } finally {
                this.releaseWakeLock();
                this.releaseWifiLock();
                // Only the reference is cleared; the player is not released here.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] args = new Object[]{intent, flags, startId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Intent.class, Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 49257, paramTypes, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            VoiceLog.get().i(LOG_TAG, "onStartCommand()");
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerService.onStartCommand().");

            try {
                // A null intent throws here and is only logged by the catch below; actions other
                // than voice_player_control are ignored.
                if ("voice_player_control".equals(intent.getAction())) {
                    int extra = intent.getIntExtra("action_extra", -1);
                    // Example: an extra of 2 calls previousClickListener, which calls playLast2; a
                    // missing extra gives -1, and nothing runs.
                    switch (extra) {
                        case 1:
                            this.playClickListener.onClick((View)null);
                            break;
                        case 2:
                            this.previousClickListener.onClick((View)null);
                            break;
                        case 3:
                            // Case 3 has no break and falls into the empty default, which adds
                            // nothing.
                            this.nextClickListener.onClick((View)null);
                        default:
                    }
                }
            } catch (Exception e) {
                VoiceLog.printStackTrace(e);
            }

            return 2;
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (!PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 49259, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
            try {
                super.unregisterReceiver(receiver);
            } catch (Exception e) {
                VoiceLog.printStackTrace(e);
            }

        }
    }

    /**
     * Joins TelephonyCallback with its CallStateListener interface so one object can be passed to
     * registerTelephonyCallback. The private constructor means only code inside
     * VoicePlayerService, here the anonymous callStateListener, can extend it.
     */
    @RequiresApi(
            api = 31
    )
    public abstract static class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CallStateListener() {
        }

        @Override
        public abstract void onCallStateChanged(int state);
    }
}
