/*
 * LinearLayout for the trade state area at the top of the HK/US home page; it adds no behavior,
 * and USTradeStateManager accepts it in a constructor.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.tradestate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 港股、美股：客户端主页面 上部分 交易状态区域的view
 */
public class TradeStateView extends LinearLayout {

    public TradeStateView(Context context) {
        super(context);
    }

    public TradeStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
