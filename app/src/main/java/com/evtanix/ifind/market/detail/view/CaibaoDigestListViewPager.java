/*
 * Shows a stock's financial digest as up to five ListViews of name/value rows, choosing row
 * labels, list setup and request endpoint by the stock's market. refreshPage sorts the stock into
 * the isMeiguMarket/isUkMarket branch (mFlag "1"), the Hong Kong branch (mFlag "2") or the
 * remaining branch. It slices label arrays from string resources, attaches an inner adapter to
 * each list and sends form POSTs whose replies come back through NotifyHttpFinish. Each valid
 * reply is cached under a per-stock key and parsed in Runnables posted to handler. The parsing
 * fills value lists that the adapters hold by reference. Button taps store the chosen table and
 * stock in SPConfig and dispatch a frame jump.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialModel;
import com.evtanix.ifind.market.detail.financial.graphic.GraphicFinancialRequestManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.request.BaseRequest;
import com.evtanix.router.frame.UIDisplayState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaibaoDigestListViewPager extends InformationGroupBase implements View.OnClickListener, IHttpNofity {
    public static final String TYPE = "type";
    public static final int HANDLER_UPDATE = 0x01;
    public final byte[] updateKey = new byte[0];
    TableLayout tableLayout;
    /**
     * Despite its name, this adapter is attached to listGjzb and is always fed gjzbNames and
     * gjzbValues.
     */
    MyAdapterganggumeigu adapterLrbUnused;
    ListView listGjzb;
    ListView listLrb;
    ListView listZcfzb;
    ListView listXjllb;
    ListView listYlyc;
    LinearLayout unusedLayoutC1;
    LinearLayout unusedLayoutK1;
    LinearLayout unusedLayoutK1Lower;
    LinearLayout unusedLayoutV1;
    LinearLayout ylycLayout;
    RelativeLayout headerLayout;
    /**
     * These value lists are handed to the adapters by reference through setValues or
     * bindNamesAndValues. Clearing or appending here changes what a list shows the next time it
     * redraws.
     */
    ArrayList<String> gjzbValues;
    ArrayList<String> lrbValues;
    ArrayList<String> zcfzbValues;
    ArrayList<String> xjllbValues;
    ArrayList<String> ylycValues;
    /**
     * This adapter is attached to listXjllb and receives xjllbNames and xjllbValues, not the gjzb
     * data.
     */
    MyAdapterganggumeigu adapterGjzb;
    MyAdapterganggumeigu adapterLrb;
    MyAdapterganggumeigu adapterZcfzb;
    MyAdapterganggumeigu adapterYlyc;
    private EQBasicStockInfo stockInfo;
    private UIDisplayState displayState;
    /**
     * The label arrays are rebuilt on every refreshPage, with lengths that depend on the market
     * branch. clearUI replaces them with blank arrays of fixed size. Each adapter's row count
     * comes from the length of its label array.
     */
    private String[] gjzbNames;
    private String[] lrbNames;
    private String[] zcfzbNames;
    private String[] ylycNames;
    private String[] xjllbNames;
    private String[] headlineIds;
    private String[] unusedHeadlineIds;
    private GraphicFinancialRequestManager graphicManager;
    private RelativeLayout itemLayout;
    private LinearLayout graphicContainer;
    private TextView titleView;
    private TextView introView;
    /**
     * currentCode and ylycCode are duplicate-request guards: a request method returns early when
     * its code equals the requested one. refreshPage resets both to "" so that every refresh sends
     * again.
     */
    private String currentCode = "";
    private String ylycCode = "";
    private String market = null;
    private String stockCode = "";

    private String digestUrl;
    private String ganggumeigiUrl;
    private String ylycUrl;
    private Handler handler = null;
    /**
     * Both digest requests write their reply into digestData, taken from the cache or the network.
     * Whichever arrives last is what updateGjzbRunnable parses.
     */
    private String digestData = null;
    private String ylycData = null;
    /**
     * Each id is returned by EQHttpManager.sendFormPost. NotifyHttpFinish compares nIndex against
     * these ids to tell the three replies apart.
     */
    private int digestRequestId, ganggumeigiRequestId, ylycRequestId;
    /**
     * refreshPage sets these market flags; resetFlags clears them only on the
     * refreshPage(stockInfo, Boolean) path. Together they decide whether the fifth list is bound
     * and whether button taps dispatch.
     */
    Boolean isHkStock = false;
    Boolean isMeigu = false;
    Boolean hasBond = false;
    /**
     * Starts as true. vainpanduan sets it to false once any of the first four value lists holds a
     * non-empty entry.
     */
    Boolean isEmptyData = true;
    private LinearLayout contentList;

    /**
     * getView applies this size to both text views of row 0 only.
     */
    float textSize = 16;
    /**
     * A field initializer runs after the superclass constructor returns, so getResources() is
     * already usable here. The ids read here feed indicatorBuilder in init.
     */
    String[] headlineIdsAll = getResources().getStringArray(R.array.caibao_digest_headlines_id);
    /**
     * init builds this into a comma-joined indicator list, each id followed by a comma. For ids
     * {"a","null","b"} the result is "a,b,". requestDigest sends it as the "indicator" parameter.
     */
    StringBuilder indicatorBuilder = new StringBuilder();


    /**
     * Builds the cache key for the digest reply. Stock code 600000 gives
     * "CaibaoDigestListViewPager-600000". Before any stockInfo is set, the code part is empty.
     */
    private String getCacheKey() {
        String stockcode = "";
        if (stockInfo != null) {
            stockcode = stockInfo.mStockCode;
        }
        return "CaibaoDigestListViewPager-" + stockcode;
    }

    /**
     * Builds the cache key for the Hong Kong / Meigu digest. Its "ganggumeigu-" infix keeps it
     * separate from getCacheKey for the same code.
     */
    private String getGGCacheKey() {
        String stockcode = "";
        if (stockInfo != null) {
            stockcode = stockInfo.mStockCode;
        }
        return "CaibaoDigestListViewPager-" + "ganggumeigu-" + stockcode;
    }

    /**
     * Builds the cache key for the ylyc reply, with its own "ylyc-" infix.
     */
    private String getYLYCCacheKey() {
        String stockcode = "";
        if (stockInfo != null) {
            stockcode = stockInfo.mStockCode;
        }
        return "CaibaoDigestListViewPager-" + "ylyc-" + stockcode;
    }

    /**
     * Rejects a reply in two steps. A status other than 200 fails, and the error toast is shown
     * only while the network is connected, so offline failures stay silent. A 200 reply that is
     * null or whose toString() is empty shows the data-error toast. Both toasts last 2000.
     */
    private boolean isResponseValid(Object ret, int nStatusCode) {
        if (200 != nStatusCode) {
            if (HXNetworkManager.isNetworkConnected()) {
                String msg = getResources().getString(com.evtanix.ifind.market.R.string.http_request_error);
                ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
            }
            return false;
        }
        if (ret == null || ret.toString().equals("")) {
            String msg = getResources().getString(com.evtanix.ifind.market.R.string.http_data_error);
            ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
            return false;
        }
        return true;
    }

    /**
     * Rebinds every label array with its value list. The fifth list is skipped for Hong Kong,
     * Meigu and bond stocks, because only the remaining branch of refreshPage sets up listYlyc and
     * ylycNames.
     */
    private void refreshAllLists() {
        adapterLrbUnused.bindNamesAndValues(gjzbNames, gjzbValues);
        setListViewHeight(listGjzb);
        adapterLrb.bindNamesAndValues(lrbNames, lrbValues);
        setListViewHeight(listLrb);
        adapterZcfzb.bindNamesAndValues(zcfzbNames, zcfzbValues);
        setListViewHeight(listZcfzb);
        adapterGjzb.bindNamesAndValues(xjllbNames, xjllbValues);
        setListViewHeight(listXjllb);
        if (!isHkStock && !isMeigu && !hasBond) {
            adapterYlyc.bindNamesAndValues(ylycNames, ylycValues);
            setListViewHeight(listYlyc);
        }
    }

    /**
     * Both constructors forward to init. Field initializers such as headlineIdsAll and the
     * Runnables have already run when init starts.
     */
    public CaibaoDigestListViewPager(Context paramContext) {
        super(paramContext);
        init(paramContext, null);
    }

    public CaibaoDigestListViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext, paramAttributeSet);
    }

    /**
     * Builds the indicator string, the value lists and the five adapters, and reads the three
     * endpoint URLs. The Handler is bound to the Looper of the constructing thread, so every
     * Runnable posted later runs there.
     */
    public void init(Context paramContext, AttributeSet paramAttributeSet) {
        displayState = new UIDisplayState();
        handler = new Handler();
        int len = headlineIdsAll.length;

        for (int i = 0; i < len; i++) {
            // Entries equal to "null" or "sdbb" are left out of the indicator list.
            if (!headlineIdsAll[i].equals("null") && !headlineIdsAll[i].equals("sdbb")) {
                indicatorBuilder.append(headlineIdsAll[i]);
                indicatorBuilder.append(",");
            }
        }
        gjzbValues = new ArrayList<String>();
        lrbValues = new ArrayList<String>();
        zcfzbValues = new ArrayList<String>();
        xjllbValues = new ArrayList<String>();
        ylycValues = new ArrayList<String>();

        adapterLrbUnused = new MyAdapterganggumeigu(this.getContext(), R.layout.view_caibiao_digest_line);
        adapterLrb = new MyAdapterganggumeigu(this.getContext(), R.layout.view_caibiao_digest_line);
        adapterZcfzb = new MyAdapterganggumeigu(this.getContext(), R.layout.view_caibiao_digest_line);
        adapterGjzb = new MyAdapterganggumeigu(this.getContext(), R.layout.view_caibiao_digest_line);
        adapterYlyc = new MyAdapterganggumeigu(this.getContext(), R.layout.view_caibiao_digest_line);
        // Each URL is fetched from the "market" module with ModuleEvent(3, key). The cast assumes
        // the result is a String or null.
        digestUrl = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "ifind_caiwu_digest_url"));
        Log.i("url", "ifind_caiwu_digest_url}" + digestUrl);

        ganggumeigiUrl = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "ifind_caiwu_ganggu_meigu_degest_url"));
        Log.i("url", "ifind_caiwu_ganggu_meigu_degest_url}" + ganggumeigiUrl);
        ylycUrl = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "ifind_information_digest_url"));
        Log.i("url", "ifind_information_digest_url}" + ylycUrl);
    }

    @Override
    public void refreshPage(EQBasicStockInfo stockInfo, Object... objs) {
        // Acts only when exactly one extra argument is passed and it is a Boolean; any other call
        // does nothing. resetFlags runs first so the previous stock's market flags do not carry
        // over.
        if (objs != null && objs.length == 1 && objs[0] instanceof Boolean) {
            resetFlags();
            setFirstEnter((Boolean) objs[0]);
            refreshPage(stockInfo);
        }
    }

    /**
     * Main refresh path: classify the stock, build labels and adapters, post the label update,
     * then request data if the network is up. The request methods skip codes they already sent, so
     * clearing both codes first makes this refresh always send.
     */
    public void refreshPage(EQBasicStockInfo paramEQBasicStockInfo) {
        currentCode = "";
        ylycCode = "";
        stockCode = paramEQBasicStockInfo.mStockCode;
        stockInfo = paramEQBasicStockInfo;
        int[] viewIds = {
                R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_four, R.id.btn_fifth
        };
        // All five buttons are shown first; the bond case below hides them again.
        setViewsVisible(viewIds, true);

        /**
         * 持久化参数设置
         */
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockcode", paramEQBasicStockInfo.mStockCode);
        // The selection is stored under "_sp_zdy_self_table" along with the stock code saved just
        // before, and onClick stores the chosen table beside it.
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_hexincode", paramEQBasicStockInfo.mHexinCode);
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockname", paramEQBasicStockInfo.mStockName);
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_market", paramEQBasicStockInfo.mMarket);
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag", paramEQBasicStockInfo.mFlag);
        Resources res = getResources();
        String mMarket = paramEQBasicStockInfo.mMarket;
        // When mMarket is empty, the value from StockInfoManager.getStockNameByCode is used for
        // the market tests below.
        if (TextUtils.isEmpty(mMarket)) {
            mMarket = StockInfoManager.getInstance().getStockNameByCode(paramEQBasicStockInfo.mStockCode);
        }
        // mFlag must be non-null here, since equals is called on it. This branch also overwrites
        // the stored mflag with "1", even when the match came from the market tests.
        if (paramEQBasicStockInfo.mFlag.equals("1") || StockTypeAnalyse.isMeiguMarket(mMarket) || StockTypeAnalyse.isUkMarket(mMarket)) {  //  美股代码，美股没有营利预测
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag", "1");
            isMeigu = true;
            String[] headList = res.getStringArray(R.array.caibao_digest_headlines_meigu);
            // Slices the headline array into 7+7+4+6 labels at offsets 0, 7, 14 and 18, so the
            // resource needs at least 24 entries. For example, xjllbNames[0] is headList[18].
            gjzbNames = new String[7];
            lrbNames = new String[7];
            zcfzbNames = new String[4];
            xjllbNames = new String[6];
            for (int i = 0; i < 7; i++) {
                gjzbNames[i] = headList[i];
            }
            for (int i = 0; i < 7; i++) {
                lrbNames[i] = headList[i + 7];
            }
            for (int i = 0; i < 4; i++) {
                zcfzbNames[i] = headList[i + 14];
            }
            for (int i = 0; i < 6; i++) {
                xjllbNames[i] = headList[i + 18];
            }

            headlineIds = res.getStringArray(R.array.caibao_digest_headlines_meigu_id);
            // listYlyc and adapterYlyc are not set up in this branch; the isMeigu flag makes every
            // later fifth-list step skip them.
            listGjzb = (ListView) findViewById(R.id.caibao_listview1);
            adapterLrbUnused.setCount(gjzbNames.length);
            listGjzb.setAdapter(adapterLrbUnused);
            listLrb = (ListView) findViewById(R.id.caibao_listview2);
            adapterLrb.setCount(lrbNames.length);
            listLrb.setAdapter(adapterLrb);
            listZcfzb = (ListView) findViewById(R.id.caibao_listview3);
            adapterZcfzb.setCount(lrbNames.length);
            listZcfzb.setAdapter(adapterZcfzb);
            listXjllb = (ListView) findViewById(R.id.caibao_listview4);
            adapterGjzb.setCount(lrbNames.length);
            listXjllb.setAdapter(adapterGjzb);
        } else if (paramEQBasicStockInfo.mFlag.equals("2") || StockTypeAnalyse.isHongKongMarket(mMarket)) {
            loadGraphicFinancial(paramEQBasicStockInfo);
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag", "2");
            isHkStock = true;
            gjzbNames = new String[6];
            lrbNames = new String[7];
            zcfzbNames = new String[4];
            xjllbNames = new String[5];
            String[] headList = res.getStringArray(R.array.caibao_digest_headlines_ganggu);

            for (int i = 0; i < 6; i++) {
                gjzbNames[i] = headList[i];
            }
            for (int i = 0; i < 7; i++) {
                lrbNames[i] = headList[i + 6];
            }
            for (int i = 0; i < 4; i++) {
                zcfzbNames[i] = headList[i + 13];
            }
            for (int i = 0; i < 5; i++) {
                xjllbNames[i] = headList[i + 17];
            }
            headlineIds = res.getStringArray(R.array.caibao_digest_headlines_ganggu_id);
            listGjzb = (ListView) findViewById(R.id.caibao_listview1);
            listGjzb.setAdapter(adapterLrbUnused);
            listLrb = (ListView) findViewById(R.id.caibao_listview2);
            adapterLrb.setCount(lrbNames.length);
            listLrb.setAdapter(adapterLrb);
            listZcfzb = (ListView) findViewById(R.id.caibao_listview3);
            adapterZcfzb.setCount(lrbNames.length);
            listZcfzb.setAdapter(adapterZcfzb);
            listXjllb = (ListView) findViewById(R.id.caibao_listview4);
            adapterGjzb.setCount(lrbNames.length);
            listXjllb.setAdapter(adapterGjzb);
        } else {
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag", "0");
            // A non-zero bond type hides all five buttons and sets hasBond. That later hides the
            // ylyc layout and stops onClick from dispatching.
            if (stockInfo.getBondType() != 0) {
                hasBond = true;
                int[] bondLoadingIds = {
                        R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_four, R.id.btn_fifth
                };
                setViewsVisible(bondLoadingIds, false);
            }
            gjzbNames = new String[8];
            lrbNames = new String[7];
            zcfzbNames = new String[4];
            xjllbNames = new String[6];
            // This placeholder is replaced at once by the resource array, so the fifth list's
            // length follows caibao_ylyc_digest_headlines.
            ylycNames = new String[6];
            ylycNames = res.getStringArray(R.array.caibao_ylyc_digest_headlines);
            String[] headList = res.getStringArray(R.array.caibao_digest_headlines);
            // Labels are sliced 8+7+4+6 at offsets 0, 8, 15 and 19, so at least 25 entries are
            // needed.
            for (int i = 0; i < 8; i++) {
                gjzbNames[i] = headList[i];
            }
            for (int i = 0; i < 7; i++) {
                lrbNames[i] = headList[i + 8];
            }
            for (int i = 0; i < 4; i++) {
                zcfzbNames[i] = headList[i + 15];
            }
            for (int i = 0; i < 6; i++) {
                xjllbNames[i] = headList[i + 19];
            }
            headlineIds = res.getStringArray(R.array.caibao_digest_headlines_id);
            listGjzb = (ListView) findViewById(R.id.caibao_listview1);
            adapterLrbUnused.setCount(gjzbNames.length);
            listGjzb.setAdapter(adapterLrbUnused);
            listLrb = (ListView) findViewById(R.id.caibao_listview2);
            adapterLrb.setCount(lrbNames.length);
            listLrb.setAdapter(adapterLrb);
            listZcfzb = (ListView) findViewById(R.id.caibao_listview3);
            adapterZcfzb.setCount(lrbNames.length);
            listZcfzb.setAdapter(adapterZcfzb);
            listXjllb = (ListView) findViewById(R.id.caibao_listview4);
            adapterGjzb.setCount(lrbNames.length);
            listXjllb.setAdapter(adapterGjzb);
            listYlyc = (ListView) findViewById(R.id.caibao_listview5);
            adapterYlyc.setCount(ylycNames.length);
            listYlyc.setAdapter(adapterYlyc);
        }

        // Posting puts the label update on the handler's queue ahead of any data Runnable posted
        // later in this call, such as a cached reply.
        handler.post(updateGanggumeigiRunnable);
        // This local shadows the market field. When empty, it falls back to getStockNameByCode and
        // stores that value as the market. Only requestDigest and requestDigest_ylyc receive the
        // fallback.
        String market = paramEQBasicStockInfo.mMarket;
        if (market == null || market.equals("")) {

            String stockName = StockInfoManager.getInstance().getStockNameByCode(paramEQBasicStockInfo.mStockCode);
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_market", stockName);
            market = stockName;
        }
        // On first entry the refresh indicator starts and the content stays invisible until a data
        // Runnable makes it visible. The flag is then cleared so later refreshes keep showing old
        // content while loading.
        if (firstEnter) {
            this.setRefreshIng(1);
            contentList.setVisibility(View.INVISIBLE);
            firstEnter = false;
        }
        boolean isNetworkAvailable = ModuleProxy.isNetworkConnected(getContext());
        // Without a network, no request is sent and only pageLoadState(-10) is reported.
        if (!isNetworkAvailable) {
            pageLoadState(-10);
        } else {
            // The remaining branch requests the ylyc data and then the digest; the ylyc layout is
            // null-checked because it only exists after onFinishInflate. Hong Kong and Meigu
            // stocks send a single request with the raw mMarket.
            if (!isMeigu && !isHkStock) {
                if (ylycLayout != null) {
                    Log.i("caibaodigestchild", "childfifthno_null");
                    ylycLayout.setVisibility(View.VISIBLE);
                    if (hasBond) {
                        ylycLayout.setVisibility(View.GONE);
                    }
                }
                requestDigest_ylyc(paramEQBasicStockInfo.mStockCode, market);
                requestDigest(paramEQBasicStockInfo.mStockCode, market);

            } else {
                if (ylycLayout != null) {
                    ylycLayout.setVisibility(View.GONE);
                    Log.i("caibaodigestchild", "childfifthno_null");

                }
                requestDigest_ganggumeigu(paramEQBasicStockInfo.mStockCode, paramEQBasicStockInfo.mMarket);
            }
        }

    }

    /**
     * Clears the market flags so the next refreshPage classifies the stock from scratch.
     */
    private void resetFlags() {
        isMeigu = false;
        isHkStock = false;
        hasBond = false;
    }

    /**
     * Fetches a graphic-financial card by hexin code. The container stays hidden unless the parsed
     * reply has a non-empty URL. Then the title and text are filled, and tapping the item opens
     * that URL. A failure leaves the card hidden.
     */
    private void loadGraphicFinancial(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            graphicManager = new GraphicFinancialRequestManager();
            graphicContainer = (LinearLayout) findViewById(R.id.id_graphic_financial_container);
            itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
            titleView = (TextView) findViewById(R.id.tv_visual_title);
            introView = (TextView) findViewById(R.id.tv_visual_introduce);
            graphicContainer.setVisibility(View.GONE);
            graphicManager.requestGraphicFinancial(stockInfo.mHexinCode, GraphicFinancialRequestManager.Companion.getTypeTwo(),
                    new BaseRequest.IOnParseFinishListener<GraphicFinancialModel.GraphicFinancial>() {
                        @Override
                        public void onParseFinish(final GraphicFinancialModel.GraphicFinancial financial) {
                            if (financial != null && !TextUtils.isEmpty(financial.getUrl())) {
                                graphicContainer.setVisibility(View.VISIBLE);
                                titleView.setText(financial.getTitle());
                                introView.setText(financial.getContent());
                                itemLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GraphicFinancialRequestManager.Companion.openCommonBrowser(financial.getUrl(), "caibao.tjcb");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(boolean canToast) {
                        }
                    });
        }
    }

    /**
     * Sets each found view to VISIBLE or GONE, so hidden buttons take no space. Ids that are not
     * in this layout are skipped.
     */
    private void setViewsVisible(int[] paramArrayIds, boolean paramBoolean) {
        int len = paramArrayIds.length;

        for (int i = 0; i < len; i++) {
            View localView = findViewById(paramArrayIds[i]);
            if (localView != null) {
                localView.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Hooks the five buttons to onClick and caches the ylyc layout and the content container.
     * These lookups need the inflated children, so they cannot run in init.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.setOnClickListener(R.id.btn_first);
        this.setOnClickListener(R.id.btn_second);
        this.setOnClickListener(R.id.btn_third);
        this.setOnClickListener(R.id.btn_four);
        this.setOnClickListener(R.id.btn_fifth);
        ylycLayout = (LinearLayout) findViewById(R.id.caibao_layout_ylyc);
        contentList = (LinearLayout) findViewById(R.id.lgt_content_list);

    }

    /**
     * Only defers to the default measurement.
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
    }


    /**
     * Appends one JSON array to the value list picked by temindex: 0 to gjzb, 1 to lrb, 2 to
     * zcfzb, 3 to xjllb. Any other index is ignored. Entries "null" or "" become "--", so
     * ["1.2","null",""] adds "1.2","--","--". Nothing is cleared here; updateGjzbRunnable clears
     * the lists before parsing.
     */
    public void HelpUpdatePageInfor(final int temindex, JSONArray jsv) throws JSONException {
        final JSONArray jv = jsv;
        final int len = jv.length();
        if (temindex == 0) {
            int i = 0;
            while (i < len) {
                String temp = jv.getString(i);
                if (temp.equals("null") || temp.equals("")) {
                    temp = "--";
                }
                gjzbValues.add(temp);
                Log.i("caibaodigest_gjzb", temp);
                i++;
            }

        }
        if (1 == temindex) {
            int i = 0;
            while (i < len) {
                String temp = jv.getString(i);
                if (temp.equals("null") || temp.equals("")) {
                    temp = "--";
                }
                lrbValues.add(temp);
                Log.i("caibaodigest_lrb", temp);
                i++;
            }

        }
        if (2 == temindex) {
            int i = 0;
            while (i < len) {
                String temp = jv.getString(i);
                if (temp.equals("null") || temp.equals("")) {
                    temp = "--";
                }
                zcfzbValues.add(temp);
                Log.i("caibaodigest_zcfzb", temp);
                i++;
            }

        }
        if (3 == temindex) {
            int i = 0;
            while (i < len) {
                String temp = jv.getString(i);
                if (temp.equals("null") || temp.equals("")) {
                    temp = "--";
                }
                xjllbValues.add(temp);
                Log.i("caibaodigest_xjllb", temp);
                i++;
            }

        }


    }

    /**
     * Every reply first reports its status through pageLoadState, then is routed by request id. A
     * valid reply is cached for 10000 and, unless its body is "null" or "[]", rendered by a posted
     * Runnable. An empty body posts a no-data update that rebinds the lists, hides the content and
     * shows the no-data view. An invalid reply does nothing further beyond its toast.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        pageLoadState(nStatusCode);
        if (nIndex == ylycRequestId) {
            if (isResponseValid(ret, nStatusCode)) {
                ylycData = (String) ret;
                CacheCtrl.getInstance().setCache(getYLYCCacheKey(), ylycData, System.currentTimeMillis(), 10000);
                if (ylycData != null && !ylycData.equals("null") && !ylycData.equals("[]")) {
                    handler.post(updateYlycRunnable);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setRefreshComplete();
                            refreshAllLists();
                            contentList.setVisibility(View.GONE);
                            showNoDataTextView();
                        }
                    });
                }
            }
        } else if (nIndex == ganggumeigiRequestId) {
            // The Hong Kong / Meigu reply shares digestData and updateGjzbRunnable with the main
            // digest; it differs only in its cache key.
            if (isResponseValid(ret, nStatusCode)) {
                digestData = (String) ret;
                CacheCtrl.getInstance().setCache(getGGCacheKey(), digestData, System.currentTimeMillis(), 10000);
                if (digestData != null && !digestData.equals("null") && !digestData.equals("[]")) {
                    handler.post(updateGjzbRunnable);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setRefreshComplete();
                            refreshAllLists();
                            contentList.setVisibility(View.GONE);
                            showNoDataTextView();
                        }
                    });
                }
            }
        } else if (nIndex == digestRequestId && isResponseValid(ret, nStatusCode)) {
            digestData = (String) ret;
            CacheCtrl.getInstance().setCache(getCacheKey(), digestData, System.currentTimeMillis(), 10000);
            if (digestData != null && !digestData.equals("null") && !digestData.equals("[]")) {
                handler.post(updateGjzbRunnable);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshComplete();
                        refreshAllLists();
                        contentList.setVisibility(View.GONE);
                        showNoDataTextView();
                    }
                });
            }
        }
    }

    /**
     * Expects digestData to be a JSON array of objects whose "data" field holds a JSON array. The
     * element at index i fills value list i, so a four-element reply fills all four lists. The
     * last element's "type" is saved as the company type. On a JSON error, postUpdateViews queues
     * updateAllRunnable, which rebinds whatever was parsed before the error.
     */
    public void UpdatePageInfor() {
        if (digestData == null) {
            return;
        }
        try {
            JSONArray ja = new JSONArray(digestData);
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = (JSONObject) ja.get(i);
                if (i == len - 1) {
                    String companyType = jo.getString("type");
                    SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_company_type", companyType);

                }
                String value = jo.getString("data");
                JSONArray jsv = new JSONArray(value);
                HelpUpdatePageInfor(i, jsv);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postUpdateViews();
                }
            });
        }

    }

    /**
     * Sends the main digest request unless this code was already sent. A cached copy, when present
     * and not empty, is posted for display right away, while the network request still goes out
     * and overwrites it on reply. The cookie comes from the "ifind" module; the timeout is 8000.
     */
    public void requestDigest(String stockCode, String market) {
        if (stockCode != null && stockCode != "") {
            if (!currentCode.equals(stockCode)) {
                currentCode = stockCode;
                this.market = market;
                digestData = null;
                Map<String, String> reqParams = new HashMap<String, String>();
                reqParams.put("hqcode", currentCode);
                reqParams.put("market", this.market);
                reqParams.put("indicator", indicatorBuilder.toString());
                reqParams.put("mhexincode", stockInfo.mHexinCode);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cache", "CaibaoDigestListViewPager-" + stockCode);
                Object object = CacheCtrl.getInstance().getCache(getCacheKey());
                if (object instanceof String) {
                    digestData = (String) object;
                    if (!digestData.equals("null") && !digestData.equals("[]")) {
                        handler.post(updateGjzbRunnable);
                    }
                }

                String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
                digestRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(digestUrl), reqParams, null, 8000, cookie, params, this);
            }
        }
    }

    /**
     * Hong Kong / Meigu digest request. It shares the currentCode guard with requestDigest, so
     * only the first of the two runs for a given code. The market is sent through
     * MarketUtil.toSignedMarketId, indicator is "all", and isgdr is "1" only when the template is
     * "gdr". Timeout is 10000.
     */
    public void requestDigest_ganggumeigu(String stockCode, String market) {
        if (stockCode != null && stockCode != "") {
            if (!currentCode.equals(stockCode)) {
                currentCode = stockCode;
                this.market = market;
                digestData = null;
                Map<String, String> reqParams = new HashMap<String, String>();
                reqParams.put("hqcode", currentCode);
                reqParams.put("market", MarketUtil.toSignedMarketId(market));
                reqParams.put("indicator", "all");
                reqParams.put("mhexincode", stockInfo.mHexinCode);
                if ("gdr".equals(stockInfo.template)) {
                    reqParams.put("isgdr", "1");
                } else {
                    reqParams.put("isgdr", "0");
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cache", "CaibaoDigestListViewPager-" + "ganggumeigu-" + stockCode);
                Object object = CacheCtrl.getInstance().getCache(getGGCacheKey());
                if (object instanceof String) {
                    digestData = (String) object;
                    if (!digestData.equals("null") && !digestData.equals("[]")) {
                        handler.post(updateGjzbRunnable);
                    }
                }

                String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
                ganggumeigiRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(ganggumeigiUrl), reqParams, null, 10000, cookie, params, this);
            }
        }
    }

    /**
     * Sends the ylyc request under its own ylycCode guard, so it runs independently of the digest
     * requests. Its fixed label and category parameters go along with the stock code. A cached
     * copy is shown first, as in requestDigest.
     */
    public void requestDigest_ylyc(String stockCode, String market) {
        if (stockCode != null && stockCode != "") {
            if (!ylycCode.equals(stockCode)) {
                ylycCode = stockCode;
                this.market = market;
                ylycData = null;
                Map<String, String> reqParams = new HashMap<String, String>();
                reqParams.put("label", "financial");
                reqParams.put("category", "sh");
                reqParams.put("thscode", ylycCode);
                reqParams.put("mhexincode", stockInfo.mHexinCode);


                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cache", "CaibaoDigestListViewPager-" + "ylyc-" + stockCode);
                Object object = CacheCtrl.getInstance().getCache(getYLYCCacheKey());
                if (object instanceof String) {
                    ylycData = (String) object;
                    if (!ylycData.equals("null") && !ylycData.equals("[]")) {
                        handler.post(updateYlycRunnable);
                    }
                }

                String cookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
                ylycRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(ylycUrl), reqParams, null, 8000, cookie, params, this);
            }
        }
    }

    /**
     * Has no body, so the calls after each adapter update leave list heights to the layout.
     */
    public void setListViewHeight(ListView listview) {
    }

    /**
     * Clears the four digest value lists, refills them from digestData and hands them to their
     * adapters. The ylyc values are not touched. Because it runs on the handler's thread, parsing
     * and view updates here never interleave with the other Runnables.
     */
    Runnable updateGjzbRunnable = new Runnable() {
        @Override
        public void run() {
            gjzbValues.clear();
            lrbValues.clear();
            zcfzbValues.clear();
            xjllbValues.clear();

            UpdatePageInfor();
            setRefreshComplete();
            contentList.setVisibility(View.VISIBLE);
            adapterLrbUnused.setValues(gjzbValues);
            Log.i("caibaomyadapter1", "array_gjzb");
            setListViewHeight(listGjzb);
            adapterLrb.setValues(lrbValues);
            setListViewHeight(listLrb);
            adapterZcfzb.setValues(zcfzbValues);
            setListViewHeight(listZcfzb);
            adapterGjzb.setValues(xjllbValues);
            setListViewHeight(listXjllb);
        }
    };

    /**
     * Queues updateAllRunnable on the handler, so callers on any thread can request a full rebind.
     */
    void postUpdateViews() {
        handler.post(updateAllRunnable);
    }

    /**
     * Shows the content, ends the refresh and rebinds every label array with its value list while
     * holding dataLock. The fifth list is included only for non-Hong Kong, non-Meigu, non-bond
     * stocks.
     */
    Runnable updateAllRunnable = new Runnable() {
        @Override
        public void run() {
            contentList.setVisibility(View.VISIBLE);
            setRefreshComplete();
            synchronized (dataLock) {
                adapterLrbUnused.bindNamesAndValues(gjzbNames, gjzbValues);
                setListViewHeight(listGjzb);
                adapterLrb.bindNamesAndValues(lrbNames, lrbValues);
                setListViewHeight(listLrb);
                adapterZcfzb.bindNamesAndValues(zcfzbNames, zcfzbValues);
                setListViewHeight(listZcfzb);
                adapterGjzb.bindNamesAndValues(xjllbNames, xjllbValues);
                setListViewHeight(listXjllb);
                if (!isHkStock && !isMeigu && !hasBond) {
                    adapterYlyc.bindNamesAndValues(ylycNames, ylycValues);
                    setListViewHeight(listYlyc);
                }
            }
        }
    };
    /**
     * Clears and reparses the ylyc values from ylycData, then hands them to adapterYlyc and makes
     * the content visible.
     */
    Runnable updateYlycRunnable = new Runnable() {
        @Override
        public void run() {
            ylycValues.clear();
            ParseDataylyc();
            setRefreshComplete();
            contentList.setVisibility(View.VISIBLE);
            adapterYlyc.setValues(ylycValues);
            setListViewHeight(listYlyc);
            Log.i("caibaomyadapter5", "array_ylyc");

        }
    };

    /**
     * Pushes the current label arrays into the first four adapters without touching their values.
     * For stocks in the remaining, non-bond branch it also binds the ylyc labels and values.
     */
    Runnable updateGanggumeigiRunnable = new Runnable() {
        @Override
        public void run() {
            adapterLrbUnused.setNames(gjzbNames);
            Log.i("caibaomyadapter1", "array_gjzb");
            setListViewHeight(listGjzb);
            adapterLrb.setNames(lrbNames);
            setListViewHeight(listLrb);
            adapterZcfzb.setNames(zcfzbNames);
            setListViewHeight(listZcfzb);
            adapterGjzb.setNames(xjllbNames);
            setListViewHeight(listXjllb);
            if (!isHkStock && !isMeigu && !hasBond) {
                adapterYlyc.bindNamesAndValues(ylycNames, ylycValues);
                setListViewHeight(listYlyc);
            }

        }
    };


    /**
     * Returns an array of size blank strings, or null for a size of zero or less. Blank labels
     * give rows with empty names, since row count follows the array length.
     */
    private String[] createEmptyArray(int size) {
        if (size <= 0) {
            return null;
        }
        String[] Strs = new String[size];
        for (int i = 0; i < size; i++) {
            Strs[i] = "";
        }
        return Strs;
    }


    /**
     * Resets the page to blank rows: 8, 7, 4, 6 and 8 empty labels with every value list cleared.
     * Rows with no value render "--". firstEnter is set again so the next refresh shows the
     * loading state, and the rebind is queued on the handler.
     */
    @Override
    public void clearUI() {
        super.clearUI();
        if (graphicContainer != null) {
            graphicContainer.setVisibility(View.GONE);
        }

        firstEnter = true;
        gjzbNames = createEmptyArray(8);
        lrbNames = createEmptyArray(7);
        zcfzbNames = createEmptyArray(4);
        xjllbNames = createEmptyArray(6);
        ylycNames = createEmptyArray(8);
        gjzbValues.clear();
        lrbValues.clear();
        zcfzbValues.clear();
        xjllbValues.clear();
        ylycValues.clear();
        this.postUpdateViews();
    }

    /**
     * Overload that attaches this view as the click listener for the child with the given id. The
     * view is cast to ImageButton; a missing id is skipped.
     */
    public void setOnClickListener(int idRes) {
        ImageButton btn = (ImageButton) findViewById(idRes);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    /**
     * Reparses digestData and stores the "type" of the element at index, if the array is long
     * enough. Any failure is caught and printed, leaving the stored type unchanged. onClick passes
     * -1 for an unknown button.
     */
    public void refreshCompanyType(int index) {
        if (digestData == null) {
            return;
        }
        try {
            JSONArray parseDate = new JSONArray(digestData);
            if (parseDate.length() > index) {
                JSONObject jsonObject = (JSONObject) parseDate.get(index);
                String companyType = jsonObject.optString("type");
                SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_company_type", companyType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int unusedState;
    /**
     * When true, the next refreshPage hides the content and starts the refresh indicator. clearUI
     * and setFirstEnter set it; refreshPage clears it.
     */
    private boolean firstEnter = true;
    /**
     * Lock held only by updateAllRunnable while it rebinds adapters.
     */
    private byte[] dataLock = new byte[0];

    /**
     * Rewrites the stored stock code, hexin code, name and market from the current stockInfo. An
     * empty market is replaced by the getStockNameByCode value, as in refreshPage. The mflag key
     * is left as refreshPage set it.
     */
    public void refreshParam() {

        if (stockInfo != null) {
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockcode", stockInfo.mStockCode);
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_hexincode", stockInfo.mHexinCode);
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_stockname", stockInfo.mStockName);
            SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_market", stockInfo.mMarket);
            String market = stockInfo.mMarket;
            if (market == null || market.equals("")) {
                String stockName = StockInfoManager.getInstance().getStockNameByCode(stockInfo.mStockCode);
                SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_stock_market", stockName);
            }
        }
    }

    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }

    /**
     * Maps the tapped button to a table index and name: the five buttons give 0–4 and gjzb, lrb,
     * zcfzb, xjllb, ylyc. An unknown id keeps -1 and "gjzb". The company type and selection are
     * stored before the jump is built. ylyc goes to frame 6220 and every other table to 6209. Bond
     * stocks store the selection but never dispatch.
     */
    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        int type = -1;
        String selectedTableName = "gjzb";
        if (id == R.id.btn_first) {
            type = 0;
            selectedTableName = "gjzb";
        } else if (id == R.id.btn_second) {
            type = 1;
            selectedTableName = "lrb";
        } else if (id == R.id.btn_third) {
            type = 2;
            selectedTableName = "zcfzb";
        } else if (id == R.id.btn_four) {
            type = 3;
            selectedTableName = "xjllb";
        } else if (id == R.id.btn_fifth) {
            type = 4;
            selectedTableName = "ylyc";
        }
        refreshCompanyType(type);
        refreshParam();
        SPConfig.writeString(getContext(), "_sp_zdy_self_table", "caibao_select_table_type", selectedTableName);
        EQGotoFrameAction gotoAction = null;
        if (selectedTableName.equals("ylyc")) {

            gotoAction = new EQGotoFrameAction(1, 6220, false);
        } else {
            gotoAction = new EQGotoFrameAction(1, 6209, false);
        }


        if (!hasBond) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, gotoAction));
        }
    }


    /**
     * Sets isEmptyData to false as soon as any of the first four value lists holds an entry that
     * is non-null and not "". Each loop stops at its first such entry.
     */
    public void vainpanduan() {
        for (int i = 0; i < gjzbValues.size(); i++) {

            if (gjzbValues.get(i) != null && !gjzbValues.get(i).equals("")) {
                isEmptyData = false;
                break;
            }
        }
        for (int i = 0; i < lrbValues.size(); i++) {

            if (lrbValues.get(i) != null && !lrbValues.get(i).equals("")) {
                isEmptyData = false;
                break;
            }
        }
        for (int i = 0; i < zcfzbValues.size(); i++) {

            if (zcfzbValues.get(i) != null && !zcfzbValues.get(i).equals("")) {
                isEmptyData = false;
                break;
            }
        }

        for (int i = 0; i < xjllbValues.size(); i++) {

            if (xjllbValues.get(i) != null && !xjllbValues.get(i).equals("")) {
                isEmptyData = false;
                break;
            }
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackGround() {

    }

    @Override
    public void onForeGround() {

    }

    /**
     * Appends each element of the ylycData array to ylycValues as a string. On a JSON error, the
     * entries added before it stay, and the error is only printed.
     */
    public void ParseDataylyc() {

        if (ylycData == null) {
            return;
        }
        try {
            JSONArray ja = new JSONArray(ylycData);

            int len = ja.length();

            for (int i = 0; i < len; i++) {
                String value = ja.getString(i);
                ylycValues.add(value);

                Log.i("caibaodigest_ylyc", value);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The three IHttpNofity hooks below return null, so this class gives the HTTP layer no entity,
     * parse result or control object.
     */
    @Override
    public HttpEntity getRequestParams(int index) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Sets the text only when the view exists.
     */
    public void SetTextViewValue(TextView tvTemp, String strValue) {
        if (tvTemp != null) {
            tvTemp.setText(strValue);
        }
    }


    /**
     * Adapter for one name/value list. The row count is the label array's length, and values are
     * read by position from the shared list, so a short value list shows "--" in the extra rows.
     * setCount has no body, so the count always follows names.
     */
    public class MyAdapterganggumeigu extends BaseAdapter {
        private ArrayList<String> values;
        private String[] names = null;
        private boolean valuesSet = false;
        private boolean namesSet = false;
        private int layoutId;

        public void setCount(int count) {

        }

        LayoutInflater inflater;

        public MyAdapterganggumeigu(Context context, int layoutId) {
            this.layoutId = layoutId;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Caches the two text views of a row so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView nameView;
            TextView valueView;

            ViewHolder() {
            }
        }

        /**
         * The first argument is the label array and the second the value list; both are stored by
         * reference before observers are notified.
         */
        public void bindNamesAndValues(String[] values2, ArrayList<String> array_value1) {
            values = array_value1;
            names = values2;
            notifyDataSetChanged();
        }

        public void setNames(String[] values2) {
            namesSet = true;
            names = values2;
            notifyDataSetChanged();
        }

        public void setValues(ArrayList<String> values2) {
            valuesSet = true;
            values = values2;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (names == null) {
                return 0;
            }
            return names.length;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
        /**
         * Inflates a row or reuses a recycled one through its ViewHolder, then sets the label and
         * value for position. A value that is "null" or "", past the end of the list, or from a
         * null list shows "--". Row 0 gets textSize on both views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = inflater.inflate(layoutId, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.zhibiao);
                holder.valueView = (TextView) convertView.findViewById(R.id.zhibiao_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }


            if (names != null) {
                holder.nameView.setText(names[position]);
            }

            if (values != null) {
                if (position <= values.size() - 1) {
                    String temp = values.get(position);
                    if (temp.equals("null") || temp.equals("")) {
                        temp = "--";
                    }
                    holder.valueView.setText(temp);
                    Log.i("caibaoAdapter", temp);
                } else {
                    holder.valueView.setText("--");
                }
                if (position == 0) {
                    holder.nameView.setTextSize(textSize);
                    holder.valueView.setTextSize(textSize);
                }
            } else {
                holder.valueView.setText("--");
            }
            return convertView;
        }

        /**
         * Skips null observers, which the base adapter's observable would reject.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

}
