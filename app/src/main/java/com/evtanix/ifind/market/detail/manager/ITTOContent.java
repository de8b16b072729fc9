/*
 * Contract for a content unit initialised with an object: it issues and removes requests,
 * refreshes, saves state, tracks a working flag and content type, and exposes a view for sharing.
 */
package com.evtanix.ifind.market.detail.manager;

import android.view.View;

public interface ITTOContent {
    String getContentType();

    View getShareView();

    void init(Object obj);

    boolean isWorking();

    void onRemove();

    void refresh();

    void removeRequest();

    void request();

    void request(Object obj);

    void saveState();

    void setContentType(String contentType);

    void setExtraParam(Object obj);

    void setVisibility(int visibility);

    void setWorking(boolean working);

    void themeChanged();
}
