/*
 * Declares an app-wide contract covering page navigation and the current Activity, login and
 * session data, request and CBAS statistics sending, special UI controllers and system bars, URL
 * and cookie helpers, listener registration, and raw SQL access. The interface holds no state of
 * its own, so all behaviour and any needed order of calls lies in the implementation. Its
 * companion exposes SERVICE_NAME and three TYPE_ codes as constants. Many members accept a
 * nullable Context, Activity or String, so an implementation must handle null for those.
 */
package com.evtanix.commonservice.approvider.interfaces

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

/**
 * APP 相关Service
 */
interface IAPPService {
    /**
     * Companion members are reached through the interface name, as in IAPPService.SERVICE_NAME,
     * with no instance needed. Each const val is a compile-time constant that is inlined where it
     * is used.
     */
    companion object {

        const val SERVICE_NAME = "iAPPService"

        /**
         * TYPE_NONE, TYPE_LOCAL and TYPE_REMOTE are plain Int values 0, 1 and 2, not an enum, so
         * nothing in the type system limits an Int to these three values.
         */
        const val TYPE_NONE = 0

        const val TYPE_LOCAL = 1

        const val TYPE_REMOTE = 2
    }

    /**
     * 初始化
     */
    fun initCommunication(activity: Activity?)

    /**
     * 调起I5系统，执行Action
     */
    fun executorAction(context: Context, action: EQAction?)

    /**
     * 启动页面
     *
     * @param action 跳转action
     */
    fun startPage(context: Context, action: EQAction): Boolean

    /**
     * 查询并跳转到对应的TTO公告页面
     */
    fun jumpToAnnouncementDetailPage(context: Context?, param: EQParam?)

    /**
     * showRequestInterceptDialog:请求拦截弹框
     * @param context 上下文
     * @param bean RequestInterceptBean 拦截类型持有，如果不适用，可以置为 null
     */
    fun showRequestInterceptDialog(context: Context?, bean: RequestInterceptBean?)

    /**
     * 获取当前界面PageId
     */
    fun getCurrentPageId(context: Context?): Int
    /**
     * 优化获取当前界面PageId
     * @param context app contex
     * @return page id
     */
    fun getCurrentPageIdOpt(context: Context) : Int

    /**
     * 是否登录
     */
    fun checkUserLogin(): Boolean

    /**
     * 获取当前页面的View
     */
    fun getCurrentDecorView(context: Context?): ViewGroup?

    /**
     * 模拟点击事件回退至上级页面
     */
    fun goBack(context: Context)

    /**
     * 回到对应页面
     */
    fun goPageByType(totalString: String?)

    /**
     * activityFrom:从Context里面解析出对应的Activity
     */
    fun activityFrom(context: Context): Activity?

    fun getHexin(): Activity?
    /**
     * 获取最后活动的Activity
     */
    fun getCurrentActivity(): Activity?
    fun getActivity(): Activity?
    fun getApplication(): Application

    /*
    * I5的整套快捷框架的一些生命周期
    * */
    fun appFrameRegisterAndIniRes(activity: Activity?)

    /* 获取ServerIp */
    fun getServerIp(): String?

    /**
     * 获取当前账号会话Id
     */
    fun getSessionId(): String?


    /**
     * 获取当前账号
     */
    fun getLastUserId(): String?

    /**
     * 获取当前账号ID
     */
    fun getUserId(): String?

    fun isPausing(): Boolean

    /**
     * frameId, pageId and instanceId form the same three-Int target that addRequestToBuffer takes.
     * The call returns Unit, so no reply reaches the caller through its return value.
     */
    fun requestYCC(
        frameId: Int,
        pageId: Int,
        instanceId: Int,
        requestText: String,
        requestInBackground: Boolean,
        isAutoRequest: Boolean
    )


    /******************************** CBAS S ***************************************/
    /* 发送一条请求到缓存区 */
    fun addRequestToBuffer(frameid: Int, pageid: Int, instanceid: Int, requestText: String?)

    /**
     * 发送统计请求
     *
     * @param cbasObj   发送的文本
     * @param toFrameId 帧号
     */
    fun sendStandardCbas(cbasObj: String?, toFrameId: Int)

