package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RelateZixunListItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isRead;
    private String date;
    private String title;
    private String url;
    private String strSource;
    private String uid;
    /**
     * Seconds since the epoch; each use multiplies by 1000 to get the milliseconds Date expects.
     */
    public long timeStamp;
    public String announcementType;
    public String abstractText;
    public String category;
    public String imageUrl;
    public int commentCount;
    public String timeText;
    public String monthDayText;
    public String dateText;
    /**
     * The announcement's file: where it is downloaded from, the name it is saved under and its size.
     */
    public String downloadUrl;
    public String fileName;
    public int fileSize;
    private String announcementMobileDetail;
    private String copyRight = "0";
    /**
     * What the related-news row carries at index 5 (its id field), kept as given; "" when absent.
     */
    public String extraValue;
    /**
     * The row's copyright flag (index 6) as a number; 0 when absent. getCopyRight keeps it as text.
     */
    public int copyRightType;

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final DateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);



    public boolean isRead() {
        return isRead;
    }

    public String getAnnouncementMobileDetail() {
        return announcementMobileDetail;
    }

    public String getCopyRight() {
        return copyRight;
    }

    static {
        // All three formatters use GMT+8, so dateText, monthDayText and timeText agree on the day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        hourMinuteFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        monthDayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * timeStamp stays 0 here, so getTimeText later returns "08:00", the epoch in GMT+8; strSource
     * and uid stay null.
     */
    public RelateZixunListItem(String date, String title, boolean isRead, String url) {
        this.date = date;
        this.title = title;
        this.isRead = isRead;
        this.url = url;
    }

    public RelateZixunListItem(String date, String title, String strSource,
                               String url, long timeStamp, String uid) {
        this.date = date;
        this.title = title;
        this.strSource = strSource;
        this.url = url;
        this.timeStamp = timeStamp;
        this.uid = uid;
        // Example: timeStamp 3600 becomes 3,600,000 ms, which is 01:00 UTC, so timeText shows
        // "09:00".
        Date dateToFormat = new Date(timeStamp * 1000);

        timeText = hourMinuteFormat.format(dateToFormat);
        monthDayText = monthDayFormat.format(dateToFormat);
        dateText = dateFormat.format(dateToFormat);
    }

    public String getMonthDayText() {
        // When the proxy does not handle the call, the text is rebuilt from timeStamp rather than
        // read from monthDayText.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date date = new Date(timeStamp * 1000);
        return monthDayFormat.format(date);
    }

    public String getDate() {
        return date;
    }

    public String getStrSource() {
        return strSource;
    }

    public String getUid() {
        return uid;
    }

    public String getTimeText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69097, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date date = new Date(timeStamp * 1000);
        return hourMinuteFormat.format(date);
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDateText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69096, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date date = new Date(timeStamp * 1000);
        return dateFormat.format(date);
    }

    public boolean isSpecialCopyRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69098, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null, or any value other than exactly "2" (the default "0" included), gives false.
        return copyRight != null && "2".equals(copyRight);
    }

    public void setAnnouncementMobileDetail(String announcementMobileDetail) {
        this.announcementMobileDetail = announcementMobileDetail;
    }

    /**
     * Any string, null included, is stored; it only affects isSpecialCopyRight and getCopyRight.
     */
    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    /**
     * Lets callers set the source after the four-argument constructor, which leaves it null.
     */
    public void setStrSource(String strSource) {
        this.strSource = strSource;
    }
}
