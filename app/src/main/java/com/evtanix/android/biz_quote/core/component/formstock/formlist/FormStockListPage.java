/*
 * Shows a list of stocks whose K-line pattern the server matches against a chosen section of the
 * current stock's chart, with a header unit above the rows and each row able to expand into an
 * inline chart. parseRuntimeParam stores the stock and section bounds and clears any cached model,
 * so the next onForeground shows the loading view and calls requestData. requestData fetches and
 * parses on a pool thread, then posts the model back to the UI thread for onDataModelReceived. On
 * success, onDataModelReceived sets up the header, and setReplyModel builds the row models that
 * StockAdapter renders. Expanding a row loads its kline and tech data through the one shared
 * pageContain, and the result is cached on that row's StockModel.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.forecast.forecast.LoadAnimation;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormStockListPage extends RelativeLayout implements ComponentContainer, Component {
    /**
     * When the parsed model carries this error code, the server's error message is toasted before
     * the failed view is shown; any other nonzero code only shows the failed view.
     */
    private static final int ERROR_CODE_NO_SESSION = -4001;
    private static final String VALUE_MINUS_ONE = "-1";
    private static final String VALUE_ONE = "1";
    private static final String VALUE_ZERO = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed response for the current runtime param. Null means nothing is loaded yet, so
     * onForeground starts a request; parseRuntimeParam sets it back to null to force a reload for
     * a new param.
     */
    private FormStockDataParse.FormStockDataModel dataModel;
    private double endTime;
    private ImageView failedImage;
    private RelativeLayout failedContain;
    private TextView failedText;
    private TextView retryButton;
    private View stockListDivider;
    private LoadAnimation loadAnimation;
    private RelativeLayout loadingContain;
    /**
     * First visible list position, saved in onBackground and restored with setSelection when
     * onForeground reuses a cached model; ListView positions count the header row, so saving and
     * restoring use the same coordinates.
     */
    private int lastVisiblePosition;
    /**
     * Single chart container inflated in initListeners without a parent. bindKlineData points it
     * at whichever row was last expanded and receives that row's kline and tech data through
     * callbacks.
     */
    private FormStockPageContain pageContain;
    /**
     * The section start and end times and sectionKlineCount go into the list request URL; the
     * times lose their fractional part through the long cast there, so 1500.7 is sent as "1500".
     */
    private double sectionEndTime;
    private double sectionStartTime;
    private EQBasicStockInfo stockInfo;
    /**
     * K-line count passed to every expanded row's chart container in getView.
     */
    private int klineCount;
    private int sectionKlineCount;
    /**
     * Row models rebuilt by setReplyModel. After each successful load the list holds at least one
     * entry, and a single entry with a null stock stands for an empty result.
     */
    private List<StockModel> stockModels;
    /**
     * Stops a second requestData while one is in flight; it is cleared on the UI thread once the
     * response comes back, and also in onBackground.
     */
    private boolean requestLoading = false;
    private StockAdapter stockAdapter = new StockAdapter();
    /**
     * True when onForeground reused an existing model. The header's data-ready callback then keeps
     * the rows' expansion state instead of opening the first row.
     */
    private boolean restoredFromCache = false;
    private FormstockTopUnit topUnit;
    private TextView titleFirst;
    private LinearLayout titleLayout;
    private TextView titlePeriod;
    private TextView titleSimilarity;
    private TextView titleZhangfu;
    private ListView listView;
    /**
     * Kept so onDataModelReceived can pass the same param on to the header unit.
     */
    private EQParam runtimeParam;

    public FormStockListPage(Context context) {
        super(context);
    }

    public FormStockListPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FormStockListPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int OnNotifyProcess(String event) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Like most methods here, this first asks PatchProxy whether a redirect is supported and,
        // if so, returns the proxy's result in place of the normal body. The title bar gets only a
        // right-side help view, built with the "kxian" key.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12358, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setRightView(FormStockUtil.createHelpLayout(getContext(), null, "kxian"));
        return titleBarStruct;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses the header, the expanded rows' containers and the shared pageContain. Clearing
        // requestLoading means a request still outstanding will not block the requestData that
        // runs when the page comes back.
        FormstockTopUnit formstockTopUnit = this.topUnit;
        if (formstockTopUnit != null) {
            formstockTopUnit.onBackground();
        }
        this.requestLoading = false;
        // Restored by setSelection in onForeground when the model is reused.
        this.lastVisiblePosition = this.listView.getFirstVisiblePosition();
        this.stockAdapter.onBackground();
        this.pageContain.onBackground();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view lookups must come before initTheme and initListeners, since both use these
        // fields directly.
        super.onFinishInflate();
        this.loadingContain = (RelativeLayout) findViewById(R.id.loading_contain);
        this.loadAnimation = (LoadAnimation) findViewById(R.id.forecast_loading);
        this.failedContain = (RelativeLayout) findViewById(R.id.hfk_failed_contain);
        this.failedImage = (ImageView) findViewById(R.id.hfk_loadingfailed);
        this.failedText = (TextView) findViewById(R.id.hfk_failed);
        this.listView = (ListView) findViewById(R.id.list_view);
        this.retryButton = (TextView) findViewById(R.id.hfk_retry);
        this.titleFirst = (TextView) findViewById(R.id.title_first);
        this.titleZhangfu = (TextView) findViewById(R.id.title_zhangfu);
        this.titleSimilarity = (TextView) findViewById(R.id.title_similarity);
        this.titlePeriod = (TextView) findViewById(R.id.title_period);
        this.titleLayout = (LinearLayout) findViewById(R.id.list_title);
        this.stockListDivider = findViewById(R.id.stock_list_divider);
        initTheme();
        initListeners();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Theme colours are applied again on every foreground so that a theme change made while
        // the page was hidden shows up.
        initTheme();
        this.restoredFromCache = false;
        // With no model, the page shows the loading view and fetches. Otherwise it reuses the rows
        // and scroll position, and marks restoredFromCache so the header callback does not
        // re-expand the first row.
        if (this.dataModel == null) {
            showLoading();
            requestData();
        } else {
            this.restoredFromCache = true;
            this.listView.setSelection(this.lastVisiblePosition);
        }
        FormstockTopUnit formstockTopUnit = this.topUnit;
        if (formstockTopUnit != null) {
            formstockTopUnit.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FormstockTopUnit formstockTopUnit = this.topUnit;
        if (formstockTopUnit != null) {
            formstockTopUnit.onRemove();
        }
        // Removes the header first, then the shared chart container, then each container the
        // adapter still tracks, and finally resets DynamicKlineWidthUtil's stored widths.
        this.pageContain.onRemove();
        this.stockAdapter.onRemove();
        DynamicKlineWidthUtil.resetWidths();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 12362, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping the model here makes the next onForeground request data for the new param.
        this.dataModel = null;
        this.runtimeParam = param;
        // Only value type 1 carries an EQBasicStockInfo and the extras; any other param keeps the
        // earlier stock and bounds. The casts expect the times as Double and the counts as
        // Integer.
        if (param != null && param.getValueType() == 1) {
            this.stockInfo = (EQBasicStockInfo) param.getValue();
            this.endTime = ((Double) param.getExtraValue("endtime")).doubleValue();
            this.klineCount = ((Integer) param.getExtraValue("klinecount")).intValue();
            this.sectionEndTime = ((Double) param.getExtraValue("section_endtime")).doubleValue();
            this.sectionStartTime = ((Double) param.getExtraValue("section_starttime")).doubleValue();
            this.sectionKlineCount = ((Integer) param.getExtraValue("section_klinecount")).intValue();
        }
    }

    private void onDataModelReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FormStockDataParse.FormStockDataModel formStockDataModel = this.dataModel;
        // A null model or any nonzero error code counts as failure: the failed view is shown and
        // the list is hidden, so the header and rows are not touched.
        if (formStockDataModel == null || formStockDataModel.getErrorCode() != 0) {
            FormStockDataParse.FormStockDataModel formStockDataModel2 = this.dataModel;
            if (formStockDataModel2 != null && formStockDataModel2.getErrorCode() == ERROR_CODE_NO_SESSION) {
                ForecastUtil.showToast(getContext(), this.dataModel.getErrorMsg());
            }
            showFailed();
            this.listView.setVisibility(View.GONE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        // initTopUnit adds the header before setAdapter runs, so the header is already in place
        // when the adapter is attached.
        initTopUnit();
        this.listView.setAdapter(this.stockAdapter);
        // The header gets the runtime param, then the model, then its foreground call, in that
        // order.
        this.topUnit.parseRuntimeParam(this.runtimeParam);
        this.topUnit.setDataModel(this.dataModel);
        this.topUnit.onForeground();
        // Row models are rebuilt from the new model, and the list is shown.
        setReplyModel();
    }

    private void initTopUnit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header is inflated and added only once, so repeated loads or retries do not stack
        // extra header rows.
        if (this.topUnit == null) {
            this.topUnit = (FormstockTopUnit) LayoutInflater.from(getContext()).inflate(R.layout.formstock_top_unit, (ViewGroup) null, false);
            this.listView.addHeaderView(this.topUnit);
        }
        // Setting the callback again on each load replaces the previous one.
        this.topUnit.setOnTopDataReceived(new FormstockTopUnit.OnTopDataReceived() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataReady() {
                // Nothing changes when there are no rows or when the only row is the empty-result
                // placeholder.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12369, new Class[0], Void.TYPE).isSupported || FormStockListPage.this.stockModels == null || FormStockListPage.this.stockModels.size() <= 0 || ((StockModel) FormStockListPage.this.stockModels.get(0)).stock == null) {
                    return;
                }
                // Expand the first item automatically unless the page is restored
                if (!FormStockListPage.this.restoredFromCache) {
                    ((StockModel) FormStockListPage.this.stockModels.get(0)).expanded = true;
                }
                FormStockListPage.this.stockAdapter.notifyDataSetChanged();
            }
        });
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the loading view is hidden; the failed view and the list keep whatever visibility
        // they had.
        this.loadAnimation.hide();
        this.loadingContain.setVisibility(View.GONE);
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Retry hides the failed view, shows loading and fetches again. requestData ignores the
        // click while requestLoading is still set.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12363, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the "ldretry" behaviour event before retrying.
                HexinCBASUtil.sendBehaviorCbas("ldretry", true);
                FormStockListPage.this.failedContain.setVisibility(View.GONE);
                FormStockListPage.this.showLoading();
                FormStockListPage.this.requestData();
            }
        });
        // Inflated here so that pageContain exists before onBackground, onRemove or bindKlineData
        // use it, none of which checks it for null.
        this.pageContain = (FormStockPageContain) LayoutInflater.from(getContext()).inflate(R.layout.formstock_curve_page_contain, (ViewGroup) null, false);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Object[] args = {absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class intClass = Integer.TYPE;
                // Before the first successful load there is no header, and the title bar's
                // visibility is left unchanged.
                if (PatchProxy.proxy(args, this, redirect, false, 12364, new Class[]{AbsListView.class, intClass, intClass, intClass}, Void.TYPE).isSupported || FormStockListPage.this.topUnit == null) {
                    return;
                }
                // Show the pinned list title once the top unit has scrolled out of view
                if (FormStockListPage.this.topUnit.getTop() + (FormStockListPage.this.topUnit.getHeight() - FormStockListPage.this.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_36)) >= 0 && firstVisibleItem <= 0) {
                    // The title stays hidden while the header's top plus its height minus dp_36 is
                    // still at or above zero and the header is the first visible row. For example,
                    // a header 300 px tall with dp_36 at 108 px and top -150 gives 42, so the
                    // title stays hidden; top -200 gives -8, so it shows.
                    FormStockListPage.this.titleLayout.setVisibility(View.GONE);
                } else {
                    FormStockListPage.this.titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The failed text and all four column titles share one grey, looked up once.
        int grayColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999);
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.prediction_background));
        this.failedImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.hfk_loadingfailed));
        this.retryButton.setTextColor(ThemeManager.getThemeColor(getContext(), R.color.custom_red_E93030));
        this.failedText.setTextColor(grayColor);
        this.titleFirst.setTextColor(grayColor);
        this.titleZhangfu.setTextColor(grayColor);
        this.titleSimilarity.setTextColor(grayColor);
        this.titlePeriod.setTextColor(grayColor);
        this.stockListDivider.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.divider_color));
        this.titleLayout.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.prediction_background));
        // The first column title depends on whether the current stock is a fund, which is another
        // reason initTheme runs again after parseRuntimeParam has set stockInfo.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isFundStock(this.stockInfo)) {
            this.titleFirst.setText(getContext().getString(R.string.formstock_list_title_similar_fund));
        } else {
            this.titleFirst.setText(getContext().getString(com.fennevex.R.string.formstock_list_title_similar));
        }
    }

    private void showListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides both the loading and failed views and shows the list.
        this.loadingContain.setVisibility(View.GONE);
        this.failedContain.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }

    private void showFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The worker thread in requestData calls this method directly, so the view changes are
        // posted to the UI thread. They run after any earlier post, such as the one that hides
        // loading.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12365, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FormStockListPage.this.loadingContain.setVisibility(View.GONE);
                FormStockListPage.this.loadAnimation.hide();
                FormStockListPage.this.failedContain.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the loading animation and hides both the failed view and the list.
        this.loadingContain.setVisibility(View.VISIBLE);
        this.loadAnimation.show();
        this.failedContain.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A request is already in flight, so this call is dropped.
        if (this.requestLoading) {
            return;
        }
        // With no stockInfo nothing is fetched, and requestLoading is left false at the end.
        if (this.stockInfo != null) {
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12366, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // URL arguments in order: market, stock code, section start and end as whole
                    // numbers, section K-line count, and the user id.
                    final String response = HexinUtils.requestUrl(String.format(UnifyUrlManager.getInstance().getUrl(R.string.http_formstock_list_outer), FormStockListPage.this.stockInfo.mMarket, FormStockListPage.this.stockInfo.mStockCode, String.valueOf((long) FormStockListPage.this.sectionStartTime), String.valueOf((long) FormStockListPage.this.sectionEndTime), Integer.valueOf(FormStockListPage.this.sectionKlineCount), MiddlewareProxy.getUserId()));
                    // Posted before the failure or data post, so the UI thread always clears the
                    // flag and hides loading before either of those runs.
                    FormStockListPage.this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12367, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            FormStockListPage.this.requestLoading = false;
                            FormStockListPage.this.hideLoading();
                        }
                    });
                    // An empty or null response skips parsing and only shows the failed view.
                    if (TextUtils.isEmpty(response)) {
                        FormStockListPage.this.showFailed();
                        return;
                    }
                    // Parsing runs on the worker thread, but the model is stored and used only
                    // inside the posted runnable, so dataModel is written on the UI thread alone.
                    final FormStockDataParse.FormStockDataModel parseData = FormStockDataParse.parseData(response);
                    FormStockListPage.this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12368, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            FormStockListPage.this.dataModel = parseData;
                            FormStockListPage.this.onDataModelReceived();
                        }
                    });
                }
            });
        }
        // Set after the work is scheduled. requestData is called only from UI-thread callbacks,
        // and the reset is posted to that same thread, so the reset cannot run before this
        // assignment.
        this.requestLoading = this.stockInfo != null;
    }

    public void setReplyModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh list is built each time, so any row state from earlier loads, including cached
        // chart data, is dropped.
        this.stockModels = new ArrayList<>();
        FormStockDataParse.FormStockDataModel formStockDataModel = this.dataModel;
        if (formStockDataModel != null && formStockDataModel.getData() != null) {
            List<FormStockDataParse.SimilarStock> similarStockList = this.dataModel.getData().getSimilarStockList();
            if (similarStockList != null && similarStockList.size() > 0) {
                // One collapsed model per similar stock, in the order the response lists them.
                for (int i = 0; i < similarStockList.size(); i++) {
                    this.stockModels.add(new StockModel(false, similarStockList.get(i)));
                }
            } else {
                // The response had no similar stocks, so one null-stock model is added; getView
                // shows it as the no-data layout.
                this.stockModels.add(new StockModel(false, null));
            }
        } else {
            // The same single placeholder is used when the model or its data is missing.
            this.stockModels.add(new StockModel(false, null));
        }
        this.stockAdapter.notifyDataSetChanged();
        showListView();
    }

    /**
     * Per-row state. expanded decides whether the row shows its chart, and klineData and techData
     * keep chart data once it arrives so that later rebinds show it without fetching again.
     */
    public class StockModel {
        CurveDataBean klineData;
        CurveDataBean techData;
        boolean expanded;
        FormStockDataParse.SimilarStock stock;

        public StockModel(boolean expanded, FormStockDataParse.SimilarStock similarStock) {
            this.expanded = expanded;
            this.stock = similarStock;
        }
    }

    /**
     * Adapter over stockModels. klineContainers holds the chart containers of rows bound as
     * expanded, so page lifecycle calls can reach them.
     */
    public class StockAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Set<FormStockPageContain> klineContainers = new HashSet<>();

        public StockAdapter() {
        }

        @Override
        public StockModel getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12371, new Class[]{Integer.TYPE}, StockModel.class);
            // Returns null when no models exist; a position outside the list makes List.get throw.
            return proxy.isSupported ? (StockModel) proxy.result : FormStockListPage.this.stockModels != null ? (StockModel) FormStockListPage.this.stockModels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        /**
         * Passes the page's background call on to every tracked chart container.
         */
        public void onBackground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12376, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            for (FormStockPageContain formStockPageContain : this.klineContainers) {
                formStockPageContain.onBackground();
            }
        }

        /**
         * Removes every tracked container and then forgets them all.
         */
        public void onRemove() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12377, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            for (FormStockPageContain formStockPageContain : this.klineContainers) {
                formStockPageContain.onRemove();
            }
            this.klineContainers.clear();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12370, new Class[0], Integer.TYPE);
            // Reports 0 rows before the first load has built stockModels.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : FormStockListPage.this.stockModels != null ? FormStockListPage.this.stockModels.size() : 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            Object[] args = {new Integer(position), view, viewGroup};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class intClass = Integer.TYPE;
            PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 12374, new Class[]{intClass, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // A single item without stock data means the list is empty
            if (getCount() == 1 && getItem(0).stock == null) {
                // The no-data layout is inflated fresh on each call and is themed here, instead of
                // reusing the convert view.
                View inflate = LayoutInflater.from(FormStockListPage.this.getContext()).inflate(R.layout.formstock_nodata_layout, (ViewGroup) null);
                ((TextView) inflate.findViewById(R.id.no_data_tv)).setTextColor(ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.gray_999999));
                ((ImageView) inflate.findViewById(R.id.no_data_img)).setImageResource(CommonThemeManager.getDrawableRes(FormStockListPage.this.getContext(), R.drawable.hfk_nodata));
                return inflate;
            }
            // Standard holder pattern: subviews are looked up once per inflated row and stored as
            // the view's tag for reuse.
            if (view == null) {
                view = LayoutInflater.from(FormStockListPage.this.getContext()).inflate(R.layout.formstock_list_item, (ViewGroup) null);
                viewHolder = new ViewHolder();
                viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.stock_list_item_uplayout);
                viewHolder.nameView = (TextView) view.findViewById(com.evtanix.form.R.id.stockname);
                viewHolder.codeView = (TextView) view.findViewById(com.evtanix.form.R.id.stockcode);
                viewHolder.changeView = (TextView) view.findViewById(R.id.zhangfu);
                viewHolder.similarView = (TextView) view.findViewById(R.id.similar);
                viewHolder.startDateView = (TextView) view.findViewById(R.id.start_date);
                viewHolder.endDateView = (TextView) view.findViewById(R.id.end_date);
                viewHolder.klineContain = (FormStockPageContain) view.findViewById(R.id.kline_contain);
                viewHolder.dividerView = view.findViewById(com.fennevex.R.id.divider);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.dividerView.setBackgroundColor(ThemeManager.getThemeColor(FormStockListPage.this.getContext(), R.color.divider_color));
            // The last row hides its divider; with five rows, only position 4 has none.
            if (position == getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            final StockModel item = getItem(position);
            // Rows without a stock get no text, chart or click listeners.
            if (item != null && item.stock != null) {
                int codeColor = ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.hangqing_table_stockcode_color);
                int textColor = ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.text_dark_color);
                viewHolder.nameView.setText(item.stock.getStockName());
                viewHolder.nameView.setTextColor(textColor);
                viewHolder.codeView.setText(item.stock.getStockCode());
                viewHolder.codeView.setTextColor(codeColor);
                // The price column shows the formatted price, coloured by getRiseColor from the
                // stock's rise-or-fall flag.
                String formatPrice = formatPrice(item.stock.getPrice());
                viewHolder.changeView.setText(formatPrice);
                viewHolder.changeView.setTextColor(getRiseColor(item.stock.getRiseOrFall()));
                // Similarity is formatted as a percent, and the match window as two dates, by
                // ForecastUtil.
                viewHolder.similarView.setText(ForecastUtil.formatPercent(item.stock.getSimilarDegree()));
                viewHolder.similarView.setTextColor(ThemeManager.getThemeColor(FormStockListPage.this.getContext(), R.color.custom_red_E93030));
                viewHolder.startDateView.setText(ForecastUtil.formatDate(item.stock.getSimilarStartTime()));
                viewHolder.startDateView.setTextColor(textColor);
                viewHolder.endDateView.setText(ForecastUtil.formatDate(item.stock.getSimilarEndTime()));
                viewHolder.endDateView.setTextColor(textColor);
                if (item.expanded) {
                    // The container is tracked so page background and remove calls reach it while
                    // the row is expanded.
                    this.klineContainers.add(viewHolder.klineContain);
                    viewHolder.klineContain.setVisibility(View.VISIBLE);
                    try {
                        // The chart uses the match's end time as its end, klineCount as its
                        // length, and the match's end and start times as the section, with -1 as
                        // the last argument. Any exception while building these is logged, and the
                        // row keeps binding.
                        Double valueOf = Double.valueOf(item.stock.getSimilarEndTime());
                        int count = FormStockListPage.this.klineCount;
                        Double valueOf2 = Double.valueOf(item.stock.getSimilarEndTime());
                        Double valueOf3 = Double.valueOf(item.stock.getSimilarStartTime());
                        viewHolder.klineContain.setParams(valueOf, count, valueOf2, valueOf3, -1);
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                    // If both cached pieces are present, they are fed straight in. Otherwise the
                    // container is cleared and bindKlineData fetches the data. Each callback
                    // stores its piece and refreshes the list, so every rebind that still lacks a
                    // piece calls bindKlineData again until both are cached.
                    CurveDataBean curveDataBean = item.klineData;
                    if (curveDataBean != null && item.techData != null) {
                        viewHolder.klineContain.receiveData(curveDataBean, item.techData);
                    } else {
                        viewHolder.klineContain.initWhenNoData();
                        bindKlineData(item);
                    }
                } else {
                    // A recycled row view may hold a container left over from an expanded row, so
                    // it is stopped, removed, dropped from tracking and hidden.
                    viewHolder.klineContain.onBackground();
                    viewHolder.klineContain.onRemove();
                    this.klineContainers.remove(viewHolder.klineContain);
                    viewHolder.klineContain.setVisibility(View.GONE);
                }
                // Listeners are bound again on every bind, because a recycled view now stands for
                // a different position and model.
                bindClickListeners(viewHolder, position, item);
            }
            return view;
        }

        private void bindClickListeners(final ViewHolder viewHolder, final int position, final StockModel stockModel) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), stockModel}, this, changeQuickRedirect, false, 12375, new Class[]{ViewHolder.class, Integer.TYPE, StockModel.class}, Void.TYPE).isSupported) {
                return;
            }
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12379, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The header's stock info, when the header exists, goes into the analytics
                    // events below.
                    EQBasicStockInfo stockInfo = FormStockListPage.this.topUnit != null ? FormStockListPage.this.topUnit.getStockInfo() : null;
                    CbasJumpPageModel jumpPageModel = HexinCBASUtil.getToPageModel();
                    if (jumpPageModel != null) {
                        // Tags the pending jump model with "stock_" plus the tapped row's code.
                        jumpPageModel.setExtraTargid("stock_" + stockModel.stock.getStockCode());
                    }
                    // The event name uses a 1-based rank, so position 0 sends "list.close.1" or
                    // "list.open.1".
                    if (stockModel.expanded) {
                        HexinCBASUtil.sendOperateCbasWithPage(1, "list.close." + (position + 1), stockInfo, true);
                        // Collapsing stops the chart in place; the rebind after
                        // notifyDataSetChanged then removes it and drops it from tracking.
                        viewHolder.klineContain.onBackground();
                        viewHolder.klineContain.setVisibility(View.GONE);
                        stockModel.expanded = false;
                    } else {
                        HexinCBASUtil.sendOperateCbasWithPage(1, "list.open." + (position + 1), stockInfo, true);
                        stockModel.expanded = true;
                        // Only one item stays expanded at a time
                        for (int index = 0; index < FormStockListPage.this.stockModels.size(); index++) {
                            if (FormStockListPage.this.stockModels.get(index) != null && index != position) {
                                ((StockModel) FormStockListPage.this.stockModels.get(index)).expanded = false;
                            }
                        }
                        // Starts the chart data load for the newly opened row.
                        StockAdapter.this.bindKlineData(stockModel);
                    }
                    // A full refresh, so every row whose expanded flag changed is bound again.
                    StockAdapter.this.notifyDataSetChanged();
                }
            });
            // Tapping the chart opens another page for this row's stock, built from its name, code
            // and market id.
            viewHolder.klineContain.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12380, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EQBasicStockInfo stockInfo = FormStockListPage.this.topUnit != null ? FormStockListPage.this.topUnit.getStockInfo() : null;
                    CbasJumpPageModel jumpPageModel = HexinCBASUtil.getToPageModel();
                    if (jumpPageModel != null) {
                        jumpPageModel.setExtraTargid("stock_" + stockModel.stock.getStockCode());
                    }
                    // The analytics jump model carries the same frame id as the goto action below,
                    // together with the row's stock code.
                    CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2216));
                    cbasJumpPageModel.setmStockCode(stockModel.stock.getStockCode());
                    HexinCBASUtil.sendGotoCbasWithStockInfo(1, "list.kxian." + (position + 1), true, null, stockInfo, cbasJumpPageModel);
                    // The goto action adds the page straight to the stack, forces a new page
                    // instance and replaces the old one.
                    EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 2216);
                    eQGotoFrameAction.setAddToStackDirect(true);
                    eQGotoFrameAction.setmIsForceCreateNewPage(true);
                    eQGotoFrameAction.setReplaceOld(true);
                    eQGotoFrameAction.setParam(new EQGotoParam(1, new EQBasicStockInfo(stockModel.stock.getStockName(), stockModel.stock.getStockCode(), stockModel.stock.getMarketId())));
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(view.getContext()), eQGotoFrameAction);
                }
            });
        }

        private void bindKlineData(final StockModel stockModel) {
            // PatchProxy redirect or a null model returns at once.
            if (PatchProxy.proxy(new Object[]{stockModel}, this, changeQuickRedirect, false, 12378, new Class[]{StockModel.class}, Void.TYPE).isSupported || stockModel == null) {
                return;
            }
            // Both callbacks are replaced on every call, so only the most recently bound model
            // receives data. Data whose stock code differs from that model's stock is ignored,
            // which drops late replies for a row opened earlier.
            FormStockListPage.this.pageContain.setKlineDataReceive(new HistoryKlineUnit.OnKlineDataReceive() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKlineDataReceive(CurveDataBean curveDataBean) {
                    if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 12381, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Data without stock info cannot be matched to a row and is ignored.
                    if (curveDataBean == null || curveDataBean.getStockInfo() == null) {
                        return;
                    }
                    FormStockDataParse.SimilarStock similarStock = stockModel.stock;
                    if (similarStock == null || !TextUtils.equals(similarStock.getStockCode(), curveDataBean.getStockInfo().getStockCode())) {
                        return;
                    }
                    // The kline data is stored on the row, and the refresh makes getView feed it
                    // into the row's own container once the tech data is also present.
                    stockModel.klineData = curveDataBean;
                    StockAdapter.this.notifyDataSetChanged();
                }
            });
            FormStockListPage.this.pageContain.setTechDataReceive(new HistoryTechUnit.OnTechDataReceive() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTechDataReceive(CurveDataBean curveDataBean) {
                    if (PatchProxy.proxy(new Object[]{curveDataBean}, this, changeQuickRedirect, false, 12382, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (curveDataBean == null || curveDataBean.getStockInfo() == null) {
                        return;
                    }
                    FormStockDataParse.SimilarStock similarStock = stockModel.stock;
                    if (similarStock == null || !TextUtils.equals(similarStock.getStockCode(), curveDataBean.getStockInfo().getStockCode())) {
                        return;
                    }
                    // The tech data is stored the same way; whichever of the two arrives second
                    // completes the pair.
                    stockModel.techData = curveDataBean;
                    StockAdapter.this.notifyDataSetChanged();
                }
            });
            // The shared container is pointed at this row's stock. It is then sent to the
            // background and brought back to the foreground, in that order, after the stock info
            // has changed.
            FormStockListPage.this.pageContain.setStockInfo(new EQBasicStockInfo(stockModel.stock.getStockName(), stockModel.stock.getStockCode(), stockModel.stock.getMarketId()));
            FormStockListPage.this.pageContain.onBackground();
            FormStockListPage.this.pageContain.onForeground();
        }

        /**
         * Formats the price with two decimals; an empty value or a value Float cannot parse
         * becomes "--".
         */
        private String formatPrice(String price) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 12372, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (TextUtils.isEmpty(price)) {
                return "--";
            }
            try {
                float floatValue = Float.valueOf(price).floatValue();
                return new DecimalFormat("#0.00").format(floatValue);
            } catch (NumberFormatException e) {
                return "--";
            }
        }

        /**
         * An empty flag gives the dark text colour.
         */
        private int getRiseColor(String flag) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 12373, new Class[]{String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (TextUtils.isEmpty(flag)) {
                return ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.text_dark_color);
            }
            char colorType = '\uffff';
            int hashCode = flag.hashCode();
            if (hashCode != 48) {
                if (hashCode != 49) {
                    if (hashCode == 1444 && flag.equals("-1")) {
                        colorType = 1;
                    }
                } else if (flag.equals("1")) {
                    colorType = 0;
                }
            } else if (flag.equals("0")) {
                colorType = 2;
            }
            // "1" (type 0) gives color_e93030, "-1" (type 1) gives theme_style_curve_green, and
            // "0" or any other value gives text_dark_color.
            return colorType != 0 ? colorType != 1 ? ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.text_dark_color) : ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.theme_style_curve_green) : ThemeManager.getThemeColor(FormStockListPage.this.getContext(), com.fennevex.R.color.color_e93030);
        }
    }

    /**
     * Holds a row's subviews, stored as the row view's tag so that getView skips findViewById when
     * it reuses the view.
     */
    public class ViewHolder {
        LinearLayout itemLayout;
        TextView nameView;
        TextView codeView;
        TextView changeView;
        TextView similarView;
        TextView startDateView;
        TextView endDateView;
        FormStockPageContain klineContain;
        View dividerView;

        private ViewHolder() {
        }
    }
}
