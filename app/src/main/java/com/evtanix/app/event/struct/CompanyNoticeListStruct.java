/*
 * Holds one entry of a listed-company notice list: stock name, title, update time and link, each a
 * plain string that is null until its setter is called.
 */
package com.evtanix.app.event.struct;

/**
 * 上市公司公告申请列表数据对象
 */
public class CompanyNoticeListStruct {
    
    private String stockName;
    private String title;
    private String updateTime;
    private String  url;
   
    public String getStockName() {
        return stockName;
    }
    public String getTitle() {
        return title;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public String getUrl() {
        return url;
    }
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
    /**
     * The parameter is named info but is stored in title, so getTitle returns whatever was passed
     * here.
     */
    public void setTitle(String info) {
        this.title = info;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
