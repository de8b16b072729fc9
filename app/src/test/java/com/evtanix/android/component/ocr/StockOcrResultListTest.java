/*
 * Inflates the result page from its fragment's layout and hands it a three-row StuffTableStruct
 * through receive. After the main looper runs, it checks the top view, the list and the import
 * button. The table has three columns keyed by id. The third row's "--" in the column keyed 34338
 * is the value that is not a number, so two rows remain.
 */
package com.evtanix.android.component.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The OCR result page (route ifind.id/7007), inflated from its page layout: a recognised-stock
 * table reply is listed, every row checked, and the import button counts them. A row whose market
 * id is not a number is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOcrResultListTest {

    @Test
    public void tableReplyIsListedAndCounted() {
        // Set before inflation and not restored afterwards.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StockOcrResultList page = (StockOcrResultList) LayoutInflater.from(activity)
                .inflate(new StockOcrResultListFragment().getLayoutResId(), null);

        // Row count 3 matches the length of each column array put below.
        StuffTableStruct table = new StuffTableStruct(false);
        table.setRow(3);
        // The table must exist before the putDataTable calls, which fill it.
        table.setDataTable(new Hashtable<>());
        table.putDataTable(55, new String[]{"浦发银行", "平安银行", "未知"});
        table.putDataTable(4, new String[]{"600000", "000001", "999999"});
        table.putDataTable(34338, new String[]{"17", "33", "--"});
        page.receive(table);
        // Runs whatever receive posted to the main looper, so the views are read after the update.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, page.findViewById(R.id.top).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The rows for 600000 and 000001 remain.
        assertEquals(2, list.getAdapter().getItemCount());
        Button insert = page.findViewById(R.id.btn_insert);
        // Enabled because the two listed rows are checked.
        assertTrue(insert.isEnabled());
        // The import label is formatted with 2, the number of checked rows.
        assertEquals(activity.getString(R.string.ocr_insert, 2), insert.getText().toString());
    }
}
