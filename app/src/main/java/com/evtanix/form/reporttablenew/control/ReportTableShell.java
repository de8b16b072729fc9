/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.evtanix.form.reporttablenew.control;

public class ReportTableShell {}
