/*
 * Hosts the new-stock subscription page: a LinearLayout that wraps the inflated
 * CommonStockApplyView and relays the page lifecycle to it. On foreground it clears the shared
 * runtime param, brings the view forward, makes it visible and registers itself with TradeProxy as
 * the back listener. On background it sends the view back and removes that listener, and on
 * removal it forwards onRemove. It also builds the title bar with a help entry whose tip badge
 * depends on a stored flag. When the apply status changes, it posts a stock-data refresh that runs
 * only while the view is visible.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.text.TitleBarTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonStockApplyContainer extends LinearLayout implements ComponentContainer, IComponentRemoveListener, onBackActionOnTopListener, OneKeyApplyStockDataManager.OneKeyApplyStatusListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The CommonStockApplyView with id apply_view, set in onFinishInflate; every lifecycle
     * callback dereferences it.
     */
    private CommonStockApplyView applyView;
    /**
     * Set by getTitleStruct to record which help-entry variant was built; onClick reads it to
     * decide whether to store the seen flag.
     */
    private boolean helpTipsShown = false;

    public CommonStockApplyContainer(Context context) {
        super(context);
    }

    public CommonStockApplyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the current param held by the shared RuntimeDataManager each time the page comes
     * forward; nothing happens when TradeProxy returns no manager.
     */
    private void clearRuntimeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setCurrentParam(null);
        }
    }

    /**
     * Looks up the help URL by key and wraps it with the help title in a font-zoom browser entity.
     * It dispatches a goto-frame action that carries the entity as param 19 on the main thread,
     * then records a "help" stock-operate event through TradeCBASUtil.
     */
    private void openHelpPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = TradeProxy.getUrlByKey("wt_stock_apply_help_url", true);
        CommonBrowserEnity entity = CommonBrowserUtil.createWithFontZoom(getResources().getString(R.string.apply_stock_help), url, "no");
        EQAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(new EQParam(19, entity));
        TradeProxy.runOnMainThread(action);
        TradeCBASUtil.sendStockOperateCbas(1, "help", null);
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
        RelativeLayout rightAction;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88190, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();
        titleBuilder.setTitle(getContext().getString(R.string.weituo_firstpage_xgsg_text));
        // The stored apply_help_tips flag defaults to false. Example: on a first visit it is
        // false, so the badge variant is built and helpTipsShown becomes true. After a tap,
        // onClick stores true, and the next getTitleStruct builds the plain entry with
        // helpTipsShown false.
        if (SPUtils.getBoolean("sp_weituo_popup_state", "apply_help_tips", false)) {
            this.helpTipsShown = false;
            rightAction = (TitleBarTextView) HxViewUtil.createLeftTitleView(getContext(), getResources().getString(R.string.apply_stock_help), 1, this);
        } else {
            this.helpTipsShown = true;
            rightAction = (TitleBarTextView) HxViewUtil.createLeftTitleWithTips(getContext(), getResources().getString(R.string.apply_stock_help), 1, this, HxThemeManager.resolveDayKey(getContext(), R.drawable.ipo_new_bg), "\u65b0\u89c4");
        }
        // The help button is built but kept hidden, so onClick only fires if
        // something makes it visible.
        rightAction.setVisibility(View.GONE);
        titleBuilder.setRightView(rightAction);
        return titleBuilder.getTitleBar(getContext());
    }

    /**
     * The status change can arrive at any time, so the refresh is posted to this view's message
     * queue and runs on the UI thread.
     */
    @Override
    public void notifyApplyStatusChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88199, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 0 is View.VISIBLE; visibility is checked when the runnable runs, not when the
                // change is reported, and a hidden view is skipped.
                if (CommonStockApplyContainer.this.applyView.getVisibility() == 0) {
                    CommonStockApplyContainer.this.applyView.mStockApplyDataPresenter.refreshStockData();
                }
            }
        });
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached while this container is registered through TradeProxy.setBackActionListener; it
        // dispatches a back action with argument 1 on the main thread.
        TradeProxy.runOnMainThread(new EQBackAction(1));
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88198, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The seen flag is written only when the badge variant was built, and before the help page
        // opens; a tap on the plain entry writes nothing.
        if (this.helpTipsShown) {
            SPUtils.putBoolean("sp_weituo_popup_state", "apply_help_tips", true);
        }
        openHelpPage();
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors onComponentContainerForeground: the back listener registered there is removed
        // here.
        this.applyView.onBackground();
        TradeProxy.removeTitleBarBackListener();
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the runtime param is cleared before the view's onForeground runs. The
        // view is then forced visible, which also lets notifyApplyStatusChange refresh it.
        clearRuntimeData();
        this.applyView.onForeground();
        this.applyView.setVisibility(View.VISIBLE);
        TradeProxy.setBackActionListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.applyView.onRemove();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must hold a CommonStockApplyView with this id, or the cast fails; any
        // lifecycle call made before this point finds applyView null.
        this.applyView = (CommonStockApplyView) findViewById(R.id.apply_view);
    }
}
