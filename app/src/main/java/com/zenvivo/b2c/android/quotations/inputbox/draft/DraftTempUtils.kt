/*
 * Sends temporary-draft operations to DraftRepository: the general article temp draft when
 * config.isSaveToDraftChest is set, and the reply temp draft for config.articleId otherwise. Each
 * call builds a new DraftRepository from tag and userId.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

/**
 * 区分草稿箱，使得草稿箱具有临时草稿功能
 * 提供临时草稿的保存、查询与清除
 */
internal object DraftTempUtils {
    /**
     * 清除临时草稿
     */
    fun clearDraft(config: Config) {
        // Article temp drafts are deleted with no article id, while reply temp drafts are limited
        // to one article.
        if (config.isSaveToDraftChest) {
            DraftRepository(config.tag, config.userId).deleteArticleTempDrafts()
        } else {
            DraftRepository(config.tag, config.userId).deleteReplyTempDrafts(config.articleId)
        }
    }

    /**
     * 查询临时草稿---仅适用于通用草稿箱
     */
    fun queryDraft(tag: String, userId: String, callBack: DraftRepository.CallBack<DraftData?>) {
        DraftRepository(tag, userId).getArticleTempDraft(callBack)
    }

    /**
     * 查询临时草稿---仅适用于评论草稿箱
     */
    fun queryDraftById(
        tag: String,
        userId: String,
        id: String,
        callBack: DraftRepository.CallBack<DraftData?>
    ) {
        DraftRepository(tag, userId).getReplyTempDraft(id, callBack)
    }

    fun saveDraftEntity(config: Config, postContentEntity: PostContentEntity?) {
        // A null entity saves nothing.
        postContentEntity ?: return
        if (config.isSaveToDraftChest) {
            DraftRepository(config.tag, config.userId).saveTempDraft(postContentEntity)
        } else {
            DraftRepository(config.tag, config.userId)
                .saveReplyTempDraft(postContentEntity, config.articleId)
        }
    }
}
