/*
 * Builds the chart tree for a YidongFenshiComponent page. initView creates a FenshiUnit holding
 * one YidongFenshiGraph, attaches a left and a right vertical CurveScale to that graph, and adds
 * the unit to the inherited curveViewGroup. The two scales are kept in fields so that updateTheme
 * can reset their scale models later. It does so only when the color-blindness mode differs from
 * the one seen last, so initView must have run before updateTheme gets that far.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongFenshiComponent;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongFenshiGraph;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YidongFenshiPage extends YidongFenshiComponent {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CurveScale leftScale;
    private CurveScale rightScale;
    /**
     * Passed as the first constructor argument of both scales.
     */
    private static final int scaleCount = 3;
    /**
     * The color-blindness mode read when the page object is created; updateTheme compares against
     * it and stores each new mode it acts on.
     */
    private int colorMode = ColorBlindnessManager.getMode();

    public YidongFenshiPage(Context context) {
        super(context);
    }

    public YidongFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getTranslate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22747, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The same dp_16 dimension that initView uses as the graph's margin on all four sides, in
        // pixels.
        return getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read once and applied to all four graph margins below.
        int margin = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_16);
        FenshiUnit fenShiUnit = new FenshiUnit();
        fenShiUnit.setOrientation(LinearLayout.VERTICAL);
        // The unit and the graph both take curveType, which is not assigned in this class; the
        // graph's grid model comes from CurveConfig for the same type.
        fenShiUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams fsUnitParams = new CurveViewGroup.CurveLayoutParams();
        // The unit, the graph and the outer container all get -1 for both width and height.
        fsUnitParams.width = -1;
        fsUnitParams.height = -1;
        fenShiUnit.setParams(fsUnitParams);
        YidongFenshiGraph fenshiGraph = new YidongFenshiGraph(null, 4, 4);
        CurveViewGroup.CurveLayoutParams param = new CurveViewGroup.CurveLayoutParams();
        param.height = -1;
        param.width = -1;
        param.marginLeft = margin;
        param.marginRight = margin;
        param.marginTop = margin;
        param.marginBottom = margin;
        fenshiGraph.setParams(param);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setParent(fenShiUnit);
        // Passing this registers the page, through its superclass type, for the graph's flag-view
        // creation callbacks.
        fenshiGraph.setCreateFlagViewListener(this);
        fenShiUnit.setCurveGraph(fenshiGraph);
        // 左侧Y轴
        leftScale = new CurveScale(scaleCount, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveViewGroup.CurveLayoutParams leftScaleParams = new CurveViewGroup.CurveLayoutParams();
        leftScaleParams.paddingBottom = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_3);
        leftScaleParams.paddingLeft = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_3);
        leftScaleParams.paddingRight = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_1);
        leftScale.setParams(leftScaleParams);
        leftScale.setParent(fenShiUnit);
        leftScale.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setDecimal(2);
        leftScale.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.default_360dp_of_12));
        leftScale.setTextTypeface(HexinUtils.getAppTypeface());
        leftScale.setScaleColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.color.dpyd_curve_scale_color));
        fenshiGraph.addCurveScale(leftScale);
        CurveDataScaleModel dataScaleModel = leftScale.getScaleModel();
        // A scale may have no model; when it has one, its reference color key is set to the same
        // scale color and its colors are then updated.
        if (dataScaleModel != null) {
            dataScaleModel.setReferenceColorKey(com.evtanix.ifind.android.R.color.dpyd_curve_scale_color);
            dataScaleModel.updateColors();
        }
        rightScale = new CurveScale(scaleCount, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveViewGroup.CurveLayoutParams rightScaleParams = new CurveViewGroup.CurveLayoutParams();
        // Unlike the left scale's paddings, these come from the default_360dp dimension set, and
        // the right padding comes from another module's R class.
        rightScaleParams.paddingTop = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.default_360dp_of_3);
        rightScaleParams.paddingLeft = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.default_360dp_of_3);
        rightScaleParams.paddingRight = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.default_360dp_of_1);
        rightScale.setParams(rightScaleParams);
        rightScale.setParent(fenShiUnit);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setDecimal(2);
        rightScale.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.default_360dp_of_12));
        rightScale.setTextTypeface(HexinUtils.getAppTypeface());
        rightScale.setScaleColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), com.evtanix.ifind.android.R.color.dpyd_curve_scale_color));
        fenshiGraph.addCurveScale(rightScale);
        CurveDataScaleModel dataScaleModel2 = rightScale.getScaleModel();
        if (dataScaleModel2 != null) {
            dataScaleModel2.setReferenceColorKey(com.evtanix.ifind.android.R.color.dpyd_curve_scale_color);
            dataScaleModel2.updateColors();
        }
        // The graph is added to the unit only after both scales have been attached to it.
        fenShiUnit.addChild(fenshiGraph);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams con = new CurveViewGroup.CurveLayoutParams();
        con.width = -1;
        con.height = -1;
        curveViewGroup.setParams(con);
        curveViewGroup.addChild(fenShiUnit);
        // The page background is set to the white color resource.
        setBgColorRes(R.color.white_FFFFFF);
    }

    public void updateTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens unless the mode has changed since construction or since the last reset,
        // so repeated calls with the same mode return at once.
        int  curMode = ColorBlindnessManager.getMode();
        if (curMode == colorMode) {
            return;
        }
        colorMode = curMode;
        // Both scale models are reset after the new mode is stored; a null model on either side is
        // skipped.
        CurveDataScaleModel model = leftScale.getScaleModel();
        if (model != null) {
            model.reset();
        }
        model = rightScale.getScaleModel();
        if (model != null) {
            model.reset();
        }
    }
}
