/*
 * Fills the CurveView's root group with two units added in turn: a FenshiUnit whose cursor-enabled
 * FenshiGraph draws over a 4 by 4 grid, then a CurveUnit holding a three-label time scale and a
 * group that layers a CurveFullScreenView over a TechGraph. Each node is created, given its own
 * CurveLayoutParams and configured first, then linked bottom-up with addChild: graph into group,
 * group into unit, unit into root. The only outside state touched is curveView, whose curveCtrlNew
 * receives the curve type and whose root group receives the tree; the assembler keeps no fields.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveFullScreenView;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveUnit;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiGraph;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;

public class FenshiVerticalAssembler implements ICurveAssembler {

    @Override
    public void assembleCurve(CurveView curveView) {
        // The curve type goes to the controller before any node is built; the KCB and Kline
        // vertical assemblers pass 33 and 17 at the same point.
        curveView.curveCtrlNew.setCurveType(2);
//        根节点Group
        CurveBaseGroup curveRootViewGroup = curveView.getCurveRootView();
        // The root group is fetched from curveView, not created, so this method configures an
        // existing node; it gets orientation 1 and a fresh params object with width and height -1,
        // the same pair the units, groups and graphs below use.
        curveRootViewGroup.setOrientation(1);
        CurveLayoutParams rootGroupParams = new CurveLayoutParams();
        rootGroupParams.width = -1;
        rootGroupParams.height = -1;
        curveRootViewGroup.setParams(rootGroupParams);

//        上半部分曲线视图
        FenshiUnit fenshiUnit = new FenshiUnit(curveView.getContext());
        fenshiUnit.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshi = new CurveLayoutParams();
        // The 60 here and the bottom unit's 40 add up to 100, so changing one share without the
        // other breaks that total.
        curveUnitParamsVerticalFenshi.heightPercent = 60;
        curveUnitParamsVerticalFenshi.width = -1;
        curveUnitParamsVerticalFenshi.height = -1;
        curveUnitParamsVerticalFenshi.paddingRight = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        fenshiUnit.setParams(curveUnitParamsVerticalFenshi);

        CurveBaseGroup fenshiBottomGroup = new CurveBaseGroup();
        fenshiBottomGroup.setOrientation(1);
        CurveLayoutParams fenshiBottomGroupParams = new CurveLayoutParams();
        fenshiBottomGroupParams.height = -1;
        fenshiBottomGroupParams.width = -1;
        fenshiBottomGroup.setParams(fenshiBottomGroupParams);

        // The graph is configured with fenshiUnit as both click listener and parent, while its
        // slot in the tree is inside fenshiBottomGroup.
        FenshiGraph fenshiGraphVerticalFenshi = new FenshiGraph(curveView.getContext());
        CurveLayoutParams fenshiGraphParamsVerticalFenshi = new CurveLayoutParams();
        fenshiGraphParamsVerticalFenshi.height = -1;
        fenshiGraphParamsVerticalFenshi.width = -1;
        fenshiGraphParamsVerticalFenshi.zLevel = 0;
        fenshiGraphParamsVerticalFenshi.bottomMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_3); //图像视图的下边距

        fenshiGraphVerticalFenshi.setParams(fenshiGraphParamsVerticalFenshi);
        fenshiGraphVerticalFenshi.setOnCurveViewClickListener(fenshiUnit); //传递点击事件

        fenshiGraphVerticalFenshi.setCursorable(true);
        fenshiGraphVerticalFenshi.setParent(fenshiUnit);

        // Of the grids these assemblers build, only this one enables reference lines, sets their
        // dotted and solid widths and hides a horizontal index; it is fully configured before
        // setCurveGrid hands it to the graph.
        CurveGrid curveGridVerticalFenshi = new CurveGrid(); //表格
        CurveLayoutParams params = new CurveLayoutParams();
        curveGridVerticalFenshi.setParams(params);
        curveGridVerticalFenshi.setGridType(3);
        curveGridVerticalFenshi.setReferenceLineEnabled(true);
        curveGridVerticalFenshi.setColumnCount(4);
        curveGridVerticalFenshi.setRowCount(4);
        curveGridVerticalFenshi.setReferenceDottedLineWidth(10);
        curveGridVerticalFenshi.setReferenceSolidLineWidth(10);
        curveGridVerticalFenshi.setHiddenHorizontalIndex(2);
        fenshiGraphVerticalFenshi.setCurveGrid(curveGridVerticalFenshi);

        // The radius goes to the cursor object getCurveCursor returns, after setCursorable(true);
        // the KCB top graph uses the same 5.0.
        fenshiGraphVerticalFenshi.getCurveCursor().setRadius(5.0f);
        // The unit keeps a direct reference to its graph through setCurveGraph, besides the
        // child-list path through fenshiBottomGroup.
        fenshiUnit.setCurveGraph(fenshiGraphVerticalFenshi);

        fenshiBottomGroup.addChild(fenshiGraphVerticalFenshi);
        fenshiUnit.addChild(fenshiBottomGroup);
        curveRootViewGroup.addChild(fenshiUnit);

//        下半部分曲线视图
        CurveUnit curveUnitVerticalFenshiBottom = new CurveUnit(curveView.getContext());
        // The bottom unit is a plain CurveUnit, not a FenshiUnit; it shares orientation, size and
        // right padding with the first unit, and only heightPercent differs.
        curveUnitVerticalFenshiBottom.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshiBottom = new CurveLayoutParams();
        curveUnitParamsVerticalFenshiBottom.heightPercent = 40;
        curveUnitParamsVerticalFenshiBottom.width = -1;
        curveUnitParamsVerticalFenshiBottom.height = -1;
        curveUnitParamsVerticalFenshiBottom.paddingRight = curveView.getResources().getDimensionPixelSize(R.dimen.global_3); //设置分割符高度
        curveUnitVerticalFenshiBottom.setParams(curveUnitParamsVerticalFenshiBottom);

//        底部视图上边的时间轴
        CurveTimeScale curveTimeScale_v= new CurveTimeScale(curveView.getContext());
        CurveLayoutParams timeScaleParams1= new CurveLayoutParams();
        timeScaleParams1.height=curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        timeScaleParams1.width=-1;
        // Both paddings use getDimensionPixelOffset, which truncates, while the height and the
        // other sizes in this method use getDimensionPixelSize, which rounds and keeps a nonzero
        // dimension at 1 pixel or more.
        timeScaleParams1.paddingRight=curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2); // 最后一个刻度
        timeScaleParams1.paddingLeft=curveView.getContext().getResources().getDimensionPixelOffset(R.dimen.global_2); //第一个刻度
        curveTimeScale_v.setParams(timeScaleParams1);
        curveTimeScale_v.setParent(curveUnitVerticalFenshiBottom);
        // Total and shown counts are both 3, against 2 and 2 on the other two assemblers' time
        // scales.
        curveTimeScale_v.setTotalScaleCount(3);
        curveTimeScale_v.setShowScaleCount(3);
        curveTimeScale_v.setScaleOrientation(10);
        curveTimeScale_v.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        // Added before the tech group, so the time scale is the bottom unit's first child.
        curveUnitVerticalFenshiBottom.addChild(curveTimeScale_v);

//        全屏按钮与技术图放在同一个容器中
        CurveBaseGroup fenshiBottomGroupTech = new CurveBaseGroup();
        // This group holds two children over one area: the full-screen view, added first at zLevel
        // 1 and placed with rightOfParent and bottomOfParent plus global_2 margins, and the tech
        // graph, added second at zLevel 0 with width and height -1.
        fenshiBottomGroupTech.setOrientation(1);
        CurveLayoutParams fenshiBottomGroupParamsTech = new CurveLayoutParams();
        fenshiBottomGroupParamsTech.width = -1;
        fenshiBottomGroupParamsTech.height = -1;
        fenshiBottomGroupTech.setParams(fenshiBottomGroupParamsTech);
        fenshiBottomGroupTech.setParent(curveUnitVerticalFenshiBottom);

        CurveFullScreenView crossCursorCanvasBottom = new CurveFullScreenView(curveView.getContext());
        CurveLayoutParams crossCursorCanvasBottomParams = new CurveLayoutParams();
        crossCursorCanvasBottomParams.width = curveView.getResources().getDimensionPixelSize(R.dimen.global_25);
        crossCursorCanvasBottomParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_25);
        crossCursorCanvasBottomParams.zLevel=1;
        crossCursorCanvasBottomParams.rightMargin=curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        crossCursorCanvasBottomParams.bottomMargin=curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        crossCursorCanvasBottomParams.rightOfParent=true;
        crossCursorCanvasBottomParams.bottomOfParent=true;
        crossCursorCanvasBottom.setParams(crossCursorCanvasBottomParams);
        crossCursorCanvasBottom.setParent(curveUnitVerticalFenshiBottom);
        fenshiBottomGroupTech.addChild(crossCursorCanvasBottom);

        TechGraph curveGraphTechFenshiBottom = new TechGraph(curveView.getContext());
        CurveLayoutParams curveGraphParamsTechFenshiBottom = new CurveLayoutParams();
        curveGraphParamsTechFenshiBottom.height = -1;
        curveGraphParamsTechFenshiBottom.width = -1;
        curveGraphParamsTechFenshiBottom.zLevel = 0;
        curveGraphTechFenshiBottom.setParams(curveGraphParamsTechFenshiBottom);
        // Of the three assemblers here, only this one calls setCurveFullHeight(true) on its tech
        // graph.
        curveGraphTechFenshiBottom.setCurveFullHeight(true);
        curveGraphTechFenshiBottom.setOnCurveViewClickListener(curveUnitVerticalFenshiBottom); //传递点击事件
        curveGraphTechFenshiBottom.setParent(curveUnitVerticalFenshiBottom);

        // These two lines write into the mParams field of the color text the graph owns, reached
        // through getCurveColorText, rather than building new CurveLayoutParams and calling
        // setParams, so they change the params object that color text already carries.
        curveGraphTechFenshiBottom.getCurveColorText().mParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_5);
        curveGraphTechFenshiBottom.getCurveColorText().mParams.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_5);

        fenshiBottomGroupTech.addChild(curveGraphTechFenshiBottom);

        curveUnitVerticalFenshiBottom.setCurveGraph(curveGraphTechFenshiBottom);//作为控制者传入曲线视图

        // Same type 3 and 4 columns as the first grid, but 2 rows and reference lines off.
        CurveGrid curveGridTechVerticalFenshiBottom = new CurveGrid();
        curveGridTechVerticalFenshiBottom.setParams(new CurveLayoutParams());
        curveGridTechVerticalFenshiBottom.setGridType(3);
        curveGridTechVerticalFenshiBottom.setReferenceLineEnabled(false);
        curveGridTechVerticalFenshiBottom.setColumnCount(4);
        curveGridTechVerticalFenshiBottom.setRowCount(2);
        curveGraphTechFenshiBottom.setCurveGrid(curveGridTechVerticalFenshiBottom);


        curveUnitVerticalFenshiBottom.addChild(fenshiBottomGroupTech);
        // The bottom unit joins the root last, as its second child.
        curveRootViewGroup.addChild(curveUnitVerticalFenshiBottom);
    }
}
