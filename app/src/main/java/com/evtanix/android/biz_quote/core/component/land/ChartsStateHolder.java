/*
 * Adapts the landscape quote page's chart area for full-screen landscape, and most methods do
 * nothing unless pageStateHolder.isLandscapeFullScreen() is true. showChartDescs moves the
 * description of the intraday and K-line units from each unit's built-in colour text into one
 * shared view in the root layout, and zeroes each graph's top margin. updateBidName does the same
 * for the first curve unit and shows or hides the bid name view. The indicator text's visibility
 * follows the indicator button and list. setIndicatorViews stores those views and then runs
 * initIndicatorText, which sets up the text and applies that rule.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 横屏页面: 图表正文区域状态管理器
 */
public class ChartsStateHolder {
    /**
     * Read by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the full-screen flag that gates most methods here.
     */
    private final LandQuotePageStateHolder pageStateHolder;
    /**
     * Stays null until initIndicatorText runs in full-screen and finds the view, and while null
     * updateIndicatorTextVisibility does nothing.
     */
    @Nullable
    private TextView indicatorText;
    /**
     * Set only by setIndicatorViews; the visibilities of this view and indicatorList decide
     * whether indicatorText shows.
     */
    private View indicatorButton;
    private View indicatorList;

    public ChartsStateHolder(LandQuotePageStateHolder pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    /**
     * Zeroing the graph's top margin removes the space it reserves for its own description row,
     * because in full-screen landscape the description is drawn by a shared external view instead.
     */
    private void resetGraphParams(CurveGraph graph) {
        if (PatchProxy.proxy(new Object[]{graph}, this, changeQuickRedirect, false, 12702, new Class[]{CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        if (graph != null) {
            graph.getParams().marginTop = 0;
        }
    }

    /**
     * Sets layout mode 1 and hides the built-in colour text. A null text is ignored, so units
     * without one are skipped.
     */
    private void hideColorText(CurveColorText colorText){
        if (PatchProxy.proxy(new Object[]{colorText}, this, changeQuickRedirect, false, 12701, new Class[]{CurveColorText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorText != null) {
            colorText.setLayoutMode(1);
            colorText.setVisibleablity(View.GONE);
        }
    }

    /**
     * 清除指标列表的bottom margin
     * @param buttonIndicator 指标列表
     */
    public void clearIndicatorMargin(View buttonIndicator) {
        if (PatchProxy.proxy(new Object[]{buttonIndicator}, this, changeQuickRedirect, false, 12704, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only in full-screen and only when the view's params carry margins; other params
        // types are left untouched.
        if (pageStateHolder.isLandscapeFullScreen() && buttonIndicator != null) {
            ViewGroup.LayoutParams indicatorListLayoutParams = buttonIndicator.getLayoutParams();
            if (indicatorListLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)indicatorListLayoutParams).bottomMargin = 0;
            }
        }
    }

    public void initIndicatorText(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 12699, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside full-screen, indicatorText keeps its previous value and no visibility is
        // recomputed.
        if (!pageStateHolder.isLandscapeFullScreen()) {return;}
        indicatorText = rootView.findViewById(R.id.land_candle_indicator_text);
        if (indicatorText != null) {
            Context context = rootView.getContext();
            final Resources resources = context.getResources();
            int padding = resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_2);
            indicatorText.setCompoundDrawablePadding(padding);
            // The icon id is passed through CommonThemeManager.getDrawableRes before loading, and
            // the icon is placed at the start side with the 2dp padding from above.
            Drawable rightArrowDrawable = context.getDrawable(CommonThemeManager.getDrawableRes(context, R.drawable.icon_stock_index));
            indicatorText.setCompoundDrawablesRelativeWithIntrinsicBounds(rightArrowDrawable, null, null, null);
        }
        // Applies the visibility rule at once, but it still returns early if the button or list
        // has not been stored.
        updateIndicatorTextVisibility();
    }

    public void setIndicatorViews(View indicatorButton, View indicatorList, View rootView) {
        if (PatchProxy.proxy(new Object[]{indicatorButton, indicatorList, rootView}, this, changeQuickRedirect, false, 12698, new Class[]{View.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both views are stored before initIndicatorText so that its final visibility update can
        // see them.
        this.indicatorButton = indicatorButton;
        this.indicatorList = indicatorList;
        initIndicatorText(rootView);
    }

    /**
     * 展示图表上角信息
     */
    public void showChartDescs(View rootView, CurveSurfaceView curveSurfaceView){
        if (PatchProxy.proxy(new Object[]{rootView, curveSurfaceView}, this, changeQuickRedirect, false, 12700, new Class[]{View.class, CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside full-screen the units keep their own colour text and graph margin.
        if (!pageStateHolder.isLandscapeFullScreen()) return;
        View textContainer = rootView.findViewById(R.id.land_day_1_chart_text_container);
        if (textContainer != null) {
            textContainer.setVisibility(View.VISIBLE);
        }
        View chartDescLayoutContainer = rootView.findViewById(R.id.main_chart_desc_layout);
        if (chartDescLayoutContainer != null) {
            chartDescLayoutContainer.setVisibility(View.VISIBLE);
        }
        CurveColorView chartDesc = rootView.findViewById(R.id.main_chart_desc);
        // The units are rewired only when the shared description view exists; otherwise they keep
        // their built-in text.
        if (chartDesc != null) {
            FenshiUnit fenshiUnit = curveSurfaceView.getFenshiUnit();
            if (fenshiUnit != null) {
                hideColorText(fenshiUnit.getColorText());
                // The intraday unit takes the view through setColorView, and the K-line unit below
                // uses setIndependentColorView; both are given the same chartDesc.
                fenshiUnit.setColorView(chartDesc);
                // The top margin is zeroed after the built-in text is hidden, since the graph no
                // longer reserves room for that text.
                resetGraphParams(fenshiUnit.getCurveGraph());
            }
            KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                hideColorText(klineUnit.getColorText());
                klineUnit.setIndependentColorView(chartDesc);
                resetGraphParams(klineUnit.getCurveGraph());
            }
        }
    }

    /**
     * 展示买一卖一名称
     */
    public void updateBidName(boolean visible, View rootView, CurveSurfaceView curveSurfaceView) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), rootView, curveSurfaceView}, this, changeQuickRedirect, false, 12705, new Class[]{boolean.class, View.class, CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!pageStateHolder.isLandscapeFullScreen()) {return;}

        // 隐藏单位
        if (curveSurfaceView != null) {
            // Only the unit at index 0 is adjusted, with the same hiding and margin reset as in
            // showChartDescs.
            CurveUnit unit = curveSurfaceView.getCurveUnit(0);
            if (unit != null) {
                hideColorText(unit.getColorText());
                resetGraphParams(unit.getCurveGraph());
            }
        }

        View bidNameTv = rootView.findViewById(R.id.land_bid_name);
        if (bidNameTv != null) {
            // false gives GONE rather than INVISIBLE, so the hidden name gives up its layout
            // space.
            if (visible) {
                bidNameTv.setVisibility(View.VISIBLE);
            } else {
                bidNameTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新指标列表文本显示状态
     * 列表的可见性有高优先级
     */
    public void updateIndicatorTextVisibility() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12703, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // All three views are needed, so this does nothing before setIndicatorViews and a
        // full-screen initIndicatorText.
        if (indicatorText == null || indicatorButton == null || indicatorList == null) {return;}
        if (!pageStateHolder.isLandscapeFullScreen()) {return;}
        // A list in any state other than GONE hides the text first, then a GONE button hides it,
        // and the text shows only when the list is GONE and the button is not. Example: list
        // INVISIBLE and button VISIBLE gives text GONE.
        if (indicatorList.getVisibility() != View.GONE) {
            indicatorText.setVisibility(View.GONE);
        } else if (indicatorButton.getVisibility() == View.GONE) {
            indicatorText.setVisibility(View.GONE);
        } else {
            indicatorText.setVisibility(View.VISIBLE);
        }
    }
}
