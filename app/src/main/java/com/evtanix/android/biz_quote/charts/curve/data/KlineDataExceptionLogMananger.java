/*
 * Collects diagnostics when K-line data holds exceptional values and uploads them as two files.
 * recordException first reads cached connection info from AMMiniHeadRequestManager and
 * RuntimeDataManager. If either is missing, it requests it and stashes its arguments in fields,
 * and the two network callbacks later replay recordException with those fields. Once both strings
 * exist, the values, context text and raw bytes are written to the external cache directory, and
 * each file is posted by an asynchronous multipart upload and then deleted. A shared-preferences
 * timestamp written on every call backs the once-a-day check in shouldUpload.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.webjs.HangqingServerInfoNetwork;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.AMMiniHeadRequestManager;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.Log;
import com.evtanix.util.io.IlleagalArgumentSafeDns;
import com.evtanix.commonservice.provider.AppProvider;
import com.landevex.utils.UnifyUrlManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements both server-info listener interfaces so that either reply can resume a deferred
 * record.
 */
public class KlineDataExceptionLogMananger implements AMMiniHeadRequestManager.AMMiniHeadRequestListener, HangqingServerInfoNetwork.OnHangqingServerInfoReceiveListener {

    public static String logTag = "KlineDataExceptionLogMananger";

    private static String logFileName = "klineData_log.txt";

    private static String sourceFileName = "klineData_source.dat";

    private static KlineDataExceptionLogMananger instance;

    /**
     * Copied from AMMiniHeadRequestManager; while null or empty, the record waits for the 2200
     * frame reply.
     */
    private String hqServerInfo;

    /**
     * Taken from RuntimeDataManager.getStockCode(); while null or empty, the record waits for
     * onHangqingServerInfoReceive.
     */
    private String allServerInfo;

    /**
     * Stashed arguments of a deferred call, replayed by the callbacks; if null, the replay returns
     * at once because recordException ignores null values.
     */
    private double[] exceptionValues;

    private int dataId;

    private String stockCode;

    private boolean isCQ = false;

    private int period = -1;

    /**
     * Lets request3(2200) be sent at most once per reset; after that an empty value is stored as
     * is and the record stays stashed.
     */
    private boolean needRequestNetInfo = true;

    /**
     * Lets HangqingServerInfoNetwork be requested at most once per reset, in the same way.
     */
    private boolean needRequestHqInfo = true;

    /**
     * Raw bytes written to sourceFileName; reset does not clear this, nor period, isCQ or isLocal.
     */
    private byte[] srcData;
    private boolean isLocal = false;
    public static int maxLogSize = 200000;

    private KlineDataExceptionLogMananger() {

    }

    public static KlineDataExceptionLogMananger getInstance() {
        if (instance == null) {
            instance = new KlineDataExceptionLogMananger();
        }
        return instance;
    }

    /**
     * Both callbacks call this with needClearOldInfo false, so server info completed by a reply
     * survives the replay.
     */
    void recordException(double[] values, int dataId, String stockCode, int period, boolean isCQ, boolean needClearOldInfo, byte[] srcData, boolean isLocal) {
        if (values == null || values.length == 0) {
            return;
        }
        // Saved before the server-info check, so a deferred attempt already counts toward the
        // daily limit.
        saveUploadTime();
        if (needClearOldInfo) {
            reset();
        }
        requestServerInfo();
        // Both strings are required; with either missing, the arguments are stored and nothing is
        // written until a callback replays this method.
        if (TextUtils.isEmpty(allServerInfo) || TextUtils.isEmpty(hqServerInfo)) {// 服务器信息异步返回
            this.exceptionValues = values;
            this.dataId = dataId;
            this.stockCode = stockCode;
            this.isCQ = isCQ;
            this.period = period;
            this.srcData = srcData;
            this.isLocal = isLocal;
        } else {
            // Both files are written before either upload; upload returns quietly for a file that
            // could not be written.
            saveExceptionData(values, dataId, stockCode, period, isCQ, srcData, isLocal);
            upload(logFileName, buildRemoteFileName(logFileName));
            upload(sourceFileName, buildRemoteFileName(sourceFileName));
        }
    }

