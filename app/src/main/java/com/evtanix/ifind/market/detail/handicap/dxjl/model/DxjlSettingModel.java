/*
 * Describes one setting row: its display name, the isLevel2Show flag, whether the row is turned
 * on, the customDataId it carries, and whether a bottom line is drawn under it.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Class Name:DxjlSettingModel
 * Function:设置项数据模型
 */
public class DxjlSettingModel {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private String showName = null ;
	private boolean isLevel2Show = false ;
	private boolean isOpened = false ;
	/**
	 * 0 when the object is built with the no-argument constructor.
	 */
	private int customDataId = 0 ;

	/**
	 * Starts as true and neither constructor sets it, so only setShowBottomLine changes it.
	 */
	private boolean showBottomLine = true ;
	
	public int getCustomDataId() {
		return customDataId;
	}
	
	public String getShowName() {
		return showName;
	}
	
	public boolean isLevel2Show() {
		return isLevel2Show;
	}
	
	public boolean isOpened() {
		return isOpened;
	}

	public boolean isShowBottomLine() {
		return showBottomLine;
	}
	
	public void setCustomDataId(int customDataId) {
		this.customDataId = customDataId;
	}
	
	public void setLevel2Show(boolean isLevel2Show) {
		this.isLevel2Show = isLevel2Show;
	}
	
	public void setOpened(boolean isOpend) {
		this.isOpened = isOpend;
	}

	public void setShowBottomLine(boolean isShowBottomLine) {
		this.showBottomLine = isShowBottomLine;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}
	
	public DxjlSettingModel() {
		
	}

	/**
	 * The four values are stored as given, and showBottomLine keeps its default of true.
	 */
	public DxjlSettingModel(String showName, boolean isLevel2Show,
			boolean isOpend, int customDataId) {
		super();
		this.showName = showName;
		this.isLevel2Show = isLevel2Show;
		this.isOpened = isOpend;
		this.customDataId = customDataId;
	}
}
