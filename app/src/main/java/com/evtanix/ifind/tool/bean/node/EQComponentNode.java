/*
 * Plain holder for one component of a node record: its type word, ID, style, text and cbasId,
 * filled through setters after construction. componentType is fixed by the constructor and has no
 * setter; EQMenuItemNode decodes its bits.
 */
package com.evtanix.ifind.tool.bean.node;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;

public class EQComponentNode implements ClassType {

	public static ChangeQuickRedirect changeQuickRedirect;
	protected String cbasId = "";
	protected int componentId;
	protected int styleId;
	/**
	 * Stays null until setText is called, unlike cbasId, which starts empty.
	 */
	protected String text;
	protected int componentType;
	
	public EQComponentNode(int componentType) {
		this.componentType = componentType;
	}
	
	public String getCbasId() {
		return cbasId;
	}

	public int getComponentId() {
		return componentId;
	}
	public int getStyleId() {
		return styleId;
	}

	public String getText() {
		return text;
	}

	public void setCbasId(String cbasId) {
		this.cbasId = cbasId;
	}
	
	public void setComponentId(int componentId) {
		this.componentId = componentId;
	}

	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public int getClassType() {
		return 4004;
	}
}
