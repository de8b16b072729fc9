/*
 * Each method fills one of four event-id patterns with a stock id, a tech id or a fixed suffix,
 * and sends it through HexinCBASUtil.sendOperateCbasWithPage. The two download reports first set
 * an extra target id of "zbpt_" plus the tech id. reportShow and reportClickClose pass 0 as the
 * first argument; the other four methods pass 1.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TechRecommendCBASUtils {

    /**
     * Takes the stock id, then a suffix: stock "300001" with suffix "show" gives
     * kxian.zbgc.kyctj.300001.tuijian.show.
     */
    private static final String STOCK_TUIJIAN_FORMAT = "kxian.zbgc.kyctj.%s.tuijian.%s";
    /**
     * Its one slot takes a fixed suffix and no stock id, e.g. func_zbset.tuijian.guanbi.
     */
    private static final String FUNC_TUIJIAN_FORMAT = "func_zbset.tuijian.%s";
    /**
     * Takes the stock id, then the tech id: stock "300001" with tech 100025 gives
     * kxian.zbgc.kyctj.300001.zbpt_100025.tuijian.download.
     */
    private static final String STOCK_DOWNLOAD_FORMAT = "kxian.zbgc.kyctj.%s.zbpt_%s.tuijian.download";
    /**
     * The tech id follows zbpt with no underscore: 100025 gives
     * func_zbset.tuijian.download.zbpt100025, unlike the "zbpt_100025" extra target id set with
     * it.
     */
    private static final String FUNC_DOWNLOAD_FORMAT = "func_zbset.tuijian.download.zbpt%s";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only static helpers; the class is never instantiated.
     */
    private TechRecommendCBASUtils() {
    }


    public static void reportCancel(String stockId) {
        if (PatchProxy.proxy(new Object[]{stockId}, null, changeQuickRedirect, true, 7729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1,
                String.format(STOCK_TUIJIAN_FORMAT,stockId, "quxiao"),
                null,
                false);
    }

    public static void reportDownload(String stockId, int techId) {
        if (PatchProxy.proxy(new Object[]{stockId, new Integer(techId)}, null, changeQuickRedirect, true, 7730, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The extra target id is set before the send call, in the same order as
        // reportDownloadZbpt.
        HexinCBASUtil.setExtraTargId("zbpt_" + techId);
        HexinCBASUtil.sendOperateCbasWithPage(1,
                String.format(STOCK_DOWNLOAD_FORMAT,stockId,techId),
                null,
                false);
    }

    public static void reportCloseWindow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1,
                String.format(FUNC_TUIJIAN_FORMAT, "guanbi"),
                null,
                false);
    }

    public static void reportSwitch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1,
                String.format(FUNC_TUIJIAN_FORMAT, "huanyige"),
                null,
                false);
    }

    public static void reportDownloadZbpt(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, null, changeQuickRedirect, true, 7733, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.setExtraTargId("zbpt_" + techId);
        HexinCBASUtil.sendOperateCbasWithPage(1,
                String.format(FUNC_DOWNLOAD_FORMAT, techId),
                null,
                false);
    }

    public static void reportClickClose(String stockId) {
        if (PatchProxy.proxy(new Object[]{stockId}, null, changeQuickRedirect, true, 7727, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(0,
                String.format(STOCK_TUIJIAN_FORMAT,stockId, "close"),
                null,
                false);
    }

    public static void reportShow(String stockId) {
        if (PatchProxy.proxy(new Object[]{stockId}, null, changeQuickRedirect, true, 7728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(0,
                String.format(STOCK_TUIJIAN_FORMAT,stockId, "show"),
                null,
                false);
    }
}
