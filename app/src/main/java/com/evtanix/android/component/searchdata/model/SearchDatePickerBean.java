/*
 * Holds a date string and a list of scope strings through plain accessors; setScope keeps the
 * caller's list reference and nothing parses the date.
 */
package com.evtanix.android.component.searchdata.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SearchDatePickerBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String date;
    private List<String> scope;
    
    public String getDate() {
        return this.date;
    }
    
    public List<String> getScope() {
        return this.scope;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public void setScope(List<String> scope) {
        this.scope = scope;
    }
}
