package com.evtanix.ifind.weituo.component;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CangweiTips;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransButton;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 * Trading screen for one stock order, buy or sell depending on buyMode; initViews wires the code
 * field, price and volume inputs, the five-level quote view, the holdings list and the voice
 * button.
 */
public class Transaction extends WeiTuoActionbarFrame implements
        NetWorkClinet,
        WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener,
        StockWDMMView.StockWDMMSelectChangeListner,
        WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener,
        MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener,
        IChiCangRefreshable,
        SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 确认卖出
     */
    private static final String captionConfirmSell = "确认卖出";

    private static final String TAG = "Transaction";

    private static final long MAX_VOLUME_LIMIT = 10000000000L;
    protected static final int DEFAULT_REQUEST_TYPE = 1;
    protected static final int FLAG_THREE = 3;
    protected static final int FLAG_FOUR = 4;
    private static final int FLAG_TEN = 10;
    private static final int DEFAULT_LIST_SIZE = 12;
    private static final int FLAG_THIRTEEN = 13;
    private static final int FIFTEEN_VALUE = 15;
    protected static final int FLAG_SIXTEEN = 16;
    private static final int FUNCTION_ID_QUERY_SECONDARY = 3049;

    private static final Pattern DIGITS_PATTERN2 = Pattern.compile("[0-9]*");
    protected int inputMarginLeft;
    protected int defaultDimenPx;
    protected MyUIHandler uiHandler;
    /**
     * 滚动页面
     */
    protected ListNestedScrollView scrollView;
    /**
     * 五档买卖
     */
    protected StockWDMMView wdmmView;
    /**
     * 持仓股票列表
     */
    protected WeiTuoChicangStockList chicangStockList;
    protected HexinCommonSoftKeyboard softKeyboard;
    /**
     * 股票代码输入框
     */
    protected EditText stockCodeEdit;
    /**
     * 委托价格输入框
     */
    protected ZoomInAndOutEditText priceEdit;
    /**
     * 委托数量输入框
     */
    protected ZoomInAndOutEditText volumeEdit;
    /**
     * 委托数量加减按钮
     */
    protected WeituoAdjustButton minusButton;
    protected WeituoAdjustButton plusButton;
    private WeituoAdjustButton buttonAdjustPrice;
    private WeituoAdjustButton buttonAdjustVolume;
    private TextView couldBuyOrSellView;
    private TextView couldBuyVolumeView;
    protected MultipleButton multipleButton;

    /**
     * 股票名字
     */
    protected TextView stockNameView;

    protected TextView labelStockName;
    protected TextView dieTingPriceView;
    protected TextView labelMaxVolume;
    protected TextView dieTingLabelView;
    protected TextView dropPriceView;
    protected TextView dealPriceView;

    protected View actionView;
    protected View footerView;
    private TextView hintLabel;
    protected StockSearchClient stockSearchClient;
    private WTStockSearch stockSearch;

    protected boolean buyMode;
    public onBackActionOnTopListener mOnBackActionOnTopListener;
    private CangweiTips cangweiTips;

    private String[] excludedPrefixes = null;

    private BigInteger volumeValue = BigInteger.valueOf(0);
    private View containerView = null;
    private long cachedVolume = 0;

    /**
     * 涨停层
     */
    private View bgViewPrimary;
    /**
     * 跌停层
     */
    private View bgViewSecondary;
    protected ImageView imageIcon;

    private TextView exchangeRateView;

    private TextView allChicangView;
    private TextView halfChicangView;
    private TextView labelBalance;
    private TextView labelPosition;

    private VoiceTransButton voiceTransButton;

    protected String cachedPrice = "null";
    private boolean isEnabled = true;
    private boolean isAutoRefresh = true;
    private boolean isFirstLoad;
    private PriceChangeRequestClient priceChangeClient;
    private boolean isPriceEmpty;

    /**
     * 关闭所有提示语回调
     */
    public class ClosedAllNoticeListener implements WeiTuoYunyingNotice.OnNoticeClosedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        ClosedAllNoticeListener() {

        }

        @Override
        public void onAllNoticesClosed(boolean isShow) {
        }

        void registerAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89265,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (yunyingNotice != null) {
                yunyingNotice.registerOnAllClosedListener(this);
            }
        }

        void unregisterAllClosedListener() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89266,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (yunyingNotice != null) {
                yunyingNotice.removeOnAllClosedListener();
            }
        }
    }

    private ClosedAllNoticeListener closedAllNoticeListener;

    private WeiTuoYunyingNotice yunyingNotice;


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89078,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This registers the page with login-status and home-key event sources. The matching
        // removal has to happen when the page is torn down.
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
        HomeKeyEventProxy.getInstance().registerHomeKeyEventListener(this);

        Resources resources = getContext().getResources();
        inputMarginLeft = (int) resources
                .getDimension(R.dimen.weituo_transaction_input_margin_left);
        defaultDimenPx = (int) resources.getDimension(R.dimen.default_360dp_of_8);

        // The notice layout may be absent from some layouts, so it is null-checked here. The
        // global-layout listener below reads it without a check.
        yunyingNotice = findViewById(R.id.wt_yunying_notice_layout);
        if (yunyingNotice != null) {
            yunyingNotice.setPageStatus(true);
            if (buyMode) {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_BUY_PAGE);
            } else {
                yunyingNotice.showAt(YYWConstant.PageShowNotice.NORMAL_SELL_PAGE);
            }
        }

        // Colon-separated code prefixes from resources, kept for later checks on entered stock
        // codes.
        excludedPrefixes = resources.getString(R.string.stock_codes)
                .split(":");

        uiHandler = new MyUIHandler();
        wdmmView = findViewById(R.id.five_buy_sale);
        // 注册五档买卖监听事件
        wdmmView.addStockWDMMSelectChangeListner(this);
        stockCodeEdit = findViewById(R.id.auto_stockcode);
        stockCodeEdit.setCursorVisible(false);
        Typeface typeface = FontManager.getInstance().getTypeface();
        stockCodeEdit.setTypeface(typeface);
        stockNameView = findViewById(R.id.stockname);
        buttonAdjustPrice = findViewById(R.id.content_price_sub);
        buttonAdjustPrice.setBuy(buyMode);
        buttonAdjustPrice.setAdd(false);
        buttonAdjustPrice.setOnClickListener(this);
        buttonAdjustVolume = findViewById(R.id.content_price_add);
        buttonAdjustVolume.setBuy(buyMode);
        buttonAdjustVolume.setAdd(true);
        buttonAdjustVolume.setOnClickListener(this);
        couldBuyOrSellView = findViewById(R.id.couldbuy);
        String s = getDefaultCouldbuyOrSellText();
        // The colored span runs from index 2 up to, but not including, the last character of the
        // default "could buy/sell" text.
        int end = s.length() - 1;
        couldBuyOrSellView.setText(buildColoredSpannable(s, 2, end, R.color.new_yellow));
        couldBuyVolumeView = findViewById(R.id.couldbuy_volumn);
        labelStockName = findViewById(R.id.dieting_title);
        dieTingPriceView = findViewById(R.id.zhangting_title);
        labelMaxVolume = findViewById(R.id.xianjia_title);
        dieTingLabelView = findViewById(R.id.zhangtingprice);
        dropPriceView = findViewById(R.id.dietingprice);
        dealPriceView = findViewById(R.id.xianjiaprice);
        minusButton = findViewById(R.id.stockvolume_sub);
        minusButton.setBuy(buyMode);
        minusButton.setAdd(false);
        minusButton.setOnClickListener(this);
        plusButton = findViewById(R.id.stockvolume_add);
        plusButton.setBuy(buyMode);
        plusButton.setAdd(true);
        plusButton.setOnClickListener(this);
        volumeEdit = findViewById(R.id.stockvolume);
        volumeEdit.setTypeFace(FontManager.getInstance().getTypeface());
        // Both price and volume inputs use the same 0.2 scaling factor.
        volumeEdit.setScaling(0.2);
        volumeEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 89232,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String volumeString = s.toString();
                // 价格
                String priceString = getStockPriceString();

                updateCangweiTips();

                // The amount label is shown only when both price and volume parse as numbers. For
                // example, price 10.5 times volume 200 gives 2100.0, formatted with the decimal
                // places taken from the price string. In every other case the label is hidden.
                if (StringUtils.isNumerical(priceString) && StringUtils.isNumerical(volumeString)) {
                    try {
                        double price = Double
                                .parseDouble(priceString);
                        long volume = Long
                                .parseLong(volumeString);
                        // Volume passes through passThroughNum before it is multiplied, so the
                        // product uses that result and not the raw typed count.
                        double couldBuy = price * passThroughNum(volume);
                        couldBuyVolumeView.setText(StringUtils
                                .getDecimalFormat(priceString).format(
                                        couldBuy));
                        if (couldBuyVolumeView.getVisibility() == View.INVISIBLE) {
                            couldBuyVolumeView.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException e) {
                        // A numerical string that still fails to parse, such as a volume too large
                        // for a long, keeps whatever the label last showed.
                        Log.printStackTrace(e);
                    }
                } else {
                    couldBuyVolumeView.setVisibility(View.INVISIBLE);
                }

                // cachedVolume falls back to 0 for empty or non-digit input, so readers of it
                // never see a stale value after the field is cleared.
                if (StringUtils.isDigits(volumeString)) {
                    cachedVolume = Long.valueOf(volumeString);
                } else {
                    cachedVolume = 0;
                }
                hideKeyboardDelayed();
            }
        });
        multipleButton = findViewById(R.id.btn_transaction);
        String s1 = getButtonString();
        multipleButton.setMultipleButtonTitles(new String[]{s1});
        multipleButton.setOnMultipleButtonClickListener(this);
        multipleButton.setOnMultipleButtonChangeListener(this);
        multipleButton.setOnMultipleButtonExpandIconClickListener(
                new MultipleButton.OnMultipleButtonExpandIconClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onExpandIconClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89243,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (softKeyboard != null) {
                            softKeyboard.hide();
                        }
                    }
                });
        //持仓的初始化
        chicangStockList = findViewById(R.id.chicang_stock_list);
        chicangStockList.setInTransaction(true);
        //持仓股票选中时的监听
        chicangStockList.setOnChiCangStockSelectListner(this);
        chicangStockList.setOnChiCangListener(new MyChiCangListener());
        scrollView = findViewById(R.id.main_scroller);
        // The holdings RecyclerView is registered as the inner scrolling child, so nested
        // scrolling passes between the page and the list.
        scrollView.setSlidingRecyclerView(chicangStockList.getChiCangList().getRecyclerView());
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                89253, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // One-shot listener: it is removed on its first pass, so the heights are
                        // measured only once after the first layout. Later changes to the notice's
                        // visibility do not update the top height.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View separateView = findViewById(R.id.transaction_view);
                        int transactionViewHeight = separateView.getHeight();
                        // The operations notice sits above the order area. When it is visible its
                        // height is added, so the scroll view knows where the holdings list
                        // begins.
                        if (yunyingNotice.getVisibility() == View.VISIBLE) {
                            transactionViewHeight += yunyingNotice.getHeight();
                        }
                        scrollView.setTopViewHeight(transactionViewHeight);
                        chicangStockList.setExpectedHeight(scrollView.getHeight());
                    }
                });
        priceEdit = findViewById(R.id.stockprice);
        priceEdit.setTypeFace(FontManager.getInstance().getTypeface());
        priceEdit.setScaling(0.2);
        priceEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String lastText = null;
            private String pendingText = null;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Object[] objArr = {s, new Integer(start), new Integer(count), new Integer(after)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[0] = CharSequence.class;
                Class cls = Integer.TYPE;
                clsArr[1] = cls;
                clsArr[2] = cls;
                clsArr[3] = cls;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89256, clsArr,
                        Void.TYPE).isSupported) {
                    return;
                }
                selectionStart = priceEdit.getSelectionStart();
                pendingText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 89257,
                        new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String price2 = s.toString();
                cachedPrice = price2;
                int statLength = price2.length();
                boolean needToast = false;
                StringBuffer cue = new StringBuffer();
                // Equal text means this callback came from our own revert above. Skipping it
                // avoids a repeated toast and a second caret move.
                if (!price2.equals(lastText)) {
                    updateCangweiTips();
                    int i = 0;
                    // 小数点个数
                    int dotCount = 0;
                    // Scans the price once. A leading '.' and a second '.' each stop the scan with
                    // their own notice. A single dot anywhere but first is accepted.
                    while (true) {
                        if (i >= price2.length()) {
                            break;
                        }
                        if (price2.charAt(i) == '.') {
                            // The leading-dot check runs before the dot is counted, so ".5"
                            // reports the first notice rather than reaching the count check.
                            if (i == 0) {
                                cue.append(getResources()
                                        .getString(R.string.weituo_price_notice1));
                                needToast = true;
                                break;
                            }
                            dotCount++;
                        }
                        if (dotCount > 1) {
                            cue.append(getResources()
                                    .getString(R.string.weituo_price_notice2));
                            needToast = true;
                            break;
                        }
                        i++;
                    }
                    if (needToast) {
                        // On a bad price, the field is reverted to the text captured in
                        // beforeTextChanged. lastText is set first, so the afterTextChanged fired
                        // by this programmatic set sees equal text and skips validation instead of
                        // recursing.
                        lastText = pendingText;
                        int curLength = lastText.length();
                        setStockPriceContent(lastText);
                        Editable editable = priceEdit.getText();
                        if (editable != null) {
                            // After rejecting an edit, the caret moves back by the number of
                            // characters removed. For example, if "12.3" becomes "12.3." with the
                            // caret at 5, the text reverts to 4 characters and the caret goes to
                            // min(5 - (5 - 4), 4) = 4. The cap at the text length keeps the index
                            // in range.
                            Selection.setSelection(editable, Math.min((selectionStart - (statLength
                                            - curLength)),
                                    editable.toString().length()));
                            priceEdit.invalidate();

                            ToastUtil.showToast(getContext(),
                                    cue.toString(), 4000);
                        }
                    } else {
                        String volumeString = getStockVolumeString();

                        if (StringUtils.isNumerical(price2)
                                && StringUtils.isNumerical(volumeString)) {
                            try {
                                double priceValue = Double
                                        .parseDouble(price2);
                                long volume = Long.valueOf(volumeString);
                                double couldBuy = priceValue * passThroughNum(volume);
                                couldBuyVolumeView.setText(StringUtils
                                        .getDecimalFormat(price2).format(
                                                couldBuy));
                                if (couldBuyVolumeView.getVisibility() == View.INVISIBLE) {
                                    couldBuyVolumeView.setVisibility(View.VISIBLE);
                                }
                            } catch (NumberFormatException e) {
                                Log.printStackTrace(e);
                            }
                        } else {
                            if (couldBuyVolumeView.getVisibility() == View.VISIBLE) {
                                couldBuyVolumeView.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (hasTradeChannelPermission()) {
                            buttonAdjustPrice.setTransationText(""
                                    + getAdjustedPrice(true));
                            buttonAdjustVolume.setTransationText(""
                                    + getAdjustedPrice(false));
                        }


                        // Only buy mode asks for a new buyable amount after a price change, and
                        // only for a positive numeric price. An empty or zero price instead posts
                        // message 11 with "0", which resets the shown amount.
                        if (buyMode) {
                            isPriceEmpty = false;
                            if (StringUtils.isNumerical(price2)
                                    && Float.valueOf(price2) > 0) {
                                // isEnabled works as a one-shot skip. When it is false, this price
                                // change sends no request and re-arms the flag, so the next change
                                // requests again.
                                if (isEnabled) {
                                    // The request client is created lazily on the first positive
                                    // price and reused afterwards.
                                    if (priceChangeClient == null) {
                                        priceChangeClient = new PriceChangeRequestClient();
                                    }
                                    priceChangeClient.request();
                                } else {
                                    isEnabled = true;
                                }
                            } else {
                                // A non-positive or non-numeric price clears the stored volume to
                                // zero before any message is posted.
                                volumeValue = BigInteger.valueOf(0);
                                if (TextUtils.isEmpty(price2)
                                        || (StringUtils.isNumerical(price2)
                                        && HexinUtils.isFloatEqual(Float
                                        .valueOf(price2),
                                        0.0f))) {
                                    isPriceEmpty = true;
                                    uiHandler.obtainMessage(
                                            11,
                                            volumeValue.toString()).sendToTarget();
                                }
                            }
                        }
                    }

                    hideKeyboardDelayed();
                }
            }
        });
        containerView = findViewById(R.id.container);
        bgViewPrimary = findViewById(R.id.zhangting_layout);
        bgViewPrimary.setOnClickListener(this);
        bgViewSecondary = findViewById(R.id.dieting_layout);
        bgViewSecondary.setOnClickListener(this);

        hintLabel = findViewById(R.id.night_market_title);

        exchangeRateView = findViewById(R.id.tv_huilv);
        // With trade-channel permission the exchange-rate label replaces the limit-up and
        // limit-down backgrounds. These are made INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if (hasTradeChannelPermission()) {
            exchangeRateView.setVisibility(View.VISIBLE);
            // 隐藏涨跌停背景
            bgViewPrimary.setVisibility(View.INVISIBLE);
            bgViewSecondary.setVisibility(View.INVISIBLE);
        } else {
            exchangeRateView.setVisibility(View.INVISIBLE);
            // 显示涨跌停背景
            bgViewPrimary.setVisibility(View.VISIBLE);
            bgViewSecondary.setVisibility(View.VISIBLE);
        }
        actionView = findViewById(R.id.xianjia_layout);
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }

        allChicangView = findViewById(R.id.all_chicang);
        // The negative string tags identify the position-fraction shortcuts (all, half, one third,
        // one quarter) to the shared click handler. They must stay distinct from one another.
        allChicangView.setTag("-60000");//全部持仓

        halfChicangView = findViewById(R.id.half_chicang);
        halfChicangView.setTag("-60001");//半仓

        labelBalance = findViewById(R.id.one_third_chicang);
        labelBalance.setTag("-60002");//三分之一仓

        labelPosition = findViewById(R.id.one_four_chicang);
        labelPosition.setTag("-60003");//四分之一仓

        allChicangView.setOnClickListener(this);
        halfChicangView.setOnClickListener(this);
        labelPosition.setOnClickListener(this);
        labelBalance.setOnClickListener(this);


        footerView = findViewById(R.id.right_view_layout);
        cangweiTips = findViewById(R.id.rl_gap_tips);
        cangweiTips.setBuy(buyMode);

        // 创建关闭所有提示的listener
        closedAllNoticeListener = new ClosedAllNoticeListener();

        // The search type is 1 in buy mode and 2 in sell mode.
        stockSearch = new WTStockSearch(getContext(), buyMode ? 1 : 2);

        initSearchListeners();

        mOnBackActionOnTopListener = new onBackActionOnTopListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89258,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When the search panel is open, back first hides it. The page-level back action
                // runs 200 ms later, after the panel is dismissed. With no panel open, the back
                // action runs immediately.
                if (stockSearch.isShowing()) {
                    stockSearch.hide();
                    postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy
                                    .proxy(new Object[0], this, changeQuickRedirect, false, 89259,
                                            new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            stockSearch.dismiss();
                            TradeProxy.executeAction(new EQBackAction(1));
                        }
                    }, 200);
                } else {
                    TradeProxy.executeAction(new EQBackAction(1));
                }
            }
        };

        // 记录滚动条是否位于顶部
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {
                Object[] objArr = {v, new Integer(x), new Integer(y), new Integer(oldx),
                        new Integer(oldy)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] clsArr = new Class[5];
                clsArr[0] = NestedScrollView.class;
                Class cls = Integer.TYPE;
                clsArr[1] = cls;
                clsArr[2] = cls;
                clsArr[3] = cls;
                clsArr[4] = cls;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 89260, clsArr,
                        Void.TYPE).isSupported) {
                    return;
                }
                // Auto refresh is allowed only while the page is scrolled fully to the top. Any
                // offset turns it off until the view returns to y == 0.
                if (y == 0) {
                    // 已经到达顶部
                    isAutoRefresh = true;
                } else {
                    isAutoRefresh = false;
                }
            }
        });

        voiceTransButton = findViewById(R.id.voice_assistant);
        final View layout = findViewById(R.id.transaction_layout);
        Drawable drawableMicrophone = SkinManager.getInstance()
                .getDrawable(R.drawable.icon_trade_yuying);
        voiceTransButton.setImageDrawable(drawableMicrophone);
        updateVoiceButton(layout);
        voiceTransButton.setOnPressListener(new VoiceTransButton.OnPressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89261,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The guide appears on a plain click until a long press has started voice input
                // once. The long press sets the preference that suppresses the guide.
                if (!SPUtils.getBoolean("sp_name_voice_trans_click",
                        "sp_key_voice_trans_click", false)) {
                    VoiceTransManager.getInstance().showGuide(getContext(), layout);
                }
                VoiceTransManager.getInstance().onVoiceButtonClick(getCbasPrefix());
            }

            @Override
            public void onLongPress() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89262,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startVoiceTrans(true);
                SPUtils.putBoolean("sp_name_voice_trans_click",
                        "sp_key_voice_trans_click", true);
            }

            @Override
            public void onLongPressRelease() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89263,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VoiceTransManager.getInstance().stopVoiceTrans();
            }
        });

        // Search results are delivered through mainHandler, which is used here and so must already
        // exist when initViews runs.
        stockSearchClient = new StockSearchClient(mainHandler);

        // isFirstLoad is cleared at the end of view setup.
        isFirstLoad = false;
        imageIcon = findViewById(R.id.info_tips);
        imageIcon.setOnClickListener(this);
    }

}
