/*
 * Hosts the bottom function bar of a quote page for the stock held in StockViewModel. onCreate
 * loads that stock; the first onCreateView inflates a TTOBottomLayout, registers it and runs
 * setupBottomLayout, which wires listeners, builds the bar model, adds head info and runtime
 * parameters, then requests data. Later view creations reuse that same layout. Resume, pause and
 * destroy forward foreground, background and remove notifications, and onDestroy drops the layout
 * so the next view is built afresh. Curve events from the bar are routed by type to a frame jump
 * or to one of two function-menu screens.
 */
package com.evtanix.quotes.core.templatemodule.function;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.core.LifeCycleFragment;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCmfbEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.market.detail.manager.ITTOHeadInfo;
import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;
import com.evtanix.ifind.market.detail.template.TTOBottomLayout;
import com.evtanix.ifind.market.detail.template.bottom.TTOBottomManager;
import com.evtanix.ifind.market.detail.template.bottom.callback.OnExecuteActionListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class QuoteFunctionMenuFragment extends LifeCycleFragment implements TTOBottomManager.OnShareClickListener, OnExecuteActionListener {
    /**
     * Patch hook read by every PatchProxy.proxy guard; when a guard reports the call as supported,
     * the method returns at once, with the patch result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first onCreateView and kept across view recreations; it is null before that
     * and again after onDestroy.
     */
    private TTOBottomLayout bottomLayout;
    /**
     * Set in onCreate and read by setupBottomLayout, buildHeadInfo, buildEQParam and both screen
     * switches, so all of them rely on onCreate having run first.
     */
    private EQBasicStockInfo stockInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 109335, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must be loaded before the view exists, because setupBottomLayout passes it to initModel.
        this.stockInfo = loadStockInfo();
    }

    @Override
    @SuppressLint({"InflateParams"})
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 109336, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (p.isSupported) {
            return (View) p.result;
        }
        if (this.bottomLayout == null) {
            // Inflated with no parent; the returned view is attached by the fragment framework,
            // and the same object is returned on later calls.
            this.bottomLayout = (TTOBottomLayout) inflater.inflate(com.evtanix.ifind.market.R.layout.tto_bottom_layout, (ViewGroup) null);
            // The divider takes no space.
            this.bottomLayout.findViewById(R.id.view_divider).setVisibility(View.GONE);
            clearComponents();
            registerComponents(this.bottomLayout);
            // Runs only on the first inflate, so a reused layout keeps the listeners, model and
            // parameters it already has.
            setupBottomLayout();
        } else {
            // Reuse the existing layout: detach it from its previous parent first
            ViewParent ownerParent = this.bottomLayout.getParent();
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the old parent must release it first.
            if (ownerParent instanceof ViewGroup) {
                ((ViewGroup) ownerParent).removeView(this.bottomLayout);
            }
        }
        return this.bottomLayout;
    }

    /**
     * Wraps addExtParam so that a null layout, for example after onDestroy, is skipped without
     * error.
     */
    private final void addBottomParam(TTOBottomLayout layout, String key, Object param) {
        if (PatchProxy.proxy(new Object[]{layout, key, param}, this, changeQuickRedirect, false, 109339, new Class[]{TTOBottomLayout.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (layout != null) {
            layout.addExtParam(key, param);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        notifyForeground();
        // Runs on every resume, after the foreground notification.
        requestData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        notifyBackground();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        notifyRemove();
        // Dropping the layout makes the next onCreateView inflate a new one and run
        // setupBottomLayout again.
        this.bottomLayout = null;
    }

    /**
     * Requires bottomLayout to be non-null, or the listener calls fail. The order matters:
     * controllerId is added before initModel and headInfo after it, dispatchParam applies the
     * runtime parameter, and request() comes last so it runs once the model and parameters are in
     * place.
     */
    public void setupBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addBottomParam(this.bottomLayout, "controllerId", MiddlewareProxy.getCurrentFrameId());
        this.bottomLayout.setOnShareClickListener(this);
        this.bottomLayout.setOnExecuteActionListener(this);
        this.bottomLayout.initModel(QuoteFunctionMenuTemplateManager.getInstance().getBottomBarModelWithoutStockIndex(this.stockInfo, isTemplateEnabled()), this.stockInfo);
        addBottomParam(this.bottomLayout, "headInfo", buildHeadInfo());
        dispatchParam();
        this.bottomLayout.request();
    }

    private final boolean isTemplateEnabled() {
        // Charts visibility doubles as the template flag. The cast and unboxing expect the
        // LiveData to hold a non-null Boolean.
        PatchProxyResult p = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109338, new Class[0], Boolean.TYPE);
        if (p.isSupported) {
            return ((Boolean) p.result).booleanValue();
        }
        QuoteContentInternalViewModel quoteContentViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
        return ((Boolean) quoteContentViewModel.getChartsVisible().getValue()).booleanValue();
    }

    private final ITTOHeadInfo buildHeadInfo() {
        // The head info carries the stock loaded in onCreate, and its price slot holds the string
        // returned by the view model's getStockCode().
        PatchProxyResult p = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109340, new Class[0], ITTOHeadInfo.class);
        if (p.isSupported) {
            return (ITTOHeadInfo) p.result;
        }
        CompatibleITTOHeadInfo headInfo = new CompatibleITTOHeadInfo();
        headInfo.setStockInfo(this.stockInfo);
        QuoteContentInternalViewModel quoteContentViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
        headInfo.setPrice(quoteContentViewModel.getStockCode());
        return headInfo;
    }

    /**
     * A plain value holder: each getter returns what the matching setter stored, or null until it
     * is set.
     */
    public static class CompatibleITTOHeadInfo implements ITTOHeadInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EQBasicStockInfo stockInfo;
        private String price;

        CompatibleITTOHeadInfo() {
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String getPirce() {
            return this.price;
        }

        @Override
        public EQBasicStockInfo getStockInfo() {
            return this.stockInfo;
        }

        @Override
        public void setStockInfo(EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }
    }

    @Override
    public Object execute(CurveEvent e) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 109348, new Class[]{CurveEvent.class}, Object.class);
        if (p.isSupported) {
            return p.result;
        }
        if (e == null) {
            return null;
        }
        switch (e.getType()) {
            case 1015:
                openFrameAction();
                return null;
            case 1016:
                openLandscapeFunctionMenu();
                return null;
            case 1017:
                openCurveFunctionMenu();
                return null;
            default:
                return null;
        }
    }

    private final void openFrameAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jumps to a fixed frame through the middleware from the activity behind requireContext(),
        // which throws if the fragment is not attached.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 20007, false);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action);
    }

    private final void openLandscapeFunctionMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToolbarViewModel toolViewModel = ToolbarViewModel.obtainWithParentFallback(this);
        Object value = toolViewModel.getMarketType().getValue();
        // A missing or non-Integer market type counts as 0. For example, a null value gives type
        // 0, so the first branch is skipped.
        int type = value instanceof Integer ? ((Integer) value).intValue() : 0;
        // TTO enabled with market type 1 posts TRUE on the cmfb event. Otherwise the screen
        // switches with landFunctionType 1, but only when the module is not enabled; if it is
        // enabled, nothing happens.
        if (QuoteConfigure.getInstance().isTtoEnabled() && type == 1) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsCmfbEvents.class).cmfbObservable().post(Boolean.TRUE);
        } else if (!HexinUtils.isModuleEnabled()) {
            MiddlewareProxy.onTabClickChanged(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("showFunctionNow", true);
            bundle.putInt("landFunctionType", 1);
            CurveScreenSwitchManager.switchScreen(this.stockInfo, bundle);
        }
    }

    private final void openCurveFunctionMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same switch as the landscape menu but with landFunctionType 4, and with no market-type
        // check.
        if (!HexinUtils.isModuleEnabled()) {
            MiddlewareProxy.onTabClickChanged(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("showFunctionNow", true);
            bundle.putInt("landFunctionType", 4);
            CurveScreenSwitchManager.switchScreen(this.stockInfo, bundle);
        }
    }

    /**
     * Builds an EQParam from the stock and the current frame id and hands it to the inherited
     * applyRuntimeParam.
     */
    private final void dispatchParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyRuntimeParam(buildEQParam());
    }

    @Override
    public void onShareclick(ShareModel config, int type) {
        if (PatchProxy.proxy(new Object[]{config, new Integer(type)}, this, changeQuickRedirect, false, 109347, new Class[]{ShareModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 2 is handled: it posts Action(2, null) to the shared view model. Other types
        // and config are ignored.
        if (type == 2) {
            QuoteContentInternalViewModel.Action action = new QuoteContentInternalViewModel.Action(2, null);
            QuoteContentInternalViewModel quoteContentViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
            quoteContentViewModel.setAction(action);
        }
    }

    @NonNull
    private EQBasicStockInfo loadStockInfo() {
        PatchProxyResult p = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109346, new Class[0], EQBasicStockInfo.class);
        if (p.isSupported) {
            return (EQBasicStockInfo) p.result;
        }
        return StockViewModel.obtain(this).getStockInfo();
    }

    private final EQParam buildEQParam() {
        PatchProxyResult p = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109345, new Class[0], EQParam.class);
        if (p.isSupported) {
            return (EQParam) p.result;
        }
        EQParam param = new EQParam();
        param.setValue(this.stockInfo);
        // Takes the frame id current at build time, the same source used for the controllerId
        // parameter.
        param.pageId = MiddlewareProxy.getCurrentFrameId();
        return param;
    }
}
