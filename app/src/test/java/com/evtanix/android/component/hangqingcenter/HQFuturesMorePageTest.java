package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The futures list (frame 5301): while the LME switch is off the London LME tab is dropped from the
 * configured tabs, and the other tabs stay in their order.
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
        Context context = RuntimeEnvironment.getApplication();
        HQFuturesMorePage page = new HQFuturesMorePage(context);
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
