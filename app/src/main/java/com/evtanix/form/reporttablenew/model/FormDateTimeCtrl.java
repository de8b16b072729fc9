/*
 * Models a date filter whose value is a year-month-day string joined by hyphens. setText goes
 * through setDateStr, which keeps a well-formed string along with its three numbers in dateParts
 * and otherwise falls back to today's date built by getDateStr. readySetTime holds a picked date
 * until it is applied; onLoad seeds it from dateStr. timeRange holds {start, end} pairs for year,
 * month and day, created lazily with defaults and narrowed by the set*Range methods. parseBody
 * reads nothing from the XML and only advances to the object boundary.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 日期样式
 */
public class FormDateTimeCtrl extends FormFilter {

    /**
     *索引
     * 0 年
     * 1 月
     * 2 日
     */
    private int[] dateParts;
    /**
     * 各项所属时间范围,
     * 成对出现 ，用于构建下拉框内容
     * 0 年
     * 1 月
     * 2 日
     */
    private int[][] timeRange;
    /**
     * 样式容器设置的日期
     */
    private String readySetTime;
    /**
     * 输入框的文本
     */
    private String dateStr;

    public FormDateTimeCtrl() {
    }



    @Override
    public boolean parseBody(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {


                String name = parser.getName();

                if (depth == parser.getDepth() && name != null && name.equals("object")) {
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }


    @Override
    public void setText(String setText) {
        setDateStr(setText);
    }

    @Override
    public void onLoad() {
        readySetTime = dateStr;
    }

    @Override
    public void onShow() {
    }

    @Override
    public String getValue4() {
        // Returns the raw field, so the result is null until setText, setDateStr or a getter that
        // builds today's date has run; getTitle passes that null on.
        return dateStr;
    }


    public int[] getDateParts() {

        if (dateParts == null) {
            getDateStr();
        }
        return dateParts;
    }

    public int[][] createDefaultTimeRange() {
        Calendar calendar = Calendar.getInstance();
        // Years span the hundred years up to the current one, months run 1 to 12 and days 1 to 31
        // whatever the month; the array is also stored in the field.
        int[][] timeRange = new int[][]{{calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR)}, {1, 12}, {1, 31}};
        this.timeRange = timeRange;
        return timeRange;
    }

    /**
     * 下拉改变的时间
     *
     * @return
     */
    public String getReadySetTime() {
        // With no pending choice, the current input text becomes the pending one and stays stored.
        if (readySetTime == null && !TextUtils.isEmpty(dateStr)) {
            readySetTime = dateStr;
        }
        return readySetTime;
    }

    /**
     * 输入框显示的时间string
     *
     * @return
     */
    public String getDateStr() {
        if (dateStr == null) {
            // Calendar.MONTH counts from 0, hence the +1. Parts are not zero-padded, so month 3
            // and day 5 give a string ending in -3-5.
            dateParts = new int[3];
            Calendar calendar = Calendar.getInstance();
            dateParts[0] = calendar.get(Calendar.YEAR);
            dateParts[1] = calendar.get(Calendar.MONTH) + 1;
            dateParts[2] = calendar.get(Calendar.DATE);
            this.dateStr = "" + dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2];
        }
        return dateStr;
    }

    public int[][] getTimeRange() {
        if (timeRange == null) {
            createDefaultTimeRange();
        }
        return timeRange;
    }

    public void setDateStr(String timeStr) {
        if (timeStr == null) {
            // Every invalid path rebuilds from today's date, so dateStr is never null after this
            // method returns.
            dateStr = null;
            dateParts = null;
            getDateStr();
            return;
        }
        // Needs exactly three non-empty all-digit parts; anything else resets to today's date.
        String[] timeArray = timeStr.split("-");
        if (timeArray != null && timeArray.length == 3) {
            dateParts = new int[3];
            for (int i = 0; i < 3; i++) {
                if (TextUtils.isEmpty(timeArray[i]) || !TextUtils.isDigitsOnly(timeArray[i])) {
                    dateStr = null;
                    dateParts = null;
                    getDateStr();
                    return;
                }
                // Leading zeros are accepted: a part "07" is stored as 7 while dateStr keeps the
                // text as given. A digit run beyond int range makes Integer.valueOf throw
                // NumberFormatException out of this method.
                dateParts[i] = Integer.valueOf(timeArray[i]);
            }
            dateStr = timeStr;
        } else {
            dateStr = null;
            dateParts = null;
            getDateStr();
        }
    }

    public void setTimeRange(int[][] timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * 设置年的区间
     *
     * @param start 开始年份
     * @param end   结束年份
     */
    public void setYearRange(int start, int end) {
        if (timeRange == null) {
            createDefaultTimeRange();
        }
        // A pair that fails the check is ignored and the previous range stays; only the year pair
        // is replaced.
        if (start > 0 && end > 0 && start <= end) {
            timeRange[0] = new int[]{start, end};
        }
    }

    /**
     * 设置月份的区间
     *
     * @param start 开始月份
     * @param end   结束月份
     */
    public void setMonthRange(int start, int end) {
        if (timeRange == null) {
            createDefaultTimeRange();
        }
        // Only start is capped at 12; end only has to be positive and not below start. Days follow
        // the same pattern, capped at 31.
        if (start > 0 && start <= 12 && end > 0 && start <= end) {
            timeRange[1] = new int[]{start, end};
        }
    }

    /**
     * 设置当月的日期区间
     *
     * @param start 开始日期,包含
     * @param end   结束日期
     */
    public void setDayRange(int start, int end) {
        if (timeRange == null) {
            createDefaultTimeRange();
        }
        if (start > 0 && start <= 31 && end > 0 && start <= end) {
            timeRange[2] = new int[]{start, end};
        }
    }

    /**
     * 为了控件点击确认后，将新选择的时间设置上去
     *
     * @param mReadySetTime
     */
    public void setReadySetTime(String mReadySetTime) {
        this.readySetTime = mReadySetTime;
    }

    @Override
    public String getTitle() {
        return getValue4();//val4是默认值， 标题就是默认值
    }

    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }
}
