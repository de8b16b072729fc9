/*
 * Shows a pull-to-refresh strategy list with a classification menu, a sort menu and a button that
 * switches between a one-column and a two-column item layout. On inflate it sends POST requests
 * for the classify menu, the sort menu and the first data page. NotifyHttpFinish matches each
 * response to a stored request id, parses menu JSON right away and posts the menu arrays or raw
 * page data to CenterHandler, which updates the menus and the HexinCtrlView on the thread that
 * created the view. Menu choices, pulls and the display mode all feed one data URL through shared
 * static fields, so the chosen classification, sort and layout persist across instances until
 * initGlobalState resets them. The page counter advances only when a page arrives, and
 * updateLoadMoreMode then turns pull-up loading on or off from the paging numbers in the parsed
 * data.
 */
package com.evtanix.ifind.istrategymodule.component.strategycenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.MultiColPullToRefreshListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 策略中心
 */
public class IStrategyCenter extends LinearLayout implements Component, IHttpNofity, PullToRefreshBase.OnRefreshListener2,
        OnIndicatorClickListener, OnIndicatorItemClickListener, HexinCtrlView.OnHexinCtrlViewFilter {
    /**
     * Read by every PatchProxy.proxy guard below; when a guard reports isSupported, the call was
     * handled through PatchProxy and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "IStrategyCenter";

    /**
     * Created in the constructor, so queued messages run on the thread that built the view; HTTP
     * callbacks go through it before touching any view.
     */
    private Handler handler;

    private static final int MSG_REFRESH_DATA = 0; // 刷新数据消息
    private static final int MSG_REFRESH_COMPLETE = 1; // 刷新数据完成
    private static final int MSG_LOAD_MORE_DATA = 2; // 加载更多数据
    private static final int MSG_CLASSIFY_MENU = 3; // 分类菜单消息
    private static final int MSG_SORT_MENU = 4; // 排序菜单消息
    private static final int MSG_RELOAD = 5; // 重新加载
    /**
     * Public message codes; WHAT_NETWORK_ERROR is handled by CenterHandler and shows its String
     * payload as a toast.
     */
    public static final int WHAT_HAS_REFRESH = 6; // 刷新数据
    public static final int WHAT_NETWORK_ERROR = 7; // 显示错误

    /**
     * Indexed by the IStrategyCenterType attribute; the chosen value is the second argument of the
     * data URL template.
     */
    private int[] viewTypes = new int[]{0, 1, 2}; // viewType数组
    private String emptyText = "暂无相关数据"; // 空数据显示文字
    private String noMoreText = "暂无更多数据"; // 没有更多数据显示文字
    /**
     * After each page arrives, holds the number of the next page to request: requestData sends
     * page 1, the refresh message raises it to 2, requestNextPage sends 2 and the load-more
     * message raises it to 3.
     */
    private int page = 1; // 当前页数
    private int viewType = viewTypes[0]; // 当前显示类型

    /**
     * Each id stays -1 until its request is sent and is overwritten by every new request of that
     * kind, so NotifyHttpFinish only routes a response whose id equals the latest stored value.
     */
    private int classifyRequestId = -1;
    private int sortRequestId = -1;
    private int dataRequestId = -1;
    private int loadMoreRequestId = -1;
    private int refreshRequestId = -1;

    private Timer timer;

    private ImageView switchButton; // 显示模式切换按钮
    private HexinCtrlView ctrlView; // 策略显示
    private MultiColPullToRefreshListView listView; // 分栏显示的列表
    /**
     * Per-instance layout flag; switchDisplayMode compares it with the shared sSingleListMode to
     * decide whether the layout must be rebuilt.
     */
    private boolean isSingleList;

    /**
     * Shared overlay handed to both menus through setBlackView, so it must be looked up before
     * either menu is set up.
     */
    private View blackView;
    private ListMenu classifyMenu;
    private ListMenu sortMenu;
    /**
     * Filled by parseSortJson in the same order as the sort menu strings, so a menu index can look
     * up its sort field and order.
     */
    private List<SortMenuItem> sortItems;
    /**
     * Header titles chosen in filterView by sSortPosition / 2.
     */
    private static final String[] SORT_TITLES = new String[]{"策略收益", "今日涨跌", "收藏人数"};

    /**
     * Static, so the single-column or two-column choice outlives this view and is shared by every
     * instance; onForeground reapplies it.
     */
    private static boolean sSingleListMode = true;

    /**
     * The menu positions, sort field, sort order and extra parameter are static and go into every
     * data URL, so a new instance requests with the last selection and restoreMenuSelection shows
     * it again.
     */
    private static int sClassifyPosition = 0;
    private static int sSortPosition = 0;
    private static String sSortField = "totalrate";
    private static String sSortOrder = "1";
    private static String sExtraParam = "";

    /**
     * Resets the shared selection and layout mode to the same defaults the static fields start
     * with, so the next instance requests page 1 with the first classification and the default
     * sort.
     */
    public static void initGlobalState() {
        sClassifyPosition = 0;
        sSortPosition = 0;
        sSortField = "totalrate";
        sSortOrder = "1";
        sExtraParam = "";
        sSingleListMode = true;
    }

    public IStrategyCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The IStrategyCenterType value indexes viewTypes, so it must be 0 to 2; any other value
        // throws ArrayIndexOutOfBoundsException.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IStrategyCenter);
        int ntype = typedArray.getInt(R.styleable.IStrategyCenter_IStrategyCenterType, 0);
        typedArray.recycle();
        viewType = viewTypes[ntype];
        // The handler must exist before onFinishInflate sends requests, since every response is
        // posted through it.
        initHandler();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68778, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The overlay is looked up first because both menu setups pass it to setBlackView.
        initBlackView();
        initClassifyMenu();
        initSortMenu();
        initSwitchButton();
        // Starts in the one-column layout to match isSingleList and the default sSingleListMode
        // being true; initListView turns on both pull directions, so pulling is then switched off
        // until the first page arrives and updateLoadMoreMode sets the real mode.
        initListView(R.layout.istrategy_center_singlelist_item_new, 1);
        if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The first data request uses the shared static selection, so it can open on a
        // classification or sort chosen in an earlier instance.
        requestData();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 黑色透明view
     */
    private void initBlackView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68779, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        blackView = findViewById(R.id.view_black);
    }

    private void initSwitchButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68767, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A click flips the instance flag before calling switchDisplayMode, which makes it differ
        // from sSingleListMode and lets the switch go ahead; passing true also reports the click.
        switchButton = (ImageView) findViewById(R.id.istrategy_center_btn_switch);
        switchButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68792, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                isSingleList = !isSingleList;

                switchDisplayMode(isSingleList, true);
            }
        });
    }

    private void initClassifyMenu() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68765, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        classifyMenu = (ListMenu) findViewById(R.id.istrategy_center_listmenu_fenlei);
        classifyMenu.setBlackView(blackView);
        classifyMenu.setOnListMenuSelectedListener(new ListMenu.OnListMenuSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuSelected(int nIndex, String menuString) {
                if (PatchProxy.proxy(new Object[]{nIndex, menuString}, this, changeQuickRedirect, false, 68790, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the chosen position in the shared field, which requestData then puts into
                // the URL and resets to page 1; the behavior reports depend only on the chosen
                // label.
                sClassifyPosition = nIndex;
                requestData();
                if (menuString.equals("全部分类")) {
                    PublicInterface.reportBehavior("af_flxx_qb");
                } else if (menuString.equals("概念板块")) {
                    PublicInterface.reportBehavior("af_flxx_gnbk");
                } else if (menuString.equals("事件驱动")) {
                    PublicInterface.reportBehavior("af_flxx_sjqd");
                } else if (menuString.equals("行业精选")) {
                    PublicInterface.reportBehavior("af_flxx_hyjx");
                } else if (menuString.equals("技术分析")) {
                    PublicInterface.reportBehavior("af_flxx_jsfx");
                } else if (menuString.equals("地区投资")) {
                    PublicInterface.reportBehavior("af_flxx_dqtz");
                } else if (menuString.equals("基本面分析")) {
                    PublicInterface.reportBehavior("af_flxx_jbmfx");
                }
            }
        });
        classifyMenu.setMaiDian("af_clzx_flan");//分类按钮点击埋点
        // Fetches the classification names; the response becomes a String array through
        // parseClassifyJson and MSG_CLASSIFY_MENU.
        String strClassifyUrl = PublicInterface.getPageUrl("istrategy_center_classfy");
        HttpEntity entity = null;
        classifyRequestId = EQHttpManager.sendPostEntity(new EQHttpReqContent("istrategy_center_classfy", strClassifyUrl), null,
                entity, 8000, PublicInterface.getCurrentPageUrl(), IStrategyCenter.this);
    }

    /**
     * Called at inflate and on every layout switch: it looks up the HexinCtrlView again, inflates
     * view type 10 with the given item layout, sets the column count and wires this object as
     * refresh, row-click, child-click and filter listener.
     */
    private void initListView(int itemLayout, int colNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemLayout), new Integer(colNum)}, this, changeQuickRedirect, false, 68768, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ctrlView = ((HexinCtrlView) findViewById(R.id.istrategy_center_hexinCtrlView));
        ctrlView.inflateViewType(10, itemLayout);
        listView = ((MultiColPullToRefreshListView) ctrlView.getHexinView());
        listView.setColNum(colNum);
        // Leaves both pull directions on and starts the refresh state; callers restore the real
        // mode afterwards, onFinishInflate by disabling pulls and switchDisplayMode through
        // updateLoadMoreMode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.setOnRefreshListener(this);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        ctrlView.setHexinViewRowClickListner(this);
        ctrlView.setHexinViewItemChildClickListner(this);
        ctrlView.setHexinCtrlViewFilter(this);
        listView.onRefresh();

    }

    private void initSortMenu() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68766, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        sortMenu = (ListMenu) findViewById(R.id.istrategy_center_listmenu_sort);
        sortMenu.setBlackView(blackView);
        sortMenu.setOnListMenuSelectedListener(new ListMenu.OnListMenuSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuSelected(int nIndex, String menuString) {
                if (PatchProxy.proxy(new Object[]{nIndex, menuString}, this, changeQuickRedirect, false, 68791, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The position is stored even when no sort item is found; field and order then
                // keep their last values, so the request re-sorts with the previous sort.
                sSortPosition = nIndex;
                // sortItems.get(nIndex) relies on parseSortJson having filled the list before the
                // menu shows strings, and on menu indexes matching list order.
                if (sortItems.get(nIndex) != null) {
                    sSortField = sortItems.get(nIndex).getSort();
                    sSortOrder = sortItems.get(nIndex).getOrder();
                }
                requestData();
                if (menuString.equals(getResources().getString(R.string.strategy_income_desc))) {
                    PublicInterface.reportBehavior("af_pxfs_iclsygd");
                } else if (menuString.equals(getResources().getString(R.string.strategy_income_asc))) {
                    PublicInterface.reportBehavior("af_pxfs_iclsydg");
                } else if (menuString.equals("今日涨跌从高到低")) {
                    PublicInterface.reportBehavior("af_pxfs_jrzdgd");
                } else if (menuString.equals("今日涨跌从低到高")) {
                    PublicInterface.reportBehavior("af_pxfs_jrzddg");
                } else if (menuString.equals("收藏人数从低到高")) {
                    PublicInterface.reportBehavior("af_pxfs_scdg");
                } else if (menuString.equals("收藏人数从高到低")) {
                    PublicInterface.reportBehavior("af_pxfs_scgd");
                }
            }
        });
        sortMenu.setMaiDian("af_clzx_pxan");//排序按钮点击埋点
        // Fetches the sort options; parseSortJson turns the JSON array into SortMenuItem entries
        // and menu strings.
        String strClassifyUrl = PublicInterface.getPageUrl("istrategy_center_sort");
        HttpEntity entity = null;
        sortRequestId = EQHttpManager.sendPostEntity(new EQHttpReqContent("istrategy_center_sort", strClassifyUrl), null,
                entity, 8000, PublicInterface.getCurrentPageUrl(), IStrategyCenter.this);
    }

    /**
     * Sets the pull modes from the paging data the HexinCtrlView parsed last. Examples: curpage 2
     * of 3 pages allows pull-up and hides the footer; curpage 3 of 3 allows only pull-down and
     * shows noMoreText; curpage 1 of 1 allows only pull-down and hides the footer.
     */
    private void updateLoadMoreMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68776, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ProtocolListBean protocolListBean = ctrlView.getProtocolListBean();
        // Nothing has been parsed yet, so the current mode is kept.
        if (protocolListBean == null) {
            return;
        }
        // With no results there is nothing to page through, so only pull-down is left on.
        if (protocolListBean.getTotal() == 0) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        if (protocolListBean.getCurpage() == 1 && protocolListBean.getBody() != null && protocolListBean.getBody().size() > 0) { // 首次加载完成多栏显示不在顶部
            // 调整
            listView.getRefreshableView().setSelection(0);
        }
        if (protocolListBean.getCurpage() < protocolListBean.getPages()) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.hideFootView();
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The "no more data" footer is shown only when more than one page was loaded; a single
            // page hides it.
            if (protocolListBean.getPages() > 1) {
                listView.showFootView(noMoreText);
            } else {
                listView.hideFootView();
            }
        }
    }

    /**
     * Starts a fresh query: page is reset to 1 before the template is filled, so a classify or
     * sort change always begins at the first page, and the response is handled as a refresh.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68774, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String strUrl = PublicInterface.getPageUrl("istrategy_center_data");
        page = 1;
        // The URL template is filled by position with page, viewType, classification position,
        // sort field, sort order and extra parameter.
        strUrl = String.format(strUrl, page, viewType, sClassifyPosition, sSortField, sSortOrder, sExtraParam);
        HttpEntity entity = null;
        dataRequestId = EQHttpManager.sendPostEntity(new EQHttpReqContent("istrategy_center_data", strUrl), null,
                entity, 10000, PublicInterface.getCurrentPageUrl(), IStrategyCenter.this);
    }

    /**
     * Uses the current page without changing it; the load-more message raises it once the page
     * arrives, so repeated pulls before a response ask for the same page.
     */
    private void requestNextPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68775, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String strUrl = PublicInterface.getPageUrl("istrategy_center_data");
        strUrl = String.format(strUrl, page, viewType, sClassifyPosition, sSortField, sSortOrder, sExtraParam);
        HttpEntity entity = null;
        loadMoreRequestId = EQHttpManager
                .sendPostEntity(new EQHttpReqContent("istrategy_center_data", strUrl), null,
                        entity, 10000, PublicInterface.getCurrentPageUrl(),
                        IStrategyCenter.this);
    }

    /**
     * Pull-down reloads from page 1 with the current selection.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68777, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        requestData();
    }

    private void onRefreshPlaceholder() {

    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    /**
     * On each entry to the frame the data is requested again and the menus are set back to the
     * stored positions.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 68782, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        requestData();
        restoreMenuSelection();
    }

    /**
     * Needs both menus to exist, so it runs only after onFinishInflate.
     */
    private void restoreMenuSelection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68781, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        classifyMenu.setSelection(sClassifyPosition);
        sortMenu.setSelection(sSortPosition);
    }

    /**
     * Reapplies the shared layout mode; switchDisplayMode only rebuilds when sSingleListMode
     * differs from this instance's flag, for example after initGlobalState reset it.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68780, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        switchDisplayMode(sSingleListMode, false);
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Opens a detail frame for the clicked row with the row's "col" value as id and its "title";
     * rows without an item data map are ignored.
     */
    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean protocolActionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, protocolActionBean}, this, changeQuickRedirect, false, 68771, new Class[]{IIndicator.class, ProtocolActionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> dataMap = null;
        if (protocolActionBean != null) {
            dataMap = protocolActionBean.getItemDataMap();
        }
        if (dataMap == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", dataMap.get("col").toString());
        params.put("title", dataMap.get("title").toString());
        EQAction action = new EQGotoFrameAction(1, 10037, false);
        EQParam param = new EQParam(0, params);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
        Log.i("handleHexinListViewOnclick", dataMap.toString());
        //查看详情 埋点
        PublicInterface.reportBehavior("af_clxq");

    }

    @Override
    public void onIndicatorItemClick(IIndicatorItem iIndicatorItem, ProtocolActionBean protocolActionBean) {
    }

    /**
     * Sets each item's header title from the sort selection: sSortPosition 0 or 1 gives
     * SORT_TITLES[0], 2 or 3 gives SORT_TITLES[1], 4 or 5 gives SORT_TITLES[2]; larger positions
     * leave the text unchanged.
     */
    @Override
    public void filterView(int pos, View layoutView, ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), layoutView, viewGroup}, this, changeQuickRedirect, false, 68772, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (layoutView != null) {
            TextView textView = layoutView.findViewById(R.id.istrategy_center_bigimage_shouyi_title);
            int sortIndex = sSortPosition / 2;
            if (textView != null && sortIndex >= 0 && sortIndex < SORT_TITLES.length) {
                textView.setText(SORT_TITLES[sSortPosition / 2]);
            }
        }
    }

    /**
     * One sort option: name is shown in the menu, while sort and order become sSortField and
     * sSortOrder in the data URL.
     */
    public static class SortMenuItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String sort;
        private String order;

        public SortMenuItem(String name, String sort, String order) {
            this.name = name;
            this.sort = sort;
            this.order = order;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getSort() {
            return sort;
        }
    }

    /**
     * The early return compares the instance flag with the shared static, not with the argument: a
     * click flips isSingleList first so the two differ and the switch goes ahead, while calls from
     * onForeground or a data refresh only rebuild when sSingleListMode was changed elsewhere.
     */
    private void switchDisplayMode(boolean nIsShowSingleList, boolean isOnclick) {
        if (PatchProxy.proxy(new Object[]{new Byte(nIsShowSingleList ? (byte) 1 : (byte) 0), new Byte(isOnclick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68773, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSingleList == sSingleListMode) {
            return;
        }
        sSingleListMode = nIsShowSingleList;
        isSingleList = nIsShowSingleList;
        if (isSingleList) {
            SkinManager.getInstance().setImageResource(switchButton, R.drawable.istrategy_strategy_center_small_image_new); // 点击显示大图文时，显示的图片
            // Rebuilding the list resets its mode and starts a refresh, so the loading view is
            // hidden and updateLoadMoreMode restores the pull mode from the data already parsed.
            initListView(R.layout.istrategy_center_singlelist_item_new, 1);
            if (isOnclick) {
                PublicInterface.reportBehavior("af_clzx_tpms"); // “图片模式”-点击埋点
            }
        } else {
            SkinManager.getInstance().setImageResource(switchButton, R.drawable.istrategy_strategy_center_big_image_new); // 点击显示小图文时，显示的图片
            initListView(R.layout.istrategy_center_bigimage_item_new, 2);
            if (isOnclick) {
                PublicInterface.reportBehavior("af_clzx_lbxs"); // “列表显示”-点击埋点
            }
        }
        if (ctrlView != null) {
            ctrlView.hideHexinCtrlViewLoadingView();
        }
        updateLoadMoreMode();
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 68785, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown on the main thread through ToastUtil, so it can be called from any thread.
        ToastUtil.showTextToastOnMain(getContext(), message, 1);
    }

    /**
     * Reads classification names from keys "0", "1", "2" and so on until a key is missing; for
     * {"0":"A","1":"B","3":"C"} the menu gets only A and B. Unparsable JSON posts nothing; an
     * error part-way keeps any names already read.
     */
    private void parseClassifyJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 68786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return; // Json解析失败
        }
        List<String> names = new ArrayList<String>();
        try {
            int index = 0;
            while (jsonObject.has(index + "")) {
                names.add(jsonObject.get(index + "").toString());
                index++;
            }
        } catch (Exception e) {
            if (names.size() > 0) { // 已解析出部分数据
            } else {
                return;
            }
        }
        String[] array = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            array[i] = names.get(i);
        }
        // Posted so that setMenuStringArray runs on the handler's thread, not on the HTTP
        // callback.
        handler.obtainMessage(MSG_CLASSIFY_MENU, array).sendToTarget();
    }

    private void sendRefreshData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw JSON is passed on; CenterHandler clears the list before parsing it as a first page.
        handler.obtainMessage(MSG_REFRESH_DATA, data).sendToTarget();
    }

    private void sendLoadMoreData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68789, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // CenterHandler parses this JSON on top of the existing rows without clearing them.
        handler.obtainMessage(MSG_LOAD_MORE_DATA, data).sendToTarget();
    }

    /**
     * Expects a JSON array of objects with name, sort and order; missing keys become empty strings
     * through optString. Any parse error stops without posting the menu, though items added before
     * the error stay in sortItems.
     */
    private void parseSortJson(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 68787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sortItems == null) {
            sortItems = new ArrayList<SortMenuItem>();
        }

        String[] array;
        try {
            JSONArray jsonArray = new JSONArray(json);
            array = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                SortMenuItem item = new SortMenuItem(obj.optString("name"), obj.optString("sort"), obj.optString("order"));
                sortItems.add(item);
                array[i] = obj.optString("name");
            }
        } catch (Exception e) {
            return; // Json解析失败
        }
        handler.obtainMessage(MSG_SORT_MENU, array).sendToTarget();
    }

    private void showError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 68784, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(error);
    }

    private void initHandler() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68764, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Starts in one-column mode to match the default of sSingleListMode.
        isSingleList = true;
        handler = new CenterHandler();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }


    public class CenterHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        CenterHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68793, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                // Replaces the whole list with the first page, then reapplies the layout mode and
                // sets pull modes from the new paging data; page moves past the page just shown.
                case MSG_REFRESH_DATA:
                    page++; // 当前页数++
                    listView.onRefreshComplete();
                    ctrlView.clearData();
                    ctrlView.parseData(msg.obj.toString());
                    ctrlView.onRefresh();
                    switchDisplayMode(sSingleListMode, false); // 刷新数据时更新布局样式
                    updateLoadMoreMode(); // 刷新数据根据是否有更多数据切换刷新模式
                    break;
                // Appends the next page to the rows already shown and raises page, so the next
                // pull-up asks for the following one.
                case MSG_LOAD_MORE_DATA:
                    page++; // 当前页数++
                    listView.onRefreshComplete();
                    ctrlView.parseData(msg.obj.toString());
                    ctrlView.onRefresh();
                    updateLoadMoreMode(); // 加载更多根据是否有更多数据切换刷新模式
                    break;
                // Stops the pull spinner after a failed or empty response.
                case MSG_REFRESH_COMPLETE:
                    listView.onRefreshComplete();
                    break;
                case MSG_CLASSIFY_MENU:
                    classifyMenu.setMenuStringArray((String[]) msg.obj);
                    break;
                case MSG_SORT_MENU:
                    sortMenu.setMenuStringArray((String[]) msg.obj);
                    break;
                case MSG_RELOAD:
                    onRefreshPlaceholder();
                    break;
                case WHAT_NETWORK_ERROR:
                    showError(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Failed status: except for the refresh id, the spinner is stopped and a retry toast is shown
     * only when the network is available. A non-empty body goes to the parser matching its request
     * id; menu JSON is parsed here and data pages are posted raw. An empty or null body stops the
     * spinner and shows a data error toast.
     */
    @Override
    public void NotifyHttpFinish(int HttpMessageID, Object value, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(HttpMessageID), value, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 68783, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (HttpURLConnection.HTTP_OK != nStatusCode) {
            if (HttpMessageID == refreshRequestId) {
                return;
            }
            handler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
            if (PublicInterface.isNetworkAvailable(getContext())) {
                handler.obtainMessage(WHAT_NETWORK_ERROR, "刷新失败，请重试").sendToTarget();
            }
            return;
        }
        if (value != null && !value.toString().equals("")) {
            if (HttpMessageID == classifyRequestId) {
                parseClassifyJson(value.toString());
            } else if (HttpMessageID == sortRequestId) {
                parseSortJson(value.toString());
            } else if (HttpMessageID == dataRequestId) {
                sendRefreshData(value.toString());
            } else if (HttpMessageID == loadMoreRequestId) {
                sendLoadMoreData(value.toString());
            } else if (HttpMessageID == refreshRequestId) {
                handler.obtainMessage(WHAT_HAS_REFRESH, value.toString()).sendToTarget();
            }
            return;
        }
        if (HttpMessageID == refreshRequestId) {
            return;
        }
        handler.sendEmptyMessage(MSG_REFRESH_COMPLETE);
        handler.obtainMessage(WHAT_NETWORK_ERROR, "数据异常").sendToTarget();
    }

    /**
     * Pull-down reloads page 1 with the current selection.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 68769, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadData();
    }

    /**
     * Pull-up asks for the page held in page; it is only possible while updateLoadMoreMode allows
     * pull-up, that is while curpage is below pages.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 68770, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        requestNextPage();
    }

    @Override
    public void onPulling() {
    }
}
