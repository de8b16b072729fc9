/*
 * Horizontal strip of roadshow cards on the first page, driven by FirstPageRoadshowLogic.
 * Inflation wires the RecyclerView and creates the logic. Each return to foreground posts a list
 * request through a reused RoadshowCenterRequest, whose callback keeps only the "unfinished"
 * items, records a roadshow type, pads short lists with a show-more placeholder, caps them at 8
 * and hands them to the logic. updateView sends an outside list through the same padding, and
 * going to background releases the logic; since the logic exists only after inflation, each later
 * use of it is null-checked.
 */
package com.evtanix.android.component.firstpage.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.newfirstpage.control.NewFirstPageRequestManager;
import com.evtanix.android.component.newfirstpage.listener.NewFirstPageLuyanInterface;
import com.evtanix.android.component.newfirstpage.present.RoadshowCenterRequest;
import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 首页路演预约模块
 */
public class FirstPageRoadshowOrderLayout extends LinearLayout implements Component, NewFirstPageLuyanInterface {
    /**
     * Robust patch hook: at the top of each method, PatchProxy.proxy reports isSupported when a
     * patch replaces that method, and the original body is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FirstPageRoadshowOrderL";
    /**
     * 首页路演业务逻辑
     */
    private FirstPageRoadshowLogic logic;
    /**
     * Created on the first load and reused afterwards, so a repeat load can stop the request still
     * in flight.
     */
    private RoadshowCenterRequest centerRequest;

    public FirstPageRoadshowOrderLayout(Context context) {
        super(context);
    }

    public FirstPageRoadshowOrderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageRoadshowOrderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        RecyclerView recyclerView = findViewById(R.id.ifind_id_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is off so the horizontal list does not take part in nested scrolling
        // with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The logic holds the RecyclerView and is only assigned here, so anything running before
        // inflation finishes sees null.
        logic = new FirstPageRoadshowLogic(recyclerView);
        logic.setShowState(true);
        logic.setRoadShowCenter(true);
        logic.setStandardBehavior("kapian.jinqiluyan.");
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * 列表不足 3 项时在末尾追加一个占位项
     */
    private void padBeanList(List<RoadshowBean> beanList) {
        if (PatchProxy.proxy(new Object[]{beanList}, this, changeQuickRedirect, false, 22845, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds at most one placeholder, in place: 2 items become 3, 1 becomes 2, 0 becomes 1, and
        // 3 or more, or null, are left alone. The list must be mutable, or add throws.
        if (beanList != null && beanList.size() < 3) {
            RoadshowBean bean = new RoadshowBean();
            bean.setNeedShowMore(true);
            beanList.add(bean);
        }
    }

    @Override
    public void updateView(@NotNull Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22846, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure, such as obj not being a List or being one that padding cannot grow, is
        // swallowed and the view keeps its previous items; the cast does not check element types.
        try {
            List<RoadshowBean> list = (List<RoadshowBean>) obj;
            padBeanList(list);
            // After padding, any non-null list has at least one item, so this check mainly filters
            // null.
            if (list != null && list.size() > 0) {
                if (logic != null) {
                    logic.setBeanList(list);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is refetched on every foreground; when the response arrives it replaces any
        // list updateView set in between.
        loadRoadshowList();
        NewFirstPageRequestManager.setIsFormOverMore(false);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (logic != null) {
            logic.release();
        }
    }

    @Override
    public void onRemove() {

    }

    private void loadRoadshowList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpRequestModel requestModel = new HttpRequestModel();
        String url = MiddlewareProxy.getUrlByName("roadshow_center_list");
        Map<String, String> params = new HashMap<>();
        // Always the first page of 20 items with pre set to 1; at most 8 of these are shown.
        params.put("page", "1");
        params.put("pageSize", String.valueOf(20));
        params.put("pre", "1");
        requestModel.setUrlStr(url);
        requestModel.setPostParams(params);
        requestModel.setTimeout(8000);
        requestModel.setCookie(MiddlewareProxy.getLoginCookie());

        if (centerRequest == null) {
            centerRequest = new RoadshowCenterRequest();
        } else {
            // A request still running from an earlier foreground is stopped before the new one
            // starts.
            centerRequest.stopRequest();
        }
        centerRequest.setStatusSpecial(false);
        RequestConfig config = new RequestConfig();
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE);

        centerRequest.startRequest(requestModel, new BaseRequest.IOnParseFinishListener<Map<String, List>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onParseFinish(Map<String, List> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22847, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<RoadshowBean> beanList = new ArrayList<>();
                // Only the "unfinished" key is read; other lists in data are ignored. Type 0 is
                // recorded when it has items, otherwise type 1, and the list then ends up holding
                // just the placeholder.
                List<RoadshowBean> unfinished = data.get("unfinished");
                if (unfinished != null && unfinished.size() > 0) {
                    NewFirstPageRequestManager.setRoadShowType(0);
                    beanList.addAll(unfinished);
                } else {
                    NewFirstPageRequestManager.setRoadShowType(1);
                }
                padBeanList(beanList);
                if (logic != null) {
                    // Cap at 8: with 20 unfinished items the logic receives subList(0, 8), a view
                    // backed by beanList; padding never conflicts with the cap since it only acts
                    // below 3.
                    if (beanList.size() <= 8) {
                        logic.setBeanList(beanList);
                    } else {
                        logic.setBeanList(beanList.subList(0, 8));
                    }
                }
            }

            @Override
            public void onFailed(boolean canToast) {
                if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22848, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the strip shows a single show-more placeholder; the size check always
                // passes after padding, so only a null logic stops it.
                List<RoadshowBean> beanList = new ArrayList<>();
                padBeanList(beanList);
                if (beanList.size() > 0 && logic != null) {
                    logic.setBeanList(beanList);
                }
                Log.debug(TAG, "request on Failed");
            }
        }, config);
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Always returns 0; the url is not looked at.
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
