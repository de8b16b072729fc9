/*
 * Shows the user's collected strategies on the shared paged-list base, sortable by day rate or
 * total rate through two header text views. Clicking a header toggles or switches the sort, moves
 * the arrow drawable and reloads. onFinishInflate reads the URL template, wires the headers, sizes
 * the arrows and turns on a timed refresh every 20 seconds. A static flag shared by all instances
 * lets onForeground skip one reload after an item opens another page or after a return from
 * strategy creation, and the skip resets the flag to true.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;

/**
 * 我的收藏
 */
public class IStrategyCollection extends IStrategyFirstPageJumpCommonList implements View.OnClickListener {


    public IStrategyCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Passed as the interval of the base class's timed refresh in onFinishInflate.
     */
    private final static long refreshIntervalMs = 20000; // 20s
    /**
     * Sized by loadSortDrawables; updateSortDrawables puts the current one on the active header.
     */
    private Drawable descDrawable;
    private Drawable ascDrawable;
    
    private static final String TOTAL_RATE_KEY = "totalrate";
    private static final String DAY_RATE_KEY = "dayrate";
    
    /* 标识是否需要进行刷新数据  */
    private static boolean isNeedReload = true;
    
    private TextView dayProfitView;
    private TextView profitView;
    
    /**
     * Filled in onFinishInflate; getRequestUrl formats it, so it must be set first.
     */
    private String requestUrlTemplate;
    
    /* 按照那个字段进行降序或者升序 默认按照总收益降序  */
    private String sortType = TOTAL_RATE_KEY;
    /**
     * "1" shows the descending arrow and "2" the ascending one.
     */
    private String sortOrder = "1";
    
    /**
     * Static, so any caller can make the next onForeground of any instance skip its reload.
     */
    public static void setIsNeedReLoad(boolean isReload) {
        isNeedReload = isReload;
    }
    
    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }
    
    @Override
    public HexinCtrlView getHexinListView() {
        HexinCtrlView ctrlView = (HexinCtrlView) findViewById(R.id.istrategy_collection_listview);
        ctrlView.inflateViewType(6, R.layout.istrategy_collection_item);
        
        // Shown when the list comes back empty.
        ctrlView.getCtrlViewPageStruct().setNoDataStr("暂无收藏记录，可以前往策略中心寻找策略");
        
        listView = (ProtocolPullToRefreshListView) ctrlView.getHexinView();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getRefreshableView().setDividerHeight(1);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        return ctrlView;
    }
    
    @Override
    public String getRequestUrl() {
        // Only sort type and order are filled; "%s" keeps the third slot open for a later format.
        return String.format(requestUrlTemplate, sortType, sortOrder, "%s");
    }
    
    @Override
    public boolean handleHexinListViewOnItemClick(View view, ProtocolActionBean actionBean) {
        // The base result is ignored, and every path returns false.
        super.handleHexinListViewOnItemClick(view, actionBean);
        
        if (actionBean == null)
            return false;
        String action = actionBean.getAction();
        if (action == null) {
            return false;
        }
        
        // These actions open other pages, and clearing the flag keeps the return from reloading
        // the list.
        if (action.equals("gotoIStrategyDetail") || action.equals("gotoPersonalHomepage") || action.equals("gotoPointViewDetail")) {
            setIsNeedReLoad(false);
        }
        
        return false;
    }
    
    /**
     * 重新加载图片的大小
     *
     */
    private void loadSortDrawables() {
        // The magnification is parsed from a string resource; zero or less falls back to 1.0,
        // which avoids dividing by zero. With 2 and a 40x40 arrow, the bounds become 20x20.
        float imhMagnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        
        if (imhMagnification <= 0) {
            imhMagnification = 1.0f;
        }
        
        descDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
        ascDrawable = SkinManager.getInstance().getDrawable(HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));
        
        // Bounds must be set here because setCompoundDrawables draws each drawable at its own
        // bounds.
        ascDrawable.setBounds(0, 0, (int) (ascDrawable.getMinimumWidth() / imhMagnification), (int) (ascDrawable.getMinimumHeight() / imhMagnification));
        descDrawable.setBounds(0, 0, (int) (descDrawable.getMinimumWidth() / imhMagnification), (int) (descDrawable.getMinimumHeight() / imhMagnification));
    }
    
    private void updateSortDrawables() {
        Drawable currDrawable = null;
        // Any order other than "1" gets the ascending arrow.
        if (sortOrder.equals("1"))
            currDrawable = descDrawable;
        else
            currDrawable = ascDrawable;
        
        // Only the active column shows an arrow; the other one is cleared.
        if (sortType.equals(TOTAL_RATE_KEY)) {
            dayProfitView.setCompoundDrawables(null, null, null, null);
            profitView.setCompoundDrawables(null, null, currDrawable, null);
        } else if (sortType.equals(DAY_RATE_KEY)) {
            dayProfitView.setCompoundDrawables(null, null, currDrawable, null);
            profitView.setCompoundDrawables(null, null, null, null);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.istrategy_collection_dayprofit) {
                // Clicking the active column flips the order between "1" and "2", while clicking
                // the other column switches to it with "1". For example, dayrate/"1" clicked
                // becomes dayrate/"2", and then clicking profit gives totalrate/"1".
                if (sortType.equals(DAY_RATE_KEY)) {
                    if (sortOrder.equals("1")) {
                        sortOrder = "2";
                    } else if (sortOrder.equals("2")) {
                        sortOrder = "1";
                    }
                } else {
                    sortType = DAY_RATE_KEY;
                    sortOrder = "1";
                }
                
                // The arrow changes before the reload, whatever the request later returns.
                updateSortDrawables();
                reLoadData();
                
        } else if (id == R.id.istrategy_collection_profit) {
                if (sortType.equals(TOTAL_RATE_KEY)) {
                    if (sortOrder.equals("1")) {
                        sortOrder = "2";
                    } else if (sortOrder.equals("2")) {
                        sortOrder = "1";
                    }
                } else {
                    sortType = TOTAL_RATE_KEY;
                    sortOrder = "1";
                }
                
                updateSortDrawables();
                reLoadData();
                
        }
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Turns on the base class's timed refresh with the 20-second interval.
        setIsNeedRealRefresh(true, 1, refreshIntervalMs);
        requestUrlTemplate = PublicInterface.getPageUrl("istrategy_collection_loaddata");
        dayProfitView = (TextView) findViewById(R.id.istrategy_collection_dayprofit);
        profitView = (TextView) findViewById(R.id.istrategy_collection_profit);
        dayProfitView.setOnClickListener(this);
        profitView.setOnClickListener(this);
        
        // Loading has to come first because updateSortDrawables reads both drawables.
        loadSortDrawables();
        updateSortDrawables();
    }
    
    @Override
    public void onForeground() {
        super.onForeground();
        // A suppressed reload is skipped only once, since the flag goes back to true.
        if (isNeedReload) {
            reLoadData();
        } else {
            isNeedReload = true;
        }
    }
    
    /**
     * 从创建策略页面返回这里时不需要刷新
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        super.parseRuntimeParam(eqParam);
        
        // Only value type 0 with a HashMap whose fromPage is createStrategy clears the shared
        // flag; any other parameter leaves it as it is.
        int type = eqParam.getValueType();
        
        if (type == 0 && eqParam.getValue() != null && (eqParam.getValue() instanceof HashMap)) {
            HashMap hashMap = (HashMap) eqParam.getValue();
            String jumpFrom = (String) hashMap.get("fromPage");
            if ("createStrategy".equals(jumpFrom)) {
                isNeedReload = false;
            }
        }
    }
}
