/*
 * Mutable profile record for a page: company, names, avatar, ids, roadshow and live-stream state,
 * each a string set and read through plain accessors. Equality and hashing look only at settle,
 * subject, rzzt and openLive. Both treat null and empty text alike through two shared helpers, so
 * equal objects always hash equal. Every other field, including names and ids, is ignored by both.
 * equals first offers the call to the Robust patch proxy, which can supply the answer in place of
 * the body.
 */
package com.evtanix.ifind.tool.bean.istrategybean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyModelPageBaseInfo {
    /**
     * Set by the Robust hot-fix runtime when a patch is loaded; PatchProxy.proxy checks it to
     * decide whether to redirect equals.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EMPTY = "";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String EIGHT = "8";
    public static final String NINE = "9";



    public static final String SUBJECT_ONE = "1";
    public static final String SUBJECT_TWO = "2";

    public static final String SHARE_ONE = "1";
    public static final String SHARE_TWO = "2";

    /**
     * SHORT_CODES holds the first two entries of CODES; neither array is final, so writes to
     * either are seen by every user of the class.
     */
    public static String[] SHORT_CODES = {"1", "2"};
    public static String[] CODES = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private String settle;
    private String subject;
    private String position;
    private String company;
    private String name;
    private String memberNumber;
    private String hasRoadshow; // 是否路演
    private String reportIsShow;   // 是否显示报告
    private String shortName; // 简称
    private String fullName; // 全称
    private String rzzt; // iFind认证
    private String realName; // 真实姓名
    private String userName; // 用户名
    private String postId;
    private String avatar; // 用户头像
    private String ifindid; // iFinD id
    private String fid;
    /**
     * Stays at this default unless setEnterFrom is called; passing null stores null rather than
     * restoring the default.
     */
    private String enterFrom = "fromMyPageInner"; // 默认是从我的页入去
    private String error;
    /**
     * Starts true, so a fresh instance counts as such a user until setIFinDUser(false) is called.
     */
    private boolean iFinDUser = true;

    private String liveTitle;
    private String openLive; // 处于直播状态
    private String roadGroupId; // 路演id

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getError() {
        return error;
    }

    public String getFid() {
        return fid;
    }

    @Override
    public boolean equals(Object obj) {
        // When a loaded patch supports this call, its Boolean result is returned and the
        // comparison below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 84679, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison is symmetric, and hashCode is overridden to match it.
        if (obj != null && getClass() == obj.getClass()) {
            // The exact class check above means a subclass instance never equals a base-class one,
            // even with identical field values.
            MyModelPageBaseInfo tmp = (MyModelPageBaseInfo) obj;
            // settle, subject, rzzt and openLive are compared on both objects, with null and
            // empty values treated as the same.
            if (!sameText(tmp.getSettle(), settle))
                return false;
            if (!sameText(tmp.getSubject(), subject))
                return false;
            if (!sameText(tmp.getRzzt(), rzzt)) return false;
            // openLive must match too, with null and empty treated as the same.
            return sameText(tmp.getOpenLive(), openLive);
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Each field passes through textHash, so null and empty both add 0, matching sameText;
        // e.g. settle "1" with the other three null gives 49, then 1519, 47089 and finally
        // 1459759.
        int h = textHash(settle);
        h = 31 * h + textHash(subject);
        h = 31 * h + textHash(rzzt);
        return 31 * h + textHash(openLive);
    }

    /**
     * Null and empty count as one value: ("", null) is true and (null, "a") is false. Otherwise
     * plain String.equals applies, so a non-empty a with a null b is false.
     */
    private static boolean sameText(String a, String b) {
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
    }

    /**
     * Empty and null both hash to 0, which keeps hashCode consistent with sameText.
     */
    private static int textHash(String s) {
        return TextUtils.isEmpty(s) ? 0 : s.hashCode();
    }

    public String getFullName() {
        return fullName;
    }

    public String getHasRoadshow() {
        return hasRoadshow;
    }

    public String getIfindid() {
        return ifindid;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getName() {
        return name;
    }

    public String getOpenLive() {
        return openLive;
    }

    public String getPosition() {
        return position;
    }

    public String getPostId() {
        return postId;
    }

    public String getRealName() {
        return realName;
    }

    public String getReportIsShow() {
        return reportIsShow;
    }

    public String getRoadGroupId() {
        return roadGroupId;
    }

    public String getRzzt() {
        return rzzt;
    }

    public String getSettle() {
        return settle;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIFinDUser() {
        return iFinDUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasRoadshow(String hasRoadshow) {
        this.hasRoadshow = hasRoadshow;
    }

    public void setIFinDUser(boolean iFinDUser) {
        this.iFinDUser = iFinDUser;
    }

    public void setIfindid(String ifindid) {
        this.ifindid = ifindid;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenLive(String openLive) {
        this.openLive = openLive;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReportIsShow(String reportIsShow) {
        this.reportIsShow = reportIsShow;
    }

    public void setRoadGroupId(String roadGroupId) {
        this.roadGroupId = roadGroupId;
    }

    public void setRzzt(String rzzt) {
        this.rzzt = rzzt;
    }

    public void setSettle(String settle) {
        this.settle = settle;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
