/*
 * Queues paths of record files written by InfoWriter and later starts one SendRunnable thread per
 * queued path, emptying the queue in the same locked step. When no network is reported,
 * postAndDeleteInfoList returns early and the queue keeps its paths for the next call.
 */
package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.utils.NetWorkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息类的发送类
 */
public class InfoSender {
    /**
     * 待发送文件列表
     */
    private static List<String> fileList = new ArrayList<>();

    /**
     * 添加需要发送的文件
     * 
     * @param fileName 需要发送的文件路径
     */
    public static void addList(String fileName) {
        // The list is a plain ArrayList guarded by its own monitor. saveInfo adds to it from
        // background threads, so add and post calls lock on it.
        if(PatchProxy.isSupport(new Object[]{fileName}, null, changeQuickRedirect, true, 106950, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fileName}, null, changeQuickRedirect, true, 106950, new Class[]{String.class}, Void.TYPE);
        } else {
            synchronized (fileList) {
                fileList.add(fileName);
            }
        }
    }

    /**
     * 发送列表中的所有文件，并清空列表
     */
    public static void postAndDeleteInfoList() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 106951, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 106951, new Class[0], Void.TYPE);
        } else {
            // 没有可用网络的时候不发送
            PerformanceMonitorContext pmContext = PerformanceMonitor.getPMContext();
            // The context comes from the PerformanceMonitorContext when one is set, otherwise from
            // PerformanceMonitor.getMContext.
            if (!NetWorkManager.isAvaliable(pmContext != null ? pmContext.provideContext() : PerformanceMonitor.getMContext())) return;

            // 每个文件启动一个发送线程
            synchronized (fileList) {
                for (String filePath : fileList) {
                    new Thread(new SendRunnable(filePath)).start();
                }
                // Clearing under the same lock as the loop means a path added concurrently waits
                // and lands in the next batch rather than being dropped; this method does not
                // requeue paths whose send fails.
                fileList.clear();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
