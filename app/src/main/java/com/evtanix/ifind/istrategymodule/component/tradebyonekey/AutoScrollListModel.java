/*
 * Holds the display settings of one table cell: text, colours, gravity and size, plus the View
 * built for it. It has plain getters and setters and no logic. By default the text is black on a
 * transparent background, centred, with a 150 by 100 layout size. The adapter stores the cell's
 * TextView in dataView on first build and passes the same model back on each refresh of that row
 * view.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AutoScrollListModel {
	public static ChangeQuickRedirect changeQuickRedirect;

	private String content = null;
	private int textColor = Color.BLACK;
	private int backColor = Color.TRANSPARENT;
	private int gravity = Gravity.CENTER;
	private int textSize = 15;
	/**
	 * Width and height go straight into LinearLayout.LayoutParams, so they are pixels, and
	 * MATCH_PARENT or WRAP_CONTENT also work.
	 */
	private int width = 150;
	private int height = 100;
	private List<AutoScrollListModel> subModelList = null;
	private View oldView = null;
	/**
	 * Once set, the adapter adds this view instead of building a TextView, and casts it to
	 * TextView when refreshing text.
	 */
	private View dataView = null;

	public AutoScrollListModel() {
	}

	public int getBackColor() {
		return backColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public String getContent() {
		return content;
	}

	public View getDataView() {
		return dataView;
	}

	public int getGravity() {
		return gravity;
	}

	public int getHeight() {
		return height;
	}

	public View getOldView() {
		return oldView;
	}

	public List<AutoScrollListModel> getSubModelList() {
		return subModelList;
	}

	public int getTextSize() {
		return textSize;
	}

	public int getWidth() {
		return width;
	}

	public void setBackColor(int backColor) {
		this.backColor = backColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDataView(View dataView) {
		this.dataView = dataView;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setOldView(View oldView) {
		this.oldView = oldView;
	}

	public void setSubModelList(List<AutoScrollListModel> subModelList) {
		this.subModelList = subModelList;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
