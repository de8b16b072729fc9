/*
 * Binds two stocks through the adapter's getView, the second into the row returned for the first.
 * This checks that reusing a row does not keep the first stock's name.
 */
package com.evtanix.android.component.market.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report center's stock picker list (StackCodeSelectPage): a recycled row takes the name of the
 * stock it now shows, also when that stock has no pinyin.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReportStockListAdapterTest {

    @Test
    public void recycledRowShowsTheNameOfAStockWithoutPinyin() {
        Context context = RuntimeEnvironment.getApplication();
        NewReportStockListAdapter adapter = new NewReportStockListAdapter(context);
        FrameLayout parent = new FrameLayout(context);
        EQBasicStockInfo withPinyin = new EQBasicStockInfo("浦发银行", "600000", "600000", "17");
        withPinyin.mStockPingY = "PFYH";
        EQBasicStockInfo withoutPinyin = new EQBasicStockInfo("贵州茅台", "600519", "600519", "17");
        adapter.setData(Arrays.asList(withPinyin, withoutPinyin), "600");

        View row = adapter.getView(0, null, parent);
        assertEquals("浦发银行", ((TextView) row.findViewById(R.id.search_log_list_item1)).getText().toString());
        // Passing the first row back as convertView makes the adapter rebind that same row, here
        // for a stock whose mStockPingY was never set.
        row = adapter.getView(1, row, parent);
        // Both the code view, item0, and the name view, item1, are checked after the rebind.
        assertEquals("600519", ((TextView) row.findViewById(R.id.search_log_list_item0)).getText().toString());
        assertEquals("贵州茅台", ((TextView) row.findViewById(R.id.search_log_list_item1)).getText().toString());
    }
}
