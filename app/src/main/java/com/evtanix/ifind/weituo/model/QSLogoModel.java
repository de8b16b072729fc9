/*
 * Describes one broker logo: its image URL, a time tag, the broker id, the local cache file name
 * and the last request time. toJson and fillFromJson round-trip these five fields under the same
 * keys. isSameAs compares two entries by broker id, URL and time. mergeCache either adopts a
 * loaded cache's file name and request time, or derives a default file name from an MD5 of url
 * plus time. There is no setter for url, so it only arrives through fillFromJson.
 */
package com.evtanix.ifind.weituo.model;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 券商logo实体类
 */
public class QSLogoModel {

    private String url;//图片地址

    private String time;//图片时间标识

    private String cacheFileName;//下载的图片文件名

    private long lastRequestTime;//最后请求时间

    private String qsId;//券商id

    /**
     * 转为JSON对象，失败时返回null
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key, so a null field is
            // simply absent from the result.
            object.put("qsid", qsId);
            object.put("url", url);
            object.put("time", time);
            object.put("lastrequesttime", lastRequestTime);
            object.put("cachefilename", cacheFileName);
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        }
        return object;
    }

    public void fillFromJson(JSONObject json) {
        // A null json leaves every field unchanged.
        if (json != null) {
            // A missing key makes optString return "" and optLong return 0, so an absent key
            // overwrites the earlier value instead of keeping it.
            qsId = json.optString("qsid");
            url = json.optString("url");
            time = json.optString("time");
            lastRequestTime = json.optLong("lastrequesttime");
            cacheFileName = json.optString("cachefilename");
        }
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public String getUrl() {
        return url;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public String getQsId() {
        return qsId;
    }

    public String getTime() {
        return time;
    }

    /**
     * 是否与另外一个对象相同，代表着是同样的URL,qsid,time
     */
    public boolean isSameAs(QSLogoModel another) {
        if (another == null) {
            return false;
        }
        // Only the other entry's url is checked for emptiness. An empty or null this.url can never
        // equal a non-empty one, so in effect both urls must be non-empty. Two null qsIds count as
        // equal.
        if (TextUtils.isEmpty(another.url)) {
            return false;
        }
        return TextUtils.equals(this.qsId, another.qsId)
                && TextUtils.equals(this.url, another.url)
                && TextUtils.equals(this.time, another.time)
                ;
    }

    /**
     * qsid和URL都不为空时有效
     */
    public boolean isValid() {
        // time and cacheFileName are not required for validity.
        return !TextUtils.isEmpty(qsId)
                && !TextUtils.isEmpty(url)
                ;
    }

    /**
     * 当缓存读取下来时，更新缓存信息
     */
    public void mergeCache(QSLogoModel srcCache) {
        // A loaded cache counts only if it has a file name. In that case both the file name and
        // the request time are taken from it.
        if (srcCache != null && !TextUtils.isEmpty(srcCache.cacheFileName)) {
            String path = srcCache.cacheFileName;
            this.cacheFileName = path;
            this.lastRequestTime = srcCache.lastRequestTime;
        } else {
            //默认缓存的名称
            if (TextUtils.isEmpty(cacheFileName)) {
                // An existing cacheFileName is kept. Otherwise, url "u" and time "t" hash the text
                // "ut" into "wt_qs_logo" + separator + md5. A null url or time is joined as the
                // text "null".
                String md5prefix = url + time;
                String md5 = com.evtanix.ifind.tool.util.MD5Util.md5(md5prefix);
                this.cacheFileName = "wt_qs_logo" + File.separator + md5;
            }
        }
    }

}
