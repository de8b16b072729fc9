/*
 * Renders one stock row in the auto-apply list: name, code, price, limit text and date, plus
 * separator lines. Child views are bound in onFinishInflate, so setData and showBottomLine must
 * only run after inflation. Each setData call reapplies the theme colors, then fills in the text,
 * using "--" for a missing name, code or price. The limit and date texts are taken as given from
 * NewStockInfo.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Used as the root view of the item layout. The adapter's NewStockItemViewHolder casts its view to
 * this class.
 */
public class AutoApplyStockInfoItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All fields are filled by bindViews. They stay null if an id is missing from the layout.
     */
    private TextView stockNameView;
    private DigitalTextView stockCodeView;
    private DigitalTextView stockPriceView;
    private DigitalTextView stockLimitView;
    private DigitalTextView stockDateView;
    private View bottomLineView;
    /**
     * Five separator views that share the same line color in applyTheme.
     */
    private View line1View;
    private View line2View;
    private View line3View;
    private View line4View;
    private View line5View;

    public AutoApplyStockInfoItem(Context context) {
        super(context);
    }

    public AutoApplyStockInfoItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutoApplyStockInfoItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Children exist only after inflation finishes, so lookup happens here rather than in the
        // constructors.
        bindViews();
    }

    /**
     * Each id must match a view in the row layout. The five text views other than the name view
     * are cast to DigitalTextView.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.stockNameView = (TextView) findViewById(R.id.tv_stock_name);
        this.stockCodeView = (DigitalTextView) findViewById(R.id.tv_stock_code);
        this.stockPriceView = (DigitalTextView) findViewById(R.id.tv_stock_price);
        this.stockLimitView = (DigitalTextView) findViewById(R.id.tv_stock_limit);
        this.stockDateView = (DigitalTextView) findViewById(R.id.tv_stock_date);
        this.bottomLineView = findViewById(R.id.bottom_line);
        this.line1View = findViewById(R.id.line1);
        this.line2View = findViewById(R.id.line2);
        this.line3View = findViewById(R.id.line3);
        this.line4View = findViewById(R.id.line4);
        this.line5View = findViewById(R.id.line5);
    }

    /**
     * Sets text and line colors from HxThemeManager. It runs on every setData call, so a rebound
     * row picks up the current skin.
     */
    void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.stockNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.stockCodeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
        this.stockPriceView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.stockLimitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.stockDateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.bottomLineView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.line1View.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.line2View.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.line3View.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.line4View.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.line5View.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
    }

    /**
     * Only ever sets the line to VISIBLE. This code never hides it again, so a reused row that
     * once showed the line keeps it.
     */
    void showBottomLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.bottomLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the row from one stock's data.
     */
    public void setData(NewStockInfo newStockInfo) {
        if (PatchProxy.proxy(new Object[]{newStockInfo}, this, changeQuickRedirect, false, 87650, new Class[]{NewStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The theme is applied even when newStockInfo is null, which leaves the previous text in
        // place.
        applyTheme();
        if (newStockInfo != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one shows "--". The same
            // fallback applies to the code and to the getFxjg value.
            this.stockNameView.setText(!TextUtils.isEmpty(newStockInfo.getStockName()) ? newStockInfo.getStockName() : "--");
            this.stockCodeView.setText(!TextUtils.isEmpty(newStockInfo.getStockCode()) ? newStockInfo.getStockCode() : "--");
            this.stockPriceView.setText(!TextUtils.isEmpty(newStockInfo.getFxjg()) ? newStockInfo.getFxjg() : "--");
            // The limit and date texts have no fallback here; whatever getSgTopText and
            // getFormattedSgDate return is shown.
            this.stockLimitView.setText(newStockInfo.getSgTopText());
            this.stockDateView.setText(newStockInfo.getFormattedSgDate());
        }
    }
}
