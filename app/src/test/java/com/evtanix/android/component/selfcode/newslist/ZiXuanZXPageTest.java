/*
 * Runs the self-stock news page against a local HTTP server instead of the network. setUp starts
 * the server on a free port and points the app's URL table at it by swapping MiddlewareProxy's
 * private urlParser field through reflection. It also sets the application context, and tearDown
 * puts back the saved parser, URLParse.instance and context and then stops the server. Each test
 * builds the page with openNewsTab and polls with waitForItems until the list adapter holds enough
 * items. One test checks order and which news show; the other checks that loading more without a
 * page count stops after the last page.
 */
package com.evtanix.android.component.selfcode.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.app.URLParse;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The self-stock news tab (SelfStockNewsFragment's page) as the app runs it: it asks its list address for the group's news and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class ZiXuanZXPageTest {

    private HttpServer server;
    /**
     * These are statics saved for tearDown: the reflected field, its previous value,
     * URLParse.instance and the app context.
     */
    private Field urlParser;
    private Object savedParser;
    private URLParse savedInstance;
    private Context savedContext;

    @Before
    public void setUp() throws Exception {
        // Times are in seconds to match the ctime values. Offsets from now keep the three items in
        // a known order whatever the run's clock says.
        long now = System.currentTimeMillis() / 1000;
        // the list server's answer: two news about the group's stock, one about another stock
        final byte[] answer = ("{\"code\":0,\"data\":{\"count\":3,\"totalpages\":1,\"codemap\":{\"600000|17\":\"SPDB\"},\"nlist\":["
                + "{\"seq\":\"1\",\"title\":\"older\",\"stocks\":\"600000\",\"ctime\":" + (now - 120) + "},"
                + "{\"seq\":\"2\",\"title\":\"elsewhere\",\"stocks\":\"000001\",\"ctime\":" + (now - 60) + "},"
                + "{\"seq\":\"3\",\"title\":\"newer\",\"stocks\":\"600000\",\"ctime\":" + (now - 30) + "}]}}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /zixuan_news gets the news answer; every other path, such as the detail and
            // filter addresses, gets an empty JSON object.
            byte[] body = exchange.getRequestURI().getPath().equals("/zixuan_news") ? answer : "{}".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body goes out with a fixed Content-Length;
            // closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // the app's URL table, as the start hands it to MiddlewareProxy, with the list address on this server
        savedInstance = URLParse.instance;
        URLParse urls = new URLParse();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String list = base + "/zixuan_news";
        // Both list keys point at the same address, so whichever one the page reads reaches this
        // server.
        urls.putExtraParam("zixuan_news_url", list);
        urls.putExtraParam("zixuan_news_url_new", list);
        urls.putExtraParam("self_stock_xw_detail", base + "/detail");
        urls.putExtraParam("zixuan_filter_url", base + "/filter");
        // urlParser is a private static field, so it is reached by reflection; get(null) and
        // set(null, ...) work because it is static.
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
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void newsTabShowsItsStocksNewsNewestFirst() throws Exception {
        ZiXuanZXPage page = openNewsTab();
        // This waits for at least two adapter items; the titles read below decide what they are.
        RecyclerView list = waitForItems(page, 2);
        // The list is laid out by hand at 480 by 1600 so that it creates child views for its
        // items; without this there would be no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.fennevex.R.id.tv_content);
            // Rows with no tv_content view, or an empty one, are skipped, so other kinds of rows
            // add no entries.
            if (title != null && title.getText().length() > 0) {
                titles.add(title.getText().toString());
            }
        }
        // newer (30 s old) comes before older (120 s old), and elsewhere, the news for 000001, is
        // absent.
        assertEquals("[newer, older]", titles.toString());
    }

    @Test
    public void loadMoreWithoutPageCountEndsOnTheLastPage() throws Exception {
        // a list of three news without "totalpages": two on the first page, the last one on the next
        long now = System.currentTimeMillis() / 1000;
        // The three %d values are the seq, the number in the title, and the ctime in seconds.
        String item = "{\"seq\":\"%d\",\"title\":\"news %d\",\"stocks\":\"600000\",\"ctime\":%d}";
        // Unlike the answer in setUp, this head has no totalpages, while count is still 3.
        String head = "{\"code\":0,\"data\":{\"count\":3,\"codemap\":{\"600000|17\":\"SPDB\"},\"nlist\":[";
        byte[] first = (head + String.format(item, 1, 1, now - 30) + "," + String.format(item, 2, 2, now - 60) + "]}}")
                .getBytes(StandardCharsets.UTF_8);
        byte[] next = (head + String.format(item, 3, 3, now - 90) + "]}}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/paged", exchange -> {
            // The parameters may come in the body or in the query, so both are joined. A null
            // query adds the text null after the &, which the pattern's trailing group absorbs.
            String asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + "&" + exchange.getRequestURI().getRawQuery();
            // start=0 must be a whole parameter, bounded by & or the ends of the text. start=20 or
            // restart=0 therefore get the next page.
            byte[] body = asked.matches("(?s)(.*&)?start=0(&.*)?") ? first : next;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The table installed in setUp is fetched back, and its list keys are moved to /paged
        // before the page opens and reads them.
        URLParse urls = (URLParse) urlParser.get(null);
        String paged = "http://127.0.0.1:" + server.getAddress().getPort() + "/paged";
        urls.putExtraParam("zixuan_news_url", paged);
        urls.putExtraParam("zixuan_news_url_new", paged);
        ZiXuanZXPage page = openNewsTab();
        waitForItems(page, 2);

        // request(false) is expected to ask beyond the first page, since the test then waits for
        // the third item, which only the next-page answer holds.
        page.request(false);
        RecyclerView list = waitForItems(page, 3);
        // Neither answer has totalpages, yet the adapter is expected to mark the end after the
        // second page.
        assertTrue(((AutoRefreshImpAdapter) list.getAdapter()).isNoMoreData());
    }

    /** The group's news tab inflated into a new activity and brought to the foreground. */
    private static ZiXuanZXPage openNewsTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZiXuanZXPage page = (ZiXuanZXPage) LayoutInflater.from(activity)
                .inflate(R.layout.layout_self_stock_news_content, null);
        activity.setContentView(page);
        // Type and group are set before onForeground, which the tests rely on to start the first
        // request.
        page.setType("xinwen");
        page.setGroupBean(new SelfCodeGroupBean("group", "1", "g1", false));
        page.onForeground();
        return page;
    }

    private static RecyclerView waitForItems(ZiXuanZXPage page, int count) throws InterruptedException {
        RecyclerView list = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all. The sleep gives the server
        // and request threads time, and each idle runs what they posted to the main looper.
        // findList is retried each round because the list may not exist yet. On timeout the list
        // is returned as it is, possibly null or short.
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            list = findList(page);
        }
        // One more idle runs anything posted by the last update before the caller reads the list.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Depth-first search that returns the first RecyclerView found, including view itself, or null
     * if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
