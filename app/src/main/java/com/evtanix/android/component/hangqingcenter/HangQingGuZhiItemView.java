/*
 * Shows one quote row in a LinearLayout: a name, a price, an icon, a rise amount and a rise
 * percentage. The child views are bound by id in onFinishInflate and then filled by either
 * updateView overload. Each updateView call also stores the name, code and hexinCode, and the
 * longer overload stores the market id too; getStockInfo later packs these into an
 * EQBasicStockInfo for callers that need the stock behind the row. Every method here first offers
 * the call to the Robust PatchProxy, and when a registered redirect reports it as supported, that
 * result replaces the method body.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HangQingGuZhiItemView extends LinearLayout {
    /**
     * Robust redirect slot shared by all instances; while no redirect supports a given method id,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DigitalTextView nameView;
    private DigitalTextView priceView;
    private ImageView imageView;
    private DigitalTextView risePriceView;
    private DigitalTextView risePercentView;
    /**
     * These four fields are written only by updateView and read only by getStockInfo, so before
     * the first updateView they are all null.
     */
    private String stockCode;
    private String stockName;
    private String marketId;
    private String hexinCode;

    public HangQingGuZhiItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24775, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        // Argument order is name, code, hexinCode, marketId; a fresh object is built on each call,
        // and with no updateView yet it holds four nulls.
        return new EQBasicStockInfo(stockName, stockCode, hexinCode, marketId);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The lookups need the inflated children, so they run after super.onFinishInflate();
        // updateView dereferences these fields and must not be called before inflation finishes.
        nameView = (DigitalTextView) findViewById(R.id.guzhi_name);
        priceView = (DigitalTextView) findViewById(R.id.guzhi_price);
        imageView = (ImageView) findViewById(R.id.guzhi_img);
        risePriceView = (DigitalTextView) findViewById(R.id.riseprice);
        risePercentView = (DigitalTextView) findViewById(R.id.risepercent);
    }

    public void updateView(String name, int nameColor, String code, String price, int priceColor, int imgRes, String risePrice, String risePercent, String hexinCode) {
        Object[] args = {name, new Integer(nameColor), code, price, new Integer(priceColor), new Integer(imgRes), risePrice, risePercent, hexinCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[9];
        paramTypes[0] = String.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        paramTypes[4] = intType;
        paramTypes[5] = intType;
        paramTypes[6] = String.class;
        paramTypes[7] = String.class;
        paramTypes[8] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 24773, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // The name takes its own colour, while the price, rise amount and rise percentage all
        // share priceColor.
        nameView.setText(name);
        nameView.setTextColor(nameColor);
        priceView.setText(price);
        priceView.setTextColor(priceColor);
        // The icon is resolved through SkinManager by resource id and set as the view background,
        // not as the ImageView source.
        imageView.setBackground(SkinManager.getInstance().getDrawable(imgRes));
        risePriceView.setText(risePrice);
        risePriceView.setTextColor(priceColor);
        risePercentView.setText(risePercent);
        risePercentView.setTextColor(priceColor);
        stockCode = code;
        stockName = name;
        this.hexinCode = hexinCode;
    }

    public HangQingGuZhiItemView(Context context) {
        super(context);
    }

    /**
     * Same display steps as the nine-argument overload, with marketId also recorded so
     * getStockInfo can return it.
     */
    public void updateView(String name, int nameColor, String code, String marketId, String price, int priceColor, int imgRes, String risePrice, String risePercent, String hexinCode) {
        Object[] args = {name, new Integer(nameColor), code, marketId, price, new Integer(priceColor), new Integer(imgRes), risePrice, risePercent, hexinCode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[10];
        paramTypes[0] = String.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = String.class;
        paramTypes[3] = String.class;
        paramTypes[4] = String.class;
        paramTypes[5] = intType;
        paramTypes[6] = intType;
        paramTypes[7] = String.class;
        paramTypes[8] = String.class;
        paramTypes[9] = String.class;
        if (PatchProxy.proxy(args, this, redirect, false, 24774, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        nameView.setText(name);
        nameView.setTextColor(nameColor);
        priceView.setText(price);
        priceView.setTextColor(priceColor);
        imageView.setBackground(SkinManager.getInstance().getDrawable(imgRes));
        risePriceView.setText(risePrice);
        risePriceView.setTextColor(priceColor);
        risePercentView.setText(risePercent);
        risePercentView.setTextColor(priceColor);
        stockCode = code;
        stockName = name;
        this.marketId = marketId;
        this.hexinCode = hexinCode;
    }
}
