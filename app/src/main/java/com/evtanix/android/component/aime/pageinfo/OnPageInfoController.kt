package com.evtanix.android.component.aime.pageinfo

/**
 * PageInfoContent注解的页面，可以实现OnPageInfoController，提供自身维护的PageInfoModel
 */
interface OnPageInfoController {
    /**
     * 返回注解Page维护的PageInfoModel；
     */
    fun getPageInfoModel(): PageInfoModel?
}
