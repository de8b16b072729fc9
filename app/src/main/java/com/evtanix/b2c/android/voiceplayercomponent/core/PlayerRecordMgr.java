/*
 * Keeps one process-wide, paged list of play history. Each page is fetched by a new
 * GetHistoryListHttpClient whose PlayerRecordCallback receives this manager, the page number and
 * the caller's callback, and the resulting AudioInfo list enters through onRecordsLoaded. Merging
 * converts the entries, drops invalid and repeated ones, and advances pageIndex past the merged
 * page. Callers always receive a copy of the list, so the stored records change only through
 * merging or clearing.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.client.GetHistoryListHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理播放器的播放记录，包括分页获取播放记录
 */
public class PlayerRecordMgr {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PlayerRecordMgr instance;
    private final List<VoicePlayData> records;
    /**
     * Next page to request; it starts at 1 and is changed only by loadRecords and mergeRecords.
     */
    private int pageIndex;

    public static PlayerRecordMgr getInstance() {
        if (instance == null) {
            synchronized (PlayerRecordMgr.class) {
                if (instance == null) {
                    instance = new PlayerRecordMgr();
                }
            }
        }
        return instance;
    }

    private PlayerRecordMgr() {
        records = new ArrayList<>();
        pageIndex = 1;
    }

    /**
     * 重新加载并发起第一页播放记录请求
     */
    public void reload() {
        records.clear();
        loadPage(1, null);
    }

    /**
     * 获取播放记录。
     */
    public List<VoicePlayData> getRecords() {
        return new ArrayList<>(records);
    }

    /**
     * 请求并获取播放记录。
     *
     * @param callback 播放记录回调
     */
    public void loadRecords(Callback<List<VoicePlayData>> callback) {
        // A non-empty cache is answered at once with no network request; only an empty list
        // triggers a fresh load of page 1.
        if (!records.isEmpty()) {
            if (callback != null) {
                callback.onResult(getRecords());
            }
            return;
        }
        pageIndex = 1;
        loadPage(pageIndex, callback);
    }

    /**
     * 获取下一页播放记录
     *
     * @param callback 播放记录回调
     */
    public void loadNextPage(Callback<List<VoicePlayData>> callback) {
        // pageIndex already points past the last merged page, so after page 1 loads this requests
        // page 2.
        int nextPage = pageIndex;
        loadPage(nextPage, callback);
    }

    /**
     * 请求获取指定页的播放记录。
     *
     * @param pageIndex 页数
     * @param callback  播放记录回调
     */
    public void loadPage(int pageIndex, @Nullable Callback<List<VoicePlayData>> callback) {
        AbsHttpClient client = new GetHistoryListHttpClient(pageIndex);
        client.setCallback(new PlayerRecordCallback(this, pageIndex, callback));
        client.requestGet();
    }

    private void mergeRecords(int pageIndex, Callback<List<VoicePlayData>> callback, List<AudioInfo> audioInfos) {
        // A first-page result replaces everything held, so loading page 1 again does not duplicate
        // history.
        if (pageIndex == 1) {
            records.clear();
        }
        List<VoicePlayData> newRecords = convertToPlayData(audioInfos);
        if (records.isEmpty()) {
            records.addAll(newRecords);
        } else {
            // Compares against a snapshot of the list as it stood before this page, using
            // VoicePlayData equality; for example, held [A, B] plus page [B, C] gives [A, B, C].
            List<VoicePlayData> oldRecords = new ArrayList<>(records);
            for (VoicePlayData newRecord : newRecords) {
                if (oldRecords.contains(newRecord) == false) {
                    records.add(newRecord);
                }
            }
        }
        // Derived from the page just merged rather than the field: merging page 3 makes
        // loadNextPage ask for page 4.
        this.pageIndex = pageIndex + 1;
        if (callback != null) {
            callback.onResult(getRecords());
        }
    }

    // Detail infos -> sound list
    @NonNull
    private static List<VoicePlayData> convertToPlayData(@Nullable List<AudioInfo> details) {
        List<VoicePlayData> playData = new ArrayList<>();
        if (details != null) {
            for (AudioInfo audio : details) {
                VoicePlayData data = audio.toVoicePlayData();
                // Entries that fail isValid, and duplicates within the same page, are dropped here
                // before the cross-page merge.
                if (data.isValid() && playData.contains(data) == false) {
                    playData.add(data);
                }
            }
        }
        return playData;
    }

    public void onRecordsLoaded(int pageIndex, Callback<List<VoicePlayData>> callback, List<AudioInfo> infos) {
        mergeRecords(pageIndex, callback, infos);
    }
}
