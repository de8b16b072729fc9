/*
 * Describes one header cell of a report table: its text and name, a float layout box, style
 * resource ids, Gravity alignment, sort state, grid position and an optional array of child
 * headers that makes the headers a tree. Each constructor fills a different subset of fields.
 * Every other field keeps the Java default (null, false or 0), except orderStyle, which starts at
 * -1. Alignment arrives either as a ReportBaseObject.ALIGN converted by convertAlignment, or as a
 * raw int stored unchanged. The setters overwrite single fields after construction, and the
 * getters return the stored values, including the children array itself.
 */
package com.evtanix.form.reporttable;

import android.view.Gravity;

//表头
public class ReportTitleStruct {

	private String extraText;
	private String title;
	private boolean fixed;
	private String titleTail;
	private boolean visible;
	private boolean clickable;
	private String dataType;
	private String dataFormat;
	private int borderWidth;
	/**
	 * The four container values are floats, but their setters and the int-sized constructors
	 * accept ints, which are widened.
	 */
	private float titleContainerWidth;//表单元格宽
	private float titleContainerLeft;
	private float titleContainerTop;
	private float titleContainerHeight;
	private int titleColorId;// 表头字体颜色
	private int titleDimen;// 表头字号
	private int titleFont;// 表头字体
	/**
	 * -1 unless a constructor or setOrderStyle gives another value.
	 */
	private int orderStyle = -1;
	private boolean orderable;
	private int positionRow;
	private int positionColumn;
	/**
	 * Holds a Gravity-style int, whether produced by convertAlignment or passed in directly.
	 */
	private int alignment;// 对齐方式
	private int saturability;// 饱和度
	private int backgroundResourceId;
	private String titleName;
	private ReportTitleStruct parentStruct = null;

	/**
	 * null for constructors that take no children. getTitleChildren hands out this same array, so
	 * changes to its elements affect this header.
	 */
	private ReportTitleStruct[] titleChildren = null;

	/**
	 * Group-header constructor: the group name goes into titleName, not title, so getTitle returns
	 * null. visible and clickable stay false, and alignment stays 0.
	 */
	public ReportTitleStruct(String groupName,
			float containerLeft, float containerTop,
			float containerWidth, float containerHeight,
			ReportTitleStruct[] titleChildren,boolean orderable) {
		this.titleName = groupName;
		this.titleContainerLeft = containerLeft;
		this.titleContainerTop = containerTop;
		this.titleContainerWidth = containerWidth;
		this.titleContainerHeight = containerHeight;
		this.titleChildren = titleChildren;
		this.orderable = orderable;
	}

	/**
	 * Only the title is set. visible, fixed and clickable default to false, and orderStyle stays
	 * -1.
	 */
	public ReportTitleStruct(String title) {
		super();
		this.title = title;
	}

	public ReportTitleStruct() {
		super();
	}

	/**
	 * mAlign passes through convertAlignment, so it must not be null. For example TPCIA_LEFT is
	 * stored as Gravity.LEFT, and TPCIA_TOP is stored as Gravity.CENTER. Height is not set and
	 * stays 0.
	 */
	public ReportTitleStruct(float mWidth, String mTitle,
			String mTitleName, boolean mFixed, String mDataType,
			String mDataFormat, boolean mbVisible, ReportBaseObject.ALIGN mAlign,
			float mTitleContainerLeft, float mTitleContainerTop,
			ReportTitleStruct[] mTitleChildren, String mTitleTail) {

		this.titleContainerWidth = mWidth;
		this.title = mTitle;
		this.titleName = mTitleName;
		this.fixed = mFixed;
		this.dataType = mDataType;
		this.dataFormat = mDataFormat;
		this.visible = mbVisible;
		this.alignment = convertAlignment(mAlign);
		this.titleContainerLeft =  mTitleContainerLeft;
		this.titleContainerTop = mTitleContainerTop;
		this.titleChildren = mTitleChildren;
		this.titleTail = mTitleTail;
	}

	/**
	 * Sets only text, click and visibility. Layout values stay 0, and alignment stays 0 rather
	 * than Gravity.CENTER.
	 */
	public ReportTitleStruct(String title, boolean clickable, boolean visible) {
		this.title = title;
		this.clickable = clickable;
		this.visible = visible;
	}

	/**
	 * The saturability and children are stored as given. Alignment and all layout values are left
	 * at 0.
	 */
	public ReportTitleStruct(String title, boolean fixed, boolean clickable,
			boolean orderable, int orderStyle, boolean visible, int saturability, ReportTitleStruct[] childrens) {
		this.title = title;
		this.fixed = fixed;
		this.clickable = clickable;
		this.orderable = orderable;
		this.orderStyle = orderStyle;
		this.visible = visible;
		this.saturability = saturability;
		this.titleChildren = childrens;
	}

	/**
	 * allignment is stored as-is, without convertAlignment, so the caller must pass a Gravity
	 * value. width and height are ints widened to float. titleChildren stays null.
	 */
	public ReportTitleStruct(String title, String titleName, boolean fixed,
			int titleColorId, int titleDimen, int titleFont, int allignment,
			int borderWidth, boolean clickable, boolean orderable,
			int orderStyle, boolean visible, int backgroundResourceId,
			int positionRow, int positionColumn, int width, int height, int saturability) {
		super();
		this.title = title;
		this.titleName = titleName;
		this.fixed = fixed;
		this.titleColorId = titleColorId;
		this.titleDimen = titleDimen;
		this.titleFont = titleFont;
		this.alignment = allignment;
		this.borderWidth = borderWidth;
		this.clickable = clickable;
		this.orderable = orderable;
		this.orderStyle = orderStyle;
		this.visible = visible;
		this.backgroundResourceId = backgroundResourceId;
		this.positionRow = positionRow;
		this.positionColumn = positionColumn;
		this.titleContainerWidth = width;
		this.titleContainerHeight = height;
		this.saturability = saturability;
	}

