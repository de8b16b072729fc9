/*
 * Drives the risk monitor settings page through its view model's live data and checks the title
 * bar the page renders. The router builds the page from frame id 11159, and the page is attached
 * to a bare activity. The test then pushes settings into the view model the page observes, since
 * ViewModelProviders.of(page) returns the same instance the page uses. A loaded list must show the
 * count of monitored groups over the server's limit. A null value, standing for a failed load,
 * must hide the title and show a dash over the default limit.
 */
package com.evtanix.android.riskmonitor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.android.riskmonitor.model.RiskMonitorSetModel;
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel;
import com.evtanix.android.riskmonitor.setting.viewmodel.MyRiskMonitorSettingViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentAdd;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RiskMonitorWholeSetPageTest {

    /**
     * Builds one group; selfStock marks the self-stock group and isValid is the setting's switch
     * string, which the test sets to null, "0" or "1".
     */
    private static MyRiskMonitorSettingModel.Data group(Boolean selfStock, String isValid) {
        MyRiskMonitorSettingModel.Data data = new MyRiskMonitorSettingModel.Data();
        data.setTemplateName("分组");
        data.setSelfStock(selfStock);
        RiskMonitorSetModel.Data setting = new RiskMonitorSetModel.Data();
        setting.setIsvalid(isValid);
        data.setSetting(setting);
        return data;
    }

    @Test
    public void theSettingsPageCountsTheMonitoredGroupsAndShowsAFailedLoad() {
        // The shared app context is set first, so code that reaches it through HXCommonContext
        // while the page is created finds the application.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Checking the type first makes a routing change fail here rather than in a later view
        // lookup.
        Fragment page = new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(11159));
        assertTrue(page instanceof RiskMonitorWholeSetPage);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MyRiskMonitorSettingViewModel viewModel = ViewModelProviders.of(page).get(MyRiskMonitorSettingViewModel.class);
        TextView count = page.requireView().findViewById(R.id.title_tv);
        View title = page.requireView().findViewById(R.id.title_container);

        // the self-stock group and groups switched on count against the server's limit
        MyRiskMonitorSettingModel.SettingData settings = new MyRiskMonitorSettingModel.SettingData();
        // Trace: the self-stock group counts whatever its setting holds, the "0" group does not
        // and the "1" group does, giving 2.
        settings.setList(Arrays.asList(group(true, null), group(false, "0"), group(false, "1")));
        // The limit arrives as a string and becomes the denominator, 3.
        settings.setMaxTemplateNum("3");
        // setValue runs on the test's main thread while the page is active, so its observer has
        // updated the views before the next line.
        viewModel.getSettingLiveData().setValue(settings);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("监控分组（2/3）", count.getText().toString());

        // a failed load hides the title and counts nothing (limit back to its default 10)
        viewModel.getSettingLiveData().setValue(null);
        assertEquals(View.GONE, title.getVisibility());
        // With no settings the count becomes a dash and the limit falls back to 10.
        assertEquals("监控分组（-/10）", count.getText().toString());
    }
}
