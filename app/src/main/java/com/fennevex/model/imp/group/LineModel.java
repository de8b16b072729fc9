package com.fennevex.model.imp.group;

import com.fennevex.model.Constant;
import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.LinePointModel;

import java.util.ArrayList;

/**
 * 曲线图模型
 */
public class LineModel extends PointCollectionImp<LinePointModel> implements IPoint {
	/**
	 * 画线类型
	 */
	public enum LineType {
		DOTTED_LINE(1),//虚线
		SOLID_LINE(2);//实线
		private int type;

		LineType(int type) {
			this.type = type;
		}

		/**
		 * get the type
		 */
		int toInt() {
			return type;
		}
	}

	/**
	 * The line color is kept in its own field. getColor and setColor are overridden to use it, so
	 * the base color field is never read through them.
	 */
	private int color2;
	/**
	 * 线条宽度
	 */
	private float strokeWidth;
	/**
	 * 线条填充颜色
	 */
	private boolean fillColor;
	/**
	 * 默认线条填充颜色是否为渐变
	 */
	private boolean gradient;
	private int bgColor;// 填充颜色
	/**
	 * Starts as the shared Constant.DASH_PATTERN array itself, not a copy; changing its contents
	 * would change every line that still uses the default.
	 */
	private float[] dotLineParam;
	/**
	 * 画线类型
	 */
	private LineType lineType;
	/**
	 * 断点的index
	 */
	private int breakPointIndex;
	/**
	 * 从这个index的地方断开
	 */
	private ArrayList<Integer> breakPointIndexes;
	/**
	 * 是否从0开始画断点
	 */
	private boolean breakPointStartFromZero;

	/**
	 * 是否画小圆点
	 */
	private boolean drawPointCircle;
	/**
	 * 小圆点的半径
	 */
	private int circleRadius;

	public LineModel() {
		super();
		color2 = Constant.COLOR_BLACK;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		fillColor = false;
		// Integer.MIN_VALUE seems to mark that no background color has been set. Read as ARGB, it
		// is fully opaque black.
		bgColor = Integer.MIN_VALUE;
		gradient = true;
		lineType = LineType.SOLID_LINE;
		dotLineParam = Constant.DASH_PATTERN;
		breakPointIndex = 0;
		// Null until set, so readers must handle null as well as an empty list.
		breakPointIndexes = null;
		breakPointStartFromZero = false;
	}

	/**
	 * set the line color
	 * 
	 * @param mIColor
	 *            the first two numbers of color represent alpha channel,
	 *            followed by three RGB
	 */
	@Override
	public void setColor(int mIColor) {
		this.color2 = mIColor;
	}

	/**
	 * get the line color
	 * 
	 * @return The first two numbers of color represent alpha channel, followed
	 *         by three RGB
	 */
	@Override
	public int getColor() {
		return this.color2;
	}

	/**
	 * @return the circleRadius
	 */
	public int getCircleRadius() {
		return circleRadius;
	}

	/**
	 * @return the dotLineParam
	 */
	public float[] getDotLineParam() {
		return dotLineParam;
	}

	/**
	 * get line width
	 */
	public float getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * get background color of line
	 */
	public int getBgColor() {
		return bgColor;
	}

	/**
	 * @return the breakPointIndex
	 */
	public int getBreakPointIndex() {
		return breakPointIndex;
	}

	/**
	 * Returns the stored list itself; the caller shares it with this model.
	 */
	public ArrayList<Integer> getBreakPointIndexes() {
		return breakPointIndexes;
	}

	/**
	 * get the line draw type, such as solid or dot
	 */
	public LineType getLineType() {
		return lineType;
	}

	/**
	 * @return the drawPointCircle
	 */
	public boolean isDrawPointCircle() {
		return drawPointCircle;
	}

	/**
	 * @return the fillColor
	 */
	public boolean isFillColor() {
		return fillColor;
	}

	/**
	 * @return the gradient
	 */
	public boolean isGradient() {
		return gradient;
	}

	/**
	 * @return the breakPointStartFromZero
	 */
	public boolean isBreakPointStartFromZero() {
		return breakPointStartFromZero;
	}

	/**
	 * @param circleRadius
	 *            the circleRadius to set
	 */
	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
	}

	/**
	 * set the value to draw point circle
	 */
	public void setDrawPointCircle(boolean drawPointCircle) {
		this.drawPointCircle = drawPointCircle;
	}

	/**
	 * @param mBFillColor
	 *            the fillColor to set
	 */
	public void setFillColor(boolean mBFillColor) {
		this.fillColor = mBFillColor;
	}

	/**
	 * 设置背景颜色是否为渐变，默认为渐变
	 * 
	 * @param mBGradient
	 */
	public void setGradient(boolean mBGradient) {
		this.gradient = mBGradient;
	}

	/**
	 * when set true, the breakpoint starts from 0.
	 * 
	 * @param mBIsBreakPointStartFromZero
	 */
	public void setBreakPointStartFromZero(boolean mBIsBreakPointStartFromZero) {
		this.breakPointStartFromZero = mBIsBreakPointStartFromZero;
	}

	/**
	 * set line draw parameter
	 * 
	 * @param mDotLineParam
	 */
	public void setDotLineParam(float[] mDotLineParam) {
		this.dotLineParam = mDotLineParam;
	}

	/**
	 * set line width
	 * 
	 * @param mFStrokeWidth
	 */
	public void setStrokeWidth(float mFStrokeWidth) {
		this.strokeWidth = mFStrokeWidth;
	}

	/**
	 * set bg color
	 * 
	 * @param mIBgColor
	 *            第1个byte（0-7bit)代表透明度；第2、3、4代表r、g、b的色值（0-255之间）
	 */
	public void setBgColor(int mIBgColor) {
		this.bgColor = mIBgColor;
	}

	/**
	 * set break point index
	 * 
	 * @param mIBreakPointIndex
	 */
	public void setBreakPointIndex(int mIBreakPointIndex) {
		this.breakPointIndex = mIBreakPointIndex;
	}

	public void setBreakPointIndexes(ArrayList<Integer> mIBreakPointIndexs) {
		this.breakPointIndexes = mIBreakPointIndexs;
	}

	/**
	 * set line draw type
	 * 
	 * @param mOLineType
	 */
	public void setLineType(LineType mOLineType) {
		this.lineType = mOLineType;
	}

}
