/*
 * Builds a portrait intraday chart and refreshes it when the page moves between background and
 * foreground. initView creates a FenshiUnit holding a header row (colour text plus a quick-setting
 * button) and a FenshiGraph. The graph carries left, right and bottom scales and two floaters. The
 * unit then becomes the only child added here to the inherited curveViewGroup. onForeground
 * re-applies theme colours to the left and right scale models and toggles the quick-setting button
 * by stock type, and onBackground forwards to the unit. The three fields are assigned only in
 * initView, so initView must run before onForeground.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveLayoutParams;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 竖屏分时页面
 */
public class MetalFenshiVerticalPage extends CurveSurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initView and read by updateQuickSettingVisibility without a null check, so it
     * must exist before onForeground runs.
     */
    private CurveButton quickSettingButton;
    //左侧刻度尺
    private CurveScale leftScale;
    //右侧刻度尺
    private CurveScale rightScale;

    public MetalFenshiVerticalPage(Context context) {
        super(context);
    }

    public MetalFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetalFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // When a Robust patch reports the call as supported, the patch has handled it and the body
        // below is skipped; the other overrides use the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9418, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        int[] curveDimensValues = com.evtanix.android.biz_quote.charts.curve.view.CurveConfig.dimensionValues;
        float density = EQConstants.screenDensity;
        // Uses 8 px per density unit, or 10 px when the density has not been set to a positive
        // value; for example, density 3 gives 24, so the colour text's left margin becomes 12.
        int leftPadding = (int) (density > 0 ? density * 8 : 10);
        // ---------------- 图区FenshiUnit ----------------
        FenshiUnit fenShiUnit = new FenshiUnit();
        fenShiUnit.setOrientation(LinearLayout.VERTICAL);
        // Hands the page's inherited curveType to the unit.
        fenShiUnit.setmRid(curveType);
        CurveLayoutParams params = new CurveLayoutParams();
        // The unit is the only child added to curveViewGroup at the end of this method, so it is
        // sized to fill that group completely.
        params.heightPercent = 100;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fenShiUnit.setParams(params);
        CurveColorText colortext = new CurveColorText();
        CurveLayoutParams okexParams = new CurveLayoutParams();
        okexParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        okexParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        okexParams.marginLeft = leftPadding / 2;
        okexParams.paddingLeft = (getResources().getDimensionPixelSize(R.dimen.dp_6));
        okexParams.paddingRight = (curveDimensValues[52]);
        colortext.setParams(okexParams);
        colortext.setTextTypeface(HexinApplication.getInstance().getTypeface());
        colortext.setTextSize(curveDimensValues[54]);
        // The text is linked to the unit as its parent and as its colour text, and it is also
        // added as a child of okexGroup below, so all three links refer to the same object.
        colortext.setParent(fenShiUnit);
        fenShiUnit.setCurveColorText(colortext);

        //快捷设置按钮
        int quickSettingLen = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13);
        quickSettingButton = new CurveButton();
        quickSettingButton.setDrawBackground(true);
        quickSettingButton.mWidth = quickSettingLen;
        quickSettingButton.mHeight = quickSettingLen;
        quickSettingButton.setBitmapResId(com.evtanix.uicomponents.theme.CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quick_setting_small));
        CurveLayoutParams bitmapParams = new CurveLayoutParams();
        bitmapParams.width = quickSettingLen;
        bitmapParams.height = quickSettingLen;
        bitmapParams.rightOfParent = true;
        bitmapParams.marginRight = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        bitmapParams.marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_3);
        // The button and the graph report clicks to the same listener, fenShiUnit, with different
        // action ids (33 here, 6 for the graph), so the unit can tell the two sources apart.
        quickSettingButton.setActionId(33);
        quickSettingButton.setOnCurveViewClickListener(fenShiUnit);
        quickSettingButton.setParams(bitmapParams);
        quickSettingButton.setParent(fenShiUnit);
        fenShiUnit.setQuickSettingButton(quickSettingButton);
        // Header row that holds the colour text followed by the quick-setting button; it is added
        // to the unit before the graph, so it comes first in the unit's children.
        CurveViewGroup okexGroup = new CurveViewGroup();
        okexGroup.setOrientation(2);
        CurveLayoutParams groupParams = new CurveLayoutParams();
        groupParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        groupParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        okexGroup.setParams(groupParams);
        okexGroup.addChild(colortext);
        okexGroup.addChild(quickSettingButton);
        fenShiUnit.addChild(okexGroup);
        // ---------------- 图区Graph ----------------
        FenshiGraph fenShiGraph = new FenshiGraph(CurveCursor.Mode.Cursor,
                6,
                4);
        CurveLayoutParams graphParams = new CurveLayoutParams();
        graphParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        graphParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        graphParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // The graph fills the unit except for a 24 dp bottom margin.
        fenShiGraph.setParams(graphParams);
        fenShiGraph.setActionId(6);
        fenShiGraph.setOnCurveViewClickListener(fenShiUnit);
        fenShiGraph.setParent(fenShiUnit);
        fenShiUnit.setCurveGraph(fenShiGraph);
        fenShiUnit.addChild(fenShiGraph);
        // ---------------- Graph左刻度尺 ----------------
        leftScale = new CurveScale(7,
                CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        leftScale.setParams(scaleParams);
        leftScale.setParent(fenShiUnit);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(curveDimensValues[54]);
        leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setFenshiLeftScale(true);
        fenShiGraph.addCurveScale(leftScale);
        // ---------------- Graph右刻度尺 ----------------
        rightScale = new CurveScale(7,
                CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        // Unlike the left scale, which uses the no-argument params, the right scale is built with
        // an explicit argument of 0.
        scaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        rightScale.setParams(scaleParams);
        rightScale.setParent(fenShiUnit);
        //只显示右刻度的百分比
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setTextSize(curveDimensValues[54]);
        rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenShiGraph.addCurveScale(rightScale);
        // ---------------- Graph底部刻度尺 ----------------
        CurveScale bottomScale = new CurveScale(5,
                CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        CurveLayoutParams bottomScaleParams = new CurveLayoutParams();
        bottomScaleParams.paddingLeft = curveDimensValues[52];
        bottomScaleParams.paddingBottom = curveDimensValues[52];
        bottomScaleParams.paddingTop = curveDimensValues[52];
        bottomScale.setParams(bottomScaleParams);
        bottomScale.setParent(fenShiUnit);
        bottomScale.setKline(false);
        bottomScale.setTextSize(curveDimensValues[54]);
        bottomScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        bottomScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenShiGraph.addCurveScale(bottomScale);
        // ---------------- Graph浮标 ----------------
        CurveFloater leftBottomFloater = new CurveFloater(0);
        leftBottomFloater.setParent(fenShiUnit);
        leftBottomFloater.setShowBorder(true);
        // The moving handler wraps this same graph instance.
        fenShiGraph.setGraphMovingProcess(new GraphMovingImp(fenShiGraph));
        leftBottomFloater.setTextSize(curveDimensValues[5]);
        leftBottomFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fenShiGraph.setLeftFloater(leftBottomFloater);
        // ---------------- Graph底部浮标 ----------------
        CurveFloater bottomFloater = new CurveFloater(1);
        bottomFloater.setParent(fenShiUnit);
        bottomFloater.setTextSize(curveDimensValues[5]);
        fenShiGraph.setBottomFloater(bottomFloater);
        // curveViewGroup comes from the superclass; this is where the built unit is attached to
        // it.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        params = new CurveLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(params);
        curveViewGroup.addChild(fenShiUnit);

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9420, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles backgrounding first, then the unit is notified, if one is
        // present.
        super.onBackground();
        FenshiUnit unit = getFenshiUnit();
        if (unit != null) {
            unit.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9417, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Colours are looked up again on every foreground call, so the current theme values are
        // applied each time. The null checks cover scales that were not created and scale models
        // that are not yet available.
        CurveDataScaleModel rightModel = null;
        CurveDataScaleModel leftModel = null;
        if (leftScale != null) {
            leftModel = leftScale.getScaleModel();
        }
        if (rightScale != null) {
            rightModel = rightScale.getScaleModel();
        }
        Application application = HexinApplication.getApplication();
        if (leftModel != null) {
            // Both scales receive the same red, green and gray triple.
            leftModel.setColors(CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (rightModel != null) {
            rightModel.setColors(CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        // Visibility depends on whichever stockInfo is current at the moment the page comes to the
        // foreground.
        updateQuickSettingVisibility();
    }

    private void updateQuickSettingVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9419, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        // The button is shown only when isD2Stock returns true for the current stock; otherwise it
        // is set to GONE.
        if (!StockMarketUtils.isD2Stock(stockInfo, true)) {
            quickSettingButton.setVisibleablity(View.GONE);
        } else {
            quickSettingButton.setVisibleablity(View.VISIBLE);
        }
    }

}
