/*
 * Reads one record file fully as UTF-8, swaps its record separators for the form separator and
 * posts the text to the fixed URL. The file is deleted only when HttpUtil.postInfo reports
 * success, so after a failed send it stays for a later attempt.
 */
package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.utils.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 发送一个监控信息文件，发送成功后删除该文件
 */
public class SendRunnable implements Runnable {

    private final String filePath;

    public SendRunnable(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        // A missing path or a directory ends the task without logging.
        if (!file.isFile()) {
            return;
        }
        String content;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once after the whole file is read keeps multi-byte UTF-8 characters intact
            // when they span two 8192-byte reads.
            content = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure logs the error and keeps the file.
            PMLog.e("NETWORK", "Read Monitor Info File Error: ", e);
            return;
        }
        // 记录中的CRLF转为表单分隔符
        String param = content.trim().replace(Configuration.SEPARATOR, Configuration.NET_SEPARATOR);
        if (HttpUtil.postInfo(param, Configuration.POST_URL)) {
            PMLog.i("NETWORK", "Monitor Info Send Successful");
            file.delete();
        } else {
            PMLog.e("NETWORK", "Monitor Info Send Failed");
        }
    }
}
