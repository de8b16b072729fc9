/*
 * Shows a pull-to-refresh, paged roadshow list inside a FrameLayout page component, in one of two
 * list kinds picked by pageType. Views are wired in onFinishInflate, so that must run before
 * onForeground, parseRuntimeParam or any request, since those use commonPage, pullRefreshView and
 * recycleViewLogic without null checks. parseRuntimeParam picks the list kind and re-arms
 * firstLoad. onForeground sends the first page-1 request, and pull-down and pull-up send later
 * ones through requestList. Its callbacks hold the shared state: pageIndex, the pull mode, the
 * no-more-data footer and the CommonPage loading, empty or failed view. Each list kind reuses one
 * request object, which is stopped before it is started again.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.component.firstpage.module.RoadshowRecycleRequest;
import com.evtanix.android.component.newfirstpage.present.RoadshowCenterRequest;
import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;
import com.evtanix.hexinuilib.component.listview.AutoRefreshHeaderAndFooterWrapper;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.RoadshowRecycleViewLogic;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowFirstPage extends FrameLayout implements Component,
        ComponentContainerEx {
    /**
     * Robust patch hook. Each method passes it to PatchProxy.proxy, and when a loaded patch
     * reports isSupported, the method returns at once, with the patch's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The two list kinds. requestList builds a request only for these two values. For any other
     * pageType it sets the show-state and returns without sending anything.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_OVER = 1;

    /**
     * Read on each requestList call, so changing it affects only later requests. getSpecialId and
     * updateTabText read it as well.
     */
    private int pageType;
    private PullToRefreshRecyclerView pullRefreshView;
    private CommonPage commonPage;
    private RoadshowRecycleViewLogic recycleViewLogic;
    private AutoRefreshHeaderAndFooterWrapper<RecyclerView.ViewHolder> headerFooterWrapper;
    private RecyclerView recyclerView;
    private TextView noMoreDataView;
    private TextView tipView;
    /**
     * Created lazily on the first request of its kind and then reused. Any earlier request on the
     * same object is stopped before the next starts.
     */
    private RoadshowRecycleRequest overRequest;
    private RoadshowCenterRequest centerRequest;
    /**
     * True until onForeground sends its first request. The non-177 branch of parseRuntimeParam
     * sets it again, so the next foreground reloads page 1.
     */
    private boolean firstLoad;

    /**
     * 1-based number of the last page that loaded. Only the success callbacks write the requested
     * page into it, and pull-down and the first foreground reset it to 1.
     */
    private int pageIndex;

    /**
     * Adds the shared noMoreDataView as a footer. The callbacks always call removeNoMoreDataFooter
     * first, so the same view is never added twice. Before onFinishInflate the wrapper is null and
     * nothing happens.
     */
    private void addNoMoreDataFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (headerFooterWrapper != null) {
            headerFooterWrapper.addFootView(noMoreDataView);
            headerFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Clears every footer on the wrapper, not only the no-more-data view, and redraws the list.
     */
    private void removeNoMoreDataFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (headerFooterWrapper != null) {
            headerFooterWrapper.clearFootView();
            headerFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Ignores type and returns 20 for both lists. The order list sends it as "pageSize" and the
     * over list as "pagesize".
     */
    private int getPageSize(int type) {
        return 20;
    }

    /**
     * All three constructors set the same defaults: the order list, a pending first load, and page
     * 1.
     */
    public RoadshowFirstPage(Context context) {
        super(context);
        pageType = RoadshowFirstPage.TYPE_ORDER;
        firstLoad = true;
        pageIndex = 1;
    }

    public RoadshowFirstPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageType = RoadshowFirstPage.TYPE_ORDER;
        firstLoad = true;
        pageIndex = 1;
    }

    public RoadshowFirstPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageType = RoadshowFirstPage.TYPE_ORDER;
        firstLoad = true;
        pageIndex = 1;
    }

    /**
     * The footer is 50dp tall and centered. The text size is in raw
     * pixels, so the dimension resource is not scaled again.
     */
    private TextView createNoMoreDataView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22597, new Class[0], TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.list_nomoredata_info));
        textView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        textView.setGravity(Gravity.CENTER);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.global_50);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dimensionPixelOffset));
        return textView;
    }

    /**
     * Builds a tip row that looks the same as the no-more-data footer (same color, raw-pixel text
     * size, centered, 50 high) but shows the roadshow tip string.
     */
    private TextView createLuyanTipView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22598, new Class[0], TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(com.evtanix.ifind.android.R.string.list_luyan_tipmoredata_info));
        textView.setTextColor(CompatibilityMethod.getColor(getContext(), com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.global_15dp));
        textView.setGravity(Gravity.CENTER);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.global_50);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dimensionPixelOffset));
        return textView;
    }

    /**
     * Reads the integer "type" from a JSON object string. A null or empty string, a missing key,
     * or malformed JSON (stack trace printed) all give TYPE_ORDER. Other numbers pass through
     * unchanged, for example {"type":1} gives 1 and {"type":5} gives 5.
     */
    private int parseTypeFromJson(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22596, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int i = TYPE_ORDER;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int parsedType = jsonObject.optInt("type", TYPE_ORDER);
                i = parsedType;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Sends one page request for the given list kind. Without a network it marks CommonPage failed
     * and ends the refresh. Otherwise it builds a POST model with page and page size. The over
     * list then uses overRequest and the order list centerRequest, each with callbacks that update
     * the list, pull mode, footer and CommonPage.
     */
    private void requestList(final int type, final int page) {
        HttpRequestModel httpRequestModel = null;
        boolean showState = false;
        Object[] args = {new Integer(type), new Integer(page)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[2];
        argTypes[0] = Integer.TYPE;
        argTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 22593, argTypes, Void.TYPE).isSupported) {
            return;
        }
        // When no network is available, control skips to the end of the method, which marks
        // CommonPage failed.
        if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            if (type == TYPE_ORDER) {
                httpRequestModel = new HttpRequestModel();
                String url = PublicInterface.getPageUrl("roadshow_center_list");
                Map<String, String> params = new HashMap<>();
                int pageSize = getPageSize(type);
                params.put("page", String.valueOf(page));
                params.put("pageSize", String.valueOf(pageSize));
                httpRequestModel.setUrlStr(url);
                httpRequestModel.setPostParams(params);
            } else if (type == TYPE_OVER) {
                httpRequestModel = new HttpRequestModel();
                String url = PublicInterface.getPageUrl("roadshow_over_list");
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("pagesize", String.valueOf(getPageSize(type)));
                httpRequestModel.setUrlStr(url);
                httpRequestModel.setPostParams(params);
            }
            // The show-state flag is true only for TYPE_ORDER and is set before any request goes
            // out, even when pageType matches neither kind.
            if (type == 0) {
                showState = true;
            }
            recycleViewLogic.setShowState(showState);
            if (httpRequestModel != null) {
                // Both kinds time out after 8000 ms and carry the current cookies from
                // PublicInterface.
                httpRequestModel.setTimeout(8000);
                httpRequestModel.setCookie(PublicInterface.getCookies());
                // Over branch: the first call creates the request with its fixed id. Later calls
                // stop the pending one before starting the new one.
                if (type == TYPE_OVER) {
                    RoadshowRecycleRequest roadshowRecycleRequest = overRequest;
                    if (roadshowRecycleRequest == null) {
                        overRequest = new RoadshowRecycleRequest("requestIdOver");
                    } else {
                        roadshowRecycleRequest.stopRequest();
                    }
                    overRequest.setStatusSpecial(false);
                    overRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<List<RoadshowBean>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onParseFinish(List<RoadshowBean> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22604, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // pageIndex moves only on success. For example, after page 3 loads it
                            // is 3, and the next pull-up asks for page 4.
                            pageIndex = page;
                            commonPage.complete();
                            pullRefreshView.onRefreshComplete();
                            if (recycleViewLogic != null) {
                                removeNoMoreDataFooter();
                                // A non-empty page allows pulling both ways. An empty or null page
                                // shows the footer, allows only pull-down, and dispatches a
                                // "wangqi.bottom" tracking event. On page 1 this shows the footer
                                // rather than an empty view.
                                if (list != null && list.size() > 0) {
                                    pullRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                                } else {
                                    addNoMoreDataFooter();
                                    pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    CbasModel cbasModel = new CbasModel(2, "wangqi.bottom", null, null);
                                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
                                }
                                RefreshLoadingLayoutUtil.onRefreshSuccess(pullRefreshView);
                                // Page 1 replaces the rows and later pages append them. The list
                                // is passed as it is, even when null or empty.
                                if (page > 1) {
                                    recycleViewLogic.appendBeanList(list);
                                } else {
                                    recycleViewLogic.setBeanList(list);
                                }
                            }
                        }

                        @Override
                        public void onFailed(boolean canToast) {
                            if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On failure the over list keeps the rows it already has, and only the
                            // loading view and the refresh indicator are ended.
                            commonPage.complete();
                            RefreshLoadingLayoutUtil.onRefreshFailed(pullRefreshView);
                            pullRefreshView.onRefreshComplete();
                        }
                    });
                    return;
                }
                RoadshowCenterRequest roadshowCenterRequest = centerRequest;
                if (roadshowCenterRequest == null) {
                    centerRequest = new RoadshowCenterRequest();
                } else {
                    roadshowCenterRequest.stopRequest();
                }
                centerRequest.setStatusSpecial(false);
                // The order response is a map, and only its "unfinished" list is shown. A null map
                // is treated as an empty list.
                centerRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<Map<String, List>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onParseFinish(Map<String, List> map) {
                        List list;
                        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 22606, new Class[]{Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        pageIndex = page;
                        commonPage.complete();
                        // The failure path below hides the pull view when nothing is shown, so a
                        // later success makes it visible again.
                        pullRefreshView.setVisibility(View.VISIBLE);
                        pullRefreshView.onRefreshComplete();
                        if (map != null) {
                            list = map.get("unfinished");
                        } else {
                            list = new ArrayList();
                        }
                        if (recycleViewLogic != null) {
                            removeNoMoreDataFooter();
                            RefreshLoadingLayoutUtil.onRefreshSuccess(pullRefreshView);
                            // Later pages append when they have rows. An empty later page shows
                            // the footer, sets the wrapper's no-more-data flag, and allows only
                            // pull-down, so pull-up stops. onPullDownToRefresh clears that flag
                            // again.
                            if (page > 1) {
                                if (list != null && list.size() > 0) {
                                    pullRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                                    recycleViewLogic.appendBeanList(list);
                                } else {
                                    addNoMoreDataFooter();
                                    headerFooterWrapper.setNoMoreData(true);
                                    pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    CbasModel cbasModel = new CbasModel(2, "yuyue.bottom", null, null);
                                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, cbasModel));
                                }
                            } else if (list != null && list.size() > 0) {
                                pullRefreshView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                                recycleViewLogic.setBeanList(list);
                                recycleViewLogic.setShowEmptyOrderTip(false);
                            } else {
                                recycleViewLogic.setBeanList(null);
                                pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                                commonPage.setVisibility(View.VISIBLE);
                                commonPage.setOnlyUseEmptyView(R.drawable.ic_common_no_data, ResFinder.getStringResource(getContext(), R.string.commonpage_empty_label));
                            }
                        }
                    }

                    @Override
                    public void onFailed(boolean canToast) {
                        if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22607, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If no rows are shown yet, the list is hidden and CommonPage shows its
                        // failed state, whose retry listener asks for page 1. If rows exist, they
                        // stay and only the loading view is ended.
                        if (recycleViewLogic != null) {
                            if (recycleViewLogic.getBeanList() == null || recycleViewLogic.getBeanList().size() == 0) {
                                recycleViewLogic.setBeanList(null);
                                pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                                pullRefreshView.setVisibility(View.GONE);
                                commonPage.failed();
                                commonPage.setVisibility(View.VISIBLE);
                            } else {
                                commonPage.complete();
                            }
                        }
                        RefreshLoadingLayoutUtil.onRefreshFailed(pullRefreshView);
                        pullRefreshView.onRefreshComplete();
                    }
                });
                return;
            }
            return;
        }
        // Reached only when no network is available. No request is sent and pageIndex is left
        // unchanged.
        commonPage.failed();
        pullRefreshView.onRefreshComplete();
    }

    /**
     * Maps pageType to its tab label, with any unknown value using the order label. It then
     * dispatches a module event to "ifind" carrying index 0 and that label.
     */
    private void updateTabText(int pageType) {
        String tabText;
        if (PatchProxy.proxy(new Object[]{new Integer(pageType)}, this, changeQuickRedirect, false, 22592, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pageType == TYPE_ORDER) {
            tabText = getResources().getString(com.evtanix.ifind.android.R.string.luyan_string_order);
        } else if (pageType == TYPE_OVER) {
            tabText = getResources().getString(com.evtanix.ifind.android.R.string.luyan_string_over);
        } else {
            tabText = getResources().getString(com.evtanix.ifind.android.R.string.luyan_string_order);
        }
        ModuleEvent moduleEvent = new ModuleEvent(4168);
        moduleEvent.putExtra("execute_index", 0);
        moduleEvent.putExtra("execute_content", tabText);
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22590, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.global_36), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.global_9);
        imageView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.global_9), 0, getContext().getResources().getDimensionPixelSize(R.dimen.global_9), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.search_view_new_first));
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22600, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click sends a tracking jump and then dispatches a go-to-frame action to the
                // same frame id, with an EQParam whose value is null.
                PublicInterface.sendCbasJump("ss", 7340);
                EQAction eqGotoFrameAction = new EQGotoFrameAction(1, 7340);
                eqGotoFrameAction.setParam(new EQParam(189, null));
                PublicInterface.dispatchAction(eqGotoFrameAction);
            }
        });
        titleBarStruct.setRightView(imageView);
        return titleBarStruct;
    }

    @Override
    public String getSpecialId() {
        // TYPE_OVER gives "wangqi_list". TYPE_ORDER and any other value give "luyan_list".
        return this.pageType == TYPE_OVER ? "wangqi_list" : "luyan_list";
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Does not read the notification text and always returns 0.
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public String getCBASId() {
        return null;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoadshowRecycleViewLogic roadshowRecycleViewLogic = this.recycleViewLogic;
        if (roadshowRecycleViewLogic != null) {
            roadshowRecycleViewLogic.release();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        CommonPage commonPage2 = (CommonPage) findViewById(R.id.id_commonpage);
        this.commonPage = commonPage2;
        // The retry listener is set here, before any request, so a failed state from requestList
        // can already reload.
        commonPage2.setRetryListener(new ICommonPageRetryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22601, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Retry always restarts at page 1. pageIndex follows once that page has loaded.
                commonPage.loading();
                requestList(pageType, 1);
            }
        });
        PullToRefreshRecyclerView pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(com.evtanix.ifind.android.R.id.pullRecycleView);
        this.pullRefreshView = pullToRefreshRecyclerView;
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 22602, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pull-down starts over at page 1 and clears the wrapper's no-more-data flag
                // first, so a list that ran out can page again.
                pageIndex = 1;
                headerFooterWrapper.setNoMoreData(false);
                requestList(pageType, pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 22603, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // pageIndex advances only when a page has loaded, so a failed page is requested
                // again on the next pull-up.
                requestList(pageType, pageIndex + 1);
            }

            @Override
            public void onHeaderReturn() {
            }

            @Override
            public void onPulling() {
            }
        });
        ModuleProxy.setupPullToRefresh(this.pullRefreshView);
        RecyclerView refreshableView = this.pullRefreshView.getRefreshableView();
        this.recyclerView = refreshableView;
        refreshableView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are laid out vertically with a divider one pixel thick in the common line color.
        this.recyclerView.addItemDecoration(new CommonDivider(getContext().getResources().getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.line_height_1px), SkinManager.getInstance().getColor(R.color.common_main_line_color)));
        this.noMoreDataView = createNoMoreDataView();
        // The list logic owns the adapter. Its header-and-footer wrapper is kept here so the
        // callbacks can change footers and the no-more-data flag.
        RoadshowRecycleViewLogic roadshowRecycleViewLogic = new RoadshowRecycleViewLogic(this.recyclerView);
        this.recycleViewLogic = roadshowRecycleViewLogic;
        AutoRefreshHeaderAndFooterWrapper<RecyclerView.ViewHolder> wrapperAdapter = roadshowRecycleViewLogic.getWrapperAdapter();
        this.headerFooterWrapper = wrapperAdapter;
        // Turns off the inner adapter's own footer, so only footers added through the wrapper
        // appear.
        wrapperAdapter.getInnerAdapter().setUseFooterEnable(false);
        // Click tracking uses "yuyue.<key><id>.<position>" with a 1-based position. For example,
        // the third row gives ".3". A live's seq replaces the roadshow id, and a null
        // id becomes "".
        this.recycleViewLogic.setCbasInterface((roadshowBean, position) -> {
            if (PatchProxy.proxy(new Object[]{roadshowBean, new Integer(position)}, null, changeQuickRedirect, true, 22599, new Class[]{RoadshowBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            String itemId = roadshowBean.getRoadShowId() == null ? "" : roadshowBean.getRoadShowId();
            if (roadshowBean.isLive()) {
                itemId = roadshowBean.getSeq() != null ? roadshowBean.getSeq() : "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("yuyue.");
            sb.append(FirstPageRoadshowLogic.getTypeCode(roadshowBean));
            sb.append(itemId);
            sb.append(".");
            sb.append(position + 1);
            PublicInterface.sendCbasJump(sb.toString(), FirstPageRoadshowLogic.getJumpPageId(roadshowBean));
            // Also sends a click event with the tab name, the item title and the same itemId used
            // in the jump path.
            new NewCBASBuilder().addParam("tabName", "路演预约").addParam("itemName", roadshowBean.getTitle()).addParam("itemId", itemId).send("iFinDLuYan_listcontrol_click", Action.CLICK, false);
        });
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Only stores the type. It does not re-arm firstLoad or reload, so the new type is used by the
     * next request.
     */
    public void setType(int i) {
        this.pageType = i;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.firstLoad) {
            this.commonPage.loading();
            this.pageIndex = 1;
            requestList(this.pageType, this.pageIndex);
            this.firstLoad = false;
        }
        this.recycleViewLogic.notifyDataChanged();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        boolean isOpenStatus = false;
        Object[] args = {param};
        Class[] argTypes = new Class[1];
        argTypes[0] = EQParam.class;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 22589, argTypes, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValueType() == 177) {
            this.pageType = TYPE_ORDER;
            try {
                JSONObject jsonObject = new JSONObject((String) param.getValue(177));
                Log.i("RoadshowFirstPage", "total:" + jsonObject.toString());
                JSONObject urlObject = jsonObject.optJSONObject("URL");
                if (urlObject != null) {
                    String status = urlObject.optString("STATUS");
                    if ("1".equals(status)) {
                        isOpenStatus = true;
                    }
                    // STATUS "1" or "2" gives the order list. Any other value gives the over list,
                    // including a missing STATUS, which optString turns into "". For example,
                    // {"URL":{"STATUS":"3"}} gives TYPE_OVER.
                    if (isOpenStatus || "2".equals(status)) {
                        this.pageType = TYPE_ORDER;
                    } else {
                        this.pageType = TYPE_OVER;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateTabText(this.pageType);
            return;
        }
        // Other value types re-arm firstLoad. An Integer is used as the type directly, a String
        // goes through parseTypeFromJson, and other objects keep the previous type. A null value
        // leaves the type and tab text unchanged.
        Object value = param.getValue();
        this.firstLoad = true;
        if (value != null) {
            if (value instanceof Integer) {
                this.pageType = ((Integer) value).intValue();
            } else if (value instanceof String) {
                this.pageType = parseTypeFromJson((String) value);
            }
            // The order list turns the show-state on at once, before any request is made.
            if (this.pageType == TYPE_ORDER) {
                this.recycleViewLogic.setShowState(true);
            }
            updateTabText(this.pageType);
        }
    }
}
