/*
 * Declares an annotation type that has no members or constants at all.
 */
package com.evtanix.ifind.market.detail.handicap.interfaces;

public @interface HangQingTableType {
}
