/*
 * Checks that the search history table keeps one row per id and type. Saving report id r1 once
 * under each of the two type constants must leave two rows, so the second save adds a row instead
 * of replacing the first.
 */
package com.evtanix.android.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSearchDataTest {

    @Test
    public void aReportSavedUnderASecondTypeIsKeptBesideTheFirst() {
        DatabaseSearchData searchData = new DatabaseSearchData(RuntimeEnvironment.getApplication(), "search.db");
        searchData.initDatabase();

        searchData.saveStrategyHistory("r1", "Report", DatabaseSearchData.VALUE_0);
        searchData.saveStrategyHistory("r1", "Report", DatabaseSearchData.VALUE_1);

        // The count of rows for id r1 is 2 only if each type got its own row.
        Cursor cursor = searchData.rawQuery("SELECT type FROM istrategy_history_data WHERE _id = 'r1'");
        try {
            assertEquals(2, cursor.getCount());
        } finally {
            cursor.close();
        }
    }
}
