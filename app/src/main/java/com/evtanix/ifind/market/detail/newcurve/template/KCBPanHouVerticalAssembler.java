/*
 * Fills the CurveView's root group with two FenshiUnits added in turn: the first holds a title
 * row, a CurveText label beside a CurveColorText, ahead of a group with a cursor-enabled KCBGraph
 * on a 2 by 2 grid; the second holds a two-label time scale and a TechGraph whose color text hides
 * the tech name. Unlike the other two assemblers, neither unit gets a CurveFullScreenView, and
 * both graphs, the title row and the time scale take curve_ctrl_left_right_padding as left and
 * right margin. As in the sibling assemblers, the curve type goes to curveCtrlNew first and every
 * node is configured before addChild links it.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBaseGroup;
import com.evtanix.ifind.market.detail.newcurve.view.CurveColorText;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGrid;
import com.evtanix.ifind.market.detail.newcurve.view.CurveLayoutParams;
import com.evtanix.ifind.market.detail.newcurve.view.CurveText;
import com.evtanix.ifind.market.detail.newcurve.view.CurveTimeScale;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.FenshiUnit;
import com.evtanix.ifind.market.detail.newcurve.view.KCBGraph;
import com.evtanix.ifind.market.detail.newcurve.view.TechGraph;

/**
 * Description: 科创板盘后曲线
 */
public class KCBPanHouVerticalAssembler implements ICurveAssembler {

    @Override
    public void assembleCurve(CurveView curveView) {
        // Curve type 33 goes to the controller before the tree is built; the Fenshi and Kline
        // vertical assemblers pass 2 and 17.
        curveView.curveCtrlNew.setCurveType(33);

//        根节点Group
        CurveBaseGroup curveRootViewGroup = curveView.getCurveRootView();
        curveRootViewGroup.setOrientation(1);
        CurveLayoutParams rootGroupParams = new CurveLayoutParams();
        rootGroupParams.width = -1;
        rootGroupParams.height = -1;
        curveRootViewGroup.setParams(rootGroupParams);

//        上半部分曲线视图
        FenshiUnit fenshiUnit = new FenshiUnit(curveView.getContext());
        fenshiUnit.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshi = new CurveLayoutParams();
        // 61 here and the bottom unit's 39 add up to 100; unlike the Fenshi layout's first unit,
        // no paddingRight is set, and the horizontal inset comes from margins on the children.
        curveUnitParamsVerticalFenshi.heightPercent = 61;
        curveUnitParamsVerticalFenshi.width = -1;
        curveUnitParamsVerticalFenshi.height = -1;
        fenshiUnit.setParams(curveUnitParamsVerticalFenshi);

//        盘后分时标题
        CurveBaseGroup textLayoutGroup = new CurveBaseGroup();
        // Orientation 2 here, where every other group and unit across these assemblers uses 1; its
        // two children are the label and the color text, added in that order.
        textLayoutGroup.setOrientation(2);
        CurveLayoutParams textLayoutGroupParams = new CurveLayoutParams();
        textLayoutGroupParams.width = -1;
        textLayoutGroupParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_23);
        textLayoutGroupParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        textLayoutGroupParams.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        // Its height, global_23, is the same dimension both children use for theirs.
        textLayoutGroupParams.leftOfParent = true;
        textLayoutGroupParams.topOfParent = true;
        textLayoutGroupParams.zLevel = 0;
        textLayoutGroup.setParams(textLayoutGroupParams);
        // Added to fenshiUnit before fenshiBottomGroup, so the title row is the unit's first
        // child.
        textLayoutGroup.setParent(fenshiUnit);
        fenshiUnit.addChild(textLayoutGroup);

//        文字 ：委托趋势
        CurveText curveText = new CurveText(curveView.getResources().getString(R.string.hxmarket_string_kcb_weituoqushi), R.color.market_color_fda31e);
        // The text is resolved through getResources, but the color is handed over as the resource
        // id itself; the label gets a fixed global_40 width, while the color text after it has
        // width -1 and a global_10 left margin.
        curveText.setTextSize(curveView.getResources().getDimensionPixelSize(R.dimen.global_10));
        CurveLayoutParams curveTextLayoutParams = new CurveLayoutParams();
        curveTextLayoutParams.width = curveView.getResources().getDimensionPixelSize(R.dimen.global_40);
        curveTextLayoutParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_23);
        curveText.setParams(curveTextLayoutParams);
        curveText.setParent(textLayoutGroup);
        textLayoutGroup.addChild(curveText);

