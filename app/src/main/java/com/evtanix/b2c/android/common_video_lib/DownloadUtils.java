/*
 * Downloads a URL to a local file with OkHttp and reports the outcome through DownCallback.
 * downloadVideo builds a file name from the video id and orientation and hands it to downloadFile.
 * downloadFile skips the network when the file already exists and overwriting is off; otherwise it
 * enqueues an asynchronous request and streams the body to disk. notifyResult turns a path into
 * the callback's success flag, where a non-empty path means success.
 */
package com.evtanix.b2c.android.common_video_lib;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.hxutils.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    /**
     * One client serves every download made through the singleton, so all requests share its
     * connection pool and dispatcher.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    private static final String logTag = "DownloadUtil";

    private static DownloadUtils instance;

    public interface DownCallback {
        void onResult(boolean isSuccess, String downPath);
    }

    private DownloadUtils() {
    }

    /**
     * Created lazily on the first call and never replaced afterwards.
     */
    public static DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    /**
     * 下载视频
     */
    public void downloadVideo(String videoUrl, String rootPath, long videoId, boolean isLand) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            ensureDirectory(rootPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File videoFile;
        // Example: videoId 42 with isLand true gives rootPath/42cross.mp4, and with isLand false
        // gives rootPath/42vertical.mp4.
        if (isLand) {
            videoFile = new File(rootPath, videoId + "cross" + ".mp4");
        } else {
            videoFile = new File(rootPath, videoId + "vertical" + ".mp4");
        }

        // Passes no override and no callback, so an existing file with this name is kept and
        // nothing is reported back.
        downloadFile(videoUrl, videoFile.getAbsolutePath(), false, null);
    }


    public void downloadFile(String fileUrl, String filePath, boolean isOverride, DownCallback callback) {
        File fileOut = new File(filePath);
        // This early return calls the callback on the caller's thread, while network results
        // arrive on OkHttp's background thread, so callers must not assume either thread.
        if (fileOut.exists() && !isOverride) {
            notifyResult(callback, filePath);
            return;
        }

        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                VLog.getLogger().e(logTag, "file download exception");
                notifyResult(callback, "");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            InputStream inputStream = null;
            byte[] buf = new byte[2048];
            int len = 0;

            if (!response.isSuccessful()) {
                if (response.body() != null) {
                    response.body().close();
                }
                VLog.getLogger().e(logTag, "file download exception");
                notifyResult(callback, "");
                return;
            }

            // The output file is opened only after the status check, so a non-2xx response neither
            // creates nor truncates the target file.
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath))) {
                if (response.body() != null) {
                    inputStream = response.body().byteStream();
                }
                if (inputStream != null) {
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                    }
                }

                fileOutputStream.flush();
                notifyResult(callback, filePath);
            } catch (IOException e) {
                e.printStackTrace();
                VLog.getLogger().e(logTag, "file download exception");
                notifyResult(callback, "");
                // Deleting the partial file stops a later call from treating it as a finished
                // download through the exists check.
                FileUtils.deleteFile(fileOut.getPath());
            } finally {
                closeQuietly(inputStream);
                if (response.body() != null) {
                    response.body().close();
                }
            }
            }
        });
    }

    private void notifyResult(DownCallback callback, String path) {
        if (callback != null) {
            if (!TextUtils.isEmpty(path)) {
                callback.onResult(true, path);
            } else {
                callback.onResult(false, "");
            }
        }
    }

    private String ensureDirectory(String dirPath) throws IOException {
        File dir = new File(dirPath);

        // mkdirs returns false when the directory already exists; createNewFile then finds the
        // path taken and changes nothing.
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    private void closeQuietly(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
