/*
 * Implements the host side of the IModule message bus. execute(ModuleEvent) performs side effects,
 * and get(ModuleEvent) returns a value; each picks a handler from the event's integer type code.
 * Handlers read their input from the event's main param and named extras and cast them to the
 * types they expect. Most then forward to MiddlewareProxy, CommunicationService, the runtime data
 * manager or other app singletons, so the class keeps no per-instance state. Several handlers
 * serve more than one code and switch on getType() again, so a code added to a dispatcher also has
 * to be added to the handler's inner switch. Each method declared directly in the class offers its
 * call to PatchProxy before doing any work and returns early when a patch takes it.
 */
package com.evtanix.middleware.imp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.ActionsHelper;
import com.tordabex.SpeechManager;
import com.tordabex.VoiceAssistantManager;
import com.evtanix.android.card.GlobalCardManager;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.component.enterpriselibary.EnterpriseLibraryJumpCmd;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.hangqingcenter.specialtools.HQSpecialToolsHelper;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.android.component.newfirstpage.control.NewFirstPageRequestManager;
import com.evtanix.android.component.search.HxTool;
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager;
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.android.service.dns.THSDnsInterception;
import com.evtanix.android.ui.LayoutInflaterFactory;
import com.evtanix.android.ui.PageNavi;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.framework.UIControllerFactory;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.AppNetOperationManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.hexinuilib.component.imageselect.CameraHelperListener;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.WebViewLongShotUtils;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.evmelin.RefreshPassportClientTask;
import com.evtanix.ifind.PageDisplayCBASBean;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.HangqingAuthManager;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.android.module.StockGroupInfo;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.android.push.PushMessageManager;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.function.FunctionSwitchControl;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioFlowController;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.personalHome.CameraImageModel;
import com.evtanix.ifind.jgb.task.SessionIdManager;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.detail.manager.JSONParseToList;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.market.detail.manager.requests.TTOBondAndReportRequestManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.template.quota.IndexRequestManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.screen.ScreenChangeManager;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tab.TabConfig;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener;
import com.evtanix.ifind.tool.callback.OnGetCookieInterface;
import com.evtanix.ifind.tool.callback.SuperCallLoginListener;
import com.evtanix.ifind.tool.constants.QsAppInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.usercontrol.UserControlManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.auth.OnReportAuthInterface;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.istrategy.DoCookieManager;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.ifind.android.AuthTaskManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.request.model.TCPRequestModel;
import com.evtanix.router.frame.UIController;
import com.evtanix.tcpmock.TCPMockManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.TabForwardUtil;
import com.evtanix.util.business.ClientHtmlJump;
import com.evtanix.util.floatview.adapter.CustomIgnoreJsonAdapter;
import com.evtanix.util.floatview.adapter.EQGotoFrameActionAdapter;
import com.evtanix.util.floatview.adapter.EQParamAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.recognize.library.SpeechRecognizer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宿主事件处理
 */
public class HostModuleImp implements IModule {
    /**
     * Hot-patch hook shared by every PatchProxy.proxy call in the class. When a patch object is
     * installed here and claims a method, isSupported() comes back true and that method returns
     * the patch's result instead of running its own body. While it is null, each method runs its
     * own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the info lines written when execute or get meets an unknown type code, and by
     * the quote-login tip handler.
     */
    private static final String TAG = "HostModuleImp";
    private static final int SIX = 6;

    /**
     * Side-effect entry point. It reads the type code once and routes to one handler; where
     * several codes share a handler, that handler switches on getType() again to pick the exact
     * action. The event must be non-null, because getType() is called on it without a check. A
     * code not listed falls to the default branch and is only logged, so an unsupported request
     * does nothing visible instead of throwing.
     */
    @Override
    public void execute(ModuleEvent moduleEvent) {
        // Patch guard: the argument array, this instance, false for an instance method, a method
        // id and the parameter and return types go to PatchProxy, and the body is skipped when a
        // patch handles the call.
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105863, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int eventType = moduleEvent.getType();
        switch (eventType) {
            // Code 88 is handled by removemitAuthNetWorkClientTask, which asks MiddlewareProxy to
            // reconnect the service.
            case 88:
                removemitAuthNetWorkClientTask();
                break;
            // These five codes share jumpPage, which switches on the type again to pick the
            // navigation target. Keep this list and jumpPage's switch in step, because a code
            // routed here but missing there does nothing.
            case 4097:
            case 4129:
            case 4130:
            case 4153:
            case 4162:
                jumpPage(moduleEvent);
                break;
            case 4098:
                setUserBehavior(moduleEvent);
                break;
            case 4101:
                addModuleLayout(moduleEvent);
                break;
            // 4102 logs in with the listener passed as param, while 65574 ignores the param and
            // runs autoLogin; loginSuperCall tells them apart by type.
            case 4102:
            case 65574:
                loginSuperCall(moduleEvent);
                break;
            case 4104:
                executeSql(moduleEvent);
                break;
            case 4105:
                requestFlush(moduleEvent);
                break;
            case 4112:
                setIsMyCollectionNeedRefresh(moduleEvent);
                break;
            case 4113:
                requestTcp(moduleEvent);
                break;
            case 4114:
                stopRequest(moduleEvent);
                break;
            case 4115:
                requestStock(moduleEvent);
                break;
            case 4116:
                setMotionEventEnable(moduleEvent);
                break;
            case 4117:
                MiddlewareProxy.setHexin(MiddlewareProxy.getHexin());
                break;
            // Accepted with no action, so this code is not reported by the default log line.
            case 4119:
                break;
            case 4120:
                removeRequest(moduleEvent);
                break;
            case 4121:
                addUserChangeListener(moduleEvent);
                break;
            case 4128:
                removeUserChangeListener(moduleEvent);
                break;
            case 4131:
                MiddlewareProxy.stopCommunication();
                break;
            case 4132:
                gotoStockChatRoom(moduleEvent);
                break;
            case 4133:
                gotoWeiTuo(moduleEvent);
                break;
            case 4135:
                setRuntimeDataManager(moduleEvent);
                break;
            case 4136:
                doViewSearch(moduleEvent);
                break;
            // Five codes for the downloaded-data store. doSomethingForLY maps each to one
            // MiddlewareProxy call, so its switch must list the same codes.
            case 4144:
            case 4145:
            case 4146:
            case 4147:
            case 4148:
                doSomethingForLY(moduleEvent);
                break;
            case 4149:
            case 4150:
                doStatusChangeListener(moduleEvent);
                break;
            // Camera, crop and album codes. takePicture casts the param to Context before choosing
            // a flow, so even 4164, which does not use it, needs a Context or null there.
            case 4152:
            case 4164:
            case 4179:
            case 65632:
                takePicture(moduleEvent);
                break;
            // 4160 fetches the do-cookie and 4161 the session cookie; both report to the
            // OnGetCookieInterface passed as param.
            case 4160:
            case 4161:
                executeDoCookies(moduleEvent);
                break;
            case 4163:
                tellICLRead(moduleEvent);
                break;
            case 4165:
                removePages(moduleEvent);
                break;
            case 4166:
                updateSuperCallUserInfo();
                break;
            case 4167:
                hideSystemSoftInputKeyboard();
                break;
            case 4168:
                pageQueueUpdateTab(moduleEvent);
                break;
            case 4169:
                setHangQingListState(moduleEvent);
                break;
            case 4176:
            case 4198:
                registerHexinKeyboardToCurrentPage(moduleEvent);
                break;
            case 4177:
                syncToServer(moduleEvent);
                break;
            case 4178:
                delSelfCode(moduleEvent);
                break;
            case 4184:
                recordWeituoException(moduleEvent);
                break;
            case 4192:
                recordSearchLog(moduleEvent);
                break;
            case 4193:
                addSelfStockChangeListener(moduleEvent);
                break;
            case 4194:
                removeSelfStockChangeListener(moduleEvent);
                break;
            case 4196:
                saveDialogDismissOperation(moduleEvent);
                break;
            case 4200:
                notifySelfStockChange(moduleEvent);
                break;
            case 4201:
                addOnConfigurationChangedListener(moduleEvent);
                break;
            case 4208:
                removeOnConfigurationChangedListener(moduleEvent);
                break;
            case 4209:
                setInterceptConfigurationChanged(moduleEvent);
                break;
            case 4210:
                enableShakeToVoiceAssistant(moduleEvent);
                break;
            case 4211:
                VoiceAssistantManager.getInstance().show();
                break;
            case 4212:
                VoiceAssistantManager.getInstance().hide();
                break;
            case 4215:
                // The param is cast to Map without a type check, so any other type throws
                // ClassCastException here.
                LuyanModuleProxy.jumpToMainPageWithMap((Map) moduleEvent.getParam());
                break;
            case 4226:
                setIsShowLogOutDialog(moduleEvent);
                break;
            case 4233:
                sendStandardCBAS(moduleEvent);
                break;
            case 4240:
                sendPageDisplayCBAS(moduleEvent);
                break;
            case 4385:
                initUIControllerRootView(moduleEvent);
                break;
            case 65537:
                notifyDataReceive(moduleEvent);
                break;
            case 65538:
                requestSwitchAfterWtAccountAdd(moduleEvent);
                break;
            case 65540:
                updateStockInfoToDB(moduleEvent);
                break;
            case 65541:
                AppNetOperationManager.getInstance().syncWeituoUserInfo();
                break;
            case 65542:
                WeiTuoUtil.clearAccountCache();
                break;
            case 65552:
                jumpUnKnowPage(moduleEvent);
                break;
            case 65554:
                cancelWaitingDialog();
                break;
            case 65555:
                submitAuthNetWorkClientTask(moduleEvent);
                break;
            case 65558:
                setStartLoginAndRegisterActivity(moduleEvent);
                break;
            case 65559:
                notifyCurrentActivity(moduleEvent);
                break;
            case 65560:
                activityStateChangeNotify(moduleEvent);
                break;
            case 65571:
                updateLoginDB(moduleEvent);
                break;
            case 65573:
                requestBackgroundTcp(moduleEvent);
                break;
            case 65575:
                weiTuoLogout();
                break;
            case 65576:
                requestIndexData(moduleEvent);
                break;
            case 65577:
                requestBondReportAuth(moduleEvent);
                break;
            case 65584:
                pushBindDialogWindow(moduleEvent);
                break;
            case 65585:
                pushUnBindDialogWindow();
                break;
            case 65586:
                saveKeyDownOperation(moduleEvent);
                break;
            case 65587:
                setFlagForSyncRequest(moduleEvent);
                break;
            case 65591:
                saveUserSidToLocal(moduleEvent);
                break;
            case 65592:
                AuthTaskManager.INSTANCE.handleHqAuthSuccess();
                break;
            case 65593:
                updateCbasInfo(moduleEvent);
                break;
            case 65600:
                hangqingLoginSuccessTip(moduleEvent);
                break;
            case 65601:
                cancelProgressbar();
                break;
            case 65602:
                setMyModelPageBaseInfo(moduleEvent);
                break;
            case 65603:
                setCookie(moduleEvent);
                break;
            case 65605:
                setUserSessionIdCacheStr(moduleEvent);
                break;
            case 65606:
                setCheckPhoneNum(moduleEvent);
                break;
            case 65607:
                postCBASErrorMsg(moduleEvent);
                break;
            // 65608 is also a get() code. Here it writes through setHasSendMessage, while get()
            // answers the same number from isHasSendMessage, so its meaning depends on the entry
            // point.
            case 65608:
                setHasSendMessage(moduleEvent);
                break;
            case 65609:
                deleteUserInfoCache();
                break;
            case 65616:
                sendNotification(moduleEvent);
                break;
            case 65619:
                requestLogin(moduleEvent);
                break;
            case 65620:
                checkLoginAndGotoPage(moduleEvent);
                break;
            case 65623:
                refreshPassport(moduleEvent);
                break;
            case 65633:
                setFromOverMore(moduleEvent);
                break;
            case 65635:
                gotoEnterpriseDetailPage(moduleEvent);
                break;
            case 65636:
                addAuthProcessListener(moduleEvent);
                break;
            case 65637:
                removeAuthProcessListener(moduleEvent);
                break;
            case 65638:
                shareWebViewLongImage(moduleEvent);
                break;
            case 65648:
                jumpAddSelfCodePage(moduleEvent);
                break;
            case 65650:
                // The param must be the query String, since it is cast directly.
                ActionsHelper.openAimeWithQuery((String) moduleEvent.getParam());
                break;
            case 65907:
                setCurrentPageStockInfo(moduleEvent);
                break;
            case 65908:
                showSystemSoftInputKeyboard();
                break;
            // Unknown codes only leave an info log built from the event's toString().
            default:
                Log.i(TAG, "execute: event type = " + moduleEvent);
                break;
        }
    }

