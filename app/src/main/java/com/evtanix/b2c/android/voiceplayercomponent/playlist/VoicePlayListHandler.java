/*
 * Keeps the player's list of VoicePlayData and the current index, converting incoming
 * VoicePlayDataTransform lists and filling them in from an optional IPlayListProvider. All
 * navigation goes through handleByPosition2. That method finds the item, pulls more items from the
 * provider when the position is past the end, and moves currentIndex. It then calls onPrepared,
 * followed by onProcessed once VoicePlayDataFactory has loaded the item. When no item is found
 * there, both callbacks receive null and currentIndex stays unchanged.
 */
package com.evtanix.b2c.android.voiceplayercomponent.playlist;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.voiceplayercomponent.IPlayListProvider;
import com.evtanix.b2c.android.voiceplayercomponent.data.VoicePlayDataFactory;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加此类进行播放列表管理
 */
public class VoicePlayListHandler implements IListHandler<VoicePlayData> {

    private static final String TAG = "VoicePlayListHandler";
    /**
     * 对应播放列表的index_id
     */
    private int currentIndex;
    /**
     * Never null. updatePlayList2 replaces it, and handleByPosition2 grows it in place.
     */
    private List<VoicePlayData> playList = new ArrayList<>();

    private IPlayListProvider playListProvider;

    @Override
    public void updatePlayList2(int pos, List<? extends VoicePlayDataTransform> list) {
        // A null or empty update leaves the current list and index untouched.
        if (list == null || list.isEmpty()) {
            VoiceLog.get().i(TAG, "updatePlayList(): new list is empty.");
            return;
        }

        playList = toVoicePlayDataList(list);

        /*
            找出这首歌在完整播放列表中的位置,显更新完整播放列表,并将当前播放的目标音频更改为指定位置的音频
         */
        if (playListProvider != null && playList.size() == 1) {
            // For example, provider list [A, B, C] with update [B] and pos 0 gives [A, B, C], with
            // B merged from the update and index 1. An update [D] that is not found gives [D, A,
            // B, C], with the index taken from pos. Matching relies on VoicePlayData equality.
            List<VoicePlayData> list2 = toVoicePlayDataList(playListProvider.getPlayList());
            if (!list2.isEmpty()) {
                final int index = list2.indexOf(playList.get(0));
                if (index >= 0) {
                    list2.get(index).merge(playList.get(0));
                    playList = list2;
                    pos = index;
                } else {
                    playList.addAll(list2);
                }
            }
        }

        // Clamps pos into range: pos 7 on a 3-item list becomes 2, and pos -1 becomes 0. The list
        // has at least one item here, so the result is never negative.
        currentIndex =
                Math.min(
                        Math.max(pos, 0),
                        playList.size() - 1
                );
    }

    private List<VoicePlayData> toVoicePlayDataList(List<? extends VoicePlayDataTransform> list) {
        if (list == null || list.size() <= 0) {
            return new ArrayList<>(0);
        }

        List<VoicePlayData> list2 = new ArrayList<>(list.size());
        for (VoicePlayDataTransform transform : list) {
            // Each element converts itself. The output keeps input order and one entry per
            // element, duplicates included.
            list2.add(transform.toVoicePlayData());
        }
        return list2;
    }

    @Override
    public void loadVoiceData(int position, OnDataCallback<VoicePlayData> callback) {
        // A negative position is only logged, and the callback is never invoked in that case.
        if (position >= 0) {
            handleByPosition2(position, callback);
        } else {
            VoiceLog.get().w(TAG, "thisVoiceData(): position = {}", position);
        }
    }

    @Override
    public VoicePlayData getCurrentVoiceData() {
        // Null when the list is empty or currentIndex is out of range.
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    @Override
    public void setPlayListProvider(IPlayListProvider iPlayListProvider) {
        playListProvider = iPlayListProvider;
    }

    @Override
    public void playNext(OnDataCallback<VoicePlayData> dataCallback) {
        // With an empty list getCurrentIndex is -1, so this requests position 0.
        handleByPosition2(Math.max(0, getCurrentIndex() + 1), dataCallback);
    }

    @Override
    public void playPrevious(OnDataCallback<VoicePlayData> dataCallback) {
        // At the first item, or with an empty list, only onProcessed(null) is sent and onPrepared
        // is skipped.
        if (getCurrentIndex() > 0) {
            handleByPosition2(getCurrentIndex() - 1, dataCallback);
        } else {
            dataCallback.onProcessed(null);
        }
    }

    @Override
    public int getCurrentIndex() {
        // Returns -1 for an empty list even if currentIndex still holds an older value.
        return playList.size() > 0 ? this.currentIndex : -1;
    }

    @Override
    public List<VoicePlayData> getPlayList() {
        // Returns a new list, so callers cannot change the handler's list, although the
        // VoicePlayData objects are shared.
        return new ArrayList<>(playList);
    }

    /**
     * 1.更新 playlist
     * 2.更新 index
     * 3.更新 data
     */
    private void handleByPosition2(int position, @NonNull OnDataCallback<VoicePlayData> callback) {
        VoiceLog.get().i(TAG, "handleByPosition(): position=" + position);

        // Both callbacks fire with null, so the caller still sees completion.
        if (position < 0) {
            callback.onPrepared(null);
            callback.onProcessed(null);
            return;
        }

        VoicePlayData data = null;
        if (position < playList.size()) {
            data = playList.get(position);
            VoiceLog.get().i(TAG, "handleByPosition(): get voice data from playing list, position = {}", position);
        } else {
            List<VoicePlayData> list =
                    toVoicePlayDataList(playListProvider != null ? playListProvider.getPlayList() : null);
            VoiceLog.get().i(TAG, "handleByPosition(): have new voice data to play, size = {}", list.size());
            if (!list.isEmpty()) {
                for (VoicePlayData data1 : list) {
                    // contains relies on equality, so provider items already present are not
                    // duplicated, and new ones are appended in provider order. For example, list
                    // [A, B] with provider [A, B, C, D] and position 2 yields C.
                    if (!playList.contains(data1)) {
                        playList.add(data1);
                    }
                }

                if (playList.size() > position) {
                    data = playList.get(position);
                }
            }
        }

        if (data == null) {
            // 如果目标数据不存在,回调失败
            VoiceLog.get().i(TAG, "handleByPosition(): callback cause data is null.");
            callback.onPrepared(null);
            callback.onProcessed(null);
            return;
        }

        // The index moves only after an item is found, so a failed lookup keeps the previous
        // current item.
        currentIndex = position;
        // Clears any error from an earlier attempt before the item is handed out again.
        data.errorInfo = null;
        callback.onPrepared(data);
        // onProcessed is sent from the factory's load callback with whatever item the factory
        // passes back, always after onPrepared has run.
        VoicePlayDataFactory.getInstance().load(data, d -> callback.onProcessed(d));
    }

    public int size() {
        return playList.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }
}
