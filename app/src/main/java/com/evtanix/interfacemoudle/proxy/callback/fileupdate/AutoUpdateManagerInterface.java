package com.evtanix.interfacemoudle.proxy.callback.fileupdate;

import com.evtanix.interfacemoudle.proxy.callback.appupdate.IAppUpdateListener;

/**
 *  检查版本更新的方法
 */

public interface AutoUpdateManagerInterface {
    /**
     * 检查app更新
     */
    void checkAppUpdate(boolean manual, IAppUpdateListener iAppUpdateListener);

    /**
     * 设置自动更新状态
     */
    void setAutoUpdate(boolean state);
}
