/*
 * Gives callers the report table layer manager behind an implementation.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

public interface ReportTableLuaControlTableInterface {

    ReportTableLayerManager getManager();
}
