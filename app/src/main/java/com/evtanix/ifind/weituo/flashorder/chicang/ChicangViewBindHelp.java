/*
 * Fills holdings list rows for three market layouts from FlashOrderChicangDataItem values.
 * bindItemView picks a shared binder by market type code. Each binder inflates its layout only
 * when no view is recycled, caches the child views in a ViewHolder tag, then calls fillColumns.
 * The HK and US binders then call bindShortLabel, which overwrites the available column. Any
 * convertView passed back in must carry a ViewHolder tag from one of these binders, or the cast or
 * the later setText calls fail.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoNetworkClientFactory;

/**
 * 持仓条目绑定
 */
public class ChicangViewBindHelp {
    private ChicangViewBindHelp() {
    }

    /**
     * One instance of each binder is shared by every row. They keep no fields, so each call
     * depends only on its arguments.
     */
    private static ChicangViewBind hsBind = new HSBind();
    private static ChicangViewBind hkBind = new HKBind();
    private static ChicangViewBind usBind = new USBind();

    /**
     * Codes 1 and 5 use the HS binder, 4 the HK binder and 3 the US binder, and fillColumns then
     * receives 1, 2 or 3 respectively. Any other code returns convertView untouched, which is null
     * for a fresh row.
     */
    public static View bindItemView(Context context, FlashOrderChicangDataItem data, int marketType, View convertView) {
        switch (marketType) {
            case 1:
            case 5:
                return hsBind.bindView(context, data, convertView);
            case 4:
                return hkBind.bindView(context, data, convertView);
            case 3:
                return usBind.bindView(context, data, convertView);
            default:
                break;
        }
        return convertView;
    }

    public static class HSBind implements ChicangViewBind {
        private HSBind() {
        }

        /**
         * Returns convertView unchanged when context or data is null. A new row gets the HS layout
         * and the list item background; a recycled row is only refilled. Passing market 1 makes
         * colors go through getNormalThemeColor.
         */
        @Override
        public View bindView(Context context, FlashOrderChicangDataItem data, View convertView) {
            if (context == null || data == null) {
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_flash_order_chi_cang_hs_item, null);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
                ViewHolder holder = new ViewHolder();
                findViews(convertView, holder);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            fillColumns(context, holder, data, 1);
            return convertView;
        }
    }

    public static class HKBind implements ChicangViewBind {
        private HKBind() {
        }

        /**
         * Same flow as HSBind, but with the shared US/HK layout and market 2. bindShortLabel must
         * run after fillColumns because both write the available view, and the later call wins.
         */
        @Override
        public View bindView(Context context, FlashOrderChicangDataItem data, View convertView) {
            if (context == null || data == null) {
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_flash_order_chi_cang_us_hk_item, null);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
                ViewHolder holder = new ViewHolder();
                findViews(convertView, holder);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            fillColumns(context, holder, data, 2);
            bindShortLabel(context, holder, data);
            return convertView;
        }
    }

    public static class USBind implements ChicangViewBind {
        private USBind() {
        }

