/*
 * Base for network request tasks that receive data from the queue layer. On each receive, the task
 * may remove itself from QueueManagement, and it then passes the data to the listener given
 * through setListener.
 */
package com.evtanix.common.net;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 对于网络请求任务。
 */
public abstract class NetWorkClientTask implements NetWorkClinet {

	/**
	 * 优先级
	 */
	private int priority = 1;

	/**
	 * 实例id
	 */
	protected int instanceId;

	/**
	 * Starts at -1; while it equals 1, the task stays registered after receiving data.
	 */
	protected int state = -1;

	/**
	 * 获取优先级
	 */
	public int getPriority() {
		return priority;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public void setListener(DataHandleDelegatListener dataHandleDelegat) {
		this.listener = dataHandleDelegat;
	}

	public void setInstanceId(int instanceId) {
		this.instanceId = instanceId;
	}
	
	/**
	 * 数据处理代理监听
	 */
	private DataHandleDelegatListener listener;
	
	/**
	 * 接受数据处理
	 */
	@Override
	public void receive(StuffBaseStruct data) {
	    Log.debugLocal("phoneLogin","NetWorkClientTask receive data",true);
		// Removal happens before the listener is called, so a listener that registers the task
		// again is not undone.
		if (state != 1&&shouldRecycle()) {
			QueueManagement.removeClient(this);
		}
		if (listener != null)
			listener.onDataReceived(data, this);
	}
	
	/**
	 * Returns true here, so unless state is 1, the first received packet unregisters the task; an
	 * override returning false keeps it registered.
	 */
	public boolean shouldRecycle(){
		return true;
	}

}
