/*
 * Sends personal hot-word query and update requests, carrying the user and app ids, through the
 * shared HotWordClient. Its results are relayed to a HotWordListener on the main thread. A query
 * result arrives as onHotWordResult and an update result as onHotWordUpdate.
 */
package com.zenvivo.recognize.library.audio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvivo.recognize.library.HotWordListener;
import com.zenvivo.recognize.library.auth.AuthInfo2;
import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;
import com.zenvivo.recognize.library.longSpeech.listener.HotWordListener2;
import com.zenvivo.recognize.library.longSpeech.util.HotWordClient;
import com.zenvivo.recognize.library.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人热词的查询与更新，结果在主线程回调
 */
public class HotWordManager implements HotWordListener2 {

    private static final String HOT_WORDS_URL = "http://speech.example:6080/SpeechDictation/hotWords/";

    private HotWordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HotWordManager() {
        HotWordClient.getInstance().setListener(this);
    }

    public void setListener(HotWordListener listener) {
        this.listener = listener;
    }

    /**
     * 查询个人热词
     */
    public void queryHotWords() {
        Logger2.error("查询个人热词");
        // Registers again before each request, because the long-speech HotWordManager also calls
        // setListener on the same HotWordClient instance.
        HotWordClient.getInstance().setListener(this);
        HotWordClient.getInstance().postRequest(HOT_WORDS_URL + "get", baseParams());
    }

    /**
     * 更新个人热词，以分号分隔上传
     */
    public void setHotWords(List<String> hotWords) {
        // Joins the non-empty entries, each followed by a semicolon: ["a", "", null, "b"] gives
        // "a;b;". A null list uploads an empty string.
        StringBuilder hotWordStr = new StringBuilder();
        if (hotWords != null) {
            for (String hotWord : hotWords) {
                if (!TextUtils.isEmpty(hotWord)) {
                    hotWordStr.append(hotWord).append(";");
                }
            }
        }
        Map<String, String> map = baseParams();
        map.put("hotWords", hotWordStr.toString());
        HotWordClient.getInstance().setListener(this);
        HotWordClient.getInstance().postRequest(HOT_WORDS_URL + "set", map);
    }

    /**
     * A new map on each call, so setHotWords can add hotWords without touching another request's
     * parameters.
     */
    private Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("macId", AuthInfo2.getUserId());
        map.put("appId", AuthInfo2.getAppId());
        return map;
    }

    @Override
    public void onError(final int code, final String msg) {
        // Whatever thread HotWordClient calls from, the listener runs on the main thread. The
        // listener is read only when the task runs, so one cleared before then drops the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void onGetHotWords(final HotWordResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHotWordResult(result);
                }
            }
        });
    }

    @Override
    public void onSetHotWords(final HotWordResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHotWordUpdate(result);
                }
            }
        });
    }
}
