/*
 * Holds one deal's contract number, operation text and amount as strings, and maps the operation
 * text to a direction.
 */
package com.evtanix.ifind.weituo.datacollection;

public class DealDataModel {

    public DealDataModel(String htbh, String operation, String dealMoney) {
        this.contractNo = htbh;
        this.operation = operation;
        this.dealMoney = dealMoney;
    }

    public String contractNo;

    public String operation;

    public String dealMoney;

    /**
     * The buy phrase is checked first, so text with both phrases gives buy; any other text gives
     * the string NULL.
     */
    public String getDirection() {
        if (this.operation.contains("买入")) {
            return "buy";
        } else if (this.operation.contains("卖出")) {
            return "sale";
        } else {

            return "NULL";
        }
    }

}
