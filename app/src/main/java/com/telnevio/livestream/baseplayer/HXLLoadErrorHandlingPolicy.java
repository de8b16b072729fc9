package com.telnevio.livestream.baseplayer;

/**
 * 用于加载数据时处理错误。
 */
public interface HXLLoadErrorHandlingPolicy {

    /**
     * 返回重试前应等待的延迟时间（毫秒）。
     */
    long getRetryDelay(int loadErrorCode);

    /**
     * 返回在抛出错误之前重试数据加载的最小次数。
     */
    int getMaxRetryCount();

}
