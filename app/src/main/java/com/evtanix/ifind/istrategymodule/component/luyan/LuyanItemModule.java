/*
 * Holds one roadshow entry as filled by LuyanListModuleParse and shown by IStrategyLuyanItem;
 * every instance field except fileSize and firstPage is a string, most copied from the server
 * payload, and the class has no logic beyond its accessors.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import com.meituan.robust.ChangeQuickRedirect;

public class LuyanItemModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * IStrategyLuyanItem tests status against the literals "1", "2" and "3" rather than these
     * constants, so they must keep matching; "0", "4", "5" and "6" get the row's blank badge.
     */
    public final static String STATUS_LIVE = "2"; //直播中
    public final static String STATUS_FINISHED = "3"; //已结束
    public final static String STATUS_NONE = "0";
    public final static String STATUS_PREPARING = "1";
    public final static String STATUS_CODE_FOUR = "4";
    public final static String STATUS_CODE_FIVE = "5";
    public final static String STATUS_CODE_SIX = "6";
    private String buttonStat;
    private String status;
    private String title;
    private String guestName;
    private String guestPosition;
    private String content;
    private String time;
    private String url;
    private String peopleNumber;
    private String peopleNumberTip;
    /**
     * Identifies the roadshow; it is substituted into the share URL and returned by
     * LuyanListModule.getRoadShowNumAt.
     */
    private String roadShowNum;
    private String userStatus;
    /**
     * Copied from the list-level userCode, so every item of one parsed list carries the same
     * value.
     */
    private String userCode;
    private String fileName;
    /**
     * Null for plain lists and the query for search results; a non-empty value makes the row
     * highlight title and guest name.
     */
    private String searchString;
    /**
     * Stays -1 when the payload's fileSize is missing or not a whole number, for example "" or
     * "1.5", because the parser then skips the setter.
     */
    private long fileSize = -1;
    /**
     * Set from the parse call for all items of a list; the row uses it to choose the share
     * tracking code and to limit line counts.
     */
    private boolean firstPage;

    public void setRoadShowNum(String roadShowNum) {
        this.roadShowNum = roadShowNum;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getButtonStat() {
        return buttonStat;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestPosition() {
        return guestPosition;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public String getPeopleNumberTip() {
        return peopleNumberTip;
    }

    public String getRoadShowNum() {
        return roadShowNum;
    }

    public String getSearchString() {
        return searchString;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setButtonStat(String buttonStat) {
        this.buttonStat = buttonStat;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setGuestPosition(String guestPosition) {
        this.guestPosition = guestPosition;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setPeopleNumberTip(String peopleNumberTip) {
        this.peopleNumberTip = peopleNumberTip;
    }
}