    /**
     * Tells the communication service whether the app moved to the background. The Boolean param
     * is unboxed first, so a missing param throws NullPointerException before the service is even
     * looked up. With no service instance, the flag is dropped.
     */
    private void activityStateChangeNotify(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105996, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isBackground = (Boolean) moduleEvent.getParam();
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.notifyActivityStateChanged(isBackground);
        }
    }

    /**
     * Sets the activity the communication service treats as current. It uses the event's Activity
     * param, or MiddlewareProxy's current activity when the param is null. Nothing happens when
     * neither exists or when the service is absent.
     */
    private void notifyCurrentActivity(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105997, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) moduleEvent.getParam();
        if (activity == null) {
            activity = MiddlewareProxy.getCurrentActivity();
        }
        if (activity != null) {
            CommunicationService service = CommunicationService.getInstance();
            if (service != null) {
                service.setCurrentActivity(activity);
            }
        }
    }

    /**
     * Saves a login time for an account from two String extras; both pass through unchecked, so
     * missing extras reach saveLoginTime as null.
     */
    private void updateLoginDB(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105998, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String account = (String) moduleEvent.getExtra("key_execute_login_account");
        String loginTime = (String) moduleEvent.getExtra("key_execute_login_time");
        MiddlewareProxy.saveLoginTime(account, loginTime);
    }

    // LY 下载数据的增删改
    private void doSomethingForLY(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105917, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switches on the type again because execute routes all five codes here. Each branch reads
        // only the extras its call needs, and integer extras use -1 as their default.
        switch (moduleEvent.getType()) {
            case 4144:
                MiddlewareProxy.deleteDatabaseFile((String) moduleEvent.getExtra("execute_ly_file_name"));
                break;
            case 4145:
                // Reports completion for a download URL, with the completion value defaulting to
                // -1.
                MiddlewareProxy.reportDatabaseComplete((String) moduleEvent.getExtra("execute_ly_download_url"), (moduleEvent.getExtraOrDefault("execute_ly_data_complete", -1)));
                break;
            case 4146:
                // Records a per-thread download position keyed by URL; the thread id and position
                // each default to -1.
                MiddlewareProxy.reportDatabaseThreadPos((String) moduleEvent.getExtra("execute_ly_download_url"), (moduleEvent.getExtraOrDefault("execute_ly_thread_id", -1)), (moduleEvent.getExtraOrDefault("execute_ly_download_pos", -1)));
                break;
            case 4147:
                MiddlewareProxy.loadDatabase((String) moduleEvent.getExtra("execute_ly_download_url"));
                break;
            case 4148:
                // Stores a Map under the URL and file name; the map extra is cast without a check
                // and may be null.
                MiddlewareProxy.saveDataMap((String) moduleEvent.getExtra("execute_ly_download_url"), (String) moduleEvent.getExtra("execute_ly_file_name"), (Map) moduleEvent.getExtra("execute_ly_data"));
                break;
            default:
                break;
        }
    }

    /**
     * 4149 adds the CommunicationStatusChangeListener param through addCommunicationListener, and
     * 4150 removes it through removeStatusChangeListener. execute sends no other code here.
     */
    private void doStatusChangeListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105918, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (moduleEvent.getType()) {
            case 4149:
                MiddlewareProxy.addCommunicationListener((CommunicationStatusChangeListener) moduleEvent.getParam());
                break;
            case 4150:
                MiddlewareProxy.removeStatusChangeListener((CommunicationStatusChangeListener) moduleEvent.getParam());
                break;
        }
    }

    /**
     * Starts one of four camera flows chosen by the type code. The edit flag defaults to false,
     * and each flow delivers its result through the listener passed in an extra.
     */
    private void takePicture(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105919, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int eventType = moduleEvent.getType();
        Context currentActivity = (Context) moduleEvent.getParam();
        switch (eventType) {
            case 4152:
                CameraHelper.startCamera(currentActivity, moduleEvent.getExtraOrDefault("execute_camera_is_edit", false), (Map) moduleEvent.getExtra("execute_camera_map"), (CameraHelperListener.OnCameraBackListener) moduleEvent.getExtra("execute_camera_back_listener"));
                break;
            case 4164:
                CameraHelper.takePhotoForModel((CameraImageModel) moduleEvent.getExtra("execute_camera_image_model"));
                break;
            case 4179:
                String path = (String) moduleEvent.getExtra("execute_image_path");
                CameraHelperListener.OnPreAndEditListener onPreAndEditListener = (CameraHelperListener.OnPreAndEditListener) moduleEvent.getExtra("execute_camera_back_listener");
                // Width and height are unboxed in the comparison below, so both extras must be
                // present for code 4179 or a NullPointerException is thrown.
                Integer w = (Integer) moduleEvent.getExtra("execute_edit_width");
                Integer h = (Integer) moduleEvent.getExtra("execute_edit_height");
                // Only a positive width and height select a fixed-size crop. For example, 300 and
                // 200 crop to that size, while 0 in either falls back to the free preview-and-edit
                // screen.
                if (w > 0 && h > 0) {
                    CameraHelper.startCropWithSize(currentActivity, path, onPreAndEditListener, w, h);
                } else {
                    CameraHelper.startPreAndEdit(currentActivity, path, onPreAndEditListener);
                }
                break;
            case 65632:
                // The album picker takes the same edit flag, map and listener extras as the camera
                // start at 4152.
                CameraHelper.startAlbumPicker(currentActivity, moduleEvent.getExtraOrDefault("execute_camera_is_edit", false), (Map) moduleEvent.getExtra("execute_camera_map"), (CameraHelperListener.OnCameraBackListener) moduleEvent.getExtra("execute_camera_back_listener"));
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the Boolean param to MiddlewareProxy unchanged.
     */
    private void setIsMyCollectionNeedRefresh(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105908, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Boolean bool = (Boolean) moduleEvent.getParam();
        MiddlewareProxy.setMyCollectionNeedRefresh(bool);
    }

    /**
     * Backs get() code 52 with MarketStateManager's used list; nothing is read from the event.
     */
    private List<String> getUsedList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105910, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> usedList = MarketStateManager.getUsedList();
        return usedList;
    }

    /**
     * Applies one runtime-data change named by the String param. One action clears the transfer
     * stock; the other sets the view-detail no-refresh flag from the extra, cast to Boolean. The
     * string switch throws NullPointerException on a null param, and unknown action names are
     * ignored.
     */
    private void setRuntimeDataManager(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105911, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = (String) moduleEvent.getParam();
        Object apply = moduleEvent.getExtra("execute_runtimedata_data");
        switch (action) {
            case "execute_view_detail_not_refresh":
                MiddlewareProxy.getRuntimeDataManager().setViewDetailNotRefresh((Boolean) apply);
                break;
            case "execute_trans_stock_null":
                MiddlewareProxy.getRuntimeDataManager().setTransStock(null);
                break;
            default:
        }
    }

    /**
     * Backs get() code 51: the param is a file path, and the text read by
     * JSONParseToList.readFileText is returned as is.
     */
    private String readFile(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105909, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String path = (String) moduleEvent.getParam();
        String result = JSONParseToList.readFileText(path);
        return result;
    }

    /**
     * Flushes pending requests. needWait stays true when the param is null; otherwise the param is
     * unboxed to boolean.
     */
    private void requestFlush(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105905, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean needWait = true;
        if (moduleEvent.getParam() != null) {
            needWait = (boolean) moduleEvent.getParam();
        }
        MiddlewareProxy.requestFlush(needWait);
    }

    /**
     * Backs get() code 9 and returns a Cursor that is not closed here, so the caller owns it. When
     * the param is the tag sql_query_data, the SQL comes from the sql_data extra (empty by
     * default) and runs through rawQuery. Any other param is treated as the SQL text itself and
     * handed to queryWithSql.
     */
    private Cursor querySql(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105903, new Class[]{ModuleEvent.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        String queryType = (String) moduleEvent.getParam();
        Cursor cursor;
        if ("sql_query_data".equals(queryType)) {
            String sql = moduleEvent.getExtraOrDefault("sql_data", "");
            cursor = MiddlewareProxy.rawQuery(sql);
        } else {
            cursor = queryWithSql(moduleEvent);
        }
        return cursor;
    }

    /**
     * Reads the SQL from the param, which is the same string querySql just tested against the tag,
     * and runs it through MiddlewareProxy.queryDatabase.
     */
    private Cursor queryWithSql(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105878, new Class[]{ModuleEvent.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        String sql = (String) moduleEvent.getParam();
        return MiddlewareProxy.queryDatabase(sql);
    }

    /**
     * Runs one write operation named by the String param. The sql_id and sql_name extras feed the
     * two favorite branches, and sql_type (default -1) is the number shared by three of the four
     * branches. A null operation throws NullPointerException in the string switch, and unknown
     * names do nothing.
     */
    private void executeSql(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105904, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String operationType = (String) moduleEvent.getParam();
        String url = (String) moduleEvent.getExtra("sql_id");
        String name = (String) moduleEvent.getExtra("sql_name");
        int num = moduleEvent.getExtraOrDefault("sql_type", -1);
        switch (operationType) {
            case "sql_del_i_his_data":
                MiddlewareProxy.deleteDataByType(num);
                break;
            case "sql_del_i_all_data":
                MiddlewareProxy.commitDatabase();
                break;
            case "sql_update_i_data":
                MiddlewareProxy.updateFavorite(url, name, num);
                break;
            case "sql_update_i_his_data":
                MiddlewareProxy.deleteFavorite(url, name, num);
                break;
        }
    }

    /**
     * Renames one tab of the current page, but only when that page is a PageQueue; any other page,
     * or a missing UI manager, leaves the call without effect. The index extra defaults to -1 and
     * the text may be null; both go straight to updateTab.
     */
    private void pageQueueUpdateTab(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105928, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager control = MiddlewareProxy.getUiManager();
        int index = moduleEvent.getExtraOrDefault("execute_index", -1);
        String text = (String) moduleEvent.getExtra("execute_content");
        if (control != null) {
            UIController currentPage = control.getCurrentPage();
            if (currentPage instanceof PageQueue) {
                PageQueue pages = (PageQueue) currentPage;
                pages.updateTab(index, text);
            }
        }
    }

    /**
     * Marks one first-page item as read in FirstpageUnReadManager, using the String param as the
     * item id.
     */
    private void tellICLRead(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105923, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String itemId = (String) moduleEvent.getParam();
        FirstpageUnReadManager.getInstance().tellRead(itemId);
    }

    /**
     * Opens the trading entry through JumpToSupportThirdqsControl on MiddlewareProxy's current
     * activity. The trade method starts at 1 and becomes 16 only when TradeMethod.getTradeState()
     * returns 2: state 2 sends 16, and any other state sends 1. The state extra defaults to -1,
     * and the stock info extra may be null.
     */
    private void gotoWeiTuo(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105892, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) moduleEvent.getParam();
        int state = moduleEvent.getExtraOrDefault("execute_weituo_state", -1);
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) moduleEvent.getExtra("execute_chatRoom_stockInfo");
        int tradeMethod = 1;
        if (TradeMethod.getTradeState() == 2) {
            tradeMethod = 16;
        }
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(MiddlewareProxy.getCurrentActivity(), state, stockInfo, tradeMethod, "");
    }

    /**
     * Passes the Context param plus the stock info and stock type extras to SuperCallUtil. The
     * stock info key is the same one gotoWeiTuo reads.
     */
    private void gotoStockChatRoom(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105891, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context currentActivity = (Context) moduleEvent.getParam();
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) moduleEvent.getExtra("execute_chatRoom_stockInfo");
        IStockType.TTOFstockType stockType = (IStockType.TTOFstockType) moduleEvent.getExtra("execute_chatRoom_stock_type");
        SuperCallUtil.gotoStockChatRoom(currentActivity, stockInfo, stockType);
    }

    /**
     * Enables or disables multi-touch on MiddlewareProxy's current activity, not on an activity
     * carried by the event.
     */
    private void setMotionEventEnable(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105884, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Boolean enable = (Boolean) moduleEvent.getParam();
        MiddlewareProxy.setMutiMotionEventEnable(MiddlewareProxy.getCurrentActivity(), enable);
    }

    /**
     * Updates the fragment's stock info only when page_id equals the current frame id, so updates
     * for a page no longer showing are dropped. page_id defaults to -1, which matches only if the
     * current frame id is also -1.
     */
    private void setCurrentPageStockInfo(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105941, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo basicinfo = (EQBasicStockInfo) moduleEvent.getParam();
        int pageId = moduleEvent.getExtraOrDefault("page_id", -1);
        if (MiddlewareProxy.getCurrentFrameId() == pageId) {
            MiddlewareProxy.updateFragmentStockInfo(basicinfo);
        }
    }

    /**
     * Removes a pending request, either by the frame, page and instance ids of a TCPRequestModel
     * or by an Integer instance id; any other param, null included, is ignored. Compare
     * stopRequest, where a non-Integer param calls stopCommunication instead.
     */
    private void removeRequest(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105885, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object descriptor = moduleEvent.getParam();
        if (descriptor instanceof TCPRequestModel) {
            TCPRequestModel param = (TCPRequestModel) descriptor;
            MiddlewareProxy.removeRequest(param.getFrameId(), param.getPageId(), param.getInstanceId());
        } else if (descriptor instanceof Integer) {
            MiddlewareProxy.cancelInstance((Integer) descriptor);
        }
    }

    /**
     * Adds the listener to the current UserInfo object; nothing is registered when either the
     * listener or the user info is null.
     */
    private void addUserChangeListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105886, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        UserChangeListener listener = (UserChangeListener) moduleEvent.getParam();
        UserInfo info = MiddlewareProxy.getUserInfo();
        if (info != null && listener != null) {
            info.addUserChangeListener(listener);
        }
    }

    /**
     * Removal goes through UserInfoManager's instance rather than the UserInfo object used for
     * adding. It still requires both the listener and a current UserInfo to be non-null.
     */
    private void removeUserChangeListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105887, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        UserChangeListener listener = (UserChangeListener) moduleEvent.getParam();
        UserInfo info = MiddlewareProxy.getUserInfo();
        if (info != null && listener != null) {
            UserInfoManager.Companion.getInstance().removeUserChangeListener(listener);
        }
    }

    /**
     * Sends a TCP request described by the TCPRequestModel param; a null model is ignored.
     * onlyFlush takes priority: it flushes and returns. Otherwise addRequestToBuffer queues the
     * request string, and shouldFlush then sends in one of three shapes chosen by the model. A
     * model with neither flag set does nothing.
     */
    private void requestTcp(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105873, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        TCPRequestModel model = (TCPRequestModel) moduleEvent.getParam();
        if (model != null) {
            if (model.isOnlyFlush()) {
                MiddlewareProxy.requestFlush(model.isRequestInBackground());
                return;
            }

            // Queuing does not end the method, so one model can be both queued here and sent by
            // the shouldFlush block below.
            if (model.isAddRequestToBuffer()) {
                MiddlewareProxy.sendRequest2(model.getFrameId(), model.getPageId(), model.getInstanceId(), model.getReqStr());
            }
            if (model.isShouldFlush()) {
                // Without a psz buffer, the request string goes out as text, along with the
                // model's request type and session type.
                if (!model.isBuildPszBuffer()) {
                    MiddlewareProxy.sendRequestText(model.getFrameId(), model.getRequestType(), model.getReqStr(), model.isRequestInBackground(), model.isAutoRequest(), model.isNeedWaitAck(), model.getSessionType());
                } else {
                    // With a buffer, only bufLength bytes starting at offset are sent; without
                    // one, the request string and the model's extParams are sent by instance
                    // instead.
                    if (model.getBuffer() != null) {
                        MiddlewareProxy.sendRequest(model.getFrameId(), model.getPageId(), model.getRequestType(), model.getBuffer(), model.getOffset(), model.getBufLength(), model.isRequestInBackground(), model.isAutoRequest(), model.isNeedWaitAck(), model.getSessionType());
                    } else {
                        MiddlewareProxy.requestWithExtParams(model.getFrameId(), model.getPageId(), model.getInstanceId(), model.getReqStr(), model.isRequestInBackground(), model.isAutoRequest(), model.isNeedWaitAck(), model.getRequestType(), model.getExtParams());
                    }
                }
            }
        }
    }

    /**
     * Sends the model's psz buffer as a frame request with its frame, page and instance ids; a
     * null model is ignored.
     */
    private void requestBackgroundTcp(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105875, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        TCPRequestModel model = (TCPRequestModel) moduleEvent.getParam();
        if (model != null) {
            MiddlewareProxy.sendFrameRequest(model.getFrameId(), model.getPageId(), model.getInstanceId(), model.getRequestType(), model.getPszBuffer(), model.isNeedWaitAck());
        }
    }

    /**
     * Records the String param in StockSearcher's search history.
     */
    private void requestStock(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105879, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockCode = (String) moduleEvent.getParam();
        StockSearcher.getInstance().recordSearchHistory(stockCode);
    }

    /**
     * Backs get() codes 23, 24 and 25 and returns MiddlewareProxy's Boolean result, or false for
     * any other type. All three build an EQBasicStockInfo from the four String extras. 23 adds the
     * stock if absent under the frame id (default -1), with a toast flag defaulting to true; 24
     * deletes with -1 as the frame; 25 deletes under the given frame id.
     */
    private Boolean operationSelfCode(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105893, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int modeType = moduleEvent.getType();
        boolean result = false;
        String code = (String) moduleEvent.getExtra("get_self_code_stock_code");
        String name = (String) moduleEvent.getExtra("get_self_code_stock_name");
        String hexincode = (String) moduleEvent.getExtra("get_self_code_stock_hexin_code");
        String market = (String) moduleEvent.getExtra("get_self_code_stock_market");
        switch (modeType) {
            case 23:
                int lable = moduleEvent.getExtraOrDefault("get_self_code_frameId", -1);
                int current = moduleEvent.getExtraOrDefault("get_self_code_instanceId", -1);
                boolean show = moduleEvent.getExtraOrDefault("get_self_code_stock_show_toast", true);
                result = MiddlewareProxy.addSelfStockIfAbsent(lable, new EQBasicStockInfo(name, code, hexincode, market), show);
                break;
            case 24:
                result = MiddlewareProxy.deleteSelfStock(-1, new EQBasicStockInfo(name, code, hexincode, market), true);
                break;
            case 25:
                int fLable = moduleEvent.getExtraOrDefault("get_self_code_frameId", -1);
                int fCurrent = moduleEvent.getExtraOrDefault("get_self_code_instanceId", -1);
                result = MiddlewareProxy.deleteSelfStock(fLable, new EQBasicStockInfo(name, code, hexincode, market), true);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Deletes a self stock known only by code and market: the name and hexin code are null, the
     * frame is -1, and the last flag is false where operationSelfCode passes true.
     */
    private void delSelfCode(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105933, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = (String) moduleEvent.getExtra("stock_code");
        String market = (String) moduleEvent.getExtra("get_stock_market");
        MiddlewareProxy.deleteSelfStock(-1, new EQBasicStockInfo(null, code, null, market), false);
    }

    /**
     * Creates a new SelfListSyncManager on each call and uploads the self codes given as the
     * String param.
     */
    private void syncToServer(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105932, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        new SelfListSyncManager().uploadSelfCodes((String) moduleEvent.getParam());
    }

    /**
     * Picks the cookie fetch by type; the listener param receives the result and is passed on even
     * when null.
     */
    private void executeDoCookies(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105920, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int modeType = moduleEvent.getType();
        OnGetCookieInterface listener = (OnGetCookieInterface) moduleEvent.getParam();
        switch (modeType) {
            case 4160:
                DoCookieManager.getInstance().fetchDoCookie(listener);
                break;
            case 4161:
                DoCookieManager.getInstance().fetchSessionCookie(listener);
                break;
        }
    }

    /**
     * Registers a self-stock listener; a null param is skipped, so null never reaches
     * MiddlewareProxy.
     */
    private void addSelfStockChangeListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105951, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SelfStockChangeListener listener = (SelfStockChangeListener) moduleEvent.getParam();
        if (listener != null) {
            MiddlewareProxy.addSelfStockListener(listener);
        }
    }

    /**
     * Adds the stock to the search record only when the param is non-null.
     */
    private void recordSearchLog(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105944, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = (EQBasicStockInfo) moduleEvent.getParam();
        if (stockInfo != null) {
            MiddlewareProxy.recordSearchStock(stockInfo);
        }
    }

    /**
     * Mirror of addSelfStockChangeListener, with the same null skip.
     */
    private void removeSelfStockChangeListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105952, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SelfStockChangeListener listener = (SelfStockChangeListener) moduleEvent.getParam();
        if (listener != null) {
            MiddlewareProxy.removeSelfStockListener(listener);
        }
    }

    /**
     * Hands the MyModelPageBaseInfo param to updateModelPageInfo; the cast lets null through.
     */
    private void setMyModelPageBaseInfo(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106013, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.updateModelPageInfo((MyModelPageBaseInfo) moduleEvent.getParam());
    }

    /**
     * Saves the cookie String to the provider through CookieManager, the same manager getCookie
     * reads from.
     */
    private void setCookie(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106014, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String cookie = (String) moduleEvent.getParam();
        CookieManager.Companion.getInstance().saveCookieToProvider(cookie);
    }

    /**
     * Adds a new RefreshPassportClientTask through addAuthNetWorkTask; the event's content is not
     * used.
     */
    private void refreshPassport(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105865, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "refreshPassport()");
        MiddlewareProxy.addAuthNetWorkTask(new RefreshPassportClientTask());
    }

    /**
     * Reports user behavior in several formats, chosen by the sys_event_type extra and the param's
     * runtime type.
     */
    private void setUserBehavior(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105870, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object extraData = moduleEvent.getParam();
        // sys_event_type is used only when it is a String; any other value leaves cBASType null,
        // so only the plain type branches below apply.
        Object type = moduleEvent.getExtra("sys_event_type");
        String cBASType = null;
        if (type instanceof String) {
            cBASType = (String) type;
        }
        // Page-time reporting comes first: with this tag the param is ignored, and the three CBAS
        // extras are reported.
        if ("Extra_String_CBAS".equals(cBASType)) {
            String cbasTypeName = (String) moduleEvent.getExtra("Extra_String_CBAS_type");
            String keepActionTime = (String) moduleEvent.getExtra("Extra_String_CBAS_coast_time");
            Map cbasExtMap = (Map) moduleEvent.getExtra("Extra_String_CBAS_extmap");
            HexinCBASUtil.reportPageTimeWithExt(cbasTypeName, keepActionTime, cbasExtMap);
            return;
        }
        // The remaining branches depend on the param's runtime type: String, CbasModel,
        // SpeedTester, Integer or Object[]. Any other type, or null, is ignored.
        if (extraData instanceof String) {
            String targetPageID = (String) extraData;
            // With the targ-id tag, the string is stored as the extra target id and is not
            // reported as page behavior.
            if ("ExtraTargid_CBAS".equals(cBASType)) {
                HexinCBASUtil.setExtraTargId(targetPageID);
                // 此次处理过了，直接return出去
                return;
            }
            // For example, param "page_a" with no tag reaches reportBehavior("page_a"), while an
            // empty string is dropped.
            if (!TextUtils.isEmpty(targetPageID)) {
                MiddlewareProxy.reportBehavior(targetPageID);
            }
        } else if (extraData instanceof CbasModel) {
            CbasModel cbasModel = (CbasModel) extraData;
            // With the standard-function tag, only the model's behavior and needUpload fields are
            // used; otherwise the whole model goes to sendCbasModel.
            if ("STANDARD_FUNTION_CBAS".equals(cBASType)) {
                HexinCBASUtil.sendStandardFunctionCbas(cbasModel.behavior, cbasModel.needUpload);
                return;
            }
            MiddlewareProxy.sendCbasModel(cbasModel);
        } else if (extraData instanceof SpeedTester) {
            MiddlewareProxy.reportSpeedTest((SpeedTester) extraData);
        } else if (extraData instanceof Integer) {
            // An Integer is recorded as an item click against the current frame id, provided
            // behavior analysis exists.
            int pageType = (Integer) extraData;
            UserBehaviorAnalysis userBehaviorAnalysis = MiddlewareProxy.getBehaviorAnalysis();
            if (userBehaviorAnalysis != null) {
                userBehaviorAnalysis.recordItemClick(pageType, MiddlewareProxy.getCurrentFrameId());
            }
        } else if (extraData instanceof Object[]) {
            HexinCBASUtil.reportFunctionPoints((Object[]) extraData);
        }
    }

    /**
     * Navigation handler for five execute codes, chosen again by type; each branch reads its own
     * param type.
     */
    private void jumpPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105867, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int eventType = moduleEvent.getType();
        switch (eventType) {
            case 4097:
                EQAction action = (EQAction) moduleEvent.getParam();
                // A non-null EQAction runs on UIFrameUtils' current activity. Without one, the
                // execute_jump_special_page extra (empty by default) picks a special jump, and an
                // unknown or empty value does nothing.
                if (action != null) {
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
                } else {
                    String jumpType = moduleEvent.getExtraOrDefault("execute_jump_special_page", "");
                    switch (jumpType) {
                        case "jump_supercall":
                            EQParam eqParam1 = (EQParam) moduleEvent.getExtra("jump_supercall_param");
                            SuperCallUtil.gotoSuperCall(MiddlewareProxy.getAppContext(), eqParam1);
                            break;
                        // Same super-call entry as the branch above, but with no EQParam.
                        case "jump_supercall_activity":
                            SuperCallUtil.gotoSuperCall(MiddlewareProxy.getAppContext(), null);
                            break;
                        // Jumps by type code and URL after a login check; the two Boolean extras
                        // are passed as objects and may be null.
                        case "jump_page_for_type":
                            String jumpTypeCode = (String) moduleEvent.getExtra("execute_jump_type");
                            String url = (String) moduleEvent.getExtra("execute_jump_url");
                            String title = (String) moduleEvent.getExtra("execute_jump_title");
                            Map data = (Map) moduleEvent.getExtra("execute_jump_extra_data");
                            Boolean isJumpInHexinWebView = (Boolean) moduleEvent.getExtra("execute_jump_in_hexin");
                            Boolean isJumpToHexin = (Boolean) moduleEvent.getExtra("execute_jump_to_hexin");
                            TabForwardUtil.jumpWithLoginCheck(jumpTypeCode, url, title, data, isJumpInHexinWebView, isJumpToHexin);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4130:
                jumpHXWebView(moduleEvent);
                break;
            case 4129:
                //跳转到自选股公告
                EQParam eqParam = (EQParam) moduleEvent.getParam();
                // The announcement page is opened through a login check only when this extra is
                // true; the default false opens it directly. Both paths use the Hexin activity.
                boolean needCheckLogin = moduleEvent.getExtraOrDefault("execute_jump_annc_detail_need_check_login", false);
                if (needCheckLogin) {
                    SelfCodeAnncDetailProxy.jumpWithLoginCheck(MiddlewareProxy.getHexin(), eqParam);
                } else {
                    SelfCodeAnncDetailProxy.jumpToAnncDetailPage(MiddlewareProxy.getHexin(), eqParam);
                }
                break;
            // First-page jumps are delegated whole: the action param plus the type, key and
            // HashMap extras.
            case 4162:
                FirstpageJumpManager.dispatchJump((EQGotoFrameAction) moduleEvent.getParam(), (String) moduleEvent.getExtra("execute_jump_type"), (String) moduleEvent.getExtra("execute_jump_key"), (HashMap) moduleEvent.getExtra("execute_jump_param"));
                break;
            // Unlike 4097, this code runs the action on the Hexin activity.
            case 4153:
                EQGotoFrameAction dopAction = (EQGotoFrameAction) moduleEvent.getParam();
                MiddlewareProxy.executeAction(MiddlewareProxy.getHexin(), dopAction);
                break;
            default:
                break;
        }
    }

    /**
     * Backs get() code 4357. It ignores the event and creates a new HxURLIntent on each call.
     */
    private HxURLIntent getHxURLIntent(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105978, new Class[]{ModuleEvent.class}, HxURLIntent.class);
        if (proxyResult.isSupported) {
            return (HxURLIntent) proxyResult.result;
        }
        HxURLIntent intent = new HxURLIntent();
        return intent;
    }

    /**
     * Builds a new HXWebViewProxy on the Context param for each jump. Type 7 opens by the stock
     * name, hexin code and URL extras. Any other type, including the default -1, loads the
     * WebViewPageBean extra with that type.
     */
    private void jumpHXWebView(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105869, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) moduleEvent.getParam();
        HXWebViewProxy webViewProxy = new HXWebViewProxy(context);
        int type = moduleEvent.getExtraOrDefault("execute_webPage_type", -1);
        if (type == 7) {
            String stockName = (String) moduleEvent.getExtra("execute_webPage_stock_name");
            String hexinCode = (String) moduleEvent.getExtra("execute_webPage_hexin_code");
            String iconUrl = (String) moduleEvent.getExtra("execute_webPage_url");
            webViewProxy.openPageByUrl(stockName, hexinCode, iconUrl, 7);
        } else {
            //其他url跳转
            WebViewPageBean pageBean = (WebViewPageBean) moduleEvent.getExtra("execute_webPageBean");
            webViewProxy.loadPage(pageBean, type);
        }
    }

    /**
     * Backs get() code 4355: resolves the market for the EQBasicStockInfo param from its name and
     * code. The param is dereferenced, so it must be non-null, and the self-stock flag defaults to
     * true.
     */
    private String getStockMarket(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105975, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        EQBasicStockInfo param = (EQBasicStockInfo) moduleEvent.getParam();
        boolean isSelfStock = moduleEvent.getExtraOrDefault("get_stock_market_request", true);
        String market = StockInfoManager.getInstance().resolveStockCode(param.mStockName, param.mStockCode, isSelfStock);
        return market;
    }

    private void showUpdateDialog(int versionType, final QsAppInfo qsAppInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(versionType), qsAppInfo}, this, changeQuickRedirect, false, 105949, new Class[]{Integer.TYPE, QsAppInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (versionType) {
            case 0:
                Dialog dialog = DialogFactory.createTwoButtonDialog(MiddlewareProxy.getAppContext(), "提示", "点击下载第三方app应用", "取消", "确定");
                Button thirdOkButton = (Button) dialog.findViewById(com.fennevex.R.id.ok_btn);
                thirdOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tip = MiddlewareProxy.getAppContext().getResources().getString(R.string.qs_third_installtip);
                        tip = com.evtanix.util.HexinUtils.formatString(tip, qsAppInfo.qsName);
                        ToastUtil.showToast(MiddlewareProxy.getAppContext().getApplicationContext(), tip, 2000);
                        HexinUtils.openUrl(qsAppInfo.qsAppUrl, MiddlewareProxy.getAppContext());
                        dialog.dismiss();
                    }
                });
                Button thirdCancelButton = (Button) dialog.findViewById(com.fennevex.R.id.cancel_btn);
                thirdCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case 1:
                final Dialog existNewestDialog = DialogFactory.createTwoButtonDialog(MiddlewareProxy.getAppContext(), "提示", "您的版本不支持该功能，点击确定下载最新版本！", "取消", "确定");
                Button existNewestOkButton = (Button) existNewestDialog.findViewById(com.fennevex.R.id.ok_btn);
                existNewestOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        existNewestDialog.dismiss();
                    }
                });
                Button existNewestCancelButton = (Button) existNewestDialog.findViewById(com.fennevex.R.id.cancel_btn);
                existNewestCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        existNewestDialog.dismiss();
                    }
                });
                existNewestDialog.show();
                break;
            case 2:
                String tip = !"".equals(qsAppInfo.qsAppUpdateInfo) ? qsAppInfo.qsAppUpdateInfo : "您的券商版本过低需要升级才能使用!";
                final Dialog notExistNewestDialog = DialogFactory.createTwoButtonDialog(MiddlewareProxy.getAppContext(), "提示", tip, "取消", "确定");
                Button notExistNewestOkButton = (Button) notExistNewestDialog.findViewById(com.fennevex.R.id.ok_btn);
                notExistNewestOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HexinUtils.openUrl(qsAppInfo.qsAppUrl, MiddlewareProxy.getAppContext());
                        notExistNewestDialog.dismiss();
                    }
                });
                Button notExistNewestCancelButton = (Button) notExistNewestDialog.findViewById(com.fennevex.R.id.cancel_btn);
                notExistNewestCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        notExistNewestDialog.dismiss();
                    }
                });
                notExistNewestDialog.show();
                break;
        }
    }

    /**
     * Runs the EQGotoFrameAction param on the Hexin activity, the same path as jumpPage code 4153.
     */
    private void jumpUnKnowPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105868, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.executeAction(MiddlewareProxy.getHexin(), (EQGotoFrameAction) moduleEvent.getParam());
    }

    /**
     * For 65574 the param is ignored and autoLogin runs. Otherwise the param's type decides: a
     * SuperCallLoginListener logs in with a callback, an OnRequestFinishListener logs in with the
     * auth session, and anything else, null included, does nothing.
     */
    private void loginSuperCall(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105902, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object listener = moduleEvent.getParam();
        int type = moduleEvent.getType();
        if (type == 65574) {
            SuperCallUtil.autoLogin();
            return;
        }
        if (listener != null) {
            if (listener instanceof SuperCallLoginListener) {
                SuperCallLoginListener superCallLoginListener = (SuperCallLoginListener) listener;
                SuperCallUtil.loginWithCallback(superCallLoginListener);
            } else if (listener instanceof OnRequestFinishListener) {
                OnRequestFinishListener onRequestFinishListener = (OnRequestFinishListener) listener;
                SuperCallUtil.loginWithAuthSession(onRequestFinishListener);
            }
        }
    }

    /**
     * Registers the layouts in the SparseIntArray param with LayoutInflaterFactory; a null array
     * is skipped.
     */
    private void addModuleLayout(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105872, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        SparseIntArray array = (SparseIntArray) moduleEvent.getParam();
        if (array != null) {
            LayoutInflaterFactory.addLayouts(array);
        }
    }

    /**
     * Backs get() code 71 by building an EQGotoUnknownFrameAction from four extras. switch_type is
     * unboxed from Byte, so a missing extra throws NullPointerException. The type and frame id
     * default to -1, and sys_event_type is read as an int here, whereas setUserBehavior reads the
     * same key as a String.
     */
    private EQAction getEQGotoUnKnownFrameAction(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105948, new Class[]{ModuleEvent.class}, EQAction.class);
        if (proxyResult.isSupported) {
            return (EQAction) proxyResult.result;
        }
        int type = moduleEvent.getExtraOrDefault("sys_event_type", -1);
        int frameid = moduleEvent.getExtraOrDefault("goto_frame_id", -1);
        byte switchtype = (Byte) moduleEvent.getExtra("switch_type");
        String marketid = (String) moduleEvent.getExtra("market_id");
        EQAction action = new EQGotoUnknownFrameAction(type, frameid, switchtype, marketid);
        return action;
    }

    /**
     * Hands a push to PushMessageManager, with the String param as title and the get_url and
     * get_push_type extras as URL and type; the remaining arguments are fixed at 0 and empty
     * strings.
     */
    private void sendNotification(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105991, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = (String) moduleEvent.getParam();
        String url = (String) moduleEvent.getExtra("get_url");
        String type = (String) moduleEvent.getExtra("get_push_type");
        PushMessageManager.getInstance().dispatchPush(HXCommonContext.getContext(), title, url, 0, type, "", "");
    }

    /**
     * Backs get() code 65618: returns the cached stream for a non-empty path, or null otherwise.
     * The stream is not closed here, so the caller owns it.
     */
    private InputStream getFileUpdateContent(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105992, new Class[]{ModuleEvent.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        String path = (String) moduleEvent.getParam();
        if (!TextUtils.isEmpty(path)) {
            return FileUpdateCtrl.getInstance().getFileCache(path);
        }
        return null;
    }

    /**
     * Backs get() code 65556: reads text through HotUpdateCtrl for a non-empty path. An empty or
     * null path yields an empty string, unlike getFileUpdateContent, which yields null.
     */
    private String getHotUpdateFileContent(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105990, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String path = (String) moduleEvent.getParam();
        if (!TextUtils.isEmpty(path)) {
            return HotUpdateCtrl.readText(HXCommonContext.getContext(), path);
        }
        return "";
    }

    /**
     * Backs get() code 4370 with SessionIdManager's id, a different source from
     * getUserSessionIdCacheStr (code 65604), which reads the runtime data manager.
     */
    private String getSessionIdfromCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105983, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SessionIdManager.getSessionId();
    }

    /**
     * Closes the communication service's waiting dialog; does nothing when no service instance
     * exists.
     */
    private void cancelWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.cancelWaitingDialog();
        }
    }

    /**
     * Lazily creates the shared recognizer once; later calls reuse the instance.
     */
    private SpeechRecognizer getSpeechRecognizer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105987, new Class[0], SpeechRecognizer.class);
        if (proxyResult.isSupported) {
            return (SpeechRecognizer) proxyResult.result;
        }
        // The recognizer is kept in the static SpeechManager.sRecognizer, so any code reading that
        // field gets the instance built here from HXCommonContext's context.
        if (SpeechManager.sRecognizer == null) {
            SpeechManager.sRecognizer = SpeechRecognizer.getInstance(HXCommonContext.getContext());
        }
        return SpeechManager.sRecognizer;
    }

    /**
     * Two forms. An OnLoginResultListener param requests login with loginRequestType (default "1")
     * and reports back to that listener. An Integer param goes to gotoPageAfterLogin. Other params
     * are ignored.
     */
    private void checkLoginAndGotoPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106025, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent.getParam() instanceof LoginDirectPageHelper.OnLoginResultListener) {
            String resquestType = moduleEvent.getExtraOrDefault("loginRequestType", "1");
            LoginDirectPageHelper.OnLoginResultListener listener = (LoginDirectPageHelper.OnLoginResultListener) moduleEvent.getParam();
            MiddlewareProxy.requireLogin(resquestType, listener);
        } else if (moduleEvent.getParam() instanceof Integer) {
            Integer code = (Integer) moduleEvent.getParam();
            MiddlewareProxy.gotoPageAfterLogin(code);
        }
    }

    /**
     * Sends the model's whole buffer from offset 0. A 12-byte buffer gives offset 0 and length 12,
     * and a null buffer is sent with length 0. The three trailing flags are fixed as false, false,
     * true.
     */
    private void requestLogin(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106022, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent != null) {
            TCPRequestModel model = (TCPRequestModel) moduleEvent.getParam();
            if (model != null) {
                byte[] buffer = model.getBuffer();
                int bufLength = buffer != null ? buffer.length : 0;
                MiddlewareProxy.requestWithBuffer(model.getFrameId(), model.getPageId(), model.getRequestType(), buffer, 0, bufLength, false, false, true);
            }
        }
    }

    /**
     * Starts IndexRequestManager's post-auth request for the Context param; a null param is
     * skipped.
     */
    private void requestIndexData(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106001, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context activity = (Context) moduleEvent.getParam();
        if (activity != null) {
            IndexRequestManager.getInstance().executeAfterAuth(activity);
        }
    }

    /**
     * Starts the bond and report auth login for the Context param; a null param is skipped.
     */
    private void requestBondReportAuth(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106002, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) moduleEvent.getParam();
        if (context != null) {
            TTOBondAndReportRequestManager.getInstance().loginAndRequestAuth(context);
        }
    }

    /**
     * Shows PushService's bind dialog on the Context param when both the param and a PushService
     * instance exist; getInstance() is called once to check and once to use.
     */
    private void pushBindDialogWindow(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106003, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) moduleEvent.getParam();
        if (context != null && PushService.getInstance() != null) {
            PushService.getInstance().showBindDialog(context);
        }
    }

    /**
     * Same instance check as pushBindDialogWindow, but the unbind dialog takes no context.
     */
    private void pushUnBindDialogWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PushService.getInstance() != null) {
            PushService.getInstance().showUnbindDialog();
        }
    }

    /**
     * Passes the String param to MiddlewareProxy.saveUserSidToLocal.
     */
    private void saveUserSidToLocal(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106007, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.saveUserSidToLocal((String) moduleEvent.getParam());
    }

    /**
     * Adds the param to the auth network tasks only when it is an AuthNetWorkClientTask; any other
     * value, null included, is dropped.
     */
    private void submitAuthNetWorkClientTask(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105864, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent.getParam() instanceof AuthNetWorkClientTask) {
            MiddlewareProxy.addAuthNetWorkTask((AuthNetWorkClientTask) moduleEvent.getParam());
        }
    }

    /**
     * Sets the String param as the behavior-analysis user id, provided analysis exists.
     */
    private void updateCbasInfo(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106008, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String cbasInfo = (String) moduleEvent.getParam();
        UserBehaviorAnalysis userBehAnalyst = MiddlewareProxy.getBehaviorAnalysis();
        if (userBehAnalyst != null) {
            userBehAnalyst.setUserId(cbasInfo);
        }
    }

    /**
     * Decides, from six extras, whether and how to show a message after a quote login. frameId is
     * unboxed, so it must be present. Frames 1001, 1004 and 1005 take the first branch; any other
     * frame marks the task authenticated first, so the task extra must be non-null there. A wxtsid
     * that is null, empty or "0" counts as absent throughout.
     */
    private void hangqingLoginSuccessTip(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106009, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int frameId = (Integer) moduleEvent.getExtra("key_execute_hangqing_login_tip_frameid");
        AuthNetWorkClientTask task = (AuthNetWorkClientTask) moduleEvent.getExtra("key_execute_hangqing_login_tip_task");
        String msg = (String) moduleEvent.getExtra("key_execute_hangqing_login_tip_msg");
        String wxtsid = (String) moduleEvent.getExtra("key_execute_hangqing_login_tip_wxts");
        UserInfo userInfo = (UserInfo) moduleEvent.getExtra("key_execute_hangqing_login_tip_userinfo");
        Boolean showLoginError = (Boolean) moduleEvent.getExtra("key_execute_hangqing_login_tip_show_login_error");
        if (frameId == 1001 || frameId == 1004 || frameId == 1005) {
            AndroidAppFrame frame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
            AbstractUIManager pageManager = MiddlewareProxy.getUiManager();
            if (pageManager != null && pageManager instanceof TabUIManager) {
                // Showing needs a non-blank message, an app frame, an absent wxtsid and
                // showLoginError false. showLoginError is unboxed only if the earlier tests pass,
                // so a null there throws only then. Example: message "x", wxtsid "0" and
                // showLoginError false show the notice dialog.
                if (msg != null && !"".equals(msg) && msg.trim().length() > 0 && frame != null
                        && (wxtsid == null || "".equals(wxtsid) || "0".equals(wxtsid)) && !showLoginError) {
                    String title = pageManager.getActivity().getResources().getString(com.fennevex.R.string.notice);
                    pageManager.showTipDialog(title, msg);
                }
            } else {
                // Without a tab UI manager, the message is stored in the runtime data manager
                // instead of being shown.
                if (MiddlewareProxy.getRuntimeDataManager() != null) {
                    if (wxtsid == null || "".equals(wxtsid) || "0".equals(wxtsid)) {
                        MiddlewareProxy.getRuntimeDataManager().setMessage(msg);
                    }
                }
            }
        } else {
            // The task is marked before any UI check, so it is marked even when no message is
            // shown.
            task.markAuthSuccess();
            if (!(task instanceof LoginAndroid.MyAuthNetWorkClientTask)) {
                Log.i(TAG, "hangqingLoginSuccessTip is not MyAuthNetWorkClientTask typpe=" + task.getLoginType());
            } else {
                Log.i(TAG, "hangqingLoginSuccessTip is MyAuthNetWorkClientTask");
            }
            AndroidAppFrame frame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
            AbstractUIManager pageManager = MiddlewareProxy.getUiManager();
            if (pageManager != null && msg != null && !"".equals(msg) && msg.trim().length() > 0
                    && frame != null) {
                // A present wxtsid is shown only when isNewWxts agrees, push is enabled, and the
                // stored login_show_time is not -2. After showing, the id is saved with the user
                // name, so userInfo must be non-null on this path.
                if (wxtsid != null && !"".equals(wxtsid) && !"0".equals(wxtsid)) {
                    boolean showfirstregistloginTip = isNewWxts(userInfo, wxtsid, frame);
                    long showTime = SPConfig.readLong(HXCommonContext.getContext(), "_sp_login_record_state", "login_show_time");
                    if (showfirstregistloginTip && getPushSwitcherState() && showTime != -2L) {
                        pageManager.showTipDialogOfType(pageManager.getActivity().getResources().getString(com.fennevex.R.string.dialog_alert_title), msg, 1);
                        frame.saveWXTSID(wxtsid, userInfo.getUserName(), "true", msg);
                    }
                } else if (pageManager instanceof TabUIManager) {
                    pageManager.getActivity().getResources().getString(com.fennevex.R.string.notice);
                } else if (MiddlewareProxy.getRuntimeDataManager() != null) {
                    if (wxtsid == null || "".equals(wxtsid) || "0".equals(wxtsid)) {
                        MiddlewareProxy.getRuntimeDataManager().setMessage(msg);
                    }
                }
            }
        }
    }

    //判定是否是新的强提示
    private boolean isNewWxts(UserInfo userInfo, String wxtsid, AndroidAppFrame frame) {
        // Returns true when wxtsid parses and either exceeds the stored maximum, belongs to
        // another user, or no usable record exists. A comparison needs at least three entries from
        // getWXTSDetail: entry 0 is the largest id (empty means -1) and entry 1 the user id. With
        // stored ["5","u1",...], id 5 or 3 for u1 gives false, 6 gives true, and 5 for u2 gives
        // true. A null or empty wxtsid gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo, wxtsid, frame}, this, changeQuickRedirect, false, 106010, new Class[]{UserInfo.class, String.class, AndroidAppFrame.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int wxtsi = 0;

        if (wxtsid != null && !"".equals(wxtsid)) {
            try {
                wxtsi = Integer.parseInt(wxtsid);
                ArrayList<String> wxtsDetails = frame.getWXTSDetail();
                if (wxtsDetails != null && wxtsDetails.size() > 2) {
                    String maxWxtsid = wxtsDetails.get(0);
                    if (maxWxtsid == null || "".equals(maxWxtsid)) {
                        maxWxtsid = "-1";
                    }
                    int maxiWxtsid = Integer.parseInt(maxWxtsid);

                    String currentUserId = wxtsDetails.get(1);
                    if (currentUserId != null && !"-1".equals(maxWxtsid)) {
                        // userInfo is dereferenced here, so a null UserInfo throws
                        // NullPointerException; the catch below turns that, like a non-numeric id,
                        // into false.
                        if (wxtsi <= maxiWxtsid && userInfo.getUserName().equals(currentUserId)) {
                            return false;
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    // 获取推送开关状态，true：开启 false：关闭
    private boolean getPushSwitcherState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106011, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Reads open_push from the private push_setting.dat preferences and treats a missing key
        // as enabled.
        SharedPreferences pushSetSp = HXCommonContext.getContext().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (pushSetSp != null) {
            return pushSetSp.getBoolean("open_push", true);
        }
        return true;
    }

    private void cancelProgressbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the app frame is printed and swallowed, including the
        // NullPointerException raised when getAppFrame() returns null.
        try {
            AppEntryHolder.getAppFrame().cancelProgressbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles execute code 88 by asking MiddlewareProxy to reconnect the service.
     */
    private void removemitAuthNetWorkClientTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.reconnectService();
    }

    /**
     * Static, so the patch guard passes null for the instance and true as the static flag. The
     * instanceof test also rejects a null param, and a null event is checked first.
     */
    private static void addAuthProcessListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106034, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent != null && moduleEvent.getParam() instanceof AuthProcessListener) {
            AuthProcessListener processListener = (AuthProcessListener) moduleEvent.getParam();
            MiddlewareProxy.addAuthListener(processListener);
        }
    }

    /**
     * Mirror of addAuthProcessListener, with the same null and type checks.
     */
    private static void removeAuthProcessListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106035, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent != null && moduleEvent.getParam() instanceof AuthProcessListener) {
            AuthProcessListener processListener = (AuthProcessListener) moduleEvent.getParam();
            MiddlewareProxy.removeAuthProcessListener(processListener);
        }
    }

    /**
     * Backs get() code 4361: true only when the current activity is the Hexin activity and its
     * dialog list is non-empty; any other activity, or none, gives false.
     */
    private Boolean isCurrentDialogShow() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105979, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
            Hexin hexinActivity = (Hexin) MiddlewareProxy.getCurrentActivity();
            if (hexinActivity.getDialogObjects() != null && hexinActivity.getDialogObjects().size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Value entry point. Like execute, it switches on the type code, but each handler's result is
     * cast unchecked to the caller's T. A caller expecting the wrong type gets a
     * ClassCastException at its own assignment, not here. Codes without a case are logged and
     * yield null, and the event must be non-null.
     */
    @Override
    public <T> T get(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105862, new Class[]{ModuleEvent.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        int eventType = moduleEvent.getType();
        Object resultObj = null;
        switch (eventType) {
            // Code 1 and code 65572 (getGlobalContext) both return HXCommonContext's context.
            case 1:
                resultObj = HXCommonContext.getContext();
                break;
            case 3:
                resultObj = getUrl(moduleEvent);
                break;
            case 4:
                resultObj = getAuth(moduleEvent);
                break;
            // 5 and 8 are both answered with the current frame id.
            case 5:
            case 8:
                resultObj = getCurrentPageId();
                break;
            case 6:
                resultObj = getUserInfoDetail(moduleEvent);
                break;
            case 7:
                resultObj = getView(moduleEvent);
                break;
            case 9:
                resultObj = querySql(moduleEvent);
                break;
            case 16:
                resultObj = hasPermission(moduleEvent);
                break;
            // 17 and 35 share getCookie; which cookie comes back depends on the get_cookies extra
            // and the param, not on which of the two codes was used.
            case 17:
            case 35:
                resultObj = getCookie(moduleEvent);
                break;
            case 18:
                resultObj = isEqualWithCommFenshiPackid(moduleEvent);
                break;
            case 19:
                resultObj = setCommFenshiPackid(moduleEvent);
                break;
            case 20:
                resultObj = MiddlewareProxy.getFunctionManager();
                break;
            case 21:
                resultObj = MiddlewareProxy.getMobileDataCache();
                break;
            case 22:
                resultObj = isChatRoomUnReaded(moduleEvent);
                break;
            // These three codes change the self-stock list even though they arrive through get();
            // they return operationSelfCode's Boolean.
            case 23:
            case 24:
            case 25:
                resultObj = operationSelfCode(moduleEvent);
                break;
            case 33:
                resultObj = getUserName();
                break;
            // Answered by getVersion, which returns MiddlewareProxy.getDeviceId().
            case 34:
                resultObj = getVersion();
                break;
            case 36:
                resultObj = isUnReaded();
                break;
            case 37:
                resultObj = isUserLogin();
                break;
            case 49:
                resultObj = getConfigById(moduleEvent);
                break;
            case 50:
                resultObj = getEfficientHeight(moduleEvent);
                break;
            case 51:
                resultObj = readFile(moduleEvent);
                break;
            case 52:
                resultObj = getUsedList();
                break;
            case 53:
                resultObj = getStockMsg(moduleEvent);
                break;
            case 54:
                resultObj = createSearchView(moduleEvent);
                break;
            case 55:
                resultObj = getLyComplete(moduleEvent);
                break;
            case 56:
                resultObj = getLYData(moduleEvent);
                break;
            case 57:
                resultObj = isLandscape(moduleEvent);
                break;
            case 64:
                resultObj = isTingPai(moduleEvent);
                break;
            case 65:
                resultObj = getHangQingListState();
                break;
            case 66:
                resultObj = getSearchLogStockInfo(moduleEvent);
                break;
            case 67:
                resultObj = getStockSearchStockList(moduleEvent);
                break;
            case 68:
                resultObj = getQAInfo();
                break;
            case 69:
                resultObj = getCBASPrefix();
                break;
            case 70:
                resultObj = getQSLogoResourceId(moduleEvent);
                break;
            case 71:
                resultObj = getEQGotoUnKnownFrameAction(moduleEvent);
                break;
            case 73:
                resultObj = chargeJumpTTOType(moduleEvent);
                break;
            case 80:
                resultObj = isPaused();
                break;
            case 81:
                resultObj = getActivity();
                break;
            case 82:
                resultObj = handlerIntercept(moduleEvent);
                break;
            case 86:
                resultObj = MiddlewareProxy.getUserInfo();
                break;
            case 87:
                resultObj = isUserInfoTemp();
                break;
            case 4213:
                resultObj = getValueFromCustom(moduleEvent);
                break;
            case 4216:
                resultObj = isCheckPhoneNum();
                break;
            case 4217:
                resultObj = getStockGroupItemById(moduleEvent);
                break;
            case 4224:
                resultObj = getPushState();
                break;
            case 4225:
                resultObj = getIsShowLogOutDialog();
                break;
            case 4227:
                resultObj = compressGzipString(moduleEvent);
                break;
            case 4228:
                resultObj = unCompressGzipString(moduleEvent);
                break;
            case 4229:
                resultObj = containsPageId(moduleEvent);
                break;
            case 4241:
                resultObj = isTradeAccountLogin();
                break;
            case 4242:
                resultObj = MiddlewareProxy.getHangqingConfigManager();
                break;
            case 4243:
                resultObj = getServerIp();
                break;
            case 4244:
                resultObj = getServerPort();
                break;
            case 4245:
                resultObj = getCommunicationManager();
                break;
            case 4246:
                resultObj = getRequestHeader(moduleEvent);
                break;
            case 4247:
                resultObj = getCompleteURL(moduleEvent);
                break;
            case 4248:
                resultObj = getWebServer(moduleEvent);
                break;
            // 4249 and 4352 return Class objects, not instances.
            case 4249:
                resultObj = Hexin.class;
                break;
            case 4352:
                resultObj = CommunicationService.class;
                break;
            case 4353:
                resultObj = isSupportGMTrade();
                break;
            case 4354:
                resultObj = HexinCBASUtil.getCurrPageModel();
                break;
            case 4355:
                resultObj = getStockMarket(moduleEvent);
                break;
            case 4356:
                resultObj = querySearchLog(moduleEvent);
                break;
            case 4357:
                resultObj = getHxURLIntent(moduleEvent);
                break;
            case 4358:
                resultObj = MiddlewareProxy.getQsAppInfo();
                break;
            case 4359:
                resultObj = HangqingAuthManager.getAuthSucceeded();
                break;
            case 4360:
                resultObj = MiddlewareProxy.getUserName();
                break;
            case 4361:
                resultObj = isCurrentDialogShow();
                break;
            case 4368:
                resultObj = getTabWidget();
                break;
            case 4369:
                resultObj = getActivityState();
                break;
            case 4370:
                resultObj = getSessionIdfromCache();
                break;
            case 4371:
                resultObj = jumpToPage(moduleEvent);
                break;
            case 4372:
                resultObj = getUsGGPriceButtonBar();
                break;
            case 4373:
                resultObj = getStockInfoFromDB(moduleEvent);
                break;
            case 4374:
                resultObj = getSpeechRecognizer();
                break;
            case 4375:
                resultObj = getServerInfo();
                break;
            case 4376:
                resultObj = isHexinUrl(moduleEvent);
                break;
            case 4377:
                resultObj = createUIController(moduleEvent);
                break;
            case 4384:
                resultObj = getHQSpecialToolsAdapter(moduleEvent);
                break;
            case 65556:
                resultObj = getHotUpdateFileContent(moduleEvent);
                break;
            case 65561:
                resultObj = getLoginDataFirstF();
                break;
            case 65568:
                resultObj = getStocksNameFromDB(moduleEvent);
                break;
            case 65569:
                resultObj = isAvalible(moduleEvent);
                break;
            case 65570:
                resultObj = getLoginDataFirstFM(moduleEvent);
                break;
            case 65572:
                resultObj = getGlobalContext();
                break;
            case 65590:
                resultObj = MiddlewareProxy.getSelfStockList();
                break;
            case 65604:
                resultObj = getUserSessionIdCacheStr();
                break;
            // Reading side of 65608; execute writes the same code through setHasSendMessage.
            case 65608:
                resultObj = isHasSendMessage();
                break;
            case 65618:
                resultObj = getFileUpdateContent(moduleEvent);
                break;
            case 65621:
                resultObj = isDebugWeituoModuleQSAdded();
                break;
            case 65622:
                resultObj = isDebugWeituoModuleQs(moduleEvent);
                break;
            case 65624:
                resultObj = getReportRequestStatus(moduleEvent);
                break;
            case 65625:
                resultObj = getHxFrameLayoutHeight();
                break;
            case 65634:
                resultObj = getProcessReceiveData(moduleEvent);
                break;
            case 65639:
                resultObj = getGlobalCardShowIds(moduleEvent);
                break;
            case 65640:
                resultObj = getGlobalCardNeedRefresh(moduleEvent);
                break;
            case 65641:
                resultObj = getSelfCodeGroupInfo(moduleEvent);
                break;
            // 65651, 65653 and 65654 create a new object on each call, while 65652 returns the
            // factory held by CustomIgnoreJsonAdapter's companion.
            case 65651:
                resultObj = new THSDnsInterception();
                break;
            case 65652:
                resultObj = CustomIgnoreJsonAdapter.Companion.getFactory();
                break;
            case 65653:
                resultObj = new EQParamAdapter();
                break;
            case 65654:
                resultObj = new EQGotoFrameActionAdapter();
                break;
            default:
                Log.i(TAG, "get: event type = " + moduleEvent);
                break;
        }
        // The cast is unchecked, so a null result passes for any T.
        return (T) resultObj;
    }

    /**
     * Backs get() code 81 with MiddlewareProxy's current activity, which can be null.
     */
    private Activity getActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105940, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return MiddlewareProxy.getCurrentActivity();
    }

    /**
     * Backs get() code 4: asks MiddlewareProxy for auth info described by the JSON string param,
     * passing the get_auth_listener extra as the callback. A null event returns null.
     */
    private Map<String, Object> getAuth(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105866, new Class[]{ModuleEvent.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (moduleEvent != null) {
            String jsonStr = (String) moduleEvent.getParam();
            AuthListener callBack = (AuthListener) moduleEvent.getExtra("get_auth_listener");
            return MiddlewareProxy.getAuthInfo(jsonStr, callBack);
        }
        return null;
    }

    /**
     * get the complete url
     *
     * @return complete url
     */
    private String getCompleteURL(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105971, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Resolves the String param as a URL name through getUrlByName, the same lookup getUrl
        // uses for its non-property tags.
        String completeUrl = MiddlewareProxy.getUrlByName((String) moduleEvent.getParam());
        return completeUrl;
    }

    /**
     * Backs codes 5 and 8; the frame id is boxed into an Integer.
     */
    private Integer getCurrentPageId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105871, new Class[0], Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return MiddlewareProxy.getCurrentFrameId();
    }

    /**
     * Three sources in priority order. The get_url_cookies tag returns the default cookie whatever
     * the param is. Otherwise a non-null param selects a cookie for its toString() code type;
     * param 7 with no tag looks up "7". With neither, the stored cookie is returned or loaded. A
     * null event returns null.
     */
    private String getCookie(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105897, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        if (moduleEvent != null) {
            Object jsonStr = moduleEvent.getParam();
            String type = moduleEvent.getExtraOrDefault("get_cookies", "");
            if ("get_url_cookies".equals(type)) {
                result = CookieManager.Companion.getInstance().getCookieForDefault();
            } else if (jsonStr != null) {
                result = CookieManager.Companion.getInstance().getCookieForCodeType(jsonStr.toString());
            } else {
                result = CookieManager.Companion.getInstance().getOrLoadCookie();
            }
        }
        return result;
    }

    /**
     * Backs get() code 67: stocks matching the CharSequence param, from StockSearcher.
     */
    private List<EQBasicStockInfo> getStockSearchStockList(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105942, new Class[]{ModuleEvent.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        CharSequence key = (CharSequence) moduleEvent.getParam();
        List<EQBasicStockInfo> stockList = StockSearcher.getInstance().queryStocks(key);
        return stockList;
    }

    /**
     * Backs get() code 66: the Integer param is unboxed as the search type, so a null param throws
     * NullPointerException.
     */
    private List<EQBasicStockInfo> getSearchLogStockInfo(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105943, new Class[]{ModuleEvent.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        int searchType = (Integer) moduleEvent.getParam();
        List<EQBasicStockInfo> stockList = StockSearcher.getInstance().queryRecentStocks(searchType);
        return stockList;
    }

    /**
     * Stores the list state in RuntimeDataUtil; get() code 65 reads it through
     * RuntimeDataUtil.getHangQingListState.
     */
    private void setHangQingListState(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105930, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ListStateStruct state = (ListStateStruct) moduleEvent.getParam();
        RuntimeDataUtil.setHangQingListState(state);
    }

    private ListStateStruct getHangQingListState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105931, new Class[0], ListStateStruct.class);
        if (proxyResult.isSupported) {
            return (ListStateStruct) proxyResult.result;
        }
        ListStateStruct struct = RuntimeDataUtil.getHangQingListState();
        return struct;
    }

    /**
     * Backs get() code 68 with the debug info string built by MiddlewareProxy.
     */
    private String getQAInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105945, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String info = MiddlewareProxy.buildDebugInfo();
        return info;
    }

    /**
     * Backs get() code 69 with the current CBAS id from HexinCBASUtil.
     */
    private String getCBASPrefix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105946, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String info = HexinCBASUtil.getCurrentCbasId();
        return info;
    }

    /**
     * Backs get() code 70: looks up a logo resource id for the String param using
     * HXCommonContext's context.
     */
    private Integer getQSLogoResourceId(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105947, new Class[]{ModuleEvent.class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        String qsid = (String) moduleEvent.getParam();
        int logoId = com.evtanix.util.HexinUtils.getQSLogoResourceId(HXCommonContext.getContext(), qsid);
        return logoId;
    }

    /**
     * Backs get() code 4368 with MiddlewareProxy's activity tab widget.
     */
    private TabWidget getTabWidget() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105980, new Class[0], TabWidget.class);
        if (proxyResult.isSupported) {
            return (TabWidget) proxyResult.result;
        }
        return MiddlewareProxy.getActivityTabWidget();
    }

    /**
     * 当前页面是否暂停
     */
    private Boolean isPaused() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105939, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns MiddlewareProxy.isInitialized(); get() code 80 answers with this value.
        return MiddlewareProxy.isInitialized();
    }

    /**
     * Backs get() code 4353 with MiddlewareProxy.isGmTradeSupported().
     */
    private Boolean isSupportGMTrade() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105982, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.isGmTradeSupported();
    }

    /**
     * 获取UserInfo详细信息
     */
    private Object getUserInfoDetail(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105876, new Class[]{ModuleEvent.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The selector is switched as a String, so a null param throws NullPointerException.
        // Unknown selectors return the UserInfo itself, which may be null.
        String type = (String) moduleEvent.getParam();

        UserInfo info = MiddlewareProxy.getUserInfo();
        Object ret = null;
        switch (type) {
            case "get_user_info_userId":
                if (info != null) {
                    ret = info.getUserId();
                }
                break;
            case "get_user_info_name":
                if (info != null) {
                    ret = info.getUserName();
                }
                break;
            case "get_user_info_phone":
                if (info != null) {
                    ret = info.getCkMobile();
                }
                break;
            case "get_user_info_sid":
                if (info != null) {
                    ret = info.getSid();
                }
                break;
            case "get_user_info_web_key":
                if (info != null) {
                    ret = info.getWebKey();
                }
                break;
            case "get_user_info_online_time":
                if (info != null) {
                    ret = info.getOnLineTime();
                }
                break;
            // The cover and cloud-buy checks collapse to false when there is no user info, so
            // callers get a Boolean rather than null.
            case "get_user_info_check_kdj_cover":
                ret = info != null && info.hasKdjCloudBuy();
                break;
            case "get_user_info_check_wr_cover":
                ret = info != null && info.hasWrCloudBuy();
                break;
            case "get_user_info_check_macd_cover":
                ret = info != null && info.hasMacdCloudBuy();
                break;
            case "get_user_info_check_rsi_cover":
                ret = info != null && info.hasRsiCloudBuy();
                break;
            case "get_user_info_kdj_cloud_buy":
                ret = info != null && info.isKdjCloudBuy();
                break;
            case "get_user_info_wr_cloud_buy":
                ret = info != null && info.isWrCloudBuy();
                break;
            case "get_user_info_macd_cloud_buy":
                ret = info != null && info.isMacdCloudBuy();
                break;
            case "get_user_info_rsi_cloud_buy":
                ret = info != null && info.isRsiCloudBuy();
                break;
            // Login state comes from MiddlewareProxy, not from the UserInfo object.
            case "get_user_info_check_login":
                ret = MiddlewareProxy.isUserLoggedIn();
                break;
            // Here the no-user case answers true, the opposite of the Boolean checks above.
            case "get_user_info_temp":
                ret = info == null || info.isMtUser();
                break;
            default:
                ret = info;
                break;
        }
        return ret;
    }

    /**
     * Backs get() code 16: asks MiddlewareProxy whether the user has the function id in the
     * Integer param.
     */
    private Boolean hasPermission(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105880, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Integer funcId = (Integer) moduleEvent.getParam();
        return MiddlewareProxy.hasUserPermission(funcId);
    }

    /**
     * Backs get() code 7: builds a title-bar search view chosen by the String param. search_view
     * uses one click listener; search_view_two adds an icon resource (default -1) and a second
     * listener. Other types return null, and a null type throws in the string switch.
     */
    private View getView(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105877, new Class[]{ModuleEvent.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        String type = (String) moduleEvent.getParam();
        Context context = (Context) moduleEvent.getExtra("get_view_context");
        int res_id = moduleEvent.getExtraOrDefault("get_view_res_id", -1);
        View.OnClickListener listener = (View.OnClickListener) moduleEvent.getExtra("get_view_click_listener");
        View.OnClickListener listener1 = (View.OnClickListener) moduleEvent.getExtra("get_view_click_listener_1");
        boolean isRobot = moduleEvent.getExtraOrDefault("get_view_is_robot", false);

        View view = null;
        switch (type) {
            case "search_view":
                view = TitleBarViewBuilder.inflateSearchView(context, listener, isRobot);
                break;
            case "search_view_two":
                view = TitleBarViewBuilder.buildIconWithSearchView(context, res_id, listener, listener1, isRobot);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Backs get() code 50: screen height for trading or normal layout, with the flag defaulting to
     * false when the param is null.
     */
    private Integer getEfficientHeight(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105907, new Class[]{ModuleEvent.class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        boolean isTransaction = false;
        if (moduleEvent.getParam() != null) {
            isTransaction = (Boolean) moduleEvent.getParam();
        }
        return MiddlewareProxy.getScreenHeight(isTransaction);
    }

    /**
     * Static handler for execute code 4385: initialises the root view of the controller in
     * key_uicontroller for the activity in key_fragment_activity. Cast failures and errors inside
     * the factory are printed and swallowed, so the caller receives no signal.
     */
    private static void initUIControllerRootView(ModuleEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 106038, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UIController uiController = (UIController) event.getExtra("key_uicontroller");
            Activity activity = (Activity) event.getExtra("key_fragment_activity");
            UIControllerFactory.initUIControllerRootView2(uiController, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs get() code 65639: ids of the global cards to show for the source named by the String
     * param.
     */
    private static ArrayList<String> getGlobalCardShowIds(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106040, new Class[]{ModuleEvent.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        String from = (String) moduleEvent.getParam();
        return GlobalCardManager.Companion.getInstance().getShowCardIds2(from);
    }

    /**
     * Backs get() code 65640: asks GlobalCardManager whether the EventResult param should be
     * handled.
     */
    private static Boolean getGlobalCardNeedRefresh(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106041, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        EventResult eventRes = (EventResult) moduleEvent.getParam();
        return GlobalCardManager.Companion.getInstance().shouldHandleEvent(eventRes);
    }

    /**
     * Backs get() code 65641 and returns a new map on each call, with keys that depend on which
     * extra is set. Checks run in a fixed order: the custom-group flag, then the remove listener,
     * then the add listener. An event carrying both listeners therefore only removes.
     */
    private static Map<String, Object> getSelfCodeGroupInfo(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106042, new Class[]{ModuleEvent.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        boolean getCustomGroup = moduleEvent.getExtraOrDefault("key_get_selfcode_group_custom_group", false);
        // Returns the custom groups' titles, short names and version under three keys, and skips
        // the listener handling entirely.
        if (getCustomGroup) {
            List<String> customGroupTitles = SelfCodeCustomGroupManager.getInstance().getGroupNames();
            HashMap<String, String> customGroupShortNames = SelfCodeCustomGroupManager.getInstance().getCustomGroupShortNames();
            String customGroupVersion = SelfCodeCustomGroupManager.getInstance().getGroupVersion();

            map.put("customGroupTitles", customGroupTitles);
            map.put("customGroupShortNames", customGroupShortNames);
            map.put("customGroupVersion", customGroupVersion);
            return map;
        }

        OnSelfCodeTabChangedListener removeListener = (OnSelfCodeTabChangedListener) moduleEvent.getExtra("key_get_selfcode_group_info_remove_listener");
        if (removeListener != null) {
            SelfCodeCustomGroupManager.getInstance().removeTabChangeListener(removeListener);
            // After a removal the map is returned still empty, without the default titles.
            return map;
        }
        OnSelfCodeTabChangedListener addListener = (OnSelfCodeTabChangedListener) moduleEvent.getExtra("key_get_selfcode_group_info_add_listener");
        if (addListener != null) {
            // Registration is skipped when the user is not logged in; when it happens, the
            // listener is added before the group list request is issued.
            if (MiddlewareProxy.isUserLoggedIn()) {
                SelfCodeCustomGroupManager.getInstance().addTabChangeListener(addListener);
                SelfCodeCustomGroupManager.getInstance().requestGroupListWithListener(true, null, SelfCodeTabbarConstants.grouplistRequest);
            }
        }

        // Default result: a one-entry list holding the selfcodeall string, returned both after an
        // add and when no extra is set.
        List<String> defaultGroupTitles = new ArrayList<String>();
        defaultGroupTitles.add(ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.selfcodeall));
        map.put("defaultGroupTitles", defaultGroupTitles);
        return map;
    }

    /**
     * Backs get() code 4376: a String param is checked against MiddlewareProxy's allowed domains;
     * anything else returns FALSE.
     */
    private static Boolean isHexinUrl(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106032, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (moduleEvent != null && moduleEvent.getParam() instanceof String) {
            String url = (String) moduleEvent.getParam();
            return MiddlewareProxy.isDomainAllowed(url);
        }
        return Boolean.FALSE;
    }

    /**
     * Backs get() code 4372: returns the navi_buttonbar view from the current page's root only
     * when that page is a PageNavi, otherwise null.
     */
    private Object getUsGGPriceButtonBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105985, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        View view = null;
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        UIController controller = uiManager != null ? uiManager.getCurrentPage() : null;
        if (controller instanceof PageNavi) {
            view = controller.getRootView().findViewById(com.evtanix.ifind.market.R.id.navi_buttonbar);
        }
        return view;
    }

    /**
     * Backs get() code 65568: the param and the get_stock_name_param extra are both String arrays
     * handed to getStockInfoBatch, and its map is returned.
     */
    private static Map<String, String> getStocksNameFromDB(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 105974, new Class[]{ModuleEvent.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        String[] result = (String[]) moduleEvent.getParam();
        String[] param = (String[]) moduleEvent.getExtra("get_stock_name_param");
        Map<String, String> map = MiddlewareProxy.getStockInfoBatch(result, param);
        return map;
    }

    /**
     * Backs get() code 4373: looks up cached stock info by code and market. A null param, or one
     * whose code fails isStockCodeValiable(), returns null.
     */
    private EQBasicStockInfo getStockInfoFromDB(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105986, new Class[]{ModuleEvent.class}, EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        EQBasicStockInfo basicinfo = (EQBasicStockInfo) moduleEvent.getParam();
        if (basicinfo != null && basicinfo.isStockCodeValiable()) {
            return StockListCacheManager.getInstance().getStockInfoByMarket(basicinfo.mStockCode, basicinfo.mMarket);
        }
        return null;
    }

    /**
     * Backs get() code 65569: network availability for the Context param. No event, no param or a
     * non-Context param gives FALSE.
     */
    private Boolean isAvalible(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105988, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (moduleEvent == null || moduleEvent.getParam() == null || !(moduleEvent.getParam() instanceof Context)) {
            return Boolean.FALSE;
        }
        Context context = (Context) moduleEvent.getParam();
        return MiddlewareProxy.checkNetworkAvailable(context);
    }

    /**
     * Backs get() code 65572 with HXCommonContext's context, the same value code 1 returns
     * directly.
     */
    private Context getGlobalContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105999, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        Context context = HXCommonContext.getContext();
        return context;
    }

    /**
     * Backs get() code 37 with MiddlewareProxy.isUserLoggedIn().
     */
    private Boolean isUserLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105899, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isLogin = MiddlewareProxy.isUserLoggedIn();
        return isLogin;
    }

    /**
     * Backs get() code 33. Code 4360 calls MiddlewareProxy.getUserName() directly, so it reads the
     * same source without this method's patch guard.
     */
    private String getUserName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105895, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return MiddlewareProxy.getUserName();
    }

    /**
     * Backs get() code 34 with MiddlewareProxy.getDeviceId(), not with a version string.
     */
    private String getVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105896, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return MiddlewareProxy.getDeviceId();
    }

    /**
     * Backs get() code 49: tab items for the config id in the String param.
     */
    private List<TabItemData> getConfigById(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105906, new Class[]{ModuleEvent.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return TabConfig.getTabItems((String) moduleEvent.getParam());
    }

    /**
     * Backs get() code 56: the integer map loaded for the String param key.
     */
    private Map<Integer, Integer> getLYData(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105916, new Class[]{ModuleEvent.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        return MiddlewareProxy.loadIntMap((String) moduleEvent.getParam());
    }

    /**
     * Backs get() code 55: the integer list loaded for the String param key.
     */
    private List<Integer> getLyComplete(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105915, new Class[]{ModuleEvent.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return MiddlewareProxy.loadIntegerList((String) moduleEvent.getParam());
    }

    /**
     * Backs get() code 4224 with AudioFlowController.isPushing(), which is separate from the
     * push-setting switch read by getPushSwitcherState.
     */
    private Boolean getPushState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105957, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isOpen = AudioFlowController.isPushing();
        return isOpen;
    }

    /**
     * Backs get() code 4225 with isLogOutDialogShown(); execute code 4226 writes through
     * setProgressVisible instead.
     */
    private Boolean getIsShowLogOutDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105958, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isShowLogout = MiddlewareProxy.isLogOutDialogShown();
        return isShowLogout;
    }

    /**
     * Backs get() code 19. Although it sets a value, it runs through get() and returns
     * setActivePackage's Boolean; code 18 checks the same kind of id with isPackageActive.
     */
    private Boolean setCommFenshiPackid(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105889, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Integer packageID = (Integer) moduleEvent.getParam();
        return MiddlewareProxy.setActivePackage(packageID);
    }

    /**
     * Backs get() code 4241 with TradeMethod.isTradeLoggedIn().
     */
    private Boolean isTradeAccountLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105963, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TradeMethod.isTradeLoggedIn();
    }

    /**
     * Backs get() code 65570: cursor from queryCursorByPattern for the String param, not closed
     * here.
     */
    private Cursor getLoginDataFirstFM(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105994, new Class[]{ModuleEvent.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        String qsid = (String) moduleEvent.getParam();
        return MiddlewareProxy.queryCursorByPattern(qsid);
    }

    /**
     * Backs get() code 65561 with MiddlewareProxy's database cursor, which is left open for the
     * caller.
     */
    private Cursor getLoginDataFirstF() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105993, new Class[0], Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        return MiddlewareProxy.getDatabaseCursor();
    }

    /**
     * Backs get() code 4243; returns null when no communication service exists.
     */
    private String getServerIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105964, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return communicationService.getServerIp();
        }
        return null;
    }

    /**
     * Backs get() code 4244: the port comes back as a String, so callers must parse it; null
     * without a service.
     */
    private String getServerPort() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105965, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return String.valueOf(communicationService.getCurrentSocketPort());
        }
        return null;
    }

    /**
     * Backs get() code 4245; returns null when no communication service exists.
     */
    private CommunicationManager getCommunicationManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105969, new Class[0], CommunicationManager.class);
        if (proxyResult.isSupported) {
            return (CommunicationManager) proxyResult.result;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return communicationService.getCommunicationManager();
        }
        return null;
    }

    /**
     * Backs get() code 4375; returns null when no communication service exists.
     */
    private ServerInfo getServerInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105966, new Class[0], ServerInfo.class);
        if (proxyResult.isSupported) {
            return (ServerInfo) proxyResult.result;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            return communicationService.getServerInfo();
        }
        return null;
    }

    /**
     * Backs get() code 4246: returns MiddlewareProxy.resolveServerUrl applied to the String param.
     */
    private String getRequestHeader(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105970, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String string = (String) moduleEvent.getParam();
        String result = MiddlewareProxy.resolveServerUrl(string);
        return result;
    }

    /**
     * Backs get() code 4248: server string for the type param and the res_id extra; the Integer
     * extra may be null and is passed as is.
     */
    private String getWebServer(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105972, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String type = (String) moduleEvent.getParam();
        Integer resId = (Integer) moduleEvent.getExtra("res_id");
        String url = MiddlewareProxy.getServerString(type, resId);
        return url;
    }

    /**
     * Backs get() code 22: unread flag for the chat room whose id is the Integer param.
     */
    private Boolean isChatRoomUnReaded(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105890, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Integer id = (Integer) moduleEvent.getParam();
        return SuperCallUtil.getChatRoomUnread(id);
    }

    /**
     * Backs get() code 18; setCommFenshiPackid sets the id this checks.
     */
    private Boolean isEqualWithCommFenshiPackid(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105888, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Integer id = (Integer) moduleEvent.getParam();
        return MiddlewareProxy.isPackageActive(id);
    }

    /**
     * Backs get() code 4213: getUrlOrDefault for the String param, the same lookup
     * gotoEnterpriseDetailPage uses.
     */
    private String getValueFromCustom(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105955, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = (String) moduleEvent.getParam();
        return MiddlewareProxy.getUrlOrDefault(url);
    }

    /**
     * Backs get() code 53: the String param selects the lookup and which extra is its key. Three
     * lookups use stock_hang_qing_code, and only get_stock_code_from_hexin uses stock_code.
     * Unknown selectors return an empty string, and a null selector throws in the switch.
     */
    private String getStockMsg(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105912, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String str;
        String type = (String) moduleEvent.getParam();
        String stockCode = (String) moduleEvent.getExtra("stock_code");
        String shortCode = (String) moduleEvent.getExtra("stock_hang_qing_code");
        switch (type) {
            case "get_stock_code":
                str = MiddlewareProxy.queryByHexinCode(shortCode);
                break;
            case "get_stock_name":
                str = MiddlewareProxy.getStockName(shortCode);
                break;
            case "get_stock_market":
                str = MiddlewareProxy.getMarketId(shortCode);
                break;
            case "get_stock_code_from_hexin":
                str = MiddlewareProxy.queryByHexinCode(stockCode);
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Static handler for execute code 65648. It builds an EQGotoFrameAction from fixed values (1,
     * 2289, false) and an EQParam(190, null) carrying the group name and id (both empty by
     * default), the custom flag, and a history-order flag fixed at false. group_item_click_history
     * is set to false only for non-custom groups and left absent otherwise. The action runs on
     * UIFrameUtils' current activity.
     */
    private static void jumpAddSelfCodePage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106043, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> initData = new HashMap<>();
        boolean isCustom = moduleEvent.getExtraOrDefault("key_jump_add_selfcode_iscustom", false);
        String groupName = moduleEvent.getExtraOrDefault("key_jump_add_selfcode_group_name", "");
        String groupId = moduleEvent.getExtraOrDefault("key_jump_add_selfcode_group_id", "");
        EQGotoFrameAction goToAction = new EQGotoFrameAction(1, 2289, false);
        EQParam param = new EQParam(190, null);
        param.putExtraKeyValue("selfcode_group_name", groupName);
        param.putExtraKeyValue("selfcode_group_id", groupId);
        param.putExtraKeyValue("group_history_search_code_order", false);
        param.putExtraKeyValue("selfcode_group_is_custom", isCustom);
        if (!isCustom) {
            param.putExtraKeyValue("group_item_click_history", false);
        }
        goToAction.setParam(param);
        Activity activity = UIFrameUtils.getCurrentActivity();
        MiddlewareProxy.executeAction(activity, goToAction);
    }

    /**
     * Backs get() code 4228: gunzips the byte array param into a String; compressGzipString (code
     * 4227) does the reverse.
     */
    private String unCompressGzipString(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105961, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] data = (byte[]) moduleEvent.getParam();
        return com.evtanix.util.HexinUtils.unCompressGzip(data);
    }

    private byte[] compressGzipString(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105960, new Class[]{ModuleEvent.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        String data = (String) moduleEvent.getParam();
        return com.evtanix.util.HexinUtils.compressGzip(data);
    }

    /**
     * Public static; backs get() code 65621 with HxTool.hasQsList().
     */
    public static Boolean isDebugWeituoModuleQSAdded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106026, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return HxTool.hasQsList();
    }

    /**
     * Backs get() code 65622; a null event checks an empty id.
     */
    public static Boolean isDebugWeituoModuleQs(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106027, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String qsId = moduleEvent != null ? (String) moduleEvent.getParam() : "";
        return HxTool.containsQs(qsId);
    }

    /**
     * Backs get() code 4371: asks ClientHtmlJump to open the URL param and returns its Boolean, so
     * this get() call navigates.
     */
    private Boolean jumpToPage(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105984, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String url = (String) moduleEvent.getParam();
        return ClientHtmlJump.jumpToPage(url);
    }

    /**
     * Backs get() code 73: maps the Integer param through getHexinDefaultType.
     */
    private Integer chargeJumpTTOType(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105894, new Class[]{ModuleEvent.class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Integer type = (Integer) moduleEvent.getParam();
        return MiddlewareProxy.getHexinDefaultType(type);
    }

    /**
     * Backs get() code 65625: height of the Hexin activity's content frame, or 0 when there is no
     * Hexin activity. The view's height is also 0 until it has been laid out.
     */
    private Integer getHxFrameLayoutHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106029, new Class[0], Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        return hexin != null ? hexin.getContentFrame().getHeight() : 0;
    }

    /**
     * Public, unlike the hide counterpart; execute code 65908 calls it, and it delegates to
     * showSoftInputDelayed.
     */
    public void showSystemSoftInputKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.showSoftInputDelayed();
    }

    private void hideSystemSoftInputKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.hideSoftKeyboard();
    }

    /**
     * Static handler for execute code 65635. It needs a Context extra and a non-empty String
     * param, resolves the param through getUrlOrDefault, and passes everything after the first
     * "orgid=" to EnterpriseLibraryJumpCmd. The substring runs to the end, so "a?orgid=12&x=1"
     * yields "12&x=1". A URL without the marker does nothing.
     */
    private static void gotoEnterpriseDetailPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106033, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) moduleEvent.getExtra("get_view_context");
        if (moduleEvent.getParam() instanceof String && !TextUtils.isEmpty((String) moduleEvent.getParam())) {
            if (context != null) {
                String url = MiddlewareProxy.getUrlOrDefault((String) moduleEvent.getParam());
                if (url.contains("orgid=")) {
                    String orgId = url.substring(url.indexOf("orgid=") + "orgid=".length());
                    EnterpriseLibraryJumpCmd.Companion.handleCommand("", context, orgId);
                }
            }
        }
    }

    /**
     * Static; forwards the Boolean param to NewFirstPageRequestManager.
     */
    private static void setFromOverMore(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106030, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Boolean isForm = (Boolean) moduleEvent.getParam();
        NewFirstPageRequestManager.setIsFormOverMore(isForm);
    }

    /**
     * Backs get() code 65624: registers the listener param for the report auth callback and
     * returns the Integer status from TTOBondAndReportRequestManager.
     */
    public static Integer getReportRequestStatus(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106028, new Class[]{ModuleEvent.class}, Integer.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        OnReportAuthInterface listener = (OnReportAuthInterface) moduleEvent.getParam();
        return TTOBondAndReportRequestManager.getInstance().requestReportAuthCallback(listener);
    }

    /**
     * Backs get() code 65634: offers frame, page and instance ids plus a StuffBaseStruct to
     * TCPMockManager and returns whether it handled them. Without extras it returns FALSE.
     */
    private static Boolean getProcessReceiveData(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106031, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (moduleEvent != null && moduleEvent.getExtParam() != null) {
            Integer frameId = (Integer) moduleEvent.getExtra("frameId");
            Integer pageId = (Integer) moduleEvent.getExtra("pageId");
            Integer type = (Integer) moduleEvent.getExtra("instanceId");
            StuffBaseStruct data = (StuffBaseStruct) moduleEvent.getExtra("StuffBaseStruct");
            return TCPMockManager.Companion.getInstance().handleStuff(frameId, pageId, type, data);
        }
        return Boolean.FALSE;
    }

    /**
     * Backs get() code 57. With no param, the app-wide orientation check runs; otherwise the param
     * is cast to Activity, so a Context that is not an Activity throws ClassCastException.
     */
    private Boolean isLandscape(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105922, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Object context = moduleEvent.getParam();
        if (context == null) {
            return isLandscape();
        } else {
            return com.evtanix.util.HexinUtils.isActivityLandscape((Activity) context);
        }
    }

    private Boolean isLandscape() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105921, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return com.evtanix.util.HexinUtils.isLandscape();
    }

    /**
     * Registers the param with ScreenChangeManager; execute code 4208 removes it again, and 4209
     * sets interception.
     */
    private void addOnConfigurationChangedListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105935, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenChangeManager.getInstance().addListener((OnConfigurationChangedListener) moduleEvent.getParam());
    }

    private void removeOnConfigurationChangedListener(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105938, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenChangeManager.getInstance().removeListener((OnConfigurationChangedListener) moduleEvent.getParam());
    }

    private void setInterceptConfigurationChanged(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105936, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ScreenChangeManager.getInstance().setInterceptConfigurationChanged((Boolean) moduleEvent.getParam());
    }

    /**
     * Forwards the Boolean param to the voice assistant's shake setting; codes 4211 and 4212 show
     * and hide the assistant.
     */
    private void enableShakeToVoiceAssistant(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105937, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceAssistantManager.getInstance().setShakeEnabled((Boolean) moduleEvent.getParam());
    }

    /**
     * Backs get() code 4229: whether the Integer param is a tab frame id.
     */
    private Boolean containsPageId(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105962, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.isTabFrame((Integer) moduleEvent.getParam());
    }

    /**
     * Backs get() code 54: builds a search view on the Context param. is_roboticon defaults to
     * false when absent, and the first tab index is set only when its extra is present.
     */
    private ViewSearch createSearchView(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105913, new Class[]{ModuleEvent.class}, ViewSearch.class);
        if (proxyResult.isSupported) {
            return (ViewSearch) proxyResult.result;
        }
        boolean isRobotIcon = moduleEvent.getExtra("is_roboticon") != null ? (Boolean) moduleEvent.getExtra("is_roboticon") : false;
        ViewSearch search = TitleBarViewBuilder.buildSearchViewWithAssist((Context) moduleEvent.getParam(), isRobotIcon);
        if (moduleEvent.getExtra("first_in_search_page_tab_index") != null) {
            search.setFirstSelectTabIndex((Integer) moduleEvent.getExtra("first_in_search_page_tab_index"));
        }
        return search;
    }

    /**
     * Static; backs get() code 4377. With key_fragment_need_create_view present, the controller is
     * built with that flag, an empty string and -1; without it, a plain page controller is
     * created. Any exception, including a null page id during unboxing, is printed and returns
     * null.
     */
    private static UIController createUIController(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106037, new Class[]{ModuleEvent.class}, UIController.class);
        if (proxyResult.isSupported) {
            return (UIController) proxyResult.result;
        }
        try {
            int pageId = (Integer) moduleEvent.getParam();
            Activity activity = (Activity) moduleEvent.getExtra("key_fragment_activity");
            FragmentManager fragmentManager = (FragmentManager) moduleEvent.getExtra("key_fragment_manager");
            Boolean needCreateView = (Boolean) moduleEvent.getExtra("key_fragment_need_create_view");
            if (needCreateView != null) {
                return UIControllerFactory.createControllerWithView(activity, pageId, "", -1, fragmentManager, needCreateView);
            }
            return UIControllerFactory.createPageController(activity, pageId, fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the current user's entry from the mobile data cache; skipped when the cache, the
     * user info or its user id is missing.
     */
    private void deleteUserInfoCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MobileDataCache cache = MiddlewareProxy.getMobileDataCache();
        UserInfo info = MiddlewareProxy.getUserInfo();
        if (cache != null && info != null && info.getUserId() != null) {
            MiddlewareProxy.getMobileDataCache().deleteUserInfo(info.getUserId());
        }
    }

    /**
     * Locks or unlocks the ViewSearch param according to the execute_viewsearch tag; other tags
     * and a null view do nothing.
     */
    private void doViewSearch(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105914, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewSearch search = (ViewSearch) moduleEvent.getParam();
        if (search != null) {
            String action = moduleEvent.getExtraOrDefault("execute_viewsearch", "");
            switch (action) {
                case "unlock_viewsearch":
                    search.unlock();
                    break;
                case "lock_viewsearch":
                    search.lock();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Backs get() code 4369; returns null when there is no Hexin activity.
     */
    private ActivityState getActivityState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105981, new Class[0], ActivityState.class);
        if (proxyResult.isSupported) {
            return (ActivityState) proxyResult.result;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        return hexin != null ? hexin.getActivityState() : null;
    }

    /**
     * Static; backs get() code 4384 with an adapter from a new HQSpecialToolsHelper for the String
     * source.
     */
    private static RecyclerView.Adapter getHQSpecialToolsAdapter(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, null, changeQuickRedirect, true, 106039, new Class[]{ModuleEvent.class}, RecyclerView.Adapter.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.Adapter) proxyResult.result;
        }
        String from = (String) moduleEvent.getParam();
        return new HQSpecialToolsHelper().createAdapter(from);
    }

    /**
     * Backs get() code 4217: StockGroupInfo's group lookup for the String id.
     */
    private IMGroupItem getStockGroupItemById(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105956, new Class[]{ModuleEvent.class}, IMGroupItem.class);
        if (proxyResult.isSupported) {
            return (IMGroupItem) proxyResult.result;
        }
        String groupId = (String) moduleEvent.getParam();
        return StockGroupInfo.getInstance().getGroupByStockId(groupId);
    }

    private TabUIManager getTabControl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105901, new Class[0], TabUIManager.class);
        if (proxyResult.isSupported) {
            return (TabUIManager) proxyResult.result;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager instanceof TabUIManager) {
            return (TabUIManager) uiManager;
        }
        return null;
    }

    /**
     * Backs get() code 3. With the get_url_property tag, the param string goes to syncCookies and
     * its return value is the URL. Any other tag, including get_url_complete and the empty
     * default, resolves the name through getUrlByName. A null param or event returns null.
     */
    private String getUrl(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105900, new Class[]{ModuleEvent.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        if (moduleEvent != null) {
            Object data = moduleEvent.getParam();
            Object type = moduleEvent.getExtraOrDefault("get_url", "");
            if (data != null) {
                if ("get_url_property".equals(type)) {
                    url = MiddlewareProxy.syncCookies(data.toString());
                } else if ("get_url_complete".equals(type)) {
                    url = MiddlewareProxy.getUrlByName(String.valueOf(data));
                } else {
                    url = MiddlewareProxy.getUrlByName(String.valueOf(data));
                }
            }
        }
        return url;
    }

    /**
     * Backs get() code 65604 from the runtime data manager, or an empty string without one;
     * execute code 65605 writes the value.
     */
    private String getUserSessionIdCacheStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106015, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        return manager != null ? manager.getUserSessionIdCache() : "";
    }

    /**
     * Backs get() code 82: an empty or null function key returns FALSE without consulting
     * FunctionSwitchControl; otherwise its answer is returned as an Object.
     */
    private Object handlerIntercept(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105973, new Class[]{ModuleEvent.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String functionKey = (String) moduleEvent.getParam();
        String param = (String) moduleEvent.getExtra("get_function_switch_param");
        if (TextUtils.isEmpty(functionKey)) {
            return Boolean.FALSE;
        }
        return FunctionSwitchControl.INSTANCE.handlerIntercept(functionKey, param);
    }

    /**
     * Backs get() code 4216. Unlike setCheckPhoneNum it has no null check, so the runtime data
     * manager must exist.
     */
    private Boolean isCheckPhoneNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105881, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.getRuntimeDataManager().isCheckPhoneNum();
    }

    /**
     * Backs get() code 65608 with MiddlewareProxy.isDataReady().
     */
    private Boolean isHasSendMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106019, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.isDataReady();
    }

    /**
     * Backs get() code 64 for the stock code in the String param.
     */
    private Boolean isTingPai(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105929, new Class[]{ModuleEvent.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.isTingPai((String) moduleEvent.getParam());
    }

    /**
     * Backs get() code 36 with SuperCallUtil.isSessionValid().
     */
    private Boolean isUnReaded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105898, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SuperCallUtil.isSessionValid();
    }

    /**
     * Backs get() code 87 with MiddlewareProxy.isUserInfoMissing(); getUserInfoDetail's
     * get_user_info_temp selector answers from UserInfo.isMtUser() instead.
     */
    private Boolean isUserInfoTemp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106023, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return MiddlewareProxy.isUserInfoMissing();
    }

    /**
     * Handles execute code 65537 by sending the byte array param through the communication
     * service; nothing happens without a service.
     */
    private void notifyDataReceive(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105967, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes session index 0 and session id 0 along with the bytes.
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.sendBuffer((byte[]) moduleEvent.getParam(), 0, 0);
        }
    }

    /**
     * Reads a boolean extra and execute_type_int, which is read as a String with an empty default,
     * and forwards both to FullSiteSearchManager.
     */
    private void notifySelfStockChange(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105934, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean typeBoolean = moduleEvent.getExtraOrDefault("execute_type_boolean", false);
        String typeInt = moduleEvent.getExtraOrDefault("execute_type_int", "");
        FullSiteSearchManager.notifyAnalystChange(typeBoolean, typeInt);
    }

    /**
     * Sends the String param to ExceptionHandler's error report.
     */
    private void postCBASErrorMsg(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106018, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        ExceptionHandler.reportErrorMessage((String) moduleEvent.getParam());
    }

    /**
     * Backs get() code 4356: recent rows for the Integer param, returned as a Cursor that is not
     * closed here.
     */
    private Cursor querySearchLog(ModuleEvent moduleEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105977, new Class[]{ModuleEvent.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        return MiddlewareProxy.queryRecentRows((Integer) moduleEvent.getParam());
    }

    /**
     * Reports the exception type and sub type, each defaulting to -1 when its extra is absent.
     */
    private void recordWeituoException(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105950, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int exceptionType = moduleEvent.getExtraOrDefault("get_exception_type", -1);
        int subType = moduleEvent.getExtraOrDefault("get_sub_type", -1);
        MiddlewareProxy.reportException(exceptionType, subType);
    }

    /**
     * Handles codes 4176 and 4198 alike by passing the keyboard param to showKeyboardOnPage.
     */
    private void registerHexinKeyboardToCurrentPage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105954, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.showKeyboardOnPage((HexinCommonSoftKeyboard) moduleEvent.getParam());
    }

    /**
     * Passes the int array param to MiddlewareProxy.openPages.
     */
    private void removePages(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105924, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.openPages((int[]) moduleEvent.getParam());
    }

    /**
     * Adds the trading account named by the String param through the user control manager, when
     * one exists.
     */
    private void requestSwitchAfterWtAccountAdd(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105968, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        UserControlManager manager = AppNetOperationManager.getInstance().getUserControlManager();
        if (manager != null) {
            manager.addWtAccount((String) moduleEvent.getParam());
        }
    }

    /**
     * Records a dialog close against a page, with both ids defaulting to -1, provided behavior
     * analysis exists; getBehaviorAnalysis() is fetched once to check and once to use.
     */
    private void saveDialogDismissOperation(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105953, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int pageId = moduleEvent.getExtraOrDefault("dialog_dismiss_page_id", -1);
        int dialogId = moduleEvent.getExtraOrDefault("dialog_dismiss_dialog_id", -1);
        if (MiddlewareProxy.getBehaviorAnalysis() != null) {
            MiddlewareProxy.getBehaviorAnalysis().recordDialog(pageId, dialogId);
        }
    }

    /**
     * Reports the key event and page id extras as they are, nulls included.
     */
    private void saveKeyDownOperation(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106005, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer keyEvent = (Integer) moduleEvent.getExtra("key_save_key_down_operation_event");
        String pageId = (String) moduleEvent.getExtra("key_save_key_down_operation_pageid");
        MiddlewareProxy.reportKeyEvent(keyEvent, pageId);
    }

    /**
     * Only a PageDisplayCBASBean param is reported; other values are ignored.
     */
    private void sendPageDisplayCBAS(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105883, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleEvent.getParam() instanceof PageDisplayCBASBean) {
            HexinCBASUtil.onPageDisplay((PageDisplayCBASBean) moduleEvent.getParam());
        }
    }

    /**
     * A reduced form of setUserBehavior's dispatch: a non-empty String is reported as behavior,
     * and a CbasModel goes to reportCbasModel, whereas setUserBehavior uses sendCbasModel.
     */
    private void sendStandardCBAS(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105882, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object extraData = moduleEvent.getParam();
        if (extraData instanceof String) {
            String targetPageID = (String) extraData;
            if (!TextUtils.isEmpty(targetPageID)) {
                MiddlewareProxy.reportBehavior(targetPageID);
            }
        } else if (extraData instanceof CbasModel) {
            MiddlewareProxy.reportCbasModel((CbasModel) extraData);
        }
    }

    private void setCheckPhoneNum(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106017, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Boolean param is unboxed before the manager check, so a null param throws even when
        // no manager exists.
        boolean checkPhoneNum = (Boolean) moduleEvent.getParam();
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setCheckPhoneNum(checkPhoneNum);
        }
    }

    /**
     * Starts a runtime sync action with the two Integer extras and HXCommonContext's context; the
     * manager getter is called again after the null check.
     */
    private void setFlagForSyncRequest(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106006, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer syncFlag = (Integer) moduleEvent.getExtra("key_flag_sync_request_syncflag");
        Integer op = (Integer) moduleEvent.getExtra("key_flag_sync_request_op");
        if (MiddlewareProxy.getRuntimeDataManager() != null) {
            MiddlewareProxy.getRuntimeDataManager().startAction(syncFlag, HXCommonContext.getContext(), op);
        }
    }

    private void setHasSendMessage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106020, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.setHasSendMessage((Boolean) moduleEvent.getParam());
    }

    /**
     * Handles execute code 4226 by passing the Boolean param to setProgressVisible.
     */
    private void setIsShowLogOutDialog(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105959, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.setProgressVisible((Boolean) moduleEvent.getParam());
    }

    private void setStartLoginAndRegisterActivity(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105995, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same unboxing rule as setCheckPhoneNum: the param must be a non-null Boolean.
        boolean isStart = (Boolean) moduleEvent.getParam();
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setStartingLoginActivity(isStart);
        }
    }

    /**
     * Writing side of getUserSessionIdCacheStr; nothing is stored without a runtime data manager.
     */
    private void setUserSessionIdCacheStr(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106016, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String sessionId = (String) moduleEvent.getParam();
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setUserSessionIdCache(sessionId);
        }
    }

    /**
     * Renders a long image of a web page from the URL and size extras, then offers it in a share
     * dialog. Each size defaults to 0 and the information id to null. Everything after rendering
     * runs in the callback, which has its own static patch guard.
     */
    private void shareWebViewLongImage(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 106036, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer defaultValue = 0;
        WebViewLongShotUtils.LongShotParams params = new WebViewLongShotUtils.LongShotParams();
        params.setUrl((String) moduleEvent.getExtra("key_share_long_image_url"));
        params.setWidth(moduleEvent.getExtraOrDefault("key_share_long_image_width", defaultValue).intValue());
        params.setHeight(moduleEvent.getExtraOrDefault("key_share_long_image_height", defaultValue).intValue());
        params.setContentHeight(moduleEvent.getExtraOrDefault("key_share_long_image_content_height", defaultValue).intValue());
        params.setMeasureHeight(moduleEvent.getExtraOrDefault("key_share_long_image_measure_height", defaultValue).intValue());
        String informationId = moduleEvent.getExtraOrDefault("key_share_long_image_informationid", null);
        WebViewLongShotUtils.Companion.shareLongShot(MiddlewareProxy.getAppContext(), params, bitmap -> {
            if (PatchProxy.proxy(new Object[]{informationId, bitmap}, null, changeQuickRedirect, true, 106044, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null bitmap ends the flow with no dialog.
            if (bitmap == null) {
                return;
            }
            // The dialog is built on ModuleProxy's current activity with five fixed share
            // channels.
            ShareManager shareManager = new ShareManager(ModuleProxy.getCurrentActivity(),
                    new String[]{"share_wechat", "share_wechat_friend", "share_weibo", "share_qq", "share_save_photo"});
            ShareModel shareModel = new ShareModel();
            shareModel.mediaType = 3;
            // The bitmap is first saved through ShareUtil, and the saved result is set as the
            // model's image.
            shareModel.setImage(ShareUtil.saveBitmap(HXCommonContext.getContext(), bitmap), false);
            shareModel.shareWay = 16;
            shareModel.isLongImage = true;
            shareManager.setShareModel(shareModel);
            // A click listener is attached only when the information id is non-empty. It reports a
            // CBAS id built from the id and the chosen channel code, with needUpload false: id
            // "42" and channel code "wx" give "zixun_42.scct.fx.wx". Channels with an empty code
            // are not reported.
            if (!TextUtils.isEmpty(informationId)) {
                shareManager.setShareClickListener(shareType -> {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareManager, informationId, shareType}, null, changeQuickRedirect,
                            true, 106045, new Class[]{ShareManager.class, String.class, String.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    String shareName = shareManager.getChannelCode(shareType);
                    if (!TextUtils.isEmpty(shareName)) {
                        CbasModel cbasModel = new CbasModel("zixun_" + informationId + ".scct.fx." + shareName,
                                new CbasJumpPageModel(String.valueOf(-1)));
                        cbasModel.needUpload = false;
                        MiddlewareProxy.reportCbasModel(cbasModel);
                    }
                    return false;
                });
            }
            shareManager.showDefaultShareDialog();
        });
    }

    /**
     * Handles execute code 4114: an Integer param cancels that instance; anything else, null
     * included, calls stopCommunication, the same call execute code 4131 makes.
     */
    private void stopRequest(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105874, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object descriptor = moduleEvent.getParam();
        if (descriptor instanceof Integer) {
            MiddlewareProxy.cancelInstance((Integer) descriptor);
        } else {
            MiddlewareProxy.stopCommunication();
        }
    }

    /**
     * Passes the EQBasicStockInfo param to MiddlewareProxy.mergeStockInfo.
     */
    private void updateStockInfoToDB(ModuleEvent moduleEvent) {
        if (PatchProxy.proxy(new Object[]{moduleEvent}, this, changeQuickRedirect, false, 105976, new Class[]{ModuleEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.mergeStockInfo((EQBasicStockInfo) moduleEvent.getParam());
    }

    /**
     * Handles execute code 4166 through SuperCallUtil.updateUserInfo().
     */
    private void updateSuperCallUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuperCallUtil.updateUserInfo();
    }

    /**
     * Handles execute code 65575 by logging out all trade accounts through WeiTuoUtil.
     */
    private void weiTuoLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeiTuoUtil.logoutAllTradeAccounts();
    }
}
