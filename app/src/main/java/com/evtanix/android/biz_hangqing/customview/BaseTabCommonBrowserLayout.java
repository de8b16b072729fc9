/*
 * Abstract tab browser layout that, when clicked, records a statistics event and then opens a
 * search page for the bound stock in an in-app browser. onClick builds the query from
 * this.stockInfo and adds a market-specific code and type for US and Hong Kong stocks. It asks the
 * subclass for the event id through buildClickCBAS. getTabContentHeight reports the space left for
 * tab content below the button strip.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.component.GGButtonHelper;
import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseTabCommonBrowserLayout extends TabCommonBrowserLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseTabCommonBrowserLayout(Context context) {
        super(context);
    }

    public BaseTabCommonBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTabContentHeight() {
        // When a Robust hot patch is registered for this method, the patch's result is returned;
        // otherwise the result is the content height minus the GGButtonHelper height.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3610, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HexinUtils.getContentHeight(getContext()) - GGButtonHelper.getHeight();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3609, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are ignored until a stock is bound.
        EQBasicStockInfo stockInfo = this.stockInfo;
        if (stockInfo == null) {
            return;
        }
        boolean isUSStk = com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket);
        String stockcode = "";
        String stocktype = "";
        // US stocks keep an empty stockcode, so the raw mStockCode goes into the URL. Hong Kong
        // codes are converted by toStandardStockCode. Any other market sends an empty stocktype.
        // For example, a Hong Kong stock yields stocktype=hkstock together with its converted
        // code.
        if (isUSStk) {
            stocktype = "usstock";
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(this.stockInfo.mMarket)) {
            stockcode = HKUSTradeUtils.toStandardStockCode(this.stockInfo.mStockCode);
            stocktype = "hkstock";
        }

        String url = UnifyUrlManager.getInstance().getUrl(R.string.https_f10_search);
        // The name and code are URL-encoded before they are concatenated into the query.
        String fullUrl = url + "?stockcode=" + Uri.encode(TextUtils.isEmpty(stockcode) ? this.stockInfo.mStockCode : stockcode) + "&stockname=" + Uri.encode(this.stockInfo.mStockName) + "&stocktype=" + stocktype;
        // The event id comes from the subclass, and the label joins a fixed prefix with the
        // unconverted stock code. The same 2804 used in the page model is also handed to
        // openBrowserPage.
        String cbasId = buildClickCBAS();
        String cbasLabel = "free_stock_float_" + this.stockInfo.mStockCode;
        //打开链接 统计
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2804), null, cbasLabel);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasId, false, null, this.stockInfo, cbasJumpPageModel);

        ClientHtmlJump.openBrowserPage(fullUrl, null, 2804);
    }

    public abstract String buildClickCBAS();
}
