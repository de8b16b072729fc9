package com.zenvivo.voiceCollection.mylibrary.session.response;

/**
 * Receiver for one framed reply. The message is the totalLen bytes of buffer starting at offset,
 * and pkgHead carries the package type.
 */
public interface DataListener {

    /**
     * 请求接口数据结果接收
     *
     * @param pkgHead   包头
     * @param buffer    包体
     * @param offset    消息在buffer中的偏移量
     * @param totalLen  消息总长度
     * @param sceneType 会话类型
     */
    public void onDataReceived(byte[] pkgHead, byte[] buffer, int offset, int totalLen, int sceneType);
}
