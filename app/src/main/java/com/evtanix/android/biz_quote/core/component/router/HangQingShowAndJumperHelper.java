/*
 * Sends a teaching entry key either to a link supplied by an ad or to a fixed client page, and
 * reports exposures and clicks of teaching ads. handleTeachingClick is the entry point. It reports
 * an exposure through reportAdExposure, asks AdsManager for a Link, and then either hands the link
 * URL to openUrl or maps the key to a comefrom id for jumpToComFrame. Each method first offers its
 * call to PatchProxy with changeQuickRedirect; when the result isSupported, that result takes the
 * place of the method body.
 */
package com.evtanix.android.biz_quote.core.component.router;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_sub_ads.adnew.Link;
import com.evtanix.android.component.adnew.NewAdCBASSender;
import com.evtanix.android.component.adnew.NewAdModel;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public final class HangQingShowAndJumperHelper {

    public static final String CJDB_KEY = "cjdb";
    public static final String LB_KEY = "lb";
    public static final String MACDFS_KEY = "macdfs";
    public static final String ZJBY_KEY = "zjby";
    public static final String JHJJ_KEY = "jhjj";
    public static final String KPK_KEY = "kpk";

    /**
     * Comefrom ids for the fallback page, picked by key in handleTeachingClick: lb 193, macdfs
     * 194, zjby 195, cjdb 196, kpk 199 and jhjj 201.
     */
    private static final int COM_FROM_LB = 193;
    private static final int COM_FROM_MACDFS = 194;
    private static final int COM_FROM_ZJBY = 195;
    private static final int COM_FROM_CJDB = 196;
    public static final int COM_FROM_197 = 197;
    public static final int COM_FROM_198 = 198;
    public static final int COM_FROM_KPK = 199;
    public static final int COM_FROM_JHJJ = 201;
    /**
     * Only the comefrom value changes, so jumpToComFrame(196) produces
     * client.html?action=ymtz^webid=2719^comefrom=196.
     */
    private static final String URL_FORMAT = "client.html?action=ymtz^webid=2719^comefrom=%d";

    public static ChangeQuickRedirect changeQuickRedirect;

    private HangQingShowAndJumperHelper() {

    }

    /**
     * Returns true only when an ad Link with a non-empty URL was opened. Otherwise it opens the
     * key's fixed page and returns false. A key outside the six constants opens nothing and still
     * returns false.
     */
    public static boolean handleTeachingClick( String teaching ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{teaching}, null, changeQuickRedirect, true, 12762, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The exposure is reported before the link lookup, so it is sent whichever branch follows.
        reportAdExposure(teaching);
        Link teachLink = AdsManager.getInstance().getTeachingLink(teaching);
        if (teachLink == null || TextUtils.isEmpty(teachLink.getUrl())) {
            // Switching on a String throws NullPointerException for null, so teaching must be
            // non-null when no link is found.
            switch (teaching) {
                case LB_KEY:jumpToComFrame(COM_FROM_LB);
                    break;
                case MACDFS_KEY:jumpToComFrame(COM_FROM_MACDFS);
                    break;
                case ZJBY_KEY:jumpToComFrame(COM_FROM_ZJBY);
                    break;
                case CJDB_KEY:jumpToComFrame(COM_FROM_CJDB);
                    break;
                case JHJJ_KEY:jumpToComFrame(COM_FROM_JHJJ);
                    break;
                case KPK_KEY:jumpToComFrame(COM_FROM_KPK);
                    break;
            }
            return false;
        }
        openUrl(teachLink.getUrl());
        return true;
    }

    /**
     * Fills URL_FORMAT with comFrameId and opens the result through ClientHtmlJump.jumpToUrl.
     */
    public static void jumpToComFrame( int comFrameId ) {
        if (PatchProxy.proxy(new Object[]{new Integer(comFrameId)}, null, changeQuickRedirect, true, 12760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Locale.ROOT is passed to String.format, so %d always uses ASCII digits.
        ClientHtmlJump.jumpToUrl(String.format(Locale.ROOT, URL_FORMAT, comFrameId), "", null);
    }

    /**
     * Opens url as a web page through a new HxURLIntent on each call.
     */
    public static void openUrl( String url ) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 12761, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        (new HxURLIntent()).gotoWebPage(url);
    }

    public static void reportAdExposure( @NonNull String teaching ) {
        if (PatchProxy.proxy(new Object[]{teaching}, null, changeQuickRedirect, true, 12764, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported when AdsManager has no ad for the key or the ad has no content.
        NewAdModel.TeachingAd ad = AdsManager.getInstance().getTeachingAd(teaching);
        if (null == ad || null == ad.getContent()) {
            return;
        }
        // The exposure is sent to NewAdCBASSender and also recorded with the fatigue manager, both
        // under the sjteaching slot.
        NewAdCBASSender.INSTANCE.reportAdExposure("sjteaching", ad.getContent());
        AdsManager.getInstance().getFatigueManager().recordAdShow("sjteaching", ad);
    }

    public static void reportAdClick( @NonNull String teaching ) {
        if (PatchProxy.proxy(new Object[]{teaching}, null, changeQuickRedirect, true, 12763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same null checks as reportAdExposure, followed by the matching click calls for the same
        // sjteaching slot.
        NewAdModel.TeachingAd ad = AdsManager.getInstance().getTeachingAd(teaching);
        if (null == ad || null == ad.getContent()) {
            return;
        }
        NewAdCBASSender.INSTANCE.reportAdClick("sjteaching", ad.getContent());
        AdsManager.getInstance().getFatigueManager().recordAdClick("sjteaching", ad);
    }
}
