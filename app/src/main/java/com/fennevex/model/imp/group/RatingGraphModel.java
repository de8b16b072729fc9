package com.fennevex.model.imp.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.fennevex.JgpjRawData;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.RatingModel;

/**
 * Rating dial model. Each image can be given as a Drawable or as a resource id, and there is a
 * Context that may be used to resolve the ids. The Context starts as null.
 */
public class RatingGraphModel extends PointCollectionImp<RatingModel> {

	private JgpjRawData ratingData;

	private float max;

	private float min;

	private Drawable dialDrawable;

	private Drawable lastMonthDrawable;

	private Drawable newMonthDrawable;

	private int dialPicId;

	private int newMonthPicId;

	private int lastMonthPicId;

	/**
	 * The model keeps a reference to the Context it is given. If that is an Activity, the Activity
	 * stays reachable for as long as the model does.
	 */
	private Context context;

	private float value;

	private float lastMonth;

	private float newMonth;

	private float topTextSize;
	private float topPartHeight;
	private float bottomHeight;

	private float bottomTextLeftSize;

	private float bottomTextSize;

	private int textColor;

	private int signColor;

	private int textShallowColor;

	public RatingGraphModel() {
		super();
		ratingData = null;
		// Note that max starts at 1 and min at 5, so min is larger than max. Nothing here sorts or
		// checks them, so any code that uses them has to handle that order.
		max = 1;
		min = 5;
		context = null;
		// All three drawables start as null, and the three resource ids start at 0. Readers must
		// handle the case where neither form has been set.
		dialDrawable = null;
		newMonthDrawable = null;
		lastMonthDrawable = null;
		lastMonth = 0f;
		newMonth = 0f;
		value = 0f;
		// Default layout: text sizes of 20 and 25, and top and bottom parts 50 units tall each.
		topTextSize = 20;
		topPartHeight = 50;
		bottomTextSize = 20;
		bottomTextLeftSize = 25;
		bottomHeight = 50;

		textColor = Color.BLACK;// 黑色
		signColor = Color.RED;// 红色
		// This shaded text color defaults to black, the same as textColor.
		textShallowColor = Color.BLACK;// 淹没颜色，黑色
	}

	/**
	 * @return the bottomHeight
	 */
	public float getBottomHeight() {
		return bottomHeight;
	}

	/**
	 * @return the bottomTextLeftSize
	 */
	public float getBottomTextLeftSize() {
		return bottomTextLeftSize;
	}

	/**
	 * @return the bottomTextSize
	 */
	public float getBottomTextSize() {
		return bottomTextSize;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @return the dialPicId
	 */
	public int getDialPicId() {
		return dialPicId;
	}

	/**
	 * @return the dialDrawable
	 */
	public Drawable getDialDrawable() {
		return dialDrawable;
	}

	/**
	 * @return the lastMonthDrawable
	 */
	public Drawable getLastMonthDrawable() {
		return lastMonthDrawable;
	}

	/**
	 * @return the newMonthDrawable
	 */
	public Drawable getNewMonthDrawable() {
		return newMonthDrawable;
	}

	public JgpjRawData getRatingData() {
		return ratingData;
	}

	public float getLastMonth() {
		return lastMonth;
	}

	/**
	 * @return the lastMonthPicId
	 */
	public int getLastMonthPicId() {
		return lastMonthPicId;
	}

	public float getMax() {
		return max;
	}

	public float getMin() {
		return min;
	}

	public float getNewMonth() {
		return newMonth;
	}

	/**
	 * @return the newMonthPicId
	 */
	public int getNewMonthPicId() {
		return newMonthPicId;
	}

	/**
	 * @return the signColor
	 */
	public int getSignColor() {
		return signColor;
	}

	/**
	 * @return the textColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * @return the textShallowColor
	 */
	public int getTextShallowColor() {
		return textShallowColor;
	}

	/**
	 * @return the topPartHeight
	 */
	public float getTopPartHeight() {
		return topPartHeight;
	}

	public float getTopTextSize() {
		return topTextSize;
	}

	/**
	 * @return the value
	 */
	public float getValue() {
		return value;
	}

	/**
	 * @param bottomHeight
	 *            the bottomHeight to set
	 */
	public void setBottomHeight(float bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	/**
	 * @param bottomTextLeftSize
	 *            the bottomTextLeftSize to set
	 */
	public void setBottomTextLeftSize(float bottomTextLeftSize) {
		this.bottomTextLeftSize = bottomTextLeftSize;
	}

	/**
	 * @param bottomTextSize
	 *            the bottomTextSize to set
	 */
	public void setBottomTextSize(float bottomTextSize) {
		this.bottomTextSize = bottomTextSize;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @param dialPicId
	 *            the dialPicId to set
	 */
	public void setDialPicId(int dialPicId) {

		this.dialPicId = dialPicId;
	}

	/**
	 * @param drawableDial
	 *            the dialDrawable to set
	 */
	public void setDialDrawable(Drawable drawableDial) {
		this.dialDrawable = drawableDial;
	}

	/**
	 * @param drawableLastMonth
	 *            the lastMonthDrawable to set
	 */
	public void setLastMonthDrawable(Drawable drawableLastMonth) {
		this.lastMonthDrawable = drawableLastMonth;
	}

	/**
	 * @param drawableNewMonth
	 *            the newMonthDrawable to set
	 */
	public void setNewMonthDrawable(Drawable drawableNewMonth) {
		this.newMonthDrawable = drawableNewMonth;
	}

	/**
	 * @param jgpjRawData
	 */
	public void setRatingData(JgpjRawData jgpjRawData) {
		this.ratingData = jgpjRawData;
	}

	/**
	 * @param lastMonth
	 */
	public void setLastMonth(float lastMonth) {
		this.lastMonth = lastMonth;
	}

	/**
	 * @param lastMonthPicId
	 *            the lastMonthPicId to set
	 */
	public void setLastMonthPicId(int lastMonthPicId) {
		this.lastMonthPicId = lastMonthPicId;
	}

	/**
	 * @param max
	 */
	public void setMax(float max) {
		this.max = max;
	}

	/**
	 * @param min
	 */
	public void setMin(float min) {
		this.min = min;
	}

	/**
	 * @param newMonth
	 */
	public void setNewMonth(float newMonth) {
		this.newMonth = newMonth;
	}

	/**
	 * @param newMonthPicId
	 *            the newMonthPicId to set
	 */
	public void setNewMonthPicId(int newMonthPicId) {
		this.newMonthPicId = newMonthPicId;
	}

	/**
	 * @param signColor
	 *            the signColor to set
	 */
	public void setSignColor(int signColor) {
		this.signColor = signColor;
	}

	/**
	 * @param textColor
	 *            the textColor to set
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * @param textShallowColor
	 *            the textShallowColor to set
	 */
	public void setTextShallowColor(int textShallowColor) {
		this.textShallowColor = textShallowColor;
	}

	/**
	 * @param topPartHeight
	 *            the topPartHeight to set
	 */
	public void setTopPartHeight(float topPartHeight) {
		this.topPartHeight = topPartHeight;
	}

	/**
	 * @param topTextSize
	 */
	public void setTopTextSize(float topTextSize) {
		this.topTextSize = topTextSize;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(float value) {
		this.value = value;
	}

}
