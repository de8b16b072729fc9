package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.ChiCangStocksOptRecordListView;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The holding detail page (route ifind.id/2153): the reply's history gives the hold days, today's
 * deals are added on top; a sell today shows its profit against the holding's average cost, and a
 * holding opened by today's buy counts one day and drops the older history.
 */
@RunWith(RobolectricTestRunner.class)
public class YKChiCangMingXiTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // the trade-date code sets the default zone to the server's
        TimeZone.setDefault(zone);
    }

    @Test
    public void sellTodayShowsProfitAgainstAverageCost() throws Exception {
        YKChiCangMingXi page = open("100", "卖出", "50", "12.00");

        ListView list = page.findViewById(R.id.lv_stocks_opt_record);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(100.0, ((ChiCangStocksOptRecordListView.ChiCangStocksOptRecordAdapter) list.getAdapter()).getProfit(0), 0.001);
        assertEquals("持仓中，已持股30天", ((TextView) page.findViewById(R.id.tv_detail_stock_holddays)).getText().toString());
    }

    @Test
    public void dealAmountIsPriceTimesVolumeToTheCent() throws Exception {
        YKChiCangMingXi page = open("100", "卖出", "100000", "2.12");

        ListView list = page.findViewById(R.id.lv_stocks_opt_record);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("212000.00", ((TextView) row.findViewById(R.id.dtv_opt_money_value)).getText().toString());
    }

    @Test
    public void holdingOpenedTodayCountsOneDay() throws Exception {
        YKChiCangMingXi page = open("100", "买入", "100", "10.00");

        assertEquals(1, ((ListView) page.findViewById(R.id.lv_stocks_opt_record)).getAdapter().getCount());
        assertEquals("持仓中，已持股1天", ((TextView) page.findViewById(R.id.tv_detail_stock_holddays)).getText().toString());
    }

    /** The page holding 600000, with one history buy of 150 for 1500 held 30 days and one deal today. */
    private static YKChiCangMingXi open(String holding, String op, String volume, String price) throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // deal times are the server's (GMT+8) day, as the trade-date code reads them
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YKChiCangMingXi page = (YKChiCangMingXi) LayoutInflater.from(activity)
                .inflate(new YKChiCangMingXiFragment().getLayoutResId(), null);
        // attached, so the deals the detail view posts to itself run on the main looper
        activity.setContentView(page);
        YKStockInfo info = new YKStockInfo("浦发银行", "600000");
        info.mChiCang = holding;
        page.parseRuntimeParam(new EQParam(92, info));
        page.onCallBack(new JSONObject("{\"error_code\":\"0\",\"ex_data\":{\"newstockflag\":\"0\",\"table_data\":["
                + "{\"jyrq\":\"20240102\",\"cjsj\":\"09:30:00\",\"ywdm\":1,\"cjsl\":150,\"ccsl\":150,\"mmje\":1500,\"cgts\":30}]}}"));

        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        time.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date now = new Date();
        StuffTableStruct deals = new StuffTableStruct(false);
        deals.setDataTable(new Hashtable<>());
        deals.setRow(1);
        deals.putDataTable(2102, new String[]{"600000"});
        deals.putDataTable(2129, new String[]{price});
        deals.putDataTable(2128, new String[]{volume});
        deals.putDataTable(2109, new String[]{op});
        deals.putDataTable(2141, new String[]{day.format(now)});
        deals.putDataTable(2142, new String[]{time.format(now)});
        YKChiCangDetailView detail = (YKChiCangDetailView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        detail.notifyDRCJDataArrive(deals);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
