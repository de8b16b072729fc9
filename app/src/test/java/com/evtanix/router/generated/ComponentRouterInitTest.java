/*
 * Starts the router as the application does and checks two things: that two fragment page URIs
 * resolve to their component pages, and that the account auth page inflates its layout once
 * attached. build runs a FragmentBuildUriRequest and, once start returns, reads the fragment the
 * request stored in its custom fragment field.
 */
package com.evtanix.router.generated;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.accountauth.IFinDAccountAuthPageFragment;
import com.evtanix.android.riskmonitor.page.RiskMonitorDetailPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentRouterInitTest {

    private static Fragment build(Application app, String uri) {
        // The application serves as the request's context, and the URI selects the route.
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, uri);
        request.start();
        return request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
    }

    @Test
    public void theComponentInitRoutesOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // as HexinApplication builds it; the generated inits come in through ServiceLoaderInit
        Router.init(new RouterUriHandler.Builder(app).build());

        assertTrue(build(app, "ifind.id/11138") instanceof RiskMonitorDetailPage);
        Fragment auth = build(app, "ifind.id/11121");
        assertTrue(auth instanceof IFinDAccountAuthPageFragment);
        // A set-up activity supplies the fragment manager. commitNow attaches the page at once, so
        // requireView has a view in which to find tv_commit.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, auth).commitNow();
        assertNotNull(auth.requireView().findViewById(R.id.tv_commit));
    }
}
