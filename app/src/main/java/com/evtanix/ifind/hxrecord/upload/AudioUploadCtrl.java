/*
 * Drives a chunked mp3 upload. startUpload runs a ReadFileThread on the shared pool, and
 * resultListener queues each FileResult it reports on an AudioUploadThread. When the reader
 * reports its total, the worker is marked last, and after draining its queue it calls
 * checkUpload(true) on this object. checkUpload posts the audio id, status and chunk count. It
 * then either finishes with a listener callback and release, or restarts reading with the lack
 * value from the response.
 */
package com.evtanix.ifind.hxrecord.upload;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.hxrecord.base.PublicInterface;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.model.HttpTransmitParamModel;

import java.io.File;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制从文件读取到上传
 */

public class AudioUploadCtrl implements IUploadCtrl {

    static final String TAG = "AudioUploadCtrl";
    /**
     * 128 KB, that is 131072 bytes. The same value sizes the reader's chunks and the chunk count
     * in calculateTotal, so the two stay in step.
     */
    private final int CHUNK_SIZE = 1024 * 128;

    private ReadFileThread readThread;
    /**
     * Current upload worker. enqueueResult replaces it once it is marked last, and release clears
     * it.
     */
    private AudioUploadThread uploadThread;

    private String audioId;
    private String filePath;

    private IUploadListener uploadListener;

    /**
     * Chunk count sent to the check request. It is computed from the file size on the first check
     * and reused afterwards, since nothing else assigns it.
     */
    private int totalNum;


    /**
     * 文件读取回调
     */
    private IResultListener resultListener = new IResultListener() {

        @Override
        public void onResult(FileResult result) {
            enqueueResult(result);
        }

        @Override
        public void onTotalCalculated(int total) {
            // The count passed in is not stored; this call only tells the worker that no more
            // pieces are coming.
            finishUploadThread();
        }
    };

    /**
     * 向上传线程添加内容
     */
    private void enqueueResult(FileResult result) {
        // A worker already marked last belongs to a finished round, for example the first pass
        // before a check returned a lack value. So a new worker is started for the re-read pieces
        // and the old one is interrupted.
        if (uploadThread == null || uploadThread.isLast()) {
            if (uploadThread != null && uploadThread.isLast()) {
                uploadThread.interrupt();
            }
            uploadThread = new AudioUploadThread(audioId, this);
            HexinThreadPool.getInstance().execute(uploadThread);
        }
        uploadThread.enqueue(result);
    }

