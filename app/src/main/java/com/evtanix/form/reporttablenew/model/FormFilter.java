/*
 * Base for filter controls. It starts with an insertion-ordered children map, reads only the title
 * element of its object body, and carries two flags, filterVisible and subFilter, that callers set
 * and query.
 */
package com.evtanix.form.reporttablenew.model;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormFilter extends FormBaseObject {
	private boolean filterVisible;
	private boolean subFilter;
	public FormFilter() {
		children = new LinkedHashMap<String, FormBaseObject>();
	}

	/**
	 * @Description:解析中间内容
	 */
	@Override
	public boolean parseBody(XmlPullParser parser) {
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("title")) {
						title = parser.nextText();
					}
				}
				String name = parser.getName();
				// Ends at an object tag at this object's depth; parse errors are printed and true
				// is returned anyway.
				if (depth == parser.getDepth() && name != null
						&& name.equals("object")) {
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return true;
	}

	public boolean isFilterVisible() {
		return filterVisible;
	}
	public boolean isSubFilter() {
		return subFilter;
	}
	public void setFilterVisible(boolean filterVisible) {
		this.filterVisible = filterVisible;
	}
	public void setSubFilter(boolean sub) {
		this.subFilter  =sub;
	}

	@Override
	public List<FormBaseObject> findChildren(String classStr) {
		// Returns null, not an empty list, so callers must check for null.
		return null;
	}
}
