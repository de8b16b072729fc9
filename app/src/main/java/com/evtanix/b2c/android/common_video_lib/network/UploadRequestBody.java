/*
 * Wraps another RequestBody, passing its length and type through, and counts bytes as they are
 * written so that a listener receives upload progress as a whole percentage. AbsHttpClient.upload
 * wraps its multipart body in it.
 */
package com.evtanix.b2c.android.common_video_lib.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private RequestBody body;
    @Nullable
    private AbsHttpClient.FileUploadProgressListener listener;
    /**
     * Taken from contentLength at the start of each write; an unknown length, which OkHttp reports
     * as -1, turns progress reporting off.
     */
    private long totalLength = 0;
    /**
     * Reset at the start of each write, so if the body is written twice, such as on an OkHttp retry,
     * the count starts again from zero.
     */
    private long bytesWritten = 0;

    public UploadRequestBody(@NonNull RequestBody body, @Nullable AbsHttpClient.FileUploadProgressListener listener){
        this.body = body;
        this.listener = listener;
    }

    @Override public long contentLength() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47108, new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return body.contentLength();
    }

    @Nullable @Override public MediaType contentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47107, new Class[0], MediaType.class);
        if (proxyResult.isSupported) {
            return (MediaType) proxyResult.result;
        }
        return body.contentType();
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 47109, new Class[]{BufferedSink.class}, void.class).isSupported) {
            return;
        }
        // Read at write time rather than in the constructor, so the length reflects the wrapped
        // body when it is actually sent.
        totalLength = contentLength();
        bytesWritten = 0;

        // 包装输出流，统计已写入的字节数并回调上传进度
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Each chunk is passed to the real sink first and counted afterwards, so a reported
            // percentage never exceeds what was handed on.
            @Override public void write(Buffer source, long byteCount) throws IOException {
                if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 47110, new Class[]{Buffer.class, long.class}, void.class).isSupported) {
                    return;
                }
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (totalLength > 0){
                    // For example, 2,500 of 10,000 bytes gives 25. The int cast truncates, so
                    // 9,999 of 10,000 reports 99, and several chunks can repeat the same value.
                    double percent = bytesWritten * 1.0f / totalLength * 100;
                    // With no listener, bytes are still counted, but nothing is reported.
                    if (listener != null) {
                        listener.onProgress((int)percent);
                    }
                }
            }
        });
        body.writeTo(bufferedSink);
        // Okio.buffer holds bytes in memory until flushed; without this flush, the last bytes and
        // the final progress call would not reach the underlying sink before writeTo returns.
        bufferedSink.flush();
    }

}
