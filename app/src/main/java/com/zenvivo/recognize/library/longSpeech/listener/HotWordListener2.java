/*
 * Receives the outcome of hot-word requests: either an error code and message, or the result of a
 * query or an update.
 */
package com.zenvivo.recognize.library.longSpeech.listener;

import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;

/**
 * 热词请求结果回调
 */
public interface HotWordListener2 {

    void onError(int code, String msg);

    /**
     * 查询个人热词的结果
     */
    void onGetHotWords(HotWordResult result);

    /**
     * 更新个人热词的结果
     */
    void onSetHotWords(HotWordResult result);
}
