/*
 * Builds the special tools page through the router, not by its class, then attaches it to a themed
 * FragmentActivity. Its tab count is compared with the group titles the tool config manager wraps.
 */
package com.evtanix.android.component.moretools.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The special tools page opened by its route (ifind.id/11073): its tab bar has one tab for each tool group
 * of the tool config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NewSpecialToolsPageTest {
    @Test
    public void routeOpensTheToolsWithATabForEachGroup() {
        Application app = RuntimeEnvironment.getApplication();
        // Router.init comes first, because the request below is resolved with the handler built
        // here.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/11073");
        request.start();
        // After start has resolved the route, the fragment it built is read from the request's
        // fields under FIELD_CUSTOM_FRAGMENT_OBJ.
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The AppCompat theme is set before setup, so it is in place when the activity is created
        // and the fragment's views are inflated.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // Idling lets work posted while the view was built, such as filling the tab bar, run
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        QMUITabSegment groups = page.requireView().findViewById(R.id.tools_tab);
        // The expected count comes from the config manager itself, so the test follows whatever
        // groups the config holds.
        assertEquals(SpecialToolConfigManager.getInstance().wrapGroupTitles().size(), groups.getTabCount());
    }
}
