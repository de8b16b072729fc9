/*
 * Uploads a batch's log chunks one by one as multipart POSTs and reports progress through the
 * batch's SendLogCallback. uploadChunks posts each chunk once, then passes the failures to
 * retryUploadIfAllowed. That method and retryUploadChunks call each other until every chunk
 * succeeds or retryCount reaches the app's max retry count. Successful chunks collect in one
 * shared list, which is saved through SalvageTaskManager and decides the flag passed to
 * onCompleted. Start, success and retry-limit events are sent through Logan.reportError as
 * formatted strings.
 */
package com.zenvivo.android.b2c.xlog.upload;

import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.log.XlogLog;
import com.zenvivo.android.b2c.xlog.task.SalvageTaskManager;
import com.zenvivo.android.b2c.xlog.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分块上传文件，并通知上传结果
 */
public final class DefaultUploadXLogImpl implements IUploadXLog {

    private static final String TAG = "DefaultUploadXLogImpl";

    /**
     * Separates the multipart parts and closes the body; per the multipart format it must not
     * occur inside any part's content.
     */
    private static final String BOUNDARY = "------------hxxlog-------";

    /**
     * Counts retry rounds for this instance and is not reset in this class. With a reused
     * instance, the limit therefore covers all of its uploads together.
     */
    private int retryCount = 0;

    public DefaultUploadXLogImpl() {
        XlogLog.logWarn(TAG, "thread -> %s", Thread.currentThread().getName());
    }

    /**
     * 上传单片文件
     */
    private String postChunk(File chunk, Map<String, String> params, String url) throws IOException {
        // 头
        StringBuilder formDataBuilder = new StringBuilder();
        // Each param becomes one form-data part: a boundary line, a Content-Disposition naming the
        // key, an empty line, then the value. With null params only the file part is sent.
        if (params != null) {
            for (String key : params.keySet()) {
                formDataBuilder.append("--").append(BOUNDARY).append("\r\n");
                formDataBuilder.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append
                        ("\r\n");
                formDataBuilder.append("\r\n");
                formDataBuilder.append(params.get(key)).append("\r\n");
            }
        }
        // The file part's header carries the chunk's file name; raw file bytes follow the empty
        // line.
        formDataBuilder.append("--").append(BOUNDARY).append("\r\n");
        formDataBuilder.append("Content-Disposition: form-data; name=\"").append("file").append("\"; filename=\"")
                .append(chunk.getName()).append("\"").append("\r\n");
        formDataBuilder.append("Content-Type: application/octet-stream\r\n");
        formDataBuilder.append("\r\n");

        byte[] formDataByte = formDataBuilder.toString().getBytes(StandardCharsets.UTF_8);
        // 尾
        byte[] endData = ("\r\n--" + BOUNDARY + "--" + "\r\n").getBytes(StandardCharsets.UTF_8);
        // 创建连接
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Declared length is header bytes plus file size plus trailer bytes. It must equal exactly
        // what is written below, which is why both byte arrays are built before connecting.
        connection.setRequestProperty("Content-Length", String.valueOf(formDataByte.length + chunk.length() + endData
                .length));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        try {
            // 上传数据
            byte[] temp = new byte[1024];
            int len;
            // Writes the header, streams the file in 1024-byte reads, then writes the closing
            // boundary. Both streams close before the response code is read.
            try (OutputStream outStream = connection.getOutputStream();
                 InputStream in = new FileInputStream(chunk)) {
                outStream.write(formDataByte);
                while ((len = in.read(temp)) != -1) {
                    outStream.write(temp, 0, len);
                }
                outStream.write(endData);
            }

            // 获取响应
            final int code = connection.getResponseCode();
            final int success = 200;
            String response = null;
            // Integer division accepts any 2xx: 204/100 and 200/100 are both 2. Any other code
            // returns null without reading the body.
            if (code / 100 == success / 100) {
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                try (InputStream inputStream = connection.getInputStream()) {
                    while ((len = inputStream.read(temp)) != -1) {
                        sb.write(temp, 0, len);
                    }
                }
                byte[] data = sb.toByteArray();
                response = new String(data);
            }

            return response;
        } finally {
            // Runs on a normal return and when an IOException is thrown; the exception still
            // reaches the caller.
            connection.disconnect();
        }
    }

    /**
     * One retry round. It re-posts each chunk in chunkInfos, appends successes to the shared
     * uploadSuccessList and collects failures. If any fail, it goes back through
     * retryUploadIfAllowed. Otherwise it reports success with the round number mRetryCount and the
     * count retried in this round. Rounds follow each other without delay, and onChunkUploaded is
     * not called here.
     */
    private void retryUploadChunks(int chunkInfosCount, int mRetryCount, List<ChunkInfo> chunkInfos,
                                   LogUploadTaskModel logTask, List<ChunkInfo> uploadSuccessList) {
        final List<ChunkInfo> retryChunkInfos = new ArrayList<>();
        for (ChunkInfo info : chunkInfos) {
            File fileChunk = new File(info.getFilePath());
            try {
                final Map<String, String> params = LogUploadTaskModel.buildChunkParams(logTask, info);
                String result = postChunk(fileChunk, params, logTask.getUrl());
                XlogLog.logWarn(TAG, "retry -> result -> %s", result);
                if (result != null) {
                    XLogResponse resp = XLogResponse.parse(result);
                    if (resp.isSuccess()) {
                        uploadSuccessList.add(info);
                        continue;
                    }
                }
                retryChunkInfos.add(info);
            } catch (IOException e) {
                retryChunkInfos.add(info);
            }
        }
        if (!retryChunkInfos.isEmpty()) {
            retryUploadIfAllowed(chunkInfosCount, retryChunkInfos, logTask, uploadSuccessList);
        } else {
            Logan.getInstance().reportError(String.format("xlogRetryUploadSuccess_task_%s_total_%s_retry_%s_retryCount_%s",
                    logTask.getBatchId(),
                    chunkInfosCount,
                    chunkInfos.size(),
                    mRetryCount));
        }
    }

