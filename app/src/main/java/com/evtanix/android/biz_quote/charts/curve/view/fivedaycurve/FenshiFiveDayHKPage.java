/*
 * Builds a five-day chart split vertically into a FenshiUnit (graph, two value scales, a time
 * scale, floaters and a refresh button) above a TechUnit (indicator graph and its scale), sized 65
 * and 35 percent. initView fills the fields the other methods use, so it must run first. On each
 * foreground the split is recomputed: with indicators it targets 65/35 with the TechUnit visible
 * and the time scale removed, otherwise 91/0 with the TechUnit gone and the time scale restored.
 * parseRuntimeParam syncs landscape page values and shows the refresh button only without
 * permission.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater.FloaterAlign;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveImageButton;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale.ScaleAlign;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale.ScaleOrientation;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveLayoutParams;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup.CurveScaleCommonParams;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;

/**
 * 五日
 */
public class FenshiFiveDayHKPage extends CurveSurfaceView {

    /**
     * 分时 和 技术指标 图部分的比率，分别是65和35。
     */
    private static final int[] unitLayoutRates = {65, 35};
    /**
     * 分时部分单元
     */
    public FenshiUnit fenshiUnit;
    /**
     * 技术指标部分单元
     */
    private TechUnit techUnit;
    /**
     * 第一个Curve图
     */
    private CurveGraph curveGraph;
    /**
     * 分时时间标尺
     */
    private CurveScale timeScale;

    /**
     * 右边的刷新按钮
     */
    public CurveImageButton refreshBt;

    /**
     * 图像的尺寸配置
     */
    private int[] sizeConfig = CurveConfig.dimensionValues;

    /**
     * 默认间距为10
     */
    private static final int defaultSpacing = 10;

    /**
     * 技术指标部分隐藏时的布局比率。
     */
    private static final int[] techLayoutRates = {91, 0};

    /**
     * Used as fenshiUnit's point interval string, as the last constructor argument of both graphs,
     * and for the time scale built in addTimeScale; the initView time scale uses a literal 5,
     * which equals it.
     */
    private int precision = 5;


    public FenshiFiveDayHKPage(Context context) {
        super(context);
    }

    public FenshiFiveDayHKPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiFiveDayHKPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 去掉分时的时间标尺
     */
    private void removeTimeScale() {
        // Removes the stored field, which holds the time scale created inside initView.
        if (timeScale != null && curveGraph != null) {
            // Only detaches the scale from the graph's list; the field keeps the instance, so
            // addTimeScale can put the same object back.
            curveGraph.getCurveScaleList().remove(timeScale);
        }
    }

    /**
     * 更新布局比率
     */
    private void updateLayoutRate(int[] rates, int visiability) {
        // Expects fenshiUnit and techUnit to be non-null, which changeTechListShow checks before
        // calling.
        CurveLayoutParams tempViewParams = fenshiUnit.getParams();
        // Returns early when the top unit already has the requested percent, so the time scale,
        // tech sizing and tech visibility all stay as they are. For example, a foreground with
        // indicators asks for 65, which initView already set, so nothing changes.
        if (tempViewParams.heightPercent == rates[0]) {
            return;
        }
        setUnitLayoutParams(tempViewParams, rates[0]);
        //技术指标可见时去掉分时的时间标尺，否则加回
        if (visiability == View.VISIBLE) {
            removeTimeScale();
        } else {
            addTimeScale();
        }
        setTechLayoutParams(techUnit.getParams(), rates[1]);
        techUnit.setVisibleablity(visiability);
        // Requests a new layout only after both units' params and the tech visibility are updated,
        // so the new percents are measured together.
        requestLayout();
    }

    /**
     * 设置分时部分单元的布局参数
     */
    private void setUnitLayoutParams(CurveLayoutParams tempViewParams, int rate) {
        // Mutates the given object and hands it back to fenshiUnit; updateLayoutRate passes the
        // unit's own params and initView a fresh one. Width and height are reset on each call, and
        // the bottom margin always comes from entry 30.
        tempViewParams.heightPercent = rate;
        tempViewParams.width = -1;
        tempViewParams.height = -1;
        tempViewParams.marginBottom = sizeConfig[30];

        fenshiUnit.setParams(tempViewParams);
    }

