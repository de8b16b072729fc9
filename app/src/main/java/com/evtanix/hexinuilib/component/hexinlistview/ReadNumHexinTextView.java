/*
 * Shows numeric text, rewriting values above 100000 as ten-thousands with two decimals and the 万
 * suffix before the parent view stores the text; any other text passes through unchanged.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.text.DecimalFormat;

// 超过10万的数字以“万”为单位显示，例如2123.00万
@Deprecated
public class ReadNumHexinTextView extends HexinTextView{
    private static final String TAG = "ReadNumHexinTextView";
    public ReadNumHexinTextView(Context context) {
        super(context);
    }

    public ReadNumHexinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * A new DecimalFormat is built on each call and rounds with its default half-even mode, so
	 * 2123.005 becomes "2123.00".
	 */
	private String formatTwoDecimals(double d){
		// 返回保留两位小数点显示的字符串
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(d);//format 返回的是字符串
	}

    @Override
    public void setText(CharSequence text, BufferType type) {
		if(!TextUtils.isEmpty(text) && HexinUtils.isNumeric(text.toString())){
            try {
                double d = Double.parseDouble(text.toString());
                // The comparison is strict, so 100000 stays "100000". For example, 21230000 /
                // 10000 = 2123.0, which is shown as "2123.00万".
                if(d > 100000.0 ){
                    text = formatTwoDecimals(d / 10000) + "万";
                }
            } catch (NumberFormatException e) {
              Log.i(TAG, "NumberFormatException ,text = " + text.toString());
            }
		}
        super.setText(text, type);
    }
}
