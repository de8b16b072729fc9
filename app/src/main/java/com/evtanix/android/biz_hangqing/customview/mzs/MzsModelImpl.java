/*
 * Fetches a URL's content on HexinThreadPool, parses it into MZSData with Gson, and hands the
 * result to the listener on the UI thread, so requestData returns at once. If no listener is set
 * when a result arrives, that result is dropped.
 */
package com.evtanix.android.biz_hangqing.customview.mzs;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.gson.GsonUtil;

public class MzsModelImpl implements IModel<MZSData> {

    private OnDataListener<MZSData> listener;

    @Override
    public void requestData(String url) {
        HexinThreadPool.execute(() -> parseResponse(url));
    }

    private void parseResponse(String url) {
        String json = HexinUtils.fetchUrlContent(url);
        MZSData mzsData = GsonUtil.fromJson(json, MZSData.class);
        postResponse(mzsData);
    }



    private void notifyListener(MZSData mzsData) {
        if (listener != null) listener.onDataReceive(mzsData);
    }

    @Override
    public void postResponse(MZSData mzsData) {
        GlobalHandler.runOnUiThread(() -> notifyListener(mzsData));
    }

    public void setListener(OnDataListener<MZSData> listener) {
        this.listener = listener;
    }
}
