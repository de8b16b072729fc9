/*
 * Loads and shows US-market broadcast entries for one stock. setStockInfo stores the stock and
 * runs loadDstxData on the thread pool, which fetches text from a configured URL followed by the
 * stock code and ".txt", then posts the parsing step to GlobalHandler. That step parses the JSON
 * into USFenshiDstxData, checks it, sorts and converts it into dstxList, removes entries closed
 * earlier, and shows the rest with filterAndShow(false); empty text, a null or invalid parse, or a
 * null list calls presenter.showDstx(false). startPolling fetches nothing: it marks every entry
 * now in dstxList as closed in UsDstxDataCloseHelper.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxPresenter;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class USFenshiDstxModel extends FenshiDstxModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public USFenshiDstxModel(IFenshiDstxPresenter iFenshiDstxPresenter) {
        super(iFenshiDstxPresenter);
        setDstxVisible(true);
    }

    // Drops entries the user has already closed
    private void removeClosedData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closed entries are gathered first and removed afterwards, because removing from dstxList
        // inside the for-each could throw ConcurrentModificationException; dstxList must be
        // non-null here, which the only caller checks.
        List<FenshiDstxData> closedList = new ArrayList<>();
        for (FenshiDstxData fenshiDstxData : this.dstxList) {
            if (UsDstxDataCloseHelper.getInstance().isClosed(fenshiDstxData.getUniqueKey())) {
                closedList.add(fenshiDstxData);
            }
        }
        this.dstxList.removeAll(closedList);
    }

    private void loadDstxData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a blocking network read, which is why setStockInfo runs this method on the
        // thread pool; it reads stockInfo, so that field must be set first.
        final String fetchUrlContent = HexinUtils.fetchUrlContent(UnifyUrlManager.getInstance().getUrl(R.string.fenshi_dstx_content) + this.stockInfo.mStockCode + ".txt");
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                USFenshiDstxData uSFenshiDstxData;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                boolean z = false;
                if (!TextUtils.isEmpty(fetchUrlContent) && (uSFenshiDstxData = GsonUtil.fromJson(fetchUrlContent, USFenshiDstxData.class)) != null && uSFenshiDstxData.isValid()) {
                    // dstxList is replaced even when the conversion returns null; in that case z
                    // stays false and the view is hidden.
                    USFenshiDstxModel.this.dstxList = USFenshiDstxDataProcessor.toFenshiDstxDataList(uSFenshiDstxData);
                    if (USFenshiDstxModel.this.dstxList != null) {
                        USFenshiDstxModel.this.removeClosedData();
                        z = true;
                        USFenshiDstxModel.this.filterAndShow(false);
                    }
                }
                if (z) {
                    return;
                }
                USFenshiDstxModel.this.presenter.showDstx(false);
            }
        });
    }

    @Override
    public void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<FenshiDstxData> list = this.dstxList;
        if (list != null) {
            // Each markClosed call adds the key and schedules a rewrite of the whole close file,
            // so n entries cause n writes; on the next load, removeClosedData drops these entries.
            for (FenshiDstxData fenshiDstxData : list) {
                UsDstxDataCloseHelper.getInstance().markClosed(fenshiDstxData.getUniqueKey());
            }
        }
    }

    @Override
    public void setStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 4047, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockInfo = eQBasicStockInfo;
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                USFenshiDstxModel.this.loadDstxData();
            }
        });
    }
}
