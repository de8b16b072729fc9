package com.evtanix.android.component.newfirstpage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.app.URLParse;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AllDayNewsListPageTest {

    private Field urlParser;
    private Object savedParser;
    private URLParse savedInstance;
    private Context savedContext;

    @Before
    public void setUp() throws Exception {
        // the app's URL table, as the start hands it to MiddlewareProxy, with the live list address
        savedInstance = URLParse.instance;
        URLParse urls = new URLParse();
        urls.putExtraParam("news_live_list_url", "https://news.test/live?node=%s&important=%s&page=%s&size=%s");
        urlParser = MiddlewareProxy.class.getDeclaredField("urlParser");
        urlParser.setAccessible(true);
        savedParser = urlParser.get(null);
        urlParser.set(null, urls);
        // the app's context, as ApplicationManager sets it (the request's cookie reads the user through it)
        savedContext = HXCommonContext.getAppContext();
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        urlParser.set(null, savedParser);
        URLParse.instance = savedInstance;
        HXCommonContext.setAppContext(savedContext);
    }

    /** When the broadcast reaches the last item, its next page is the channel's page 2 (node and importance as the list's own request). */
    @Test
    public void broadcastNextPageIsTheChannelsNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        View root = LayoutInflater.from(activity).inflate(R.layout.page_all_day_news, null);
        AllDayNewsListPage page = root.findViewById(R.id.allDayNewsListPage);
        page.initTabAndImport("123", AllDayNewsListPage.IS_IMPORT);

        NewsListPlayer player = page.getCurNewsListPlayer();
        assertEquals("https://news.test/live?node=123&important=1&page=2&size=20", player.buildListRequest().getUrlStr());
    }
}
