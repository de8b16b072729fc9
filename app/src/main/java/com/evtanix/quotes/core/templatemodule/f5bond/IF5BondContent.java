/*
 * Declares one method that supplies the stock a bond view works on, annotated as never null.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IF5BondContent {
	@NonNull
	EQBasicStockInfo getStockInfo();
}
