/*
 * Year and month picker built from two wheel views. onFinishInflate themes the background, buttons
 * and divider, fills the string lists, then configures both wheels and positions them on the
 * current year and month. That order matters: the wheels must be found and the lists filled before
 * adapters and starting indexes are set. getSwitchDateInfo later reads each wheel's position back
 * as a DateItem of year and month strings.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.StringWheelAdapter;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.moni.gold.DateSelectorWheelView;
import com.evtanix.ifind.weituo.moni.gold.MoniGoldHistoryTable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SwitchDateView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * START_YEAR is inclusive and END_YEAR exclusive, so the year wheel lists 1970 through 2099,
     * 130 entries.
     */
    public static final int START_YEAR = 1970;
    public static final int END_YEAR = 2100;
    public static final int MONTH_TOTAL = 12;
    /**
     * 年份滚轮
     */
    private DateSelectorWheelView yearWheel;
    /**
     * 月份滚轮
     */
    private DateSelectorWheelView monthWheel;
    /**
     * 年份列表
     */
    private List<String> years = new ArrayList<>();
    /**
     * 月份列表
     */
    private List<String> months = new ArrayList<>();
    /**
     * 年月组合列表
     */
    private List<DateItem> dateItems = new ArrayList<>();

    public SwitchDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        initViews();
        fillDateLists();
        selectCurrentDate();
    }

    private void fillDateLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Months are unpadded strings "1" to "12", so a month's index is its number minus one.
        for (int i = 1; i <= MONTH_TOTAL; i++) {
            months.add(String.valueOf(i));
        }
        // Besides the year list, one DateItem is built per year and month pair, 130 × 12 = 1560
        // entries, each holding its own reference to this view because DateItem is an inner class.
        for (int year = START_YEAR; year < END_YEAR; year++) {
            years.add(String.valueOf(year));
            for (int month = 1; month <= MONTH_TOTAL; month++) {
                DateItem item = new DateItem(String.valueOf(year), String.valueOf(month));
                dateItems.add(item);
            }
        }
    }

    /**
     * initViews
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        yearWheel = (DateSelectorWheelView) findViewById(R.id.year);
        monthWheel = (DateSelectorWheelView) findViewById(R.id.month);
        TextView cancel = findViewById(R.id.date_selector_cancel);
        cancel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        TextView ok = findViewById(R.id.date_selector_ok);
        ok.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        View divider = findViewById(R.id.date_selector_divider);
        divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
    }

    /**
     * 默认选当前日期
     */
    private void selectCurrentDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String currentYear = String.valueOf(MoniGoldHistoryTable.getCurrentYear());
        String currentMonth = String.valueOf(MoniGoldHistoryTable.getCurrentMonth());

        // Linear search for the current year's position; the counter only advances past
        // non-matching entries, so a current year of 2000 stops at index 30.
        int indexYear = 0;
        for (String year : years) {
            if (currentYear.equals(year)) {
                break;
            }
            indexYear ++;
        }

        int indexMonth = 0;
        for (String month : months) {
            // currentMonth must be a plain integer string to match; since the list holds unpadded
            // values, a current month of 3 stops at index 2.
            if (StringUtils.isInt(currentMonth) && currentMonth.equals(month)) {
                break;
            }
            indexMonth ++;
        }

        // One dimension serves as both the ordinary and the selected-value text size on both
        // wheels.
        float textSizeAndValue = getContext().getResources().getDimension(R.dimen.dp_20);

        // The adapter wraps the same list that getSwitchDateInfo indexes into, so a wheel position
        // maps straight back to its year string.
        yearWheel.setAdapter(new StringWheelAdapter(years));
        yearWheel.setTextSize(textSizeAndValue);
        yearWheel.setValueTextSize(textSizeAndValue);
        yearWheel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_999999_8e8e8e));
        yearWheel.setValueColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        yearWheel.setCurrentItem(indexYear);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new StringWheelAdapter(months));
        monthWheel.setCurrentItem(indexMonth);
        monthWheel.setTextSize(textSizeAndValue);
        monthWheel.setValueTextSize(textSizeAndValue);
        monthWheel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_999999_8e8e8e));
        monthWheel.setValueColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

    }

    public DateItem getSwitchDateInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95541, new Class[0], DateItem.class);
        if (patchProxyResult.isSupported) {
            return (DateItem) patchProxyResult.result;
        }
        DateItem date;
        // Positions are indexes into years and months and are valid only after onFinishInflate
        // filled the lists; year index 30 with month index 2 yields year "2000" and month "3".
        int yearInt = yearWheel.getCurrentItem();
        int monthInt = monthWheel.getCurrentItem();
        date = new DateItem(years.get(yearInt), months.get(monthInt));
        return date;
    }

    /**
     * Non-static inner class, so each instance holds its enclosing view; the public fields are
     * mutable and hold the same unpadded strings the wheels show.
     */
    public class DateItem {

        /**
         * 年
         */
        public String year;
        /**
         * 月
         */
        public String month;

        public DateItem(String year, String month) {
            this.year = year;
            this.month = month;
        }
    }

}
