/*
 * Answers whether the network is usable, and can tell the user when it is not. isNetworkAvailable
 * and isNetworkConnected both delegate to checkNetwork and differ only in whether the offline
 * toast may appear. Each method first lets PatchProxy return a patched result if one is installed.
 */
package com.evtanix.middleware;

import android.content.Context;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.net.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MiddlewareNetworkProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前网络是否可用, 不可用时弹出提示
     *
     * @return true:可用  false:不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105036, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return checkNetwork(context, true);
    }

    /**
     * 检测网络是否可用
     *
     * @param showToast 是否弹出网络异常的toast
     * @return true 已联网    fasle 未联网
     */
    public static boolean checkNetwork(Context context, boolean showToast) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(showToast ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105037, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A toast appears only when the network is down, a context is given and showToast is true.
        // A null context still gets the real availability back, just with no toast.
        boolean netavailable = HXNetworkManager.isNetworkAvailable();
        if (!netavailable && context != null && showToast) {
            ToastUtil.showResToastOnMain(context, R.string.network_not_avaliable, 2000);
        }
        return netavailable;
    }

    /**
     * Whether the network is connected now, without the offline toast that isNetworkAvailable shows.
     */
    public static boolean isNetworkConnected(Context context) {
        return checkNetwork(context, false);
    }
}
