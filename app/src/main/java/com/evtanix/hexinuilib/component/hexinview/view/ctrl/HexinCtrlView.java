/*
 * Hosts one data-driven list-like child view inside a FrameLayout, with a shared loading/no-data
 * tips view kept on top of it. inflateViewType builds the child by viewType and gives it an
 * adapter-style data listener whose rows read from the shared listBean. That listBean is filled by
 * onRefresh (pulled from the IIndicatorItemDataListener), by parseData (JSON pages) or by setData
 * (a raw list). Row clicks route back through this view, which turns the first rowclick template
 * into a ProtocolActionBean and forwards it to the item click listener. Call inflateViewType or
 * onRefresh before the tips methods are used, and set typeLayoutIdMap before onRefresh so per-row
 * layouts are mapped.
 */
package com.evtanix.hexinuilib.component.hexinview.view.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.ctrl.CtrlViewPageStruct;
import com.evtanix.hexinuilib.component.hexinview.core.ctrl.IHexinCtrl;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicatorDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItemDataListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.hexinview.service.ProtocolParser;
import com.evtanix.hexinuilib.component.hexinview.view.view.HorizontalScrollViewList;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutHotizontal;
import com.evtanix.hexinuilib.component.hexinview.view.view.LinearLayoutVerticalList;
import com.evtanix.hexinuilib.component.hexinview.view.view.MultiColLinearLayout;
import com.evtanix.hexinuilib.component.hexinview.view.view.MultiColListView;
import com.evtanix.hexinuilib.component.hexinview.view.view.MultiColPullToRefreshListView;
import com.evtanix.hexinuilib.component.hexinview.view.view.NormalListView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ScrollViewList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HexinCtrlView extends FrameLayout implements IHexinCtrl,IIndicatorDataListener,IIndicatorItem
        ,OnIndicatorClickListener,OnIndicatorItemClickListener{

    /**
     * 目前 HexinCtrlView支持得viewType
     */
    public static final int VIEWTYPE_NORMALLISTVIEW = 1;
    public static final int VIEWTYPE_LINEARLAYOUT_VERTICAL = 2;
    public static final int VIEWTYPE_LINEARLAYOUT_HORIZONTAL = 3;
    /**纵向布局刷新与listview刷新code一致*/
    public static final int CODE_DATA_ERROR =0;
    public static final int CODE_RESET = 1;
    public static final int CODE_NO_DATA =2;
    public static final int CODE_NO_MORE_DATA = 3;
    public static final int CODE_HAS_MORE = 4;
    public static final int VIEWTYPE_SCROLLVIEW_LINEARLAYOUT = 4;
    public static final int VIEWTYPE_HORIZONTALSCROLLVIEW_LINEARLAYOUT = 5;
    public static final int VIEWTYPE_PULL_TO_REFRESH_LISTVIEW = 6;
    public static final int VIEWTYPE_MULTICOL_LISTVIEW = 7;
    public static final int VIEWTYPE_MULTICOL_LINEARLAYOUT = 9;
    public static final int VIEWTYPE_MULTICOL_PULLTOREFRESH_LISTVIEW = 10;

    /*****************patch init start********************/
    public static ChangeQuickRedirect changeQuickRedirect;
    /*****************patch init end********************/

    private CtrlViewPageStruct ctrlViewPageStruct;
    /**
     * The single child built by inflateViewType; it is replaced, not reused, on each inflate.
     */
    private IHexinView hexinView;
    private OnIndicatorClickListener rowClickListener;
    private OnIndicatorItemClickListener itemChildClickListener;


    /**
     * Source for onRefresh: without it onRefresh skips loading and only rebuilds the layout map
     * and refreshes the child.
     */
    private IIndicatorItemDataListener dataListener;
    /**
     * Shared row data read by the row adapter, by getIndicatorData and by getIndicatorActionBean;
     * each of onRefresh, parseData, setData and clearData replaces or changes it.
     */
    private ProtocolListBean listBean;
    /**
     * onRefresh only pulls data when this is non-null; set from the i_valueId attribute or
     * setValueId.
     */
    private String valueId;
    private int currentIndex = -1;


    private ProtocolActionBean actionBean;
    private OnIndicatorItemClickListener itemClickListener;
    private OnHexinCtrlViewFilter filter;
    private HexinCtrlViewLoadingView loadingView;
    /**
     * -1 when the attribute is absent, which matches no switch case in inflateViewType.
     */
    private int viewType;
    private int itemLayoutId;
    /**
     * Maps a row's "type" value to the layout resource to inflate for that row.
     */
    private Map<String, Integer> typeLayoutIdMap;
    /**
     * Per-position layout resource, keyed 0..n-1 by buildLayoutIdMap, so its size equals the body
     * size it was built from.
     */
    private SparseArray<Integer> layoutIdMap;


    public HexinCtrlView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public HexinCtrlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public HexinCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Reads the optional XML settings and creates the tips view and page struct shared by all
     * constructors.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 54185, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
            valueId = a.getString(R.styleable.Indicator_i_valueId);
            // Defaults of -1 keep the view empty until inflateViewType is called with real values.
            viewType = a.getInt(R.styleable.Indicator_i_viewCtrlType, -1);
            itemLayoutId = a.getResourceId(R.styleable.Indicator_i_viewItemId, -1);
            a.recycle();
        }

        // Every constructor creates the tips view and the page struct here, and the show and hide
        // methods that use loadingView expect it to be set.
        loadingView = (HexinCtrlViewLoadingView) LayoutInflater.from(context).inflate(R.layout.hexin_ctrl_view_loadingview,null);
        ctrlViewPageStruct = new CtrlViewPageStruct();
    }

    @Override
    public boolean isHasChildIndicator() {
        return false;
    }

    /**
     * Builds a fresh child for viewType, wires its data listener and re-adds the tips view on top,
     * leaving the tips view visible in its loading state.
     */
    @Override
    public void inflateViewType(int viewType, int itemLayoutId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewType), new Integer(itemLayoutId)}, this, changeQuickRedirect, false, 54186, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("hexinctrlview", "inflateViewType");
        this.viewType = viewType;
        this.itemLayoutId = itemLayoutId;

        // The old child is removed so that repeated inflates leave one child plus the tips view.
        if (this.hexinView != null && (this.hexinView instanceof View)) {
            removeView((View) this.hexinView);
        }

        LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Each case picks a child class and sizes: list-style views fill both directions, the
        // vertical layouts wrap their height and the horizontal one wraps its width, matching the
        // direction the content grows.
        switch (viewType) {
            case VIEWTYPE_NORMALLISTVIEW:
                hexinView = new NormalListView(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_LINEARLAYOUT_VERTICAL:
                hexinView = new LinearLayoutVerticalList(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_LINEARLAYOUT_HORIZONTAL:
                hexinView = new LinearLayoutHotizontal(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                break;
            case VIEWTYPE_SCROLLVIEW_LINEARLAYOUT:
                hexinView = new ScrollViewList(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_HORIZONTALSCROLLVIEW_LINEARLAYOUT:
                hexinView = new HorizontalScrollViewList(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_PULL_TO_REFRESH_LISTVIEW:
                hexinView = new ProtocolPullToRefreshListView(getContext());

                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_MULTICOL_LISTVIEW:
                hexinView = new MultiColListView(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_MULTICOL_LINEARLAYOUT:
                hexinView = new MultiColLinearLayout(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case VIEWTYPE_MULTICOL_PULLTOREFRESH_LISTVIEW:
                hexinView = new MultiColPullToRefreshListView(getContext());
                viewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                tipsViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            default:
                break;
        }
        // The row count and rows come from the listener bound here, so the child reads listBean
        // only through it.
        if (hexinView != null && (hexinView instanceof View)) {
            ((View) hexinView).setLayoutParams(viewLayoutParams);
            addView((View) hexinView);
            bindDataListener(hexinView, itemLayoutId);
        }

        // Removing then re-adding puts the tips view last, so the FrameLayout draws it above the
        // new child, and avoids adding a view that already has a parent, which Android rejects.
        if (loadingView != null) {
            removeView(loadingView);
            loadingView.setLayoutParams(tipsViewLayoutParams);
            addView(loadingView);
            showHexinCtrlViewLoadingView();
            showLoadingView();
        }
    }

    private void bindDataListener(IHexinView hexinView, final int itemLayoutId) {
        if (PatchProxy.proxy(new Object[]{hexinView, new Integer(itemLayoutId)}, this, changeQuickRedirect, false, 54189, new Class[]{IHexinView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter-style listener: getCount sizes the list from listBean and getView inflates
        // or reuses one row per position.
        hexinView.setDataListener(new IHexinViewDataListener() {

            /*****************patch init start********************/
            public static ChangeQuickRedirect changeQuickRedirect;
            /*****************patch init end********************/

            @Override
            public int getCount() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54203, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // With no listBean or body the child shows zero rows.
                if (listBean != null && listBean.getBody() != null) {
                    return listBean.getBody().size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            // Returns a row view, reusing convertView when its layout matches the one mapped for
            // this position; a row whose layout differs is inflated fresh so rows of different
            // types never share a view.
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                //外部可根据条件确定获取不同得view
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 54202, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
                IIndicator indicator;
                IIndicator viewCache = (IIndicator) convertView;
                int curpage = currentIndex;
                if (viewCache == null) {

                    //判断是否输入type 加载不同的item根据不同item来展示
                    //如果传入数据中type不存在与设置得typeLayoutMap中那么走正常得layoutid获取.一般数据正常这种情况应该不存在.
                    if (layoutIdMap != null && position < layoutIdMap.size()) {
                        int itemLayoutIdNew = layoutIdMap.get(position);
                        viewCache = (IIndicator) LayoutInflater.from(getContext()).inflate(itemLayoutIdNew, null);
                        viewCache.setLayoutId(itemLayoutIdNew);
                    } else {
                        viewCache = (IIndicator) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
                        viewCache.setLayoutId(itemLayoutId);
                    }
                    indicator = viewCache;
                } else {
                    //判断是否需要要新布局设置不同得layoutid
                    if (layoutIdMap != null && position < layoutIdMap.size() && viewCache.getLayoutId() != layoutIdMap.get(position)) {
                        int itemLayoutIdNew = layoutIdMap.get(position);
                        indicator = (IIndicator) LayoutInflater.from(getContext()).inflate(itemLayoutIdNew, null);
                        viewCache = indicator;
                        viewCache.setLayoutId(itemLayoutIdNew);
                    } else {
                        indicator = viewCache;
                    }

                }
                // Binding order matters: the row needs its position and this view as data source
                // before onRefresh, since it reads its data through getIndicatorData by position.
                indicator.setPosition(position);
                indicator.setDataListener(HexinCtrlView.this);
                indicator.setOnIndicatorClickListner(rowClickListener);
                indicator.setOnIndicatorItemClickListner(itemChildClickListener);


                indicator.onRefresh();
                // The filter runs after the row has refreshed, so it can override what the row
                // just bound.
                if (filter != null) {

                    filter.filterView(position, (View) indicator,parent);
                }
                return (View) viewCache;
            }
        });
    }

    //处理需要根据条件判断使用不同layoutid的情况.
    //解析出typeLayoutid的map 这check下看有没有新增的数据要不要解析内容.
    private void buildLayoutIdMap(int itemLayoutId) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemLayoutId)}, this, changeQuickRedirect, false, 54192, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is rebuilt unless typeLayoutIdMap has been set; rows then fall back to
        // itemLayoutId in getView.
        if (listBean != null && listBean.getBody() != null && typeLayoutIdMap != null) {
            if (layoutIdMap == null) {
                layoutIdMap = new SparseArray<Integer>();
            }
            layoutIdMap.clear();
            // The map is cleared and rebuilt from the current body on every call, so every index
            // is rewritten for the current rows.
            List<Object> body = listBean.getBody();
            for (int i = 0; i < body.size(); ++i) {
                Object type = body.get(i);
                int layoutidNew = itemLayoutId;
                // A row picks its layout only when it is a map with a "type" map whose "v" is a
                // key in typeLayoutIdMap; for example a row with type {v:"header"} and a map entry
                // "header" gets that layout, and every other row gets itemLayoutId.
                if (type != null && type instanceof Map) {
                    Map<String, Object> bodyItemMap = (Map<String, Object>) type;
                    Object bodyItemType = bodyItemMap.get("type");
                    if (bodyItemType != null && bodyItemType instanceof Map && ((Map<String, String>) bodyItemType).get("v") != null) {
                        Map<String, String> bodyItemTypeMap = (Map<String, String>) bodyItemType;
                        String bodyItemTypeValue = bodyItemTypeMap.get("v");
                        if (typeLayoutIdMap.containsKey(bodyItemTypeValue)) {
                            layoutidNew = typeLayoutIdMap.get(bodyItemTypeValue);
                        }
                    }
                }
                layoutIdMap.put(i, layoutidNew);
            }
        }
    }

    /**
     * Reloads from the data listener, rebuilds the child and tips view, then rebuilds the layout
     * map and refreshes the child so rows are re-bound.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (valueId != null && dataListener != null) {

            //数据源为 v:所有动态数据   value:从inflate 初始化获取

            listBean = null;
            inflateViewType(viewType, itemLayoutId);
            // Expected shape is a map whose "v" is a map holding "rowclick" (a list of string
            // maps) and "body" (the row list); any other shape leaves an empty listBean.
            Object valueData = dataListener.getIndicatorItemData(this);
            if (valueData != null && valueData instanceof Map) {
                Object vData = ((Map) valueData).get("v");
                if (vData != null && vData instanceof Map) {
                    Map<String, Object> valueMap = (Map<String, Object>) vData;
                    //rowClick body 数据
                    Object rowclick = valueMap.get("rowclick");
                    Object body = valueMap.get("body");
                    listBean = new ProtocolListBean();
                    // rowclick must be a List; other types throw a ClassCastException here.
                    if (rowclick != null) {
                        List<Object> rowclickList = new ArrayList<Object>();
                        for (int i = 0; i < ((List) rowclick).size(); i++) {
                            Map<String, String> map = (Map<String, String>) ((List) rowclick).get(i);
                            rowclickList.add(map);
                        }
                        listBean.setRowclick(rowclickList);
                    }
                    if (body != null) {
                        listBean.setBody((List<Object>) body);
                    }
                }

            }
            // The tips view stays visible after the re-inflate unless at least one row arrived.
            if (listBean != null && listBean.getBody() != null && listBean.getBody().size() > 0) {
                hideHexinCtrlViewLoadingView();
            }
            // Registering this view as both click listeners makes row clicks reach
            // onIndicatorClick and onIndicatorItemClick, which forward them outward.
            setHexinViewRowClickListner(this);
            setHexinViewItemChildClickListner(this);
        }
        buildLayoutIdMap(itemLayoutId);
        if (hexinView != null) {
            hexinView.onRefresh();
        }
    }

    /**
     * Returns the body entry for the row's position when it is a map, else null; listBean is read
     * without a null check, so rows must only be bound after data is loaded.
     */
    @Override
    public Map<String, Object> getIndicatorData(IIndicator indicator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{indicator}, this, changeQuickRedirect, false, 54190, new Class[]{IIndicator.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        int position = indicator.getPosition();
        List<Object> valueBody = listBean.getBody();
        if (position >= 0 && position < valueBody.size() && (valueBody.get(position) instanceof Map)) {
            return (Map<String, Object>) valueBody.get(position);
        }
        return null;
    }

    /**
     * Builds a click action from the first rowclick entry only: its "action" key gives the action
     * name and every other key maps a parameter name to a body field name.
     */
    @Override
    public ProtocolActionBean getIndicatorActionBean(IIndicator indicator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{indicator}, this, changeQuickRedirect, false, 54191, new Class[]{IIndicator.class}, ProtocolActionBean.class);
        if (proxyResult.isSupported) {
            return (ProtocolActionBean) proxyResult.result;
        }
        ProtocolActionBean rtnActionBean = null;
        if (listBean != null && listBean.getRowclick() != null) {
            List<Object> rowClick = listBean.getRowclick();
            Object rowClickObject = null;
            if (rowClick.size() > 0) {
                rowClickObject = rowClick.get(0);
            }
            List<Object> valueBody = listBean.getBody();
            int position = indicator.getPosition();
            if (rowClickObject != null && valueBody != null && position >= 0 && position < valueBody.size()) {
                Object bodyItem = valueBody.get(position);
                if (bodyItem instanceof Map) {
                    Map<String, Object> bodyItemMap = (Map<String, Object>) bodyItem;
                    Map<String, Object> params = new HashMap();
                    String actionString = null;
                    // Example: template {action:"open", id:"code"} and row {code:{v:"A1"}} give
                    // action "open" with params {id:"A1"}; a row field that is not a map is passed
                    // with toString, and a missing field adds no parameter.
                    Map<String, String> iter = (Map<String, String>) rowClickObject;
                    Iterator<String> rowClickIter = iter.keySet().iterator();
                    while (rowClickIter.hasNext()) {
                        String key = rowClickIter.next();
                        if (key.equals("action")) {
                            actionString = iter.get("action");
                        } else {
                            String rowClickKey = iter.get(key);
                            Object bodyItemObject = bodyItemMap.get(rowClickKey);
                            // A map field's "v" is cast to String, so a non-string "v" throws a
                            // ClassCastException.
                            if (bodyItemObject != null && (bodyItemObject instanceof Map)) {
                                String bodyItemStr = (String) ((Map) bodyItemObject).get("v");
                                params.put(key, bodyItemStr);
                            } else if (bodyItemObject != null) {
                                params.put(key, bodyItemObject.toString());
                            }
                        }
                    }
                    // The whole row map is attached so handlers can read fields that the template
                    // did not list.
                    rtnActionBean = new ProtocolActionBean(actionString, params);
                    rtnActionBean.setBodyItemBodyMap(bodyItemMap);
                }
            }
        }
        return rtnActionBean;
    }

    @Override
    public void setDataListener(IIndicatorItemDataListener indicatorItemDataListener) {
        this.dataListener = indicatorItemDataListener;
    }

    @Override
    public CtrlViewPageStruct getCtrlViewPageStruct() {
        return ctrlViewPageStruct;
    }

    @Override
    public ProtocolListBean getProtocolListBean() {
        return listBean;
    }

    @Override
    public String getValueId() {
        return valueId;
    }

    @Override
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    @Override
    public void setHexinViewRowClickListner(OnIndicatorClickListener indicatorViewClickListner) {
        this.rowClickListener = indicatorViewClickListner;
    }

    @Override
    public void setHexinViewItemChildClickListner(OnIndicatorItemClickListener indicatorItemClickListner) {
        this.itemChildClickListener = indicatorItemClickListner;
    }

    /**
     * A row click is re-sent as an item click with this view as the item, so outer listeners see
     * one source for both click kinds.
     */
    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect, false, 54193, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onIndicatorItemClick(this, actionBean);
        }
    }

    @Override
    public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicatorItem, actionBean}, this, changeQuickRedirect, false, 54194, new Class[]{IIndicatorItem.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onIndicatorItemClick(this, actionBean);
        }
    }

    @Override
    public void setInitStruct(CtrlViewPageStruct struct) {
        this.ctrlViewPageStruct = struct;
    }

    /**
     * Parses one JSON page into listBean and returns a status code; a null parse result returns 0
     * and leaves listBean unchanged.
     */
    @Override
    public int parseData(String jsonStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 54188, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        ProtocolListBean protocolListBean = new ProtocolParser().parseJson(jsonStr);
        if (protocolListBean == null) {
            return 0;
        }
        // A page number higher than the held one is appended, as in paging; an equal or lower one
        // replaces everything, as in a reload. Example: holding page 1 with 20 rows, page 2 with
        // 20 rows gives 40 rows and curpage 2.
        if (listBean == null) {
            listBean = protocolListBean;
        } else {
            int currentPage = listBean.getCurpage();
            if (protocolListBean.getCurpage() > currentPage) {
                listBean.setCurpage(protocolListBean.getCurpage());
                if (listBean.getBody() != null) {
                    listBean.getBody().addAll(protocolListBean.getBody());
                } else {
                    listBean.setBody(protocolListBean.getBody());
                }
            } else {
                listBean = protocolListBean;
            }
        }
        // Codes: 0 when there is no body, 2 when it is empty, 4 while curpage is below pages, else
        // 3; for example curpage 2 of 3 pages returns 4.
        int rtnCode = 0;
        if (!(listBean == null || listBean.getBody() == null)) {
            if (listBean.getBody() != null && listBean.getBody().size() == 0) {
                rtnCode = 2;
            } else if (listBean.getCurpage() < listBean.getPages()) {
                rtnCode = 4;
            } else {
                rtnCode = 3;
            }
            // An empty body shows the tips view with the no-data text; any rows hide it.
            if (listBean.getBody() == null || listBean.getBody().size() > 0) {
                hideHexinCtrlViewLoadingView();
            } else {
                showHexinCtrlViewLoadingView();
                showNoDataView();
            }
        }
        return rtnCode;
    }

    @Override
    public void clearData() {
        listBean = null;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Read only by buildLayoutIdMap, so it takes effect at the next onRefresh.
     */
    @Override
    public void setTypeLayoutIdMap(Map<String, Integer> resourceIdMap) {
        this.typeLayoutIdMap = resourceIdMap;
    }

    /**
     * Accepts only a List, used as the new row body; non-list or null input is ignored and any
     * rowclick template already held is kept.
     */
    @Override
    public void setData(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 54195, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Object> valueList;
        if (object != null && (object instanceof List)) {
            valueList = (List) object;
            if (listBean == null) {
                listBean = new ProtocolListBean();
            }
            listBean.setBody(valueList);
            // The child is built only if missing, so a view type set by XML attributes can be
            // filled by setData alone.
            if (hexinView == null) {
                inflateViewType(viewType, itemLayoutId);
            }
            // Both branches act on the tips view directly, without waiting for the refresh below.
            if (valueList.size() <= 0) {
                showHexinCtrlViewLoadingView();
                showNoDataView();
            } else {
                hideHexinCtrlViewLoadingView();
            }
            if (hexinView != null) {
                hexinView.onRefresh();
            }
        }
    }

    @Override
    public IHexinView getHexinView() {
        return hexinView;
    }

    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.showLoadingView();
    }

    public void hideLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.hideLoadingView();
    }

    public void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a no-data text in the page struct nothing is shown, so the tips view may stay in
        // its loading state.
        if (ctrlViewPageStruct != null && ctrlViewPageStruct.getNoDataStr() != null) {
            loadingView.showNoDataView(ctrlViewPageStruct.getNoDataStr());
        }
    }

    public void hideNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.hideNoDataView();
    }

    /**
     * Hides the whole tips view, both its loading and no-data parts, unlike hideLoadingView and
     * hideNoDataView.
     */
    public void hideHexinCtrlViewLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    public void showHexinCtrlViewLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 让外部可设置监听单独处理hexinctrlview
     */
    public interface OnHexinCtrlViewFilter {
        /**
         * Called for each row after it is bound, with the row as a View and the list it sits in.
         */
        public void filterView(int position, View childView,ViewGroup parent);
    }

    public void setHexinCtrlViewFilter(OnHexinCtrlViewFilter hexinCtrlViewFilter) {
        this.filter = hexinCtrlViewFilter;
    }

    /**
     * Receives both forwarded click kinds, each reported with this view as the item.
     */
    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener indicatorItemClickListener) {
        this.itemClickListener = indicatorItemClickListener;
    }
}
