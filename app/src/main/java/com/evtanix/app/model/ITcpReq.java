/*
 * Contract for a TCP request sender covering buffered requests, control and packet sends, a full
 * request call, cancellation by id and a blocking switch.
 */
package com.evtanix.app.model;

public interface ITcpReq {
    /**
     * 设置阻塞式 同步网络请求
     * @param isBlocked
     */
	public void setBlocking(boolean isBlocked);
	public void addRequestToBuffer(int srvId,int actCode, int srvVersion, String params);
	public void sendControl(int keepConnect, int connectVersion, int sortType);
	
	public void sendPacket(int numPackage, int requestType,int requestId, String filedsInfo);
	public void flushBuffer();
	public void cancelRequest(int i);
	public void sendTcpRequest(int wId, int moduleId,int updatePackageNum, int isKeepConnect,String funcNo,boolean isKeepNetAlive, boolean isSortNumPinYin, boolean isSortMoney);
}
