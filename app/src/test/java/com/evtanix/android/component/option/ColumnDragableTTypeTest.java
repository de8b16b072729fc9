package com.evtanix.android.component.option;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class ColumnDragableTTypeTest {

    private static String firstHeader(DragableListViewItemVerticalClick header) {
        android.widget.LinearLayout cells = header.findViewById(R.id.item_header);
        return ((TextView) cells.getChildAt(0)).getText().toString();
    }

    @Test
    public void theOptionTableShowsMirroredTitlesAndSplitsTheRowsBySide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the option page's table, as the page includes it
        ColumnDragableTType table = (ColumnDragableTType) LayoutInflater.from(activity)
                .inflate(R.layout.hang_qing_option_t_type_table, null);
        // the put side reads the titles from the strike outward, the call side mirrored
        assertEquals("最新价", firstHeader(table.headersubright));
        assertEquals("溢价率", firstHeader(table.headersubleft));

        // ids as the option tab sets them; price (10, call side) and last (35002, put side) keep 2 decimals
        table.ids = new int[]{280, 2};
        table.idsLeft = new int[]{36048, 3420, 36047, 36149, 31, 30, 24, 25, 65, 13, 36146, 34818, 34821, 10, 55, 4, 36018};
        table.idsRight = new int[]{35002, 35004, 35059, 35057, 35007, 35060, 35061, 35005, 35006, 35062, 35050, 35047, 3421, 35048, 35003, 35001, 36020};
        table.keepIdsLeft = new ArrayList<>(Arrays.asList(10));
        table.keepIdsRight = new ArrayList<>(Arrays.asList(35002));
        table.keepNum = 2;
        StuffTableStruct data = new StuffTableStruct(false);
        data.setRow(2);
        // a reply's struct holds its tables before values go in (put* ignores a missing table)
        data.setDataTable(new Hashtable<>());
        data.setColorTable(new Hashtable<>());
        put(data, 10, "0.1234", "0.0567");
        put(data, 13, "120", "80");
        put(data, 35002, "0.0456", "0.1111");
        put(data, 35059, "3.5", "4.5");
        put(data, 280, "2.5", "2.55");
        put(data, 55, "50ETF购1月2500", "50ETF购1月2550");
        put(data, 4, "10001", "10002");
        put(data, 35003, "50ETF沽1月2500", "50ETF沽1月2550");
        put(data, 35001, "10003", "10004");
        put(data, 36103, "1", "1");

        ColumnDragableTType.AndroidColumnDragableTableTTypeModel model = table.parseReceiveData(data);
        // 14 shown columns a side; values stay in their id's column
        assertEquals(14, model.valuesLeft[0].length);
        assertEquals("0.12", model.valuesLeft[0][13]);
        assertEquals("120", model.valuesLeft[0][9]);
        assertEquals("0.05", model.valuesRight[0][0]);
        assertEquals("4.5", model.valuesRight[1][2]);
        assertEquals(Arrays.asList("2.50", "2.55"), model.getFixedColumn());
    }

    private static void put(StuffTableStruct data, int id, String... values) {
        data.putDataTable(id, values);
        data.putDataColorTable(id, new int[values.length]);
    }
}
