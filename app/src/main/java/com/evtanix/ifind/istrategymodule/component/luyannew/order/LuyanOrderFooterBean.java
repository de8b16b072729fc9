/*
 * List item for the footer row, holding the heat, introduction and signed-in users text;
 * LuyanOrderFooterViewHolder shows its introduce value.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 尾部bean
 */
public class LuyanOrderFooterBean extends LuyanOrderBaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String heat;
    private String introduce;
    private String signinUsers;

    public LuyanOrderFooterBean() {
        // View type 3 makes LuyanOrderAdapter choose the footer layout and
        // LuyanOrderFooterViewHolder for this item.
        setViewType(3);
    }

    public String getHeat() {
        return this.heat;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public String getSigninUsers() {
        return this.signinUsers;
    }

    public void setHeat(String str) {
        this.heat = str;
    }

    public void setIntroduce(String str) {
        this.introduce = str;
    }

    public void setSigninUsers(String str) {
        this.signinUsers = str;
    }
}
