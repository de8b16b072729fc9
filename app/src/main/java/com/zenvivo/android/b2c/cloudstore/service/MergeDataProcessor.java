/*
 * Called by uploadMergedFile after a version conflict; a null result aborts that upload with error
 * code 1000.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MergeDataProcessor {
    /**
     * 处理与云端合并的数据,必须以本地优先原则合并；
     * @param remoteHxStoreData 本次合并的云端文件
     * @return 合并完毕的数据文件
     */
    @Nullable
    HxStoreData process(@NonNull HxStoreData remoteHxStoreData);
}
