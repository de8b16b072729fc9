/*
 * Builds a single-unit price chart on CurveSurfaceView. initView assembles a tree into the
 * inherited curveViewGroup. The tree is one FenshiUnit holding a header row with an invisible text
 * item, then a graph. The graph carries left and right vertical scales, a horizontal scale, a left
 * floater and a bottom floater. The two vertical scales are kept in fields so onForeground can
 * reapply their scale-model colors after the view returns. onBackground forwards the lifecycle
 * call to the unit, and getCbasPrefix supplies a fixed prefix string.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

/**
 * 股票走势Curve SurfaceView
 */
public class LondonMetalPriceChartDay1 extends CurveSurfaceView {

    /**
     * Null until initView runs; onForeground null-checks it before reaching the scale model.
     */
    private CurveScale leftScale;

    private CurveScale rightScale;

    public LondonMetalPriceChartDay1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LondonMetalPriceChartDay1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LondonMetalPriceChartDay1(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);

        int[] dimensionValues = CurveConfig.dimensionValues;
        // Equals eight times the screen density when the density is known, and 10 otherwise. For
        // example, density 3 gives 24, so the text's left margin below is 12.
        int paddingVer = (int) (EQConstants.screenDensity > 0 ? 8 * EQConstants.screenDensity : 10);


        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        // curveType is inherited from the base class and passed straight to the unit.
        fenshiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams fenshiUnitParams = new CurveViewGroup.CurveLayoutParams();
        // A percentage of 100 gives the unit the whole vertical share of the parent group.
        fenshiUnitParams.heightPercent = 100;
        fenshiUnitParams.width = LayoutParams.MATCH_PARENT;
        fenshiUnitParams.height = LayoutParams.MATCH_PARENT;
        fenshiUnit.setParams(fenshiUnitParams);

        CurveColorText tdxNumText = new CurveColorText();
        // The text item is built and laid out but set invisible, with a height of 1.
        tdxNumText.setVisibleablity(View.INVISIBLE);

        CurveViewGroup.CurveLayoutParams textParamter = new CurveViewGroup.CurveLayoutParams();
        textParamter.width = LayoutParams.MATCH_PARENT;
        textParamter.height = 1;
        textParamter.marginLeft = paddingVer / 2;
        textParamter.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        // The same two CurveConfig dimension entries, 52 for padding and 54 for text size, recur
        // throughout the scales below, so changing one entry changes all of them.
        textParamter.paddingRight = dimensionValues[52];
        tdxNumText.setParams(textParamter);
        tdxNumText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        tdxNumText.setTextSize(dimensionValues[54]);
        // The unit refers to this text directly through setCurveColorText, and it also appears in
        // the tree as a child of the header group.
        tdxNumText.setParent(fenshiUnit);
        fenshiUnit.setCurveColorText(tdxNumText);

