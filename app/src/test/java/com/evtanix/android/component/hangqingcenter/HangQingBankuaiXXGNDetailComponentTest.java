/*
 * Opens the concept plate detail page two ways: through the router, which builds its fragment from
 * the route string before it is attached to an activity, and by inflating the page layout
 * directly. setUp swaps MiddlewareProxy's private static urlParser for a URLParse holding only the
 * plate's base-info address template, keeping the previous parser and URLParse.instance so
 * tearDown can put both back. The router test delivers a StockInfoXXGN through the fragment's
 * dispatchParam and reads the page's title; the layout test passes it to parseRuntimeParam and
 * collects tab titles from the view tree.
 */
package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.app.URLParse;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The concept plate detail page opened by its route (ifind.id/5010): the param the page gets reaches
 * the detail container through the page's component, and the container takes the plate from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingBankuaiXXGNDetailComponentTest {

    /**
     * Depth-first search for the first HangQingBankuaiXXGNDetail, checking the view itself before
     * its children in index order; returns null when no view in the tree matches.
     */
    private static HangQingBankuaiXXGNDetail find(View view) {
        if (view instanceof HangQingBankuaiXXGNDetail) {
            return (HangQingBankuaiXXGNDetail) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HangQingBankuaiXXGNDetail found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reflective handle to MiddlewareProxy's static urlParser, kept so tearDown can write the
     * saved value back.
     */
    private Field urlParser;
    /**
     * The parser in place before setUp, restored after each test.
     */
    private Object savedParser;
    /**
     * URLParse.instance as it was before setUp built its own URLParse.
     */
    private URLParse savedInstance;

    @Before
    public void setUp() throws Exception {
        // the app's URL table, as the start hands it to MiddlewareProxy, with the plate's info address
        savedInstance = URLParse.instance;
        // URLParse.instance is saved before this object is built and restored in tearDown, so
        // whatever the construction leaves there does not reach other tests.
        URLParse urls = new URLParse();
        urls.putExtraParam("xinxinggainian_detail_baseinfo", "https://xxgn.test/baseinfo?code=%s");
        // getDeclaredField finds the field on MiddlewareProxy itself whatever its visibility; get
        // and set take a null target because the field is static.
        urlParser = MiddlewareProxy.class.getDeclaredField("urlParser");
        urlParser.setAccessible(true);
        savedParser = urlParser.get(null);
        urlParser.set(null, urls);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's two changes so later tests see the earlier parser and instance.
        urlParser.set(null, savedParser);
        URLParse.instance = savedInstance;
    }

    @Test
    public void pageParamReachesTheDetailContainer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // Router.init runs before the request is built and started, so the route string has a
        // handler to resolve against.
        Router.init(new RouterUriHandler.Builder(app).build());
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(app, "ifind.id/5010");
        request.start();
        // The built fragment is read back from the request's fields under
        // FIELD_CUSTOM_FRAGMENT_OBJ; it is attached to an activity only below.
        Fragment fragment = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        assertTrue(fragment instanceof HangQingBankuaiXXGNDetailFragment);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists for requireView on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HangQingBankuaiXXGNDetail page = find(fragment.requireView());
        assertEquals("", page.title);

        ((HangQingBankuaiXXGNDetailFragment) fragment).dispatchParam(new EQParam(1, new StockInfoXXGN("机器人", "885517", 36)));

        // The title comes from the first argument of StockInfoXXGN.
        assertEquals("机器人", page.title);
    }

    @Test
    public void stocksTabShowsThePlatesStockCount() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HangQingBankuaiXXGNDetail page = (HangQingBankuaiXXGNDetail) LayoutInflater.from(activity)
                .inflate(new HangQingBankuaiXXGNDetailFragment().getLayoutResId(), null);

        // Here the param goes to the page directly, with no fragment or router in between.
        page.parseRuntimeParam(new EQParam(1, new StockInfoXXGN("机器人", "885517", 36)));

        List<String> titles = tabTitles(page);
        // The third argument, 36, shows up in the stocks tab title as 相关个股(36只); the title list
        // doubles as the failure message so a mismatch shows what was found.
        assertTrue(titles.toString(), titles.contains("相关个股(36只)"));
    }

    /**
     * Collects the text of every view with id xxgn_lanmu_title, parent before children in index
     * order; each such view is cast to TextView.
     */
    private static List<String> tabTitles(View view) {
        List<String> titles = new ArrayList<>();
        if (view.getId() == R.id.xxgn_lanmu_title) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles.addAll(tabTitles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }
}
