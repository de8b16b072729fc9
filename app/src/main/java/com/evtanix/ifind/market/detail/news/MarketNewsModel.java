package com.evtanix.ifind.market.detail.news;

import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel;
import com.evtanix.ifind.tool.callback.WifiDialogConfirmClickListener;
import com.evtanix.ifind.tool.news.AnnouncementJumpModel;
import com.evtanix.ifind.tool.news.IAnnouncementJumpModel;

import org.jetbrains.annotations.Nullable;

public class MarketNewsModel implements IAnnouncementJumpModel {
    /**
     * NewsAdapter compares these values with getType() to choose the layout and the holder, and to
     * decide how the time is formatted. TYPE_ANNOUNCEMENT rows are handed to the shared
     * announcement view holder and do not use the rest of the adapter's binding.
     */
    public static final int TYPE_TIME_STRING = 0;
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_DATE_STAMP = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_REPORT = 5;
    // 公告类型
    public static final int TYPE_ANNOUNCEMENT = 6;
    /**
     * A model whose type is never set is shown with the default news layout, and its timeTmp is
     * formatted as a timestamp string.
     */
    private int type = TYPE_TIME_STRING;

    private String title;
    private String time;
    private String source;
    private String author;
    private String pagenum;
    /**
     * For report rows, NewsAdapter matches this text against its buy and sell strings to pick an
     * icon. For other rows, it matches the text against good, bad and mid to pick a text colour.
     */
    private String grade;
    /**
     * NewsAdapter parses this as a float, so a non-empty value must be numeric.
     */
    private String targetPrice;
    /**
     * When this is non-empty, NewsAdapter shows it with a trailing ">" as a link, and the link
     * reports this title with visualUrl.
     */
    private String visualTitle;
    private String visualUrl;
    private String uid;
    private String url;
    /**
     * For notice rows, NewsAdapter multiplies this by 1000 and formats the result as milliseconds,
     * so the value is kept in seconds.
     */
    private long timeTmp;
    private String mobileDetail;
    private String introduceStr;
    private String downloadUrl;
    private String downLoadUrlType;
    private int downloadSize;
    /**
     * The methods here only compare this with "1". Null and every other value count as not
     * enabled.
     */
    private String jyy;
    private String whiteList;
    /**
     * Not used inside this class except to be passed on to the AnnouncementJumpModel.
     */
    private WifiDialogConfirmClickListener confirmClickListener;

    // 版权信息
    private String copyRight = "0";

    // jyy 为 "1" 时由白名单决定，否则为 true
    public boolean isWhiteListVisible() {
        // Example: jyy "1" with whiteList null or "0" gives false. jyy null or "0" gives true,
        // whatever whiteList holds.
        if (jyy != null && "1".equals(jyy)) {
            return whiteList != null && "1".equals(whiteList);
        }
        return true;
    }

    // jyy 为 "1" 时由白名单决定，否则为 true
    public boolean isWhiteListPassed() {
        // Uses the same test as isWhiteListVisible, so the two methods always return the same
        // value.
        if (jyy != null && "1".equals(jyy)) {
            return whiteList != null && "1".equals(whiteList);
        }
        return true;
    }

    public boolean isSpecialCopyRight() {
        return copyRight != null && "2".equals(copyRight);
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public int getDisplayCount() {
        int count = 1;
        if (jyy != null && jyy.equals("1")) {
            count = 10;
        }

        return !isSpecialCopyRight() ? count : 10;
    }

    public boolean isJyyEnabled() {
        return jyy != null && jyy.equals("1");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVisualTitle() {
        return visualTitle;
    }

    public void setVisualTitle(String visualTitle) {
        this.visualTitle = visualTitle;
    }

    public String getVisualUrl() {
        return visualUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisualUrl(String visualUrl) {
        this.visualUrl = visualUrl;
    }

    public long getTimeTmp() {
        return timeTmp;
    }

    public void setTimeTmp(long timeTmp) {
        this.timeTmp = timeTmp;
    }


    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public String getMobileDetail() {
        return mobileDetail;
    }

    public void setMobileDetail(String mobileDetail) {
        this.mobileDetail = mobileDetail;
    }

    public void setIntroduceStr(String introduceStr) {
        this.introduceStr = introduceStr;
    }

    public String getIntroduceStr() {
        return introduceStr;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getDownLoadUrlType() {
        return downLoadUrlType;
    }

    public void setDownLoadUrlType(String downLoadUrlType) {
        this.downLoadUrlType = downLoadUrlType;
    }

    public void setConfirmClickListener(WifiDialogConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public WifiDialogConfirmClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    public String getJyy() {
        return jyy;
    }

    public void setJyy(String jyy) {
        this.jyy = jyy;
    }

    /**
     * Set only for announcement rows. NewsAdapter passes it to the shared view holder and toggles
     * its Chinese-title flag.
     */
    private AnnouncementListResponseModel.DataBean announcementData;

    public void setAnnouncementData(AnnouncementListResponseModel.DataBean announcementData) {
        this.announcementData = announcementData;
    }

    public AnnouncementListResponseModel.DataBean getAnnouncementData() {
        return announcementData;
    }

    /**
     * Builds a new AnnouncementJumpModel on every call and never returns null here. uid becomes
     * the announcement id, the time string becomes the publish date, and downloadSize becomes the
     * file size.
     */
    @Nullable
    @Override
    public AnnouncementJumpModel getAnnouncementJumpModel() {
        AnnouncementJumpModel announcementJumpModel = new AnnouncementJumpModel();
        announcementJumpModel.setAnnouncementId(getUid());
        announcementJumpModel.setTitle(getTitle());
        announcementJumpModel.setFileSize(getDownloadSize());
        announcementJumpModel.setPublishDate(getTime());
        announcementJumpModel.setConfirmClickListener(getConfirmClickListener());
        announcementJumpModel.setMobileDetail(getMobileDetail());
        return announcementJumpModel;

    }
}
