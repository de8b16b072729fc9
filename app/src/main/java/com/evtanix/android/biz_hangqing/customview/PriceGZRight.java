/*
 * Shows a price button and a StockCJMX component only for stocks in a restricted market, and hides
 * them otherwise. After inflation, onFinishInflate binds both children and adds a zero-size
 * SetVisiableView, a Component that receives runtime parameters. Its parseRuntimeParam stores any
 * EQBasicStockInfo it is given in the outer stockInfo and then calls updateVisibility. The inner
 * view thus shares the outer layout's state and relies on onFinishInflate having bound the two
 * children first.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceGZRight extends RelativeLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    private StockCJMX cjmxComponent;
    private View priceButton;
    private EQBasicStockInfo stockInfo;

    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For a restricted market both children are visible. Otherwise the CJMX component turns
        // INVISIBLE and keeps its layout space, while the button turns GONE and frees its space.
        if (StockMarketUtils.isAnyRestrictedMarket(this.stockInfo)) {
            this.priceButton.setVisibility(View.VISIBLE);
            this.cjmxComponent.setVisibility(View.VISIBLE);
            return;
        }
        this.cjmxComponent.setVisibility(View.INVISIBLE);
        this.priceButton.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.priceButton = findViewById(R.id.page_gg_price_button_yidang);
        this.cjmxComponent = (StockCJMX) findViewById(R.id.cjmx_component);
        SetVisiableView setVisiableView = new SetVisiableView(getContext());
        // addView(view, width, height) gives the helper a 0 x 0 size, so it sits in the hierarchy
        // without showing.
        addView(setVisiableView, 0, 0);
    }

    public PriceGZRight(Context context) {
        super(context);
    }

    public PriceGZRight(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public PriceGZRight(Context context, AttributeSet attributeSet, int defStyle) {
        super(context,attributeSet,defStyle);
    }


    public class SetVisiableView extends View implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SetVisiableView(Context context) {
            super(context);
        }

        public SetVisiableView(Context context, AttributeSet attributeSet) {
            super(context,attributeSet);
        }

        /**
         * Returns 0 for any url.
         */
        public int OnNotifyProcess(String url) {
            return 0;
        }

        public void parseRuntimeParam(EQParam param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3878, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null param or a non-stock value leaves the previous stockInfo in place, and
            // visibility is still recomputed from that stored value.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    PriceGZRight.this.stockInfo = (EQBasicStockInfo) value;
                }
            }
            PriceGZRight.this.updateVisibility();
        }

        /**
         * The remaining Component callbacks have empty bodies.
         */
        public void lock() {
        }

        public void onActivity() {
        }

        public void onBackground() {
        }

        public void onForeground() {
        }

        public void onPageFinishInflate() {
        }

        public void onRemove() {
        }

        public void unlock() {
        }
    }
}
