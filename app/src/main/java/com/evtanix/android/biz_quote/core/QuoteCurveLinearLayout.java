/*
 * Lets this layout report which child view scrolls on its own for IScrollSelf. It returns
 * cjmx_component inside page_gg_price_button when that button is visible. Otherwise it returns
 * page_qh_gg_price_yidang_cjmx when that view is visible, and null when neither is.
 */
package com.evtanix.android.biz_quote.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.form.R;
import com.zenvivo.android.b2c.libandroid.IScrollSelf;

public class QuoteCurveLinearLayout extends LinearLayout implements IScrollSelf {

    public QuoteCurveLinearLayout(Context context) {
        super(context);
    }

    public QuoteCurveLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteCurveLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getScrollSelfView() {
        final View pagegGgPriceButton = findViewById(R.id.page_gg_price_button);
        if (pagegGgPriceButton != null && pagegGgPriceButton.getVisibility() == View.VISIBLE) {
            // Searches only the button's subtree; if that id is absent this returns null, and the
            // second view is not tried.
            return pagegGgPriceButton.findViewById(com.evtanix.ifind.android.R.id.cjmx_component);
        }

        final View qhggPriceYidangCjmx = findViewById(com.evtanix.ifind.android.R.id.page_qh_gg_price_yidang_cjmx);
        if (qhggPriceYidangCjmx != null && qhggPriceYidangCjmx.getVisibility() == View.VISIBLE) {
            return qhggPriceYidangCjmx;
        }
        return null;
    }
}
