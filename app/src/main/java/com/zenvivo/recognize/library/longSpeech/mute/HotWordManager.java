/*
 * Long-speech variant of the hot-word requests. It posts query and update requests with mac and
 * app ids through the shared HotWordClient and relays results to the HotWordListener on the main
 * thread. A query result arrives as onResult and an update result as onPartialResult. Registration
 * with HotWordClient happens only in the constructor.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.HotWordListener;
import com.zenvivo.recognize.library.longSpeech.auth.AuthParams2;
import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;
import com.zenvivo.recognize.library.longSpeech.listener.HotWordListener2;
import com.zenvivo.recognize.library.longSpeech.util.HotWordClient;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热词相关请求
 */
public class HotWordManager implements HotWordListener2 {
    private HotWordListener listener;
    private Handler handler;

    public HotWordManager() {
        HotWordClient.getInstance().setListener(this);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 上传个人热词
     *
     * @param hotWordStr
     *         以分号分隔的热词
     */
    private void uploadHotWords(String hotWordStr) {
        // hotWordStr is sent exactly as given; updateHotWords builds it.
        Logger2.error("更新个人热词");
        Logger2.error("hotWordStr -> " + hotWordStr);
        final Map<String, String> map = new HashMap<>();
        map.put("hotWords", hotWordStr);
        map.put("macId", AuthParams2.getMacId());
        map.put("appId", AuthParams2.getAppId());
        Logger2.error("macId -> " + AuthParams2.getMacId());
        HotWordClient.getInstance().postRequest("http://speech.example:6080/SpeechDictation/hotWords/set", map);
    }

    @Override
    public void onError(final int code, final String msg) {
        // The listener is checked twice. Nothing is posted when no listener is set at callback
        // time, and it is read again on the main thread, so one cleared in between drops the
        // result.
        if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onError(code, msg);
            }
          }
        });
        }
    }

    @Override
    public void onGetHotWords(final HotWordResult result) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }

    @Override
    public void onSetHotWords(final HotWordResult result) {
        if (listener != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onPartialResult(result);
            }
          }
        });
        }
    }

    /**
     * 查询个人热词
     */
    public void queryHotWords() {
        // There is no setListener call here; results depend on the registration made in the
        // constructor.
        Logger2.error("查询个人热词");
        final Map<String, String> map = new HashMap<>();
        map.put("macId", AuthParams2.getMacId());
        map.put("appId", AuthParams2.getAppId());
        HotWordClient.getInstance().postRequest("http://speech.example:6080/SpeechDictation/hotWords/get", map);
    }

    public void setListener(HotWordListener listener) {
        this.listener = listener;
    }

    /**
     * hotWords must not be null, because the for-each throws NullPointerException. Empty and null
     * entries are skipped and each kept word ends with a semicolon, so ["x", "y"] uploads "x;y;".
     */
    public void updateHotWords(List<String> hotWords) {
        StringBuilder hotWordStr = new StringBuilder();
        for (String hotWord : hotWords) {
            if (!TextUtils.isEmpty(hotWord)) {
                hotWordStr.append(hotWord).append(";");
            }
        }
        uploadHotWords(hotWordStr.toString());
    }

}
