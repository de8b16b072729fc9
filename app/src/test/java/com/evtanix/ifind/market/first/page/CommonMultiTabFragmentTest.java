/*
 * Checks that initExtras builds the fragment's MultiPageModel from the PageModel.Params stored in
 * its arguments. The page-info id is copied, and each tab becomes a page keeping its title, id,
 * key and page id. A second string argument becomes the cbas prefix. The file-based configuration
 * is checked to give an empty string.
 */
package com.evtanix.ifind.market.first.page;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel;
import com.evtanix.ifind.market.first.model.MultiPageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonMultiTabFragmentTest {

    /**
     * Builds a tab from its four fields; pageId is a boxed Integer so a tab without one can be
     * passed as null.
     */
    private static PageModel.TabBean tab(String title, Integer id, String key, Integer pageId) {
        PageModel.TabBean bean = new PageModel.TabBean();
        bean.setTitle(title);
        bean.setId(id);
        bean.setKey(key);
        bean.setPageId(pageId);
        return bean;
    }

    @Test
    public void tabsPassedInTheArgumentsBecomeThePageModel() {
        PageModel.Params params = new PageModel.Params();
        params.setPageInfoId("bond_market");
        List<PageModel.TabBean> tabs = new ArrayList<>();
        tabs.add(tab("利率债", 1, "rate", 5301));
        // A tab without a page id gets 0.
        tabs.add(tab("信用债", 2, "credit", null));
        params.setTabs(tabs);

        Bundle args = new Bundle();
        // Stored as a Serializable under the key initExtras reads the tabs from.
        args.putSerializable("key_market_params", params);
        args.putString("key_market_params_cbas", "bond");
        CommonMultiTabFragment fragment = new CommonMultiTabFragment();
        fragment.setArguments(args);

        // Called directly on a fragment never attached to an activity, so the test drives the
        // argument parsing alone.
        fragment.initExtras();

        MultiPageModel model = fragment.getPageModel();
        assertEquals("bond_market", model.getPageInfoId());
        assertEquals(2, model.getPages().size());
        // Pages keep the order of the tabs list: index 0 is the first tab added.
        MultiPageModel.Page first = model.getPages().get(0);
        assertEquals("利率债", first.getTitle());
        assertEquals(Integer.valueOf(1), first.getId());
        assertEquals("rate", first.getKey());
        assertEquals(5301, first.getPageId());
        MultiPageModel.Page second = model.getPages().get(1);
        assertEquals("credit", second.getKey());
        assertEquals(0, second.getPageId());
        assertEquals("bond", fragment.getCbasPrefix());
        // The file-based configuration is not used: tabs come only from the arguments.
        assertEquals("", fragment.readConfigFile("json/any.json"));
    }
}
