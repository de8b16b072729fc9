package com.evtanix.ifind.istrategymodule.component.plot_create;

/**
 * One constituent stock of a strategy being created: what the editing, preview and submit steps
 * read and write (amount and weight as the text entered or sent by the server).
 */
public class PlotElementData {
    public String stockName;
    public String stockCode;
    public String name;
    public String code;
    public String price;
    public String market;
    public String amount;
    public String maxAmount;
    public String weight;
    public String reason;
    public String stockNum;
    public String stockWeight;
    public String stockReason = "";
    /** In the plan before the add page opened (the search shows it as added, with no click). */
    public boolean existing;
    /** Picked on the add page (or already in the plan). */
    public boolean selected;
}
