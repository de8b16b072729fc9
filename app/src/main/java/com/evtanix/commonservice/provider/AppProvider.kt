/*
 * Forwards static calls, reachable from Java through @JvmStatic and @JvmField, to one IAPPService
 * that the router resolves on first use. Callers never hold the service themselves. Nearly every
 * companion function reads the lazy service property, passes its arguments straight through and
 * returns the service's answer. Without a service, non-null Boolean results become false, non-null
 * Int results 0, non-null String results the empty string, and nullable results null. Four
 * functions instead force the service and throw. The private constructor means no AppProvider
 * object is ever built, so all access goes through the companion.
 */
package com.evtanix.commonservice.provider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.didi.hummer.adapter.http.IHttpAdapter
import com.didi.hummer.context.HummerContext
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.commonservice.provider.JavaCallBack
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.model.RequestInterceptBean
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.callback.BondBrokerPermissionListener
import com.evtanix.ifind.tool.callback.MethodCallback
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.data.StockInfo
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import java.io.InputStream
import java.util.Vector
import okhttp3.Interceptor
import com.evtanix.commonservice.approvider.interfaces.IAPPService
import com.sankuai.waimai.router.Router

/**
 * Entry to the app-wide service: every call goes to the IAPPService that the app registers under
 * "iAPPService". With no service registered, calls do nothing and give their empty value.
 */
class AppProvider private constructor() {