    /**
     * 添加分时的时间标尺
     */
    private void addTimeScale() {
        // Does nothing until initView has created curveGraph.
        if (curveGraph != null) {
            // The time scale is created lazily on first use and reused afterwards; an existing
            // scale is added to curveGraph again only when it is not already in the list.
            if (timeScale == null) {
                // Created only when no scale exists yet, with the same orientation, flags and text
                // size as the one made in initView, but with plain params instead of its dp_2 left
                // padding.
                timeScale = new CurveScale(precision, ScaleOrientation.HORIZONTAL, true, false);
                timeScale.setParams(new CurveLayoutParams());
                timeScale.setParent(fenshiUnit);
                timeScale.setDengfen(true);
                timeScale.setFiveFenshi(true);
                timeScale.setTextSize(sizeConfig[44]);
                curveGraph.addCurveScale(timeScale);
            } else if (!curveGraph.getCurveScaleList().contains(timeScale)) {
                timeScale.setParent(fenshiUnit);
                curveGraph.addCurveScale(timeScale);
            }
        }
    }

    /**
     * 设置技术指标部分单元的布局参数
     */
    private void setTechLayoutParams(CurveLayoutParams tempViewParams, int rate) {
        // Same pattern as setUnitLayoutParams but without a bottom margin; a rate of 0 gives the
        // TechUnit no share of the height.
        tempViewParams.heightPercent = rate;
        tempViewParams.width = -1;
        tempViewParams.height = -1;

        techUnit.setParams(tempViewParams);
    }

    /**
     * 改变技术指标指标的显示
     */
    private void changeTechListShow() {
        // Acts only once both units exist and are children of curveViewGroup, which initView
        // arranges; before that it is a no-op.
        if (techUnit != null && fenshiUnit != null && curveViewGroup != null
                && curveViewGroup.getChilds().contains(fenshiUnit)
                && curveViewGroup.getChilds().contains(techUnit)) {
            // Any indicator in the list selects the 65/35 split with the TechUnit visible; an
            // empty list selects 91/0 and hides it.
            if (techUnit.getTechListSize() > 0) {
                updateLayoutRate(unitLayoutRates, View.VISIBLE);
            } else {
                updateLayoutRate(techLayoutRates, View.GONE);
            }
        }
    }

    /**
     * 有用户权限的时候不显示刷新按钮，没有权限时显示刷新按钮
     */
    private void updateRefreshButton() {
        // The button is shown only when hasUserPermission is false; refreshBt is used without a
        // null check, so initView must have run.
        if (hasUserPermission()) {
            refreshBt.setVisibleablity(View.GONE);
        } else {
            refreshBt.setVisibleablity(View.VISIBLE);
        }
    }

