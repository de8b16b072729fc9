/*
 * Callbacks for the start, end and failure of loading speech-bar data, each tagged with a seq and
 * a play type.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer;

public interface ITtsLoadListener {
    // 加载语音条数据开始
    void onLoadStart(String seq, int playType);

    // 加载语音条数据结束
    void onLoadOver(String seq, int playType);

    // 加载语音条数据失败
    void onLoadError(String seq, int playType);
}
