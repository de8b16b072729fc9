/*
 * Downloads one URL into a directory synchronously on the calling thread, writing to a file with a
 * _temp suffix and renaming it to the target name only when the stream was read to its end.
 * downloadFile opens the connection with an optional cookie, follows redirects by hand, checks
 * free storage against the reported or caller-given length, then copies in 1 KB chunks while
 * reporting progress to a DownLoadListener. stopDownload clears the volatile downloading flag that
 * the copy loop checks after each chunk, which lets another thread cancel. Start notices and tip
 * dialogs go through a Handler, while progress, success and cancel callbacks run on the
 * downloading thread.
 */
package com.evtanix.ifind.hxrecord.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载类（同步）
 */

public class HttpDownLoad {
    String TAG="HttpDownLoad";
    /**
     * 只缓存10个文档
     */
    private int cacheLimit=10;
    Context context=null;

    private long contentLength;
    String savePath;
    private String cookie;
    private DownLoadListener downLoadListener;
    public  interface  DownLoadListener{
        void onProgress(int percent);
        void onSuccess(String localPath);
        void onCancel();
    }
    private OnStartDownLoadListener startDownLoadListener;

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public interface OnStartDownLoadListener {
        void onStart();
    }

    public void setStartDownLoadListener(OnStartDownLoadListener startDownLoadListener) {
        this.startDownLoadListener = startDownLoadListener;
    }

    /**
     * 构造器
     *
     * @param context 用于显示提示弹窗
     */
    public HttpDownLoad(Context context) {
        this.context = context;
    }

    /**
     * Set true at each download start and cleared only by stopDownload; volatile so that a cancel
     * from another thread is seen by the copy loop.
     */
    volatile boolean downloading;
    boolean completed;
    /**
     * Built with the no-argument constructor, so it binds to the constructing thread's Looper, and
     * construction on a thread without one throws; posted runnables still run there even though
     * handleMessage does nothing.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message message) {
        }
    };
    /**
     * 下载方法
     * @return 1 下载成功，0 下载取消，-1 下载失败
     * @throws IOException
     */
    public int download(String strDwonPath,String strFileName,String strAppPath) throws IOException {
        // Passes -1 as the fallback size, so when the server sends no length, progress is never
        // reported and the space check sees -1.
        int result = downloadFile(strDwonPath, strFileName, strAppPath, -1);
        return result;
    }

