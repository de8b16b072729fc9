/*
 * Shows a paged list of news, notice or research-report items for one stock, and opens a detail
 * page when an item is tapped. refreshPage or setStockInfo sets the stock, and the config model
 * looked up from the news type. requestData registers this object with MarketRequestManager under
 * a request key picked by config type, and requestPage triggers a fetch for a given page.
 * dataReceive parses the JSON with a parser created on first use and hands the models to
 * onDataReceived, which fills the adapter, swaps the loading and end footers and advances
 * pageIndex. webViewListener lets the opened detail page pull further pages and report which item
 * it is showing, so the list can mark it read.
 */
package com.evtanix.ifind.market.detail.news;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.announcement.list.CommonAnnouncementViewHolder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.HttpRequestResult;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.ITTOThirContentExt;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.WifiDialogConfirmClickListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表，通用的，同一样式，不区分哪一种
 * <p>
 * 包括：
 * <p>
 * 咨询详情列表，公告详情列表，研报详情列表，港美股咨询详情列表
 * <p>
 */

public class MarketNewsList implements ITTOThirContentExt, IDataReceive<HttpRequestResult> {

    private static final String TAG = "MarketNewsList";

    /**
     * Passed with each item uid to the AppProvider read-state calls in handleItemClick, so read
     * records made here share one category.
     */
    public static final String PART_THREE_TO_ONE_NEWS_FLAG = "part_three_to_one_news";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; onForeGround reloads page 1 only if the
     * app stayed in the background longer than this.
     */
    private static int refreshIntervalMs = 30 * 60 * 1000;
    /**
     * The view returned by getShowView; the loading footer, the end footer and the empty view are
     * all attached to it.
     */
    HeaderListViewInScroll listView;
    /**
     * 页面加载失败的回调
     */
    private ITTOPageLoadFailed pageLoadFailedListener;
    /**
     * Created lazily by HxViewUtil the first time page 1 comes back empty while the adapter is
     * empty; after that it is only shown or hidden.
     */
    private View emptyView;
    private Context context;
    private NewsAdapter adapter;

    /**
     * 上次的股票信息
     */
    private EQBasicStockInfo lastStockInfo;

    /**
     * 股票信息
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Looked up from newsType; its type picks the request key, the JSON parser and the click path.
     * getConfigType treats a null model as type 1.
     */
    private MarketNewsConfigModel configModel;

    /**
     * Kept from the latest onRequestMore call, so that onDataReceived can pass later pages to the
     * open detail page.
     */
    private OnHXWebViewGetMoreListener moreListener;

    /**
     * Built in dataReceive on the first successful response and dropped in clearUI; its next-page
     * value decides hasMore.
     */
    private MarketNewsJsonParser jsonParser;
    /**
     * True from the moment requestPage sends until data arrives or the request fails;
     * onScrollViewOverScrolled will not start a second request while it is set.
     */
    private boolean requesting;
    private boolean hasMore;
    /**
     * Adapter position of the last clicked or paged item; the detail pages use it as their
     * starting index.
     */
    private int currentPosition;

    /** 底部loading */
    private View loadingFooter;
    /** 底部end */
    private View endFooter;

    /**
     * Footer kinds accepted by updateFooter; only one of the two footers is attached at a time.
     */
    private final int FOOTER_TYPE_LOADING = 0;
    private final int FOOTER_TYPE_END = 1;

    /**
     * Page number the next request asks for. While it is 1 the next response replaces the list; it
     * goes up only after a non-empty response.
     */
    private int pageIndex = 1;

    /**
     * 当前加载的新闻类型
     */
    private String newsType = "hs_news";

    /**
     * Makes the loading footer appear on the first load for a stock; it is set again when the
     * stock changes and when a page-1 request fails.
     */
    private boolean firstLoad = true;

    // 作为公告列表时的公告类型，默认为null时，从全部参数请求，否则从对应类型参数请求
    private String noticeType = null;

    private String cbasTag = "";

    /**
     * Time of the last move to the background; 0 means no background period is pending.
     */
    private long backgroundTimeMillis = 0;
    /**
     * Only stored and returned through setWorking and isWorking.
     */
    private boolean working;

