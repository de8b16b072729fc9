/*
 * Builds a page from the cached tab JSON named by tabName. On the first foreground from its
 * container, init parses that JSON with Gson into a tab model and turns each JSON view model into
 * an HxViewModel, linking its view and net entries by id. Subclasses build their views in
 * initViews and can step into the parse through the empty onSet and onDeal hooks. After setup,
 * view models whose net asks for an immediate request start it, and later lifecycle events go to
 * each view model in list order. runtimeParam keeps the last parameter, so it can be replayed once
 * the delayed init has run.
 */
package com.evtanix.android.ui.frameworkjson.page;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonParseException;
import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HQJsonTabModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonView;
import com.evtanix.android.ui.frameworkjson.model.HXJsonPageWidget;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.ModelParser;
import com.evtanix.android.ui.frameworkjson.view.IViewItem;
import com.evtanix.android.ui.frameworkjson.view.LayedViewItem;
import com.evtanix.android.ui.frameworkjson.view.LayoutViewItem;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.imp.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * json的页面基类。
 */
public abstract class BasePage extends FrameLayout implements Component, ComponentContainerEx, HxViewModel.OnPageDataUpdate {

    private static final String TAG = "BasePage";

    /**
     * Filled by initGroupTypes in the same order as the tab model's view-model list, and null
     * until that has run.
     */
    protected List<HxViewModel> viewModels;
    /**
     * Parsed tab configuration; it stays null if no JSON has been parsed, and the lookups below
     * then return null.
     */
    protected HQJsonTabModel tabModel;

    ///页面名字
    protected String pageName;
    ///tab名
    protected String tabName;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public BasePage(Context context) {
        super(context);
    }

    public BasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called by init after the view models exist and before any request is started.
     */
    public abstract void initViews();

    /**
     * Hook called right after parsing and before any view model is built; tabModel may still be
     * null here.
     */
    public void handlerPageModel() {

    }

    /**
     * Called for each linked view before a default class name is chosen, so a subclass can set its
     * own class first.
     */
    public void onSetJsonView(HQJsonView jsonView) {

    }

    /**
     * Called once for each net whose id matches a view model's netId, just before that net is
     * attached.
     */
    public void onSetJsonNet(HQJsonNet jsonNet) {

    }

    /**
     * Called for every view model in initNetWorks, whether or not its request was started.
     */
    public void onSetGroupType(HxViewModel hxVM) {
    }

    /**
     * Receives the JSON view model's ext after its view and net are linked and its view class is
     * settled.
     */
    public void onDealInitExt(LinkedTreeMap<String, Object> ext) {

    }

    public void onDealNetExt(LinkedTreeMap<String, Object> ext, HxViewModel groupType, int i, HttpRequest ht) {

    }

