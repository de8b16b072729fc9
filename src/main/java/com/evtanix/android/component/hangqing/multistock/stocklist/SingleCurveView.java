/*
 * Builds and themes a compact fenshi chart for one row of a multi-stock list. initView assembles
 * the inherited curveViewGroup → FenshiUnit, which holds a hidden one-pixel CurveColorText and a
 * FenshiGraph. The graph carries a left vertical scale, a right percentage scale, a horizontal
 * scale, a left cursor floater and a GraphMovingImp for cursor movement. onForeground re-reads
 * theme colors into the kept graph and horizontal scale, and processLongPress adds a behavior
 * report on top of the inherited long-press handling.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.component.hangqing.multistock.MultiStockCBASUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 多股票同列走势图SingleCurveView
 */
public class SingleCurveView extends CurveSurfaceView {
    /**
     * Shared by all instances. Each method passes it to PatchProxy.proxy and skips its body when
     * the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initView and read by onForeground to re-apply theme colors; null before
     * initView, hence the check there.
     */
    @Nullable
    private CurveGraph graph;
    /**
     * Only this one of the three scales is kept in a field, because it is the only scale whose
     * color onForeground refreshes.
     */
    @Nullable
    private CurveScale horizontalScale;

    public SingleCurveView(Context context) {
        super(context);
    }

