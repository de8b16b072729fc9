/*
 * Holds everything a post being composed carries: title, body text, picture nodes, a forwarded
 * item, attachments, five kinds of label lists and inserted content. clear() resets most of these
 * for reuse, and isEmpty() reports whether anything that counts toward a post is present.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import androidx.annotation.Keep

import com.blankj.utilcode.util.StringUtils
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentModel
import com.zenvivo.b2c.android.quotations.inputbox.label.AtLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.ImageLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.TopicLabelModel

/**
 * 数据入参
 */
@Keep
class PostContentEntity {
    // 跟内容一起的标题
    var title: String? = null

    // 输入框的内容
    var postContent: String? = null

    // 图片指针列表
    var picNodes: List<PicNode>? = ArrayList()

    // 转发文章模型
    var forwardInfo: ForwardInfo? = null

    // 转发是否勾选
    var isCheckForwardCheckBox = false

    // 附件列表
    var attachmentList: MutableList<AttachmentModel> = ArrayList()

    // 股票标签列表
    var stockLabelList: List<StockLabelModel> = ArrayList()

    // 话题标签列表
    var topicLabelList: List<TopicLabelModel> = ArrayList()

    // @标签列表
    var atLabelList: List<AtLabelModel> = ArrayList()

    // 图片标签列表
    var imageLabelList: List<ImageLabelModel> = ArrayList()

    // 笔记标签列表
    var noteLabelList: List<NoteLabelModel> = ArrayList()

    /**
     * clear the input data, noteLabelList and insertContent are kept
     */
    fun clear() {
        title = null
        postContent = null
        // picNodes becomes null rather than an empty list, so readers must allow null; isEmpty
        // copes with this through isNullOrEmpty.
        picNodes = null
        forwardInfo = null
        isCheckForwardCheckBox = false
        // attachmentList is emptied in place, so any other holder of that same list also sees it
        // empty; the label lists get fresh lists instead.
        attachmentList.clear()
        stockLabelList = ArrayList()
        topicLabelList = ArrayList()
        atLabelList = ArrayList()
        imageLabelList = ArrayList()
    }

    fun isEmpty(): Boolean {
        // title, noteLabelList, insertContent and the forward checkbox are not checked, so an
        // entity holding only a title still counts as empty.
        return StringUtils.isEmpty(postContent)
                && picNodes.isNullOrEmpty()
                && attachmentList.isEmpty()
                && stockLabelList.isEmpty()
                && topicLabelList.isEmpty()
                && atLabelList.isEmpty()
                && imageLabelList.isEmpty()
                && forwardInfo == null
    }
    // 插入内容
    var insertContent:String? = null
}
