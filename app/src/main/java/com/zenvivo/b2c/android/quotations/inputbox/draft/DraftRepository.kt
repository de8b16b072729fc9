/*
 * Saves and queries drafts for one tag and userId pair through DraftManager, running every
 * DraftManager call inside execute3 on the shared thread pool rather than on the caller's thread.
 * The save methods build a DraftData from a PostContentEntity and stamp it with tag, userId and a
 * type: 1 for article, 2 for reply, 3 for article temp and 4 for reply temp. They then hand it to
 * a private add method, which trims old rows before inserting. Callbacks run on the pool thread,
 * receiving onSuccess or onError and then onComplete. Exceptions are caught, logged and passed to
 * the InputBoxes exception handler.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import com.blankj.utilcode.util.GsonUtils
import com.evtanix.hxutils.HexinThreadPool
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils

/**
 * Every DraftManager call below goes through getInstance with this repository's tag and userId.
 */
class DraftRepository(private val tag: String, private val userId: String) {

    /**
     * On the pool thread this counts the drafts of data.type, deletes one when the count reaches
     * InputBoxes.getMaxCount(), then inserts the new draft. For example, with a maximum of 10 and
     * 10 stored article drafts, one row is deleted and the insert brings the total back to 10.
     * onComplete sits outside the try, so it runs after either outcome.
     */
    private fun addDraft(data: DraftData, callBack: CallBack<DraftData>?) {
        HexinThreadPool.execute3 {
            try {
                val count = DraftManager.getInstance(tag, userId).countDrafts(data.type)
                if (count >= InputBoxes.getMaxCount()) {
                    val draftList = DraftManager.getInstance(tag, userId).getDraftsByType(data.type)
                    // limit reached: drop the last draft of this type
                    DraftManager.getInstance(tag, userId).deleteDrafts(draftList.last())
                }
                val id = DraftManager.getInstance(tag, userId).insertDraft(data)
                // The caller's callback receives this same DraftData instance, now carrying the
                // row id returned by insertDraft.
                data.id = id
                callBack?.onSuccess(data)
                HxLogUtils.getLogger().i(TAG, "addDraft count=$count id=$id")
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "addDraft $e")
                InputBoxes.getExceptionHandler().handleException(e, "addDraft")
                // An exception thrown from inside onSuccess is also caught here, so a callback can
                // see onSuccess followed by onError.
                callBack?.onError(e)
            }
            callBack?.onComplete()
        }
    }

    /**
     * This follows the same flow as addDraft with one extra first step: the first stored draft for
     * articleId is deleted, so the new reply replaces it. Because that delete runs before
     * countDrafts, the replaced draft no longer counts toward the maximum.
     */
    private fun addReplyDraft(data: DraftData, articleId: String, callBack: CallBack<DraftData>?) {
        HexinThreadPool.execute3 {
            try {
                val draftList = DraftManager.getInstance(tag, userId).getArticleDrafts(articleId)
                if (draftList.isNotEmpty() && draftList[0] != null) {
                    DraftManager.getInstance(tag, userId).deleteDrafts(draftList[0])//回复草稿 每条回复存草稿 直接删自己最新的草稿（列表一条） 后面还有回复草稿就直接插入数据库
                }
                val count = DraftManager.getInstance(tag, userId).countDrafts(data.type)
                if (count >= InputBoxes.getMaxCount()) {
                    val oldList = DraftManager.getInstance(tag, userId).getDraftsByType(data.type)
                    DraftManager.getInstance(tag, userId).deleteDrafts(oldList.last())
                }
                val id = DraftManager.getInstance(tag, userId).insertDraft(data)
                data.id = id
                callBack?.onSuccess(data)
                HxLogUtils.getLogger().i(TAG, "addDraft count=$count id=$id")
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "addDraft $e")
                InputBoxes.getExceptionHandler().handleException(e, "addDraft")
                callBack?.onError(e)
            }
            callBack?.onComplete()
        }
    }

    /**
     * There is no configurable limit here: every existing row of data.type is removed before the
     * insert. For type 4 this spans articles, so saving a reply temp draft for article B deletes
     * the one stored for article A.
     */
    private fun addTempDraft(data: DraftData, callBack: CallBack<DraftData>?) {
        HexinThreadPool.execute3 {
            try {
                val count = DraftManager.getInstance(tag, userId).countDrafts(data.type)
                // only one temp draft per type is kept
                if (count >= 1) {
                    val oldList = DraftManager.getInstance(tag, userId).getDraftsByType(data.type)
                    // The whole list is spread into the vararg deleteDrafts so all old rows go in
                    // one call.
                    DraftManager.getInstance(tag, userId).deleteDrafts(*oldList.toTypedArray())
                }
                val id = DraftManager.getInstance(tag, userId).insertDraft(data)
                data.id = id
                callBack?.onSuccess(data)
                HxLogUtils.getLogger().i(TAG, "addTempDraft count=$count id=$id")
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "addTempDraft $e")
                InputBoxes.getExceptionHandler().handleException(e, "addTempDraft")
                callBack?.onError(e)
            }
            callBack?.onComplete()
        }
    }

    fun saveDraft(postContentEntity: PostContentEntity) {
        saveDraftWithCallback(postContentEntity, null)
    }

    fun saveDraftWithCallback(
        postContentEntity: PostContentEntity,
        callBack: CallBack<DraftData>?
    ){
        val data = DraftData(postContentEntity)
        data.tag = tag
        data.userId = userId
        data.type = 1 // article draft
        addDraft(data, callBack)
    }

    fun saveTempDraft(postContentEntity: PostContentEntity) {
        val data = DraftData(postContentEntity)
        data.tag = tag
        data.userId = userId
        data.type = 3 // article temp draft
        // No callback is passed, so the caller cannot learn whether the temp draft was stored.
        addTempDraft(data, null)
    }

    fun saveReplyDraft(postContentEntity: PostContentEntity, articleId: String?) {
        saveReplyDraftWithCallback(postContentEntity, articleId, null)
    }

    fun saveReplyDraftWithCallback(
        postContentEntity: PostContentEntity,
        articleId: String?,
        callBack: CallBack<DraftData>?
    ){
        // With a null or blank id nothing is saved and the callback is never invoked, not even
        // onComplete.
        if (articleId.isNullOrBlank()) {
            return
        }
        val data = DraftData(postContentEntity)
        data.tag = tag
        data.userId = userId
        data.type = 2 // reply draft
        data.articleId = articleId
        addReplyDraft(data, articleId, callBack)
    }

    fun saveReplyTempDraft(postContentEntity: PostContentEntity, articleId: String?) {
        val data = DraftData(postContentEntity)
        data.tag = tag
        data.userId = userId
        data.type = 4 // reply temp draft
        data.articleId = articleId
        // articleId is set on the draft as given, even when null or blank.
        addTempDraft(data, null)
    }

    /**
     * All type 3 rows are removed in one vararg call; an empty result skips the delete but is
     * still logged with count=0.
     */
    fun deleteArticleTempDrafts() {
        HexinThreadPool.execute3 {
            try {
                val draftList = DraftManager.getInstance(tag, userId).getDraftsByType(3)
                if (draftList.isNotEmpty()) {
                    DraftManager.getInstance(tag, userId).deleteDrafts(*draftList.toTypedArray())
                }
                HxLogUtils.getLogger().i(TAG, "deleteArticleTempDraftData count=" + draftList.size)
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "deleteArticleTempDraftData $e")
                InputBoxes.getExceptionHandler().handleException(e, "deleteArticleTempDraftData")
            }
        }
    }

    fun deleteDrafts(draftList: List<DraftData>) {
        deleteDraftsWithCallback(draftList, null)
    }

    /**
     * The callback receives the count returned by DraftManager.deleteDrafts, not draftList.size.
     */
    fun deleteDraftsWithCallback(draftList: List<DraftData>, callBack: CallBack<Int>?) {
        HexinThreadPool.execute3{
            try {
                val count = DraftManager.getInstance(tag, userId).deleteDrafts(* draftList.toTypedArray())
                HxLogUtils.getLogger().i(TAG, "deleteDraftData deleteCount=$count")
                callBack?.onSuccess(count)
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "deleteDraftData $e")
                InputBoxes.getExceptionHandler().handleException(e, "deleteDraftData")
                callBack?.onError(e)
            }
            callBack?.onComplete()
        }
    }

    /**
     * A null or blank id returns at once. Otherwise all type 4 drafts are loaded and only those
     * whose articleId equals the argument are deleted, one call per match, and each deleted draft
     * is logged as JSON.
     */
    fun deleteReplyTempDrafts(articleId: String?) {
        if (articleId.isNullOrBlank()) {
            return
        }
        HexinThreadPool.execute3 {
            try {
                val draftList = DraftManager.getInstance(tag, userId).getDraftsByType(4)
                for (data in draftList) {
                    if (articleId == data.articleId) {
                        DraftManager.getInstance(tag, userId).deleteDrafts(data)
                        HxLogUtils.getLogger().i(
                            TAG, "deleteReplyTempDraftData json=" + GsonUtils.toJson(data)
                        )
                    }
                }
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "deleteReplyTempDraftData articleId$articleId $e")
                InputBoxes.getExceptionHandler().handleException(e, "deleteReplyTempDraftData")
            }
        }
    }

    /**
     * The type 1 drafts are split on entityRef: each row with a null entityRef is passed to
     * deleteDrafts, which queues its own pool task. Those deletes may therefore still be pending
     * when onSuccess runs.
     */
    fun getArticleDrafts(callBack: CallBack<List<DraftData>>) {
        HexinThreadPool.execute3 {
            try {
                val all = DraftManager.getInstance(tag, userId).getDraftsByType(1)
                // drafts without content are removed and not returned
                for (data in all.filter { it.entityRef == null }) {
                    deleteDrafts(arrayListOf(data))
                }
                callBack.onSuccess(all.filter { it.entityRef != null })
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "getAllArticleDraft $e")
                InputBoxes.getExceptionHandler().handleException(e, "getAllArticleDraft")
                callBack.onError(e)
            }
            callBack.onComplete()
        }
    }

    /**
     * Only the first row of getTagDrafts is returned, or null when the list is empty; the whole
     * list is logged.
     */
    fun getArticleTempDraft(callBack: CallBack<DraftData?>) {
        HexinThreadPool.execute3{
            try {
                val result = DraftManager.getInstance(tag, userId).getTagDrafts()
                if (result.isNotEmpty()) {
                    callBack.onSuccess(result[0])
                } else {
                    callBack.onSuccess(null)
                }
                HxLogUtils.getLogger().i(
                    TAG, "getArticleTempDraft result=" + GsonUtils.toJson(result)
                )
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "getArticleTempDraft:", e)
                InputBoxes.getExceptionHandler().handleException(e, "getArticleTempDraft")
                callBack.onError(e)
            }
            callBack.onComplete()
        }
    }

    /**
     * The type is passed straight to countDrafts, and the result is delivered through onSuccess.
     */
    fun getDraftCountByType(@DraftType type: Int, callBack: CallBack<Int>) {
        HexinThreadPool.execute3{
            try {
                val count = DraftManager.getInstance(tag, userId).countDrafts(type)
                callBack.onSuccess(count)
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "getReplyDraftByArticleId:", e)
                InputBoxes.getExceptionHandler().handleException(e, "getDraftCountByType")
                callBack.onError(e)
            }
            callBack.onComplete()
        }
    }
    /**
     * The nullable articleId goes to getArticleDrafts unchanged; onSuccess gets the first row, or
     * null when nothing matches, so an empty result counts as success, not an error.
     */
    fun getReplyDraft(articleId: String?, callBack: CallBack<DraftData?>) {
        HexinThreadPool.execute3 {
            try {
                val result = DraftManager.getInstance(tag, userId).getArticleDrafts(articleId)
                if (result.isNotEmpty()) {//找不到返回null不会有空指针 找到有数据
                    callBack.onSuccess(result[0])
                } else {
                    callBack.onSuccess(null)
                }
                HxLogUtils.getLogger().i(
                    TAG, "getReplyDraftByArticleId result=" + GsonUtils.toJson(result)
                )
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "getReplyDraftByArticleId:", e)
                InputBoxes.getExceptionHandler().handleException(e, "getReplyDraftByArticleId")
                callBack.onError(e)
            }
            callBack.onComplete()
        }
    }

    /**
     * This has the same shape as getReplyDraft but reads getSecondaryArticleDrafts instead.
     */
    fun getReplyTempDraft(articleId: String?, callBack: CallBack<DraftData?>) {
        HexinThreadPool.execute3 {
            try {
                val result = DraftManager.getInstance(tag, userId).getSecondaryArticleDrafts(articleId)
                if (result.isNotEmpty()) {//找不到返回null不会有空指针 找到有数据
                    callBack.onSuccess(result[0])
                } else {
                    callBack.onSuccess(null)
                }
                HxLogUtils.getLogger().i(
                    TAG, "getReplyTempDraft result=" + GsonUtils.toJson(result)
                )
            } catch (e: Exception) {
                HxLogUtils.getLogger().e(TAG, "getReplyTempDraft:", e)
                InputBoxes.getExceptionHandler().handleException(e, "getReplyTempDraft")
                callBack.onError(e)
            }
            callBack.onComplete()
        }
    }

    /**
     * onSuccess and onError must be implemented, while onComplete defaults to empty; in every pool
     * task here it is called last, after either of them.
     */
    interface CallBack<T> {
        fun onSuccess(result: T)
        fun onError(e: Exception)
        fun onComplete() {}
    }

    companion object {
        /**
         * This log tag is shared by every log line in the class.
         */
        const val TAG = "DraftRepository"
    }
}