    /**
     * 发送CBAS统计请求
     */
    fun sendStandardCbas(model: CbasModel?)

    /**
     * 发送统计请求
     *
     * @param cbasObj          发送的文本
     * @param toFrameId        帧号
     * @param stockInfo        股票信息
     * @param isAppendPageCbas 是否拼接页面统计
     */
    fun sendStandardCbas(
        cbasObj: String?,
        toFrameId: Int,
        stockInfo: EQBasicStockInfo?,
        isAppendPageCbas: Boolean
    )


    /**
     * Overload of the no-argument getPageCBASPrefix below. Both promise a non-null String, so an
     * implementation must return a string, never null.
     */
    fun getPageCBASPrefix(isAppendPageQueueTab: Boolean): String

    /**
     * 获取页面统计前缀
     */
    fun getPageCBASPrefix(): String

    /******************************** CBAS E ***************************************/


    /* 隐藏键盘 **/
    fun hideSystemSoftInputKeyboard()

    /**
     * 通过原生构造特殊页面UI的接口，具体参数可自定义
     *
     * @param activity     activity
     * @param frameId      界面唯一标识
     */
    fun createSpecialUiController(activity: Activity?, frameId: Int): Any?

    /**
     * 设置界面的特殊状态值
     *
     * @param newUiController 新的UIController
     * @param uiController    原UIController
     */
    fun setSpecialStatus(newUiController: Any?, uiController: Any?)

    /**
     * 获取当前的UIController
     * @param isSelf 是否是当前run on top的页面
     */
    fun getCurrentUIController(isSelf: Boolean): Any?


    /**
     * 获取系统定义的标题栏布局
     *
     * @param context context
     */
    fun getTitleBar(context: Context): Any?

    /**
     * 获取当前界面的底部导航栏，没有时返回 null
     */
    fun getBottomBar(context: Context?): View?

    /**
     * 获取系统定义的status栏布局
     *
     * @param context context
     */
    fun getStatusBar(context: Context?): View?

    /**
     * 获取标题栏下方的分割线，随标题栏一起显示或隐藏
     *
     * @param context context
     */
    fun getTitleBarDivider(context: Context?): View?

    /* I5页面UI跳转通知 **/
    fun notifyPageJump(pageId: Int)

    /**
     * Takes the same Int frameId as createSpecialUiController. removeSpecialPage below is its
     * counterpart for that id.
     */
    fun addSpecialPage(frameId: Int)

    fun removeSpecialPage(frameId: Int)

    /**
     * The Int? return means a lookup can come back null, which callers must check before using the
     * result as a layout id.
     */
    fun getSysLayoutId(sysLayoutId: Int): Int?

    fun addTabClick(tabClick: ITabClick?)

    /**
     * Counterpart of addTabClick. Both accept a null ITabClick, so an implementation must tolerate
     * null on add and on remove.
     */
    fun removeTabClick(tabClick: ITabClick?)

    /**
     * addKnowledgeBase and share below have the same shape, a non-null String key with a nullable
     * Any value, so any object or null may be passed with a key.
     */
    fun addKnowledgeBase(key: String, any: Any?)

    fun share(key: String, any: Any?)

    /**
     * 切换到横屏处理
     * @param stockInfo 股票信息
     * @param extraInfo 扩展数据
     */
    fun changeToLandWithBundle(stockInfo: EQBasicStockInfo?, extraInfo: Bundle?)

    /**
     * pages is a nullable IntArray, so an implementation has to handle null as well as an empty
     * array.
     */
    fun removePages(pages: IntArray?)

    fun jumpUnKnowPage(action: EQGotoFrameAction)

    /* 检测3to1样式跳转 */
    fun jumpToThreeToOnePage(action: EQGotoFrameAction)
    /**
     * 检测登录并处理业务
     */
    fun checkLoginAndGotoPage(
        listener: LoginDirectPageHelper.OnLoginResultListener,
        loginRequestType: String = "1"
    )

    fun showAddFloatDialogByName(context: Context?, appName: String?, force: Boolean)

    fun isProApp(): Boolean

