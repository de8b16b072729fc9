/*
 * Holds the type flag word, node ID and cbasId shared by every parsed node, and turns bits 20 to
 * 25 of the flags into a category number. EQNodeFactory reads the flags and node ID from a stream,
 * picks a subclass, and later checks getCategory and getViewKind before it reads the rest.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;

public class EQBaseNode implements ClassType{

	/**
	 * 类别1
	 */
	public static final int CATEGORY_ONE = 1;
	
	/**
	 * 类别2
	 */
	public static final int CATEGORY_TWO = 2;
	
	/**
	 * 类别3
	 */
	public static final int CATEGORY_THREE = 3;
	
	/**
	 * 类别4
	 */
	public static final int CATEGORY_FOUR = 4;
	
	/**
	 * 类别5
	 */
	public static final int CATEGORY_FIVE = 5;
	
	/**
	 * 类别6
	 */
	public static final int CATEGORY_SIX = 6;
	
	/**
	 * 类别7菜单
	 */
	public static final int CATEGORY_SEVEN = 7;
	
	/**
	 * 类别8
	 */
	public static final int CATEGORY_EIGHT = 8;
	/**
	 * 默认类别
	 */
	public static final int DEFAULT_CATEGORY = 8;

	public static ChangeQuickRedirect changeQuickRedirect;
	
	public String cbasId = "";
	protected String moniCbasId= "";
	/**
	 * 节点的类型标记
	 */
	public int typeFlags;
	/**
	 * 节点ID
	 */
	public int nodeId = 0;

	public EQBaseNode(int flags){
		typeFlags = flags;
	}
	
	public String getCbasId() {
		return cbasId;
	}

	public int getNodeId() {
		return nodeId;
	}

	/**
	 * @Description: 返回节点的种类;
	 */
	public int getCategory() {
		int category;
		// 取出决定页面种类的标记位
		int landBookType = (typeFlags & 0x3f00000) ;
		// Only bits 20 to 25 count, so 0x01812345 masks to 0x1800000 and gives CATEGORY_SEVEN; a
		// word with those bits clear hits case 0 and gives CATEGORY_THREE, and an unlisted pattern
		// such as 0x1b00000 falls to CATEGORY_ONE.
		switch (landBookType) {
		case 0:
		case 0x1f00000:
			category = CATEGORY_THREE;
			break;
		case 0x1800000:
			category = CATEGORY_SEVEN;
			break;
		case 0x1900000:
			category = CATEGORY_TWO;
			break;
		case 0x1a00000:
			category = CATEGORY_FOUR;
			break;
		case 0x1d00000:
			category = CATEGORY_EIGHT;
			break;
		default:
			category = CATEGORY_ONE;
			break;
		}

		return category;
	}
	
	public void setCbasId(String cbasId) {
		this.cbasId = cbasId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
	
	public void setMoniCbasId(String cbasId) {
		this.moniCbasId = cbasId;
	}

	/**
	 * readNode in the factory requires at least this many bytes to have been available before the
	 * node header was read.
	 */
	public int getViewKind() {
		return 8;
	}
	
	@Override
	public int getClassType() {
		return 4000;
	}
}