    /**
     * 记录异常日志
     */
    private void saveExceptionData(double[] values, int dataId, String stockCode, int period, boolean isCQ, byte[] srcData, boolean isLocal) {
        String exceptionDataInfo = buildExceptionInfo(values, dataId, stockCode, period, isCQ, isLocal) + "\n" + buildContextInfo() +
                "\nsrcData.length = " + (srcData == null ? 0 : srcData.length);
        if (TextUtils.isEmpty(exceptionDataInfo)) {
            return;
        }

        Log.verbose(logTag, "saveExceptionInfo() --> exceptionDataInfo = " + exceptionDataInfo);
        String sourcePath = getCacheFilePath(sourceFileName);
        String logPath = getCacheFilePath(logFileName);
        // 保存二进制
        if (!TextUtils.isEmpty(sourcePath) && srcData != null && srcData.length > 0) {
            // Overwrites any earlier source file; when srcData is null or empty, no source file is
            // written for this record.
            try (FileOutputStream fileOutputStream = new FileOutputStream(sourcePath)) {
                fileOutputStream.write(srcData);
                fileOutputStream.flush();
            } catch (IOException e) {
                HXLog.fenshiLogger().e(logTag, "save exception src data fail ", e);
            }
        }
        if (!TextUtils.isEmpty(logPath)) {
            // The text is Base64-encoded and then gzipped, and append is false, so each record
            // replaces the last; a reader must gunzip first and then decode the Base64.
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    new GZIPOutputStream(new FileOutputStream(logPath, false)), StandardCharsets.UTF_8);
                 BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)){
                // getBytes() uses the platform default charset, and Base64.DEFAULT wraps the
                // output into lines.
                String base64String = Base64.encodeToString(exceptionDataInfo.getBytes(),Base64.DEFAULT);
                bufferedWriter.write(base64String);
                bufferedWriter.flush();
            } catch (IOException e) {
                HXLog.fenshiLogger().e(logTag, "save exception data info fail ", e);
            }
        }
    }

    /**
     * Clears the server info and the stashed values and rearms both one-shot requests.
     */
    void reset() {
        hqServerInfo = null;
        allServerInfo = null;
        exceptionValues = null;
        dataId = 0;
        stockCode = null;
        needRequestNetInfo = needRequestHqInfo = true;
    }

    private String buildExceptionInfo(double[] values, int dataId, String stockCode, int period, boolean isCQ, boolean isLocal) {
        return "StockCode=" + stockCode + "\nDataId=" + dataId + "\n" + "exceptionData="
                + formatValues(values) + "\nisCQ=" + isCQ + "\nperiod=" + period + "\n" + "isLocal=" + (isLocal ? "true" : "false");
    }

    /**
     * The connection dump stays empty when CommunicationService has no instance; null server info
     * prints as "null".
     */
    private String buildContextInfo() {
        String lastNetInfo = "";
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            lastNetInfo = cs.dumpConnectionInfo();
        }
        return "userid=" + UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty() + "\n" +
                "time=" + getCurrentTimeString() + "\n" +
                "netWorkInfo=" + lastNetInfo + "\n" +
                "allServerInfo=" + allServerInfo + "\n" +
                "hqServerInfo=" + hqServerInfo;
    }

    private String getCurrentTimeString() {
        // Formatted from server time, not the device clock; a null result becomes an empty string.
        String time = DateUtil.formatLongTime(ServerTimeProvider.Companion.getServerTime(), "yyyy-MM-dd HH:mm:ss");
        if (time == null) {
            time = "";
        }
        return time;
    }

    /**
     * Each value is followed by the separator, so {1.5, 2.0} gives "1.5、2.0、" with a trailing
     * mark; null or empty gives "".
     */
    private String formatValues(double[] values) {
        if (values == null || values.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (double value : values) {
            sb.append(value);
            sb.append("、");
        }
        return sb.toString();
    }

    /**
     * For klineData_log.txt the result is the phone text, "_", the version name, "_", then
     * klineData_log.txt.
     */
    private String buildRemoteFileName(String fileName) {
        return UserInfoProvider.INSTANCE.getPhoneNumberOrEmpty() + "_" + AppProvider.getVersionName() + "_" + fileName;
    }

    /**
     * Builds a new OkHttpClient with IlleagalArgumentSafeDns on each call and enqueues the post.
     */
    private void upload(String fileName, String remoteName) {
        File file = getCacheFile(fileName);
        if (file == null || !file.exists()) {
            Log.verbose(logTag, "upload()  file == null || !file.exists()");
            return;
        }
        // The endpoint comes from a string resource resolved by UnifyUrlManager.
        String uploadUrl = UnifyUrlManager.getInstance().getUrl(R.string.vangogh_log_upload);

        OkHttpClient client = new OkHttpClient.Builder()
                .dns(new IlleagalArgumentSafeDns())
                .build();

        try {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("name", remoteName)
                    .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file))
                    .build();
            Request request = new Request.Builder().post(requestBody).url(uploadUrl).build();
            Call call = client.newCall(request);
            // The file is deleted on failure, on any response status, and when building the
            // request throws, so each cached file is sent at most once.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    file.delete();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    file.delete();
                    // Closing the response releases its connection.
                    response.close();
                }
            });
        } catch (Exception e) {
            file.delete();
        }

    }

    private File getCacheFile(String fileName) {
        String filePath = getCacheFilePath(fileName);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
    }

    /**
     * Returns null when the context or the external cache directory is unavailable, which makes
     * both saving and uploading skip that file.
     */
    private String getCacheFilePath(String fileName) {
        Context context = HexinApplication.getApplication().getBaseContext();
        if (context == null) {
            return null;
        }
        File file = context.getExternalCacheDir();
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath() + "/" + fileName;
    }

    /**
     * Stores wall-clock milliseconds in multi-process preferences, so every process of the app
     * shares one daily limit.
     */
    private void saveUploadTime() {
        SPUtils.applyLongMultiProcessDefault("sp_name_kline_exceptiondata", "sp_key_kline_exceptiondata_upload_time", System.currentTimeMillis());
    }

    /**
     * True only when more than 86,400,000 ms have passed since the saved time; for a save at T, a
     * call at T plus 23 hours returns false.
     */
    boolean shouldUpload() {
        // 一天不能超过一次
        return System.currentTimeMillis() - SPUtils.getLongMultiProcessDefault("sp_name_kline_exceptiondata", "sp_key_kline_exceptiondata_upload_time") > 24 * 3600 * 1000;
    }

    @Override
    public void notifyReceiveSucc(StuffBaseStruct stuffBaseStruct) {
        // Only a StuffResourceStruct with frame id 2200, the reply to request3(2200), is handled;
        // its buffer is stored in the manager so that the replayed requestServerInfo can read it.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
            int frameId = stuffResourceStruct.getFrameId();
            byte[] buffer = stuffResourceStruct.getBuffer();
            switch (frameId) {
                case 2200:
                    String serverInfo = new String(buffer);
                    AMMiniHeadRequestManager.getInstance().setHangQingConnectInfo(serverInfo);
                    recordException(exceptionValues, dataId, stockCode, period, isCQ, false, srcData, isLocal);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHangqingServerInfoReceive(String result) {
        // The result is not used here; the replay rereads the value from RuntimeDataManager.
        recordException(exceptionValues, dataId, stockCode, period, isCQ, false, srcData, isLocal);
    }

    private void requestServerInfo() {
        // Registered on every call, so the 2200 reply reaches this instance.
        AMMiniHeadRequestManager.getInstance().addListener(this);
        String hqServerInfo = AMMiniHeadRequestManager.getInstance().getHangQingConnectInfo();
        // The request is sent only when nothing is cached and it has not been sent since the last
        // reset; otherwise the cached value, possibly empty, is kept.
        if (TextUtils.isEmpty(hqServerInfo) && needRequestNetInfo) {// 行情统计信息
            AMMiniHeadRequestManager.getInstance().request3(2200);
            needRequestNetInfo = false;
        } else {
            this.hqServerInfo = hqServerInfo;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        // When RuntimeDataManager is null, allServerInfo keeps its previous value, so a record
        // still missing it stays stashed.
        if (runtimeDataManager != null) {
            String allServerInfo = runtimeDataManager.getStockCode();
            if (TextUtils.isEmpty(allServerInfo) && needRequestHqInfo) {// 所有连接信息
                HangqingServerInfoNetwork hangqingServerInfoNetwork = new HangqingServerInfoNetwork();
                hangqingServerInfoNetwork.setmHqInfoListener(this);
                hangqingServerInfoNetwork.requestHQServerInfo();
                needRequestHqInfo = false;
            } else {
                this.allServerInfo = allServerInfo;
            }
        }
    }
}
