/*
 * Callback for a request, with a start signal and a result that carries either the reply buffer or
 * an error message.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

public interface IRequestListener {
    void onStart();

    void onResult(String buffer, String errorMsg);
}
