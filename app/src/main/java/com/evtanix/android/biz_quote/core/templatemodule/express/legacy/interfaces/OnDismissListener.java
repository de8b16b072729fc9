/*
 * A single callback with no arguments that reports a dismissal.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
