/*
 * Static helpers for the feed that store and read back one "deleted news" timestamp in the
 * "sp_firstpage" preferences file, and add a scheme to URLs that start without one. Each method
 * first offers its call to the Robust PatchProxy and returns the patched result when a patch
 * reports it is supported.
 */
package com.evtanix.android.component.firstpage.feed.tab;

import android.text.TextUtils;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 头条相关工具类
 */
public class ToutiaoUtils {

    public static final String TAG = "FeedToutiao";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_TEN = 10;


    public static void saveDelNewsTimeStamp(String timestamp) {
        if (PatchProxy.proxy(new Object[]{timestamp}, null, changeQuickRedirect, true, 22634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty timestamps return early, so they never overwrite the stored value.
        if (TextUtils.isEmpty(timestamp)){
            return;
        }
        // The file name and key must stay identical to those in getDelNewsTimeStamp, or the two
        // methods will read and write different entries.
        final String FILE_NAME = "sp_firstpage";
        final String KEY_FEED_DEL_TIMESTAMP = "sp_key_feed_del_news_timestamp";
        SPUtils.commitStringDefault(FILE_NAME, KEY_FEED_DEL_TIMESTAMP, timestamp);
    }

    public static String getDelNewsTimeStamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22635, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final String FILE_NAME = "sp_firstpage";
        final String KEY_FEED_DEL_TIMESTAMP = "sp_key_feed_del_news_timestamp";
        String timestamp = SPUtils.getStringDefault(FILE_NAME, KEY_FEED_DEL_TIMESTAMP);
        Log.i(TAG, "getDelNewTimeStamp timestamp=" + timestamp);
        return timestamp;
    }

    public static String completeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 22636, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith(":")) {
                return "http" + url;
            }
            if (url.startsWith("//")) {
                return "http:" + url;
            }
            if (url.startsWith("/")) {
                return "http:/" + url;
            }
        }
        return url;
    }
}