        CurveViewGroup fenshiUnitHead = new CurveViewGroup();
        fenshiUnitHead.setOrientation(2);
        CurveViewGroup.CurveLayoutParams fenshiUnitHeadParams = new CurveViewGroup.CurveLayoutParams();
        fenshiUnitHeadParams.width = LayoutParams.MATCH_PARENT;
        fenshiUnitHeadParams.height = LayoutParams.WRAP_CONTENT;
        fenshiUnitHead.setParams(fenshiUnitHeadParams);
        fenshiUnitHead.addChild(tdxNumText);
        // The header is added before the graph, so it comes first in the unit's vertical
        // orientation.
        fenshiUnit.addChild(fenshiUnitHead);


        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor,
                6,
                4);
        CurveViewGroup.CurveLayoutParams fenshiGraphParamsn = new CurveViewGroup.CurveLayoutParams();
        fenshiGraphParamsn.height = LayoutParams.MATCH_PARENT;
        fenshiGraphParamsn.width = LayoutParams.MATCH_PARENT;
        // Reserves 24dp below the graph area inside the unit.
        fenshiGraphParamsn.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_24);
        fenshiGraph.setParams(fenshiGraphParamsn);
        fenshiGraph.setActionId(6);
        // The unit receives the graph's click callbacks.
        fenshiGraph.setOnCurveViewClickListener(fenshiUnit);
        fenshiGraph.setParent(fenshiUnit);
        fenshiUnit.setCurveGraph(fenshiGraph);
        fenshiUnit.addChild(fenshiGraph);


        leftScale = new CurveScale(7,
                CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        CurveViewGroup.CurveScaleCommonParams xScaleParams = new CurveViewGroup.CurveScaleCommonParams();
        // Uses the default-constructed common scale params, while the right scale is given an
        // explicit argument of 0.
        leftScale.setParams(xScaleParams);
        leftScale.setParent(fenshiUnit);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(dimensionValues[54]);
        leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        // Only the left scale is marked as the left scale and has its text aligned left.
        leftScale.setFenshiLeftScale(true);
        fenshiGraph.addCurveScale(leftScale);

        rightScale = new CurveScale(7,
                CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        CurveViewGroup.CurveScaleCommonParams scale2Params = new CurveViewGroup.CurveScaleCommonParams(0);
        rightScale.setParams(scale2Params);
        rightScale.setParent(fenshiUnit);
        // Shows only percentages, aligned to the right side.
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setTextSize(dimensionValues[54]);
        rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(rightScale);


        CurveScale yScale = new CurveScale(5,
                CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        CurveViewGroup.CurveLayoutParams yScaleParams = new CurveViewGroup.CurveLayoutParams();
        yScaleParams.paddingLeft = dimensionValues[52];
        yScaleParams.paddingBottom = dimensionValues[52];
        yScaleParams.paddingTop = dimensionValues[52];
        // Padded on its left, top and bottom by dimension entry 52.
        yScale.setParams(yScaleParams);
        yScale.setParent(fenshiUnit);
        yScale.setKline(false);
        yScale.setTextSize(dimensionValues[54]);
        // This color is set once here; onForeground recolors only the two vertical scales.
        yScale.setScaleColor(CommonThemeManager.getColor(getContext(),
                R.color.gray_999999));
        yScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(yScale);


        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(fenshiUnit);
        // Only the left floater is explicitly enabled; the bottom floater keeps its default state.
        leftFloater.setFloaterEnabled(true);
        // The moving handler is attached to the graph itself, which it receives in its
        // constructor.
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        leftFloater.setTextSize(dimensionValues[5]);
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenshiGraph.setLeftFloater(leftFloater);


        CurveFloater bottomFloater = new CurveFloater(1);
        bottomFloater.setParent(fenshiUnit);
        bottomFloater.setTextSize(dimensionValues[5]);
        fenshiGraph.setBottomFloater(bottomFloater);


        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams viewGrouPParams = new CurveViewGroup.CurveLayoutParams();
        viewGrouPParams.width = LayoutParams.MATCH_PARENT;
        viewGrouPParams.height = LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(viewGrouPParams);
        // The unit is the only child of the top-level group.
        curveViewGroup.addChild(fenshiUnit);
    }

    @Override
    public void onBackground() {
        // The base class handles its own background work first, then the unit is notified if it
        // exists.
        super.onBackground();
        FenshiUnit fenshiUnit = getFenshiUnit();
        if (fenshiUnit != null) {
            fenshiUnit.onBackground();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Both scales and their models may be null, for example if initView has not run, so each
        // is checked separately.
        CurveDataScaleModel leftScaleModel = null;
        if (leftScale != null) {
            leftScaleModel = leftScale.getScaleModel();
        }
        CurveDataScaleModel rightScaleModel = null;
        if (rightScale != null) {
            rightScaleModel = rightScale.getScaleModel();
        }
        // Both models get the same red, green and gray theme colors. These are read again from
        // CommonThemeManager on every return to the foreground instead of being cached.
        Application application = HexinApplication.getApplication();
        if (leftScaleModel != null) {
            leftScaleModel.setColors(CommonThemeManager.getColor(application,
                            R.color.red_E93030),
                    CommonThemeManager.getColor(application,
                            R.color.green_009900),
                    CommonThemeManager.getColor(application,
                            R.color.gray_999999));
        }

        if (rightScaleModel != null) {
            rightScaleModel.setColors(CommonThemeManager.getColor(application,
                            R.color.red_E93030),
                    CommonThemeManager.getColor(application,
                            R.color.green_009900),
                    CommonThemeManager.getColor(application,
                            R.color.gray_999999));
        }
    }


    @Override
    public String getCbasPrefix() {
        // A fixed string returned regardless of state.
        return "fenShi_fenshiKline";
    }
}
