/*
 * Date row with a label, a date text and two divider lines, all colored from the current skin.
 * onFinishInflate looks up the child views and applies the theme, so initTheme and setDateText
 * rely on it having run first. handleParam turns a runtime parameter into display text: an Integer
 * picks a preset range string, and a DateModel yields a start~end range.
 */
package com.evtanix.ifind.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.apply.model.DateModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券-日期控件
 */
public class RZRQTimeSetView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView dateView;
    private TextView labelView;
    private View topLine;
    private View bottomLine;

    public RZRQTimeSetView(Context context) {
        super(context);
    }

    public RZRQTimeSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-reads every color from the current skin, so it can be called again later to recolor the
     * label, date, dividers and background.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        labelView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        dateView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        topLine.setBackgroundColor(lineColor);
        bottomLine.setBackgroundColor(lineColor);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The fields stay null until the layout's children are looked up here, and initTheme,
        // called just after, needs all four.
        topLine = findViewById(R.id.line1);
        bottomLine = findViewById(R.id.line2);
        labelView = (TextView) findViewById(R.id.lab);
        dateView = (TextView) findViewById(R.id.dateTx);
        initTheme();
    }

    public void setDateText(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 97430, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null date keeps the text that was shown before.
        if (date != null) {
            dateView.setText(date);
        }
    }

    /**
     * Returns the value it applied: the Integer itself, the DateModel, or 1 when param is null or
     * holds any other type.
     */
    public Object handleParam(EQParam param) {
        Object retvalue = 1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97431, new Class[]{EQParam.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        if (param != null) {
            Object obj = param.getValue();
            if (obj instanceof Integer) {
                int timeSet = (Integer) obj;
                retvalue = timeSet;
                // Only 1 and 2 change the text. Any other Integer, e.g. 3, is still returned, but
                // the shown date is left unchanged.
                if (timeSet == 1) {
                    setDateText(getContext().getString(R.string.rzrq_time_oneweek));
                } else if (timeSet == 2) {
                    setDateText(getContext().getString(R.string.rzrq_time_onemonth));
                }
            } else if (obj instanceof DateModel) {
                DateModel data = (DateModel) obj;
                String startTime = data.getStartDisplay();
                String endTime = data.getEndDisplay();
                // Both ends must be present; for display strings A and B the text becomes A~B. If
                // either is null, the text is kept, but the model is still returned.
                if (startTime != null && endTime != null) {
                    setDateText(startTime + "~" + endTime);
                }
                retvalue = data;
            }
        }
        return retvalue;
    }
}
