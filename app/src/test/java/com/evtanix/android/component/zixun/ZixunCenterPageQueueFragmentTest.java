/*
 * Opens the news tab in a signed-in run and follows it from the tab titles through the first tab's
 * list to the page a tapped item opens. Each step polls with waitFor because the data arrives
 * asynchronously: up to 10 s for the tabs, 20 s for the list and for the page. Both helpers walk
 * the view tree depth-first, and shownList also passes over pages that are not shown, so it finds
 * the list of the tab on screen.
 */
package com.evtanix.android.component.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.common.component.web.core.HXWebView5016Fragment;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news tab (frame 2690) on the web stand-in: its tabs from the node config, the first tab's items of the run's
 * folder (webcontent/web/news/items.json), and a tapped item's page, the folder's page for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ZixunCenterPageQueueFragmentTest {

    @Test
    public void showsTabsItemsAndAnItemsPage() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            ZixunCenterPageQueueFragment news = run.open(2690, ZixunCenterPageQueueFragment.class);
            TabLayout tabs = news.requireView().findViewById(R.id.tabLayout);
            // Tabs appear only after the node config is read, so the test waits up to 10,000 ms
            // for at least one.
            SignedInRun.waitFor(() -> tabs.getTabCount() > 0, 10000);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            // The tab titles and their order must match exactly.
            assertEquals(Arrays.asList("要闻", "公司"), titles);

            // the first tab's list: the folder's items of its node, asked for from the web stand-in
            ZixunOtherPage[] list = new ZixunOtherPage[1];
            // A one-element array lets the lambda keep the page it found. The wait ends only when
            // a shown list exists and holds at least one item.
            SignedInRun.waitFor(() -> (list[0] = shownList(news.requireView())) != null && list[0].itemList.size() > 0, 20000);
            List<String> items = new ArrayList<>();
            list[0].itemList.forEach(item -> items.add(item.getTitle()));
            // Item titles are compared in list order.
            assertEquals(Arrays.asList("央行公布十一月金融数据", "沪深两市成交额回升"), items);

            // a tapped item opens its page, the folder's page on the stand-in
            RecyclerView rows = find(list[0], RecyclerView.class);
            // Measuring and laying out the list at 1080 by 1920 creates its row views; without
            // this, getChildAt(0) would return null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.getChildAt(0).performClick();
            // The page opens asynchronously; the wait ends when the run shows an
            // HXWebView5016Fragment.
            SignedInRun.waitFor(() -> run.showing(HXWebView5016Fragment.class) != null, 20000);
            HXWebView5016Fragment page = run.showing(HXWebView5016Fragment.class);
            assertTrue("the item opens as a web page", page != null);
            WebView web = find(page.requireView(), WebView.class);
            // The expected URL is built from the run's own web host and port plus the item's page
            // path, so it holds whatever port the run gets.
            assertEquals("http://" + run.standIns.web.getHost() + ":" + run.standIns.web.getPort() + "/news/101.html",
                    shadowOf(web).getLastLoadedUrl());
        }
    }

    private static ZixunOtherPage shownList(View view) {
        // isShown is false when this view or any ancestor is not visible or the view is detached,
        // so hidden tab pages are passed over. Returns the first match in pre-order, or null.
        if (view instanceof ZixunOtherPage && view.isShown()) {
            return (ZixunOtherPage) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ZixunOtherPage found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view of the given type in pre-order, the start view included, or null;
     * unlike shownList it ignores visibility.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
