package com.evtanix.android.component.newfirstpage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.app.URLParse;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AllDayNewsListPageTest {

    /** When the broadcast reaches the last item, its next page is the channel's page 2 (node and importance as the list's own request). */
    @Test
    public void broadcastNextPageIsTheChannelsNextPage() throws Exception {
        URLParse urls = new URLParse();
        urls.putExtraParam("news_live_list_url", "https://news.test/live?node=%s&important=%s&page=%s&size=%s");
        Field parser = MiddlewareProxy.class.getDeclaredField("urlParser");
        parser.setAccessible(true);
        parser.set(null, urls);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.page_all_day_news, null);
        AllDayNewsListPage page = root.findViewById(R.id.allDayNewsListPage);
        page.initTabAndImport("123", AllDayNewsListPage.IS_IMPORT);

        NewsListPlayer player = page.getCurNewsListPlayer();
        assertEquals("https://news.test/live?node=123&important=1&page=2&size=20", player.buildListRequest().getUrlStr());
    }
}
