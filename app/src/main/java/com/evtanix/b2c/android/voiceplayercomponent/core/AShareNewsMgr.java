/*
 * Lazily created singleton that fetches one page of audio for a fixed radio id and splices it into
 * the mix play list. Callers record items already played or queued with addPlayData.
 * requestAShareNews starts an asynchronous GET whose callback holds this manager.
 * onAudioListLoaded is the entry point for a loaded page. Merging only happens while the mix list
 * is the current list. The rebuilt list keeps the mix list's first item and then appends the
 * fetched items whose seq matches no recorded item.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.client.GetListByRadioHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AShareNewsMgr {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AShareNewsMgr instance;

    /**
     * Recorded items in insertion order; equal items are stored once, and nothing shown here
     * removes entries, so the set only grows.
     */
    @NonNull
    private final Set<VoicePlayData> dataSet = new LinkedHashSet<>();

    private static final String TAG = "AShareNewsMgr";

    private static final String RADIO_ID = "144f5de80b45f001";

    /**
     * Passes isInPlayList as the predicate to ListUtils.filterOut, so matching is by seq against
     * dataSet, not against the current play list.
     */
    private List<AudioInfo> filterDuplicates(List<AudioInfo> list) {
        return ListUtils.filterOut(list, this::isInPlayList);
    }

    /**
     * The method itself is synchronized, so only one thread at a time can reach the null check and
     * create the instance.
     */
    public static synchronized AShareNewsMgr getInstance() {
        if (instance == null) {
            synchronized (PlayerRecordMgr.class) {
                if (instance == null) {
                    instance = new AShareNewsMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan comparing seq strings; cost grows with the number of recorded items.
     */
    private boolean isInPlayList(AudioInfo audioInfo) {
        if (dataSet.size() == 0) return false;
        for (VoicePlayData voicePlayData : dataSet) {
            if (voicePlayData.getSeq().equals(audioInfo.getSeq())) {
                return true;
            }
        }
        return false;
    }

    private void mergeAudioList(PageAudioList pageAudioList) {
        // A null or empty page leaves the play list untouched.
        if (pageAudioList == null || CollectionsUtils.isEmptyList(pageAudioList.audio_list)) {
            VoiceLog.get().i(TAG, "requestTodayNews audioInfoList is empty");
            return;
        }
        ListHandlerSource listHandlerSource = VoicePlayController.getInstance().getListHandlerSource();
        // Only the mix list is rebuilt; if another list type is current, the fetched page is
        // dropped.
        if (!ListHandlerSource.MIX_TYPE.equals(listHandlerSource.getCurrentType())) {
            return;
        }
        VoicePlayListHandler voicePlayListHandler = listHandlerSource.getHandler(ListHandlerSource.MIX_TYPE);
        List<VoicePlayDataTransform> toMergeList = new ArrayList<>();
        List<? extends VoicePlayDataTransform> currentPlayList = voicePlayListHandler == null ? null : voicePlayListHandler.getPlayList();
        // Example: mix list [A, B, C], dataSet holds D's seq, page [D, E] → new list [A, E]; B and
        // C are dropped, and position 0 is kept on A.
        if (currentPlayList != null && currentPlayList.size() > 0) {
            toMergeList.add(currentPlayList.get(0));
            toMergeList.addAll(filterDuplicates(pageAudioList.audio_list));
            listHandlerSource.setPlayList(ListHandlerSource.MIX_TYPE, 0, toMergeList);
        }
    }

    public void addPlayData(VoicePlayData voicePlayData) {
        if (voicePlayData != null) {
            dataSet.add(voicePlayData);
        }
    }

    public void requestAShareNews() {
        VoiceLog.get().i(TAG, "requestAShareNews radioId={}}", RADIO_ID);
        // Requests page 1 for the fixed radio id.
        AbsHttpClient absHttpClient = new GetListByRadioHttpClient(RADIO_ID, 1);
        // Failures stay silent to the user because this fetch runs in the background.
        absHttpClient.setShowErrorToast(false);
        absHttpClient.setCallback(new AShareNewsCallback(this));
        absHttpClient.requestGet();
    }

    public void onAudioListLoaded(PageAudioList pageAudioList) {
        mergeAudioList(pageAudioList);
    }
}
