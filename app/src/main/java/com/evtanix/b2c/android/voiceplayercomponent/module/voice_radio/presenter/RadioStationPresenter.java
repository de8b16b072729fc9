/*
 * Drives the radio station page. Each public load or post method builds an HTTP client, attaches
 * one of the small callback classes and fires the request. Those callbacks re-enter through the
 * public on* methods, which delegate to private handlers that update the RadioStationViewer,
 * checking getViewer() for null before touching it. Loading audio is two-step: the page list
 * arrives and page 1 is shown at once, then listen counts for all its audio are requested in one
 * batch, and the caller's callback normally receives the page when that batch request returns.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.base.BasePresenter;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetListByRadioHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetListenNumHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetRadioDetailHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.PostFavoriteHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.model.RadioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电台页presenter
 */
public class RadioStationPresenter extends BasePresenter<RadioStationViewer> {

    /**
     * 基础构造，传入Viewer。
     *
     * @param viewer 需要关联的Viewer
     */
    public RadioStationPresenter(RadioStationViewer viewer) {
        super(viewer);
    }

    /**
     * 请求电台信息
     *
     * @param radio_id 电台id
     */
    public void loadRadioDetail(String radio_id) {
        fetchRadioDetail(radio_id);
    }

    private void fetchRadioDetail(String radio_id) {
        AbsHttpClient httpClient = new GetRadioDetailHttpClient(radio_id);
        // The detail and favorite requests turn the error toast on; the audio-list and
        // listen-count requests leave it at the client default.
        httpClient.setShowErrorToast(true);

        httpClient.setCallback(new RadioDetailCallback(this));
        httpClient.requestGet();
    }

    /**
     * 关注或取消关注该电台
     *
     * @param radio_id 电台id
     * @param collect  true：关注 false：取消关注
     */
    public void postFavorite(String radio_id, boolean collect) {
        PostFavoriteHttpClient httpClient = new PostFavoriteHttpClient(collect);
        httpClient.setShowErrorToast(true);

        httpClient.setCallback(new FavoriteCallback(this, collect));
        httpClient.sendFavorite(radio_id);
    }

    /**
     * 请求电台下的音频
     *
     * @param radio_id 电台id
     * @param page     请求页码
     */
    public void loadAudioList(@NonNull String radio_id, int page, Callback<PageAudioList> callback) {
        AbsHttpClient httpClient = new GetListByRadioHttpClient(radio_id, page);
        // The page number travels with the callback so the result handler can decide whether to
        // show the list on the viewer.
        httpClient.setCallback(new ListByRadioCallback(this, callback, page));
        httpClient.requestGet();
    }

    /**
     * 请求收听量
     *
     * @param radio_id 电台id
     */
    public void loadListenNum(String radio_id) {
        VoiceLog.get().i("RadioStationPresenter", "requestListenNum:" + radio_id);

        // A null or empty id skips the request entirely, so the viewer keeps its current listen
        // count.
        if (TextUtils.isEmpty(radio_id)) {
            return;
        }
        AbsHttpClient httpClient = new GetListenNumHttpClient(radio_id);
        httpClient.setCallback(new ListenNumCallback(this, radio_id));
        httpClient.requestGet();
    }

    private void fetchListenNums(@NonNull PageAudioList pageAudioList, Callback<PageAudioList> pageAudioListCallback) {
        HashMap<String, AudioInfo> audioInfoMap = new HashMap<>();
        List<String> mListenNums = new ArrayList<>();
        // Audio without a listen key is left out of both the map and the request, so its
        // listen_num is never updated. Duplicate keys keep only the last AudioInfo in the map,
        // while the key list repeats them.
        for (AudioInfo audioInfo : pageAudioList.audio_list) {
            String listenKey = audioInfo.getListenKey();
            if (!TextUtils.isEmpty(listenKey)) {
                audioInfoMap.put(listenKey, audioInfo);
                mListenNums.add(listenKey);
            }
        }
        // With no usable keys the page goes straight back to the caller without a network call.
        if (mListenNums.isEmpty()) {
            if (pageAudioListCallback != null) {
                pageAudioListCallback.onResult(pageAudioList);
            }
            return;
        }
        // All keys go into one request; BatchListenNumCallback matches the response back to
        // AudioInfo objects through the map.
        AbsHttpClient httpClient = new GetListenNumHttpClient(mListenNums.toArray(new String[0]));
        httpClient.setCallback(new BatchListenNumCallback(audioInfoMap, pageAudioListCallback, pageAudioList));
        httpClient.requestGet();
    }


    public void onListenNum(String radioId, HashMap respMap) {
        applyListenNum(radioId, respMap);
    }

    public void onRadioInfo(RadioInfo mRadioInfo) {
        showRadioInfo(mRadioInfo);
    }

    public void onPageLoaded(Callback<PageAudioList> pageAudioListCallback, int page, PageAudioList pageAudioList) {
        handlePageResult(pageAudioListCallback, page, pageAudioList);
    }

    public void onFavoriteResult(boolean collect, Object respObj) {
        applyFavoriteResult(collect, respObj);
    }

    private void applyFavoriteResult(boolean collect, Object respObj) {
        // A null response counts as no result, so neither the collected state nor a toast changes.
        if (getViewer() == null || respObj == null) {
            return;
        }
        getViewer().setCollected(collect);
        if (collect) {
            ToastUtils.showShort(R.string.voice_radio_toast_collected);
        } else {
            ToastUtils.showShort(R.string.voice_radio_toast_uncollected);
        }
    }

    private void handlePageResult(@Nullable final Callback<PageAudioList> pageAudioListCallback, final int page, PageAudioList pageAudioList) {

        if (pageAudioListCallback == null) {
            return;
        }
        // 数据异常，直接返回结果
        if (pageAudioList == null || CollectionsUtils.isEmptyList(pageAudioList.audio_list)) {
            // A null or empty page is passed through as it is, possibly null, and nothing is shown
            // on the viewer.
            pageAudioListCallback.onResult(pageAudioList);
            return;
        }

        // The count request starts before page 1 is shown, so the viewer receives the list before
        // counts are written into its AudioInfo objects; later pages reach the UI only through the
        // callback.
        fetchListenNums(pageAudioList, pageAudioListCallback);

        if (getViewer() != null && page == 1) {
            getViewer().showAudioList(pageAudioList.audio_list);
        }
    }

    private void applyListenNum(String radio_id, HashMap respMap) {
        if (respMap != null && respMap.containsKey(radio_id)) {
            // Unlike the batch path, this count is not clamped, so a negative value reaches
            // setListenNum unchanged.
            int num = MathUtils.toInt(String.valueOf(respMap.get(radio_id)));
            if (getViewer() != null) {
                getViewer().setListenNum(num);
            }
        }
    }

    /**
     * 频道信息页，根据频道信息更新UI
     *
     * @param channelInfo 频道信息
     */
    private void showRadioInfo(RadioInfo channelInfo) {
        if (getViewer() != null) {
            getViewer().renderRadioInfo(channelInfo);
        }
    }
}
