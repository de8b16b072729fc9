/*
 * One-method callback; implementers receive onDrawFinish, which takes no arguments.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

public interface IOnDrawFinishListener {

    void onDrawFinish();

}