    /**
     * The only value this companion computes is service, which every caller shares.
     */
    companion object {
        /**
         * INSTANCE, instance and getInstance() all give back this same companion, so Java code
         * using any of the three names reaches the same functions.
         */
        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val instance: Companion = this

        /**
         * Method form of the same reference; each call returns the companion, never a new object.
         */
        @JvmStatic
        fun getInstance(): Companion = this

        /** Looked up once, on first use. */
        @JvmStatic
        val service: IAPPService? by lazy {
            // Runs at most once: lazy's default mode locks, so callers racing on first access get
            // one result. A null result is kept as well, so a service registered after the first
            // read is not picked up here.
            Router.getService(IAPPService::class.java, IAPPService.SERVICE_NAME)
        }

        /**
         * The Activity may be null and is handed to the service unchanged.
         */
        @JvmStatic
        fun initCommunication(activity: Activity?) {
            service?.initCommunication(activity)
        }

        @JvmStatic
        fun executorAction(context: Context, action: EQAction?) {
            service?.executorAction(context, action)
        }

        /**
         * false here means either that the service returned false or that no service exists; the
         * caller cannot tell the two apart.
         */
        @JvmStatic
        fun startPage(context: Context, action: EQAction): Boolean = service?.startPage(context, action) ?: false

        @JvmStatic
        fun jumpToAnnouncementDetailPage(context: Context?, param: EQParam?) {
            service?.jumpToAnnouncementDetailPage(context, param)
        }

        @JvmStatic
        fun showRequestInterceptDialog(context: Context?, bean: RequestInterceptBean?) {
            service?.showRequestInterceptDialog(context, bean)
        }

        /**
         * With no service this gives 0, a value a service could also return, so 0 alone does not
         * prove a service answered.
         */
        @JvmStatic
        fun getCurrentPageId(context: Context?): Int = service?.getCurrentPageId(context) ?: 0

        /**
         * Same fallback as getCurrentPageId, but the context must be non-null here.
         */
        @JvmStatic
        fun getCurrentPageIdOpt(context: Context): Int = service?.getCurrentPageIdOpt(context) ?: 0

        /**
         * A missing service reads as a logged-out user.
         */
        @JvmStatic
        fun checkUserLogin(): Boolean = service?.checkUserLogin() ?: false

        @JvmStatic
        fun getCurrentDecorView(context: Context?): ViewGroup? = service?.getCurrentDecorView(context)

        @JvmStatic
        fun goBack(context: Context) {
            service?.goBack(context)
        }

        @JvmStatic
        fun goPageByType(totalString: String?) {
            service?.goPageByType(totalString)
        }

        /**
         * The Kotlin name differs from the service's: this calls activityFrom on the service.
         */
        @JvmStatic
        fun findActivityFrom(context: Context): Activity? = service?.activityFrom(context)

        @JvmStatic
        fun getHexin(): Activity? = service?.getHexin()

        @JvmStatic
        fun getCurrentActivity(): Activity? = service?.getCurrentActivity()

        @JvmStatic
        fun getActivity(): Activity? = service?.getActivity()

        /**
         * Precondition: a service must be registered. With none, !! throws NullPointerException
         * rather than falling back to a default.
         */
        @JvmStatic
        fun getApplication(): Application = service!!.getApplication()

        @JvmStatic
        fun appFrameRegisterAndIniRes(activity: Activity?) {
            service?.appFrameRegisterAndIniRes(activity)
        }

        @JvmStatic
        fun getServerIp(): String? = service?.getServerIp()

        @JvmStatic
        fun getSessionId(): String? = service?.getSessionId()

        @JvmStatic
        fun getLastUserId(): String? = service?.getLastUserId()

        @JvmStatic
        fun getUserId(): String? = service?.getUserId()

        /**
         * false without a service, so the app reads as not pausing.
         */
        @JvmStatic
        fun isPausing(): Boolean = service?.isPausing() ?: false

        /**
         * All six arguments pass through unchanged. With no service nothing is sent, and since
         * this returns Unit the caller gets no signal of that.
         */
        @JvmStatic
        fun requestYCC(frameId: Int, pageId: Int, instanceId: Int, requestText: String, requestInBackground: Boolean, isAutoRequest: Boolean) {
            service?.requestYCC(frameId, pageId, instanceId, requestText, requestInBackground, isAutoRequest)
        }

        /**
         * Unlike requestYCC, requestText may be null here, and a null is passed on as is.
         */
        @JvmStatic
        fun addRequestToBuffer(frameid: Int, pageid: Int, instanceid: Int, requestText: String?) {
            service?.addRequestToBuffer(frameid, pageid, instanceid, requestText)
        }

        /**
         * One of three sendStandardCbas overloads, told apart by argument count (two, one or
         * four). Each calls the service overload with the same parameters.
         */
        @JvmStatic
        fun sendStandardCbas(cbasObj: String?, toFrameId: Int) {
            service?.sendStandardCbas(cbasObj, toFrameId)
        }

        @JvmStatic
        fun sendStandardCbas(model: CbasModel?) {
            service?.sendStandardCbas(model)
        }

        @JvmStatic
        fun sendStandardCbas(cbasObj: String?, toFrameId: Int, stockInfo: EQBasicStockInfo?, isAppendPageCbas: Boolean) {
            service?.sendStandardCbas(cbasObj, toFrameId, stockInfo, isAppendPageCbas)
        }

        /**
         * Both getPageCBASPrefix overloads give an empty prefix without a service. For example,
         * getPageCBASPrefix() + "abc" then yields just "abc".
         */
        @JvmStatic
        fun getPageCBASPrefix(isAppendPageQueueTab: Boolean): String = service?.getPageCBASPrefix(isAppendPageQueueTab) ?: ""

        @JvmStatic
        fun getPageCBASPrefix(): String = service?.getPageCBASPrefix() ?: ""

        @JvmStatic
        fun hideSystemSoftInputKeyboard() {
            service?.hideSystemSoftInputKeyboard()
        }

        /**
         * Typed Any?, so callers cast the result themselves; it is null when no service exists.
         */
        @JvmStatic
        fun createSpecialUiController(activity: Activity?, frameId: Int): Any? = service?.createSpecialUiController(activity, frameId)

        @JvmStatic
        fun setSpecialStatus(newUiController: Any?, uiController: Any?) {
            service?.setSpecialStatus(newUiController, uiController)
        }

        @JvmStatic
        fun getCurrentUIController(isSelf: Boolean): Any? = service?.getCurrentUIController(isSelf)

        /**
         * Unlike the bar getters below, a null context returns null before service is even read.
         * getBottomBar, getStatusBar and getTitleBarDivider pass a null context on to the service.
         */
        @JvmStatic
        fun getTitleBar(context: Context?): Any? = context?.let { service?.getTitleBar(it) }

        @JvmStatic
        fun getBottomBar(context: Context?): View? = service?.getBottomBar(context)

        @JvmStatic
        fun getStatusBar(context: Context?): View? = service?.getStatusBar(context)

        @JvmStatic
        fun getTitleBarDivider(context: Context?): View? = service?.getTitleBarDivider(context)

        @JvmStatic
        fun notifyPageJump(pageId: Int) {
            service?.notifyPageJump(pageId)
        }

        /**
         * Keyed by frameId and paired with removeSpecialPage; with no service both calls do
         * nothing.
         */
        @JvmStatic
        fun addSpecialPage(frameId: Int) {
            service?.addSpecialPage(frameId)
        }

        @JvmStatic
        fun removeSpecialPage(frameId: Int) {
            service?.removeSpecialPage(frameId)
        }

        /**
         * Returns Int? with no fallback, so getSysLayoutId(5) gives null without a service, not 5.
         */
        @JvmStatic
        fun getSysLayoutId(sysLayoutId: Int): Int? = service?.getSysLayoutId(sysLayoutId)

        /**
         * AppProvider keeps no list of its own, so an add made while no service exists is dropped,
         * and a later removeTabClick has nothing to undo.
         */
        @JvmStatic
        fun addTabClick(tabClick: ITabClick?) {
            service?.addTabClick(tabClick)
        }

        @JvmStatic
        fun removeTabClick(tabClick: ITabClick?) {
            service?.removeTabClick(tabClick)
        }

        @JvmStatic
        fun addKnowledgeBase(key: String, any: Any?) {
            service?.addKnowledgeBase(key, any)
        }

        @JvmStatic
        fun share(key: String, any: Any?) {
            service?.share(key, any)
        }

        @JvmStatic
        fun changeToLandWithBundle(stockInfo: EQBasicStockInfo?, extraInfo: Bundle?) {
            service?.changeToLandWithBundle(stockInfo, extraInfo)
        }

        @JvmStatic
        fun removePages(pages: IntArray?) {
            service?.removePages(pages)
        }

        @JvmStatic
        fun jumpUnKnowPage(action: EQGotoFrameAction) {
            service?.jumpUnKnowPage(action)
        }

        @JvmStatic
        fun jumpToThreeToOnePage(action: EQGotoFrameAction) {
            service?.jumpToThreeToOnePage(action)
        }

        @JvmStatic
        @JvmOverloads
        fun checkLoginAndGotoPage(listener: LoginDirectPageHelper.OnLoginResultListener, loginRequestType: String = "1") {
            service?.checkLoginAndGotoPage(listener, loginRequestType)
        }

        @JvmStatic
        fun showAddFloatDialogByName(context: Context?, appName: String?, force: Boolean) {
            service?.showAddFloatDialogByName(context, appName, force)
        }

        @JvmStatic
        fun isProApp(): Boolean = service?.isProApp() ?: false

        /**
         * false both when the service denies permission and when no service exists.
         */
        @JvmStatic
        fun hasBrokerPermission(source: String): Boolean = service?.hasBrokerPermission(source) ?: false

        @JvmStatic
        fun showBrokerPermissionDialog(mContext: Context) {
            service?.showBrokerPermissionDialog(mContext)
        }

        @JvmStatic
        fun isUserInfoExits(): Boolean = service?.isUserInfoExits() ?: false

        /**
         * Same add/remove pattern as the tab-click listeners: with no service the listener is
         * dropped, not held here.
         */
        @JvmStatic
        fun addBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?) {
            service?.addBondBrokerPermissionListener(bondBrokerPermissionListener)
        }

