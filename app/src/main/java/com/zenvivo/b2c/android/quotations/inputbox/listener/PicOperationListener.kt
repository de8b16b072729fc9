/*
 * Callbacks that report picture changes: list changes, moves with a cursor index, clicks, finished
 * uploads and whole-list replacement. Every argument is nullable, so implementations must handle
 * null lists, nodes, ids, images and urls.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

import com.zenvivo.b2c.android.quotations.inputbox.model.Image
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode

interface PicOperationListener {
    // 图片插入后的回调
    fun onPicListChanged(picList: List<PicNode>?)

    // 图片拖动后的插入光标回调
    fun onPicMoved(moveIndex: Int, picList: List<PicNode>?)

    // 图片点击回调
    fun onPicClick(picNode: PicNode?)

    // 图片上传成功后的回调
    fun onPicUploaded(id: Int?, image: Image?, url: String?)

    fun onPicListReplaced(picList: List<PicNode>?)
}