    /**
     *
     * @param fileSize :服务器未返回文件长度时使用的大小，-1表示未知
     * @return 1 下载成功，0 下载取消，-1 下载失败
     * @throws IOException
     */
    public int downloadFile(String strDwonPath,String strFileName,String strAppPath,long fileSize) throws IOException {
        int result = 0;

        // strAppPath is used as a directory and joined to the file name by plain concatenation, so
        // "/a/b" and "x.pdf" give "/a/bx.pdf"; it needs a trailing separator.
        File file = new File(strAppPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        downloading = true;
        // onStart is posted rather than called, so it runs on the handler's thread, possibly after
        // copying has begun.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (startDownLoadListener != null) {
                    startDownLoadListener.onStart();
                }
            }
        });

        String strSaveName = strAppPath + strFileName;
        int len = 0;

        URL url = new URL(strDwonPath);
        URLConnection conn = url.openConnection();

        if (!TextUtils.isEmpty(cookie)) {
            try {
                conn.setRequestProperty("Cookie", cookie);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);

        conn.connect();
        if (conn instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) conn).getResponseCode();
            Log.verbose(TAG, "conn code == " + code);
            int i = 0;
            // Follows at most 5 redirects by hand, reading each Location header. Cookie is
            // set only on the first connection.
            while (code / 100 == 3 &&i<5){
                // Location is resolved against the current URL, so relative redirects work; a
                // response still in the 3xx range after five hops is read as it is.
                URL new_url = new URL(conn.getURL(), conn.getHeaderField("Location"));
                conn = new_url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                code = ((HttpURLConnection) conn).getResponseCode();
                i++;
            }
        }
        InputStream inStream = conn.getInputStream();

        // getContentLength gives -1 when the length is unknown, and the caller's fileSize then
        // takes its place.
        contentLength = conn.getContentLength();
        if(contentLength == -1){
            contentLength = fileSize;
        }
        // Fails with -1 and a tip dialog before any file is created.
        if(!hasEnoughSpace(contentLength)){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTip("\u65e0\u6cd5\u8bfb\u53d6sd\u5361\uff0c\u6216sd\u5361\u5269\u4f59\u7a7a\u95f4\u4e0d\u8db3 ");
                }
            });
            closeConnection(inStream, conn);
            return -1;
        }
        if (inStream == null) {
            //下载文件异常
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTip("\u4e0b\u8f7d\u6587\u4ef6\u5f02\u5e38! ");
                }
            });
            closeConnection(inStream, conn);
            return -1;
        }
        long totalLen=0;
        Log.i("httpdownload",strFileName+"_temp");

        // Data goes to the _temp name first, so a partly downloaded file never sits under the
        // final name.
        File tempFile=new File(strAppPath+strFileName+"_temp");
        Log.i("httpdownload",strAppPath+strFileName+"_temp}");


        if(!tempFile.exists()){
            tempFile.createNewFile();
        }
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            int BUFFER_SIZE = 1024;
            byte[] buf = new byte[BUFFER_SIZE];
            completed=false;
            while ((len = inStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
                // Bytes are counted only while a listener is set and the length is positive; with
                // 2048 bytes expected, a first chunk of 1024 bytes reports 50.
                if(downLoadListener!=null&&contentLength>0){
                    totalLen+=len;
                    downLoadListener.onProgress((int) (totalLen*100/contentLength));
                }
                if(!downloading){//取消下载
                    break;
                }
            }
            // 只有读到流末尾才算下载完成
            completed = len == -1;
            if(completed){
                File reNamefile=new File(strAppPath+strFileName);
                if(!reNamefile.exists()){
                    reNamefile.createNewFile();
                }
                tempFile.renameTo(reNamefile);
            }

            // On cancel, result stays 0 and the temp file is deleted; otherwise onSuccess gets the
            // final path and 1 is returned.
            if(!downloading){
                fos.close();

                tempFile.delete();

                if(downLoadListener!=null){
                    downLoadListener.onCancel();
                }
            }else{
                fos.close();

                if(downLoadListener!=null) {
                    downLoadListener.onSuccess(strAppPath+strFileName);
                }
                result = 1;
            }



        } finally {
            // Runs on success, on cancel and on an IOException from reading or writing, which then
            // propagates to the caller.
            closeConnection(inStream, conn);
        }
        return result;
    }
    private void closeConnection(InputStream inStream, URLConnection conn) {
        try {
            if (inStream != null) {
                inStream.close();
            }
        } catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }
        if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).disconnect();
        }
    }
    // 取得URL参数的值
    public String getParamValue(String url) {
        // Returns the rest of the string after the first '=', not one parameter: "a?id=42&x=1"
        // gives "42&x=1", and a string without '=' gives null.
        int nLength = url.length(); // url参数的长度
        int idx = url.indexOf("="); // 取得第一次出现的等号的位置

        String strResult = null;
        if (nLength > 0 && idx != -1) {
            strResult = url.substring(idx + 1, nLength);
        }

        return strResult;
    }
    /***
     * 判断app目录下文件是否存在
     * @param strFileName
     * @return
     */
    public boolean fileExists(String strSavePath,String strFileName){
        // Also creates strSavePath as a directory when it is missing, so the check has a side
        // effect.
        boolean result = false;
        File file = new File(strSavePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String strChartFile = strSavePath + strFileName;
        File df = new File(strChartFile);
        if (df.exists()) {
            result = true;
        }
        return result;
    }
    /**
     * 清理目录下老文件
     *
     * @param strFilePath
     */
    public void cleanOldFile(String strFilePath) {
        // Passes 9, one less than the cache limit of 10.
        FileUtil.keepLatestFiles(strFilePath,cacheLimit-1);
    }

    /**
     * 提示弹窗
     * @param strTipInfor
     */
    public void showTip(String strTipInfor){
        // Shows a dialog with an info icon and one button that only dismisses it; downloadFile
        // reaches this only through the handler, not directly.
        new CustomDialog.Builder(context)
                .setTitleText("\u63d0\u793a")
                .setMessage(strTipInfor)
                .setIconRes(android.R.drawable.ic_dialog_info)
                .setPositiveButton("\u5173\u95ed", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .createAndShow();
    }
    public boolean isDownloading() {
        return downloading;
    }

    public void stopDownload() {
        downloading = false;
    }
    /**
     * With an unknown length of -1 the check passes whenever the reported free bytes are zero or
     * more; an exception while reading available storage counts as not enough space.
     */
    public boolean hasEnoughSpace(long contentLength){
        boolean result = true;
        try{
            long sd = FileConfig.getAvailableStorageBytes();
            if(contentLength <= sd){
                result = true;
            }else {
                result = false;
            }
        }catch (Exception e){
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
