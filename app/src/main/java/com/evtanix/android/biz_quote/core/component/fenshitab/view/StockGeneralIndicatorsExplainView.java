/*
 * Clickable row on the intraday page that opens a web page explaining indicators for ETF, HK or US
 * stocks. The caller sets setStockInfo and then calls initData, which picks by market the label
 * text, a query suffix for the URL and a CBAS key. A click builds a frame-jump action to a browser
 * frame with that URL, sends a CBAS jump event and runs the action. If initData has not run, or
 * the stock matched none of the three cases, explainUrl is null and a click only logs.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分时页面--港美股/ETF个股指标解析View;
 * 美股/港股/ETF 每种类型的跳转地址不一致;
 */
public class StockGeneralIndicatorsExplainView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "HkUsGeneralIndicatorsExplainView";
    /**
     * Query suffixes appended to the unified explanation URL: US stocks get the oversea one, ETFs
     * the etf one, and HK stocks none.
     */
    private static final String overseaQuery = "?from=oversea";
    private static final String etfQuery = "?from=etf";

    private TextView explainText;
    /**
     * Null until initData finds a supported market; set back to null for any other market, which
     * turns clicks into log-only.
     */
    private String explainUrl;
    private String cbasKey;
    private EQBasicStockInfo stockInfo;

    public StockGeneralIndicatorsExplainView(Context context) {
        super(context);
    }

    public StockGeneralIndicatorsExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockGeneralIndicatorsExplainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12250, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        explainText = (TextView) findViewById(R.id.stock_tag_value);
        bindClick();
    }

    private void bindClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12253, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is on the whole row, not just the text view.
        setOnClickListener(this::onExplainClick);
    }

    private void onExplainClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12254, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (explainUrl == null) {
            HXLog.fenshiLogger().d(logTag, "the general indicator url is invalid");
            return;
        }
        // The target frame depends on HexinUtils.useNewBrowserFrame, and the same id is used for
        // both the CBAS event and the action.
        int gotoFrameId = 2740;
        if (HexinUtils.useNewBrowserFrame()) {
            gotoFrameId = 2741;
        }
        EQAction eqAction = new EQGotoFrameAction(1, gotoFrameId);
        // The URL is wrapped by BrowserHelper.createWithFontZoom and attached to the action as its
        // parameter before it runs.
        EQParam eqParam = new EQParam(19,
                BrowserHelper.createWithFontZoom("", explainUrl, "no"));
        HexinCBASUtil.sendFrameGotoCbas(cbasKey, gotoFrameId, true);
        eqAction.setParam(eqParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
    }

    /**
     * 设置左右间隔，上下间隔保持原有的顶部间隔
     *
     * @param defaultOffset 间隔
     */
    public void setDefaultLeftOffset(int defaultOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultOffset)}, this, changeQuickRedirect, false, 12251, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current top padding is reused as the bottom padding; only the left and right sides
        // take the new offset.
        int topAndBottomPadding = getPaddingTop();
        setPadding(defaultOffset, topAndBottomPadding, defaultOffset, topAndBottomPadding);
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12252, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        explainUrl = UnifyUrlManager.getInstance().getUrl(R.string.general_indicators_explain);
        // The ETF test runs first, so a stock in an HK or US market that also passes an ETF check
        // gets the ETF text and suffix. Example: base URL "u" becomes "u?from=etf".
        if (StockMarketUtils.isMarket180(stockInfo.mMarket) || StockMarketUtils.isStockFlag2048(stockInfo.mStockCode)) {
            explainText.setText(R.string.general_indicators_explain_etf);
            explainUrl += etfQuery;
            cbasKey = "_indicator_etf";
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            explainText.setText(R.string.general_indicators_explain_hk);
            cbasKey = "_indicator_hk";
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            explainText.setText(R.string.general_indicators_explain_us);
            explainUrl += overseaQuery;
            cbasKey = "_indicator_us";
        } else {
            // cbasKey is not cleared here, but it is used only after a click gets past the null
            // URL check.
            explainUrl = null;
            HXLog.fenshiLogger().d(logTag, "this stock not have indicator explain view, stockInfo:{}", stockInfo.toString());
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
