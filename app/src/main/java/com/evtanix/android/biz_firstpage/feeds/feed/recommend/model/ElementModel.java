/*
 * Abstract serializable base for one feed element. Subclasses must name their type. initData
 * ignores its JSON, and the uid, theme sub id and author channel id getters return null unless a
 * subclass overrides them.
 */
package com.evtanix.android.biz_firstpage.feeds.feed.recommend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class ElementModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void initData(JSONObject elementData) {
    }

    @NonNull
    public abstract String getType();

    @Nullable
    public String getUid() {
        return null;
    }

    @Nullable
    public String getThemeSubId() {
        return null;
    }

    @Nullable
    public String getAuthorChannelId() {
        return null;
    }
}
