/*
 * Feeds a 42-cell (6×7) month grid, where each cell's label is stored as "day.text" in dayLabels.
 * setDates or setSelectedDate records three marked dates: the selected, today and end dates.
 * setDate or jumpMonth then picks the year and month and calls updateMonth, which computes the
 * month length and leading offset and fills all 42 labels. While filling, it also records which
 * cell, if any, holds each marked date. getView later splits a label to style its cell, so the
 * dates must be set before the month is filled. A month must also be filled before the grid is
 * shown, because dayLabels entries stay null until then.
 */
package com.evtanix.hexinuilib.component.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

/**
 * The type Calendar adapter.
 *
 */
public class CalendarAdapter extends BaseAdapter {

    // 年
    private int year;
    // 月
    private int month;
    //选中：可用
    private int selectedYear;
    /**
     * The selected date's month and day, with the month running from 1 to 12 as taken from
     * Calendar.MONTH + 1.
     */
    private int selectedMonth;
    private int selectedDay;
    //今日
    private int todayYear;
    /**
     * Today's month and day, with the month 1-based.
     */
    private int todayMonth;
    private int todayDay;
    //可取
    private int endYear;
    /**
     * The end date's month and day, with the month 1-based.
     */
    private int endMonth;
    private int endDay;

    // 一个月有多少天
    private int daysInMonth = 0;
    // month的第一天是从星期几开始的
    private int firstDayOffset = 0;
    // 上个月的天数
    private int daysInPrevMonth = 0;

    /**
     * Used both to inflate cells and to resolve skin colors.
     */
    private Context context;
    /**
     * Each entry is "day.text", where text comes from LunarCalendar.getDayText; getView splits on
     * the dot to get the day number and the secondary line.
     */
    private String[] dayLabels = new String[6 * 7];// 默认6行，一行7个格子

    /**
     * Supplies the secondary text of every cell through getDayText, using the current
     * calendarType.
     */
    private LunarCalendar lunarCalendar = null;

    //可用标志位
    private int selectedPosition = -1;

    //今日标志位
    private int todayPosition = -1;

    //可取标志位
    private int endPosition = -1;
    /**
     * 可用日期
     */
    private Date selectedDate = new Date();
    /**
     * 日历类型
     */
    private int calendarType = 0;

    //普通日历颜色:黑色
    private int textColorNormal;

    //周末及非本月颜色:灰色
    private int textColorWeekend;
    /**
     * Passed to each PatchProxy.proxy call here; when isSupported is true, that result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instantiates a new Calendar adapter.
     *
     * @param context the context
     */
    public CalendarAdapter(Context context) {
        this.context = context;
        lunarCalendar = new LunarCalendar(context);
        // Both text colors are read from the skin once here, and getView reuses them for every
        // cell.
        textColorNormal = HxThemeManager.getSkinColor(this.context, R.color.ifind_text_dark_color);
        textColorWeekend = HxThemeManager.getSkinColor(this.context, R.color.text_light_color);
    }

