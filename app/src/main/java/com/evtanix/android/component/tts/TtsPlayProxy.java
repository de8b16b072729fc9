/*
 * Wraps the shared voice player service in a lazily created singleton that passes its display and
 * playing-state callbacks on to listeners the app registers, and offers play, pause, resume,
 * close, list and seq-query calls. registerDisplayListener hooks one display callback into the
 * service. On show, that callback registers this proxy for playing states and theme changes, and
 * on close it undoes both. onStateChange stores the latest model and maps the service state into
 * playStatus, which isActive reads. It then forwards the state to the registered listeners and to
 * the user-action handler. The listener lists share the class lock that also guards singleton
 * creation.
 */
package com.evtanix.android.component.tts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.video.VoiceHelper;
import com.evtanix.android.component.webjs.TtsDataModel;
import com.evtanix.android.component.zixun.radio.ZixunRadioManager;
import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerParams;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.List;

public final class TtsPlayProxy implements OnPlayingStateListener, OnThemeChangeListener {
    private static final String TAG = "TtsPlayProxy";
    @SuppressLint("StaticFieldLeak")
    private static volatile TtsPlayProxy instance;
    /**
     * Starts at -1, so isActive is false until onStateChange or the close callback sets a value;
     * only values 1 to 4 count as active.
     */
    private int playStatus = -1;
    /**
     * Each list holds a listener at most once, because the add methods check contains (equals)
     * first; all reads and writes happen under the class lock.
     */
    private List<OnPlayingStateListener> playingListeners = new ArrayList<>();
    private List<OnDisplayStateListener> displayListeners = new ArrayList<>();


    /**
     * Double-checked locking: the volatile field means a thread that sees a non-null instance also
     * sees it fully built, and the lock ensures only one instance is created.
     */
    public static TtsPlayProxy getInstance() {
        if (instance == null) {
            synchronized (TtsPlayProxy.class) {
                if (instance == null) {
                    instance = new TtsPlayProxy();
                }
            }
        }
        return instance;
    }

    private TtsPlayProxy() {

    }

    public void addDisplayStateListener(OnDisplayStateListener listener) {
        // The same class-wide lock guards the listener lists and the singleton creation.
        // Dispatching also holds it, so a listener that adds or removes itself during a callback
        // runs on the same thread; dispatch iterates over a copy, so the change applies from the next event.
        synchronized (TtsPlayProxy.class) {
            if (!displayListeners.contains(listener)) {
                displayListeners.add(listener);
            }
        }
    }

