package com.evtanix.middleware.session;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 数据接收处理器: turns a received package into its business data through the connection
 * manager set on it.
 */
public class DataReceiveHandler {

    private AMConnectionManager connectionManager;

    public void setConnectionManager(AMConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    /**
     * 解析接收到的数据包
     *
     * @param data      接收的数据
     * @param offset    数据起始位置
     * @param length    数据长度
     * @param type      连接类型
     * @param socketId  socket
     * @param miniHead  minihead, read again from the data by the connection manager
     * @param deliverer 数据分发器
     * @return 解析出的数据, null when no connection manager is set or the package is not parsed
     */
    public StuffBaseStruct parseData(byte[] data, int offset, int length, int type, int socketId,
                                     byte[] miniHead, PackageDeliverer deliverer) {
        AMConnectionManager manager = connectionManager;
        if (manager == null) {
            return null;
        }
        return manager.parseReceivedData(data, offset, length, type, socketId, deliverer);
    }

    public void release() {
        connectionManager = null;
    }
}
