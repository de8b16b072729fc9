/*
 * Builds a TrasactionStockInfo for the A50 case. It copies the basic stock fields, turns on the
 * index and order flags, and fills the prompt texts from string resources. It also sets support
 * type 3 and adds the one qsId it uses. Unlike the HK and US factories it sets no current stock
 * type, so that field stays null.
 */
package com.evtanix.ifind.weituo.produce;

import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransactionA50StockInfoFactory implements IStockInfoProduce {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the most recent result; each call overwrites it with a fresh object.
     */
    private TrasactionStockInfo stockInfo;

    @Override
    public TrasactionStockInfo produceStockInfo(Context context, EQBasicStockInfo eqBasicStockInfo) {
        // A hot patch registered through changeQuickRedirect can supply the result; otherwise the
        // body below runs.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, eqBasicStockInfo}, this, changeQuickRedirect, false, 96845, new Class[]{Context.class, EQBasicStockInfo.class}, TrasactionStockInfo.class);
        if (patchProxyResult.isSupported) {
            return (TrasactionStockInfo) patchProxyResult.result;
        }
        stockInfo = new TrasactionStockInfo();
        stockInfo.setShowIndex(true);
        stockInfo.setShowXiaDan(true);
        // context must be non-null, since every text is read from its resources.
        stockInfo.setmT0text(context.getResources().getString(R.string.T0text));
        stockInfo.setmSupportType(3);
        stockInfo.setmEQBasicStockInfo(eqBasicStockInfo);
        stockInfo.setmFengXianTiShiMaiRuText(context.getResources().getString(R.string.fengxianmairutishi));
        stockInfo.setmFengXianTiShiMaiChuText(context.getResources().getString(R.string.fengxianmaichutihsi));
        stockInfo.setmGouMaiLiText(context.getResources().getString(R.string.GouMaiLiText));
        stockInfo.setmCanBuyText(context.getResources().getString(R.string.canBuyNum));
        stockInfo.setmCanSaleText(context.getResources().getString(R.string.canSaleNum));
        stockInfo.setmQsId("90005");
        stockInfo.setmZuoDuoTip(context.getResources().getString(R.string.a50zuoduo_tip_txt));
        stockInfo.setmZuoKongTip(context.getResources().getString(R.string.a50zuokong_tip_txt));
        return stockInfo;
    }
}
