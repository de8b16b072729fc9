/*
 * Callbacks a view receives: the stock type under a key together with its stock info, and the
 * expand tag list, which may be null.
 */
package com.evtanix.android.component.hangqing;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

import javax.annotation.Nullable;

public interface IStockTypeView {

    public void onStockTypeReceive(String key, EQBasicStockInfo info);

    public void onStockExxpandTypeReceive(@Nullable List<String> flags);

}
