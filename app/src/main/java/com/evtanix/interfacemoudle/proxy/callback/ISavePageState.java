/*
 * Deprecated hook that lets each implementer save its own browsing state.
 */
package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 
 *         在各个子类自行保存其浏览状态
 */
@Deprecated
public interface ISavePageState {

	public void savePageState();
}
