/*
 * Sends hot-word requests to a server as form-encoded POSTs through one shared OkHttp client and
 * reports the outcome to one listener. Replies come back on OkHttp's callback thread: transport
 * failures, HTTP error statuses and unparsable bodies become onError calls, and parsed replies go
 * to the get or set callback depending on the URL.
 */
package com.zenvivo.recognize.library.longSpeech.util;

import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;
import com.zenvivo.recognize.library.longSpeech.listener.HotWordListener2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 热词服务的 HTTP 请求：表单 POST，应答 JSON 的 code、msg、result 交给监听；
 * 地址以 /get 结尾为查询，其余为更新
 */
public class HotWordClient {

    private static HotWordClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private HotWordListener2 listener;

    /**
     * The singleton is created on first use; the method is synchronized so two threads cannot
     * create two instances.
     */
    public static synchronized HotWordClient getInstance() {
        if (instance == null) {
            instance = new HotWordClient();
        }
        return instance;
    }

    public void setListener(HotWordListener2 listener) {
        this.listener = listener;
    }

    public void postRequest(final String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out of the form.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // Asynchronous; the listener is called on OkHttp's thread, not the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.error("hot word request failed -> " + e.getMessage());
                if (listener != null) {
                    // Transport failures are always reported as code -2001.
                    listener.onError(-2001, "网络请求失败");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body is read before the listener check, so it is consumed on every path.
                String text = responseBody == null ? "" : responseBody.string();
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // Non-2xx replies pass the HTTP code and message through unchanged.
                    listener.onError(response.code(), response.message());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(text);
                    HotWordResult result = new HotWordResult();
                    // The opt methods give 0, an empty string or null for missing fields, so a
                    // missing field is not an error.
                    result.setCode(json.optInt("code"));
                    result.setMsg(json.optString("msg"));
                    result.setResult(json.opt("result"));
                    if (url.endsWith("/get")) {
                        listener.onGetHotWords(result);
                    } else {
                        listener.onSetHotWords(result);
                    }
                } catch (JSONException e) {
                    listener.onError(-2103, "数据解析失败");
                }
            }
        });
    }
}
