/*
 * Gson model of one recommended indicator from the server. It carries the server id, name, text
 * fields, themed image urls, a version, flags, a location and a market list. getTechId derives the
 * local Tech id by adding 100000, and TechInstallHelper uses it to build the Tech. getId gives the
 * raw id that is sent to TechRepository.installTech. getThemeImageUrl picks one of two image urls
 * by the current theme.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class TechRecommendData {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    private int id;//指标服务器ID

    @SerializedName("name")
    private String name; //指标名称

    @SerializedName("instruction")
    private String instruction;//指标推荐理由

    @SerializedName("label_name")
    private String labelName;//指标标签

    @SerializedName("image_url")
    private ImageUrl imageUrl;

    @SerializedName("current_install")
    private int currentInstall;

    @SerializedName("now_version")
    private int nowVersion;//当前最新版本

    @SerializedName("is_fee")
    private boolean fee;//是否付费

    @SerializedName("is_pm")
    private boolean pm;

    @SerializedName("location")
    private int location;//指标本地位置

    @SerializedName("market_list")
    private String[] marketList;

    public int getCurrentInstall() {
        return currentInstall;
    }

    /**
     * Example: server id 25 gives tech id 100025. This is int arithmetic, so ids above 2147383647
     * wrap to negative values.
     */
    public int getTechId() {
        return id + 100000;
    }

    public ImageUrl getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns an empty string when the image_url object is absent. Otherwise the night theme gets
     * the white url and any other theme the black one.
     */
    @NonNull
    public String getThemeImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7734, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (imageUrl == null) {
            return "";
        }
        if (CommonThemeManager.isNightTheme()) {
            return imageUrl.getWhite();
        }
        return imageUrl.getBlack();
    }

    public String getInstruction() {
        return instruction;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLocation() {
        return location;
    }

    public String[] getMarketList() {
        return marketList;
    }

    public String getName() {
        return name;
    }

    public int getNowVersion() {
        return nowVersion;
    }

    public int getId() {
        return id;
    }

    public boolean isFee() {
        return fee;
    }

    public boolean isPm() {
        return pm;
    }

    public void setCurrentInstall(int currentInstall) {
        this.currentInstall = currentInstall;
    }

    public void setFee(boolean fee) {
        this.fee = fee;
    }

    public void setImageUrl(ImageUrl imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setMarketList(String[] marketList) {
        this.marketList = marketList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowVersion(int nowVersion) {
        this.nowVersion = nowVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPm(boolean pm) {
        this.pm = pm;
    }

    /**
     * Filled by Gson from the image_url object, with one url per theme variant.
     */
    public class ImageUrl {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("white")
        private String white;

        @SerializedName("black")
        private String black;

        public String getBlack() {
            return black;
        }

        public String getWhite() {
            return white;
        }

        public void setBlack(String black) {
            this.black = black;
        }

        public void setWhite(String white) {
            this.white = white;
        }
    }

    /**
     * imageUrl prints through Object.toString, because ImageUrl has no override. marketList goes
     * through Arrays.toString, so its elements appear instead of the array identity, and a null
     * list prints as "null".
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7735, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "TechRecommendData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", instruction='" + instruction + '\'' +
                ", labelName='" + labelName + '\'' +
                ", imageUrl=" + imageUrl +
                ", currentInstall=" + currentInstall +
                ", nowVersion=" + nowVersion +
                ", isFee=" + fee +
                ", isPm=" + pm +
                ", location=" + location +
                ", marketList=" + Arrays.toString(marketList) +
                '}';
    }
}
