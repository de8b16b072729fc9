/*
 * Downloads an image over HTTP and decodes it into a Bitmap, which is null whenever the response,
 * the stream, the save or the decode fails. The byte path, made of downloadBitmap, requestBitmap
 * and requestBitmapInfo, reads the whole body through HttpTools.getBytes and decodes it in memory.
 * The stream path, made of downloadBitmapToPath, downloadBitmapWithMd5 and downloadBitmapToFile,
 * opens a stream and either decodes it directly or saves it to disk first and decodes the saved
 * file. Each shorter overload fills its missing arguments with null and delegates, and every
 * method first offers its call to PatchProxy.
 */
package com.evtanix.ifind.net.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.util.HttpTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * BitmapDownLoad 相关功能封装。
 *
 * 该类用于下载或处理相关资源。
 */
public class BitmapDownLoad {
    public static final String TAG = "BitmapDownLoad";

    public static Bitmap downloadBitmap(final String bitmapUrl
    ){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapUrl}, null, changeQuickRedirect, true, 83594, new Class[]{String.class}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }

        // Passes null headers; the image is held fully in memory and nothing is written to disk.
        return requestBitmap(bitmapUrl,null);
    }

    public static Bitmap downloadBitmapToPath(final String bitmapUrl,String path){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapUrl, path}, null, changeQuickRedirect, true, 83598, new Class[]{String.class, String.class}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }

        // Passes null as the checksum on to the file-saving path.
        return downloadBitmapWithMd5(bitmapUrl,path,null);
    }
    public static Bitmap downloadBitmapWithMd5(final String bitmapUrl, String path, final String md5sum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapUrl, path, md5sum}, null, changeQuickRedirect, true, 83599, new Class[]{String.class, String.class, String.class}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }

        return downloadBitmapToFile(bitmapUrl, path, md5sum, null);
    }
    /**
     * With a non-empty path, the stream is written to path/format and the bitmap is decoded from
     * that file; with a null or empty path it is decoded straight from the stream. For example,
     * path "/cache" with format null saves to "/cache/" followed by a file name derived from the
     * URL.
     */
    public static Bitmap downloadBitmapToFile(final String bitmapUrl, String path, final String md5sum, String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapUrl, path, md5sum, format}, null, changeQuickRedirect, true, 83600, new Class[]{String.class, String.class, String.class, String.class}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }

        // Declared outside the branches so the cleanup below can release whatever was obtained,
        // whichever branch ran.
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;

        HttpTools.ResponseStreamMessage msg = HttpTools.getStreamMessage(bitmapUrl, null, true);
        Bitmap bitmap = null;
        String savePath;
        if (msg != null) {
            inputStream = msg.stream;
            httpURLConnection = msg.connection;
            if (inputStream != null) {
                if(!TextUtils.isEmpty(path)){
                    if (TextUtils.isEmpty(format)) {
                        format = BitmapUtils.getImageFileName(bitmapUrl);
                    }
                    // An empty savePath means the save failed, and the method then returns null.
                    savePath = BitmapUtils.saveImageToCache3(inputStream,path+ File.separator+format,md5sum);
                    if(!TextUtils.isEmpty(savePath)){
                        bitmap = BitmapFactory.decodeFile(savePath);
                    }
                }else{
                    // No file is written in this branch, so md5sum and format play no part.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } else {
                Log.warn(TAG, "BitmapUtils_downLoadImage: msg.contentStream=null, responseCode="
                        + msg.responseCode);
            }
        } else {
            Log.error(TAG, "BitmapUtils_downLoadImage: msg=null");
        }

        // Releases the connection and stream only after the save or the decode has consumed the
        // stream; a null msg leaves both null and nothing to release.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }

        return bitmap;
    }


    public static Bitmap requestBitmap(String urlStr, HashMap<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr, headers}, null, changeQuickRedirect, true, 83595, new Class[]{String.class, HashMap.class}, Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }

        HttpTools.ResponseBytesMessage msg = HttpTools.getBytes(urlStr, headers, true);
        Bitmap bitmap = null;
        // A null response or null body throws here, is caught and yields null; bytes that
        // BitmapFactory cannot decode also yield null, without an exception.
        try {
            byte[] bytes = msg.contentBytes;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.verbose(TAG, "load HTTP Image error " + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Returns a two-element array in which index 0 is the Bitmap or null and index 1 is the
     * response's urlChanged value.
     */
    public static Object[] requestBitmapInfo(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 83596, new Class[]{String.class}, Object[].class);
        if(result.isSupported){
            return (Object[]) result.result;
        }

        return requestBitmapWithInfo(url,null);
    }

    private static Object[] requestBitmapWithInfo(String url, HashMap<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, null, changeQuickRedirect, true, 83597, new Class[]{String.class, HashMap.class}, Object[].class);
        if(result.isSupported){
            return (Object[]) result.result;
        }

        HttpTools.ResponseBytesMessage msg = HttpTools.getBytes(url, headers, true);
        Bitmap bitmap = null;
        try {
            byte[] bytes = msg.contentBytes;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Log.verbose(TAG, "load HTTP Image error " + e.getMessage());
        }

        // urlChanged is read outside the try, so this line needs getBytes to have returned a
        // response even when decoding failed.
        return new Object[]{bitmap,msg.urlChanged};
    }

    /**
     * The redirect hook that every method above passes to PatchProxy.proxy, each with a null
     * instance because all of them are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
