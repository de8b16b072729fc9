package com.evtanix.ifind.researchreport.center

/**
 * Page层的回调接口
 */
interface ResearchReportCenterPageCallback {

    /**
     * 页面刷新
     */
    fun onPageRefresh()

    /**
     * 能否回退
     */
    fun canGoBack()  : Boolean

}
