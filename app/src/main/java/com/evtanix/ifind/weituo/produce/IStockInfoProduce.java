/*
 * Contract for factories that build a TrasactionStockInfo from a Context and basic stock info.
 */
package com.evtanix.ifind.weituo.produce;

import android.content.Context;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IStockInfoProduce {
    public TrasactionStockInfo produceStockInfo(Context context, EQBasicStockInfo eqBasicStockInfo);
}
