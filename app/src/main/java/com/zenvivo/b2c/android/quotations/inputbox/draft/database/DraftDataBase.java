package com.zenvivo.b2c.android.quotations.inputbox.draft.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The input box's draft database (table DraftData, version 1).
 */
@Database(entities = {DraftData.class}, version = 1, exportSchema = false)
public abstract class DraftDataBase extends RoomDatabase {
    public abstract DraftDao getDraftDao();
}
