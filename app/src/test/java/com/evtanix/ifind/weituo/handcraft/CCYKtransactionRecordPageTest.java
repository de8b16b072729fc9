/*
 * Inflates the trade-record page, attaches it and passes a stock parameter. It then checks the
 * title bar's middle and right views and the buttons across edit mode. The return value of
 * onInnerBack shows whether the page consumed a back press.
 */
package com.evtanix.ifind.weituo.handcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The holding's trade records as route 5236 opens them for a stock: the title names the stock and
 * offers 持仓; editing retitles the page, and back leaves edit mode before it leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CCYKtransactionRecordPageTest {

    @Test
    public void editModeAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CCYKtransactionRecordPage page = (CCYKtransactionRecordPage) LayoutInflater.from(activity)
                .inflate(new CCYKtransactionRecordPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.parseRuntimeParam(new EQParam(1, new EQBasicStockInfo("浦发银行", "600000")));

        // The title struct is read once. The same two TextViews are checked after the edit click,
        // so edit mode changes them in place.
        TitleBarStruct title = page.getTitleStruct();
        TextView middle = (TextView) title.getMiddleView();
        TextView right = (TextView) title.getRightView();
        assertEquals("浦发银行", middle.getText().toString());
        assertEquals("持仓", right.getText().toString());
        // Outside edit mode, back is not consumed and would leave the page.
        assertFalse(page.onInnerBack());

        page.findViewById(R.id.edit_bn).performClick();
        assertEquals("编辑持仓", middle.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.save_bn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.add_bn).getVisibility());

        // The first back in edit mode is consumed and restores the title and edit button. The next
        // back is not consumed.
        assertTrue(page.onInnerBack());
        assertEquals("浦发银行", middle.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit_bn).getVisibility());
        assertFalse(page.onInnerBack());
    }
}
