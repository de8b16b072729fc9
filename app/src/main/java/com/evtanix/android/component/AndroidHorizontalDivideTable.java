/*
 * Fills and draws a table of ten labelled price levels, five sell levels above five buy levels.
 * request() asks the middleware for a table for a fixed code. receive() copies the columns named
 * by defaultIds into a rows × 20 grid, then regroups it into ten rows of a label plus two values.
 * drawBorder adds a thin divider across the middle of the rows. The lifecycle and lock methods
 * required by Component and NetWorkClinet do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.view.AndroidSelfDrawTable;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

public class AndroidHorizontalDivideTable extends AndroidSelfDrawTable implements Component,NetWorkClinet {
	/**
	 * Reused for the divider; its stroke and colour are reset on every drawBorder call.
	 */
	Paint dividePaint=new Paint();
	public static final int DIVIDE_LINE_COLOR = 0xFF4D4D4D;

	public AndroidHorizontalDivideTable(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AndroidHorizontalDivideTable(Context context) {
		super(context);
	}

	public AndroidHorizontalDivideTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Row-major flatten: [[a,b],[c,d]] becomes [a,b,c,d]. receive() relies on this order to read
	 * cells in pairs.
	 */
	private List<?> flattenValues(Object[][] old) {
		List list = new ArrayList();
		for(int i = 0; i < old.length; i++) {
			for(int j = 0;j < old[i].length;j++ ) {
				list.add(old[i][j]);
			}
		}
		return list;
	}
	
    public void drawBorder(Canvas canvas, int headersHeight,int width, int actualTableWidth){
    	super.drawBorder(canvas, headersHeight, width, actualTableWidth);
    	int top = 0;
		// The divider starts just inside the outer border stroke.
		float startLeft = borderPaint.getStrokeWidth();
		dividePaint.setStrokeWidth(0.5f);
		dividePaint.setARGB(Color.alpha(DIVIDE_LINE_COLOR),Color.red(DIVIDE_LINE_COLOR), Color.green(DIVIDE_LINE_COLOR),Color.blue(DIVIDE_LINE_COLOR));
		if(usingHeaders){
			top += headersHeight+borderLineWidth;
		}

			// Example: headers 40 high, borderLineWidth 1, cellHeight 30, rowCount 10: top = 41 +
			// 5×31 − 1 − 1 = 194, the line between rows five and six. An odd rowCount rounds down
			// by integer division.
			top=top+rowCount/2*(cellHeight+borderLineWidth)-borderLineWidth-1;
			canvas.drawLine(startLeft+1, top, actualTableWidth, top, dividePaint);
    
    }
    
    @Override
    public void initIds() {
    	super.initIds();
    	// Twenty data ids are read as ten consecutive pairs, one pair per label in spareNames;
    	// receive() depends on this two-to-one ratio.
    	defaultIds=new int[]{156,157,152,153,34,35,32,33,30,31,24,25,26,27,28,29,150,151,154,155};
    	spareNames=new String[]{"卖⑤","卖④","卖③","卖②","卖①","买①","买②","买③","买④","买⑤"};
    }

	@Override
	public void request() {
		int mType = -1;
		try {
			// If the queue is full, the exception is only printed and the request still goes out
			// with instance id -1.
			mType = QueueManagement.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		String code = "600000";
        String params="stockcode="+code;
		MiddlewareProxy.sendRequest2(5233, 1211, mType, params);
	}

	@Override
	public void receive(StuffBaseStruct stuff) {
		if(stuff!=null && stuff instanceof StuffTableStruct){
			StuffTableStruct table=(StuffTableStruct)stuff;
			if(defaultIds!=null){
				int row=table.getRow();
				// One column per data id. An id whose data or colours are null leaves its column
				// as null strings and zero colours.
				int coumb=defaultIds.length;
				int[][] colors=new int[row][coumb];
				String[][] values=new String[row][coumb];
				String[] header=table.getTableHead();

				for(int i=0;i<coumb;i++){
					if (i >= defaultIds.length) {
						break;
					}
					int id=table.getDataType(defaultIds[i]);
					String[] vs=table.getData(id);
					int[] cs=table.getDataColor(id);
					if(vs==null||cs==null){
						continue;
					}
					for(int j=0;j<row;j++){
						values[j][i]=vs[j];
						colors[j][i]=cs[j];
					}
				}
				setValues(values, colors);
				setColumnNames(header);
			}
		} else {
			return;
		}
		
		// 按档位重新排列为三列
		String[][] specialValues = new String[defaultIds.length / 2][3];
		int[][] specialColors = new int[defaultIds.length / 2][3];
		if (getColors().length > 0 && getValues().length > 0) {
			// A boxed copy lets the same generic flatten helper handle the int colours.
			Integer[][] tempColors = new Integer[getColors().length][getColors()[0].length];
			for (int i = 0; i < tempColors.length; i++) {
				for (int j = 0; j < tempColors[i].length; j++) {
					tempColors[i][j] = getColors()[i][j];
				}
			}
			List flattenValues = flattenValues(getValues());
			List flattenIntegers = flattenValues(tempColors);
			int index = 0;// 作为values和colors的索引
			for (int i = 0; i < defaultIds.length / 2; i++) {
				for (int j = 0; j < 3; j++) {
					if (j == 0) {// 卖⑤...买⑤
						if (spareNames != null && i < spareNames.length) {
							specialValues[i][j] = spareNames[i];
						}
						else {
							specialValues[i][j] = "";
						}
						// Label cells are always drawn opaque white.
						specialColors[i][j] = 0xFFFFFFFF;// 白色
					}
					else {
						specialValues[i][j] = (String) flattenValues.get(index);
						specialColors[i][j] = ((Integer) flattenIntegers.get(index++))
								.intValue();
					}
				}
			}
			setValues(specialValues, specialColors);
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void lock() {
	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {

	}
}
