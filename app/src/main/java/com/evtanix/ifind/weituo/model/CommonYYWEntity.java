/*
 * Carries one operations ad's configuration: ids, version, targeting sets, display and jump
 * settings, the image URL and the loaded bitmap. Its only logic is matchesStockCodes, which
 * decides whether the ad applies to a given list of stock codes. toString prints many, but not
 * all, of the fields.
 */
package com.evtanix.ifind.weituo.model;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class CommonYYWEntity {
    public String adId;
    //广告版本号
    public String version;
    public String md5File;
    public Set<String> qsIds;
    public String[] effectUsers;

    public int sortIndex;
    public String remark;
    public String content;
    public String jumpUrl;
    public String jumpTitle;
    //广告展示类型
    public int viewType;
    // 广告标识
    public int flag;
    //展示时间
    public int showTime;
    //展示次数
    public int display;
    //展示位置
    public int position;
    public int type;
    //点击处理档位：单数档弹出公告，偶数档走跳转（见 YYWConstant）
    public int jumpType;
    //1 是允许关闭
    public int closable;

    public String[] stockCodes;
    //图片地址
    public String imgUrl;

    /**
     * Keeps the decoded image in memory. toString leaves it out.
     */
    public Bitmap image;

    public String alert;

    /**
     * 判断该广告实体是否对这些股票代码生效，未配置股票代码时总是生效
     * @param stockCode 股票代码列表
     */
    public boolean matchesStockCodes(List<String> stockCode) {
        // A null stockCodes means no restriction, so any argument, even null or an empty list,
        // matches.
        if (stockCodes == null) {
            return true;
        }

        // One shared code is enough to match. An empty stockCodes array skips the loop and returns
        // false. Once stockCodes is set, the argument list must be non-null.
        for (String s : stockCodes) {
            if (stockCode.contains(s)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "CommonYYWEntity{" +
                "adId='" + adId + '\'' +
                ", version='" + version + '\'' +
                ", md5File='" + md5File + '\'' +
                ", qsid=" + qsIds +
                ", effectUser=" + Arrays.toString(effectUsers) +
                ", content='" + content + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", jumpTitle='" + jumpTitle + '\'' +
                ", viewType=" + viewType +
                ", flag=" + flag +
                ", showTime=" + showTime +
                ", display=" + display +
                ", position=" + position +
                ", stockCode=" + Arrays.toString(stockCodes) +
                ", imgUrl='" + imgUrl + '\'' +
                ", alert='" + alert + '\'' +
                '}';
    }
}
