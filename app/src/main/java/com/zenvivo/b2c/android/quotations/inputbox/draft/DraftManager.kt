package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.content.Context
import androidx.room.Room
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftDao
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftDataBase
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext

/**
 * The drafts of one tag and user in the draft database; lists come newest first. Calls block, so
 * they run off the main thread (DraftRepository runs them on the thread pool).
 */
class DraftManager private constructor(private val tag: String, private val userId: String) {

    private val dao: DraftDao
        get() = getDataBase(InputBoxContext.INSTANCE.getAppContext()).getDraftDao()

    fun countDrafts(type: Int): Int = dao.count(tag, userId, type)

    fun getDraftsByType(type: Int): List<DraftData> = dao.queryByType(tag, userId, type)

    /** reply drafts (type 2) of the article */
    fun getArticleDrafts(articleId: String?): List<DraftData> =
        if (articleId == null) emptyList() else dao.queryByArticle(tag, userId, 2, articleId)

    /** reply temp drafts (type 4) of the article */
    fun getSecondaryArticleDrafts(articleId: String?): List<DraftData> =
        if (articleId == null) emptyList() else dao.queryByArticle(tag, userId, 4, articleId)

    /** article temp drafts (type 3) */
    fun getTagDrafts(): List<DraftData> = dao.queryByType(tag, userId, 3)

    /** stored under this manager's tag and user; returns the new row id */
    fun insertDraft(data: DraftData): Long {
        data.tag = tag
        data.userId = userId
        return dao.insert(data)
    }

    /** returns the number of rows deleted */
    fun deleteDrafts(vararg data: DraftData): Int = dao.delete(*data)

    companion object {
        private const val DB_NAME = "inputbox_draft.db"

        @Volatile
        private var dataBase: DraftDataBase? = null
        private val managers = HashMap<String, DraftManager>()

        private fun getDataBase(context: Context): DraftDataBase {
            return dataBase ?: synchronized(this) {
                dataBase ?: Room.databaseBuilder(
                    context.applicationContext, DraftDataBase::class.java, DB_NAME
                ).build().also { dataBase = it }
            }
        }

        @JvmStatic
        fun getInstance(tag: String, userId: String): DraftManager {
            synchronized(managers) {
                return managers.getOrPut("$tag\u0000$userId") { DraftManager(tag, userId) }
            }
        }
    }
}
