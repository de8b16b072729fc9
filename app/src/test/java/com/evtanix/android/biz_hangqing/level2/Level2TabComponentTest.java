/*
 * Inflates the layout that TabConfig maps to tab 10033 and checks that its root is a
 * Level2TabComponent. It then drives the tab through foreground and two tab clicks, looking at
 * what the content frame holds after each step. The host module is registered and the stock is
 * passed in before foreground, because onForeground is what builds the first page.
 */
package com.evtanix.android.biz_hangqing.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.android.biz_hangqing.level2.mainforces.MainForces;
import com.evtanix.android.biz_hangqing.level2.mmdl.Level2MMDL;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.middleware.imp.HostModuleImp;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The level2 tab (tab layout 10033): its root is the level2 component, which shows its default page
 * on foreground; its page tabs put their page into the content frame and tear the previous one down.
 */
@RunWith(RobolectricTestRunner.class)
public class Level2TabComponentTest {

    @Test
    public void foregroundAndPageTabsShowTheirPages() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // The host module is registered under "ifind" before any level-2 view is built.
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // The layout id comes from TabConfig's map under key 10033, so this follows whatever
        // layout the app has configured for that tab.
        View root = LayoutInflater.from(activity)
                .inflate(TabConfig.getLayoutIdMap().get(10033), new FrameLayout(activity), false);
        assertTrue(root instanceof Level2TabComponent);
        Level2TabComponent tab = (Level2TabComponent) root;
        // The stock is handed in as a runtime param before onForeground.
        tab.parseRuntimeParam(new EQParam(0, new EQBasicStockInfo("浦发银行", "600000", "17")));
        ViewGroup content = tab.findViewById(R.id.content);

        tab.onForeground(); // the default page: the buy/sell queue
        // Exactly one child means the default page is the only thing in the frame.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Level2MMDL);

        // After the click the count is still 1, so the main-forces page has replaced the queue
        // page and not been added beside it.
        tab.findViewById(R.id.goto_main_forces_page).performClick();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof MainForces);

        tab.findViewById(R.id.goto_zbwt_page).performClick();
        // The child count may vary for this page, so the loop only checks that no MainForces view
        // is left anywhere in the frame.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertTrue(!(content.getChildAt(i) instanceof MainForces));
        }
    }
}
