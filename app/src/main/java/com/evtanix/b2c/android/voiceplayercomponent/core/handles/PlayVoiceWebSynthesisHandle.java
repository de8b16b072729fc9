/*
 * Bridges the synthesis adapter and a web page's JavaScript interface. Adapter callbacks are
 * passed on through CustomSynthesisAdapterNotifier with this handle as the source.
 * WebStatusListener events maintain a webReady flag: page load sets it and queues a main-thread
 * action report, while interface removal and release clear it. Content changes and speaking
 * progress reach the page through VoicePlayJsInterface only while webReady is set. Word positions
 * are shifted by the offset from the IProgressUpdate given at construction.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import com.evtanix.b2c.android.voiceplayercomponent.core.IProgressUpdate;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.VoicePlayJsInterface;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.WebStatusListener;
import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * <p>Description:WebSynthesisAdapter播放状态处理器 </p>
 */
public class PlayVoiceWebSynthesisHandle implements WebStatusListener, CustomSynthesisAdapter {

    private static final String TAG = "PlayVoiceWebSynthesis";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by onWebLoadFinish and cleared by onInterfaceRemoved and release. It gates both pushes
     * to the page.
     */
    private boolean webReady = false;
    /**
     * The last item pushed to the page, compared by equals to skip repeated updates while not
     * playing.
     */
    private VoicePlayData lastData;

    /**
     * Supplies the offset added to word positions. release sets it to null, and progress pushes
     * stop for good after that, because nothing in this class sets it again.
     */
    private IProgressUpdate progressUpdater;

    public PlayVoiceWebSynthesisHandle(IProgressUpdate progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        // Forwarding is fixed as follows: onError2 to notifyError, onStart2 to notifyRelease,
        // onPause2 to notifySpeakStop, onResume2 to notifySpeakPause, onComplete to
        // notifySpeakFinish and onSpeakStop to notifySpeakResume.
        CustomSynthesisAdapterNotifier.notifyError(this, errorCode, errorMsg);
    }

    @Override
    public void onStart2() {
        CustomSynthesisAdapterNotifier.notifyRelease(this);
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48847, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48847, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onWebExit():");
            webReady = false;
        }
    }

    @Override
    public void bind() {
        // Registers this handle with the notifier through bindAdapter.
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void onWebLoadFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48846, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48846, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onWebPrepared():");
            // 1.同步状态
            webReady = true;
            // 2.上报就绪状态
            GlobalHandler.postToMain(() -> {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 48848, new Class[0],
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 48848, new Class[0],
                            Void.TYPE);
                } else {
                    // 上报webview准备就绪
                    ActionReportUtils.reportActionWithData(65536, null);
                }
            });
        }
    }

    @Override
    public void onPause2() {
        CustomSynthesisAdapterNotifier.notifySpeakStop(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisAdapterNotifier.notifySpeakPause(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisAdapterNotifier.notifySpeakFinish(this);
    }

    @Override
    public void release() {
        // Clears the flag and the progress source, so onPlayingDataChanged returns early until the
        // page loads again, and onSpeakChane returns early even after a reload.
        webReady = false;
        progressUpdater = null;
    }

    @Override
    public void onSpeakStop() {
        CustomSynthesisAdapterNotifier.notifySpeakResume(this);
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String message) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, message);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData data) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, data);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData currentData, boolean playing) {
        if (PatchProxy.isSupport(new Object[]{currentData, playing}, this, changeQuickRedirect, false, 48845, new
                Class[]{VoicePlayData.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentData, playing}, this, changeQuickRedirect, false, 48845, new
                            Class[]{VoicePlayData.class, boolean.class},
                    Void.TYPE);
        } else {
            // Nothing is pushed before the page is ready, or for a null item.
            if (!webReady || currentData == null) {
                return;
            }
            // While playing, every call pushes; while not playing, only an item that differs from
            // lastData is pushed. Example: the same item reported twice as paused pushes at most
            // once, but reported twice as playing it pushes twice.
            if (playing || !currentData.equals(lastData)) {
                // 通知播放项目内容变化
                VoicePlayJsInterface.notifyUpdateContent(currentData);
                // 保存状态
                lastData = currentData;
            }
        }
    }

    @Override
    public void onSpeakChane(float currentTime, int speakWordStart, int speakWordEnd, String
            speakSubTitle) {
        if (PatchProxy.isSupport(new Object[]{currentTime, speakWordStart, speakWordEnd, speakSubTitle}, this,
                changeQuickRedirect, false,
                48844, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{currentTime, speakWordStart, speakWordEnd, speakSubTitle}, this,
                    changeQuickRedirect, false, 48844, new Class[]{Float.TYPE, Integer.TYPE,
                            Integer.TYPE, String
                            .class}, Void.TYPE);
        } else {
            // Progress is dropped while the page is not ready or after release.
            if (!webReady || progressUpdater == null) {
                return;
            }
            // Example: an offset of 120 with words 5 to 7 is sent as 125 to 127.
            int offset = progressUpdater.getProgress();
            VoicePlayJsInterface.notifyPlayProgress(speakSubTitle, speakWordStart + offset,
                    speakWordEnd + offset);
        }
    }

    @Override
    public void onAudioData(float RMSHZ, int speakWordStart, int speakWordEnd, String speakSubTitle, AudioInfo audioInfo) {
        // Passes audio data to SpeakListenerHelper with this handle as the listener.
        SpeakListenerHelper.dispatchSpeakChange(this, RMSHZ, speakWordStart, speakWordEnd, speakSubTitle, audioInfo);
    }
}
