/*
 * Base page for the app's fragment framework. It builds the page view from a data binding or a
 * layout resource, keeps a list of Component objects, and fans page lifecycle events and incoming
 * parameters out to them. Setup runs in this order: onCreate gets the page view model;
 * onCreateView creates or restores the container, then calls onContentViewCreated and initLast;
 * onViewCreated calls initViewModel. After that, dispatchParam and dispatchEvent drive the
 * registered components. Lifecycle calls also notify AbsPageProvider around the superclass. Most
 * methods first pass their arguments to PatchProxy.proxy with the static changeQuickRedirect, and
 * when the result reports isSupported they return that result and skip the body.
 */
package com.evtanix.ifind;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.uiframe.page.Component;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.android.uiframe.page.UIControllerFragment;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.uiframe.abs.provider.AbsPageProvider;
import com.evtanix.ifind.uiframe.abs.provider.IAbsPageFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPageFragment extends UIControllerFragment implements IAbsPageFragment, OnPageInfoController {
    private static final String TAG = "AbstractPage";
    /**
     * Message code for a queued request to detach the page's root view;
     * removeClearUIFromContentView cancels pending requests by this code.
     */
    private static final int HANNDLER_CLEAR_VIEW = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected EQParam param;
    /**
     * Scoped to this fragment and set in onCreate; getVariable dereferences it, so calling
     * getVariable earlier throws NullPointerException.
     */
    protected AbstractPageViewModel abstractPageViewModel;
    /**
     * Set to the hosting activity in onCreateView; until then getContext falls back to the
     * container or the attach context.
     */
    protected Context context;
    /**
     * Created by the first registerComponent, so it stays null on pages that never register
     * anything and the dispatch loops skip; onRemove empties it.
     */
    private List<Component> componentList;
    private Handler handler_remove;
    /**
     * Defaults to true and is only read back through isRefreshTitleOnForeground in this class.
     */
    private boolean refreshTitleOnForeground = true;

    /**
     * Builds a new instance straight from the application-wide AndroidViewModelFactory instead of
     * a ViewModelStore, so each call yields a fresh object not held by this fragment's store, and
     * registers it as a component. The class must also implement Component, otherwise the cast
     * throws ClassCastException.
     */
    public <T extends ViewModel> T createViewModel(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 59718, new Class[]{Class.class}, ViewModel.class);
        if(result.isSupported)return (T) result.result;
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AbsPageProvider.INSTANCE.getApplication());
        T t = factory.create(clazz);
        registerComponent((Component) t);

        return t;
    }

    @Override
    public final void dispatchEvent(int eventType) {
        if(PatchProxy.proxy(new Object[]{new Integer(eventType)}, this, changeQuickRedirect, false, 59720, new Class[]{int.class}, void.class).isSupported)return ;
        if (componentList != null) {
            for (Component component : componentList) {
                switch (eventType) {
                    case 2:
                        component.onForeground();
                        break;
                    case 1:
                        component.onBackground();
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
                    case 9:
                        component.onActivity();
                        break;
                    case 7:
                        component.onPageFinishInflate();
                        break;
                }
                if (eventType == 6) {
                    AbsPageProvider.INSTANCE.dispatchRequest(component);
                }
            }
        }
    }

    @Override
    public final void dispatchParam(com.evtanix.android.uiframe.event.param.EQParam param) {
        if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 59721, new Class[]{com.evtanix.android.uiframe.event.param.EQParam.class}, void.class).isSupported)return ;
        super.dispatchParam(param);
        AbsPageProvider.INSTANCE.dispatchParam(this, param);
        if (param instanceof EQParam) {
            this.param = (EQParam) param;
            // The stored page id comes from getId(), while getPageId comes from the router
            // extension; the two are separate sources.
            this.param.pageId = getId();
            setParam(this.param);
            if (componentList != null) {
                for (Component component : componentList) {
                    if (component instanceof com.evtanix.ifind.tool.frame.Component) {
                        ((com.evtanix.ifind.tool.frame.Component) component).parseRuntimeParam(this.param);
                    }
                }
            }
        }
    }

    @Override
    public Object getComponents() {
        return componentList;
    }

    /**
     * A non-null binding from initDataBinding wins and its root is returned; otherwise the layout
     * from getLayoutResId is inflated without a parent.
     */
    public View getContentView(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 59719, new Class[]{LayoutInflater.class}, View.class);
        if(result.isSupported)return (View) result.result;
        ViewDataBinding dataBinding = initDataBinding(inflater, null);
        if (dataBinding == null)
            return inflater.inflate(getLayoutResId(), null);
        return dataBinding.getRoot();
    }

    @NonNull
    @Override
    public final Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59727, new Class[0], Context.class);
        if(result.isSupported)return (Context) result.result;
        if (context != null)
            return context;
        // Before its content view is made (onCreate asks for the view model factory, which needs a
        // context) the page has only the host's context it was attached to.
        if (fragmentContainer == null)
            return super.getContext();
        return fragmentContainer.getContext();
    }

    @Override
    public com.evtanix.android.uiframe.event.param.EQParam getEQParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59731, new Class[0], com.evtanix.android.uiframe.event.param.EQParam.class);
        if(result.isSupported)return (com.evtanix.android.uiframe.event.param.EQParam) result.result;
        return super.getEQParam();
    }

    @Override
    public int getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59730, new Class[0], int.class);
        if(result.isSupported)return (Integer) result.result;
        return FragmentExtKt.getRouterPageId(this);
    }

    public final EQParam getParam() {
        return param;
    }

    @Override
    public TitleBarStruct getTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59732, new Class[0], TitleBarStruct.class);
        if(result.isSupported)return (TitleBarStruct) result.result;
        return getTitleBarStruct();
    }

    public Object getVariable(String key, AbstractPageViewModel.VariableCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, callback}, this, changeQuickRedirect, false, 59714, new Class[]{String.class, AbstractPageViewModel.VariableCallback.class}, Object.class);
        if(result.isSupported)return result.result;
        // Delegates to the page view model, so onCreate must have run first.
        return abstractPageViewModel.getOrCreateVariable(key, callback);
    }

    public boolean isRefreshTitleOnForeground() {
        return refreshTitleOnForeground;
    }

    @CallSuper
    @Override
    public void onBackground(int duration) {
        if(PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 59723, new Class[]{int.class}, void.class).isSupported)return ;
        Log.debug(TAG, "onBackground(),\t" + duration + "\t" + this);
        // The provider sees the page before the superclass handles backgrounding, and the module
        // event is sent only after the superclass has run.
        AbsPageProvider.INSTANCE.beforeOnBackground(this);
        super.onBackground(duration);

        // onRemove sends the same module event, so listeners receive it both on backgrounding and
        // on removal.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4131));
    }

    /**
     * Queues the removal of this page's root view from the given view instead of removing it now;
     * the view must be a ViewGroup or the cast throws ClassCastException. The handler runs on the
     * main looper, so the removal happens on a later main-thread turn and
     * removeClearUIFromContentView can still cancel it.
     */
    public void onClearUIFromContentView(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59725, new Class[]{View.class}, void.class).isSupported)return ;
        ViewGroup viewGroup = (ViewGroup) view;
        if (handler_remove == null) {
            // The handler is created once; each message carries the view group to remove from.
            handler_remove = new Handler(Looper.getMainLooper()){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 59733, new Class[]{Message.class}, void.class).isSupported)return ;
                    super.handleMessage(msg);
                    // getRootView() is evaluated when the message is handled, not when it was
                    // queued.
                    if(msg.what == HANNDLER_CLEAR_VIEW){
                        ((ViewGroup) msg.obj).removeView(getRootView());
                    }
                }
            };
        }
        handler_remove.sendMessage(handler_remove.obtainMessage(HANNDLER_CLEAR_VIEW, viewGroup));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 59713, new Class[]{Bundle.class}, void.class).isSupported)return ;
        super.onCreate(savedInstanceState);
        // Gets the view model through this fragment's own provider, so repeated lookups for this
        // fragment return the same stored instance.
        abstractPageViewModel = ViewModelProviders.of(this).get(AbstractPageViewModel.class);
    }

    /**
     * 将fragment的contentview分为两种情况，一种是databinding的映射文件，另外一种是用系统的方法加载子类的xml
     *
     * @param inflater
     * @return 若子类构建databinding，返回databinding.getRoot();若子类实现了getLayoutResId()，返回inflater.inflate(getLayoutResId(), null)
     */
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 59716, new Class[]{LayoutInflater.class}, View.class);
        if(result.isSupported)return (View) result.result;
        ViewDataBinding dataBinding = initDataBinding(inflater, null);
        if (dataBinding == null)
            return inflater.inflate(getLayoutResId(), null);
        return dataBinding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 59715, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if(result.isSupported)return (View) result.result;
        // From here on getContext returns this cached activity.
        context = getActivity();
        // A container that already exists is returned as is, so onContentViewCreated and initLast
        // run once per container.
        if (fragmentContainer == null) {
            // On first creation the content view is built and saved. When a saved container is
            // found, initDataBinding is only called with it, so a subclass can bind to the
            // existing layout instead of inflating a new one.
            if (restoreFragmentContainer() == null) {
                saveFragmentContainer(onCreateContentView(inflater));
            } else {
                initDataBinding(inflater, restoreFragmentContainer());
            }
            // Both branches read the container back through restoreFragmentContainer, so whatever
            // saveFragmentContainer stored is what gets assigned and handed to
            // onContentViewCreated.
            onContentViewCreated(fragmentContainer = restoreFragmentContainer());
            initLast();
        }
        doCBASOnViewCreate();
        return fragmentContainer;
    }

    @CallSuper
    @Override
    public void onForeground(int duration) {
        if(PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 59722, new Class[]{int.class}, void.class).isSupported)return ;
        Log.debug(TAG, "onForeground(),\t" + duration + "\t" + this);
        // The provider hooks bracket the superclass call and see the page both before and after
        // foregrounding.
        AbsPageProvider.INSTANCE.beforeOnForeground(this);
        super.onForeground(duration);
        AbsPageProvider.INSTANCE.afterOnForeground(this);
    }

    @CallSuper
    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59724, new Class[0], void.class).isSupported)return ;
        super.onRemove();
        // The list is cleared after the superclass call, so all components registered until now
        // are dropped, and dispatchEvent reaches nothing until new ones register.
        if (componentList != null) {
            componentList.clear();
        }

        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4131));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 59717, new Class[]{View.class, Bundle.class}, void.class).isSupported)return ;
        // initViewModel runs before the superclass onViewCreated, so subclass view models are
        // ready by the time it runs.
        initViewModel();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Ignores null and any component already in the list by equals. A component that joins after a
     * parameter arrived parses the current param at once, so it ends up in the same state as
     * earlier components. Example: dispatchParam stores a param, then a new component registers
     * and parses it immediately; registering that component again does nothing.
     */
    public void registerComponent(Component component) {
        if(PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 59728, new Class[]{Component.class}, void.class).isSupported)return ;
        if (componentList == null) {
            componentList = new ArrayList<>();
        }
        if (component != null && !componentList.contains(component)) {
            componentList.add(component);
            if (param != null && component instanceof com.evtanix.ifind.tool.frame.Component) {
                ((com.evtanix.ifind.tool.frame.Component) component).parseRuntimeParam(param);
            }
        }
    }

    /**
     * Drops queued view-removal messages that have not been handled yet; a removal that already
     * ran is not undone. Does nothing if onClearUIFromContentView was never called.
     */
    public void removeClearUIFromContentView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59726, new Class[0], void.class).isSupported)return ;
        if(handler_remove != null ){
            handler_remove.removeMessages(HANNDLER_CLEAR_VIEW);
        }
    }

    public void setRefreshTitleOnForeground(boolean refreshTitleOnForeground) {
        this.refreshTitleOnForeground = refreshTitleOnForeground;
    }

    /**
     * Hook called from dispatchParam after the param is stored and stamped; by default it does
     * nothing.
     */
    public void setParam(EQParam param) {
    }

    /**
     * Removes the first element equal to the component; does nothing while the list is still null.
     */
    public void unRegisterComponent(Component component) {
        if(PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 59729, new Class[]{Component.class}, void.class).isSupported)return ;
        if (componentList != null) {
            componentList.remove(component);
        }
    }

    /**
     * Hook called from onViewCreated; by default it does nothing.
     */
    public void initViewModel() {
    }

    /**
     * Hook with no behaviour here; the status subclass calls it from its reload callback.
     */
    public void reloadPage() {
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Called with a null layout when a fresh content view is created and with the restored
     * container when one is reused; returning null selects the getLayoutResId path.
     */
    public ViewDataBinding initDataBinding(@NonNull LayoutInflater inflater, View layout) {
        return null;
    }

    /**
     * Hook that runs once, after onContentViewCreated, during first view creation.
     */
    public void initLast(){
    }

    /**
     *
     * @return false:不拦截 true:内部控制back事件
     */
    public boolean onInnerBack() {
        return false;
    }

    public boolean getBottomVisible(){
        return false;
    }

    public String getConfig() {
        return "";
    }

    @Nullable
    @Override
    public PageInfoModel getPageInfoModel() {
        return null;
    }

    public TitleBarStruct getTitleBarStruct() {
        return null;
    }

}
