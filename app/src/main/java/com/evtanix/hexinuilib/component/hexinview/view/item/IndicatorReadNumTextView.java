/*
 * A text view for read counts. Numeric text above 100000 is shown in units of ten thousand with
 * two decimals and the 万 suffix, and any other text reaches the parent setText unchanged. The
 * conversion sits in setText, so it applies to every text set through that method; data binding
 * comes from IndicatorTextView.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 显示阅读量的TextView
 * 如果数字超过十万，就转换为 xxx.xx 万，保留两位小数。
 */
public class IndicatorReadNumTextView extends IndicatorTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IndicatorReadNumTextView";

    public IndicatorReadNumTextView(Context context) {
        super(context);
    }

    public IndicatorReadNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorReadNumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 54246, new Class[]{CharSequence.class, TextView.BufferType.class}, Void.TYPE).isSupported) {
            return;
        }
        // HexinUtils.isNumeric2 filters first, and the catch still guards parseDouble; on failure
        // it logs the text and leaves it unconverted.
        if(!TextUtils.isEmpty(text) && HexinUtils.isNumeric2(text.toString())) {
            try {
                double num = Double.parseDouble(text.toString());
                // The test is strictly greater than: 100000 stays as it is, while 123456 becomes
                // 12.3456 and is shown as "12.35万".
                if (num > 100000) {
                    text = formatTwoDecimals(num / 10000);
                    text = text + "万";
                }
            } catch (NumberFormatException e){
                Log.i(TAG, "NumberFormatException ,text = " + text);
            }
        }
        super.setText(text, type);
    }

    private String formatTwoDecimals(double number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(number)}, this, changeQuickRedirect, false, 54247, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The "0.00" pattern always prints two decimals and at least one integer digit, using
        // DecimalFormat's default half-even rounding and the default locale's symbols.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(number);
    }

    @Override
    public void setData(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 54248, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(value);
    }
}
