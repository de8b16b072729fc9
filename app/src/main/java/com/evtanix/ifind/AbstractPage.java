/*
 * Base page controller that builds a page's view and drives its lifecycle. doGetContentView or
 * initPage inflates the content through overridable hooks (data binding or a layout id) and wraps
 * it in a StatusFrameLayout with a reload callback. onForeground refreshes the title bar and tab
 * bar height and sends display events, while onBackground and onRemove notify the module manager.
 * Registered components share the page's latest EQParam and receive lifecycle events fanned out by
 * dispatchEvent. Each method first offers the call to PatchProxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.evtanix.ifind;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.StatusFrameCreator;
import com.evtanix.hexinuilib.widget.StatusFrameLayout;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.router.beanmanager.HxHandler;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPage extends UIController implements OnPageInfoController {
    /**
     * Tag for the debug and error log lines written by this class.
     */
    private static final String TAG = "AbstractPage";

    /**
     * Message code used both to post a root-view removal and to cancel pending removals.
     */
    private static final int HANNDLER_CLEAR_VIEW = 1;
    /**
     * Passed into every PatchProxy.proxy call in this class; the same static field is also
     * declared in each anonymous inner class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root view built by createRootView; the show methods do nothing while it is null.
     */
    private StatusFrameLayout frameLayout;
    /**
     * Assigned by subclasses; onRemove releases it only if it was set.
     */
    protected HxHandler handler;
    /**
     * Created lazily on the first clear request and bound to the main looper.
     */
    private Handler handler_remove;
    /**
     * Created lazily by the first registerComponent call; it never holds null or the same
     * component twice.
     */
    private List<Component> componentList;

    /**
     * Read by onForeground through isRefreshTitleOnForeground to decide whether the title bar is
     * rebuilt.
     */
    private boolean refreshTitleOnForeground = true;

    /**
     * Set by doGetContentView or initPage; getResources dereferences it, so it throws
     * NullPointerException before either has run.
     */
    protected Context context;

    /**
     * Last parameters passed to dispatchParam; registerComponent hands it to each new component,
     * so it may still be null for components registered before any dispatch.
     */
    protected EQParam param;

    /**
     * 在主线程中将根视图从传入的容器中移除
     */
    @Override
    public void onClearUIFromContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59696, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given view must be a ViewGroup, otherwise this cast throws ClassCastException.
        final ViewGroup viewGroup = (ViewGroup) view;
        // The handler is created once; each message carries the container that the root view is
        // removed from.
        if (handler_remove == null) {
            handler_remove = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 59711, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.handleMessage(msg);
                    // msg.obj holds the container that was captured when the message was posted.
                    if (msg.what == HANNDLER_CLEAR_VIEW) {
                        ((ViewGroup) msg.obj).removeView(getRootView());
                    }
                }
            };
        }
        // The removal runs later on the main thread, so removeClearUIFromContentView can still
        // cancel it until then.
        handler_remove.sendMessage(handler_remove.obtainMessage(HANNDLER_CLEAR_VIEW, viewGroup));
    }

    @Override
    public void removeClearUIFromContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler_remove != null) {
            // Cancels every pending removal, whichever container it carries.
            handler_remove.removeMessages(HANNDLER_CLEAR_VIEW);
        }
    }

    @Override
    @Nullable
    public PageInfoModel getPageInfoModel() {
        // No page info by default; subclasses override to supply one.
        return null;
    }

    public AbstractPage() {
        super();
        // Ensures displayState is non-null as soon as the page exists.
        initDisplayState();
    }

    /**
     * Unlike initPage, this always rebuilds frameLayout, always throws when no inflater is found,
     * and calls neither initViewModel nor initLast.
     */
    public View doGetContentView(@NonNull EQPageNode pageNode, @NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageNode, context}, this, changeQuickRedirect, false, 59687, new Class[]{EQPageNode.class, Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.context = context;
        this.pageNode = pageNode;
        initDisplayState();
        // Falls back to the application context's inflater when the given context yields none.
        LayoutInflater infate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infate == null) {
            infate = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (infate == null) {
            throw new RuntimeException("infate is null !!!");
        }
        // getContentView runs onCreateContentView then onContentViewCreated, and the result is
        // wrapped in the status frame.
        this.frameLayout = createRootView(getContentView(infate));
        return this.frameLayout;
    }

    public String getConfig() {
        // Throws NullPointerException if called before a page node has been set.
        return pageNode.tag;
    }

    public View getContentView(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 59688, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view;
        // Hook order: build the view first, then let the subclass post-process it.
        view = onCreateContentView(inflater);
        onContentViewCreated(view);
        return view;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    public final StatusFrameLayout getFrameLayout() {
        return frameLayout;
    }

    public final Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59699, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        return this.context.getResources();
    }

    public final TitleBar getTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59703, new Class[0], TitleBar.class);
        if (result.isSupported) {
            return (TitleBar) result.result;
        }
        // Fetched from AppProvider on each call rather than cached.
        return (TitleBar) AppProvider.instance.getTitleBar(getContext());
    }

    public final void initPage(@NonNull EQPageNode node, @NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{node, context}, this, changeQuickRedirect, false, 59698, new Class[]{EQPageNode.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before pageNode and context are assigned, so an override sees their previous
        // values, null on the first call.
        initViewModel();
        this.pageNode = node;
        this.context = context;
        initDisplayState();
        LayoutInflater infate = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infate == null) {
            infate = (LayoutInflater) HXCommonContext.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (infate == null) {
            // Debuggable builds fail fast; other builds log and return without building a view or
            // calling initLast.
            if (Log.debuggable) {
                throw new RuntimeException("infate is null !!!");
            }
            Log.error(TAG, "infate is null !!!");
            return;
        }
        // The root view is built only once; repeated initPage calls keep it but still run
        // initLast.
        if (frameLayout == null) {
            frameLayout = createRootView(getContentView(infate));
        }
        initLast();
    }

    public void initLast() {
    }

    public void initViewModel() {
    }

    public boolean isRefreshTitleOnForeground() {
        return refreshTitleOnForeground;
    }

    @CallSuper
    @Override
    public void onBackground(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 59694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onBackground()," + "\t" + reason + "\t" + this);
        super.onBackground(reason);
        // Sends the same module event that onRemove sends.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4131));
    }

    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 59689, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Without a binding the view comes from getLayoutResId, so a subclass must override one of
        // the two; the default id 0 is not a valid layout.
        ViewDataBinding dataBinding = initDataBinding(inflater, null);
        if (dataBinding == null) {
            // Inflated with no parent, so the layout's own root layout parameters are not applied.
            View view = inflater.inflate(getLayoutResId(), null);
            return view;
        } else {
            return dataBinding.getRoot();
        }
    }

    public ViewDataBinding initDataBinding(@NonNull LayoutInflater inflater, View view) {
        return null;
    }

    /**
     * Hook called by dispatchParam after the param field has been updated and stamped with the
     * page id.
     */
    public void setParam(EQParam param) {
    }

    /**
     * Returns false by default, meaning the page does not consume back itself.
     */
    public boolean onInnerBack() {
        return false;
    }

    @CallSuper
    @Override
    public void onForeground(int reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, changeQuickRedirect, false, 59692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "onForeground()," + "\t" + reason + "\t" + this);
        // Order: display event, title, page-jump notice, tab bar height, show event, and only then
        // the superclass.
        doCbasOnForeground();
        if (isRefreshTitleOnForeground()) {
            // getTitleBarStruct returns null unless overridden, and that value is still passed to
            // the title bar.
            refreshTitle(getTitleBarStruct());
        }
        AppProvider.instance.notifyPageJump(getId());
        refreshBottom();
        String cbasId = getNewCbasId();
        // The show event is sent only when the page supplies a non-empty id.
        if (!TextUtils.isEmpty(cbasId)) {
            NewCBASUtil.Companion.getInstance().sendEventById(cbasId, Action.SHOW);
        }
        super.onForeground(reason);
    }

    private void doCbasOnForeground() {
        // Also skipped when the page is in the page queue and does not show its own event.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59693, new Class[0], Void.TYPE).isSupported || (isInPageQueue() && !isShowSelfCbas())) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4240, new PageDisplayCBASBean(pageNode, getId(), null)));
    }

    @CallSuper
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Clearing drops the components without calling their onRemove; that happens only through
        // dispatchEvent with id 3.
        if (componentList != null) {
            componentList.clear();
        }
        if (handler != null) {
            handler.release();
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4131));
    }

    public void onContentViewCreated(@NonNull View contentView) {
    }

    public void doInitView(View convertView) {
    }

    public final void refreshTitle(TitleBarStruct titleStruct) {
        if (PatchProxy.proxy(new Object[]{titleStruct}, this, changeQuickRedirect, false, 59702, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        // Falls back to an empty title when the node or its title is missing; a present title is
        // trimmed first.
        String title = "";
        if (pageNode != null && pageNode.getTitle() != null) {
            title = pageNode.getTitle().trim();
        }
        if (titleBar != null) {
            titleBar.setTitleBarStruct(titleStruct, title);
        }
    }

    public TitleBarStruct getTitleBarStruct() {
        return null;
    }

    private void refreshBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabWidget tabWidget = ModuleProxy.getTabWidget();
        if (tabWidget != null) {
            // A page with a visible bottom sets the tab bar to the tabbar_height dimension in
            // pixels; any other page sets 0, collapsing it.
            int height = getBottomVisible() ? getResources().getDimensionPixelSize(com.evtanix.hexinuilib.R.dimen.tabbar_height) : 0;
            tabWidget.refreshHeight(height);
        }
    }

    public boolean getBottomVisible() {
        return false;
    }

    private StatusFrameLayout createRootView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59707, new Class[]{View.class}, StatusFrameLayout.class);
        if (result.isSupported) {
            return (StatusFrameLayout) result.result;
        }
        // Builder chain: set the content, route the reload callback to reloadPage, then show()
        // returns the built StatusFrameLayout.
        return statusFrameCreate().setContentView(view).setLoadCallBack(new PageReload.ILoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadCallback() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59712, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                reloadPage();
            }
        }).show();
    }

    /**
     * Called when the status frame's reload callback fires; does nothing by default.
     */
    public void reloadPage() {
    }

    /**
     * Overridable so a subclass can supply a differently configured frame builder.
     */
    public StatusFrameCreator statusFrameCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59706, new Class[0], StatusFrameCreator.class);
        if (result.isSupported) {
            return (StatusFrameCreator) result.result;
        }
        return new StatusFrameCreator(getContext());
    }

    public final void show(int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 59704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as calling show with needDelayTime set to false.
        if (frameLayout != null) {
            frameLayout.show(code, false);
        }
    }

    public final void show(int code, boolean needDelayTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), new Byte(needDelayTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59705, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (frameLayout != null) {
            frameLayout.show(code, needDelayTime);
        }
    }

    @Override
    public void reuse(@NonNull EQGotoFrameAction param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59710, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQParam eqParam = param.getParam();
        // A jump action without parameters leaves the page's current state unchanged.
        if (eqParam == null) {
            return;
        }
        dispatchParam(eqParam);
    }

    public void registerComponent(Component component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 59700, new Class[]{Component.class}, Void.TYPE).isSupported) {
            return;
        }
        if (componentList == null) {
            componentList = new ArrayList<>();
        }

        // Null and already registered components are ignored; a new component receives the current
        // param at once.
        if (component != null && !componentList.contains(component)) {
            componentList.add(component);
            component.parseRuntimeParam(param);
        }
    }

    public void unRegisterComponent(Component component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 59701, new Class[]{Component.class}, Void.TYPE).isSupported) {
            return;
        }
        if (componentList != null) {
            // Does nothing if the component was never registered.
            componentList.remove(component);
        }
    }

    @Override
    public final void dispatchEvent(int eventId) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventId)}, this, changeQuickRedirect, false, 59690, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (componentList != null) {
            // Components must not register or unregister from inside these callbacks, because the
            // list is iterated directly.
            for (Component component : componentList) {

                // Ids 9, 2, 1, 7, 3, 4 and 5 map to one component callback each; any other id is
                // ignored here.
                switch (eventId) {
                    case 9:
                        component.onActivity();
                        break;
                    case 2:
                        component.onForeground();
                        break;
                    case 1:
                        component.onBackground();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                    case 3:
                        component.onRemove();
                        break;
                    case 4:
                        component.lock();
                        break;
                    case 5:
                        component.unlock();
                        break;
                    default:
                        break;
                }
                // Id 6 reaches only components that implement NetWorkClinet, and triggers their
                // request.
                if (eventId == 6) {
                    if (component instanceof NetWorkClinet) {
                        ((NetWorkClinet) component).request();
                    }
                }
            }
        }
    }

    @Override
    public final void dispatchParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59691, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The param must be non-null, since its pageId is written below; reuse filters out null
        // before calling this.
        super.dispatchParam(param);
        this.param = param;
        // Stamps the page's own id so every component reads the same value.
        param.pageId = getId();
        setParam(param);
        if (componentList != null) {
            for (Component component : componentList) {
                // Components receive the param only after setParam, so the subclass hook always
                // sees it first.
                component.parseRuntimeParam(param);
            }
        }
    }

    public void setRefreshTitleOnForeground(boolean refresh) {
        this.refreshTitleOnForeground = refresh;
    }

    public int getLayoutResId() {
        // Default 0 is not a valid layout id, so pages that do not use data binding must override
        // this.
        return 0;
    }

    public <T extends ViewModel> T createViewModel(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 59686, new Class[]{Class.class}, ViewModel.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The class must implement Component, or this cast throws ClassCastException; registering
        // it gives it the page's param and events.
        T t = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(cls);
        registerComponent((Component) t);
        return t;
    }

    private void initDisplayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the state only when none exists, so the constructor and both init paths keep any
        // existing state.
        if (displayState == null) {
            displayState = new UIDisplayState();
        }
    }

}
