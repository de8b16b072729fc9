/*
 * Container panel that looks up four border lines and two child views (ydmm and cjmx) once its
 * children are inflated, colours the borders from the current theme and, on large screens, resizes
 * the children. It then passes foreground, background and theme changes to both children, skipping
 * any that were not found. Border recolouring needs onFinishInflate to have run first, because the
 * border fields stay null until then.
 */
package com.evtanix.android.biz_hangqing.subbiz.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.galdabex.utils.PSConfig;

/**
 * 科创板盘后右侧
 */

public class KCBPanHouPriceRight extends RelativeLayout {
    /**
     * Found by id in initViews; null when the layout lacks them, which the forwarding methods
     * check before each call.
     */
    protected KCBPanHouYDMM ydmm;
    protected KCBCJMX cjmx;

    private View leftBorder;// 左侧黑线
    private View rightBorder;// 右侧黑线
    private View bottomBorder;// 底线
    private View topBorder;// 顶线

    /**
     * Neither constructor does any setup: lookups wait for onFinishInflate, so a panel built
     * without inflated children never fills its fields.
     */
    public KCBPanHouPriceRight(Context context) {
        super(context);
    }

    public KCBPanHouPriceRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        leftBorder = this.findViewById(R.id.left_border);
        rightBorder = this.findViewById(R.id.right_border);
        bottomBorder = this.findViewById(R.id.bottom_border);
        topBorder = this.findViewById(R.id.top_border);
        ydmm = findViewById(R.id.ydmm);
        cjmx = (KCBCJMX) findViewById(com.evtanix.ifind.market.R.id.cjmx);

        // Borders are coloured right after lookup, so the panel shows theme colours from its first
        // draw.
        updateBorderColor();

        //超大屏下，各自的高度根据比例确定
        if (PSConfig.isLargeScreen) {
            updateChildLayout();
        }
    }

    /**
     * 根据主题更新边线颜色
     */
    private void updateBorderColor() {
        // All four borders share one colour, re-read from the theme on every call so a theme
        // switch takes effect.
        int lineColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE);
        leftBorder.setBackgroundColor(lineColor);
        rightBorder.setBackgroundColor(lineColor);
        bottomBorder.setBackgroundColor(lineColor);
        topBorder.setBackgroundColor(lineColor);
    }

    /**
     * 横屏超大屏专用, 更新布局
     */
    private void updateChildLayout() {
        if (ydmm != null) {
            // Twice the dimension, cast down to whole pixels: a dimension of 20.5 px gives 41.
            int pixelHigher = (int) (getResources().getDimension(R.dimen.view_ps_element_colortext_height) * 2);
            // The params type has to match the child's parent layout, so these take effect only if
            // ydmm sits in a LinearLayout.
            android.widget.LinearLayout.LayoutParams paramsHigher = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, pixelHigher);
            ydmm.setLayoutParams(paramsHigher);
        }

        // Makes the cjmx container fill its parent in both directions.
        View cjmxContainer = findViewById(R.id.cjmx_container);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cjmxContainer.setLayoutParams(params);
    }

    /**
     * 切换后台
     */
    public void onBackground() {
        if (ydmm != null) {
            ydmm.onBackground();
        }
        if (cjmx != null) {
            cjmx.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        // Children exist only after inflation completes, so the id lookups run here rather than in
        // the constructors.
        super.onFinishInflate();
        initViews();
    }

    /**
     * 切换至前台
     */
    public void onForeground() {
        // Borders are recoloured before setTheme re-themes the children, and both children are
        // themed before being told to resume.
        updateBorderColor();
        setTheme();
        if (ydmm != null) {
            ydmm.onForeground();
        }
        if (cjmx != null) {
            cjmx.onForeground();
        }
    }

    /**
     * 换肤
     */
    public void setTheme() {
        // Each child re-themes itself, while this view recolours only its own borders.
        updateBorderColor();
        if (ydmm != null) {
            ydmm.setTheme();
        }
        if (cjmx != null) {
            cjmx.setTheme();
        }
    }

}