    // 重试
    private void retryUploadIfAllowed(int chunkInfosCount, List<ChunkInfo> retryChunkInfos, LogUploadTaskModel logTask,
                                      List<ChunkInfo> uploadSuccessList) {
        IXLogUploadAppInfo appInfo = Logan.getInstance().getAppInfo();
        // Example with getMaxRetryCount() at 5: rounds start while retryCount is 0 through 4, so
        // at most five rounds run. After the fifth, 5 < 5 fails and the limit is reported. Without
        // app info no retry runs.
        if (appInfo != null && retryCount < appInfo.getMaxRetryCount()) {
            XlogLog.logWarn(TAG, "retryUploadLog ->chunkInfos = %s, mRetryCount = %s, logTask = %s",
                    retryChunkInfos.size(),
                    retryCount,
                    logTask.getBatchId());
            // Pre-increment numbers the first retry round 1 and stores the count before the round
            // runs.
            retryUploadChunks(chunkInfosCount, ++retryCount, retryChunkInfos, logTask, uploadSuccessList);
        } else {
            Logan.getInstance().reportError(String.format("xlogRetryUpload_outOfLimit_task_%s_total_%s_fail_%s_retryCount_%s",
                    logTask.getBatchId(),
                    chunkInfosCount,
                    retryChunkInfos.size(),
                    retryCount));
        }
    }

    /**
     * The callback is looked up once by batch id and may be null, in which case all notifications
     * are skipped.
     */
    @Override
    public void uploadChunks(List<ChunkInfo> chunkInfos, LogUploadTaskModel logTask) {
        final List<ChunkInfo> retryChunkInfos = new ArrayList<>();
        final SendLogCallback callback = Logan.getInstance().getCallback(logTask.getBatchId());

        // 通知开始上传
        if (callback != null) {
            XlogLog.logWarn(TAG, "uploadXLog -> onBegin -> %s", logTask.getBatchId());
            callback.onBegin(logTask.getBatchId());
        }
        Logan.getInstance().reportError(String.format("xlogUploadStart_task_%s_chunks_%s",
                logTask.getBatchId(),
                chunkInfos.size()));

        List<ChunkInfo> uploadSuccessList = new ArrayList<>();
        for (ChunkInfo info : chunkInfos) {
            File fileChunk = new File(info.getFilePath());
            try {
                // 执行上传
                final Map<String, String> params = LogUploadTaskModel.buildChunkParams(logTask, info);
                String result = postChunk(fileChunk, params, logTask.getUrl());
                // 某个分片上传完成的回调
                XlogLog.logWarn(TAG, "uploadXLog -> result -> %s", result);
                // Called after every post that returns, including null or failed responses, but
                // not after an IOException.
                if (callback != null) {
                    callback.onChunkUploaded(logTask.getBatchId(), info.getChunk(), info.getChunks());
                }
                // Success needs a 2xx body whose status_code parses as 0; anything else goes to
                // the retry list.
                if (result != null) {
                    XLogResponse resp = XLogResponse.parse(result);
                    if (resp.isSuccess()) {
                        uploadSuccessList.add(info);
                        continue;
                    }
                }
                retryChunkInfos.add(info);
            } catch (IOException e) {
                retryChunkInfos.add(info);
            }
        }

        if (!retryChunkInfos.isEmpty()) {//处理重试逻辑
            XlogLog.logWarn(TAG, "uploadXLog -> retryChunkInfos -> %s", retryChunkInfos.size());
            // The original chunk count is passed along as the total for every later report.
            retryUploadIfAllowed(chunkInfos.size(), retryChunkInfos, logTask, uploadSuccessList);
        } else {
            Logan.getInstance().reportError(String.format("xlogUploadSuccess_task_%s, chunks_%s",
                    logTask.getBatchId(),
                    chunkInfos.size()));
        }
        // 保存上传成功的分片信息
        SalvageTaskManager.getInstance().saveChunks(logTask.getBatchId(), uploadSuccessList);
        //通知任务完成
        if (callback != null) {
            XlogLog.logWarn(TAG, "uploadXLog -> onLogSendCompleted -> %s", logTask.getBatchId());
            // True when at least one chunk succeeded, e.g. 1 of 5. The successful list, possibly
            // empty, has already been saved above.
            callback.onCompleted(logTask.getBatchId(), uploadSuccessList.size() > 0);
        }
        // 是否上传后清除本地文件
        if (logTask.isDeleteAfterUpload()) {
            // Deletes every chunk file in the original list, including chunks that failed all
            // retries.
            Utils.deleteChunkFiles(chunkInfos);
        }
        // Removed last, after onCompleted, so every notification for this batch has already been
        // sent.
        Logan.getInstance().removeCallback(logTask.getBatchId());

    }

}
