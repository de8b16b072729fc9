/*
 * Tab item view for the landscape detail page header. It looks up its label, arrow and underline
 * children once the layout has been inflated, then switches the label colour, weight and underline
 * between the unselected and selected states. Both colours are read from the skin manager when the
 * view is built, and read again by initTheme. The arrow is shown only for one tab name, and it can
 * be turned to point up or down.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.BaseTabItem;
import com.evtanix.ifind.market.R;

/**
 * Description: 横屏详情页表头的标签项
 */
public class ThreeToOneLandscapeGGTabBarItem extends BaseTabItem {
    private TextView textView;
    private ImageView arrowView;
    private String tabName;

    /**
     * Label colours for the unselected and selected states. They are cached here so that switching
     * states does not query the skin manager each time.
     */
    private int normalTextColor;
    private int selectedTextColor;
    private View bottomLine;

    public ThreeToOneLandscapeGGTabBarItem(Context context) {
        super(context);
        normalTextColor = SkinManager.getInstance().getColor(R.color.color_T2);
        selectedTextColor = SkinManager.getInstance().getColor(R.color.color_T1);
    }

    public ThreeToOneLandscapeGGTabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextColor = SkinManager.getInstance().getColor(R.color.color_T2);
        selectedTextColor = SkinManager.getInstance().getColor(R.color.color_T1);
    }

    /**
     * The red-point flag is ignored, so this gives the same result as the no-argument version.
     */
    @Override
    public void setDefaultBg(boolean isShowRedPoint) {
        setDefaultBg();
    }

    /**
     * Needs onFinishInflate to have run, because textView and bottomLine are only looked up there.
     */
    @Override
    public void setDefaultBg() {
        textView.setTextColor(normalTextColor);
        textView.setTypeface(null, Typeface.NORMAL);
        bottomLine.setVisibility(GONE);
    }

    @Override
    public void setSelectedBg() {
        textView.setTextColor(selectedTextColor);
        textView.setTypeface(null, Typeface.BOLD);
        bottomLine.setVisibility(VISIBLE);
    }

    /**
     * Has no effect: this item never shows a new-content tip.
     */
    @Override
    public void showNewTip(boolean showNewTip) {

    }

    @Override
    public void initTheme() {
        normalTextColor = SkinManager.getInstance().getColor(R.color.color_T2);
        selectedTextColor = SkinManager.getInstance().getColor(R.color.color_T1);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(com.evtanix.hexinuilib.R.dimen.DP_14));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.gg_tabbar_item_textview);
        arrowView = (ImageView) findViewById(R.id.gg_tabbar_item_arrow);
        bottomLine = findViewById(R.id.bottomLine);

    }

    @Override
    public String getTabName() {
        return tabName;
    }

    /**
     * A 180 degree rotation points the arrow opposite to its drawable's default direction.
     * setArrowDown restores the rotation to 0.
     */
    public void setArrowUp() {
        arrowView.setRotation(180.0f);
    }

    public void setArrowDown() {
        arrowView.setRotation(0.0f);
    }

    @Override
    public void setStyleOnlyOneTab() {
        if (textView != null) {
            setDefaultBg();
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            int paddingLeft = (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin);
            textView.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    @Override
    public void setTabName(String tabName) {
        // The name is stored even before inflation, so getTabName works. However, text set before
        // onFinishInflate is not applied to the label later.
        this.tabName = tabName;
        if (textView != null && tabName != null) {
            textView.setText(tabName);
            // Only the "分钟" tab makes the arrow visible. Any other name leaves the arrow's
            // visibility as it was.
            if ("分钟".equals(tabName)) {
                arrowView.setVisibility(View.VISIBLE);
            }
        }
    }
}
