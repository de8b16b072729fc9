/*
 * Extends ButtonBar so that taps on buttons whose data id is 1277 or 2813 open a screen through
 * TradeProxy instead of the default ButtonBar handling, as long as the trade module is missing or
 * reports itself available. Lifecycle callbacks record the display state in uiDisplayState:
 * onForeground sets 3, onBackground sets 2 and onRemove sets 4. A tap while the state is not 3
 * defers the opening by one second through HandleLoginRunnable on buttonBarHandler, and the
 * runnable then opens the screen without checking the state again. The remaining Component
 * callbacks do nothing.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.ButtonBar;
import com.evtanix.router.frame.UIDisplayState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GGPriceButtonBar extends ButtonBar implements Component {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only for postDelayed, since its handleMessage is empty; it is created in initFields,
     * which both constructors call.
     */
    private ButtonBarHandler buttonBarHandler = null;

    /**
     * Holds the latest lifecycle value; until onForeground runs, it keeps whatever the
     * UIDisplayState constructor sets.
     */
    private UIDisplayState uiDisplayState;

    public GGPriceButtonBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFields();
    }

    public GGPriceButtonBar(Context context) {
        super(context);
        initFields();
    }

    private void checkLoginAndJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: a tap before onForeground or after onBackground finds a state other than 3 and
        // opens the screen after 1000 ms, while a tap in the foreground opens it at once.
        if (uiDisplayState.state != 3) {
            buttonBarHandler.postDelayed(new HandleLoginRunnable(), 1000);
        } else {
            openTradeActivity();
        }
    }

    private void initFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buttonBarHandler = new ButtonBarHandler();
        uiDisplayState = new UIDisplayState();
    }

    private void openTradeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the goto param and the activity action, then hands them to TradeProxy to run on
        // the main thread.
        EQGotoParam gotoParam = new EQGotoParam(25, null);
        EQAction action = new EQGotoActivityAction(1, 0, false);
        action.setParam(gotoParam);
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Ignores url and always returns 0.
        return 0;
    }

    public class ButtonBarHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        ButtonBarHandler() {
        }

        @Override
        public void handleMessage(Message message) {
        }
    }

    public class HandleLoginRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        HandleLoginRunnable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98088, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            openTradeActivity();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        uiDisplayState.state = 2;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 98084, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) view;
        // buttons.indexOf gives the tapped button's position, which getDataId maps to its data id;
        // the cast expects every clicked view to be a TextView.
        int dataId = getDataId(buttons.indexOf(textView));
        // True when no trade module exists, or when it exists and isAvailable(); example: a
        // present but unavailable module sends the tap to super.onClick.
        if ((dataId == 1277 || dataId == 2813) && (ModuleProxy.getTradeModule() == null || (ModuleProxy.getTradeModule() != null && ModuleProxy.getTradeModule().isAvailable()))) {
            checkLoginAndJump();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        uiDisplayState.state = 3;
        // Marks the bar as shown, so later taps open the screen at once, then calls the inherited
        // initThemeAndView.
        initThemeAndView();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        uiDisplayState.state = 4;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void unlock() {
    }
}
