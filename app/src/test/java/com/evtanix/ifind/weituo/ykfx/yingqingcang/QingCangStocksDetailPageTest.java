/*
 * One test inflates the page, gives it a stock info whose clear date is 20240110, and feeds four
 * operation records through onCallBack. It then reads the record list, the total-profit text and
 * the two date texts.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cleared-stock detail page (route ifind.id/2152): the reply's operation records are listed,
 * the total profit sums them with only one of the settlement records (types 3/83/222) counted,
 * and the open and clear dates come from the first buy and the sell that clears the holding.
 */
@RunWith(RobolectricTestRunner.class)
public class QingCangStocksDetailPageTest {

    @Test
    public void replyShowsRecordsProfitAndDates() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QingCangStocksDetailPage page = (QingCangStocksDetailPage) LayoutInflater.from(activity)
                .inflate(new QingCangStocksDetailPageFragment().getLayoutResId(), null);
        YKStockInfo info = new YKStockInfo("浦发银行", "600000");
        // The clear date matches the day of the final sell, whose ccsl of 0 leaves nothing held.
        info.mQingCangRiQi = "20240110";
        page.parseRuntimeParam(new EQParam(92, info));
        // Profit values are: buy 0, settlement type 3 is 10, type 83 is 10, sell 250. Counting
        // only one settlement gives 0 + 10 + 250 = 260.
        page.onCallBack(new JSONObject("{\"error_code\":\"0\",\"ex_data\":{\"table_data\":["
                + "{\"jyrq\":\"20240102\",\"cjsj\":\"09:30:00\",\"ywdm\":1,\"cjsl\":100,\"ccsl\":100,\"sxyk\":0},"
                + "{\"jyrq\":\"20240105\",\"cjsj\":\"15:00:00\",\"ywdm\":3,\"cjsl\":0,\"ccsl\":100,\"sxyk\":10},"
                + "{\"jyrq\":\"20240106\",\"cjsj\":\"15:00:00\",\"ywdm\":83,\"cjsl\":0,\"ccsl\":100,\"sxyk\":10},"
                + "{\"jyrq\":\"20240110\",\"cjsj\":\"10:00:00\",\"ywdm\":2,\"cjsl\":-100,\"ccsl\":0,\"sxyk\":250}]}}"));

        // All four records are listed, both settlement rows included, even though only one counts
        // toward the total.
        assertEquals(4, ((ListView) page.findViewById(R.id.lv_stocks_opt_record)).getAdapter().getCount());
        assertEquals("260.00", ((TextView) page.findViewById(R.id.tv_detail_transaction_fee_value)).getText().toString());
        // The open date is the first buy's 20240102 with its 09:30:00 trimmed to minutes. The
        // clear date below is the sell's 20240110 at 10:00.
        assertEquals("2024-01-02 09:30", ((TextView) page.findViewById(R.id.tv_detail_jiancang_date_value)).getText().toString());
        assertEquals("2024-01-10 10:00", ((TextView) page.findViewById(R.id.tv_detail_cleared_date_value)).getText().toString());
    }
}