	/**
	 * Same as the previous constructor, plus the child-header array.
	 */
	public ReportTitleStruct(String title, String titleName, boolean fixed,
			int titleColorId, int titleDimen, int titleFont, int allignment,
			int borderWidth, boolean clickable, boolean orderable,
			int orderStyle, boolean visible, int backgroundResourceId,
			int positionRow, int positionColumn, int width, int height, int saturability,ReportTitleStruct[] childrens) {
		super();
		this.title = title;
		this.titleName = titleName;
		this.fixed = fixed;
		this.titleColorId = titleColorId;
		this.titleDimen = titleDimen;
		this.titleFont = titleFont;
		this.alignment = allignment;
		this.borderWidth = borderWidth;
		this.clickable = clickable;
		this.orderable = orderable;
		this.orderStyle = orderStyle;
		this.visible = visible;
		this.backgroundResourceId = backgroundResourceId;
		this.positionRow = positionRow;
		this.positionColumn = positionColumn;
		this.titleContainerWidth = width;
		this.titleContainerHeight = height;
		this.saturability = saturability;
		this.titleChildren = childrens;
	}

	public void setOrderStyle(int orderStyle) {
		this.orderStyle = orderStyle;
	}

	/**
	 * Stores the raw int directly, bypassing convertAlignment.
	 */
	public void setAlignment(int align) {
		this.alignment = align;
	}

	public void setBackgroundResourceId(int backgroundResourceId) {
		this.backgroundResourceId = backgroundResourceId;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setDataFormat(String mDataFormat) {
		this.dataFormat = mDataFormat;
	}

	public void setDataType(String mDataType) {
		this.dataType = mDataType;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public void setOrderable(boolean orderable) {
		this.orderable = orderable;
	}

	public void setPositionColumn(int positionColumn) {
		this.positionColumn = positionColumn;
	}

	public void setPositionRow(int positionRow) {
		this.positionRow = positionRow;
	}

	public void setSaturability(int saturability) {
		this.saturability = saturability;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleChildren(ReportTitleStruct[] titleChildren) {
		this.titleChildren = titleChildren;
	}

	public void setTitleColorId(int titleColorId) {
		this.titleColorId = titleColorId;
	}

	/**
	 * This setter and the next three take int, so fractional positions or sizes cannot be set
	 * through them.
	 */
	public void setTitleContainerHeight(int titleContainerHeight) {
		this.titleContainerHeight = titleContainerHeight;
	}

	public void setTitleContainerLeft(int mTitleContainerLeft) {
		this.titleContainerLeft = mTitleContainerLeft;
	}

	public void setTitleContainerTop(int mTitleContainerTop) {
		this.titleContainerTop = mTitleContainerTop;
	}

	public void setTitleContainerWidth(int titleContainerWidth) {
		this.titleContainerWidth = titleContainerWidth;
	}

	public void setTitleDimen(int titleDimen) {
		this.titleDimen = titleDimen;
	}

	public void setTitleFont(int titleFont) {
		this.titleFont = titleFont;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setTitleTail(String mTitleTail) {
		this.titleTail =  mTitleTail;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	// 停靠方式转换为Gravity对齐值
	public int convertAlignment(ReportBaseObject.ALIGN child_enumAlign) {

		// TPCIA_CENTER, TPCIA_TOP, TPCIA_BOTTOM, TPCIA_CLIENT and TPCIA_UNKNOWN all keep this
		// CENTER default.
		int alignment = Gravity.CENTER;

		// Switching on a null enum throws NullPointerException, so the argument must be non-null.
		switch (child_enumAlign) {
		case TPCIA_LEFT:

			alignment = Gravity.LEFT;
			break;

		case TPCIA_RIGHT:

			alignment = Gravity.RIGHT;
			break;
		}
		return alignment;
	}

	public int getOrderStyle() {
		return orderStyle;
	}

	public ReportTitleStruct findParent(String titleName){
		return parentStruct;
	}

	public int getAlignment() {
		return alignment;
	}

	public int getBackgroundResourceId() {
		return backgroundResourceId;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public boolean isClickable() {
		return clickable;
	}

	public String getDataFormat() {
		return dataFormat;
	}

	public String getDataType() {
		return dataType;
	}

	public int getPositionColumn() {
		return positionColumn;
	}

	public int getPositionRow() {
		return positionRow;
	}

	public int getSaturability() {
		return saturability;
	}

	public String getTitle() {
		return title;
	}

	public ReportTitleStruct[] getTitleChildren() {
		return titleChildren;
	}

	public int getTitleColorId() {
		return titleColorId;
	}

	public float getTitleContainerHeight() {
		return titleContainerHeight;
	}

	public float getTitleContainerLeft() {
		return titleContainerLeft;
	}

	public float getTitleContainerTop() {
		return titleContainerTop;
	}

	public float getTitleContainerWidth() {
		return titleContainerWidth;
	}

	public int getTitleDimen() {
		return titleDimen;
	}

	public int getTitleFont() {
		return titleFont;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getTitleTail() {
		return titleTail;
	}

	public boolean isFixed() {
		return fixed;
	}
	
	public boolean isOrderable() {
		return orderable;
	}

	public boolean isVisible() {
		return visible;
	}
	
    /**
     * This nested enum is a separate type from ReportBaseObject.ALIGN, and convertAlignment does
     * not accept its values.
     */
    public enum ALIGN {
        TPCIA_UNKNOWN, TPCIA_TOP, TPCIA_BOTTOM, TPCIA_LEFT,
        TPCIA_RIGHT,   TPCIA_CENTER, TPCIA_CLIENT;
    }

}
