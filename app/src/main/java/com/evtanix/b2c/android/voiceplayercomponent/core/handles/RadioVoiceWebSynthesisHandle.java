/*
 * Drives an operated radio batch-playback H5 page from synthesis-engine callbacks, and starts
 * initial playback when the page loads. onWebLoadFinish marks the page ready. If it was not ready
 * before, it checks on a worker thread whether nothing is playing, then resumes the last listened
 * audio saved through SPUtils. Failing that, it requests the home modules and plays from the first
 * one via ModuleRequestCallback. Every start is posted to the main thread and re-checked there
 * before the player service is called. While the page is ready, lifecycle callbacks push status
 * codes and throttled progress to RadioVoiceJsInterface, and other callbacks go to
 * CustomSynthesisAdapterNotifier.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetHomeModuleHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.HomeModuleVo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ValueFilter;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.RadioVoiceJsInterface;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.WebStatusListener;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.hxutils.HexinThreadPool;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;

import java.util.List;

/**
 * 运营收音机批量播放（h5）
 */

public class RadioVoiceWebSynthesisHandle implements WebStatusListener, CustomSynthesisAdapter {

    private final static String TAG = "RadioVoiceWebSynthesis";
    private final static String TYPE_SINGLE = "1";
    private final static String TYPE_RADIO_LIST = "2";
    /**
     * True from a finished page load until release or interface removal. It gates every push to
     * the page and makes only the first load finish of a page trigger the last-listen check.
     */
    private boolean webReady = false;
    /**
     * Throttles progress pushes in onSpeakChane; only values it does not skip reach the page.
     */
    private final ValueFilter progressFilter = new ValueFilter(1000L, 0.05f, false);

    private void checkLastListenAsync() {
        // Skipped when the controller is not initialized or already has data, so a page load never
        // replaces existing playback.
        if (VoicePlayController.getInstance().isInitialized() && VoicePlayController.getInstance().getCurrentData() == null) {
            // Storage reads and JSON parsing run off the main thread, and the post methods hand
            // the result back to the main thread.
            HexinThreadPool.execute3(this::checkPlayLastListen);
        }
    }

    private void checkPlayLastListen() {
        VoicePlayData voicePlayData = null;
        SPUtils spUtils = SPUtils.getInstance("sp_name_voice_player_storage");
        // The last listened audio is stored as AudioInfo JSON. A null or empty value falls through
        // to the network request below.
        String jsonStr = spUtils.getString("sp_key_last_listen", null);
        if (!TextUtils.isEmpty(jsonStr)) {
            AudioInfo audioVo = null;
            try {
                audioVo = GsonUtils.fromJson(jsonStr, AudioInfo.class);
            } catch (Exception e) {
                VoiceLog.get().d(TAG, "checkPlayLastListen(): parse failed " + e.getMessage());
            }
            voicePlayData = audioVo == null ? null : audioVo.toVoicePlayData();
            if (voicePlayData != null && voicePlayData.isValid()) {
                postVoicePlayData(voicePlayData);
                return;
            }
        }
        VoiceLog.get().d(TAG, "checkPlayLastListen(): 本地数据不可用，请求首页第一条数据 ");
        AbsHttpClient httpClient = new GetHomeModuleHttpClient();
        // The callback routes the module list back to onModuleListReceived. A failure goes to
        // CallbackHelper and starts nothing here.
        httpClient.setCallback(new ModuleRequestCallback(this));
        httpClient.requestGet();
    }

    // Start playback on the main thread once it is idle, unless something is already playing
    private void postStartByModule(final String moduleId) {
        VoiceLog.get().d(TAG, "postStartVoiceControllerByModule(): moduleId=" + moduleId);
        // After 100 ms on the main thread, the start is added as an idle handler to that thread's
        // queue, so it runs only once the queue is idle. Looper.myQueue() is called inside the
        // posted runnable, so it returns the main queue. Returning false removes the handler after
        // one run.
        GlobalHandler.postDelayedToMain(() -> Looper.myQueue().addIdleHandler(() -> {
            // The conditions are checked again when the handler runs, since playback may have
            // started or the service may have gone away during the wait. If any check fails, the
            // start is dropped.
            if (VoicePlayerManager.instance().getVoicePlayerService() != null && VoicePlayController.getInstance().isInitialized()
                    && VoicePlayController.getInstance().getCurrentData() == null) {
                VoicePlayerManager.instance().getVoicePlayerService().startVoiceControllerByModule(moduleId, null);
            }
            return false;
        }), 100L);
    }

    private void postStartByRadio(final String radioId, final String audioId) {
        VoiceLog.get().d(TAG, "postStartVoiceControllerByRadio(): radioId=" + radioId);
        GlobalHandler.postDelayedToMain(() -> Looper.myQueue().addIdleHandler(() -> {
            if (VoicePlayerManager.instance().getVoicePlayerService() != null && VoicePlayController.getInstance().isInitialized()
                    && VoicePlayController.getInstance().getCurrentData() == null) {
                VoicePlayerManager.instance().getVoicePlayerService().startVoiceControllerByRadio(radioId, audioId);
            }
            return false;
        }), 100L);

    }

