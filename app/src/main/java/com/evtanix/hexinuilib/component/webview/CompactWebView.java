/*
 * Abstract WebView base that, once its class is initialized, fills the shared
 * JavaScriptInterfaceFactory.mJavaScriptInterfaces table with bridge names mapped to fully
 * qualified handler class names, and adds an optional touch hook on top of HxWebView's own
 * handling. The table is static, so every instance and subclass sees the same entries, and they
 * are in place before the first constructor body runs. Calling the empty toggleInit forces that
 * registration without creating a view. Each touch event first goes through PatchProxy, which can
 * answer it outright. Otherwise a subclass-supplied TouchProcess observes intercepted events and
 * may consume touch events before they reach HxWebView.
 */
package com.evtanix.hexinuilib.component.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Abstract, so only subclasses are instantiated; they choose the touch behaviour by assigning
 * touchProcess, and with it left null the view acts like a plain HxWebView apart from the
 * PatchProxy check in each touch override.
 */
public abstract class CompactWebView extends HxWebView {
    /**
     * Static, so one value serves every instance; it starts null and is handed to each
     * PatchProxy.proxy call below, whose isSupported flag decides whether the rest of the method
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null by default; both touch overrides check for null before using it, so leaving it unset
     * just skips the custom handling. When it is a TopModeTouchProcess, onTouchEvent also forwards
     * every event to handleTopModeTouch.
     */
    protected TouchProcess touchProcess;

    /**
     * Public and mutable, starting true for each new instance; neither touch override in this
     * class reads it.
     */
    public boolean isWebviewOnTop = true;