//        色块：
        CurveColorText curveColorText = new CurveColorText(curveView.getContext());
        CurveLayoutParams curveColorTextLayoutParams = new CurveLayoutParams();
        curveColorTextLayoutParams.width = -1;
        curveColorTextLayoutParams.height = curveView.getResources().getDimensionPixelSize(R.dimen.global_23);
        curveColorTextLayoutParams.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.global_10);
        curveColorText.setParams(curveColorTextLayoutParams);
        curveColorText.setTextSize(curveView.getResources().getDimensionPixelSize(R.dimen.global_10));
        curveColorText.setParent(textLayoutGroup);
        textLayoutGroup.addChild(curveColorText);

//        中间部分
        CurveBaseGroup fenshiBottomGroup = new CurveBaseGroup();
        fenshiBottomGroup.setOrientation(1);
        CurveLayoutParams fenshiBottomGroupParams = new CurveLayoutParams();
        fenshiBottomGroupParams.height = -1;
        fenshiBottomGroupParams.width = -1;
        fenshiBottomGroup.setParams(fenshiBottomGroupParams);

        KCBGraph fenshiGraphVerticalFenshi = new KCBGraph(curveView.getContext());
        CurveLayoutParams fenshiGraphParamsVerticalFenshi = new CurveLayoutParams();
        fenshiGraphParamsVerticalFenshi.height = -1;
        fenshiGraphParamsVerticalFenshi.width = -1;
        fenshiGraphParamsVerticalFenshi.zLevel = 0;
        // Uses the same curve_ctrl_left_right_padding dimension as the title row's margins, so the
        // row and the graph share one inset value.
        fenshiGraphParamsVerticalFenshi.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        fenshiGraphParamsVerticalFenshi.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        fenshiGraphVerticalFenshi.setParams(fenshiGraphParamsVerticalFenshi);
        fenshiGraphVerticalFenshi.setOnCurveViewClickListener(fenshiUnit); //传递点击事件
        fenshiGraphVerticalFenshi.setCursorable(true);
        fenshiGraphVerticalFenshi.setParent(fenshiUnit);

        // Only type, columns and rows are set; unlike the Fenshi first grid, there are no
        // reference-line or hidden-index calls, so those settings keep CurveGrid's defaults.
        CurveGrid curveGridVerticalFenshi = new CurveGrid(); //表格
        CurveLayoutParams params = new CurveLayoutParams();
        curveGridVerticalFenshi.setParams(params);
        curveGridVerticalFenshi.setGridType(3);
        curveGridVerticalFenshi.setColumnCount(2);
        curveGridVerticalFenshi.setRowCount(2);
        fenshiGraphVerticalFenshi.setCurveGrid(curveGridVerticalFenshi);
        // Radius 5.0 as on the Fenshi first graph, set after setCursorable(true) and before
        // setCurveGraph registers the graph on fenshiUnit.
        fenshiGraphVerticalFenshi.getCurveCursor().setRadius(5.0f);
        fenshiUnit.setCurveGraph(fenshiGraphVerticalFenshi);

        // fenshiBottomGroup becomes fenshiUnit's second child, after the title row, and fenshiUnit
        // becomes the root's first.
        fenshiBottomGroup.addChild(fenshiGraphVerticalFenshi);
        fenshiUnit.addChild(fenshiBottomGroup);
        curveRootViewGroup.addChild(fenshiUnit);

//        下半部分曲线视图
        FenshiUnit curveUnitVerticalFenshiBottom = new FenshiUnit(curveView.getContext());
        // The bottom unit is a FenshiUnit here, where the Fenshi layout uses a plain CurveUnit;
        // its 39 pairs with the first unit's 61.
        curveUnitVerticalFenshiBottom.setOrientation(1);
        CurveLayoutParams curveUnitParamsVerticalFenshiBottom = new CurveLayoutParams();
        curveUnitParamsVerticalFenshiBottom.heightPercent = 39;
        curveUnitParamsVerticalFenshiBottom.width = -1;
        curveUnitParamsVerticalFenshiBottom.height = -1;
        curveUnitParamsVerticalFenshiBottom.paddingRight = curveView.getResources().getDimensionPixelSize(R.dimen.global_3); //设置分割符高度
        curveUnitVerticalFenshiBottom.setParams(curveUnitParamsVerticalFenshiBottom);

