/*
 * Sends either a multipart file upload or a URL-encoded form POST through HttpTools and reports
 * outcomes to one registered OnUploadProcessListener on the main thread. uploadFile and
 * uploadFileWithThread check the path first. doUploadFile then writes the form fields, a file part
 * header, the file bytes in chunks and a closing boundary before reading the response. post hands
 * its parameters to doPostRequest, which encodes them as a query string. Both workers turn
 * progress and results into Messages for uiHandler, whose MyHandler calls onTotalSize, onProgress
 * or onResult. Timeouts and the listener live on the instance from getInstance, so these settings
 * apply to every later request.
 */
package com.tordabex.Exe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 上传文件工具类
 */
public class FileUploadUtils {

    private static final String TAG = "FileUploadUtils";
    private static final String TWO_HYPHENS = "--";
    private static final String CRLF = "\r\n";

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private static final String CHARSET_UTF8 = "utf-8";
    private static final String FORM_URLENCODED_TYPE = "application/x-www-form-urlencoded";
    /**
     * Created once when the class loads, so every multipart request in the process uses the same
     * boundary. doUploadFile puts it in the Content-Type header, writes "--" + BOUNDARY before
     * each part and "--" + BOUNDARY + "--" at the end; these must match for the body to be split
     * into parts.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    /**
     * 消息的类型常量
     */
    public static final int MSG_TOTAL_SIZE = 1, MSG_CURRENT_SIZE = 2, MSG_RESULT = 3;
    /**
     * MSG_RESULT的第一个参数的常量值
     */
    public static final int STATUS_SUCCESS = 1, STATUS_PROGRESS = 2, STATUS_ERROR = 3;
    /**
     * Bundle key under which doUploadFile stores the file length; MyHandler reads it back, passing
     * -1 as the fallback.
     */
    public static final String TOTAL_SIZE_KEY = "totalSize";
    /**
     * Bundle key for the running count of file bytes written so far, read back the same way as
     * TOTAL_SIZE_KEY.
     */
    public static final String CURRENT_SIZE_KEY = "currentSize";
    /**
     * Both timeouts are handed to HttpTools with each request, so a setter call affects only
     * requests started after it.
     */
    private int readTimeout = 6000;
    private int connectTimeout = 6000;
    private static FileUploadUtils instance;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread sends
     * the message.
     */
    private MyHandler uiHandler = new MyHandler(Looper.getMainLooper());

