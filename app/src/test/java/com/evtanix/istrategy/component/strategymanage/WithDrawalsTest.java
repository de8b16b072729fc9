/*
 * cell wraps a value as a {"v", "color"} object, the shape each field of an order row takes. The
 * test builds one sell order from such cells, hands it to the page through NotifyHttpFinish as the
 * whole answer, and drains the main looper. It then checks the list, the cancel-all button and the
 * empty note. Finally it builds the row's view from the adapter, clicks it, and reads the
 * confirmation popup.
 */
package com.evtanix.istrategy.component.strategymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.other.IstrategyPageWeituoWithdrawalsFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The strategy 撤单 page (route ifind.id/10208): an order answer fills the list and shows the cancel-all
 * button; tapping a sell order asks to cancel it as 撤卖单 with its name, code, volume and price. The page is
 * not brought to the foreground, so it sends no request; the test hands it the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalsTest {

    private static String cell(String value) {
        // value is placed between quotes without escaping, so it must not contain a quote or
        // backslash.
        return "{\"v\":\"" + value + "\",\"color\":\"#333333\"}";
    }

    @Test
    public void orderAnswerFillsTheListAndARowAsksToCancel() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WithDrawals page = (WithDrawals) LayoutInflater.from(activity)
                .inflate(new IstrategyPageWeituoWithdrawalsFragment().getLayoutResId(), null);
        activity.setContentView(page);

        String row = "{\"entrust_no\":" + cell("7") + ",\"status\":" + cell("卖出") + ",\"deal_status\":" + cell("未成交")
                + ",\"hqcode\":" + cell("600000") + ",\"name\":" + cell("浦发银行") + ",\"entrust_time\":" + cell("10:01")
                + ",\"entrust_price\":" + cell("10.50") + ",\"average_price\":" + cell("0") + ",\"entrust_num\":" + cell("100")
                + ",\"deal_num\":" + cell("0") + "}";
        // total "1" with a body array holding exactly that row.
        page.NotifyHttpFinish(-1, "{\"total\":\"1\",\"body\":[" + row + "]}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.findViewById(R.id.codelist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_chedan_all).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_note).getVisibility());
        // A null convertView makes the adapter inflate a fresh row, which is also the view passed
        // to the click below.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("浦发银行", ((TextView) item.findViewById(R.id.result0)).getText().toString());
        // result4 shows entrust_num, 100; deal_num in the row is 0.
        assertEquals("100", ((TextView) item.findViewById(R.id.result4)).getText().toString());

        list.performItemClick(item, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View confirm = popup.getContentView();
        // The status cell 卖出 is what makes the action read 撤卖单.
        assertEquals("撤卖单", ((TextView) confirm.findViewById(R.id.caozuo)).getText().toString());
        // daima and jiage come from the row's hqcode and entrust_price.
        assertEquals("600000", ((TextView) confirm.findViewById(R.id.daima)).getText().toString());
        assertEquals("10.50", ((TextView) confirm.findViewById(R.id.jiage)).getText().toString());
        popup.dismiss();
    }
}
