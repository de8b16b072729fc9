/*
 * Header row for the new-stock list on the apply page. After inflation it caches its three column
 * labels, and refreshTextColor later paints them with the current skin's gray.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

/**
 * DESC: 申购页新股列表表头
 */
public class AutoApplyStockSelectTitleItem extends LinearLayout {
    private TextView stockView;
    private TextView stockLimitView;
    private TextView applyDateView;

    public AutoApplyStockSelectTitleItem(Context context) {
        super(context);
    }

    public AutoApplyStockSelectTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectTitleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        stockView = (TextView)findViewById(R.id.tv_stock);
        stockLimitView = (TextView)findViewById(R.id.tv_stock_limit);
        applyDateView = (TextView)findViewById(R.id.tv_apply_date);
    }

    /**
     * Reads the color through the theme manager on every call, so a skin change applies on the
     * next call. It needs initViews to have run first, or the fields are still null.
     */
    void refreshTextColor(){
        stockView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        stockLimitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        applyDateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups are done here because the child TextViews are only added once inflation has
        // finished; looking them up from a constructor would leave the fields null.
        initViews();
    }
}
