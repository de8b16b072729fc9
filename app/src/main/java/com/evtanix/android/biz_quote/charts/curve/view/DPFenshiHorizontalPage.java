/*
 * Builds a two-pane chart screen: an intraday price graph on top and a technical-indicator graph
 * below. initView creates each pane as a unit holding a header text, a graph, axis scales and
 * floating labels, and links them with setParent and setter calls. Both units are then added to
 * the inherited root curveViewGroup, so the intraday pane comes first and the indicator pane
 * second. The inherited curveType is passed to both units and graphs to choose their id and grid
 * model. onMeasure adds a 60/40 weight split on top of the 65/35 height percents set on the units.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.imp.GraphMovingImp;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;

public class DPFenshiHorizontalPage extends CurveSurfaceView {


    /**
     * Public and filled by initView from MiddlewareProxy.getTitleLabels(), so it stays null until
     * initView has run.
     */
    public TitleLabelListStruct stockList;
    /**
     * Height percent given to the intraday unit; with TECH_UNIT_HEIGHT the two percents add up to
     * 100.
     */
    private static final int FENSHI_UNIT_HEIGHT = 65;
    private static final int TECH_UNIT_HEIGHT = 35;

    public DPFenshiHorizontalPage(Context context) {
        super(context);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DPFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        setBgColorRes(R.color.white_FFFFFF);

        final int[] dimensionValues = CurveConfig.dimensionValues;
        // Read once per initView call, so later changes in MiddlewareProxy are not seen until the
        // view is built again.
        stockList = MiddlewareProxy.getTitleLabels();

        final float density = EQConstants.screenDensity;
        /********************************************************** -- 分时图 -- **********************************************************/
        FenshiUnit fenshiUnit = new FenshiUnit();
        fenshiUnit.setOrientation(1);
        // curveType is inherited state and must be set before initView, because it also picks the
        // grid model and builds the TechUnit.
        fenshiUnit.setmRid(curveType);
        {   // 分时图尺寸
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.heightPercent = FENSHI_UNIT_HEIGHT;
            p.width = -1;
            p.height = -1;
            fenshiUnit.setParams(p);
        }
        // Groups the header text apart from the graph so the header is laid out as its own child
        // of fenshiUnit.
        CurveViewGroup fenShiGroup = new CurveViewGroup();
        fenShiGroup.setParams(new CurveViewGroup.CurveLayoutParams());

        CurveColorText codeAndName = new CurveColorText();
        {   // 名称 头部字
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.width = -1;
            p.height = -2;
            p.marginLeft = dimensionValues[28];
            p.marginRight = (int) (5);
            p.marginTop = dimensionValues[29];
            codeAndName.setParams(p);
            codeAndName.setParent(fenshiUnit);
            codeAndName.setTextSize(dimensionValues[4]);
        }
        // The header text is held in two places: fenshiUnit keeps it as its color text, and
        // fenShiGroup below gets it as a child to lay out.
        fenshiUnit.setCurveColorText(codeAndName);

        fenShiGroup.addChild(codeAndName);

        /**
         * 分时实例
         */
        FenshiGraph fenshiGraph = new FenshiGraph(CurveCursor.Mode.Cursor, 2, 4);
        {   // 分时实例
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.height = -1;
            p.width = -1;
            p.marginLeft = dimensionValues[28];
            p.marginRight = dimensionValues[45];
            p.marginTop = dimensionValues[30];

            fenshiGraph.setParams(p);
            // The intraday graph and the indicator graph both take their grid model from the same
            // curveType.
            fenshiGraph.setGridModel(CurveConfig.getGridModel(curveType));
            fenshiGraph.setActionId(6);
            // Clicks on the graph are passed to fenshiUnit, which is the listener here.
            fenshiGraph.setOnCurveViewClickListener(fenshiUnit);

        }
        fenshiGraph.setParent(fenshiUnit);
        // Only the intraday graph is given to the line-drawing helper; the indicator graph is
        // never passed to it.
        setDrawLineHelper(fenshiGraph);
        fenshiUnit.setCurveGraph(fenshiGraph);

        {   // 分时实例的左浮窗
            CurveFloater fenshiLeftFloater = new CurveFloater(0);
            fenshiLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
            fenshiLeftFloater.setParent(fenshiUnit);
            fenshiLeftFloater.setTextSize(dimensionValues[5]);
            fenshiLeftFloater.setDynamicDirection(true);
            // Each graph gets its own GraphMovingImp wrapping itself, set in the same block as its
            // left floater.
            fenshiGraph.setGraphMovingProcess(new GraphMovingImp(fenshiGraph));
            fenshiGraph.setLeftFloater(fenshiLeftFloater);
        }

        // 左侧竖轴
        CurveScale verticalLeftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.width = dimensionValues[0];
            p.height = -2;
            verticalLeftScale.setParams(p);
            verticalLeftScale.setParent(fenshiUnit);
            verticalLeftScale.applyTextAlign(Paint.Align.LEFT);
            verticalLeftScale.setTextSize(dimensionValues[44]);
            // Each scale added to the graph must also have fenshiUnit as its parent, or the scale
            // and its graph would belong to different units.
            fenshiGraph.addCurveScale(verticalLeftScale);
        }

        // 右侧竖轴
        CurveScale verticalRightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            verticalRightScale.setParams(p);
            verticalRightScale.setParent(fenshiUnit);
            // The right axis shows only percentages and hides the label at index 1, while the left
            // axis keeps its default labels.
            verticalRightScale.setOnlyShowPercentage(true);
            verticalRightScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
            verticalRightScale.setHiddenScaleIndex(1);
            verticalRightScale.setTextSize(dimensionValues[44]);
            fenshiGraph.addCurveScale(verticalRightScale);
        }


        /**
         * 非实时提示 view
         */
        NoRealTimeDataTipsView tipsView = new NoRealTimeDataTipsView();
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.height = -1;
            p.width = -1;
            p.level = 1;
            // The tips view reads its data from fenshiGraph and is laid out over the full unit
            // with level 1.
            tipsView.setCurveGraph(fenshiGraph);
            tipsView.setParams(p);
        }
        // Child order is header group, tips view, then graph, so the tips view is added before the
        // graph it reports on.
        fenshiUnit.addChild(fenShiGroup);
        fenshiUnit.addChild(tipsView);
        fenshiUnit.addChild(fenshiGraph);


        // 分时实例的横坐标轴
        CurveScale paramHorizontalScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        paramHorizontalScale.setParams(new CurveViewGroup.CurveLayoutParams());
        paramHorizontalScale.setParent(fenshiUnit);
        paramHorizontalScale.setKline(false);
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.paddingLeft = (int) getResources().getDimensionPixelOffset(R.dimen.dp_2);
            paramHorizontalScale.setTextSize(dimensionValues[44]);
            // These params, with the left padding, replace the empty params set above and are the
            // ones the axis keeps.
            paramHorizontalScale.setParams(p);
        }
        fenshiGraph.addCurveScale(paramHorizontalScale);

        // 分时实例的底浮窗
        CurveFloater fenshiBottomFloater = new CurveFloater(1);
        fenshiBottomFloater.setActionId(30);
        fenshiBottomFloater.setParent(fenshiUnit);
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.level = 1;
            fenshiBottomFloater.setParams(p);
            fenshiBottomFloater.setTextSize(dimensionValues[5]);
        }
        // The bottom floater, with action id 30 and level 1, is owned by the graph and not added
        // as a unit child.
        fenshiGraph.setBottomFloater(fenshiBottomFloater);

        /********************************************************** -- 技术图 -- **********************************************************/
        TechUnit techUnit = new TechUnit(curveType);
        {   // 技术图尺寸
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.heightPercent = TECH_UNIT_HEIGHT;
            p.width = -1;
            p.height = -1;
            techUnit.setParams(p);
        }
        techUnit.setOrientation(1);
        // The same curveType is given to the constructor and to setmRid, so both paths use one id.
        techUnit.setmRid(curveType);

        // 技术图头部文字
        CurveColorText techText = new CurveColorText();
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.width = -1;
            p.height = -2;
            p.paddingBottom = dimensionValues[52];
            p.paddingLeft = (int) (getResources().getDimensionPixelSize(R.dimen.dp_3));
            p.marginTop = dimensionValues[36];
            // The bottom margin scales with screen density: on a density of 3.0 it is 2 * 3.0 = 6
            // px.
            p.marginBottom = (int) (2 * density);
            p.marginLeft = dimensionValues[28];
            techText.setParams(p);
            techText.setParent(techUnit);
            techText.setTextSize(dimensionValues[4]);
        }
        techUnit.setCurveColorText(techText);

        TechGraph techGraph = new TechGraph(CurveCursor.Mode.TechCursor, 2, 4);
        {
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
            p.height = -1;
            p.width = -1;
            final int verticalGaps = getResources().getDimensionPixelOffset(R.dimen.dp_12);
            // The top margin is the configured dimension plus a 12dp gap; at a density of 2.0 the
            // gap is 24 px added on top.
            p.marginTop = dimensionValues[37] + verticalGaps;
            p.marginBottom = dimensionValues[38];
            p.marginLeft = dimensionValues[28];
            p.marginRight = dimensionValues[45];
            techGraph.setActionId(4);
            techGraph.setParams(p);
            // The top gap is the header font height plus 1dp. It must come after setTextSize
            // above, because getFontHeight depends on the text size set there.
            techGraph.setGaps((int) (techText.getFontHeight()) + getResources().getDimensionPixelOffset(R.dimen.dp_1),0);
            techGraph.setGridModel(CurveConfig.getGridModel(curveType));
            techGraph.setParams(p);
        }
        techGraph.setParent(techUnit);
        techGraph.setOnCurveViewClickListener(techUnit);

        techUnit.setCurveGraph(techGraph);
        // Unlike the intraday pane, the indicator graph holds the header text directly as well as
        // through techUnit.
        techGraph.setCurveColorText(techText);
        techUnit.addChild(techGraph);

        {   // 技术图竖坐标轴
            CurveScale techLeftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
            // Uses the CurveScaleCommonParams subtype with argument 0 and not the plain layout
            // params, then overrides width, height and padding.
            CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveScaleCommonParams(0);
            p.width = dimensionValues[0];
            p.height = -2;
            p.paddingLeft = (int) (getResources().getDimensionPixelSize(R.dimen.dp_3));
            techLeftScale.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
            // Dynamic scaling lets the indicator axis labels follow the values shown, while the
            // axis stays right-aligned.
            techLeftScale.setDynamicScale(true);
            techLeftScale.setParams(p);
            techLeftScale.setParent(techUnit);
            techLeftScale.applyTextAlign(Paint.Align.RIGHT);
            techLeftScale.setTextSize(dimensionValues[44]);
            techGraph.addCurveScale(techLeftScale);
        }

        {   // 技术图左浮窗
            CurveFloater techInnerLeftFloater = new CurveFloater(0);
            techInnerLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
            techInnerLeftFloater.setParent(techUnit);
            techInnerLeftFloater.setTextSize(dimensionValues[5]);
            techInnerLeftFloater.setDynamicDirection(true);
            techGraph.setGraphMovingProcess(new GraphMovingImp(techGraph));
            techGraph.setLeftFloater(techInnerLeftFloater);
        }

        {   // 技术图的浮动图标
            CurveCover cover = new CurveCover();
            cover.setParent(techUnit);
            cover.setParams(new CurveViewGroup.CurveLayoutParams());
            // The cover has techUnit as its parent but is reached only through techGraph, not
            // added as a unit child.
            techGraph.setCurveCover(cover);
        }


        // 设置CurveViewGroup 的属性
        curveViewGroup.setOrientation(1);
        // The root group gets full width and height, and its children are added in screen order:
        // intraday unit, then indicator unit.
        final CurveViewGroup.CurveLayoutParams p = new CurveViewGroup.CurveLayoutParams();
        p.width = -1;
        p.height = -1;
        curveViewGroup.setParams(p);
        curveViewGroup.addChild(fenshiUnit);
        curveViewGroup.addChild(techUnit);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure on every measure pass, so the 60/40 weights are registered
        // again each time the view is measured.
        registerWeight(60, 40);
    }
}
