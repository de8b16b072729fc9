/*
 * Builds the quote head's share data from a PriceHeadLineDataNew table and stores it in the
 * fragment's content view model. updateTimeLineTop chooses three field ids by stock type, and
 * fillHeadData resolves each one through indexOfId into a text (the first entry of its value row)
 * and a theme color (the first entry of its color row). Missing data, an absent id or a null row
 * yield "--" and the default skin color instead of failing. resetHeadData clears the stored share
 * data, and both writers skip fragments that are null or not added.
 */
package com.evtanix.quotes.core.templatemodule.price;

import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.templatemodule.price.PriceHeadLineDataNew;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.share.model.StockInfoShareData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TimeLineTopViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void resetHeadData(Fragment fragment) {
        // Only clears share data when the fragment is added; a null fragment is ignored.
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 109406, new Class[]{Fragment.class}, Void.TYPE).isSupported || fragment == null || !fragment.isAdded()) {
            return;
        }
        QuoteContentInternalViewModel.getOrCreateFromStore(fragment).setShareData(null);
    }

    /**
     * Looks up the id's row and converts its first color code with HxThemeManager against the app
     * context. For example, field ids {10, 34315} with id 34315 give index 1, which uses
     * colors[1][0]. An index of -1, a short or null table, or a null row falls back to the skin's
     * default text color.
     */
    private static int getHeadTextColor(PriceHeadLineDataNew dataNew, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataNew, new Integer(id)}, null, changeQuickRedirect, true, 109410, new Class[]{PriceHeadLineDataNew.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (dataNew != null) {
            int indexOfId = indexOfId(dataNew, id);
            int[][] colors = dataNew.getColorTable();
            if (colors != null && colors.length > indexOfId && indexOfId >= 0 && colors[indexOfId] != null) {
                return HxThemeManager.getTtofThemeColor(colors[indexOfId][0], MiddlewareProxy.getAppContext());
            }
        }
        return SkinManager.getInstance().getColor(R.color.ttof_head_content_defalut_text_color);
    }

    /**
     * Scans every id without stopping, so among duplicates the last match wins: ids {10, 3006, 10}
     * with id 10 give 2. Returns -1 for null data or an absent id. getFieldIds must return a
     * non-null array with non-null entries.
     */
    private static int indexOfId(PriceHeadLineDataNew dataNew, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataNew, new Integer(id)}, null, changeQuickRedirect, true, 109411, new Class[]{PriceHeadLineDataNew.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (dataNew != null) {
            Integer[] ids = dataNew.getFieldIds();
            int index = -1;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].intValue() == id) {
                    index = i;
                }
            }
            return index;
        }
        return -1;
    }

    /**
     * Tries the ids in a fixed order and returns the first present; when only 264649 is present it
     * returns 264649, and 0 when none match.
     */
    private static int getFirstValidId(PriceHeadLineDataNew dataNew) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataNew}, null, changeQuickRedirect, true, 109408, new Class[]{PriceHeadLineDataNew.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Priority runs 34318, 3006, 3004, then 264649, so with both 3006 and 3004 present, 3006
        // wins. A result of 0 still reaches fillHeadData, where it resolves to "--" and the
        // default color unless 0 is itself a field id.
        if (indexOfId(dataNew, 34318) >= 0) {
            return 34318;
        }
        if (indexOfId(dataNew, 3006) >= 0) {
            return 3006;
        }
        if (indexOfId(dataNew, 3004) >= 0) {
            return 3004;
        }
        return indexOfId(dataNew, 264649) >= 0 ? 264649 : 0;
    }

    /**
     * Uses the same bounds checks as getHeadTextColor, returning the first string of the id's
     * value row, or "--" when the data, table, id or row is missing.
     */
    private static String getHeadText(PriceHeadLineDataNew dataNew, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataNew, new Integer(id)}, null, changeQuickRedirect, true, 109409, new Class[]{PriceHeadLineDataNew.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (dataNew != null) {
            int indexOfId = indexOfId(dataNew, id);
            String[][] values = dataNew.getValueTable();
            return (values != null && values.length > indexOfId && indexOfId >= 0 && values[indexOfId] != null) ? values[indexOfId][0] : "--";
        }
        return "--";
    }

    /**
     * A null stockType matches none of the constants and takes the default branch. Example: a
     * stock in the default branch uses ids 10 and 34315, plus whichever of getFirstValidId's ids
     * is present; the other two branches use fixed triples.
     */
    public static void updateTimeLineTop(Fragment fragment, PriceHeadLineDataNew dataNew, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{fragment, dataNew, stockInfo}, null, changeQuickRedirect, true, 109405, new Class[]{Fragment.class, PriceHeadLineDataNew.class, EQBasicStockInfo.class}, Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        if (IStockType.TTOFstockType.TTOF_JJ_KF.equals(stockInfo.stockType) || IStockType.TTOFstockType.TTOF_SM.equals(stockInfo.stockType)) {
            fillHeadData(fragment, dataNew, 3054, 3058, 3062);
        } else if (IStockType.TTOFstockType.TTOF_JJ_HB.equals(stockInfo.stockType)) {
            fillHeadData(fragment, dataNew, 1321, 3059, 3062);
        } else {
            fillHeadData(fragment, dataNew, 10, 34315, getFirstValidId(dataNew));
        }
    }

    /**
     * Each id yields a text and a color in order: the first fills stockName and the latestPrice
     * color, the second fills priceText and the changePercent color, and the third fills stockCode
     * and the changeAmount color.
     */
    private static void fillHeadData(Fragment fragment, PriceHeadLineDataNew dataNew, int zuixinjiaId, int zhangdiefuId, int zhangdieeId) {
        if (PatchProxy.proxy(new Object[]{fragment, dataNew, Integer.valueOf(zuixinjiaId), Integer.valueOf(zhangdiefuId), Integer.valueOf(zhangdieeId)}, null, changeQuickRedirect, true, 109407, new Class[]{Fragment.class, PriceHeadLineDataNew.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StockInfoShareData stockInfoShareData = new StockInfoShareData();
        stockInfoShareData.stockName = getHeadText(dataNew, zuixinjiaId);
        stockInfoShareData.colorInfo.latestPrice = getHeadTextColor(dataNew, zuixinjiaId);
        stockInfoShareData.priceText = getHeadText(dataNew, zhangdiefuId);
        stockInfoShareData.colorInfo.changePercent = getHeadTextColor(dataNew, zhangdiefuId);
        stockInfoShareData.stockCode = getHeadText(dataNew, zhangdieeId);
        stockInfoShareData.colorInfo.changeAmount = getHeadTextColor(dataNew, zhangdieeId);
        // The share data is built before this check but dropped when the fragment is null or not
        // added.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        QuoteContentInternalViewModel.getOrCreateFromStore(fragment).setShareData(stockInfoShareData);
    }
}
