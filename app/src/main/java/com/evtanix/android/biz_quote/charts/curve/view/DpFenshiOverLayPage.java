/*
 * Builds an intraday price chart stacked above a technical-indicator panel, and reallocates the
 * height between them depending on whether any indicators are present. initView builds the whole
 * tree once and adds the fenshi unit and then the tech unit to curveViewGroup. The fenshi unit
 * holds a price graph with left and right price scales; the tech unit holds color text, an
 * indicator graph, a y scale and a time scale. Each foreground pass calls changeTechListShow,
 * which checks the tech unit's indicator count. It then either gives the units 64/32 of the height
 * or gives the fenshi unit 96 and collapses the tech unit. In the collapsed state a horizontal
 * time scale is attached to the fenshi graph, so the chart still shows times.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分时与技术指标叠加页面
 */
public class DpFenshiOverLayPage extends CurveSurfaceView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FenshiUnit fenshiUnit;
    private CurveGraph fenshiGraph;
    private TechUnit techUnit;
    private CurveScale leftPriceScale;
    private CurveScale rightPriceScale;
    private CurveScale fenshiTimeScale;
    private CurveScale techTimeScale;
    /**
     * Shared CurveConfig table; this class reads only entries 52 (margins and paddings) and 55
     * (text size).
     */
    private int[] sizeConfig = CurveConfig.dimensionValues;
    // 显示指标时分时与指标的布局权重
    private static final int[] shownLayoutRates = {64, 32};
    // 无指标时隐藏tech unit
    private static final int[] hiddenLayoutRates = {96, 0};

    public DpFenshiOverLayPage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        float density = EQConstants.density;
        // Eight density-independent pixels when density is known, otherwise 10 px; at density 3
        // this gives 24, so each graph gets 12 px margins left and right.
        int padding = (density > 0) ? (int) (8 * density) : 10;
        fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        fenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams fenShiUnitParams = new CurveViewGroup.CurveLayoutParams();
        //纵向布局权重
        applyLayoutRate(fenshiUnit, shownLayoutRates[0], fenShiUnitParams);
        // Kept in a field because addFenshiTimeScale and removeFenshiTimeScale later edit this
        // graph's scale list.
        fenshiGraph = new FenshiGraph(null,
                4,
                4);
        CurveViewGroup.CurveLayoutParams graphParams = new CurveViewGroup.CurveLayoutParams();
        graphParams.height = getResources().getDimensionPixelOffset(
                R.dimen.dp_119);
        graphParams.width = -1;
        graphParams.marginLeft = padding / 2;
        graphParams.marginRight = padding / 2;
        graphParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        graphParams.marginBottom = sizeConfig[52];
        fenshiGraph.setParams(graphParams);
        // The graph must be linked three ways: to its parent for layout, to the unit as its curve
        // graph, and into the unit's child list for drawing.
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);

        fenshiGraph.setActionId(20);
        // 为FenshiGraph设置OnCurveViewClickListener
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiUnit.addChild(fenshiGraph);
        leftPriceScale = new CurveScale(3,
                CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        //采用公共scale布局参数
        CurveViewGroup.CurveScaleCommonParams leftPriceScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams();
        // The left scale uses default common params, while the right scale below is built with an
        // argument of 0; both are later recolored in onForeground through their scale models.
        leftPriceScale.setParams(leftPriceScaleCommonParams);
        leftPriceScale.setParent(fenshiUnit);
        leftPriceScale.applyTextAlign(Paint.Align.LEFT);
        leftPriceScale.setTextSize(sizeConfig[55]);
        leftPriceScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(leftPriceScale);

        rightPriceScale = new CurveScale(
                3,
                CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        CurveViewGroup.CurveScaleCommonParams rightPriceScaleCommonParams = new CurveViewGroup.CurveScaleCommonParams(0);
        rightPriceScale.setParams(rightPriceScaleCommonParams);
        rightPriceScale.setParent(fenshiUnit);
        rightPriceScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightPriceScale.setHiddenScaleIndex(1);
        rightPriceScale.setTextSize(sizeConfig[55]);
        rightPriceScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(rightPriceScale);

        techUnit = new TechUnit(curveType);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams techUnitParams = new CurveViewGroup.CurveLayoutParams();
        // 纵向布局权重
        applyLayoutRate(techUnit, shownLayoutRates[1], techUnitParams);

        CurveColorText techUnitColorText = new CurveColorText();
        // VISIBLE here matches how applyTechVisibility passes VISIBLE for shown and GONE for
        // hidden.
        techUnitColorText.setVisibleablity(View.VISIBLE);
        CurveViewGroup.CurveLayoutParams colorTextParams = new CurveViewGroup.CurveLayoutParams();
        colorTextParams.width = -1;
        colorTextParams.height = -2;
        colorTextParams.marginLeft = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        techUnitColorText.setParams(colorTextParams);
        techUnitColorText.setParent(techUnit);
        techUnitColorText.setTextSize(sizeConfig[55]);
        techUnit.setCurveColorText(techUnitColorText);
        techUnit.addChild(techUnitColorText);

        TechGraph techGraph = new TechGraph(null, 2,
                4);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.height = getResources().getDimensionPixelOffset(
                R.dimen.dp_57);
        techGraphParams.width = -1;
        techGraphParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        techGraphParams.marginBottom = sizeConfig[52];
        techGraphParams.marginLeft = padding / 2;
        techGraphParams.marginRight = padding / 2;
        techGraph.setParams(techGraphParams);
        techGraph.setParent(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);

        // This y scale is a local and is reachable only through techGraph's scale list, unlike
        // techTimeScale, which clearTimeScaleList needs.
        CurveScale techGraphYScale = new CurveScale(
                3,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams yScaleParams = new CurveViewGroup.CurveLayoutParams();
        techGraphYScale.setParams(yScaleParams);
        techGraphYScale.setParent(techUnit);
        //设置文字右对齐
        techGraphYScale.applyTextAlign(Paint.Align.RIGHT);
        techGraphYScale.setHiddenScaleIndex(2);
        techGraphYScale.setTextSize(sizeConfig[55]);
        techGraphYScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techGraph.addCurveScale(techGraphYScale);

        // Configured the same way as the time scale that addFenshiTimeScale builds, so the axis
        // looks alike whichever unit shows it.
        techTimeScale = new CurveScale(3,
                CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams timeParams = new CurveViewGroup.CurveLayoutParams();
        timeParams.paddingLeft = sizeConfig[52];
        timeParams.paddingBottom = sizeConfig[52];
        timeParams.paddingTop = sizeConfig[52];
        techTimeScale.setParams(timeParams);
        techTimeScale.setParent(techUnit);
        //时间轴
        techTimeScale.setKline(false);
        techTimeScale.setTextSize(sizeConfig[55]);
        techTimeScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        techTimeScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techGraph.addCurveScale(techTimeScale);

        // Children go in top-to-bottom order, fenshi first; changeTechListShow returns early
        // unless both units are children of this group.
        CurveViewGroup.CurveLayoutParams curveViewGroupParams = new CurveViewGroup.CurveLayoutParams();
        curveViewGroupParams.width = -1;
        curveViewGroupParams.height = -1;
        curveViewGroup.setOrientation(1);
        curveViewGroup.setParams(curveViewGroupParams);
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Mutates the given params object and then re-assigns it; applyTechVisibility passes each
     * unit's current params, so the weight changes in place.
     */
    private void applyLayoutRate(CurveUnit unit, int weight, CurveViewGroup.CurveLayoutParams currentLayoutParams) {
        currentLayoutParams.heightPercent = weight;
        currentLayoutParams.width = -1;
        currentLayoutParams.height = -1;
        unit.setParams(currentLayoutParams);
    }


    /**
     * Removes the scale from the list but keeps the field, so a later addFenshiTimeScale re-adds
     * this same instance instead of building a new one.
     */
    private void removeFenshiTimeScale() {
        if (fenshiTimeScale != null && fenshiGraph != null) {
            fenshiGraph.getCurveScaleList().remove(fenshiTimeScale);
        }
    }

    /**
     * On first use this creates the fenshi time scale lazily; after that it only re-parents and
     * re-adds the kept instance. Nothing happens while fenshiGraph is null.
     */
    private void addFenshiTimeScale() {
        if (fenshiGraph != null && fenshiTimeScale == null) {
            fenshiTimeScale = new CurveScale(3,
                    CurveScale.ScaleOrientation.HORIZONTAL, true, false);
            CurveViewGroup.CurveLayoutParams timeParams = new CurveViewGroup.CurveLayoutParams();
            timeParams.paddingLeft = sizeConfig[52];
            timeParams.paddingBottom = sizeConfig[52];
            timeParams.paddingTop = sizeConfig[52];
            fenshiTimeScale.setParams(timeParams);
            fenshiTimeScale.setParent(fenshiUnit);
            fenshiTimeScale.setKline(false);
            fenshiTimeScale.setTextSize(sizeConfig[55]);
            fenshiTimeScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
            fenshiTimeScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
            fenshiGraph.addCurveScale(fenshiTimeScale);
        } else if (fenshiGraph != null) {
            if (fenshiTimeScale != null) {
                fenshiTimeScale.setParent(fenshiUnit);
                fenshiGraph.addCurveScale(fenshiTimeScale);
            }
        }
    }

    /**
     * 隐藏技术指标曲线，修改分时线权重
     * @param techRates 分时和指标曲线的权重
     * @param techUnitVisible 指标曲线是否隐藏（可见性）
     */
    private void applyTechVisibility(final int[] techRates, int techUnitVisible) {
        // Only the fenshi weight is compared. If it already equals the target, no scale is added
        // or removed. Trace: start at 64 with indicators hidden: 96 ≠ 64, so the scale is added. A
        // second hidden pass finds 96 == 96 and stops, so the scale is not added twice.
        CurveViewGroup.CurveLayoutParams layoutParams = fenshiUnit.getParams();
        if (layoutParams.heightPercent == techRates[0]) {
            return;
        }
        // Steps run in order: fenshi weight, then the time axis, then the tech weight and
        // visibility, then a single requestLayout picks up all of them.
        applyLayoutRate(fenshiUnit, techRates[0], layoutParams);

        //指标可见时去掉分时的时间轴，指标隐藏时给分时加上时间轴
        if (techUnitVisible == View.VISIBLE) {
            removeFenshiTimeScale();
        } else {
            addFenshiTimeScale();
        }
        applyLayoutRate(techUnit, techRates[1], techUnit.getParams());
        techUnit.setVisibleablity(techUnitVisible);
        //刷新view的权重
        requestLayout();
    }

    //显示or隐藏指标，隐藏时变换分时的权重，使得其占据整个屏幕
    public void changeTechListShow() {
        // All of these are null until initView has run.
        if (techUnit == null || fenshiUnit == null || curveViewGroup == null) {
            return;
        }
        // A negative index means the unit is not a child of the root group, so there is nothing to
        // resize.
        if (curveViewGroup.getChildIndex(fenshiUnit) < 0 || curveViewGroup.getChildIndex(techUnit) < 0) {
            return;
        }
        // Any indicator in the tech list keeps the panel shown; zero collapses it to the 96/0
        // split.
        final boolean shouldShowTech = techUnit.getTechListSize() > 0;
        if (shouldShowTech) {
            applyTechVisibility(shownLayoutRates, View.VISIBLE);
        } else {
            applyTechVisibility(hiddenLayoutRates, View.GONE);
        }


    }

    /**
     * 清空时间轴
     */
    public void clearTimeScaleList() {
        // techTimeScale is created in initView, so this method must be called after it.
        CurveDataScaleModel dataScaleModel = techTimeScale.getScaleModel();
        if (dataScaleModel != null) {
            dataScaleModel.clearItems();
        }
        // fenshiTimeScale stays null until the tech panel has been hidden at least once.
        if (fenshiTimeScale != null) {
            CurveDataScaleModel fenshiScaleModel = fenshiTimeScale.getScaleModel();
            if (fenshiScaleModel != null) {
                fenshiScaleModel.clearItems();
            }
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Re-syncing on every foreground lets the layout follow indicator changes made while the
        // page was away.
        changeTechListShow();
        // 刷新CurveScale数据模型颜色
        CurveDataScaleModel leftDataScaleModel = null;
        if (leftPriceScale != null) {
            leftDataScaleModel = leftPriceScale.getScaleModel();
        }
        CurveDataScaleModel rightDataScaleModel = null;
        if (rightPriceScale != null) {
            rightDataScaleModel = rightPriceScale.getScaleModel();
        }
        // Colors are looked up from the theme manager on every foreground pass, so a theme change
        // takes effect the next time the page returns.
        Application application = HexinApplication.getApplication();
        if (leftDataScaleModel != null) {
            leftDataScaleModel.setColors(
                    CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (rightDataScaleModel != null) {
            rightDataScaleModel.setColors(
                    CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
    }

    public DpFenshiOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpFenshiOverLayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
