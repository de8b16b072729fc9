/*
 * Holds one roadshow entry: display fields set through setters, plus helpers that turn the stored
 * time string and timestamp into display text. getDisplayDate splits time on a space into a date
 * part and a clock part, then drops the seconds with stripSeconds. It parses year, month and day
 * with parseIntSafely and compares them with the device's current date to choose between a
 * month-day label and a today label. formatTimeStamp instead formats the millisecond timeStamp in
 * a fixed GMT+8 zone. Each method that calls PatchProxy first asks it whether a replacement result
 * is supported, and if so returns that result instead of running its own body.
 */
package com.evtanix.ifind.tool.bean.firstpage;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RoadshowBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    private String groupId; // 组ID
    private String userId;
    private String dateTime; // 日期
    private String readNum; // 浏览量
    private String detail; // 路演简介
    private String fid;
    /**
     * jumpUrl starts as an empty string rather than null, so getJumpUrl returns "" until a setter
     * stores something else.
     */
    private String jumpUrl = "";
    /**
     * time is the only input to getDisplayDate. It yields text only when it has exactly one space
     * and the date part has three dash-separated pieces, for example "Y-05-07 14:30:00".
     */
    private String time; // 显示时间
    private String title; // 标题
    private String imageUrl; // 图片链接
    /**
     * isLive and isBoard compare this field case-sensitively against the literals "live" and
     * "board", the same values as LIVE_TYPE_NAME and BOARD_TYPE_NAME.
     */
    private String type; // 直播-live 日常-board
    /**
     * Milliseconds since the epoch; formatTimeStamp is the only method here that reads it.
     */
    private long timeStamp; // 时间日期时间戳
    private String timeMins;
    private String courseId;
    private String timeLong;

    private String seq;
    private String roadShowId;
    private String roadshowType;
    private String livecontentid;
    private String personNum; // 观看人数
    private String reviewStatus;
    private String dayTime;
    private String groupName; // 圈子名称
    private String industry; // 路演行业
    private String isFirst;
    private int state;
    private int userStatus;
    private int viewType;
    private boolean isPrivate; // 是否在私有组中
    private boolean showState;
    private boolean needShowMore; // 是否需要显示查看更多路演
    private boolean showGroup;
    private boolean spread;

    private boolean inWhiteList; // 是否在白名单中
    private boolean whiteListVaild; // 白名单是否有效

    /**
     * Read by isOrderRoadshowEmpty and written by setOrderRoadshowEmpty, despite the different
     * name. It starts as false.
     */
    private boolean orderRoadshowEmptyInit = false; // 预约路演是否为空

    public static final String ROADSHOW_TYPE_NAME = "roadshow";
    public static final String LIVE_TYPE_NAME = "live";
    public static final String BOARD_TYPE_NAME = "board";

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;

    /**
     * 转换类型，失败时返回0
     */
    private int parseIntSafely(String text) {
        // If a patch supports this call, its boxed result is returned and the body below is
        // skipped. Each guarded method uses the same check with its own distinct number and
        // signature types.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 84676, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        try {
            // Null, empty or non-numeric text such as "0a" throws and is caught here. The
            // resulting 0 cannot be told apart from a real "0".
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 剔除秒数 只要分钟
     */
    private String stripSeconds(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 84675, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null or empty input is returned unchanged, so a null value passes straight back to the
        // caller.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // The string is cut at the last colon when that colon is not the first character.
        // "14:30:00" becomes "14:30", but "14:30" becomes "14", so a time without seconds loses
        // its minutes.
        int idx = text.lastIndexOf(":");
        if (idx > 0) {
            return text.substring(0, idx);
        }
        return text;
    }

    /**
     * 解析时间字段
     */
    private String[] splitTimeParts() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84674, new Class[0], String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        // With no time set this returns null, and getDisplayDate then returns null as well.
        if (TextUtils.isEmpty(this.time)) {
            return null;
        }
        // The split is on a single space. Two spaces, or any extra token, give more than two
        // parts, and getDisplayDate then returns null.
        return this.time.split(" ");
    }

    /**
     * 毫秒转时间日期
     */
    public String formatTimeStamp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84673, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A timeStamp that was never set is 0, which formats as 1970-01-01 08:00:00 because the
        // epoch is shown in GMT+8.
        Date date = new Date(this.timeStamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The fixed zone makes the output independent of the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    public void setWhiteListVaild(boolean whiteListVaild) {
        this.whiteListVaild = whiteListVaild;
    }

    /**
     * 格式化为“M月d日 时间”，当天且keepTodayText为true时显示“今天 时间”
     */
    public String getDisplayDate(boolean keepTodayText) {
        // The boolean is handed to the patch check as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(keepTodayText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84672, new Class[]{Boolean.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String[] arr = splitTimeParts();
        String result = null;
        // Any split other than exactly a date part and a clock part leaves result null.
        if (arr != null && arr.length == 2) {
            String datePart = arr[0];
            String[] dates = datePart.split("-");
            String timePart = arr[1];
            // Seconds are removed before either label is built, so both labels show only hours and
            // minutes.
            timePart = stripSeconds(timePart);
            // If the date part does not split into exactly three dash-separated pieces, result
            // stays null.
            if (dates.length == 3) {
                // Calendar uses the device's default time zone here, unlike formatTimeStamp's
                // fixed GMT+8, so "today" follows the device clock.
                Calendar calendar = Calendar.getInstance();
                int yearThen = parseIntSafely(dates[0]);
                int yearNow = calendar.get(Calendar.YEAR);
                int monthThen = parseIntSafely(dates[1]);
                // Calendar months run from 0 to 11, so 1 is added to match the 1-based month in
                // the string.
                int monthNow = calendar.get(Calendar.MONTH) + 1;
                int dayThen = parseIntSafely(dates[2]);
                int dayNow = calendar.get(Calendar.DATE);
                // For example, "Y-05-07 14:30:00" gives "5月7日 14:30". Leading zeros disappear
                // through int parsing, and the year is parsed but never shown.
                result = monthThen + "月" + dayThen + "日 " + timePart;
                // The today label needs both the flag and a match on year, month and day. A piece
                // that fails to parse becomes 0, and the current year, month and day are never 0,
                // so a bad date never shows "今天".
                if (keepTodayText && yearThen == yearNow && monthThen == monthNow && dayThen == dayNow) {
                    arr[1].split(":");
                    result = "今天" + " " + timePart;
                }
            }
        }
        return result;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserStatus() {
        return this.userStatus;
    }

    public int getViewType() {
        return this.viewType;
    }

    public boolean isInWhiteList() {
        return this.inWhiteList;
    }

    public boolean isBoard() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84678, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // The literal is on the left of equals, so a null type returns false instead of throwing.
        return "board".equals(this.type);
    }

    public boolean isNeedShowMore() {
        return this.needShowMore;
    }

    public boolean isOrderRoadshowEmpty() {
        return this.orderRoadshowEmptyInit;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    public boolean isShowGroup() {
        return this.showGroup;
    }

    public boolean isShowState() {
        return this.showState;
    }

    public boolean isSpread() {
        return this.spread;
    }

    public boolean isLive() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84677, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Like isBoard, a null or differently cased type returns false.
        return "live".equals(this.type);
    }

    public boolean isWhiteListVaild() {
        return this.whiteListVaild;
    }

    public void setCourseId(String courseid) {
        this.courseId = courseid;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDetail() {
        return detail;
    }

    public void setLivecontentid(String livecontentid) {
        this.livecontentid = livecontentid;
    }

    public String getFid() {
        return fid;
    }

    public void setNeedShowMore(boolean needShowMore) {
        this.needShowMore = needShowMore;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Writes orderRoadshowEmptyInit, the field that isOrderRoadshowEmpty reads.
     */
    public void setOrderRoadshowEmpty(boolean orderRoadshowEmpty) {
        this.orderRoadshowEmptyInit = orderRoadshowEmpty;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getIndustry() {
        return industry;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setRoadShowId(String roadShowId) {
        this.roadShowId = roadShowId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setRoadshowType(String roadshowType) {
        this.roadshowType = roadshowType;
    }

    public String getLivecontentid() {
        return livecontentid;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRoadShowId() {
        return roadShowId;
    }

    /**
     * Must follow the format that getDisplayDate and stripSeconds expect, or the display date
     * comes back null or loses minutes.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getRoadshowType() {
        return roadshowType;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getSeq() {
        return seq;
    }

    public void setTimeMins(String timeMins) {
        this.timeMins = timeMins;
    }

    public int getState() {
        return state;
    }

    /**
     * Expects milliseconds, because formatTimeStamp passes the value straight to the Date
     * constructor.
     */
    public void setTimeStamp(long timeTamp) {
        this.timeStamp = timeTamp;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimeMins() {
        return timeMins;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
