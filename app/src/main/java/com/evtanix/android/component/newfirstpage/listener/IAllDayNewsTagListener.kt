/*
 * Declares a callback that receives the tag list when its request finishes; the list may be null.
 */
package com.evtanix.android.component.newfirstpage.listener

import com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel

/**
 * @description : 快讯tab标签请求完成回调
 */
interface IAllDayNewsTagListener {

    fun onRequestTagFinish(tagList: List<AllDayNewsTagResponseModel.TagBean>?)
}
