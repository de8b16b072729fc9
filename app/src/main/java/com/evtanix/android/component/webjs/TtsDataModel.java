/*
 * Holds one text-to-speech item in public mutable fields with no checks; this class does not keep
 * mCount in step with mContent.
 */
package com.evtanix.android.component.webjs;

import java.util.List;

/**
 * tts播放用数据模型
 *
 */
public class TtsDataModel {

    public String mTitle;
    public List<String> mContent;
    public int mCount;
    public String mSeq;
    public String mOriginUrl;
    public String mImgUrl;

}
