/*
 * Inflates the reverse-repo product page and runs onPageFinishInflate, then hands a bond table
 * reply straight to page.receive. Each test then reads the Shanghai and Shenzhen lists. Each list
 * is found as the stock_list inside its own container view. The first test checks the folded limit
 * and one row's formatting; the second checks a reply shorter than that limit.
 */
package com.evtanix.ifind.weituo.guozhai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reverse-repo product list (route ifind.id/2640): the bond list reply is split by market
 * (19 Shanghai, 35 Shenzhen), five rows show while folded, and each row shows column 10 as the
 * annual rate, 36014 as the daily income, 197 reformatted as the 本息到账 date and 130 as days.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoZhaiRepurchaseTest {

    @Test
    public void bondListReplyFillsBothMarketLists() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuoZhaiRepurchase page = (GuoZhaiRepurchase) LayoutInflater.from(activity)
                .inflate(new GuoZhaiRepurchaseFragment().getLayoutResId(), null);
        page.onPageFinishInflate();

        // Twelve rows: six in market 19, five in market 35 and one in market 7, which matches
        // neither list.
        int rows = 12;
        // The array is column-major, cols[c][i], because putDataTable takes one array per column
        // id.
        String[][] cols = new String[7][rows];
        for (int i = 0; i < rows; i++) {
            String[] market = {"19", "19", "19", "19", "19", "19", "35", "35", "35", "35", "35", "7"};
            // The fields are name, code, market, rate, daily income, date and days, in the order
            // of ids below.
            String[] row = {"GC" + i, "2040" + i, market[i], "2.35", "6.44", "20240105", "1"};
            for (int c = 0; c < 7; c++) {
                cols[c][i] = row[c];
            }
        }
        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.setRow(rows);
        // Each id at index c is paired with cols[c], so the two arrays must stay in the same
        // order.
        int[] ids = {55, 4, 34338, 10, 36014, 197, 130};
        for (int c = 0; c < 7; c++) {
            table.putDataTable(ids[c], cols[c]);
        }
        page.receive(table);

        ListView hu = page.findViewById(R.id.guozhai_hushi_listview).findViewById(R.id.stock_list);
        ListView shen = page.findViewById(R.id.guozhai_shenshi_listview).findViewById(R.id.stock_list);
        // Six Shanghai rows give five while folded. The five Shenzhen rows all fit.
        assertEquals(5, hu.getAdapter().getCount());
        assertEquals(5, shen.getAdapter().getCount());
        View item = shen.getAdapter().getView(0, null, shen);
        // Rows 6 to 10 are the Shenzhen ones, so the first Shenzhen row is GC6.
        assertEquals("GC6", ((TextView) item.findViewById(R.id.stockName)).getText().toString());
        assertEquals("2.35%", ((TextView) item.findViewById(R.id.nianhuayilv)).getText().toString());
        assertEquals("6.44", ((TextView) item.findViewById(R.id.rishouyi)).getText().toString());
        // 20240105 is reformatted to 2024-01-05. The rate gains a % sign, and 1 becomes 1天.
        assertEquals("2024-01-05", ((TextView) item.findViewById(R.id.shouyi)).getText().toString());
        assertEquals("1天", ((TextView) item.findViewById(R.id.jixiday)).getText().toString());
    }

    @Test
    public void shortBondListStillShowsItsRows() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuoZhaiRepurchase page = (GuoZhaiRepurchase) LayoutInflater.from(activity)
                .inflate(new GuoZhaiRepurchaseFragment().getLayoutResId(), null);
        page.onPageFinishInflate();

        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.setRow(3);
        table.putDataTable(55, new String[]{"GC001", "GC002", "R-001"});
        table.putDataTable(4, new String[]{"204001", "204002", "131810"});
        table.putDataTable(34338, new String[]{"19", "19", "35"});
        table.putDataTable(10, new String[]{"2.35", "2.10", "2.20"});
        table.putDataTable(36014, new String[]{"6.44", "5.75", "6.03"});
        table.putDataTable(197, new String[]{"20240105", "20240106", "20240105"});
        table.putDataTable(130, new String[]{"1", "2", "1"});
        page.receive(table);

        ListView hu = page.findViewById(R.id.guozhai_hushi_listview).findViewById(R.id.stock_list);
        ListView shen = page.findViewById(R.id.guozhai_shenshi_listview).findViewById(R.id.stock_list);
        // Two rows are in market 19 and one in market 35. Both counts are under the folded limit
        // of five, so every row shows.
        assertEquals(2, hu.getAdapter().getCount());
        assertEquals(1, shen.getAdapter().getCount());
    }
}