    static {
        // Runs once, when the JVM initializes this class, which happens before the first instance
        // is built or the first static method such as toggleInit is called. Each put maps the name
        // a page uses for a bridge to the fully qualified name of the class meant to serve it. The
        // values are plain strings, so none of those classes is loaded or checked by this block.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("report", "com.evtanix.android.component.webjs.SelfWebViewJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("ifindCommand", "com.evtanix.android.component.webjs.DataReminderJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("opinion", "com.evtanix.android.component.webjs.OpinionJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("FindData", "com.evtanix.android.component.webjs.FindDataJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("initShare", "com.evtanix.android.component.webjs.InitShare");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("userCenter", "com.evtanix.android.component.webjs.UserCenterJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoShare", "com.evtanix.android.component.webjs.ViewGoShareJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoiStrategy", "com.evtanix.android.component.webjs.ViewGoIstrategyJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoComment", "com.evtanix.android.component.webjs.ViewGoCommentJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("threeInOne", "com.evtanix.android.component.webjs.ViewGoThreeOneJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("beginComment", "com.evtanix.android.component.webjs.ViewGoBeginCommentJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("shareData", "com.evtanix.android.component.webjs.ViewGoShareDataJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("authControl", "com.evtanix.android.component.webjs.AuthControlJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("selfCodeAction", "com.evtanix.android.component.webjs.SelfCodeJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showDialog", "com.evtanix.android.component.webjs.ShowDialogJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("callPhone", "com.evtanix.android.component.webjs.RobotCallPhoneJSInterface");
        // displayBigImage here and displayImageThumbnail further down both map to
        // DisplayImageThumbnail, so either name reaches the same handler class.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("displayBigImage", "com.evtanix.android.component.webjs.DisplayImageThumbnail");
        // The value is split over two literals, but constant concatenation yields one class-name
        // string at compile time, so this entry behaves exactly like the one-line entries around
        // it.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("hexinShare", "com.evtanix.android.component"
                + ".webjs.HexinShareJSInterface");
        // This class is registered again below for whiteMenu and popShareLayer, so a change to it
        // affects all three names.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jsCallBack", "com.evtanix.android.component.webjs.JSCallBackJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoPhoto", "com.evtanix.android.component.webjs.GotoPhotoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoRealName", "com.evtanix.android.component.webjs.GotoRealNameJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoNickName", "com.evtanix.android.component.webjs.GotoNickNameJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoMyQRCode", "com.evtanix.android.component.webjs.GotoMyQRCodeJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("emailRowClickCallBack", "com.evtanix.android.component.webjs.EmailRowClickJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoIntroduction", "com.evtanix.android.component.webjs.GotoIntroductionJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webChangeTitle", "com.evtanix.android.component.webjs.WebChangeTitle");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoPage", "com.evtanix.android.component.webjs.GotoPageJSInterface");
        // As distinct String keys, gotopage and gotoPage on the line above are two separate
        // entries pointing to different classes; the case a page uses decides which handler it
        // gets.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotopage", "com.evtanix.android.component.webjs.GotoUCPageJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jsDateSelector", "com.evtanix.android.component.webjs.OpenDatePickerJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("islogin", "com.evtanix.android.component.webjs.RobotIsLoginJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getShareInfo", "com.evtanix.android.component.webjs.GetShareInfoInBusinessPosInterface");
        // nowFreeUse goes to LostJSProtocolTip, the class that the long run of entries further
        // down also assigns to many other names.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("nowFreeUse", "com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getIsLoginState", "com.evtanix.android.component.webjs.LoginStateInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoBindPhoneNumber", "com.evtanix.android.component.webjs.BindPhoneNumberInterface");
        // Shares JSCallBackJSInterface with jsCallBack and popShareLayer; only the bridge name
        // differs.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("whiteMenu", "com.evtanix.android.component.webjs.JSCallBackJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPushNotifyState", "com.evtanix.android.component.webjs.GetPushNotifyState");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("lunguCallInputBox","com.evtanix.android.component.webjs.InputBoxInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notifyWebHandleEvent",
                "com.evtanix.android.component.webjs.NotifyWebHandleEvent");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("SetChannelWebToSendMaiDian", "com.evtanix.android.component.webjs.SetMaidian");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXDownloadFile", "com.evtanix.android.component.webjs.HXDownloadFile");
        // openPDF and HXDownloadFile map to the same class, so both names reach one handler.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openPDF", "com.evtanix.android.component.webjs.HXDownloadFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("popShareLayer", "com.evtanix.android.component.webjs.JSCallBackJSInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getWTInfo", "com.evtanix.android.component.webjs.GetWTInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("wtRequestBridge", "com.evtanix.android.component.webjs.WTRequestBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("hxDialog", "com.evtanix.android.component.webjs.HXBrowserDialog");
        // goback, webgoback and webGoBack are three spellings registered to one class, so pages
        // using any of them are served alike.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("goback", "com.evtanix.android.component.webjs.HXGobackBrowser");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webgoback", "com.evtanix.android.component.webjs.HXGobackBrowser");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webGoBack", "com.evtanix.android.component.webjs.HXGobackBrowser");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("updateRiskInfo", "com.evtanix.android.component.webjs.UpdateRiskInfoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getWTInfoForRisk", "com.evtanix.android.component.webjs.GetWTInfoForRisk");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("AgreementCancel", "com.evtanix.android.component.webjs.AgreementCancelJSInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("DeleteAccount", "com.evtanix.android.component.webjs.DeleteAccountJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("telephone", "com.evtanix.android.component.webjs.TelephoneJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("SoftInputMethod","com.evtanix.android.component.webjs.SoftInputMethodInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("callNativeHandler","com.evtanix.android.component.webjs.CallNativeHandlerJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("voiceContent","com.evtanix.android.component.webjs.VoiceContentJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("voicePlaySupport","com.evtanix.android.component.webjs.VoicePlaySupportJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("copyContent", "com.evtanix.android.component.webjs.CopyContentJSInterface");
        //forex添加不同的js接口
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getFXWTinfo","com.evtanix.android.component.webjs.GetFXWTInfo");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("readFile","com.evtanix.android.component.webjs.ReadFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveFile","com.evtanix.android.component.webjs.SaveFile");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("commonUrlTransfer","com.evtanix.android.component.webjs.CommonUrlTransfer");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("obtainClientIcon","com.evtanix.android.component.webjs.ObtainClientIcon");
        // 外部打开iFinD页面路由界面
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("gotoiFinDPage","com.evtanix.android.component.webjs.GotoiFinDPage");
        //打开一个url
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openWebpage","com.evtanix.android.component.webjs.OpenWebPageJSInterface");
        //选择相册，选择要去照相
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openAlbum","com.evtanix.android.component.webjs.OpenAlbumJsInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("login","com.evtanix.android.component.webjs.LoginJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webHeightChanged","com.evtanix.android.component.webjs.NotifyWebHeightChanged");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showDatePicker","com.evtanix.android.component.webjs.HXShowDatePickerJSInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("startApplication","com.evtanix.android.component.webjs.HXJumpApplicationJSInterface");

        //检查app是否已安装
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("IsAppInstalled","com.evtanix.android.component.webjs.CheckAppsIsInstalled");
        // Both capitalizations of the installed-app check are kept as separate keys to the same
        // class; dropping either would leave pages using that spelling without an entry.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("isAppInstalled","com.evtanix.android.component.webjs.CheckAppsIsInstalled");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getAppInfo","com.evtanix.android.component.webjs.UploadAppInfo");

        //http请求
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("httpGetFunc","com.evtanix.android.component.webjs.HttpGetFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("httpPostFunc","com.evtanix.android.component.webjs.HttpPostFunc");

        //编码、解码
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("encodeStringFunc","com.evtanix.android.component.webjs.EncodeStringFunc");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("decodeStringFunc","com.evtanix.android.component.webjs.DecodeStringFunc");
        //获取用户信息
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserInfo","com.evtanix.android.component.webjs.GetUserInfo");

        //关闭分享广告条
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeShareBanner","com.evtanix.android.component.webjs.CloseShareBanner");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("clientAction","com.evtanix.android.component.webjs.ClientAction");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveExtraStatInfo", "com.evtanix.android.component.webjs.SaveExtraStatInfo");

        //大图片点击事件
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("displayImageThumbnail","com.evtanix.android.component.webjs.DisplayImageThumbnail");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webViewFontControllerNew","com.evtanix.android.component.webjs.WebViewFontControllerNew");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewTitle","com.evtanix.android.component.webjs.ChangeWebViewTitleJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewButton","com.evtanix.android.component.webjs.ChangeWebViewButtonJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeWebViewTitleColor","com.evtanix.android.component.webjs.ChangeWebViewTitleColorJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getSessionId","com.evtanix.android.component.webjs.GetUserSessionidJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("NotifyNativeEventToWeb","com.evtanix.android.component.webjs.NotifyNativeEventToWeb");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("reflashpage", "com.evtanix.android.component.webjs.ReFlashPage");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getusercookie", "com.evtanix.android.component.webjs.HXUserInfoCookie");
        //webView的手势事件
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("onTouchEvent", "com.evtanix.android.component.webjs.OnTouchEventJsInterface");
        //APP跳转应用权限设置页面
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpAppSetting", "com.evtanix.android.component.webjs.JumpAppSetting");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("pushStockInfo", "com.evtanix.android.component.webjs.PushStockInfoJSInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("FileDownload", "com.evtanix.android.component.webjs.FileDownloadInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("tradingDay", "com.evtanix.android.component.webjs.TradingDay");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("topicShareImage", "com.evtanix.android.component.webjs.TopicShareImage");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("UnifiedRequestBridge","com.evtanix.android.component.webjs.UnifiedRequestBridge");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getHQ","com.evtanix.android.component.webjs.GetHQJSInterface");
        // 用户操作记录上报
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("userOperatingHistory","com.evtanix.android.component.webjs.UserOperatingHistory");

        //监听分时滚动方向
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getFSScrollTop", "com.evtanix.android.component.webjs.ListenFSScrollJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("SynchronF10PageData", "com.evtanix.android.component.webjs.SynchronF10");
        //H5关闭当前H5页面
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeWebview", "com.evtanix.android.component.webjs.CloseWebView");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("zxVoiceBroadcast", "com.evtanix.android.component.webjs.WebTtsPlayer");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("functionEntranceShowedInHomePage", "com.evtanix.android.component.webjs.FunctionEntranceShowedInHomePage");

        //兼容lost

        //小程序跳转
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("launchWXMiniProgram", "com.evtanix.android.component.webjs.LostJSProtocolTip");
        // From here on most names map to LostJSProtocolTip, so they all share one handler class
        // whatever the name suggests; getUserLoginInfo is one of the few entries in this run that
        // points elsewhere.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniJumpWeiTuoPage","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("moniRegistrationSuccess","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notificationList","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("addNotification","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpAfterLogin","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("socketCCDataDownload","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("socketCCDataUpload","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getHQInfo","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notifyQuitAccount","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getIFundUserInfo","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("chargeFunShortCut","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("raskEvaluateSubmit","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("startPlugin","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getLocation","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("advertInApp","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqChaXun","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqQq","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("cybGqQqResult","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("plVideoControl","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveHistorySearch","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showHistorySearch","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPushId","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("switchDayNight","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpWTPage","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("ziChanFXInfo","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("avatarAction","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("openCameraOrAlbum","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("newChargeFunShortCut","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("thirdLoginAction","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("checkPlugin","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getGMGInfo","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("exitHkUsWeituoTrade","com.evtanix.android.component.webjs.LostJSProtocolTip");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("usernotify","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXUploadFile","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioRecorder","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioPlayer","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("hxAudioPlayer","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXAudioQuery","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("judgeLocationPermissions","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("dynamicGroupActions","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("audioControl","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("audioQuery","com.evtanix.android.component.webjs.LostJSProtocolTip");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("checkpaybackdialog","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("HXWebViewSearchTitle","com.evtanix.android.component.webjs.LostJSProtocolTip");
        // Breaks the surrounding pattern: this name gets its own class instead of
        // LostJSProtocolTip.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserLoginInfo","com.evtanix.android.component.webjs.GetLoginTypeForPersonalCenterWeb");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getIPType","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getHKFreeL2","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getUserFundsInfo","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("voiceAssistantProtocol","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("jumpHkUsTrade","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getQsOriginList","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("executeSql","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("executeXcsScript","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("excuteScriptEnd","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("encryptAES","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("decryptAES","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("commentShareByImage","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getPAWebLoginToken","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("loginOperation","com.evtanix.android.component.webjs.LostJSProtocolTip");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("LogCollect","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("deleteLogCollect","com.evtanix.android.component.webjs.LostJSProtocolTip");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("privacyWithdraw","com.evtanix.android.component.webjs.LostJSProtocolTip");
        // UpdatePlatformTech is put again further down with a different class. If
        // mJavaScriptInterfaces follows Map.put, that later call replaces this value, so
        // reordering the two lines would change which class serves the name.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("UpdatePlatformTech","com.evtanix.android.component.webjs.LostJSProtocolTip");

        //保存图片
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveImage", "com.evtanix.android.component.enterpriselibary.SaveImageJSInterface");

        //cbas相关
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("setCBASId", "com.evtanix.android.component.webjs.WebCbasJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("refreshJgb", "com.evtanix.android.component.webjs.RefreshJgb");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("popBottomToolTip", "com.evtanix.android.component.webjs.EDBPopBottomToolTipJSInterface");

        //截图分享js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("screenshotSharing", "com.evtanix.android.component.webjs.ScreenshotSharingJSInterface");

        //强制横屏/竖屏 js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("changeOrientation", "com.evtanix.android.component.webjs.ChangeOrientationJSInterface");

        //H5页面js添加键盘监听
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("webKeyboard", "com.evtanix.android.component.webjs.WebKeyboardInterface");

        //引导申请iFinD权限
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("iFinDPermission", "com.evtanix.android.component.webjs.JumpIfindTrialPageInterface");
        //跳转系统设置页面
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("systemPage", "com.evtanix.android.component.webjs.SystemPageInterface");

        //表格添加静态表头
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("ObserveTableHeadEvent", "com.evtanix.android.component.selfcode.tableHead.js.ObserveTableHeadEvent");
        // This pair points to classes outside the webjs package; since values are just strings,
        // registration does not depend on where the class lives.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getTableHeadSwitch", "com.evtanix.android.component.selfcode.tableHead.js.TableHeadSwitch");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getNavigationBarAttr", "com.evtanix.android.component.webjs.NavigationBarAttrJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("entryApp", "com.evtanix.android.component.webjs.EntryAppInterface");

        //获取状态栏属性
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getStatusBarAttr", "com.evtanix.android.component.webjs.StatusBarAttrJsInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("insuranceWebHandle", "com.evtanix.android.component.webjs.InsuranceWebHandle");
        //关闭所有全局音频悬浮窗口
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeGlobalPlay", "com.evtanix.android.component.webjs.CloseGlobalPlayJSInterface");

        //状态栏样式
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("statusBarStyle", "com.evtanix.android.component.webjs.StatusBarStyle");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("fetchXinZhaiSwitchState", "com.evtanix.android.component.webjs.fetchNewBondSwitchStateJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("updateXinZhaiSwitchState", "com.evtanix.android.component.webjs.updateNewBondSwitchStateJSInterface");
        // Second registration of UpdatePlatformTech; it runs after the LostJSProtocolTip entry
        // above, so this class is the value left in the table for that name.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("UpdatePlatformTech", "com.evtanix.android.component.webjs.UpdatePlatformTech");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("saveLocalData","com.evtanix.android.component.webjs.SaveLocalDataJSInterface");

        //AI字幕
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("AIWord", "com.evtanix.android.component.webjs.AIRoadShowCaptionJSInterface");

        //研报详情跳转原文
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("reportDetailJumpOriginal", "com.evtanix.android.component.webjs.ReportResearchJSInterface");

        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("showBondGlobalDialog", "com.evtanix.android.component.webjs.HXBondGlobalDialog");
        // fenshiScroll here and realDataRequest two lines down are also registered with class
        // names from other packages than webjs.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("fenshiScroll", "com.evtanix.android.base_h5.component.webjs.FenShiScrollInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getDomainInfo", "com.evtanix.android.component.webjs.GetDomainInfoJSInterface");
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("realDataRequest", "com.evtanix.android.biz_hangqing.tab_wap.realtimedata.RealTimeDataRequestJsInterface");

        //添加日历提醒js接口
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("addCalendarEvent", "com.evtanix.android.component.webjs.CalendarReminderProtocolInterface");
    	// addCalendarEvent on the line above and calendarReminderProtocol here both resolve to
    	// CalendarReminderProtocolInterface.
    	JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("calendarReminderProtocol", "com.evtanix.android.component.webjs.CalendarReminderProtocolInterface");
    	JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getCurrentServeTime", "com.evtanix.android.component.webjs.GetCurrentServiceTimeJSInterface");
    	
    	
    	//智能指标支持
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getAimeSupport","com.evtanix.android.component.webjs.GetAimeSupportJSInterface");
        //初始化智能指标
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("initAimeChat" , "com.evtanix.android.component.webjs.InitAimeChatInterface");
        //通知数据加载完成
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("notifyAimeData" , "com.evtanix.android.component.webjs.NotifyAimeDataJSInterface");
      //灰度能力
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("GrayRelease", "com.evtanix.android.component.webjs.GetGraySwitchStatus");
      //app报告js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getReportConfig", "com.evtanix.android.component.webjs.GetReportConfig");
      //关闭app报告js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("closeReportSheet", "com.evtanix.android.component.webjs.CloseReportSheet");
        //获取Web容器的高度js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("getWebContainerHeight", "com.evtanix.android.component.webjs.GetWebContainerHeight");
        //下载文件的js
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("downloadFileOpen", "com.evtanix.android.component.webjs.DownloadFileOpen");
        
        //客户端页面跳转路由
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("clientJumpPage", "com.evtanix.android.component.webjs.ClientJumpPage");
    }

    /**
     * Three-argument form, used when inflating with an explicit default style attribute. Like the
     * other two constructors it only forwards to HxWebView; the static table is already filled by
     * the time any of them runs.
     */
    public CompactWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Two-argument form, used by XML layout inflation; touchProcess is still null when it returns.
     */
    public CompactWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Form for building the view from code; as with the other constructors, touchProcess stays
     * null until a subclass assigns it.
     */
    public CompactWebView(Context context) {
        super(context);
    }

    /**
     * The body is empty. Invoking a static method initializes the class if that has not happened
     * yet, so the first call runs the registration block above and later calls have no effect.
     */
    public static void toggleInit() {
    }

    /**
     * Lets touchProcess see each event offered for interception, then leaves the decision to
     * HxWebView. The return value always comes from super.onInterceptTouchEvent, so anything
     * handleInterceptTouch returns is ignored and cannot make this view intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // PatchProxy.proxy receives the event, this instance, the shared changeQuickRedirect, the
        // parameter types and Boolean.TYPE as the expected return type; the numeric argument is
        // passed through as given.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57321, new Class[]{MotionEvent.class}, Boolean.TYPE);
        // When the result reports isSupported, its result object is unboxed and returned, and
        // neither touchProcess nor super sees the event.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The null check keeps the plain WebView path working for subclasses that never assign
        // touchProcess.
        if (touchProcess != null) {
            touchProcess.handleInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Gives touchProcess first refusal on each event: true from processTouchEvent consumes it and
     * HxWebView's handling is skipped, while false passes it on to super. Example: for an
     * ACTION_MOVE where processTouchEvent returns true, handleTopModeTouch still runs if
     * applicable, the log shows flag:true, and the method returns true without calling
     * super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same PatchProxy check as in onInterceptTouchEvent; a supported result returns before
        // touchProcess, the top-mode hook or the log line run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 57322, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stays false when touchProcess is null, which sends the event straight to super below.
        boolean flag = false;
        if (touchProcess != null) {
            flag = touchProcess.processTouchEvent(event);
        }

        // Runs after processTouchEvent and whatever it returned, so top-mode handling sees every
        // event, including ones then consumed. instanceof is false for null, so no separate null
        // check is needed here.
        if (touchProcess instanceof TopModeTouchProcess) {
            TopModeTouchProcess topModeTouchProcess = (TopModeTouchProcess) touchProcess;
            topModeTouchProcess.handleTopModeTouch(event);
        }

        // One debug line per event that reaches this point, tagged TTOScrollView, recording
        // whether touchProcess consumed it.
        Log.debug("TTOScrollView", "CompactWebView onTouchEvent flag:" + flag);
        // A consumed event returns true so it counts as handled by this view, and
        // super.onTouchEvent is not called for it.
        if (flag) {
            return true;
        }
        // Unconsumed events, and every event when touchProcess is null, get HxWebView's normal
        // handling and its return value.
        return super.onTouchEvent(event);
    }
}
