package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

/***
 *@desc: 播放器监听器
 *
 **/

interface ZXBroadcastListener {
    //重置语音合成监听器
    fun resetSynthesisListener()
    //恢复播放前重置
    fun resetBeforeResume()
    //播放页面准备工作
    fun prepare(dataModel: ZXBroadcastDataModel, notifyListener: ZXPrepareNotifyListener)
    //播放页面开始播放事件
    fun startBroadcast(dataModel: ZXBroadcastDataModel)
    //播放页面恢复播放
    fun resumeBroadcast()
    //暂停播放
    fun pauseBroadcast()
    //结束播放
    fun stopBroadcast()
    //广播播放结束
    fun finishBroadcast()
}
