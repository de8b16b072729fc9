/*
 * Subclasses the tool-layer QiQuanDataID unchanged so this package can reference it locally.
 */
package com.evtanix.android.component.hangqing.qiquan;

public class QiQuanDataID extends com.evtanix.ifind.tool.constants.QiQuanDataID {
}