//        底部视图上边的时间轴
        CurveTimeScale curveTimeScale_vBottom = new CurveTimeScale(curveView.getContext());
        // Paddings use getDimensionPixelSize here, where the Fenshi layout's time scale uses
        // getDimensionPixelOffset; left and right margins match the tech graph beside it.
        CurveLayoutParams timeScaleParams1 = new CurveLayoutParams();
        timeScaleParams1.height = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_18);
        timeScaleParams1.width = -1;
        timeScaleParams1.paddingLeft = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_2); //第一个刻度
        timeScaleParams1.paddingRight = curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_2); // 最后一个刻度
        timeScaleParams1.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding); //左右边距
        timeScaleParams1.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveTimeScale_vBottom.setParams(timeScaleParams1);
        curveTimeScale_vBottom.setParent(curveUnitVerticalFenshiBottom);
        // Two total and two shown, against three and three in the Fenshi layout.
        curveTimeScale_vBottom.setTotalScaleCount(2);
        curveTimeScale_vBottom.setShowScaleCount(2);
        curveTimeScale_vBottom.setScaleOrientation(10);
        curveTimeScale_vBottom.setTextSize(curveView.getContext().getResources().getDimensionPixelSize(R.dimen.global_10));
        // Added before the tech group, so the time scale is the bottom unit's first child.
        curveUnitVerticalFenshiBottom.addChild(curveTimeScale_vBottom);

//        技术图的容器
        CurveBaseGroup fenshiBottomGroupTech = new CurveBaseGroup();
        // This group holds only the TechGraph; no CurveFullScreenView is added here.
        fenshiBottomGroupTech.setOrientation(1);
        CurveLayoutParams fenshiBottomGroupParamsTech = new CurveLayoutParams();
        fenshiBottomGroupParamsTech.width = -1;
        fenshiBottomGroupParamsTech.height = -1;
        fenshiBottomGroupTech.setParams(fenshiBottomGroupParamsTech);
        fenshiBottomGroupTech.setParent(curveUnitVerticalFenshiBottom);

        TechGraph curveGraphTechFenshiBottom = new TechGraph(curveView.getContext());
        CurveLayoutParams curveGraphParamsTechFenshiBottom = new CurveLayoutParams();
        curveGraphParamsTechFenshiBottom.height = -1;
        curveGraphParamsTechFenshiBottom.width = -1;
        curveGraphParamsTechFenshiBottom.zLevel = 0;
        curveGraphParamsTechFenshiBottom.leftMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveGraphParamsTechFenshiBottom.rightMargin = curveView.getResources().getDimensionPixelSize(R.dimen.curve_ctrl_left_right_padding);
        curveGraphTechFenshiBottom.setParams(curveGraphParamsTechFenshiBottom);
        curveGraphTechFenshiBottom.setOnCurveViewClickListener(curveUnitVerticalFenshiBottom); //传递点击事件
        curveGraphTechFenshiBottom.setParent(curveUnitVerticalFenshiBottom);
//        盘后分时没有十字光标的色块
        curveGraphTechFenshiBottom.getCurveColorText().setDisplayTechName(false);
        // Here the graph is registered on the unit before it is added to its group, the reverse of
        // the Fenshi layout's order.
        curveUnitVerticalFenshiBottom.setCurveGraph(curveGraphTechFenshiBottom);
        fenshiBottomGroupTech.addChild(curveGraphTechFenshiBottom);

        CurveGrid curveGridTechVerticalFenshiBottom = new CurveGrid();
        curveGridTechVerticalFenshiBottom.setParams(new CurveLayoutParams());
        // Grid type 1 here, versus 3 on this layout's first grid, with 4 columns by 2 rows and
        // reference lines off.
        curveGridTechVerticalFenshiBottom.setGridType(1);
        curveGridTechVerticalFenshiBottom.setReferenceLineEnabled(false);
        curveGridTechVerticalFenshiBottom.setColumnCount(4);
        curveGridTechVerticalFenshiBottom.setRowCount(2);
        curveGraphTechFenshiBottom.setCurveGrid(curveGridTechVerticalFenshiBottom);


        curveUnitVerticalFenshiBottom.addChild(fenshiBottomGroupTech);
        // The bottom unit is added to the root last, as its second child.
        curveRootViewGroup.addChild(curveUnitVerticalFenshiBottom);
    }
}
