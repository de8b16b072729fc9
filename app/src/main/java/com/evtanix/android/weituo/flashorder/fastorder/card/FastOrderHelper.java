/*
 * Card helper with an init, show, hide and destroy lifecycle that takes a Context, a root
 * ViewGroup and a stock. All four bodies are empty, so it holds no state and call order has no
 * effect.
 */
package com.evtanix.android.weituo.flashorder.fastorder.card;

import android.content.Context;
import android.view.ViewGroup;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

public class FastOrderHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void destroy() {
    }

    public void hide() {
    }

    public void init(Context context, ViewGroup rootView, EQBasicStockInfo stockInfo) {
    }

    public void show() {
    }
}
