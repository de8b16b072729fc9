/*
 * Hosts the landscape three-in-one quote view as a page container. When the page framework passes
 * an EQParam, parseRuntimeParam reads the stock and an optional landscape template. setupContent
 * then inflates the template view into the wrapview child, and every Component found in the tree
 * goes into one shared list. Lifecycle and request calls reach that list through dispatchEvent,
 * and views added later join it through notifyChildViewDynamicAdd. onFinishInflate must run before
 * parseRuntimeParam, or the content is never attached. Each method first offers the call to
 * PatchProxy and returns early when it reports isSupported; the nested ToLandAction turns a plain
 * tap into a jump to the landscape page.
 */
package com.evtanix.ifind.market.detail.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.model.TTOTemplateLandscapeModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateModel;
import com.evtanix.ifind.market.detail.template.compatible.ITouchMoveUpDownComponent;
import com.evtanix.ifind.market.detail.template.compatible.TouchMoveUpDownListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 新版三合一横屏
 */
public class ThreeToOneLandscape extends LinearLayout
        implements ComponentContainer, Component, NetWorkClinet, ISavePageState,
        ITTODynamicAddViewListener {

    /**
     * Passed as the redirect object to every PatchProxy.proxy call made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared list that dispatchEvent, applyRuntimeParam and savePageState walk; it is cleared and
     * rebuilt by setupContent and appended to by registerComponents.
     */
    private final Vector<Component> components = new Vector<Component>();

    /**
     * The R.id.wrapview child found in onFinishInflate; setupContent attaches content only when
     * this is non-null.
     */
    private LinearLayout wrapContainer;

    /**
     * Reset to null on every parseRuntimeParam, then taken from param value 281 when present,
     * otherwise resolved from the stock in setupContent.
     */
    private TTOTemplateLandscapeModel templateModel;
    private EQBasicStockInfo stockInfo;
    /**
     * Default used until parseRuntimeParam copies param.pageId; it is handed to
     * contentView.initModel and MarketStateManager.
     */
    private int pageId = 5234;
    /**
     * The last param that carried a non-null stock, kept so components added later receive the
     * same param.
     */
    private EQParam runtimeParam;
    private com.evtanix.ifind.market.detail.template.ThreeToOneLandscape contentView;

    /**
     * 点击切换横屏的条件控制
     */
    public static class ToLandAction {
        /**
         * Posted for 400 ms after the finger goes down; if it is delivered before ACTION_UP, the
         * tap is cancelled, so a long press never opens landscape.
         */
        private static final int MSG_CLEAR_PENDING = 1;

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Scaled system slop in pixels; moving this far from the down point ends the tap.
         */
        private int touchSlop;
        /**
         * Reset to true on every ACTION_DOWN, cleared by movement, a second pointer or the
         * timeout, and read only on ACTION_UP.
         */
        private boolean isTapCandidate = true;
        private int downX = -1;
        private int downY = -1;
        private boolean isLandscape;

        /**
         * When set, it is put under "cbas_id" in the bundle for the new landscape route.
         */
        private String cbasId = null;
        private EQBasicStockInfo stockInfo;

        /**
         * The no-argument Handler binds to the looper of the constructing thread, so ToLandAction
         * must be built on a thread that has a Looper.
         */
        private Handler handler = new Handler() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void dispatchMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{
                        msg
                }, this, changeQuickRedirect, false, 78797, new Class[]{
                        Message.class
                }, void.class).isSupported) {
                    return;
                }
                // Normal dispatch runs first; the message obj is the ToLandAction that posted it
                // through obtainMessage(MSG_CLEAR_PENDING, this).
                super.dispatchMessage(msg);
                if (1 == msg.what) {
                    ToLandAction act = (ToLandAction) msg.obj;
                    act.cancelTap();
                }
            }
        };

        public EQBasicStockInfo getStockInfo() {
            return stockInfo;
        }

        public ToLandAction(Context context) {
            this.context = context;
            // context must be assigned before this call, because initOrientation reads its
            // resources.
            initOrientation();
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        private void initOrientation() {
            if (PatchProxy.proxy(
                    new Object[]{}, this, changeQuickRedirect, false, 78794, new Class[]{},
                    void.class
            ).isSupported) {
                return;
            }
            if (context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }
            Log.i("ToLandAction", "initLandscapeStatus: " + isLandscape);
        }

        /**
         * 不带股票信息处理点击事件
         */
        public boolean handleTouch(MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{
                    event
            }, this, changeQuickRedirect, false, 78795, new Class[]{
                    MotionEvent.class
            }, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // With a null stock, the new-route check passes on the null test and the legacy path
            // navigates without a stock.
            return processTouch(event, null);
        }

        /**
         * 处理点击事件，点击抬起时跳转至横屏页面
         */
        public boolean processTouch(MotionEvent event, EQBasicStockInfo stockInfo) {
            // The stockInfo parameter shadows the field of the same name, so only the argument
            // reaches the navigation calls below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{
                    event, stockInfo
            }, this, changeQuickRedirect, false, 78796,
                    new Class[]{MotionEvent.class, EQBasicStockInfo.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Masking strips the pointer index, so ACTION_POINTER_DOWN matches for whichever
            // finger was added.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isTapCandidate = true;
                    downX = x;
                    downY = y;
                    // Only one timeout is pending at a time; getDownTime is on the uptime clock
                    // that sendMessageAtTime uses. For example, a down at uptime 10000 schedules
                    // the cancel for 10400, and an up at 10300 removes it, so the tap stays valid.
                    handler.removeMessages(MSG_CLEAR_PENDING);
                    Message msg = handler.obtainMessage(MSG_CLEAR_PENDING, this);
                    handler.sendMessageAtTime(msg, event.getDownTime() + 400);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    int pointCount = event.getPointerCount();
                    if (pointCount >= 2) {
                        isTapCandidate = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int ux = Math.abs(x - downX);
                    int uy = Math.abs(y - downY);
                    // The x test is inclusive and the y test is strict. With a slop of 8, a
                    // horizontal move of 8 cancels the tap, but a vertical move of 8 does not.
                    if (ux >= touchSlop || uy > touchSlop) {
                        isTapCandidate = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Only the timeout is dropped; the flag is reset by the next ACTION_DOWN.
                    handler.removeMessages(MSG_CLEAR_PENDING);
                    break;
                case MotionEvent.ACTION_UP:
                    handler.removeMessages(MSG_CLEAR_PENDING);
                    //拖动、多指或按住过久时不进行跳转
                    if (isTapCandidate) {
                        final AppProvider.Companion appProvider = AppProvider.instance;
                        //多窗口模式下（非平行窗口）只提示，不跳转
                        if (appProvider.isParallelWindowState() || !appProvider
                                .isInMultiWindowMode(appProvider.getActivity())) {

                            // New route: taken when NewTTOConfig is enabled, unless
                            // StockMarketUtils.isMarketMinusFour is true for the stock's market;
                            // the break skips the legacy page jump.
                            if (NewTTOConfig.isEnabled() && (null == stockInfo || !StockMarketUtils
                                    .isMarketMinusFour(stockInfo.mMarket))) {
                                Bundle bundle = new Bundle();
                                if (cbasId != null) {
                                    bundle.putString("cbas_id", cbasId);
                                }
                                appProvider.changeToLandWithBundle(stockInfo, bundle);
                                break;
                            }
                            // Legacy route: the CBAS event is sent before the current page is
                            // checked, so it is sent even when no page opens. Current page 5231
                            // targets 5232, current page 5232 or 5234 stops here, and any other
                            // page targets 5234.
                            int theTargetPage = 5234;
                            CBASUtil.sendCbasToFrame("switchheng", 5234);
                            int theCurrentPage = appProvider.getCurrentPageId(context);
                            if (theCurrentPage == 5231) {
                                theTargetPage = 5232;
                            } else if (theCurrentPage == 5232 || theCurrentPage == 5234) {
                                //如果当前已经是横屏了，则不再跳转横屏页面。
                                break;
                            }
                            EQAction action = new EQGotoFrameAction(1, theTargetPage, false);
                            action.setLandscape(true);
                            // The stock travels to the opened page inside the EQGotoParam.
                            action.setParam(new EQGotoParam(1, stockInfo));
                            appProvider.startPage(context, action);
                        } else {
                            ToastUtil.showTextToastOnMain(context,
                                    context.getResources().getString(R.string.ifind_string_multi_window_notice),
                                    2000);
                        }
                    }
                    break;
            }
            // The result is false on every path, so callers cannot use it to consume the event.
            return false;
        }

        public void setCbasId(String cbasId) {
            this.cbasId = cbasId;
        }

        public void cancelTap() {
            // Also triggered by the timeout message; calling it between down and up blocks the
            // jump.
            isTapCandidate = false;
        }

        public void setStockInfo(EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }
    }

    /**
     * Tab index looked up from the page id in parseRuntimeParam.
     */
    private int marketState = 1;

    private String tag = "ThreeToOneLandscape";

    /**
     * Filled only by init, which only the (Context, AttributeSet) constructor calls; with the
     * other constructors it stays empty, and every lookup falls back to the default template.
     */
    public HashMap<Integer, String> frameTemplateMap = new HashMap<Integer, String>();

    /**
     * Handed to ITouchMoveUpDownComponent children in notifyChildViewDynamicAdd, so it must be set
     * before those children are reported.
     */
    private TouchMoveUpDownListener touchMoveListener;

    public ThreeToOneLandscape(Context context, AttributeSet attrs, int defStyle) {
        // Unlike the two-argument constructor, this one does not call init.
        super(context, attrs, defStyle);
    }

    public ThreeToOneLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThreeToOneLandscape(Context context) {
        super(context);
    }

    private void setupContent() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78777, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Inflated with no root, and a new instance is built on each call, replacing the previous
        // content view.
        contentView = (com.evtanix.ifind.market.detail.template.ThreeToOneLandscape) inflate(getContext(),
                R.layout.component_three_to_one_landscape, null);
        // The listener is registered before initModel, so dynamic-add callbacks from then on reach
        // notifyChildViewDynamicAdd.
        contentView.setDynamicAddViewListener(this);

        // A template passed in the param takes precedence; the resolved one may still be null if
        // the parser has none.
        if (templateModel == null) {
            templateModel = resolveTemplateModel(this.stockInfo.mStockCode);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // When onFinishInflate has not run, the content is inflated but never attached, and
        // components stays empty.
        if (wrapContainer != null) {
            wrapContainer.removeAllViews();
            // Clearing prevents duplicates from an earlier setup; the old components get no
            // onRemove here.
            components.clear();
            wrapContainer.addView(contentView, params);
            contentView.initModel(templateModel, this.stockInfo, this.pageId);
            // The walk starts at wrapContainer after initModel, so components created during model
            // init are included.
            collectComponents(wrapContainer);
        }
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{
                context, attrs
        }, this, changeQuickRedirect, false, 78776,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        //key 为 stockFrameId，value 为横屏使用的模板名
        frameTemplateMap.put(2205, "gg");
        // Several frames share one template (2210 and 2340 both map to "gz"); any frame id not
        // listed gets a null template name.
        frameTemplateMap.put(2210, "gz");
        frameTemplateMap.put(2338, "hk");
        frameTemplateMap.put(2340, "gz");
        frameTemplateMap.put(2353, "option");
        frameTemplateMap.put(5228, "bond");
        frameTemplateMap.put(2220, "qq");
        frameTemplateMap.put(5239, "fund");
        frameTemplateMap.put(2206, "mg");
        frameTemplateMap.put(5240, "simu");
        frameTemplateMap.put(5333, "hs_bond");
        frameTemplateMap.put(5555, "asset");
        frameTemplateMap.put(2207, "foreignCurrency_global");
        frameTemplateMap.put(2208, "foreign_goods");
        frameTemplateMap.put(2212, "home_goods");
        frameTemplateMap.put(3000, "uk");
        frameTemplateMap.put(3001, "kcb");
        frameTemplateMap.put(2209, "wh");
        frameTemplateMap.put(3002, "cyb");
        frameTemplateMap.put(2211, "bj");
        frameTemplateMap.put(5336, "arbitrage_quote");
        frameTemplateMap.put(5334, "bj_bond");
        frameTemplateMap.put(5337, "bond_m");
    }

    /**
     * 子视图动态添加时，收集其中的组件并传入运行时参数；
     * 仅刷新组件列表时，为支持上下滑动的组件设置监听
     */
    @Override
    public void notifyChildViewDynamicAdd(View childView, boolean isNotClearChildView) {
        if (PatchProxy.proxy(new Object[]{
                childView, new Byte(isNotClearChildView ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 78790, new Class[]{
                View.class, Boolean.TYPE
        }, void.class).isSupported) {
            return;
        }
        // Full registration happens only for a ViewGroup with isNotClearChildView false. A
        // ViewGroup passed with that flag false never reaches the touch-listener branch, even if
        // it implements ITouchMoveUpDownComponent.
        if (childView != null && childView instanceof ViewGroup && !isNotClearChildView) {
            Vector<Component> new_components
                    = registerComponents((ViewGroup) childView);
            //为新加入的组件补充运行时参数
            if (new_components.size() > 0) {
                if (null == runtimeParam) {
                    // The new components are already in the list, but without a stored param they
                    // get none here.
                    return;
                }
                int valueType = runtimeParam.getValueType();
                // For value types 1 and 21, the param value is cast to EQBasicStockInfo and
                // becomes the current stock.
                if (valueType == 1 || valueType == 21) {
                    stockInfo = (EQBasicStockInfo) runtimeParam.getValue();
                }
                for (Component component : new_components) {
                    component.parseRuntimeParam(runtimeParam);
                }
            }
        } else if (childView instanceof ITouchMoveUpDownComponent) {
            ((ITouchMoveUpDownComponent) childView).setTouchMoveUpDownListener(touchMoveListener);
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false, 78784, new Class[]{}, void.class).isSupported) {
            return;
        }

        dispatchEvent(9);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78781, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Sent before the components are notified; onForeground sends the same event with TRUE.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(
                4116, Boolean.FALSE));
        dispatchEvent(1);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78775, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The page layout must contain a LinearLayout with this id, or removeAllViews throws.
        // Clearing drops any placeholder views before content is added.
        wrapContainer = (LinearLayout) findViewById(R.id.wrapview);
        wrapContainer.removeAllViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78782, new Class[]{}, void.class).isSupported) {
            return;
        }
        // contentView stays null until a param with a stock arrives; its request starts before the
        // components get onForeground.
        if (this.contentView != null) {
            this.contentView.startRequest();
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(
                4116, Boolean.TRUE));
        dispatchEvent(2);
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false, 78783, new Class[]{}, void.class).isSupported) {
            return;
        }

        dispatchEvent(3);
    }

    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{
                param
        }, this, changeQuickRedirect, false, 78785, new Class[]{
                EQParam.class
        }, void.class).isSupported) {
            return;
        }
        // Resetting keeps a template from an earlier param from being reused. A null param only
        // clears the template.
        templateModel = null;
        if (param != null) {
            // getValue() is cast directly, so it must be an EQBasicStockInfo or null; a null stock
            // skips all setup.
            this.stockInfo = (EQBasicStockInfo) param.getValue();
            if (param.getValue(281) instanceof TTOTemplateLandscapeModel) {
                templateModel = (TTOTemplateLandscapeModel) param
                        .getValue(281);
            }

            if (this.stockInfo != null) {
                this.pageId = param.pageId;
                this.runtimeParam = param;
                marketState = MarketStateManager.getTabIndexByFrame(pageId);
                // setupContent must come first so the components exist when applyRuntimeParam
                // hands them the param.
                setupContent();
                applyRuntimeParam(runtimeParam);
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct framestruct) {
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78780, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Components issue their own requests first. The three-in-one flush runs only when
        // TTOCodeSwitch.isDetailEnabled, with the negation of isToggled as its argument.
        dispatchEvent(6);
        //三合一发包
        if (TTOCodeSwitch.isDetailEnabled()) {
            MarketRequest.flushRequests(!TTOCodeSwitch.isToggled());
        }
    }

    @Override
    public void savePageState() {
        if (PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false, 78787, new Class[]{}, void.class).isSupported) {
            return;
        }
        for (Component component : components) {
            // Only visible components that implement ISavePageState save state. The View cast
            // holds because every listed component came from a view-tree walk.
            if (component instanceof ISavePageState && ((View) component).isShown()) {
                ISavePageState saveState = (ISavePageState) component;
                saveState.savePageState();
            }
        }
    }

    /**
     * 将生命周期事件分发给所有组件：1 后台，2 前台，3 移除，4 加锁，5 解锁，6 请求，7 页面加载完成，9 活动
     */
    private void dispatchEvent(int event) {
        if (PatchProxy.proxy(new Object[]{
                new Integer(event)
        }, this, changeQuickRedirect, false, 78789, new Class[]{
                Integer.TYPE
        }, void.class).isSupported) {
            return;
        }

        if (components != null) {
            // The size is captured once, so components appended during this pass are not visited.
            int size = components.size();
            for (int i = 0; i < size; i++) {
                final Component component = components.elementAt(i);
                switch (event) {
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
                    case 7:
                        component.onPageFinishInflate();
                        break;
                    case 9:
                        component.onActivity();
                        break;
                    case 6:
                    default:
                        break;
                }

                // Requests run on the main thread, either directly or through this view's post. A
                // component that is both NetWorkClinet and ITTOContent gets only the NetWorkClinet
                // request.
                if (event == 6 && component instanceof NetWorkClinet) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ((NetWorkClinet) component).request();
                    } else {
                        post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[]{
                                }, this, changeQuickRedirect, false, 78793, new Class[]{
                                }, void.class).isSupported) {
                                    return;
                                }
                                ((NetWorkClinet) component).request();
                            }
                        });
                    }
                } else if (event == 6 && component instanceof ITTOContent) {
                    ((ITTOContent) component).request();
                }
            }
        }
    }

    /**
     * param must be non-null; parseRuntimeParam passes the runtimeParam it has just stored.
     */
    private void applyRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{
                param
        }, this, changeQuickRedirect, false, 78788, new Class[]{
                EQParam.class
        }, void.class).isSupported) {
            return;
        }

        int valueType = param.getValueType();
        if (valueType == 1 || valueType == 21) {
            this.stockInfo = (EQBasicStockInfo) param.getValue();
        }
        for (Component component : components) {
            component.parseRuntimeParam(param);
        }
    }


    /**
     * Depth-first walk that stops at the first Component on each branch. For wrap → A(Component) →
     * B(Component), only A is listed.
     */
    private void collectComponents(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{
                container
        }, this, changeQuickRedirect, false, 78779, new Class[]{
                ViewGroup.class
        }, void.class).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }

        if (container instanceof Component) {
            components.add((Component) container);
            return;
        }

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof Component) {
                Component component = (Component) child;
                components.add(component);
            } else if (child instanceof ViewGroup) {
                collectComponents((ViewGroup) child);
            }
        }
    }

    /**
     * Same walk as collectComponents, but it fills the given vector and leaves components
     * untouched.
     */
    private void gatherComponents(Vector<Component> vector, ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{
                vector, container
        }, this, changeQuickRedirect, false, 78792, new Class[]{
                Vector.class, ViewGroup.class
        }, void.class).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }
        if (container instanceof Component) {
            vector.add((Component) container);
            return;
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof Component) {
                vector.add((Component) child);
            } else if (child instanceof ViewGroup) {
                gatherComponents(vector, (ViewGroup) child);
            }
        }
    }

    /**
     * 根据 stockFrameId 查找横屏模板，找不到时使用默认模板
     *
     * @param stockCode
     * @return TemplateModel
     */
    private TTOTemplateLandscapeModel resolveTemplateModel(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                stockCode
        }, this, changeQuickRedirect, false, 78778, new Class[]{
                String.class
        }, TTOTemplateLandscapeModel.class);
        if (result.isSupported) {
            return (TTOTemplateLandscapeModel) result.result;
        }
        // Reads the stockInfo field; stockCode is used only in the StockInfoManager queries.
        String market = stockInfo.mMarket;
        int stockFrameId = stockInfo.stockFrameId;
        // A non-zero frame id is used as is. For zero, an unknown market ("--", empty or null) is
        // first resolved by name and code. A still-empty market queries without a market, a null
        // or "--" market becomes 2205, and any other market is used in the query. Example: market
        // "--", resolved to "", gives a query with a null market.
        if (stockFrameId == 0) {
            if (market == null || market.equals("--") || market.equals("")) {
                market = StockInfoManager.getInstance()
                        .resolveStockCodeByName(stockInfo.mStockName, stockInfo.mStockCode);
            }
            if (market == null || "".equals(market) || market.equals("--")) {
                if ("".equals(market)) {
                    //市场未知时不带市场查询
                    stockFrameId = StockInfoManager.getInstance()
                            .queryStockTypeByTemplate(stockCode, stockInfo.template, stockInfo.mHexinCode,
                                    null);
                } else {
                    stockFrameId = 2205;
                }
            } else {
                stockFrameId = StockInfoManager.getInstance()
                        .queryStockTypeByTemplate(stockCode, stockInfo.template, stockInfo.mHexinCode,
                                market);
            }
        }
        // A missing template name or model falls back to the parser's default template, or null
        // when there is none.
        String templateType = frameTemplateMap.get(stockFrameId);
        TTOTemplateModel templateModel = null;
        Map<String, TTOTemplateModel> models = TTOPageParser.getInstance().getPageModelMap();
        if (null != models) {
            templateModel = models.get(templateType);
        }
        if (templateModel != null) {
            return templateModel.getLandscapeModel();

        } else {
            if (TTOPageParser.getInstance().getTemplateModel() != null) {
                return TTOPageParser.getInstance().getTemplateModel().getLandscapeModel();
            } else {
                return null;
            }
        }
    }

    /**
     * 收集动态添加视图中的组件并加入组件列表
     */
    private Vector<Component> registerComponents(ViewGroup dyView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                dyView
        }, this, changeQuickRedirect, false, 78791, new Class[]{
                ViewGroup.class
        }, Vector.class);
        if (result.isSupported) {
            return (Vector) result.result;
        }
        // The returned list holds only the newly found components, and they are also appended to
        // the shared list.
        final Vector<Component> list = new Vector<Component>();
        gatherComponents(list, dyView);
        components.addAll(list);
        return list;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * 横屏不显示标题栏
     *
     * @return struct  标题栏结构体
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 78786, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // Landscape shows no title bar.
        struct.setTitleBarVisible(false);
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    public void setTouchMoveUpDownListener(TouchMoveUpDownListener mTouchMoveUpDownListener) {
        // Only affects children reported after this call; earlier children keep the listener they
        // were given.
        this.touchMoveListener = mTouchMoveUpDownListener;
    }

}
