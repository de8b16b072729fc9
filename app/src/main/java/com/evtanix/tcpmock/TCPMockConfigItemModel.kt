/*
 * Stores one mock entry and builds its key.
 */
package com.evtanix.tcpmock

class TCPMockConfigItemModel {

    //帧号
    var frameId: Int = -1

    //包号
    var packageId: Int = -1

    //请求频率（加载时触发）
    lateinit var reqType: String

    //请求指令（通讯图中的）
    lateinit var reqCtrl: String

    //其他标识
    lateinit var  other: String

    /**
     * Example: 3, 7, "a", "b", "c" give "3_7_a_b_c"; any unset lateinit field throws here.
     */
    fun formatKey(): String {
        return String.format("%d_%d_%s_%s_%s", frameId, packageId, reqType, reqCtrl, other)
    }
}
