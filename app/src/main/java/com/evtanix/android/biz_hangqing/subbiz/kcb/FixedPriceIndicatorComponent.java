/*
 * Shows a one-line price strip for stocks that pass isSupportedStock, with an expandable detail
 * area (trend page, five-level buy/sell view, deal list) below it. Price and volume arrive from
 * the presenter through notifyDataArrived: statuses 6 and 10 show the strip, and any other status
 * hides it and collapses the detail area. Buy and sell figures come from either
 * FixedBuyAndSellClient or the KCBPanHouYDMM view, and both feed updatePriceViews. The open/close
 * arrow, automatic status transitions and a preference in SharedPreferences together decide the
 * expanded state, and isPanhouOpen is the shared flag every start/stop path checks. The frame
 * lifecycle (onForeground, onBackground, onRemove) is paired with doPreRequest/doStopRequest,
 * whose one-shot flags stop the same refresh or stop from running twice.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.KCBPanhouQushiClient;
import com.evtanix.android.biz_quote.charts.curve.view.KCBPanHouWeiTuoQuShiPage;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.res.DimensHelper;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

/**
 * 科创板指示器
 */
public class FixedPriceIndicatorComponent extends RelativeLayout implements
        IFixedPriceIndicatorPresenter.IFixedPriceIndicatorViewPresenter,
        View.OnClickListener,
        KCBPanhouQushiClient.KCBIndecatorDataArrivalListner,
        Component,
        PreRequestActuator,
        PreStopActuator {

    /**
     * Static hook checked by PatchProxy.proxy at the top of each method. When the proxy reports
     * isSupported, the method returns at once, with the proxy's result for non-void methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "FixedPriceIndicator";

    /**
     * 15*3600 + 5*60 = 54300 seconds after midnight, i.e. 15:05:00. checkAfterTradeTime compares
     * the service clock, converted to seconds, against this.
     */
    public static final int PRICE_AFTER_TRADE_TIME = 15 * 60 * 60 + 5 * 60;
    public static final int SECOND_PER_HOUR = 3600;
    public static final int SECOND_PER_MINUTE = 60;

    /**
     * Behaviour event keys sent by onClick through HexinCBASUtil.sendBehaviorCbas when the user
     * collapses or expands the detail area.
     */
    public static final String CBAS_OPEN = "panhou.open";
    public static final String CBAS_CLOSE = "panhou.close";

    /**
     * 盘后指示器
     */
    private RelativeLayout panhouContainer;
    /**
     * Strip text views. priceView takes the model price, dealAmountView and dealAmountUnitView
     * take the volume value and unit, and the buy/sell price and unit views are filled by
     * updatePriceViews.
     */
    private TextView priceView;
    private TextView volumeView;
    private TextView dealAmountView;
    private TextView dealAmountUnitView;
    private TextView buyTitleView;
    private TextView buyPriceView;
    private TextView buyUnitView;
    private TextView sellTitleView;
    private TextView sellPriceView;
    private TextView sellUnitView;
    /**
     * 盘中指示器
     */
    private TextView middlePriceView;
    /**
     * 竞价标题
     */
    private TextView titleView;
    /**
     * 展开/关闭
     */
    private ImageView openImageView;

    /**
     * 隐藏态下的指示器控制层
     */
    private IFixedPriceIndicatorPresenter presenter;


    /**
     * Expanded trend page. notifyFixedPriceDealFenshiOpen foregrounds it, close backgrounds and
     * removes it, and initViews gives it a back-reference to this component.
     */
    private KCBPanHouWeiTuoQuShiPage trendPage;
    /**
     * Foregrounded on expand and in startForFrame while expanded, and backgrounded in
     * onBackground; close and stopRequests do not touch it.
     */
    private KCBPanHouPriceRight priceRightView;
    //盘后五档买卖盘口
    private KCBPanHouYDMM ydmmView;
    //盘后大盘成交明细
    private KCBCJMX dealDetailView;
    /**
     * Requests buy/sell values while collapsed. Expanding cancels it, and onClick and
     * startForFrame send it again. Its listener is attached in registerListeners and detached in
     * clearListeners.
     */
    private FixedBuyAndSellClient buySellClient;

    /**
     * 展开态下的盘后详情容器
     */
    private RelativeLayout trendContainer;

    /**
     * 是否已经展开盘后指示器
     */
    private boolean isPanhouOpen = false;

    /**
     * 分界线
     */
    private View dividerView;
    /**
     * 上一次股票状态
     */
    private int lastStockStatus = -1;

    /**
     * Current stock. setStockInfo also passes it to the child views; parseRuntimeParam only stores
     * it here.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Defaults to 2205 until setFrameid runs. Passed to presenter.loadStock and used by
     * notifyDataArrived when it restarts requests.
     */
    private int frameId = 2205;
    /**
     * true = 要在onData接收到数据的时候展开
     */
    private boolean needOpenOnData = false;

    /**
     * 是否已进行数据预请求
     */
    private boolean alreadyPreTreatment = false;

    /**
     * 是否已执行预处理停止请求
     */
    private boolean alreadyPreStop = false;
    /**
     * 收盘后关闭时置位，数据到达时重新展示指示器
     */
    private boolean needReopen = false;

    /**
     * All child views stay null until onFinishInflate runs initViews.
     */
    public FixedPriceIndicatorComponent(Context context) {
        super(context);
    }

    public FixedPriceIndicatorComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPriceIndicatorComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No URL handling; always returns 0.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * 更新开启状态
     */
    private void updateOpenState(FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel dataModel) {
        // Once the patch guard passes, the method runs its own body. The same guard opens nearly
        // every method below.
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 5008, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // 自动展开/关闭指示器
        if (shouldAutoOpen(dataModel)) {
            // 盘后成交
            notifyFixedPriceDealFenshiOpen();
        } else if (shouldAutoClose(dataModel)) {
            // 产生盘后成交后退出盘后成交
            notifyFixedPriceDealFenshiClose();
        }
    }

    /**
     * 隐藏指示器
     */
    private void hideIndicator(FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 5009, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }


        // Closing writes false to the saved preference, so the preference is read first and
        // written back afterwards. A hide caused by status then keeps the user's last choice for
        // the next session.
        if (isPanhouOpen) {
            boolean lastOpenState = isUserLastOpenPanhou(true);
            // 关闭盘后成交
            notifyFixedPriceDealFenshiClose();
            // 恢复用户上次的展开状态
            setUserLastOpenPanhou(lastOpenState);
        }

        // Being GONE also makes the next status-6/10 data run startForFrame again in
        // notifyDataArrived.
        setVisibility(GONE);
    }

    /**
     * Called from onForeground when no pre-request ran, and from doPreRequest. For a supported
     * stock it stores the frame, attaches listeners, arms needOpenOnData and asks the presenter
     * for data. Buy/sell requests and the expanded pages start here only if the strip is already
     * visible; otherwise notifyDataArrived starts them when status 6 or 10 arrives.
     */
    private void refreshForFrame(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 4997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isSupportedStock()) {
            setFrameid(frameid);
            registerListeners();
            // Makes the next shouldAutoOpen call follow the saved preference instead of the
            // status-transition rule.
            needOpenOnData = true;
            // 需要请求股票的价格数据更新价格
            if (presenter != null) {
                presenter.loadStock(stockInfo, frameId);
            }
            if (getVisibility() == View.GONE) {
                // 如果没有展示科创板样式，不进行后续处理
                return;
            }
            startForFrame(frameid);
        } else {
            // 当前不支持的股票类型
            setVisibility(GONE);
            // Detaches listeners and stops requests, unless a pre-stop already stopped them.
            onRemove();

            if (isPanhouOpen) {
                boolean lastOpenState = isUserLastOpenPanhou(true);
                // 关闭盘后成交
                notifyFixedPriceDealFenshiClose();
                // 恢复用户上次的展开状态
                setUserLastOpenPanhou(lastOpenState);
            }
        }
    }

    /**
     * Always returns two elements: the number text and its unit. The value is parsed, shortened by
     * StringUtils.formatLargeNumberShort, and a trailing 万 or 亿 is split off. If the formatter
     * gives "1.23万", the result is {"1.23", "万"}. Input that does not parse, such as "--", comes
     * back as {"--", ""}.
     */
    private String[] splitValueUnit(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5010, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }

        String[] values = new String[2];
        try {
            // The round trip through double changes, for example, "12000" into "12000.0" before it
            // is formatted.
            String formatValue = StringUtils.formatLargeNumberShort(String.valueOf(Double.parseDouble(value)));
            String unit = "";
            if (formatValue.endsWith("万")) {
                unit = "万";
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            } else if (formatValue.endsWith("亿")) {
                unit = "亿";
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }

            values[0] = formatValue;
            values[1] = unit;
        } catch (NumberFormatException e) {
            values[0] = value;
            values[1] = "";
        }

        return values;

    }

    /**
     * Sets the text size in pixels and the left margin from dimension resources. The cast requires
     * the view's layout params to be RelativeLayout.LayoutParams, otherwise it throws
     * ClassCastException.
     */
    private void applyDimens(TextView view, int sizeId, int marginId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(sizeId), new Integer(marginId)}, this, changeQuickRedirect, false, 4991, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(sizeId));
        RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.leftMargin = DimensHelper.Companion.getDimensionPixelSize(marginId);
        view.setLayoutParams(params);
    }

    /**
     * Runs once from onFinishInflate. Methods such as notifyFixedPriceDealFenshiClose/Open,
     * registerListeners and initTheme dereference these views without null checks, so they may
     * only run after this has bound them.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4990, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        panhouContainer = findViewById(R.id.fixed_price_panhou_container);

        priceView = findViewById(R.id.tv_price);
        // 手动设置数字字体
        priceView.setTypeface(HexinApplication.getInstance().getTypeface());

        volumeView = findViewById(R.id.tv_liang);

        dealAmountView = findViewById(R.id.tv_cjl);
        dealAmountView.setTypeface(HexinApplication.getInstance().getTypeface());

        dealAmountUnitView = findViewById(R.id.tv_cjl_unit);

        buyTitleView = findViewById(R.id.tv_buy_title);
        buyPriceView = findViewById(R.id.tv_buy);
        buyPriceView.setTypeface(HexinApplication.getInstance().getTypeface());

        buyUnitView = findViewById(R.id.tv_buy_unit);

        sellTitleView = findViewById(R.id.tv_sail_title);
        sellPriceView = findViewById(R.id.tv_sail);
        sellPriceView.setTypeface(HexinApplication.getInstance().getTypeface());

        sellUnitView = findViewById(R.id.tv_sail_unit);

        middlePriceView = findViewById(R.id.fixed_price_panzhong);
        titleView = findViewById(com.evtanix.ifind.market.R.id.tv_panhou_title);

        openImageView = findViewById(R.id.img_open);
        openImageView.setOnClickListener(this);

        // The presenter gets this component as its view callback. Its loadStock, onBackground and
        // onRemove are driven from the lifecycle methods below.
        presenter = new FixedPriceIndicatorPresenter(this);

        dividerView = findViewById(com.fennevex.R.id.divide);
        trendPage = findViewById(R.id.qushipage);
        trendPage.setFixedPriceIndicatorComponent(this);
        //盘后五档买卖盘
        ydmmView = findViewById(R.id.ydmm);
        //盘后成交
        dealDetailView = findViewById(com.evtanix.ifind.market.R.id.cjmx);
        priceRightView = findViewById(R.id.kcb_ydmm_cjmx);
        trendContainer = findViewById(R.id.qushipage_container);

        buySellClient = new FixedBuyAndSellClient();

        // 使用样式
        //指示器外层高度
        panhouContainer.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_36);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.font_24));

        applyDimens(priceView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(volumeView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_8);
        applyDimens(dealAmountView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(dealAmountUnitView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(buyTitleView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_8);
        applyDimens(buyPriceView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(buyUnitView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(sellTitleView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_8);
        applyDimens(sellPriceView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);
        applyDimens(sellUnitView, com.fennevex.R.dimen.font_24, com.fennevex.R.dimen.dp_4);

        // Sets the width of the arrow view, the only view wired to onClick here.
        openImageView.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_32);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5013, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isPanhouOpen) {
            notifyFixedPriceDealFenshiClose();
            presenter.loadStock(stockInfo, frameId);
            buySellClient.sendRequest();
            HexinCBASUtil.sendBehaviorCbas(CBAS_CLOSE, true);
        } else {
            notifyFixedPriceDealFenshiOpen();
            HexinCBASUtil.sendBehaviorCbas(CBAS_OPEN, true);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        if (!isInEditMode()) {
            initViews();
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onForeground(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 4996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!hasAlreadyPreTreatment()) {
            refreshForFrame(frameid);
        }

        setAlreadyPreTreatment(false);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5003, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clearListeners();

        if (!isAlreadyPreStop()) {
            stopRequests();
        }

        setAlreadyPreStop(false);
    }

    /**
     * Converts the service time to seconds since midnight. For 15:06:10: 15*3600 + 6*60 + 10 =
     * 54370, which is at least 54300, so the strip is shown collapsed and needReopen is set.
     */
    private void checkAfterTradeTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 特殊时间段
        long seconds = DateUtil.getServiceMillis();
        // The formatted string must have three colon-separated numeric parts; otherwise the split
        // or parseInt throws.
        String formatMillis = DateUtil.formatMillisAs(seconds, "HH:mm:ss");
        String[] times = formatMillis.split(":");

        int time = Integer.parseInt(times[0]) * SECOND_PER_HOUR + Integer.parseInt(times[1]) * SECOND_PER_MINUTE + Integer.parseInt(times[2]);
        if (time >= PRICE_AFTER_TRADE_TIME) {
            // 15:05:00以后显示指示器
            setVisibility(View.VISIBLE);
            // 收盘时间(15:05:00)，不请求盘后数据
            notifyFixedPriceDealFenshiClose();
            // Makes the next status-6/10 data restart requests and re-show the strip even though
            // it is already visible.
            needReopen = true;
        }
    }

    /**
     * The parameter shadows the field frameId. It applies the theme, restarts the buy/sell request
     * with that frame and the current stock, and foregrounds the expanded views only when
     * expanded.
     */
    private void startForFrame(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 4999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        initTheme();
        if (buySellClient != null) {
            buySellClient.setFrameId(frameId);
            buySellClient.setStockInfo(getStockInfo());
            buySellClient.sendRequest();
        }

        if (isPanhouOpen) {
            if (trendPage != null) {
                trendPage.onForeground();
            }

            if (priceRightView != null) {
                priceRightView.onForeground();
            }
        }
    }

    /**
     * True only when one of the two StockMarketUtils checks accepts stockInfo. refreshForFrame
     * hides and tears down the component for any other stock.
     */
    private boolean isSupportedStock() {
        boolean ret = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5002, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (StockMarketUtils.isStar688Stock(stockInfo) || StockMarketUtils.isSzCode30Stock(stockInfo)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Collapses only when the strip is expanded, the previous status was 10, the new one is not,
     * and the saved preference is false.
     */
    private boolean shouldAutoClose(@NotNull FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5012, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return (isPanhouOpen && model.stockStatus != 10 && lastStockStatus == 10 && !isUserLastOpenPanhou(true));
    }

    /**
     * While needOpenOnData is armed, only the saved preference decides. The flag is cleared only
     * when this returns true, so it stays armed across calls that return false. Otherwise it opens
     * on a change into status 10: lastStockStatus 6, new status 10, collapsed → true.
     */
    private boolean shouldAutoOpen(@NotNull FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5011, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (needOpenOnData) {
            if (!isPanhouOpen && isUserLastOpenPanhou(true)) {
                needOpenOnData = false;
                return true;
            } else {
                return false;
            }
        }
        return (!isPanhouOpen && model.stockStatus == 10 && lastStockStatus != 10);
    }

    /**
     * Detaching both callbacks stops late responses from writing into the views after background
     * or removal.
     */
    private void clearListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5001, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (buySellClient != null) {
            buySellClient.setListener(null);
        }
        if (ydmmView != null) {
            ydmmView.setydmmListener(null);
        }
    }

    /**
     * The presenter and buy/sell client are always stopped. The trend page and YDMM view are
     * removed only when expanded, since only then were they started.
     */
    private void stopRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (presenter != null) {
            presenter.onRemove();
        }
        if (buySellClient != null) {
            buySellClient.cancelRequest();
        }
        if (isPanhouOpen) {
            if (trendPage != null) {
                trendPage.onRemove();
            }
            if (ydmmView != null) {
                ydmmView.onRemove();
            }
        }
    }

    /**
     * 重置指示器状态
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5018, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setVisibility(GONE);
        // 关闭盘后指示器，并复位上次指示器状态
        lastStockStatus = -1;
        boolean lastOpenState = isUserLastOpenPanhou(true);
        // 关闭盘后成交
        notifyFixedPriceDealFenshiClose();
        // 恢复用户上次的展开状态
        setUserLastOpenPanhou(lastOpenState);
    }

    /**
     * Clears first, then routes both data sources into updatePriceViews, so the last source to
     * deliver sets the displayed buy/sell values.
     */
    private void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clearListeners();

        buySellClient.setListener(new FixedBuyAndSellClient.FixedMMListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataArrived(String[][] values) {
                if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 5024, new Class[]{String[][].class}, Void.TYPE).isSupported) {
                    return;
                }

                updatePriceViews(values);
            }
        });

        ydmmView.setydmmListener(new KCBPanHouYDMM.YDMMListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataReceived(String[][] valueMatrix) {
                if (PatchProxy.proxy(new Object[]{valueMatrix}, this, changeQuickRedirect, false, 5025, new Class[]{String[][].class}, Void.TYPE).isSupported) {
                    return;
                }

                updatePriceViews(valueMatrix);
            }
        });

    }

    /**
     * Reads row 3, column 0 for the buy side and row 1, column 0 for the sell side, and does
     * nothing if either row is null. The matrix needs at least four rows, and each used row needs
     * a first element. If row 3 holds "--", the buy view shows "--" with an empty unit.
     */
    private void updatePriceViews(String[][] valueMatrix) {
        if (PatchProxy.proxy(new Object[]{valueMatrix}, this, changeQuickRedirect, false, 5007, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }

        final String[][] simpleMatrix = valueMatrix;
        if (simpleMatrix[1] == null || simpleMatrix[3] == null) {
            return;
        }

        String[] han = splitValueUnit(simpleMatrix[3][0]);
        String[] sub = splitValueUnit(simpleMatrix[1][0]);

        buyPriceView.setText(han[0]);
        sellPriceView.setText(sub[0]);
        buyUnitView.setText(han[1]);
        sellUnitView.setText(sub[1]);
    }

    @Override
    public void doPreRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5021, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        refreshForFrame(MiddlewareProxy.getCurrentFrameId());
        setAlreadyPreTreatment(true);
    }

    @Override
    public void doStopRequest(PreTreatmentInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5023, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        stopRequests();
        setAlreadyPreStop(true);
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return this.alreadyPreTreatment;
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        this.alreadyPreTreatment = alreadyPreReq;
    }

    public boolean isAlreadyPreStop() {
        return this.alreadyPreStop;
    }

    public void setAlreadyPreStop(boolean alreadyPreStop) {
        this.alreadyPreStop = alreadyPreStop;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        clearListeners();
        if (presenter != null) {
            presenter.onBackground();
        }

        if (isPanhouOpen) {
            if (trendPage != null) {
                trendPage.onBackground();
            }
            if (ydmmView != null) {
                ydmmView.onBackground();
            }
            if (priceRightView != null) {
                priceRightView.onBackground();
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns the literal string "null" for stocks the star check rejects, and "kcbo" while
     * expanded. Otherwise the zero-padded "HH:mm" strings compare in time order. "09:15" gives
     * "null", "15:10" gives "kcbo", and "09:30" or "15:30" gives "kcbc".
     */
    public String getCBASID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5017, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (!StockMarketUtils.isStar688Stock(stockInfo)) {
            return "null";
        }

        if (isPanhouOpen) {
            return "kcbo";
        } else {
            String serviceTime = DateUtil.formatMillis(DateUtil.getServiceMillis(), "HH:mm");
            if (serviceTime.compareTo("09:00") >= 0 && serviceTime.compareTo("09:29") <= 0) {
                return "null";
            } else if (serviceTime.compareTo("15:05") >= 0 && serviceTime.compareTo("15:30") < 0) {
                return "kcbo";
            } else {
                return "kcbc";
            }
        }
    }

    /**
     * 读取用户上次是否展开了盘后详情
     *
     * @param hasPanhouDeal 没有记录时的默认值
     */
    public boolean isUserLastOpenPanhou(boolean hasPanhouDeal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasPanhouDeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4994, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        SharedPreferences setting = getContext().getSharedPreferences("PanhouUserPerform", Context.MODE_PRIVATE);
        return setting.getBoolean("isUserLastOpenPanhou", hasPanhouDeal);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the read that follows sees the new value.
     */
    public void setUserLastOpenPanhou(boolean isUserLastOpenPanhou) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUserLastOpenPanhou ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4993, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences setting = getContext().getSharedPreferences("PanhouUserPerform", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("isUserLastOpenPanhou", isUserLastOpenPanhou);
        editor.apply();
    }

    /**
     * Always writes false to the preference. That is why hideIndicator, refreshForFrame and
     * resetState save and restore the value around it. It does not restart the presenter or
     * buy/sell client; onClick does that.
     */
    public void notifyFixedPriceDealFenshiClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5016, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isPanhouOpen = false;
        setUserLastOpenPanhou(false);
        trendContainer.setVisibility(View.GONE);
        // A layout pass is requested so the parent reclaims the hidden container's space.
        trendContainer.requestLayout();
        trendPage.onBackground();
        trendPage.onRemove();
        ydmmView.onBackground();
        ydmmView.onRemove();
        // 切换关闭的图标
        openImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
    }

    /**
     * While expanded, the strip's presenter is paused and the buy/sell request is cancelled,
     * because the detail views take over. The preference is set to true.
     */
    public void notifyFixedPriceDealFenshiOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isPanhouOpen = true;
        //详情页打开的时候盘后tab指示器不需要进行请求
        presenter.onBackground();
        //详情页打开，买入卖价指示器停止请求
        buySellClient.cancelRequest();
        setUserLastOpenPanhou(true);
        trendContainer.setVisibility(View.VISIBLE);
        priceRightView.onForeground();
        trendPage.onForeground();
        // 切换展开的图标
        openImageView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
    }

    @Override
    public void notifyIndecatorDataArrivaled(FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel indecatorData) {
        if (PatchProxy.proxy(new Object[]{indecatorData}, this, changeQuickRedirect, false, 5019, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (indecatorData != null) {
            notifyDataArrived(indecatorData);
        }
    }

    @Override
    public void notifyDataArrived(@NotNull FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 5006, new Class[]{FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.verbose(TAG, "notifyDataArrived() --> stockStatus = " + dataModel.stockStatus);
        switch (dataModel.stockStatus) {
            case 6:
            case 10:
                // The first visible data, or data after checkAfterTradeTime, starts requests and
                // swaps the middle-price view for the strip.
                if (getVisibility() == GONE || needReopen) {
                    HXLog.quoteLogger().d(TAG, "notifyDataArrived stockStatus:{}", dataModel.stockStatus);
                    startForFrame(frameId);
                    setVisibility(View.VISIBLE);
                    needReopen = false;
                    // 隐藏盘中指示器
                    middlePriceView.setVisibility(View.GONE);
                    // 显示盘后指示器
                    panhouContainer.setVisibility(View.VISIBLE);
                    openImageView.setVisibility(View.VISIBLE);
                }

                // 股票盘后指示数据
                priceView.setText(dataModel.getPrice());
                priceView.setTextColor(HexinUtils.getSkinColor(dataModel.getColor(), getContext()));
                dealAmountView.setText(dataModel.getVolumeValue());
                dealAmountUnitView.setText(dataModel.getVolumeUnit());

                // 判断是否有成交量，有才展开页面
                if (TextUtils.equals("--", dataModel.getVolumeValue()) || TextUtils.equals("0", dataModel.getVolumeValue())) {
                    break;
                }

                // 开启指示器
                if (dataModel.stockStatus == 10) {
                    updateOpenState(dataModel);
                }
                break;
            default:
                // 其他状态下的数据全部不显示，触发收盘事件
                hideIndicator(dataModel);
                break;
        }

        lastStockStatus = dataModel.stockStatus;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Passes the stock to the trend, YDMM and deal-list views. Null checks allow calls before
     * inflation.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 5014, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        this.stockInfo = stockInfo;
        if (trendPage != null) {
            trendPage.setStockInfo(stockInfo);
        }
        if (ydmmView != null) {
            ydmmView.setStockInfo(stockInfo);
        }
        if (dealDetailView != null) {
            dealDetailView.setStockInfo(stockInfo);
        }
    }

    /**
     * 应用主题颜色
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4992, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        middlePriceView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232));
        titleView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232));
        volumeView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        dealAmountView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        dealAmountUnitView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));

        buyTitleView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
        buyPriceView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
        buyUnitView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));

        sellTitleView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));
        sellPriceView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));
        sellUnitView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));

        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
    }

    /**
     * The frame id goes to the trend page as well, which keeps it in step with the value
     * startForFrame uses.
     */
    public void setFrameid(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 5020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.frameId = frameid;
        if (trendPage != null) {
            trendPage.setFrameid(frameid);
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5005, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        resetState();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 5022, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }

        if (eqParam == null) {
            return;
        }
        Object value = eqParam.getValue();
        if (value instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) value;
        }
    }

    /**
     * Hands out the deal-list view as the data listener; it is null before inflation.
     */
    public KCBPanhouQushiClient.KCBDataArrivalListener getDataListener() {
        return dealDetailView;
    }

    @Override
    public void onPageFinishInflate() {
    }
}
