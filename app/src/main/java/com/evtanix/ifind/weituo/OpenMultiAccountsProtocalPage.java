/*
 * Shows an intro page for the multi-account quick-login mode as a LinearLayout that the page
 * framework drives through the Component callbacks. onPageFinishInflate finds the child views and
 * wires the open button. onForeground registers the page as the title bar's back listener and
 * applies skin colours, and onBackground unregisters it. parseRuntimeParam keeps an EQParam of
 * value type 25, and a tap on the open button forwards it with a goto-frame action for 2938. Back
 * presses, from the key or the title bar, send a "fanhui" CBAS event.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OpenMultiAccountsProtocalPage extends LinearLayout implements Component, onBackActionOnTopListener {

    /**
     * Robust hot-fix hook: each guarded method first calls PatchProxy.proxy, and when the result
     * isSupported a patch has handled the call, so its result is returned and the original body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView ,tipsView;
    private ImageView leftIconView ,rightIconView, bottomIconView;
    private Button openButton;

    /**
     * Set only by parseRuntimeParam for a value of type 25; if no such parameter arrived, it stays
     * null and null is what the open button passes to setParam.
     */
    private EQParam param;

    public OpenMultiAccountsProtocalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenMultiAccountsProtocalPage(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 86604, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((boolean) proxy.result);
        }
        // Only logs the event; the call still falls through to super.onKeyDown, so normal back
        // handling goes on unchanged.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            TradeCBASUtil.sendCbasEvent("fanhui");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86599, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Undoes the registration made in onForeground, so title-bar back presses reach
        // onBackAction only while this page is in front.
        TradeProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
    }

    @Override
    public void lock() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86601, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this);
        // Re-run on every return to the foreground so a skin change made elsewhere is applied; it
        // needs the views that initViews found.
        initTheme();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86597, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        initViews();
    }

    private void initViews() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86598, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        openButton = (Button) findViewById(R.id.open_multiaccount_btn);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 86605, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                TradeCBASUtil.sendCbasEvent("kaiqi");
                // Logs "kaiqi", then builds a goto-frame action from 1 and 2938 carrying the
                // stored param, and posts it through TradeProxy.runOnMainThread.
                EQGotoFrameAction gotoNext = new EQGotoFrameAction(1, 2938);
                gotoNext.setParam(param);
                TradeProxy.runOnMainThread(gotoNext);
            }
        });
        titleView = (TextView) findViewById(R.id.open_multiple_title);
        tipsView = (TextView) findViewById(R.id.open_multiple_tips);
        leftIconView = (ImageView) findViewById(R.id.open_multiple_icon_left);
        rightIconView = (ImageView) findViewById(R.id.open_multiple_icon_right);
        bottomIconView = (ImageView) findViewById(R.id.open_multiple_icon_bottom);
    }

    public void initTheme() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86600, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Colours come from HxThemeManager and drawables from SkinManager; every line below
        // dereferences a field set in initViews, so calling this before onPageFinishInflate throws
        // a NullPointerException.
        int globalBg = HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg);
        int textMainColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        this.setBackgroundColor(globalBg);
        this.openButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_btn_bg));
        this.titleView.setTextColor(textMainColor);
        this.tipsView.setTextColor(textMainColor);
        this.leftIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_openmulti_intreduce_image_left));
        this.rightIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_openmulti_intreduce_image_right));
        this.bottomIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_openmulti_intreduce_image_bottom));
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 86602, new Class[]{EQParam.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null parameter or one of any other value type is ignored and leaves the previously
        // stored param in place.
        if (eqParam != null && eqParam.getValueType() == 25){
            this.param = eqParam;
        }
    }

    @Override
    public void onBackAction() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 86603, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Title-bar back path: logs the same "fanhui" event as the back key, then posts
        // EQBackAction(1) on the main thread.
        TradeCBASUtil.sendCbasEvent("fanhui");
        EQBackAction d = new EQBackAction(1);
        TradeProxy.runOnMainThread(d);
    }
}
