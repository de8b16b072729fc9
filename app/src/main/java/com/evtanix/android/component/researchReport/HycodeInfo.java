/*
 * Holds one entry with a name, an id, an optional creation time and a checked flag. These can be
 * read directly as public fields or through getters and setters, and each constructor sets a
 * different subset of them.
 */
package com.evtanix.android.component.researchReport;

import com.meituan.robust.ChangeQuickRedirect;

public class HycodeInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String name;
	public String id;
	public String createTime;
	/**
	 * Defaults to false; only setChecked and the constructor taking a boolean change it.
	 */
	public boolean checked = false;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public HycodeInfo() {
		super();
	}

	public HycodeInfo(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public HycodeInfo(String name, String id, String createTime) {
		this.name = name;
		this.id = id;
		this.createTime = createTime;
	}

	public HycodeInfo(String name, String id, boolean checked) {
		this.name = name;
		this.id = id;
		this.checked = checked;
	}

	/**
	 * Defaults to false and is separate from checked; no method in this class reads or writes it.
	 */
	public boolean flag = false;

	public String getHycodeByName(String hyName) {
		return "";
	}
	public String getHyNameByHycode(String hycode) {
		return "";
	}

}
