/*
 * Loads the text content for a voice play item, filling the caller's VoicePlayData in place and
 * reporting it through GetVoicePlayData. load clears the old error and merges any cached copy for
 * the same seq. If the item is then full, load answers at once. Otherwise it goes through
 * requestData to requestContent, which fetches news info over HTTP, caps the title, Base64-decodes
 * the content and records errors. Results from load pass through GetVoicePlayDataAnalysis, which
 * logs elapsed time and may toast an error before forwarding. Playable items are kept in a shared
 * LRU cache keyed by seq.
 */
package com.evtanix.b2c.android.voiceplayercomponent.data;

import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetNewsInfoHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.NewsInfo;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.network.HttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.net.HxOkHttp3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;

public class VoicePlayDataFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoicePlayDataFactory";
    /**
     * 音频不存在的错误码
     */
    private static final int ERROR_CODE_NO_AUDIO = 9100;
    /**
     * 内容为空时使用的错误码，不弹出提示
     */
    private static final int ERROR_CODE_UNKNOWN = -1;
    private static volatile VoicePlayDataFactory instance;
    /**
     * LruCache's default size per entry is 1, so this holds at most 128 seqs, and the 129th
     * distinct put evicts the least recently used one. Entries are the same objects callers hold,
     * so later changes to them show through the cache.
     */
    private final LruCache<String, VoicePlayData> contentCache = new LruCache<>(128);
    /**
     * 最大标题长度
     */
    private static final int MAX_TITLE_LENGTH = 200;

    public static VoicePlayDataFactory getInstance() {
        // The whole body runs under the class lock, including the redirect check, so concurrent
        // first calls still create only one instance.
        synchronized (VoicePlayDataFactory.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 48878,
                    new Class[0], VoicePlayDataFactory.class);
            if (proxy.isSupported) {
                return (VoicePlayDataFactory) proxy.result;
            }
            if (instance == null) {
                synchronized (VoicePlayDataFactory.class) {
                    if (instance == null) {
                        instance = new VoicePlayDataFactory();
                    }
                }
            }
            return instance;
        }
    }

    private VoicePlayDataFactory() {
    }

    /**
     * 请求播报内容
     *
     * @param playData      播报数据
     * @param callback      回调
     */
    private void requestContent(@NonNull final VoicePlayData playData, @Nullable final GetVoicePlayData callback) {
        if (PatchProxy.proxy(new Object[]{playData, callback}, this, changeQuickRedirect, false, 48882,
                new Class[]{VoicePlayData.class, GetVoicePlayData.class}, void.class).isSupported) {
            return;
        }
        // playData is changed in place from the callbacks below, so the caller sees the result on
        // the object it passed in.
        AbsHttpClient<NewsInfo> client = new GetNewsInfoHttpClient(playData.seq, playData.getSafeFrom());
        ElkLogUploadManager.logDebug(VoiceLog.AM_VOICE_RADIO, "VoicePlayDataFactory.requestContent, seq = " + playData.seq);
        client.setCallback(new HttpClient.RequestCallback<NewsInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                // Failure leaves content untouched and never caches. The callback is not called
                // here: AbsHttpClient follows every onFailure with onSuccess(null), which hands
                // back playData with this errorInfo.
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 48884,
                        new Class[]{Integer.TYPE, String.class}, void.class).isSupported) {
                    return;
                }
                ElkLogUploadManager.logDebug(VoiceLog.AM_VOICE_RADIO, "VoicePlayDataFactory.requestContent but get error, code = " + code + ", msg = " + msg + ", seq = " + playData.seq);
                // Code 9100 replaces the server message with a localized no-audio string. Other
                // codes keep msg as given, and a null or empty msg later produces no toast.
                playData.errorInfo = new VoicePlayData.ErrorInfo(code,
                        code == ERROR_CODE_NO_AUDIO ? ResUtils.getString(R.string.voice_audio_no_exist) : msg);
            }

            @Override
            public void onSuccess(@Nullable NewsInfo newsInfo) {
                if (PatchProxy.proxy(new Object[]{newsInfo}, this, changeQuickRedirect, false, 48883,
                        new Class[]{NewsInfo.class}, void.class).isSupported) {
                    return;
                }
                if (newsInfo != null) {
                    // nullToEmpty makes contentTitle non-null before its length is read.
                    playData.contentTitle = StringUtils.nullToEmpty(newsInfo.title);
                    // Titles are capped at 200 characters: a 250-character title keeps indices 0
                    // to 199.
                    if (playData.contentTitle.length() > MAX_TITLE_LENGTH) {
                        playData.contentTitle = playData.contentTitle.substring(0, MAX_TITLE_LENGTH);
                    }
                    // An existing display title takes priority; contentTitle fills it only when it
                    // is empty.
                    if (TextUtils.isEmpty(playData.title)) {
                        playData.title = playData.contentTitle;
                    }
                    // A literal "null" string counts as missing content. Code -1 marks a no-data
                    // case that showErrorToast never toasts.
                    if (TextUtils.isEmpty(newsInfo.content) || "null".equals(newsInfo.content)) {
                        ElkLogUploadManager.logDebug(VoiceLog.AM_VOICE_RADIO, "VoicePlayDataFactory.requestContent but get empty content, seq = " + playData.seq);
                        playData.content = "";
                        playData.errorInfo = new VoicePlayData.ErrorInfo(
                                ERROR_CODE_UNKNOWN, ResUtils.getString(R.string.voice_content_no_data));
                    } else {
                        // Content arrives Base64-encoded and is decoded as UTF-8 text. A
                        // successful decode clears any error left from earlier in this load.
                        playData.content = new String(Base64.decode(newsInfo.content, Base64.DEFAULT), StandardCharsets.UTF_8);
                        playData.errorInfo = null;
                    }
                    ElkLogUploadManager.logDebug(VoiceLog.AM_VOICE_RADIO, "VoicePlayDataFactory.requestContent end, seq = " + playData.seq + ", title = " + playData.title + ", contentTitle = " + playData.contentTitle);
                    // Items that cannot play, such as those with empty content, are not cached, so
                    // the next load finds no cached copy for that seq.
                    if (playData.canPlay()) {
                        contentCache.put(playData.seq, playData);
                    }
                } else {
                    // A null response leaves playData unchanged, but the callback below still
                    // fires with whatever errorInfo playData already holds.
                    ElkLogUploadManager.logDebug(VoiceLog.AM_VOICE_RADIO, "VoicePlayDataFactory.requestContent but get null, seq = " + playData.seq);
                }
                // The callback is optional; without it, the result is visible only through the
                // mutated playData and the cache.
                if (callback != null) {
                    callback.onDataLoaded(playData);
                }
            }
        });
        client.requestGet();
    }

    /**
     * 请求数据
     *
     * @param playData 播报数据
     * @param callback 回调
     */
    private void requestData(@NonNull final VoicePlayData playData, @NonNull GetVoicePlayDataAnalysis callback) {
        if (PatchProxy.proxy(new Object[]{playData, callback}, this, changeQuickRedirect, false, 48881,
                new Class[]{VoicePlayData.class, GetVoicePlayDataAnalysis.class}, void.class).isSupported) {
            return;
        }
        // When called from load, the callback is the analysis wrapper, so network results get
        // timing and toast handling.
        requestContent(playData, callback);
    }

    /**
     * 加载数据
     *
     * @param playData 播放数据
     * @param callback 回调
     */
    public void load(@NonNull final VoicePlayData playData, @Nullable GetVoicePlayData callback) {
        if (PatchProxy.proxy(new Object[]{playData, callback}, this, changeQuickRedirect, false, 48880,
                new Class[]{VoicePlayData.class, GetVoicePlayData.class}, void.class).isSupported) {
            return;
        }
        final GetVoicePlayDataAnalysis analysis = new GetVoicePlayDataAnalysis(callback);
        // Clearing the error first stops a stale error from an earlier attempt from reaching the
        // toast or the caller.
        playData.errorInfo = null;
        VoicePlayData cache = getFromCache(playData.seq);
        if (cache != null) {
            // merge copies cached fields into the caller's object instead of returning the cached
            // one.
            playData.merge(cache);
        }
        // A full item is answered synchronously, before load returns. Putting it again refreshes
        // its LRU position and points the seq at this object.
        if (playData.isFull()) {
            contentCache.put(playData.seq, playData);
            analysis.onDataLoaded(playData);
            return;
        }
        requestData(playData, analysis);
    }

    /**
     * 从缓存获取播报数据
     *
     * @param seq seq
     * @return 播报数据
     */
    private VoicePlayData getFromCache(String seq) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seq}, this, changeQuickRedirect, false, 48879,
                new Class[]{String.class}, VoicePlayData.class);
        if (proxy.isSupported) {
            return (VoicePlayData) proxy.result;
        }
        // A null seq skips the lookup, because LruCache.get throws on a null key.
        return seq == null ? null : contentCache.get(seq);
    }

    /**
     * 获取数据回调接口
     */
    public interface GetVoicePlayData {

        /**
         * 播放数据加载完成
         *
         * @param playData 播放数据
         */
        void onDataLoaded(@NonNull VoicePlayData playData);
    }

    /**
     * 获取数据后进行数据统计分析
     */
    public static class GetVoicePlayDataAnalysis implements GetVoicePlayData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set when load builds the wrapper, just before the cache check, so the logged time covers
         * both the cache path and the network path.
         */
        private final long startTime;
        private final GetVoicePlayData callback;

        public GetVoicePlayDataAnalysis(GetVoicePlayData callback) {
            this.callback = callback;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onDataLoaded(@NonNull VoicePlayData playData) {
            if (PatchProxy.proxy(new Object[]{playData}, this, changeQuickRedirect, false, 48885,
                    new Class[]{VoicePlayData.class}, void.class).isSupported) {
                return;
            }
            VoiceLog.get().d(TAG, "getData id=" + playData.seq + " ;use time=" + (System.currentTimeMillis() - startTime));
            showErrorToast(playData);
            if (callback != null) {
                callback.onDataLoaded(playData);
            }
        }

        private void showErrorToast(@NonNull VoicePlayData playData) {
            if (PatchProxy.proxy(new Object[]{playData}, this, changeQuickRedirect, false, 48886,
                    new Class[]{VoicePlayData.class}, void.class).isSupported) {
                return;
            }
            // A full item gets no toast even when it carries an error. When offline, the generic
            // network toast is shown whatever the code is. When online, code -1 or an empty
            // message stays silent; for example, a 9100 failure toasts the localized no-audio
            // text.
            if (playData.errorInfo != null && !playData.isFull()) {
                if (!NetHelper.isNetworkAvailable(HxOkHttp3.getContext())) {
                    ToastUtils.showShort(R.string.network_not_connected);
                } else {
                    if (playData.errorInfo.errorCode != ERROR_CODE_UNKNOWN && !TextUtils.isEmpty(playData.errorInfo.errorMsg)) {
                        ToastUtils.showShort(playData.errorInfo.errorMsg);
                    }
                }
            }
        }
    }
}
