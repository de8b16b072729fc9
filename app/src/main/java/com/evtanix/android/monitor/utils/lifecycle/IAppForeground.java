package com.evtanix.android.monitor.utils.lifecycle;

/**
 * 应用前后台切换接口
 */

public interface IAppForeground {
    /**
     * 进程前后台切换监听
     *
     * @param foreGround 应用程序是否位于前台
     */
    void onForeground(boolean foreGround);
}