    public void addPlayingStateListener(OnPlayingStateListener listener) {
        synchronized (TtsPlayProxy.class) {
            if (!playingListeners.contains(listener)) {
                playingListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeDisplayStateListener(OnDisplayStateListener listener) {
        synchronized (TtsPlayProxy.class) {
            displayListeners.remove(listener);
        }
    }

    public void removePlayingStateListener(OnPlayingStateListener listener) {
        synchronized (TtsPlayProxy.class) {
            playingListeners.remove(listener);
        }
    }

    /**
     * Only states 0, 1 and 2 do anything, calling show, hide or close; any other value reaches no
     * listener, and null entries are skipped.
     */
    private void dispatchDisplayState(int state) {
        synchronized (TtsPlayProxy.class) {
            for (OnDisplayStateListener listener : new ArrayList<>(displayListeners)) {
                if (listener == null) {
                    continue;
                }
                switch (state) {
                    case 0:
                        listener.onPlayerShow();
                        break;
                    case 1:
                        listener.onPlayerHide();
                        break;
                    case 2:
                        listener.onPlayerClose();
                        break;
                }
            }
        }
    }

    /**
     * Passes state and model unchanged to each non-null listener, in registration order, over a
     * snapshot of the list.
     */
    private void dispatchPlayingState(int state, VoicePlayModel playContent) {
        synchronized (TtsPlayProxy.class) {
            for (OnPlayingStateListener listener : new ArrayList<>(playingListeners)) {
                if (listener == null) {
                    continue;
                }
                listener.onStateChange(state, playContent);
            }
        }
    }

    /**
     * Runs on every player show and every playList call, so it can run while this proxy is already
     * registered.
     */
    public void registerPlayingListener() {
        VoicePlayerManager.instance().getVoicePlayerService().registerOnPlayingStateListener(this);
        HxThemeManager.addThemeChangeListener(this);
    }

    /**
     * Each call registers a new anonymous callback object, but all of them feed the same
     * singleton's lists and state.
     */
    public void registerDisplayListener() {
        VoicePlayerManager.instance().getVoicePlayerService().registerOnDisplayStateListener(new OnDisplayStateListener() {
            @Override
            public void onPlayerShow() {
                // Connects this proxy to playing-state and theme callbacks whenever the player
                // appears; the close callback below removes both.
                registerPlayingListener();
                dispatchDisplayState(0);
                HXLog.logLogger().i(TAG, "onPlayerShow(): ");
            }

            @Override
            public void onPlayerHide() {
                dispatchDisplayState(1);
                HXLog.logLogger().i(TAG, "onPlayerHide(): ");
            }

            @Override
            public void onPlayerClose() {
                dispatchDisplayState(2);
                // Sends state 32 with the last model seen by onStateChange, so each playing
                // listener gets a final update before the list is cleared below. playStatus is
                // reset to 0 first, as onStateChange does for state 32.
                playStatus = 0;
                dispatchPlayingState(32, currentModel);
                synchronized (TtsPlayProxy.class) {
                    playingListeners.clear();
                }
                // Registers null in place of this proxy, then removes it from the theme manager,
                // reversing registerPlayingListener.
                VoicePlayerManager.instance().getVoicePlayerService().registerOnPlayingStateListener(null);
                HxThemeManager.removeThemeChangeListener(getInstance());
                HXLog.logLogger().i(TAG, "onPlayerClose(): ");
            }
        });
    }

    /**
     * Uploads a log entry, then resumes only when the service exists; with no service, the call
     * only logs.
     */
    public void resume2() {
        ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", ".resume(): voice player resume.");
        if (VoicePlayerManager.instance().getVoicePlayerService() != null) {
            VoicePlayerManager.instance().getVoicePlayerService().resumePlayer();
        }
    }

    public void pause() {
        ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", TAG + ".pause(): voice player pause.");
        if (VoicePlayerManager.instance().getVoicePlayerService() != null) {
            VoicePlayerManager.instance().getVoicePlayerService().pausePlayer();
        }
    }

    public void closePlay() {
        ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", ".closePlay: voice player close.");
        if (VoicePlayerManager.instance().getVoicePlayerService() != null) {
            VoicePlayerManager.instance().getVoicePlayerService().closePlayer();
        }
    }

    /**
     * Does the same as closePlay but uploads no log entry.
     */
    public void closePlayer2() {
        if (VoicePlayerManager.instance().getVoicePlayerService() != null) {
            VoicePlayerManager.instance().getVoicePlayerService().closePlayer();
        }
    }

    /**
     * An empty list plays nothing; otherwise the list handler starts at index 0, with the string
     * "mix".
     */
    public void playMix(List<? extends VoicePlayDataTransform> playDataList) {
        if (!CollectionsUtils.isEmptyList(playDataList)) {
            VoicePlayController.getInstance().getListHandlerSource().play("mix", 0, playDataList);
        }
    }

    /**
     * Registers first so the proxy is listening before VoiceHelper starts the list at the given
     * position.
     */
    public void playList(@Nullable String title, List<? extends VoicePlayDataTransform> playDataList, int position) {
        registerPlayingListener();
        VoiceHelper.startVoiceController2(title, playDataList, position);
    }

    /**
     * Example: service state 8 sets playStatus to 2, so this returns true; a later state 32 sets
     * it to 0, and this returns false.
     */
    public boolean isActive() {
        return playStatus == 2 || playStatus == 1 || playStatus == 3 || playStatus == 4;
    }

    /**
     * True only when the service exists and reports that it is playing.
     */
    public boolean isVoicePlaying2() {
        return VoicePlayerManager.instance().getVoicePlayerService() != null && VoicePlayerManager.instance().getVoicePlayerService().isVoicePlaying();
    }

    /**
     * The last model passed to onStateChange, which may be null; the close callback reuses it to
     * send its final state 32.
     */
    private VoicePlayModel currentModel;

    @Override
    public void onStateChange(int state, VoicePlayModel playContent) {
        // A null model logs only the state; otherwise the log carries seq, title, error code and
        // message, using 0 and "" when there is no error info.
        if (playContent == null) {
            ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", "TtsPlayProxy.onStateChange: state = " + state + ", playContent = null");
        } else {
            VoicePlayData.ErrorInfo errorInfo = playContent.getErrorInfo();
            int code = errorInfo == null ? 0 : errorInfo.errorCode;
            String message = errorInfo == null ? "" : errorInfo.errorMsg;
            ElkLogUploadManager.uploadLog("AM_VOICE_RADIO", "TtsPlayProxy.onStateChange: state = " + state + ", seq = " + playContent.getSeq() + ", title = " + playContent.getTitle() + ", code = " + code + ", msg = " + message);
        }
        // Forwards the raw service state before it is mapped into playStatus.
        ZixunRadioManager.INSTANCE.setPosition(state);
        currentModel = playContent;
        // Mapping: 2 becomes 4, 4 and 16 become 1, 8 becomes 2, 32 becomes 0, and 64 or 128 become
        // 3; any other state keeps the previous playStatus. For example, state 16 after 8 moves
        // playStatus from 2 to 1, which still counts as active.
        switch (state) {
            case 2:
                playStatus = 4;
                break;
            case 4:
                playStatus = 1;
                break;
            case 8:
                playStatus = 2;
                break;
            case 16:
                playStatus = 1;
                break;
            case 32:
                playStatus = 0;
                break;
            case 64:
            case 128:
                playStatus = 3;
                break;
            default:
                break;
        }
        // Listeners are notified after playStatus and currentModel are updated, so a listener
        // calling isActive during the callback sees the new value.
        dispatchPlayingState(state, playContent);
        VoicePlayerUserActionHandler.getInstance().onPlayStateChange(state, playContent);
    }

    /**
     * Theme changes are ignored; the proxy is registered with the theme manager but takes no
     * action.
     */
    @Override
    public void notifyThemeChanged() {

    }

    /**
     * seq对应的语音是否正在播放
     */
    public boolean isPlayingSeq(String seq) {
        // An empty seq, or no voice playing, returns false without asking the controller.
        if (!TextUtils.isEmpty(seq) && isVoicePlaying2()) {
            return isCurrentSeq(seq);
        }
        return false;
    }

    /**
     * 是否是当前正在播放的语音
     */
    public boolean isCurrentSeq(String seq) {
        // With no current play data, or a null current seq, the result is false, so a null seq
        // never matches.
        String currentSeq = null;
        if (VoicePlayController.getInstance().getCurrentPlayData() != null) {
            currentSeq = VoicePlayController.getInstance().getCurrentPlayData().seq;
        }
        return currentSeq != null && TextUtils.equals(seq, currentSeq);
    } //下一首

    public void playNext() {
        // The callback gets the item moved to; a null item is treated as having no next item and
        // shows a short toast.
        VoicePlayController.getInstance().playNext2(data -> {
            if (data == null) {
                ToastUtils.showShort(R.string.no_next_play);
            }
        });
    }
    //上一首

    public void playPrevious() {
        // Same as playNext but moves backwards; a null item shows the no-previous toast.
        VoicePlayController.getInstance().playLast2(data -> {
            if (data == null) {
                ToastUtils.showShort(R.string.no_last_play);
            }
        });
    }

    /**
     * Copies only seq and title from each entry into a new model; dataList must be non-null,
     * because its size is read. For example, two entries with index 1 give two models, and the
     * list starts at the second.
     */
    public void playDataList(List<TtsDataModel> dataList, int index) {
        List<VoicePlayModel> viewPlayModels = new ArrayList<>(dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            VoicePlayModel model = new VoicePlayModel();
            model.setSeq(dataList.get(i).mSeq);
            model.setTitle(dataList.get(i).mTitle);
            viewPlayModels.add(model);
        }
        PlayerParams params = PlayerParams.obtain();
        // Starts the list with params whose allow-close flag is false, unlike playList, which goes
        // through a different VoiceHelper call.
        params.setAllowClosePlayer(false);
        VoiceHelper.startPlaylist(viewPlayModels, index, params);
    }
}