    private void postVoicePlayData(@NonNull final VoicePlayData voicePlayData) {
        VoiceLog.get().d(TAG, "postVoicePlayData(): voicePlayData=" + GsonUtils.toJson(voicePlayData));
        GlobalHandler.postDelayedToMain(() -> Looper.myQueue().addIdleHandler(() -> {
            if (VoicePlayerManager.instance().getVoicePlayerService() != null && VoicePlayController.getInstance().isInitialized()
                    && VoicePlayController.getInstance().getCurrentData() == null) {
                // Starts a one-item list under the "mix" type at index 0.
                VoicePlayerManager.instance().getVoicePlayerService().startVoiceController("mix", CollectionsUtils.wrapInList(voicePlayData), 0);
            }
            return false;
        }), 100L);
    }

    @Override
    public void onStart2() {
        VoiceLog.get().i(TAG, "onSpeakPause():");
        if (webReady) {
            // Start and stop both report status 0, pause reports 2, and resume and complete report
            // 1. Nothing is sent while the page is not ready.
            RadioVoiceJsInterface.notifyPlayStatus(VoicePlayController.getInstance().getCurrentPlayData(), 0);
        }
    }

    @Override
    public void onAudioData(float progress, int index, int id, String message, com.zenvivo.customSynthesize.library.bean.AudioInfo audioInfo) {
        SpeakListenerHelper.dispatchSpeakChange(this, progress, index, id, message, audioInfo);
    }

    @Override
    public void onPause2() {
        VoiceLog.get().i(TAG, "onSpeakFinish():");
        if (webReady) {
            RadioVoiceJsInterface.notifyPlayStatus(VoicePlayController.getInstance().getCurrentPlayData(), 2);
        }
    }

    @Override
    public void onResume2() {
        VoiceLog.get().i(TAG, "onSpeakStart():");
        if (webReady) {
            RadioVoiceJsInterface.notifyPlayStatus(VoicePlayController.getInstance().getCurrentPlayData(), 1);
        }
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        CustomSynthesisAdapterNotifier.notifyError(this, errorCode, errorMsg);
    }

    @Override
    public void bind() {
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void release() {
        // Clearing the flag stops page pushes and lets the next load finish run the last-listen
        // check again.
        webReady = false;
    }

    @Override
    public void onComplete() {
        VoiceLog.get().i(TAG, "onSpeakResume():");
        if (webReady) {
            RadioVoiceJsInterface.notifyPlayStatus(VoicePlayController.getInstance().getCurrentPlayData(), 1);
        }
    }

    @Override
    public void onSpeakStop() {
        VoiceLog.get().i(TAG, "onSpeakStop():");
        if (webReady) {
            RadioVoiceJsInterface.notifyPlayStatus(VoicePlayController.getInstance().getCurrentPlayData(), 0);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        VoiceLog.get().i(TAG, "onWebExit():");
        // Same effect as release: the page counts as gone until its next load finish.
        webReady = false;
    }

    @Override
    public void onWebLoadFinish() {
        VoiceLog.get().i(TAG, "onWebPrepared():");
        // Checked before the flag is set, so repeated load-finish events for the same page trigger
        // the check only once.
        if (!webReady) {
            checkLastListenAsync();
        }
        webReady = true;
    }

    @Override
    public void onText(String text) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, text);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData voicePlayData) {
        CustomSynthesisAdapterNotifier.notifyChooseDataChanged(this, voicePlayData);
    }

    @Override
    public void onPlayingDataChanged(VoicePlayData voicePlayData, boolean ready) {
        CustomSynthesisAdapterNotifier.notifyPlayingDataChanged(this, voicePlayData, ready);
    }

    @Override
    public void onSpeakChane(float progress, int index, int id, String message) {
        // Both the ready flag and the filter must pass; index, id and message are ignored.
        if (webReady && !progressFilter.shouldSkip(progress)) {
            RadioVoiceJsInterface.notifyPlayProgress(VoicePlayController.getInstance().getCurrentPlayData(), progress);
        }
    }

    @Override
    public void onAudioInfo(com.zenvivo.customSynthesize.library.bean.AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    public void onModuleListReceived(List<HomeModuleVo> homeModuleVoList) {
        playFromHomeModules(homeModuleVoList);
    }

    private void playFromHomeModules(List<HomeModuleVo> list) {
        // Only the first module is considered. An empty list or a null first entry starts nothing.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            HomeModuleVo moduleVo = list.get(0);
            List<AudioInfo> radioVos = list.get(0).radio_list;
            // A radio-list module (type "2") whose first radio has an id starts by radio; the loop
            // returns on the first entry that has an id.
            if (TYPE_RADIO_LIST.equals(moduleVo.module_type) && !CollectionsUtils.isEmptyList(radioVos) && !TextUtils.isEmpty(radioVos.get(0).radio_id)) {
                for (AudioInfo radioVo : radioVos) {
                    if (radioVo != null && !TextUtils.isEmpty(radioVo.radio_id)) {
                        postStartByRadio(radioVo.radio_id, radioVo.audio_id);
                        return;
                    }
                }
            }
            // Otherwise any module with an id starts by module. For example, a type "1" module
            // with module_id "m1" leads to postStartByModule("m1").
            if (!TextUtils.isEmpty(moduleVo.module_id)) {
                postStartByModule(moduleVo.module_id);
                return;
            }
            // As a last resort, the first radio whose converted play data is valid is played
            // directly. If none is valid, nothing starts.
            if (!CollectionsUtils.isEmptyList(radioVos)) {
                for (AudioInfo radioVo : radioVos) {
                    if (radioVo != null && radioVo.toVoicePlayData().isValid()) {
                        postVoicePlayData(radioVo.toVoicePlayData());
                        return;
                    }
                }
            }
        }
    }
}
