/*
 * Wraps a single DraftSupplier built from the given Config and forwards the draft operations to
 * it. Attachment changes, content, labels and picture nodes are written in, and draftData,
 * postContent, picNodes and spannableContent read back what the supplier holds. Construction turns
 * drafting on or off from config.needDraft before any other call can reach the supplier.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.text.SpannableString
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentModel
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.listener.RecoverAttachmentViewHandler
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

class DraftProxy(val config: Config) {
    /**
     * Must stay declared above the init block: Kotlin runs property initializers and init blocks
     * in declaration order, and applyNeedDraft reads this field.
     */
    private var supplier: DraftSupplier = DraftSupplier(config)
    private fun applyNeedDraft(needDraft: Boolean) {
        supplier.setDraftEnable(needDraft)
    }

    fun addAttachment(attachmentModel: AttachmentModel) {
        supplier.addAttachment(attachmentModel)
    }

    fun clearDraft() {
        supplier.deleteDraft()
    }

    fun deleteDraft(id: Long) {
        supplier.deleteDraftById(id)
    }

    val draftData: DraftData?
        get() = supplier.draftData
    val postContent: PostContentEntity?
        get() = supplier.entity

    fun addOnInitListener(onInitListener : DraftSupplier.OnInitListener) {
        // Each call passes the listener to supplier.initEntity; hasDraft later reports that
        // supplier's isInitSuccess flag.
        supplier.initEntity(onInitListener)
    }

    fun hasDraft(): Boolean {
        return supplier.isInitSuccess
    }

    fun recoverAttachments(handler: RecoverAttachmentViewHandler?): List<AttachmentModel>? {
        return supplier.recoverAttachments(handler)
    }

    val picNodes: List<PicNode>?
        get() = supplier.getPicNodes()
    val spannableContent: SpannableString?
        get() = supplier.recoverPostContent()

    fun removeAttachment(attachmentModel: AttachmentModel) {
        supplier.removeAttachment(attachmentModel)
    }

    /**
     * JvmOverloads gives Java callers a no-argument save(); a null callback is handed to the
     * supplier unchanged.
     */
    @JvmOverloads
    fun save(callback: DraftSaveCallback? = null) {
        supplier.saveDraft(callback)
    }

    fun updateContent(content: String?) {
        supplier.setPostContent(content)
    }

    fun setLabels(list: List<ILabel>) {
        supplier.setLabelLists(list)
    }

    fun setPicNodes(list: List<PicNode>?) {
        supplier.setPicNodes(list)
    }

    fun setPostContent(postContentEntity: PostContentEntity) {
        supplier.resetEntity(postContentEntity)
    }

    init {
        applyNeedDraft(config.needDraft)
    }

    /**
     * Both deprecated checks ignore their arguments and always return false.
     */
    @Deprecated(message = "此参数已经不再使用了", replaceWith = ReplaceWith(expression = "false"))
    fun isLegacyFlagSet(method: String?): Boolean {
        return false
    }

    @Deprecated(message = "此参数已经不再使用了", replaceWith = ReplaceWith(expression = "false"))
    fun isLegacyTagUser(tag: String?, userid: String?): Boolean {
        return false
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the outcomes it
     * needs.
     */
    interface DraftSaveCallback {
        fun onComplete() {}
        fun onSuccess() {}
        fun onFailed() {}
    }
}
