/*
 * Callback given to ZXBroadcastListener.prepare, reporting the prepared model or failure.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

interface ZXPrepareNotifyListener {
    //准备完毕
    fun onPrepared(model : ZXBroadcastDataModel)

    //准备失败
    fun onPrepareFailed()
}
