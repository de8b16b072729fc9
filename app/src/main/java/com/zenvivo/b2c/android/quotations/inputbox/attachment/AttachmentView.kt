/*
 * Shows at most one attachment in a container looked up by id, and reports taps on a delete area
 * to a listener. setAttachment swaps the container's content for the model's view and stores the
 * model, and the getters read back its type and data. Deleting only clears a flag and calls the
 * listener. The stored model and the shown view stay until the listener acts.
 */
package com.zenvivo.b2c.android.quotations.inputbox.attachment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * 默认支持添加一项的附件显示框。
 */
class AttachmentView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * 附件是否存在
     */
    private var isAttachmentExist = false

    /**
     * 附件的删除监听器。
     */
    private var mOnDeleteClickListener: OnDeleteClickListener? = null

    /**
     * 附件内容的容器。
     */
    private val mAttachmentView: ViewGroup by lazy { findViewById<ViewGroup>(R.id.attachment1) }

    /**
     * 附件删除区域。
     */
    private val mDeleteLayout: View by lazy { findViewById<View>(R.id.delete_layout) }

    /**
     * 封装附件信息的类对象。
     */
    private var attachment: AttachmentModel? = null

    /**
     * 注入删除回调的接口
     */
    fun setOnDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener
    }

    /**
     * 获取附件的类型。
     */
    fun getAttachmentType(): Int? {
        return attachment?.type
    }

    /**
     * 获取附件封装的数据。
     */
    fun getAttachmentInfo(): Any? {
        return attachment?.obj
    }

    /**
     * 获取封装附件信息的对象。
     */
    fun getAttachment(): AttachmentModel? {
        return attachment
    }

    /**
     * The click listener is set here because the delete area exists only once inflation has
     * finished; the lazy lookup runs on this first access.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 点击删除区域时标记附件不存在，并通知删除监听器；SDK 内部不处理删除动画。
        mDeleteLayout.setOnClickListener {
            isAttachmentExist = false
            // The listener gets this view so it can decide how to remove it. Nothing here hides
            // the view or clears the model.
            mOnDeleteClickListener?.onAttachmentDeleteClick(this)
        }
    }

    /**
     * 注入附件显示内容，视图为空时忽略。
     */
    fun setAttachment(attachment: AttachmentModel) {
        // A model without a view is ignored entirely. Neither the stored model nor the displayed
        // content changes.
        val view = attachment.view ?: return
        this.attachment = attachment
        // Clearing the container first leaves it with a single child, replacing any earlier
        // attachment.
        mAttachmentView.removeAllViews()
        // A View can have only one parent, and adding a view that is still attached elsewhere
        // throws IllegalStateException, so it is detached first.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        mAttachmentView.addView(attachment.view)
        isAttachmentExist = true
    }

    /**
     * 附件删除的回调
     */
    interface OnDeleteClickListener {
        fun onAttachmentDeleteClick(attachmentView: AttachmentView)
    }
}
