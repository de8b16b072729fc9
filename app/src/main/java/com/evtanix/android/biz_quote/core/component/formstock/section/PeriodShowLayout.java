/*
 * A RelativeLayout that shows a period label between four divider segments, left and right, each
 * with a vertical and a horizontal part. After inflation it binds these child views by id, tints
 * all five with one theme color, and sets a text size on a private Paint used only for measuring.
 * Callers set the label with setDateZone, read its measured width with getContentWidth, and show
 * or hide the dividers with setDividerVisibility or goneHorizontal. Every public method except the
 * constructors uses the bound child views, so it needs onFinishInflate to have run first.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PeriodShowLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View leftVerticalSection;

    private View leftHorizontalSection;

    private View rightVerticalSection;

    private View rightHorizontalSection;

    private TextView periodText;

    /**
     * Never used for drawing; it only measures the label in getContentWidth, with a size taken
     * from font_28 rather than from the TextView.
     */
    private Paint paint = new Paint();

    public PeriodShowLayout(Context context) {
        super(context);
    }

    public PeriodShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as supported, the body is skipped, so the child view
        // fields stay unbound.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        leftVerticalSection = findViewById(com.evtanix.ifind.android.R.id.section_left_vertical);
        leftHorizontalSection = findViewById(com.evtanix.ifind.android.R.id.section_left_horizontal);
        rightVerticalSection = findViewById(com.evtanix.ifind.android.R.id.section_right_vertical);
        rightHorizontalSection = findViewById(com.evtanix.ifind.android.R.id.section_right_horizontal);
        periodText = (TextView) findViewById(com.evtanix.ifind.android.R.id.section_period);
        // initTheme uses the section views, so it must run after the lookups above.
        initTheme();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_28));
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int color = ThemeManager.getThemeColor(getContext(), R.color.red_E93030);
        leftVerticalSection.setBackgroundColor(color);
        leftHorizontalSection.setBackgroundColor(color);
        rightVerticalSection.setBackgroundColor(color);
        rightHorizontalSection.setBackgroundColor(color);
        periodText.setTextColor(color);
    }

    public int getContentWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12515, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The label is measured at the Paint's size, truncated, then padded by 4 px; a width of
        // 57.8 becomes 57 and then 61, and an empty label gives 4.
        return (int) paint.measureText(periodText.getText().toString()) + 4;
    }

    public void setDividerVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{(byte) (visible ? 1 : 0)}, this, changeQuickRedirect, false, 12516, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so hidden dividers also give up their layout space.
        leftVerticalSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        leftHorizontalSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightVerticalSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightHorizontalSection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void goneHorizontal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves only the vertical parts showing, even if setDividerVisibility(false) hid them
        // before.
        rightHorizontalSection.setVisibility(View.GONE);
        leftHorizontalSection.setVisibility(View.GONE);
        leftVerticalSection.setVisibility(View.VISIBLE);
        rightVerticalSection.setVisibility(View.VISIBLE);
    }

    public void setDateZone(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The string resource is a format pattern that takes this one integer, for example a count
        // of 30 placed into the period label.
        periodText.setText(String.format(getResources().getString(R.string.formstock_section_datezone), Integer.valueOf(i)));
    }
}
