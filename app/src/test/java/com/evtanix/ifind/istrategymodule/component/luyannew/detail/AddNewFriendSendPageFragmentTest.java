/*
 * Opens the add-friend message page the way the app does, through its route, and attaches the
 * built fragment to a bare activity. Both tests first register a binder for the IM service and set
 * up the router, then fetch the fragment the route request built. The second test hands the page
 * its params before attaching it, so they are in place before the fragment's view exists.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The add-friend message page opened by its route (ifind.id/10400): typing shows the clear icon, which
 * empties the message; a caller's map without a message leaves the input empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AddNewFriendSendPageFragmentTest {
    @Test
    public void clearIconShowsWithTextAndEmptiesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // the IM service the page binds, as the system hands it over
        Intent im = new Intent(app, HXIMService.class);
        // Robolectric answers bindService for this intent with the binder from a created
        // HXIMService, so the page's binding connects instead of getting no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        // The router is set up before any uri request is made, so the request below can be
        // resolved into a page.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/10400");
        request.start();
        // The route request builds the fragment without showing it; getField hands back that built
        // object.
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so requireView below already has the page's
        // views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EditText message = page.requireView().findViewById(R.id.search_et_input);
        View clear = page.requireView().findViewById(R.id.search_iv_delete);

        message.setText("你好");
        // Setting the text alone shows the clear icon, with no key events needed.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();

        assertEquals("", message.getText().toString());
        // Clearing hides the icon as INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void paramsWithoutMessageLeaveTheInputEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        Intent im = new Intent(app, HXIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/10400");
        request.start();
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        // a caller's map with no send message entry
        Map<String, Object> params = new HashMap<>();
        params.put(AddNewFriendSendPageFragment.GROUP_NAME_FROM_KEY, "路演");
        ((AddNewFriendSendPageFragment) page).setParam(new EQParam(12, params));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Idling runs anything the page posted while starting, so a late fill of the input would
        // show up in the check.
        shadowOf(Looper.getMainLooper()).idle();

        EditText message = page.requireView().findViewById(R.id.search_et_input);
        assertEquals("", message.getText().toString());
    }
}
