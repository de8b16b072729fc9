/*
 * Builds a vertically stacked intraday quote page. The fenshi unit comes first, holding a price
 * graph with left and right value scales and a time scale. One tech unit follows it, then as many
 * further tech units as getSettedTechCount() reports, each taking its height share from
 * getCurveHeightStrategy(). initView wires this tree once into curveViewGroup, and initTech
 * appends each extra unit. onForeground starts listening for the quick-setting event, recolours
 * the scales kept in fields and calls handleTechUnitCount; onBackground stops listening and closes
 * the second unit's bottom tech dialog.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 分时界面（分时图和技术图竖向排列）
 */
public class HKFenshiVerticalPage extends CurveSurfaceView {
    /**
     * Passed to every PatchProxy.proxy guard in this class; a guarded method returns at once when
     * its guard reports isSupported, and otherwise runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HKFenshiVerticalPage(Context context) {
        super(context);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Price scale on the left of the fenshi graph, stored so onForeground can reach its scale
     * model and apply explicit colours to it.
     */
    private CurveScale leftScale;

    /**
     * Percentage-only scale on the right of the fenshi graph, stored for the same recolouring in
     * onForeground.
     */
    private CurveScale rightScale;

    /**
     * Right scale of the tech graph in secondTechUnit; onForeground calls updateColors on its
     * model instead of passing colours in.
     */
    private CurveScale secondTechRightScale;

    /**
     * Created at construction from the curveType value the superclass constructor left, then
     * configured and added to the tree by initView; dismissBottomTechDialog reads its dialog.
     */
    private TechUnit secondTechUnit = new TechUnit(curveType);

    /**
     * True while fenshiTechSettingObserver is attached, so repeated foreground or background calls
     * neither add nor remove it twice.
     */
    private boolean eventBusRegistered = false;

