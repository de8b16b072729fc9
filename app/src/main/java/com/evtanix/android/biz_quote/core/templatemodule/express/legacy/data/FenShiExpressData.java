package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Express item parsed by Gson and passed between components as a Parcelable; the parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
public final class FenShiExpressData implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<FenShiExpressData> CREATOR = new Creator<FenShiExpressData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public FenShiExpressData createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13710, new Class[]{Parcel.class}, FenShiExpressData.class);
            if (result.isSupported) {
                return (FenShiExpressData) result.result;
            }
            // Both Creator methods must stay in step with the private parcel constructor below.
            return new FenShiExpressData(in);
        }

        @Override
        public FenShiExpressData[] newArray(int size) {
            return new FenShiExpressData[size];
        }
    };

    /**
     * 唯一标记
     */
    @SerializedName("unique_key")
    @Nullable
    private String id;
    /**
     * 股票code
     */
    @Nullable
    private String stock;
    /**
     * 股票name
     */
    @SerializedName("stock_name")
    @Nullable
    private String stockName;
    /**
     * 市场标记
     */
    @SerializedName("market_id")
    @Nullable
    private String marketId;
    /**
     * 分类id
     */
    @Nullable
    private String cate;
    /**
     * 分类
     */
    @Nullable
    private String cateName;
    /**
     * 标题
     */
    @Nullable
    private String title;
    /**
     * 内容
     */
    @Nullable
    private String content;
    /**
     * 开始时间
     */
    @Nullable
    private String startTime;
    /**
     * 创建时间
     */
    @Nullable
    private String createTime;
    /**
     * 简介
     */
    @Nullable
    private String description;
    /**
     * 跳转类型
     */
    @SerializedName("jump_type")
    @Nullable
    private String jumpType;
    /**
     * 跳转URL
     */
    @Nullable
    private String url;
    /**
     * 时间
     */
    @Nullable
    private String date;
    /**
     * 通知
     */
    @Nullable
    private String notice;
    /**
     * 通知的开始时间
     */
    @SerializedName("notice_start_time")
    @Nullable
    private String noticeStartTime;
    /**
     * 通知的结束时间
     */
    @SerializedName("notice_end_time")
    @Nullable
    private String noticeEndTime;
    /**
     * 按钮icon地址
     */
    @SerializedName("button_icon")
    @Nullable
    private String buttonIcon;
    /**
     * 按钮文本
     */
    @SerializedName("button_text")
    @Nullable
    private String buttonText;
    /**
     * 跳转参数
     */
    @Nullable
    private String query;
    /**
     * 免责声明
     */
    @Nullable
    private String disclaimer;
    /**
     * 免责声明
     */
    @SerializedName("disclaimer_txt")
    @Nullable
    private String disclaimerTxt;
    /**
     * 是否展开
     */
    private boolean expand = false;

    /**
     * Set only for requestType 2 items that are not yet in the red-point store; travels through
     * the parcel.
     */
    private boolean needShowRedPoint = false;

    public void setNeedShowRedPoint(boolean needShowRedPoint) {
        this.needShowRedPoint = needShowRedPoint;
    }

    public FenShiExpressData() {
    }

    public void setStockName(@Nullable String stockName) {
        this.stockName = stockName;
    }

    /**
     * Unboxing a null argument here throws NullPointerException.
     */
    public void setExpand(Boolean expanded) {
        if (PatchProxy.proxy(new Object[]{expanded}, this, changeQuickRedirect, false, 13709, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        expand = expanded;
    }

    /**
     * Reads the 22 strings in write order, then the two flags as ints; adding a field means adding
     * it at the same position in writeToParcel.
     */
    private FenShiExpressData(@NonNull final Parcel in) {
        id = in.readString();
        stock = in.readString();
        stockName = in.readString();
        marketId = in.readString();
        cate = in.readString();
        cateName = in.readString();
        title = in.readString();
        content = in.readString();
        startTime = in.readString();
        createTime = in.readString();
        description = in.readString();
        jumpType = in.readString();
        url = in.readString();
        date = in.readString();
        notice = in.readString();
        noticeStartTime = in.readString();
        noticeEndTime = in.readString();
        buttonIcon = in.readString();
        buttonText = in.readString();
        query = in.readString();
        disclaimer = in.readString();
        disclaimerTxt = in.readString();
        // Booleans are stored as 1 or 0; any other value reads as false.
        expand = in.readInt() == 1;
        needShowRedPoint = in.readInt() == 1;
    }

    @Nullable
    public String getButtonIcon() {
        return buttonIcon;
    }

    @Nullable
    public String getButtonText() {
        return buttonText;
    }

    @Nullable
    public String getCate() {
        return cate;
    }

    @Nullable
    public String getCateName() {
        return cateName;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getCreateTime() {
        return createTime;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getDisclaimer() {
        return disclaimer;
    }

    @Nullable
    public String getDisclaimerTxt() {
        return disclaimerTxt;
    }

    /**
     * Returns a boxed value of the primitive field, so it is never null.
     */
    public Boolean getExpand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13708, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.expand;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getJumpType() {
        return jumpType;
    }

    @Nullable
    public String getMarketId() {
        return marketId;
    }

    public boolean getNeedShowRedPoint() {
        return needShowRedPoint;
    }

    @Nullable
    public String getNotice() {
        return notice;
    }

    @Nullable
    public String getNoticeEndTime() {
        return noticeEndTime;
    }

    @Nullable
    public String getNoticeStartTime() {
        return noticeStartTime;
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public String getStartTime() {
        return startTime;
    }

    @Nullable
    public String getStock() {
        return stock;
    }

    @Nullable
    public String getStockName() {
        return stockName;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    /**
     * Includes content and disclaimer text, so the output can be long.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13707, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "FenShiExpressData{" +
                "id='" + id + '\'' +
                ", stock='" + stock + '\'' +
                ", stockName='" + stockName + '\'' +
                ", mMarketId='" + marketId + '\'' +
                ", cate='" + cate + '\'' +
                ", catename='" + cateName + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", stime='" + startTime + '\'' +
                ", ctime='" + createTime + '\'' +
                ", desc='" + description + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", url='" + url + '\'' +
                ", date='" + date + '\'' +
                ", notice='" + notice + '\'' +
                ", noticeStartTime='" + noticeStartTime + '\'' +
                ", noticeEndTime='" + noticeEndTime + '\'' +
                ", buttonIcon='" + buttonIcon + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", query='" + query + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", disclaimerTXT='" + disclaimerTxt + '\'' +
                ", isExpand=" + expand +
                ", needShowRedPoint=" + needShowRedPoint +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the private Parcel constructor: 22 strings from id to disclaimerTxt,
     * then expand and needShowRedPoint as 1 or 0.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13706, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(id);
        dest.writeString(stock);
        dest.writeString(stockName);
        dest.writeString(marketId);
        dest.writeString(cate);
        dest.writeString(cateName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(startTime);
        dest.writeString(createTime);
        dest.writeString(description);
        dest.writeString(jumpType);
        dest.writeString(url);
        dest.writeString(date);
        dest.writeString(notice);
        dest.writeString(noticeStartTime);
        dest.writeString(noticeEndTime);
        dest.writeString(buttonIcon);
        dest.writeString(buttonText);
        dest.writeString(query);
        dest.writeString(disclaimer);
        dest.writeString(disclaimerTxt);
        dest.writeInt(expand ? 1 : 0);
        dest.writeInt(needShowRedPoint ? 1 : 0);
    }

    public void setDate(@Nullable final String date) {
        this.date = date;
    }

    public void setCreateTime(@Nullable String ctime) {
        this.createTime = ctime;
    }

    public void setMarketId(@Nullable final String marketId) {
        this.marketId = marketId;
    }
}
