/*
 * Callback that trackers use to report fold status, with FoldStatus naming the five states shared
 * across the fold code.
 */
package com.evtanix.b2c.android.common_video_lib.fold;

import androidx.annotation.NonNull;

public interface FoldObserver {

    enum FoldStatus {
        INIT,//初始化状态
        NORMAL,//非折叠设备或未展开状态
        HORIZONTAL_HALF_FOLD,//横向半折叠
        VERTICAL_HALF_FOLD,//纵向半折叠
        EXPAND,//已展开
    }

    void onFoldStatusChanged(@NonNull FoldStatus foldStatus);
}
