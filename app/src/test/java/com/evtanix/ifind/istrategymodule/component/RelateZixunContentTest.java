/*
 * Gets the related news page through the router, as the app does. The Router is initialised, a
 * FragmentBuildUriRequest for the route is started, and the fragment it built is read back from
 * the request. The fragment is attached to a FragmentActivity, handed an EQParam that wraps a
 * RelateZixunListItem, and its web view's last loaded URL is checked through Robolectric's WebView
 * shadow. The configuration runs HexinApplication with ShadowMMKV, instrumenting the MMKV package
 * so the shadow applies.
 */
package com.evtanix.ifind.istrategymodule.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The related news page opened by its route (ifind.id/10041): the news item it is handed is loaded into
 * its web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RelateZixunContentTest {
    @Test
    public void handedNewsItemIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        // The router must be initialised before any request is built.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/10041");
        request.start();
        // The request keeps the fragment it built under this field.
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow instead of commit, so the view exists before the parameter is dispatched and
        // requireView is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ((PageFragment) page).dispatchParam(new EQParam(0,
                new RelateZixunListItem("2026-12-15", "公告", false, "https://news.test/item/1")));

        WebView web = page.requireView().findViewById(R.id.webview);
        // The expected URL is the item's last constructor argument.
        assertEquals("https://news.test/item/1", shadowOf(web).getLastLoadedUrl());
    }
}
