package com.evtanix.middleware.session;

/**
 * 
 * 网络数据发送的通知
 * 
 *
 */

public interface CommunicationDataSendNotifyListener {
	
	/**
	 * 要素DM发送之前进行数据过滤
	 * @param head
	 * @param oriLen
	 * @param finalLen
	 * @return
	 */
	boolean onDataFilter(MiniDataHead head, int oriLen, int finalLen);
	
	/**
	 * 要素DM发送头部构造完成
	 * @param head
	 */
	void onHeadSent(MiniDataHead head);
	
	/**
	 * 要素DM发送结束的结果
	 * @param frameId
	 * @param netResult
	 */
	void onSendResult(int frameId, int netResult);
	
	/**
	 * 要素DM发送开始
	 * @param frameId
	 */
	void onSendBegin(int frameId);

}
