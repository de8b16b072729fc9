/*
 * Extension helpers that run a callback only for a true Boolean or a non-empty String.
 */
package com.evtanix.ifind.weituo.component.pricelimit

fun Boolean?.runIfTrue(f: () -> Unit) {
	this?.let {
		if (it) {
		 	f()
		}
	}
}

fun String?.runIfNotEmpty(f: (String) -> Unit) {
	this?.let {
		if (it.isNotEmpty()) {
			f(it)
		}
	}
}
