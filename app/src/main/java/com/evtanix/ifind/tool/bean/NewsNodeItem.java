package com.evtanix.ifind.tool.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NewsNodeItem {
    /**
     * The formats are static and shared by all items; every instance formats through them rather
     * than holding its own.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        hourMinuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        monthDayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    private String author;
    private String category;
    private String copyRight = "0";
    private String infoType;
    private String mobileDetail;
    private String productNumber;
    private String realTime;
    private String sequence;
    private String summary;
    private String visualTitle;
    private String visualUrl;
    /**
     * Extra text shown with the item; the personal collection list stores the item's "time" here
     * and shows it as the row's time. Null when the answer gives none.
     */
    public String extraInfo;

    public NewsNodeItem() {}

    public void setProductNumber(String pnum) {
        productNumber = pnum;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public void setSequence(String seq) {
        sequence = seq;
    }

    public void setSummary(String summ) {
        summary = summ;
    }

    public void setVisualTitle(String visualTitle) {
        this.visualTitle = visualTitle;
    }

    public void setVisualUrl(String visualUrl) {
        this.visualUrl = visualUrl;
    }

    public String getMobileDetail() {
        return mobileDetail;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCopyRight() {
        return copyRight;
    }

    /**
     * timeStamp holds seconds and Date wants milliseconds, hence the factor 1000; with timeStamp
     * 86400 this gives "01-02".
     */
    public String getShortDate() {
        final Date date = new Date(timeStamp * 1000);
        return monthDayFormat.format(date);
    }

    public String getInfoType() {
        return infoType;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getRealTime() {
        return realTime;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSummary() {
        return summary;
    }

    public String getTimeWithSeconds() {
        final Date date = new Date(timeStamp * 1000);
        return timeFormat.format(date);
    }

    public String getHourMinute() {
        final Date date = new Date(timeStamp * 1000);
        return hourMinuteFormat.format(date);
    }

    public String getVisualTitle() {
        return visualTitle;
    }

    public String getVisualUrl() {
        return visualUrl;
    }

    // 10 when the display type is "1" or the copyright is "2", otherwise 1
    public int getSpanCount() {
        int spanCount = 1;
        if (null != displayType) {
            if (displayType.equals("1")) {
                spanCount = 10;
            }
        }

        // Applied after the display-type check, so either condition alone yields 10, and both
        // together still give 10.
        boolean isSpecial = isSpecialCopyRight();
        if (isSpecial) {
            spanCount = 10;
        }
        return spanCount;
    }

    public String getFullDate() {
        final Date date = new Date(timeStamp * 1000);
        return dateFormat.format(date);
    }

    public boolean isSpecialCopyRight() {
        if (null != copyRight && copyRight.equals("2")) {
            return true;
        }
        return false;
    }

    public boolean isDisplayTypeOne() {
        if (null != displayType && displayType.equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * With display type "1" the answer depends on subType: true only for "1", so a null subType
     * gives false; any other display type, null included, gives true.
     */
    public boolean isSubTypeEnabled() {
        if (null != displayType && displayType.equals("1")) {
            return null != subType && subType.equals("1");
        }
        return true;
    }

    /**
     * Gives the same result as isSubTypeEnabled for every input.
     */
    public boolean isSubTypeAllowed() {
        if (null != displayType && displayType.equals("1")) {
            return null != subType && subType.equals("1");
        }
        return true;
    }

    /**
     * Formats the given seconds value, not the field timeStamp, and also stores the text in
     * timeText, so each call overwrites that field.
     */
    public String formatHourMinute(long timeStamp) {
        final Date date = new Date(timeStamp * 1000);
        timeText = hourMinuteFormat.format(date);
        return timeText;
    }

    public void setMobileDetail(String announcementMobileDetail) {
        mobileDetail = announcementMobileDetail;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public void setInfoType(String info_type) {
        infoType = info_type;
    }

    /** Text shown on a banner item; the data reminder research list keeps a stock's hq code here. */
    public String bannerText;
    public String pictureUrl;
    public String videoUrl;
    public String detailUrl;
    public String subTitle;
    public String title;
    public String source;
    public String date;
    public String timeText;
    public String hourMinute;
    public String timeWithSeconds;
    public String displayDate;
    public String url;
    public String imageTag;
    public long timeStamp;
    public String tagName;
    public String uid;
    public String displayType;
    public String subType;
    public String badge;
    public String pdfUrl;
    public String announcementTitle;
    /**
     * The announcement's file: where it is downloaded from, the name it is saved under and its size.
     */
    public String downloadUrl;
    public String fileName;
    public int fileSize;
    public int priority;

    /**
     * Fills the three time strings from timeStamp with a month-day displayDate; date stays null,
     * unlike the six-argument form.
     */
    public NewsNodeItem(String source, String title, String subTitle,
                        String url, long timeStamp, String uid) {
        this.source = source;
        this.title = title;
        this.url = url;
        this.subTitle = subTitle;
        this.timeStamp = timeStamp;
        final Date date = new Date(timeStamp * 1000);
        hourMinute = hourMinuteFormat.format(date);
        timeWithSeconds = timeFormat.format(date);
        displayDate = monthDayFormat.format(date);
        this.uid = uid;
    }

    /**
     * Takes the time as ready text for hourMinute only; timeStamp stays 0, so the formatting
     * getters return epoch values such as getFullDate "1970-01-01".
     */
    public NewsNodeItem(String source, String title,
                        String url, String time) {
        this.source = source;
        this.title = title;
        this.url = url;
        hourMinute = time;
    }

    /**
     * Same time strings as the six-argument form without year, but uid and date stay null.
     */
    public NewsNodeItem(String source, String title,
                        String url, long timeStamp) {
        this.source = source;
        this.title = title;
        this.url = url;
        this.timeStamp = timeStamp;
        final Date date = new Date(timeStamp * 1000);
        hourMinute = hourMinuteFormat.format(date);
        timeWithSeconds = timeFormat.format(date);
        displayDate = monthDayFormat.format(date);
    }

    /**
     * Delegates with isDateContainYear false, so displayDate is month-day, e.g. "01-01" for
     * timeStamp 0.
     */
    public NewsNodeItem(String source, String title, String url, long timeStamp, String uid) {
        this(source, title, url, timeStamp, uid, false);
    }

    /**
     * The flag only picks the displayDate format; date always gets the full yyyy-MM-dd form, so
     * for timeStamp 0 it is "1970-01-01" either way.
     */
    public NewsNodeItem(String source, String title, String url, long timeStamp, String uid, boolean isDateContainYear) {
        this.source = source;
        this.title = title;
        this.url = url;
        this.timeStamp = timeStamp;
        final Date date = new Date(timeStamp * 1000);
        hourMinute = hourMinuteFormat.format(date);
        timeWithSeconds = timeFormat.format(date);
        if (isDateContainYear) {
            displayDate = dateFormat.format(date);
        } else {
            displayDate = monthDayFormat.format(date);
        }
        this.date = dateFormat.format(date);
        this.uid = uid;
    }

    /**
     * Sets only the time fields and, unlike the other timestamp constructors, puts the year into
     * displayDate, so displayDate equals date.
     */
    public NewsNodeItem(long timeStamp) {
        this.timeStamp = timeStamp;
        final Date date = new Date(timeStamp * 1000);
        hourMinute = hourMinuteFormat.format(date);
        timeWithSeconds = timeFormat.format(date);
        displayDate = dateFormat.format(date);
        this.date = dateFormat.format(date);
    }

}
