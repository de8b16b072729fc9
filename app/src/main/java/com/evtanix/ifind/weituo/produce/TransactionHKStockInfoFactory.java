/*
 * Builds a TrasactionStockInfo for HK trading. It copies the basic stock fields, turns on the
 * index and order flags, and fills the prompt texts from string resources. It sets support type 2
 * and tags the stock type as HK.
 */
package com.evtanix.ifind.weituo.produce;

import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransactionHKStockInfoFactory implements IStockInfoProduce {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the most recent result; each call overwrites it with a fresh object.
     */
    private TrasactionStockInfo stockInfo;

    @Override
    public TrasactionStockInfo produceStockInfo(Context context, EQBasicStockInfo eqBasicStockInfo) {
        // A hot patch registered through changeQuickRedirect can supply the result; otherwise the
        // body below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, eqBasicStockInfo}, this, changeQuickRedirect, false, 96846, new Class[]{Context.class, EQBasicStockInfo.class}, TrasactionStockInfo.class);
        if (patchProxyResult.isSupported) {
            return (TrasactionStockInfo) patchProxyResult.result;
        }
        stockInfo = new TrasactionStockInfo();
        stockInfo.setShowIndex(true);
        stockInfo.setShowXiaDan(true);
        stockInfo.setmT0text(context.getResources().getString(R.string.T0shengyu));
        // Support type 2 here, against 3 in the A50 and US factories.
        stockInfo.setmSupportType(2);
        stockInfo.setmEQBasicStockInfo(eqBasicStockInfo);
        stockInfo.setmFengXianTiShiMaiRuText(context.getResources().getString(R.string.us_declare_buy_text));
        stockInfo.setmFengXianTiShiMaiChuText(context.getResources().getString(R.string.us_declare_sale_text));
        stockInfo.setmGouMaiLiText(context.getResources().getString(R.string.goumaili));
        stockInfo.setmCanBuyText(context.getResources().getString(R.string.weituo_could_buy));
        stockInfo.setmCanSaleText(context.getResources().getString(R.string.weituo_could_sale));
        stockInfo.setmZuoDuoTip(context.getResources().getString(R.string.zuoduo_tip_txt));
        stockInfo.setmZuoKongTip(context.getResources().getString(R.string.zuokong_tip_txt));
        // The HK tag sends getmUnitPrice to the price-dependent step from HexinUtils.getPriceTick.
        stockInfo.setmCurrentStockType("HK");
        return stockInfo;
    }
}
