/*
 * Inflates the new-order page into an activity and hands it a FirstPageData through a type-229
 * param, with no host module set up. The setting page is then fetched from the pager's adapter by
 * the NEW_ORDER_SETTING index and its views are read, and the page's upload data is checked for
 * type and funcid.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new condition order (route ifind.id/3031): a condition picked on the first page, with its
 * stock, opens the setting page with that condition's setting view and the stock, and the order
 * to upload is a new order (funcid 700001) of that condition type.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderPageTest {

    @Test
    public void pickedConditionShowsItsSettingView() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewOrderPage page = (NewOrderPage) LayoutInflater.from(activity)
                .inflate(new NewOrderPageFragment().getLayoutResId(), null);
        // Flag 100301 is the condition type that picks StockPriceView as the setting view and that
        // later shows up as conditiontype in the upload data.
        FirstPageData condition = new FirstPageData();
        condition.setFlag(100301);
        condition.setCondition("股价条件");
        condition.setStockInfo(new EQBasicStockInfo("浦发银行", "600000", "17"));
        page.parseRuntimeParam(new EQParam(229, condition));

        ViewPager pager = page.findViewById(R.id.cvp_new_order);
        // The setting page is fetched from the adapter by index, not from the pager's current
        // item.
        View setting = ((ViewPagerAdapter) pager.getAdapter()).getPageView(NewOrderPage.NEW_ORDER_SETTING);
        assertTrue(setting instanceof NewOrderSettingPage);
        assertEquals("股价条件", ((TextView) setting.findViewById(R.id.tdtv_condition)).getText().toString());
        assertEquals("浦发银行", ((TextView) setting.findViewById(R.id.tv_new_setting_stock_name)).getText().toString());
        assertTrue(setting.findViewById(R.id.condition_new_setting_change) instanceof StockPriceView);
        // conditiontype is a boxed Integer, so the expected value is boxed too for
        // assertEquals(Object, Object).
        assertEquals(Integer.valueOf(100301), page.getUploadData().getConditiontype());
        // funcid is held as the string "700001", not a number.
        assertEquals("700001", page.getUploadData().getFuncid());
    }
}