    /**
     * Linear scan that returns the first match; netId must not be null, because equals is called
     * on it.
     */
    public HQJsonNet findJsonNetById(String netId) {
        if (tabModel != null) {
            if (tabModel.getNets() != null) {
                for (HQJsonNet item : tabModel.getNets()) {
                    if (netId.equals(item.getId())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    public HQJsonView findJsonViewById(String viewId) {
        if (tabModel != null) {
            if (tabModel.getView() != null) {
                for (HQJsonView item : tabModel.getView()) {
                    if (viewId.equals(item.getId())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resolves the resource name through the current activity's package and searches only this
     * page's view tree; returns null when no activity is current.
     */
    public View findRealViewByRId(String rid) {
        Activity act = ModuleProxy.getCurrentActivity();
        if (act != null) {
            String packageN = ModuleProxy.getCurrentActivity().getPackageName();
            int id = act.getResources().getIdentifier(rid, "id", packageN);
            View v = this.findViewById(id);
            return v;
        }
        return null;
    }

    /**
     * Matches on the id of the view attached to each view model, not on the view model's own id.
     */
    public IViewItem findViewByViewId(String viewId) {
        for (HxViewModel pm : viewModels) {
            if (pm.getJsonModel().getView() != null && pm.getJsonModel().getView().getId().equals(viewId))
                return pm.getViewItem();
        }
        return null;
    }

    /**
     * 获取tab的json字符串。所有的structure都是基于解析后的json。
     */
    public String getJsonTabStr() {
        // Read from ModelParser's cache under tabName, so tabName must be set before init runs.
        String jsonTab = ModelParser.getTabJsonStringCache(getContext(), this.tabName);
        return jsonTab;
    }

    public String getString(int sid) {
        return getContext().getString(sid);
    }

    public HxViewModel getViewModelById(String vmId) {
        if (viewModels != null) {
            for (HxViewModel item : viewModels) {
                if (item.getJsonModel().getId().equals(vmId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Position in viewModels, or -1 if absent; with view models a, b and c, the id "c" gives 2.
     */
    public int getVmPosById(String vmId) {
        int loc = 0;
        for (HxViewModel item : viewModels) {
            if (item.getJsonModel().getId().equals(vmId)) {
                return loc;
            }
            loc++;
        }
        return -1;
    }

    /**
     * Lets onComponentContainerForeground run init only the first time.
     */
    protected boolean initialized = false;

    /**
     * Order matters: models are parsed and linked first, then views are built, then requests
     * start, so views exist before any request is sent.
     */
    public void init() {
        initGroupTypes();
        initialized = true;
        initViews();
        initNetWorks();
    }

    public void initGroupTypes() {
        String jsonTabStr = getJsonTabStr();
        try {
            // On a parse error, tabModel keeps its previous value and the error is only logged, so
            // the loop below may be skipped.
            tabModel = HexinUtils.getGson().fromJson(jsonTabStr, HQJsonTabModel.class);
        } catch (JsonParseException ex) {
            Log.errorLocal(TAG, ex.getMessage(), true);
        }

        handlerPageModel();

        // A new list on each call; entries from an earlier run are dropped.
        viewModels = new ArrayList<HxViewModel>();
        if (tabModel != null && tabModel.getViewModel() != null) {
            for (JsonViewModel item : tabModel.getViewModel()) {
                HxViewModel vm = HxViewModel.buildViewModel(item);
                vm.setExt(item.getExt());
                // The page becomes the model's update target, so the model reports data changes
                // back through OnPageDataUpdate.
                vm.setPageDataUpdater(this);
                //赋值view
                JsonViewModel cachevm = item;
                String vid = cachevm.getViewId();
                // No break, so if several views share the id, the last one wins.
                for (HQJsonView view : tabModel.getView()) {
                    if (TextUtils.equals(view.getId(), vid)) {
                        cachevm.setView(view);
                    }
                }
                //赋值Net
                String netId = cachevm.getNetId();
                if (!TextUtils.isEmpty(netId)) {
                    // Each matching net calls onSetJsonNet, and the last match stays attached.
                    for (HQJsonNet net : tabModel.getNets()) {
                        if (TextUtils.equals(net.getId(), netId)) {
                            onSetJsonNet(net);
                            cachevm.setNet(net);
                        }
                    }
                }
                //View本身的属性处理
                HQJsonView jv = cachevm.getView();
                if (jv != null) {
                    onSetJsonView(jv);
                    // A view with a layout name but no class defaults to LayoutViewItem, which
                    // gets the layout name in ext under hx_layout_id.
                    if (!TextUtils.isEmpty(jv.getLayout()) && TextUtils.isEmpty(jv.getClassName())) {
                        jv.setClassName(LayoutViewItem.class.getName());
                        if (jv.getExt() == null) {
                            jv.setExt(new LinkedTreeMap<String, Object>());
                        }
                        jv.getExt().put("hx_layout_id", jv.getLayout());
                    }
                    // Runs after the layout check has set a class, so a view with both a layout
                    // and a viewRid becomes only a LayoutViewItem.
                    if (!TextUtils.isEmpty(jv.getViewRid()) && TextUtils.isEmpty(jv.getClassName())) {
                        jv.setClassName(LayedViewItem.class.getName());
                        if (jv.getExt() == null) {
                            jv.setExt(new LinkedTreeMap<String, Object>());
                        }
                        jv.getExt().put("hx_view_id", jv.getViewRid());
                    }
                }
                //具体参数赋值
                onDealInitExt(cachevm.getExt());
                //行为设置
                if (cachevm.getAction() != null) {
                    EQAction act = new EQGotoFrameAction(-1, cachevm.getAction().getFrameGo());
                    // A paramType of 0 means the goto action carries no parameter.
                    if (cachevm.getAction().getParamType() != 0) {
                        act.setParam(new EQParam(cachevm.getAction().getParamType(),
                                cachevm.getAction().getRealParamValue()));
                    }
                    vm.setMoreAction(act);
                }
                // Added even when no view or net was found for it.
                viewModels.add(vm);
            }
        }
    }

    public void initNetWorks() {
        if (viewModels == null) {
            return;
        }
        for (HxViewModel pg : viewModels) {
            HQJsonNet jn = pg.getJsonModel().getNet();
            // Only models that have a net flagged for an immediate request fetch now; the rest
            // wait for later triggers.
            if (jn != null && jn.isReqImmediately()) {
                pg.request();
            }
            onSetGroupType(pg);
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // First show: init runs, then each model gets the stored runtimeParam (null if none has
        // arrived yet) and onForeground(true); later shows pass false.
        if (!initialized) {
            init();
            for (HxViewModel item : viewModels) {
                item.onParam(runtimeParam);
                item.onForeground(true);
            }
        } else {
            for (HxViewModel item : viewModels) {
                item.onForeground(false);
            }
        }
        initialized = true;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onComponentContainerBackground() {
        // Skips forwarding when init has not built the list yet.
        if (viewModels == null) {
            return;
        }
        for (HxViewModel item : viewModels) {
            item.onBackground();
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String command) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public String getCBASId() {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    private EQParam runtimeParam;

    @Override
    public void parseRuntimeParam(EQParam paramInfo) {
        // Stored even before init, so the first foreground can replay it; it is forwarded at once
        // only when models exist and the parameter is not null.
        runtimeParam = paramInfo;
        if (viewModels == null || viewModels.size() <= 0) {
            return;
        }
        if (paramInfo != null) {
            for (HxViewModel item : viewModels) {
                item.onParam(paramInfo);
            }
        }
    }

    @Override
    public boolean onInnerBack() {
        // Inner back handling comes from the page widget in the tab JSON; false when there is no
        // model or no widget.
        HXJsonPageWidget pW = null;
        if (tabModel != null)
            pW = tabModel.getPageWidget();
        if (pW != null) {
            return pW.isInnerBack();
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public void onRemove() {
        // Forwards removal so each model can clean up, and does nothing if init never ran.
        if (viewModels == null) {
            return;
        }
        for (HxViewModel item : viewModels) {
            item.onRemove();
        }
    }

    @Override
    public String getSpecialId() {
        return null;
    }

    /**
     * Stops each model's request without changing initialized or the list.
     */
    public void stopAllRequest() {
        if (viewModels != null) {
            for (HxViewModel item : viewModels) {
                item.stopRequest();
            }
        }
    }
}
