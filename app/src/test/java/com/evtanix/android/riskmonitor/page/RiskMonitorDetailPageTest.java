/*
 * Opens the detail page under the app's application class, with a shadow for its key-value store,
 * and checks that the fragment creates a view. openPage builds the fragment from the route
 * request, hosts it in an AppCompat-themed FragmentActivity and commits it synchronously. Each
 * test initialises the Router first. The second test empties the shared manager's tab list while
 * the page opens and then restores it.
 */
package com.evtanix.android.riskmonitor.page;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.riskmonitor.model.RiskMonitorDetailConfigManager;
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The risk monitor detail page opened by its route (ifind.id/11138): it builds its title with the
 * section choice dialog (monitor_section_select_dialog_view) and shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RiskMonitorDetailPageTest {
    /** Opens the page by its route and adds it to a themed activity. */
    private static Fragment openPage(Application app) {
        // After start(), the built fragment is read back from the request under
        // FIELD_CUSTOM_FRAGMENT_OBJ.
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/11138");
        request.start();
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() runs onCreate, so views inflate under an AppCompat
        // theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();

        // commitNow attaches the fragment synchronously, so its view exists as soon as openPage
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void routeOpensThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The router must be initialised before openPage starts the route request.
        Router.init(new RouterUriHandler.Builder(app).build());
        Fragment page = openPage(app);

        assertNotNull(page.getView());
    }

    @Test
    public void pageOpensWhenTheConfigHasNoTabFilters() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(new RouterUriHandler.Builder(app).build());
        List<BaseTabFilterModel> tabs = RiskMonitorDetailConfigManager.Companion.getInstance().getFilterTabs();
        // A copy is kept so the shared list can be refilled once the page has opened, leaving the
        // tabs in place for other tests.
        List<BaseTabFilterModel> kept = new ArrayList<>(tabs);
        tabs.clear();
        Fragment page = openPage(app);
        tabs.addAll(kept);

        assertNotNull(page.getView());
    }
}
