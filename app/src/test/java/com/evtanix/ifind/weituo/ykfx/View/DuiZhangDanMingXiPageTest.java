/*
 * Both tests build the page through open, which sets the shared app context, inflates the
 * fragment's layout inside a Robolectric activity, and hands the page its stock info and then one
 * reply. close moves the page to the background and removes it. The first test checks which detail
 * view lands in the container and the ratio written back into the stock info. The second checks
 * that a repeated reply still leaves a single child.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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
 * The statement entry detail page (route ifind.id/2167): a reply flagged cleared ("yqc" 1) shows the
 * cleared-stock detail with the reply's profit ratio as a percentage; any other reply shows the
 * holding detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DuiZhangDanMingXiPageTest {

    @Test
    public void clearedFlagPicksTheDetail() throws Exception {
        YKStockInfo cleared = new YKStockInfo("浦发银行", "600000");
        DuiZhangDanMingXiPage page = open(cleared, "{\"yqc\":1,\"yk\":\"250\",\"ykb\":\"0.1234\",\"qcrq\":\"20240110\",\"jcrq\":\"20240102\"}");
        assertTrue(((ViewGroup) page.findViewById(R.id.container)).getChildAt(0) instanceof YKQingCangDetailView);
        // The ratio is read from the stock info that was passed in, not from a view: 0.1234 times
        // 100 gives 12.34, shown with two decimals and a percent sign.
        assertEquals("12.34%", cleared.mFuDongYingKuiBi);
        close(page);

        // A fresh stock info, so nothing the cleared reply wrote carries into this case.
        page = open(new YKStockInfo("浦发银行", "600000"), "{\"yqc\":0,\"newstockflag\":\"0\"}");
        assertTrue(((ViewGroup) page.findViewById(R.id.container)).getChildAt(0) instanceof YKChiCangDetailView);
        close(page);
    }

    @Test
    public void secondReplyReplacesTheDetail() throws Exception {
        String reply = "{\"yqc\":0,\"newstockflag\":\"0\"}";
        DuiZhangDanMingXiPage page = open(new YKStockInfo("浦发银行", "600000"), reply);
        page.parseSuccessExData(new JSONObject(reply));

        // One child after two replies means the second detail replaced the first rather than being
        // added beside it.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
        close(page);
    }

    /** The detail component registers listeners and quote requests in onForeground: release them. */
    private static void close(DuiZhangDanMingXiPage page) {
        page.onBackground();
        page.onRemove();
    }

    private static DuiZhangDanMingXiPage open(YKStockInfo info, String reply) throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DuiZhangDanMingXiPage page = (DuiZhangDanMingXiPage) LayoutInflater.from(activity)
                .inflate(new DuiZhangDanMingXiPageFragment().getLayoutResId(), null);
        // The runtime parameter (type 92, carrying the stock info) goes in before the reply is
        // parsed.
        page.parseRuntimeParam(new EQParam(92, info));
        page.parseSuccessExData(new JSONObject(reply));
        return page;
    }
}
