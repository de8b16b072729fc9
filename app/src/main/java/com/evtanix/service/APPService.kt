/*
 * Implements IAPPService as one shared service that other modules look up through the router, and
 * forwards each call into the app's middleware and singleton managers. Those calls cover user and
 * session data, cookies, URL resolution, page jumps, screen and parallel-window state, behavior
 * reporting, broker permissions and events sent to web pages. Most methods first offer the call to
 * PatchProxy with their own id, argument array and type array, and return the proxy's result in
 * place of running the body when it reports support; the constant getters and a few view lookups
 * skip that check. The class keeps no state of its own beyond the companion's changeQuickRedirect
 * field. Results therefore depend on what MiddlewareProxy and the managers hold at the moment of
 * the call.
 */
package com.evtanix.service

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.tordabex.SpeechModule
import com.tordabex.VoiceAssistantManager
import com.tordabex.fragment.AddAiKnowledgeBaseParam
import com.tordabex.manager.AiKnowledgeBaseManager
import com.didi.hummer.adapter.http.IHttpAdapter
import com.didi.hummer.context.HummerContext
import com.didi.hummer.register.`HummerRegister$$hxmarket`
import com.didi.hummer.register.`HummerRegister$$ifind_module`
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.activity.manager.PadModelAdaptationManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_hangqing.gmg.UsStockRightContainer
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager
import com.evtanix.android.component.aime.viewmodel.AimeViewModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl
import com.evtanix.android.component.firstpage.tools.AddToolsFloatDialogHelper
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.search.HxTool
import com.evtanix.android.component.search.fullsite.view.FullSiteSearchBasePage
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.component.webjs.ChangeWebViewButtonJSInterface
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb
import com.evtanix.android.dsl.falcon.FalconJumpClient
import com.evtanix.android.dsl.hummer.core.http.HummerHttpAdapter
import com.evtanix.android.ui.LayoutInflaterFactory
import com.evtanix.android.ui.PageQueue
import com.evtanix.android.ui.ScreenConfigureControl
import com.evtanix.android.ui.ScreenFoldConfigure
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.android.ui.framework.SimpleUIManager
import com.evtanix.android.ui.parallel.ParallelConfigurationUtils
import com.evtanix.android.ui.parallel.ParallelWindowManager
import com.evtanix.android.ui.parallel.SwitchInstanceForGoogle
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus
import com.evtanix.app.AndroidAppFrame
import com.evtanix.app.AppEntryHolder
import com.evtanix.app.DisplayCacheManager
import com.evtanix.app.PageJumpManager
import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager
import com.evtanix.common.component.web.core.DomainDataManager
import com.evtanix.commonservice.approvider.interfaces.IAPPService
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.commonservice.provider.JavaCallBack
import com.evtanix.exception.handler.ExceptionLogHelper
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.evmelin.checkcodelogin.LoginUtils
import com.evtanix.ifind.CommunicationLinkManager
import com.evtanix.ifind.android.AbstractHexin
import com.evtanix.ifind.android.HSNative
import com.evtanix.ifind.android.HXLoggerConfig
import com.evtanix.ifind.android.HsInterceptor
import com.evtanix.ifind.android.account.LogoutUtil
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor
import com.evtanix.ifind.android.push.PushMessageManager
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.istrategymodule.proxy.HttpDownloadProxy
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.model.MDataModel
import com.evtanix.ifind.tool.bean.model.RequestInterceptBean
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.data.StockInfo
import com.evtanix.ifind.tool.date.AuthDataProvider
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.HxURLIntent
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager
import com.evtanix.router.frame.UIController
import com.evtanix.util.HexinCBASUtil
import com.evtanix.util.HexinUtils
import com.evtanix.util.TabForwardUtil
import com.evtanix.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.waimai.router.annotation.RouterService
import java.io.InputStream
import java.util.ArrayList
import java.util.Vector
import okhttp3.Interceptor
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers this class with the router as the IAPPService implementation under the key
 * "iAPPService". Because singleton is true, every lookup gets the same instance, so anything added
 * to this class as instance state would be shared by all callers.
 */
@RouterService(
    interfaces = [IAPPService::class],
    key = ["iAPPService"],
    singleton = true
)
/**
 * Guarded methods follow one fixed shape. They build an argument array, pass this object, the
 * redirect, false, a numeric id for the method, the parameter classes and the return class to
 * PatchProxy.proxy, and return early when the result reports support. Any new or changed method
 * must keep the argument array and the class array in the same order and length as its parameters,
 * and needs an id that no other method here uses.
 */
class APPService: IAPPService {

    companion object {
        // Hot-fix redirect that PatchProxy checks before each method body runs
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns the first ';'-separated piece of a cookie header that does not begin with "path" or
     * "domain", so the attributes are dropped and only a name=value remains. For example "sid=abc;
     * path=/" gives "sid=abc", and "path=/;sid=abc" also gives "sid=abc". The result is null for
     * null or empty input and when every piece starts with one of the two prefixes, as in
     * "path=/;domain=x".
     */
    private fun getPureCookie(strCookie: String?): String?{
        // The numeric id and the class arrays identify this method to PatchProxy. When isSupported
        // is true, the proxy's result is cast to the declared return type and the body below never
        // runs.
        val patch = PatchProxy.proxy(arrayOf(strCookie),this, changeQuickRedirect,false,110240,arrayOf<Class<*>>(String::class.java),String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        if ( strCookie != null && strCookie.isNotEmpty()) {
            val split = strCookie.split(";")
            split.forEach{
                // The test is case-sensitive and runs on the raw piece after splitting, with no
                // trimming. Only a piece that begins exactly with "path" or "domain" is skipped.
                if (!it.startsWith("path") && !it.startsWith("domain")) {
                    return it
                }
            }
            return null
        }
        return null;
    }

    override fun getApplication(): Application {
        val patch = PatchProxy.proxy(arrayOf(), this,changeQuickRedirect,false,110132,arrayOf<Class<*>>(),Application::class.java)
        if (patch.isSupported){
            return patch.result as Application
        }
        // The cast assumes the context held by HXCommonContext is the Application object itself.
        // The `as` cast throws ClassCastException for any other Context.
        return HXCommonContext.getAppContext() as Application
    }

    override fun getActivity(): Activity? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110133, arrayOf<Class<*>>(), Activity::class.java)
        if (patch.isSupported){
            return patch.result as Activity?
        }
        // Uses getCurrentActivity2, whereas getCurrentActivity below uses
        // MiddlewareProxy.getCurrentActivity. The two lookups are different calls and need not
        // return the same activity. getSelfStockInfoList goes through this method, so it sees the
        // activity that getCurrentActivity2 returns.
        return MiddlewareProxy.getCurrentActivity2()
    }

    override fun initCommunication(activity: Activity?) {
        val patch = PatchProxy.proxy(arrayOf(activity), this,changeQuickRedirect,false,110195,arrayOf<Class<*>>(Activity::class.java),Void.TYPE)
        if (patch.isSupported){
            return
        }
        CommunicationLinkManager.getInstance().initCommunication(activity)
    }

