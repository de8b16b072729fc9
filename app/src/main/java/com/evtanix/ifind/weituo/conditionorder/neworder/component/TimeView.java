/*
 * A condition-order form field that shows a trading date and time and lets the user change it
 * through a CustomDatePicker dialog. After inflation, bindViews finds the child views and calls
 * initDatePicker, which creates the picker and calls setupPicker. setupPicker fills the picker
 * with up to 30 trade dates, the trading hours and the minutes, then writes a default date and
 * time into the label. The year, month, day, hour and minute fields hold the current choice; they
 * are replaced when the picker returns a result, and getData hands them out. Click events and
 * picker status changes are reported as CBAS statistics through the event listener.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.conditionorder.data.TimeData;
import com.evtanix.ifind.weituo.conditionorder.neworder.component.widget.CustomDatePicker;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 组件 TimeView : 日期时间选择
 */
public class TimeView extends LinearLayout implements IConditionBaseView, View.OnClickListener {

    /**
     * Checked by the PatchProxy.proxy calls that open most methods; when a call reports
     * isSupported, the method returns at once, returning the redirect's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Clock limits for getHourAndMinute: the 9:15 start, the 11:30 to 13:00 lunch break and the
     * 14:45 cutoff are built from these values.
     */
    private static final int AFTERNOON_START_HOUR = 13;
    private static final int MORNING_END_MINUTE = 30;
    private static final int MARKET_OPEN_HOUR = 9;
    private static final int ZERO_VALUE = 0;
    private static final int CLOSE_AUCTION_HOUR = 14;

    private static final int ZERO_MINUTE = 0;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int QUARTER_MINUTE = 15;
    private static final int LATE_MINUTE = 45;
    // 一些临界值定义
    private static final int HALF_HOUR = 30;
    /**
     * padNumber adds a leading zero below this value, so 7 becomes "07" and 10 stays "10".
     */
    private static final int PAD_THRESHOLD = 10;
    /**
     * Left out of the hour list, so the picker offers 09, 10, 11, 13 and 14.
     */
    private static final int NOON_HOUR = 12;
    private static final int HOUR_OF_DAY_FIELD = 11;

    /**
     * Status value that sendCbasStat maps to the ".chagtime.ok" suffix; status 0 maps to
     * ".chagtime".
     */
    public static final int CBAS_TYPE_DATEPICKER_CONFIRM = 1;

    private RelativeLayout timeSelectLayout;
    private TextView timeText;
    private ImageView arrowImage;
    /**
     * Only re-coloured by applyTheme; its text is never set here.
     */
    private TextView triggerTimeText;

    /**
     * Created in initDatePicker before setupPicker gives it data; applyTheme calls refresh on it,
     * so bindViews must run first.
     */
    private CustomDatePicker datePicker;
    /**
     * Current selection as display strings. hour and minute are not always two digits (for example
     * "9" can't occur, but a current minute such as "5" can), and getInitScrollDate pads them for
     * the picker.
     */
    private String year;
    private String month;
    private String day;

    private String hour;
    private String minute;

    private static final int NUM_FIVE = 5;
    private static final int NUM_THREE = 3;

    /**
     * 默认开始时间
     */
    private static final String DEFAULT_START_HOUR = "09";
    /**
     * 默认的结束时间
     */
    private static final String DEFAULT_END_HOUR = "15";

    /**
     * Set through setConditionViewEventListener; sendCbasStat reads the stock info from it, so it
     * must be set before the first click.
     */
    private IConditionViewEventListener eventListener;

    /**
     * selectDatePicker null 标识
     */
    private boolean pickerInitialized;
    /**
     * Written by buildDateList and read later by getHourAndMinute and setupPicker, so
     * buildDateList must run before them.
     */
    private boolean todayTradable;

    private static final String MONTH_SUFFIX = "月";

