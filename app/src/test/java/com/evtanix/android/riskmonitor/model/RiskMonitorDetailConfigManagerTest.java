/*
 * Initialises configs through FileUpdateCtrl and checks what RiskMonitorDetailConfigManager builds
 * from them. The first test expects one filter tab whose fourth select item carries a filter
 * config with search code judicialType. It also expects buildFilterConfigs to turn that tab into
 * four configs, the first with id riskId and the expected name. The second test empties the tab
 * list and expects buildSelectedParam to return an empty string.
 */
package com.evtanix.android.riskmonitor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel;
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitorDetailConfigManagerTest {

    @Test
    public void theMonitoringConfigGivesTheDetailPageItsFilterTab() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // The app context is registered before initConfigs, in the same order in both tests.
        FileUpdateCtrl.getInstance().initConfigs(app);

        // the detail page (11138) builds its filter bar from the first tab of this file
        List<BaseTabFilterModel> tabs = new RiskMonitorDetailConfigManager().getFilterTabs();
        assertEquals(1, tabs.size());
        // Index 3 is the fourth select item of the tab.
        BaseTabFilterModel.FilterItem lawRisk = tabs.get(0).getSelectFilterItems().get(3);
        assertNotNull(lawRisk.getFilterConfig());
        assertEquals("judicialType", lawRisk.getFilterConfig().getSearchCode());

        List<FilterConfigModel> configs = RiskMonitorDetailConfigManager.Companion.buildFilterConfigs(tabs.get(0));
        assertEquals(4, configs.size());
        assertEquals("riskId", configs.get(0).getId());
        assertEquals("舆情预警", configs.get(0).getName());
    }

    @Test
    public void aConfigWithoutTabFiltersGivesAnEmptySelectedParam() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        FileUpdateCtrl.getInstance().initConfigs(app);
        RiskMonitorDetailConfigManager manager = new RiskMonitorDetailConfigManager();
        // Clearing the returned list is how this test takes the tab filters away from the manager.
        manager.getFilterTabs().clear();

        assertEquals("", manager.buildSelectedParam("1", null));
    }
}
