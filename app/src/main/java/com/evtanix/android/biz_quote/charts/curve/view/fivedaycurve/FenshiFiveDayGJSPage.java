/*
 * Builds a chart surface with one vertical unit that stacks a notice text above a five-day graph,
 * then places that unit in curveViewGroup. The text is always MESSAGE, and no scales or floaters
 * are attached. The text and the graph both take curveUnit as parent, and graph clicks go to
 * curveUnit. initView needs curveType set beforehand, because it feeds the unit's id and the
 * graph's grid model.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveLayoutParams;
import com.evtanix.android.biz_quote.charts.curve.view.DirectCurveColorText;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

public class FenshiFiveDayGJSPage extends CurveSurfaceView {

    /**
     * Fixed notice for the text view, saying this market is not supported yet; initView assigns it
     * directly and nothing changes it later.
     */
    public static final String MESSAGE = "暂不支持该市场";

    /**
     * Passed as both count arguments of FiveDayFenshiGraph, so the graph is built with 5 and 5.
     */
    private static final int pointCount = 5;

    public FenshiFiveDayGJSPage(Context context) {
        super(context);
    }

    public FenshiFiveDayGJSPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiFiveDayGJSPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        int[] configValue = CurveConfig.dimensionValues;
        CurveUnit curveUnit = new CurveUnit();
        curveUnit.setOrientation(LinearLayout.VERTICAL);
        curveUnit.setmRid(curveType);
        CurveLayoutParams params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        // The bottom margin is the sum of entries 6 and 33 of the shared dimension table.
        params.marginBottom = configValue[6] + configValue[33];
        curveUnit.setParams(params);

        //创建提示文本的容器
        CurveViewGroup cancelDeferGroup = new CurveViewGroup();
        CurveLayoutParams wrapperParams = new CurveLayoutParams();
        wrapperParams.width = -1;
        wrapperParams.height = -2;
        cancelDeferGroup.setParams(wrapperParams);

        //-------------------------创建提示text，并set进curveUnit------------------------------
        DirectCurveColorText noCurveText = new DirectCurveColorText();
        CurveLayoutParams textParams = new CurveLayoutParams();
        textParams.width = -2;
        textParams.height = -2;
        noCurveText.setParams(textParams);
        noCurveText.setParent(curveUnit);
        noCurveText.text = MESSAGE;
        // The size index depends on isModuleEnabled: entry 4 when it returns true, entry 54
        // otherwise.
        noCurveText.setTextSize(configValue[HexinUtils.isModuleEnabled() ? 4 : 54]);
        // The text is registered with the unit and also added to the wrapper group; the unit
        // itself only gets the wrapper and the graph as children.
        curveUnit.setCurveColorText(noCurveText);
        cancelDeferGroup.addChild(noCurveText);
        //-------------------------------------------------------------------------------------------
        //-------------------------------创建curveGraph并set进curveUnit-----------------------------
        FiveDayFenshiGraph fivedayFenshiGraph = new FiveDayFenshiGraph(CurveCursor.Mode.Cursor, pointCount, pointCount);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.height = -1;
        curveLayoutParams.width = -1;
        curveLayoutParams.marginLeft = configValue[28];
        curveLayoutParams.marginRight = configValue[45];
        curveLayoutParams.marginTop = configValue[30];
        curveLayoutParams.marginBottom = configValue[30];
        fivedayFenshiGraph.setParams(curveLayoutParams);
        fivedayFenshiGraph.setActionId(6);
        fivedayFenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        // Clicks on the graph are forwarded to curveUnit, tagged with the action id 6 set above.
        fivedayFenshiGraph.setOnCurveViewClickListener(curveUnit);
        fivedayFenshiGraph.setParent(curveUnit);
        setDrawLineHelper(fivedayFenshiGraph);
        //-------------------------------------------------------------------------------------------
        curveUnit.setCurveGraph(fivedayFenshiGraph);
        // Adding the wrapper before the graph fixes their order inside the vertical unit.
        curveUnit.addChild(cancelDeferGroup);
        curveUnit.addChild(fivedayFenshiGraph);
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams gParams = new CurveLayoutParams();
        gParams.width = -1;
        gParams.height = -1;
        curveViewGroup.setParams(gParams);
        curveViewGroup.addChild(curveUnit);
    }


    @Override
    public String getCbasPrefix() {
        return "fenShi_fenshiKline";
    }

}
