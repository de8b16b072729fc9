/*
 * Close button for the landscape three-in-one market page, acting as a framework Component. After
 * inflation it registers itself as its own click listener. A click sends a CBAS event, clears
 * MarketRequestManager state, asks AppProvider to go back and then dispatches a ModuleEvent to the
 * "ifind" module. When the framework removes the component, onRemove calls the optional
 * landscape-to-portrait listener. The other Component callbacks do nothing, and OnNotifyProcess
 * returns 0 for any word.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面名： 三合一的关闭横屏页按钮
 *
 */
public class ThreeToOneLandCloseButton extends ImageView implements View.OnClickListener, Component {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ITTOLandToPortraitListener listener;

    public ThreeToOneLandCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void navigateToHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the event is sent first, then request state is cleared with true, and
        // only then does the page go back through AppProvider.
        CBASUtil.sendCbasToFrame("switchzong", 5234);
        MarketRequestManager.getInstance().clearState(true);
        AppProvider.instance.goBack(getContext());
    }

    public ITTOLandToPortraitListener getListener() {
        return this.listener;
    }

    @Override
    public int OnNotifyProcess(String word) {
        // Returns 0 for every word; this component reacts to no notifications.
        return 0;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 78772, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        navigateToHome();
        // Dispatched after navigateToHome, so the module event follows the back navigation
        // request.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_gb_hp"));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Clicks are wired only once inflation finishes; until then a tap does not run onClick.
        setOnClickListener(this);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is optional; removal without one simply skips the landscape-to-portrait
        // callback.
        if (this.listener != null) {
            this.listener.landToPortrait();
        }
    }

    public void setListener(ITTOLandToPortraitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    public interface ITTOLandToPortraitListener {
        void landToPortrait();
    }
}
