/*
 * Plain holder for one stock in a self-stock setting list: code, market id, name and ths code as
 * strings, plus a checked flag toggled through setChecked.
 */
package com.evtanix.ifind.tool.bean;

public class SelfstockSettingItem {
    private String code;
    private String marketId;
    private String name;
    private String thsCode;
    /**
     * Starts unchecked; the string fields stay null until their setters run.
     */
    private boolean checked = false;

    public String getCode() {
        return code;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getName() {
        return name;
    }

    public String getThsCode() {
        return thsCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThsCode(String thscode) {
        thsCode = thscode;
    }
}
