/*
 * Plain data holder for one file entry: nine string fields, each with a getter and a setter that
 * store and return the value as given, with no validation, conversion or shared state.
 */
package com.evtanix.android.service.update;

import com.meituan.robust.ChangeQuickRedirect;

public class EQFileStruct {
	/**
	 * Every field is null until its setter runs, and the setters accept null, so callers should
	 * expect null from any getter. appVer and state are kept as text and never parsed.
	 */
	private String option;
	private String type;
	private String tip;
	private String path;
	private String purpose;
	private String fileName;
	private String appVer;
	private String url;
	private String state;
	
	public String getAppVer() {
		return appVer;
	}

	public String getFileName() {
		return fileName;
	}


	public String getOption() {
		return option;
	}
	
	
	public String getPath() {
		return path;
	}


	public String getPurpose() {
		return purpose;
	}
	
	public String getState() {
		return state;
	}
	
	
	public String getTip() {
		return tip;
	}
	
	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	

	public void setOption(String option) {
		this.option = option;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

    public static ChangeQuickRedirect changeQuickRedirect;
}
