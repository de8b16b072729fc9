/*
 * Shows the date and a value row for the history cursor position through the HistoryCursorListener
 * callback cursorChange. The flag argument picks the label text, and the colour-text model's items
 * fill the value row as three space-separated fields. The sign of one of those fields picks red,
 * green or grey for the label and the value row. Views are bound in onFinishInflate and then used
 * without null checks, so inflation must finish before the first cursorChange.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryCursorListener;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * <pre>
 *     历史 分时 对应 TOP VIEW 里面包括 移动的日期 和 对应的 当前的 图例 数值
 */
public class HistoryFenshiTop extends LinearLayout implements HistoryCursorListener {
    public static ChangeQuickRedirect changeQuickRedirect;


    private TextView dateView;

    private TextView topOneView;
    private TextView junjiaView;
    private TextView shoupanView;
    private TextView shoupanValueView;

    public static final int COUN_FOUR = 4;
    public static final int COUN_THREE = 3;

    public static final int COUN_EIGHT = 8;

    public static final int COUN_SIXTH = 6;
    /**
     * Values of the flag passed to cursorChange, each selecting the string resource shown in
     * shoupanView; any other value leaves its text unchanged.
     */
    public static final int VALUE_TOP_FLAG_SHUZHI = 0;
    public static final int VALUE_TOP_FLAG_ZUIXIN = 1;
    public static final int VALUE_TOP_FLAG_SHOUPAN = 2;

    /**
     * Shown in place of any empty field; the null-model branch instead puts "---- --" in the value
     * row.
     */
    private static final String PLACEHOLDER_TEXT = "--";

    public static final String DEFAULT_NULL = "";

    public HistoryFenshiTop(Context context) {
        super(context);
    }

