package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The futures list (route ifind.id/5301), inflated from its page layout: the table header gets its
 * cell rows from the shared header-row layout, and while the LME switch is off the London LME tab
 * is dropped from the configured tabs, the other tabs keeping their order.
 */
@RunWith(RobolectricTestRunner.class)
public class HQFuturesMorePageTest {

    private static HQCommonListConfigModel.HQCommonListTab tab(String title) {
        HQCommonListConfigModel.HQCommonListTab tab = new HQCommonListConfigModel.HQCommonListTab();
        tab.setTitle(title);
        return tab;
    }

    @Test
    public void lmeTabIsDroppedWithoutLmeAccess() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HQFuturesMorePage page = (HQFuturesMorePage) LayoutInflater.from(activity)
                .inflate(new HQFuturesMorePageFragment().getLayoutResId(), null);

        View header = page.findViewById(R.id.dragable_listview_header);
        View row = (View) header.findViewById(R.id.item_header).getParent();
        assertSame(header, row.getParent());
        assertSame(row, header.findViewById(R.id.item_content).getParent());
        assertSame(row, header.findViewById(R.id.item_right_arrow).getParent());

        HQCommonListConfigModel config = new HQCommonListConfigModel();
        List<HQCommonListConfigModel.HQCommonListTab> tabs = new ArrayList<>();
        tabs.add(tab("上期所"));
        tabs.add(tab("伦敦LME"));
        tabs.add(tab("港交所HKEX"));
        config.setTabs(tabs);
        page.setConfigModel(config);

        page.handleConfigModel();

        assertEquals(2, tabs.size());
        assertEquals("上期所", tabs.get(0).getTitle());
        assertEquals("港交所HKEX", tabs.get(1).getTitle());
    }
}
