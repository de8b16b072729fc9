/*
 * Uploads queued audio chunks as multipart POSTs, then triggers the completion check on its
 * controller. Producers call enqueue to add a FileResult and markLast once no more will come. run
 * takes pieces one by one under the queue's lock and uploads each outside it. When the queue is
 * empty and last is set, run calls ctrl.checkUpload(true) and returns. Per-piece failures are only
 * logged; no piece is retried by this class.
 */
package com.evtanix.ifind.hxrecord.upload;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.hxrecord.base.PublicInterface;
import com.evtanix.request.model.HttpTransmitParamModel;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.Queue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频上传线程
 */

public class AudioUploadThread extends Thread {

    /**
     * Guarded by its own monitor: enqueue and run both synchronize on it, and run waits on it for
     * new pieces.
     */
    private final Queue<FileResult> pieces = new LinkedList<>();

    private String uploadUrl;
    private String audioId;
    /**
     * volatile so a flag set by markLast on another thread is seen by run, and by AudioUploadCtrl
     * when it decides whether a new worker is needed.
     */
    private volatile boolean last;
    private IUploadCtrl ctrl;


    private static final String TAG = "AudioUploadCtrl";


    /**
     * 初始化
     */
    public AudioUploadThread(String id, @NonNull IUploadCtrl ctrl) {
        audioId = id;
        this.ctrl = ctrl;
        // The URL is read once, when the worker is created.
        uploadUrl = PublicInterface.getConfigValue("record_mp3_pieces_upload");
    }


    /**
     * Returns null for null data or a negative index. The order field carries the piece index and
     * the id field carries the audio id.
     */
    private MultipartEntity buildMultipartEntity(byte[] data, int index) {
        if (data == null || index < 0) {
            return null;
        }

        MultipartEntity entity = new MultipartEntity();
        entity.addPart("audio", new ByteArrayBody(data, "audio.mp3"));
        try {
            // If a StringBody throws, the entity is still returned, lacking the part that failed
            // and any part after it.
            entity.addPart("order", new StringBody(String.valueOf(index), Charset.defaultCharset()));
            entity.addPart("id", new StringBody(audioId, Charset.defaultCharset()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    private RequestBody buildRequestBody(byte[] data, int index) {
        if (data == null || index < 0) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("audio/*"), data);
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("audio", "audio.mp3", body)
                .addFormDataPart("order", String.valueOf(index))
                .addFormDataPart("id", audioId)
                .build();
    }

    /**
     * 上传片段
     */
    private void uploadPiece(final FileResult result) {
        Log.i(TAG, "AudioUploadThread upload: start result.index = " + result.getIndex());
        byte[] bytes = result.getData();
        int index = result.getIndex();
        // A piece without data is skipped and never sent.
        if (bytes == null) {
            return;
        }

        // Both payload forms are built and set on the same request model.
        MultipartEntity entity = buildMultipartEntity(bytes, index);
        RequestBody body = buildRequestBody(bytes, index);

        HttpTransmitParamModel model = new HttpTransmitParamModel();
        model.setUrl(uploadUrl);
        model.setEntity(entity);
        model.setRequestBody(body);
        model.setSoTimeout(30000);
        model.setConnTimeout(30000);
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
            public void NotifyHttpFinish(int nIndex, Object ret, int statusCode) {
                Log.i(TAG, "AudioUploadThread NotifyHttpFinish: result.index = " + result.getIndex());

                Log.i(TAG, "AudioUploadThread NotifyHttpFinish: ret = " + ret);
                // Failures are only logged; the piece is not re-queued here.
                if (statusCode != HttpURLConnection.HTTP_OK || !(ret instanceof String)) {
                    Log.i(TAG, "AudioUploadThread NotifyHttpFinish: failed");
                    return;
                }

                try {
                    JSONObject object = new JSONObject((String) ret);
                    String errno = object.optString("errno");
                    String error = object.optString("error");
                    Log.i(TAG, "AudioUploadThread NotifyHttpFinish: errno = " + errno + " error = " + error);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, e.getMessage());
                }
            }
        });

        EQHttpManager.getInstance().submitRequestSync(model);
    }


    /**
     * 标记是否是最后一个数据
     */

    public void markLast() {
        last = true;
    }

    public boolean isLast() {
        return last;
    }

    /**
     * 添加新的文件
     */
    public void enqueue(FileResult result) {
        // notify wakes the worker if it is waiting on the empty queue.
        synchronized (pieces) {
            pieces.offer(result);
            pieces.notify();
        }
    }

    /**
     * 重载run
     */
    @Override
    public void run() {
        // Thread.run does nothing here because the worker was created without a Runnable target.
        super.run();

        for (; ; ) {
            if (isInterrupted()) {
                break;
            }
            FileResult poll;
            synchronized (pieces) {
                // Waiting in a loop rechecks both conditions after any wake-up, including a
                // spurious one.
                while (pieces.isEmpty() && !last) {
                    try {
                        pieces.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }

                // Besides the interrupt check, this is the only exit: checkUpload(true) runs once
                // and the loop ends. An empty queue without last only follows an interrupted wait,
                // and goes back to the interrupt check.
                if (pieces.isEmpty()) {
                    if (last) {
                        Log.i(TAG, "AudioUploadThread run: last == true");
                        ctrl.checkUpload(true);
                        break;
                    } else {
                        continue;
                    }
                }
                poll = pieces.poll();
            }

            if (poll == null) {
                continue;
            }
            // The upload runs outside the lock, so enqueue can keep adding pieces while a request
            // is in flight.
            uploadPiece(poll);
        }
    }

}
