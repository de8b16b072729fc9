/*
 * Holds three string values for one record: a creation date, a day return and a net asset figure.
 * The getters and setters do no parsing or checks, so any formatting or numeric use happens in the
 * code that reads them.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

@KeepNotProguard
public class ChiCangPageModel {
    /**
     * Static, so one value is shared by every instance; it stays null unless something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @see #getCreateDate createDate
     * @see #getDayReturn dayReturn
     * @see #getNetAsset netAsset
     */

    private String createDate;

    private String dayReturn;

    private String netAsset;

    public String getCreateDate() {
        return createDate;
    }

    public String getDayReturn() {
        return dayReturn;
    }

    public String getNetAsset() {
        return netAsset;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDayReturn(String dayReturn) {
        this.dayReturn = dayReturn;
    }

    public void setNetAsset(String netAsset) {
        this.netAsset = netAsset;
    }
}
