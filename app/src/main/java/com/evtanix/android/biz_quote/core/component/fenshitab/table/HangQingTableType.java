/*
 * Empty annotation type that declares no elements.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.table;

public @interface HangQingTableType {
}