    private static HashMap<String, String> MIME_TYPES = null;
    static {
        // Keys are lowercase extensions without the dot; getMimeType lowercases the suffix before
        // looking it up.
        MIME_TYPES = new HashMap<String, String>();
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("jpe", "image/jpeg");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("txt", "text/plain");
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private FileUploadUtils() {}

    /**
     * MyHandler reads this field when each message is handled, not when it is sent. A listener set
     * or cleared mid-upload therefore also governs messages already queued.
     */
    public void setOnUploadProcessListener(OnUploadProcessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setReadTimeout(int readTimeOut) {
        this.readTimeout = readTimeOut;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 在非UI线程执行
     */
    private void runInBackground(Runnable task) {
        // A null task is dropped without any message to the listener.
        if (task == null) {
            return;
        }
        HexinThreadPool.execute(task);
    }

    /**
     * 根据文件的后缀名获得对应的MIME类型
     */
    private String getMimeType(File file) {
        // Fallback returned for a missing file, a name without a dot or an unknown extension.
        // Example: "photo.JPG" gives suffix "JPG", which is looked up as "jpg" and yields
        // "image/jpeg"; "data.zip" and "README" both return this fallback.
        String mime = "application/x-www-form-urlencoded";
        if (file == null || !file.exists()) {
            return mime;
        } else if ("".equals(file.getName())) {
            // 可以从连接中截取
            return mime;
        }

        // 获得文件名的后缀名
        int fileNameIndex = file.getName().lastIndexOf(".");
        if (fileNameIndex == -1) {
            return mime;
        }

        // For a name ending in a dot the suffix is empty, which has no entry, so the fallback is
        // kept.
        String suffix = file.getName().substring(fileNameIndex + 1);

        String tempMime = MIME_TYPES.get(suffix.toLowerCase());
        if (tempMime != null) {
            mime = tempMime;
        }
        return mime;
    }

    /**
     * 获得上传文件工具类实例
     */
    public static FileUploadUtils getInstance() {
        // Created lazily on the first call; later calls return the same object, so the listener
        // and timeouts are shared by all callers.
        if (instance == null) {
            instance = new FileUploadUtils();
        }
        return instance;
    }

    /**
     * 发送信息到ui线程
     */
    private void sendStatusMessage(int status, String msg){
        Log.debug(TAG, "--- sendMessage() called with: responseCode = [" + status + "], responseMessage = [" + msg + "]");
        // Obtained from uiHandler so the message targets it; MyHandler reads the status from arg1
        // and the text from obj.
        Message resultMessage = uiHandler.obtainMessage(MSG_RESULT);
        resultMessage.arg1 = status;
        resultMessage.obj = msg;
        uiHandler.sendMessage(resultMessage);
    }

    /**
     * 上传文件
     */
    private void doUploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> param){
        // 获得http输出流
        // 请求普通信息
        // 读取文件
        // 获得响应状态码
        // 处理返回值
        // 在catch中打印异常栈
        // 最后在finally中关闭文件输入流
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", CHARSET_UTF8);
        headers.put("connection", "keep-alive");
        // The boundary here must be the same value that is written between the body parts below.
        headers.put("Content-Type", MULTIPART_FORM_DATA + ";boundary=" + BOUNDARY);

        // The call supplies both the connection and the output stream for the body.
        HttpTools.PostUploadMessage postUploadMessage = HttpTools.postUploadMessage(requestURL,headers,connectTimeout,readTimeout);
        // Returning here sends STATUS_ERROR, so a listener waiting for onResult is told the
        // upload did not start.
        if( null == postUploadMessage){
            //非正常处理
            sendStatusMessage(STATUS_ERROR, "上传失败，请重试！");
            return;
        }
        HttpURLConnection connection = postUploadMessage.connection;
        DataOutputStream outputStream = postUploadMessage.stream;

        // If either part is null, nothing is written and the failure is reported as STATUS_ERROR.
        if(null == connection || null == outputStream){
            // Only the connection can be non-null here, and it is released before returning.
            if (null != connection) {
                connection.disconnect();
            }
            sendStatusMessage(STATUS_ERROR, "上传失败，请重试！");
            return;
        }

        // Declared outside the try so the finally block can close whichever streams were opened.
        FileInputStream fis = null;
        InputStream input = null;
        try {
            // 如果表单数据不为空，则写入表单数据到流中
            if(param != null && param.size() > 0){
                Set<String> keySet = param.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String name = iterator.next();
                    String value = param.get(name);
                    sb.append(TWO_HYPHENS).append(BOUNDARY).append(CRLF);
                    sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(CRLF);
                    sb.append(CRLF);
                    sb.append(value);
                    sb.append(CRLF);
                    String params = sb.toString();
                    Log.info(TAG, name + "=" + params + "##");
                    outputStream.write(params.getBytes());
                }
                outputStream.flush();// 刷新
            }

            // Header of the file part; the blank line appended after Content-Type separates it
            // from the raw file bytes that follow.
            StringBuffer sb = new StringBuffer();
            sb.append(TWO_HYPHENS).append(BOUNDARY).append(CRLF);

            sb.append("Content-Disposition:form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + CRLF);

            sb.append("Content-Type:" + this.getMimeType(file) + CRLF);//申明文件的MIME type
            sb.append(CRLF);

            String fileInfo = sb.toString();
            Log.info(TAG, file.getName() + "=" + fileInfo + "##");
            outputStream.write(fileInfo.getBytes());

            // 开始写入文件数据
            fis = new FileInputStream(file);
            // The total is queued before any file bytes are written, so the listener gets
            // onTotalSize before its first onProgress call.
            Message total_message = uiHandler.obtainMessage(MSG_TOTAL_SIZE);
            long totalSize = file.length();
            Bundle bundle_total = new Bundle();
            bundle_total.putLong(TOTAL_SIZE_KEY, totalSize);
            total_message.setData(bundle_total);
            uiHandler.sendMessage(total_message);

            // 每次最多写入1024 * 10 bytes
            byte[] bufferOut = new byte[1024 * 10];
            int bytes = 0;
            long currentLength = 0;
            // A new Bundle is made for every progress message, so each carries the count that was
            // current when the message was sent.
            Bundle bundleCurrent;
            while ((bytes = fis.read(bufferOut)) != -1) {
                currentLength += bytes;
                outputStream.write(bufferOut, 0, bytes);

                // 写入了多少bytes
                Message current_message = uiHandler.obtainMessage(MSG_CURRENT_SIZE);
                bundleCurrent = new Bundle();
                bundleCurrent.putLong(CURRENT_SIZE_KEY, currentLength);
                current_message.setData(bundleCurrent);
                uiHandler.sendMessage(current_message);
            }
            // Closed here once reading ends; the finally block closes it again, which covers the
            // case where an exception skipped this line.
            fis.close();
            // Ends the file data with CRLF, then the closing delimiter "--BOUNDARY--\r\n" marks
            // the end of the multipart body. The flush pushes everything out before the response
            // is requested.
            outputStream.write(CRLF.getBytes());

            byte[] end_data = (TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF).getBytes();
            outputStream.write(end_data);
            outputStream.flush();

            // 获得响应状态码
            int res = connection.getResponseCode();
            Log.debug(TAG, "response code:" + res);
            if (res == 200) {
                Log.debug(TAG, "request success");
                input = connection.getInputStream();
                String result = readUtf8(input);
                Log.debug(TAG, "result : " + result);

                sendStatusMessage(STATUS_SUCCESS, result);
            } else {
                Log.debug(TAG, "request error");
                sendStatusMessage(STATUS_ERROR, "上传失败，errorcode="+res);
            }

        } catch (IOException e) {
            sendStatusMessage(STATUS_ERROR, "上传失败，请重试！");
            Log.printStackTrace(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end. Bytes are collected first and decoded as UTF-8, so multi-byte
     * responses stay intact.
     */
    private static String readUtf8(InputStream input) throws IOException {
        // Reads one byte at a time until -1; an empty body yields an empty string.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int ss;
        while ((ss = input.read()) != -1) {
            bytes.write(ss);
        }
        return bytes.toString(CHARSET_UTF8);
    }

    /**
     * 异步post请求
     */
    private void doPostRequest(String requestURL, HashMap<String, String> param){
        // Builds name=value pairs joined by "&", with only the values URL-encoded. Example: {q="a
        // b"} gives "q=a+b". For an empty or null map the body stays empty.
        StringBuilder paramStrBuilder = new StringBuilder();
        try{
            // 如果表单数据不为空，则拼接成请求参数
            if(param != null && !param.isEmpty()){
                Set<String> keySet = param.keySet();
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    String value = param.get(name);
                    paramStrBuilder.append(name);
                    paramStrBuilder.append("=");
                    paramStrBuilder.append(URLEncoder.encode(value,CHARSET_UTF8));
                    // The separator goes only between pairs, never after the last one.
                    if(iterator.hasNext()){
                        paramStrBuilder.append("&");
                    }
                }
                Log.info(TAG,"param = "+paramStrBuilder.toString());
            }
        }catch (UnsupportedEncodingException e){
            // The request is not sent after this error report.
            sendStatusMessage(STATUS_ERROR,"上传失败，error="+ e.getCause());
            Log.printStackTrace(e);
            return;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Charset", CHARSET_UTF8);
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", FORM_URLENCODED_TYPE);

        // Content-Length is taken from the character count of the body and left out when there are
        // no parameters.
        if(paramStrBuilder.length() != 0){
            headers.put("Content-Length", String.valueOf(paramStrBuilder.length()));
        }

        // The result carries the connection, the response stream and the status code; a null
        // result is reported as STATUS_ERROR.
        HttpTools.PostResponseMessage postResponseMesage = HttpTools.postStreamMessage(requestURL,headers,paramStrBuilder.toString(),connectTimeout,readTimeout);
        if(null == postResponseMesage){
            Log.debug(TAG,"responseMessage is null");
            sendStatusMessage(STATUS_ERROR,"上传失败，请重试！");
            return;
        }

        HttpURLConnection connection = postResponseMesage.connection;
        InputStream inputStream = postResponseMesage.stream;
        int responseCode = postResponseMesage.responseCode;
        Log.debug(TAG, "response code:" + responseCode);
        try {
            // Success needs both status 200 and a response stream; a 200 without a stream is
            // reported as an error carrying code 200.
            if (responseCode == 200 && inputStream != null) {
                Log.debug(TAG, "request success");
                String resultString = readUtf8(inputStream);
                Log.debug(TAG, "result : " + resultString);
                sendStatusMessage(STATUS_SUCCESS, resultString);
            } else {
                Log.debug(TAG, "request error");
                sendStatusMessage(STATUS_ERROR, "上传失败，errorcode="+responseCode);
            }
        } catch (IOException e) {
            sendStatusMessage(STATUS_ERROR, "上传失败，请重试！");
            Log.printStackTrace(e);
        } finally {
            // Closes the response stream and disconnects whatever the outcome; the connection may
            // be null here, so it is checked first.
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.printStackTrace(e);
            }

            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    public int getConnectTimeout(){
        return this.connectTimeout;
    }

    public int getReadTimeout(){
        return this.readTimeout;
    }

    /**
     * 发送post请求
     * @param url 请求地址
     * @param param 请求参数，可为null
     */
    public void post(final String url, final HashMap<String, String> param){
        Log.info(TAG, "URL=" + url);
        // Returns without telling the listener when the URL is null or empty, since
        // "".endsWith(url) is true only for an empty url.
        if (url == null || "".endsWith(url)) {
            return;
        }

        // 在非UI线程进行上传处理
        runInBackground(new Runnable() {
            @Override
            public void run() {
                doPostRequest(url,param);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param filePath 待上传的文件全路径
     * @param fileKey 参数名
     */
    public void uploadFile(final String filePath, final String fileKey, final String RequestURL,
                           final Map<String, String> param) {
        // 分四步：
        // 1. 获得流
        // 2. 生成http消息报头，写入到流
        // 3. 使用流写入文件内容，以\r\n结尾
        // 4. 写入最后的数据表单内容，以及结尾
        uploadFileWithThread(filePath, fileKey, RequestURL, param, true);
    }

    /**
     * 上传文件
     * @param filePath 待上传的文件全路径
     * @param fileKey 参数名
     * @param RequestURL 上传服务器地址
     * @param isInBackGround 是否在非UI线程上传
     */
    public void uploadFileWithThread(final String filePath, final String fileKey, final String RequestURL,
                                     final Map<String, String> param,
                                     boolean isInBackGround) {
        // These checks run on the calling thread, so an error for a null or missing path is queued
        // before this method returns.
        Log.info(TAG, "upload file path is :" + filePath);
        // Invalid input is reported with STATUS_ERROR.
        if (filePath == null) {
            sendStatusMessage(STATUS_ERROR,"文件路径为空");
            return;
        }
        try {
            final File file = new File(filePath);
            if (!file.exists()) {
                sendStatusMessage(STATUS_ERROR, "文件不存在");
                return;
            }

            Log.info(TAG,"URL=" + RequestURL);
            Log.info(TAG,"fileName=" + file.getName());
            Log.info(TAG,"fileKey=" + fileKey);

            // When false, doUploadFile runs on the calling thread, and this method returns only
            // after the response is handled.
            if(isInBackGround) {
                // 在非UI线程进行上传处理
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        doUploadFile(file,fileKey,RequestURL,param);
                    }
                });

            }else{
                doUploadFile(file,fileKey,RequestURL,param);
            }
        } catch (Exception e) {
            sendStatusMessage(STATUS_ERROR, "文件不存在");
            Log.printStackTrace(e);
        }
    }

    /**
     * 更新进度
     *
     */
    public interface OnUploadProcessListener {
        /**
         * 上传响应
         */
        void onResult(int responseCode, String message);

        /**
         * 上传字节总数
         */
        void onTotalSize(long totalBytes);

        /**
         * 已上传的字节大小
         */
        void onProgress(long currentBytes);
    }

    /**
     * 更新UI的线程处理
     * 对msg中的所有信息进行自我判断分析，然后做出对应通知
     */
    public class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // For MSG_RESULT, the first onResult argument is the STATUS_* value from arg1, not an
            // HTTP status code.
            int what = msg.what;
            switch (what) {
                case MSG_RESULT:
                    int status = msg.arg1;
                    String msg_content = (String) msg.obj;

                    if (uploadListener != null) {
                        // 返回结果
                        uploadListener.onResult(status, msg_content);
                    }
                    break;
                case MSG_TOTAL_SIZE:
                    // -1 is passed as the fallback for a missing size.
                    long totalSize = HxBundleUtil.getLongFromBundleOrDefault(msg.getData(), TOTAL_SIZE_KEY, -1);
                    if (uploadListener != null) {
                        // 返回上传文件总字节数
                        uploadListener.onTotalSize(totalSize);
                    }
                    break;
                case MSG_CURRENT_SIZE:
                    long currentSize = HxBundleUtil.getLongFromBundleOrDefault(msg.getData(), CURRENT_SIZE_KEY, -1);
                    if (uploadListener != null) {
                        // 返回已上传文件字节大小
                        uploadListener.onProgress(currentSize);
                    }
                    break;
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    }

    // /////////////////////
    // 属性变量////////////
    // /////////////////////
    private OnUploadProcessListener uploadListener;

}
