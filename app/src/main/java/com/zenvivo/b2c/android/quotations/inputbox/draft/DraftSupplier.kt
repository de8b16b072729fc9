/*
 * Holds the post being edited as a PostContentEntity, copies editor changes into it, loads it from
 * the draft store at start and writes it back on save. initEntity must run first. Until it sets
 * entity, either directly or from a repository callback, every setter and recover call finds
 * entity null and does nothing; OnInitListener reports when the entity is ready. Every mutating
 * and recovering method returns early unless setDraftEnable(true) was called.
 * config.isSaveToDraftChest picks between the general draft chest and per-article reply drafts,
 * both when loading and when saving.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.os.Handler
import android.os.Looper
import android.text.SpannableString

import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentModel
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiContentSupplier
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.label.AtLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.TopicLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.listener.RecoverAttachmentViewHandler
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils

/**
 * 草稿提供者
 */
class DraftSupplier(
    val config: Config
) {
    /** post data */
    var entity: PostContentEntity? = null
        private set
    /**
     * The stored draft row the entity was loaded from or last saved as; deleteDraft and
     * deleteDraftById use it, while resetEntity and a failed save clear it.
     */
    var draftData: DraftData? = null
        private set

    /** 草稿箱是否可用 */
    var isEnabled: Boolean = false
        private set
    /** 初始化是否成功 */
    var isInitSuccess: Boolean = false
        private set

    /**
     * 设置是否开启草稿箱功能
     */
    fun setDraftEnable(isEnabled: Boolean) {
        // Only sets the gate; it does not load or clear entity, so enabling after initEntity has
        // run does not fetch a draft.
        this.isEnabled = isEnabled
    }

    private fun isDraftEnabled(): Boolean {
        return isEnabled
    }

    /**
     * Handed to initEntity; it receives the chosen entity either synchronously or later from a
     * repository callback.
     */
    interface OnInitListener {
        fun onEntityReady(entity: PostContentEntity)
    }

    fun setPostContent(postContent: String?) {
        if (!isDraftEnabled()) return
        // A null argument is stored as an empty string.
        entity?.postContent = postContent.orEmpty()
    }

    fun setLabelLists(labelList: List<ILabel>) {
        if (!isDraftEnabled()) return
        // Splits the mixed list by concrete type into four typed lists, replacing each list rather
        // than merging; labels of any other ILabel type are dropped.
        entity?.let { it.stockLabelList = labelList.filterIsInstance<StockLabelModel>() }
        entity?.let { it.topicLabelList = labelList.filterIsInstance<TopicLabelModel>() }
        entity?.let { it.atLabelList = labelList.filterIsInstance<AtLabelModel>() }
        entity?.let { it.noteLabelList = labelList.filterIsInstance<NoteLabelModel>() }
    }

    fun setPicNodes(picNodes: List<PicNode>?) {
        if (!isDraftEnabled()) return
        // A null argument is stored as an empty mutable list.
        entity?.picNodes = picNodes ?: mutableListOf()
    }

    /**
     * Skips the enabled gate and drops draftData, so a later deleteDraft finds no stored row to
     * delete.
     */
    fun resetEntity(newEntity: PostContentEntity) {
        draftData = null
        entity = newEntity
    }


    fun addAttachment(attachmentModel: AttachmentModel) {
        if (!isDraftEnabled()) return
        entity?.attachmentList?.add(attachmentModel)
    }

    fun deleteDraft() {
        if (!isDraftEnabled()) return
        HxLogUtils.getLogger().i(TAG, "delDraft")
        draftData?.let {
            // Nothing is deleted when no draft row is bound; each call builds a new repository
            // from config.tag and config.userId.
            DraftRepository(config.tag, config.userId).deleteDrafts(arrayListOf(it))
        }
    }

    fun deleteDraftById(id: Long) {
        if (!isDraftEnabled()) return
        HxLogUtils.getLogger().i(TAG, "delDraft by id {}", id)
        // The bound draftData is used only when its id equals the requested id.
        val delDraftData: DraftData = if (draftData?.id == id) {
            draftData ?: DraftData(null)
        } else {
            DraftData(null)
        }
        DraftRepository(config.tag, config.userId).deleteDraftsWithCallback(
            arrayListOf(delDraftData),
            object : DraftRepository.CallBack<Int> {
                override fun onError(e: Exception) {
                    HxLogUtils.getLogger().i(TAG, "delDraft by id failed e = {}", e)
                }

                override fun onSuccess(data: Int) {
                    // The callback gives a count of deleted rows; zero is logged as a failure.
                    if (data > 0) {
                        HxLogUtils.getLogger().i(TAG, "delDraft by id success")
                    } else {
                        HxLogUtils.getLogger().i(TAG, "delDraft by id failed")
                    }
                }
            })
    }

    /**
     * 获取与对象绑定的草稿或config提供的默认文章内容
     * 可以从数据库中异步获取草稿
     */
    fun initEntity(onInitListener: OnInitListener) {
        // Uses the config entity without any database query when the config does not ask for draft
        // init or drafts are disabled.
        if (!config.isInitByDraft || !isDraftEnabled()) {
            initWithConfigEntity(onInitListener)
        } else {
            // 从草稿箱数据库中初始化
            if (config.isSaveToDraftChest) {
                // 从通用草稿箱加载
                DraftTempUtils.queryDraft(config.tag, config.userId, object : DraftRepository.CallBack<DraftData?> {
                    override fun onError(e: Exception) {
                        // 查询临时草稿失败，从config值获取草稿
                        saveAndResetDraft(null, onInitListener)
                    }

                    override fun onSuccess(data: DraftData?) {
                        saveAndResetDraft(data?.entityRef, onInitListener)
                    }
                })
            } else {
                // 从评论草稿箱加载
                DraftTempUtils.queryDraftById(
                    config.tag, config.userId, config.articleId,
                    object : DraftRepository.CallBack<DraftData?> {
                        override fun onError(e: Exception) {
                            // 从草稿箱中查询评论草稿失败到config值获取草稿
                            loadDraftOrConfig(null, onInitListener)
                        }

                        override fun onSuccess(data: DraftData?) {
                            loadDraftOrConfig(data?.entityRef, onInitListener)
                        }
                    })
            }
        }
    }

    private fun initWithConfigEntity(onInitListener: OnInitListener) {
        // A new empty PostContentEntity is used when the config provides none.
        val entity1 = config.inputConfig.postContentEntity ?: PostContentEntity()
        entity = entity1
        isInitSuccess = true
        onInitListener.onEntityReady(entity1)
    }

    /**
     * 优先采用草稿箱内容，再采用config中配置的默认草稿内容
     */
    private fun loadDraftOrConfig(
        draftTemp: PostContentEntity?,
        onInitListener: OnInitListener
    ) {
        // A temp draft wins: it is cleared from the temp store and used directly, and the saved
        // reply draft is not read.
        if (draftTemp != null) {
            DraftTempUtils.clearDraft(config)
            entity = draftTemp
            isInitSuccess = true
            onInitListener.onEntityReady(draftTemp)
        } else {
            DraftRepository(config.tag, config.userId).getReplyDraft(
                config.articleId,
                object : DraftRepository.CallBack<DraftData?> {
                    override fun onError(e: Exception) {
                        // This handler does not notify the listener; that is left to onComplete.
                        entity = config.inputConfig.postContentEntity ?: PostContentEntity()
                    }

                    override fun onSuccess(data: DraftData?) {
                        // The saved reply draft is bound and then deleted at once, so it is
                        // consumed on load while its entity is still used.
                        draftData = data
                        deleteDraft()
                        entity = data?.entityRef
                            ?: config.inputConfig.postContentEntity
                                    ?: PostContentEntity()
                    }

                    override fun onComplete() {
                        // The listener is notified only if entity ended up non-null.
                        isInitSuccess = true
                        entity?.let { onInitListener.onEntityReady(it) }
                    }
                })
        }
    }

    /**
     * 将临时草稿存入草稿箱并清除临时草稿，再以config中的默认内容初始化
     */
    private fun saveAndResetDraft(
        draftTemp: PostContentEntity?,
        onInitListener: OnInitListener
    ) {
        // Moves a found temp draft into the draft chest before clearing the temp store; the editor
        // starts from the config entity, not from this draft.
        draftTemp?.let {
            DraftRepository(config.tag, config.userId).saveDraft(it)
            DraftTempUtils.clearDraft(config)
        }
        val entity1 = config.inputConfig.postContentEntity ?: PostContentEntity()
        entity = entity1
        isInitSuccess = true
        onInitListener.onEntityReady(entity1)
    }

    fun getPicNodes(): List<PicNode>? {
        // Returns null, not an empty list, when drafts are disabled.
        if (!isDraftEnabled()) return null
        return entity?.picNodes
    }

    /**
     * 重置上一次退出时的附件组件段落
     * 本地信息不能构建出完整View，故为没有View的附件重新创建View，仍没有View的附件将被丢弃
     */
    fun recoverAttachments(recoverAttachmentViewProvider: RecoverAttachmentViewHandler?): List<AttachmentModel>? {
        if (!isDraftEnabled()) return null
        val attachments = mutableListOf<AttachmentModel>()
        // Example: of three attachments, one already has a view, the handler rebuilds one, and one
        // stays without a view (handler null, returns null or throws); the list is rewritten with
        // the first two only.
        entity?.attachmentList?.forEach { attachmentModel: AttachmentModel ->
            if (attachmentModel.view == null) {
                try {
                    attachmentModel.view =
                        recoverAttachmentViewProvider?.createAttachmentView(
                            attachmentModel.type,
                            attachmentModel.obj
                        )
                } catch (e: Exception) {
                    HxLogUtils.getLogger().e(TAG, "recoverAttachment failed")
                    // The exception is caught per attachment, so the loop goes on with the rest.
                    InputBoxes.getExceptionHandler().handleException(e, "recoverAttachment")
                }
            }
            if (attachmentModel.view != null) attachments.add(attachmentModel)
        }
        entity?.attachmentList = attachments
        return entity?.attachmentList
    }

    /**
     * 重置上一次退出时的文本内容段落
     * 需要处理草稿箱里关联笔记标题的兼容问题
     */
    fun recoverPostContent(): SpannableString? {
        HxLogUtils.getLogger().i(TAG, "recoverPostContent")
        if (!isDraftEnabled()) return null
        try {
            // The tag rewrite below runs only when id 9 is absent from
            // config.supportKeyboardFuncIds and the entity has note labels.
            val enabledNoteLabelFunc = config.supportKeyboardFuncIds.contains(9)
            val noteLabelList = entity?.noteLabelList
            if (!enabledNoteLabelFunc && !noteLabelList.isNullOrEmpty()) {
                //未开启关联笔记功能时，将正文中的关联笔记标签去除
                var contentNoNote = entity?.postContent ?: ""
                // Both markers must be present. Each opening and closing marker becomes "#", so
                // "<hx_notetag>noteTitle:Plan</hx_notetag>" turns into "#Plan#"; the note label
                // list itself is left in place.
                if (contentNoNote.contains("</hx_notetag>")
                    && contentNoNote.contains("<hx_notetag>noteTitle:")
                ) {
                    contentNoNote = contentNoNote.replace(
                        "<hx_notetag>noteTitle:", "#"
                    ).replace("</hx_notetag>", "#")
                }
                entity?.postContent = contentNoNote
            }
            // MultiContentSupplier rebuilds the spannable from the possibly rewritten postContent;
            // a null entity yields null.
            return entity?.let { MultiContentSupplier.recoverFromPostContent(config, it) }
        } catch (ex: Exception) {
            HxLogUtils.getLogger().i(TAG, "recoverPostContent fail ", ex)
            InputBoxes.getExceptionHandler().handleException(ex, "recoverPostContent")
        }
        // Reached only after an exception, which is logged and passed to the shared exception
        // handler.
        return null
    }

    fun removeAttachment(attachmentModel: AttachmentModel) {
        if (!isDraftEnabled()) return
        entity?.attachmentList?.remove(attachmentModel)
    }

    /**
     * 保存草稿
     */
    fun saveDraft(callback: DraftProxy.DraftSaveCallback?) {
        // The early exits call onComplete on the current thread, while repository results are
        // posted to the main looper; onSuccess and onFailed are not called here.
        if (!isDraftEnabled()) {
            HxLogUtils.getLogger().i(TAG, "need not draft")
            callback?.onComplete()
            return
        }
        // A null entity also counts as empty, since the comparison is with false.
        if (entity?.isEmpty() != false) {
            HxLogUtils.getLogger().i(TAG, "saveCommentDraft isEmpty")
            callback?.onComplete()
            return
        }
        val callBack = object : DraftRepository.CallBack<DraftData> {
            // A failed save unbinds draftData, so later deletes do not target a stale row.
            override fun onError(e: Exception) {
                draftData = null
                Handler(Looper.getMainLooper()).post {
                    callback?.onFailed()
                }
            }

            override fun onSuccess(data: DraftData) {
                // On success the temp draft is cleared, since the content now sits in the saved
                // draft, and the returned row is bound.
                DraftTempUtils.clearDraft(config)
                draftData = data
                Handler(Looper.getMainLooper()).post {
                    callback?.onSuccess()
                }
            }

            override fun onComplete() {
                Handler(Looper.getMainLooper()).post { callback?.onComplete() }
            }
        }
        entity?.let {
            // Chest mode saves a general draft; otherwise a reply draft keyed by config.articleId
            // is saved.
            if (config.isSaveToDraftChest) {
                DraftRepository(config.tag, config.userId)
                    .saveDraftWithCallback(it, callBack)
            } else {
                DraftRepository(config.tag, config.userId)
                    .saveReplyDraftWithCallback(it, config.articleId, callBack)
            }
        }
    }

    companion object {
        const val TAG = "DraftSupplier"
    }
}
