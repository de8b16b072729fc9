/*
 * Downloads the user's stock groups from the cloud store through the middleware. request() reads
 * the current version from StockGroupManager and passes it to sendRequest. sendRequest builds the
 * text request with buildRequestParams and sends it with this client's queue instance id. The
 * reply arrives in receive, which removes the client from QueueManagement and hands a non-null
 * resource buffer to StockGroupManager.handleDownloadData. Any other reply is only logged.
 */
package com.evtanix.android.component.stockgroup;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自选股下载客户端.
 * 
 */

public class StockGroupDownLoadClient implements NetWorkClinet {

    private static final String TAG_DOWNLOAD = "StockGroupDownClient";

    /**
     * Robust redirect hook read by PatchProxy.proxy in every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For version 5 and user id U the result is
     * "Url=reqtype=download&clienttype=mobileAndroid&storepath=/&version=5&token=U&storetype=public&appname=blockstock\r\nflag=post\r\nHost=cloud_store\r\n".
     */
    public String buildRequestParams(long version) {
        String request;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 33313, new Class[]{long.class}, String.class);
        if (proxyResult.isSupported) {
            request = (String) proxyResult.result;
            return request;
        }
        // Zero or negative versions are sent as DEFAULT_VERSION, so -1 becomes version=0.
        if (version <= 0) {
            version = StockGroupConstant.DEFAULT_VERSION;
        }
        request = new StringBuffer()
                .append(StockGroupConstant.KEY_URL)
                .append(StockGroupConstant.KEY_REQTYPE).append(StockGroupConstant.REQ_TYPE_DOWNLOAD).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_CLIENT_TYPE).append(StockGroupConstant.CLIENT_TYPE_MOBILE_ANDROID).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_STORE_PATH).append(StockGroupConstant.PATH_ROOT).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_VERSION).append(version).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_TOKEN).append(MiddlewareProxy.getUserId()).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_STORE_TYPE).append(StockGroupConstant.STORE_TYPE_PUBLIC).append(StockGroupConstant.PARAM_SEPARATOR)
                .append(StockGroupConstant.KEY_APP_NAME).append(StockGroupConstant.APP_NAME_BLOCKSTOCK).append(StockGroupConstant.LINE_SEPARATOR_CRLF)
                .append(StockGroupConstant.KEY_FLAG).append(StockGroupConstant.FLAG_POST).append(StockGroupConstant.LINE_SEPARATOR_CRLF)
                .append(StockGroupConstant.KEY_HOST).append(StockGroupConstant.HOST_CLOUD_STORE).append(StockGroupConstant.LINE_SEPARATOR_CRLF)
                .toString();
        return request;
    }

    public void sendRequest(long version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 33312, new Class[]{long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Log.info("SG_SYNC", "REQ- " + version + "->" + System.currentTimeMillis());
        final String request = buildRequestParams(version);
        Log.debug(TAG_DOWNLOAD, "StockGroupDownload  reqeustWithVersion " + version + "  time: " + System.currentTimeMillis());
        // Sends the request with this client's queue instance id, the same registration that
        // receive later removes.
        MiddlewareProxy.sendRequestWithUser(4221, 1101, QueueManagement.getInstanceId(this), request, true, false);
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 33310, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The client is removed before the payload is inspected, so it leaves the queue even when
        // the data is null or of the wrong type.
        QueueManagement.removeClient(this);

        Log.debug(TAG_DOWNLOAD, " StockGroupManager   StockGroupDownLoadClient receive  start:  " + System.currentTimeMillis());

        // Only a StuffResourceStruct carries a buffer; a null buffer or any other type is logged
        // under SG_SYNC and dropped, and StockGroupManager is not told.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
            if (buffer != null) {
                StockGroupManager.getInstance().handleDownloadData(buffer);
            } else {
                // 1.数据为空
                Log.info("SG_SYNC", "REC- data null->" + System.currentTimeMillis());
            }
        } else {
            // 2.数据类型不对
            Log.info("SG_SYNC", "REC- type error->" + System.currentTimeMillis());
        }
        Log.debug(TAG_DOWNLOAD, " StockGroupManager   StockGroupDownLoadClient receive  end:  " + System.currentTimeMillis());
    }

    @Override
    public void request() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33311, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Entry point: the version stored in StockGroupManager is sent as is, and
        // buildRequestParams turns zero or negative values into 0.
        long version = StockGroupManager.getInstance().getVersion();
        sendRequest(version);
    }
}
