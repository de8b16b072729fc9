/*
 * Market-state list item view that shows two plate panels and presents itself through IHqItem
 * under key "2". After inflation it builds a weak-referencing handler and a HangQingPlatManager
 * that looks up the plate views. Lifecycle calls then drive it: onForeground reapplies colors and
 * asks for data, while onBackground and onRemove detach the manager. Replies reach the manager,
 * which posts them to the handler, and the handler hands them back to the manager to fill the
 * panels.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.marketstate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.view.ShadowDrawable;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex.IHqItem;
import com.evtanix.ifind.market.first.page.gangmeigu.item.HSItemViewConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class HangQingMarketState extends RelativeLayout implements IHqItem {
    /**
     * Only MSG_WHAT_UPDATE_PLAT_VIEW is handled below; the other codes fall to the default branch
     * and are ignored.
     */
    public static final int MSG_WHAT_UPDATE_ZD_VIEW = 0;
    public static final int MSG_WHAT_UPDATE_PLAT_VIEW = 1;
    public static final int MSG_WHAT_CLEAR_ZD_DATA = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    private View divideView;
    private TextView titleView;
    private RelativeLayout zdtContainer;
    private LinearLayout plate1Container;
    private LinearLayout plate2Container;
    /**
     * Set in onFinishInflate and null before it, so every lifecycle call here needs the view to be
     * inflated first.
     */
    private HangQingPlatManager platManager;

    public HangQingMarketState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getItemView(Context context) {
        // The view itself is the item; the context argument is not used.
        return this;
    }

    @Override
    public String getKey() {
        // Matches the slot HSItemViewConfig uses for the inflated market-state view.
        return HSItemViewConfig.KEY_2;
    }

    @Override
    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82641, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getContext().getString(R.string.market_state);
    }

    @Override
    public View getDivide() {
        return divideView;
    }

    @Override
    public ImageView getTopView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82637, new Class[0], ImageView.class);
        if (proxy.isSupported) {
            return (ImageView) proxy.result;
        }
        // Looked up on every call rather than kept in a field.
        return findViewById(R.id.market_state_make_up);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterPlatManager();
    }

    private void unregisterPlatManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws if onFinishInflate has not yet created platManager.
        platManager.unregister();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The no-argument Handler binds to the Looper of the inflating thread, so plate updates
        // run on that thread.
        HangQingMarketStateHandler handler = new HangQingMarketStateHandler(this);
        // The manager finds the plate containers by id, so it can only be built once
        // super.onFinishInflate has run and the children exist.
        platManager = new HangQingPlatManager(this, handler);
        titleView = findViewById(R.id.market_state_title);
        divideView = findViewById(R.id.market_state_split);
        zdtContainer = findViewById(R.id.market_state_zdt_container);
        plate1Container = findViewById(R.id.market_state_plate1);
        plate2Container = findViewById(R.id.market_state_plate2);
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on the views found in onFinishInflate.
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232));
        divideView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ui_color_171616_f5f5f5));
        // Resolves each plate's stored rise color again under the current theme.
        platManager.applyTheme();
        // Each container gets its own drawable instance, and new ones are built on every
        // theme pass.
        int shadowSize = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_4);
        plate1Container.setBackground(new ShadowDrawable(shadowSize, shadowSize));
        plate2Container.setBackground(new ShadowDrawable(shadowSize, shadowSize));
        zdtContainer.setBackground(new ShadowDrawable(shadowSize, shadowSize));
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are refreshed each time the item returns to the foreground, and a fresh data
        // request follows.
        initTheme();
        request();
    }

    @Override
    public void onPositionChange(int newPosition) {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unregisterPlatManager();
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        platManager.request();
    }

    /**
     * Static nested class, so it holds no implicit reference to the view; the weak reference lets
     * the view be collected while messages are still queued.
     */
    public static class HangQingMarketStateHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<HangQingMarketState> stateRef;

        /**
         * Private constructor, so only HangQingMarketState can create one.
         */
        private HangQingMarketStateHandler(HangQingMarketState view) {
            stateRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 82646, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            // Null once the view has been collected; the message is then dropped.
            HangQingMarketState state = stateRef.get();
            switch (msg.what) {
                case MSG_WHAT_UPDATE_PLAT_VIEW:
                    // update the plate views
                    if (state == null) return;
                    Object data = msg.obj;
                    // Payloads of any other type are ignored.
                    if (data instanceof HQDataModel) {
                        state.platManager.updateViews((HQDataModel) data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Code-built instances get the handler, manager and views only if onFinishInflate runs; until
     * then those fields stay null.
     */
    public HangQingMarketState(Context context) {
        super(context);
    }

    public HangQingMarketState(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