    /**
     * 债券经纪商账户入口权限判断
     */
    fun hasBrokerPermission(source: String): Boolean

    /**
     * mContext is non-null here, so a caller needs a Context in hand before calling.
     */
    fun showBrokerPermissionDialog(mContext: Context)

    fun isUserInfoExits(): Boolean

    fun addBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?)

    fun removeBondBrokerPermissionListener(bondBrokerPermissionListener: BondBrokerPermissionListener?)

    fun isInMultiWindowMode(activity: Activity?): Boolean

    fun isIpad(context: Context?): Boolean

    fun toolIsShowInHomePage(appName: String?): Boolean

    /**
     * Takes a non-null IStockType.TTOFstockType, so a caller cannot pass a missing type.
     */
    fun judgeIsFundType(type: IStockType.TTOFstockType): Boolean

    fun jumpClientUrl(url: String?): Boolean

    /**
     * Single-argument overload. The getCookie further down takes a nullable codeType plus
     * lastUserName and lastUserId, and both overloads return a nullable String.
     */
    fun getCookie(codeType: String): String?

    fun getServer(serverName: String): String

    fun getHexinUA(context: Context): String

    /**
     * Pairs with addOnConfigurationChangedListener further down. Unlike the bond broker listener
     * pair, both of these take a non-null listener.
     */
    fun removeOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener)

    fun jumpToNewLhb(context: Context, title: String?, url: String?)
    /**
     * domainKey defaults to null, so completeUrl(url) is a valid one-argument call. A null url is
     * accepted, and the result is nullable too.
     */
    fun completeUrl(url: String?, domainKey: String? = null): String?

    fun getRsaVersion(): String

    /**
     * Returns a nullable Map<String, Any> while also taking an AuthListener, the same pairing that
     * IAuthService.requestAuthOld uses.
     */
    fun getAuth(authorType: String, listener: AuthListener): Map<String, Any>?

    fun getNet(): String

    /**
     * fs协议 qs 与 getData 同步数据接口
     */
    fun getViewSyn(key: Int, callBack: JavaCallBack)


    fun jumpToPermissionApplyWebView()

    /**
     * The declared IHttpAdapter return is non-null, so an implementation must hand back an
     * adapter.
     */
    fun getHummerHttpAdapter(): IHttpAdapter

    fun initHummerContext(hummerContext: HummerContext)

    fun getHsHeader(): Map<String, Any>

    /**
     * An okhttp3 Interceptor, once added to an OkHttpClient, sees each request that client sends
     * and can alter it or its response.
     */
    fun getHsInterceptor(): Interceptor

    fun encryptAndFormatBase64(value : String): String

    fun getHummerBusinessVersion(businessName: String): String

    fun doOnConfigurationChange(newConfig: Configuration, activity: Activity)

    fun addOnConfigurationChangedListener(onConfigurationChangedListener: OnConfigurationChangedListener)

    /**
     * This overload takes a Context and a url; the next one takes only an appId.
     */
    fun jumpToFalconPage(context: Context,url: String)

    fun jumpToFalconPage(appId: String)

    fun isSelfStock(stockCode: String?, marketId: String?): Boolean

    /**
     * isNewsRead and insertNewsReaded below share the key pair seq and part. seq may be null but
     * part may not, and the insert also records a Long time.
     */
    fun isNewsRead(seq: String?, part: String): Boolean

    fun insertNewsReaded(seq: String?, part: String, time: Long)

    fun getClientIP(): String

    /**
     * Removes by instanceId and returns Any?, so the caller gets back an untyped value or null and
     * must cast it itself.
     */
    fun removeHqRequestStruct(instanceId: Int): Any?

    fun judgeBitmapOOM(bitmap: Bitmap, bytes: Int): Boolean

    fun needReload(width: Int): Boolean

    fun getApplicationID(): String

    /**
     * No-argument overload. The next logout takes needJumpAfterLogout to choose whether a page
     * jump follows the logout.
     */
    fun logout()

    /**
     * 退出登录并判断当前界面是否执行返回操作
     * @param needJumpAfterLogout 退出登录后是否需要跳转
     */
    fun logout(needJumpAfterLogout: Boolean)

    fun getVersionName(): String

    fun reValuateGoogleSwitch()

    fun enableShakeToVoiceAssistant(state: Boolean)

    fun isDisplayAbstractHexin(): Boolean

    fun showTabRedPoint(index: Int, show: Boolean)

    /**
     * Returns a non-null String, whereas getCompleteUrlByPath below takes and returns nullable
     * values.
     */
    fun getCompleteUrl(urlKey: String): String

    /**
     * 通过path获取相应的完整（http）路径
     */
    fun getCompleteUrlByPath(path: String?): String?

    fun getFileCache(targetFileRelativePath: String): InputStream?

    fun canShowParallelDetainDialog(activity: Activity): Boolean

    /**
     * Four-argument overload of notifyNativeShareToWeb; a later overload takes only notifyType.
     * resultValues is a nullable Array<String>.
     */
    fun notifyNativeShareToWeb(key: String, resultCode: Int, resultValues: Array<String>?, notifyType: String?)

    fun setLogEnable(isOpen: Boolean)

    fun getSystemType(): String

    fun isMonkeyTest(): Boolean

    fun setUSPanQianRight(isHide: Boolean)

    fun judgeIFinDPermissionAndGuide(activity: Activity?): Boolean

    fun jumpResearchReportDetail(bean: Any)

    fun isUserInfoTemp() : Boolean

    fun setDomainCookie(strCookie: String?)

    fun isSwitchOn() : Boolean

    fun notifyNativeShareToWeb(notifyType: String?)

    fun executeSQL(sql: String)

    /**
     * A non-null Cursor holds its resources until close() is called, so whoever receives it must
     * close it.
     */
    fun querySearchDataWithSql(sql: String) : Cursor?

    fun getGphonePrefix() : String

    fun isParallelWindowState() : Boolean

    fun getParallelWidth() : Int

    fun abandonAudioFocus()

    /**
     * Takes two nullable MethodCallback instances, one for the has-permission case and one for the
     * no-permission case, plus needIFinD and isShowDialog flags. The return type is Unit, so the
     * outcome arrives only through those callbacks.
     */
    fun chargeIFinDPermission(
        context: Context,
        needIFinD: Boolean,
        hasPermissionCallback: MethodCallback?,
        noPermissionCallback: MethodCallback?,
        isShowDialog: Boolean
    )

    fun chargeJumpTTOType(defaultType: Int): Int

    fun getAppVersion(): String

    fun getCookie(codeType: String?, lastUserName: String?, lastUserId: String?): String?

    fun getDeviceId(): String

    fun getHexinHeight(): Int

    fun getIsp(): String

    /**
     * A java.util.Vector synchronises each single method call, but iterating it while another
     * thread changes it still needs outside locking. The whole list may also be null.
     */
    fun getSelfStockInfoList(): Vector<StockInfo>?

    fun getSid(): String?

    fun getUserBehavior(): String?

    fun gotoSimpleBrowser(context: Context, frameId: Int, map: Map<String, Any>)

    fun isUIControllerLandscape(): Boolean

    /**
     * True when the app was started silently, with no launch view to show.
     */
    fun isSilentStart(): Boolean

    /**
     * True when the frame is shown in portrait only, so a resume in landscape does not switch it
     * to a landscape page.
     */
    fun isPortraitOnly(frameId: Int): Boolean

    fun notifyWebClickEvent(buttonId: String)

    fun openDebugTools(context: Context?)

    /**
     * behaviorObj may be null and actionType is an Int code, the same shape as
     * IAppBuryService.addBuryPointRecord without the session id.
     */
    fun saveBehaviorStr(behaviorObj: String?, actionType: Int)

    /**
     * All six String parameters are nullable and positional, so arguments must follow the order
     * strUrl, shareTitle, strSavePath, strFileName, shareUrl, desc.
     */
    fun startIntent(
        strUrl: String?,
        shareTitle: String?,
        strSavePath: String?,
        strFileName: String?,
        shareUrl: String?,
        desc: String?
    )

    fun triggerAimeRecommend(fragmentActivity: FragmentActivity?)
}
