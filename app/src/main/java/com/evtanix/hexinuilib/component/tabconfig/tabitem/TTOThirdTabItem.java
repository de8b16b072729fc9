/*
 * Tab cell with a RedTipTextView label, a red point, a bottom line and a single-tab icon, styled
 * with the skin colors color_B1_fg, color_T1 and color_T2. The selected and single-tab looks use
 * bold T1 text and a bottom line set to DP_12 wide; the default looks use normal T2 text and hide
 * the line. For a single tab, the line's horizontal centering is replaced by a left margin
 * computed from the text width, so the label text must be set before setStyleOnlyOneTab. No state
 * flag is kept: each style method writes its attributes directly.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.tabconfig.RedTipTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TTOThirdTabItem extends BaseTabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bottomLineView;
    private View onlyOneTabIconView;
    private ImageView redPointView;
    private RedTipTextView redTipTextView;

    public TTOThirdTabItem(Context context) {
        super(context);
    }

    public TTOThirdTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.redTipTextView = (RedTipTextView) findViewById(R.id.redtiptext);
        this.redPointView = (ImageView) findViewById(R.id.istrategy_redpoint);
        this.bottomLineView = findViewById(R.id.bottomLine);
        this.onlyOneTabIconView = findViewById(R.id.icon_only_one_tab);
    }

    @Override
    public void initTheme() {
        // Returns early before inflation; only the text size is set here, and colors and typeface
        // are left to the style methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56045, new Class[0], Void.TYPE).isSupported || this.redTipTextView == null) {
            return;
        }
        // getDimension already returns pixels.
        this.redTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.DP_16));
    }

    /**
     * Changes only the width, keeping the line's other layout params, and needs bottomLine to have
     * been bound in onFinishInflate.
     */
    public void calculateBottomLineWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float widthNormal = getContext().getResources().getDimension(R.dimen.DP_12);
        ViewGroup.LayoutParams lineParams = this.bottomLineView.getLayoutParams();
        // The cast truncates, so a dimension of 31.5 px gives a width of 31.
        lineParams.width = (int) widthNormal;
        this.bottomLineView.setLayoutParams(lineParams);
    }

    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowRedPoint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56039, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
        this.redTipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.bottomLineView.setVisibility(View.GONE);
        this.redPointView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
        this.redTipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.bottomLineView.setVisibility(View.GONE);
        this.redPointView.setVisibility(View.GONE);
    }

    @Override
    public void setSelectedBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        // Only the selected tab is bold.
        this.redTipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Reapplies the DP_12 width each time the tab is selected.
        calculateBottomLineWidth();
        this.redPointView.setVisibility(View.GONE);
        this.bottomLineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStyleOnlyOneTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does not call setDefaultBg; it applies the bold T1 style directly, so a single tab looks
        // selected.
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_fg));
        this.redTipTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        this.redTipTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.redTipTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // This DP_16 padding is also the first term of the leftMargin sum below, which assumes the
        // text starts at that offset.
        this.redTipTextView.setPadding((int) getContext().getResources().getDimension(R.dimen.DP_16), 0, 0, 0);
        this.bottomLineView.setVisibility(View.VISIBLE);
        calculateBottomLineWidth();
        ViewGroup.LayoutParams params = this.bottomLineView.getLayoutParams();
        // Only RelativeLayout params can drop the centering rule and take the margin; with other
        // params the line keeps the DP_12 width but its position does not change.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) params;
            // 14 is RelativeLayout.CENTER_HORIZONTAL; while that rule is in place, the left margin
            // would not position the line.
            lineParams.removeRule(14);
            // Center the bottom line under the left-aligned tab text
            float textWidth = this.redTipTextView.getPaint().measureText(this.redTipTextView.getText().toString());
            lineParams.leftMargin = (int) (((float) ((int) getContext().getResources().getDimension(R.dimen.DP_16))) + (textWidth / 2.0f) - (getContext().getResources().getDimension(R.dimen.DP_12) / 2.0f));
            this.bottomLineView.setLayoutParams(lineParams);
        }
        this.redPointView.setVisibility(View.GONE);
        // The single-tab icon is hidden here, whereas SelectBgTabItem shows it in the same case.
        this.onlyOneTabIconView.setVisibility(View.GONE);
    }

    @Override
    public void setTabName(String tabName) {
        if (PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 56043, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(this.redTipTextView == null || tabName == null)) {
            this.redTipTextView.setText(tabName);
        }
    }

    @Override
    public void showNewTip(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 56042, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            // Showing passes 0 and hiding passes 1 to RedTipTextView.setRedTipVisibility.
            this.redTipTextView.setRedTipVisibility(0);
        } else {
            this.redTipTextView.setRedTipVisibility(1);
        }
    }
}
