/*
 * Shows the user's collected strategies in a list that can be sorted by total return rate or by
 * day return rate, with an arrow on the active column header. The sort state is held in sortField
 * and sortOrder. A header tap changes them, redraws the arrows and reloads, and getRequestUrl puts
 * them into the next request URL. onFinishInflate must run before the other methods, because it
 * finds every view and loads the arrow drawables they use. After each HTTP result and each return
 * to the foreground, a one-time layout listener sizes the drag_empty list to fill the space left
 * under the content. Tapping an item with the detail action opens page 10037 with that item's id
 * and title.
 */
package com.evtanix.android.component.mycollection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonList;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * IStrategyCollection实现类
 * 
 */
public class MyIStrategyCollection extends IStrategyFirstPageJumpCommonList implements View.OnClickListener, HexinListView.noDataListener,
        PageReload.ILoadCallBack, PullToRefreshBase.OnRefreshListener2<RecyclerView>
{

    private LinearLayout titleLayout;

    private TextView totalProfitView;

    private TextView dayProfitView;

    private RelativeLayout noDataLayout;

    /**
     * Outer pull-to-refresh container: a pull-down reloads the data, and NotifyHttpFinish stops
     * its refresh indicator.
     */
    private PullToRefreshRecyclerView refreshView;

    /**
     * Localized URL template, formatted by getRequestUrl with the sort field, the sort order and a
     * literal "%s" kept for the page number.
     */
    private String requestUrlTemplate;

    private Drawable ascDrawable;

    private Drawable descDrawable;

    /**
     * Starts sorted by total rate with order "1". "1" shows the descending arrow and "2" the
     * ascending one.
     */
    private String sortField = "totalrate";
    private String sortOrder = "1";
    
    private static final long REFRESH_INTERVAL = 20000;
    private static final String SORT_TOTAL_RATE = "totalrate";
    private static final String SORT_DAY_RATE = "dayrate";
    /**
     * Static, so one value is shared by every instance; only parseRuntimeParam changes it.
     */
    private static boolean needRefresh = true;

    public MyIStrategyCollection(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //更新上下升降标识
    private void updateSortIcons() {
        // "1" picks the descending arrow; any other order picks the ascending one.
        Drawable dr = sortOrder.equals("1") ? descDrawable : ascDrawable;
        //当前为列表按总盈亏排序
        if(sortField.equals(SORT_TOTAL_RATE)){
            dayProfitView.setCompoundDrawables(null,null,null,null);
            totalProfitView.setCompoundDrawables(null,null,dr,null);
        }else if(sortField.equals(SORT_DAY_RATE)){
            //当前为列表按日盈亏排序
            dayProfitView.setCompoundDrawables(null,null,dr,null);
            totalProfitView.setCompoundDrawables(null,null,null,null);
        }
    }

    private void loadSortDrawables() {
        String multipleString = getContext().getResources().getString(R.string.img_magnification);
        // The resource must parse as a float, or Float.valueOf throws NumberFormatException; a
        // value of zero or below falls back to 1.0.
        float multiple = Float.valueOf(multipleString);
        if (multiple <= 0)
        {
            multiple = 1.0f;
        }
        descDrawable = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(),R.drawable.order_desc));
        ascDrawable = SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(),R.drawable.order_asc));
        // setCompoundDrawables draws with the bounds already set, so both arrows are sized here by
        // dividing their minimum size by the factor. For example, 36x36 with a factor of 1.5 gives
        // 24x24.
        ascDrawable.setBounds(0,0,(int)(ascDrawable.getMinimumWidth()/multiple),(int)(ascDrawable.getMinimumHeight()/multiple));
        descDrawable.setBounds(0,0,(int)(descDrawable.getMinimumWidth()/multiple),(int)(descDrawable.getMinimumHeight()/multiple));
    }

    @Override
    public void NotifyHttpFinish(int maxPageNumber, Object result, int ntxid) {
        // The refresh indicator is stopped before the parent handles the result.
        refreshView.onRefreshComplete();
        super.NotifyHttpFinish(maxPageNumber, result, ntxid);
        // New data can change the content height, so the filler below the list is measured again.
        registerLayoutListener();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        setIsNeedRealRefresh(false, 1, REFRESH_INTERVAL);
        requestUrlTemplate = PublicInterface.getLocalizedValue("istrategy_collection_loaddata");
        dayProfitView = (TextView) findViewById(com.evtanix.ifind.android.R.id.istrategy_collection_dayprofit);
        titleLayout = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.collectiontitle);
        totalProfitView = (TextView) findViewById(com.evtanix.ifind.android.R.id.istrategy_collection_profit);
        refreshView = (PullToRefreshRecyclerView) findViewById(com.evtanix.ifind.android.R.id.empty_pull_refresh);
        dayProfitView.setOnClickListener(this);
        totalProfitView.setOnClickListener(this);
        // The title row stays hidden until judgeMore finds that the list has rows.
        titleLayout.setVisibility(View.GONE);
        pageReload = (PageReload) findViewById(com.evtanix.ifind.android.R.id.strategysreload);
        pageReload.setILoadCallBackListener(this);
        noDataLayout = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.nodata_img);
        refreshView.setOnRefreshListener(this);
        // updateSortIcons reads the drawables, so they are loaded first; the default state then
        // shows an arrow on the total column.
        loadSortDrawables();
        updateSortIcons();
    }
    
    @Override
    public void onForeground()
    {
        super.onForeground();
        // Reloads only when the middleware flag asks for it. The flag is cleared either way, so
        // the next return to the foreground does not reload again.
        if (MiddlewareProxy.isMyCollectionNeedRefresh())
        {
            reLoadData();
        }
        MiddlewareProxy.setMyCollectionNeedRefresh(false);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        // Each call adds a new listener. A listener removes itself after its first pass in which
        // the list and its inner view exist; until then it runs again on every layout.
        hexinListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout()
            {
                if (hexinListView != null && hexinListView.getHexinView()!=null){
                    View hexinView = (View) hexinListView.getHexinView();
                    int listViewHeight = hexinListView.getHeight();
                    int hexinViewHeight = hexinView.getHeight();
                    ListView dragEmpty = (ListView) findViewById(com.evtanix.ifind.android.R.id.drag_empty);
                    dragEmpty.setClickable(false);
                    dragEmpty.setBackgroundColor(SkinManager.getInstance().getColor(com.fennevex.R.color.transparent));
                    ViewGroup.LayoutParams lp = dragEmpty.getLayoutParams();
                    // The filler takes the leftover height, floored at 0. For example, a list 1200
                    // high with content 800 high gives 400, and content 1500 high gives 0.
                    int height = listViewHeight-hexinViewHeight >= 0?listViewHeight-hexinViewHeight:0;
                    lp.height = height;
                    dragEmpty.setLayoutParams(lp);
                    dragEmpty.scrollTo(1,1);
                    // removeOnGlobalLayoutListener exists only from API 16; older systems need the
                    // deprecated method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        hexinListView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        hexinListView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    public HexinCtrlView getHexinListView()
    {
        HexinCtrlView listView = (HexinCtrlView) findViewById(com.evtanix.ifind.android.R.id.istrategy_collection_listview);
        listView.inflateViewType(6, com.evtanix.ifind.android.R.layout.istrategy_collection_item);
        // The inner pull-to-refresh list is kept in this.listView and set to refresh in both
        // directions.
        this.listView = (ProtocolPullToRefreshListView) listView.getHexinView();
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.getRefreshableView().setDividerHeight(1);
        this.listView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
        this.listView.getRefreshableView().setFooterDividersEnabled(false);
        MiddlewareProxy.initPullToRefresh(this.listView);
        return listView;
    }

    @Override
    public Object onProcessControl(int flag)
    {
        return null;
    }

    @Override
    public String getRequestUrl()
    {
        // 页码占位符保留给后续格式化
        return String.format(requestUrlTemplate, sortField,sortOrder,"%s");
    }

    @Override
    public boolean handleHexinListViewOnItemClick(View arg0, ProtocolActionBean protocolAction)
    {
        // A null action returns false. Any other action returns true, even one that is not handled
        // below.
        if (protocolAction == null)
        {
            return false;
        }
        String action = protocolAction.getAction();
        final Map<String, Object> itemData = protocolAction.getItemDataMap();

        // The item map must hold "title" and "col"; if either key is missing, toString throws
        // NullPointerException.
        String title = itemData.get("title").toString();
        String col = itemData.get("col").toString();
        Log.info("handleHexinListViewOnclick", itemData.toString());
        if (action.equals("gotoIStrategyDetail")){
            // The click is reported before the jump is dispatched.
            MiddlewareProxy.reportCbasModel(new CbasModel("af_jx_xq",new CbasJumpPageModel(String.valueOf(10037))));
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("id",col);
            obj.put("title",title);
            HashMap<String, Object> pageBundle = new HashMap<>();
            pageBundle.put("tabIndex","1");

            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(
                    1,
                    10037, false);
            // Value type 0 with a map is the shape that parseRuntimeParam on this kind of page
            // checks for.
            EQParam param = new EQParam(0, obj);
            // The new frame replaces the current one instead of stacking on top of it.
            eqGotoFrameAction.setReplaceOld(true);
            eqGotoFrameAction.setParam(param);
            FirstpageJumpManager.dispatchJump(eqGotoFrameAction,"istrategy",null,pageBundle);
        }
        
        return true;
    }

    @Override
    public void doAfternoData(boolean isShowEmpty){
        // true hides the title, the list, the filler and the list's parent and shows the no-data
        // view; false does the opposite.
        titleLayout.setVisibility(isShowEmpty?View.GONE:View.VISIBLE);
        hexinListView.setVisibility(isShowEmpty?View.GONE:View.VISIBLE);
        findViewById(com.evtanix.ifind.android.R.id.drag_empty).setVisibility(isShowEmpty?View.GONE:View.VISIBLE);
        ((ViewGroup) hexinListView.getParent()).setVisibility(isShowEmpty?View.GONE:View.VISIBLE);
        noDataLayout.setVisibility(isShowEmpty?View.VISIBLE:View.GONE);
    }

    @Override
    public void judgeMore(int flag)
    {
        super.judgeMore(flag);
        if (hexinListView != null && hexinListView.getProtocolListBean() != null){
            // A total of 0 shows the empty view and any other total shows the list. If the list or
            // its data bean is null, visibility is left unchanged.
            if (hexinListView.getProtocolListBean().getTotal() == 0){
                doAfternoData(true);
            } else {
                doAfternoData(false);
            }
        }
    }

    @Override
    public void loadCallback()
    {
        // 页面加载回调
        if (pageReload != null)
        {
            // Runs only if the reload view exists: it hides the reload prompt, shows the list and
            // fetches again.
            pageReload.setVisibility(View.GONE);
            hexinListView.setVisibility(View.VISIBLE);
            reLoadData();
        }
    }

    public void MyIStrategyCollection(){

    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        super.parseRuntimeParam(data);
        int type = data.getValueType();
        boolean needUpdate = false;
        // needRefresh becomes false only for a type-0 HashMap whose "fromPage" is
        // "createStrategy"; any other input leaves it as it is.
        if(type == 0) {
            Object value = data.getValue();
            if(value!=null && value instanceof HashMap){
                HashMap<String, Object> mp = (HashMap<String, Object>) value;
                String fromPage = (String) mp.get("fromPage");
                needUpdate="createStrategy".equals(fromPage);
            }
        }
        if(needUpdate){
            needRefresh=false;
        }
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-down reloads with the current sort; a pull-up does nothing here.
        reLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id){
            case com.evtanix.ifind.android.R.id.istrategy_collection_dayprofit:
                // Tapping the active column toggles the order between "1" and "2" and reports the
                // new direction. Tapping the other column switches to it with order "1" and
                // reports nothing. For example, from totalrate "1", a tap on the day header gives
                // dayrate "1", and a second tap gives "2" and reports "jrsy.asc".
                if(sortField.equals(SORT_DAY_RATE)){
                    if(sortOrder.equals("1")){
                        MiddlewareProxy.sendCbasJump("jrsy.asc",-1);
                        sortOrder = "2";
                    }else if(sortOrder.equals("2")){
                        MiddlewareProxy.sendCbasJump("jrsy.desc",-1);
                        sortOrder = "1";
                    }
                }else{
                    sortField = SORT_DAY_RATE;
                    sortOrder = "1";
                }
                // Every tap redraws the arrows first, then reloads with the new sort.
                updateSortIcons();
                reLoadData();
                break;
            case com.evtanix.ifind.android.R.id.istrategy_collection_profit:
                if(sortField.equals(SORT_TOTAL_RATE)){
                    if(sortOrder.equals("1")){
                        MiddlewareProxy.sendCbasJump("clsy.asc",-1);
                        sortOrder = "2";
                    }else if(sortOrder.equals("2")){
                        MiddlewareProxy.sendCbasJump("clsy.desc",-1);
                        sortOrder = "1";
                    }
                }else{
                    sortField = SORT_TOTAL_RATE;
                    sortOrder = "1";
                }
                updateSortIcons();
                reLoadData();
                break;
        }
    }
}