    /**
     * 是否有用户权限
     *
     * @return true 有权限
     */
    private boolean hasUserPermission() {
        // Both conditions must hold: the user is reported as not a member, and isSidSupported
        // accepts the app user id with 22; otherwise the result is false.
        if (UserInfoProvider.instance.isNotMember() && HexinUtils.isSidSupported(UserInfoProvider.instance.getAppUserId(),
                22)) {
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        // Screen density, used to turn the 2-unit margins of the refresh button and the indicator
        // text into pixels.
        float ddp = EQConstants.screenDensity;

        ///////////////////////分时部分创建////////////////////////////////////////////////////
        fenshiUnit = new FenshiUnit();
        // The interval is passed as a string, "5" for the default precision.
        fenshiUnit.setPinterval(precision + "");
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setmRid(curveType);
        CurveLayoutParams params = new CurveLayoutParams();
        //set 布局参数，包括高度百分比（heightPercent）和间距
        setUnitLayoutParams(params, unitLayoutRates[0]);

        //--------创建不设置值的text，并set进fenshiUnit
        CurveViewGroup curveWrapper0 = new CurveViewGroup();
        CurveLayoutParams wrapperParams = new CurveLayoutParams();
        wrapperParams.width = -1;
        wrapperParams.height = -2;
        curveWrapper0.setParams(wrapperParams);

        CurveColorText noCurveText = new CurveColorText();
        CurveLayoutParams textParams = new CurveLayoutParams();
        textParams.width = -1;
        textParams.height = -2;
        textParams.marginLeft = sizeConfig[28];
        textParams.marginRight = 5;
        textParams.marginTop = sizeConfig[29];
        noCurveText.setParams(textParams);
        noCurveText.setParent(fenshiUnit);

        // Index 4 when isModuleEnabled returns true, else 54; the same variable is later reset to
        // 4 for the indicator text.
        int fontSize = HexinUtils.isModuleEnabled() ? 4 : 54;
        noCurveText.setTextSize(sizeConfig[fontSize]);
        fenshiUnit.setCurveColorText(noCurveText);
        curveWrapper0.addChild(noCurveText);
        //--------------------------------

        // 创建第一个curveGrap-----------
        curveGraph = new FiveDayFenshiGraph(CurveCursor.Mode.Cursor, 4, precision);
        CurveLayoutParams curveLayoutParams = new CurveLayoutParams();
        curveLayoutParams.height = -1;
        curveLayoutParams.width = -1;
        curveLayoutParams.marginRight = defaultSpacing;
        curveLayoutParams.marginTop = sizeConfig[30];
        curveGraph.setParams(curveLayoutParams);
        curveGraph.setGridModel(CurveConfig.getGridModel(curveType));
        // Clicks on this graph are forwarded to fenshiUnit, set two lines below, under action id
        // 6.
        curveGraph.setActionId(6);
        curveGraph.setOnCurveViewClickListener(fenshiUnit);
        curveGraph.setParent(fenshiUnit);
        setDrawLineHelper(curveGraph);
        //-------------------

        //--------创建左右的Y坐标轴
        fenshiUnit.setCurveGraph(curveGraph);
        // Left value scale, with a fixed width from entry 0 and left-aligned text.
        CurveScale curveScale = new CurveScale(5, ScaleOrientation.VERTICAL, false, false);
        CurveLayoutParams curveScaleParams = new CurveLayoutParams();
        curveScaleParams.width = sizeConfig[0];
        curveScaleParams.height = -2;
        curveScale.setParams(curveScaleParams);
        curveScale.setParent(fenshiUnit);
        curveScale.applyTextAlign(Align.LEFT);
        curveScale.setTextSize(sizeConfig[44]);
        curveGraph.addCurveScale(curveScale);

        // Right value scale, set to show only percentages and aligned to the right.
        CurveScale curveScaleRight = new CurveScale(5, ScaleOrientation.VERTICAL, false, true);
        CurveLayoutParams curveScaleRightParams = new CurveLayoutParams();
        curveScaleRight.setParams(curveScaleRightParams);
        curveScaleRight.setParent(fenshiUnit);
        curveScaleRight.setOnlyShowPercentage(true);
        curveScaleRight.setScaleAlign(ScaleAlign.RIGHT);
        curveScaleRight.setTextSize(sizeConfig[44]);
        curveGraph.addCurveScale(curveScaleRight);
        //--------------------

        //----------拖拽浮标
        CurveFloater curveFloater0 = new CurveFloater(0);
        curveFloater0.setParent(fenshiUnit);
        curveFloater0.setFloaterEnabled(true);
        curveGraph.setGraphMovingProcess(new GraphMovingImp(curveGraph));
        curveFloater0.setAlign(FloaterAlign.RIGHT);
        curveFloater0.setTextSize(sizeConfig[5]);
        curveGraph.setLeftFloater(curveFloater0);
        //-------------------

        //右边的刷新按钮
        Bitmap refreshBitmap = ThemeManager.getThemeBitmap(getContext(), 0,
                com.evtanix.ifind.android.R.drawable.fenshi_refresh);

        refreshBt = new CurveImageButton(refreshBitmap);

        CurveLayoutParams curveLayoutParams2 = new CurveLayoutParams();
        curveLayoutParams2.width = sizeConfig[11];
        curveLayoutParams2.height = sizeConfig[11];
        curveLayoutParams2.level = 1;
        curveLayoutParams2.rightOfParent = true;
        curveLayoutParams2.bottomOfParent = true;
        // The right margin is 2 density units in pixels; for example, at density 3.0 it becomes 6
        // pixels.
        curveLayoutParams2.marginRight = (int) (ddp * 2);
        // Entry 46 is negated, so the bottom margin is below zero while the button is pinned to
        // the parent's bottom-right corner at level 1.
        curveLayoutParams2.marginBottom = sizeConfig[46] * -1;
        refreshBt.setParams(curveLayoutParams2);

        // Action id 19 tags the button's clicks, which are forwarded to fenshiUnit.
        refreshBt.setActionId(19);
        refreshBt.setOnCurveViewClickListener(fenshiUnit);

        CurveViewGroup group = new CurveViewGroup();
        CurveLayoutParams curveLayoutParams3 = new CurveLayoutParams();
        curveLayoutParams3.width = -1;
        curveLayoutParams3.height = -1;
        curveLayoutParams3.marginLeft = sizeConfig[28];
        group.setParams(curveLayoutParams3);

        // The button and the graph share one group, which holds the left margin from entry 28 for
        // both.
        group.addChild(refreshBt);
        group.addChild(curveGraph);
        //-----------------------

        fenshiUnit.addChild(curveWrapper0);
        fenshiUnit.addChild(group);
        //////////////////////////////////////////////////////////////////////
        //////////////////////////////创建技术指标部分////////////////////////
        techUnit = new TechUnit(curveType);
        techUnit.setOrientation(LinearLayout.VERTICAL);
        techUnit.setmRid(curveType);
        CurveLayoutParams techParams = new CurveLayoutParams();
        setTechLayoutParams(techParams, unitLayoutRates[1]);

        CurveColorText technicalColorText = new CurveColorText();
        technicalColorText.setVisibleablity(View.VISIBLE);
        //创建指标text
        CurveLayoutParams cParams = new CurveLayoutParams();
        cParams.width = -1;
        cParams.height = -2;
        cParams.paddingBottom = sizeConfig[52];
        // dp_3 converted to pixels becomes the indicator text's left padding.
        float currentScale = getResources().getDimensionPixelSize(R.dimen.dp_3);
        cParams.paddingLeft = (int) (currentScale);
        cParams.marginTop = sizeConfig[36];
        cParams.marginBottom = (int) (ddp * 2);
        cParams.marginLeft = sizeConfig[28];
        technicalColorText.setParams(cParams);
        technicalColorText.setParent(techUnit);
        fontSize = 4;
        technicalColorText.setTextSize(sizeConfig[fontSize]);
        techUnit.setCurveColorText(technicalColorText);

        //创建 第一个技术指标Grap
        FiveDayTechGraph child = new FiveDayTechGraph(CurveCursor.Mode.TechCursor, 2, precision);
        CurveLayoutParams cParams2 = new CurveLayoutParams();
        cParams2.height = -1;
        cParams2.width = -1;
        currentScale = this.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // The top margin is dp_12 plus entry 37; for example, with dp_12 at 36 pixels and an entry
        // of 20, the margin is 56.
        int hs = (int) (currentScale + sizeConfig[37]);
        cParams2.marginTop = hs;
        cParams2.marginBottom = sizeConfig[38];
        cParams2.marginLeft = sizeConfig[28];
        cParams2.marginRight = defaultSpacing;
        child.setActionId(4);
        child.setParams(cParams2);
        // The first gap is dp_1 plus the indicator text's font height, read after that text's size
        // was set above, so changing that size changes the gap.
        child.setGaps(this.getResources().getDimensionPixelOffset(R.dimen.dp_1) + (int) technicalColorText.getFontHeight(), 0);
        child.setGridModel(CurveConfig.getGridModel(curveType));
        child.setParams(cParams2);
        child.setParent(techUnit);
        child.setOnCurveViewClickListener(techUnit);
        // The unit holds both the graph and the indicator text, and the graph also keeps a
        // reference to the same text.
        techUnit.setCurveGraph(child);
        child.setCurveColorText(technicalColorText);

        techUnit.addChild(child);

        // Right-aligned dynamic scale for the indicator graph, using CurveScaleCommonParams(0) as
        // its params.
        CurveScale tScale = new CurveScale(1, ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams tScaleParams = new CurveScaleCommonParams(0);
        tScaleParams.width = sizeConfig[0];
        tScaleParams.height = -2;
        tScaleParams.paddingLeft = (int) (getResources().getDimensionPixelSize(R.dimen.dp_3));
        tScale.setScaleAlign(ScaleAlign.RIGHT);
        tScale.setDynamicScale(true);
        tScale.setParams(tScaleParams);
        tScale.setParent(techUnit);
        tScale.applyTextAlign(Align.RIGHT);
        tScale.setTextSize(sizeConfig[44]);
        child.addCurveScale(tScale);
        //------------------- 拖拽浮标
        CurveFloater curveFloater = new CurveFloater(1);
        curveFloater.setActionId(30);
        curveFloater.setParent(fenshiUnit);
        curveFloater.setTextSize(sizeConfig[5]);
        // This floater is parented to fenshiUnit and attached as the top graph's bottom floater,
        // with action id 30.
        curveGraph.setBottomFloater(curveFloater);


        CurveFloater curveFloater2 = new CurveFloater(0);
        curveFloater2.setParent(fenshiUnit);
        curveFloater2.setFloaterEnabled(true);
        child.setGraphMovingProcess(new GraphMovingImp(child));
        curveFloater2.setAlign(FloaterAlign.RIGHT);
        curveFloater2.setTextSize(sizeConfig[5]);
        curveGraph.setLeftFloater(curveFloater2);
        //-----------------------
        //创建分时的X坐标轴
        timeScale = new CurveScale(5, ScaleOrientation.HORIZONTAL, true, false);
        CurveLayoutParams timeParams = new CurveLayoutParams();
        timeScale.setParams(timeParams);
        timeScale.setParent(fenshiUnit);
        timeScale.setDengfen(true);
        timeScale.setFiveFenshi(true);
        CurveLayoutParams timeStragety = new CurveLayoutParams();
        currentScale = this.getResources().getDimensionPixelOffset(R.dimen.dp_2);
        timeStragety.paddingLeft = (int) currentScale;
        timeScale.setTextSize(sizeConfig[44]);
        // These params, carrying the dp_2 left padding, replace the timeParams set above.
        timeScale.setParams(timeStragety);
        curveGraph.addCurveScale(timeScale);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveLayoutParams viewParams = new CurveLayoutParams();
        viewParams.width = -1;
        viewParams.height = -1;
        curveViewGroup.setParams(viewParams);
        // fenshiUnit goes in before techUnit, which sets the top-to-bottom order;
        // changeTechListShow also requires both to be children here.
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(techUnit);
    }

    @Override
    public void onForeground() {
        // The base class runs first, then the split is recomputed from the current indicator list.
        super.onForeground();
        changeTechListShow();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // A null param is ignored entirely, including the super call and the refresh button
        // update.
        if (param == null) return;
        super.parseRuntimeParam(param);
        // Only for value type 1 under a LandUIManager with a current page: the value is copied
        // into the param that manager holds for that page's id, if one exists.
        if (param.getValueType() == 1
                && MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getCurrentPage() != null
                && MiddlewareProxy.getUiManager() instanceof LandUIManager) {
            //横屏页面时同步更新当前页面的param值
            EQParam param1 = ((LandUIManager) MiddlewareProxy.getUiManager()).getParam(MiddlewareProxy.getUiManager().getCurrentPage().getId());
            if (param1 != null) {
                param1.setValue(param.getValue());
            }
        }
        // Runs for every non-null param, whatever its value type.
        updateRefreshButton();
    }

    @Override
    public String getCbasPrefix() {
        // Returns the same prefix as the five-day GJS page.
        return "fenShi_fenshiKline";
    }
}
