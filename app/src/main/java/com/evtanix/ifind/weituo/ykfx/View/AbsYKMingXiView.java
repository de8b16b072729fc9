/*
 * Base scroll view for a per-stock profit-and-loss detail page: it binds header widgets, a record
 * list and an empty-state layout, colours the header profit figures, and fetches a live quote for
 * the stock. The lifecycle sets the order: onFinishInflate looks up the views, and setYKStockInfo
 * must supply the stock before onForeground. onForeground then themes the views, fills the header,
 * derives the real stock code and resolves a market id (asynchronously when missing) before
 * requesting quote data. Parsed quotes are posted to the UI thread, where the first price is kept
 * in xianJiaPrice and pushed to the record list, and every parsed price is forwarded to an
 * optional listener. Subclasses build records from JSON through parseHistoryJianCangData, which
 * flags bad data on the list, and receive close prices via notifyClosePriceGet; onBackground and
 * onRemove release the quote client and the notice view.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.component.search.OnStockMarketGetListener;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.interfaces.IYKMingXiComponent;
import com.evtanix.ifind.weituo.ykfx.interfaces.OnXianJiaUpdateListener;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.CommonStocksOptRecordListView;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.StocksOptRecordEntity;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.hqdata.HQDataRequestClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 盈亏明细页面的基类
 */
public abstract class AbsYKMingXiView extends ScrollView implements IYKMingXiComponent {
    /**
     * Placeholder shown wherever a value is missing or flagged bad; getFormateedDetailDate returns
     * it for dates it cannot format, and initData writes it into both profit fields when the stock
     * carries bad data.
     */
    public static final String BAD_DATA = "--";
    protected static final String TAG = "AbsDuiZhangDanDetailPage";
    private static final int MODE_FOUR = 4;
    private static final int MODE_ONE = 1;
    private static final int MODE_THREE = 3;
    /**
     * Shared redirect consulted by every PatchProxy.proxy call in this class; when a proxy call
     * reports isSupported, the method returns at once (with proxy.result for the value-returning
     * ones) and the body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MODE_TWO = 2;
    /**
     * 行情数据的列 id
     */
    private static final int[] STUFF_COLUMN_IDS = {55, 4, 10, 34818, 34821, 49, 34386, 19, 6, 34338};


    /**
     * Notice banner found in initView, where it is given the page status and shown for the stock
     * detail page; onBackground and onRemove forward to it.
     */
    private WeiTuoYunyingNotice yunyingNotice;
    protected YKDataErrorView dataErrorView;

    //****下面是 header view

    /**
     * 股票名称
     */
    protected TextView stockNameText;
    /**
     * 盈亏金额
     */
    protected DigitalTextView yingKuiText;
    /**
     * 盈亏率
     */
    protected DigitalTextView yingKuiRateText;
    /**
     * 持股天数
     */
    protected TextView holdDaysText;
    /**
     * 交易费用的tip
     */
    protected TextView transactionFeeTipText;
    /**
     * 交易费用的金额(num)
     */
    protected DigitalTextView transactionFeeValueText;

    /**
     * 建仓日期的tip
     */
    protected TextView jianCangDateTipText;
    /**
     * 建仓日期的value
     */
    protected TextView jianCangDateValueText;

    /**
     * 清仓日期的tip
     */
    protected TextView clearedDateTipText;
    /**
     * 清仓日期的value
     */
    protected TextView clearedDateValueText;

    /**
     * 记录栏的 tip
     */
    protected DrawableTextView optTipText;
    /**
     * k线跳转按钮
     */
    protected DrawableTextView gotoKlineButton;

    /**
     * 建仓日期下方的分割线
     */
    protected View jianCangDateDivider;
    /**
     * 交易费用下方的分割线
     */
    protected View feeDivider;
    /**
     * header部分和下面的提示栏信息之间的分割线
     */
    protected View optHeaderDivider;


    /**
     * 记录列表
     */
    protected CommonStocksOptRecordListView optRecordListView;

    /**
     * 空数据时展示
     **/
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView noDataTipsView;


