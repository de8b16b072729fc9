/*
 * Downloads one cloud-store entry and hands its content to override hooks. request(version) or
 * requestWithTraceLog(version) builds the request text from the constructor's store path and app
 * name and sends it through AppProvider.requestYCC with this client's QueueManagement id.
 * receive(StuffBaseStruct) removes the client from QueueManagement, parses a DownloadResponse and
 * branches on its code. For 200, each entity file is decoded with the configured charset and
 * passed to receive(EntityFile, String, long), which checks isFileValid before calling
 * receive(String, long, boolean). For 304 and 404 that same method gets an empty string.
 * Subclasses consume results by overriding those hooks, notifyCodeReceive and
 * dispatchFileReceivedOver.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Description: 简单云存储下载到本地的下载实现
 */
public class SimpleCloudDownClient extends CommonCloudDownClient {
    private final static String TAG = "SimpleCloudDownClient";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 远程存储路径
    private String mCloudStorePath;

    // 远程Appname
    private String mCloudAppName;

    // 解码格式
    private Charset mDecodeCharset;

    /**
     * Holds the version last passed to requestWithTraceLog; request(String) and request() leave it
     * unchanged.
     */
    private String mVersion;

    /**
     * File contents are decoded as UTF-8 unless the three-argument constructor supplies another
     * charset.
     */
    public SimpleCloudDownClient(String cloudStorePath, String cloudAppName) {
        mCloudStorePath = cloudStorePath;
        mCloudAppName = cloudAppName;
        mDecodeCharset = StandardCharsets.UTF_8;
    }

    public SimpleCloudDownClient(@NonNull String cloudStorePath, @NonNull String cloudAppName, @NonNull Charset decodeCharset) {
        mCloudStorePath = cloudStorePath;
        mCloudAppName = cloudAppName;
        mDecodeCharset = decodeCharset;
    }

