/*
 * Builds and runs a portrait intraday chart page: a price chart unit on top, one indicator unit
 * below it, and any further indicator units the user has configured, all stacked in
 * curveViewGroup. initView builds the tree of units, graphs, scales, floaters and text rows;
 * initTech adds each extra indicator unit; onMeasure splits the height between the first unit and
 * the rest. onForeground recolours the scale models from the theme and onBackground closes popups.
 * For three specific market and code pairs, registerPopGuide queues a one-time guide popup that
 * points below the price graph.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.guide.AHexinNewGuide;
import com.evtanix.util.guide.GuideConfig;
import com.evtanix.util.guide.GuideManager;
import com.evtanix.util.guide.GuideUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * The scale fields and subTechUnit are read again after setup by onForeground and
 * hideBottomTechDialog. guidePopup links the guide's config to its display code.
 */
public class DPFenshiVerticalPage extends CurveSurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until initView runs, which is why onForeground checks each scale before reading
     * its model.
     */
    private CurveScale leftScale;
    private CurveScale rightScale;
    private CurveScale techScale;
    /**
     * Assigned only inside the guide's getGuideConfig, so showGuidePopup and onBackground may see
     * null.
     */
    private PopupWindow guidePopup;

    /**
     * Total that the two values passed to registerWeight in onMeasure add up to.
     */
    private static final int TOTAL_WEIGHT = 100;
    /**
     * Built when the object is created but set up only in initView; it is the one indicator unit
     * whose bottom dialog hideBottomTechDialog can close.
     */
    private TechUnit subTechUnit = new TechUnit(curveType);

    public DPFenshiVerticalPage(Context context) {
        super(context);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // Each method starts with this PatchProxy check: if the proxy reports the call as
        // supported, the body is skipped and the proxied behaviour is used instead.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        int[] dimensionValues = CurveConfig.dimensionValues;
        // Horizontal gap scaled by density, and only half of it is used as a left margin. At
        // density 3 it is 24 px, giving a 12 px margin; if density is not yet known (0) it falls
        // back to 10 px, giving 5.
        int btwSpaceCenter = (int) (EQConstants.screenDensity > 0f ? 8f * EQConstants.screenDensity : 10f);
        //第一个Unit 块
        int[] weight = getCurveHeightStrategy().getHeights();
        // weight comes from the height strategy: weight[0] sizes this price unit, weight[1] the
        // first indicator unit, and weight[tid] each extra unit built by the loop at the end.
        FenshiUnit firstTechUnit = new FenshiUnit();
        firstTechUnit.setOrientation(1);
        firstTechUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams unit1Params = new CurveViewGroup.CurveLayoutParams();
        unit1Params.heightPercent = weight[0];
        unit1Params.width = LayoutParams.MATCH_PARENT;
        unit1Params.height = LayoutParams.MATCH_PARENT;
        firstTechUnit.setParams(unit1Params);

        //title
        CurveColorText title = new CurveColorText();
        // The title is invisible and only 1 px high, so it takes almost no room while still being
        // registered as the unit's colour-text row.
        title.setVisibleablity(View.INVISIBLE);
        CurveViewGroup.CurveLayoutParams titleParams = new CurveViewGroup.CurveLayoutParams();
        titleParams.width = LayoutParams.MATCH_PARENT;
        titleParams.height = 1;
        titleParams.marginLeft = btwSpaceCenter / 2;
        titleParams.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        titleParams.paddingRight = dimensionValues[52];
        title.setParams(titleParams);
        title.setParent(firstTechUnit);
        title.setTextTypeface(HexinApplication.getInstance().getTypeface());
        title.setTextSize(dimensionValues[4]);
        firstTechUnit.setCurveColorText(title);

        //画面块
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        // The price graph fills the unit and keeps a dp_8 bottom margin, which leaves room for the
        // horizontal time scale drawn under it.
        CurveViewGroup.CurveLayoutParams graphParams = new CurveViewGroup.CurveLayoutParams();
        graphParams.height = LayoutParams.MATCH_PARENT;
        graphParams.width = LayoutParams.MATCH_PARENT;
        graphParams.marginLeft = btwSpaceCenter / 2;
        graphParams.marginBottom = getResources().getDimensionPixelSize(R.dimen.dp_8);
        fenshiGraph.setParams(graphParams);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setActionId(6);
        // Clicks on the graph go to firstTechUnit, which handles them for the whole unit.
        fenshiGraph.setOnCurveViewClickListener(firstTechUnit);
        fenshiGraph.setParent(firstTechUnit);
        firstTechUnit.setCurveGraph(fenshiGraph);

        //无实时数据头寸
        NoRealTimeDataTipsView noRealTimeDataTipsView = new NoRealTimeDataTipsView();
        CurveViewGroup.CurveLayoutParams noDataTipsParams = new CurveViewGroup.CurveLayoutParams();
        noDataTipsParams.height = LayoutParams.MATCH_PARENT;
        noDataTipsParams.width = LayoutParams.MATCH_PARENT;
        // The tips view fills the same area as the graph and is bound to fenshiGraph, so it draws
        // over the graph's area.
        noDataTipsParams.level = 1;
        noRealTimeDataTipsView.setCurveGraph(fenshiGraph);
        noRealTimeDataTipsView.setParams(noDataTipsParams);

        // Children are added in this order: title, then the no-data tips view, then the graph.
        firstTechUnit.addChild(title);
        firstTechUnit.addChild(noRealTimeDataTipsView);
        firstTechUnit.addChild(fenshiGraph);
        firstTechUnit.setCurveColorText(title);


        //左垂直刻度尺
        leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        // Left price scale: text aligned left and flagged as the intraday left scale. It is kept
        // in a field so its colours can be changed later.
        CurveViewGroup.CurveScaleCommonParams verticalScaleParams = new CurveViewGroup.CurveScaleCommonParams();
        leftScale.setParams(verticalScaleParams);
        leftScale.setParent(firstTechUnit);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(dimensionValues[54]);
        leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setFenshiLeftScale(true);
        fenshiGraph.addCurveScale(leftScale);

        //右侧垂直刻度，只显示百分比的
        rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        // Right scale shows percentages only, and hides the scale label at index 1.
        CurveViewGroup.CurveScaleCommonParams verticalRightScaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        rightScale.setParams(verticalRightScaleParams);
        rightScale.setParent(firstTechUnit);
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setHiddenScaleIndex(1);
        rightScale.setTextSize(dimensionValues[54]);
        rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(rightScale);

        //水平刻度尺
        CurveScale horizontalScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        // The horizontal time scale is padded on the top, bottom and left by the same dimension
        // entry, and has its K-line mode turned off.
        CurveViewGroup.CurveLayoutParams horizontalScaleParams = new CurveViewGroup.CurveLayoutParams();
        horizontalScaleParams.paddingLeft = dimensionValues[52];
        horizontalScaleParams.paddingBottom = dimensionValues[52];
        horizontalScaleParams.paddingTop = dimensionValues[52];
        horizontalScale.setParams(horizontalScaleParams);
        horizontalScale.setParent(firstTechUnit);
        horizontalScale.setKline(false);
        horizontalScale.setTextSize(dimensionValues[54]);
        horizontalScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        horizontalScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        fenshiGraph.addCurveScale(horizontalScale);

        //左浮标
        CurveFloater curveFloaterLeft = new CurveFloater(0);
        // The floater shows only while the cursor is visible and is aligned right. It is created
        // with the same settings for the indicator graphs below.
        curveFloaterLeft.setParent(firstTechUnit);
        curveFloaterLeft.setType(2);// 左侧浮标
        curveFloaterLeft.setShowWithCursor(true);
        // GraphMovingImp wraps the graph it belongs to; each graph on this page gets its own
        // instance.
        fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
        curveFloaterLeft.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloaterLeft.setTextSize(dimensionValues[5]);
        fenshiGraph.setLeftFloater(curveFloaterLeft);

        // Root group settings; the units are then added to it top to bottom, so the order of the
        // addChild calls sets their stacking order.
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams rootLayoutParams = new CurveViewGroup.CurveLayoutParams();
        rootLayoutParams.width = LayoutParams.MATCH_PARENT;
        rootLayoutParams.height = LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(rootLayoutParams);

        curveViewGroup.addChild(firstTechUnit);

        //第二个Unit,技术指标块
        subTechUnit.setOrientation(1);
        // The first indicator unit, built in place rather than by initTech. Unlike the extra
        // units, it keeps no dynamic scale and uses a dp_8 top margin instead of dp_4.
        subTechUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams unit1Params1 = new CurveViewGroup.CurveLayoutParams();
        unit1Params1.heightPercent = weight[1];
        unit1Params1.width = LayoutParams.MATCH_PARENT;
        unit1Params1.height = LayoutParams.MATCH_PARENT;
        subTechUnit.setParams(unit1Params1);

        //技术指标头寸
        CurveColorText curveColorText = new CurveColorText();
        curveColorText.setVisibleablity(View.VISIBLE);
        // A CurveScaleCommonParams instance is used here as plain layout params for the text row.
        CurveViewGroup.CurveLayoutParams titleParams1 = new CurveViewGroup.CurveScaleCommonParams();
        titleParams1.width = LayoutParams.MATCH_PARENT;
        titleParams1.height = LayoutParams.WRAP_CONTENT;
        curveColorText.setParams(titleParams1);
        curveColorText.setParent(subTechUnit);
        curveColorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        curveColorText.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        curveColorText.setShowTechName(true);
        // The text row listens to the unit's cursor, so its values follow the cursor position; it
        // is also given to kGraph below.
        subTechUnit.setCursorListener(curveColorText);

        // Indicator graph in TechCursor mode. Clicks are routed to subTechUnit, the same way the
        // price graph routes them to its unit.
        TechGraph kGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams techGraphParams = new CurveViewGroup.CurveLayoutParams();
        techGraphParams.height = LayoutParams.MATCH_PARENT;
        techGraphParams.width = LayoutParams.MATCH_PARENT;
        techGraphParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_8);
        techGraphParams.marginLeft = btwSpaceCenter / 2;
        kGraph.setActionId(4);
        kGraph.setGridModel(CurveConfig.getGridModel(curveType));
        kGraph.setParams(techGraphParams);
        kGraph.setParent(subTechUnit);
        kGraph.setOnCurveViewClickListener(subTechUnit);
        subTechUnit.addChild(kGraph);
        subTechUnit.setCurveGraph(kGraph);
        kGraph.setCurveColorText(curveColorText);

        // 技术指标的垂直轴
        techScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        // Indicator value scale, aligned right, with right-aligned grey text. Kept in techScale so
        // onForeground can call updateColors on its model.
        CurveViewGroup.CurveScaleCommonParams scaleParams1 = new CurveViewGroup.CurveScaleCommonParams(0);
        techScale.setParams(scaleParams1);
        techScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        techScale.setParent(subTechUnit);
        techScale.applyTextAlign(Paint.Align.RIGHT);
        techScale.setTextSize(dimensionValues[54]);
        techScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        techScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        kGraph.addCurveScale(techScale);

        CurveFloater curveFloaterLeft1 = new CurveFloater(0);
        curveFloaterLeft1.setParent(subTechUnit);
        curveFloaterLeft1.setType(2);// 左侧浮标
        curveFloaterLeft1.setShowWithCursor(true);
        kGraph.setGraphMovingProcess(new GraphMovingImp(kGraph));
        curveFloaterLeft1.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloaterLeft1.setTextSize(dimensionValues[5]);
        kGraph.setLeftFloater(curveFloaterLeft1);

        // A cover sized by default layout params is attached to the indicator graph; each extra
        // unit gets one the same way.
        CurveCover cover = new CurveCover();
        cover.setParent(subTechUnit);
        cover.setParams(new CurveViewGroup.CurveLayoutParams());
        kGraph.setCurveCover(cover);
        curveViewGroup.addChild(subTechUnit);

        // Extra units are numbered from 2 up to the configured count, and each reads weight[tid].
        // With a count of 3, units 2 and 3 are added, so weight needs at least 4 entries or the
        // array read fails. These units are not kept in fields.
        int settedTechCount = getSettedTechCount();
        for (int tid = 2; tid <= settedTechCount; tid++) {
            TechUnit tu = new TechUnit(curveType);
            tu.setIndex(tid);
            initTech(tu, weight[tid]);
        }
    }

    @Override
    public void initTech(TechUnit techUnit, int heightPercent) {
        // Builds one extra indicator unit, of the same shape as subTechUnit, and appends it to
        // curveViewGroup. It is called from the loop at the end of initView with weight[tid].
        if (PatchProxy.proxy(new Object[]{techUnit, new Integer(heightPercent)}, this, changeQuickRedirect, false, 8992, new Class[]{TechUnit.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same density-based gap as in initView, so the left margins of all graphs line up.
        int btwSpaceCenter = (int) (EQConstants.screenDensity > 0f ? 8f * EQConstants.screenDensity : 10f);
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams lllp = new CurveViewGroup.CurveLayoutParams();
        // The height share for this unit comes from the caller, not from the height strategy.
        lllp.heightPercent = heightPercent;
        lllp.width = LayoutParams.MATCH_PARENT;
        lllp.height = LayoutParams.MATCH_PARENT;
        techUnit.setParams(lllp);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams graphParams = new CurveViewGroup.CurveLayoutParams();
        graphParams.height = LayoutParams.MATCH_PARENT;
        graphParams.width = LayoutParams.MATCH_PARENT;
        graphParams.marginTop = getResources().getDimensionPixelSize(R.dimen.dp_4);
        graphParams.marginLeft = btwSpaceCenter / 2;
        techGraph.setParams(graphParams);
        techGraph.setGridModel(CurveConfig.getGridModel(curveType));
        techGraph.setActionId(4);
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(techGraph);
        techUnit.setCurveGraph(techGraph);

        // The text row is single-line and shows the indicator name. It is attached to the graph
        // and also set as the unit's cursor listener, so it updates as the cursor moves.
        CurveColorText flator = new CurveColorText();

        CurveViewGroup.CurveLayoutParams flatorParams =
                new CurveViewGroup.CurveScaleCommonParams();
        flatorParams.width = LayoutParams.MATCH_PARENT;
        flatorParams.height = LayoutParams.WRAP_CONTENT;
        flator.setParams(flatorParams);
        flator.setParent(techUnit);
        // Extra units take their digit typeface from CurveNeedProxyUtil, while the units built in
        // initView use HexinApplication's typeface.
        flator.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        flator.setTextSize(ApplicationUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_12));
        flator.setShowTechName(true);
        flator.setSingleLine(true);
        techGraph.setCurveColorText(flator);
        techUnit.setCursorListener(flator);

        CurveScale verticalScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);

        CurveViewGroup.CurveScaleCommonParams verticalScaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        verticalScale.setParams(verticalScaleParams);

        verticalScale.setParent(techUnit);
        verticalScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        verticalScale.applyTextAlign(Paint.Align.RIGHT);
        // Only the units built here turn on dynamic scaling for their vertical scale.
        verticalScale.setDynamicScale(true);
        int[] dimensionValues = CurveConfig.dimensionValues;
        verticalScale.setTextSize(dimensionValues[54]);
        verticalScale.setScaleColor(CommonThemeManager.getColor(getContext(), R.color.gray_999999));
        verticalScale.setTextTypeface(CurveNeedProxyUtil.curveNeedProxyApi.HexinApplication_getHexinApplication_getDigitalTypeFace());
        techGraph.addCurveScale(verticalScale);

        CurveCover cover = new CurveCover();
        cover.setParent(techUnit);
        cover.setParams(new CurveViewGroup.CurveLayoutParams());
        techGraph.setCurveCover(cover);

        CurveFloater curveFloaterLeft = new CurveFloater(0);
        curveFloaterLeft.setParent(techUnit);
        curveFloaterLeft.setType(2);
        curveFloaterLeft.setShowWithCursor(true);
        techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
        curveFloaterLeft.setAlign(CurveFloater.FloaterAlign.RIGHT);
        curveFloaterLeft.setTextSize(dimensionValues[5]);
        techGraph.setLeftFloater(curveFloaterLeft);

        // Added after all units already in the group, so it stacks below them.
        curveViewGroup.addChild(techUnit);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs the normal measure first, then registers the height split between the price unit
        // and everything below it.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8995, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] weight = getCurveHeightStrategy().getHeights();
        // Moves 2 points from the price unit to the rest while keeping the total at 100. For
        // example, with weight[0] = 70 this registers 68 and 32.
        registerWeight(weight[0] - 2, TOTAL_WEIGHT - weight[0] + 2);//分时图显示比例
    }

    @Override
    public void onForeground() {
        // After the superclass runs, the scale models are recoloured from the current theme, then
        // handleTechUnitCount runs.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        CurveDataScaleModel leftModel = null;
        CurveDataScaleModel rightModel = null;
        CurveDataScaleModel techModel = null;
        // Models are read only from scales that exist; each model may itself be null.
        if (leftScale != null) {
            leftModel = leftScale.getScaleModel();
        }
        if (rightScale != null) {
            rightModel = rightScale.getScaleModel();
        }
        if (techScale != null) {
            techModel = techScale.getScaleModel();
        }
        // Both price scale models get the same three theme colours, passed in the order red,
        // green, gray. The indicator model refreshes its own colours.
        Application application = HexinApplication.getApplication();
        if (leftModel != null) {
            leftModel.setColors(CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (rightModel != null) {
            rightModel.setColors(CommonThemeManager.getColor(application, R.color.red_E93030),
                    CommonThemeManager.getColor(application, R.color.green_009900),
                    CommonThemeManager.getColor(application, R.color.gray_999999));
        }
        if (techModel != null) {
            techModel.updateColors();
        }

        handleTechUnitCount();
    }

    /**
     * 注册弱引导
     */
    @Override
    public void registerPopGuide() {
        // The guide is queued before the superclass registers its own guides.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8994, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showFenshiGuide();
        super.registerPopGuide();
    }

    private void showFenshiGuide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is queued without stock info, or for any market and code pair other than the
        // three checked below.
        if (stockInfo == null) {
            return;
        }
        final boolean isShIndex = TextUtils.equals(stockInfo.mMarket, "16") && TextUtils.equals(stockInfo.mStockCode, "1A0001");
        final boolean isSzIndex = TextUtils.equals(stockInfo.mMarket, "32") && TextUtils.equals(stockInfo.mStockCode, "399001");
        final boolean isCybIndex = TextUtils.equals(stockInfo.mMarket, "32") && TextUtils.equals(stockInfo.mStockCode, "399006");
        if (!isShIndex && !isSzIndex && !isCybIndex) {
            return;
        }

        // The shown flag is stored per stock code, so each of the three indexes shows its guide
        // once on its own.
        boolean hasShow = GuideUtils.getSpBoolean("fenshi_dp" + stockInfo.mStockCode, false);
        if (hasShow) {
            return;
        }
        if (stockInfo == null) {
            return;
        }

        // GuideManager calls getGuideConfig, which creates guidePopup, and then
        // attachDismissListener, which shows it. showGuidePopup does nothing if guidePopup has not
        // been created yet.
        AHexinNewGuide fenshiGuide = new AHexinNewGuide() {
            @Override
            public GuideConfig getGuideConfig() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9001, new Class[0], GuideConfig.class);
                if (result.isSupported) {
                    return (GuideConfig) result.result;
                }
                // guide variant per index: 0 for 1A0001, 1 for 399001, 2 otherwise
                int type = 2;
                if (isShIndex) {
                    type = 0;
                } else if (isSzIndex) {
                    type = 1;
                }
                // type selects the guide variant, and stockInfo is passed on to the config.
                GuideConfig config = GuideConfig.createGuideConfig(DPFenshiVerticalPage.this.getContext(), "fenshi_dp", "fenshi_yindao.fst", type, stockInfo);
                // Stored in the field so that showGuidePopup can display it and onBackground can
                // dismiss it.
                guidePopup = GuideUtils.createGuidePopWindow(DPFenshiVerticalPage.this.getContext(), config, 0L, R.dimen.dp_240);
                config.setPopupWindow(guidePopup);
                return config;
            }

            @Override
            public void attachDismissListener(GuideManager.OnGuideDismissListener listener) {
                if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9002, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                showGuidePopup(this, listener);
            }
        };
        GuideManager.getInstance().addNewGuide(fenshiGuide);
    }

    private void showGuidePopup(AHexinNewGuide newGuide, GuideManager.OnGuideDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{newGuide, listener}, this, changeQuickRedirect, false, 8997, new Class[]{AHexinNewGuide.class, GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns if the popup was never created or is already showing; this also stops a second
        // show.
        if (guidePopup == null || guidePopup.isShowing()) {
            return;
        }
        // Without the price unit's position there is no anchor, so nothing is shown.
        int[] pos = getFenshiUnitPos();
        if (pos == null) {
            return;
        }
        // centerX is half the popup's width and is passed as the horizontal offset, with
        // top-centre gravity and an upward arrow.
        int centerX = guidePopup.getWidth() / 2;
        // The stock code is passed along, and the displayed-once record is kept under that code.
        GuideUtils.showGuideAtLocationWithSp(guidePopup, this, listener, newGuide, centerX, ArrowDirection.TOP, 0, pos[1], Gravity.TOP | Gravity.CENTER_HORIZONTAL, stockInfo.mStockCode);
    }

    @Override
    public String getCbasPrefix() {
        // Fixed prefix returned for this page.
        return "fenShi_fenshiKline";
    }

    @Nullable
    public int[] getFenshiUnitPos() {
        // Returns the screen point the guide anchors to, or null when the price unit or its graph
        // is missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8998, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] locations = new int[2];
        CurveUnit fenshiUnit = getFenshiUnit();
        if (fenshiUnit == null || fenshiUnit.getCurveGraph() == null) {
            return null;
        }
        CurveView curveGraph = fenshiUnit.getCurveGraph();
        int[] graphLocation = new int[2];

        // The on-screen location is taken from this whole view, not from the graph itself.
        getLocationOnScreen(graphLocation);
        locations[0] = 0;
        // x is always 0. y is the view's top plus the graph height minus dp_16: for example, top
        // 200, graph height 600 and dp_16 of 48 give 752.
        locations[1] = graphLocation[1] + curveGraph.getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_16);
        return locations;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On leaving the foreground, the guide popup and the first indicator unit's bottom dialog
        // are dismissed.
        super.onBackground();
        GuideUtils.dismissPopWindow(guidePopup);
        hideBottomTechDialog();
    }

    private void hideBottomTechDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only subTechUnit is checked; units built by initTech are not reached here.
        if (subTechUnit == null) {
            return;
        }
        if (subTechUnit.getBottomTechDialog() == null) {
            return;
        }
        subTechUnit.getBottomTechDialog().dismiss();
    }
}