    /**
     * 计算总数
     */
    private int calculateTotal() {
        int total = 0;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            long space = file.length();
            Log.i(TAG, "calculateTotal: space = " + space);
            // Rounds up: a 300000-byte file gives 2 full chunks of 131072 plus a 37856-byte
            // remainder, so 3. A missing or empty file gives 0.
            total = (int) (space / CHUNK_SIZE);
            if (space % CHUNK_SIZE > 0) {
                total += 1;
            }
            Log.i(TAG, "calculateTotal: total = " + total);
        }
        return total;
    }

    /**
     * 当文件读取完毕时，标识AudioUploadThread 最后一个数据
     */
    private void finishUploadThread() {
        if (uploadThread != null) {
            uploadThread.markLast();
        }
    }


    /**
     * 上传任务完成
     */
    private void notifyListener(final boolean result, final String text, final int statusCode) {
        // The listener is always called on the main thread, directly or by posting. In the posted
        // case uploadListener is read when the Runnable runs, so a setUploadListener call made in
        // between is respected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.evtanix.ifind.tool.log.Log.i(TAG, "listener :" + (uploadListener == null));
            if (uploadListener != null) {
                uploadListener.onUploadFinish(result, text, statusCode);
            }
        } else {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    com.evtanix.ifind.tool.log.Log.i(TAG, "listener :" + (uploadListener == null));
                    if (uploadListener != null) {
                        uploadListener.onUploadFinish(result, text, statusCode);
                    }
                }
            });
        }
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // Stops the reader before the worker so it stops producing pieces. Both fields are
        // cleared, so the next enqueueResult creates a new worker.
        if (readThread != null) {
            readThread.stopReading();
            readThread = null;
        }

        if (uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }

    }

    /**
     * 上传检查
     */
    @Override
    public void checkUpload(final boolean uploadComplete) {
        Log.i(TAG, "checkUpload: start");
        HttpTransmitParamModel model = new HttpTransmitParamModel();
        model.setUrl(PublicInterface.getConfigValue("record_mp3_check_complete"));
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", audioId);
        params.put("status", uploadComplete ? "1" : "0");

        // Only recomputed while the cached count is zero or less, e.g. when the file was missing
        // on an earlier check.
        if (totalNum <= 0) {
            totalNum = calculateTotal();
        }

        params.put("totalNum", String.valueOf(totalNum));
        params.put("type", "mp3");

        Log.i(TAG, "checkUpload: param = " + params.toString());
        model.setPostParams(params, null);
        model.setSoTimeout(8000);
        model.setConnTimeout(8000);
        model.setCookie(PublicInterface.getAppInfo());
        model.setNotify(new IHttpNofity() {
            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String parseResult) {
                return null;
            }

            @Override
            public Object onProcessControl(int statusCode) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object result, int statusCode) {
                Log.i(TAG, "checkUpload: result = " + result);
                // Every final outcome below notifies the listener and then releases both threads;
                // only the retry branch keeps them.
                if (statusCode != HttpURLConnection.HTTP_OK || !(result instanceof String)) {
                    Log.i(TAG, "NotifyHttpFinish: failed");
                    notifyListener(false, null, statusCode);
                    release();
                    return;
                }

                try {
                    JSONObject object = new JSONObject((String) result);
                    String errno = object.optString("errno");
                    String error = object.optString("error");
                    JSONObject dataObject = object.optJSONObject("data");
                    // A response without a data object counts as success, with the server's error
                    // text passed through.
                    if (dataObject == null) {
                        Log.i(TAG, "checkUpload: dataObject == null");
                        notifyListener(true, error, statusCode);
                        release();
                    } else {
                        String lack = dataObject.optString("lack");
                        if (TextUtils.isEmpty(lack)) {
                            Log.i(TAG, "checkUpload: success");
                            notifyListener(true, error, statusCode);
                            release();
                        } else {
                            // A non-empty lack restarts reading with that value and uploadComplete
                            // false. The listener is not called, and the cycle repeats until a
                            // check returns no lack or fails.
                            if (HXNetworkManager.isNetworkAvailable()) {
                                startUpload(lack, false);
                            } else {
                                Log.i(TAG, "checkUpload: HxNetwork is not available");
                                notifyListener(false, error, statusCode);
                                release();
                            }
                        }
                    }
                    // Logged after the branches, including after release has run.
                    Log.i(TAG, "NotifyHttpFinish: errno = " + errno + " error = " + error);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyListener(false, "json error", statusCode);
                    release();
                }

            }
        });

        // The looper test lets this method run both from UI code and from the upload worker, which
        // calls it once its queue is drained.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            EQHttpManager.getInstance().submitRequest(model);
        } else {
            EQHttpManager.getInstance().submitRequestSync(model);
        }
    }

    /**
     * 开始上传
     */
    public void startUpload(@Nullable String lack, boolean uploadComplete) {
        // An empty path returns without notifying the listener, so no finish callback follows.
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "startUpload: path = null !!!");
            return;
        }
        // An earlier reader is stopped so it stops feeding the worker before the new one starts.
        if (readThread != null) {
            readThread.stopReading();
        }
        readThread = new ReadFileThread(filePath, CHUNK_SIZE, lack, resultListener, uploadComplete);
        HexinThreadPool.getInstance().execute(readThread);

    }


    /**
     * 暂停读取
     */

    public void pauseRead() {
        if (readThread != null) {
            readThread.pause();
        }
    }

    /**
     * 恢复读取
     */

    public void resumeRead() {
        if (readThread != null) {
            readThread.resumeReading();
        }
    }

    /**
     * 停止读取
     */
    public void stopRead() {
        if (readThread != null) {
            readThread.markFinished();
        }
    }

    /**
     * 初始化上传
     */
    public AudioUploadCtrl(String audioId, String filePath, IUploadListener uploadListener) {
        this.audioId = audioId;
        this.filePath = filePath;
        this.uploadListener = uploadListener;
    }


    public void setUploadListener(IUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Starts reading with no lack value. The retry path in checkUpload instead passes the server's
     * lack string with uploadComplete false.
     */
    public void uploadWithoutLack(boolean uploadComplete) {
        startUpload(null, uploadComplete);
    }

    /**
     * Receives the final outcome on the main thread. result is false for HTTP, network or JSON
     * failures, and true once the check reports nothing lacking or returns no data object.
     */
    public interface IUploadListener {
        /**
         * 上传完成
         *
         * @param result     是否成功
         * @param text       msg
         * @param statusCode statusCode
         */
        void onUploadFinish(boolean result, String text, int statusCode);
    }
}