    /**
     * Reacts to the fenshiTechSetting quick-setting event by rerunning onForeground, which
     * refreshes scale colours and the tech unit count.
     */
    private Observer<Integer> fenshiTechSettingObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer integer) {
            if (PatchProxy.proxy(new Object[]{integer}, HKFenshiVerticalPage.this, changeQuickRedirect, false, 9202, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            // The boxed comparison skips only the value 2; any other value, such as 0 or 3,
            // triggers the refresh.
            if (!integer.equals(2)) {
                com.evtanix.util.Log.info("curveview", "EventBus: HKFenshiVerticalPage fenshiTechSettingObserver receive");
                onForeground();
            }
        }
    };

    /**
     * Removes the observer only when the flag says it is attached, then clears the flag, so a
     * second call, or a call before any registration, does nothing.
     */
    private void unregisterQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eventBusRegistered) {
            com.evtanix.util.Log.info("curveview", "EventBus: HKFenshiVerticalPage removeEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(fenshiTechSettingObserver);
            eventBusRegistered = false;
        }
    }

    /**
     * observeForever binds the observer to no lifecycle, so it stays attached until
     * unregisterQuickSettingEvent removes it. The flag makes repeated onForeground calls,
     * including the one the observer itself triggers, attach it only once.
     */
    private void registerQuickSettingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!eventBusRegistered) {
            com.evtanix.util.Log.info("curveview", "EventBus: HKFenshiVerticalPage initEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(fenshiTechSettingObserver);
            eventBusRegistered = true;
        }
    }

    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

    /**
     * Appends one extra tech unit below everything already in curveViewGroup. Every piece is
     * parented to techUnit: a tech graph, a colour text showing tech name and parameters, a
     * right-aligned dynamic scale, a cover and a right floater. weight becomes the unit's
     * heightPercent; initView passes heights[i] for unit index i.
     */
    @Override
    public void initTech(TechUnit techUnit, int weight) {
        if (PatchProxy.proxy(new Object[]{techUnit, new Integer(weight)}, this, changeQuickRedirect, false, 9196, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int[] dimensionValues = CurveConfig.dimensionValues;
        // Eight pixels per density unit, or 10 when density is not positive. With density 2.75
        // this gives 22, so the graph's left margin, half of it, is 11.
        int marginLeft = (int) (EQConstants.screenDensity > 0.0f ? EQConstants.screenDensity * 8.0f : 10.0f);

        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.heightPercent = weight;
        params.width = -1;
        params.height = -1;
        techUnit.setParams(params);
        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        params = new CurveViewGroup.CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        // The graph sits 4dp below its colour text here, while the second tech unit built in
        // initView uses 8dp.
        params.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
        params.marginLeft = marginLeft / 2;

        techGraph.setParams(params);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);

        CurveColorText colorText = new CurveColorText();
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        scaleParams.width = -1;
        scaleParams.height = -2;
        colorText.setParams(scaleParams);
        colorText.setParent(techUnit);
        colorText.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        colorText.setTextSize(ApplicationUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        colorText.setShowTechName(true);
        colorText.setShowParam(true);
        techGraph.setCurveColorText(colorText);
        techUnit.setCursorListener(colorText);

        CurveScale scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        scaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        scale.setParams(scaleParams);
        scale.setParent(techUnit);
        scale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        scale.applyTextAlign(Paint.Align.RIGHT);
        scale.setDynamicScale(true);
        scale.setTextSize(dimensionValues[54]);
        scale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        scale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(scale);

        CurveCover cover = new CurveCover();
        cover.setParent(techUnit);
        cover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(cover);

        CurveFloater floater = new CurveFloater(0);
        floater.setParent(techUnit);
        floater.setType(2);
        floater.setBackgroundVisible(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize(dimensionValues[5]);
        techGraph.setLeftFloater(floater);
        // Adding at the end places this unit after every child added before it, so the order of
        // initTech calls sets the stacking order.
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Builds the whole curve tree once and assigns the three scale fields that onForeground later
     * reads. It sets the page background first, then builds the fenshi unit, then the second tech
     * unit. It attaches both to curveViewGroup in that order before any extra units are appended.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        int[] dimensionValues = CurveConfig.dimensionValues;
        int marginLeft = (int) (EQConstants.screenDensity > 0.0f ? EQConstants.screenDensity * 8.0f : 10.0f);

        CurveViewGroup.CurveLayoutParams params;
        // heights[0] sizes the fenshi unit, heights[1] the second tech unit and heights[i] each
        // extra unit i. When getSettedTechCount() is 2 or more, the array must therefore hold at
        // least count + 1 entries.
        int[] heights = getCurveHeightStrategy().getHeights();

        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setmRid(curveType);
        params = new CurveViewGroup.CurveLayoutParams();
        params.heightPercent = heights[0];
        params.width = -1;
        params.height = -1;
        fenshiUnit.setParams(params);

        FenshiGraph fenshiGraph;
        CurveColorText colorText;
        colorText = new CurveColorText();
        // The colour text starts out INVISIBLE. It sits in its own wrap-height group
        // above the fenshi graph.
        colorText.setVisibleablity(View.INVISIBLE);
        CurveViewGroup.CurveLayoutParams colorParams;
        colorParams = new CurveViewGroup.CurveLayoutParams();
        colorParams.width = -2;
        colorParams.height = 1;
        colorParams.marginLeft = marginLeft / 2;
        colorParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        colorParams.paddingRight = dimensionValues[52];
        colorText.setParams(colorParams);
        colorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        colorText.setTextSize(dimensionValues[4]);
        colorText.setParent(fenshiUnit);

        CurveViewGroup curveGroup = new CurveViewGroup();
        colorParams = new CurveViewGroup.CurveLayoutParams();
        colorParams.width = -1;
        colorParams.height = -2;
        curveGroup.setParams(colorParams);
        curveGroup.addChild(colorText);
        fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        params = new CurveViewGroup.CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.marginLeft = marginLeft / 2;
        params.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);

        fenshiGraph.setParams(params);
        fenshiGraph.setActionId(6);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);
        fenshiUnit.addChild(curveGroup);
        fenshiUnit.addChild(fenshiGraph);
        fenshiUnit.setCurveColorText(colorText);

        CurveFloater floater = new CurveFloater(0);
        floater.setParent(fenshiUnit);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setBackgroundVisible(true);
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        floater.setTextSize(dimensionValues[5]);
        fenshiGraph.setLeftFloater(floater);

        // Stored in leftScale; text is drawn left-aligned and the scale is marked with
        // setFenshiLeftScale.
        leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        leftScale.setParams(scaleParams);
        leftScale.setParent(fenshiUnit);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(dimensionValues[54]);
        leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setFenshiLeftScale(true);
        fenshiGraph.addCurveScale(leftScale);
        rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        scaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        rightScale.setParams(scaleParams);
        rightScale.setParent(fenshiUnit);
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setHiddenScaleIndex(1);
        rightScale.setTextSize(dimensionValues[54]);
        rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(rightScale);
        // The time scale is kept only in the graph and not in a field, so onForeground leaves its
        // colours as set here.
        CurveScale timeLineScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        final CurveViewGroup.CurveLayoutParams scaleLineParams = new CurveViewGroup.CurveLayoutParams();
        scaleLineParams.paddingLeft = dimensionValues[52];
        scaleLineParams.paddingBottom = dimensionValues[52];
        scaleLineParams.paddingTop = dimensionValues[52];
        timeLineScale.setParams(scaleLineParams);
        timeLineScale.setParent(fenshiUnit);
        timeLineScale.setKline(false);
        timeLineScale.setTextSize(dimensionValues[54]);
        timeLineScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        timeLineScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(timeLineScale);

        CurveFloater bottomFloat = new CurveFloater(0);
        bottomFloat.setParent(fenshiUnit);
        bottomFloat.setType(2);
        bottomFloat.setBackgroundVisible(true);
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        bottomFloat.setAlign(CurveFloater.FloaterAlign.RIGHT);
        bottomFloat.setTextSize(dimensionValues[5]);
        fenshiGraph.setLeftFloater(bottomFloat);

        // The unit created at construction is configured here rather than replaced, so the field
        // and the tree share one object. It gets no setIndex call, unlike the units built in the
        // loop below, which start at index 2.
        secondTechUnit.setOrientation(LinearLayout.VERTICAL);
        secondTechUnit.setmRid(curveType);
        params = new CurveViewGroup.CurveLayoutParams();
        params.heightPercent = heights[1];
        params.width = -1;
        params.height = -1;
        secondTechUnit.setParams(params);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        params = new CurveViewGroup.CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        params.marginLeft = marginLeft / 2;
        techGraph.setActionId(4);
        techGraph.setParams(params);
        techGraph.setParent(secondTechUnit);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setOnCurveViewClickListener(secondTechUnit);
        secondTechUnit.addChild(techGraph);
        secondTechUnit.setCurveGraph(techGraph);

        colorText = new CurveColorText();
        scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        scaleParams.width = -1;
        scaleParams.height = -2;
        colorText.setParams(scaleParams);
        colorText.setParent(secondTechUnit);
        colorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        colorText.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        colorText.setShowTechName(true);
        colorText.setShowParam(true);
        techGraph.setCurveColorText(colorText);
        secondTechUnit.setCursorListener(colorText);

        // Kept in secondTechRightScale so onForeground can refresh this scale's colours through
        // its model.
        secondTechRightScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        scaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        secondTechRightScale.setParams(scaleParams);
        secondTechRightScale.setParent(secondTechUnit);
        secondTechRightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        secondTechRightScale.applyTextAlign(Paint.Align.RIGHT);
        secondTechRightScale.setDynamicScale(true);
        secondTechRightScale.setTextSize(dimensionValues[54]);
        secondTechRightScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        secondTechRightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        techGraph.addCurveScale(secondTechRightScale);

        CurveFloater techLeftFloat = new CurveFloater(0);
        techLeftFloat.setParent(secondTechUnit);
        techLeftFloat.setAlign(CurveFloater.FloaterAlign.RIGHT);
        techLeftFloat.setBackgroundVisible(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        techLeftFloat.setTextSize(dimensionValues[5]);
        techGraph.setLeftFloater(techLeftFloat);

        CurveCover cover = new CurveCover();
        cover.setParent(secondTechUnit);
        cover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(cover);

        // The fenshi unit is added first and the second tech unit second; units from initTech are
        // appended after both.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        params = new CurveViewGroup.CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveViewGroup.setParams(params);
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(secondTechUnit);

        // further tech units beyond the first one, each with its own height weight
        int count = getSettedTechCount();
        // With a count of 3 the loop builds units with index 2 and 3, sized by heights[2] and
        // heights[3]; a count below 2 adds none.
        for (int i = 2; i <= count; i++) {
            TechUnit techUnit = new TechUnit(curveType);
            techUnit.setIndex(i);
            initTech(techUnit, heights[i]);
        }
    }

    /**
     * The observer is removed first, so an event arriving while in the background cannot rerun
     * onForeground. The base class then does its own work, and afterwards the second unit's bottom
     * tech dialog is closed.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterQuickSettingEvent();
        super.onBackground();
        dismissBottomTechDialog();
    }

    /**
     * Registers the observer before the base foreground work, then recolours the scales and
     * finally calls handleTechUnitCount. The observer also calls this method, and the registration
     * flag keeps that from attaching it a second time.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerQuickSettingEvent();
        super.onForeground();
        // A scale field is null until initView has run, and its model may also be null; either
        // case skips that scale.
        CurveDataScaleModel scaleModel1 = null;
        if (this.leftScale != null) {
            scaleModel1 = this.leftScale.getScaleModel();
        }
        CurveDataScaleModel scaleModel2 = null;
        if (this.rightScale != null) {
            scaleModel2 = this.rightScale.getScaleModel();
        }
        CurveDataScaleModel scaleModel3 = null;
        if (this.secondTechRightScale != null) {
            scaleModel3 = this.secondTechRightScale.getScaleModel();
        }

        // Colours are resolved through CommonThemeManager against the application each time, so
        // the two fenshi scales get the red, green and gray values current at foreground time. The
        // tech scale refreshes through its own updateColors.
        Application application = HexinApplication.getApplication();
        if (scaleModel1 != null) {
            scaleModel1.setColors(CommonThemeManager.getColor(application, R.color.red_E93030), CommonThemeManager.getColor(application, R.color.green_009900), CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (scaleModel2 != null) {
            scaleModel2.setColors(CommonThemeManager.getColor(application, R.color.red_E93030), CommonThemeManager.getColor(application, R.color.green_009900), CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (scaleModel3 != null) {
            scaleModel3.updateColors();
        }
        handleTechUnitCount();
    }

    /**
     * Closes the bottom tech dialog held by secondTechUnit, if it has one; onBackground calls it
     * after the base class has run.
     */
    private void dismissBottomTechDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (secondTechUnit != null && secondTechUnit.getBottomTechDialog() != null) {
            secondTechUnit.getBottomTechDialog().dismiss();
        }
    }
}
