/*
 * View for the credit-account subscription page. Its constructors defer to CommonStockApplyView,
 * and its only override supplies the credit-account presenter.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>
 * 融资融券新股申购页面
 *
 */
public class RZRQStockApplyView extends CommonStockApplyView {

    public RZRQStockApplyView(Context context) {
        super(context);
    }

    public RZRQStockApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQStockApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CommonStockApplyDataPresenter getStockApplyDataPresenter() {
        return new RZRQStockApplyDataPresenter(this, getContext());
    }
}
