/*
 * Callback pair for fetching ETF tracking-index data. One method delivers a non-null model and the
 * other delivers the exception. Both are marked to run on a worker thread, so UI work must be
 * posted elsewhere.
 */
package com.evtanix.android.component.hangqing;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface OnEtfTrackIndexDataArriveListener {

    /**
     * 数据获取到了
     */
    @WorkerThread
    void notifyEtfTrackIndexDataArrive(@NonNull EtfTrackIndexDataModel dataModel);

    /**
     * 数据拉取失败了
     */
    @WorkerThread
    void notifyEtfTrackIndexDataError(@NonNull Exception exception);
}
