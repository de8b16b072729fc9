/*
 * Keeps the labelled, coloured text entries shown for a curve's tech lines, one entry per line at
 * the same index, and rewrites their values for a chosen data point. addItem and clear both change
 * itemCount along with the list. refresh copies names and colors from the line descriptions
 * inherited from CurveComponentModel. updateItems walks the lines and calls updateItem to format
 * each value from the CurveObj data. updateItem picks the number, formats it by the line's type,
 * sets the value and colors, and reports whether anything visible changed; the changed flag is set
 * by refresh or setChanged and read back through isChanged.
 */
package com.evtanix.ifind.market.detail.curve;

import com.evtanix.ifind.market.detail.curve.CurveLineParser.EQCurveLineDesc;
import com.evtanix.ifind.market.detail.curve.CurveObj.EQCurveItemData;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩色文本 <br/>
 */
public class CurveColorTextModel extends CurveComponentModel {

	/**
	 * Patch hook: each method that calls PatchProxy first returns the patched result when
	 * isSupported is true, and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 条目数目
	 */
	private int itemCount;
	/**
	 * 条目列表
	 */
	private List<ColorTextItem> items = new ArrayList<ColorTextItem>();
	/**
	 * 文本缓冲区
	 */
	private StringBuffer textBuffer = new StringBuffer();
	/**
	 * 条目内容有变化，需要重绘
	 */
	private boolean changed = false;

	/**
	 * 添加一个条目
	 * @param label
	 * @param labelColor
	 * @param value
	 * @param valueColor
	 */
	public void addItem(String label, int labelColor, String value, int valueColor) {
		if (PatchProxy.proxy(new Object[]{label, new Integer(labelColor), value, new Integer(valueColor)}, this,
				changeQuickRedirect, false, 72181,
				new Class[]{String.class, int.class, String.class, int.class}, void.class).isSupported) {
			return;
		}
		
		ColorTextItem item = 
				new ColorTextItem(label, labelColor, value, valueColor);
		// The list and the counter move together, because getItem checks bounds against itemCount,
		// not the list size.
		this.items.add(item);
		this.itemCount++;
	}
	
