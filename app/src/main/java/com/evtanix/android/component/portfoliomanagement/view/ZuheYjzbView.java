/*
 * Shows a tab strip over a pager whose pages come from the item models that ZhglModuleManager
 * returns for "yjzb". On inflation it binds both widgets, builds one IZuheCtrl per model by class
 * name, gives them to a YjzbAdapter, and then adds one tab per model title. Tab and page callbacks
 * keep currentIndex in step: the page being left is sent to the background, the new one gets a
 * runtime param, and a CbasModel is sent whose first code depends on tabChangeState. Lifecycle
 * calls go to the collected Component views, while request and setRequestStateListener go to the
 * controllers.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.ZhglModuleManager;
import com.evtanix.android.component.portfoliomanagement.adapter.YjzbAdapter;
import com.evtanix.android.component.portfoliomanagement.control.IZuheCtrl;
import com.evtanix.android.component.portfoliomanagement.model.ItemCtrlModel;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class ZuheYjzbView extends RelativeLayout
        implements Component, QMUITabSegment.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * When this static redirect is non-null, each method below first asks PatchProxy and returns
     * early, with the proxy's result if it has one, whenever the call is reported as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private QMUITabSegment tabSegment;

    private FixedViewPager viewPager;

    /**
     * Positions in this list match tab positions and adapter pages; it is null or empty when the
     * manager has no models.
     */
    private List<ItemCtrlModel> itemModels;

    /**
     * Filled only by createControllers, so it stays null when there are no models; it holds only
     * controller views that implement Component, so it can be shorter than controllers.
     */
    private List<Component> components;

    /**
     * Null when itemModels is null or empty, because createControllers then returns null.
     */
    private List<IZuheCtrl> controllers;

    private YjzbAdapter adapter;

    /**
     * 当前可视pager的索引
     */
    private int currentIndex = 0;

    // 切换标志，初始化为0不触发，当是用户手动变化变为1
    private int tabChangeState = 0;

    public ZuheYjzbView(Context context) {
        super(context);
    }

    public ZuheYjzbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuheYjzbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the widgets must be bound before either setup step, and the models must be
     * loaded before setupViewPager, because createControllers reads itemModels.
     */
    @Override
    public void onFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28594, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        bindViews();
        loadItemModels();
        setupViewPager();
        setupTabs();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28595, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The tab strip comes from the form module's R and the pager from the app's R.
        tabSegment = findViewById(R.id.tab);
        viewPager = findViewById(com.evtanix.ifind.android.R.id.yjzbViewPager);
    }

    /**
     * 加载布局数据模型
     */
    private void loadItemModels() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28596, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // The result may be null or empty, and every reader of itemModels checks for both.
        this.itemModels = ZhglModuleManager.getInstance().
                getItemCtrlModels("yjzb");
    }

    /**
     * Returns null for null or empty input, otherwise a list of controllers; it also replaces the
     * components field. For example, with three models whose second class name cannot be loaded,
     * the list holds two controllers and the error is printed.
     */
    private List<IZuheCtrl> createControllers(List<ItemCtrlModel> ctrlModels) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctrlModels}, this, changeQuickRedirect, false, 28598, new Class[]{List.class}, List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
        }
        if (ctrlModels == null || ctrlModels.isEmpty()) {
            return null;
        }
        List<IZuheCtrl> list = new ArrayList<>();

        components = new ArrayList<>();

        Component component;

        final int size = ctrlModels.size();
        for (int i = 0; i < size; i++) {
            final ItemCtrlModel itemCtrlModel = ctrlModels.get(i);
            final String itemCtrl = itemCtrlModel.getModuleItemCtrl();

            try {
                // The model's item control must be a loadable class name with an accessible
                // no-argument constructor; any failure is caught below and only that item is
                // skipped.
                Class<?> cls = Class.forName(itemCtrl);
                Object obj = cls.newInstance();
                IZuheCtrl ctrl = null;
                // An instance that is not an IZuheCtrl is dropped without any message.
                if (obj instanceof IZuheCtrl) {
                    ctrl = (IZuheCtrl) obj;
                    list.add(ctrl);
                }

                if (ctrl != null) {
                    // Only views that are Components are collected, so if one is skipped, later
                    // components sit at lower indexes than their controllers.
                    Object view = ctrl.getView();
                    if (view instanceof Component) {
                        component = (Component) view;
                        components.add(component);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 创建tab标签
     * @param title tab标签
     * @return tab
     */
    private QMUITabSegment.Tab createTab(final String title) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 28600, new Class[]{String.class}, QMUITabSegment.Tab.class);
            if (proxy.isSupported) {
                return (QMUITabSegment.Tab) proxy.result;
            }
        }
        // The colours and drawables are resolved through CompatibilityMethod with the view's own
        // context.
        final QMUITabSegment.Tab tab = new QMUITabSegment.Tab(title);
        tab.U(CompatibilityMethod.getColor(getContext(), R.color.common_second_text_color),
                CompatibilityMethod.getColor(getContext(), R.color.common_main));

        tab.E(
                CompatibilityMethod.getDrawable(getContext(), com.evtanix.ifind.android.R.drawable.bg_zuhe_detail_yjzb_tab_normal),
                CompatibilityMethod.getDrawable(getContext(), com.evtanix.ifind.android.R.drawable.bg_zuhe_detail_yjzb_tab_select)
        );

        // The same DP_12 pixel size is passed to V, P, K and O, and R receives true.
        tab.V(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        tab.P(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        tab.R(true);

        tab.K(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        tab.O(getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        return tab;
    }

    /**
     * 初始化tab
     */
    private void setupTabs() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28599, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // With no models, no tabs are added and no listener is registered, so onTabSelected never
        // fires.
        if (itemModels == null || itemModels.isEmpty()) {
            return;
        }
        // The strip is reset first, so it is rebuilt from itemModels rather than added to.
        tabSegment.reset();
        for (ItemCtrlModel model : itemModels) {
            tabSegment.addTab(createTab(model.getTitle()));
        }
        // Starting at index 0 matches the initial value of currentIndex.
        tabSegment.setmSelectedIndex(0);
        tabSegment.setIndicatorWidthAdjustContent(true);
        tabSegment.notifyDataChanged();
        tabSegment.addOnTabSelectedListener(this);
    }

    /**
     * 设置viewpager数据
     */
    private void setupViewPager() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28597, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // This may be null, and it is passed to the adapter unchanged.
        controllers = createControllers(itemModels);
        // The adapter receives the application context from MiddlewareProxy, not this view's
        // context.
        adapter = new YjzbAdapter(MiddlewareProxy.getAppContext(), controllers);
        viewPager.setAdapter(adapter);
        tabSegment.setupWithViewPager(viewPager, false);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 28606, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // 发cbas
        if (itemModels != null && itemModels.size() > currentIndex) {
            // The first code is 1 when the change came from a tab tap (tabChangeState 1),
            // otherwise 2, and the tag is taken from the item at currentIndex. Example: tapping
            // tab 2 runs onTabSelected, which sets the flag to 1 and currentIndex to 2; the page
            // change then sends code 1 with item 2's tag.
            final CbasModel cbasModel = new CbasModel(
                    tabChangeState == 1 ? 1 : 2,
                    itemModels.get(currentIndex).getBurryPoint(),
                    null,
                    null
            );
            MiddlewareProxy.sendCbasModel(cbasModel);

            // Reset here, so a later page change without a tap reports code 2.
            tabChangeState = 0;
        }

        if (tabSegment != null) {
            // Held at -1 while the tab is selected from code, so any onTabSelected it triggers
            // does not set the flag to 1; it is set back to 0 afterwards.
            tabChangeState = -1;
            tabSegment.selectTab(position);
            tabSegment.notifyDataChanged();
            tabChangeState = 0;
        }

        // The size check is needed because components can be shorter than the page count.
        if (components != null
                && !components.isEmpty()
                && components.size() > position) {
            components.get(position).onForeground();
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Components are removed first, then controllers are cleared and the adapter is told, then
     * components are cleared. Afterwards request and setRequestStateListener find an empty list,
     * and tab changes return early.
     */
    @Override
    public void onRemove() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28603, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (components != null) {
            for (Component component : components) {
                if (component != null) {
                    component.onRemove();
                }
            }
        }

        if (controllers != null) {
            controllers.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (components != null) {
            components.clear();
        }
    }

    /**
     * Always returns 0 and does nothing else.
     */
    @Override
    public int OnNotifyProcess(final String subshow) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    /**
     * Every component is sent to the background, not only the visible one.
     */
    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28601, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (components != null && !components.isEmpty()) {
            for (Component component : components) {
                if (component != null) {
                    component.onBackground();
                }
            }
        }
    }

    /**
     * Only the component at currentIndex comes to the foreground.
     */
    @Override
    public void onForeground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28602, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (components != null && !components.isEmpty() && components.size() > currentIndex) {
            components.get(currentIndex).onForeground();
        }
    }

    @Override
    public void parseRuntimeParam(final EQParam param) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 28604, new Class[]{EQParam.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        // 透传事件
        if (param == null) {
            return;
        }
        // Only params whose value type is 255 are passed on, and each one goes to every component.
        if (components != null
                && !components.isEmpty()
                && param.getValueType() == 255) {
            for (Component component : components) {
                if (component != null) {
                    component.parseRuntimeParam(param);
                }
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Sets the user-change flag unless it is held at -1, backgrounds the old page's component,
     * moves currentIndex, and tells the new component its index.
     */
    @Override
    public void onTabSelected(final int index) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 28605, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (tabChangeState != -1) {
            tabChangeState = 1;
        }

        // Reselecting the current index stops here, but the flag may already have been set to 1
        // above.
        if (currentIndex == index) {
            return;
        }

        if (components == null || components.isEmpty()) {
            return;
        }

        // 发送后台
        if (components.size() > currentIndex) {
            // The component being left goes to the background before currentIndex moves.
            components.get(currentIndex).onBackground();
        }

        currentIndex = index;

        if (components.size() > currentIndex) {
            // The new component gets a param of type 257 with its index as the value; onForeground
            // comes from onPageSelected instead.
            EQParam param = new EQParam(257, Integer.valueOf(currentIndex));
            components.get(currentIndex).parseRuntimeParam(param);
        }

    }

    @Override
    public void onTabUnselected(final int index) {

    }

    @Override
    public void onTabReselected(final int index) {

    }

    @Override
    public void onDoubleTap(final int pageId) {

    }


    /**
     * Only the controller at currentIndex retries. That index is shared with components, so it can
     * point to a different item when some views were not Components.
     */
    public void request() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28608, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (controllers == null) {
            return;
        }
        if (currentIndex < controllers.size()) {
            controllers.get(currentIndex).retryRequest();
        }
    }

    /**
     * Sets the listener on every controller that exists now; called before onFinishInflate has
     * built the controllers, it does nothing.
     */
    public void setRequestStateListener(final RequestStateListener listener) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28607, new Class[]{RequestStateListener.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        if (controllers == null) {
            return;
        }
        for (IZuheCtrl controller : controllers) {
            if (controller != null) {
                controller.setRequestStateListener(listener);
            }
        }
    }
}
