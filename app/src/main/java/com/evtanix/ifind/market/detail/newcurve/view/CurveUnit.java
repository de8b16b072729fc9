/*
 * Drives one chart pane of a quote curve. It keeps the indicator models that can be shown in the
 * pane, which one is current, and the crosshair position, and pushes that state into its child
 * CurveBase views. Curve data comes in through calculateCurrentTechIdObj, which merges or parses
 * it into the current model's CurveObj and then asks the CurveGraph to recompute its axis range.
 * move, zoomTo and touch callbacks update cursorDataPoint, curAxisX and curAxisY, call
 * updateModelData on the children and post a redraw event through dataSource. Indicator switches
 * go through setModel or changeTechModel, which also rebuild techList and the menu items. Most
 * methods first hand the call to PatchProxy.proxy and return the redirected result when it reports
 * isSupported.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.popup.PopupPicker;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveTech;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.tech.MyTechStruct;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.market.manager.MyTechDataManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group view whose children are CurveBase views. It implements the view click listener with an
 * empty handler and takes its controller, zoom index and curve-type flags from dataSource keys.
 */
public class CurveUnit extends CurveBaseGroup implements CurveBase.OnCurveViewClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. A method runs its own body only when
     * the proxy result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cursor index into the full data series of the current CurveObj. updateModel and
     * zoomToCursorAxis move it to the graph model's endIndex - 1 whenever the crosshair is hidden.
     */
    private int cursorDataPoint;

    /**
     * Cursor index relative to the visible window. zoomToCursorAxis derives it as cursorDataPoint
     * minus the graph model's startIndex, e.g. data point 120 with startIndex 100 gives 20.
     */
    private int cursorAxisPoint;
    protected int mVid = -1;
    protected int mRid = -1;
    /**
     * Marks the upper pane. It is passed to createModel and CurveObj.setUpUnit, picks the period
     * menu in resetTechMenuList, and stops initUnitModelList from saving a fallback tech id.
     */
    protected boolean isUpUnit = true;
    /**
     * Called from dispatchMeasure once the superclass has finished measuring.
     */
    protected  onKlineMeasureListener mKlineMeasureListener;

    public CurveGraph getCurveGraph() {
        return mCurveGraph;
    }

    public void setCurveGraph(CurveGraph mCurveGraph) {
        this.mCurveGraph = mCurveGraph;
    }

    /**
     * Holds the visible range, scroll state and the cursor and floater views. Most methods here do
     * nothing when it is null, but zoomTo, zoomToCursorAxis and the touch handler read it
     * directly.
     */
    protected CurveGraph mCurveGraph;



    protected CurveBaseGroup mRootView;

    /**
     * Only stores the context, which initPopupPickerIfNull later uses to build the picker. The
     * graph, children and data source are attached afterwards through setters or the superclass.
     */
    public CurveUnit(Context context) {
        this.context=context;
    }

    // 十字光标在x、y轴上的坐标
    private float curAxisX  = -1;
    /**
     * Both stay at -1 while no crosshair is shown. hidenCurveFloaterAndCurveCursor, updateModel
     * and zoomToCursorAxis reset the pair together.
     */
    private float curAxisY  = -1;

    /**
     * Together with marketId, keeps the last non-null value passed to calculateCurrentTechIdObj.
     * Both are copied onto every CurveObj before a merge or parse, so updates that carry no market
     * or type keep the earlier values.
     */
    private IStockType.TTOFstockType stockType;
    private String marketId;
    /**
     * The indicator model currently shown. Only setModel assigns it, and most methods return early
     * while it is null.
     */
    private CurveUnitModel model;
    protected CurveDataBean dataModel;
    /**
     * Holds one model per non-hidden tech, built by initUnitModelList in the iteration order of
     * the tech map. setModel, setPreTechModel, isCanCq and changeCFQ read it without a null check,
     * so initUnitModelList has to run first.
     */
    private List<CurveUnitModel> unitModelList;
    /**
     * Tech ids kept out of techList and skipped by doTechFilter. A null set means nothing is
     * filtered.
     */
    private Set<Integer> techFilterSet;
    /**
     * Restored by setModeDefault. It is the model matching the previous current tech id, or else
     * the first list entry.
     */
    private CurveUnitModel defaultModel = null;
    /**
     * Ids of unitModelList in the same order, minus filtered ones. It is rebuilt on every non-null
     * setModel call and drives tech cycling, the picker items and the menu.
     */
    private List<Integer> techList;
    private List<EQMenuItem> menuItemList;
    /**
     * Optional title view. Its text model is replaced and refreshed on every updateModelData call.
     */
    private CurveColorView curveColorView = null;
    /**
     * CurveUnitModel 置此变量后，不记忆当前是哪一个指标
     */
    private boolean skipSaveTech = false;

    protected OnCursorVisibleListener mCursorListener;
    /**
     * Told, on every cursor redraw, how many points lie between the cursor and the end of the
     * data.
     */
    protected onJetonCursorChanged mJetonCursorChange;
    /**
     * Given the current unit model after each child update in forceUpdate and after each
     * updateModelData call.
     */
    protected JetonDataHandler mJetonDataHanlder;


    public void setJetonCursorChangeListener( onJetonCursorChanged listener){
        this.mJetonCursorChange = listener;
    }

    public void setJetonDataHanlder(JetonDataHandler hanlder) {
       this.mJetonDataHanlder = hanlder;
    }

    public JetonDataHandler getJetonDataHanlder(){
        return mJetonDataHanlder;
    }

    /**
     * Shows the indicator picker only when more than one tech can be chosen. The statistics event
     * is sent only if curveCtrlNew exists. The picker items come from the last initUnitModelList
     * call, and the current tech name is preselected.
     */
    void showTechDialog() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75217,
                new Class[0],void.class).isSupported)
            return;
        if (techList != null && techList.size() > 1) {
            if (curveCtrlNew != null) {
                // 统计右击手机 点击分时、副图的曲线
                CBASUtil.sendCbasWithOptions(MarketUtil.getCurrentPeriodName() + ".zhibiao",
                        4100, curveCtrlNew.getStockInfo(), true, false);
            }

            // The picker is shown only when a current model exists, since initPopupPickerIfNull
            // returns true once it has created the picker.
            if (initPopupPickerIfNull() && model != null) {
                popupPicker.setData(popupPickerItemList);
                popupPicker.setSelected(model.getTechName());
                popupPicker.show();
            }
        }
    }

    /**
     * Created lazily on the first showTechDialog call and kept for later calls.
     */
    private PopupPicker popupPicker;
    /**
     * Built in initUnitModelList from techList order; only ids that have a unit model appear.
     */
    private List<PopupPicker.Item> popupPickerItemList;
    /**
     * Creates the picker only once and attaches its result listener at that time. Later calls
     * reuse the instance and its first listener.
     */
    private boolean initPopupPickerIfNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75204,
                new Class[0],boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        if (popupPicker == null){
            popupPicker = new PopupPicker(context);
            popupPicker.setResultListener(new PopupPicker.OnResultListener() {
                @Override
                public void onResult(PopupPicker.Item item) {
                    // Inside the anonymous listener, this refers to the listener object, so the
                    // proxy call receives the listener rather than the CurveUnit.
                    if (PatchProxy.proxy(new Object[]{item},
                            this,
                            changeQuickRedirect,false,75252,
                            new Class[]{PopupPicker.Item.class},void.class).isSupported)
                        return;
                    // 确认选择
                    if (item != null && item.getValue() instanceof CurveUnitModel){
                        // The chosen id is saved through the controller before the switch, so it
                        // is stored even if changeTechModel returns early because no current model
                        // exists.
                        CurveUnitModel model = (CurveUnitModel)item.getValue();
                        getCtrl().saveTechId(model.getTechId());
                        changeTechModel(model);
                    }
                }
            });
        }

        return popupPicker !=null;
    }

    /**
     * Rebuilds unitModelList from the tech map, skipping hidden techs, then chooses the model to
     * show: the one whose id equals the current model's id, otherwise the first built model. For
     * example, if the current tech is 7005 and the map still holds it, the new 7005 instance
     * becomes the default. If it does not, the first entry is used, and in a lower unit with a
     * current model and skipSaveTech false, that id is saved through the controller.
     */
    public void initUnitModelList(HashMap<Integer, CurveTech> techs) {
        if (PatchProxy.proxy(new Object[]{techs},
                this,
                changeQuickRedirect,false,75228,
                new Class[]{HashMap.class},void.class).isSupported)
            return;
        Set<Integer> keys = techs.keySet();
        Iterator<Integer> it = keys.iterator();
        if (unitModelList == null) {
            // Sized to the key count as an upper bound, since hidden techs are dropped.
            unitModelList = new ArrayList<CurveUnitModel>(keys.size());
        } else {
            unitModelList.clear();
        }
        // Reset so that a default from an earlier call cannot survive a rebuild.
        defaultModel = null;
        while (it.hasNext()) {
            int techId = it.next();
            // Hidden entries get no model, so they never reach techList, the picker or the menu.
            if(techs.get(techId).isHide()){
                continue ;
            }
            List<TechLine> techLines = techs.get(techId).getLines();
            CurveUnitModel model = new CurveUnitModel(techId);
            // The display name comes from TechConfigManager. When it has no struct for the id, no
            // name is set here.
            MyTechStruct techStructDef = TechConfigManager.Companion.getInstance().getTechStruct(techId);
            if (techStructDef != null) {
                model.setTechName(techStructDef.getTechName());
            }
            // Besides filling the model, createModel forwards the lines to every child and to the
            // color view so each builds its own drawing state.
            createModel(techLines, model, isUpUnit);
            // this.model still holds the previous model here, because setModel runs only after the
            // loop.
            if (this.model != null && this.model.getTechId() == techId) {
                defaultModel = model;
            }
            unitModelList.add(model);
        }

        //默认取列表首元素为初始值
        if (unitModelList.size() > 0 && defaultModel == null) {
            defaultModel = unitModelList.get(0);
            if (this.model != null && !skipSaveTech && !isUpUnit()) {
                getCtrl().saveTechId(defaultModel.getTechId()); //保持非up曲线,容错处理
            }
        }

        // A null default clears model without touching the children. Otherwise the tech is
        // selected on the controller and techList is rebuilt before the picker items below are
        // built from it.
        setModel(defaultModel);
        // The skip flag only covers this one rebuild.
        skipSaveTech = false;

        if(techList != null){
            List<PopupPicker.Item> popupPickerItemList = new ArrayList<>();
            for (Integer techIdItem : techList) {
                CurveUnitModel curveUnitModel = getUnitModelByTechId(techIdItem);
                if(curveUnitModel != null){
                    popupPickerItemList.add(new PopupPicker.Item(curveUnitModel.getTechName(), curveUnitModel));
                }
            }
            // The field gets a new list on every call where techList is not null.
            this.popupPickerItemList = popupPickerItemList;
        }
    }

    public void clearExtMap(){
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75212,
                new Class[0],void.class).isSupported)
            return;
        // Without a graph these forwarding calls do nothing.
        if(mCurveGraph!=null){
            mCurveGraph.clearExtMap();
        }
    }
    public void setExtMap(Map<String, Object> data){
        if (PatchProxy.proxy(new Object[]{data},
                this,
                changeQuickRedirect,false,75211,
                new Class[]{Map.class},void.class).isSupported)
            return;
        if(mCurveGraph!=null){
            mCurveGraph.setExtMap(data);
        }
    }

    public void setGraphMoveStatus(boolean isMoveCanMoveLeft){
        if (PatchProxy.proxy(new Object[]{new Byte(isMoveCanMoveLeft ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,false,75210,
                new Class[]{boolean.class},void.class).isSupported)
            return;
        if(mCurveGraph!=null){
            mCurveGraph.setCanMoveToLeft(isMoveCanMoveLeft);
        }
    }

    /**
     * Asks the graph to shift the visible window one step and reacts to the status code it
     * returns. Codes 0, 1 and 4 refresh the children via updateModel. Code 3 shows a toast and
     * sets the controller's end flag. Codes 2 and 4 request earlier k-lines when the current model
     * has not received all data. At the end the controller's end flag is set again from the
     * graph's isEnd.
     */
    public void move(boolean left) {
        if (PatchProxy.proxy(new Object[]{new Byte(left ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,false,75209,
                new Class[]{boolean.class},void.class).isSupported)
            return;
        // Without a graph the flag stays -1, so only a debug line is written.
        int flag = -1;
        if (mCurveGraph != null) {
            flag = mCurveGraph.requestAxisPos2(left);
        }
        switch (flag) {
            case -1://还没有到预设的最大的K线数
                Log.debug("AM_CURVE", "CurveUnit_move:" + "flag = " + flag);
                break;
            case 0://左边的曲线图滑动到左边的临界点
                Log.debug("AM_CURVE", "CurveUnit_move:" + "cursorDataPoint = "
                        + cursorDataPoint + " direct = " + left + "  flag = " + flag);
                updateModel();
                break;
            case 1://右边的曲线图滑动到左边的临界点
                Log.debug("AM_CURVE", "CurveUnit_move:" + "cursorDataPoint = "
                        + cursorDataPoint + " direct = " + left + "  flag = " + flag);
                updateModel();
                break;
            case 3://当前左右两边的曲线都已经滑动到右边的临界点
                Log.debug("AM_CURVE", "CurveUnit_move:" + "flag = " + flag);
                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "已到达最新K线",
                        2000);
                if (dataSource != null) {
                    CurveCtrlNew mCurveCtrl = (CurveCtrlNew) dataSource.getData(31);
                    mCurveCtrl.setIsEnd(true);
                }
                break;
            case 2://当前左右两边的曲线都已经滑动到左边的临界点
            case 4://左边的曲线图滑动到右边的临界点
                if (flag == 4) {
                    updateModel();
                }
                if (model != null && model.getCurveObj() != null
                        && !model.isAllDataReceived()) {
                    StuffCurveStruct struct = model.getCurveObj().getCurveStruct();
                    // times[0], the first entry of column 1 of the struct, is passed with -1 to
                    // requestKlineUntil. A missing column skips the request.
                    double [] times = struct.getData(1);
                    if(times!= null)
                        ((CurveCtrlNew) dataSource.getData(31)).requestKlineUntil(times[0],-1);
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including -1, so the end flag always follows the graph when
        // both objects exist.
        if(dataSource != null && mCurveGraph != null){
            CurveCtrlNew mCurveCtrl = (CurveCtrlNew) dataSource.getData(31);
            mCurveCtrl.setIsEnd(mCurveGraph.isEnd());
        }
    }

    /**
     * Applies zoom level zoomIndex. If the graph accepts the new axis positions, the cursor is
     * re-projected onto the new scale and the children are updated with dataChg true. Otherwise
     * only a debug line is written.
     */
    public void zoomTo(boolean zoomIn, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoomIn ? (byte) 1 : (byte) 0), new Integer(zoomIndex)},
                this,
                changeQuickRedirect,false,75208,
                new Class[]{boolean.class,int.class},void.class).isSupported)
            return;
        if (mCurveGraph.requestAxisPos(zoomIndex)) {
            if (model != null) {
                zoomToCursorAxis();
                updateChildDataAndDrawCursor(model.getCurveObj(), true);
            }
        } else {
            Log.debug("AM_CURVE", "CurveUnit_zoomTo:");
        }
    }

    /**
     * Keeps the cursor on the same data point after a zoom. A visible cursor (getVisibleAblity()
     * == 0) gets a new axis index and x. A hidden one is parked on the last visible point with its
     * coordinates cleared.
     */
    public void zoomToCursorAxis() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75247,
                new Class[0],void.class).isSupported)
            return;
        if (this.model == null) {
            return;
        }
        CurveBase curveCursor = mCurveGraph.getCurveCursor();
        CurveObj obj = this.model.getCurveObj();
        CurveGraphModel cgm = (CurveGraphModel)mCurveGraph.getModel();
        if (cgm == null || obj == null || curveCursor == null) {
            return;
        }
        if (curveCursor.getVisibleAblity() == 0) {
            cursorAxisPoint = cursorDataPoint - cgm.getStartIndex();
            // The x position depends on the zoom index stored under dataSource key 6.
            curAxisX = obj.getAxisXByPoint(cursorAxisPoint, ((Integer) dataSource.getData(6)).intValue());
        } else {//退出十字光标
            // endIndex - 1 is the last visible point, e.g. endIndex 150 puts the cursor on 149.
            cursorDataPoint = cgm.getEndIndex() - 1;
            curAxisX = -1;
            curAxisY = -1;
        }
    }

    public void setModeDefault() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75221,
                new Class[0],void.class).isSupported)
            return;
        // Nothing happens before initUnitModelList has produced a default.
        if (defaultModel != null) {
            setModel(defaultModel);
        }
    }

    /**
     * Selects the first model with this id and returns true. If none matches, it returns false and
     * leaves the current model untouched.
     */
    public boolean setPreTechModel(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)},
                this,
                changeQuickRedirect,false,75222,
                new Class[]{int.class},boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        boolean flag = false;
        for (CurveUnitModel i : unitModelList) {
            if (i.getTechId() == techId) {
                flag = true;
                setModel(i);
                break;
            }
        }
        return flag;
    }

    /**
     * CurveGrid-view 回调在此函数内执行
     * @param x
     * @param y
     * @param state
     * @param rawX
     * @param rawY
     */
    public void onGraphClickOrLongPress(int x, int y, int state, int rawX, int rawY) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(state), new Integer(rawX), new Integer(rawY)},
                this,
                changeQuickRedirect,false,75223,
                new Class[]{int.class,int.class,int.class,int.class,int.class},void.class).isSupported)
            return;
        if (model == null) {
            return;
        }
        CurveObj obj = model.getCurveObj();
        if (obj == null) {
            return;
        }
        // The number of visible points is the visible width divided by the per-point width at the
        // current zoom, rounded. For example, 600 px at 8 px per point gives 75.
        int zoomIndex = ((Integer) dataSource.getData(6)).intValue();
        float spacePerPoint = CurveObj.getItemWidths()[zoomIndex];
        int axisPointSize = (int)Math.round( mCurveGraph.getVisibleWidth()*1d / spacePerPoint);

        // Turns the touch x into an axis index, which the steps below clamp into range.
        this.cursorAxisPoint = obj.getAxisPointByX(x, zoomIndex);
        //cursorAxisPoint相对于可显示区域的偏移
        int offset;
        // For a scrollable graph, the offset is clamped to 0..axisPointSize-1 from the visible
        // start. For example, start 40, 75 points and touched index 130 give offset 74 and
        // cursorAxisPoint 114.
        if (mCurveGraph.isScrollable()) {
            offset = cursorAxisPoint - mCurveGraph.getVisibleScreenStart();
            if (offset >= axisPointSize) {
                offset = axisPointSize - 1;
                cursorAxisPoint = mCurveGraph.getVisibleScreenStart() + axisPointSize - 1;
            }
            if (offset < 0) {
                cursorAxisPoint = mCurveGraph.getVisibleScreenStart();
                offset = 0;
            }
        } else {
            // Without scrolling, the axis index is the offset. Only cursorAxisPoint is clamped
            // here; the offset is clamped just below for both cases.
            offset = cursorAxisPoint;
            if (offset >= obj.getDataCount()) {
                cursorAxisPoint = obj.getDataCount() - 1;
            }
        }
        if (offset >= obj.getDataCount()) {
            offset = obj.getDataCount() - 1;
        }
        this.cursorDataPoint = cursorAxisPoint;
        // A negative index, e.g. -1 when dataCount is 0, returns before any redraw.
        // cursorDataPoint keeps that value and the coordinates are left as they were.
        if(cursorDataPoint<0){
            return;
        }
        /**
         *  这段代码主要是针对k线的分时和五日分时的离线数据进行处理的
         *  如果请求还在进行中，那么此时的cursorDataPoint=cursorAxisPoint
         *  返回的时间区间是离线数据的时间区间，两者结合可能会导致cursorDataPoint小于visibleScreenStart
         */
        if(isKline()){
            // For k-lines the clamped index is relative to the visible window, so the graph start
            // index is added, e.g. start 200 plus index 14 gives data point 214.
            int visibleScreenStart = ((CurveGraphModel)mCurveGraph.getModel()).getStartIndex();
            cursorDataPoint = visibleScreenStart+cursorDataPoint;
        }else if(isFenshi() && obj.getCurveStruct() != null && obj.getCurveStruct().containsData(0x8010)) {
            // When the struct holds that data id, a tap before the first drawn index snaps the
            // cursor to that index and returns without redrawing, e.g. first drawn 30 and tap on
            // 12 gives 30.
            int visibleScreenStart = obj.getCurveStruct().getDrawFirstIndex();
            if (visibleScreenStart > 0 && cursorDataPoint < visibleScreenStart) {
                cursorDataPoint = visibleScreenStart;
                return;
            }
        }
        // x comes from the clamped offset, while y is the raw touch y, not a data value.
        this.curAxisX = obj.getAxisXByPoint(offset, zoomIndex);
        this.curAxisY = y;

        updateChildDataAndDrawCursor(obj, false);
    }

    @Override
    public void forceUpdate() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75214,
                new Class[0],void.class).isSupported)
            return;
        super.forceUpdate();
        if (model != null) {
            int zoomIndex = ((Integer) dataSource.getData(6)).intValue();
            for (CurveBase c : getChilds()) {
                if (c instanceof CurveCursor
                        && c.getVisibleAblity() != 0) {
                    continue;
                }

                c.updateModelData(cursorDataPoint, getModel().getCurveObj(),
                        curAxisX, curAxisY, zoomIndex);
                if(mJetonDataHanlder!=null){
                    mJetonDataHanlder.onReceiveJetonData(getModel());
                }
                c.forceUpdate();
            }
            notifyDrawNow();
        }
    }

    @Override
    public void updateModelData(int point, CurveObj obj, float axisX,
                                float axisY, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(point), obj, new Float(axisX), new Float(axisY), new Integer(zoomIndex)},
                this,
                changeQuickRedirect,false,75215,
                new Class[]{int.class,CurveObj.class,float.class,float.class,int.class},void.class).isSupported)
            return;
        super.updateModelData(point, obj, axisX, axisY, zoomIndex);
        if (curveColorView != null && model != null) {
            curveColorView.setTextViewModel(model.getExtraTextModel());
            setTextData(curveColorView, point, obj);
        }

        if(mJetonDataHanlder!=null){
            mJetonDataHanlder.onReceiveJetonData(getModel());
        }

    }

    /**
     * Common redraw step for cursor moves. The listener gets dataCount - cursorDataPoint, e.g. 250
     * points with the cursor on 249 gives 1.
     */
    private void updateChildDataAndDrawCursor(CurveObj obj, boolean dataChg) {
        if (PatchProxy.proxy(new Object[]{obj, new Byte(dataChg ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,false,75224,
                new Class[]{CurveObj.class,boolean.class},void.class).isSupported)
            return;
        int zoomIndex = ((Integer) dataSource.getData(6)).intValue();
        int mAxisX = obj.getDataCount();
        updateModelData(cursorDataPoint, obj, curAxisX, curAxisY,
                zoomIndex);
        if (mJetonCursorChange != null) {
            mJetonCursorChange.onCursorPosChange(mAxisX - cursorDataPoint);
        }
        notifyDrawNow();
    }

    /**
     * Linear search of unitModelList that returns null when the list is not built or has no match.
     * When a match is found for an id that HexinUtils.isTechInRange7130To7148 accepts, it also
     * clears the controller curve model's extra stock curve, so a lookup can change state.
     */
    private CurveUnitModel getUnitModelByTechId(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)},
                this,
                changeQuickRedirect,false,
                75220,
                new Class[]{int.class},
                CurveUnitModel.class);
        if (result.isSupported) {
            return (CurveUnitModel) result.result;
        }
        if(unitModelList == null){
            return null ;
        }
        for (CurveUnitModel model : unitModelList) {
            if(model != null && model.getTechId() == techId){
                if(HexinUtils.isTechInRange7130To7148(techId)) {
                    getCtrl().getCurveModel().setExStockCurve(null);
                }
                return model;
            }
        }
        return null;
    }


    @Override
    public void updateModel() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 75207, new Class[0],
                void.class).isSupported)
            return;
        super.updateModel();
        if (model != null) {
            CurveObj obj = model.getCurveObj();
            if (obj != null && mCurveGraph != null) {
                CurveBase cc = mCurveGraph.curveCursor;
                CurveComponentModel cm = mCurveGraph.getModel();
                if (cm == null) {
                    Log.errorLocal("AM_CURVE",
                            "CurveUnit_updateModel:componentModel is null", false);
                    return;
                }
                CurveGraphModel graphModel = (CurveGraphModel) cm;
                if (cc != null && cc.getVisibleAblity() != 0) {// 十字光标不可见时，光标数据点移到最后一个数据
                    this.cursorDataPoint = graphModel.getEndIndex() - 1;
                    this.curAxisX = -1;
                    this.curAxisY = -1;
                }
                updateChildDataAndDrawCursor(obj, false);
            } else {
                Log.errorLocal("AM_CURVE", "CurveUnit_updateModel:"
                        + "curveObj=" + obj + ", curveGraph=" + mCurveGraph, false);
            }
        }
    }

    @Override
    public CurveUnitModel getModel() {
        return model;
    }

    /**
     * The controller is stored in dataSource under key 31 and is fetched again on each call.
     */
    private CurveCtrlNew getCtrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75248,
                new Class[0],CurveCtrlNew.class);
        if (result.isSupported)
            return (CurveCtrlNew) result.result;
        return (CurveCtrlNew) dataSource.getData(31);
    }

    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model},
                this,
                changeQuickRedirect,false,75206,
                new Class[]{CurveComponentModel.class},void.class).isSupported)
            return;
        if (model == null) {
            this.model = null;
        } else if (model instanceof CurveUnitModel) {
            CurveUnitModel cm = (CurveUnitModel) model;
            this.model = cm;
            int techId = cm.getTechId();
            curveCtrlNew.selectTech(techId);
            initTechList();
            List<CurveBase> list = getChilds();
            for (CurveBase c : list) {
                c.setModel(cm);
            }
        }
    }

    /**
     * Ignored when no unit model has this id.
     */
    public void setModelByTechId(int techId){
        if (PatchProxy.proxy(new Object[]{new Integer(techId)},
                this,
                changeQuickRedirect,false,75245,
                new Class[]{int.class},void.class).isSupported)
            return;
        CurveUnitModel model = getUnitModelByTechId(techId);
        if(model != null){
            setModel(model);
        }
    }

    @Override
    public void createModel(List<TechLine> techLines, CurveUnitModel model, boolean isUp) {
        if (PatchProxy.proxy(new Object[]{techLines, model, new Byte(isUp ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,false,75205,
                new Class[]{List.class,CurveUnitModel.class,boolean.class},void.class).isSupported)
            return;
        int len = techLines.size();
        model.setTechLines2(techLines);
        model.setStat(curveCtrlNew.getVisibleCount());
        // Stops at the first matching line. This method only ever sets hasCQ to true, never to
        // false.
        for (int j = 0, k = len; j < k; j++) {
            if(!techLines.get(j).isHide() && (techLines.get(j).getLineDesc().getLineType() == 102)){
                model.setHasCQ(true);
                break;
            }

        }

        List<CurveBase> list = getChilds();
        for (int i = 0, size = list.size(); i < size; i++) {
            list.get(i).createModel(techLines, model, isUp);
        }

        if (curveColorView != null) {
            curveColorView.createModel(techLines, model, isUp);
        }
    }

    @Override
    public synchronized void dispatchMeasure(int topOfCanvas, int leftOfCanvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas)},
                this,
                changeQuickRedirect,false,75251,
                new Class[]{int.class,int.class},void.class).isSupported)
            return;
        super.dispatchMeasure(topOfCanvas, leftOfCanvas);
        if (mKlineMeasureListener != null) {
            mKlineMeasureListener.measureFinish();
        }
    }

    /**
     * Drawing is requested by posting CurveEvent code 1004 through dataSource, not by drawing
     * here.
     */
    public void notifyDrawNow() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75226,
                new Class[0],void.class).isSupported)
            return;
        dataSource.execute(new CurveEvent(1004, null));
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public int getRid() {
        return mRid;
    }

    // 副图标题显示需要不断更新已刷新到数据点
    public void setTextData(CurveColorView view, int point, CurveObj obj) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(point), obj},
                this,
                changeQuickRedirect,false,75216,
                new Class[]{CurveColorView.class,int.class,CurveObj.class},void.class).isSupported)
            return;
        // Without a view nothing happens. A null obj or negative point leaves the view
        // unrefreshed, while a view without a text model is still refreshed.
        if (view != null) {
            if (obj == null) {
                return;
            }
            if (point < 0) {
                return;
            }
            if (view.getTextViewModel() != null) {
                view.getTextViewModel().updateItems(point, obj);
            }
            view.refreshView();
        }

    }

    public void onFinishInflate() {
    }

    /**
     * Reads the Boolean flag stored under dataSource key 8 and unboxes it.
     */
    private boolean isFenshi(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75250,
                new Class[0],boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return (Boolean) dataSource.getData(8);
    }
    /**
     * Reads the Boolean flag stored under dataSource key 3 and unboxes it.
     */
    private boolean isKline(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75249,
                new Class[0],boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return (Boolean) dataSource.getData(3);
    }

    public int getCursorDataPoint() {
        return cursorDataPoint;
    }

    /**
     * Only stores the index. A later updateModel or forceUpdate is needed before the children show
     * it.
     */
    public void setCursorDataPoint(int cursorDataPoint) {
        this.cursorDataPoint = cursorDataPoint;
    }

    @Override
    public void setUpUnit(boolean isUpUnit) {
        this.isUpUnit = isUpUnit;
    }

    public boolean isUpUnit() {
        return isUpUnit;
    }

    protected CurveView mCurveView;

    public void setCurveSurfaceView(CurveView mCurveView) {
        this.mCurveView = mCurveView;
    }

    public CurveView getCurveSurfaceView() {
        return mCurveView;
    }

    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75241,
                new Class[0],EQBasicStockInfo.class);
        if (result.isSupported)
            return (EQBasicStockInfo) result.result;

        if (mCurveView == null) {
            return null;
        }
        // Null until a CurveView has been set.
        return mCurveView.getStockInfo();
    }

    public void setKlineMeasureListener(onKlineMeasureListener klineMeasureListener){
        this.mKlineMeasureListener = klineMeasureListener;
    }

    /**
     * Clears the cursor coordinates and the models of the cursor, the floater and the optional
     * color text. The graph, cursor and floater must exist, and cursorDataPoint keeps its value.
     */
    public void hidenCurveFloaterAndCurveCursor() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75225,
                new Class[0],void.class).isSupported)
            return;
        curAxisX  = -1;
        curAxisY  = -1;
        mCurveGraph.removeLongPress();
        mCurveGraph.getCurveCursor().clearModel(false);
        mCurveGraph.getCurveFloater().clearModel(false);
        if (mCurveGraph.getCurveColorText() != null) {
            mCurveGraph.getCurveColorText().clearModel(false);
        }

    }

    public interface OnCursorVisibleListener {
        void onCursorVisible(boolean isVisible);
    }

    public void hidenCurveFloater(){

    }

    @Override
    public void onCurveViewClicked(CurveBase curveBase, int viewType, MotionEvent event) {
    }

    public interface JetonDataHandler{
        /**
         * Called with the current unit model after each child data update.
         */
        public void onReceiveJetonData(CurveUnitModel obj);
        public void onPeriodChange() ;
    }

    public interface onJetonCursorChanged{
        /**
         * interval is the number of points from the cursor to the end of the loaded data.
         */
        public void onCursorPosChange(int interval);
    }


    public void onGraphScollTo(int scollX, int scollY) {
    }

    /**
     * True when a graph exists and has either a cursor or a floater view.
     */
    public boolean isSupportPosition(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75244,
                new Class[0],boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
       return  (mCurveGraph !=null && (mCurveGraph.getCurveCursor() != null || mCurveGraph.getCurveFloater() != null));
    }

    public void setRootView(CurveBaseGroup darggedParentView) {
        mRootView =  darggedParentView;
    }

    public CurveBaseGroup getRootView(){
        return mRootView;
    }

    public boolean isCanMoveToLeft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75243,
                new Class[0],boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return mCurveGraph != null && mCurveGraph.isCanMoveToLeft();
    }

    /**
     * Sets the new stat on every unit model only when the current model's stat differs. Unlike
     * changeCFQ, no CurveObj is converted or recalculated.
     */
    public void changeCFQStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)},
                this,
                changeQuickRedirect,false,75238,
                new Class[]{int.class},void.class).isSupported)
            return;
        if (model == null) {
            return;
        }
        if (model.getStat() == status) {
            return;
        }
        for (CurveUnitModel i : unitModelList) {
            i.setStat(status);
        }
    }

    /**
     * The OR of hasCQ over all unit models, so an empty list gives false.
     */
    public boolean isCanCq()   {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75240,
                new Class[0],boolean.class);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        boolean result = false;
        for (int i = 0; i < unitModelList.size(); i++) {
            result |= unitModelList.get(i).getHasCQ();
        }
        return result;
    }

    /**
     * Switches every unit model to newStat. Each existing CurveObj is converted from the old stat
     * and recalculated over the current visible range, then the pane is refreshed. The old stat is
     * read from the current model, and models without a CurveObj only get the new stat.
     */
    public void changeCFQ(int newStat){
        if (PatchProxy.proxy(new Object[]{new Integer(newStat)},
                this,
                changeQuickRedirect,false,75239,
                new Class[]{int.class},void.class).isSupported)
            return;
        int mOldStat = model.getStat();
        if(mOldStat == newStat){
            return;
        }
        int start = ((CurveGraphModel)mCurveGraph.getModel()).getStartIndex();
        int end = ((CurveGraphModel)mCurveGraph.getModel()).getEndIndex();
        for (CurveUnitModel i : unitModelList) {
            CurveObj obj = i.getCurveObj();
            i.setStat(newStat);
            if(obj == null){
                continue ;
            }
            obj.changeStat(mOldStat, newStat);
            obj.recalculate(start, end, i.getTechLines2());
        }
        updateModel();

    }

    /**
     * Resets the graph model's range state. It does nothing without a graph or graph model, and
     * nothing is redrawn here.
     */
    public void setCurveGraph_start_end_point(){
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75246,
                new Class[0],void.class).isSupported)
            return;
        if(mCurveGraph== null){
            return;
        }

        CurveGraphModel graphModel = (CurveGraphModel)mCurveGraph.getModel();
        if(graphModel != null){
            graphModel.reset();
        }
    }

    /**
     * Moves to the next id in techList, wrapping at the end, e.g. list [7001, 7003, 7005] with
     * current 7005 gives 7001. It returns -1 with fewer than two techs or when the current id is
     * not listed. Otherwise it saves the id, switches to it and returns it.
     */
    public int changeNextTech(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75218,
                new Class[0],int.class);
        if (result.isSupported)
            return (Integer) result.result;
        if(techList == null || techList.size() < 2){
            return -1;
        }
        int mTechId = -1;
        int index = techList.indexOf(getCurrentTechId());
        if(index < 0){
            return -1 ;
        }

        index++;
        if(index == techList.size()){
            index = 0 ;
        }

        mTechId = techList.get(index);
        getCtrl().saveTechId(mTechId);
        CurveUnitModel nextModel = getUnitModelByTechId(mTechId);
        changeTechModel(nextModel);
        return mTechId;
    }

    /**
     * Does nothing when the id is already current. Otherwise it switches only when the id fits the
     * curve type: the default curve accepts 7100 to 7199 and the minute curve 7000 to 7099. Any
     * other id is ignored.
     */
    public void changeTechTo(int techId){
        if (PatchProxy.proxy(new Object[]{new Integer(techId)},
                this,
                changeQuickRedirect,false,75237,
                new Class[]{int.class},void.class).isSupported)
            return;
        if(model.getTechId() == techId){
            return ;
        }

        if(curveCtrlNew.isDefaultCurve()){
            if(techId >= 7100 && techId <= 7199){

                CurveUnitModel nextModel = getUnitModelByTechId(techId);
                changeTechModel(nextModel);
            }
        }else{
            if(curveCtrlNew.isMinuteCurve() && techId >= 7000 && techId <= 7099){
                CurveUnitModel nextModel = getUnitModelByTechId(techId);
                changeTechModel(nextModel);
            }
        }
    }

    /**
     * Captures the old visible range, taken from the old graph model when present, else from the
     * graph. It clears the pane, installs the target model and rebuilds its CurveObj from the old
     * raw struct. For ids other than 7136 to 7139, the range and its boundary times are copied
     * onto the new graph model. Both targetModel and model must be non-null.
     */
    private void changeTechModel(CurveUnitModel targetModel){
        if (PatchProxy.proxy(new Object[]{targetModel},
                this,
                changeQuickRedirect,false,75219,
                new Class[]{CurveUnitModel.class},void.class).isSupported)
            return;
        if (targetModel == null || model == null) {
            return;
        }
        int start = mCurveGraph.getVisibleScreenStart();
        int end = mCurveGraph.getVisibleScreenEnd();
        CurveObj oldObj = model.getCurveObj();
        int oldTechId = model.getTechId();
        if(model.getGraphModel() != null){
            start = model.getGraphModel().getStartIndex();
            end = model.getGraphModel().getEndIndex();
        }
        // The pane's own state is cleared before the new model is installed on it and its
        // children.
        this.clearModel(false);

        setModel(targetModel);
        if (oldObj != null) {
            StuffCurveStruct oldObjData = oldObj.getCurveStruct();
            // The old raw struct is run again for the new tech, so the new curve is computed from
            // data already held.
            calculateCurrentTechIdObj(oldObjData);
            forceUpdate();
        }
        int newTechId = targetModel.getTechId();
        if(newTechId != 7136 && newTechId != 7137 && newTechId != 7138 && newTechId != 7139){
            double [] times = null;
            if(oldObj != null && oldObj.getCurveStruct() != null){
                times = oldObj.getCurveStruct().getData(1);
            }

            // The boundary times are copied only for a non-empty range. The start steps back one
            // point when start > 0, e.g. start 100 and end 160 read times[99] and times[159], and
            // this happens only if 159 is within the array.
            if(times != null && start < end){
                int endIndex = end-1;
                //防止数组越界
                if(endIndex < times.length){
                    int startIndex = start > 0 ? start - 1 : start;
                    targetModel.getGraphModel().setStartTime(times[startIndex]);
                    targetModel.getGraphModel().setEndTime(times[endIndex]);
                }
            }

            targetModel.getGraphModel().setStartIndex(start);
            targetModel.getGraphModel().setEndIndex(end);
        }

        // Premium techs and 7115 both write the new id to controller data slot 2.
        if(targetModel.isPremiumTech()){
            getCtrl().setDataValue(2, newTechId);
        }

        if(newTechId == 7115){
            getCtrl().setDataValue(2, newTechId);
        }

        // Leaving 7135 to 7139 on a k-line chart refreshes the upper units.
        if(isKline() && oldTechId >= 7100  && oldTechId <= 7199 ) {
            if(oldTechId == 7135 || oldTechId == 7136
                    || oldTechId == 7137
                    || oldTechId == 7138
                    || oldTechId == 7139){
                getCtrl().refreshUpUnits();
            }
        }
    }

    /**
     * Path for pan hou data. It keeps non-null market id and stock type, builds a fresh CurveObj
     * on every call and installs it before parsing, so the new object stays current even when
     * parsing fails. The graph is recalculated only when parsing succeeds.
     */
    public void calculateCurrentTechIdObj(KCBPanHouDataModel obj, String marketId, IStockType.TTOFstockType stockType){
        if (PatchProxy.proxy(new Object[]{obj, marketId, stockType},
                this,
                changeQuickRedirect,false,75231,
                new Class[]{KCBPanHouDataModel.class,String.class,IStockType.TTOFstockType.class},void.class).isSupported)
            return;
        if(marketId != null){
            this.marketId = marketId;
        }
        if(stockType != null){
            this.stockType = stockType;
        }

        CurveUnitModel model = this.model;
        if (model == null || obj == null) {
            return ;
        }
        List<TechLine> techLines = model.getTechLines2();
        if (techLines == null) {
            Log.debug("AM_CURVE", "CurveUnit_calculateCurrentTechIdObj:techLines == null");
        }
        CurveObj curObj = new CurveObj(model.getTechId(), curveCtrlNew.getSharingData());
        curObj.setMarketId(this.marketId);
        curObj.setStockType(this.stockType);
        curObj.setPanHouState(curveCtrlNew.getPanHouState());

        this.model.setCurveObj(curObj);
        if (curObj.parsePanHouData(obj, techLines)) {
            calculateGraph();
        }
    }

    /**
     * Wraps the raw struct in a CurveDataBean with the last flag true and takes the common path
     * below.
     */
    public StuffCurveStruct calculateCurrentTechIdObj(StuffCurveStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct},
                this,
                changeQuickRedirect,false,75229,
                new Class[]{StuffCurveStruct.class},StuffCurveStruct.class);
        if (result.isSupported)
            return (StuffCurveStruct) result.result;
        CurveDataBean model = new CurveDataBean(struct, null, null, true);
        return calculateCurrentTechIdObj(model);
    }


    /**
     * Main data entry with four paths. Real data with an existing CurveObj is merged. When the
     * controller can request data and a CurveObj exists, the data is also merged. A struct
     * carrying data id 33282 with an existing CurveObj gets a realtime update only for realtime
     * techs and 7115. Anything else builds and parses a new CurveObj. Each path recalculates the
     * graph only on success, and the struct is returned whenever both model and struct exist.
     */
    public StuffCurveStruct calculateCurrentTechIdObj(CurveDataBean model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model},
                this,
                changeQuickRedirect,false,75230,
                new Class[]{CurveDataBean.class},StuffCurveStruct.class);
        if (result.isSupported)
            return (StuffCurveStruct) result.result;
        CurveDataBean modelTemp = model;
        if (modelTemp != null) {
            // Kept in fields so later calls without these values reuse them.
            if (modelTemp.marketId != null) {
                this.marketId = modelTemp.marketId;
            }
            if (modelTemp.stockType != null) {
                this.stockType = modelTemp.stockType;
            }
            if (this.model != null && modelTemp.struct != null) {
                List<TechLine> techLines = this.model.getTechLines2();
                if (techLines == null) {
                    Log.debug("AM_CURVE", "CurveUnit_calculateCurrentTechIdObj:techLines == null");
                }
                CurveObj curObj = this.model.getCurveObj();
                StuffCurveStruct struct = modelTemp.struct;
                if (struct.isRealData() && curObj != null) {
                    curObj.setMarketId(this.marketId);
                    curObj.setStockType(this.stockType);
                    if (curObj.mergeData(struct, techLines)) {
                        calculateGraph(modelTemp.isEndPosOnScreen);
                    }
                } else if (curveCtrlNew != null
                        && curveCtrlNew.canRequestData() && curObj != null) {
                    curObj.setMarketId(this.marketId);
                    curObj.setStockType(this.stockType);
                    if (curObj.mergeData(struct, techLines)) {
                        calculateGraph(modelTemp.isEndPosOnScreen);
                    }
                } else if (struct.containsData(33282)) {
                    boolean isIndex = false;
                    if (curObj != null) {
                        curObj.setMarketId(this.marketId);
                        curObj.setStockType(this.stockType);
                        if(HexinUtils.isRealtimeTech(getCurrentTechId())){// 买卖价差线作为主图实时更新
                            curObj.updateRealtimeData(struct, techLines);
                            isIndex = curObj.updateRealtimeData(struct,
                                    techLines);
                        }else if(getCurrentTechId()==7115){
                            curObj.updateRealtimeData(struct, techLines);
                            isIndex = curObj.updateRealtimeData(struct,
                                    techLines);
                        }
                        if (isIndex) {
                            calculateGraph(modelTemp.isEndPosOnScreen);
                        }

                    }
                } else {
                    // The new object takes curve mode, readiness, visible count and unit index
                    // from the controller, and the up-unit flag from this pane.
                    CurveObj mCurObj = new CurveObj(this.model.getTechId(), curveCtrlNew.getSharingData());
                    mCurObj.setMarketId(this.marketId);
                    mCurObj.setStockType(this.stockType);
                    mCurObj.setCurveMode(curveCtrlNew.getCurveMode());
                    mCurObj.setReady(curveCtrlNew.isReady());
                    mCurObj.setUpUnit(isUpUnit);
                    boolean isIndex = false;
                    // For these four ids the controller's cached labels and values are copied onto
                    // the new object before parsing.
                    if (getCurrentTechId() == 7136
                            || getCurrentTechId() == 7137
                            || getCurrentTechId() == 7138
                            || getCurrentTechId() == 7139) {
                        mCurObj.setLabelValues(curveCtrlNew.cachedLabels,
                                curveCtrlNew.cachedValues);
                    }
                    // The cq flag is true only when the model has a cq line and the struct
                    // contains data id 32774.
                    if (this.model.getHasCQ() ) {
                        isIndex = struct.containsData(32774);
                    }
                    // Installed before parsing, so a failed parse still leaves the new object as
                    // the current one.
                    this.model.setCurveObj(mCurObj);
                    mCurObj.setVisibleCount(curveCtrlNew.getVisibleCount());
                    mCurObj.setUnitIndex(curveCtrlNew.getUnitIndex());
                    mCurObj.setCqIndex(isIndex);
                    if (mCurObj.parseData(struct, techLines)) {
                        calculateGraph(modelTemp.isEndPosOnScreen);
                    }
                }
                return struct;
            }
            // Reached when the struct or the current model is missing. Only a non-null model is
            // handed to the graph, and null is returned.
            if (this.model != null) {
                mCurveGraph.setModel(this.model);
            }
        }
        return null;
    }


    /**
     * Binds the current CurveObj into the model's graph model and asks the graph to recompute its
     * axis positions.
     */
    private void calculateGraph() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75232,
                new Class[0],void.class).isSupported)
            return;
        if (mCurveGraph == null) {
            return;
        }
        if (model != null && model.getGraphModel() != null) {
            model.getGraphModel().setCurveObj(model.getCurveObj());
        }
        mCurveGraph.requestAxisPos();
    }

    /**
     * Same as the no-argument version, but also passes isEndPosOnScreen to the graph model before
     * the recompute.
     */
    private void calculateGraph(boolean isEndPosOnScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEndPosOnScreen ? (byte) 1 : (byte) 0)},
                this,
                changeQuickRedirect,false,75233,
                new Class[]{boolean.class},void.class).isSupported)
            return;
        if (mCurveGraph == null) {
            return;
        }

        if (model != null && model.getGraphModel() != null) {
            model.getGraphModel().setCurveObj(model.getCurveObj());
            model.getGraphModel().setEndPosOnScreen(isEndPosOnScreen);
        }
        mCurveGraph.requestAxisPos();
    }

    /**
     * Needs unitModelList to be built. It refills techList in list order without filtered ids,
     * then rebuilds the menu from it.
     */
    private void initTechList() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75227,
                new Class[0],void.class).isSupported)
            return;
        if (techList == null) {
            techList = new ArrayList<>(unitModelList.size());
        } else {
            techList.clear();
        }
        Iterator<CurveUnitModel> it = unitModelList.iterator();
        while (it.hasNext()) {
            int id = it.next().getTechId();
            if (techFilterSet == null || !techFilterSet.contains(id)) {
                techList.add(id);
            }
        }
        resetTechMenuList();
    }

    private String menuTitle;

    /**
     * In the upper unit, period items are added only when the first tech is 7101; otherwise the
     * menu stays empty and menuTitle is unchanged. In a lower unit there is one item per techList
     * id, and the method returns with an empty list when the tech manager has no items.
     */
    private void resetTechMenuList() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75235,
                new Class[0],void.class).isSupported)
            return;
        if (menuItemList == null) {
            menuItemList = new ArrayList<>();
        } else {
            menuItemList.clear();
        }
        HashMap<Integer, MyTechDataManager.TechItem> techs = MyTechDataManager.getInstance().getTechItems();
        if (isUpUnit()) {
            // 主图
            if (techList.size() > 0 && techList.get(0) == 7101) {
                // 列表首元素是周期的 需要重新设置
                menuTitle = "切换周期";
                HashMap<Integer, String> periodNames = MyTechDataManager
                        .getInstance().getPeriodNames();
                for (int periodId : periodNames.keySet()) {
                    String name = periodNames.get(periodId);
                    EQMenuItem menuItem = new EQMenuItem(0, name, null,
                            11, 0, periodId, 0);
                    menuItemList.add(menuItem);
                }
            }
        } else {
            menuTitle = "切换指标";
            if (techs == null) {
                return;
            }
            for (int techId : techList) {
                // Every id in techList is expected to have an entry in the manager's tech map.
                MyTechDataManager.TechItem item = techs.get(techId);
                EQMenuItem menuItem = new EQMenuItem(0, item.getName(), null,
                        4, 0, techId, 0);
                menuItemList.add(menuItem);
            }
        }
    }

    public List<EQMenuItem> getMenuItemList() {
        return menuItemList;
    }

    /**
     * Returns -1 while no model is set.
     */
    public int getCurrentTechId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75236,
                new Class[0],int.class);
        if (result.isSupported)
            return (Integer) result.result;
        if (model != null) {
            return model.getTechId();
        }
        return -1;
    }

    public int getTechListSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75242,
                new Class[0],int.class);
        if (result.isSupported)
            return (Integer) result.result;
        // Zero before the first setModel call has built the list.
        return techList != null ? techList.size() : 0;
    }

    public List<Integer> getTechList() {
        return techList;
    }

    public List<CurveUnitModel> getUnitModelList() {
        return unitModelList;
    }

    public void setCurveColorView(CurveColorView curveColorView) {
        this.curveColorView = curveColorView;
    }

    public void setTechFilterSet(Set<Integer> techFilterSet) {
        this.techFilterSet = techFilterSet;
    }

    public void setSkipSaveTech(boolean skipSaveTech) {
        this.skipSaveTech = skipSaveTech;
    }

    /**
     * If the current id is filtered, it searches forward in a circle from the next position for
     * the first unfiltered model. For example, with [A, B, C], current B filtered, C filtered and
     * A free, it picks A. If every model is filtered, the 7003 model is used, and setModel(null)
     * clears the model when there is none. If the current id is not filtered but no model has it,
     * the first model is chosen; otherwise only techList is rebuilt.
     */
    public void doTechFilter(){
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,false,75234,
                new Class[0],void.class).isSupported)
            return;
        int currentId = getCurrentTechId();
        if(techFilterSet.contains(currentId)){
            int index = unitModelList.indexOf(model);

            CurveUnitModel unitModel = null;
            int size = unitModelList.size();
            // If the current model is not in the list, indexOf gives -1, so the search starts at
            // position 0.
            int startIndex = index+1;
            for(int i=0;i<size;i++){
                if(startIndex==size){
                    startIndex = 0;
                }
                unitModel = unitModelList.get(startIndex);
                int id = unitModel.getTechId();
                if(!techFilterSet.contains(id)){
                    break;
                }
                startIndex ++;
                // Reset so that a finished loop without a match leaves unitModel null.
                unitModel = null;
            }

            if(unitModel != null){
                setModel(unitModel);
            }else{
                if(!unitModelList.isEmpty()){
                    unitModel= getUnitModelByTechId(7003);
                }
                setModel(unitModel);
            }
        }else{
            CurveUnitModel model =getUnitModelByTechId(currentId);
            if(model == null){
                model = unitModelList.get(0);
                setModel(model);
            }else{
                initTechList();
            }
        }
    }

    public interface onKlineMeasureListener {
        void measureFinish();
    }
}
