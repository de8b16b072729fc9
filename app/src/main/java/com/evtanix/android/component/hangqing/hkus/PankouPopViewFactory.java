/*
 * Builds the pankou popup view for one stock. createPankouView picks the portrait or landscape
 * builder by isVertical, and each builder chooses a layout by market, testing US first, then UK,
 * HK, the V1/V group, and otherwise a default layout. Layouts are inflated without a parent, then
 * sized through DimensHelper and coloured through ThemeManager. The three fields are set once in
 * the constructor and only read afterwards.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.res.DimensHelper;

/**
 * Description: 盘口页面的构造工厂
 */
public class PankouPopViewFactory {
    private EQBasicStockInfo stockInfo;
    private boolean isVertical;
    private Context context;

    public PankouPopViewFactory(EQBasicStockInfo info, boolean isVertical, Context context) {
        this.stockInfo = info;
        this.isVertical = isVertical;
        this.context = context;
    }

    /**
     * Because the tests run in a fixed order, a market passing several checks gets the earliest
     * matching layout; inflating with a null root ignores the layout root's own layout_*
     * attributes.
     */
    private View createLandscapePankouView() {
        View v = null;
        if (isUsStock()) {
            v = LayoutInflater.from(context).inflate(R.layout.land_us_fenshi_pankou_view_pop, null);
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isUkMarket(stockInfo.mMarket)) {
            v = LayoutInflater.from(context).inflate(R.layout.land_uk_fenshi_pankou_view_pop, null);
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            v = LayoutInflater.from(context).inflate(R.layout.land_hk_fenshi_pankou_view_pop, null);
        } else if (StockMarketUtils.isV1OrVMarket(stockInfo.mMarket)) {
            v = LayoutInflater.from(context).inflate(R.layout.land_hkus_plate_fenshi_pankou_view_pop, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.land_fenshi_pankou_view_pop, null);
        }

        // When the layout has a title bar, its height becomes dp_35 and, if its params carry
        // margins, its top margin dp_8; the existing params object is edited in place.
        View title = v.findViewById(com.fennevex.R.id.title_layout);
        if (title != null) {
            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_35);
            if (title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin =
                        DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
            }
        }

        // Title text colour and close icon are both resolved from the current theme for this
        // context.
        TextView title_pankou = (TextView) v.findViewById(R.id.tv_pankou_title);
        ImageView iv_close = (ImageView) v.findViewById(com.evtanix.form.R.id.iv_close);
        title_pankou.setTextColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.land_curve_stock_name_color));
        iv_close.setImageResource(ThemeManager.getThemeResourceColor(context, R.drawable.land_curve_pankou_close));
        return v;
    }

    /**
     * Same market order as the landscape builder; only the fallback goes through
     * createDefaultPankouView, which adds extra margins.
     */
    private View createPortraitPankouView() {
        View v = null;
        if (isUsStock()) {
            v = LayoutInflater.from(context).inflate(R.layout.us_fenshi_pankou_view_pop, null);
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isUkMarket(stockInfo.mMarket)) {
            v =  LayoutInflater.from(context).inflate(R.layout.uk_fenshi_pankou_view_pop, null);
        } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            v =  LayoutInflater.from(context).inflate(R.layout.hk_fenshi_pankou_view_pop, null);
        } else if (StockMarketUtils.isV1OrVMarket(stockInfo.mMarket)) {
            v = LayoutInflater.from(context).inflate(R.layout.hkus_plate_fenshi_pankou_view_pop, null);
        } else {
            v = createDefaultPankouView();
        }

        // The header background colour is resolved with the application context, while the divider
        // below it uses the factory's own context.
        v.findViewById(R.id.fenshi_head_pankou).setBackgroundColor(
                ThemeManager.getThemeColor(HexinApplication.getApplication(), com.fennevex.R.color.fenshi_pop_bg)
        );
        v.findViewById(R.id.fenshi_pop_line).setBackgroundColor(
                ThemeManager.getThemeColor(context, com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
        return v;
    }

    /**
     * Inflates the generic portrait layout and, when its detail section has margin params, gives
     * it a dp_12 top and dp_10 bottom margin; without that section the view is returned as
     * inflated.
     */
    private View createDefaultPankouView() {
        View v =  LayoutInflater.from(context).inflate(R.layout.fenshi_pankou_view_pop, null);
        View detailLayout = v.findViewById(R.id.fenshi_hangqing_detail_layout);
        if (detailLayout != null) {
            if (detailLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) detailLayout.getLayoutParams()).topMargin =
                        DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_12);
                ((ViewGroup.MarginLayoutParams) detailLayout.getLayoutParams()).bottomMargin =
                        DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_10);
            }
        }

        return v;
    }

    /**
     * False for a null stockInfo, so the US layouts are only picked for a non-null stock.
     */
    private boolean isUsStock() {
        return stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket);
    }

    /**
     * A true isVertical gives the portrait view, false the landscape one; each call inflates a
     * fresh view.
     */
    public View createPankouView() {
        if (isVertical) {
            return createPortraitPankouView();
        } else {
            return createLandscapePankouView();
        }
    }
}
