/*
 * Plain holder that pairs a row name with an XML name through getters and setters; nothing in this
 * class reads or changes the two fields otherwise.
 */
package com.evtanix.form.reporttablenew.model.firstpage;

import com.meituan.robust.ChangeQuickRedirect;

public class FormFirstBean {
    public static ChangeQuickRedirect changeQuickRedirect; // patch point generate by meituan-robust
    private String rowName;
    private String xmlName;

    public String getRowName() {
        return rowName;
    }

    public String getXmlName() {
        return xmlName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }
}
