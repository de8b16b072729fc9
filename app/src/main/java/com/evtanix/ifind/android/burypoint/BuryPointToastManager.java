/*
 * Turns incoming strings into colored info lines and send-status numbers, and shows them in a
 * CBASFloatViewManager overlay through a lazily created singleton. Producers hand data to the
 * main-looper Handler as Messages. String payloads go either to addUserInfo or through
 * dispatchInfo, which picks the ad or web formatter by the query parameters. Integer payloads go
 * to setCBASSendStatus. The handler exists only while the overlay is shown: toggleFloatView
 * creates it together with the view manager, and dismissFloatView clears both.
 * checkOverlayPermission toggles at once when overlays may be drawn; otherwise it opens the system
 * overlay settings and toggles from the callback only if the permission is now granted.
 */
package com.evtanix.ifind.android.burypoint;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.approvider.model.burypoint.UserOperation;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BuryPointToastManager {

    /**
     * Each PatchProxy.proxy call below passes this redirect; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call; the check there is not synchronized.
     */
    private static BuryPointToastManager instance;
    private CBASFloatViewManager floatViewManager;
    /**
     * Holds the application context, so the singleton keeps no reference to an Activity.
     */
    private Context context;
    /**
     * Stays null while the overlay is hidden; handleSendResult reads this field directly so that
     * results arriving then are dropped.
     */
    private Handler handler;

    private static final String NEWLINE = "\n";

    /**
     * These type codes are stored as CBASInfoBean types and carried in Message.arg1;
     * TYPE_SEND_RESULT is also used as Message.what for send results.
     */
    public static final int TYPE_USER_INFO = 0;
    public static final int TYPE_AD_INFO = 1;
    public static final int TYPE_WEB_INFO = 2;
    public static final int TYPE_SEND_RESULT = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_OPERATION = 6;

    /**
     * A query item counts as ad info when it starts with one of these (case-sensitive), e.g.
     * "id=adm12" matches but "xid=adm12" does not.
     */
    private static final String[] AD_ID_PREFIXES = {"id=adm", "id=adt"};
    /**
     * Unless this is set, handleSendResult drops every send type except TYPE_OPERATION and
     * TYPE_SEND_RESULT; send types 1 and 2 clear it.
     */
    public static boolean isSending = false;

    /**
     * Flipped by toggleFloatView and cleared by dismissFloatView; onOperationsUpdated ignores
     * updates while it is false.
     */
    private boolean isShowing = false;
    /**
     * Set through setCommunicationListener and handed to MiddlewareProxy when the overlay is
     * shown.
     */
    private CommunicationStatusChangeListener communicationListener = null;

    private BuryPointToastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 分发信息
     */
    private void dispatchInfo(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 60745, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the text after the first '?'. With no '?', indexOf gives -1 and the +1 makes it 0,
        // so the whole string is searched; e.g. "p?x=1&id=adm7" yields "x=1&id=adm7".
        String queryStr = "";
        if (!TextUtils.isEmpty(info)) {
            queryStr = info.substring(info.indexOf("?") + 1);
        }


        // Any single item with an ad prefix makes the whole line ad info; e.g. "x=1" and "id=adm7"
        // route to addAdInfo, while "x=1&uid=5" routes to addWebInfo.
        String[] querys = HexinUtils.splitIgnoringTrailingEmpty(queryStr, "&");

        boolean isAdInfo = false;
        if (querys != null) {
            for (int i = 0; i < querys.length; i++) {
                if (isAdInfo(querys[i])) {
                    isAdInfo = true;
                    break;
                }
            }
        }
        if (isAdInfo) {
            addAdInfo(info);
        } else {
            addWebInfo(info);
        }
    }

    /**
     * Colors str with resource ids resolved through SkinManager. An empty or negative range (start
     * >= end or start < 0) colors the whole text normally. Otherwise [start, end) gets the
     * highlight color and any text before or after it gets the normal color; e.g. start 2, end 7
     * on a 10-char string highlights 2..7 and colors 0..2 and 7..10 normally.
     */
    private SpannableStringBuilder buildHighlightedText(int start, int end, String str, int normalColor, int hightLightColor) {
        Object[] objArr = {new Integer(start), new Integer(end), str, new Integer(normalColor), new Integer(hightLightColor)};
        Class cls = Integer.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 60747, new Class[]{cls, cls, String.class, cls, cls}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        if (start >= end || start < 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(normalColor)), 0, str.length(), 33);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(hightLightColor)), start, end, 33);
            if (start > 0) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(normalColor)), 0, start, 33);
            }
            if (end < str.length()) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(normalColor)), end, str.length(), 33);
            }
        }
        return spannableStringBuilder;
    }

    public static BuryPointToastManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60736, new Class[0], BuryPointToastManager.class);
        if (proxyResult.isSupported) {
            return (BuryPointToastManager) proxyResult.result;
        }

        // Uses the application context, so it does not matter which screen triggers the first
        // call.
        if (instance == null) {
            instance = new BuryPointToastManager(HXCommonContext.getAppContext());
        }
        return instance;
    }


    private boolean isAdInfo(String queryItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{queryItem}, this, changeQuickRedirect, false, 60746, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Null or empty items never count as ad ids.
        if (TextUtils.isEmpty(queryItem)) {
            return false;
        }

        for (String adPrefix : AD_ID_PREFIXES) {
            if (queryItem.startsWith(adPrefix)) {
                return true;
            }
        }

        return false;
    }

    public void addUserInfo(String userinfo) {
        if (PatchProxy.proxy(new Object[]{userinfo}, this, changeQuickRedirect, false, 60741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The text gets a two-character "端 " prefix and a newline. Both color arguments name the
        // same resource, so the whole line ends up in the user-info color whatever range is
        // passed.
        CBASInfoBean info = new CBASInfoBean();
        info.setInfo("端 " + userinfo + NEWLINE);
        info.setType(TYPE_USER_INFO);

        info.setBuilder(buildHighlightedText(0, userinfo.length(), info.getInfo(), R.color.cbasview_userinfo_textcolor, R.color.cbasview_userinfo_textcolor));
        getFloatViewManager().addCBASInfoItem(info);
    }

    public void addAdInfo(String webAdInfo) {
        if (PatchProxy.proxy(new Object[]{webAdInfo}, this, changeQuickRedirect, false, 60744, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        CBASInfoBean info = new CBASInfoBean();
        String fullInfo = "广 " + webAdInfo + NEWLINE;
        info.setType(TYPE_AD_INFO);
        info.setInfo(fullInfo);

        // Highlights from "id=ad" up to the next '&' or the end of the text. E.g. "广
        // x?id=adm5&y=1\n" gives start 4 and end 11, which is exactly "id=adm5". If "id=ad" is
        // absent, start is -1 and buildHighlightedText colors the whole line normally.
        int adIdIndex = fullInfo.indexOf("id=ad");
        int adIdEndIndex = fullInfo.indexOf("&", adIdIndex);
        info.setBuilder(buildHighlightedText(adIdIndex, adIdEndIndex < 0 ? fullInfo.length() : adIdEndIndex, fullInfo, R.color.cbasview_adinfo_textcolor, R.color.cbasview_adinfo_textcolor_highlight));
        getFloatViewManager().addCBASInfoItem(info);
    }

    public void addWebInfo(String webInfo) {
        if (PatchProxy.proxy(new Object[]{webInfo}, this, changeQuickRedirect, false, 60743, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        CBASInfoBean info = new CBASInfoBean();
        String fullInfo = "网 " + webInfo + NEWLINE;
        info.setInfo(fullInfo);
        info.setType(TYPE_WEB_INFO);

        // Searches for an "id=" whose preceding character is not an ASCII letter, so keys such as
        // "uid=" or "userid=" are skipped. The "网 " prefix means any match has index 2 or more; -1
        // (no match) ends the loop.
        int adIdIndex = 0;
        int adIdEndIndex = -1;
        adIdIndex = fullInfo.indexOf("id=");
        while (adIdIndex > 0) {
            char preCh = fullInfo.charAt(adIdIndex - 1);
            if ((preCh >= 'a' && preCh <= 'z') ||
                    (preCh >= 'A' && preCh <= 'Z')) {
                // Moves one character past the rejected match so that the next indexOf cannot find
                // the same position again. E.g. "网 a?uid=3&id=9" rejects the "id=" inside "uid"
                // (preceded by 'u') and accepts the one after '&'.
                adIdIndex++;
                adIdIndex = fullInfo.indexOf("id=", adIdIndex);
                continue;
            }
            break;
        }

        // With no accepted match, both indexes stay negative and the line is colored normally;
        // otherwise the highlight runs to the next '&' or to the end of the text.
        if (adIdIndex > 0) {
            adIdEndIndex = fullInfo.indexOf("&", adIdIndex);
            if (adIdEndIndex < 0) {
                adIdEndIndex = fullInfo.length();
            }
        }

        info.setBuilder(buildHighlightedText(adIdIndex, adIdEndIndex, fullInfo, R.color.cbasview_webinfo_textcolor, R.color.cbasview_webinfo_textcolor_highlight));
        getFloatViewManager().addCBASInfoItem(info);
    }

    public void dismissFloatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending messages are removed before the handler reference is dropped, so queued info is
        // not delivered after the view exits. Nulling the handler makes handleSendResult ignore
        // results until the overlay is shown again.
        isShowing = false;
        handler.removeCallbacksAndMessages(null);
        getFloatViewManager().exitCBASInfoView();
        floatViewManager = null;
        handler = null;
        MiddlewareProxy.addCommunicationListener2(communicationListener);
    }


    public CBASFloatViewManager getFloatViewManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60742, new Class[0], CBASFloatViewManager.class);
        if (proxyResult.isSupported) {
            return (CBASFloatViewManager) proxyResult.result;
        }

        // Built lazily with the float_cbas_info_view layout; because dismissFloatView nulls the
        // field, each show gets a fresh manager.
        if (floatViewManager == null) {
            synchronized (this) {
                if (floatViewManager == null) {
                    floatViewManager = new CBASFloatViewManager(context, R.layout.float_cbas_info_view);
                }
            }
        }
        return floatViewManager;
    }

    @Nullable
    public Handler getHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60749, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }

        // Bound to the main looper, so every formatter and view-manager call below runs on the UI
        // thread.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void handleMessage(Message msg) {
                            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 60751, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.handleMessage(msg);
                            // Dispatch depends on the payload type, not on msg.what. For a String,
                            // arg1 picks web/ad or user formatting; other arg1 values and empty
                            // strings are ignored. For an Integer, obj is the count, arg1 the send
                            // type and arg2 the channel status.
                            Object obj = msg.obj;
                            if (obj instanceof String) {
                                String str = (String) obj;
                                if (TextUtils.isEmpty(str)) {
                                    return;
                                }
                                if (msg.arg1 == TYPE_WEB_INFO) {
                                    dispatchInfo(str);
                                } else if (msg.arg1 == TYPE_USER_INFO) {
                                    addUserInfo(str);
                                }
                            } else if (obj instanceof Integer) {
                                int int_obj = (int) obj;
                                int sendType = msg.arg1;
                                int channelStatus = msg.arg2;
                                getFloatViewManager().setCBASSendStatus(sendType, channelStatus, int_obj);
                            }
                        }
                    };
                }
            }
        }
        return handler;
    }

    /**
     * 处理行为上传数据
     */
    @Nullable
    public void handleSendResult(int sendType, int channelStatus, int msgSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(sendType), new Integer(channelStatus), new Integer(msgSize)}, this, changeQuickRedirect, false, 60739, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TYPE_OPERATION and TYPE_SEND_RESULT always pass this filter. Other types pass only while
        // isSending is true; e.g. type 1 with isSending false is dropped, and with isSending true
        // it passes and clears the flag.
        Log.i("AM_CBAS", "handlerCbasDataSendResult" + " sendType == " + sendType);
        if (sendType != TYPE_OPERATION && sendType != TYPE_SEND_RESULT && !isSending) {
            return;
        }

        if (sendType == 1 || sendType == 2) {
            isSending = false;
        }

        // 悬浮窗未显示时不创建handler
        final Handler handler = this.handler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            // Boxing msgSize into an Integer is what routes the message to the send-status branch
            // of handleMessage.
            message.obj = msgSize;
            message.arg1 = sendType;
            message.arg2 = channelStatus;
            message.what = TYPE_SEND_RESULT;
            handler.sendMessage(message);
        }
    }

    public void setCommunicationListener(CommunicationStatusChangeListener communicationListener) {
        this.communicationListener = communicationListener;
    }

    public void toggleFloatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the show path the handler is created last, after the view exists, so messages sent
        // from then on have a target.
        isShowing = !isShowing;
        if (isShowing) {
            MiddlewareProxy.addCommunicationListener(communicationListener);
            getFloatViewManager().addFloatView();
            getHandler();
        } else {
            dismissFloatView();
        }
    }

    public void checkOverlayPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60737, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Below Android M, or when overlays are already allowed, the overlay toggles at once. If
        // MiddlewareProxy.getHexin() returns null, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context.getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ComponentActivity componentActivity = MiddlewareProxy.getHexin();
            if (componentActivity != null) {
                componentActivity.startActivityForResult(intent, 3002);
                PermissionRequestManager.getInstance().setFloatPermissionRequestCallback(new PermissionRequestManager.OnFloatPermissionRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionRequestResult() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60750, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // The permission is checked again here, because the user may have left the
                        // settings screen without granting it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context.getApplicationContext())) {
                            toggleFloatView();
                        }

                    }
                });
            }
        } else {
            toggleFloatView();
        }
    }

    public void onOperationsUpdated(List<UserOperation> ops) {
        if (PatchProxy.proxy(new Object[]{ops}, this, changeQuickRedirect, false, 60740, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the number of operations is forwarded; TYPE_OPERATION bypasses the isSending
        // filter, and the channel status is passed as -1.
        if (!isShowing || ops == null) {
            return;
        }

        handleSendResult(TYPE_OPERATION, -1, ops.size());
    }
}
