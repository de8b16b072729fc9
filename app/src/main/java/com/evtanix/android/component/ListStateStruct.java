/*
 * Exposes the hexinuilib table ListStateStruct in this package without adding members.
 */
package com.evtanix.android.component;

public class ListStateStruct extends com.evtanix.hexinuilib.component.table.model.ListStateStruct {
}
