/*
 * Plain holder for a paged list: current page, limit, total, page count, an empty string field, a
 * rowclick list and a body list. Setters store values without checking that total, limit and pages
 * agree.
 */
package com.evtanix.hexinuilib.component.hexinview.bean;

import java.util.List;

public class ProtocolListBean {

    /**
     * The int fields are 0 until their setters are called.
     */
    private int     curpage;
    private int     limit;
    private int     total;
    private int     pages;
    private String  empty;
    /**
     * Both lists hold untyped elements, are stored by reference and remain null until set.
     */
    private List<Object> rowclick;
    private List<Object> body;

    public ProtocolListBean() {
        super();
    }
    
    public List<Object> getBody() {
        return body;
    }
    
    public int getCurpage() {
        return curpage;
    }
    
    public String getEmpty() {
        return empty;
    }
    
    public int getLimit() {
        return limit;
    }
    
    public int getPages() {
        return pages;
    }
    
    public List<Object> getRowclick() {
        return rowclick;
    }
    
    public int getTotal() {
        return total;
    }

    public void setBody(List<Object> list) {
        this.body = list;
    }

    public void setCurpage(int i) {
        this.curpage = i;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public void setPages(int i) {
        this.pages = i;
    }

    public void setRowclick(List<Object> list) {
        this.rowclick = list;
    }

    public void setTotal(int i) {
        this.total = i;
    }
    
}