    /**
     * Views are built at once, so getShowView never returns null once the object exists.
     */
    public MarketNewsList(Context context) {
        this.context = context;
        initView(context);
    }

    /**
     * 设置cbas tag
     */
    public void setCbasTag(String tag) {
        cbasTag = tag;
    }

    /**
     * Wires the adapter and the row-click handler; the adapter's visual click is routed to
     * openBrowser.
     */
    private void initView(Context context) {
        listView = new HeaderListViewInScroll(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        adapter = new NewsAdapter(context);
        adapter.setVisualClickListener(new NewsAdapter.IOnVisualClickListener() {

            @Override
            public void onVisualClick(String data, String cms_url) {
                openBrowser(data, cms_url);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new IHxItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                handleItemClick(view, position);
            }
        });
    }

    /**
     * Wraps the url in a browser entity inside a goto-frame action and dispatches it to the
     * "ifind" module manager.
     */
    private void openBrowser(String title, String url) {
        EQAction browserAction = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity data = CommonBrowserUtil.createWithTitle(null, url);
        browserAction.setParam(new EQGotoParam(19, data));
        ModuleEvent event = new ModuleEvent(4097, browserAction);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    /**
     * Config types 2 and 5 count as notice lists; with no config model the list is treated as
     * non-notice.
     */
    private boolean isNoticeList() {
        return (null != configModel) && (2 == configModel.getType() || 5 == configModel.getType());
    }

    /**
     * 点击跳转
     */
    private void handleItemClick(View view, int position) {
        // getItem may return null. Rows of model type 1 do nothing when tapped.
        MarketNewsModel model = (MarketNewsModel) adapter.getItem(position);
        if (null != model && model.getType() != 1) {
            // Announcement rows handle their own click, so the read marking and navigation below
            // are skipped for them.
            if(view.getTag() instanceof CommonAnnouncementViewHolder){
                ((CommonAnnouncementViewHolder) view.getTag()).handleClick(context, model.getAnnouncementData());
                return;
            }
            currentPosition = position;
            // Captured as final so the confirm callback further down can add to the same shared
            // list later.
            final List<String> list = MarketStateManager.getUsedList();
            // A persistent read record is written for non-notice lists, for type-3 items and for
            // US notices. It is inserted only once per uid.
            if (!isNoticeList() || model.getType() == 3 || "us_notice".equals(newsType)) {
                // 保存已读
                boolean isReaded = AppProvider.instance.isNewsRead(model.getUid(), PART_THREE_TO_ONE_NEWS_FLAG);
                if (!isReaded) {
                    AppProvider.instance.insertNewsReaded(model.getUid(), PART_THREE_TO_ONE_NEWS_FLAG, 0L);
                }
            }

            // The row is grayed at once so it looks visited without waiting for the adapter to
            // rebind.
            TextView tvTitle = (TextView) view.findViewById(R.id.ViewColomn1);
            TextView tvSubTitle = (TextView) view.findViewById(R.id.ViewColomn2);
            if (null != tvTitle) {
                tvTitle.setTextColor(Color.rgb(151, 151, 151));
            }
            if (null != tvSubTitle) {
                tvSubTitle.setTextColor(Color.rgb(151, 151, 151));
            }
            List<MarketNewsModel> modelList = adapter.getNewsModels();
            // Notice lists take one of three paths: type-3 items open the whole list, US notices
            // open only the tapped item, and the rest go through the notice-detail event.
            if (isNoticeList()) {
                if (model.getType() == 3) {
                    // The whole list is passed in; buildNoticeWebPageBean skips and stops on some
                    // row types and starts at currentPosition - 1.
                    WebViewPageBean webPage = buildNoticeWebPageBean(modelList);

                    ModuleEvent moduleEvent = new ModuleEvent(4130, context);
                    moduleEvent.putExtra("execute_webPageBean", webPage);
                    moduleEvent.putExtra("execute_webPage_type", 3);
                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                } else if ("us_notice".equals(newsType)) {// 美股公告
                    // The analytics id carries the 1-based position; for example, tapping position
                    // 0 with an empty cbasTag sends "gonggao1".
                    CBASUtil.sendCbasToFrame("gonggao" + cbasTag + (position + 1), 5014);
                    WebViewPageBean webPage = buildSingleWebPageBean(modelList, position);
                    webPage.setWebCanGoback(true);
                    webPage.setBackgroundColor(Color.WHITE);

                    ModuleEvent moduleEvent = new ModuleEvent(4130, context);
                    moduleEvent.putExtra("execute_webPageBean", webPage);
                    moduleEvent.putExtra("execute_webPage_type", 5);
                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                } else {
                    CBASUtil.sendCbasToFrame("gonggao" + cbasTag + (position + 1), 5224);
                    // Once the confirm step runs, the uid is added on the main thread to the
                    // shared used list, only if it is not already there, and the rows are redrawn.
                    model.setConfirmClickListener(new WifiDialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            GlobalHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!list.contains(model.getUid())) {
                                        list.add(model.getUid());
                                        if (listView != null) {
                                            listView.notifyAllDataChanged();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    EQParam param = new EQParam(12, model);
                    ModuleEvent moduleEvent = new ModuleEvent(4129, param);
                    moduleEvent.putExtra("execute_jump_annc_detail_need_check_login", Boolean.TRUE);//公告跳转需要检查登录

                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
                }
            } else {
                // Non-notice lists hand the whole list to the detail page, which starts at the
                // tapped adapter position.
                WebViewPageBean webPage = buildWebPageBean(modelList);

                webPage.setWebViewFrameId(5014);
                webPage.setCurParamsIndex(currentPosition);
                webPage.setOnHXWebViewListener(webViewListener);
                // Defaults to 1, but is replaced by the item's display count when the item exists,
                // and is sent as the execute_webPage_type extra.
                int iCangoback = 1;
                MarketNewsModel newsModel = (MarketNewsModel) adapter.getItem(position);
                if (newsModel != null) {
                    iCangoback = newsModel.getDisplayCount();
                    webPage.setWebCanGoback(true);
                    webPage.setBottomVisible(newsModel.isWhiteListPassed());
                    boolean isOpenCopyRight = CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false);
                    if (isOpenCopyRight && newsModel.isSpecialCopyRight()) {
                        webPage.setCopyRight(true);
                    }
                }
                // News and report clicks log a 1-based position; for example, the third news row
                // sends "xinwen3". Other types log nothing here.
                if (getConfigType() == 1) {
                    // 新闻
                    CBASUtil.sendCbasToFrame("xinwen" + (position + 1), 5014);
                } else if (getConfigType() == 3) {
                    // 研报
                    CBASUtil.sendCbasToFrame("yanbao" + (position + 1), 5014);
                }
                ModuleEvent moduleEvent = new ModuleEvent(4130, context);
                moduleEvent.putExtra("execute_webPageBean", webPage);
                moduleEvent.putExtra("execute_webPage_type", iCangoback);
                HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
            }
        }
    }

    /**
     * Falls back to 1 when no config model is loaded, so news handling is the default everywhere.
     */
    private int getConfigType() {
        return (configModel != null ? configModel.getType() : 1);
    }

    /**
     * Types 2 and 5 share one title resource; any other value keeps the default literal.
     */
    private String getTitle(int curType) {
        String title = "\u7f51\u9875";
        if (curType == 1) {
            title = context.getResources().getString(R.string.information);
        } else if (curType == 2) {
            title = context.getResources().getString(R.string.top_name2);
        } else if (curType == 3) {
            title = context.getResources().getString(R.string.top_name3);
        } else if (curType == 4) {
            title = context.getResources().getString(R.string.top_name4);
        } else if (curType == 5) {
            title = context.getResources().getString(R.string.top_name2);
        }
        return title;
    }

    /**
     * 封装数据给咨询详情，当前List数据全部传给咨询详情
     */
    private WebViewPageBean buildWebPageBean(List<MarketNewsModel> newsModels) {
        WebViewPageBean webPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();

        // One url and one parameter map are added per model in list order, so index i in the bean
        // matches adapter position i, which setCurParamsIndex depends on.
        for (int i = 0; i < newsModels.size(); i++) {
            MarketNewsModel model = newsModels.get(i);
            urls.add(model.getUrl());
            Map<Integer, Map<String, Object>> newsMap = new HashMap<Integer, Map<String, Object>>();

            Map<String, Object> parHeaderMap = new HashMap<String, Object>();
            newsMap.put(2, parHeaderMap);

            Map<String, Object> titleMap = new HashMap<String, Object>();
            titleMap.put("title", model.getTitle());
            // Date and time are both formatted from the same item timestamp.
            titleMap.put("date", DateUtil.formatMonthDaySeconds(model.getTimeTmp()));
            titleMap.put("time", DateUtil.formatHourMinute(model.getTimeTmp()));
            titleMap.put("source", model.getSource());

            Map<String, Object> shareMap = new HashMap<String, Object>();
            shareMap.put("shareTitle", model.getTitle());
            shareMap.put("shareUrl", model.getUrl());
            shareMap.put("shareUrlFrientster", null);
            shareMap.put("shareDescription", "");

            Map<String, Object> localNewsType = new HashMap<String, Object>();
            // Key 4 carries the config type as a string, for example "3" for reports.
            localNewsType.put("type", "" + getConfigType());

            //白名单获取展示布局
            Map<String, Object> whiteMap = new HashMap<String, Object>();
            // Key 6 is always present, but it stays an empty map unless the item's white list is
            // visible.
            if (model.isWhiteListVisible()) {
                whiteMap.put("shareTitle", model.getTitle());
                whiteMap.put("shareUrl", model.getUrl());
            }
            newsMap.put(6, whiteMap);

            newsMap.put(2, parHeaderMap);
            newsMap.put(7, titleMap);
            newsMap.put(5, shareMap);
            newsMap.put(4, localNewsType);
            arrayParams.add(newsMap);
        }

        webPageBean.setUrl_webs(urls);
        webPageBean.setTitleString(getTitle(getConfigType()));
        webPageBean.setArrayParams(arrayParams);
        webPageBean.setOnHXWebViewListener(webViewListener);
        return webPageBean;
    }

    /**
     * 封装公告数据给咨询详情，当前List数据全部传给咨询详情
     */
    private WebViewPageBean buildNoticeWebPageBean(List<MarketNewsModel> newsModels) {
        WebViewPageBean webPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();
        // A null list gives a bean with no pages. Type-1 rows are skipped, and the first row of
        // type 4, 0 or 2 ends the scan.
        for (int i = 0; newsModels != null && i < newsModels.size(); i++) {
            MarketNewsModel model = newsModels.get(i);
            if (model.getType() == 1) {
                continue;
            } else if (model.getType() == 4
                    || model.getType() == 0
                    || model.getType() == 2) {// 类型为4、0、2时终止循环，之后的不需要
                break;
            }
            urls.add(model.getUrl());
            Map<Integer, Map<String, Object>> newsMap = new HashMap<Integer, Map<String, Object>>();

            Map<String, Object> parHeaderMap = new HashMap<String, Object>();
            newsMap.put(2, parHeaderMap);

            Map<String, Object> titleMap = new HashMap<String, Object>();
            titleMap.put("title", model.getTitle());
            titleMap.put("date", DateUtil.formatMonthDaySeconds(model.getTimeTmp()));
            titleMap.put("time", DateUtil.formatHourMinute(model.getTimeTmp()));
            titleMap.put("source", model.getSource());

            Map<String, Object> shareMap = new HashMap<String, Object>();
            shareMap.put("shareTitle", model.getTitle());
            shareMap.put("shareUrl", model.getUrl());
            shareMap.put("shareUrlFrientster", null);
            shareMap.put("shareDescription", "");

            Map<String, Object> localNewsType = new HashMap<String, Object>();
            localNewsType.put("type", String.valueOf(4));//新（老）闻类型都传4

            Map<String, Object> whiteMap = new HashMap<String, Object>();
            // Unlike buildWebPageBean, the share fields under key 6 are filled for every notice.
            whiteMap.put("shareTitle", model.getTitle());
            whiteMap.put("shareUrl", model.getUrl());

            newsMap.put(2, parHeaderMap);
            newsMap.put(7, titleMap);
            newsMap.put(5, shareMap);
            newsMap.put(4, localNewsType);
            newsMap.put(6, whiteMap);
            arrayParams.add(newsMap);
        }

        webPageBean.setUrl_webs(urls);
        webPageBean.setWebViewFrameId(5014);
        webPageBean.setOnHXWebViewListener(webViewListener);
        webPageBean.setTitleString(getTitle(4));
        webPageBean.setArrayParams(arrayParams);
        webPageBean.setOnHXWebViewListener(webViewListener);
        // The start index is one less than the adapter position, and onParamChanged adds the one
        // back for notice lists. For example, a tap at position 3 opens index 2; position 0 clamps
        // to 0.
        int index = currentPosition > 0 ? currentPosition - 1 : 0;
        webPageBean.setCurParamsIndex(index);
        return webPageBean;
    }

    /**
     * 封装当前点击的单个item数据给H5
     *
     * @param newsModels H5返回再继续加载下一页的时候，需要一个list拿去请求
     * @param position 当前点击的位置
     */
    private WebViewPageBean buildSingleWebPageBean(List<MarketNewsModel> newsModels, int position) {
        WebViewPageBean webPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();

        // Throws if position is not a valid index of newsModels. Only key 7 and key 5 are sent,
        // and the detail page always starts at index 0.
        MarketNewsModel model = newsModels.get(position);
        urls.add(model.getUrl());
        Map<Integer, Map<String, Object>> newsMap = new HashMap<Integer, Map<String, Object>>();

        Map<String, Object> titleMap = new HashMap<String, Object>();
        titleMap.put("title", model.getTitle());
        titleMap.put("date", DateUtil.formatMonthDaySeconds(model.getTimeTmp()));
        titleMap.put("time", DateUtil.formatHourMinute(model.getTimeTmp()));
        titleMap.put("source", model.getSource());

        Map<String, Object> shareMap = new HashMap<String, Object>();
        shareMap.put("shareTitle", model.getTitle());
        shareMap.put("shareUrl", model.getUrl());
        shareMap.put("shareUrlFrientster", null);
        shareMap.put("shareDescription", "");

        newsMap.put(7, titleMap);
        newsMap.put(5, shareMap);
        arrayParams.add(newsMap);

        webPageBean.setUrl_webs(urls);
        webPageBean.setWebViewFrameId(5014);
        webPageBean.setOnHXWebViewListener(webViewListener);
        webPageBean.setTitleString(getTitle(2));
        webPageBean.setArrayParams(arrayParams);
        webPageBean.setOnHXWebViewListener(webViewListener);
        webPageBean.setCurParamsIndex(0);
        return webPageBean;
    }

    /**
     * TTOWebView的监听
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {

        // Runs on the main handler. With more data available, notice lists stop paging and other
        // lists request the current pageIndex; with none left, the listener's reStart is called.
        @Override
        public void onRequestMore(int index, OnHXWebViewGetMoreListener moreListenerTmp) {
            moreListener = moreListenerTmp;
            HexinUtils.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (hasMore) {
                        if (isNoticeList()) {
                            moreListener.stop();// 公告列表页面有多少条数据就展示多少条，不拉取更多数据
                        } else {
                            requestPage(pageIndex);
                        }
                    } else {
                        moreListener.reStart();
                    }
                }
            });
        }

        @Override
        public boolean shouldSkip(final int currentPosition, WebViewPageBean arrayParams) {
            MarketNewsModel model = (MarketNewsModel) adapter.getItem(currentPosition);
            if (model != null && model.isJyyEnabled()) {
                return true;
            }
            return false;
        }

        @Override
        public void onParamChanged(final int index) {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    int position = index;
                    if (isNoticeList()) {
                        position = position + 1;
                    }
                    // 设为已读
                    markAsRead(position);
                    listView.notifyAllDataChanged();
                }
            });
        }
    };

    /**
     * Also moves currentPosition, so later detail builds start from the item last shown.
     */
    private void markAsRead(int position) {
        currentPosition = position;
        MarketNewsModel item = (MarketNewsModel) adapter.getItem(position);
        if (item != null) {
            MarketStateManager.getUsedList().add(item.getUid());
        }
    }

    public NewsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Removes the footer only while it is attached, which makes the call a no-op for null or
     * detached footers.
     */
    private void removeFooter(View footer) {
        if (footer != null && footer.getParent() != null) {
            listView.removeFooterView(footer);
        }
    }

    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... params) {
        this.stockInfo = stockInfo;
        if (null == this.lastStockInfo || null == this.lastStockInfo.mStockCode || null == stockInfo
                || !lastStockInfo.mStockCode.equals(stockInfo.mStockCode)) {
            firstLoad = true;
        }
        // The loading footer appears on a first load, or when earlier pages were fetched before
        // this reset to page 1.
        if (firstLoad || pageIndex > 1) {
            loadingFooter = updateFooter(loadingFooter, FOOTER_TYPE_LOADING);
            firstLoad = false;
        }
        pageIndex = 1;

        // When the first param is given, it replaces the news type and reloads the config, which
        // can change the request key and the click path.
        if (params != null && params.length > 0) {
            this.newsType = params[0].toString();
            configModel = MarketNewsConfig.getInstance().getConfigModel(context, newsType);
        }
        requestData();
        this.lastStockInfo = this.stockInfo;

        // FALSE marks a normal refresh; clearUI sets TRUE to mean a screen that has just been
        // opened.
        this.getShowView().setTag(Boolean.FALSE);
    }

    /**
     * Does nothing without a stock. The key mapping (2 notice, 3 report, 5 new notice, otherwise
     * news) must match requestPage so that responses reach dataReceive.
     */
    private void requestData() {
        if (stockInfo != null) {
            if (getConfigType() == 2) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "noticeRequest", this);
            } else if (getConfigType() == 3) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "reportRequest", this);
            } else if (getConfigType() == 5) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "noticeNewRequest", this);
            } else {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "newsRequest", this);
            }
        }
    }

    @Override
    public void removePageLoadFailedListener() {
        pageLoadFailedListener = null;
    }

    /**
     * 刷新
     */
    public void requestPage(int pageIndex) {
        if (!ModuleProxy.isNetworkConnected(context)) {
            if (adapter.getCount() != 0 && listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            onRequestError(-10);
            return;
        }
        // Brings back a list that an earlier offline or failed attempt hid.
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }

        if (firstLoad || pageIndex > 1) {
            loadingFooter = updateFooter(loadingFooter, FOOTER_TYPE_LOADING);
            firstLoad = false;
        }

        // Set before sending so that an overscroll during the request cannot send a duplicate.
        requesting = true;
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // 设置参数
        arrayMap.put("page", pageIndex);
        if (getConfigType() == 2) {
            MarketRequestManager.getInstance().refreshRequest("noticeRequest", arrayMap);
        } else if (getConfigType() == 3) {
            MarketRequestManager.getInstance().refreshRequest("reportRequest", arrayMap);
        } else if (getConfigType() == 5) {
            // Only the new-notice request carries noticeType.
            arrayMap.put("noticeType", noticeType);
            MarketRequestManager.getInstance().refreshRequest("noticeNewRequest", arrayMap);
        } else {
            MarketRequestManager.getInstance().refreshRequest("newsRequest", arrayMap);
        }
    }

    /**
     * 显示加载等待
     */
    public void showLoading() {
        // Forces the list visible, because a failure path may have hidden it.
        listView.setVisibility(View.VISIBLE);
        loadingFooter = updateFooter(loadingFooter, FOOTER_TYPE_LOADING);
    }

    public void clearFooter() {
        removeFooter(loadingFooter);
    }

    /**
     * Only the offline code -10 reaches the page-failed listener; other codes are ignored.
     */
    public void onRequestError(int nStatusCode) {
        if (nStatusCode == -10) {
            if (pageLoadFailedListener != null) {
                pageLoadFailedListener.pageLoadFailed(0, listView);
            }
        }
    }

    /**
     * Example: page 1 returns 20 items with a next page, so the list is replaced, hasMore becomes
     * true, the end footer is removed and pageIndex becomes 2. Page 2 then returns nothing with no
     * next page, so the end footer is shown and pageIndex stays 2.
     */
    public void onDataReceived(List<MarketNewsModel> data, boolean isGroup) {
        requesting = false;
        removeFooter(loadingFooter);
        //解析newsJsonParser中的hasMore,如果hasMore为false 说明不是翻页数据
        if (jsonParser != null && !isGroup) {
            String nextPage = jsonParser.getNextPage();
            hasMore = !TextUtils.isEmpty(nextPage);
        }
        // 如果当前为第一页
        if (pageIndex == 1) {
            // An empty first page leaves any existing rows in place; the empty view appears only
            // when the adapter is also empty.
            if (data == null || data.size() == 0) {
                if (adapter.getCount() == 0) {
                    if (emptyView == null) {
                        emptyView = HxViewUtil.createNoDataView(listView, context);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if(emptyView != null){
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setNewsModels(data);
            }
        } else {
            // Later pages are appended. The detail page then gets a bean rebuilt from the full
            // list, or is stopped for notice lists.
            adapter.appendNewsModels(data);
            //告诉咨询详情更多数据
            if (data != null && data.size() > 0) {
                if (!isNoticeList()) {
                    if (moreListener != null) {
                        List<MarketNewsModel> modelList = adapter.getNewsModels();
                        WebViewPageBean webPageBean = buildWebPageBean(modelList);
                        moreListener.onMore(webPageBean);
                    }
                } else {
                    if (moreListener != null) {
                        moreListener.stop();
                    }
                }
            }
        }
        // 展示
        if (hasMore) {
            // 如果还有更多数据，一定不展示“已经最底部”
            removeFooter(endFooter);
        } else {
            // 非第一页，或第一页有数据时，展示“已经最底部”
            boolean iShowAtTheEndView = pageIndex == 1 ? data != null && data.size() > 0 : true;
            if (iShowAtTheEndView) {
                endFooter = updateFooter(endFooter, FOOTER_TYPE_END);
            }
        }
        // The page number advances only on non-empty data, so an empty reply makes the next
        // request ask for the same page again.
        if (data != null && data.size() > 0) {
            pageIndex++;
        }
        listView.notifyAllDataChanged();
    }

    /*
     * 更新底部视图
     */
    private View updateFooter(View footer, int type) {
        // Creates the footer on first use, detaches the other footer kind and attaches this one if
        // it is not attached yet. The caller must store the returned view.
        if (footer == null) {
            if (type == FOOTER_TYPE_LOADING) {
                footer = createLoadingFooter();
            } else if (type == FOOTER_TYPE_END) {
                footer = createEndFooter();
            }
        }
        if (type == FOOTER_TYPE_LOADING) {
            listView.removeFooterView(endFooter);
        } else if (type == FOOTER_TYPE_END) {
            listView.removeFooterView(loadingFooter);
        }
        if (footer != null && footer.getParent() == null) {
            listView.addFooterView(footer);
        }
        return footer;
    }

    /*
     * 底部加载风火轮
     */
    private View createLoadingFooter() {
        // Inflated without a parent, so explicit full-width layout params are set before the view
        // is added as a footer.
        View loadingView = View.inflate(context, R.layout.view_loading_wait_rotation, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(layoutParams);
        return loadingView;
    }

    /*
     * 底部到底
     */
    private View createEndFooter() {
        // Built the same way as the loading footer, but from the end-of-list layout.
        View endView = LayoutInflater.from(context).inflate(R.layout.view_bottom_at_the_end, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        endView.setLayoutParams(layoutParams);
        return endView;
    }

    @Override
    public void setPageLoadFailedListener(ITTOPageLoadFailed l) {
        pageLoadFailedListener = l;
    }

    @Override
    public void onScrollViewOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Acts only on a vertical overscroll past the bottom. hasMore is re-read from the parser
        // (false without one) and the next page is requested unless one is already in flight.
        if (clampedY && scrollY > 0) {
            Log.verbose(TAG, "onScrollViewOverScrolled clampedY is true , scrollY == " + scrollY);
            if (jsonParser != null) {
                hasMore = !TextUtils.isEmpty(jsonParser.getNextPage());
            } else {
                Log.verbose(TAG, "newsJsonParser == null");
                hasMore = false;
            }
            Log.verbose(TAG, "hasMore == " + hasMore + ",requesting == " + requesting);
            if (!requesting) {
                if (hasMore) {
                    requestPage(pageIndex);
                }
            }
        }
    }

    /**
     * Returns 0 when no adapter exists.
     */
    public int getItemCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public View getShowView() {
        return listView;
    }

    @Override
    public void savePageState() {

    }

    @Override
    public void onActivity() {
        if (null != adapter && listView != null) {
            adapter.setNewsModels(null);
            listView.notifyAllDataChanged();// 需要刷新
        }
    }

    @Override
    public void onBackGround() {
        // The time is recorded only when no activity is resumed, so switches inside the app do not
        // count as background time.
        if (!ActivityLifeCycleManager.isResumed()) {
            backgroundTimeMillis = System.currentTimeMillis();
        }
        com.evtanix.ifind.tool.log.Log.info(TAG, "onBackGround()，" + backgroundTimeMillis);
    }


    /*
     * 重置时间
     */
    @Override
    public void onForeGround() {
        long time = System.currentTimeMillis();
        if (stockInfo != null) {
            Log.info(TAG, "onForeGround()," + backgroundTimeMillis + "\t" + time);
            // Example: a return 31 minutes after going to the background is 1,860,000 ms, which is
            // above 1,800,000, so page 1 is requested again. A zero timestamp never triggers this.
            if (backgroundTimeMillis != 0 && time - backgroundTimeMillis > refreshIntervalMs) {
                Log.info(TAG, "onForeGround(),to refresh");
                pageIndex = 1;
                requestPage(pageIndex);
            }
            // Cleared every time, and the receiver is registered again, whether or not a reload
            // happened.
            backgroundTimeMillis = 0;
            requestData();
        }
    }

    @Override
    public void onReload() {
        // Retries only while on page 1 with a stock set; a list that has already paged is left
        // alone.
        if (stockInfo != null && pageIndex == 1) {
            requestPage(pageIndex);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setItemsVisible(boolean isAllVisible) {
        if (adapter != null) {
            adapter.setAllShowChineseTitle(isAllVisible);
        }
        // Redraws even when no adapter exists.
        listView.notifyAllDataChanged();
    }

    @Override
    public void clearUI() {
        adapter.setNewsModels(null);
        listView.notifyAllDataChanged();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        removeFooter(endFooter);
        removeFooter(loadingFooter);
        lastStockInfo = null;
        jsonParser = null;
        stockInfo = null;
        //代表相当于刚打开的一屏刷新
        this.getShowView().setTag(Boolean.TRUE);
    }

    @Override
    public boolean isWorking() {
        return working;
    }

    @Override
    public void setWorking(boolean isWork) {
        this.working = isWork;
    }

    @Override
    public void themeChanged() {
    }

    /**
     * The value set here holds until a non-grouped response or an overscroll recomputes hasMore
     * from the parser.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void dataReceive(String key, HttpRequestResult result) {
        if (result.statusCode == 200 && result.data instanceof String) {
            if (jsonParser == null) {
                if (getConfigType() == 3) {
                    jsonParser = new MarketNewsJsonParser(5);
                } else if (getConfigType() == 5) {
                    // 新公告类型不在此处解析
                    return;
                } else if (getConfigType() == 2) {
                    jsonParser = new MarketNewsJsonParser(2);
                } else {
                    jsonParser = new MarketNewsJsonParser();
                }
            }
            String json = (String) result.data;
            List<MarketNewsModel> data = jsonParser.parse(json);
            onDataReceived(data, false);
        } else {
            onRequestFailed();
        }
    }

    public void setNoticeType(String noticeType) {
        // Read by requestPage only for config type 5; null there means every notice type.
        this.noticeType = noticeType;
    }

    private void onRequestFailed() {
        // Only page-1 failures with a listener hide a non-empty list and raise the failure;
        // firstLoad is set so the retry shows the loading footer. The loading footer is removed in
        // every case.
        requesting = false;
        if (pageLoadFailedListener != null && pageIndex == 1) {
            if (adapter.getCount() != 0) {
                listView.setVisibility(View.GONE);
            }
            firstLoad = true;
            pageLoadFailedListener.pageLoadFailed(0, listView);
        }
        removeFooter(loadingFooter);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo, Object... params) {
        // Stores the stock without requesting anything. Unlike refreshPage, the config is loaded
        // from params only when none is loaded yet.
        this.stockInfo = stockInfo;
        if (configModel == null && params != null && params.length > 0) {
            this.newsType = params[0].toString();
            configModel = MarketNewsConfig.getInstance().getConfigModel(context, newsType);
        }
    }
}
