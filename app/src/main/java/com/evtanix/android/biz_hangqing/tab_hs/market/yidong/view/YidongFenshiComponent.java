/*
 * Draws a two-pane intraday chart and lays tappable tag views over it in the parent FrameLayout.
 * The top price pane takes 70 height percent and the bottom indicator pane takes 25. Data comes
 * from a YidongDataManager through the history and real-time callbacks and is passed to
 * CurveCtrlNew for this page. When the graph has placed its tags, it calls notifyCreateMainView or
 * notifyCreateMinorView, which grow a reusable pool of CurveMarkFlowView siblings and bind one
 * list entry to each view. Selection is shared through the static CurveMarkFlowView.mSelectedId
 * and the tagSelecting flag, and every teardown of the views clears that flag.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.evtanix.android.component.firstpage.feedflow.hs.yidong.CurveMarkFlowView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 异动分时组件，在分时图上显示标签view
 */
public class YidongFenshiComponent extends CurveSurfaceView implements
        YidongFenshiGraph.INotifyCreateFlagViewListener,
        IStateChangeListener,
        IDataReceiveListener,
        View.OnClickListener {


    /**
     * Log tag for the data-receiving path; the view-binding and removal logs use the separate
     * "curveview" tag.
     */
    public static final String TAG_DATA = "yidongdata";

    /**
     * Set in onAttachedToWindow. Tag views are added to this layout as siblings of the chart, and
     * getMarkViews finds them by scanning its children, so it is the single owner of both tag
     * pools.
     */
    private FrameLayout parentLayout;

    /**
     * Set by initYidongManager and nulled in onRemove, which is why every use is null-checked.
     */
    private YidongDataManager dataManager;

    /** 切到后台后，再次切到前台时需要通知分时组件 **/
    private boolean pendingForeground = false;

    /** 当前是否处于选中标签状态 **/
    private boolean tagSelecting;

    /**
     * Prefix for the click event name "yidong.dot". It is empty by default, so the event name is
     * then just "yidong.dot".
     */
    private String preCbas = "";

    /**
     * When false, onClick and onTagChange both return at once, so tags react neither to taps nor
     * to selection changes pushed from outside.
     */
    private boolean tagClickable = true;//默认标签可点击

    /**
     * 标签不可选，给false就默认走判断逻辑
     */
    private boolean tagNoSelectable = false;


    public YidongFenshiComponent(Context context) {
        super(context);
    }

    public YidongFenshiComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YidongFenshiComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyCtrlRemove() {
        //空实现
    }

    /**
     * 未选中任何标签时，默认选中第一个符合条件的标签
     */
    private void selectDefaultTag(List<YidongDataModel> modelList) {
        // Runs only while no tag is selected, so a later data batch never overrides a tag the user
        // tapped. tagSelecting is reset by every removeMarkViews call and by date changes.
        if (tagSelecting || tagNoSelectable) {
            //已经选择过标签，或者配置了标签不可选。则不初始化默认标签数据
            return;
        }
        // Picks the first non-null drawn model. For example, [null, undrawn, drawn A, drawn B]
        // selects A. The id goes into a static field, so it is shared with every
        // CurveMarkFlowView.
        for (YidongDataModel model : modelList) {
            if (model != null && model.isDrawn()) {
                CurveMarkFlowView.mSelectedId = model.getCTime();
                tagSelecting = true;
                // Passes false here, while a user tap in onClick passes true, so the manager can
                // tell a default selection from a tap.
                if (dataManager != null) {
                    //通知数据管理类，标签改变
                    dataManager.onCurveTagChange(model.getCTime(), false);
                }
                break;
            }
        }
    }

    /**
     * 根据对应数据填充对应的view
     *
     * @param count 需要显示的标签个数
     */
    private void addMarkViews(int count, boolean isMainFlag) {
        // Views are pooled, so only the shortfall is created. With count 5 and 3 existing views of
        // this kind, 2 are added. If count is at or below the pool size, needAddSize is zero or
        // negative and nothing is added; extra views are hidden later by handlePreDrawData.
        List<CurveMarkFlowView> childList = getMarkViews(isMainFlag);
        int paddingSzie = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_markflag_padding_left);
        int childLen = childList != null ? childList.size() : 0;
        int needAddSize = count - childLen;
        Log.info(TAG_DATA, "mappingDataToView() : needAddSize = " + needAddSize);
        for (int i = 0; i < needAddSize; i++) {
            // New views start GONE and only become visible once handlePreDrawData binds data to
            // them. Their click listener is this component, so taps reach onClick.
            CurveMarkFlowView tempView = new CurveMarkFlowView(getContext());
            tempView.setVisibility(View.GONE);
            tempView.setTranslate(getTranslate());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tempView.setPadding(paddingSzie, 0, paddingSzie, 0);
            tempView.setLayoutParams(layoutParams);
            // The main/minor mark is how getMarkViews splits the two pools that share one parent.
            tempView.setIsMainFlag(isMainFlag);
            tempView.setOnClickListener(this);
            parentLayout.addView(tempView);
        }
    }

    /**
     * 通知数据加载完成
     */
    private void notifyCreateViews(int size, ArrayList<HashMap<String, Object>> dataList, boolean isMainFlag) {
        // An empty result hides the pool without detaching it (isRemove false), so the views stay
        // for reuse. It also clears tagSelecting.
        if (size == 0) {
            removeMarkViews(false,isMainFlag);
        } else {
            //通知创建对应的view
            addMarkViews(size, isMainFlag);
            // 通知view数据已准备好
            handlePreDrawData(dataList, isMainFlag);
        }
    }

    /**
     * 处理view和data的对应关系
     */
    private void handlePreDrawData(ArrayList<HashMap<String, Object>> dataList, boolean isMainFlag) {
        // dataList is dereferenced here, so a caller reporting a non-zero size must pass a
        // non-null list.
        Log.info("curveview", "curveview_notifyHandlePreDrawData() : dataList.size = " + dataList.size());
        List<CurveMarkFlowView> viewList = getMarkViews(isMainFlag);
        if (viewList != null && viewList.size() > 0) {
            Log.info("curveview", "curveview_notifyHandlePreDrawData() : views size = " + viewList.size());
            // datacount is both the index passed to the view and the count of bound views. For
            // example, 5 views and 3 entries give indices 0, 1, 2 to the first three views in
            // child order, and the last two are hidden.
            int datacount = 0;
            //有对应数据则进行view填充数据，否则进行view回收。
            for (CurveMarkFlowView child : viewList) {
                if (datacount < dataList.size()) {
                    child.notifyDataOk(datacount, dataList);
                    child.setVisibility(View.VISIBLE);
                    datacount++;
                } else {
                    //回收多余的view
                    removeMarkView(child, false);
                }
            }
        }


    }

    /**
     * view回收
     * 隐藏所有标签view，按需从parent中移除。
     *
     * @param isRemove 是否从parent中移除
     */
    private void removeMarkViews(boolean isRemove, boolean isMainFlag) {
        // tagSelecting is cleared even when there are no views or no parent yet.
        List<CurveMarkFlowView> viewList = getMarkViews(isMainFlag);
        if (viewList != null && parentLayout != null) {
            for (CurveMarkFlowView child : viewList) {
                removeMarkView(child, isRemove);
            }
        }
        tagSelecting = false;
    }

    /**
     * With isRemove false, the view stays in the parent but is reset, deselected and hidden, ready
     * to be rebound. With true, it is also detached and its click listener is dropped.
     */
    private void removeMarkView(CurveMarkFlowView child, boolean isRemove) {
        if (child != null) {
            Log.info("curveview", "removeMarkView: start remove child and it's name is:" + child.getText());
            if (parentLayout != null && isRemove) {
                parentLayout.removeView(child);
                child.setOnClickListener(null);
            }
            child.onDestory();
            child.setSelecte(false);
            child.setVisibility(GONE);
            Log.info("curveview", "removeMarkView: end remove child **********");
        }
    }

    /**
     * 获取所有的markflagview
     */
    private ArrayList<CurveMarkFlowView> getMarkViews(boolean isMainFlag) {
        // Returns null, not an empty list, when there is no parent or it has no children, and
        // callers check for that. Children that are not CurveMarkFlowView, such as this chart
        // itself, are skipped.
        ArrayList<CurveMarkFlowView> list = null;
        if (parentLayout != null) {
            int childCount = parentLayout.getChildCount();
            if (childCount > 0) {
                list = new ArrayList<CurveMarkFlowView>();
                View tempView;
                for (int i = 0; i < childCount; i++) {
                    tempView = parentLayout.getChildAt(i);
                    if (tempView instanceof CurveMarkFlowView) {
                        CurveMarkFlowView markView = ((CurveMarkFlowView) tempView);
                        if (isMainFlag && markView.isMainFlag()) {
                            list.add(markView);
                        } else if (!isMainFlag && !markView.isMainFlag()) {
                            list.add(markView);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 处理某一个数据接收
     */
    private void handleData(List<YidongDataModel> dataList, boolean isRealData) {
        // A null list is ignored entirely. Otherwise default selection runs first, so any default
        // tag id is already in CurveMarkFlowView.mSelectedId when the list reaches CurveCtrlNew.
        Log.info(TAG_DATA, "curveview_handleData(): isRealData = " + isRealData);
        if (dataList == null) {
            Log.debug(TAG_DATA, "curveview_handleData(): receive data is null...");
            return;
        }
        selectDefaultTag(dataList);
        CurveCtrlNew.getInstance().updateProviderData(getPageKey(), dataList, isRealData);
    }

    /**
     * 增加对曲线view的清除
     *
     */
    public void clearTagView() {
        // Detaches only the main-tag pool; minor tag views are left in place.
        removeMarkViews(true, true);//清除标签
        FenshiUnit mFenshiUnit = getFenshiUnit();
        if (mFenshiUnit != null) {
            mFenshiUnit.resetCurveObj();//重置曲线
        }
        tagSelecting = false;
    }

    /**
     * Same dimension used as the graph's top margin in initView, so tag views are offset by the
     * space above the plotted area.
     */
    public int getTranslate() {
        return getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);
    }

    public String getmPreCbas() {
        return preCbas;
    }

    @Override
    public void initView() {
        // Assembles the view tree. The price unit holds the tag-aware graph plus its value scale,
        // the indicator unit holds a TechGraph plus its own scale, and both units are added to
        // curveViewGroup.
        setBgColorRes(com.fennevex.R.color.white_FFFFFF);
        // 曲线区域的边距
        final int marginLeft = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_top);
        final int marginBottom = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.yd_curve_margin_bottom);


        FenshiUnit longUnit = new FenshiUnit();
        longUnit.setOrientation(LinearLayout.VERTICAL);
        longUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams longLayoutParams = new CurveViewGroup.CurveLayoutParams();
        // 分时层比例
        longLayoutParams.heightPercent = 70;
        longLayoutParams.width = LayoutParams.MATCH_PARENT;
        longLayoutParams.height = LayoutParams.MATCH_PARENT;
        longUnit.setParams((CurveViewGroup.CurveLayoutParams) longLayoutParams);
        longUnit.setIsNeedClearIndicatorProcessor(false);

        // Registering this component as the listener is what routes the graph's dispatch calls to
        // notifyCreateMainView and notifyCreateMinorView.
        YidongFenshiGraph longGraph = new YidongFenshiGraph(null, 4, 4);
        CurveViewGroup.CurveLayoutParams graphLayoutParams = new CurveViewGroup.CurveLayoutParams();
        graphLayoutParams.height = LayoutParams.MATCH_PARENT;
        graphLayoutParams.width = LayoutParams.MATCH_PARENT;
        graphLayoutParams.marginLeft = marginLeft;
        graphLayoutParams.marginRight = marginLeft;
        graphLayoutParams.marginTop = marginLeft;
        longGraph.setParams((CurveViewGroup.CurveLayoutParams) graphLayoutParams);
        longGraph.setGridModel(CurveConfig.getGridModel(curveType));
        longGraph.setParent(longUnit);
        longGraph.setCreateFlagViewListener(this);
        longUnit.setCurveGraph(longGraph);

        // Value scale for the price pane, right-aligned and shown with two decimals, in the themed
        // scale colour and app typeface.
        CurveScale gs = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams csp = new CurveViewGroup.CurveLayoutParams();
        csp.paddingTop = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        csp.paddingLeft = HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3);
        csp.paddingRight = HexinApplication.getApplication().getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.default_360dp_of_1);
        gs.setParams(csp);
        gs.setParent(longUnit);
        gs.setScaleAlign(CurveScale.ScaleAlign.RIGHT);
        gs.setDecimal(2);
        gs.setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
        gs.setTextTypeface(HexinApplication.getInstance().getTypeface());
        gs.setScaleColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_scale_color));
        longGraph.addCurveScale(gs);
        longUnit.addChild(longGraph);


        TechUnit technologUnit = new TechUnit(curveType);
        technologUnit.setOrientation(LinearLayout.VERTICAL);
        technologUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams shortLayoutP = new CurveViewGroup.CurveLayoutParams();
        // 技术指标层比例
        shortLayoutP.heightPercent = 25;
        shortLayoutP.width = LayoutParams.MATCH_PARENT;
        shortLayoutP.height = LayoutParams.MATCH_PARENT;
        technologUnit.setParams((CurveViewGroup.CurveLayoutParams) shortLayoutP);
        technologUnit.setIsNeedClearIndicatorProcessor(false);
        TechGraph technologGraph = new TechGraph(null, 2, 1);
        CurveViewGroup.CurveLayoutParams shortGraphParams = new CurveViewGroup.CurveLayoutParams();
        shortGraphParams.height = LayoutParams.MATCH_PARENT;
        shortGraphParams.width = LayoutParams.MATCH_PARENT;
        shortGraphParams.marginLeft = marginLeft;
        shortGraphParams.marginRight = marginLeft;
        shortGraphParams.marginBottom = marginBottom;
        technologGraph.setGridModel(CurveConfig.getGridModel(curveType));
        technologGraph.setParams(shortGraphParams);
        technologGraph.setParent(technologUnit);
        technologGraph.setEdgeFlags(2);
        technologUnit.addChild(technologGraph);
        technologUnit.setCurveGraph(technologGraph);

        // Its left padding reuses the bottom-margin dimension.
        CurveScale vetticleScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        CurveViewGroup.CurveLayoutParams csp2 = new CurveViewGroup.CurveLayoutParams();
        csp2.paddingLeft = marginBottom;

        vetticleScale.setParams(csp2);
        vetticleScale.setParent(technologUnit);
        vetticleScale.setKline(false);
        vetticleScale
                .setTextSize(HexinApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
        vetticleScale.setScaleColor(ThemeManager.getThemeColor(HexinApplication.getApplication(), R.color.dpyd_curve_scale_color));
        vetticleScale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        technologGraph.addCurveScale(vetticleScale);

        // Children are stacked vertically in the order added: price unit on top, indicator unit
        // below.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams lp = new CurveViewGroup.CurveLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        curveViewGroup.setParams(lp);
        curveViewGroup.addChild(longUnit);
        curveViewGroup.addChild(technologUnit);
        if (MiddlewareProxy.getCurrentFrameId() == 2790) {
            setBgColorRes(com.fennevex.R.color.white_FFFFFF);
        }
    }

    /**
     * Registers this component for both state and data callbacks; onRemove unregisters both.
     */
    public void initYidongManager(YidongDataManager manager) {
        dataManager = manager;
        if (dataManager != null) {
            dataManager.addStateChangeListener(this);
            dataManager.addDataReceiveListener(this);
        }
    }

    /**
     * 主视图填充完成
     */
    @Override
    public void notifyCreateMainView(int size, ArrayList<HashMap<String, Object>> dataList) {
        // Main tags map to the pool with isMainFlag true, and minor tags to the pool with it
        // false.
        notifyCreateViews(size, dataList, true);
    }

    /**
     * 辅助视图填充完成
     */
    @Override
    public void notifyCreateMinorView(int size, ArrayList<HashMap<String, Object>> dataList) {
        notifyCreateViews(size, dataList, false);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires the parent to be a FrameLayout, since tag views are placed in it with
        // FrameLayout params.
        parentLayout = (FrameLayout) getParent();
    }

    /**
     * 切到后台
     */
    @Override
    public void onBackground() {
        // Detaches both pools, clears selection and sets the shared id to "-1". It also sets
        // pendingForeground, so the next onForeground forwards the event to the intraday
        // component.
        super.onBackground();
        removeMarkViews(true, false);
        removeMarkViews(true, true);
        pendingForeground = true;
        tagSelecting = false;
        CurveMarkFlowView.mSelectedId = String.valueOf(-1);
    }

    /**
     * 标签点击
     */
    @Override
    public void onClick(View view) {
        // Only main tags respond, and only while tagClickable is true. The selection is applied
        // locally first, then reported to the manager with true to mark a user tap, then a click
        // event is sent.
        if (view instanceof CurveMarkFlowView) {
            CurveMarkFlowView markView = (CurveMarkFlowView) view;
            if (!markView.isMainFlag() || !tagClickable) {
                return;
            }
            // 切换选中标签
            onTagChange(markView.getFlagId());
            if (dataManager != null) {
                //通知数据管理类，标签改变
                dataManager.onCurveTagChange(markView.getFlagId(), true);
            }
            //设置cbas打点
            HexinCBASUtil.sendOperateCbasWithPage(1, preCbas + "yidong.dot", stockInfo, false);
        }
    }

    /**
     * 交易日期状态
     */
    @Override
    public void onDateChange(DateModel dateModel) {
        if (dateModel == null) {
            return;
        }
        // Works on the date in yyyyMMdd form and continues only when it is non-empty and
        // DateUtil.parseDateToInt returns 5. Both branches clear tagSelecting first, so the next
        // data batch picks a default tag again.
        String dateStr = dateModel.format("yyyyMMdd");
        if (!StringUtils.isEmptyOrPlaceholder(dateStr)
                && DateUtil.parseDateToInt("yyyyMMdd", dateStr) == 5) {
            tagSelecting = false;
            //历史
            if (!DateUtil.isDateInService(dateStr, true)) {
                // For a date outside the service range, both pools are detached and one day of
                // history is requested for that date. This only happens when
                // DateUtil.getDateAfterDays returns non-zero; otherwise nothing changes.
                if (DateUtil.getDateAfterDays(dateStr, 1) != 0) {

                    removeMarkViews(true, false);
                    removeMarkViews(true, true);
                    CurveCtrlNew.getInstance().requestLeftDays(getPageKey(), dateStr, 1);
                } else {
                    Log.debug("curveview", "curveview_onDateChange(): history date is invalidate...");
                }
            } else {//实时数据
                // For a date inside the service range, the pools are detached and the page is
                // reset before the request count is fetched, switching back to live data.
                removeMarkViews(true, false);
                removeMarkViews(true, true);
                CurveCtrlNew.getInstance().resetPage(getPageKey());
                CurveCtrlNew.getInstance().getRequestCount(getPageKey());
            }
        } else {
            Log.debug("curveview", "curveviewonDateChange(): date format is invalidate date = " + dateModel);
        }
    }

    @Override
    public void onForeground() {
        // Runs only once after an onBackground. It looks up the view with id fenshi in the current
        // UI root and forwards onForeground to it if it is a Component. super.onForeground runs in
        // every case.
        if (pendingForeground) {
            pendingForeground = false;
            UIController mMiddlewareController = MiddlewareProxy.getCurrentUIController();
            if (mMiddlewareController != null) {//找到分时组件并通知切到前台
                View currentContent = mMiddlewareController.getRootView().findViewById(R.id.fenshi);
                if (currentContent instanceof Component) {
                    ((Component) currentContent).onForeground();
                }
            }
        }
        super.onForeground();
    }

    /**
     * 历史数据回调
     */
    @Override
    public void onHistoryDataReceive(List<YidongDataModel> dataList) {
        handleData(dataList, false);

    }

    /**
     * 实时数据回调
     */
    @Override
    public void onRealDataReceive(List<YidongDataModel> dataList) {
        handleData(dataList, true);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters both callbacks and drops the manager, so later null checks skip it.
        if (dataManager != null) {
            dataManager.removeStateChangeListener(this);
            dataManager.removeDataReceiveListener(this);
            dataManager = null;
        }
        CurveCtrlNew.getInstance().bindUnitContainer(getPageKey(), this);
    }

    /**
     * 标签变化回调
     */
    @Override
    public void onTagChange(String flagId) {
        if (!tagClickable) {
            return;
        }
        // An empty id is ignored. Only main views whose state differs are toggled. For example, A
        // selected and flagId "C" deselects A, selects C and leaves B untouched.
        if (!TextUtils.isEmpty(flagId)) {
            CurveMarkFlowView.mSelectedId = flagId;

            tagSelecting = true;
            List<CurveMarkFlowView> childs = getMarkViews(true);
            if (childs != null && childs.size() > 0) {
                for (CurveMarkFlowView child : childs) {
                    if (child.isSelected() && !TextUtils.equals(child.getFlagId(), flagId)) {
                        child.setSelecte(false);
                    } else if (!child.isSelected() && TextUtils.equals(child.getFlagId(), flagId)) {
                        child.setSelecte(true);
                    }
                }
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        // If the runtime params supply no stock, a fixed stock is built from the szzs_name string
        // and fixed code and market strings.
        if (stockInfo == null) {
            setStockInfo(new EQBasicStockInfo(getResources().getString(com.fennevex.R.string.szzs_name), "1A0001", "16"));
        }
    }

    /***
     * 设置标签是否可点击
     */
    public void setTagClickable(boolean isClickable) {
        this.tagClickable = isClickable;
    }

    /**
     * 设置标签是否不可选
     */
    public void setTagNoSelectable(boolean mIsNoSelectable) {
        // When true, selectDefaultTag returns at once, but taps still select through onTagChange
        // as long as tags are clickable.
        this.tagNoSelectable = mIsNoSelectable;
    }

    public void setmPreCbas(String mPreCbas) {
        this.preCbas = mPreCbas;
    }
}
