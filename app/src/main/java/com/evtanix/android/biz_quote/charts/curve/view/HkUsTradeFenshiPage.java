/*
 * Builds a page of two stacked curve units: a fenshi unit with a price graph, a label and three
 * scales, and a tech unit with an indicator graph. initView works out a left margin from screen
 * density, builds the fenshi unit, then configures the tech unit, and adds both units to
 * curveViewGroup in that order. The FENSHI_UNIT_WEIGHT and TECH_UNIT_WEIGHT constants (68 and 32)
 * serve twice: as each unit's heightPercent, and as the weights that onMeasure registers after the
 * superclass measures. The vertical scales are kept in fields so onForeground can recolor their
 * models. onBackground closes the tech unit's bottom dialog.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HkUsTradeFenshiPage extends CurveSurfaceView {

    /**
     * Read by PatchProxy.proxy at the top of every method here. When the proxy reports a supported
     * result, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Paired with TECH_UNIT_WEIGHT; 68 + 32 gives 100. It is used both as the fenshi unit's
     * heightPercent and in registerWeight, so changing one side alone makes layout and measurement
     * disagree.
     */
    private static final int FENSHI_UNIT_WEIGHT = 68;

    private static final int TECH_UNIT_WEIGHT = 32;

    /**
     * Row count shared by the left, right and horizontal scales of the fenshi graph.
     */
    private static final int SCALE_ROW_COUNT = 3;

    /**
     * Multiplied by screen density in initView to give the left margin in pixels. DEFAULT_MARGIN
     * is the fallback when the density is not positive.
     */
    private static final int DEFAULT_MARGIN_DP = 8;

    private static final int DEFAULT_MARGIN = 10;

    private static final int GRAPH_ROW_COUNT = 2;

    private static final int GRAPH_COL_COUNT = 4;

    /**
     * Built during construction, after the superclass constructor, from whatever curveType holds
     * then. initTechArea only configures this existing instance, and dismissBottomTechDialog reads
     * it later.
     */
    protected TechUnit techUnit = new TechUnit(curveType);

    /**
     * Stays null until createFenshiUnit runs, which is why onForeground checks it. The same holds
     * for rightScale.
     */
    private CurveScale leftScale;

    private CurveScale rightScale;

    public HkUsTradeFenshiPage(Context context) {
        super(context);
    }

    public HkUsTradeFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeFenshiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the fenshi label without adding it to the unit; createFenshiUnit adds it. The label
     * starts INVISIBLE, spans the full screen width at height 1, and takes half of leftMargin,
     * matching the fenshi graph. Its right padding and text size come from entries 52 and 4 of the
     * shared dimension table.
     */
    private CurveColorText createTextLabel(int[] attr,
                                           int leftMargin, FenshiUnit fenshiUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attr, leftMargin, fenshiUnit}, this,
                changeQuickRedirect, false, 9249,
                new Class[]{int[].class, int.class, FenshiUnit.class},
                CurveColorText.class);
        if (result.isSupported) {
            return (CurveColorText) result.result;
        }
        CurveColorText colorText = new CurveColorText();
        colorText.setVisibleablity(View.INVISIBLE);
        CurveViewGroup.CurveLayoutParams colorLp = new CurveViewGroup.CurveLayoutParams();
        colorLp.width = UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication());
        colorLp.height = 1;
        colorLp.marginLeft = leftMargin / 2;
        colorLp.paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_6);
        colorLp.paddingRight = attr[52];
        colorText.setParams(colorLp);
        colorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        colorText.setTextSize(attr[4]);
        colorText.setParent(fenshiUnit);
        colorText.setShowTechName(true);
        return colorText;
    }

    /**
     * Left vertical scale with SCALE_ROW_COUNT rows, default common params and left-aligned text.
     * It is flagged as the fenshi left scale, and its text size is passed in by the caller.
     */
    private CurveScale createLeftScale(int fontSize, FenshiUnit fenshiUnIt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fontSize, fenshiUnIt}, this, changeQuickRedirect,
                false, 9247, new Class[]{int.class, FenshiUnit.class},
                CurveScale.class);
        if (result.isSupported) {
            return (CurveScale) result.result;
        }
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams();
        CurveScale leftScale = new CurveScale(SCALE_ROW_COUNT, CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        leftScale.setParams(scaleParams);
        leftScale.setParent(fenshiUnIt);
        leftScale.applyTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(fontSize);
        leftScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        leftScale.setFenshiLeftScale(true);
        return leftScale;
    }

    /**
     * Right vertical scale built with CurveScaleCommonParams(0) rather than the default
     * constructor. It shows only percentages, aligns to the right, and hides the scale entry at
     * index 1.
     */
    private CurveScale createRightScale(int fontSize, FenshiUnit fenshiUnIt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fontSize, fenshiUnIt}, this, changeQuickRedirect,
                false, 9246, new Class[]{int.class, FenshiUnit.class},
                CurveScale.class);
        if (result.isSupported) {
            return (CurveScale) result.result;
        }
        CurveViewGroup.CurveScaleCommonParams scaleParams = new CurveViewGroup.CurveScaleCommonParams(0);
        CurveScale rightScale = new CurveScale(SCALE_ROW_COUNT, CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        rightScale.setParams(scaleParams);
        rightScale.setParent(fenshiUnIt);
        rightScale.setOnlyShowPercentage(true);
        rightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setHiddenScaleIndex(1);
        rightScale.setTextSize(fontSize);
        rightScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        return rightScale;
    }

    /**
     * Horizontal scale under the fenshi graph. Its left, top and bottom padding all use entry 52
     * of the dimension table, and its text size uses entry 54. It is marked as not a K-line and
     * drawn in the theme's gray.
     */
    private CurveScale createHorizontalScale(int[] attr,
                                             FenshiUnit fenshiUnIt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attr, fenshiUnIt}, this, changeQuickRedirect,
                false, 9245, new Class[]{int[].class, FenshiUnit.class},
                CurveScale.class);
        if (result.isSupported) {
            return (CurveScale) result.result;
        }
        CurveViewGroup.CurveLayoutParams scaleParams = new CurveViewGroup.CurveLayoutParams();
        CurveScale horiScale = new CurveScale(SCALE_ROW_COUNT, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        scaleParams.paddingLeft = attr[52];
        scaleParams.paddingBottom = attr[52];
        scaleParams.paddingTop = attr[52];
        horiScale.setParams(scaleParams);
        horiScale.setParent(fenshiUnIt);
        horiScale.setKline(false);
        horiScale.setTextSize(attr[54]);
        horiScale.setScaleColor(CommonThemeManager.getColor(getContext(),
                R.color.gray_999999));
        horiScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        return horiScale;
    }

    /**
     * Builds the fenshi graph and registers it on the unit through setCurveGraph, so callers only
     * need addChild. It fills its parent (width and height -1), takes half of leftMargin on the
     * left and an 8dp bottom margin, uses action id 6, and sends clicks to the unit.
     */
    private CurveGraph createFenshiGraph(int leftMargin, FenshiUnit fenshiUnIt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{leftMargin, fenshiUnIt}, this, changeQuickRedirect,
                false, 9248, new Class[]{int.class, FenshiUnit.class},
                CurveGraph.class);
        if (result.isSupported) {
            return (CurveGraph) result.result;
        }
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveViewGroup.CurveLayoutParams paramsFenshiGraph = new CurveViewGroup.CurveLayoutParams();
        paramsFenshiGraph.height = -1;
        paramsFenshiGraph.width = -1;
        paramsFenshiGraph.marginLeft = leftMargin / 2;
        paramsFenshiGraph.marginBottom =
                getResources().getDimensionPixelSize(R.dimen.dp_8);
        fenshiGraph.setParams(paramsFenshiGraph);
        fenshiGraph.setActionId(6);
        fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
        fenshiGraph.setOnCurveViewClickListener(fenshiUnIt);
        fenshiGraph.setParent(fenshiUnIt);
        fenshiUnIt.setCurveGraph(fenshiGraph);
        return fenshiGraph;
    }

    /**
     * Configures the existing techUnit rather than creating one. Only the graph is added as a
     * child. The color text, cover and floater are attached to the graph, and the color text also
     * becomes the unit's cursor listener. The unit takes TECH_UNIT_WEIGHT as its heightPercent,
     * and the graph uses action id 4 with an 8dp top margin.
     */
    private void initTechArea(int[] attr, int leftMargin) {
        if (PatchProxy.proxy(new Object[]{attr, leftMargin}, this, changeQuickRedirect, false,
                9250, new Class[]{int[].class, int.class}, void.class).isSupported) {
            return;
        }
        techUnit.setOrientation(1);
        techUnit.setmRid(curveType);
        techUnit.setShowBottomTechDialog(false);
        CurveViewGroup.CurveLayoutParams params3 = new CurveViewGroup.CurveLayoutParams();
        params3.heightPercent = TECH_UNIT_WEIGHT;
        params3.width = -1;
        params3.height = -1;
        techUnit.setParams(params3);

        TechGraph graph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        CurveViewGroup.CurveLayoutParams paramsGraph1 = new CurveViewGroup.CurveLayoutParams();
        paramsGraph1.height = -1;
        paramsGraph1.width = -1;
        paramsGraph1.marginTop =
                getResources().getDimensionPixelSize(R.dimen.dp_8);
        paramsGraph1.marginLeft = leftMargin / 2;
        graph.setParams(paramsGraph1);
        graph.setGridModel(CurveConfig.getGridModel(curveType));
        graph.setActionId(4);
        graph.setParent(techUnit);
        graph.setOnCurveViewClickListener(techUnit);
        techUnit.addChild(graph);
        techUnit.setCurveGraph(graph);
        CurveColorText colorText = new CurveColorText();
        // A CurveScaleCommonParams subtype is held in a CurveLayoutParams variable. It is then set
        // to full width and height -2 for the indicator color text.
        CurveViewGroup.CurveLayoutParams params1 = new CurveViewGroup.CurveScaleCommonParams();
        params1.width = -1;
        params1.height = -2;
        colorText.setParams(params1);
        colorText.setParent(techUnit);
        colorText.setTextTypeface(HexinApplication.getInstance().getTypeface());
        colorText.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_12));
        colorText.setShowTechName(true);
        colorText.setShowParam(true);
        graph.setCurveColorText(colorText);
        techUnit.setCursorListener(colorText);

        CurveCover curveCover = new CurveCover();
        curveCover.setParent(techUnit);
        // A fresh params object, so the cover does not share the color text's layout params.
        params1 = new CurveViewGroup.CurveLayoutParams();
        curveCover.setParams(params1);
        graph.setCurveCover(curveCover);

        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(techUnit);
        leftFloater.setType(2);
        leftFloater.setShowBorder(true);
        // The floater is drawn with its border, and the graph's moving process drives how
        // dragging is handled.
        GraphMovingImp process = new GraphMovingImp(graph);
        graph.setGraphMovingProcess(process);
        // Right-aligned floater with its text size from entry 5 of the dimension table, set as the
        // graph's left floater.
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        leftFloater.setTextSize(attr[5]);
        graph.setLeftFloater(leftFloater);
    }

    /**
     * Assembly order matters here. The label is added before the graph, so the unit holds them as
     * its first and second children, and it is also registered as the unit's color text. The three
     * scales are then attached to the graph, and the two vertical ones are kept in fields. Last, a
     * right-aligned floater with its own moving process is set up, in the same way as in the tech
     * area.
     */
    private FenshiUnit createFenshiUnit(int[] attr, int leftMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attr, leftMargin}, this, changeQuickRedirect,
                false, 9244, new Class[]{int[].class, int.class},
                FenshiUnit.class);
        if (result.isSupported) {
            return (FenshiUnit) result.result;
        }
        FenshiUnit fenshiUnIt = new FenshiUnit();
        fenshiUnIt.setOrientation(1);
        fenshiUnIt.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams params2 = new CurveViewGroup.CurveLayoutParams();
        params2.heightPercent = FENSHI_UNIT_WEIGHT;
        params2.width = -1;
        params2.height = -1;
        fenshiUnIt.setParams(params2);

        // createFenshiGraph already links the graph to the unit through setCurveGraph.
        CurveColorText colorText = createTextLabel(attr, leftMargin, fenshiUnIt);
        CurveGraph fenshiGraph = createFenshiGraph(leftMargin, fenshiUnIt);

        fenshiUnIt.addChild(colorText);
        fenshiUnIt.addChild(fenshiGraph);
        fenshiUnIt.setCurveColorText(colorText);

        // create scale
        leftScale = createLeftScale(attr[54],
                fenshiUnIt);
        fenshiGraph.addCurveScale(leftScale);

        rightScale = createRightScale(attr[54],
                fenshiUnIt);
        fenshiGraph.addCurveScale(rightScale);

        CurveScale horiScale = createHorizontalScale(attr, fenshiUnIt);
        fenshiGraph.addCurveScale(horiScale);

        // This floater mirrors the one in initTechArea: border shown, type 2, text size from entry
        // 5, and a GraphMovingImp bound to the fenshi graph.
        CurveFloater leftFloater = new CurveFloater(0);
        leftFloater.setParent(fenshiUnIt);
        leftFloater.setType(2);
        leftFloater.setShowBorder(true);
        GraphMovingImp process = new GraphMovingImp(fenshiGraph);
        fenshiGraph.setGraphMovingProcess(process);
        leftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        leftFloater.setTextSize(attr[5]);
        fenshiGraph.setLeftFloater(leftFloater);
        return fenshiUnIt;
    }

    /**
     * Does nothing when there is no tech unit or no bottom dialog, so it is harmless to call
     * before any dialog has been shown.
     */
    private void dismissBottomTechDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9251,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (techUnit != null && techUnit.getBottomTechDialog() != null) {
            techUnit.getBottomTechDialog().dismiss();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9240,
                new Class[0], void.class).isSupported) {
            return;
        }
        setBgColorRes(R.color.white_FFFFFF_CURVE_BG);
        // A single shared dimension table, read by index in each builder.
        int[] attr = CurveConfig.dimensionValues;

        // Example: at density 3.0 the margin is 8 × 3 = 24 px, and the label and both graphs each
        // get 24 / 2 = 12 px. If the density is 0 or unset, the margin is 10, halved to 5.
        float density = EQConstants.screenDensity;
        int leftMargin =
                (int) (density > 0 ? DEFAULT_MARGIN_DP * density : DEFAULT_MARGIN);
        // The fenshi unit is built before initTechArea. The units are added fenshi first and tech
        // second, and that child order decides the order in which they are placed in the group.
        FenshiUnit fenshiUnit = createFenshiUnit(attr, leftMargin);

        initTechArea(attr, leftMargin);

        // add unit
        curveViewGroup.setOrientation(1);
        CurveViewGroup.CurveLayoutParams params1 = new CurveViewGroup.CurveLayoutParams();
        params1.width = -1;
        params1.height = -1;
        curveViewGroup.setParams(params1);
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(techUnit);
    }

    /**
     * Runs the superclass background handling first, then closes any open tech bottom dialog.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 9243, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackground();
        dismissBottomTechDialog();
    }

    /**
     * Colors are re-read from CommonThemeManager on every foreground, so both vertical scale
     * models take the current theme's red, green and gray. A scale or model that is still null is
     * skipped, for example before initView has run.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 9242, new Class[0], void.class).isSupported) {
            return;
        }
        super.onForeground();
        CurveDataScaleModel leftModel = null;
        if (leftScale != null) {
            leftModel = leftScale.getScaleModel();
        }
        CurveDataScaleModel rightModel = null;
        if (rightScale != null) {
            rightModel = rightScale.getScaleModel();
        }
        Application application = HexinApplication.getApplication();
        if (leftModel != null) {
            leftModel.setColors(
                    CommonThemeManager.getColor(application,
                            R.color.red_E93030),
                    CommonThemeManager.getColor(application,
                            R.color.green_009900),
                    CommonThemeManager.getColor(application,
                            R.color.gray_999999));
        }
        if (rightModel != null) {
            rightModel.setColors(
                    CommonThemeManager.getColor(application,
                            R.color.red_E93030),
                    CommonThemeManager.getColor(application,
                            R.color.green_009900),
                    CommonThemeManager.getColor(application,
                            R.color.gray_999999));
        }
    }

    /**
     * The 68/32 weights are registered after the superclass has measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),
                new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, 9241,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        registerWeight(FENSHI_UNIT_WEIGHT, TECH_UNIT_WEIGHT);
    }
}
