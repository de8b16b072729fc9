/*
 * Serializable record of one cached HTTP result: the file name it is stored under, the payload
 * object, a start time and an effective duration. Callers fill it through the four-argument
 * constructor or the setters. isDataRight() checks only that a name and a payload are present;
 * nothing here compares startTime and dataEffectiveTime to decide expiry.
 */
package com.evtanix.ifind.tool.common.cache.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 用于转存http请求过来的数据
 */
public class HttpDataBean implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Keeping this value fixed lets objects serialized earlier still be read back after the class
	 * is recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -1646434492557476558L;
	private String fileName;
	/**
	 * Serializing the bean succeeds only if the object held here is itself serializable at
	 * runtime.
	 */
	private Object data;
	private long startTime;
	private int dataEffectiveTime;

	public HttpDataBean() {
		super();
	}

	public Object getData() {
		return data;
	}

	public int getDataEffectiveTime() {
		return dataEffectiveTime;
	}

	public String getFileName() {
		return fileName;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * True only when both fileName and data are non-null; startTime and dataEffectiveTime are not
	 * looked at.
	 */
	public boolean isDataRight() {
		return fileName != null && data != null;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDataEffectiveTime(int dataEffectiveTime) {
		this.dataEffectiveTime = dataEffectiveTime;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84776,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A null data is shown as "null", so the bean can be logged before isDataRight() is checked.
		return "HttpDataBean[" + "fileName=" + fileName + ","
				+ "data=" + String.valueOf(data) + ","
				+ "startTime=" + startTime + ","
				+ "dataEffectiveTime=" + dataEffectiveTime + "]";
	}

	public HttpDataBean(String fileName, Object data, long startTime, int dataEffectiveTime) {
		super();
		this.fileName = fileName;
		this.data = data;
		this.startTime = startTime;
		this.dataEffectiveTime = dataEffectiveTime;
	}
}
