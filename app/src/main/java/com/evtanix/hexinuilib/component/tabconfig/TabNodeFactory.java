/*
 * Keeps one process-wide current tab key in a static field and maps it onto tab lists. Callers set
 * it with setTabKey, setTabKeyFromItem or resetTabKey; findTabIndex turns it into a list position,
 * and isTabKeyValid rejects 0 (the reset value) and any key in excludedKeys.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class TabNodeFactory {
    private static int currentTabKey;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The static block sorts this array because Arrays.binarySearch in isTabKeyValid requires
     * sorted input.
     */
    public static final int[] excludedKeys = new int[]{

    };

    static {
        Arrays.sort(excludedKeys);
    }

    /**
     * Scans the list by layout key. For keys [5,7,9], key 7 gives 1; key 3 misses, so the key
     * becomes 5 and 0 is returned. The list must be non-empty, since get(0) runs on a miss.
     */
    public static int findTabIndex(List<TabItemData> tabItems) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tabItems}, null, changeQuickRedirect, true, 56015, new Class[]{List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        for (int i = 0; i < tabItems.size(); i++) {
            if (currentTabKey == tabItems.get(i).getLayoutKey()) {
                return i;
            }
        }
        // Key not found: fall back to the first tab
        currentTabKey = tabItems.get(0).getLayoutKey();
        return 0;
    }

    public static boolean isTabKeyValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56014, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i = currentTabKey;
        if (i == 0 || Arrays.binarySearch(excludedKeys, i) >= 0) {
            return false;
        }
        return true;
    }

    public static void resetTabKey() {
        currentTabKey = 0;
    }

    public static void setTabKey(int key) {
        currentTabKey = key;
    }

    public static void setTabKeyFromItem(TabItemData item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 56013, new Class[]{TabItemData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            currentTabKey = item.getLayoutKey();
        } else {
            currentTabKey = 0;
        }
    }
}
