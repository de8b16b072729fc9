/*
 * Loads the app's page configuration JSON into a PageConfigBean and exposes its tab ids,
 * navigations, page ids and Lua settings through one lazily created instance. loadConfig picks one
 * of two asset paths from AimeEntranceSupportUtils.isTabShown, reads the text with
 * HotUpdateCtrl.readText and hands it to the bean's parseJson, and the accessors then read from
 * that same bean. Every method except getPageConfig first asks PatchProxy whether a hot patch
 * handles the call; if one does, its result is returned and the body is skipped. The pageConfig
 * field is filled on first use by whichever method reaches it first.
 */
package com.evtanix.android.ui.framework;

import android.content.Context;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.router.frame.PageConfigBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class IfindPageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance, created by getInstance on its first call.
     */
    private static IfindPageConfig instance;
    /**
     * Relative paths passed to HotUpdateCtrl.readText; selectConfigPath picks configPath when
     * isTabShown reports true and aimeConfigPath otherwise.
     */
    String configPath = "json/ifindpageconfig.json";
    String aimeConfigPath = "json/ifindpageconfigAimeTab.json";


    /**
     * Parsed configuration read by all accessors; it stays null until loadConfig or an accessor
     * fills it, so getPageConfig can return null before then.
     */
    PageConfigBean pageConfig;

    private String selectConfigPath(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44094, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AimeEntranceSupportUtils.isTabShown() ? configPath : aimeConfigPath;
    }


    public static IfindPageConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44092, new Class[0], IfindPageConfig.class);
        if (result.isSupported) {
            return (IfindPageConfig) result.result;
        }
        // The second null check inside the class lock stops two threads that both saw null from
        // each building an instance, and the first check avoids taking the lock once the instance
        // exists.
        if (null == instance) {
            synchronized (IfindPageConfig.class) {
                if (null == instance) {
                    instance = new IfindPageConfig();
                }
            }
        }
        return instance;
    }

    public ArrayList<Integer> getTabIds(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44097, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Unlike getNavigations and getPageIds, this accessor and getLuaBean create an empty bean
        // rather than calling getInstance(), so what they return depends on which accessor ran first.
        if (pageConfig == null) {
            pageConfig = new PageConfigBean();
        }
        return pageConfig.getTabIds();
    }
    public ArrayList<PageConfigBean.Navigation> getNavigations(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44095, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (pageConfig == null) {
            pageConfig = PageConfigBean.getInstance();
        }
        return pageConfig.getNavigations();
    }

    /**
     * 获取pageids
     */
    public ArrayList<Integer> getPageIds(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44096, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Reuses the bean from PageConfigBean.getInstance, so page ids come from whatever that
        // shared bean has parsed, even if loadConfig has not run on this object.
        if (pageConfig == null) {
            pageConfig = PageConfigBean.getInstance();
        }
        return pageConfig.getPageIds();
    }

    public PageConfigBean.LuaBean getLuaBean(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44098, new Class[0], PageConfigBean.LuaBean.class);
        if (result.isSupported) {
            return (PageConfigBean.LuaBean) result.result;
        }
        if (pageConfig == null) {
            pageConfig = new PageConfigBean();
        }
        return pageConfig.getLuaBean();
    }

    public PageConfigBean getPageConfig(){
        return pageConfig;
    }

    public boolean updateIds(ArrayList<Integer> list){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 44099, new Class[]{ArrayList.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A fresh empty bean is used here when none exists, so ids updated before loadConfig land
        // in a bean that loadConfig then keeps and parses into, instead of the one from
        // PageConfigBean.getInstance.
        if (pageConfig == null) {
            pageConfig = new PageConfigBean();
        }
        return pageConfig.updateIds(list);
    }

    public void loadConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 44093, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The path is chosen at call time, so calling loadConfig again after the tab state changes
        // parses the other file into the same bean.
        String configFromFile = HotUpdateCtrl.readText(context, selectConfigPath());
        if (pageConfig == null) {
            pageConfig = PageConfigBean.getInstance();
        }
        pageConfig.parseJson(configFromFile);
    }

}
