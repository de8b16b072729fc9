/*
 * Uploads a single id/value entry through the parent's upload flow. initUploadBuilder (UTF-8) or
 * initUploadBuilderInGBK encodes the id and value into one EntityFile inside a new UploadRequest
 * builder. upload(version) then passes that builder, with the constructor's store path and app
 * name, to CommonCloudUploadClient.upload. One of the init methods must run first; otherwise
 * upload only logs and returns. Replies go through the parent's receive and its notifyResult hook.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import com.google.protobuf.ByteString;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

/**
 * Description:简单云存储上传类
 */
public class SimpleCloudUploadClient extends CommonCloudUploadClient {

    public final static int SUCCESS_CODE = 200;
    private static final String TAG = "SimpleCloudUploadClient";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on every init call, so only the latest id/value is sent; it is kept after upload,
     * so the same entry can be uploaded again with another version.
     */
    protected HXEntityFileFactory.UploadRequest.Builder builder;
    private String mCloudStorePath;
    private String mCloudAppName;

    /**
     *
     * @param cloudStorePath
     * @param cloudAppName
     */
    public SimpleCloudUploadClient(String cloudStorePath, String cloudAppName) {
        mCloudStorePath = cloudStorePath;
        mCloudAppName = cloudAppName;
    }

    /**
     * 初始化UploadBuilder编码默认为utf-8
     * @param id EntityFile中保存id
     * @param value EntityFile中保存value
     *              这部分如果是base64字符串，需要base64解码
     */
    public void initUploadBuilder(String id, String value) {
        if (PatchProxy.proxy(new Object[]{id, value}, this, changeQuickRedirect, false, 72084, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The value is stored as the encoded bytes of the given text; no Base64 decoding happens
        // here, so callers that hold Base64 text must decode it first.
        initUploadBuilder(id, value, "utf-8");
    }

    /**
     * 初始化UploadBuilder编码为gbk
     * @param id EntityFile中保存id
     * @param value EntityFile中保存value
     *              这部分如果是base64字符串提前对入参base64解码入参需要解码后的数据
     */
    public void initUploadBuilderInGBK(String id, String value) {
        if (PatchProxy.proxy(new Object[]{id, value}, this, changeQuickRedirect, false, 72083, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        initUploadBuilder(id, value, "gbk");
    }

    @Override
    public void receive(StuffBaseStruct bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 72082, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        super.receive(bean);
    }

    /**
     *
     * @param version 上传的版本号
     */
    public void upload(String version) {
        if (PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 72086, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Without a builder nothing is sent and notifyResult is never called.
        if (this.builder == null) {
            Log.debug(TAG, "must do initUploadBuilder first");
            return;
        }
        upload(builder, version, mCloudStorePath, mCloudAppName);
    }

    /**
     * 初始化构造UploadBuilder
     * @param id
     * @param value
     * @param encodeType 编码格式
     */
    private void initUploadBuilder(String id, String value, String encodeType) {
        if (PatchProxy.proxy(new Object[]{id, value, encodeType}, this, changeQuickRedirect, false, 72085, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A new builder per call means entries do not accumulate across calls.
        this.builder = HXEntityFileFactory.UploadRequest.newBuilder();
        HXEntityFileFactory.EntityFile.Builder entityBuilder = HXEntityFileFactory.EntityFile.newBuilder();
        try {
            ByteString byteId = ByteString.copyFrom(id, encodeType);
            ByteString byteValue = ByteString.copyFrom(value, encodeType);
            // The result of build() is discarded; only entityBuilder's state is added below. If
            // encodeType is unsupported, the stack trace is printed, fields not yet set stay
            // empty, and the entity is still added after the catch.
            entityBuilder.setId(byteId).setValue(byteValue).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.builder.addFile(entityBuilder);
    }

    /**
     * Empty: requests are sent only through upload.
     */
    @Override
    public void request() {
    }
}
