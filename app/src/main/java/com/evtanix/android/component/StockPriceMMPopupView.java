/*
 * A popup with buy and sell labels shown over a price row. onFinishInflate looks up the content
 * box and both labels, listens for their clicks and applies the themed background. updateView
 * later sizes the content box and places it against an anchor position. A click reports an event
 * tag and then forwards to the StockPriceMMPopupEventListener, which the owner sets and clears
 * with the two listener methods.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.weituo.RequestSourceHelper;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StockPriceMMPopupView extends RelativeLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private StockPriceMMPopupEventListener eventListener;
    private View contentView;
    private TextView buyView;
    private TextView sellView;

    /**
     * The popup's owner implements this to carry out the buy or sell action the user tapped.
     */
    public interface StockPriceMMPopupEventListener {
        void handleBuyEvent();

        void handleSellEvent();
    }


    public StockPriceMMPopupView(Context context) {
        super(context);
    }

    public StockPriceMMPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        contentView = findViewById(R.id.content_layout);
        buyView = findViewById(R.id.buy_view);
        sellView = findViewById(R.id.sale_view);
        sellView.setOnClickListener(this);
        buyView.setOnClickListener(this);

        applyTheme();
    }


    /**
     * Height follows width at a 72:212 ratio with integer division, so a width of 212 gives 72 and
     * a width of 300 gives 101. The box is lifted above marginTop by its own height and then moved
     * down by the contentview_fudong_height dimension. With marginTop 500, height 72 and that
     * dimension at 10 px, topMargin comes out at 438. The last argument becomes the left margin.
     */
    public void updateView(int width, int height, int marginTop, int rightMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(marginTop),
                new Integer(rightMargin)}, this, changeQuickRedirect, false, 18976, new Class[]{Integer.TYPE, Integer.TYPE,
                Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = width * 72 / 212;
        layoutParams.width = width;
        layoutParams.leftMargin = rightMargin;
        layoutParams.topMargin = marginTop - layoutParams.height + getResources().getDimensionPixelSize(R.dimen.contentview_fudong_height);
        contentView.setLayoutParams(layoutParams);
        // The themed background is set again on every update, so a theme change made after
        // inflation is picked up.
        contentView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.stock_price_mmdl_popupbg));
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.stock_price_mmdl_popupbg));

    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18975, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // With no listener registered, a click does nothing, and the event is not reported either.
        if (v == buyView) {
            if (eventListener != null) {
                RequestSourceHelper.reportEvent(".wudang");
                eventListener.handleBuyEvent();
            }
        } else if (v == sellView) {
            if (eventListener != null) {
                RequestSourceHelper.reportEvent(".wudang");
                eventListener.handleSellEvent();
            }
        }
    }


    public void setStockPriceMMPopupEventListener(StockPriceMMPopupEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void removeStockPriceMMPopupEventListener() {
        this.eventListener = null;
    }

}
