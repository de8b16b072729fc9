/*
 * Fills the CurveView's root group with two KlineUnits added in turn: the first layers a
 * CurveKlineTools strip at zLevel 1 over a cursor-enabled KlineGraph on a 1 column, 4 row grid;
 * the second holds a two-label time scale and a group layering a CurveFullScreenView over a
 * TechGraph on which setFenshi(false) is called. The graphs, tool strip, time scale and
 * full-screen view all take curve_ctrl_left_right_padding as their left margin, with no matching
 * right margin. As in the sibling assemblers, the curve type goes to curveCtrlNew first and each
 * node is configured before addChild links it.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveFullScreenView;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveKlineTools;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;

public class KlineCFQVerticalAssembler implements ICurveAssembler {
    @Override
    public void assembleCurve(CurveView curveView) {
        // Curve type 17 goes to the controller before any node is built.
        curveView.curveCtrlNew.setCurveType(17);

        //        根节点Group
        CurveBaseGroup curveRootViewGroup = curveView.getCurveRootView();
        // Same root setup as the sibling assemblers: orientation 1 and a fresh params object with
        // width and height -1.
        curveRootViewGroup.setOrientation(1);
        CurveLayoutParams rootGroupParams = new CurveLayoutParams();
        rootGroupParams.width = -1;
        rootGroupParams.height = -1;
        curveRootViewGroup.setParams(rootGroupParams);

//        上半部分曲线视图
        KlineUnit klineUnitVerticalFenshi = new KlineUnit(curveView.getContext());
        klineUnitVerticalFenshi.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshi = new CurveLayoutParams();
        // 68 with the bottom unit's 32 adds up to 100, a larger first share than the 60 and 61 of
        // the other two assemblers.
        curveUnitParamsVerticalFenshi.heightPercent = 68;
        curveUnitParamsVerticalFenshi.width = -1;
        curveUnitParamsVerticalFenshi.height = -1;
        curveUnitParamsVerticalFenshi.paddingRight = curveView.getResources().getDimensionPixelSize(R.dimen.global_3);
        klineUnitVerticalFenshi.setParams(curveUnitParamsVerticalFenshi);

        // Holds the tool strip and the graph: the strip is added first with zLevel 1 and
        // bottomOfParent, the graph second with zLevel 0 and width and height -1.
        CurveBaseGroup klineBottomGroup = new CurveBaseGroup();
        klineBottomGroup.setOrientation(1);
        CurveLayoutParams fenshiBottomGroupParams = new CurveLayoutParams();
        fenshiBottomGroupParams.height = -1;
        fenshiBottomGroupParams.width = -1;
        klineBottomGroup.setParams(fenshiBottomGroupParams);


//        小键盘
        CurveKlineTools curveKlineTools = new CurveKlineTools(curveView.getContext());
        CurveLayoutParams curveKlineToolsParams= new CurveLayoutParams();
        curveKlineToolsParams.width=-1;
        // The height uses getDimensionPixelOffset on global_25dp, which truncates instead of
        // rounding as getDimensionPixelSize does.
        curveKlineToolsParams.height=curveView.getResources().getDimensionPixelOffset(R.dimen.global_25dp);
        curveKlineToolsParams.zLevel = 1;
        curveKlineToolsParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveKlineToolsParams.bottomOfParent = true;
        curveKlineTools.setParams(curveKlineToolsParams);
        // The strip names the unit as parent while it sits in klineBottomGroup's child list, the
        // same split the graph has.
        curveKlineTools.setParent(klineUnitVerticalFenshi);
        klineBottomGroup.addChild(curveKlineTools);

        KlineGraph fenshiGraphVerticalFenshi = new KlineGraph(curveView.getContext());
        CurveLayoutParams fenshiGraphParamsVerticalFenshi = new CurveLayoutParams();
        fenshiGraphParamsVerticalFenshi.height = -1;
        fenshiGraphParamsVerticalFenshi.width = -1;
        fenshiGraphParamsVerticalFenshi.zLevel = 0;
        fenshiGraphParamsVerticalFenshi.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        fenshiGraphVerticalFenshi.setParams(fenshiGraphParamsVerticalFenshi);
        fenshiGraphVerticalFenshi.setOnCurveViewClickListener(klineUnitVerticalFenshi); //传递点击事件
        fenshiGraphVerticalFenshi.setCursorable(true);
        fenshiGraphVerticalFenshi.setParent(klineUnitVerticalFenshi);
        // The graph is registered on the unit before its grid is set, whereas the other two
        // assemblers set the grid first.
        klineUnitVerticalFenshi.setCurveGraph(fenshiGraphVerticalFenshi);

        // Type 1 with one column and four rows; there is no reference-line call, so CurveGrid's
        // default applies.
        CurveGrid curveGridVerticalFenshi = new CurveGrid(); //表格
        CurveLayoutParams params = new CurveLayoutParams();
        curveGridVerticalFenshi.setParams(params);
        curveGridVerticalFenshi.setGridType(1);
        curveGridVerticalFenshi.setColumnCount(1);
        curveGridVerticalFenshi.setRowCount(4);
        fenshiGraphVerticalFenshi.setCurveGrid(curveGridVerticalFenshi);

        // The graph follows the tool strip in klineBottomGroup, and the unit becomes the root's
        // first child.
        klineBottomGroup.addChild(fenshiGraphVerticalFenshi);
        klineUnitVerticalFenshi.addChild(klineBottomGroup);
        curveRootViewGroup.addChild(klineUnitVerticalFenshi);

//        下半部分曲线视图
        KlineUnit curveUnitVerticalFenshiBottom = new KlineUnit(curveView.getContext());
        // Same setup as the first unit apart from heightPercent, 32 against 68.
        curveUnitVerticalFenshiBottom.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshiBottom = new CurveLayoutParams();
        curveUnitParamsVerticalFenshiBottom.heightPercent = 32;
        curveUnitParamsVerticalFenshiBottom.width = -1;
        curveUnitParamsVerticalFenshiBottom.height = -1;
        curveUnitParamsVerticalFenshiBottom.paddingRight = curveView.getResources().getDimensionPixelSize(R.dimen.global_3); //设置分割符高度
        curveUnitVerticalFenshiBottom.setParams(curveUnitParamsVerticalFenshiBottom);

//        底部视图上边的时间轴
        CurveTimeScale curveTimeScale_vBottom = new CurveTimeScale(curveView.getContext());
        CurveLayoutParams timeScaleParams1 = new CurveLayoutParams();
        // Sizes here use getDimensionPixelSize; two total and two shown scales, with the shared
        // left margin and no right margin.
        timeScaleParams1.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        timeScaleParams1.width = -1;
        timeScaleParams1.paddingLeft = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_2); //第一个刻度
        timeScaleParams1.paddingRight = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_2); // 最后一个刻度
        timeScaleParams1.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveTimeScale_vBottom.setParams(timeScaleParams1);
        curveTimeScale_vBottom.setParent(curveUnitVerticalFenshiBottom);
        curveTimeScale_vBottom.setTotalScaleCount(2);
        curveTimeScale_vBottom.setShowScaleCount(2);
        curveTimeScale_vBottom.setScaleOrientation(10);
        curveTimeScale_vBottom.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        // Added before the tech group, so the time scale is the bottom unit's first child.
        curveUnitVerticalFenshiBottom.addChild(curveTimeScale_vBottom);

        //        全屏按钮与技术图放在同一个容器中
        CurveBaseGroup fenshiBottomGroupTech = new CurveBaseGroup();
        // The full-screen view goes in first at zLevel 1 as a global_25 square placed with
        // rightOfParent and bottomOfParent, and the tech graph second at zLevel 0 with width and
        // height -1.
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
        // Of the two full-screen views, only this one also sets the shared left margin, beside the
        // global_2 right and bottom margins both carry.
        crossCursorCanvasBottomParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        crossCursorCanvasBottomParams.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        crossCursorCanvasBottomParams.bottomMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_2);
        crossCursorCanvasBottomParams.rightOfParent = true;
        crossCursorCanvasBottomParams.bottomOfParent = true;
        crossCursorCanvasBottom.setParams(crossCursorCanvasBottomParams);
        crossCursorCanvasBottom.setParent(curveUnitVerticalFenshiBottom);
        fenshiBottomGroupTech.addChild(crossCursorCanvasBottom);

        TechGraph curveGraphTechFenshiBottom = new TechGraph(curveView.getContext());
        CurveLayoutParams curveGraphParamsTechFenshiBottom = new CurveLayoutParams();
        curveGraphParamsTechFenshiBottom.height = -1;
        curveGraphParamsTechFenshiBottom.width = -1;
        curveGraphParamsTechFenshiBottom.zLevel = 0;
        curveGraphParamsTechFenshiBottom.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveGraphTechFenshiBottom.setParams(curveGraphParamsTechFenshiBottom);
        // Of the three assemblers, only this one calls setFenshi(false) on its tech graph.
        curveGraphTechFenshiBottom.setFenshi(false);
        curveGraphTechFenshiBottom.setOnCurveViewClickListener(curveUnitVerticalFenshiBottom); //传递点击事件
        curveGraphTechFenshiBottom.setParent(curveUnitVerticalFenshiBottom);
        curveUnitVerticalFenshiBottom.setCurveGraph(curveGraphTechFenshiBottom);
        fenshiBottomGroupTech.addChild(curveGraphTechFenshiBottom);

        // Type 1, one column and two rows, reference lines off; the single column matches the
        // first grid's.
        CurveGrid curveGridTechVerticalFenshiBottom = new CurveGrid();
        curveGridTechVerticalFenshiBottom.setParams(new CurveLayoutParams());
        curveGridTechVerticalFenshiBottom.setGridType(1);
        curveGridTechVerticalFenshiBottom.setReferenceLineEnabled(false);
        curveGridTechVerticalFenshiBottom.setColumnCount(1);
        curveGridTechVerticalFenshiBottom.setRowCount(2);
        curveGraphTechFenshiBottom.setCurveGrid(curveGridTechVerticalFenshiBottom);


        curveUnitVerticalFenshiBottom.addChild(fenshiBottomGroupTech);
        // The bottom unit is added to the root last, as its second child.
        curveRootViewGroup.addChild(curveUnitVerticalFenshiBottom);
    }
}
