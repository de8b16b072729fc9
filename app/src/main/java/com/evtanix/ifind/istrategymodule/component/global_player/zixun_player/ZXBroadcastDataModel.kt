/*
 * Holds one broadcast item, with every field nullable; BaseZixunPlayer reads only seq, appending
 * it after the prefix to build the CBAS keys.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.zixun_player

/***
 *@desc: 资讯播放的音频模型
 *
 **/

class ZXBroadcastDataModel {
    var id: String? = null
    var cbasKey : String? = null
    var seq: String? = null//用于拼接打点key的序号
    var title: String? = null
    var url: String? = null
    var extra: String? = null
    var content: String? = null//播报的正文，为空时按需请求
    var prefixContent: String? = null//正文前先播报的内容
    var date: String? = null//条目日期（财经早餐的 originDateStr）
}
