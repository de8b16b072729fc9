/*
 * Keeps the self-code list's current tab and sort order in one shared instance and reports user
 * actions through MiddlewareProxy.sendCbasJump, building each event key from that state. Selecting
 * a tab sends the bare tab, a sort change first rewrites order and then sends "tab.order", and
 * reportBehavior sends "tab.tag" with a caller id. Except for the plain getters and setters, each
 * method first lets PatchProxy hand the call to a hot patch and returns its result when
 * isSupported is true.
 */
package com.evtanix.android.component.selfcode.manager;

import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfCodeCBASHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SelfCodeCBASHelper instance;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * replacing an instance another thread built meanwhile.
     */
    public static SelfCodeCBASHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31483, new Class[0], SelfCodeCBASHelper.class);
        if (result.isSupported) {
            return (SelfCodeCBASHelper) result.result;
        }
        if (instance == null) {
            synchronized (SelfCodeCBASHelper.class) {
                if (instance == null) {
                    instance = new SelfCodeCBASHelper();
                }
            }
        }
        return instance;
    }

    /**
     * With the defaults this gives "quanbu.moren"; after selecting "gg" and sorting column 5
     * descending it gives "gg.5.desc".
     */
    public String getTabOrderKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31490, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return tab + "." + order;
    }

    public String getOrder() {
        return order;
    }

    /**
     * Starts as ALL_TAG so keys built before any selectTab use the all tab.
     */
    private String tab = ALL_TAG;
    /**
     * 排序规则  例如： 列id.asc  列id.desc   moren
     * */
    private String order = DEFAULT_ORDER;


    public String getTab() {
        return tab;
    }

    //tab
    public static final String ALL_TAG = "quanbu";//全部
    public static final String GG_TAG = "gg";//杠杆
    public static final String SP_TAG = "sp";//商品
    public static final String XJ_TAG = "xj";//现金
    public static final String MG_TAG = "mg";//美股
    public static final String HS_TAG = "hs";//恒生


    //选中顺序
    public static final String ASC_ORDER = "asc";//正序
    public static final String DESC_ORDER = "desc";//倒叙
    public static final String DEFAULT_ORDER = "moren";//默认顺序

    public void reportBehavior(String tag, int id) {
        if (PatchProxy.proxy(new Object[]{tag, new Integer(id)}, this, changeQuickRedirect, false, 31487, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, tab "mg" and tag "x" send "mg.x" with the given id.
        MiddlewareProxy.sendCbasJump(tab + "." + tag, id);
    }

    public void applySort(int columnId, int direactId) {
        if (PatchProxy.proxy(new Object[]{new Integer(columnId), new Integer(direactId)}, this, changeQuickRedirect, false, 31488, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must change before the key is read, or the event would carry the previous sort.
        setOrderById(columnId, direactId);
        MiddlewareProxy.sendCbasJump(getTabOrderKey(), -1);
    }

    public void applyCustomSort(String columnId, int direactId) {
        if (PatchProxy.proxy(new Object[]{columnId, new Integer(direactId)}, this, changeQuickRedirect, false, 31489, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCustomOrder(columnId, direactId);
        MiddlewareProxy.sendCbasJump(getTabOrderKey(), -1);
    }

    /**
     * Changing the tab leaves order as it was, so an earlier sort still appears in later
     * getTabOrderKey results.
     */
    public void selectTab(String tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 31486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTab(tab);
        this.tab = tab;
        MiddlewareProxy.sendCbasJump(tab, -1);
    }

    /**
     * 0：倒序
     * 1：正序
     * 其他：默认顺序
     */
    public void setOrderById(int columnId, int direactId) {
        if (PatchProxy.proxy(new Object[]{new Integer(columnId), new Integer(direactId)}, this, changeQuickRedirect, false, 31484, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Direction 0 gives desc and 1 gives asc, prefixed by the column: column 12 with direction
        // 0 yields "12.desc". Any other direction drops the column and falls back to
        // DEFAULT_ORDER.
        if (direactId == 0) {
            order = String.valueOf(columnId) + "." + DESC_ORDER;
        } else if (direactId == 1) {
            order = String.valueOf(columnId) + "." + ASC_ORDER;
        } else {
            order = DEFAULT_ORDER;
        }
    }

    public void setCustomOrder(String columnId, int direactId) {
        if (PatchProxy.proxy(new Object[]{columnId, new Integer(direactId)}, this, changeQuickRedirect, false, 31485, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same mapping as setOrderById, but the column id is used as given, so a null id yields
        // "null.desc" or "null.asc".
        if (direactId == 0) {
            order = columnId + "." + DESC_ORDER;
        } else if (direactId == 1) {
            order = columnId + "." + ASC_ORDER;
        } else {
            order = DEFAULT_ORDER;
        }
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