    public HistoryFenshiTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFenshiTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The date view comes from this module's R class, while the other four ids come from
     * com.evtanix.ifind.android.R.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        dateView = (TextView) findViewById(R.id.date);
        junjiaView = (TextView) findViewById(com.evtanix.ifind.android.R.id.junjia);
        topOneView = (TextView) findViewById(com.evtanix.ifind.android.R.id.top_one_tx);
        shoupanView = (TextView) findViewById(com.evtanix.ifind.android.R.id.shoupan);
        shoupanValueView = (TextView) findViewById(com.evtanix.ifind.android.R.id.shoupan_value);
    }

    /**
     * With a null model, only the date, the junjia placeholder and the value placeholder are
     * updated; colours and visibility keep whatever the previous call set.
     */
    @Override
    public void cursorChange(CurveColorTextModel model, String dateStr, int flag, CurveObj obj) {
        if (PatchProxy.proxy(new Object[]{model, dateStr, Integer.valueOf(flag), obj}, this, changeQuickRedirect, false, 9221, new Class[]{CurveColorTextModel.class, String.class, Integer.TYPE, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        updateValueFlagLabel(flag);
        if (model == null) {
            junjiaView.setText(PLACEHOLDER_TEXT);
            dateView.setText(formatDate(dateStr));
            shoupanValueView.setText("---- --");
            return;
        }
        List<ColorTextItem> items = model.getItems();
        String shoupanVal = "";
        String junjiaLabel = "";
        String zdc = "";
        String zde = "";
        int count = items.size();
        // With four or more items, item 0 is the junjia value and items 1, 2 and 3 are zde, zdc
        // and shoupanVal. With exactly three items, these shift down by one and junjiaLabel stays
        // empty. With fewer than three, all fields stay empty and show as "-- -- --".
        if (count >= 4) {//0 5 10 15
            junjiaLabel = model.getItem(0).getValue();
            zde = model.getItem(1).getValue();
            zdc = model.getItem(2).getValue();
            shoupanVal = model.getItem(3).getValue();
        } else if (count == 3) {
            zde = model.getItem(0).getValue();
            zdc = model.getItem(1).getValue();
            shoupanVal = model.getItem(2).getValue();
        }
        // Colour comes from shoupanVal: a leading '-' gives green, '+' followed by zero such as
        // "+0.00" gives grey, and anything else (empty or unsigned included) gives red.
        String flagColor = "red";
        if (shoupanVal != null && shoupanVal.startsWith("-")) {
            flagColor = "green";
        } else if (isZeroChange(shoupanVal)) {
            flagColor = "grey";
        }
        String strZde = PLACEHOLDER_TEXT;
        String strShoupanVal = PLACEHOLDER_TEXT;
        String strZdc = PLACEHOLDER_TEXT;

        if (!TextUtils.isEmpty(zde)) {
            strZde = zde;
        }

        if (!TextUtils.isEmpty(shoupanVal)) {
            strShoupanVal = shoupanVal;
        }
        if (!TextUtils.isEmpty(zdc)) {
            strZdc = zdc;
        }
        // Display order is zde, shoupanVal, zdc, which is items 1, 3, 2 when four items are
        // present.
        String data = strZde + " " + strShoupanVal + " " + strZdc;
        shoupanValueView.setText(data);
        dateView.setText(formatDate(dateStr));

        shoupanValueView.setTextColor(ThemeManager.getCurveColor2(flagColor));
        shoupanView.setTextColor(ThemeManager.getCurveColor2(flagColor));
        junjiaView.setTextColor(ThemeManager.getCurveColor2("yellow"));
        topOneView.setTextColor(ThemeManager.getCurveColor2("yellow"));
        // Hidden for an empty label and shown again once a label is present.
        junjiaView.setText(junjiaLabel);
        // topOneView takes item 0's label. With exactly three items that is the zde item, but both
        // views are then hidden because junjiaLabel is empty.
        if (items.size() >= 1) {
            ColorTextItem item = items.get(0);
            topOneView.setText(item.getLabel());
        }

        if (TextUtils.isEmpty(junjiaLabel)
                ) {
            junjiaView.setVisibility(GONE);
            topOneView.setVisibility(GONE);
        } else {
            junjiaView.setVisibility(VISIBLE);
            topOneView.setVisibility(VISIBLE);
        }

    }

    /**
     * True only for a '+'-prefixed string whose remainder parses to zero, such as "+0.00". Inputs
     * like "0.00", "-0.00" or "+--" (the parse failure is swallowed) give false.
     */
    private boolean isZeroChange(String zdc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zdc}, this, changeQuickRedirect, false, 9223, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (zdc != null && !zdc.isEmpty() && zdc.startsWith("+")) {
            String num = zdc.substring(1, zdc.length());
            try {
                return Float.valueOf(num) == 0.0f;
            } catch (NumberFormatException e) {

            }
        }
        return false;
    }

    /**
     * Turns an eight-character string into characters 1-4, 5-6 and 7-8 joined by hyphens, without
     * checking for digits. Null, empty or any other length is returned unchanged.
     */
    private String formatDate(String mEndTime) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mEndTime}, this, changeQuickRedirect, false, 9224, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (TextUtils.isEmpty(mEndTime) || mEndTime.length() != 8) {
            return mEndTime;
        }
        StringBuffer result = new StringBuffer();
        return result.append(mEndTime.substring(0, 4)).append("-").
                append(mEndTime.substring(4, 6)).append("-").append(mEndTime.substring(6, 8)).toString();
    }

    /**
     * Unknown flag values leave shoupanView's previous label in place.
     */
    private void updateValueFlagLabel(int flag) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(flag)}, this, changeQuickRedirect, false, 9222, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flag == VALUE_TOP_FLAG_SHUZHI) {
            shoupanView.setText(R.string.history_shuzhi);
        } else if (flag == VALUE_TOP_FLAG_SHOUPAN) {
            shoupanView.setText(R.string.history_shoupan);
        } else if (flag == VALUE_TOP_FLAG_ZUIXIN) {
            shoupanView.setText(R.string.history_zuixin);
        }
    }

}
