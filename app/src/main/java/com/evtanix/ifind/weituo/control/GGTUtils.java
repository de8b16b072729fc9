/*
 * Maps stock codes between the old Hong Kong market id 73 and the Stock Connect id 177, and
 * answers market and trade-channel questions for a stock. The set of Connect codes is read lazily
 * from a bundled JSON asset into a static list the first time isGgtStockCode runs, and both
 * convert methods depend on that lookup. The market comes from the runtime data manager's stock
 * flag, and hasKnownMarket treats market 0 as unknown. Each method except the private loader's
 * callers first offers the call to the Robust patch hook and returns the patch result when one is
 * supported.
 */
package com.evtanix.ifind.weituo.control;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 港股通相关(目前就内部几个工具)
 * 
 */
public class GGTUtils {
    public static final String stateOn = "on";
    public static final String stateOff = "off";

    private static final String configFileName = "GangGuTongConfigure.json";

    /**
     * Robust hot-patch redirect. When a patch covers a method, PatchProxy.proxy reports
     * isSupported and the patch result replaces the method body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * iFinD原有港股的市场标识
     */
    public static final String ggtMarketIdFrom = "73";

    /**
     * 港股通新市场标识
     */
    public static final String ggtMarketIdTo = "177";

    /**
     * 港股通股票代码列表
     */
    private static ArrayList<String> ggtStockCodes;

    /**
     * 如果原市场下的是港股通，转换为新市场
     * 
     * @param stockCode
     * @param marketId
     * @return
     */
    public static String convertToGgtMarket(String stockCode, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketId}, null, changeQuickRedirect, true,
                91615, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a listed code under exactly id 73 is remapped. For example, a listed code with
        // marketId "73" yields "177". The same code under any other id, or an unlisted code under
        // "73", returns marketId unchanged.
        if (isGgtStockCode(stockCode) && TextUtils.equals(ggtMarketIdFrom, marketId)) {
            return ggtMarketIdTo;
        }
        return marketId;
    }

    /**
     * 如果新市场下的是港股通，转为原来的市场
     * 
     * @param stockCode
     * @param marketId
     * @return
     */
    public static String convertFromGgtMarket(String stockCode, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketId}, null, changeQuickRedirect, true,
                91616, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Inverse of convertToGgtMarket: a listed code under "177" maps back to "73". A null
        // marketId fails the TextUtils.equals check and is returned as is.
        if (isGgtStockCode(stockCode) && TextUtils.equals(ggtMarketIdTo, marketId)) {
            return ggtMarketIdFrom;
        }
        return marketId;
    }

    /**
     * 根据股票代码查询所属市场
     */
    public static int getStockMarket(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 91610,
                new Class[]{EQBasicStockInfo.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 0 means no known market, which hasKnownMarket relies on. It is returned for a null stock
        // or when the runtime data manager is not available.
        if (stockInfo == null || TradeProxy.getRuntimeDataManager() == null) {
            return 0;
        }
        // The flag string held by the runtime data manager for this code is what
        // StockMarketUtils.parseMarket turns into the market int.
        String source = TradeProxy.getRuntimeDataManager().getStockFlag(stockInfo.mStockCode);
        // 业务上出问题了
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        return StockMarketUtils.parseMarket(source);
    }

    /**
     * 判断港股通市场在当前账户下的通道上是否打开
     * 
     * @param accountHS
     * @param stockInfo
     * @return
     */
    public static int getTradeChannelMask(@NonNull AccountHS accountHS, @NonNull EQGGTStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountHS, stockInfo}, null, changeQuickRedirect, true,
                91611, new Class[]{AccountHS.class, EQGGTStockInfo.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // @NonNull is only an annotation, so null arguments are still checked here. An account
        // without any permission yields mask 0.
        if (accountHS == null || stockInfo == null || !accountHS.hasAnyPermission()) {
            return 0;
        }
        int mask = 0;
        // Bit 1 follows the first permission and bit 2 the second, and the stock's channel bits
        // survive only where the account holds that permission. With tradeChannel 3 and only the
        // first permission the mask is 3 & 1 = 1; with both it is 3 & 3 = 3.
        if (accountHS.hasSecondPermission() && accountHS.hasFirstPermission()) {
            mask = stockInfo.getTradeChannel() & 3;
        }
        else if (accountHS.hasFirstPermission()) {
            mask = stockInfo.getTradeChannel() & 1;
        }
        else if (accountHS.hasSecondPermission()) {
            mask = stockInfo.getTradeChannel() & 2;
        }
        return mask;
    }

    /**
     * 判断是否有股票市场信息
     * 
     * @param stockInfo
     * @return
     */
    public static boolean hasKnownMarket(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 91612,
                new Class[]{EQBasicStockInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getStockMarket(stockInfo) != 0;
    }

    public static boolean isGgtStockCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 91613,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(stockCode)) {
            return false;
        }
        // Lazy load on first use. Once the unpatched loader has created the list, it is never read
        // again, even if it stayed empty.
        if (ggtStockCodes == null) {
            loadGgtStockCodes();
        }
        return ggtStockCodes.contains(stockCode);
    }

    /**
     * 从自建的configFileName中读取
     */
    private static void loadGgtStockCodes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 91614, new Class[0], void.class).isSupported) {
            return;
        }
        if (ggtStockCodes == null) {
            // Created before reading, so an empty asset or malformed JSON still leaves a non-null
            // empty list. This stops isGgtStockCode from retrying the read on every call.
            ggtStockCodes = new ArrayList<>();
        }
        String str = FileUtils.readAssetString(HXCommonContext.getContext().getAssets(), configFileName);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(str);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // Empty entries are skipped so they can never match a stock code.
                String code = jsonArray.optString(i);

                if (!TextUtils.isEmpty(code)) {
                    ggtStockCodes.add(code);
                }
            }
        }
        catch (JSONException e) {
            // deal nothing
        }
    }
}
