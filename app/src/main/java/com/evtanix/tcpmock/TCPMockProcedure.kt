package com.evtanix.tcpmock

import android.util.SparseArray
import com.evtanix.middleware.data.StuffBaseStruct

/**
 * A hook for substituting local data for TCP requests, matched by frame and package ids.
 */
interface TCPMockProcedure {

    /*=================================================*
     * 监听
     ================================================ */

    /**
     * 监听拦截
     *
     * @param frameid     [TCPMockConfigItemModel.frameId]
     * @param packageid   [TCPMockConfigItemModel.packageId]
     * @param instanceid  [StuffBaseStruct.getInstanceId]
     * @param stuffBaseStruct 待发送的数据
     * @return true --- 中断正常发送，直接使用从服务器返回的数据
     */
    fun handleStuff(frameid: Int, packageid: Int, instanceid: Int, stuffBaseStruct: StuffBaseStruct): Boolean


    /*=================================================*
     * 发送
     ================================================ */

    /**
     * 请求下发
     *
     * @param frameid             [TCPMockConfigItemModel.frameId]
     * @param packageid           [TCPMockConfigItemModel.packageId]
     * @param pageidMappingInstanceid 页面哈希对应的实例号
     * @param requestText  请求参数
     */
    fun sendRequest(frameid: Int, packageid: Int, pageidMappingInstanceid: SparseArray<Int>?, requestText: String?)


    /**
     * 发起请求Cgi
     *
     * @return true--创建并发起请求，包括使用本地数据
     */
    fun isOpen(): Boolean
}
