/*
 * Runs text-to-speech as a bound Android service. Clients bind, take the instance from MsgBinder,
 * register an OnSelfCodeTableTTSInterface and call speak or startSpeak. startSpeak takes audio
 * focus, checks the listener, the network and the engine, then hands the text to the ThsSynthesize
 * engine obtained in onCreate. Engine events arrive in synthesizeListener and focus changes in
 * audioFocusListener; both forward to the client listener, and completion or an engine error
 * releases focus. Three flags share the pause state: isPaused follows focus loss, isSelfPaused
 * blocks automatic resume, and isTempPaused keeps a pause so it can be applied when speech starts.
 */
package com.evtanix.android.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;

import com.tordabex.thssynthesize.ISynthesizeListener;
import com.tordabex.thssynthesize.ThsSynthesize;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;

import org.jetbrains.annotations.Nullable;

public class SelfCodeTableTTSService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;
    private AudioManager audioManager;
    private MsgBinder binder;
    private OnSelfCodeTableTTSInterface listener;
    private ThsSynthesize synthesizer;
    Timer timer;
    private final String TAG = "SelfCodeTableTTSService";
    /**
     * Set on transient or permanent focus loss. Cleared by focus gain, resumeSpeak and startSpeak;
     * callers read it through isPaused().
     */
    private boolean isPaused = false;
    /**
     * Only setSelfPaused sets it to true. While it is true, a focus gain leaves speech paused.
     * resumeSpeak and startSpeak clear it.
     */
    private boolean isSelfPaused = false;
    /**
     * Set by pauseTempSpeak even when the engine is not ready to pause, so onSpeakStart can still
     * pause speech that begins later. Cleared once applied, by stopSpeak, by resumeSpeak and by
     * startSpeak with isContinuity false.
     */
    private boolean isTempPaused = false;
    /**
     * On each focus change it pauses or resumes one of two things and tells the listener either
     * way. It acts on the GlobalPlayerManager zixun playback when that reports it is recoverable,
     * and otherwise on this service's own speech.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.media.AudioManager.OnAudioFocusChangeListener
        public void onAudioFocusChange(int focusChange) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(focusChange)}, this, changeQuickRedirect, false, 43347, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.verbose("SelfCodeTableTTSService", "onAudioFocusChange focusChange : " + focusChange);
            // -2: transient loss, 1: gain, -1: permanent loss
            if (focusChange == -2) {
                SelfCodeTableTTSService.this.isPaused = true;
                if (GlobalPlayerManager.instance.isZixunRecoverable()) {
                    GlobalPlayerManager.instance.pauseZixunPlay();
                } else {
                    SelfCodeTableTTSService.this.pauseTempSpeak();
                }
                if (SelfCodeTableTTSService.this.listener != null) {
                    SelfCodeTableTTSService.this.listener.onSpeakPaused();
                }
            } else if (focusChange != 1) {
                // Any value other than 1, -2 and -1 reaches this branch and is ignored. For
                // example, focusChange -3 fails the -1 test, so no flag or playback changes.
                if (focusChange == -1) {
                    SelfCodeTableTTSService.this.isPaused = true;
                    if (GlobalPlayerManager.instance.isZixunRecoverable()) {
                        GlobalPlayerManager.instance.pauseZixunPlay();
                    } else {
                        SelfCodeTableTTSService.this.pauseTempSpeak();
                    }
                    if (SelfCodeTableTTSService.this.listener != null) {
                        SelfCodeTableTTSService.this.listener.onSpeakPaused();
                    }
                    // After a permanent loss the focus listener is abandoned, so focus is held
                    // again only once startSpeak requests it anew.
                    SelfCodeTableTTSService.this.audioManager.abandonAudioFocus(SelfCodeTableTTSService.this.audioFocusListener);
                }
            } else if (!SelfCodeTableTTSService.this.isSelfPaused) {
                // A gain resumes only when the client has not paused speech itself through
                // setSelfPaused(true). Otherwise the gain is ignored and isPaused stays true.
                SelfCodeTableTTSService.this.isPaused = false;
                if (GlobalPlayerManager.instance.isZixunRecoverable()) {
                    GlobalPlayerManager.instance.resumeZixunPlay();
                } else {
                    SelfCodeTableTTSService.this.resumeSpeak();
                }
                if (SelfCodeTableTTSService.this.listener != null) {
                    SelfCodeTableTTSService.this.listener.onSpeakResumed();
                }
            }
        }
    };
    /**
     * Forwards engine callbacks to the client listener. It is added to the synthesizer on each
     * start that gets past the network and engine checks.
     */
    private ISynthesizeListener synthesizeListener = new ISynthesizeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onError(int errorCode, @Nullable String errorMessage) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 43352, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Releases the focus taken in startSpeak before the error code is passed to the
            // client.
            SelfCodeTableTTSService.this.requestAudioFocus(null);
            if (SelfCodeTableTTSService.this.listener != null) {
                SelfCodeTableTTSService.this.listener.showNetError(errorCode);
            }
        }

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onSpeakStop() {
        }

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onSpeakPause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43350, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.info("SelfCodeTableTTSService", "暂停播放");
            SelfCodeTableTTSService.this.listener.onSpeakPaused();
        }

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onSpeakComplete() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43351, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Speech has finished, so the focus taken in startSpeak is released. The listener
            // receives null rather than the spoken text.
            SelfCodeTableTTSService.this.requestAudioFocus(null);
            if (SelfCodeTableTTSService.this.listener != null) {
                Log.info("SelfCodeTableTTSService", "结束播放");
                SelfCodeTableTTSService.this.listener.onSpeekCompleted(null);
            }
        }

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onSpeakStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43348, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.info("SelfCodeTableTTSService", "开始播放");
            // Applies a pause requested through pauseTempSpeak before speech began. pauseTempSpeak
            // runs again now that speech has started and pauses the engine if it reports ready.
            // The flag is then cleared, so the next start is not paused.
            if (SelfCodeTableTTSService.this.isTempPaused) {
                SelfCodeTableTTSService.this.pauseTempSpeak();
            }
            SelfCodeTableTTSService.this.isTempPaused = false;
            if (SelfCodeTableTTSService.this.listener != null) {
                SelfCodeTableTTSService.this.listener.onSpeakStarted();
            }
        }

        @Override // com.tordabex.thssynthesize.ISynthesizeListener
        public void onSpeakResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43349, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.info("SelfCodeTableTTSService", "继续播放");
            SelfCodeTableTTSService.this.listener.onSpeakResumed();
        }
    };

    /**
     * Callbacks to the bound client. This class passes null to onSpeekCompleted, an engine error
     * code to showNetError and a fixed network-error message to showPopError.
     */
    public interface OnSelfCodeTableTTSInterface {
        void onSpeakPaused();

        void onSpeakResumed();

        void onSpeakStarted();

        void onSpeekCompleted(String text);

        void showNetError(int errorCode);

        void showPopError(String message);
    }

    public boolean isPaused() {
        return this.isPaused;
    }

    public boolean isSelfPaused() {
        return this.isSelfPaused;
    }

    /**
     * Starts a new utterance. Passing false as isContinuity drops any pending temporary pause.
     */
    public void speak(String contentText) {
        // PatchProxy.proxy receives the arguments and a method id. When the result isSupported,
        // the redirect has handled the call and the body is skipped; every method here begins with
        // this check.
        if (PatchProxy.proxy(new Object[]{contentText}, this, changeQuickRedirect, false, 43341, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        startSpeak(contentText, false);
    }

    /**
     * startSpeak refuses to speak while no listener is set, so this must be called before any
     * speech.
     */
    public void setListener(OnSelfCodeTableTTSInterface onSelfCodeTableTTSInterface) {
        this.listener = onSelfCodeTableTTSInterface;
    }

    public void setSelfPaused(boolean selfPause) {
        this.isSelfPaused = selfPause;
    }

    /**
     * Clears all three pause flags first, then calls resume only when a synthesizer exists and
     * isReady() returns false.
     */
    public void resumeSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isPaused = false;
        this.isSelfPaused = false;
        this.isTempPaused = false;
        ThsSynthesize thsSynthesize = this.synthesizer;
        if (thsSynthesize == null || thsSynthesize.isReady()) {
            return;
        }
        this.synthesizer.resume();
    }

    public void stopSpeakForce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopSpeak(true);
    }

    /**
     * A null argument releases focus instead of requesting it. Any other listener is used to
     * request focus with the parameters below.
     */
    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (PatchProxy.proxy(new Object[]{onAudioFocusChangeListener}, this, changeQuickRedirect, false, 43346, new Class[]{AudioManager.OnAudioFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onAudioFocusChangeListener == null) {
            // Always abandons the service's own audioFocusListener, whichever listener made the
            // earlier request.
            this.audioManager.abandonAudioFocus(this.audioFocusListener);
        } else {
            // music stream, permanent focus
            this.audioManager.requestAudioFocus(onAudioFocusChangeListener, 3, 1);
        }
    }

    /**
     * The flag is set before the readiness check, so the pause still takes effect through
     * onSpeakStart when the engine is not yet ready.
     */
    public void pauseTempSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isTempPaused = true;
        ThsSynthesize thsSynthesize = this.synthesizer;
        if (thsSynthesize == null || !thsSynthesize.isReady()) {
            return;
        }
        this.synthesizer.pause();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returns the MsgBinder created in onCreate; clients call getService on it to reach this
        // instance.
        return this.binder;
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The binder has to exist before onBind runs, and onCreate precedes onBind in the service
        // lifecycle.
        this.binder = new MsgBinder();
        // "audio" is the value of Context.AUDIO_SERVICE.
        this.audioManager = (AudioManager) getSystemService("audio");
        ThsSynthesize companion = ThsSynthesize.Companion.obtain();
        this.synthesizer = companion;
        companion.setContext(this);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] args = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        // Returns the redirect's result when it is supported, otherwise the default Service
        // behaviour.
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 43336, new Class[]{Intent.class, intType, intType}, intType);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 43337, new Class[]{Intent.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.onUnbind(intent);
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Speech is stopped before release so the engine is not released mid-utterance.
        // stopSpeakForce passes true, so stop runs whatever state the engine reports.
        stopSpeakForce();
        ThsSynthesize thsSynthesize = this.synthesizer;
        if (thsSynthesize != null) {
            thsSynthesize.release();
        }
        super.onDestroy();
    }

    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
    }

    /**
     * When isContinuity is true, an earlier temporary pause is kept, so a follow-on segment starts
     * paused as well. Focus is requested before the listener check, and is released again when the
     * call then returns without speaking.
     */
    public void startSpeak(String contentText, boolean isContinuity) {
        if (PatchProxy.proxy(new Object[]{contentText, new Byte(isContinuity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43340, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isContinuity) {
            this.isTempPaused = false;
            Log.info("SelfCodeTableTTSService", "startSpeek isTempPause == " + this.isTempPaused);
        }
        // Starting speech cancels a pause made by focus loss or by the client.
        this.isPaused = false;
        this.isSelfPaused = false;
        // Focus is taken with audioFocusListener, so losses during speech reach the handler above.
        requestAudioFocus(this.audioFocusListener);
        Log.info("SelfCodeTableTTSService", "startSpeek 1");
        if (this.listener == null) {
            requestAudioFocus(null);
            return;
        }
        Log.info("SelfCodeTableTTSService", "startSpeek 2");
        try {
            // A null contentText makes getBytes throw. The exception is swallowed and contentText
            // stays null, so control falls to the final branch that shows the network error.
            contentText = new String(contentText.getBytes(), "UTF-8");
        } catch (Exception e) {
        }
        if (contentText != null) {
            Log.info("SelfCodeTableTTSService", "startSpeek 3 text == " + contentText);
            // Each early exit below releases focus again, so a start that fails does not keep it.
            if (!HXNetworkManager.isNetworkAvailable()) {
                Log.info("SelfCodeTableTTSService", "startSpeek 5");
                requestAudioFocus(null);
                this.listener.showPopError("网络连接错误，请检查网络");
                return;
            } else if (this.synthesizer == null) {
                requestAudioFocus(null);
                return;
            } else {
                Log.info("SelfCodeTableTTSService", "startSpeek 4");
                this.synthesizer.addListener(this.synthesizeListener);
                this.synthesizer.speak(contentText);
                return;
            }
        }
        // Reached only when contentText is null after the conversion above.
        requestAudioFocus(null);
        this.listener.showPopError("网络连接错误，请检查网络");
    }

    /**
     * With forceStop false, the engine stops only if isReady() is true; forceStop true skips that
     * check. For example, forceStop false with isReady() false returns without stopping.
     * isTempPaused is cleared even when there is no synthesizer.
     */
    public void stopSpeak(boolean forceStop) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43344, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isTempPaused = false;
        ThsSynthesize thsSynthesize = this.synthesizer;
        if (thsSynthesize == null || !(forceStop || thsSynthesize.isReady())) {
            return;
        }
        this.synthesizer.stop();
    }

    /**
     * getService returns the enclosing service itself, so a client holding this binder calls the
     * service's methods directly.
     */
    public class MsgBinder extends Binder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfCodeTableTTSService getService() {
            return SelfCodeTableTTSService.this;
        }
    }
}