        @JvmStatic
        fun removeBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?) {
            service?.removeBondBrokerPermissionListener(bondBrokerPermissionListener)
        }

        /**
         * Whether a page may turn to landscape while the app runs in multi-window mode. Android
         * keeps the window's orientation there, so it may not.
         */
        @JvmStatic
        fun isMultiWindowSupported(): Boolean = false

        /**
         * Asks the service, unlike isMultiWindowSupported, which never does, so a true here does
         * not make isMultiWindowSupported true.
         */
        @JvmStatic
        fun isInMultiWindowMode(activity: Activity?): Boolean = service?.isInMultiWindowMode(activity) ?: false

        @JvmStatic
        fun isIpad(context: Context?): Boolean = service?.isIpad(context) ?: false

        @JvmStatic
        fun toolIsShowInHomePage(appName: String?): Boolean = service?.toolIsShowInHomePage(appName) ?: false

        @JvmStatic
        fun judgeIsFundType(type: IStockType.TTOFstockType): Boolean = service?.judgeIsFundType(type) ?: false

        /**
         * false means either that the service did not take the url or that no service exists.
         */
        @JvmStatic
        fun jumpClientUrl(url: String?): Boolean = service?.jumpClientUrl(url) ?: false

        @JvmStatic
        @JvmOverloads
        fun getCookie(codeType: String = ""): String? = service?.getCookie(codeType)

        /**
         * With no service this is an empty string. For example, getServer("x") + "/path" then
         * yields "/path", with no host part.
         */
        @JvmStatic
        fun getServer(serverName: String): String = service?.getServer(serverName) ?: ""

        @JvmStatic
        fun getHexinUA(context: Context): String = service?.getHexinUA(context) ?: ""

        @JvmStatic
        fun removeOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
            service?.removeOnConfigurationChangedListener(onConfigurationChangedListener)
        }

        @JvmStatic
        fun jumpToNewLhb(context: Context, title: String?, url: String?) {
            service?.jumpToNewLhb(context, title, url)
        }

        @JvmStatic
        @JvmOverloads
        fun completeUrl(url: String?, domainKey: String? = null): String? = service?.completeUrl(url, domainKey)

        @JvmStatic
        fun getRsaVersion(): String = service?.getRsaVersion() ?: ""

        /**
         * Null without a service, not an empty map, and the listener is then never called.
         */
        @JvmStatic
        fun getAuth(authorType: String, listener: AuthListener): Map<String, Any>? = service?.getAuth(authorType, listener)

        @JvmStatic
        fun getNet(): String = service?.getNet() ?: ""

        /**
         * The result comes only through callBack, so without a service callBack is never invoked.
         */
        @JvmStatic
        fun getViewSyn(key: Int, callBack: JavaCallBack) {
            service?.getViewSyn(key, callBack)
        }

        @JvmStatic
        fun jumpToPermissionApplyWebView() {
            service?.jumpToPermissionApplyWebView()
        }

        /**
         * Same precondition as getApplication: throws NullPointerException when no service is
         * registered.
         */
        @JvmStatic
        fun getHummerHttpAdapter(): IHttpAdapter = service!!.getHummerHttpAdapter()

        @JvmStatic
        fun initHummerContext(hummerContext: HummerContext) {
            service?.initHummerContext(hummerContext)
        }

        /**
         * getHsHeader and getHsInterceptor also force the service, so both throw rather than
         * return an empty map or no interceptor.
         */
        @JvmStatic
        fun getHsHeader(): Map<String, Any> = service!!.getHsHeader()

        @JvmStatic
        fun getHsInterceptor(): Interceptor = service!!.getHsInterceptor()

        /**
         * Without a service the input is not echoed back: encryptAndFormatBase64("abc") gives an
         * empty string.
         */
        @JvmStatic
        fun encryptAndFormatBase64(value : String): String = service?.encryptAndFormatBase64(value) ?: ""

        @JvmStatic
        fun getHummerBusinessVersion(businessName: String): String = service?.getHummerBusinessVersion(businessName) ?: ""

        @JvmStatic
        fun doOnConfigurationChange(newConfig: Configuration, activity: Activity) {
            service?.doOnConfigurationChange(newConfig, activity)
        }

        /**
         * Pairs with removeOnConfigurationChangedListener above. doOnConfigurationChange, just
         * before this, is a separate call made by the caller.
         */
        @JvmStatic
        fun addOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener) {
            service?.addOnConfigurationChangedListener(onConfigurationChangedListener)
        }

        @JvmStatic
        fun jumpToFalconPage(context: Context, url: String) {
            service?.jumpToFalconPage(context, url)
        }

        /**
         * This overload takes only an app id and no Context, while the one above takes a Context
         * and a url.
         */
        @JvmStatic
        fun jumpToFalconPage(appId: String) {
            service?.jumpToFalconPage(appId)
        }

        @JvmStatic
        fun isSelfStock(stockCode: String?, marketId: String?): Boolean = service?.isSelfStock(stockCode, marketId) ?: false

        /**
         * Without a service, insertNewsReaded stores nothing and isNewsRead keeps answering false
         * for the same seq and part.
         */
        @JvmStatic
        fun isNewsRead(seq: String?, part: String): Boolean = service?.isNewsRead(seq, part) ?: false

        @JvmStatic
        fun insertNewsReaded(seq: String?, part: String, time: Long) {
            service?.insertNewsReaded(seq, part, time)
        }

        @JvmStatic
        fun getClientIP(): String = service?.getClientIP() ?: ""

        /**
         * Typed Any?, and null without a service, so the caller casts it.
         */
        @JvmStatic
        fun removeHqRequestStruct(instanceId: Int): Any? = service?.removeHqRequestStruct(instanceId)

        @JvmStatic
        fun judgeBitmapOOM(bitmap: Bitmap, bytes: Int): Boolean = service?.judgeBitmapOOM(bitmap, bytes) ?: false

        @JvmStatic
        fun needReload(width: Int): Boolean = service?.needReload(width) ?: false

        @JvmStatic
        fun getApplicationID(): String = service?.getApplicationID() ?: ""

        /**
         * This overload calls the service's no-argument logout, not logout(false) or logout(true).
         * The service decides how the two differ.
         */
        @JvmStatic
        fun logout() {
            service?.logout()
        }

        @JvmStatic
        fun logout(needJumpAfterLogout: Boolean) {
            service?.logout(needJumpAfterLogout)
        }

        @JvmStatic
        fun getVersionName(): String = service?.getVersionName() ?: ""

        @JvmStatic
        fun reValuateGoogleSwitch() {
            service?.reValuateGoogleSwitch()
        }

        @JvmStatic
        fun enableShakeToVoiceAssistant(state: Boolean) {
            service?.enableShakeToVoiceAssistant(state)
        }

        @JvmStatic
        fun isDisplayAbstractHexin(): Boolean = service?.isDisplayAbstractHexin() ?: false

        @JvmStatic
        fun showTabRedPoint(index: Int, show: Boolean) {
            service?.showTabRedPoint(index, show)
        }

        /**
         * Non-null with an empty fallback, while getCompleteUrlByPath below returns String? and
         * gives null without a service.
         */
        @JvmStatic
        fun getCompleteUrl(urlKey: String): String = service?.getCompleteUrl(urlKey) ?: ""

        @JvmStatic
        fun getCompleteUrlByPath(path: String?): String? = service?.getCompleteUrlByPath(path)

        /**
         * A stream from the service is handed to the caller unchanged; this function neither reads
         * nor closes it.
         */
        @JvmStatic
        fun getFileCache(targetFileRelativePath: String): InputStream? = service?.getFileCache(targetFileRelativePath)

        @JvmStatic
        fun canShowParallelDetainDialog(activity: Activity): Boolean = service?.canShowParallelDetainDialog(activity) ?: false

        /**
         * The four-argument overload; a one-argument notifyNativeShareToWeb further down takes
         * only notifyType.
         */
        @JvmStatic
        fun notifyNativeShareToWeb(key: String, resultCode: Int, resultValues: Array<String>?, notifyType: String?) {
            service?.notifyNativeShareToWeb(key, resultCode, resultValues, notifyType)
        }

        @JvmStatic
        fun setLogEnable(isOpen: Boolean) {
            service?.setLogEnable(isOpen)
        }

        @JvmStatic
        fun getSystemType(): String = service?.getSystemType() ?: ""

        @JvmStatic
        fun isMonkeyTest(): Boolean = service?.isMonkeyTest() ?: false

        @JvmStatic
        fun setUSPanQianRight(isHide: Boolean) {
            service?.setUSPanQianRight(isHide)
        }

        @JvmStatic
        fun judgeIFinDPermissionAndGuide(activity: Activity?): Boolean = service?.judgeIFinDPermissionAndGuide(activity) ?: false

        @JvmStatic
        fun jumpResearchReportDetail(bean: Any) {
            service?.jumpResearchReportDetail(bean)
        }

        @JvmStatic
        fun isUserInfoTemp(): Boolean = service?.isUserInfoTemp() ?: false

        @JvmStatic
        fun setDomainCookie(strCookie: String?) {
            service?.setDomainCookie(strCookie)
        }

        @JvmStatic
        fun isSwitchOn(): Boolean = service?.isSwitchOn() ?: false

        @JvmStatic
        fun notifyNativeShareToWeb(notifyType: String?) {
            service?.notifyNativeShareToWeb(notifyType)
        }

        @JvmStatic
        fun executeSQL(sql: String) {
            service?.executeSQL(sql)
        }

        /**
         * The Cursor is returned unchanged; it is null when no service exists.
         */
        @JvmStatic
        fun querySearchDataWithSql(sql: String): Cursor? = service?.querySearchDataWithSql(sql)

        @JvmStatic
        fun getGphonePrefix(): String = service?.getGphonePrefix() ?: ""

        @JvmStatic
        fun isParallelWindowState(): Boolean = service?.isParallelWindowState() ?: false

        /**
         * 0 without a service, so a caller dividing by this width must guard against 0.
         */
        @JvmStatic
        fun getParallelWidth(): Int = service?.getParallelWidth() ?: 0

        @JvmStatic
        fun abandonAudioFocus() {
            service?.abandonAudioFocus()
        }

        /**
         * Without a service, neither hasPermissionCallback nor noPermissionCallback runs, so a
         * caller that continues only inside one of them never continues.
         */
        @JvmStatic
        fun chargeIFinDPermission(context: Context, needIFinD: Boolean, hasPermissionCallback: MethodCallback?, noPermissionCallback: MethodCallback?, isShowDialog: Boolean) {
            service?.chargeIFinDPermission(context, needIFinD, hasPermissionCallback, noPermissionCallback, isShowDialog)
        }

        /**
         * Without a service this returns 0, not defaultType: chargeJumpTTOType(3) gives 0.
         */
        @JvmStatic
        fun chargeJumpTTOType(defaultType: Int): Int = service?.chargeJumpTTOType(defaultType) ?: 0

        @JvmStatic
        fun getAppVersion(): String = service?.getAppVersion() ?: ""

        /**
         * The three-argument getCookie; it has no defaults and is a different method from the
         * one-argument getCookie above.
         */
        @JvmStatic
        fun getCookie(codeType: String?, lastUserName: String?, lastUserId: String?): String? = service?.getCookie(codeType, lastUserName, lastUserId)

        @JvmStatic
        fun getDeviceId(): String = service?.getDeviceId() ?: ""

        @JvmStatic
        fun getHexinHeight(): Int = service?.getHexinHeight() ?: 0

        @JvmStatic
        fun getIsp(): String = service?.getIsp() ?: ""

        /**
         * Null without a service, not an empty Vector.
         */
        @JvmStatic
        fun getSelfStockInfoList(): Vector<StockInfo>? = service?.getSelfStockInfoList()

        @JvmStatic
        fun getSid(): String? = service?.getSid()

        @JvmStatic
        fun getUserBehavior(): String? = service?.getUserBehavior()

        @JvmStatic
        fun gotoSimpleBrowser(context: Context, frameId: Int, map: Map<String, Any>) {
            service?.gotoSimpleBrowser(context, frameId, map)
        }

        @JvmStatic
        fun isUIControllerLandscape(): Boolean = service?.isUIControllerLandscape() ?: false

        @JvmStatic
        fun isSilentStart(): Boolean = service?.isSilentStart() ?: false

        @JvmStatic
        fun isPortraitOnly(frameId: Int): Boolean = service?.isPortraitOnly(frameId) ?: false

        @JvmStatic
        fun notifyWebClickEvent(buttonId: String) {
            service?.notifyWebClickEvent(buttonId)
        }

        @JvmStatic
        fun openDebugTools(context: Context?) {
            service?.openDebugTools(context)
        }

        /**
         * Takes the same argument pair as ICBASService.reportAction, but goes to the app service,
         * not the reporter.
         */
        @JvmStatic
        fun saveBehaviorStr(behaviorObj: String?, actionType: Int) {
            service?.saveBehaviorStr(behaviorObj, actionType)
        }

        /**
         * Six String? values passed by position; swapping two of them still compiles, since all
         * share one type.
         */
        @JvmStatic
        fun startIntent(strUrl: String?, shareTitle: String?, strSavePath: String?, strFileName: String?, shareUrl: String?, desc: String?) {
            service?.startIntent(strUrl, shareTitle, strSavePath, strFileName, shareUrl, desc)
        }

        /**
         * A null activity is passed on to the service, not filtered here.
         */
        @JvmStatic
        fun triggerAimeRecommend(fragmentActivity: FragmentActivity?) {
            service?.triggerAimeRecommend(fragmentActivity)
        }
    }
}
