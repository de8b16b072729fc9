package com.evtanix.ifind.market.detail.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.LunZhengFilterHeader;
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.middleware.imp.HostModuleImp;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HK stock page's warrant tab ("hk_warrant"): the page holds the warrant list with its filter bar, and
 * the list's columns are 名称 and the warrant data heads (one per data id before the code columns).
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeToOneWarrantPageTest {
    private IModule previousHost;

    /** The app's host module, as AndroidAppFrame.checkModule registers it at start (the analysis tab asks it for the frame height). */
    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        previousHost = HxModuleManager.getInstance().getModule("ifind");
        HostModuleImp host = new HostModuleImp();
        host.execute(new ModuleEvent(4096, RuntimeEnvironment.getApplication()));
        HxModuleManager.getInstance().registerModule("ifind", host);
    }

    /** Puts back what was registered before, so later tests do not meet the app's host module. */
    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (previousHost != null) {
            modules.put("ifind", previousHost);
        } else {
            modules.remove("ifind");
        }
    }


    @Test
    public void warrantTabHoldsTheFilteredWarrantList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EQBasicStockInfo stock = new EQBasicStockInfo("腾讯控股", "00700", "177");
        stock.stockType = IStockType.TTOFstockType.TTOF_HK;

        ITTOThirContent tab = ThreeToOneCacheManager.getInstance()
                .getThirdContent(activity, "hk_warrant", 1, 0, stock.stockType, stock, null, -1);
        assertTrue(tab instanceof ThreeToOneWarrantPage);
        FenShiHKLunZhengTabLayout list = ((View) tab).findViewById(R.id.cbbc_list);
        assertTrue(list.findViewById(R.id.ll_lunzheng_filter_header) instanceof LunZhengFilterHeader);
        assertNotNull(list.getPopFilterView());

        String[] heads = list.getBaseDataCollect().getTableHeaders();
        assertEquals(23, heads.length);
        assertEquals("名称", heads[0]);
        assertEquals("最新", heads[1]);
        assertEquals("价内/价外", heads[22]);
    }
}
