package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

/**
 *    desc   : 路演 Tab 页面接口
 */
interface ILuyanTabPage {

    /**
     * Called by the host with a player status code; the meaning of each value is decided by the
     * caller, not by this interface.
     */
    fun notifyPlayerStatues(statues: Int)

}
