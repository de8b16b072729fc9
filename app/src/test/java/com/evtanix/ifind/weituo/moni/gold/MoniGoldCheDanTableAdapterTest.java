/*
 * Builds three cancel-order models (an order, a divider and an empty marker) and feeds them to the
 * adapter in that order. It then asks getView for each position with a bare FrameLayout parent.
 * The order row is checked column by column through the text helper. The divider is requested with
 * the order row as convertView to show that this row is not rebound. The empty row is requested
 * with null.
 */
package com.evtanix.ifind.weituo.moni.gold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The cancel-order table draws each model as its row kind: an order row puts the order's fields
 * in the shared moni gold columns (the floating P/L column hidden), a divider row and an empty row
 * are never recycled, and the empty row says there is nothing to cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class MoniGoldCheDanTableAdapterTest {

    @Test
    public void eachModelIsDrawnAsItsRowKind() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(app);
        // Only the first five arguments are checked below: name, "10:21:05" in the baozhengjin
        // column, "412.50" in chicang, "买多" in fudongyingkui and "已报" in fuddong_rate. The last
        // two arguments are not checked.
        MoniGoldChedanTableModel order = new MoniGoldChedanTableModel("黄金T+D", "10:21:05", "412.50", "买多", "已报", "1", "88");
        // The two counts set here land in the chengben ("3") and xianjia ("1") columns.
        order.setWeituoNumber("3");
        order.setChengjiaoNumber("1");
        // The two flags choose the row kind: (true, false) is the divider and (false, true) is the
        // empty row.
        MoniGoldChedanTableModel divider = new MoniGoldChedanTableModel(true, false);
        MoniGoldChedanTableModel empty = new MoniGoldChedanTableModel(false, true);

        MoniGoldCheDanTableAdapter adapter = new MoniGoldCheDanTableAdapter(app);
        adapter.setTableData(Arrays.asList(order, divider, empty));
        FrameLayout parent = new FrameLayout(app);

        View orderRow = adapter.getView(0, null, parent);
        // Only the order row carries a tag; the divider and empty rows are checked below for
        // having none.
        assertNotNull(orderRow.getTag());
        assertEquals("黄金T+D", text(orderRow, R.id.moni_gold_name));
        assertEquals("10:21:05", text(orderRow, R.id.moni_gold_baozhengjin));
        assertEquals("412.50", text(orderRow, R.id.moni_gold_chicang));
        assertEquals("3", text(orderRow, R.id.moni_gold_chengben));
        assertEquals("1", text(orderRow, R.id.moni_gold_xianjia));
        assertEquals("买多", text(orderRow, R.id.moni_gold_fudongyingkui));
        assertEquals("已报", text(orderRow, R.id.moni_gold_fuddong_rate));
        // The kemai column is the floating P/L column and is hidden in cancel-order rows.
        assertEquals(View.GONE, orderRow.findViewById(R.id.moni_gold_kemai).getVisibility());

        // The order row is passed as convertView. A null tag and a divider text view show that a
        // divider layout was built instead.
        View dividerRow = adapter.getView(1, orderRow, parent);
        assertNull(dividerRow.getTag());
        assertNotNull(dividerRow.findViewById(R.id.moni_gold_chedan_divider_text));

        View emptyRow = adapter.getView(2, null, parent);
        assertNull(emptyRow.getTag());
        // The empty row's nodata_tips shows the weituo_no_chedan_data string.
        assertEquals(app.getString(R.string.weituo_no_chedan_data), text(emptyRow, R.id.nodata_tips));
    }

    /**
     * Reads the text of the TextView with this id as a String. It throws ClassCastException if the
     * id names another view type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
