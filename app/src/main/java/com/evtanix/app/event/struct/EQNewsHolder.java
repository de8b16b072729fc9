/*
 * Loads and holds the news list for one stock. fetchNews marks the holder as loading, then on a
 * pool thread opens an HTTP connection and wraps the body in a reader, decompressing it when the
 * server reports gzip. It passes the reader to parseNews, which rebuilds newsList from the link,
 * title and source attributes of each news element. Both paths end by calling the listener's
 * onNewsLoaded with this holder when a listener is set: after parsing with STATE_LOADED, after an
 * exception with STATE_FAILED. A listener set after a fetch has finished is never called for that
 * fetch.
 */
package com.evtanix.app.event.struct;

import android.util.TimeFormatException;

import com.evtanix.common.ui.component.model.EQNewsItemModel;
import com.evtanix.common.ui.component.model.EQNewsListModelListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * EQNewsHolder
 * 新闻数据结构
 */
public class EQNewsHolder {
    /** 资讯初始状态 */
    public static int STATE_IDLE = 1;
    /** 资讯加载中 */
    public static int STATE_LOADING = 2;
    /** 资讯加载成功 */
    public static int STATE_LOADED = 3;
    /** 资讯加载失败 */
    public static int STATE_FAILED = 4;

    private String stockCode;
    private String stockName;
    private String newsUrl;
    /**
     * The two setters replace this list outright, while parseNews clears and refills whatever list
     * is current, so a list passed to a setter is emptied by the next parse.
     */
    private List newsList;
    private EQNewsListModelListener listener;

    /**
     * This field is static and every constructor rewrites it, so the value set by the most
     * recently built holder applies to the fetches of all holders.
     */
    public static boolean useTestServer = false;

    /**
     * 资讯状态
     */
    public int state;

    /**
     * Starts in STATE_IDLE with an empty list and no listener.
     */
    public EQNewsHolder(String aNewsUrl, String aStockCode, String aStockName) {
        // If the file manager is available, fetchNews ignores newsUrl and queries the test server
        // address instead (system property eqnews.testServerUrl, else the code's own address).
        useTestServer = MiddlewareProxy.isFileManagerAvailable();
        newsUrl = aNewsUrl;
        stockCode = aStockCode;
        stockName = aStockName;
        newsList = new List();
        state = STATE_IDLE;
    }

    /**
     * 获取新闻资讯总数
     */
    public int getNewsCount() {
        // Returns 0 before the first parse, and also after a parse that found no news tags.
        return newsList.size();
    }

    /**
     * getNewsList and getNewsItemList return the same list object, which a later parse clears and
     * refills in place.
     */
    public List getNewsList() {
        return newsList;
    }

    public EQNewsListModelListener getListener() {
        return listener;
    }

    public List getNewsItemList() {
        return newsList;
    }

    /**
     * setNewsItemList and setNewsList both replace the same field.
     */
    public void setNewsItemList(List newsItemList) {
        this.newsList = newsItemList;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setNewsList(List newsList) {
        this.newsList = newsList;
    }

    /**
     * 解析从服务器上获取的资讯xml链接文件
     */
    public void parseNews(java.io.Reader response) {
        // Parse, I/O and time-format exceptions are printed and swallowed. The list then keeps the
        // items added before the error, and the method still goes on to report a load.
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(response);

            int eventType = parser.getEventType();
            EQNewsItemModel item = null;
            // Clearing first means that a failed or empty document leaves zero items rather than
            // the items of an earlier fetch.
            newsList.clear();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Tag names are lowercased, so NEWS and News also match. All other tags,
                        // including any enclosing element, are skipped.
                        if (parser.getName().toLowerCase().equals("news")) {
                            // Each opening news tag starts a fresh item, and the item reaches the
                            // list only at its matching end tag.
                            item = item == null ? new EQNewsItemModel() : new EQNewsItemModel();
                            int count = parser.getAttributeCount();
                            // Attribute names are matched without regard to case: link sets the
                            // url, title and source set their own fields, and any other attribute
                            // is ignored.
                            if (count > 0) {
                                for (int i=0; i< count; i++) {
                                    String attrName = parser.getAttributeName(i);
                                    if (attrName.toLowerCase().equals("link")) {
                                        item.setUrl(parser.getAttributeValue(i));
                                    } else if (attrName.toLowerCase().equals("title")) {
                                        item.setTitle(parser.getAttributeValue(i));
                                    } else if (attrName.toLowerCase().equals("source")) {
                                        item.setSource(parser.getAttributeValue(i));
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().toLowerCase().equals("news")) {
                            // For example, <news link="a" title="b"/> yields START_TAG and then
                            // END_TAG, so one item with url a and title b is added. Resetting item
                            // afterwards keeps it from being added twice.
                            if (item != null) {
                                newsList.add(item);
                                item = null;
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (XmlPullParserException xmlex) {
            xmlex.printStackTrace();
        } catch (TimeFormatException exfmt) {
            exfmt.printStackTrace();
        }

        // The state moves to STATE_LOADED only when a listener is set; without one it keeps its
        // previous value.
        if (listener != null) {
            state = STATE_LOADED;
            listener.onNewsLoaded(this);
        }
    }

    /**
     * 加载新闻资讯
     */
    public void fetchNews() {
        // The state is set on the calling thread before the work is queued, so callers see
        // STATE_LOADING at once. The later state change and the listener call happen on the pool
        // thread.
        state = STATE_LOADING;
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                java.io.Reader reader = null;
                HttpURLConnection conn = null;
                try {
                    URL url = null;
                    if (useTestServer) {
                    url = new URL(System.getProperty("eqnews.testServerUrl", "http://203.0.113.19/stockNews.php"));
                    } else {
                        // Builds the request address from the stored newsUrl and the stock code.
                        String formattedUrl = HexinUtils.formatUrl(newsUrl, stockCode);
                        url = new URL(formattedUrl);
                    }
                    conn = (HttpURLConnection)url.openConnection();
                    conn.connect();

                    // Only the exact, case-sensitive value gzip selects decompression; any other
                    // value, or a missing header, reads the body as is. Both readers use the
                    // platform default charset.
                    String encoding = conn.getHeaderField("Content-Encoding");
                    if (encoding != null && "gzip".equals(encoding)) {
                        reader = new java.io.InputStreamReader(new java.util.zip.GZIPInputStream(
                                conn.getInputStream()));
                    } else {
                        reader = new java.io.InputStreamReader(conn.getInputStream());
                    }
                    parseNews(reader);
                    // When an exception is thrown earlier, parseNews is not reached; the state is
                    // set to STATE_FAILED and the listener is called with that state.
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catch covers bad URLs, connection failures and errors opening the
                    // stream. The I/O, XML and time-format exceptions that parseNews catches
                    // itself never reach it.
                    notifyFetchFailed();
                } finally {
                    // Runs on both success and failure. Closing the reader also closes the
                    // connection stream it wraps, and disconnect then releases the connection.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Reports failure through the same onNewsLoaded callback as success, so the listener must read
     * state to tell the two apart.
     */
    private void notifyFetchFailed() {
        state = STATE_FAILED;
        if (listener != null) {
            listener.onNewsLoaded(this);
        }
    }

    /**
     * Passing null stops notifications. The state still changes on a failure, but not after a
     * successful parse.
     */
    public void setListener(EQNewsListModelListener listener) {
        this.listener = listener;
    }

}