    /**
     * Frame id used by both request paths; overriding it changes where download requests are sent.
     */
    public int getFrameId() {
        return 4221;
    }
    /**
     *
     * @param version        本地版本号
     * @param cloudStorePath 存储路径
     * @param cloudAppName   云存储app名称
     * @return
     */
    public String buildRequestText(String version, String cloudStorePath, String cloudAppName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version, cloudStorePath, cloudAppName}, this, changeQuickRedirect, false, 72080, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: version 5, path p, app a, no extra params gives
        // Url=reqtype=download&clienttype=mobileAndroid&storepath=p&version=5&token=<user
        // id>&storetype=public&appname=a, then flag=post, then Host=cloud_store, each line ending
        // in \r\n. getOtherParams() is inserted right after storepath=p&, so its result must end
        // with & to keep version= a separate pair.
        StringBuilder append = new StringBuilder("Url=").append("reqtype=download").append("&").append("clienttype=mobileAndroid").append("&").append("storepath=").append(cloudStorePath).append("&").append(getOtherParams()).append("version=").append(version).append("&").append("token=").append(UserInfoManager.Companion.getInstance().currentUserId()).append("&").append("storetype=public").append("&").append("appname=").append(cloudAppName).append("\r\n").append("flag=post").append("\r\n").append("Host=").append("cloud_store").append("\r\n");
        return append.toString();
    }

    /**
     * 获取特定业务的其他参数，业务方重写时加入参数即可。注意格式为key=value 有权限控制需要客户端先拼接token
     *
     * @return
     */
    public String getOtherParams() {
        // Empty by default, which leaves the parameter list unchanged.
        return "";
    }

    /**
     * 带有traceid的请求数据
     *
     * @param version
     * @param cloudStorePath
     * @param cloudAppName
     * @return
     */
    public String buildRequestTextWithTraceId(String version, String cloudStorePath, String cloudAppName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version, cloudStorePath, cloudAppName}, this, changeQuickRedirect, false, 72081, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts from the overridable buildRequestText, so a subclass's request text also gets the
        // extensionHeader line, whose value comes from getTcpTraceHeader().
        StringBuilder append = new StringBuilder(buildRequestText(version, cloudStorePath, cloudAppName)).append("extensionHeader=").append(getTcpTraceHeader()).append("\r\n");
        return append.toString();
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public void receive(StuffBaseStruct bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 72074, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        super.receive(bean);
        // The client leaves QueueManagement on every reply, including one with a null buffer or an
        // unexpected code.
        QueueManagement.removeClient(this);
        if (bean instanceof StuffResourceStruct) {
            StuffResourceStruct resurceStruct = (StuffResourceStruct) bean;
            byte[] buffer = resurceStruct.getBuffer();
            // A non-resource struct or a null buffer ends here without calling any hook.
            if (buffer != null) {
                try {
                    HXEntityFileFactory.DownloadResponse response = HXEntityFileFactory.DownloadResponse.parseFrom(buffer);
                    Log.debug(TAG, "CloudAppName=" + mCloudAppName + "  receive   " + response.getVersion() + "  code: " + response.getCode() + " size:  ");
                    long version = response.getVersion();
                    int code = response.getCode();
                    // notifyCodeReceive gets every parsed code; codes other than 200, 304 and 404
                    // get no other callback.
                    notifyCodeReceive(code);
                    if (response.getCode() == 200) {
                        List<HXEntityFileFactory.EntityFile> fileList = response.getFileList();
                        int listsize = fileList.size();
                        Log.info(TAG, "receive: list = " + fileList + " listsize=" + fileList.size());
                        for (int i = 0; i < listsize; i++) {
                            HXEntityFileFactory.EntityFile file = fileList.get(i);
                            ByteString bstr = file.getValue();
                            bstr.toByteArray();
                            // Each file's value bytes are decoded with mDecodeCharset, and every
                            // file is given the version from the whole response.
                            receive(file, new String(bstr.toByteArray(), mDecodeCharset), version);
                        }
                        // Called once after the loop with the file count, so a 200 reply with an
                        // empty list yields dispatchFileReceivedOver(0).
                        dispatchFileReceivedOver(listsize);
                    } else if (code == 304) {                       //数据一致
                        Log.debug(TAG, "  receive data local version is newest ");
                        // true marks the local copy as newest; no dispatchFileReceivedOver call
                        // follows for 304, unlike 404.
                        receive("", version, true);
                    } else if (code == 404) {                       //服务器端文件并不存在
                        // Missing server data gives empty content with false and then a zero-count
                        // dispatch, the same final callback as an empty 200 list.
                        receive("", version, false);
                        dispatchFileReceivedOver(0);
                    }
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure the error goes to the trace log and the raw buffer, as a
                    // string, to the business log; no receive hook and no notifyCodeReceive run.
                    pushTraceLog("N","200",e.getMessage());
                    pushBusinessLog(new String(buffer));
                    Log.errorWithException(TAG, " receive  exception: ", e);
                }
            }
        }
    }

    /**
     * 附件文件下载后处理
     *
     * @param fileCount
     */
    public void dispatchFileReceivedOver(int fileCount) {
    }

    /**
     * 返回请求码
     *
     * @param code 请求码
     */
    public void notifyCodeReceive(int code) {

    }

    /**
     * 单个文件下载后处理，文件id有效时继续分发内容
     *
     * @param completeV 云存储返回的实体文件
     * @param entity    按解码格式转换后的文件内容
     * @param version   版本号
     */
    public void receive(HXEntityFileFactory.EntityFile completeV, String entity, long version) {
        if (PatchProxy.proxy(new Object[]{completeV, entity, new Long(version)}, this, changeQuickRedirect, false, 72075, new Class[]{HXEntityFileFactory.EntityFile.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
        Log.debug(TAG, "  receive  content:  " + entity + " id: " + new String(completeV.getId().toByteArray()));
        // The id bytes are decoded with the platform default charset, not mDecodeCharset; content
        // is forwarded only if isFileValid accepts that id, always with false as the newest flag.
        if (isFileValid(new String(completeV.getId().toByteArray()))) {
            receive(entity, version, false);
        }
    }

    /**
     * Int-version overload that only logs; the download path calls receive(String, long, boolean)
     * instead, so overriding this one has no effect there.
     */
    public void receive(String entity, int version) {
        if (PatchProxy.proxy(new Object[]{entity, new Integer(version)}, this, changeQuickRedirect, false, 72076, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        Log.debug(TAG, " receive  " + entity + " version : " + version);
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72077, new Class[0], void.class).isSupported) {
            return;
        }
        // Sends version "0" and does not touch mVersion.
        request("0");
    }

    public void requestWithTraceLog(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 72079, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Stored before the trace check, so getVersion() returns it on both the traced and the
        // plain path.
        mVersion = version;
        // traceRequestPrepare must run before traceIdValid; without a valid trace id the call
        // falls back to request(version), whose text has no extensionHeader line.
        traceRequestPrepare();
        if (!traceIdValid()) {
            request(version);
            return;
        }
        String reqeustText = buildRequestTextWithTraceId(version, mCloudStorePath, mCloudAppName);
        Log.debug(TAG, "CommonCloudDownClient  reqeustWithVersion " + version + "  requestText: " + reqeustText);
        AppProvider.instance.requestYCC(getFrameId(), 1101, QueueManagement.getInstanceId(this), reqeustText, true, false);
    }

    public void request(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 72078, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Path and app name come from the constructor; only the version changes between calls.
        String reqeustText = buildRequestText(version, mCloudStorePath, mCloudAppName);
        Log.debug(TAG, "CommonCloudDownClient  reqeustWithVersion " + version + "  requestText: " + reqeustText);
        AppProvider.instance.requestYCC(getFrameId(), 1101, QueueManagement.getInstanceId(this), reqeustText, true, false);
    }
}
