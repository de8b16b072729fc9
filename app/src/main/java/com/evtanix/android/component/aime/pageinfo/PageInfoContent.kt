package com.evtanix.android.component.aime.pageinfo

/**
 * 标记页面的pageInfoId，用于获取当前页面信息
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PageInfoContent(val pageInfoId: String)
