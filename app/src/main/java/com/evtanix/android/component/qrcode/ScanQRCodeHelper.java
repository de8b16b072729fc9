/*
 * Sends a scanned QR string through an ordered chain of BaseScanFilter handlers, and builds
 * user-info URLs. getInstance lazily creates one shared helper whose filters are, in order,
 * SupercallScanFilterImp, PersonalPageScanFilterImp, PCLoginScanFilterImp and KAmisScanFilterImp.
 * handleResult walks that list and stops at the first filter that claims the string. getInstance,
 * handleResult and buildUserInfoUrl first ask PatchProxy whether a replacement is supported, and
 * if so return its result instead of running their own body.
 */
package com.evtanix.android.component.qrcode;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ScanQRCodeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    //单例
    private static ScanQRCodeHelper instance;
    //扫描过滤器列表
    private List<BaseScanFilter> filters = null;

    /**
     * Public, so callers can also build a helper with their own filter list besides the shared
     * one; a null list makes handleResult throw when it iterates.
     */
    public ScanQRCodeHelper(List<BaseScanFilter> filters) {
        this.filters = filters;
    }

    public static ScanQRCodeHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28902, new Class[0], ScanQRCodeHelper.class);
        if (proxyResult.isSupported) {
            return (ScanQRCodeHelper) proxyResult.result;
        }
        // The list is built only on the first call; every later call returns the same helper and
        // the same filters.
        if (instance == null) {
            List<BaseScanFilter> filters = new ArrayList<>();
            //超级账号
            filters.add(new SupercallScanFilterImp());

            //个人主页
            filters.add(new PersonalPageScanFilterImp());

            //PC登录
            filters.add(new PCLoginScanFilterImp());

            //k-amis
            filters.add(new KAmisScanFilterImp());

            instance = new ScanQRCodeHelper(filters);
        }
        return instance;
    }

    /**
     * 处理扫描结果，按过滤器顺序分发，任一过滤器处理后即返回
     *
     * @param context    上下文
     * @param scanResult 扫描结果
     * @return 是否已被处理
     */
    public boolean handleResult(Context context, String scanResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, scanResult}, this, changeQuickRedirect, false, 28903, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Order matters, because a filter returning true hides the string from all later filters;
        // if every filter returns false, or the list is empty, the result is false.
        for (BaseScanFilter filter : filters) {
            if (filter.handleScanResult(context, scanResult)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成获取用户信息的url
     *
     * @param userId 用户id
     * @return 用户信息url
     */
    public String buildUserInfoUrl(String userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 28904, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The id is appended raw as parameter a, so the resolved base URL must already end in a
        // separator; for example, userId 42 gives the base followed by a=42, and a null id gives
        // a=null.
        return MiddlewareProxy.resolveServerUrl("qrcode_user_info") + "a=" + userId;
    }
}
