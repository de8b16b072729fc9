/*
 * Holds one page of roadshow results together with the paging counters read from the server
 * response; the parser fills the counters, then appends items in response order, and views read
 * items by position. getItems returns the items list itself, so changes through it alter this
 * page.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LuyanListModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<LuyanItemModule> items = new ArrayList<>();
    /**
     * Server-reported count, which can differ from getItemCount; zero makes the parser skip the
     * body.
     */
    private int total;
    private int totalPages;
    private int curPage;
    private String userCode;
    private String searchString;

    public void addItem(LuyanItemModule item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 65408, new Class[]{LuyanItemModule.class}, Void.TYPE).isSupported) {
            return;
        }
        items.add(item);
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Any out-of-range position, negative or past the end, is caught and gives null after printing
     * the stack trace.
     */
    public LuyanItemModule getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65409, new Class[]{Integer.TYPE}, LuyanItemModule.class);
        if (result.isSupported) {
            return (LuyanItemModule) result.result;
        }
        try {
            return items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<LuyanItemModule> getItems() {
        return items;
    }

    public String getRoadShowNumAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65410, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Positions at or past the end give null; a negative position is not checked and reaches
        // items.get.
        if (position >= items.size()) return null;
        return items.get(position).getRoadShowNum();
    }

    public String getSearchString() {
        return searchString;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * For curpage 3 of 3 pages this is true; when the response lacked both fields they read as 0
     * and the page also counts as last.
     */
    public boolean isLastPage() {
        return curPage >= totalPages;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Counts items actually parsed into this page, not the server total.
     */
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65407, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items.size();
    }
}
