/*
 * Holds the fundamental, technical and news parts of a stock suggestion and joins the non-empty
 * ones into a single labelled summary line.
 */
package com.evtanix.retrofit.bean.stockpool;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuggestsData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String fundamental;
    private String news;
    private String technical;

    public String getSummary() {
        // A supported patch result replaces the body. Otherwise the non-empty parts are appended
        // in the fixed order fundamental, technical, news, each behind its Chinese label. The
        // technical and news parts are led by a space, so a summary with only technical text
        // starts with a space. When all three are empty, the result is "".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109588, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(this.fundamental)) {
            stringBuffer.append("基本面：");
            stringBuffer.append(this.fundamental);
        }
        if (!TextUtils.isEmpty(this.technical)) {
            stringBuffer.append(" " + "技术面：");
            stringBuffer.append(this.technical);
        }
        if (!TextUtils.isEmpty(this.news)) {
            stringBuffer.append(" " + "消息面：");
            stringBuffer.append(this.news);
        }
        return stringBuffer.toString();
    }

    public String getFundamental() {
        return this.fundamental;
    }

    public String getTechnical() {
        return this.technical;
    }

    public String getNews() {
        return this.news;
    }

    public void setFundamental(String str) {
        this.fundamental = str;
    }

    public void setTechnical(String str) {
        this.technical = str;
    }

    public void setNews(String str) {
        this.news = str;
    }
}
