package com.zenvivo.customSynthesize.library.callback;

import com.zenvivo.customSynthesize.library.bean.SynthesisResult;

/**
 * 合成结果回调
 */
public interface SynthesisResultListener {

    void onError(int code, String msg);

    /**
     * @param bytes 一包音频数据
     * @param pkg   这一包的信息
     */
    void onAudio(byte[] bytes, SynthesisResult pkg);
}
