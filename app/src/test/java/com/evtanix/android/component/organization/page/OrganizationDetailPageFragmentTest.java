/*
 * Builds the page as the router does: Router is initialised with a RouterUriHandler, a
 * FragmentBuildUriRequest for the page's route is started, and the fragment it built is read back
 * from the request's custom fragment field. The fragment is attached to a FragmentActivity so that
 * its view exists. An EQParam is then filled by calling setValue with 274 and a list of three
 * SingleOrganizationDetailItem objects, and passed to setParam. The RecyclerView rv_detail must
 * then report three items.
 */
package com.evtanix.android.component.organization.page;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.organization.model.OrganizationModel;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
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

import java.util.ArrayList;

/**
 * The organization's flagship store page opened by its route (ifind.id/11124): the items the page is
 * handed (value 274) fill its grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OrganizationDetailPageFragmentTest {
    @Test
    public void handedItemsFillTheGrid() {
        Application app = RuntimeEnvironment.getApplication();
        // Router is initialised first so that the request started below has a handler to resolve
        // its route.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/11124");
        request.start();
        OrganizationDetailPageFragment page = (OrganizationDetailPageFragment) request.getField(Fragment.class,
                FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView further down finds a
        // created view; a plain commit would leave it uncreated until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ArrayList<OrganizationModel.SingleOrganizationDetailItem> items = new ArrayList<>();
        // The three items differ only by title; the grid check reads the count, not the titles.
        for (String title : new String[]{"研报", "路演", "调研"}) {
            OrganizationModel.SingleOrganizationDetailItem item = new OrganizationModel.SingleOrganizationDetailItem();
            item.setTitle(title);
            items.add(item);
        }

        EQParam param = new EQParam();
        param.setValue(274, items);
        page.setParam(param);

        RecyclerView grid = page.requireView().findViewById(R.id.rv_detail);
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
