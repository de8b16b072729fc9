/*
 * Only regular files are queued; subdirectories are skipped, and the whole queue is posted once at
 * the end.
 */
package com.evtanix.performancemonitor;

import java.io.File;

/**
 * 提交之前保存下来的监控记录：目录下的每个文件加入发送列表后一起发送，发送成功的文件被删除
 */
public class SubmitHistoryInfo {

    public static void submitStackTraces(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles returns null for a missing or unreadable directory; that case and an empty
        // directory both return without posting.
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                InfoSender.addList(file.getAbsolutePath());
            }
        }
        InfoSender.postAndDeleteInfoList();
    }
}
