/*
 * Uploads a named file to cloud storage and reports the outcome to the WeituoYYBInfoManager that
 * owns this client. upload keeps the file name, starts the 8-second overtime task and sends a
 * cloud_store POST request. receiveData passes the reply buffer and that name to
 * handleUploadResult, while a timeout or a non-resource reply goes to handleUploadFail with the
 * manager's current version.
 */
package com.evtanix.ifind.weituo.yyb;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

public class UploadUdataYybClient extends WeituoBaseNetworkClient {
    private static final String TAG = "UploadUdataYybClient";
    /**
     * Kept from upload so the reply can be matched to the file that was sent.
     */
    private String fileName;
    private WeituoYYBInfoManager infoManager;

    UploadUdataYybClient(@NonNull WeituoYYBInfoManager manager) {
        this.infoManager = manager;
    }

    void upload(String fileName, long version) {
        this.fileName = fileName;
        // The timer starts before the request is sent, so a missing reply ends in onTimeOut.
        startOverTimeTask();
        String url = buildUploadRequest(version, fileName);
        WeituoYYBProxyBridgeManager.logInfo(TAG, "requestUpload:");

        TradeRequestBuilder.createDefault().setNetWorkTarget(4214, 1101, this,
                         url).setAutoRequest(true).sendInBackground();

    }

    private String buildUploadRequest(long version, String file) {
        // The token is the current user id, and the request ends with flag=post and
        // Host=cloud_store lines separated by CRLF.
        return "Url=reqtype=upload&clienttype=mobileAndroid&storepath=/mobile,custom,yyblistnew&version="
                + String.valueOf(version)  + "&token=" + TradeProxy.getUserId() +
                "&appname=meter&file=" + file +
                "\r\nflag=post\r\nHost=cloud_store\r\n";
    }

    /**
     * Not used; the request is sent from {@link #upload(String, long)}.
     */
    @Override
    public void request() {
    }

    @Override
    public void onTimeOut() {
        WeituoYYBProxyBridgeManager.logInfo(TAG, "onTimeOut:");
        infoManager.handleUploadFail(infoManager.getVersion());
    }

    @Override
    public long getOutTime() {
        return 8000;
    }

    @Override
    public void receiveData(StuffBaseStruct data) {
        WeituoYYBProxyBridgeManager.logInfo(TAG, "receive:");
        if (data instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) data).getBuffer();
            // A resource reply with a null buffer triggers neither the result handler nor the
            // failure handler.
            if (buffer != null) {
                infoManager.handleUploadResult(buffer,fileName);
            }
        } else {  //错误结果
            infoManager.handleUploadFail(infoManager.getVersion());
        }
    }

}
