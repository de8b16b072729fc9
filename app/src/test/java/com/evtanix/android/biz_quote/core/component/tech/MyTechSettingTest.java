/*
 * Opens the page behind route ifind.id/20007 through the router and hosts the Fragment the route
 * built inside a FragmentActivity. It then compares the switch in the tech_head row with
 * QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn(). The run uses HexinApplication with the
 * MMKV shadow, and the router must be initialised before the request starts.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.base_common_ui.HXSwitchButtonNew;
import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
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

/**
 * The indicator settings page opened by its route (ifind.id/20007): its head row's moving-average switch
 * shows the stored setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MyTechSettingTest {
    @Test
    public void routeOpensTheSettingsWithTheMovingAverageSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        // Router.init comes before the request is created, so the request has a handler to resolve
        // the route with.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/20007");
        request.start();
        // The fragment is not a return value of start(); it is read back from the request's field
        // FIELD_CUSTOM_FRAGMENT_OBJ.
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup() runs its lifecycle, so views inflated
        // when the fragment is added get an AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();

        // commitNow adds the fragment synchronously, so its view exists before requireView is
        // called below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The switch is looked up inside tech_head, so a switch_button elsewhere on the page is
        // not picked.
        HXSwitchButtonNew movingAverage = page.requireView().findViewById(R.id.tech_head).findViewById(R.id.switch_button);
        assertEquals(QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn(), movingAverage.isChecked());
    }
}
