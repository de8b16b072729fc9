package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.other.PageChooseSaleYyb1840Fragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing a broker's branch as route 1840 opens it: the branches show as rows named by branch.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseSaleYYBTest {

    @Test
    public void branchesShowAsRows() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseSaleYYB page = (ChooseSaleYYB) LayoutInflater.from(activity)
                .inflate(new PageChooseSaleYyb1840Fragment().getLayoutResId(), null);
        activity.setContentView(page);
        WeituoYYBInfo first = new WeituoYYBInfo("901", "1", "测试证券", "0");
        first.yybName = "上海浦东营业部";
        WeituoYYBInfo second = new WeituoYYBInfo("901", "2", "测试证券", "0");
        second.yybName = "北京朝阳营业部";
        page.setData(new WeituoYYBInfo[]{first, second});

        ListView list = (ListView) page.findViewById(R.id.yyb_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("北京朝阳营业部", ((TextView) row.findViewById(R.id.sales_item_text)).getText().toString());
        // the last row hides its divider
        assertEquals(View.INVISIBLE, row.findViewById(R.id.view_divider).getVisibility());
    }
}
