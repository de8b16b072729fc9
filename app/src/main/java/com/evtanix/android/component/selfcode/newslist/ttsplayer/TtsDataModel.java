/*
 * Plain holder for one TTS item: seq, title, per-section content list, image URL and count, all
 * public and unvalidated.
 */
package com.evtanix.android.component.selfcode.newslist.ttsplayer;

import java.util.List;

public class TtsDataModel {

    public String mSeq;
    public String mTitle;
    // 服务器给出的每段页面内容
    public List<String> mContent;
    public String mImgUrl;
    public int mCount;

}
