package com.evtanix.android.component.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
            SignedInRun.waitFor(() -> tabs.getTabCount() > 0, 10000);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            assertEquals(Arrays.asList("要闻", "公司"), titles);

            RecyclerView[] list = new RecyclerView[1];
            SignedInRun.waitFor(() -> (list[0] = itemList(news.requireView())) != null
                    && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 2, 20000);
            List<String> items = texts(list[0], R.id.view_newsgroup_item_title);
            assertEquals(Arrays.asList("央行公布十一月金融数据", "沪深两市成交额回升"), items);

            list[0].getChildAt(0).performClick();
            HXWebView5016Fragment page = null;
            SignedInRun.waitFor(() -> run.showing(HXWebView5016Fragment.class) != null, 20000);
            page = run.showing(HXWebView5016Fragment.class);
            assertTrue("the item opens as a web page", page != null);
        }
    }

    private static RecyclerView itemList(View view) {
        if (view instanceof ZixunOtherPage && view.isShown()) {
            return find(view, RecyclerView.class);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = itemList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(id);
            if (title instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) title).getText().toString());
            }
        }
        return texts;
    }
}
