/*
 * Binds one module card holder twice: first to a module whose single tab holds one ETF, then,
 * after the adapter's list is swapped, to a module with no tab list. The holder's inner ETF
 * adapter is read after each bind; the second bind must not keep the first module's row.
 */
package com.evtanix.android.component.hangqing.hkus.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.evtanix.android.component.hangqing.hkus.model.ModuleETFDataBean;
import com.evtanix.android.component.hangqing.hkus.model.SpecificETFDataBean;
import com.evtanix.android.component.hangqing.hkus.model.TabETFDataBean;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module cards of the HK popular ETF list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterModuleListTest {

    @Test
    public void cardReboundToAModuleWithoutTabsShowsNoEtfRows() {
        Context context = RuntimeEnvironment.getApplication();
        SpecificETFDataBean etf = new SpecificETFDataBean();
        etf.setEtfCode("02800");
        etf.setEtfName("盈富基金");
        TabETFDataBean tab = new TabETFDataBean();
        tab.setIndexCode("HSI");
        tab.setETFList(Collections.singletonList(etf));
        ModuleETFDataBean withTabs = new ModuleETFDataBean();
        withTabs.setModuleId("1");
        withTabs.setModuleName("宽基");
        withTabs.setTabETFDataBeanList(Collections.singletonList(tab));
        // Its tab list is never set, so the bind sees whatever the bean holds by default.
        ModuleETFDataBean withoutTabs = new ModuleETFDataBean();
        withoutTabs.setModuleId("2");
        withoutTabs.setModuleName("行业");

        AdapterModuleList adapter = new AdapterModuleList(context, Collections.singletonList(withTabs), new HashMap<>());
        // Called directly with a bare FrameLayout as parent and view type 0; no RecyclerView is
        // involved.
        AdapterModuleList.BaseAccountViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // One tab with one ETF gives one row.
        assertEquals(1, holder.getEtfAdapter().getItemCount());

        // The same card recycled for the next module.
        adapter.setModuleList(Collections.singletonList(withoutTabs));
        // Same holder and same position 0, now pointing at the module without tabs.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("行业", holder.getModuleName().getText().toString());
        assertEquals(0, holder.getEtfAdapter().getItemCount());
    }
}