    override fun activityFrom(context: Context): Activity? {
        val patch = PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,110232,arrayOf<Class<*>>(Context::class.java),Activity::class.java)
        if (patch.isSupported){
            return patch.result as Activity?
        }
        return ActivityUtil.findActivity(context)
    }

    override fun isPausing(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110141, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return MiddlewareProxy.isInitialized()
    }

    override fun initHummerContext(hummerContext: HummerContext) {
        val patch = PatchProxy.proxy(arrayOf(hummerContext),this,changeQuickRedirect,false,110215, arrayOf<Class<*>>(HummerContext::class.java),Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Both generated registers are applied to the same HummerContext, first the ifind_module
        // one and then the hxmarket one.
        `HummerRegister$$ifind_module`.register(hummerContext)
        `HummerRegister$$hxmarket`.register(hummerContext)
    }

    override fun getAuth(authorType: String, listener: AuthListener): Map<String, Any>? {
        val patch = PatchProxy.proxy(arrayOf(authorType,listener),this,changeQuickRedirect,false,110142,arrayOf<Class<*>>(String::class.java,AuthListener::class.java),Map::class.java)
        if (patch.isSupported){
            // The cast to Map<String, Any>? is unchecked. A proxy result of another map type only
            // fails later, when an entry is read as the wrong type.
            return patch.result as Map<String, Any>?
        }
       return HXAuthorManager.getInstance().getAuth(authorType, listener)
    }

    /**
     * This form behaves like logout(true): it asks LogoutUtil to jump after logging out.
     */
    override fun logout() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110229, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported){
            return
        }
        LogoutUtil.logout(true)
    }

    override fun logout(needJumpAfterLogout: Boolean) {
        // The Boolean is boxed as a Byte, 1 or 0, in the argument array, while the class array
        // still names Boolean. Every Boolean parameter in this class is passed to PatchProxy the
        // same way.
        val patch = PatchProxy.proxy(arrayOf((if (needJumpAfterLogout) 1 else 0).toByte()),this,changeQuickRedirect,false,110230,arrayOf<Class<*>>(Boolean::class.java),Void.TYPE)
        if (patch.isSupported){
            return
        }
        LogoutUtil.logout(needJumpAfterLogout)
    }

    override fun jumpClientUrl(url: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(url),this,changeQuickRedirect,false,110211,arrayOf<Class<*>>(String::class.java),Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
       // Creates a new HxURLIntent for each call and returns whatever gotoWebPage reports for the
       // URL. The URL may be null, and this method passes it on unchanged.
       return HxURLIntent().gotoWebPage(url)
    }

    override fun getCookie(codeType: String): String? {
        val patch = PatchProxy.proxy(arrayOf(codeType), this, changeQuickRedirect,false,110135, arrayOf<Class<*>>(String::class.java),String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        // Looks up the cookie stored for one code type. The three-argument getCookie further down
        // builds a cookie string from the code type plus the last user's name and id.
        return CookieManager.getInstance().getCookieForCodeType(codeType)
    }

    override fun getCurrentActivity(): Activity? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110134, arrayOf<Class<*>>(),Activity::class.java)
        if (patch.isSupported){
            return patch.result as Activity?
        }
        return MiddlewareProxy.getCurrentActivity()
    }

    override fun getHexinUA(context: Context): String {
        val patch = PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,110127,arrayOf<Class<*>>(Context::class.java),String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        return HexinUtils.getUserAgent(context)
    }

    override fun getHexin(): Activity? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110128, arrayOf<Class<*>>(),Activity::class.java)
        if (patch.isSupported){
            return patch.result as Activity?
        }
        return MiddlewareProxy.getHexin()
    }

    override fun getHexinHeight(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110186, arrayOf<Class<*>>(), Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        // Starts at 0, so the result stays 0 when there is no main activity or it has no content
        // view.
        var height = 0
        val activity = MiddlewareProxy.getHexin()
        if (activity != null) {
            val view = activity.getContentView()
            if (view != null) {
                // Usable height is the content view's measured height minus its top padding. For
                // example, 2000 px measured with 80 px padding gives 1920. measuredHeight stays 0
                // until the view has been measured, so calls made before the first layout pass
                // also return 0.
                height = view.measuredHeight - view.paddingTop
            }
        }
        return height
    }

    override fun getViewSyn(key: Int, callBack: JavaCallBack) {
        val patch = PatchProxy.proxy(arrayOf(key, callBack), this, changeQuickRedirect, false, 110129, arrayOf<Class<*>>(Int::class.java, JavaCallBack::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The key is not used. The callback always receives 1, synchronously on the caller's
        // thread, before this method returns.
        callBack.call(1)
    }

    override fun executorAction(context: Context, action: EQAction?) {
        val patch = PatchProxy.proxy(arrayOf(context, action), this, changeQuickRedirect, false, 110203, arrayOf<Class<*>>(Context::class.java, EQAction::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The Context is resolved to its Activity before the action runs. startPage below does the
        // same resolution and returns executeAction's result, whereas this method discards it.
        MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action)
    }

    override fun startPage(context: Context, action: EQAction): Boolean {
        val patch = PatchProxy.proxy(arrayOf(context, action), this, changeQuickRedirect, false, 110130, arrayOf<Class<*>>(Context::class.java, EQAction::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
       return MiddlewareProxy.executeAction(ActivityUtil.findActivity(context), action)
    }

    override fun removeHqRequestStruct(instanceId: Int): Any? {
        val patch = PatchProxy.proxy(arrayOf(instanceId), this, changeQuickRedirect, false, 110131, arrayOf<Class<*>>(Int::class.java), Any::class.java)
        if (patch.isSupported){
            return patch.result as Any?
        }
        // The safe call yields null when CommunicationService has no instance. In that case no
        // request is removed.
        return CommunicationService.getInstance()?.removeInstanceRequest(instanceId)
    }

    override fun notifyWebClickEvent(buttonId: String) {
        val patch = PatchProxy.proxy(arrayOf(buttonId), this, changeQuickRedirect, false, 110176, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        ChangeWebViewButtonJSInterface.notifyWebClickEvent(buttonId)
    }

    override fun notifyPageJump(pageId: Int) {
        val patch = PatchProxy.proxy(arrayOf(pageId), this, changeQuickRedirect, false, 110224, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        PageJumpManager.getInstance().notifyPageJump(pageId)
    }

    override fun isUserInfoExits(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110177, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
       // Checks only that a userInfo object is present. getSid below reads its sid and yields null
       // when the object is absent.
       return UserInfoManager.instance.userInfo != null
    }

    override fun getSid(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110178, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
       return UserInfoManager.instance.userInfo?.sid
    }

    override fun getUserId(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110174, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
       return MiddlewareProxy.getUserId()
    }

    override fun getLastUserId(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110175, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return UserInfoManager.instance.getLastLoginUserId()
    }

    override fun checkUserLogin(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110225, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return MiddlewareProxy.isUserLoggedIn()
    }

    override fun isSwitchOn(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110237, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Always asks with the application context rather than an activity, so the answer does not
        // depend on which screen calls it.
        return ParallelWindowManager.getInstance().isParallelSwitchOn(HXCommonContext.getAppContext())
    }

    override fun setDomainCookie(strCookie: String?) {
        val patch = PatchProxy.proxy(arrayOf(strCookie), this, changeQuickRedirect, false, 110239, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The cookie is reduced to a single name=value first, so path and domain attributes from
        // the header are not written to the WebView store. If nothing usable remains, no URL is
        // touched.
        val pureCookie = getPureCookie(strCookie)
        if (pureCookie != null) {
            val domainUrls = DomainDataManager.getDomainUrls()
            // Copying into a new ArrayList means the loop walks a snapshot of the domain URLs, not
            // the collection that DomainDataManager returned.
            val arrayList = ArrayList(domainUrls)
            for (url in arrayList){
                val current = android.webkit.CookieManager.getInstance()
                // The same cookie is set for each domain URL on the process-wide WebView
                // CookieManager. Accepting cookies is switched on before each write.
                current.setAcceptCookie(true)
                current.setCookie(url, pureCookie)
            }
        }
    }

    override fun createSpecialUiController(activity: Activity?, frameId: Int): Any? {
        val patch = PatchProxy.proxy(arrayOf(activity, frameId), this, changeQuickRedirect, false, 110192, arrayOf<Class<*>>(Activity::class.java, Int::class.java), Any::class.java)
        if (patch.isSupported){
            return patch.result
        }
        // Only two frame ids build a page: 5231 makes a primary page and 5233 makes a secondary
        // one, both through DisplayCacheManager. Any other id returns null.
        val instance = when (frameId) {
            5231 ->{
                DisplayCacheManager.createPrimaryPage(activity)
            }
            5233 ->{
                DisplayCacheManager.createSecondaryPage(activity)
            }
            else -> null
        }
        return instance
    }

    override fun doOnConfigurationChange(newConfig: Configuration, activity: Activity) {
        val patch = PatchProxy.proxy(arrayOf(newConfig, activity), this, changeQuickRedirect, false, 110191, arrayOf<Class<*>>(Configuration::class.java, Activity::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        ScreenConfigureControl.onConfigurationChanged(newConfig, activity)
    }

    override fun addOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
        val patch = PatchProxy.proxy(arrayOf(onConfigurationChangedListener), this, changeQuickRedirect, false, 110206, arrayOf<Class<*>>(OnConfigurationChangedListener::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The listener is not stored here. It travels inside a ModuleEvent with code 4201 to the
        // module named "ifind", and removal below sends code 4208 with the listener. Whatever
        // handles those codes keeps the listener list.
        HxModuleManager.getInstance().dispatch("ifind",ModuleEvent(4201,onConfigurationChangedListener))
    }

    override fun removeOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
        val patch = PatchProxy.proxy(arrayOf(onConfigurationChangedListener), this, changeQuickRedirect, false, 110207, arrayOf<Class<*>>(OnConfigurationChangedListener::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        HxModuleManager.getInstance().dispatch("ifind",ModuleEvent(4208,onConfigurationChangedListener))
    }

    override fun getServer(serverName: String): String {
        val patch = PatchProxy.proxy(arrayOf(serverName), this, changeQuickRedirect, false, 110137, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
       // Maps a null URL from the resolver to "", so callers always get a non-null String.
       return MiddlewareProxy.resolveServerUrl(serverName) ?:""
    }

    override fun jumpResearchReportDetail(bean: Any) {
        val patch = PatchProxy.proxy(arrayOf(bean), this, changeQuickRedirect, false, 110138, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Any bean that is not a SearchReportResponseModel.DataBean is ignored without error.
        if (bean is SearchReportResponseModel.DataBean) {
            val reportBean = bean
            FullSiteSearchBasePage.openResearchReport(reportBean)
        }
    }

    override fun insertNewsReaded(seq: String?, part: String, time: Long) {
        val patch = PatchProxy.proxy(arrayOf(seq, part, time), this, changeQuickRedirect, false, 110139, arrayOf<Class<*>>(String::class.java, String::class.java, Long::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Records that the news item identified by seq and part was read at the given time.
        // isNewsRead below checks the same seq and part pair.
        MiddlewareProxy.saveRecordPart(seq,part, time)
    }

    override fun isNewsRead(seq: String?, part: String): Boolean {
        val patch = PatchProxy.proxy(arrayOf(seq, part), this, changeQuickRedirect, false, 110140, arrayOf<Class<*>>(String::class.java, String::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return MiddlewareProxy.isTypeTwo(seq, part)
    }

    override fun getFileCache(targetFileRelativePath: String): InputStream? {
        val patch = PatchProxy.proxy(arrayOf(targetFileRelativePath), this, changeQuickRedirect, false, 110205, arrayOf<Class<*>>(String::class.java), InputStream::class.java)
        if (patch.isSupported){
            return patch.result as InputStream?
        }
        return FileUpdateCtrl.getInstance().getFileCache(targetFileRelativePath)
    }

    override fun getCompleteUrl(urlKey: String): String {
        val patch = PatchProxy.proxy(arrayOf(urlKey), this, changeQuickRedirect, false, 110164, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        // Falls back to "" when no URL is registered under the key.
        return MiddlewareProxy.getUrlByName(urlKey) ?: ""
    }

    override fun completeUrl(url: String?, domainKey: String?): String? {
        val patch = PatchProxy.proxy(arrayOf(url, domainKey), this, changeQuickRedirect, false, 110196, arrayOf<Class<*>>(String::class.java, String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        // A null or empty domainKey resolves the URL with the default rule. For example, ("a/b",
        // "") and ("a/b", null) both go to resolveUrl. Any other key, even a blank one such as "
        // ", goes to resolveUrlWithDomain with that key.
        return when (domainKey){
            null -> MiddlewareProxy.resolveUrl(url)
            ""-> MiddlewareProxy.resolveUrl(url)
            else -> MiddlewareProxy.resolveUrlWithDomain(url, domainKey)
        }
    }

    override fun getNet(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110168, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
       return HXNetworkManager.getNetWorkType()
    }

    override fun getIsp(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110169, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
       // getIsp's value is turned into text with toString, whatever type HXNetworkManager returns.
       return HXNetworkManager.getIsp().toString()
    }

    override fun getSystemType(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110166, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
       return HexinUtils.getPhoneBrand()
    }

    override fun getDeviceId(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110170, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        // Returns "" when the passport service has no passport yet. The chain assumes
        // passportService itself is non-null.
        return DeviceFingerPrintManager.getInstance().passportService.passport?.deviceCode ?: ""
    }

    override fun getSessionId(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110173, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return MiddlewareProxy.getCommunicationSessionId()
    }

    override fun getServerIp(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110171, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return MiddlewareProxy.getServerIp2()
    }

    override fun getUserBehavior(): String? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110189, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return ExceptionLogHelper.getBehaviorRecord()
    }

    override fun getCompleteUrlByPath(path: String?): String? {
        val patch = PatchProxy.proxy(arrayOf(path), this, changeQuickRedirect, false, 110165, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return MiddlewareProxy.buildFullUrl(path)
    }

    override fun getClientIP(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110172, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        return AuthDataProvider.serverDateText
    }

    override fun isInMultiWindowMode(activity: Activity?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 110198, arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return ScreenFoldConfigure.isActivityInMultiWindow(activity)
    }

    override fun judgeBitmapOOM(bitmap: Bitmap, bytes: Int): Boolean {
        val patch = PatchProxy.proxy(arrayOf(bitmap, bytes), this, changeQuickRedirect, false, 110163, arrayOf<Class<*>>(Bitmap::class.java, Int::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Memory in use is the heap the runtime has claimed minus the free part of it.
        val totalMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        // The budget is two thirds of the headroom left before the heap limit. For example, with
        // max 536,870,912, total 209,715,200 and free 52,428,800, the memory in use is
        // 157,286,400. That leaves 379,584,512 of headroom and a budget of 253,056,341 bytes.
        val maxMemory = (Runtime.getRuntime().maxMemory() - totalMemory) * 2 / 3
        // Reports a risk when the bitmap's byte size reaches the budget. A 4000×3000 bitmap at 4
        // bytes per pixel needs 48,000,000 bytes, which is under the 253,056,341 from the example,
        // so the result is false. The pixel product is Int arithmetic and is widened to Long only
        // for the comparison. The bitmap's own config is not read, so the caller supplies bytes
        // per pixel.
        return bitmap.width * bitmap.height * bytes >= maxMemory
    }

    /**
     * This and the other fixed getters below return constants without going through PatchProxy, so
     * the redirect cannot change their values.
     */
    override fun getAppVersion(): String {
        return "AF037.08.211.1.1"
    }

    override fun getApplicationID(): String {
        return "com.evtanix.ifind.android"
    }

    override fun getVersionName(): String {
        return "V9.20.0"
    }

    override fun getGphonePrefix(): String {
        return "af_"
    }

    override fun isProApp(): Boolean {
      return false
    }

    override fun isMonkeyTest(): Boolean {
        return false
    }

    override fun executeSQL(sql: String) {
        val patch = PatchProxy.proxy(arrayOf(sql), this, changeQuickRedirect, false, 110146, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The SQL text goes unchanged to the database service's search execution. When
        // MiddlewareProxy has no database service, the call does nothing.
        val databaseService = MiddlewareProxy.getDatabaseService()
        databaseService?.execSearchSql(sql)
    }

    override fun querySearchDataWithSql(sql: String): Cursor? {
        val patch = PatchProxy.proxy(arrayOf(sql), this, changeQuickRedirect, false, 110145, arrayOf<Class<*>>(String::class.java), Cursor::class.java)
        if (patch.isSupported){
            return patch.result as Cursor?
        }
        // The Cursor is returned open. This method never closes it, so closing it is left to the
        // caller.
        return MiddlewareProxy.queryDatabase(sql)
    }

    override fun hideSystemSoftInputKeyboard() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110147, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.hideSoftKeyboard()
    }

    override fun getTitleBar(context: Context): Any? {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110143, arrayOf<Class<*>>(Context::class.java), Any::class.java)
        if (patch.isSupported){
            return patch.result as Any?
        }
        val titleBar =UIFrameUtils.getTitleBar(context)
        return titleBar
    }

    override fun getBottomBar(context: Context?): View? {
        // Not routed through PatchProxy. A null context gives null without looking up a bar.
        return context?.let { UIFrameUtils.getBottomBar(it) }
    }

    override fun startIntent(strUrl: String?, shareTitle: String?, strSavePath: String?, strFileName: String?, shareUrl: String?, desc: String?) {
        val patch = PatchProxy.proxy(arrayOf(strUrl,shareTitle,strSavePath,strFileName,shareUrl,desc), this, changeQuickRedirect, false, 110148, arrayOf<Class<*>>(String::class.java,String::class.java,String::class.java,String::class.java,String::class.java,String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // All six nullable strings are forwarded in the same order, and none of them is checked
        // here.
        HttpDownloadProxy.openFileWithShare(strUrl,shareTitle,strSavePath,strFileName,shareUrl,desc)
    }

    override fun goBack(context: Context) {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110204, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.performBackAction(context)
    }

    override fun goPageByType(totalString: String?) {
        val patch = PatchProxy.proxy(arrayOf(totalString), this, changeQuickRedirect, false, 110149, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Expects a JSON object. Its "ACT" value selects a push jump configuration, and the whole
        // original string is then handed to TabForwardUtil along with that configuration. A
        // missing ACT reads as "" through optString.
        if (!TextUtils.isEmpty(totalString)) {
            try {
                val jSONObject = JSONObject(totalString)
                val act = jSONObject.optString("ACT")
                val jumpBean = PushMessageManager.getInstance().getPushConfig(act)
                TabForwardUtil.dispatchByJumpType(jumpBean, totalString)
            } catch (e: JSONException) {

            }
        }
    }

    override fun sendStandardCbas(model: CbasModel?) {
        val patch = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 110150, arrayOf<Class<*>>(CbasModel::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The three sendStandardCbas overloads map to three MiddlewareProxy calls: a ready
        // CbasModel, a CBAS string with a target frame, and the same plus stock info and the flag
        // for appending the page's own CBAS.
        MiddlewareProxy.sendCbasModel(model)
    }

    override fun sendStandardCbas(cbasObj: String?, toFrameId: Int) {
        val patch = PatchProxy.proxy(arrayOf(cbasObj,toFrameId), this, changeQuickRedirect, false, 110151, arrayOf<Class<*>>(String::class.java,Int::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.sendCbasJump(cbasObj, toFrameId)
    }

    override fun sendStandardCbas(cbasObj: String?, toFrameId: Int, stockInfo: EQBasicStockInfo?, isAppendPageCbas: Boolean) {
        val patch = PatchProxy.proxy(arrayOf(cbasObj,toFrameId,stockInfo,(if (isAppendPageCbas) 1 else 0).toByte()), this, changeQuickRedirect, false, 110152, arrayOf<Class<*>>(String::class.java,Int::class.java,EQBasicStockInfo::class.java,Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.sendCbasJumpWithStock(cbasObj, toFrameId, stockInfo, isAppendPageCbas)
    }

    override fun checkLoginAndGotoPage(listener: LoginDirectPageHelper.OnLoginResultListener, loginRequestType: String) {
        val patch = PatchProxy.proxy(arrayOf(listener,loginRequestType), this, changeQuickRedirect, false, 110153, arrayOf<Class<*>>(LoginDirectPageHelper.OnLoginResultListener::class.java,String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The middleware takes the request type first and the listener second, the reverse of this
        // method's parameter order.
        MiddlewareProxy.requireLogin(loginRequestType, listener)
    }

    override fun showRequestInterceptDialog(context: Context?, bean: RequestInterceptBean?) {
        val patch = PatchProxy.proxy(arrayOf(context,bean), this, changeQuickRedirect, false, 110154, arrayOf<Class<*>>(Context::class.java,RequestInterceptBean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        HxAuthDialogManager.getInstance().showRequestInterceptDialog(context,bean)
    }

    override fun addSpecialPage(frameId: Int) {
        val patch = PatchProxy.proxy(arrayOf(frameId), this, changeQuickRedirect, false, 110235, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        ParallelWindowManager.getInstance().addSpecialPage(frameId)
    }

    override fun removeSpecialPage(frameId: Int) {
        val patch = PatchProxy.proxy(arrayOf(frameId), this, changeQuickRedirect, false, 110236, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        ParallelWindowManager.getInstance().removeSpecialPage(frameId)
    }

    override fun isParallelWindowState(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110238, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return ParallelWindowManager.getWindowMode()
    }

    override fun isDisplayAbstractHexin(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110193, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Returns false when there is no current activity. Otherwise the answer is whether that
        // activity is an AbstractHexin.
        val currentActivity2 = MiddlewareProxy.getCurrentActivity2() ?: return false
        return currentActivity2 is AbstractHexin
    }

    override fun isIpad(context: Context?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110209, arrayOf<Class<*>>(Context::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        val isFoldDevice = ScreenFoldConfigure.isFoldDevice()
        // The stored flag defaults to true, so pad adaption is on until someone stores false.
        val switchPadAdaption = CodeSwitch.getStoredSwitchFlag("switch_pad_adaption", true)
        // All three parts must hold: the flag is on, the device is not a foldable, and the device
        // has a custom ROM or its Build.MODEL is in the supported list. A foldable therefore
        // always gets false. HexinUtils is written out in full here because the imported
        // HexinUtils is a different class.
        val match = switchPadAdaption
                && !isFoldDevice
                && (com.evtanix.ifind.tool.util.HexinUtils.isCustomRom(context)
                || PadModelAdaptationManager.instance.isSupportedModel(Build.MODEL))
        return match
    }

    override fun jumpToAnnouncementDetailPage(context: Context?, param: EQParam?) {
        val patch = PatchProxy.proxy(arrayOf(context,param), this, changeQuickRedirect, false, 110197, arrayOf<Class<*>>(Context::class.java,EQParam::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        SelfCodeAnncDetailProxy.jumpWithLoginCheck(context, param)
    }

    override fun judgeIFinDPermissionAndGuide(activity: Activity?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 110190, arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return HxAuthDialogManager.getInstance().ensureAuthorized(activity)
    }

    override fun setLogEnable(isOpen: Boolean) {
        val patch = PatchProxy.proxy(arrayOf((if (isOpen) 1 else 0).toByte()), this, changeQuickRedirect, false, 110187, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        HXLoggerConfig.setLogEnabled2(isOpen)
    }

    override fun setSpecialStatus(newUiController: Any?, uiController: Any?) {
        val patch = PatchProxy.proxy(arrayOf(newUiController,uiController), this, changeQuickRedirect, false, 110199, arrayOf<Class<*>>(Any::class.java,Any::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Moves the focused page index from the old controller to the new one. Nothing happens
        // unless both objects are PageQueue instances.
        if (newUiController is PageQueue && uiController is PageQueue) {
            newUiController.selectFocusPage(uiController.getFocusIndex())
        }
    }

    override fun getSysLayoutId(sysLayoutId: Int): Int {
        val patch = PatchProxy.proxy(arrayOf(sysLayoutId), this, changeQuickRedirect, false, 110183, arrayOf<Class<*>>(Int::class.java), Int::class.javaObjectType)
        if (patch.isSupported){
            return patch.result as Int
        }
        return LayoutInflaterFactory.resolveLayoutId(sysLayoutId)
    }

    override fun judgeIsFundType(type: IStockType.TTOFstockType): Boolean {
        val patch = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 110182, arrayOf<Class<*>>(IStockType.TTOFstockType::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Only these four fund types count. Every other TTOFstockType value gives false.
        return type == IStockType.TTOFstockType.TTOF_JJ_B || type == IStockType.TTOFstockType.TTOF_JJ_FB_FJ || type == IStockType.TTOFstockType.TTOF_JJ_HB || type == IStockType.TTOFstockType.TTOF_JJ_KF
    }

    override fun isSelfStock(stockCode: String?, marketId: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(stockCode,marketId), this, changeQuickRedirect, false, 110180, arrayOf<Class<*>>(String::class.java, String::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return MiddlewareProxy.isSelfStockByMarket(stockCode, marketId)
    }

    override fun getSelfStockInfoList(): Vector<StockInfo>? {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110179, arrayOf<Class<*>>(), Vector::class.java)
        if (patch.isSupported){
            // Unchecked cast: the element type of the proxy's Vector is not verified.
            return patch.result as Vector<StockInfo>?
        }
        // Reads the activity through this class's own getActivity, which has its own PatchProxy
        // check, so a redirect of that method also changes which activity is used here.
        return MiddlewareProxy.getSelfStocks(getActivity())
    }

    override fun isUserInfoTemp(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110181, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return MiddlewareProxy.isUserInfoMissing()
    }

    override fun jumpToNewLhb(context: Context, title: String?, url: String?) {
        val patch = PatchProxy.proxy(arrayOf(context,title,url), this, changeQuickRedirect, false, 110226, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // The return inside apply is a non-local return from jumpToNewLhb, because apply is
        // inline. An empty or null url therefore ends the method before any page is started.
        val eQAction = EQGotoFrameAction(1, 5058).apply {
            if (TextUtils.isEmpty(url)) {
                return
            }
        }
        // The page is shown full screen with no title bar and loads the given url. The model is
        // wrapped in an EQGotoParam with type 19 and set as the action's param before the jump.
        MDataModel().apply {
            this.fullScreen = 1
            notitleBar = 1
            this.url = url
        }.let {
            eQAction.param = EQGotoParam(19, it)
        }

        // The jump goes through AppProvider rather than calling startPage on this class directly.
        AppProvider.startPage(context, eQAction)
    }

    override fun openDebugTools(context: Context?) {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110162, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // A null context opens nothing. Otherwise a new HxTool is built for the context and its
        // onDismissed is called straight away.
        if (context != null) {
            val hxTool = HxTool(context)
            hxTool.onDismissed()
        }
    }

    override fun getCurrentUIController(isSelf: Boolean): Any? {
        val patch = PatchProxy.proxy(arrayOf((if (isSelf) 1 else 0).toByte()), this, changeQuickRedirect, false, 110185, arrayOf<Class<*>>(Boolean::class.java), Any::class.java)
        if (patch.isSupported){
            return patch.result as Any?
        }
        return MiddlewareProxy.getFocusController(isSelf)
    }

    override fun isUIControllerLandscape(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110214, arrayOf<Class<*>>(), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Looks up the controller through this class's own guarded getCurrentUIController with
        // isSelf false. Any result that is not a UIController counts as portrait.
        val sControllerForQuote = getCurrentUIController(false)
        return if (sControllerForQuote is UIController) {
            sControllerForQuote.isLandscape()
        } else {
            false
        }
    }

    override fun isSilentStart(): Boolean {
        // No start path of the client marks a silent start (the launch view is skipped only for
        // the push, call and hide_launcher intents), so this stays off.
        return false
    }

    override fun isPortraitOnly(frameId: Int): Boolean {
        // No frame of the client is marked portrait-only, so every frame may take the landscape
        // switch on a landscape resume.
        return false
    }

    override fun getHummerBusinessVersion(businessName: String): String {
        val patch = PatchProxy.proxy(arrayOf(businessName), this, changeQuickRedirect, false, 110216, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        // Returns "" when the engine has not been created or it has no version for that business
        // name.
        val engine = HxNativeWebEngineInitializaor.getInstance().getEngine()
        return engine?.getBusinessVersion(businessName) ?: ""
    }

    override fun getHummerHttpAdapter(): IHttpAdapter {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110250, arrayOf<Class<*>>(), IHttpAdapter::class.java)
        if (patch.isSupported){
            return patch.result as IHttpAdapter
        }
       // Builds a new adapter on every call rather than sharing one. getHsInterceptor further down
       // does the same with HsInterceptor.
       return HummerHttpAdapter()
    }

    override fun triggerAimeRecommend(fragmentActivity: FragmentActivity?) {
        val patch = PatchProxy.proxy(arrayOf(fragmentActivity), this, changeQuickRedirect, false, 110248, arrayOf<Class<*>>(FragmentActivity::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // A null activity is ignored. Otherwise the view model bound to that activity is
        // refreshed.
        if (fragmentActivity != null) {
            AimeViewModel.getFromActivity(fragmentActivity).refresh()
        }
    }

    override fun getCurrentDecorView(context: Context?): ViewGroup? {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110213, arrayOf<Class<*>>(Context::class.java), ViewGroup::class.java)
        if (patch.isSupported){
            return patch.result as ViewGroup?
        }
        // Resolves the Context to its Activity before asking for the decor view. A null context
        // gives null without a lookup.
        return if (context != null) {
            MiddlewareProxy.getDecorViewGroup(ActivityUtil.findActivity(context))
        } else {
            null
        }
    }

    override fun getCurrentPageId(context: Context?): Int {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110184, arrayOf<Class<*>>(Context::class.java), Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        // -1 is what a null context returns. A non-null context goes through getCurrentPageIdOpt,
        // which has its own PatchProxy id, so either method can be redirected on its own.
        var i =-1
        return if (context != null) {
            getCurrentPageIdOpt(context)
        } else i
    }

    override fun getCurrentPageIdOpt(context: Context): Int {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110234, arrayOf<Class<*>>(Context::class.java), Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        return UIFrameUtils.getControllerIdFromContext(context)
    }

    override fun getPageCBASPrefix(isAppendPageQueueTab: Boolean): String {
        val patch = PatchProxy.proxy(arrayOf((if (isAppendPageQueueTab) 1 else 0).toByte()), this, changeQuickRedirect, false, 110228, arrayOf<Class<*>>(Boolean::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        // The flag chooses whether the page queue tab is appended to the prefix. A null result
        // from the util becomes "". The no-argument getPageCBASPrefix further down uses
        // getNewCbasId instead.
        return HexinCBASUtil.getPageNewCbasId(isAppendPageQueueTab) ?: ""
    }

    override fun getCookie(codeType: String?, lastUserName: String?, lastUserId: String?): String? {
        val patch = PatchProxy.proxy(arrayOf(codeType, lastUserName, lastUserId), this, changeQuickRedirect, false, 110136, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String?
        }
        return CookieManager.getInstance().buildCookieString(codeType, lastUserName, lastUserId)
    }

    override fun canShowParallelDetainDialog(activity: Activity): Boolean {
        val patch = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 110243, arrayOf<Class<*>>(Activity::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // Allowed only when the parallel window manager says leaving the given activity needs a
        // confirmation.
        return ParallelWindowManager.getInstance().needExitConfirm(activity)
    }

    override fun getParallelWidth(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110242, arrayOf<Class<*>>(), Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
        // Reports the width last recorded by ParallelConfigurationUtils. needReload below asks
        // whether a given width differs from the recorded one.
        return ParallelConfigurationUtils.getLastWidth()
    }

    override fun needReload(width: Int): Boolean {
        val patch = PatchProxy.proxy(arrayOf(width), this, changeQuickRedirect, false, 110241, arrayOf<Class<*>>(Int::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        return ParallelConfigurationUtils.isWidthChanged(width)
    }

    override fun getHsInterceptor(): Interceptor {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110253, arrayOf<Class<*>>(), Interceptor::class.java)
        if (patch.isSupported){
            return patch.result as Interceptor
        }
        return HsInterceptor()
    }

    override fun getHsHeader(): Map<String, Any> {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110252, arrayOf<Class<*>>(), Map::class.java)
        if (patch.isSupported){
            return patch.result as Map<String, Any>
        }
        // Returns the signed header map held by the HSNative instance. The cast on the proxy path
        // is unchecked, as in getAuth.
        return HSNative.getInstance().signHeaders
    }

    override fun share(key: String, any: Any?) {
        val patch = PatchProxy.proxy(arrayOf(key,any), this, changeQuickRedirect, false, 110251, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Only a ShareModel can carry the "browser" extra. Any other value leaves shareModel null,
        // so both branches below then do nothing.
        val shareModel = if (any is ShareModel) any else null
        when (key) {
            "web_collect",
            "web_cancel_collect" -> {
                var obj = shareModel?.getExtra("browser")
                // Only a Browser extra is used, and it is passed on as the WebView that receives
                // the event. The `as WebView?` cast throws if Browser is not a WebView. That
                // throw, like a JSON error, is caught and printed, and no event is sent.
                if (obj is Browser) {
                    try {
                        val json = JSONObject()
                        json.put("method", "clickCollectMenu")
                        WebViewJavaScriptBridgePlus.sendClientEventToWeb(obj as WebView?, "notifyWebHandleEvent", json.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "share_generate_card" -> {
                var obj = shareModel?.getExtra("browser")
                if (obj is Browser) {
                    try {
                        val json = JSONObject()
                        json.put("method", "HXBottomOptionMenu")
                        val innerJson = JSONObject()
                        // The inner object is attached before it is filled. This still works
                        // because JSONObject keeps the reference and serializes it only at
                        // toString, so the payload is
                        // {"method":"HXBottomOptionMenu","params":{"type":"func","name":"card","notifyType":"funcMenu"}}.
                        json.put("params", innerJson)
                        innerJson.put("type", "func")
                        innerJson.put("name", "card")
                        innerJson.put("notifyType", "funcMenu")
                        WebViewJavaScriptBridgePlus.sendClientEventToWeb(obj as WebView?, "notifyWebHandleEvent", json.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun getPageCBASPrefix(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110227, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        return HexinCBASUtil.getNewCbasId() ?: ""
    }

    override fun toolIsShowInHomePage(appName: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(appName), this, changeQuickRedirect, false, 110155, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
        // A null or empty name is never shown. Any other name counts only when it appears in the
        // user's configured app list.
        if (!TextUtils.isEmpty(appName)) {
            return SpecialToolConfigManager.getInstance().getMyAppConfig().contains(appName)
        }
        return false
    }

    override fun showAddFloatDialogByName(context: Context?, appName: String?, force: Boolean) {
        val patch = PatchProxy.proxy(arrayOf(context,appName,(if (force) 1 else 0).toByte()), this, changeQuickRedirect, false, 110156, arrayOf<Class<*>>(Context::class.java, String::class.java, Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Needs both a context and a non-empty name. The name is turned into an app model by
        // SpecialToolConfigManager before the float dialog is scheduled, and force is passed
        // through unchanged.
        if (context != null && !TextUtils.isEmpty(appName)) {
            AddToolsFloatDialogHelper.scheduleFloatDialog(context, SpecialToolConfigManager.getInstance().getAppModelByName(appName), force)
        }
    }

    override fun notifyNativeShareToWeb(notifyType: String?) {
        val patch = PatchProxy.proxy(arrayOf(notifyType), this, changeQuickRedirect, false, 110157, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Sends a fixed share event with key "share_4", result code 0 and no values. Nothing is
        // sent when notifyType is empty. The four-argument overload below lets the caller choose
        // all of these.
        if (!TextUtils.isEmpty(notifyType)) {
            NotifyNativeEventToWeb.sendClientShareEventToWeb("share_4", 0, null, notifyType)
        }
    }

    override fun notifyNativeShareToWeb(key: String, resultCode: Int, resultValues: Array<String>?, notifyType: String?) {
        val patch = PatchProxy.proxy(arrayOf(key,resultCode,resultValues,notifyType), this, changeQuickRedirect, false, 110158, arrayOf<Class<*>>(String::class.java,Int::class.java, Array<String>::class.java,String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        NotifyNativeEventToWeb.sendClientShareEventToWeb(key, resultCode, resultValues, notifyType)
    }

    override fun removePages(pages: IntArray?) {
        val patch = PatchProxy.proxy(arrayOf(pages), this, changeQuickRedirect, false, 110161, arrayOf<Class<*>>(IntArray::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // A null array is ignored. Otherwise the array is passed to MiddlewareProxy.openPages.
        if (pages != null) {
            MiddlewareProxy.openPages(pages)
        }
    }

    override fun addTabClick(tabClick: ITabClick?) {
        val patch = PatchProxy.proxy(arrayOf(tabClick), this, changeQuickRedirect, false, 110246, arrayOf<Class<*>>(ITabClick::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // TabWidgetControl keeps the listener. removeTabClick below takes it out again.
        TabWidgetControl.getInstance().addTabClick(tabClick)

    }

    override fun removeTabClick(tabClick: ITabClick?) {
        val patch = PatchProxy.proxy(arrayOf(tabClick), this, changeQuickRedirect, false, 110247, arrayOf<Class<*>>(ITabClick::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        TabWidgetControl.getInstance().removeTabClick(tabClick)

    }

    override fun gotoSimpleBrowser(context: Context, frameId: Int, map: Map<String, Any>) {
        val patch = PatchProxy.proxy(arrayOf(context,frameId,map), this, changeQuickRedirect, false, 110210, arrayOf<Class<*>>(Context::class.java, Int::class.java, Map::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Opens the frame with the map's entries as its parameters.
        MiddlewareProxy.gotoFrameWithParams(context, frameId, map)
    }

    override fun changeToLandWithBundle(stockInfo: EQBasicStockInfo?, extraInfo: Bundle?) {
        val patch = PatchProxy.proxy(arrayOf(stockInfo,extraInfo), this, changeQuickRedirect, false, 110218, arrayOf<Class<*>>(EQBasicStockInfo::class.java, Bundle::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        CurveScreenSwitchManager.switchScreen(stockInfo, extraInfo)
    }

    override fun addBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?) {
        val patch = PatchProxy.proxy(arrayOf(bondBrokerPermissionListener), this, changeQuickRedirect, false, 110219, arrayOf<Class<*>>(BondBrokerPermissionListener::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // A null listener is ignored, and removal below skips null too, so add and remove only
        // ever pass real listeners to BrokerPermissionManager.
        if (bondBrokerPermissionListener != null) {
            BrokerPermissionManager.getInstance().addPermissionListener(bondBrokerPermissionListener)
        }

    }

    override fun removeBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?) {
        val patch = PatchProxy.proxy(arrayOf(bondBrokerPermissionListener), this, changeQuickRedirect, false, 110220, arrayOf<Class<*>>(BondBrokerPermissionListener::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        if (bondBrokerPermissionListener != null) {
            BrokerPermissionManager.getInstance().removePermissionListener(bondBrokerPermissionListener)
        }

    }

    override fun jumpToPermissionApplyWebView() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110222, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported){
            return
        }
        BrokerPermissionManager.getInstance().openApplyPage()
    }

    override fun showBrokerPermissionDialog(mContext: Context) {
        val patch = PatchProxy.proxy(arrayOf(mContext), this, changeQuickRedirect, false, 110223, arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        BrokerPermissionManager.getInstance().showNoPermissionDialog(mContext)

    }

    override fun hasBrokerPermission(source: String): Boolean {
        val patch = PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 110221, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (patch.isSupported){
            return patch.result as Boolean
        }
       // The source string is passed straight to BrokerPermissionManager, which gives the answer.
       return BrokerPermissionManager.getInstance().hasPermission(source)
    }

    override fun jumpToThreeToOnePage(action: EQGotoFrameAction) {
        val patch = PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 110160, arrayOf<Class<*>>(EQGotoFrameAction::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.openFrameAction(action)

    }

    override fun jumpUnKnowPage(action: EQGotoFrameAction) {
        val patch = PatchProxy.proxy(arrayOf(action), this, changeQuickRedirect, false, 110159, arrayOf<Class<*>>(EQGotoFrameAction::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        MiddlewareProxy.openFrameWithStock(action)

    }

    override fun showTabRedPoint(index: Int, show: Boolean) {
        val patch = PatchProxy.proxy(arrayOf(index,(if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 110194, arrayOf<Class<*>>(Int::class.java, Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Does nothing when there is no main activity. getHexin is read a second time to set the
        // red point on the given tab index.
        if (MiddlewareProxy.getHexin() != null) {
            MiddlewareProxy.getHexin().setRedPoint(index, show)
        }

    }

    override fun getRsaVersion(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110202, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
       return LoginUtils.getCurrentRsaVersion()
    }

    override fun encryptAndFormatBase64(value: String): String {
        val patch = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 110201, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported){
            return patch.result as String
        }
        // LoginUtils.encryptContent does the work. This method adds no formatting of its own.
        return LoginUtils.encryptContent(value)
    }

    override fun reValuateGoogleSwitch() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110231, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Re-evaluates the switch against the Application obtained from ApplicationUtil, which is
        // not necessarily the same lookup as getApplication above.
        SwitchInstanceForGoogle.updateSwitch(ApplicationUtil.getApplication())
    }

    override fun chargeIFinDPermission(context: Context, needIFinD: Boolean, hasPermissionCallback: MethodCallback?, noPermissionCallback: MethodCallback?, isShowDialog: Boolean) {
        val patch = PatchProxy.proxy(arrayOf(context,(if (needIFinD) 1 else 0).toByte(),hasPermissionCallback,noPermissionCallback,(if (isShowDialog) 1 else 0).toByte()), this, changeQuickRedirect, false, 110217, arrayOf<Class<*>>(Context::class.java,Boolean::class.java,MethodCallback::class.java,MethodCallback::class.java,Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // All five arguments are forwarded in order. The middleware decides which of the two
        // callbacks runs and whether a dialog is shown.
        MiddlewareProxy.authWithCallbacks(context,needIFinD,hasPermissionCallback,noPermissionCallback,isShowDialog)
    }

    override fun chargeJumpTTOType(defaultType: Int): Int {
        val patch = PatchProxy.proxy(arrayOf(defaultType), this, changeQuickRedirect, false, 110212, arrayOf<Class<*>>(Int::class.java), Int::class.java)
        if (patch.isSupported){
            return patch.result as Int
        }
       // The default type is passed in, and the value the middleware returns for it is passed back
       // unchanged.
       return MiddlewareProxy.getHexinDefaultType(defaultType)
    }

    override fun saveBehaviorStr(behaviorObj: String?, actionType: Int) {
        val patch = PatchProxy.proxy(arrayOf(behaviorObj,actionType), this, changeQuickRedirect, false, 110167, arrayOf<Class<*>>(String::class.java,Int::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        HexinCBASUtil.reportBehavior(behaviorObj, actionType)
    }

    override fun setUSPanQianRight(isHide: Boolean) {
        // Not routed through PatchProxy. It writes a field read through the UsStockRightContainer
        // class, so the value is shared by every reader in the process.
        UsStockRightContainer.mIsHideRight = isHide
    }

    override fun jumpToFalconPage(appId: String) {
        val patch = PatchProxy.proxy(arrayOf(appId), this, changeQuickRedirect, false, 110244, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        FalconJumpClient.getInstance().launchFalconByAppId(appId)
    }

    /**
     * Two ways in: by app id through launchFalconByAppId, or by url with a Context through
     * jumpToFalcon.
     */
    override fun jumpToFalconPage(context: Context, url: String) {
        val patch = PatchProxy.proxy(arrayOf(context, url), this, changeQuickRedirect, false, 110245, arrayOf<Class<*>>(Context::class.java, String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        FalconJumpClient.getInstance().jumpToFalcon(context, url)
    }

    override fun addRequestToBuffer(frameid: Int, pageid: Int, instanceid: Int, requestText: String?) {
        val patch = PatchProxy.proxy(arrayOf(frameid,pageid,instanceid,requestText), this, changeQuickRedirect, false, 110233, arrayOf<Class<*>>(Int::class.java,Int::class.java,Int::class.java,String::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Frame, page and instance ids plus the request text go to sendRequest2 unchanged.
        // requestYCC below uses sendRequestWithUser and adds the background and auto-request
        // flags.
        MiddlewareProxy.sendRequest2(frameid, pageid, instanceid, requestText)
    }

    override fun requestYCC(frameId: Int, pageId: Int, instanceId: Int, requestText: String, requestInBackground: Boolean, isAutoRequest: Boolean) {
        val patch = PatchProxy.proxy(arrayOf(frameId,pageId,instanceId,requestText,(if (requestInBackground) 1 else 0).toByte(),(if (isAutoRequest) 1 else 0).toByte()), this, changeQuickRedirect, false, 110208, arrayOf<Class<*>>(Int::class.java,Int::class.java,Int::class.java,String::class.java,Boolean::class.java,Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
       MiddlewareProxy.sendRequestWithUser(frameId, pageId, instanceId, requestText, requestInBackground, isAutoRequest)
    }

    override fun appFrameRegisterAndIniRes(activity: Activity?) {
        val patch = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 110200, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        try {
            // The manager is built for the given activity with no parent, 0 and an empty string.
            // It is registered with the app frame before initRes runs, so resources are set up
            // with the manager already in place.
            val manager = SimpleUIManager(activity, null, 0, "")
            val frame = AppEntryHolder.getAppFrame() as AndroidAppFrame
            frame.registerUIManager(manager)
            frame.initRes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun enableShakeToVoiceAssistant(state: Boolean) {
        val patch = PatchProxy.proxy(arrayOf((if (state) 1 else 0).toByte()), this, changeQuickRedirect, false, 110188, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Passes the state to VoiceAssistantManager's shake setting, so true enables shaking to
        // start the voice assistant and false disables it.
        VoiceAssistantManager.getInstance().setShakeEnabled(state)
    }

    override fun abandonAudioFocus() {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 110249, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported){
            return
        }
        SpeechModule.abandonAudioFocus()
    }

    override fun getTitleBarDivider(context: Context?): View? {
        // The line under the frame's title bar (page_title_bar_divider in hexin_layout_frame).
        val activity = if (context == null) null else ActivityUtil.findActivity(context)
        // Not routed through PatchProxy. The result is null when the context is null, no activity
        // is found for it, or the activity's layout has no view with that id.
        return activity?.findViewById(com.evtanix.ifind.android.R.id.page_title_bar_divider)
    }

    override fun getStatusBar(context: Context?): View? {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 110144, arrayOf<Class<*>>(Context::class.java), View::class.java)
        if (patch.isSupported){
            return patch.result as View?
        }
        var result: View? = null
        var currentActivity2 = if (context == null) null else ActivityUtil.findActivity(context)
        // Only an activity that implements StatusBarInterface supplies a status bar view. Every
        // other case, including a null context, returns null.
        if (currentActivity2 is StatusBarInterface) {
            result = currentActivity2.statusBarView
        }
        return result
    }

    override fun addKnowledgeBase(key: String, any: Any?) {
        val patch = PatchProxy.proxy(arrayOf(key,any), this, changeQuickRedirect, false, 110254, arrayOf<Class<*>>(String::class.java,Any::class.java), Void.TYPE)
        if (patch.isSupported){
            return
        }
        // Needs a ShareModel whose knowledge base data is non-null. That data is turned into text
        // with toString and parsed by Gson into AddAiKnowledgeBaseParam.
        if (any is ShareModel) {
            if (any != null) {
                val knowledgeBaseData = any.getKnowledgeBaseData()
                if (knowledgeBaseData != null) {
                    val parseParams = GsonUtil.fromJson(knowledgeBaseData.toString(), AddAiKnowledgeBaseParam::class.java)
                    // Parsing happens before the key is checked, so an unknown key still parses
                    // but then does nothing. A null parse result is skipped for both keys.
                    if (key == "ai_knowledge_add") {
                        // show
                        parseParams?.let { it1 ->
                            AiKnowledgeBaseManager.instance.showAddDialog(it1)
                        }
                    } else if (key == "ai_knowledge_cancel_add") {
                        // cancel
                        parseParams?.let { it2 ->
                            AiKnowledgeBaseManager.instance.cancelAddKnowledgeBase(it2)
                        }
                    }
                }
            }
        }
    }

}
