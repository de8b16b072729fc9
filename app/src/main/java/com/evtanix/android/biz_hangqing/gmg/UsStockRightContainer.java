/*
 * Shows or hides the right-hand panel according to login state and a permission check. After
 * inflation it registers itself with ChannelAuth.INSTANCE as a user-change listener and runs
 * refreshVisibility. The same check reruns on each runtime param, each foreground callback and
 * each session id change. The listener is removed in onViewRemove, so registration in
 * onFinishInflate and that removal must stay paired.
 */
package com.evtanix.android.biz_hangqing.gmg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.ChannelAuth;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  美股的登陆状态变化可能会导致权限变化
 */
public class UsStockRightContainer extends USPriceHGTRight implements UserChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one value covers every instance. The panel can only be hidden while it is true.
     */
    public static boolean mIsHideRight;
    private static final String TAG = "UsStockRightContainer";

    public UsStockRightContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsStockRightContainer(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the children are bound and stockInfo handling exists before the
        // listener can trigger refreshes.
        super.onFinishInflate();
        registerAuthListener();
        refreshVisibility();
    }

    @Override
    public void onParseRuntime(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4105, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshVisibility();
    }

    @Override
    public void onReceiveSid(String sid) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        if (PatchProxy.proxy(new Object[]{oldSid, newSid}, this, changeQuickRedirect, false, 4109, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores both ids and schedules refreshVisibility on GlobalHandler rather than changing
        // visibility inside the listener callback.
        Log.info(TAG, "onSidChanged");
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4110, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshVisibility();
            }
        });
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }

    @Override
    public void onViewForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the base border recolor, then rechecks visibility so a login or permission change
        // made meanwhile is picked up.
        super.onViewForeground();
        refreshVisibility();
    }

    @Override
    public void onViewRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base hook first, then removes the listener added in onFinishInflate.
        super.onViewRemove();
        unregisterAuthListener();
    }

    private void refreshVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only when all three conditions hold: the user is not both logged in and holding
        // permission 24, mIsHideRight is true, and StockMarketUtils.isHgtStock(stockInfo) is
        // false. For example, logged out with the flag true and a non-HGT stock gives GONE. The
        // same case with an HGT stock, or with the flag false, gives VISIBLE. setVisibility is
        // called only when the state differs, and the base override then cascades it to both
        // children.
        boolean isHideRight = !(MiddlewareProxy.isLoggedIn()
                && HexinUtils.hasPermission(24));
        // 无权限时隐藏右侧内容
        if (isHideRight && mIsHideRight && !StockMarketUtils.isHgtStock(stockInfo)) {
            if(getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }else if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
    }

    private void registerAuthListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelAuth.INSTANCE.addUserChangeListener(this);
    }

    private void unregisterAuthListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChannelAuth.INSTANCE.removeUserChangeListener(this);
    }
}
