/*
 * Callback interface for hot-word updates, hot-word results and errors reported as a numeric code
 * and message.
 */
package com.zenvivo.recognize.library;

import com.zenvivo.recognize.library.longSpeech.bean.HotWordResult;

public interface HotWordListener {

    /**
     * 更新热词触发的结果回调。
     * @param result 返回更新热词结果
     */
    void onHotWordUpdate(HotWordResult result);

    void onHotWordResult(HotWordResult result);

    void onError(int code, String msg);
}