    // 更新数据
    private void updateMonth(int updateYear, int updateMonth) {
        // Month is 1-based. For January, getDaysInMonth(year, 0) sets Calendar month -1, which the
        // lenient Calendar rolls to December of the previous year. For 2024 that gives 31.
        if (PatchProxy.proxy(new Object[]{updateYear, updateMonth}, this, changeQuickRedirect, false, 56784, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        daysInMonth = getDaysInMonth(updateYear, updateMonth);// 一月的天数
        firstDayOffset = getFirstDayOffset(updateYear, updateMonth);// 本月第一天的星期
        daysInPrevMonth = getDaysInMonth(updateYear, updateMonth - 1);
        // When the selected and end dates fall in the same month, and that month is the one after
        // today, one extra leading week is added if the month still fits in six rows after that. For
        // example, 30 days with offset 3 gives 33 + 7 = 40, so the offset becomes 10 and the previous
        // month's tail fills the first row.
        if (selectedYear == endYear && selectedMonth == endMonth && ((todayYear == selectedYear && todayMonth + 1 == selectedMonth) || (todayYear + 1 == selectedYear && (todayMonth + 1) % 12 == selectedMonth))) {
            if (daysInMonth + firstDayOffset + 7 <= dayLabels.length) {
                firstDayOffset += 7;
            }
        }
        fillDayLabels(updateYear, updateMonth);
    }

    /**
     * 获得一个月的天数
     *
     * @param year  年
     * @param month 月
     * @return int
     */
    private int getDaysInMonth(int year, int month) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 56785, new Class[]{int.class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; for example, (2024, 2) gives February
        // 2024, so getActualMaximum returns 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 计算该月第一天是星期几
     *
     * @param year  年
     * @param month 月
     * @return int
     */
    private int getFirstDayOffset(int year, int month) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 56786, new Class[]{int.class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so column 0 is Sunday and column 6 is Saturday. A month
        // starting on Wednesday (4) therefore gets offset 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 填充日期
     *
     * @param year  年
     * @param month 月
     */
    private void fillDayLabels(int year, int month) {
        if (PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 56787, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Counts the next-month days, starting at 1, for the cells after the current month.
        int pos = 1;
        // All three marks go back to -1, which matches no cell, so marks from the previous month
        // do not carry over.
        selectedPosition = -1;
        todayPosition = -1;
        endPosition = -1;
        for (int i = 0; i < dayLabels.length; i++) {
            String daylabel;

            if (i < firstDayOffset) { // 上一个月
                // Fills the leading cells with the tail of the previous month. With 31 previous
                // days and offset 3, cells 0 to 2 get 29, 30 and 31; with the extra week (offset
                // 10) they start at 22.
                int day = daysInPrevMonth - firstDayOffset + 1 + i;
                daylabel = lunarCalendar.getDayText(year, month - 1, day, calendarType);
                dayLabels[i] = day + "." + daylabel;
                // January's previous month is December of the prior year. Only today is looked for
                // among these leading cells.
                if (todayYear == (month == 1 ? year - 1 : year) && todayMonth == (month == 1 ? 12 : month - 1) && todayDay == day) {
                    todayPosition = i;
                }
            } else if (i < daysInMonth + firstDayOffset) { // 当前月
                int dayNum = i - firstDayOffset + 1 ;
                daylabel = lunarCalendar.getDayText(year, month, (i - firstDayOffset + 1), calendarType);

                dayLabels[i] = (i - (firstDayOffset) + 1) + "." + daylabel;

                // Because of the else-if order, a current-month cell that is both the selected day
                // and today is marked only as selected.
                if (selectedYear == year && selectedMonth == month && selectedDay == dayNum) {
                    selectedPosition = i;
                } else if (todayYear == year && todayMonth == month && todayDay == dayNum) {
                    todayPosition = i;
                } else if (endYear == year && endMonth == month && endDay == dayNum) {
                    endPosition = i;
                }
            } else { // 下一个月
                daylabel = lunarCalendar.getDayText(year, month + 1, pos, calendarType);
                dayLabels[i] = (pos) + "." + daylabel;
                // For December the end date is compared against January of the next year.
                if (endYear == (month == 12 ? year + 1 : year) && endMonth == (month == 12 ? 1 : month + 1) && endDay == pos) {
                    endPosition = i;
                }
                pos++;
            }
        }
    }

    /**
     * Converts each Date into 1-based year, month and day fields. It does not refill the labels,
     * so the marked positions change only on the next setDate or jumpMonth.
     */
    private void setDateRange(Date today, Date keYongDate, Date keQuDate) {
        if (PatchProxy.proxy(new Object[]{today, keYongDate, keQuDate}, this, changeQuickRedirect, false, 56780, new Class[]{Date.class, Date.class, Date.class}, void.class).isSupported) {
            return;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(keYongDate);
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        selectedDay = c.get(Calendar.DAY_OF_MONTH);

        c.setTime(today);
        todayYear = c.get(Calendar.YEAR);
        todayMonth = c.get(Calendar.MONTH) + 1;
        todayDay = c.get(Calendar.DAY_OF_MONTH);

        c.setTime(keQuDate);
        endYear = c.get(Calendar.YEAR);
        endMonth = c.get(Calendar.MONTH) + 1;
        endDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gets item text.
     *
     * @param position the position
     * @return the item text
     */
    public String getItemText(int position) {
        // Returns the raw "day.text" label; position must be between 0 and 41.
        return dayLabels[position];
    }

    /**
     * Gets month.
     *
     * @return the month
     */
    public int getMonth() {
        return month;
    }

    /**
     * Gets year.
     *
     * @return the year
     */
    public int getYear() {
        return year;
    }

    @Override
    public int getCount() {
        // The count is always 42, whatever the month length; cells outside the month show
        // neighbouring days.
        return dayLabels.length;
    }

    /**
     * 初始化选择的日期
     */
    private void initSelectedDate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 56783, new Class[]{}, void.class).isSupported) {
            return;
        }
        // A null date leaves the previous selected fields unchanged.
        if (selectedDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            selectedYear = c.get(Calendar.YEAR);
            selectedMonth = c.get(Calendar.MONTH) + 1;
            selectedDay = c.get(Calendar.DATE);
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 56782, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        // The item is the position itself, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Styles one cell from its label, its column and the positions recorded by the last fill.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 56781, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        if (null == convertView) {
            // The page background is applied only when a view is newly inflated; recycled views
            // keep it.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
            convertView.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_global_bg));
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
        // Every cell starts in the weekend color with no background and empty info text. The
        // branches below then override only what applies.
        tv.setTextColor(textColorWeekend);
        TextView tv_info = (TextView) convertView.findViewById(R.id.info_text);
        tv_info.setTextColor(textColorWeekend);
        tv.setBackground(null);
        tv_info.setText("");

        String d = dayLabels[position];
        // "15.abc" splits into ["15", "abc"]. "15." splits into ["15"], because trailing empty
        // strings are dropped, so temp.length is 1 and no info text is shown.
        String[] temp = d.split("\\.");
        String day = dayLabels[position].split("\\.")[0];
        if (temp.length > 1) {
            String customerDay = dayLabels[position].split("\\.")[1];
            int weekDay = position % 7;
            // Only weekday columns 1 to 5 get the background and the secondary text; Sunday and
            // Saturday columns never do.
            if (weekDay != 0 && weekDay != 6) {
                tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_calender_bg));
                tv_info.setText(customerDay);
            }
        }

        // Only cells inside the displayed month get the normal color, and their weekend columns
        // are switched back to gray.
        if (position < daysInMonth + firstDayOffset && position >= firstDayOffset) {
            tv.setTextColor(textColorNormal);
            tv_info.setTextColor(textColorNormal);
            int weekDay = position % 7;
            if (weekDay == 0 || weekDay == 6) {
                tv.setTextColor(textColorWeekend);
                tv_info.setTextColor(textColorWeekend);
            }
        }
        tv.setText(day);

        // The background and info text are cleared above, so a recycled convertView shows only what
        // a branch here sets.
        if (selectedPosition == position) {
            tv_info.setText("可用");
            tv_info.setTextColor(HxThemeManager.getSkinColor(context, R.color.new_blue));
            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_blue_corners_bg));
        } else if (todayPosition == position) {
            tv_info.setText("今日");
            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_calender_bg));
        } else if (endPosition == position) {
            tv_info.setText("可取");
            tv_info.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_new_red));
            tv.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_red_corners_bg));
        }
        return convertView;
    }

    /**
     * Sets selected date.
     *
     * @param date the date
     */
    public void setSelectedDate(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 56778, new Class[]{Date.class}, void.class).isSupported) {
            return;
        }
        // The selected fields update now, but selectedPosition moves only when the month is next
        // filled.
        selectedDate = date;
        initSelectedDate();
    }

    /**
     * Sets dates.
     *
     * @param today     the today
     * @param keYongDate the ke yong date
     * @param keQuDate   the ke qu date
     */
    public void setDates(Date today, Date keYongDate, Date keQuDate) {
        if (PatchProxy.proxy(new Object[]{today, keYongDate, keQuDate}, this, changeQuickRedirect, false, 56779, new Class[]{Date.class, Date.class, Date.class}, void.class).isSupported) {
            return;
        }
        // selectedDate and the selected fields both come from keYongDate, so a later
        // initSelectedDate reproduces the same selection.
        selectedDate = keYongDate;
        setDateRange(today, keYongDate, keQuDate);
    }

    /**
     * 跳到指定月
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public void setDate(int year, int month, int day) {
        if (PatchProxy.proxy(new Object[]{year, month, day}, this, changeQuickRedirect, false, 56777, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only year and month are used, to choose the grid and refill it.
        this.year = year;
        this.month = month;
        updateMonth(year, month);
    }

    /**
     * 点击上或下按钮
     * 跳转月
     *
     * @param jumpMonth the jump month
     * @param jumpYear the jump year
     * @param year_c   the year c
     * @param month_c  the month c
     * @param day_c    the day c
     */
    public void jumpMonth(int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        if (PatchProxy.proxy(new Object[]{jumpMonth, jumpYear, year_c, month_c, day_c}, this, changeQuickRedirect, false, 56776, new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Normalizes month_c + jumpMonth to a 1–12 month and adjusts the year. From 11 with +3, 14
        // becomes year+1 and month 2. A sum of 12 stays in year_c as month 12, and 24 becomes
        // year+1 with month 12. From 3 with -5, -2 becomes year-1 and month 10. From 1 with -13,
        // -12 becomes year-2 and month 12.
        int stepYear = year_c;// 加跳年后的年
        int stepMonth = month_c + jumpMonth;// 加跳月后的月
        if (stepMonth > 0) {
            // 往下一个月滑动
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // 往上一个月滑动
            stepYear = year_c - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }
        this.year = stepYear; // 滑动跳转年
        this.month = stepMonth;
        updateMonth(stepYear, stepMonth);//更新阳历
    }

    /**
     * Sets calendar type.
     *
     * @param type the type
     */
    public void setCalendarType(int type) {
        // The new type is used only when labels are next built by setDate or jumpMonth.
        this.calendarType = type;
    }
}
