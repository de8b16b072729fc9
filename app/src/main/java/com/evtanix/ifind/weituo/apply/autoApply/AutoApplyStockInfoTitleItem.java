/*
 * Header row of the new-stock info list, built from XML. When inflation finishes, it caches four
 * column title TextViews and six divider views by id. applyGrayTheme later recolours all of them
 * with HxThemeManager skin colours. The lookups only happen in onFinishInflate, so applyGrayTheme
 * needs an inflated instance. On an instance that was never inflated the cached views are null,
 * and the first recolouring call throws.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 新股信息中标题样式Item
 */

public class AutoApplyStockInfoTitleItem extends LinearLayout {
    /**
     * Robust hot-patch hook checked by every PatchProxy guard below; when a guard reports
     * isSupported, the patch has already handled the call and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The column titles, filled in by initViews; they stay null until the view has been inflated
     * from XML.
     */
    private TextView stockText;
    private TextView priceText;
    private TextView stockLimitText;
    private TextView applyDateText;
    /**
     * The top rule plus five column separators, tinted together with the titles in applyGrayTheme.
     */
    private View topDivider;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;

    public AutoApplyStockInfoTitleItem(Context context) {
        super(context);
    }

    public AutoApplyStockInfoTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockInfoTitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation callback: super runs first, then the child lookups, because the children can only
     * be found once the XML content has been added to this layout.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each id must exist in the inflated layout with a matching widget type; a missing id
        // leaves the field null, and a widget of another type throws ClassCastException on the
        // cast.
        this.stockText = (TextView) findViewById(R.id.tv_stock);
        this.priceText = (TextView) findViewById(R.id.tv_price);
        this.stockLimitText = (TextView) findViewById(R.id.tv_stock_limit);
        this.applyDateText = (TextView) findViewById(R.id.tv_apply_date);
        this.topDivider = findViewById(R.id.top_line);
        this.divider1 = findViewById(R.id.line1);
        this.divider2 = findViewById(R.id.line2);
        this.divider3 = findViewById(R.id.line3);
        this.divider4 = findViewById(R.id.line4);
        this.divider5 = findViewById(R.id.line5);
    }

    /**
     * Package-private gray style: the background, the four title texts and the six dividers each
     * get a colour looked up by resource through HxThemeManager.getSkinColor for the current skin.
     * The shown code calls it only after inflation.
     */
    void applyGrayTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        this.stockText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_BF666666));
        this.priceText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_BF666666));
        this.stockLimitText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_BF666666));
        this.applyDateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_BF666666));
        this.topDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.divider1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.divider2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.divider3.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.divider4.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        this.divider5.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
    }
}
