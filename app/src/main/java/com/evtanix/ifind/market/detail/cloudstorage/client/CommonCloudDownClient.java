/*
 * Base for cloud-store download clients: it names the reply codes (200 success, 304 local data
 * already current, 404 no data on the server) and supplies empty request and receive hooks and a
 * file check for subclasses to override.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 通用数据下载请求客户端
 *
 * 父类中定义下载的基本通用逻辑
 *
 *
 **/
public abstract class CommonCloudDownClient extends TraceNetWorkClient {
    public final static int SUCCESS_CODE = 200;

    // 数据一致没有更新
    public final static int SUCCESS_IS_NEW = 304;

    // 服务器没有数据
    public final static int SUCCESS_IS_NOT_DATA = 404;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {

    }

    public void receive(String receiveData, long version, boolean clientContentVersionIsNewest) {

    }

    /**
     * 校验entityFileID是否有效
     * 可以在该方法中判断不可用的下载，并给出对应日志提示
     * @param entityFileID
     * @return
     */
    public boolean isFileValid(String entityFileID) {
        // Accepts every id, so SimpleCloudDownClient passes each file on unless a subclass rejects
        // it here.
        return true;
    }
}