        /**
         * Differs from HKBind only in the chicang_item_bg background and in passing market 3,
         * which still resolves colors through resolveServerColor.
         */
        @Override
        public View bindView(Context context, FlashOrderChicangDataItem data, View convertView) {
            if (context == null || data == null) {
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_flash_order_chi_cang_us_hk_item, null);
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_bg));
                ViewHolder holder = new ViewHolder();
                findViews(convertView, holder);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            fillColumns(context, holder, data, 3);
            bindShortLabel(context, holder, data);
            return convertView;
        }
    }

    /**
     * findViewById returns null for an id the layout lacks. Only marketType is null-checked later,
     * so every layout needs the eight TextView ids.
     */
    private static void findViews(View convertView, ViewHolder vh) {
        vh.stockName = (TextView) convertView.findViewById(R.id.stock_name);
        vh.profitAndLoss = (TextView) convertView.findViewById(R.id.profit_and_loss);
        vh.profitPercent = (TextView) convertView.findViewById(R.id.profit_and_loss_percent);
        vh.currentPrice = (TextView) convertView.findViewById(R.id.current_price);
        vh.tradePrice = (TextView) convertView.findViewById(R.id.trade_price);
        vh.position = (TextView) convertView.findViewById(R.id.position);
        vh.marketValue = (TextView) convertView.findViewById(R.id.market_value);
        vh.available = (TextView) convertView.findViewById(R.id.available);
        vh.marketType = (ImageView) convertView.findViewById(R.id.market_type);
    }

    // market：1 沪深，2 港股，3 美股
    private static void fillColumns(Context context, ViewHolder vh, FlashOrderChicangDataItem data, int market) {
        // Walks slot indices from 0 through hqCodes.length inclusive, so slots above that bound
        // are never bound. A null value is shown as an empty string. A missing color arrives as -1
        // from getColor before the theme conversion.
        final int hqCodeLength = WeituoNetworkClientFactory.hqCodes.length;
        for (int i = 0; i <= hqCodeLength; i++) {
            String formatValue = data.getDataValue(i);
            formatValue = formatValue == null ? "" : formatValue;
            int newColorValue;
            if (market == 1) {
                newColorValue = HxThemeManager.getNormalThemeColor(data.getColor(i), context);
            } else {
                newColorValue = HxThemeManager.resolveServerColor(data.getColor(i), context);
            }
            switch (i) {
                case FlashOrderChicangDataItem.STOCK_NAME:
                    vh.stockName.setText(formatValue);
                    vh.stockName.setTextColor(newColorValue);
                    break;
                case FlashOrderChicangDataItem.YING_KUI:
                    vh.profitAndLoss.setText(formatValue);
                    vh.profitAndLoss.setTextColor(newColorValue);
                    // The content description puts a column label resource before the value, so
                    // accessibility services read the label and the value together. The columns
                    // below follow the same pattern.
                    vh.profitAndLoss.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.chicang_tablehead_col2) + formatValue);
                    break;
                case FlashOrderChicangDataItem.YING_KUI_BI:
                    vh.profitPercent.setText(formatValue);
                    vh.profitPercent.setTextColor(newColorValue);
                    vh.profitPercent.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.wtyk_yingkuibili) + formatValue);
                    break;
                case FlashOrderChicangDataItem.XIAN_JIA:
                    vh.currentPrice.setText(formatValue);
                    vh.currentPrice.setTextColor(newColorValue);
                    vh.currentPrice.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.chicang_tablehead_price) + formatValue);
                    break;
                case FlashOrderChicangDataItem.CHEN_BEN:
                    vh.tradePrice.setText(formatValue);
                    vh.tradePrice.setTextColor(newColorValue);
                    vh.tradePrice.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.weituo_us_chengben) + formatValue);
                    break;
                case FlashOrderChicangDataItem.CHI_CANG:
                    vh.position.setText(formatValue);
                    vh.position.setTextColor(newColorValue);
                    vh.position.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.weituo_ustrade_chicangoruse) + formatValue);
                    break;
                case FlashOrderChicangDataItem.SHI_ZHI:
                    vh.marketValue.setText(formatValue);
                    vh.marketValue.setTextColor(newColorValue);
                    vh.marketValue.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.chicang_tablehead_col1) + formatValue);
                    break;
                case FlashOrderChicangDataItem.KE_YONG:
                    vh.available.setText(formatValue);
                    vh.available.setTextColor(newColorValue);
                    vh.available.setContentDescription(
                            HXCommonContext.getAppContext().getString(R.string.chicang_tablehead_usable) + formatValue);
                    break;
                case FlashOrderChicangDataItem.LEI_XING:
                    // For market 1 the value picks a tag image: "8" shows img_tag_hu, "9" shows
                    // img_tag_shen, and any other value hides the tag with INVISIBLE, so the row
                    // keeps its spacing.
                    if (market == 1) {
                        if (vh.marketType != null) {
                            if ("8".equals(formatValue)) {
                                vh.marketType.setVisibility(View.VISIBLE);
                                SkinManager.getInstance().setImageResource(vh.marketType, R.drawable.img_tag_hu);
                            } else if ("9".equals(formatValue)) {
                                vh.marketType.setVisibility(View.VISIBLE);
                                SkinManager.getInstance().setImageResource(vh.marketType, R.drawable.img_tag_shen);
                            } else {
                                vh.marketType.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (market == 2 || market == 3) {
                        // For markets 2 and 3 only "HK" and "US" change the currency image. Any
                        // other value leaves the image and its visibility as they were, which on a
                        // recycled row is whatever the last bound item showed.
                        if (vh.marketType != null) {
                            if ("HK".equals(formatValue)) {
                                SkinManager.getInstance().setImageResource(vh.marketType, R.drawable.currency_hk);
                            } else if ("US".equals(formatValue)) {
                                SkinManager.getInstance().setImageResource(vh.marketType, R.drawable.currency_us);
                            }
                        }
                    }
                    break;
                // STOCK_CODE and SHAREHOLDER_ACCOUNT end up here, because the row has no view for
                // them.
                default:
                    break;
            }
        }

    }

    private static final String SHORT_SELL_LABEL = "做空";

    /**
     * Replaces the available column with SHORT_SELL_LABEL when the value passes
     * StringUtils.isNumeric and parses below zero, and with an empty string otherwise, in the
     * server color. Example: a value that passes isNumeric and parses to -200.0 shows the label,
     * while 300 shows nothing. An empty or missing value skips the update, so the text set by
     * fillColumns stays.
     */
    private static void bindShortLabel(Context context, ViewHolder vh, FlashOrderChicangDataItem data) {
        String availableValue = data.getDataValue(FlashOrderChicangDataItem.KE_YONG);
        if (vh.available != null && !TextUtils.isEmpty(availableValue)) {
            String showAvailable = "";
            // The isNumeric check comes first so that parseDouble, which throws
            // NumberFormatException on text it cannot parse, only sees values that passed the
            // check.
            if (StringUtils.isNumeric(availableValue)) {
                double value = Double.parseDouble(availableValue);
                if (value < 0) {
                    showAvailable = SHORT_SELL_LABEL;
                }
            }
            int newColorValue = data.getColor(FlashOrderChicangDataItem.KE_YONG);
            vh.available.setText(showAvailable);
            vh.available.setTextColor(HxThemeManager.resolveServerColor(newColorValue, context));
        }
    }

    /**
     * Holds the child views found once for each inflated row. It is stored as the row's tag, so
     * rebinding skips the lookups, and the private constructor keeps its creation inside this
     * helper.
     */
    public static class ViewHolder {
        TextView stockName;
        TextView marketValue;
        TextView profitAndLoss;
        TextView profitPercent;
        TextView position;
        TextView available;
        TextView tradePrice;
        TextView currentPrice;
        ImageView marketType;

        private ViewHolder() {
        }
    }
}
