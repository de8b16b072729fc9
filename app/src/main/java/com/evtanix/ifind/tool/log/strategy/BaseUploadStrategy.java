package com.evtanix.ifind.tool.log.strategy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传以log为目录，用来上传目录下面的文件。
 */

public abstract class BaseUploadStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseUploadStrategy";
    private WeakReference<Context> contextRef;
    private LogConfig config;
    private LogRecordBean record;
    private String uploadUrl;
    private OnUploadFileListener uploadListener;
    /**
     * Volatile so that isUploading on other threads sees the flag the worker clears.
     */
    private volatile boolean uploading;

    public interface OnUploadFileListener {
        /**
         * 上传是否继续
         */
        boolean shouldUpload();

        void onFileUploaded(String out);

        String transformPath(String filePath);
    }

    public BaseUploadStrategy(LogRecordBean record, LogConfig logConfig, Context context) {
        this.record = record;
        this.config = logConfig;
        // Held weakly so this strategy does not keep a Context alive; getContext may later return
        // null.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
    }

    /**
     * 判断是否可以上传，有以下几个条件
     * 1.非模拟器运行
     * 2.非测试环境
     * 3.开启上传
     */
    private boolean canUpload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85256, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Case-sensitive substring match on the device model.
        if (Build.MODEL.contains("genymotion")) {
            // 模拟器运行时日志不上传
            return false;
        }
        if (Log.debuggable) {
            // 测试环境不上传
            return false;
        }
        // A null config means no upload.
        return config != null && config.isUpload();
    }

    /**
     * Success only when the JSON reply has errno equal to "0"; an empty body, bad JSON or any
     * other errno counts as failure.
     */
    private boolean parseUploadResult(String uploadResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 85258, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(uploadResult)) {
            try {
                JSONObject jsonObject = new JSONObject(uploadResult);
                boolean parseResult = "0".equals(jsonObject.optString("errno"));
                Log.debug(TAG, "upload result : " + jsonObject.toString());
                return parseResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 上传文件的具体流程
     * 1.检测是否有上传日志的文件
     * 2.有上传日志的文件，建立zip包
     * 3.执行上传
     * 4.上传完成后，分情况删除文件
     */
    private void doUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85254, new Class[0], void.class).isSupported) {
            return;
        }
        // Nothing happens, and onUploadFinished is not called, when there is no path or no file to
        // send.
        final String filePath = getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        boolean hasFile = false;
        // 读取文件，判断文件是否存在
        File logFile = new File(filePath);
        if (logFile.exists()) {
            // An empty directory counts as having nothing to upload.
            if (logFile.isDirectory()) {
                String[] list = logFile.list();
                if (list != null && list.length > 0) {
                    hasFile = true;
                }
            } else {
                hasFile = true;
            }
        }
        if (hasFile) {
            boolean success = false;
            // The zip is written inside the log directory itself, so on success deleting logFile
            // also removes the zip.
            String zipPath = zipFiles(filePath);
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                success = uploadFile(uploadUrl, zipFile.getAbsolutePath());
                // On failure only the zip is deleted; the source logs stay for the next attempt.
                if (!success) {
                    // 上传失败，删除zip文件
                    FileUtil.delete2(zipFile);
                    Log.error(record.tag, zipFile.getName() + "file upload error");
                } else {
                    // 删除log目录
                    FileUtil.delete2(logFile);
                }
            }
            // Also reports false when the zip was never created.
            onUploadFinished(success);
        }
    }

    /**
     * 将指定路径打包zip
     */
    private String zipFiles(String fileDirPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDirPath}, this, changeQuickRedirect, false, 85253, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fixed name, so a new run overwrites any zip left behind.
        String outPath = fileDirPath + File.separator + "logZip.zip";
        Log.debug(TAG, "zipFiles: filePath = " + fileDirPath);
        HexinUtils.zipFolder(fileDirPath, outPath);
        return outPath;
    }

    public LogRecordBean getRecord() {
        return record;
    }

    @Nullable
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85255, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return contextRef != null ? contextRef.get() : null;
    }

    /* 一些普通的get方法 */
    public LogConfig getConfig() {
        return config;
    }

    public String getFilePath() {
        if (record != null) {
            return record.filePath;
        }
        return null;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * 是否正在上传
     */
    public boolean isUploading() {
        return uploading;
    }

    public void setUploadListener(OnUploadFileListener listener) {
        uploadListener = listener;
    }

    /**
     * 以multipart/form-data方式上传文件
     */
    public boolean uploadFile(String uploadUrl, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uploadUrl, filePath}, this, changeQuickRedirect, false, 85257, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        String BOUNDARY = "******"; //边界标识
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型
        FileInputStream fis = null;
        boolean result = false;
        try {
            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true); //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("Connection", "Keep-Alive"); //维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            //设置DataOutputStream
            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            // Uses the text after the last "/" as the form file name.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
            dos.writeBytes(LINE_END);
            fis = new FileInputStream(filePath);
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            fis.close();
            dos.writeBytes(LINE_END);
            // The closing boundary needs a trailing "--", or the server may not see the end of the
            // body.
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            dos.flush();
            int res = conn.getResponseCode(); // 200为成功
            Log.debug(TAG, "uploadFile: responseCode = " + res);
            if (res == 200) {
                InputStream input = conn.getInputStream();
                StringBuilder sb1 = new StringBuilder();
                int ss;
                // Reads bytes one at a time as chars, so only single-byte text in the reply
                // decodes correctly.
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                String responseStr = sb1.toString();
                result = parseUploadResult(responseStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void upload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85251, new Class[0], void.class).isSupported) {
            return;
        }
        startUpload(true, false);
    }

    /**
     * immediately skips the listener and allowUpload checks but not the URL and canUpload checks.
     * needNewThread runs doUpload on the pool, otherwise on the caller's thread.
     */
    public void startUpload(boolean needNewThread, boolean immediately) {
        if (PatchProxy.proxy(new Object[]{new Byte(needNewThread ? (byte) 1 : (byte) 0), new Byte(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 85252, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(uploadUrl)) {
            // 上传路径为空 不进行上传
            return;
        }
        if (!canUpload()) {
            // 该条件判断是否允许上传，包括一些通用的运行条件
            return;
        }
        if (!immediately) {
            // 非立即上传时，如果传入了上传监听，以监听的是否允许上传条件为准
            if (uploadListener != null && !uploadListener.shouldUpload()) {
                return;
            }
        }
        if (!immediately) {
            // 非立即上传时，由子类决定是否允许上传
            if (!allowUpload()) {
                return;
            }
        }
        // 上述所有校验没问题，表示开始上传
        uploading = true;
        if (needNewThread) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85259, new Class[0], void.class).isSupported) {
                        return;
                    }
                    doUpload();
                    uploading = false;
                }
            });
        } else {
            doUpload();
            uploading = false;
        }
    }

    /**
     * @return true 表示日志上传可以开始了，false表示不进行上传
     */
    public abstract boolean allowUpload();

    /**
     * @param isSuccess true 表示日志上传成功，Log已经进行删除
     *                  false 表示日志上传失败或未生成zip包，源文件仍保留
     */
    public abstract void onUploadFinished(boolean isSuccess);
}
