package com.evtanix.ifind.istrategymodule.component.personalHome.view;

public class QRCodeParam {
	public static final int TYPE_NORMAL = 1;

	public static final int TYPE_SHARE = 2;

	private String userId;
	private int type;
	private Object info;

	public Object getInfo() {
		return info;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
