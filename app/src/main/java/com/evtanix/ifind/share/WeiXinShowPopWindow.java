/*
 * Holds the share constants used with WeiXinShare, a static flag telling whether the share popup
 * is showing, and small static helpers. A Handler clears that flag when it receives MSG_RESET. The
 * helpers pass frame ids and share flags through ShareUtil and supply the app logo as a default
 * picture.
 */
package com.evtanix.ifind.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evtanix.ifind.share.model.ShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiXinShowPopWindow {

    /**
     * PatchProxy hook slot for the static helpers: a supported proxy result replaces each helper's
     * own return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * WeiXinShare maps 1 to a chat (WXSceneSession) and 2 to Moments (WXSceneTimeline); its
     * branches do not handle 3.
     */
    public static final int SHARE_WAY_FRIEND = 1;
    public static final int SHARE_WAY_MOMENTS = 2;
    public static final int SHARE_WAY_FAVORITE = 3;

    /**
     * MODE_IMAGE and MODE_TEXT are distinct bits (1 and 2), while MODE_NONE to MODE_CARD is a
     * plain sequence whose values overlap them, as in MODE_FILE equal to MODE_IMAGE. A mode value
     * therefore only has meaning within the scheme it came from.
     */
    public static final int MODE_IMAGE = 1;
    public static final int MODE_TEXT = 1 << 1;
    public static final int MODE_NONE = 0;
    public static final int MODE_FILE = 1;
    public static final int MODE_LINK = 2;
    public static final int MODE_APP = 3;
    public static final int MODE_MUSIC = 4;
    public static final int MODE_VIDEO = 5;
    public static final int MODE_MINI = 6;
    public static final int MODE_EMOJI = 7;
    public static final int MODE_PAGE = 8;
    public static final int MODE_MAP = 9;
    public static final int MODE_CARD = 10;

    /**
     * Starts with an ampersand, so it fits after a URL that already has a query string.
     */
    public static final String SOURCE_URL_SUFFIX = "&source=ifind";

    static final int STATE_IDLE = 0;
    static final int STATE_SHOWN = 1;
    static final int STATE_HIDDEN = 2;
    static final int STATE_LOADING = 3;
    public static final int MAX_ITEMS = 15;
    public static int lastFrameId = -1;

    public ShareModel shareModel;
    private WeiXinShare weiXinShare;
    /**
     * Static, so the flag is shared by every instance, and any instance's handler can clear it.
     */
    private static boolean popupShowing;
    private int shareWay = SHARE_WAY_FRIEND;
    private int pendingShareWay = 0;

    private final static String shareMenuTitle = "通过微信分享";
    private final static String friendShareLabel = "分享给微信好友";
    private final static String momentsShareLabel = "分享给微信朋友圈";

    private static final int MSG_RESET = 1;

    /**
     * Built without a Looper, so it binds to the thread that creates this object, which must have
     * one.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 84299, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(msg);
            // Messages other than MSG_RESET are ignored after the superclass call.
            if (msg.what == MSG_RESET) {
                popupShowing = false;
            }
        }
    };

    public static int resolveFrameId(int frameId) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 84297, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // Despite the method name, this converts a frame id into a share flag.
        int shareFlag = ShareUtil.frameIdToFlag(frameId);
        return shareFlag;
    }

    public static int resolveFrameFlag(int shareFlag) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{shareFlag}, null, changeQuickRedirect, true, 84298, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // The reverse of resolveFrameId: a share flag is turned back into a frame id.
        int frameId = ShareUtil.flagToFrameId(shareFlag);
        return frameId;
    }

    public static Bitmap getDefaultBitmap(Context context) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 84296, new Class[]{Context.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // The same app logo that thumbData falls back to when no usable bitmap is given.
        return ShareUtil.getAppLogo(context);
    }
}
