/*
 * A fragment base that, once its content exists, walks the view tree to collect Component views
 * and one ComponentContainer, then fans numbered events out to them. onCreateContentView wraps the
 * inflated content in a UIControllerFragmentContainer. onContentViewCreated then calls init, which
 * runs both searches before event 7, so every collected component gets onPageFinishInflate. Page
 * parameters go to the parent first and then to PageProvider, and PageProvider hooks surround the
 * foreground and background transitions. The components list is shared state: it is cleared on
 * each search and read live by dispatchEvent and getComponents.
 */
package com.evtanix.android.uiframe.page;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.uiframe.event.param.EQParam;
import com.evtanix.android.uiframe.page.model.EQBasicStockInfo;
import com.evtanix.android.uiframe.provider.IPageFragment;
import com.evtanix.android.uiframe.provider.PageProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public abstract class PageFragment extends UIControllerFragment implements IPageFragment {


    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PageFragment";
    /**
     * 用于Component注册onPageFinishInflate的vector
     */
    private Vector<Component> components = new Vector<>();

    /**
     * findThirdComponentInPage appends top-level matches here, and findComponentInPage clears only
     * components, so entries in this list accumulate across calls.
     */
    private Vector<Component> tempComponents = new Vector<>();

    private Vector<Object> pendingObjects = new Vector<>();

    /**
     * Held only for isRequestInBackground and setRequestInBackground; no code in this class reads
     * it.
     */
    private boolean requestInBackground = false;

    private List<Vector> componentsList = new ArrayList<>();

    /**
     * 用于存放不同的组件
     */
    private HashMap<Integer, Vector> groupComponents = new HashMap<>();

    /**
     * Set by findComponentContainerInPage and null when the tree has none; dispatchEvent and
     * getSpecialId check it before use.
     */
    private ComponentContainer componentContainer;

    /**
     * Chooses which search findComponentInPage runs.
     */
    private boolean isCompleted = false;
    /**
     * 是否重连
     */
    private boolean isReaload = false;

    protected EQParam param;
    protected EQBasicStockInfo stockInfo;

    /**
     * Set true by event 7 and false by event 9, before any component is notified.
     */
    protected boolean isFirst = false;

    private static int HANNDLER_CLEAR_VIEW = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler ttoHandler = new Handler();

    /**
     * The searches must run first because dispatchEvent(7) reaches only components already in the
     * list.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findComponentInPage();
        findComponentContainerInPage();
        dispatchEvent(7);
    }

    public void findComponentInPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps repeated searches from adding the same views twice.
        components.clear();
        if (!isCompleted) {
            findComponentInPage(getRootView());
        } else {
            findThirdComponentInPage(getRootView());
        }
    }

    /**
     * A top-level Component lands in tempComponents, but nested ViewGroups recurse through
     * findComponentInPage, so deeper matches go to components. Example: in root > LinearLayout >
     * MyComp, MyComp goes to components.
     */
    private void findThirdComponentInPage(ViewGroup rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 44839, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // A root that is itself a Component is taken whole, and its children are not searched.
        if (rootView instanceof Component) {
            tempComponents.add((Component) rootView);
            return;
        }
        int count = rootView.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = rootView.getChildAt(i);
            if (view instanceof Component) {
                Component component = (Component) view;
                tempComponents.add(component);
            } else if (view instanceof ViewGroup) {
                findComponentInPage((ViewGroup) view);
            }
        }
    }

    public void findComponentContainerInPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reset keeps a tree with no container from leaving a stale reference behind.
        componentContainer = null;
        findComponentContainerInPage(getRootView());
    }

    /**
     * Depth-first walk that recurses only into ViewGroups, so a container must be a ViewGroup to
     * be found. Each match overwrites the field, so with several containers the last one visited
     * in pre-order wins.
     */
    public void findComponentContainerInPage(ViewGroup rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 44837, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            return;
        }

        if (rootView instanceof ComponentContainer) {
            componentContainer = (ComponentContainer) rootView;
            return;
        }
        int count = rootView.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = rootView.getChildAt(i);
            if (view instanceof ViewGroup) {
                findComponentContainerInPage((ViewGroup) view);
            }
        }
    }

    protected Handler handler;

    /**
     * 查找该Fragment的所有component子组件
     */
    private void findComponentInPage(ViewGroup rootView) {
        // Pre-order walk: matches are appended in visit order, and that order is the dispatch
        // order. A Component child is not descended into, so Components nested inside another
        // Component are never collected.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 44838, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null) {
            return;
        }
        if (rootView instanceof Component) {
            Component component = (Component) rootView;
            components.add(component);
            return;
        }
        int count = rootView.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = rootView.getChildAt(i);
            if (view instanceof Component) {
                Component component = (Component) view;
                components.add(component);
            } else if (view instanceof ViewGroup) {
                findComponentInPage((ViewGroup) view);
            }
        }
    }

    // 事件码：1 后台，2 前台，3 移除，4 锁定，5 解锁，6 请求数据，7 初始化，9 Activity 回调
    @Override
    public void dispatchEvent(int event) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(event)}, this, changeQuickRedirect, false, 44840, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For event 2 the container is brought to the foreground before the components; for event
        // 1 it goes to the background after them.
        if (componentContainer != null) {
            if (event == 2) {
                componentContainer.onComponentContainerForeground();
            }
        }
        // Set before the loop, so onPageFinishInflate already sees isFirst as true.
        if (event == 7) {
            isFirst = true;
        } else if (event == 9) {
            isFirst = false;
        }

        if (components != null) {
            // The size is read once, so components added during dispatch are not notified in this
            // pass.
            int num = components.size();
            Component component;
            for (int i = 0; i < num; ++i) {
                component = components.elementAt(i);
                // Codes with no case, such as 8, do nothing in the switch. Event 6 is handled
                // below by passing each component to PageProvider.
                switch (event) {
                    case 7:
                        component.onPageFinishInflate();
                        break;
                    case 2:
                        component.onForeground();
                        break;
                    case 1:
                        component.onBackground();
                        break;
                    case 4:
                        component.lock();
                        break;
                    case 5:
                        component.unlock();
                        break;
                    case 3:
                        component.onRemove();
                        break;
                    case 9:
                        component.onActivity();
                        break;
                }
                if (event == 6) {
                    PageProvider.INSTANCE.dispatchRequest(component);
                }
            }
        }

        if (componentContainer != null && event == 1) {
            componentContainer.onComponentContainerBackground();
        }
    }

    @Override
    public void dispatchParam(EQParam pageParam) {
        if (PatchProxy.proxy(new Object[]{pageParam}, this, changeQuickRedirect, false, 44841, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent handles the parameter before PageProvider receives it.
        super.dispatchParam(pageParam);
        PageProvider.INSTANCE.dispatchParam(this, pageParam);
    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 44831, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onContentViewCreated(contentView);
        // init runs after the parent's handling, so the tree walks see the created content.
        init();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 44829, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The CBAS hook runs after the parent has built the view and before the view is returned.
        doCBASOnViewCreate();
        return v;
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 44830, new Class[]{LayoutInflater.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View v = super.onCreateContentView(inflater);
        // The inflated content is wrapped, so the view returned is the
        // UIControllerFragmentContainer with the content as its child.
        UIControllerFragmentContainer layout = new UIControllerFragmentContainer(getContext());
        layout.addView(v);
        return layout;
    }


    @Override
    public void onForeground(int level) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level)}, this, changeQuickRedirect, false, 44833, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageProvider provider = PageProvider.INSTANCE;
        // Provider hooks run on both sides of the parent's foreground handling; background gets
        // only the before hook.
        provider.beforeOnForeground(this);
        super.onForeground(level);
        provider.afterOnForeground(this);
    }

    @Override
    public void onBackground(int level) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level)}, this, changeQuickRedirect, false, 44834, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageProvider.INSTANCE.beforeOnBackground(this);
        super.onBackground(level);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public int getPageId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44844, new Class[0], Integer.TYPE);
        // The page id comes from FragmentExtKt.getRouterPageId unless the proxy supplies one.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : FragmentExtKt.getRouterPageId(this);
    }

    @Override
    public EQParam getEQParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44845, new Class[0], EQParam.class);
        if (proxy.isSupported) {
            return (EQParam) proxy.result;
        }
        return super.getEQParam();
    }

    @Override
    public Object getComponents() {
        // Returns the live Vector itself as an Object, so callers must cast it, and they see later
        // re-searches.
        return components;
    }

    @Override
    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    @Override
    public boolean isRequestInBackground() {
        return requestInBackground;
    }

    @Override
    public void setRequestInBackground(boolean in) {
        requestInBackground = in;
    }

    @Override
    public String getSpecialId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44846, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The container's special id takes precedence over the one from getFragment(); the method
        // returns null when neither implements ComponentCBASDisplay.
        if (componentContainer instanceof ComponentCBASDisplay) {
            return ((ComponentCBASDisplay) componentContainer).getSpecialId();
        }
        Fragment fragment = getFragment();
        if (fragment instanceof ComponentCBASDisplay) {
            return ((ComponentCBASDisplay) fragment).getSpecialId();
        }
        return null;
    }
}
