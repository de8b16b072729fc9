/*
 * Shows a rounded card with one linked security's name and two quote values, and opens that
 * security's page when tapped. setStockInfo stores the caller's stock, subscribes to theme
 * changes, shows the card and calls requestLinkageData. Replies come back either as a table in
 * receive or as a parsed FundOutBarModel in onParseFinish. Both callbacks overwrite the shared
 * fields stockName, entValue and latestPrice, post refreshView, and merge identifiers into
 * linkedStockInfo, which jumpToStockPage prefers over stockInfo. onBackground removes the theme
 * and queue registrations.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.round.RoundRelativeLayout;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.market.detail.quotation.relatedplate.fund.FundETFLinkageRequestManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.fund.FundETFMappingDataManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.FundOutBarModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.BaseRequest;
import com.garnodex.clicklimit.annotation.ClickLimit;

public class FundStockLinkageView extends RoundRelativeLayout implements NetWorkClinet, View.OnClickListener, BaseRequest.IOnParseFinishListener<FundOutBarModel> , OnThemeChangeListener {

    private View topLine;
    private TextView nameView;
    private TextView priceView;
    private DigitalTextView increaseView;
    private View arrowView;

    /**
     * Only setStockInfo assigns stockInfo, and only for an accepted stock; linkedStockInfo stays
     * null until the first reply arrives.
     */
    private EQBasicStockInfo stockInfo = null;
    private EQBasicStockInfo linkedStockInfo = null;
    /**
     * All three text fields start as the "--" placeholder, and the view shows it until a reply
     * overwrites them.
     */
    private String stockName = "--";

    private String entValue = "--";

    private String latestPrice = "--";

    public FundStockLinkageView(Context context) {
        super(context, null);
    }

    public FundStockLinkageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
    }

    public FundStockLinkageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    public void initView() {

        topLine = findViewById(R.id.vTopLine);
        nameView = findViewById(R.id.stock_name);
        priceView = findViewById(R.id.stock_price);
        increaseView = findViewById(R.id.stock_increase);
        arrowView = findViewById(R.id.stock_arrow);
        this.setOnClickListener(this);

        // The card stays hidden until setStockInfo accepts a stock.
        setVisibility(GONE);

    }

    @ClickLimit(1000)
    @Override
    public void onClick(View v) {
        jumpToStockPage();
    }

    /**
     * Null, "" and "--" all become "--", while a value such as "1.23" passes through unchanged.
     */
    private String normalizeValue(String value) {
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return "--";
        }
        return value;
    }

    /**
     * Fields are overwritten only with real values; empty or "--" inputs keep the previous
     * linkedStockInfo entry. The values go into linkedStockInfo, leaving the caller's stockInfo
     * untouched.
     */
    private void updateStockInfo(String name, String hqCode, String marketId, String template, String templateExt) {
        if (linkedStockInfo == null) {
            linkedStockInfo = new EQBasicStockInfo();
        }
        if (!TextUtils.isEmpty(name) && !"--".equals(name)) {
            linkedStockInfo.mStockName = name;
        }
        if (!TextUtils.isEmpty(hqCode) && !"--".equals(hqCode)) {
            linkedStockInfo.mStockCode = hqCode;
        }
        if (!TextUtils.isEmpty(marketId) && !"--".equals(marketId)) {
            linkedStockInfo.mMarket = marketId;
        }
        if (!TextUtils.isEmpty(template) && !"--".equals(template)) {
            linkedStockInfo.template = template;
        }
        if (!TextUtils.isEmpty(templateExt) && !"--".equals(templateExt)) {
            linkedStockInfo.templateExt = templateExt;
        }
    }

    private void requestLinkageData() {
        // Without an out-site mapping, the request carries this view's queue instance id so the
        // reply reaches receive; with one, this view is the parse listener, so the reply reaches
        // onParseFinish.
        if (!FundETFMappingDataManager.getInstance().hasOutSiteMapping(stockInfo)) {
            FundETFLinkageRequestManager.getInstance().requestLinkageData(stockInfo, QueueManagement.getInstanceId(this), getContext());
        } else {
            FundETFLinkageRequestManager.getInstance().requestOutFundBar(stockInfo, this);
        }
    }

    public void jumpToStockPage() {
        EQGotoFrameAction action = new EQGotoFrameAction(1, AppProvider.instance.chargeJumpTTOType(5233), false);
        // Before any reply, linkedStockInfo is null and the jump falls back to the caller's stock;
        // afterwards it holds only the fields that arrived with real values.
        EQGotoParam param = new EQGotoParam(1, linkedStockInfo != null ? linkedStockInfo : stockInfo);
        // Replaces the current page and forces a fresh page, rather than reusing an existing one.
        action.setReplaceOld(true);
        action.setmIsForceCreateNewPage(true);
        action.setParam(param);
        AppProvider.instance.startPage(getContext(), action);
    }

    /**
     * Intentionally empty: fetching starts only from setStockInfo.
     */
    @Override
    public void request() {

    }

    public void onBackground() {
        ThemeManager.removeThemeChangeListener(this);
        QueueManagement.removeClient(this);
    }

    @Override
    public void notifyThemeChanged() {
        onThemeChange();
    }

    /**
     * Needs initView to have run first. Both quote views take their color from latestPrice, so
     * they always share one color.
     */
    public void onThemeChange() {
        topLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));
        nameView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        arrowView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.arrow_right_black));
        QuotationUtils.INSTANCE.setValueTextColor(priceView, latestPrice);
        QuotationUtils.INSTANCE.setValueTextColor(increaseView, latestPrice);
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg));
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Other struct types are ignored, and the card keeps its current text.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            stockName = getFirstOrDefault(tableStruct.getData(55));
            entValue = getFirstOrDefault(tableStruct.getData(10));
            latestPrice = getFirstOrDefault(tableStruct.getData(34818));

            // Text is refreshed before the identifiers are merged; the posted Runnable reads the
            // fields only when it runs.
            refreshView();

            //添加参数
            String stockCode = getFirstOrDefault(tableStruct.getData(4));
            String marketId = getFirstOrDefault(tableStruct.getData(36103));
            String template = getFirstOrDefault(tableStruct.getData(35036));
            String templateExt = getFirstOrDefault(tableStruct.getData(35037));
            // Here the name has not passed through normalizeValue, but updateStockInfo still skips
            // empty or "--" values.
            updateStockInfo(stockName, stockCode, marketId, template, templateExt);
        }
    }

    private static String getFirstOrDefault(String[] values) {
        return MarketUtil.getFirstValue(values);
    }

    public void refreshView() {
        // Posted rather than applied inline. If two replies arrive quickly, both Runnables show
        // the fields' latest values.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                nameView.setText(stockName);
                priceView.setText(entValue);
                increaseView.setText(latestPrice);
                QuotationUtils.INSTANCE.setValueTextColor(priceView, latestPrice);
                QuotationUtils.INSTANCE.setValueTextColor(increaseView, latestPrice);
            }
        });
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // A stock is accepted only if it is non-null, has a non-empty mHexinCode, and the app is
        // not the LME one. Otherwise the card is hidden and the previous stockInfo is kept.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mHexinCode) && !MarketUtil.isLmeAppId(getContext())) {
            ThemeManager.addThemeChangeListener(this);
            this.stockInfo = stockInfo;
            // Clearing this stops the previous stock's linked identifiers from leaking into the
            // new one.
            this.linkedStockInfo = null;
            setVisibility(VISIBLE);
            // The theme listener is added on every accepted call, before the request is issued.
            requestLinkageData();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onParseFinish(FundOutBarModel data) {
        // A null model or a missing inner bean leaves the earlier text on screen.
        if (data != null && data.getData() != null) {
            final FundOutBarModel.DataBean info = data.getData();

            // Unlike receive, these values are normalized, so empty strings from the model display
            // as "--".
            stockName = normalizeValue(info.getName());
            entValue = normalizeValue( info.getEntval());
            latestPrice = normalizeValue(info.getLatestPriceInDe());
            refreshView();

            updateStockInfo(stockName, info.getHqCode(), info.getMarketId(), info.getTemplate(), info.getTemplateExt());
        }
    }

    @Override
    public void onFailed(boolean netWorkOk) {

    }
}
