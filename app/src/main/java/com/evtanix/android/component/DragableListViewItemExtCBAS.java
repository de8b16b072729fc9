/*
 * A list row that holds a stock object and reports click-tracking strings for it. sendCbasInfo
 * builds a dotted string from optional prefixes and the given tag, then passes it with the stock
 * to a registered CbasInfoSender. If no sender is registered, it sends through HexinCBASUtil
 * instead.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带股票信息的列表项，发送CBAS时附带stockInfo和customCBAS
 */
public class DragableListViewItemExtCBAS extends DragableListViewItemExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EQBasicStockInfo stockInfo; // 当前行对应的股票
    /**
     * When set, this sender replaces the default HexinCBASUtil call in sendCbasInfo.
     */
    private CbasInfoSender cbasInfoSender;

    public DragableListViewItemExtCBAS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    @Override
    public void sendCbasInfo(String cbas) {
        if (PatchProxy.proxy(new Object[]{cbas}, this, changeQuickRedirect, false, 18286,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The flag is true only when addZXGCBAS reports that it added no prefix. A custom prefix
        // also clears it below.
        boolean withoutZxgPrefix = !addZXGCBAS(sb);
        if (!TextUtils.isEmpty(getCustomCBASPrifix())) {
            // With custom prefix "p" and cbas "x", the string ends in "p.x"; a null or empty cbas
            // adds nothing after the dot.
            sb.append(getCustomCBASPrifix());
            sb.append(".");
            withoutZxgPrefix = false;
        }
        sb.append(TextUtils.isEmpty(cbas) ? "" : cbas);
        if (cbasInfoSender != null) {
            cbasInfoSender.send(sb.toString(), getStockInfo(), withoutZxgPrefix);
        } else {
            HexinCBASUtil.sendOperateCbasWithPage(1,
                    sb.toString(), getStockInfo(), withoutZxgPrefix);
        }
    }

    /**
     * Passing null restores the default sending path.
     */
    public void setCbasInfoListener(@Nullable CbasInfoSender listener) {
        cbasInfoSender = listener;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Receives the finished string, the row's stock and whether any prefix was added, in place of
     * the default sender.
     */
    public interface CbasInfoSender {
        void send(@NonNull String cbas, @NonNull EQBasicStockInfo stockInfo, boolean withoutZxgPrefix);
    }
}
