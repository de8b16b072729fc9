/*
 * Shows one month as a grid of day cells whose first column is Sunday, and lets the user step
 * between months and pick a trading day. refreshDates rebuilds the shared dates list from the
 * calendar field: first some blank cells, then one DateModel per day, flagged when the day is in
 * that year's trade-date list from YidongDataManager. YdCalendarAdapter draws this list in the
 * GridView. inits() must run before a data manager is attached or months are switched, because it
 * builds the list, views and arrow state that updateSelectedDate later rewrites. Arrow clicks and
 * date taps move or select dates, notify the data manager and send CBAS events prefixed with
 * preCbas.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view.YidongDataManager;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一动的日历控件
 */
public class YdCalendar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read by the PatchProxy.proxy calls at the top of most methods; when a call reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * CBAS event suffixes appended to funcStr (or "fenshi_yidong" when funcStr is null) before
     * sendCbas adds the preCbas prefix.
     */
    private static final String DATE_SUFFIX = ".date";
    private static final String DATE_LEFT_SUFFIX = ".date.left";
    private static final String DATE_RIGHT_SUFFIX = ".date.right";

    /**
     * Month caption built by refreshDates; only applied to titleView in initViews and
     * updateSelectedDate.
     */
    String title = "";

    public static final int MIN_DAY_COUNT_OF_MONTH = 28;
    public static final int FIRSTDAY_OF_MONTH = 1;

    /**
     * One cell per grid position: blank leading cells first, then each day of the month. The same
     * list object is reused across refreshDates calls and handed to the adapter.
     */
    ArrayList<DateModel> dates;
    /**
     * Decides which month is shown. It is created lazily from server time in refreshDates, and
     * getFirstDayOffset moves its day of month to 1 as a side effect.
     */
    Calendar calendar;
    ImageView leftArrow, rightArrow;
    RelativeLayout leftArrowContainer, rightArrowContainer;
    TextView titleView;
    GridView gridView;
    YdCalendarAdapter adapter;
    String preCbas = "";
    /**
     * Hour before which today is not flagged as a trading day, even when it is in the trade-date
     * list; inits(int) overrides the default of 9.
     */
    private int validTradeHour = 9;
    YidongDataManager dataManager;
    String funcStr;
    
    /**
     * When true, only dates before the start date are cleared, and future days stay unflagged
     * instead of being cleared as out of range.
     */
    private boolean showFutureDate;


    /**
     * 获取每个月的1是星期几
     */
    private int getFirstDayOffset(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 5205, new Class[]{Calendar.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // -1 makes the padding loop in refreshDates add no blank cells.
        if (calendar == null) {
            return -1;
        }
        // Moves the shared calendar to day 1 so DAY_OF_WEEK gives the weekday of the 1st;
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) yields 3 blank
        // cells.
        calendar.set(Calendar.DAY_OF_MONTH, FIRSTDAY_OF_MONTH);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;

    }
    
    /**
     * 生成日历标题（年、月）
     */
    private String formatTitle(int year, int month) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ year,  month }, this, changeQuickRedirect, false, 5203, new Class[]{int.class, int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String formatStr =
                getContext()
                        .getString(R.string.yidong_calendar_title);
        // Calendar.MONTH is zero-based, so March (2) is shown as 3.
        return String.format(formatStr, year, month + 1);
    }

    /**
     * 获取交易日信息，若尚无该年的交易日数据则发起请求
     * 
     * @return 该年的交易日列表，可能为null或空
     */
    private List<String> getTradeDates(final int year) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ year }, this, changeQuickRedirect, false, 5199, new Class[]{int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        List<String> tradeDates= null;
        if (dataManager != null) {
            // Cached dates come back at once; when none exist for the year, the fetch below runs
            // asynchronously, and this call returns null or an empty list, so the first render has
            // no flagged days.
            tradeDates = dataManager.getTradeDates(year);

            if (tradeDates == null || tradeDates.size() == 0) {
                if (dataManager != null) {
                    dataManager.fetchTradeDatesForYear(year,
                            new YidongDataManager.TradeDatesObtainListener() {
                                @Override
                                public void onTradeDatesObtained2(List<String> tradeDates) {
                                    if (PatchProxy.proxy(new Object[]{ tradeDates }, this, changeQuickRedirect, false, 5214, new Class[]{List.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // When the fetch answers, the year is cached, the current
                                    // month's grid is rebuilt with flags, and the adapter redraws.
                                    dataManager.setTradeDates(year, tradeDates);
                                    refreshDates();
                                    if (adapter != null) {
                                        adapter.setDates(YdCalendar.this.dates);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Asks the data manager to load its starting date only if none
                                    // is set yet, after the trade dates have arrived.
                                    if(dataManager.getCurrentDate() == null){
                                        dataManager.loadInitialDate();
                                    }
                                }
                            });
                }
            }

        }
        return tradeDates;
    }

    /**
     * 切换到上个月
     */
    private void selectFirstValidDate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5209, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Fewer than 28 entries (MIN_DAY_COUNT_OF_MONTH) means no full month has been built yet,
        // so there is nothing to step from.
        if (this.dates == null || this.dates.size() < 28) {
            return;
        }

        // Steps from the first valid day of the shown month to the previous month and only
        // switches the view; the selected date stays as it was.
        DateModel curFirstDate = getValidDateInCurMonth();
        DateModel preLastDate = DateTools.previousMonth(curFirstDate);
        updateSelectedDate(preLastDate , false);
    }

    /**
     * 切换到下个月
     */
    private void selectLastValidDate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5210, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Same guard as the left arrow; this path moves one month forward from the first valid day
        // without changing the selection.
        if (this.dates == null || this.dates.size() < 28) {
            return;
        }
        DateModel curFirstDate = getValidDateInCurMonth();
        DateModel nextFirstDate = DateTools.nextMonth(curFirstDate);
        updateSelectedDate(nextFirstDate, false);
    }
    
    

 
   
    /**并非所有日期都是有效数据。由于我们的月视图端有一些预留空间，
     * 因此需要用空日期填充，并标记每个日期的可用性。
     */
    private void refreshDates() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5198, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The calendar is created only on the first run; later runs keep the month set by
        // updateSelectedDate.
        if (calendar == null) {
            // 先取到服务器时间戳
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(
                    WeituoDateTimeManager.getInstance().getServiceTimeMillis());
        }

        if (dates == null) {
            dates = new ArrayList<DateModel>();
        } else {
            dates.clear();
        }

        // This call must come before the day loop, because it moves the calendar to the 1st. The
        // blanks inserted at index 0 all land before any real day since the list was just cleared.
        int offsetDay = getFirstDayOffset(calendar);
        for (int i = 0; i < offsetDay; i++) {
            dates.add(0, new DateModel());
        }

        // getActualMaximum gives the real length of the shown month, for example 29 for February
        // in a leap year, so the loop adds days 1 through 29.
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        
        List<String> tradeDates = getTradeDates(year);
        
        final DateModel today = DateTools.today();
        // Trade flags are checked against the year's list from getTradeDates; if that list is
        // still being fetched, no day is flagged until its callback rebuilds the grid.
        for (int i = FIRSTDAY_OF_MONTH; i < maxDayOfMonth + FIRSTDAY_OF_MONTH; i++) {
            DateModel day = new DateModel(year, month, i);
            // Days outside the allowed range are cleared instead of flagged; in-range days are
            // flagged only by markTradeState.
            if (showFutureDate ? DateTools.isBeforeStartDate(day) : DateTools.isOutOfRange(day)) {
                day.clear();
            } else {
                markTradeState(day, today, tradeDates);
            }
            dates.add(day);
        }

        title = formatTitle(year, month);
    }

    private DateModel getValidDateInCurMonth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{  }, this, changeQuickRedirect, false, 5208, new Class[]{}, DateModel.class);
        if (proxyResult.isSupported) {
            return (DateModel) proxyResult.result;
        }
        // Returns the first cell whose isValid() is true, skipping the blank leading cells;
        // returns null when no cell is valid.
        if (dates == null || dates.size() == 0) {
            return null;
        }
        DateModel curFirstDate = null;
        for (DateModel dateModel : dates) {
            if (dateModel.isValid()) {
                curFirstDate = dateModel;
                break;
            }
        }
        return curFirstDate;
    }

    
   


	private void updateArrows(DateModel curFirstDate) {
        if (PatchProxy.proxy(new Object[]{ curFirstDate }, this, changeQuickRedirect, false, 5211, new Class[]{DateModel.class}, void.class).isSupported) {
            return;
        }
        // Each arrow is enabled only if stepping a month from the given date stays within
        // DateTools' range; a disabled container also ignores clicks, so onClick never fires for
        // it.
        if (DateTools
                .isWithinRange(DateTools.nextMonth(curFirstDate))) {
            rightArrow.setImageResource(R.drawable.yidong_calendar_arrow_right);
            rightArrowContainer.setClickable(true);
        } else {
            rightArrow.setImageResource(R.drawable.yidong_calendar_arrow_right_unclickable);
            rightArrowContainer.setClickable(false);
        }

        if (DateTools.isWithinRange(DateTools
                .previousMonth(curFirstDate))) {
            leftArrow.setImageResource(R.drawable.yidong_calendar_arrow_left);
            leftArrowContainer.setClickable(true);
        } else {
            leftArrow.setImageResource(R.drawable.yidong_calendar_arrow_left_unclickable);
            leftArrowContainer.setClickable(false);
        }
    }

    /**
     * 设置主题
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5202, new Class[]{}, void.class).isSupported) {
            return;
        }
        // The transparent selector hides the GridView's default press highlight; YdCalendarAdapter
        // draws the selection itself.
        gridView.setSelector(new ColorDrawable(0x00000000));
        titleView.setTextColor(ThemeManager.getThemeColor(this.getContext(),
                R.color.yidong_norecorder_textcolor));
        
        int hasDataColor = ThemeManager.getThemeColor(getContext(),R.color.yidong_calendar_date_hasdata_text_color);
        int noDataColor = ThemeManager.getThemeColor(getContext(),R.color.yidong_calendar_date_nodata_text_color);
        // Sunday and Saturday headers use the no-data color because markTradeState never flags
        // weekend days; weekday headers use the has-data color.
        TextView tv = (TextView) this.findViewById(R.id.tv_sunday);
        tv.setTextColor(noDataColor);
        TextView tv1 = (TextView) this.findViewById(R.id.tv_monday);
        tv1.setTextColor(hasDataColor);
        TextView tv2 = (TextView) this.findViewById(R.id.tv_tuesday);
        tv2.setTextColor(hasDataColor);
        TextView tv3 = (TextView) this.findViewById(R.id.tv_wednesday);
        tv3.setTextColor(hasDataColor);
        TextView tv4 = (TextView) this.findViewById(R.id.tv_thursday);
        tv4.setTextColor(hasDataColor);
        TextView tv5 = (TextView) this.findViewById(R.id.tv_friday);
        tv5.setTextColor(hasDataColor);
        TextView tv6 = (TextView) this.findViewById(R.id.tv_saturday);
        tv6.setTextColor(noDataColor);
        View divider = this.findViewById(R.id.tv_calendar_title_divider);
        divider.setBackgroundColor(ThemeManager.getThemeColor(getContext(),R.color.yidong_divider_color));
    
       
    }

    /**
     * 将指定的date标记为是否有数据 flagged true表示有数据，false表示没有数据 该flagged变量在其余地方已经被用到。
     * 主要是用于日历上显示的时候是否显示正常（黑色的）or置灰
     * 
     * @param tradeDates 某年所有的交易日期
     */
    private void markTradeState(DateModel date, DateModel today, List<String> tradeDates) {
        if (PatchProxy.proxy(new Object[]{ date,  today,  tradeDates }, this, changeQuickRedirect, false, 5200, new Class[]{DateModel.class, DateModel.class, List.class}, void.class).isSupported) {
            return;
        }
        if (date == null) {
            return;
        }

        if (DateTools.isWeekend(date)) {
            return;
        }

        // With showFutureDate on, future days stay in the grid but are left unflagged, so
        // onItemClick ignores taps on them.
        if (showFutureDate && DateTools.isAfterNow(date)) {
            return;
        }

        // 当前时间未到有效交易小时，需剔除今天的日期
        if (tradeDates != null && tradeDates.size() != 0) {
            // For example, with validTradeHour 9 and the current hour 8, today is left unflagged
            // even if it is in the list.
            if ((com.evtanix.android.component.yidong.calendar.DateTools.getCurrentHour() < validTradeHour) && (today != null)
                    && today.isSameDay(date)) {
                return;
            }

            // The day is formatted as "MMdd" and looked up in the year's trade-date strings;
            // flagged is only ever set to true here, so it stays unflagged when there is no match.
            String strDate = date.format("MMdd");
            if (strDate != null && tradeDates.contains(strDate)) {
                date.flagged = true;
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5201, new Class[]{}, void.class).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the layout into this view itself. refreshDates must already have run, so dates
        // and title are filled in before the adapter and title view use them.
        inflater.inflate(R.layout.yidong_calendar_layout, this);
        leftArrow = (ImageView) this.findViewById(R.id.iv_left);
        rightArrow = (ImageView) this.findViewById(R.id.iv_right);
        leftArrowContainer = (RelativeLayout) this.findViewById(R.id.rl_leftarrow_container);
        rightArrowContainer = (RelativeLayout) this.findViewById(R.id.rl_rightarrow_container);

        leftArrowContainer.setOnClickListener(this);
        rightArrowContainer.setOnClickListener(this);
        titleView = (TextView) this.findViewById(com.evtanix.ifind.market.R.id.tv_date);
        titleView.setText(title);
        gridView = (GridView) this.findViewById(R.id.gv_calendar);
        // The adapter gets the same list object that refreshDates later clears and refills.
        adapter = new YdCalendarAdapter(getContext(), dates);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Arrow state starts from the first valid day of the month that is shown first.
        DateModel curFirstDate = getValidDateInCurMonth();
        updateArrows(curFirstDate);
    }


    /**设置cbas
     * @param postFix cbas后缀
     */
    private void sendCbas(String postFix) {
        if (PatchProxy.proxy(new Object[]{ postFix }, this, changeQuickRedirect, false, 5207, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The event name is preCbas followed by the suffix, for example "" +
        // "fenshi_yidong.date.left" when no prefix or funcStr was set.
        HexinCBASUtil.sendOperateCbasWithPage(1,preCbas + postFix, null, false);
    }
    
    
    


    public YdCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YdCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdCalendar(Context context) {
        super(context);
    }
    
    
   
    public ArrayList<DateModel> getDates() {
        return dates;
    }
    
    public String getmPreCbas() {
        return preCbas;
    }
    


    /**
     * Order matters: refreshDates builds dates and title, initViews binds them to views, and
     * applyTheme needs the inflated header views.
     */
    public void inits(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5196, new Class[]{}, void.class).isSupported) {
            return;
        }
        refreshDates();
        initViews();
        applyTheme();
    }

    /**
     * validTradeHour is assigned after inits(), so the first refreshDates still uses the previous
     * hour value; it only affects later rebuilds.
     */
    public void inits(int validTradeHour) {
        if (PatchProxy.proxy(new Object[]{ validTradeHour }, this, changeQuickRedirect, false, 5197, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        inits();
        this.validTradeHour = validTradeHour;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 5206, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Both arrows are handled only by their containers, which updateArrows makes unclickable
        // at the range limits.
        String funcStr2 = this.funcStr != null ? this.funcStr : "fenshi_yidong";
        int id = v.getId();
        if (id == R.id.rl_leftarrow_container) {
            selectFirstValidDate();
            sendCbas(funcStr2+DATE_LEFT_SUFFIX);
        } else if (id == R.id.rl_rightarrow_container) {
            selectLastValidDate();
            sendCbas(funcStr2+DATE_RIGHT_SUFFIX);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{ parent,  view,  position,  id }, this, changeQuickRedirect, false, 5213, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        if (adapter == null || dates == null) {
            return;
        }
        // Only flagged cells react to a tap; blank cells, weekends, cleared days and days not in
        // the trade list are ignored.
        if(!dates.get(position).flagged){
            return;
        }
        adapter.setSelectedDate(dates.get(position));
        if (null != dataManager) {
            dataManager.onDateChange((DateModel)adapter.getItem(position));
        }
        String funcStr2 = this.funcStr != null ? this.funcStr : "fenshi_yidong";
        String cbasStr = funcStr2+DATE_SUFFIX;
        // The event becomes ".date.his" for any day other than today and ".date.today" for today,
        // for example "fenshi_yidong.date.today".
        if(DateTools.isNotToday(dates.get(position))){
            cbasStr+=".his";
        }else{
            cbasStr+=".today";
        }
        sendCbas(cbasStr);

    }
    
    public void setmPreCbas(String preCbas){
        this.preCbas = preCbas;
    }
    
    public void setmYidongDataManager(YidongDataManager dataManager){
        if (PatchProxy.proxy(new Object[]{ dataManager }, this, changeQuickRedirect, false, 5212, new Class[]{YidongDataManager.class}, void.class).isSupported) {
            return;
        }
        // A null manager is ignored, so the previous manager, if any, stays in place.
        if (null == dataManager) {
            return;
        }
        this.dataManager = dataManager;
        // Jumps to the manager's current date and marks it selected; this relies on inits() having
        // run, because updateSelectedDate writes to titleView.
        updateSelectedDate(dataManager.getCurrentDate() , true);
    }

    /**
     * 将日历切换到指定日期所在的月份；needUpdateSelDate为true时同时将该日期设为选中日期
     *
     * @param currentDate 当前需要选中的日期
     */
    public void updateSelectedDate(DateModel currentDate, boolean needUpdateSelDate){
        if (PatchProxy.proxy(new Object[]{ currentDate, (byte) (needUpdateSelDate ? 1 : 0) }, this, changeQuickRedirect, false, 5204, new Class[]{DateModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (null == currentDate) {
            return;
        }
        // The calendar is moved before the rebuild so refreshDates lays out the month of
        // currentDate. This needs inits() to have created calendar and titleView first.
        DateTools.setCalendarDate(calendar, currentDate);
        refreshDates();
        if (adapter != null) {
            adapter.setDates(dates);
            if(needUpdateSelDate) {
                adapter.setSelectedDate(currentDate);
            }
            adapter.notifyDataSetChanged();
        }
        titleView.setText(title);
        // Arrows are judged from currentDate itself, so they follow the month just shown.
        updateArrows(currentDate);
    }
    
    public void setFuncStr( String funcStr){
        this.funcStr = funcStr;
    }
    
    public void setShowFutureDate( boolean showFutureDate) {
        this.showFutureDate = showFutureDate;
    }

}
