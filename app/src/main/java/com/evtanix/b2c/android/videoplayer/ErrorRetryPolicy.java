/*
 * Supplies load-error retry settings to the player library. The delay grows linearly with the
 * retry count while a network is connected and is zero otherwise, and the retry limit is fixed at
 * two.
 */
package com.evtanix.b2c.android.videoplayer;

import com.blankj.utilcode.util.Utils;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;

/**
 *  播放器错误重试策略
 */
public class ErrorRetryPolicy implements HXLLoadErrorHandlingPolicy {

    private static final String TAG = "ErrorRetryPolicy";
    private static final int RETRY_LIMIT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getRetryDelay(int retryTimes) {
        // When the patch proxy reports the call as supported, its result replaces the computed
        // delay.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(retryTimes)}, this, changeQuickRedirect,
                false, 48112, new Class[]{int.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        VLog.getLogger().d(TAG, "retryTimes={}", retryTimes);

        if (!NetHelper.isNetworkConnected(Utils.getApp())) {
            // 无网络时，重试间隔为 0
            return 0;
        }

        // Linear backoff: retry 1 waits 1000 ms and retry 3 waits 3000 ms; the int product widens
        // to long on return.
        return retryTimes * 1000;
    }

    @Override
    public int getMaxRetryCount() {
        return RETRY_LIMIT;
    }
}