    /**
     * 小时列表的上限（不含）
     */
    public static final int MAX_HOUR = 15;
    /**
     * 日后缀
     */
    private static final String DAY_SUFFIX = "日";
    /**
     * 日期时间模板
     */
    private static final String DATE_TIME_FORMAT = "%s年%s月%s日  %s : %s";
    /**
     * 日期模板
     */
    private static final String DATE_FORMAT = "%s年%s月%s日";
    /**
     * 月日模板
     */
    private static final String MONTH_DAY_FORMAT = "%s月%s日";


    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 9:15之前、非交易时段或今天不可交易时显示缺省时间09:15；午间休市显示13:00；<br>
     * 14:45之前显示下一个15分钟周期的时分，否则显示当前时间。
     */
    private void getHourAndMinute() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91309, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // All the time checks use server time, not the device clock, so the default follows the
        // exchange clock.
        final long serverTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serverTime);
        // 当前时间点的小时
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // 当前时间点的分钟
        int currentMinute = calendar.get(Calendar.MINUTE);
        // 当前时间是否小于9:15
        boolean bBefore0915 = WeituoDateTimeManager.getInstance().isBeforeTime(serverTime, MARKET_OPEN_HOUR, QUARTER_MINUTE);
        // 是否小于14:45
        boolean bBefore1445 = WeituoDateTimeManager.getInstance().isBeforeTime(serverTime, CLOSE_AUCTION_HOUR, LATE_MINUTE);
        // 是否处于午间休市期间11:30 - 13:00
        boolean bLaunchTime = WeituoDateTimeManager.getInstance().isBetweenTimes(true, HOUR_OF_DAY_FIELD, MORNING_END_MINUTE, ZERO_VALUE, AFTERNOON_START_HOUR, ZERO_VALUE, ZERO_VALUE);
        // 交易状态为4时视为非交易时段
        boolean isNotTransacTime = WeituoDateTimeManager.getInstance().getSessionState(true) == 4;
        // Before 9:15, outside trading hours, or when today can't be traded, the default is the
        // next session's 09:15.
        if (bBefore0915 || isNotTransacTime || !todayTradable) {
            hour = DEFAULT_START_HOUR;
            minute = "15";
        } else if (bLaunchTime) {
            hour = String.valueOf(AFTERNOON_START_HOUR);
            minute = "00";
        } else if (bBefore1445) {
            // Rounds up to the next quarter hour. At 10:07, 7/15 is 0, giving 0*15+15 = 15, so
            // "10:15"; at 10:30, 30/15 is 2, giving 45, so "10:45". At minute 45 or later the time
            // rolls over to the next full hour, so 10:50 gives "11:00".
            if (currentMinute < LATE_MINUTE) {
                hour = String.valueOf(hourOfDay);
                minute = String.valueOf(((currentMinute / QUARTER_MINUTE) * QUARTER_MINUTE) + QUARTER_MINUTE);
            } else {
                hour = String.valueOf(hourOfDay + 1);
                minute = "00";
            }
        } else {
            // From 14:45 on, the current time is used as it is, with the minute left unpadded.
            hour = String.valueOf(hourOfDay);
            minute = String.valueOf(currentMinute);
        }
    }

    /**
     * 把10以内的数字转为00、01等等两位长度
     *
     * @param value 值
     * @return 字符串
     */
    private String padNumber(int value) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 91306, new Class[]{int.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Only the lower bound is tested, so any value below 10, including a negative one, gets
        // the "0" prefix.
        if (value < PAD_THRESHOLD) {
            return "0" + String.valueOf(value);
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * 格式化日期;
     *
     * @param nTime  时间字符串
     * @param format 标准格式
     * @return 字符串
     */
    private String formatDateString(String nTime, String format) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{nTime, format}, this, changeQuickRedirect, false, 91305, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Passes the work to NewOrderUtil.getWeekDay; buildDateList and getInitScrollDate append
        // its result after the "M月d日" text.
        return NewOrderUtil.getWeekDay(nTime, format);
    }

    /**
     * 取出日
     *
     * @param date 日期
     */
    private String extractDay(String date) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 91308, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Takes the text between "月" and the next "日". For "3月15日" plus a weekday this gives "15".
        // If either marker is missing, or nothing follows "月", it returns an empty string.
        if (date.contains(MONTH_SUFFIX)) {
            int startIndex = date.indexOf(MONTH_SUFFIX) + 1;
            if (date.length() > startIndex) {
                String r = date.substring(startIndex);
                if (r.contains(DAY_SUFFIX)) {
                    return r.substring(0, r.indexOf(DAY_SUFFIX));
                }
            }
        }
        return "";
    }

    /**
     * 设置日期时间选择器数据
     *
     * @param dateList 日期list
     * @return List
     */
    private List<String> buildDateList(List<String> dateList) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dateList}, this, changeQuickRedirect, false, 91303, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<String>) patchProxyResult.result;
        }
        // A null source gives an empty list, which setupPicker then treats as having no trade
        // dates.
        if (dateList == null) {
            return new ArrayList<>();
        }
        // 当前日期;
        String currentDate = WeituoDateTimeManager.getInstance().getCurrentDateString(false, true);
        int currentIndex = dateList.indexOf(currentDate);
        // If today's date is not in the trade-date list, the list starts at the next trade date
        // instead. todayTradable is set to false so getHourAndMinute uses the 09:15 default.
        if (currentIndex == -1) { // 今天不是交易日,导致列表找不到当前交易日期，可以用交易日期类去寻找下一个交易日;
            currentDate = TradeDateHelper.getInstance().getNextTradeDate(false);
            currentIndex = dateList.indexOf(currentDate);
            todayTradable = false;
        } else {
            // 如果当前时间已经处于闭市（15:00）开始或之后，则从下一个交易日开始;
            todayTradable = true;
            // A time outside 00:00 to 15:00 means the market has closed, so the list starts one
            // entry later. If today is the last entry, the index points past the end, the loop
            // adds nothing and an empty list is returned.
            if (!WeituoDateTimeManager.getInstance().isBetweenTimes(true, 0, 0, 0, MAX_HOUR, 0, 0)) {
                currentIndex++;
                todayTradable = false;
            }
        }
        // The next trade date may also be missing from the list; an empty result then leaves the
        // picker uninitialized.
        if (currentIndex == -1) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        int size = dateList.size();
        // 获取从当前往后30个日期;
        int num = 0;
        // Copies at most 30 dates, starting from currentIndex.
        for (int j = currentIndex; j < size; j++) {
            num++;
            // 列表中的日期不带年份，拼上年份后再格式化;
            String date = DateUtil.reformatCompactDate(year + dateList.get(j), "yyyy年M月d日");
            // Each entry's year is worked out again from its month by resolveYear, so dates after
            // a year boundary get the following year, and the entry is formatted again with that
            // year.
            String entryYear = resolveYear(extractMonth(date.substring(NUM_FIVE)));
            if (!entryYear.equals(year)) {
                date = DateUtil.reformatCompactDate(entryYear + dateList.get(j), "yyyy年M月d日");
            }
            list.add(date);
            if (num == 30) {
                break;
            }
        }

        size = list.size();
        for (int j = 0; j < size; j++) {
            String date = list.get(j);
            String formatted = formatDateString(date, "yyyy年M月d日");
            // Drops the first five characters, a four-digit year plus "年", so each entry is "M月d日"
            // followed by its weekday. extractMonth and extractDay parse this leading part.
            list.set(j, date.substring(NUM_FIVE) + formatted);
        }
        return list;
    }

    /**
     * 取出月份
     *
     * @param date 日期
     */
    private String extractMonth(String date) {
        // Returns everything before the first "月", so "3月15日" plus a weekday gives "3". Text with
        // no "月" gives an empty string.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 91307, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (date.contains(MONTH_SUFFIX)) {
            return date.split(MONTH_SUFFIX)[0];
        }
        return "";
    }

    /**
     * 根据月份推算年份，早于当前月份的视为下一年
     *
     * @param selMonth 月份
     * @return 年份
     */
    private String resolveYear(String selMonth) {
        // Not routed through PatchProxy, unlike the other helpers. An empty month gives the
        // current server year.
        int baseYear = ServerTimeProvider.Companion.getYear();
        // A month below the one ServerTimeProvider reports is taken to belong to the next year.
        // For example, a provider month of 12 and an entry month of "1" give the base year plus
        // one.
        if (!TextUtils.isEmpty(selMonth) && Integer.parseInt(selMonth) < ServerTimeProvider.Companion.getMonth()) {
            return String.valueOf(baseYear + 1);
        }
        return String.valueOf(baseYear);
    }

    /**
     * 初始化时间选择器的数据
     */
    private void setupPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91302, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The hour list runs from MARKET_OPEN_HOUR up to, but not including, MAX_HOUR, without the
        // noon hour. The minute list holds "00" to "59".
        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        List<String> dateList;
        // Year must be set before buildDateList, which uses it as the base year for the list entries.
        year = String.valueOf(ServerTimeProvider.Companion.getYear());
        // 获取日期列表
        dateList = buildDateList(TradeDateHelper.getInstance().getTradeDates());
        // 创建小时
        for (int i = MARKET_OPEN_HOUR; i < MAX_HOUR; i++) {
            if (i != NOON_HOUR) {
                hourList.add(padNumber(i));
            }
        }
        // 创建分钟
        for (int i = 0; i < MINUTES_PER_HOUR; i++) {
            minList.add(padNumber(i));
        }
        // 如果没有交易日或者没有时间和分钟的列表，则设置picker无法初始化;
        if (dateList.size() == 0 || hourList.size() == 0 || minList.size() == 0) {
            pickerInitialized = false;
            String timeHint = getContext().getResources().getString(R.string.new_order_time_content);
            timeText.setText(timeHint);
            return;
        }
        String date = dateList.get(0);
        int transactionState = WeituoDateTimeManager.getInstance().getSessionState(true);
        // When today can be traded but the session state is 4, the second list entry is selected
        // by default instead of the first.
        if (dateList.size() > 1 && todayTradable && transactionState == 4) {
            date = dateList.get(1);
        }
        month = extractMonth(date);
        day = extractDay(date);
        // The year is recalculated from the chosen month, replacing the plain server year set
        // above, so a date in the next January shows the next year.
        year = resolveYear(month);
        getHourAndMinute();
        String time = String.format(DATE_TIME_FORMAT, year, month, day, hour, minute);

        timeText.setText(time);

        // The listener is attached only after the data has loaded, so onClick can't open a picker
        // that has no data.
        timeSelectLayout.setOnClickListener(this);
        // 设置日期选择器的数据
        datePicker.setData(dateList, hourList, minList);
        // 设置当前选择的日期;
        datePicker.setNowDate(getInitScrollDate());
    }


    /**
     * 设置日期时间选择器
     */
    private void initDatePicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91300, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Set before setupPicker so that setupPicker can clear it when no trade dates are
        // available.
        pickerInitialized = true;
        datePicker = new CustomDatePicker(getContext(), new CustomDatePicker.ResultHandler() {
            @Override
            public void onResult(String date, String hour, String minute) {
                if (PatchProxy.proxy(new Object[]{date, hour, minute}, this, changeQuickRedirect, false, 91318, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The picker returns the list entry text ("M月d日" plus weekday), so month, day and
                // year are parsed the same way setupPicker parses them. The hour and minute come
                // from the padded picker lists.
                month = extractMonth(date);
                day = extractDay(date);
                year = resolveYear(month);
                TimeView.this.hour = hour;
                TimeView.this.minute = minute;
                String time = String.format(DATE_TIME_FORMAT, year, month, day, hour, minute);
                timeText.setText(time);
            }

            @Override
            public void onStatus(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 91320, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                sendCbasStat(status);
            }

            @Override
            public void dialogDisMiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91319, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // When the dialog closes by any means, the arrow is turned back to point down.
                // onClick turned it up when the dialog opened.
                changeArrowStatus(false);
            }

        });
        setupPicker();
    }


    /**
     * 绑定视图;
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91299, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The views must be found before initDatePicker, because setupPicker writes to timeText
        // and timeSelectLayout.
        timeSelectLayout = findViewById(R.id.rl_time_select);
        timeText = findViewById(R.id.tv_time_select);
        arrowImage = findViewById(R.id.iv_time_select);
        triggerTimeText = findViewById(R.id.tv_time_chufa);
        initDatePicker();
    }

    /**
     * cbas统计;
     *
     * @param status 0为点击时间框，1为确认选择
     */
    @SuppressWarnings("squid:S109")
    private void sendCbasStat(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 91311, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This needs eventListener to be set; clicks and picker status changes both come through
        // here.
        EQBasicStockInfo stockInfo = eventListener.getStockInfo();
        String cbasId = TradeCBASUtil.getCbasPrefix();
        // The statistic ID is the shared trade prefix plus a suffix chosen by status. Any status
        // other than 0 or 1 sends the prefix alone.
        switch (status) {
            case 0:
                cbasId += ".chagtime";
                break;
            case CBAS_TYPE_DATEPICKER_CONFIRM:
                cbasId += ".chagtime.ok";
                break;
            default:
                break;
        }

        TradeCBASUtil.sendStandardFunctionCbas(1, cbasId, stockInfo, false);
    }

    /**
     * 改变文字框样式
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91310, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Colours are taken from the current skin each time this runs, so setChildTheme can call
        // it again after a theme change.
        timeSelectLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.condition_new_setting_edittext_bg));
        timeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        changeArrowStatus(false);
        triggerTimeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        // The open picker is refreshed too, so its colours follow the new skin.
        datePicker.refresh();
    }

    /**
     * 改变箭头状态;
     *
     * @param upOrDown true为向上，false为向下
     */
    public void changeArrowStatus(boolean upOrDown) {
        if (PatchProxy.proxy(new Object[]{new Byte(upOrDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91301, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (upOrDown) {
            arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
        } else {
            arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
        }
    }

    @Override
    public Object getData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91315, new Class[]{}, Object.class);
        if (patchProxyResult.isSupported) {
            return (Object) patchProxyResult.result;
        }
        TimeData timeData = new TimeData();
        String txt = timeText.getText().toString();
        // A missing selection returns null instead of a TimeData object. The fields are handed out
        // exactly as stored, so hour and minute may be unpadded.
        if (TextUtils.isEmpty(txt) || txt.contains("--")) {
            timeData = null;
        } else {
            timeData.setYear(year);
            timeData.setMonth(month);
            timeData.setDay(day);
            timeData.setHour(hour);
            timeData.setMinute(minute);
        }
        return timeData;
    }

    @Override
    public void setData(Object o) {

    }

    @Override
    public void hideSoftKeyboard() {
    }

    /**
     * 获取选择文本框的初始化位置
     *
     * @return 初始化位置
     */
    public String[] getInitScrollDate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91304, new Class[]{}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        // The stored fields are rebuilt into "yyyy年M月d日" only so that the weekday can be worked
        // out. The weekday is then appended to "M月d日", which gives the same text as the picker's
        // date entries, for example "3月15日" plus its weekday.
        String date = String.format(DATE_FORMAT, year, month, day);
        date = formatDateString(date, "yyyy年M月d日");
        // The first element matches the "M月d日" plus weekday form of the picker's date
        // entries, so the picker can locate it.
        return new String[]{String.format(MONTH_DAY_FORMAT, month, day) + date, NewOrderUtil.fillZero(hour),
                NewOrderUtil.fillZero(minute)};
    }

    @Override
    public void setDataFormMyOrder(String myOrderData) {
    }

    @Override
    public void setConditionViewEventListener(IConditionViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void showView() {

    }

    @Override
    public void hideView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91313, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The picker can be null if this is called before inflation has finished.
        if (datePicker != null) {
            datePicker.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click statistic is sent even when the picker is not initialized. The dialog only
        // opens when the picker is initialized.
        if (v.getId() == R.id.rl_time_select) {
            sendCbasStat(0);
            if (pickerInitialized) {
                datePicker.show();
                // The picker is scrolled back to the stored choice on every opening, so scrolling
                // that was not confirmed last time is undone.
                datePicker.setNowDate(getInitScrollDate());
                changeArrowStatus(true);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91312, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // bindViews must come before applyTheme, because applyTheme uses the views and the picker
        // that bindViews creates.
        bindViews();
        applyTheme();
    }

    /**
     * 移除点击监听并释放日期选择器
     */
    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91314, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The click listener is removed before the picker is released, so no new click can open a
        // released dialog.
        timeSelectLayout.setOnClickListener(null);
        if (datePicker != null) {
            datePicker.release();
        }
    }

    @Override
    public void setChildTheme() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 91316, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        applyTheme();
    }
}
