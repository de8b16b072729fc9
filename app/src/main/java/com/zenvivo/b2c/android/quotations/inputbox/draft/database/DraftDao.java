/*
 * Declares the draft table access used by DraftManager: insert returns the new row id and delete
 * the number of rows removed, while every query filters by tag, user id and type, and
 * queryByArticle also by article id.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Drafts of one tag and user; lists come newest first.
 */
@Dao
public interface DraftDao {

    @Insert
    long insert(DraftData data);

    @Delete
    int delete(DraftData... data);

    @Query("SELECT COUNT(id) FROM DraftData WHERE tag = :tag AND userId = :userId AND type = :type")
    int count(String tag, String userId, int type);

    /**
     * time DESC puts the newest first; rows with equal time come in no fixed order.
     */
    @Query("SELECT * FROM DraftData WHERE tag = :tag AND userId = :userId AND type = :type ORDER BY time DESC")
    List<DraftData> queryByType(String tag, String userId, int type);

    @Query("SELECT * FROM DraftData WHERE tag = :tag AND userId = :userId AND type = :type AND articleId = :articleId ORDER BY time DESC")
    List<DraftData> queryByArticle(String tag, String userId, int type, String articleId);
}
