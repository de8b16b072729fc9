package com.evtanix.ifind.weituo.component;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.bse.utils.BSECommonUtils;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.usercontrol.WTNightMarketSwitchHandler;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.QueueManagement;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet, WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListner, WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {
    protected static final int     DEFAULT_REQUEST_TYPE = 1;
    private static final int       FRAME_ID_TRANSACTION = 3047;
    private static final int       DEFAULT_LIST_SIZE = 12;
    /**
     * Matches a positive integer with no leading zero and no sign or decimal point. For example,
     * "100" matches, while "0", "0100", "1.5" and "" do not.
     */
    private static final Pattern   DIGITS_PATTERN = Pattern.compile("[1-9]\\d*");     // 正整数
    // 下标 0 买入，下标 1 卖出
    protected static final int[] REQUEST_CODES_PRIMARY = { 2682, 2604 };
    protected static final int[] BUY_REQUEST_IDS = { 1804, 1804, 1804, 1820 };
    protected static final int[] REQUEST_CODES_SELL = { 1805, 1805, 1805, 1821 };
    protected static final int     FLAG_THREE = 3;
    /**
     * This flag is static, so it is shared by every instance. Once any instance has run init, it
     * stays true.
     */
    protected static       boolean initialized = false;
    protected              MyUIHandler                   uiHandler;
    protected              ListNestedScrollView          scrollView;
    protected              StockWDMMView                 wdmmView;
    protected              WeiTuoChicangStockList        chicangStockList;
    protected              HexinCommonSoftKeyboard       softKeyboard;
    protected              EditText                      stockCodeEdit;
    private                long                          lastRefreshTime;
    protected              ZoomInAndOutEditText          priceEdit;
    protected              ZoomInAndOutEditText          volumeEdit;
    protected              TextView                      dropPriceView;
    protected              TextView                      dieTingLabelView;
    protected              StockSearchClient             stockSearchClient;
    private                WTStockSearch                 stockSearch;
    protected              MultipleButton                multipleButton;
    private                String                        availableMoney;
    private                String                        lastMoneyInput;
    private                View                          bgViewPrimary;
    private                View                          bgViewSecondary;
    protected              boolean                       buyMode;
    protected              View                          bottomBar;
    private                String                        accountId;
    /**
     * The defaults match buy mode until init reads the transType attribute.
     */
    protected              int                           cbasPageId = REQUEST_CODES_PRIMARY[0];
    protected              int[]                         activeRequestCodes = BUY_REQUEST_IDS;
    private                EQGGTStockInfo                ggtStockInfo       = null;
    private                BigInteger                    volumeValue        = BigInteger.valueOf(0L);
    protected              EQBasicStockInfo              currentStockInfo   = null;
    /**
     * Holds the text "null", not a null reference. handleRefreshEvent resets it to this same text,
     * so comparisons must use the string.
     */
    protected              String                        cachedPrice        = "null";
    private                WeituoTitleBuilder            titleBuilder = new WeituoTitleBuilder();
    protected              boolean isLoading       = false;
    private boolean homeKeyPressed = false;
    private boolean isCancelable = false;

    public String getCBASWeituoConfirmStr() {
        if (hasTradeChannelPermission()){
            // The confirm string depends only on the title prefix: "深港通" gives "oksgt" and any
            // other title gives "okhgt". It is "ok" whenever there is no channel permission.
            if (multipleButton.getCurrentTitle().startsWith("深港通")){
                return "oksgt";
            }else {
                return "okhgt";
            }
        }
        return "ok";
    }

    public class TextStruct {
        // 出错的输入项：0 代码，1 价格，2 数量
        public int    actionType;
        public String content;
    }

    public int getInstanceId() {
        return QueueManagement.getInstanceId(this);
    }

    /**
     * 拼接股票代码查询的请求参数
     */
    public String getRequestEdit(String reqctrlValue, boolean isBuy) {
        String stockCodeString = getStockCodeString();
        // Returns null when there is no stock info or the code field is empty. Callers must handle
        // null.
        if (currentStockInfo != null && !TextUtils.isEmpty(stockCodeString)) {
            CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
            builder.appendRaw("reqtype=262144").appendRaw("reqctrl=" + reqctrlValue).appendParam("2102", stockCodeString).appendParam("2218", "1");
            if (currentStockInfo.isMarketIdValiable()) {
                builder.appendParam("2108", currentStockInfo.mMarket);
            }
            // The night-market field is added only when the current account has the night market
            // switched on.
            if (WTNightMarketSwitchHandler.isNightMarketOpen(TradeProxy.getCurrentAccount())) {
                //添加2219字段启用夜市
                builder.appendParam("2219", "1");
            }
            String shaInfo = currentStockInfo.getMoreParamValue("param_sha", "");
            // The param_sha value is sent only on sell requests, and only when the stock carries
            // one.
            if (!isBuy && !TextUtils.isEmpty(shaInfo)) {
                builder.appendParam("2220", shaInfo);
            }
            appendTradeChannelParam(builder);
            return builder.toString();
        }
        return null;
    }


    /**
     * 拼接请求参数
     */
    public String getRequestStock(String ctrlid2Value, String reqctrlValue, boolean buy, int requestType) {
        // On failure, validation has already sent a what=4 message carrying a TextStruct to
        // uiHandler, so callers only need to stop on null.
        if (!judgeRequestParamValid()) {
            return null;
        }
        String stockCodeString = getStockCodeString();
        String stockPriceString = getStockPriceString();
        String stockVolumeString = getStockVolumeString();
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
        builder.appendRaw("reqctrl=" + reqctrlValue).appendParam("2102", stockCodeString)
                .appendParam("2127", stockPriceString)
                .appendParam(ctrlid2Value, stockVolumeString);
        // Only request type 3 adds the channel field, chosen by whether the current button title
        // starts with "深港通".
        if (requestType == FLAG_THREE) {
            String code = multipleButton.getCurrentTitle().startsWith("深港通") ? "shengangtong" : "hugangtong";
            builder.appendParam("2215", code);
        }

        if (currentStockInfo != null) {
            String shaInfo = currentStockInfo.getMoreParamValue("param_sha", "");
            if (!buy && !TextUtils.isEmpty(shaInfo)) {
                builder.appendParam("2220", shaInfo);
            }
        }
        //发起请求后，切换按钮锁定
        multipleButton.lock();
        return builder.toString();
    }



    public String getStockCodeString() {
        if (stockCodeEdit != null) {
            return stockCodeEdit.getText().toString();
        }
        return "";
    }

    public String getStockPriceString() {
        if (priceEdit != null) {
            return priceEdit.getText().toString();
        }
        return "";
    }

    public String getStockVolumeString() {
        if (volumeEdit != null) {
            return volumeEdit.getText().toString();
        }
        return "";
    }

    /**
     * 一屏的标题栏
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        View view = HxViewUtil.createTitleBarImageView(getContext(), R.drawable.trade_refresh_img);
        RefreshButtonContainer.setupRefreshButton(view.findViewById(R.id.title_bar_img), getCommonRefreshClickHandler());
        // The cancelable variant builds its own title with a fixed string and skips the login and
        // account-switch listeners.
        if (isCancelable) {
            TitleBarStruct titleBarStruct = new TitleBarStruct();
            titleBarStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            titleBarStruct.setRightView(view);
            bottomBar = titleBarStruct.getRightView();
            return titleBarStruct;
        }
        titleBuilder.setTitle(null);
        titleBuilder.setRightView(view);
        TitleBarStruct titleBarStruct = titleBuilder.getTitleBarWithListeners(getContext(), loginStatusCallBack, accountSwitchListener);
        // The builder may return null. bottomBar then keeps its previous value.
        if (titleBarStruct != null) {
            bottomBar = titleBarStruct.getRightView();
        }
        return titleBarStruct;
    }

    @Override
    public void gotoRzrqFirstPage() {
        int accountType = 0;
        // Jumps with account type 0 for buy and 1 for sell.
        if (!buyMode) {
            accountType = 1;
        }
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), accountType, null, 2, "");
    }

    /**
     * 保存当前股票信息并标记需要更新价格
     */
    public void handleChangeStockInfo(EQBasicStockInfo stockInfo) {
        if (stockInfo != null) {
            // Keeps its own clone rather than the caller's instance, so later changes the caller
            // makes to that object do not reach the stored stock. A null stockInfo leaves both the
            // current stock and the price-update flag unchanged.
            currentStockInfo = (EQBasicStockInfo) stockInfo.clone();
            setNeedUpdateStockPrice(true);
        }
    }

    @Override
    public void handleLoginFailEvent() {
        dismissPopupDialog();
        stockSearch.dismiss();
    }

    @Override
    public void handleLoginSuccssEvent(String oldAccount, String newAccount) {
        dismissPopupDialog();
        if (stockSearch != null) {
            stockSearch.dismiss();
        }
        // After an account switch, the price is not refreshed automatically for the old stock.
        setNeedUpdateStockPrice(false);
    }

    public void handlePriceLimit(boolean isSupportShowPriceLimit, HashMap<String, String> values) {
        // Labels are shown only when the market supports limits and it is trading time. The limit
        // is still updated and requested whenever support is reported, even outside trading time.
        boolean isShowPriceLimit = isSupportShowPriceLimit && PriceLimitManager.INSTANCE.isInTradingTime();
        updatePriceLimitLabels(isShowPriceLimit);
        if (isSupportShowPriceLimit) {
            updatePriceLimit(values, isShowPriceLimit);
            requestPriceLimit(isSupportShowPriceLimit);
        } else {
            // Without support, the shared PriceLimitManager state is cleared so another stock's
            // limits are not shown.
            PriceLimitManager.INSTANCE.reset();
        }
    }

    public void handleRefreshEvent() {
        // Refreshes that arrive before the lock interval since lastRefreshTime has expired are
        // dropped completely, including the cachedPrice reset.
        if (!WTFlagManager.getInstance().canRefresh(lastRefreshTime)) {
            return;
        }
        setZhzcConnectionAndRefresh(null);
        cachedPrice = "null";
        if (currentStockInfo != null) {
            isLoading = true;
            if (wdmmView != null) {
                wdmmView.request();
            }
            // The timestamp is updated only when a stock is loaded. With no stock, the next
            // refresh is not throttled.
            lastRefreshTime = System.currentTimeMillis();
            requestEditStockCode(currentStockInfo.mStockCode);
        }
    }

    public void handleStockCodeChangeEvent(String stockCode, int msgWhat) {
        if (stockCode == null) {
            return;
        }
        // A null code sends nothing. The message's what value is chosen by the caller, for example
        // 13 on stock selection.
        Message message = new Message();
        message.what = msgWhat;
        message.obj = stockCode;
        uiHandler.sendMessage(message);
    }

    @Override
    public boolean hideSoftKeyboard (){
        if (softKeyboard != null){
            softKeyboard.hideKeyboardIfShown();
        }
        return false;
    }

    @Override
    public void homeKeyClick() {
        // This flag is only set here. It records that the home key was pressed while this page was
        // active.
        homeKeyPressed = true;
    }

    /**
     * 自定义属性，区分买入和卖出
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Transaction);
        // transType defaults to buy when the attribute is absent. It selects both the CBAS page id
        // and the request-code table.
        buyMode = typedArray.getBoolean(R.styleable.Transaction_transType, true);
        if (buyMode) {
            cbasPageId = REQUEST_CODES_PRIMARY[0];
            activeRequestCodes = BUY_REQUEST_IDS;
        } else {
            cbasPageId = REQUEST_CODES_PRIMARY[1];
            activeRequestCodes = REQUEST_CODES_SELL;
        }
        // The TypedArray must be recycled after reading. It is not used after this line.
        typedArray.recycle();
        initialized = true;

        stockSearchClient = new StockSearchClient(mainHandler);
    }

    /**
     * 涨跌停主题变化
     */
    public void initZhangDieTingTheme() {
        // If either limit text is empty, both backgrounds fall back to plain white. Otherwise both
        // use the position drawable.
        if ((
                TextUtils.isEmpty(dropPriceView.getText()) || TextUtils.isEmpty(dieTingLabelView.getText())
        ))
        {
            bgViewPrimary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_white_FFFFFF));
            bgViewSecondary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_white_FFFFFF));
        } else {
            bgViewPrimary.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
            bgViewSecondary.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
        }
    }

    public boolean isBuy() {
        return buyMode;
    }


    public boolean isInterceptBuyOrSellEvent(String code) {
        return BSECommonUtils.shouldInterceptTrade(code);
    }

    public boolean isDigital(String valueStr) {
        Matcher matchResult = DIGITS_PATTERN.matcher(valueStr);
        if (matchResult.matches()) {
            return true;
        }
        return false;
    }

    public boolean isSupportShowPriceLimit(HashMap<String, String> values) {
        String pricelimit = values.get("pricelimit");
        // Only the exact value "1" enables price limits. A missing key or any other value disables
        // them.
        return "1".equals(pricelimit);
    }

    public boolean judgeRequestParamValid() {
        String stockCode = getStockCodeString();
        String price = getStockPriceString();
        String volum = getStockVolumeString();
        TextStruct content = new TextStruct();
        Message message = new Message();
        message.what = 4;
        // The checks run in the order code, price, volume, and only the first failure is reported.
        // actionType tells the UI which field to focus.
        if (!hasStockCode(stockCode)) {
            content.actionType = 0;
            content.content = getResources().getString(R.string.stock_not_exist);
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        int code = classifyStockCode(stockCode);
        int priceFlag = validateInput(price);
        // Only FLAG_THREE means the price is acceptable. Flags 0, 1 and 2 each choose a different
        // notice, and flag 2 varies with the stock class.
        if (priceFlag != FLAG_THREE) {
            content.actionType = 1;
            if (priceFlag == 0) {
                if (buyMode) {
                    content.content = getResources().getString(R.string.buy_price_notice);
                } else {
                    content.content = getResources().getString(R.string.sale_price_notice);
                }
            } else if (priceFlag == 1) {
                content.content = getResources().getString(R.string.transaction_price_notice1);
            } else if (priceFlag == 2) {
                if (code == 3) {
                    content.content = getResources().getString(R.string.transaction_price_notice2);
                } else {
                    content.content = getResources().getString(R.string.transaction_price_notice3);
                }
            }
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        if (!isValidVolumeForMode(volum)) {
            content.actionType = 2;
            if (buyMode) {
                // Buy mode checks volume levels 1, 2 and 0. Sell mode uses getStockVolumeType and
                // only checks 1 and 0.
                if (parseVolumeLevel(volum) == 1) {
                    content.content = getResources().getString(R.string.transaction_volume_notice);
                } else if (parseVolumeLevel(volum) == 2) {
                    content.content = getResources().getString(R.string.buy_volume_notice1);
                } else if (parseVolumeLevel(volum) == 0) {
                    content.content = getResources().getString(R.string.buy_volume_notice);
                }
            } else {
                if (getStockVolumeType(volum) == 1) {
                    content.content = getResources().getString(R.string.transaction_volume_notice);
                } else if (getStockVolumeType(volum) == 0) {
                    content.content = getResources().getString(R.string.sale_volume_notice);
                }
            }
            message.obj = content;
            uiHandler.sendMessage(message);
            return false;
        }
        return true;
    }

    @Override
    public void notifySelectPrice(String price) {
        // Empty quotes, and "--" used for a missing level, are ignored so they never overwrite the
        // price field.
        if (price == null || "".equals(price) || "--".equals(price)) {
            return;
        }
        isLoading = true;
        setStockPriceContent(price);
        // 键盘类型为 20 且已输入金额时，按新价格换算委托数量
        if (softKeyboard != null
                && softKeyboard.getCurrentKeyboardType() == 20
                && !TextUtils.isEmpty(lastMoneyInput)) {
            // "100" is the default unit handed to resolveUnit, which may replace it using the
            // market and account. A null market is passed when no stock is selected.
            String volumeUnit = WTFlagManager.getInstance().resolveUnit("100", currentStockInfo != null ? currentStockInfo.mMarket : null, accountId);
            final BigInteger result = WeiTuoUtil.calcMaxBuyQuantity(lastMoneyInput, price, volumeUnit, availableMoney, volumeValue.toString(), accountId);
            volumeEdit.setRunAnimator(true);
            // The quantity is computed now against the selected price, but the text is set on a
            // later pass of the view's message queue, after the animator flag has been switched
            // on.
            post(new Runnable() {
                @Override
                public void run() {
                    volumeEdit.setText(result.toString());
                }
            });
        }
        sendCbas("price", "dangwei");
    }

    @Override
    public void notifySelectStock(EQBasicStockInfo stockInfo,int position) {
        hideSoftKeyboard();
        // The volume is cleared before the new stock is applied so a quantity from the previous
        // stock cannot be submitted.
        volumeEdit.setText(null);
        // GGT info is kept only for EQGGTStockInfo and cleared otherwise, so stale GGT data never
        // outlives a stock change.
        if(stockInfo instanceof  EQGGTStockInfo){
            ggtStockInfo =  (EQGGTStockInfo)stockInfo.clone();
        }else{
            ggtStockInfo = null;
        }
        handleChangeStockInfo(stockInfo);
        handleStockCodeChangeEvent(stockInfo.mStockCode, 13);
        stockSearch.clearSearchResult();
        scrollView.smoothScrollTo(0,0);
        chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);
        // The behaviour tag uses a one-based position: list position 0 is reported as "stock.1".
        TradeCBASUtil.sendBehaviorCbas( "stock"+"."+(position+ 1) , true);
    }

    @Override
    public void notifySyncSucc() {
        // The refresh is posted through GlobalHandler, so it runs as a posted task rather than
        // directly on the sync callback's thread.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshHoldDaysVisibility();
            }
        });
    }
}
