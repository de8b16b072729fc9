package com.zenvivo.android.b2c.xlog.upload;

/**
 * Progress callbacks for one batch, keyed by batchId.
 */
public interface SendLogCallback {

    /**
     * 当发送任务启动时回调
     */
    void onBegin(Long batchId);

    void onTaskFailed(Long batchId);

    void onCancelled();

    /**
     * 单片日志文件上传完成时回调
     * @param chunk 当前第几片。
     * @param chunks 总共多少片。
     */
    void onChunkUploaded(Long batchId, int chunk, int chunks);

    /**
     * 当日志上传任务执行完毕时回调
     * @param logUploadSuccess 是否发送成功，该字段表示当前任务执行是否成功
     */
    void onCompleted(Long batchId, boolean logUploadSuccess);

}