	/**
	 * 清空条目
	 * 
	 */
	public void clear() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72183, new Class[0],
				void.class).isSupported) {
			return;
		}
		
		// Only the entries are dropped; tech lines and the changed flag stay as they are, so
		// refresh and updateItems touch nothing until items are added again.
		this.items.clear();
		this.itemCount = 0;
	}
	
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}

	/**
	 * 按各条techline的描述重设条目的名称和颜色（与建立浮标条目时相同），数值不变
	 */
	public void refresh() {
		int count = Math.min(getTechLineCount(), itemCount);
		for (int i = 0; i < count; i++) {
			EQCurveLineDesc lineDesc = getLineDesc4(i);
			ColorTextItem item = items.get(i);
			if (lineDesc == null || item == null) {
				continue;
			}
			// The line's first color becomes the value color. The label takes the fixed target
			// text color when useFixedColor is set, otherwise the same line color, and a hidden
			// target name clears the label to null.
			int lineColor = lineDesc.getColor(0);
			item.setLabel(lineDesc.hiddenTargetName() ? null : lineDesc.getParamName());
			item.setColors(lineDesc.useFixedColor() ? lineDesc.getTargetTextColor() : lineColor, lineColor);
		}
		// Set even when no item was updated, so every refresh requests a redraw.
		changed = true;
	}

	/**
	 * 获取指定的条目
	 * @param index
	 * @return - 超出范围，返回为null
	 */
	public ColorTextItem getItem(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect,
				false, 72182, new Class[]{int.class}, ColorTextItem.class);
		if (result.isSupported) {
			return (ColorTextItem) result.result;
		}
		
		// A negative index or one at or past itemCount yields null instead of throwing.
		if(index >= 0 && index < this.itemCount) {
			return this.items.get(index);
		}
		return null;
	}

	/**
	 * 获取总条目数目
	 * @return
	 */
	public int getItemCount() {
		return itemCount;
	}

	/**
	 * 获取条目列表
	 * @return
	 */
	public List<ColorTextItem> getItems() {
		return items;
	}

	/**
	 * 获取文本缓冲区
	 * @return
	 */
	public StringBuffer getTextBuffer() {
		return textBuffer;
	}
	
	/**
	 * 设置第dataPoint点处的条目数据
	 * @param dataPoint
	 * @param curveObj
	 */
	public void updateItems(final int dataPoint, CurveObj curveObj) {
		if (PatchProxy.proxy(new Object[]{new Integer(dataPoint), curveObj}, this, changeQuickRedirect, false,
				72184, new Class[]{int.class, CurveObj.class}, void.class).isSupported) {
			return;
		}
		
		if (curveObj == null || items == null) {
			return;
		}

		// Loops over tech lines, not items; an index with no matching item, a null description or
		// a dataPoint of -1 is skipped.
		int techLineCount = this.getTechLineCount();
		for (int i = 0; i < techLineCount; i++) {
			
			EQCurveLineDesc lineDesc = this.getLineDesc4(i);
			int n = items.size();
			if(lineDesc != null && dataPoint != -1 && n > i) {
				
				updateItem(items.get(i), lineDesc, dataPoint, curveObj);
			}
		}
	}	

	/**
	 * 设置dataPoint点处指定条目的显示数据
	 * @param item
	 * @param lineDesc
	 * @param dataPoint
	 * @param curveObj
	 * @return 是否需要重绘
	 */
	public boolean updateItem(ColorTextItem item, final EQCurveLineDesc lineDesc, 
								  int dataPoint, CurveObj curveObj) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{item, lineDesc, new Integer(dataPoint), curveObj},
				this, changeQuickRedirect, false, 72185,
				new Class[]{ColorTextItem.class, EQCurveLineDesc.class, int.class, CurveObj.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		boolean isRedraw = false;
		double data = 0;
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);

		//取小数位数
		int nDecimal = lineDesc.useServerDecimal() ? curveObj.getDecimal() : lineDesc.getParamDec();
		int[] drawDataIds = lineDesc.getDrawDataIds();
		int nStart = 0;
		// nStart is the first drawn index, and data points before it count as out of range below;
		// it stays 0 when there is no curve struct.
		if (curveObj != null && curveObj.getCurveStruct() != null) {
			nStart = curveObj.getCurveStruct().getDrawFirstIndex();
		}
		
		//取最后一个绘图数据id对应的数据
		EQCurveItemData tmpItemData = curveObj.getItemData(drawDataIds[drawDataIds.length-1]);
		// With no data for that id, the entry shows the parameter name and "--", and a redraw is
		// reported.
		if (null == tmpItemData) {
			if (lineDesc.isFloaterDependY()) {
				item.setText(lineDesc.getParamName(), "--");
			} else {
				item.setText(lineDesc.getParamName(), "--");
			}
			isRedraw = true;
			return isRedraw;
		}
		// Extension data is used only when it is a Double; any other type leaves data at 0.
		if (lineDesc.useExtData()) {
			
			Object oTmp = tmpItemData.getExtData();
			if (oTmp instanceof Double) {
				data = (Double) oTmp;
			}
		}else {
			double[] dataListTmp = tmpItemData.getValues();
			// A point is read when it is non-negative, not before nStart and inside the values
			// array, and a null array with a valid point yields 0; e.g. nStart 10 and dataPoint 5
			// take the else branch.
			if ((dataPoint >= 0)
					&& (dataListTmp == null || (dataPoint < dataListTmp.length))
					&& (dataPoint >= nStart)) {
				if (dataListTmp != null) {
					data = dataListTmp[dataPoint];
				} else {
					data = 0;
				}
			} else {
				// Marker value for an unreadable point; it then goes through the same
				// isInvalidNumber check as read data.
				data = -2.147483648E9;
			}
		}
		// When CurveObjRobustExcept reports the number invalid, the entry falls back to the name
		// and "--" and a redraw is reported, skipping all formatting and color updates.
		if (CurveObjRobustExcept.isInvalidNumber(data)) {
			item.setText(lineDesc.getParamName(), "--");
			isRedraw = true;
			return isRedraw;
		}
		
		//隐藏指标名称的情况
		if (lineDesc.hiddenTargetName() && !lineDesc.isFloaterDependY()) {
			// The label is cleared only when the name is hidden and the floater does not depend on
			// Y; otherwise the name is shown.
			item.setLabel(null);
		} else {
			
			String name = lineDesc.getParamName();
			String lastEventName = null;
			if (name != null) {
				int nDataCount = curveObj.getDataCount();
				// On the last data point (dataCount - 1), a line named "数值" is labelled "最新", and
				// on any other point it keeps "数值". Other names are used unchanged, and a null
				// name leaves the label as it was.
				lastEventName = nDataCount - 1 == dataPoint ? "最新" : name;
				if("数值".equals(name)){
					name = lastEventName;
				}
				item.setLabel(name);
			}
		}

		//得到值
		int n = curveObj.getCurveId();
		// A divisor other than 1 scales the value before formatting, e.g. paramDiv 100 turns 2500
		// into 25.
		if (lineDesc.getParamDiv() != 1) {//除以参数值
			
			data = data/lineDesc.getParamDiv();
		}
		
		//特殊处理处理
		String tmpSb = null;
		String codeTypeStr = null;//数量单位
		// The "股" suffix is picked only for curve ids 7130 and 7030 on non-time lines, and it is
		// appended only on the special-format path below.
		if (!lineDesc.isTimeType() && (n == 7130 || n == 7030)) {

			codeTypeStr = "股";
		} else {

			codeTypeStr = null;
		}

		// When the data is not special-format or formatSpecialValue returns null, the decimal
		// formatting below is used instead.
		if (tmpItemData.isSpecialFormat()) {

			tmpSb = CurveObj.formatSpecialValue(data, sb);
		}
		
		if (null != tmpSb) {

			sb.append(tmpSb);
			if (codeTypeStr != null) {
				sb.append(codeTypeStr);
			}
		} else {
			// Decimal path: format with nDecimal digits, then decorate by line type; the branches
			// are exclusive and the first match wins.
			HXMath.formatDecimal(data, nDecimal, true, sb);

			//手动添加正负
			if (lineDesc.isPercentType()) {

				// Percent lines always get a trailing '%', and a leading '+' only for non-negative
				// values on rise/fall colored lines, e.g. 1.23 becomes +1.23%.
				if (data >= 0 && lineDesc.useRisedownColor()) {
					sb.insert(0, '+');
				}
				sb.append('%');
			} else if(lineDesc.isScaleType() && data >= 0){
				
				// Scale lines prefix '+' on zero or positive values.
				sb.insert(0, '+');
			} else if (lineDesc.isTimeType()) {
				// Time text is padded and split as HH:MM: 935 becomes 0935 then 09:35, and 1430
				// becomes 14:30. Text 35 becomes 00:35 and 5 becomes 00:05; those already carry
				// the colon and skip the insert below.
				if(sb.length() < 4){
					if(sb.length() == 1){
						sb.insert(0, "00:0");
					}else if(sb.length() == 2){
						sb.insert(0, "00:");
					}
					else{
						sb.insert(0, '0');
					}
					
				}
				
				if(sb.length() == 4){
					sb.insert(2, ':');
				}
			} 
			else if (lineDesc.getTechType()==8042
					&& "时间:".equals(lineDesc.getParamName())) {
				// For tech type 8042 lines named "时间:", the text is left-padded with zeros or cut
				// to six characters and shown as HH:MM:SS, e.g. 93005 becomes 093005, then
				// 09:30:05; padding or cutting replaces sb with a new buffer.
				if (sb.length() < 6) {
					StringBuilder timeStr = new StringBuilder();
					for (int i = 0; i < (6 - sb.length()); i++) {
						timeStr.append("0");
					}
					sb = new StringBuffer(timeStr.append(sb));
				}
				if (sb.length() > 6) {
					String temptime = sb.substring(0, 6);
					sb = new StringBuffer(temptime);
				}
				if (sb.length() == 6) {
					char a=':';
					sb.insert(2, a);
					sb.insert(5, a);
				}
			}
		}

		
		// A redraw is reported when the text differs from the previous value, including when the
		// previous value was null.
		String oldValue = item.getValue();
		String newValue = sb.toString();
		item.setValue(newValue);
		if(!newValue.equals(oldValue))
			isRedraw = true;
		
		// Rise/fall colored lines take the per-point color from the item data. If the color array
		// is missing or shorter than dataPoint + 1, the method logs and returns false, even when
		// the text above changed.
		if (lineDesc.useRisedownColor()) {//涨跌颜色

			int originalColor = item.getValueColor();
			int[] valueColorListtmp = tmpItemData.getColors();
			if (valueColorListtmp != null && dataPoint < valueColorListtmp.length) {

				int color = valueColorListtmp[dataPoint]; 
				item.setValueColor(color);
				// The result combines the text change with whether the color differs from the one
				// set before.
				isRedraw = isRedraw | ( originalColor != color );
			} else {

				Log.debug("AM_CURVE",
						"CurveButtomFloater_updateColorTextItemByDataPoint1:point= " + dataPoint);
				return false;
			}
		} else {//非涨跌颜色
			
			// Lines with at most one configured color keep their current colors, so only the text
			// change decides the result.
			if(lineDesc.getColors().length <= 1)
				return isRedraw;
			
			int originalColor = item.getValueColor();
			int[] valueColorListtmp = tmpItemData.getColors();
			// Otherwise the per-point color is applied to the value, and also to the label unless
			// the line uses a fixed color; a missing color entry again logs and returns false.
			if (valueColorListtmp != null && dataPoint < valueColorListtmp.length) {

				int color = valueColorListtmp[dataPoint];
				item.setValueColor(color);
				if (!lineDesc.useFixedColor()) {
					item.setLabelColor(color);
				}
				isRedraw = isRedraw | ( originalColor != color );
			} else {

				Log.debug("AM_CURVE",
						"CurveButtomFloater_updateColorTextItemByDataPoint2:point= " + dataPoint);
				return false;
			}
		}
		
		return isRedraw;
	}
	
	/**
	 * Plain holder for one entry's label, value and their two colors, whose setters overwrite
	 * without checks; as an inner class, each instance is tied to a CurveColorTextModel.
	 */
	public class ColorTextItem {
		/**
		 * 条目名称
		 */
		private String label;
		/**
		 * 条目内容
		 */
		private String value;
		/**
		 * 条目名称字体颜色
		 */
		private int labelColor;
		/**
		 * 条目内容字体颜色
		 */
		private int valueColor;
		
		/**
		 * 设置条目名称和内容
		 * @param label
		 * @param value
		 */
		public void setText(String label, String value) {
			
			this.label = label;
			this.value = value;
		}
		
		/**
		 * 设置条目颜色
		 * @param labelColor
		 * @param valueColor
		 */
		public void setColors(int labelColor, int valueColor) {
			
			this.labelColor = labelColor;
			this.valueColor = valueColor;
		}
		
		/**
		 * 设置条目名称
		 * @param label
		 */
		public void setLabel(String label) {
			this.label = label;
		}
		
		/**
		 * 设置条目名称颜色
		 * @param labelColor
		 */
		public void setLabelColor(int labelColor) {
			this.labelColor = labelColor;
		}
		
		/**
		 * 设置条目内容
		 * @param value
		 */
		public void setValue(String value) {
			this.value = value;
		}
		
		/**
		 * 设置条目内容字体颜色
		 * @param valueColor
		 */
		public void setValueColor(int valueColor) {
			this.valueColor = valueColor;
		}
		
		/**
		 * Leaves both texts null and both colors 0.
		 */
		public ColorTextItem() {
			
		}
		
		public ColorTextItem(String label, int labelColor, String value, int valueColor) {
			
			this.setText(label, value);
			this.setColors(labelColor, valueColor);
		}

		/**
		 * @return the label
		 */
		public String getLabel() {
			return this.label;
		}

		/**
		 * @return the labelColor
		 */
		public int getLabelColor() {
			return this.labelColor;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return this.value;
		}

		/**
		 * @return the valueColor
		 */
		public int getValueColor() {
			return this.valueColor;
		}
	};
	
}
