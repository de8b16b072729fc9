/*
 * Callback for a batch commit: onSuccess receives the parsed MultiResponse list, and onError
 * receives a message text.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import java.util.List;

public interface IMultiRequestListener {
    void onSuccess(List<MultiResponse> dataList);
    void onError(String errorMsg);
}
