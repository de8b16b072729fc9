/*
 * Copies a server list from a start position to its end into a new ArrayList of ServerInfo.
 * getServersFromInfo finds the start by locating a given server and delegates to getServersFrom,
 * which checks the index through isIndexValid. A null or empty list gives null rather than an
 * empty list.
 */
package com.evtanix.android.connection;

import com.evtanix.common.net.ServerInfo;
import com.evtanix.ifind.tool.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ServerUtils {
    public static final int INVALID_INDEX = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean isIndexValid(List serverList, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serverList, new Integer(index)}, null, changeQuickRedirect, true, 39358, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Valid means a non-null list with 0 <= index < size; for example, size 3 accepts 0, 1 and
        // 2.
        return serverList != null && index >= 0 && index < serverList.size();
    }

    public static java.util.List<ServerInfo> getServersFrom(List serverList, int startIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serverList, new Integer(startIndex)}, null, changeQuickRedirect, true, 39357, new Class[]{List.class, Integer.TYPE}, java.util.List.class);
        if (proxy.isSupported) {
            return (java.util.List<ServerInfo>) proxy.result;
        }
        int size = (serverList == null || serverList.size() == 0) ? 0 : serverList.size();
        if (size == 0) {
            return null;
        }
        // An out-of-range start index falls back to the first server
        if (!isIndexValid(serverList, startIndex)) {
            startIndex = 0;
        }
        if (!isIndexValid(serverList, startIndex)) {
            return null;
        }
        ArrayList<ServerInfo> arrayList = new ArrayList<>();
        // Copies from startIndex through size - 1 in order; with size 4, start 2 gives elements 2
        // and 3, while start 7 was reset to 0 and gives all four.
        while (startIndex < size) {
            arrayList.add((ServerInfo) serverList.getElement(startIndex));
            startIndex++;
        }
        return arrayList;
    }

    public static java.util.List<ServerInfo> getServersFromInfo(List serverList, ServerInfo serverInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serverList, serverInfo}, null, changeQuickRedirect, true, 39356, new Class[]{List.class, ServerInfo.class}, java.util.List.class);
        if (proxy.isSupported) {
            return (java.util.List<ServerInfo>) proxy.result;
        }
        if (serverList == null || serverList.size() <= 0) {
            return null;
        }
        // If indexOf gives an index outside the list, getServersFrom falls back to 0 and the whole
        // list is returned.
        return getServersFrom(serverList, serverList.indexOf(serverInfo));
    }
}