    /**
     * 调用hq接口，需要marketid
     */
    private StockSearchClient stockSearchClient;
    /**
     * 实时行情请求对象
     */
    private HQDataRequestClient hqDataRequestClient;
    /**
     * 股票信息类
     */
    protected YKStockInfo stockInfo;

    /*----------colors----*/
    public int mNewRedColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
    /**
     * These colours, with the red above, are read once when the view is constructed, from the skin
     * active at that moment; initTheme does not re-read them, so initData keeps using these
     * values.
     */
    public int mNewBlueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);
    public int mTextDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
    /*----------colors----*/


    /**
     * 最终要加载的记录列表
     **/
    protected List<StocksOptRecordEntity> optRecordList = new ArrayList<>();
    protected String fuDongYingKuiDisplay = BAD_DATA;
    protected String fuDongYingKuiRateDisplay = BAD_DATA;
    protected double lastYingKui = 0;
    /**
     * Becomes true when parseHistoryJianCangData meets a non-zero flag or when setHasBadData is
     * called, and nothing in this class sets it back to false.
     */
    protected boolean hasBadData = false;
    /**
     * 首次收到的现价，-1 表示尚未收到
     **/
    protected double xianJiaPrice = -1;
    /**
     * Optional receiver of every parsed quote; set through setDataUpdateListener and cleared in
     * onRemove.
     */
    private OnXianJiaUpdateListener xianJiaUpdateListener;

    /**
     * Filled in onFinishInflate from WeituoAccountUtils only if a subclass has not already set it.
     */
    protected BaseAccount account;

    /**
     * All three constructors only delegate to ScrollView; the widget fields stay null until
     * onFinishInflate runs initView.
     */
    public AbsYKMingXiView(Context context) {
        super(context);
    }

    public AbsYKMingXiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsYKMingXiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 皮肤设置
     */
    private void initTheme() {
        // Colours are resolved against the current skin on each call, so running this from
        // onForeground picks up a skin change made while the page was away. It dereferences the
        // header widgets, so initView must have run first.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99121, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int gray_666666 = HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);
        int gray_333333 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        int ifind_gray_EEEEEE = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE);
        int ifind_gray_F5F5F5 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5);


        int ifind_gray_999999 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
        int ifind_red_E93030 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
        int ifind_white_FFFFFF = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);

        // The parent is recoloured too when it is a ScrollView, so the area around this view
        // matches its white background.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(ifind_white_FFFFFF);
        }
        setBackgroundColor(ifind_white_FFFFFF);

        // The profit figures start red here; initData, which runs right after in onForeground,
        // switches them to blue for a negative amount or to the dark text colour for bad data.
        stockNameText.setTextColor(gray_333333);
        yingKuiText.setTextColor(ifind_red_E93030);
        yingKuiRateText.setTextColor(ifind_red_E93030);


        holdDaysText.setTextColor(ifind_gray_999999);
        transactionFeeTipText.setTextColor(gray_333333);
        transactionFeeValueText.setTextColor(gray_333333);

        feeDivider.setBackgroundColor(ifind_gray_EEEEEE);

        jianCangDateTipText.setTextColor(ifind_gray_999999);
        jianCangDateValueText.setTextColor(ifind_gray_999999);
        clearedDateTipText.setTextColor(ifind_gray_999999);
        clearedDateValueText.setTextColor(ifind_gray_999999);
        jianCangDateDivider.setBackgroundColor(ifind_gray_F5F5F5);
        optTipText.setTextColor(gray_333333);
        gotoKlineButton.setTextColor(gray_666666);
        optHeaderDivider.setBackgroundColor(ifind_gray_EEEEEE);

        // no_data
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        noDataTipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }


    private void initView() {
        // Looks up the widgets by id from the inflated layout; each cast assumes the layout holds
        // that exact view type, and the notice, button and list are used straight away.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99119, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
        yunyingNotice.setPageStatus(true);
        yunyingNotice.showAt(YYWConstant.PageShowNotice.STOCKS_DETAIL_PAGE);

        // 数据错误页面
        dataErrorView = (YKDataErrorView) findViewById(R.id.error_data_layout);

        stockNameText = (TextView) findViewById(R.id.tv_detail_stock_name);
        yingKuiText = (DigitalTextView) findViewById(R.id.dtv_detail_yingkui);
        yingKuiRateText = (DigitalTextView) findViewById(R.id.dtv_detail_yingkui_rate);

        holdDaysText = (TextView) findViewById(R.id.tv_detail_stock_holddays);
        transactionFeeTipText = (TextView) findViewById(R.id.tv_detail_transaction_fee_tip);
        transactionFeeValueText = (DigitalTextView) findViewById(R.id.tv_detail_transaction_fee_value);

        feeDivider = findViewById(R.id.divider_below_fee);
        jianCangDateDivider = findViewById(R.id.divider_below_jiancang_date);

        jianCangDateTipText = (TextView) findViewById(R.id.tv_detail_jiancang_date_tip);
        jianCangDateValueText = (TextView) findViewById(R.id.tv_detail_jiancang_date_value);

        clearedDateTipText = (TextView) findViewById(R.id.tv_detail_cleared_date_tip);
        clearedDateValueText = (TextView) findViewById(R.id.tv_detail_cleared_date_value);
        optHeaderDivider = findViewById(R.id.divider_below_opt_header);
        optTipText = (DrawableTextView) findViewById(R.id.tdtv_opt_tip);
        gotoKlineButton = (DrawableTextView) (findViewById(R.id.tdtv_goto_klinepage));
        // The listener reads stockInfo at click time, so it sees the market and real code filled
        // in later by onForeground; with no stock set, a click does nothing.
        gotoKlineButton.setOnClickListener(new OnClickListener() {

            // 跳转到该股票的 k 线页面
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 99134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stockInfo != null) {
                    // Builds a frame jump whose parameter is an EQBasicStockInfo made from the
                    // stock name, the real code (which fillRealStockCode may have prefixed) and
                    // the market id, and runs it through TradeProxy on the main thread.
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 5233);
                    action.setGoback2LastTab(true);
                    EQRunTimeParam param = new EQGotoParam(1,
                            new EQBasicStockInfo(stockInfo.mStockName, stockInfo.mRealStockCode, stockInfo.mMarket));
                    param.resetDefaults();
                    action.setParam(param);
                    TradeProxy.runOnMainThread(action);
                }
            }
        });

        // 记录列表
        optRecordListView = (CommonStocksOptRecordListView) findViewById(R.id.lv_stocks_opt_record);
        optRecordListView.init();

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        noDataTipsView = (TextView) findViewById(R.id.nodata_tips);
        noDataTipsView.setText(getResources().getString(R.string.weituo_no_opt_data));
    }

    private void sendCbasJump(String cbasStr, int toFrameId) {
        if (PatchProxy.proxy(new Object[]{cbasStr, new Integer(toFrameId)}, this, changeQuickRedirect, false, 99120, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tag sends nothing; otherwise the target frame id goes into the jump
        // model as its decimal string.
        if (TextUtils.isEmpty(cbasStr)) {
            return;
        }
        TradeCBASUtil.sendPageJumpCbas(cbasStr, new CbasJumpPageModel(String.valueOf(toFrameId)));
    }

    public String getFormateedDetailDate(String optDate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{optDate}, this, changeQuickRedirect, false, 99123, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reparses a compact date-time with seconds into a dash-separated date at minute
        // precision, dropping the seconds; whenever DateUtil yields null or an empty string, the
        // placeholder is returned instead.
        String dateString = DateUtil.formatDate(optDate, "yyyyMMdd HH:mm:ss", "yyyy-MM-dd HH:mm");
        if (TextUtils.isEmpty(dateString)) {
            return BAD_DATA;
        }
        return dateString;
    }


    public void requestKlineData(final StocksOptRecordEntity optRecordEntity) {
    }

    public abstract void notifyClosePriceGet(Map<String, double[]> closePriceMap, StocksOptRecordEntity optRecordEntity);

    private void onXianJiaReceived(final String[] xianjia, final String[] shizhi) {
        if (PatchProxy.proxy(new Object[]{xianjia, shizhi}, this, changeQuickRedirect, false, 99127, new Class[]{String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Double.valueOf throws for a null, empty or non-numeric first element, and indexing
        // throws for an empty array; the catch swallows that, nothing is posted, and the listener
        // is not told either.
        try {
            final double newXianJia = Double.valueOf(xianjia[0]);
            // post queues the work on the UI thread that owns this view, which is where the list
            // view and listener calls below are made.
            post(new Runnable() {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99137, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i("cleared_stocks_request", "receive: xianjia hangqing data " + newXianJia + " " + shizhi[0]);

                    // The listener sees every price that parses, while the list tip below takes
                    // only the first one.
                    if (xianJiaUpdateListener != null) {
                        xianJiaUpdateListener.notifyUpdateXianJia(xianjia, shizhi);
                    }

                    /**
                     * 如果现价不为-1或之前收到的数据已经更新过了，则忽略新数据
                     **/
                    if (xianJiaPrice == -1) {
                        // Example: a first quote of 10.5 stores 10.5 and updates the tip; a later
                        // 10.8 still reaches the listener but leaves xianJiaPrice at 10.5. The
                        // list is refreshed only when its tips draw on the live price.
                        xianJiaPrice = newXianJia;
                        optRecordListView.updateOptTipsPrice(xianJiaPrice);
                        if (optRecordListView.isTipsDataFromXianJia()) {
                            optRecordListView.notifyDataChanged();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void parseHQData(StuffTableStruct stuffTableStruct) {
        // A null table, or one with no rows, is ignored.
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 99126, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported || stuffTableStruct == null) {
            return;
        }
        int row = stuffTableStruct.getRow();
        if (row <= 0) {
            return;
        }
        // Three column arrays are read, using entries 1 to 3 of STUFF_COLUMN_IDS. All three must
        // pass both WeiTuoUtil checks, after which the arrays from entries 2 and 3 go to
        // onXianJiaReceived as its first and second arguments; the array from entry 1 takes part
        // only in the checks.
        String[] xianjia = stuffTableStruct.getData(STUFF_COLUMN_IDS[1]);

        String[] shizhi = stuffTableStruct.getData(STUFF_COLUMN_IDS[2]);
        String[] shizhiDay = stuffTableStruct.getData(STUFF_COLUMN_IDS[3]);
        if (WeiTuoUtil.allNotNull(xianjia, shizhi, shizhiDay) && WeiTuoUtil.allArraysMatchRow(row, new String[][]{xianjia, shizhi, shizhiDay})) {
            onXianJiaReceived(shizhi, shizhiDay);
        }
    }

    private void requestXianJia() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new client is built from the current stockInfo on each call, so the market id must
        // already be settled; the field keeps only the newest client, and that is the one
        // onBackground and onRemove release.
        hqDataRequestClient = new HQDataRequestClient(stockInfo);
        hqDataRequestClient.requestHQData(new HQDataRequestClient.OnHQDataReceiveListener() {
            @Override
            public void onDataReceive(StuffTableStruct stuffTableStruct) {
                if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 99136, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                parseHQData(stuffTableStruct);
            }
        });
    }

    private void checkMarketAndRequestXianJia() {
        // Nothing happens when a redirect takes over, when no stock is set or when its code is
        // empty; otherwise the quote request waits until the stock has a valid market id.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99124, new Class[0], Void.TYPE).isSupported && stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {

            if (!stockInfo.isMarketIdValiable()) {

                // The search runs on a fresh YKStockInfo built from the name and real code, which
                // fillRealStockCode set earlier in onForeground, so the shared stockInfo is only
                // written once results come back.
                final YKStockInfo queryStock = new YKStockInfo(stockInfo.mStockName, stockInfo.mRealStockCode);

                final List<EQBasicStockInfo> queryStockList = new ArrayList<>();
                queryStockList.add(queryStock);
                // The handler is bound to the looper of the thread that calls this method.
                stockSearchClient = new StockSearchClient(new Handler(Looper.myLooper()));
                stockSearchClient.fillMarketInfoAsync(queryStockList, true, new OnStockMarketGetListener() {
                    @Override
                    public void onStocksLoaded(List<EQBasicStockInfo> stocks) {
                        if (PatchProxy.proxy(new Object[]{stocks}, this, changeQuickRedirect, false, 99135, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Each returned stock whose name and code both equal the query's
                        // overwrites the market, so the last match wins; no match leaves the
                        // market as it was.
                        for (EQBasicStockInfo eqBasicStockInfo : stocks) {
                            if (TextUtils.equals(eqBasicStockInfo.mStockName, queryStock.mStockName)
                                    && TextUtils.equals(eqBasicStockInfo.mStockCode, queryStock.mStockCode)) {
                                stockInfo.mMarket = eqBasicStockInfo.mMarket;
                            }
                        }

                        // 未获取到市场时使用默认值
                        if (!stockInfo.isMarketIdValiable()) {
                            // When the search yields no usable market, the id falls back to "0",
                            // so the quote request still goes out instead of stopping here.
                            stockInfo.mMarket = "0";
                        }
                        Log.i("cleared_stocks_request", "marketid get success: " + stockInfo.mMarket);
                        requestXianJia();
                    }
                });
            } else {
                // A market id that is already valid skips the search, and quotes are requested
                // directly within this call.
                requestXianJia();
            }
        }
    }

    private void fillRealStockCode(YKStockInfo ykStockInfo) {
        if (!PatchProxy.proxy(new Object[]{ykStockInfo}, this, changeQuickRedirect, false, 99128, new Class[]{YKStockInfo.class}, Void.TYPE).isSupported && ykStockInfo != null) {
            // A five-character code starting with 0 becomes HK plus its last four characters, so
            // "00700" gives "HK0700". Any other code, such as "600000" or null, is copied
            // unchanged.
            String code = ykStockInfo.mStockCode;
            if (code == null || code.length() != 5 || !code.startsWith("0")) {
                ykStockInfo.mRealStockCode = ykStockInfo.mStockCode;
                return;
            }
            ykStockInfo.mRealStockCode = "HK" + code.substring(1);
        }
    }

    public void initData() {
        // Returns early when no stock is set, so the header texts keep their layout values.
        // Otherwise the stock is handed to the list first, and then the header profit and rate are
        // filled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99132, new Class[0], Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        optRecordListView.setYKStockInfo(stockInfo);

        // With bad data, both fields show the placeholder in the dark text colour, whatever profit
        // strings the stock holds.
        if (stockInfo.mHasBadData) {
            yingKuiText.setText(BAD_DATA);
            yingKuiRateText.setText(BAD_DATA);

            yingKuiText.setTextColor(mTextDarkColor);
            yingKuiRateText.setTextColor(mTextDarkColor);
        } else {
            // An empty string leaves the field's previous text in place rather than clearing it.
            if (!TextUtils.isEmpty(stockInfo.mFuDongYingKui)) {
                yingKuiText.setText(WeiTuoUtil.formatNumericString(stockInfo.mFuDongYingKui));
            }
            if (!TextUtils.isEmpty(stockInfo.mFuDongYingKuiBi)) {
                yingKuiRateText.setText(stockInfo.mFuDongYingKuiBi);
            }
            //change text color
            if (stockInfo.mFuDongYingKui != null && stockInfo.mFuDongYingKui.startsWith("-")) {
                yingKuiText.setTextColor(mNewBlueColor);
                yingKuiRateText.setTextColor(mNewBlueColor);

            } else {
                yingKuiText.setTextColor(mNewRedColor);
                yingKuiRateText.setTextColor(mNewRedColor);

            }
        }
    }

    @Override
    public int OnNotifyProcess(String processFeature) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99130, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sends the refresh notice through TradeProxy first, then releases the quote client; the
        // field is not cleared, so a later onRemove calls release on the same client again.
        TradeProxy.notifyRefreshFrame(2250);

        if (hqDataRequestClient != null) {
            hqDataRequestClient.release();
        }
        if (yunyingNotice != null) {
            yunyingNotice.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99117, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // super runs before the lookups so that ScrollView finishes its own inflation; the account
        // is fetched only if none is set, and then initView binds the widgets that every other
        // method relies on.
        super.onFinishInflate();
        if (account == null) {
            account = WeituoAccountUtils.getLatestAccount(119);
        }
        initView();
    }

    @Override
    public void onForeground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99131, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Order matters: initTheme and initData need the views from onFinishInflate and the stock
        // from setYKStockInfo, and fillRealStockCode must come before the market check because the
        // market search uses the real code. Each return to the foreground repeats the whole
        // sequence, including a new quote request, but xianJiaPrice stays set, so later prices
        // reach only the listener.
        initTheme();
        initData();
        fillRealStockCode(stockInfo);
        checkMarketAndRequestXianJia();
    }

    @Override
    public void lock() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99133, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (stockSearchClient == null) {
            stockSearchClient = null;
        }

        // Releases the quote client and the notice, then drops the listener; runnables already
        // posted read the field when they run, so they skip the dropped listener.
        if (hqDataRequestClient != null) {
            hqDataRequestClient.release();
        }

        if (yunyingNotice != null) {
            yunyingNotice.onRemove();
        }

        if (xianJiaUpdateListener != null) {
            xianJiaUpdateListener = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    public StocksOptRecordEntity parseHistoryJianCangData(JSONObject object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 99122, new Class[]{JSONObject.class}, StocksOptRecordEntity.class);
        if (proxy.isSupported) {
            return (StocksOptRecordEntity) proxy.result;
        }
        // The object must be non-null. Missing keys fall back to the defaults of JSONObject's opt
        // methods: 0 for the numeric fields and an empty string for the text fields, so a record
        // without date and time gets a detail time of a single space.
        StocksOptRecordEntity entity = new StocksOptRecordEntity();
        int entityFlag = object.optInt("flag", 0);

        entity.setFlag(entityFlag);
        // Only the first record with a non-zero flag calls setHasBadData, because later records
        // find hasBadData already true. Since setHasBadData touches the list view, this must run
        // after onFinishInflate.
        if (!hasBadData && entity.getFlag() != 0) {
            setHasBadData();
        }
        entity.setJiancangDate(object.optString("jcrq"));
        entity.setStockCode(object.optString("zqdm"));
        entity.setStockName(object.optString("zqmc"));
        entity.setBizName(object.optString("ywmc"));
        entity.setOptPrice(object.optDouble("cjjg", 0));
        entity.setOptNum(object.optInt("cjsl"));
        entity.setChicangNum(object.optInt("ccsl", 0));
        entity.setYingkui(object.optDouble("sxyk", 0));
        entity.setOptFee(object.optDouble("jyfy", 0));
        entity.setCapitalFlow(object.optDouble("zjfss", 0));
        entity.setOptMoney(object.optDouble("mmje", 0));
        entity.setAllMoney(object.optDouble("sumzycbbd", 0));
        entity.setBizCode(object.optInt("ywdm"));
        entity.setHoldDays(object.optInt("cgts"));
        entity.setOptInfo(object.optString("des"));

        String mOptDate = object.optString("jyrq");
        String mOptTime = object.optString("cjsj");
        entity.setOptDate(mOptDate);
        entity.setOptTime(mOptTime);
        // Date and time are stored separately and are also joined with one space into the detail
        // time.
        entity.setOptDetailTime(mOptDate + " " + mOptTime);
        return entity;
    }

    @Override
    public void setDataUpdateListener(OnXianJiaUpdateListener listener) {
        // Replaces any previous listener; passing null stops the forwarding of quotes.
        xianJiaUpdateListener = listener;
    }

    public void setHasBadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the flag and passes it to the list; optRecordListView exists only after
        // onFinishInflate has run initView.
        hasBadData = true;
        optRecordListView.setHasBadData(hasBadData);
    }

    @Override
    public void setYKStockInfo(YKStockInfo stockInfo) {
        // Only stores the reference, and nothing is redrawn until onForeground; the same object is
        // later changed in place by fillRealStockCode and by the market lookup.
        this.stockInfo = stockInfo;
    }

    @Override
    public void unlock() {
    }

    public void showNodataTipsView(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
        // empty-state layout only; the record list's own visibility is left as it is.
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 99129, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 记录列表无数据处理
        emptyLayout.setVisibility(visible);
    }
}
