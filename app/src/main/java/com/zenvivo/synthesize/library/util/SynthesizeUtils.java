/*
 * Static helpers for the synthesis flow: a connectivity check, a name lookup for the session type,
 * and the step that splits text with TextChunker and queues one request packet per chunk through
 * SessionProxy.
 */
package com.zenvivo.synthesize.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenvivo.synthesize.library.bean.VoiceBean;
import com.zenvivo.synthesize.library.middleware.SessionProxy;
import com.zenvivo.synthesize.library.player.SynthesizePlayer;
import com.zenvivo.synthesize.library.request.RequestBuilder2;

import java.util.List;

/**
 * 合成工具：网络状态、会话名称，以及把文本分段发出合成请求
 */
public class SynthesizeUtils {

    private SynthesizeUtils() {
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Only type 0 has a name; any other type gives an empty string.
     */
    public static String getTypeName(int type) {
        return type == 0 ? "语音合成" : "";
    }

    /**
     * 把文本切成不超过 300 字的段，依序（order 从 1 起，sum 为段数）以包头类型 31 发出
     *
     * @param text        合成文本
     * @param voice       音色参数
     * @param sessionKey  会话
     * @param isFromInner true 表示内部重发，沿用上次切分的段
     */
    public static void synthesize(String text, VoiceBean voice, int sessionKey, boolean isFromInner) {
        TextChunker chunker = TextChunker.getInstance();
        // An inner resend reuses the chunks kept from the last split, and the text is split again
        // only if none remain.
        List<String> chunks = isFromInner ? chunker.getChunks() : null;
        if (chunks == null || chunks.isEmpty()) {
            chunks = chunker.split(text.trim());
        }
        // Cleared before sending, since AudioFileManager sets it again once audio for all chunks
        // has arrived.
        SynthesizePlayer.getInstance().setReceiveFinished(false);
        // Empty text yields no chunks, so nothing is sent, although the flag has still been
        // cleared.
        int sum = chunks.size();
        for (int i = 0; i < sum; i++) {
            // Each chunk gets a fresh header and goes out as order i+1 of sum; three chunks are
            // sent as 1/3, 2/3, 3/3.
            SessionProxy.sendPacket(RequestBuilder2.createHeadPacket(31),
                    RequestBuilder2.buildSynthesisRequest(i + 1, sum, voice, chunks.get(i)), sessionKey);
        }
    }
}
