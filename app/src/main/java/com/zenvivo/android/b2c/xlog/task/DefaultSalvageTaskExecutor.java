/*
 * Turns a salvage order into a log upload. It records the order, builds an upload model from the
 * order and Logan's app info, picks the log chunks for the order's date, and hands them to
 * SalvageTaskManager. Zipped orders use the result of compressToZip as is. Unzipped orders list
 * their chunks and drop any already recorded under that order id.
 */
package com.zenvivo.android.b2c.xlog.task;

import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.core.ChunkInfoResolver;
import com.zenvivo.android.b2c.xlog.log.XlogLog;
import com.zenvivo.android.b2c.xlog.upload.IXLogUploadAppInfo;
import com.zenvivo.android.b2c.xlog.upload.LogUploadTaskModel;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DefaultSalvageTaskExecutor implements SalvageTaskExecutor {
    private static final String TAG = "DefaultSalvageTaskExecutor";

    /**
     * Removes from all, in place, every chunk equal to one in executed, using ChunkInfo equality
     * through contains.
     */
    private void removeExisting(List<ChunkInfo> executed, List<ChunkInfo> all) {
        Iterator<ChunkInfo> iterator = all.iterator();
        while (iterator.hasNext()) {
            ChunkInfo info = iterator.next();
            if (executed.contains(info)) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void execute(SalvageOrder order) {
        // The order goes to saveOrder before the null checks, so that call happens even when the
        // config or app info is not yet available.
        SalvageTaskManager.getInstance().saveOrder(order);
        ChunkInfoResolver resolver = Logan.getInstance().getChunkInfoResolver();
        Logan.XLogConfigBuilder config = Logan.getInstance().getConfig();
        IXLogUploadAppInfo appInfo = Logan.getInstance().getAppInfo();
        if (resolver == null || config == null || appInfo == null) {
            return;
        }
        LogUploadTaskModel model = new LogUploadTaskModel.Builder()
            .setFileDate(order.getDate())
            .setDeviceId(appInfo.getDeviceId())
            .setAppVersion(appInfo.getAppVersion())
            .setUrl(appInfo.getAppKey())
            .setUnionId(appInfo.getUrl())
            .setBuildVersion(appInfo.getUnionId())
            .setAppId(appInfo.getAppId())
            .setBatchId(order.getOrderId())
            .setDeleteAfterUpload(order.isZip())
            .build();
        List<ChunkInfo> infoList;
        File logDir = new File(config.getLogDir());
        if (order.isZip()) {
            infoList = resolver.compressToZip(config.getLogDir(), order.getDate(), config.getNamePrefix(), logDir);
        } else {
            infoList = resolver.listChunks(order.getDate(), config.getNamePrefix(), logDir);
            // Chunks recorded under this order id are skipped, so a retried order uploads only the
            // remaining ones.
            List<ChunkInfo> executedInfo = SalvageTaskManager.getInstance().getChunkInfos(order.getOrderId());
            if (!executedInfo.isEmpty()) {
                removeExisting(executedInfo, infoList);
            }
        }
        // With nothing left to upload, the order's cached chunks are removed and the order is
        // passed to cacheOrder instead of being uploaded.
        if (infoList.isEmpty()) {
            SalvageTaskManager.getInstance().removeCachedChunks(model.getBatchId());
            SalvageTaskManager.getInstance().cacheOrder(order);
            XlogLog.logWarn(TAG, "execute %s but not chunks info", order.getOrderId());
            return;
        }
        SalvageTaskManager.getInstance().uploadLogChunks(infoList, model);
    }
}
