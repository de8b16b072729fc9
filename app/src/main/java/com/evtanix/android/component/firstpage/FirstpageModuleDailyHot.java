/*
 * Shows a short list of daily hot items inside an IndicatorView and fetches that list over HTTP.
 * onForeground shows the loading state and calls request. request reuses a static request model
 * and config shared by every instance, sets the current login cookie, stops any earlier request
 * object and starts a new one. The parse callback, or an outside call to updateView, stores the
 * result in dailyHotList and calls renderItems. renderItems rebuilds the item views and, through
 * the optional RequestStatusListener, switches between empty, failed and content states. Many of
 * the Component and container callbacks are empty or return fixed values.
 */
package com.evtanix.android.component.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.newfirstpage.listener.NewFirstPageLuyanInterface;
import com.evtanix.hexinuilib.component.hexinview.view.indicator.IndicatorView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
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
 * 首页每日热点查询入口组件
 */
public class FirstpageModuleDailyHot extends LinearLayout implements Component, ComponentContainer, NewFirstPageLuyanInterface {

    /**
     * Hotfix hook read by PatchProxy.proxy. In each method below, when the proxy reports the call
     * as supported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "FirstpageModuleDailyHot";

    private int currentPage = 0;
    /*
    默认参数
     */
    private String pageNo = "1";
    /**
     * These defaults go into the POST parameters only when the shared request model is first
     * built, so changing them afterwards has no effect on a model that already exists.
     */
    private String pageSize = "3";
    private String status = "online";
    /**
     * Static, so one request model and one config are shared by every instance of this view;
     * getRequestModel and getRequestConfig hand out these same shared objects.
     */
    private static HttpRequestModel requestModel;
    private static RequestConfig requestConfig;

    private IndicatorView dailyHotContainer;
    /**
     * Null means there is no result yet, or the result was null, and renderItems reports that as a
     * failure; an empty list is reported as empty instead.
     */
    private List<ModelDailyHot> dailyHotList;
    private RequestStatusListener statusListener;

    /**
     * Kept between calls so that a later request() can stop this object before starting it again.
     */
    private DailyHotListRequest dailyHotRequest;

    public FirstpageModuleDailyHot(@NonNull Context context) {
        super(context);
    }

    public FirstpageModuleDailyHot(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageModuleDailyHot(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the item views from dailyHotList. With init true, as from onFinishInflate, the
     * status listener is not called; with init false it gets exactly one call: failed for a null
     * list, empty for no items, container for one or more. Example: a list of three gives three
     * items, the first with extra top padding and the last without a divider.
     */
    private void renderItems(Boolean init) {
        if (PatchProxy.proxy(new Object[]{init}, this, changeQuickRedirect, false, 22450, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        dailyHotContainer = (IndicatorView) findViewById(R.id.hot_daily_container);
        // Old item views are cleared first, so each call replaces the items rather than appending
        // to them.
        dailyHotContainer.removeAllViews();
        if (!init && statusListener != null) {
            if (dailyHotList != null) {
                if (dailyHotList.isEmpty()) {
                    statusListener.showEmptyView();
                } else {
                    statusListener.showContainerView();
                }
            } else {
                statusListener.showFailedView();
            }

        }
        if (dailyHotList != null) {
            for (int i = 0; i < dailyHotList.size(); i++) {
                NewFirstPageDailyHotItem item = (NewFirstPageDailyHotItem) LayoutInflater.from(getContext()).inflate(R.layout.new_firstpage_daily_hot_item, null);
                RelativeLayout container = (RelativeLayout) item.findViewById(com.evtanix.form.R.id.rl_container);
                // Only the first item's inner container gets the extra top padding; its left,
                // right and bottom padding keep their inflated values.
                if (i == 0 && container != null) {
                    //首个item, 加paddingtop
                    container.setPadding(container.getPaddingLeft(),
                            getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_8),
                            container.getPaddingRight(),
                            container.getPaddingBottom());
                }
                item.setPosition(i);
                item.setData(dailyHotList.get(i));
                if (i == dailyHotList.size() - 1) {
                    item.setDivideViewVisible(false);
                } else {
                    item.setDivideViewVisible(true);
                }
                dailyHotContainer.addView(item);
            }
        }

    }

    public static RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public static HttpRequestModel getRequestModel() {
        return requestModel;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // Runs once the child views exist, so the hot_daily_container lookup inside renderItems
        // can succeed; if dailyHotList is still null, this only clears the container.
        renderItems(true);
    }

    @Override
    public void onActivity() {
        //nothing
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading state is shown before the request starts, and the parse or failure callback
        // replaces it later.
        if (statusListener != null) {
            statusListener.showLoadView();
        }
        request();
    }

    @Override
    public void onBackground() {
        //nothing
    }

    @Override
    public void onRemove() {
        //nothing
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    public void unlock() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        //nothing
    }


    @Override
    public void onComponentContainerBackground() {
        //nothing
    }


    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Fetches the list and passes it on to renderItems. The shared model is built once with page,
     * pageSize and status, but the login cookie is set again on every call so that a changed login
     * is picked up. An existing request object is stopped before it is started again.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestModel == null) {
            //请求模型
            requestModel = new HttpRequestModel();
            Map<String, String> apiParams = new HashMap<>();
            apiParams.put("page", String.valueOf(pageNo));
            apiParams.put("pageSize", String.valueOf(pageSize));
            apiParams.put("status", String.valueOf(status));
            requestModel.setPostParams(apiParams);
            requestModel.setUrlStr(MiddlewareProxy.getUrlByName("hot_list"));
            requestModel.setTimeout(8000);
        }

        requestModel.setCookie(MiddlewareProxy.getLoginCookie());
        if (dailyHotRequest == null) {
            dailyHotRequest = new DailyHotListRequest();
        } else {
            dailyHotRequest.stopRequest();
        }
        //请求配置
        if (requestConfig == null) {
            requestConfig = new RequestConfig();
            requestConfig.setCacheMode(RequestConfig.CacheMode.USER_CACHE);
        }
        dailyHotRequest.startRequest(requestModel, new BaseRequest.IOnParseFinishListener<List<ModelDailyHot>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onParseFinish(List<ModelDailyHot> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22454, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A successful parse replaces the list outright, even with null or an empty list,
                // and renderItems then chooses the matching status view.
                dailyHotList = result;
                renderItems(false);
            }

            @Override
            public void onFailed(boolean canToast) {
                if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22455, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure shows the failed view only when there is nothing to show yet; if an
                // earlier list had items, they stay on screen and the failure is only logged.
                if (dailyHotList == null || dailyHotList.isEmpty()) {
                    if (statusListener != null) {
                        statusListener.showFailedView();
                    }
                    Log.debug(LOG_TAG, "request on Failed");
                }
            }
        }, requestConfig, false);

    }

    public void setRequestStatusListener(RequestStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Callbacks the host implements to swap the visible state. Every call site checks for a null
     * listener, so the view also works with none set.
     */
    public interface RequestStatusListener {
        void showLoadView();

        void showEmptyView();

        void showFailedView();

        void showContainerView();


    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Takes a list that was fetched elsewhere. A value that is not a List makes the cast throw; it
     * is replaced by an empty list, so the empty view is shown. The cast does not check element
     * types.
     */
    @Override
    public void updateView(@NotNull Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22453, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            dailyHotList = (List<ModelDailyHot>) data;
        } catch (Exception e) {
            dailyHotList = new ArrayList<ModelDailyHot>();
        }
        renderItems(false);
    }


}
