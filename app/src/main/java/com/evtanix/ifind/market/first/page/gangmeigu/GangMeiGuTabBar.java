/*
 * Builds the real tab strip: one TextView per label, inflated from a layout and added to
 * tabContainer. Each tab gets fixed margins and is styled as selected or unselected from
 * currentIndex using SkinManager colors. setTabBar rebuilds everything and then restyles.
 * setTabBarBackground runs again after every selection change and theme change.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;

public class GangMeiGuTabBar extends AbstractBaseGangMeiGuTabBar {

    /**
     * Alpha from 0 to 255, so 26 gives a theme-colored fill at about 10% opacity.
     */
    protected static final int SELECTED_ALPHA = 26;

    public GangMeiGuTabBar(Context context) {
        super(context);
    }

    public GangMeiGuTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTabBar(String[] value) {
        setTabBar(value, R.layout.gangmeigu_tab_textview);
    }

    @Override
    public void setTabBar(String[] value, @LayoutRes int layoutID) {
        tabContainer.removeAllViews();
        // Any earlier tabs are discarded; an empty array gives an empty strip.
        tabViews = new TextView[value.length];
        Resources resources = getContext().getResources();
        //填充布局
        for (int i = 0; i < value.length; ++i) {
            // Inflated without a parent, so the layout's own root parameters are dropped. addView
            // below then gives default LinearLayout parameters, which makes the cast safe.
            TextView tabView = (TextView) LayoutInflater.from(getContext()).inflate(layoutID, null);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(value[i]);
            tabView.setOnClickListener(this);
            tabViews[i] = tabView;
            // Each tab is labeled with its position, for example "gangmeigu_tab_2" for the third.
            tabView.setContentDescription("gangmeigu_tab_" + i);
            tabContainer.addView(tabView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            // The first tab gets an extra left inset of DP_16, and every tab gets DP_8 on its
            // right as spacing.
            if (i == 0) {
                params.setMargins(resources.getDimensionPixelSize(R.dimen.DP_16), 0,
                        resources.getDimensionPixelSize(R.dimen.DP_8), 0);
            } else {
                params.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.DP_8), 0);
            }
            tabView.setLayoutParams(params);
        }
        setTabBarBackground();
    }

    /**
     * 设置动态背景色
     */
    @Override
    public void setTabBarBackground() {
        // New drawables are made on each call so the current skin colors are picked up; every
        // unselected tab shares one instance.
        GradientDrawable selectedColor = new GradientDrawable();
        selectedColor.setCornerRadius(getContext().getResources().getDimension(R.dimen.DP_4));
        selectedColor.setColor(SkinManager.getInstance().getColor(R.color.common_theme_color));
        selectedColor.setAlpha(SELECTED_ALPHA);
        GradientDrawable unselectedColor = new GradientDrawable();
        unselectedColor.setCornerRadius(getContext().getResources().getDimension(R.dimen.DP_4));
        unselectedColor.setColor(SkinManager.getInstance().getColor(R.color.color_E1));
        // If currentIndex does not match any tab, every tab is styled as unselected.
        for (int i = 0; i < tabViews.length; i++) {
            if (i == currentIndex) {
                tabViews[i].setBackground(selectedColor);
                ((TextView) tabViews[i]).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_P9));
                ((TextView) tabViews[i]).setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabViews[i].setBackground(unselectedColor);
                ((TextView) tabViews[i]).setTextColor(
                        SkinManager.getInstance().getColor(R.color.color_T2));
                ((TextView) tabViews[i]).setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
