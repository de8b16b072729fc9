/*
 * Reads and writes string properties for the signed-in user. Each call takes the user id from
 * SuperCallSession and the application from IMApplication, then delegates to that user's
 * PropertyDAO. getProperty2 returns the empty string for a missing key. parseIntOrDefault turns
 * stored strings into numbers with a fallback.
 */
package com.evtanix.android.component.supercall.orm;

import android.app.Application;

import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.imsdk.msg.persistence.dao.PropertyDAO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 客户端持久化数据
 */
public class PropertyLocal {

    /**
     * Key for the apply-unread value, stored per user like any other property.
     */
    public static final  String APPLY_UNREAD_KEY = "PRO_APPLY_UNREAD";

    public static String getProperty2(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 35219, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = SuperCallSession.getInstance().getUserId();
        Application mContext = IMApplication.getHxApplication();
        PropertyDAO propertyDAO = PropertyDAO.get(userId);
        // hasProperty is checked first so a missing key yields the empty string; a key stored with
        // an empty value reads the same.
        if (propertyDAO.hasProperty(mContext, key)) {
            return propertyDAO.getProperty(mContext, key);
        }
        return "";
    }

    public static void setProperty2(String key, String pro) {
        if (PatchProxy.proxy(new Object[]{key, pro}, null, changeQuickRedirect, true, 35218, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String userId = SuperCallSession.getInstance().getUserId();
        Application mContext = IMApplication.getHxApplication();
        PropertyDAO propertyDAO = PropertyDAO.get(userId);
        propertyDAO.setProperty(mContext, key, pro);
    }


    public static int parseIntOrDefault(String value, int defaultInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, new Integer(defaultInt)}, null, changeQuickRedirect, true, 35220, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            // Any parse failure, including a null or empty input, returns defaultInt. For example,
            // "12" gives 12 and "" gives the default.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultInt;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
