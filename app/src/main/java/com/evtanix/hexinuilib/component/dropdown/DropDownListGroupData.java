/*
 * Holds a group entry for the drop-down list. It keeps a caption in content and a list of
 * check-text items held by reference, and it reports TYPE_GROUP whatever setType is given.
 */
package com.evtanix.hexinuilib.component.dropdown;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class DropDownListGroupData implements IDropDownListItemData<List> {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Starts as an empty list, so getData returns a list until setData replaces it with the
	 * caller's own list object.
	 */
	private List<DropDownListItemDataCheckText> items = new ArrayList<>();
	private String content;

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public List getData() {
		return items;
	}

	@Override
	public void setData(List content) {
		this.items = content;
	}

	@Override
	public void setExtObj(Object extObj) {

	}

	@Override
	public Object getExtObj() {
		return null;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public int getType() {
		return TYPE_GROUP;
	}

	@Override
	public void setType(int type) {

	}


}
