/*
 * A ReportBaseObject subtype whose getLayerKind always returns an empty string.
 */
package com.evtanix.form.reporttable;

//这个类是用来形容表格的一大堆属性的...
public class ReportLayer extends ReportBaseObject
{

    
    public ReportLayer ()
    {
    }


    public String getLayerKind() {
        return "";
    }

}
