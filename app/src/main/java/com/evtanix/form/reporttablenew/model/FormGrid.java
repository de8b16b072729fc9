/*
 * Models a data grid. parseBody rebuilds the column list from each column element in document
 * order and reads the title, group-title and visibility values. Request and sort state is kept as
 * strings in the properties map under the key constants, and resetSort uses the sort keys.
 * findItemByName and isMultiHeader search the parsed columns, so they rely on parseBody having
 * run; before that columns is null and they return null or false.
 */
package com.evtanix.form.reporttablenew.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormGrid extends FormBaseObject {

	private ArrayList<FormColumn> columns;

	/**
	 * Defaults to true; a show_group_title element replaces it, so any text other than "true"
	 * turns it off.
	 */
	private boolean showGroupTitle = true;

	private boolean pendRebuild = false;


	private HashMap<String,String> properties = new HashMap<String, String>();

	private String groupName;

	// have pend request before this grid request
	private boolean haveDataPend;

	private boolean userAuth;

	private int selectedRow;

	private int sortStart =0;
	private int sortEnd =1;//默认取一个

	public FormGrid() {

	}

	@Override
	public List<FormBaseObject> findChildren(String classStr) {
		return null;
	}

	@Override
	public boolean parseBody(XmlPullParser parser) {
		// A fresh list is made on each call, so parsing again drops the earlier columns instead of
		// appending to them.
		columns = new ArrayList<FormColumn>();
		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("title")) {
						// title and grid_title both write title, so whichever comes later in the
						// body wins.
						title = readText(parser);
					} else if (parser.getName().equals("column")) {
						FormColumn column = new FormColumn();
						// The new column parses from the current parser position and is added only
						// after that, keeping document order.
						column.parseBody(parser);
						columns.add(column);
					} else if (parser.getName().equals("show_group_title")) {
						// parseBoolean gives true only for "true" in any letter case; any other
						// text gives false.
						showGroupTitle = Boolean.parseBoolean(readText(parser));
					} else if(parser.getName().equals("visible")){
						visible=Boolean.parseBoolean(readText(parser));
					} else if(parser.getName().equals("grid_title")){
						title=parser.nextText();
					}
				}

				String name = parser.getName();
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

	/**
	 * Keys for the properties map; resetSort writes the sort column and sort type entries.
	 */
	public static final String PAGE_KEY = "page";

	public static final String REQUESTING_KEY = "requesting";

	public static final String PAGE_TYPE_KEY = "page_type";

	public static final String CMD_KEY = "cmd";

	public static final String SORT_COLUMN_KEY = "sort_column";

	public static final String SORT_TYPE_KEY = "sort_type";

	public static final String SORTABLE_COLUMNS_KEY = "sortable_columns";

	/**
	 * Scans columns in list order and each column's items in list order. The first item whose key
	 * equals itemName is returned, null columns or item lists are skipped, and no match gives
	 * null.
	 */
	public ColumnItemModel findItemByName(String itemName) {
		if (columns != null) {
			int size = columns.size();
			for (int k = 0; k < size; k++) {
				FormColumn column = columns.get(k);
				if (column != null) {
					List<ColumnItemModel> columnItems = column
							.getColumnItems();
					if (columnItems != null) {
						int size2 = columnItems.size();
						for (int i = 0; i < size2; i++) {
							ColumnItemModel model = columnItems.get(i);
							if (model != null && model.key != null
									&& model.key.equals(itemName)) {
								return model;
							}
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Whether the header has two levels: some visible column groups more than one item under its
	 * own title.
	 */
	public boolean isMultiHeader() {
		if (columns != null) {
			for (FormColumn column : columns) {
				if (column != null && column.isVisible() && column.getColumnItems() != null
						&& column.getColumnItems().size() > 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears the sort state kept in the properties: no sort column and no sort type ("-1").
	 */
	public void resetSort() {
		getProperties().put(SORT_COLUMN_KEY, "-1");
		getProperties().put(SORT_TYPE_KEY, "-1");
	}

	public ArrayList<FormColumn> getColumns() {
		return columns;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSortEnd() {
		return sortEnd;
	}

	public int getSortStart() {
		return sortStart;
	}

	/**
	 * Only fetching the reference is synchronized; reads and writes on the returned HashMap are
	 * not guarded by this lock.
	 */
	public synchronized HashMap<String, String> getProperties() {
		return properties;
	}

	public boolean isHaveDataPend() {
		return haveDataPend;
	}

	public boolean isPendRebuild() {
		return pendRebuild;
	}

	public boolean isShowGroupTitle() {
		return showGroupTitle;
	}

	public boolean isUserAuth() {
		return userAuth;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHaveDataPend(boolean haveDataPend) {
		this.haveDataPend = haveDataPend;
	}

	public void setPendRebuild(boolean pendRebuild) {
		this.pendRebuild = pendRebuild;
	}

	public void setSelectedRow(int selecetdRow) {
		this.selectedRow = selecetdRow;
	}

	public void setShowGroupTitle(boolean showGroupTitle) {
		this.showGroupTitle = showGroupTitle;
	}

	public void setSortEnd(int sortEnd) {
		this.sortEnd = sortEnd;
	}

	public void setSortStart(int sortStart) {
		this.sortStart = sortStart;
	}

	public void setUserAuth(boolean userAuth) {
		this.userAuth = userAuth;
	}


}
