/*
 * Implements the public player service by delegating to the VoicePlayController singleton and
 * PlayerRecordMgr. Playback starts either from a caller's list, where startPlayer opens
 * VoicePlayerActivity and startVoiceController plays directly, or from a server list. For a server
 * list, the radio and module variants send an HTTP GET whose callback returns to onRadioListLoaded
 * or onModuleListLoaded. These find the requested audio's index and call startVoiceController.
 * Each play path calls initVoicePlayer before setting the playlist, while pause, resume, close and
 * listener registration go straight to the controller.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.IPlayListProvider;
import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerService;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetListByModuleHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetListByRadioHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeStandardActivity;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ListUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VoicePlayerServiceImpl implements VoicePlayerService {
    private static final String TAG = "VoicePlayerServiceImpl";

    /**
     * Application context, so activities must be started with FLAG_ACTIVITY_NEW_TASK, as Android
     * requires outside an Activity context.
     */
    private final Context mContext;

    public VoicePlayerServiceImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public <T extends VoicePlayDataTransform> void startPlayer(T model) {
        // A single model becomes a one-element list starting at position 0 with default
        // PlayerParams.
        startPlayer(CollectionsUtils.wrapInList(model), 0);
    }

    @Override
    public void startVoiceController(@Nullable String playType, List<? extends VoicePlayDataTransform> modelList, int index) {
        VoiceLog.get().i(TAG, "startVoiceController playType={} position={}", playType, index);
        // A null or empty list only logs; the controller is not touched.
        if (!CollectionsUtils.isEmptyList(modelList)) {
            VoicePlayController instance = VoicePlayController.getInstance();
            instance.initVoicePlayer(mContext);
            // An empty playType falls back to "mix", and a negative index becomes 0 so the first
            // item plays.
            instance.getListHandlerSource().setPlayList(!TextUtils.isEmpty(playType) ? playType : "mix", Math.max(0, index), modelList);
            instance.playVoice2();
        } else {
            VoiceLog.get().i(TAG, "startVoiceController modelList is empty!!!!!!");
        }
    }

    @Override
    public void startVoiceControllerByRadio(@NonNull String radioId, @Nullable String audioId) {
        VoiceLog.get().i(TAG, "startVoiceControllerByRadio radioId={} audioId={}", radioId, audioId);
        // The response arrives asynchronously in RadioAudioCallback, which calls onRadioListLoaded
        // with the same radioId and audioId.
        AbsHttpClient<PageAudioList> client = new GetListByRadioHttpClient(radioId, 1);
        client.setShowErrorToast(true);
        client.setCallback(new RadioAudioCallback(this, radioId, audioId));
        client.requestGet();
    }

    @Override
    public void startVoiceControllerByModule(@NonNull String moduleId, @Nullable String audioId) {
        VoiceLog.get().i(TAG, "startVoiceControllerByModule moduleId={} audioId={}", moduleId, audioId);
        // Module lists come back as a plain List, handled by ModuleAudioCallback and
        // onModuleListLoaded.
        AbsHttpClient<List<AudioInfo>> client = new GetListByModuleHttpClient(moduleId);
        client.setShowErrorToast(true);
        client.setCallback(new ModuleAudioCallback(this, audioId));
        client.requestGet();
    }

    @Override
    public void openVoiceRadio() {
        // Opens the radio home with the default web home params.
        openVoiceRadio(RadioHomeParams.getVoiceWebHomeParams());
    }

    @Override
    public void openVoiceRadio(@Nullable RadioHomeParams params) {
        // Null params are replaced with the same defaults used by the no-argument overload.
        RadioHomeStandardActivity.start(mContext, params != null ? params : RadioHomeParams.getVoiceWebHomeParams());
    }

    @Override
    public void startPlayer(List<? extends VoicePlayDataTransform> modelList, int position) {
        startPlayer(modelList, position, PlayerParams.obtain());
    }

    @Override
    public void startPlayer(List<? extends VoicePlayDataTransform> modelList, int position, PlayerParams playerParams) {
        if (!CollectionsUtils.isEmptyList(modelList)) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerServiceImpl.startPlayer() modelList is empty. position = " + position);
            // A null playerParams falls back to a freshly obtained default.
            final PlayerParams params = playerParams != null ? playerParams : PlayerParams.obtain();
            VoicePlayController instance = VoicePlayController.getInstance();
            instance.initVoicePlayer(mContext);
            // Unlike startVoiceController, the type here is always "mix" and position is passed
            // unclamped; playback is left to the launched player screen.
            instance.getListHandlerSource().setPlayList("mix", position, modelList);
            Intent intent = new Intent(mContext, VoicePlayerActivity.class);
            intent.putExtra("actionType", params.getActionType());
            intent.putExtra("args_allow_close_player", params.isAllowClosePlayer());
            // Needed because mContext is the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerServiceImpl.startPlayer() modelList is empty. position = " + position);
            VoiceLog.get().i(TAG, "startPlayer  modelList is empty!!!!!!");
        }
    }

    void onModuleListLoaded(String audioId, List<AudioInfo> audioInfoList) {
        if (!CollectionsUtils.isEmptyList(audioInfoList)) {
            // Finds the entry whose audio_id equals audioId, skipping null entries;
            // startVoiceController clamps a negative result to 0. The type is always "mix".
            startVoiceController("mix", audioInfoList, ListUtils.indexOf(audioInfoList, audioId, (t, id) -> t != null && TextUtils.equals(id, t.audio_id)));
        } else {
            VoiceLog.get().i(TAG, "startVoiceControllerByModule audioInfoList is empty!!!!!!");
        }
    }

    void onRadioListLoaded(String radioId, String audioId, PageAudioList pageAudioList) {
        // A null PageAudioList is treated the same as an empty list.
        List<AudioInfo> audioList = pageAudioList != null ? pageAudioList.audio_list : null;
        if (!CollectionsUtils.isEmptyList(audioList)) {
            // The radio id becomes the play type; if it is empty, startVoiceController falls back
            // to "mix".
            startVoiceController(radioId, audioList, ListUtils.indexOf(audioList, audioId, (t, id) -> t != null && TextUtils.equals(id, t.audio_id)));
        } else {
            VoiceLog.get().i(TAG, "startVoiceControllerByRadio audioInfoList is empty!!!!!!");
        }
    }

    @Override
    public void pausePlayer() {
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerServiceImpl.pausePlayer()");
        VoicePlayController instance = VoicePlayController.getInstance();
        instance.pauseVoicePlayer2();
    }

    @Override
    public void resumePlayer() {
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerServiceImpl.resumePlayer()");
        VoicePlayController instance = VoicePlayController.getInstance();
        instance.resumeVoicePlayer();
    }

    @Override
    public void closePlayer() {
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoicePlayerServiceImpl.closePlayer()");
        VoicePlayController.getInstance().destroyPlayer();
    }

    @Override
    public void openPlayer() {
        VoicePlayController controller = VoicePlayController.getInstance();
        // The screen opens, with actionType 4 and closing allowed, only when the controller
        // reports itself initialized; otherwise only a warning is logged.
        if (controller.isInitialized()) {
            Intent intent = new Intent(mContext, VoicePlayerActivity.class);
            intent.putExtra("actionType", 4);
            intent.putExtra("args_allow_close_player", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            VoiceLog.get().w(TAG, "openPlayer(): open player failed cause player isn't initialized!!!");
        }
    }

    @Override
    public void setPlayListProvider(IPlayListProvider listProvider) {
        VoicePlayController.getInstance().setPlayListProvider(listProvider);
    }

    @Override
    public List<VoicePlayModel> getHistoryList() {
        // Converts stored records into VoicePlayModel, skipping null or invalid entries; a null
        // record list yields an empty list, never null.
        List<VoicePlayData> records = PlayerRecordMgr.getInstance().getRecords();
        List<VoicePlayModel> modelList = new ArrayList<>();
        if (records != null) {
            for (VoicePlayData item : records) {
                if (item != null && item.isValid()) {
                    VoicePlayModel model = new VoicePlayModel(item);
                    modelList.add(model);
                }
            }
        }
        return modelList;
    }

    @Override
    public boolean isVoicePlaying() {
        return VoicePlayController.getInstance().isVoicePlaying();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        VoicePlayController.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void registerOnPlayingStateListener(OnPlayingStateListener listener) {
        // Listeners are added to the controller singleton, so they outlive this service instance.
        VoicePlayController instance = VoicePlayController.getInstance();
        instance.addPlayingStateListener(listener);
    }

    @Override
    public void registerOnDisplayStateListener(OnDisplayStateListener listener) {
        VoicePlayController instance = VoicePlayController.getInstance();
        instance.addDisplayStateListener(listener);
    }
}
