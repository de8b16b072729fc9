/*
 * Shows a card that links the current security to its paired AH share or convertible bond, and
 * opens that paired security when tapped. A caller sets the AH or bond flag and, optionally,
 * single-request mode, then calls setStockInfo. setStockInfo validates the input and resolves the
 * market, then bindStockInfo picks a stockType and labels and may register with
 * StockLinkageRequestManager and send a request. Results arrive through notifyDataArrive and are
 * parsed into a five-element string array. That array is posted to the main thread, where
 * updateView shows or hides the card and fills in price, change and premium. Throughout, "--" is
 * treated as a no-data placeholder, and onBackground and removeDataListeners unregister the view.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.round.RoundRelativeLayout;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.quotation.BaseQuotationHistory;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.market.detail.quotation.relatedplate.IStockLinkageDataListener;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockLinkageRequestManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.zenvivo.event_capture_api.event.Action;
import com.garnodex.clicklimit.annotation.ClickLimit;

public class StockLinkageView extends RoundRelativeLayout
        implements View.OnClickListener, IStockLinkageDataListener {
    static final int TYPE_ZERO = 0;
    static final int TYPE_ONE = 1;
    static final int TYPE_TWO = 2;
    static final int TYPE_THREE = 3;
    static final int TYPE_FOUR = 4;
    /**
     * These type codes are stored in stockType. A_STOCK_TYPE has the same value as DEFAULT_TYPE,
     * so request() cannot tell them apart and sends a request for either.
     */
    private static final int BOND_TYPE = 1;//转债
    private static final int AH_TYPE = 2;
    private static final int A_STOCK_TYPE = 4;
    private static final int HK_STOCK_TYPE = 5;

    static final int DEFAULT_TYPE = 4;

    /**
     * Field ids read in order by parseDataAndGetStockName. Positions 0 to 4 become the linked
     * name, price, change, premium value and bond name.
     */
    static final int[] FIELD_IDS = {55, 10, 34315, 2597, 36018};

    protected int stockType = DEFAULT_TYPE;
    /**
     * When false, bindStockInfo neither registers this view with StockLinkageRequestManager nor
     * calls request().
     */
    protected boolean needSingleRequest = true;
    private boolean bondStock;
    private boolean ahStock;
    protected String stockName;
    protected String stockCode;
    protected String stockMarket;
    protected String linkedStockCode;
    protected String linkedMarket;
    protected String currentStockName;//当前股票名称
    protected String bondName;//关联债名称
    protected String auxValue;

    protected TextView bondStockNameView;
    protected TextView bondStockOverStrView;
    private TextView stockTypeView;
    private TextView bondStockPriceView;
    private DigitalTextView bondStockIncreaseView;
    private TextView bondStockOverValueView;
    private View arrowView;
    private View topLineView;
    private BaseQuotationHistory.QuotationTitleNameCallBack quotationTitleNameCallBack;
    protected EQBasicStockInfo stockInfo;

    public StockLinkageView(Context context) {
        super(context);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLinkageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        stockTypeView = (TextView) findViewById(R.id.tv_stock_type);
        bondStockNameView = (TextView) findViewById(R.id.bond_stock_name);
        bondStockOverStrView = (TextView) findViewById(R.id.bond_stock_over_str);

        bondStockPriceView = (TextView) findViewById(R.id.bond_stock_price);
        bondStockIncreaseView = (DigitalTextView) findViewById(R.id.bond_stock_increase);
        bondStockOverValueView = (TextView) findViewById(R.id.bond_stock_over_value);

        arrowView = findViewById(R.id.bond_stock_arrow);
        topLineView = findViewById(R.id.vTopLine);
        setOnClickListener(this);

        // The card stays hidden until setStockInfo, bindStockInfo or updateView finds a linked
        // security.
        setVisibility(View.GONE);
    }

    /**
     * AH和可转按钮的数据判断显示(复用控件)
     */
    private boolean hideIfNoData() {
        // The linked code or market counts as missing when it is empty or the "--" placeholder.
        // Either one missing hides the whole card, and the returned flag tells updateView to skip
        // filling the fields.
        boolean hide = TextUtils.isEmpty(linkedStockCode)
                || TextUtils.isEmpty(linkedMarket)
                || ("--".equals(linkedStockCode))
                || ("--".equals(linkedMarket));

        if (!hide) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        return hide;
    }

    /**
     * 解析市场代码
     */
    @Nullable
    private String resolveMarket(String market, String stockName, String stockCode) {
        // Only a blank or "--" market with a non-empty code triggers a lookup through
        // StockInfoManager by name and code. A null or empty result is then rejected by
        // setStockInfo.
        if ((TextUtils.isEmpty(market) || "--".equals(market)) && !TextUtils.isEmpty(stockCode)) {
            market = StockInfoManager.getInstance().resolveStockCodeByName(stockName, stockCode);
        }
        return market;
    }

    /**
     * 根据AH/转债类型绑定 关联股票信息
     */
    private void bindStockInfo(EQBasicStockInfo stockInfoParam) {
        String stockName = "";
        String stockOverStr = "";

        // 设置当前类型、关联股票相关基础数据
        if (ismIsAH()) {
            boolean hkStock = StockMarketUtils.isBondSubMarket(stockMarket);
            stockType = hkStock ? A_STOCK_TYPE : HK_STOCK_TYPE;//AH类型
            stockName = getResources().getString(
                    stockType == HK_STOCK_TYPE ? R.string.HKStocks : R.string.AStocks
            );
            stockOverStr = getResources().getString(
                    hkStock ? R.string.a_h_compare : R.string.h_a_compare
            );
        } else if (ismIsABond()) {
            // Bond branch: a bond or index market gives AH_TYPE, the bond label and a visible
            // premium rate. Any other market gives BOND_TYPE, the A-share label and hidden premium
            // views. stockOverStr stays empty here, so the premium label shows only the base text.
            boolean bondOrIndexMarket = StockMarketUtils.isBondOrIndexMarket(stockMarket);
            stockType = bondOrIndexMarket ? AH_TYPE : BOND_TYPE;//A股-转债类型
            setOverRateVisible(bondOrIndexMarket);
            stockName = getResources().getString(
                    stockType == AH_TYPE ? R.string.BondStocks : R.string.AStocks
            );
        }

        // A null target hides the card and leaves linkedStockCode and linkedMarket as they were.
        if (stockInfoParam != null) {
            setVisibility(View.VISIBLE);
            linkedStockCode = stockInfoParam.mStockCode;
            linkedMarket = stockInfoParam.mMarket;

            updateTypeLabels(stockName, stockOverStr);

            // Both AH outcomes (4 and 5) pass the type check in request(), while bond types 1 and
            // 2 do not. In the bond branch, the listener is registered but no request is sent.
            if (needSingleRequest) {
                StockLinkageRequestManager.getInstance().addListener(this);
                request();
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 更新类型标签 与 溢价率后缀
     */
    private void updateTypeLabels(String stockName, String stockOverStr) {
        stockTypeView.setVisibility(View.VISIBLE);
        stockTypeView.setText(stockName);

        // The suffix is appended to the base premium text. For example, base text plus the
        // a_h_compare string; an empty suffix leaves only the base text.
        stockOverStr = getResources().getString(R.string.yijialv_text) + stockOverStr;
        bondStockOverStrView.setText(stockOverStr);
    }

    /**
     * 联动区域内更新展示数据, 以及获取响应的联动的股票/转债的名字，
     * 利用外部获取到的名称，更新股票/转债本身的名称（发生B切债时，要更新名称）
     */
    private void fillBondFields(String[] strings) {
        // Each value is written only when it is not "--", so a placeholder in a later response
        // keeps the previously shown value rather than blanking it.
        if (!"--".equals(bondName)) {
            bondStockNameView.setText(bondName);
        }
        String stockName = strings[0];
        String stockPrice = strings[1];
        String stockIncrease = strings[2];
        String stockOverValue = strings[3];
        if (!"--".equals(stockPrice)) {
            bondStockPriceView.setText(stockPrice);
            // The price is coloured by the sign of the change value, not by the price itself.
            QuotationUtils.INSTANCE.setValueTextColor(bondStockPriceView, stockIncrease);
        }
        if (!"--".equals(stockIncrease)) {
            bondStockIncreaseView.setText(stockIncrease);
            QuotationUtils.INSTANCE.setValueTextColor(bondStockIncreaseView, stockIncrease);
        }
        if (!"--".equals(stockOverValue)) {
            bondStockOverValueView.setText(stockOverValue);
            QuotationUtils.INSTANCE.setValueTextColor(bondStockOverValueView, stockOverValue);
        }
        if (!TextUtils.isEmpty(stockName) && !"--".equals(stockName)) {
            //B不能更新
            if (bondStock) {
                stockTypeView.setText(stockName);
            }
            if (quotationTitleNameCallBack != null) {
                quotationTitleNameCallBack.onTitleNameChanged(stockName);
            }
        }
    }


    private String getCurrentStockName() {
        // Null becomes an empty string before being passed to openStockFrame.
        return currentStockName == null ? "" : currentStockName;
    }

    public boolean isNeedSingleRequest() {
        return needSingleRequest;
    }


    public boolean ismIsABond() {
        return bondStock;
    }


    public boolean ismIsAH() {
        return ahStock;
    }

    @ClickLimit(1000)
    @Override
    public void onClick(View v) {
        jumpToStockPage("");
    }

    /**
     * cbas has the form "page|event": the first part prefixes the dispatched name, and the second,
     * if present, is sent through NewCBASBuilder. For example, "pageA|evtB" with bondStock true
     * sends click "evtB" and dispatches "pageAcbpreminum". An empty or null cbas sends no CBAS
     * event and dispatches just "cbpreminum".
     */
    public void jumpToStockPage(String cbas) {
        String[] cbasParams = new String[]{""};
        if (cbas != null) {
            cbasParams = cbas.split("\\|");
        }
        String debCDA = cbasParams[0];//跳转时的页面CDA
        if (cbasParams.length > 1 && stockInfo != null) {
            // 判断 cbasParams 长度是否大于 1，避免数组越界异常
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.getmHexinCode())
                    .addParam("marketId", stockInfo.getmMarket())
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("impsId", linkedStockCode + "|" + linkedMarket)
                    .send(cbasParams[1], Action.CLICK, false);
        }
        String bondOrAh = bondStock ? "cbpreminum" : "ahpreminum";
        HxModuleManager.getInstance().dispatch(
                "ifind",
                new ModuleEvent(4233, new CbasModel(1,
                        debCDA + bondOrAh, null, null)));
        // Opens the linked security using the latest parsed name, the linked code and market,
        // bondName and auxValue.
        QuotationUtils.INSTANCE.openStockFrame(getCurrentStockName(), linkedStockCode, bondName, linkedMarket, auxValue, null, bondStock);
    }

    @Override
    public void notifyDataArrive(StuffBaseStruct data) {
        if (data instanceof StuffTableStruct) {
            parseDataAndGetStockName((StuffTableStruct) data);
        }
    }

    /**
     * setStockInfo(null, null) only hides the card, so the fields are cleared explicitly
     * afterwards. The listener is then removed so later responses stop reaching this view.
     */
    public void onBackground() {
        setStockInfo(null, null);
        linkedStockCode = "";
        bondName = "";
        auxValue = "";
        linkedMarket = "";
        currentStockName = "";
        StockLinkageRequestManager.getInstance().removeListener(this);
    }

    public void onThemeChange() {
        stockTypeView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        bondStockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        bondStockOverStrView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        arrowView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.arrow_right_black));
    }

    public void parseDataAndGetStockName(StuffTableStruct stuffStruct) {
        // Parsing runs on the calling thread; only the view update is posted to the main thread
        // through GlobalHandler.
        final String[] result = new String[FIELD_IDS.length];
        result[0] = MarketUtil.getFirstValue(stuffStruct.getData(FIELD_IDS[0]));
        result[1] = MarketUtil.getFirstValue(stuffStruct.getData(FIELD_IDS[1]));
        result[2] = MarketUtil.getFirstValue(stuffStruct.getData(FIELD_IDS[2]));
        result[3] = MarketUtil.getFirstValue(stuffStruct.getData(FIELD_IDS[3]));
        result[4] = MarketUtil.getFirstValue(stuffStruct.getData(FIELD_IDS[4]));
        bondName = result[4];
        // The stored name is replaced when none is known yet or the new one is real. For example,
        // current "X" with new "--" keeps "X", and current "--" with new "--" stays "--".
        if (TextUtils.isEmpty(currentStockName) || "--".equals(currentStockName)
                || !"--".equals(result[0])) {
            currentStockName = result[0];
        }
        // bondName and currentStockName are already updated before the post; the runnable only
        // renders the captured result array.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                updateView(result);
            }
        });
    }

    /**
     * Clears both the context-scoped related listener and the general listener registered in
     * bindStockInfo.
     */
    public void removeDataListeners(@Nullable Context context) {
        StockLinkageRequestManager.getInstance().removeRelatedListener(this, context);
        StockLinkageRequestManager.getInstance().removeListener(this);
    }

    public void request() {

        // Only DEFAULT_TYPE/A_STOCK_TYPE and HK_STOCK_TYPE send a request. It pairs the current
        // stock with the linked code and market set in bindStockInfo.
        if (stockType == DEFAULT_TYPE || stockType == HK_STOCK_TYPE) {
            StockLinkageRequestManager.getInstance().requestRelatedStock(getContext(),
                    stockCode,
                    stockMarket,
                    linkedStockCode,
                    linkedMarket);
        }
    }

    public void setNeedSingleRequest(boolean needSingleRequest) {
        this.needSingleRequest = needSingleRequest;
    }

    /**
     * The premium value and its label are always shown or hidden together.
     */
    public void setOverRateVisible(boolean showOverRate) {
        if (showOverRate) {
            bondStockOverValueView.setVisibility(View.VISIBLE);
            bondStockOverStrView.setVisibility(View.VISIBLE);
        } else {
            bondStockOverValueView.setVisibility(View.GONE);
            bondStockOverStrView.setVisibility(View.GONE);
        }

    }

    public void setQuotationTitleNameCallBack(BaseQuotationHistory.QuotationTitleNameCallBack quotationTitleNameCallBack) {
        this.quotationTitleNameCallBack = quotationTitleNameCallBack;
    }

    public void setRightArrowGone() {
        topLineView.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
    }

    public void setStockInfo(EQBasicStockInfo stockInfoParam, EQBasicStockInfo tarStockInfo) {
        // The card is hidden without changing state when the source is null, or when the name,
        // code or resolved market is empty, or when MarketUtil.isLmeAppId is true.
        if (stockInfoParam == null) {
            setVisibility(View.GONE);
            return;
        }
        String stockName = stockInfoParam.mStockName;
        String stockCode = stockInfoParam.mStockCode;
        String resolveMarket = resolveMarket(stockInfoParam.mMarket, stockName, stockCode);
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(stockCode)
                || TextUtils.isEmpty(resolveMarket) || MarketUtil.isLmeAppId(getContext())) {
            setVisibility(View.GONE);
            return;
        }
        // Unregistering before rebinding keeps the view from staying registered for the previous
        // stock. The card is hidden until bindStockInfo or updateView shows it again.
        StockLinkageRequestManager.getInstance().removeListener(this);
        setVisibility(View.GONE);
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockMarket = resolveMarket;
        this.stockInfo = stockInfoParam;
        // "--" marks the name as unknown, so the first parsed name is accepted by
        // parseDataAndGetStockName.
        this.currentStockName = "--";
        auxValue = "--";
        bindStockInfo(tarStockInfo);
    }


    public void setmIsABond(boolean mIsABond) {
        this.bondStock = mIsABond;
    }


    public void setmIsAH(boolean mIsAH) {
        this.ahStock = mIsAH;
    }


    public void updateView(final String[] result) {
        // The linked code and market are rechecked on every arrival, so a response after
        // onBackground cleared them hides the card instead of filling it.
        if (hideIfNoData()) {
            return;
        }
        fillBondFields(result);
    }
}
