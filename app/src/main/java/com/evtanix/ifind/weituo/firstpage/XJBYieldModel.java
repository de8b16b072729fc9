/*
 * Holds a broker's yield rate as text together with the time it was requested.
 */
package com.evtanix.ifind.weituo.firstpage;

public class XJBYieldModel {

    private String qsId;//券商Id

    private String yieldRate;//收益率

    private long requestTime;//请求时间

    public XJBYieldModel(String qsId, String yieldRate, long time) {
        this.qsId = qsId;
        this.yieldRate = yieldRate;
        this.requestTime = time;
    }

    /**
     * Overwrites all three fields from the other model; a null argument is ignored and the current
     * values stay.
     */
    public void copyFrom(XJBYieldModel yieldModel) {
        if (yieldModel != null) {
            this.qsId = yieldModel.getQsId();
            this.yieldRate = yieldModel.getYieldRate();
            this.requestTime = yieldModel.getRequestTime();
        }
    }

    public String getQsId() {
        return qsId;
    }

    public String getYieldRate() {
        return yieldRate;
    }

    public long getRequestTime() {
        return requestTime;
    }


    public void setQsId(String qsId) {
        this.qsId = qsId;
    }
}
