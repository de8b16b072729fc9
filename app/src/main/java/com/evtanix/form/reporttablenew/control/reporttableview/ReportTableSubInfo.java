/*
 * An empty class that declares no fields or methods and only has the default constructor.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

public class ReportTableSubInfo {
}
