/*
 * Uploads one protobuf UploadRequest to cloud storage and reports the outcome. upload() builds the
 * request, and buildReqeustText serializes it, Base64-encodes the bytes and wraps them in a
 * line-based request text together with store path, version, current user id and app name. The
 * text is sent through AppProvider.requestYCC with this client's QueueManagement instance id. The
 * reply arrives in receive(), which removes the client from QueueManagement, parses an
 * UploadResponse and reports version, success flag and code through notifyResult, an empty hook
 * for subclasses. Each public method first asks PatchProxy and returns the proxied result instead
 * of running its own body when isSupported is set.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import com.google.protobuf.InvalidProtocolBufferException;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.evtanix.middleware.protocol.cloudstore.HXUploadResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 通用数据上传请求客户端
 * YCC发送传输数据经过Base64处理
 *
 *
 **/
public class CommonCloudUploadClient implements NetWorkClinet {
    private static final String TAG = "CommonCloudUploadClient";
    public final static int SUCCESS_CODE = 200;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Frame id that upload passes to requestYCC; the method is public and non-final, so a subclass
     * can override it to change where uploads are sent.
     */
    public int getFrameId() {
        return 4213;
    }

    @Override
    public void request() {
    }


    /**
     *
     * @param uploadRequest  参数请求体内容
     * @param version 要保存的版本号
     * @param cloudStorePath 存储路径
     * @param appName 存储APP
     * @return
     */
    public String buildReqeustText(HXEntityFileFactory.UploadRequest uploadRequest, String version, String cloudStorePath,  String appName ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploadRequest, version, cloudStorePath, appName}, this, changeQuickRedirect, false, 72072, new Class[]{HXEntityFileFactory.UploadRequest.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The protobuf is serialized to bytes and Base64-encoded with flag 0, and every "\n" is
        // then removed from the text, because the request text uses line breaks to separate its
        // parts and the file must stay on the single Url line.
        byte[] value = uploadRequest.toByteArray();
        byte[] res = Base64.encode(value, 0);
        String base64Str = new String(res).replace("\n","");
        StringBuffer sb = new StringBuffer();
        // The request text has three lines: a Url line of &-joined key=value pairs
        // (reqtype=upload, storepath, version, clienttype, the current user id as token, appname,
        // file, ending in &), then Host=cloud_store, then flag=post, each ending in \r\n. Values
        // are appended as given, without any encoding.
        sb.append("Url=").append("reqtype=").append("upload").append("&")
                .append("storepath=").append(cloudStorePath).append("&")
                .append("version=").append(version).append("&")
                .append("clienttype=").append("mobileAndroid").append("&")
                .append("token=").append(UserInfoManager.Companion.getInstance().currentUserId()).append("&")
                .append("appname=").append(appName).append("&")
                .append("file=").append(base64Str).append("&") // 特殊：传输的entityFile数据需要Base64
                .append("\r\n")
                .append("Host=").append("cloud_store").append("\r\n")
                .append("flag=").append("post").append("\r\n");

        return sb.toString();
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 72070, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        // The client is removed from QueueManagement before the reply is examined, so this happens
        // for every reply, whether it parses or not.
        QueueManagement.removeClient(this);
        // Version and code stay -1 when the reply is not a StuffResourceStruct or parseFrom
        // throws, because both are assigned only after a successful parse; those cases report isok
        // false.
        long version = -1L;
        int code = -1;
        if (struct instanceof StuffResourceStruct) {
            StuffResourceStruct bean = (StuffResourceStruct) struct;
            byte[] buffer = bean.getBuffer();
            try {
                HXUploadResponse.UploadResponse response = HXUploadResponse.UploadResponse.parseFrom(buffer);
                version = response.getVersion();
                code = response.getCode();
                Log.debug(TAG, this + "  version: " + response.getVersion() + "   code:  " + response.getCode());
                // Only code 200 counts as success; the returned version is passed along so that a
                // subclass can store it after a successful save.
                notifyResult(version, response.getCode() == 200, code);
            } catch (InvalidProtocolBufferException e) {
                Log.debug(TAG, "   " + e.getMessage());
                notifyResult(version, false, code);
            }

        } else {
            notifyResult(version, false, code);
        }


    }


    /**
     * 上传数据
     * @param request
     * @param version
     * @param cloudStorePath
     * @param appName
     */
    public void upload(HXEntityFileFactory.UploadRequest.Builder request, String version, String cloudStorePath,  String appName ) {
        if (PatchProxy.proxy(new Object[]{request, version, cloudStorePath, appName}, this, changeQuickRedirect, false, 72071, new Class[]{HXEntityFileFactory.UploadRequest.Builder.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // request.build() runs here, so later changes to the builder do not affect this upload.
        String reqeustText = buildReqeustText(request.build(),version, cloudStorePath, appName);
        Log.debug(TAG , " upload : " + reqeustText);

        // Sends the text with this client's QueueManagement instance id; receive() removes the
        // same client from QueueManagement once the reply arrives.
        AppProvider.instance.requestYCC(getFrameId(), 1101, QueueManagement.getInstanceId(this), reqeustText, true, false);
    }

    /**
     *
     * @param version 返回成功，则保存数据，则需要保存版本号
     * @param code 返回码
     */
    public void notifyResult(long version, boolean isok, int code) {

    }

}
