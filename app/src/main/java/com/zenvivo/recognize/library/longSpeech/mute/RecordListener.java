package com.zenvivo.recognize.library.longSpeech.mute;

public interface RecordListener {

    /**
     * 初始化录音失败的异常处理
     *
     * @param errorCode
     *         录音失败的原因：
     *         初始化录音失败：-2005
     *         开始录音出错：-2006
     * @param errorInfo
     *         错误信息
     */
    void onError(int errorCode, String errorInfo);

    void onFileCreated(String fileName);

    void onNewFile();
}
