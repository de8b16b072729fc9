package com.zenvivo.recognize.library.session.handler;

/**
 * 处理接收到的数据包
 */
public interface PacketListener {
    /**
     * @param headBuffer 数据包头buffer
     * @param toHandleBuffer 数据包体buffer
     * @param offset 数据包体buffer偏移值
     * @param totalLength 数据长度
     * @param connectCode 链接编号
     */
    void onData(byte[] headBuffer, byte[] toHandleBuffer, int offset, int totalLength, int connectCode);
}