    public SingleCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] dimens = CurveConfig.dimensionValues;

        FenshiUnit unit = new FenshiUnit();
        unit.setOrientation(LinearLayout.VERTICAL);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams unitParams = new CurveViewGroup.CurveLayoutParams();
        unitParams.width = -1;
        unitParams.height = -1;
        unit.setParams(unitParams);

        // The color text is added to the unit but set INVISIBLE with height 1, so it takes almost
        // no vertical room. Its width comes from the full screen width reported by
        // UIFrameworkConfig, not from this view's width.
        CurveColorText text = new CurveColorText();
        text.setVisibleablity(INVISIBLE);
        CurveViewGroup.CurveLayoutParams tParams = new CurveViewGroup.CurveLayoutParams();
        tParams.width = UIFrameworkConfig.getHexinScreenWidth(HexinApplication.getApplication());
        tParams.height = 1;
        tParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        tParams.paddingRight = dimens[52];
        text.setParams(tParams);
        text.setTextTypeface(HexinApplication.getInstance().getTypeface());
        text.setTextSize(dimens[4]);
        text.setParent(unit);
        text.setColorEnabled(true);

        // The graph fills the unit except for a dp_14 bottom margin. Clicks on it go to the unit
        // through setOnCurveViewClickListener.
        graph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams gParams = new CurveViewGroup.CurveLayoutParams();
        gParams.height = -1;
        gParams.width = -1;
        gParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_14);
        graph.setParams(gParams);
        graph.setActionId(6);
        graph.setGridModel(CurveConfig.getGridModel(curveType));
        graph.setOnCurveViewClickListener(unit);
        graph.setGridLineWidth(1f);
        graph.setGridWidth(2f);
        // The ShouPan line is dashed with intervals {10, 8} in its own theme color, while the grid
        // and dotted lines share gray_1A000000.
        graph.setShouPanLineDash(new float[]{10, 8});
        graph.setShouPanLineColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.white_000000_FFFFFF_68));
        graph.setUseNewColor(true);
        graph.setLineWidth(1.0f);
        graph.setGridColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));
        graph.setDottedLineColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));
        graph.setParent(unit);
        // The unit gets the graph as its curve graph and the text as its color text. Children are
        // added text first, then graph.
        unit.setCurveGraph(graph);
        unit.addChild(text);
        unit.addChild(graph);
        unit.setCurveColorText(text);

        // Left vertical scale: left-aligned text, fenshi-left mode and the small font, with dp_2
        // padding below.
        CurveScale scale = new CurveScale(
                3, CurveScale.ScaleOrientation.VERTICAL, false, false, true);
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        scaleParams.paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp_2);
        scale.setParams(scaleParams);
        scale.setParent(unit);
        scale.applyTextAlign(Paint.Align.LEFT);
        scale.setTextSize(dimens[55]);
        scale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        scale.setFenshiLeftScale(true);
        scale.setSmallFontSize(true);
        graph.addCurveScale(scale);

        // Right vertical scale: percentages only, right-aligned, with the label at index 1 hidden
        // and dp_2 padding on top. Its params come from the CurveScaleCommonParams(0) constructor
        // rather than the no-argument one used on the left.
        CurveScale scale2 = new CurveScale(
                3, CurveScale.ScaleOrientation.VERTICAL, false, true, true);
        CurveViewGroup.CurveScaleCommonParams scaleParams2 = new CurveViewGroup.CurveScaleCommonParams(0);
        scaleParams2.paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_2);
        scale2.setParams(scaleParams2);
        scale2.setParent(unit);
        scale2.setOnlyShowPercentage(true);
        scale2.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        scale2.setHiddenScaleIndex(1);
        scale2.setTextSize(dimens[55]);
        scale2.setTextTypeface(HexinApplication.getInstance().getTypeface());
        scale2.setSmallFontSize(true);
        graph.addCurveScale(scale2);

        // Padded by dimens[52] on top, bottom and left, not in kline mode, and colored from the
        // theme. This is the scale that onForeground recolors.
        horizontalScale = new CurveScale(
                3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams sParams = new CurveViewGroup.CurveLayoutParams();
        sParams.paddingBottom = dimens[52];
        sParams.paddingTop = dimens[52];
        sParams.paddingLeft = dimens[52];
        horizontalScale.setParams(sParams);
        horizontalScale.setParent(unit);
        horizontalScale.setKline(false);
        horizontalScale.setTextSize(dimens[55]);
        horizontalScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        horizontalScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        graph.addCurveScale(horizontalScale);

        // The left floater is right-aligned and vertically centered, with a border and a
        // color_3366ff background.
        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(unit);
        leftFloater.setType(2);
        leftFloater.setShowBorder(true);
        leftFloater.setPriceFloaterBgColor(getContext().getResources().getColor(com.evtanix.ifind.android.R.color.color_3366ff));
        leftFloater.verticalCentered = true;
        leftFloater.setTextSize(DimensHelper.INSTANCE.getPixelSize(R.dimen.font_20));
        leftFloater.setTextTypeface(HexinApplication.getInstance().getTypeface());
        // Cursor movement on the graph is handled by a GraphMovingImp bound to this same graph.
        graph.setMovingProcess(new GraphMovingImp(graph));
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        leftFloater.setTextSize(dimens[5]);
        graph.setLeftFloater(leftFloater);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams groupParams = new CurveViewGroup.CurveLayoutParams();
        groupParams.width = -1;
        groupParams.height = -1;
        curveViewGroup.setParams(groupParams);
        curveViewGroup.addChild(unit);
        setNeedSwitchButton(false);
    }

    /**
     * setDrawBg(false) runs after super.onFinishInflate, so it is applied last in inflation.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setDrawBg(false);
    }

    /**
     * The superclass runs first. Then the ShouPan, grid and dotted-line colors and the horizontal
     * scale color are fetched again from CommonThemeManager, so a theme changed since the last
     * call is applied. The null checks cover a call before initView.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();

        if (graph != null) {
            graph.setShouPanLineColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.white_000000_FFFFFF_68));
            graph.setGridColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));
            graph.setDottedLineColor(CommonThemeManager.getColor(getContext(), R.color.gray_1A000000));
        }

        if (horizontalScale != null) {
            horizontalScale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        }
    }

    /**
     * The check here is the inverse of the other methods: the superclass measures only when
     * PatchProxy does not report the call as supported. Otherwise the redirect alone handles the
     * measurement.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 23973, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * After the inherited long-press handling, a behavior event is sent with the fenshi cursor
     * path built by MultiStockCBASUtil.
     */
    @Override
    public void processLongPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.processLongPress();
        HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildFenshiCursorPath(), false);
    }
}
