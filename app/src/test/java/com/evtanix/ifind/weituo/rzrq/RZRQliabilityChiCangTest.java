/*
 * Gives the liability holdings page a hand-built three-row table whose middle row has an empty
 * name and code. It then asks the pop menu handler for the quote list of the third row. The page
 * is brought to the foreground before receive, and the main looper is idled afterwards so that any
 * work the page posts to the main thread has run before the menu is used.
 */
package com.evtanix.ifind.weituo.rzrq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

/**
 * The margin liability holdings table: opening the quote from a row's pop menu pages through the
 * holdings that have a name and code, starting on the tapped row's stock even when a row above it
 * was left out.
 */
@RunWith(RobolectricTestRunner.class)
public class RZRQliabilityChiCangTest {

    @Test
    public void quoteFromRowBelowEmptyRowOpensTappedStock() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RZRQliabilityChiCang page = (RZRQliabilityChiCang) LayoutInflater.from(activity)
                .inflate(R.layout.view_weituo_rzrq_rzliability_chicang, null);
        page.onForeground();

        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.setColorTable(new Hashtable<>());
        table.setExtDataTable(new Hashtable<>());
        // The row and column counts must agree with the arrays below: two columns, keyed by the
        // ids in the table head, each holding three row values.
        table.setRow(3);
        table.setCol(2);
        table.setTableHeadId(new int[]{2103, 2102});
        table.setTableHead(new String[]{"证券名称", "证券代码"});
        table.putDataTable(2103, new String[]{"平安银行", "", "万科A"});
        table.putDataTable(2102, new String[]{"000001", "", "000002"});
        // Each column also gets a color array with one entry per row, matching the row count of
        // three.
        table.putDataColorTable(2103, new int[3]);
        table.putDataColorTable(2102, new int[3]);
        page.receive(table);
        shadowOf(Looper.getMainLooper()).idle();

        // Row index 2 is the third row, 万科A. With the empty middle row left out, the list holds
        // two stocks and 000002 sits at position 1, so the stored list index must point there and
        // not at 2.
        TitleLabelListStruct list = page.onPopClick(2, 2, 0);

        assertEquals("000002", list.getStockCodes().getString(list.getStockListIndex()));
    }
}
