/*
 * Downloads a URL asynchronously with the shared client from BaseIMRequest.getDefaultClient and
 * writes the response body to a file. The body is streamed into savePath plus "_ing", then renamed
 * to savePath. The listener gets STATUS_SUCCESS with the absolute destination path, or
 * STATUS_FAILURE with an empty string. The listener is called from OkHttp's callback thread, not
 * the caller's, and may be null.
 */
package com.evtanix.android.component.supercall.request.download;

import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImDownloader {

    public interface ImDownloadListener {
        /**
         * status is STATUS_SUCCESS or STATUS_FAILURE; savePath is empty on failure.
         */
        void onDownloadFinished(int status, String savePath);
    }

    /**
     * Returns at once; the result arrives later through downloadListener. For savePath "/d/a.png"
     * the bytes are first written to "/d/a.png_ing".
     */
    public static void download(String url, final String savePath, final ImDownloadListener downloadListener) {
        if (PatchProxy.proxy(new Object[]{url, savePath, downloadListener}, null, changeQuickRedirect, true, 35257, new Class[]{String.class, String.class, ImDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // data goes to a temporary file first, renamed to savePath once complete
        final String tempSavePath = savePath + "_ing";
        BaseIMRequest.getDefaultClient().newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 35258, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished(STATUS_FAILURE, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 35259, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean isPersent = false;
                try {
                    is = response.body().byteStream();
                    // Any non-2xx status, such as 404, throws so the catch below skips writing and
                    // the download reports failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    response.body().contentLength();
                    File file = new File(tempSavePath);
                    fos = new FileOutputStream(file);
                    // Copies up to 2048 bytes per read until the stream returns -1 at its end.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Set only after the whole body has been written and flushed, so a failure
                    // partway through reports failure.
                    isPersent = true;
                } catch (Exception e) {
                    // reported as a failure below
                } finally {
                    // Each stream is closed on its own, so an error closing the input still lets
                    // the output close; close errors are ignored.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
                // The success path reports dest.getAbsolutePath(), the final name, not the
                // temporary one.
                if (isPersent) {
                    final File f = new File(tempSavePath);
                    File dest = new File(savePath);
                    f.renameTo(dest);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(STATUS_SUCCESS, dest.getAbsolutePath());
                    }
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinished(STATUS_FAILURE, "");
                    }
                }
            }
        });
    }

    public static final int STATUS_FAILURE = -1;
    public static final int STATUS_SUCCESS = 1;

    public static ChangeQuickRedirect changeQuickRedirect;
}
