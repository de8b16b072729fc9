/*
 * Turns raw protobuf bytes returned by the cloud store into CloudStoreBean results for downloads
 * and uploads. Each parser first needs a non-null context and byte array, and otherwise returns
 * code 1000 with an empty message. A protobuf parse failure gives 1002 with the exception message.
 * Otherwise the server's own code is passed through. On a successful download, every entry value
 * is decoded with the charset picked from the context's decodeType. Non-200 and unparsable
 * download responses are also sent to the ELK log utility. Both methods are static and share only
 * the immutable charset constants.
 */
package com.zenvivo.android.b2c.cloudstore.process;

import androidx.annotation.NonNull;

import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.elk.CsElkLogUtil;
import com.zenvivo.android.b2c.cloudstore.service.CloudStoreBean;
import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo;
import com.zenvivo.android.b2c.cloudstore.service.HxCloudStoreContext;
import com.zenvivo.android.b2c.cloudstore.service.StoreDataBean;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HxCsResponseProcessor {
    private static final String logTag = "HxCsResponseProcessor";
    private static final Charset utf8Charset = StandardCharsets.UTF_8;
    private static final Charset gbkCharset = Charset.forName("gbk");

    /**
     * decodeType 1 selects GBK; every other value, including the builder default 0, selects UTF-8.
     */
    private static Charset resolveCharset(@NonNull HxCloudStoreContext cloudStoreContext) {
        if (cloudStoreContext.getDecodeType() == 1) {
            return gbkCharset;
        }
        return utf8Charset;
    }

    /**
     * Never returns null: a failure comes back as a bean with an empty list and an error code. For
     * code 200, version 5 and three files, the result holds three StoreDataBeans, each stamped
     * with version 5, plus ErrorInfo(200, "").
     */
    @NonNull
    public static CloudStoreBean parseDownloadResponse(HxCloudStoreContext cloudStoreContext,
                                                       byte[] responseData) {
        CsLog.getLogger().d(logTag, "parseDownloadResponseData");
        // Stays empty on the non-200 and null-argument paths, so those ErrorInfos carry no
        // message.
        String errorMsg = "";
        if (cloudStoreContext != null) {
            if (responseData != null) {
                try {
                    HXEntityFileFactory.DownloadResponse downloadResponse = HXEntityFileFactory.DownloadResponse.parseFrom(responseData);
                    CsLog.getLogger().d(logTag, "version is " + downloadResponse.getVersion() + " code is " + downloadResponse.getCode());
                    long version = downloadResponse.getVersion();
                    int code = downloadResponse.getCode();
                    // Any code other than 200 falls through to the failure path below.
                    if (downloadResponse.getCode() == 200) {
                        List fileList = downloadResponse.getFileList();
                        int size = fileList.size();
                        CsLog.getLogger().d(logTag, "list size is " + fileList.size());
                        Charset charset = resolveCharset(cloudStoreContext);
                        ArrayList<StoreDataBean> arrayList = new ArrayList();
                        for (int i = 0; i < size; i++) {
                            HXEntityFileFactory.EntityFile entityFile = (HXEntityFileFactory.EntityFile) fileList.get(i);
                            ByteString byteString = entityFile.getValue();
                            // Value bytes are decoded with the context's charset, so GBK-encoded
                            // text reads correctly only when decodeType is 1.
                            String value = new String(byteString.toByteArray(), charset);
                            // The id bytes are decoded with the platform default charset, whatever
                            // the decodeType.
                            String id = new String(entityFile.getId().toByteArray());
                            // Every entry gets the response-level version rather than a per-file
                            // one.
                            arrayList.add(new StoreDataBean(id, value, version));
                        }
                        return new CloudStoreBean(arrayList, version, new ErrorInfo(200, ""));
                    }
                    // The two-argument bean constructor leaves version at 0, although the response
                    // carried one.
                    ErrorInfo errorInfo = new ErrorInfo(code, errorMsg);
                    CsElkLogUtil.logError(cloudStoreContext, "csDownloadFail", errorInfo);
                    return new CloudStoreBean(new ArrayList(), errorInfo);
                } catch (InvalidProtocolBufferException e) {
                    ErrorInfo errorInfo = new ErrorInfo(1002, e.getMessage());
                    CsElkLogUtil.logError(cloudStoreContext, "csDownloadFail", errorInfo);
                    CsLog.getLogger().d(logTag, "parse download response data error is " + e.getMessage());
                    return new CloudStoreBean(new ArrayList(), errorInfo);
                }
            }
        }
        // Reached when either argument is null.
        CsLog.getLogger().e(logTag, "parseDownloadResponseData param is invalid");
        ErrorInfo errorInfo1 = new ErrorInfo(1000, errorMsg);
        return new CloudStoreBean(new ArrayList(), errorInfo1);
    }

    /**
     * Every path returns a null data list. The server version is kept even for non-200 codes, and
     * failures are not sent to the ELK log.
     */
    @NonNull
    public static CloudStoreBean parseUploadResponse(HxCloudStoreContext cloudStoreContext,
                                                     byte[] responseData) {
        CsLog.getLogger().d(logTag, "parseUploadResponseData");
        if (cloudStoreContext != null) {
            if (responseData != null) {
                try {
                    CsUploadResponse.UploadResponse uploadResponse = CsUploadResponse.UploadResponse.parseFrom(responseData);
                    // Used only in the log line; callers learn success from
                    // CloudStoreBean.isSuccess, which checks the same code.
                    boolean success = false;
                    if (uploadResponse.getCode() == 200) {
                        success = true;
                    }
                    CsLog.getLogger().d(logTag, "version is " + uploadResponse.getVersion() + " success is " + success + " code is " + uploadResponse.getCode());
                    return new CloudStoreBean(null, uploadResponse.getVersion(), new ErrorInfo(uploadResponse.getCode(), ""));
                } catch (InvalidProtocolBufferException e) {
                    CsLog.getLogger().e(logTag, "parse upload response data error is " + e.getMessage());
                    // Version stays 0 because the two-argument constructor is used.
                    return new CloudStoreBean(null, new ErrorInfo(1002, e.getMessage()));
                }
            }
        }
        CsLog.getLogger().e(logTag, "parseUploadResponseData param is invalid");
        return new CloudStoreBean(null, new ErrorInfo(1000, ""));
    }
}
