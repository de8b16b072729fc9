/*
 * Forwards requests from the login tool to other modules through the shared HxModuleManager
 * singleton, wrapping each call in a ModuleEvent whose numeric code selects the handler. Calls
 * that only notify use dispatch, while queries use getResult and cast the returned value to the
 * expected type, so for non-null target types a missing result surfaces at the caller as a cast
 * exception. Nearly every event goes to the "ifind" module, and getMarketUrl alone targets
 * "market". A few helpers skip the event bus and call AppProvider, ModuleProxy, UserInfoManager or
 * CBASUtil directly. The object keeps no state of its own.
 */
package com.evtanix.evmelin.logintool

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor

import com.evtanix.app.FunctionManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.login.UserInfo
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.request.model.TCPRequestModel

object EvmeLinMiddlewareProxy {


    fun sendStartState(start: Boolean) {
        // The Boolean is carried as the event payload; sendChangeState has the same shape with
        // code 65560.
        val event = ModuleEvent(65558, start)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    fun sendChangeState(change: Boolean) {
        val event = ModuleEvent(65560, change)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 打开对话框代理
     */
    fun showProgressDailog() {
        // Paired with refreshModuleProxy, which cancels the dialog this call shows.
        ModuleProxy.showProgressDialog()
    }

    /**
     * 取消对话框代理
     */
    @Synchronized
    fun refreshModuleProxy() {
        // @Synchronized locks on the EvmeLinMiddlewareProxy object, so concurrent cancel calls run
        // one at a time; showProgressDailog is not synchronized, so showing is not serialized
        // against this.
        ModuleProxy.cancelProgressDialog()
    }

    /**
     * 获取manager的context
     *
     * @return Context
     */
    fun getManagerContext(): Context? {
        val event = ModuleEvent(81)
        // Nullable cast: a null result is passed back to the caller instead of throwing.
        return HxModuleManager.getInstance().getResult("ifind", event) as Context?
    }

    /**
     * 查询cursor
     */
    fun getCursor(): Cursor? {
        val event = ModuleEvent(65561)
        return HxModuleManager.getInstance().getResult("ifind", event) as Cursor?
    }

    /**
     * 根据pattern查询cursor
     */
    fun queryCursor(pattern: String): Cursor? {
        // Same nullable-cast path as getCursor, but the pattern string rides along as the payload
        // of a different event code.
        val event = ModuleEvent(65570, pattern)
        return HxModuleManager.getInstance().getResult("ifind", event) as Cursor?
    }

    fun refreshAppContext(context: Context) {
        // Delegates straight to AppProvider without going through the module bus.
        AppProvider.goBack(context)
    }

    /**
     * 发送cbas统计信息
     */
    fun sendCbasModel(cbas: CbasModel) {
        // Shares event code 4098 with sendCbasString and differs only in payload type, so
        // whichever handler receives 4098 sees either a CbasModel or a raw String.
        val event = ModuleEvent(4098, cbas)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 发送cbas统计信息
     */
    fun sendCbasString(cbas: String) {
        val event = ModuleEvent(4098, cbas)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 获取全局context
     */
    fun getGlobalContext(): Context {
        val event = ModuleEvent(65572)
        // Non-null cast: if the module returns null this throws, unlike getManagerContext, which
        // returns null.
        return HxModuleManager.getInstance().getResult("ifind", event) as Context
    }

    /**
     * 显示确认对话框
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     */
    fun showConfirmDialog(context: Context, title: String, content: String) {

        // The builder sets title, message and a single gray button labeled "确定", registered as the
        // negative button; its clicks are routed to onConfirmClicked.
        val builder: CustomDialog.Builder = CustomDialog.Builder(context)
        builder.setTitleText(title)
        builder.setMessage(content)
        builder.setNegativeColorHex("#8e8e8e")
        builder.setNegativeButton("确定") { dialog, index ->
            onConfirmClicked(dialog, index)
        }
        // The `!!` turns a null from create into a NullPointerException before show is reached.
        val dialog: CustomDialog = builder.create()!!
        // The outside-touch setting below is applied only after show, on the already visible
        // dialog.
        dialog.show()
        // 点击对话框外部不关闭
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Receives the clicked dialog and button index from the negative-button listener set in
     * showConfirmDialog.
     */
    private fun onConfirmClicked(dialog: DialogInterface, index: Int) {
    }

    /**
     * 获取cookie
     */
    fun getCookies(): String {
        val event = ModuleEvent(35)
        // Non-null String cast, so a null result throws here.
        return HxModuleManager.getInstance().getResult("ifind", event) as String
    }

    /**
     * 根据urlKey获取值
     */
    fun getValueByKey(urlKey: String): String? {
        // Event code 3 is also used by getUrlProperty, which adds a "get_url" extra; this call
        // sends the bare key without that extra.
        val event = ModuleEvent(3, urlKey)
        return HxModuleManager.getInstance().getResult("ifind", event) as String?
    }

    /**
     * 获取行情地址
     */
    fun getMarketUrl(urlKey: String, resId: Int): String? {
        // The key is the payload, while resId travels as the "res_id" extra to the "market"
        // module.
        val event = ModuleEvent(4248, urlKey)
        event.putExtra("res_id", resId)
        return HxModuleManager.getInstance().getResult("market", event) as String?
    }

    /**
     * 根据key获取url
     */
    fun getUrlByKey(urlKey: String): String? {
        val event = ModuleEvent(4247, urlKey)
        return HxModuleManager.getInstance().getResult("ifind", event) as String?
    }

    /**
     * 获取属性值
     */
    fun getUrlProperty(url: String): String {
        val event = ModuleEvent(3, url)
        // This extra is the only difference from getValueByKey's request, which uses the same code
        // 3 with no extras.
        event.putExtra("get_url", "get_url_property")
        return HxModuleManager.getInstance().getResult("ifind", event) as String
    }

    /**
     * 发送按键操作事件
     */
    fun sendKeyDownOperation(keyEvent: Int, pageId: String) {
        // Both values travel as extras under fixed keys, and the event carries no payload.
        val event = ModuleEvent(65586)
        event.putExtra("key_save_key_down_operation_event", keyEvent)
        event.putExtra("key_save_key_down_operation_pageid", pageId)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    fun sendEvent65575() {
        val event = ModuleEvent(65575)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 发送同步标记请求至manager
     */
    fun sendKeyFlagSync(syncFlag: Int, op: Int) {

        val event = ModuleEvent(65587)
        event.putExtra("key_flag_sync_request_syncflag", syncFlag)
        event.putExtra("key_flag_sync_request_op", op)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 查询manager的hassendMessage
     */
    fun hasSentMessage(): Boolean {
        // Shares code 65608 with setHasSendMessage: getResult here reads the flag, while the
        // dispatch there writes it. A null result throws on the non-null Boolean cast.
        val event = ModuleEvent(65608)
        return HxModuleManager.getInstance().getResult("ifind", event) as Boolean
    }

    /**
     * 发送EQAction
     */
    fun sendEqAction(eqAction: EQAction) {
        HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, eqAction))
    }

    fun sendContextEvent65576(context: Context) {
        // The three context events here differ only in their code; in each, the context is the
        // payload.
        val event: ModuleEvent = ModuleEvent(65576, context)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    fun sendContextEvent65577(context: Context) {
        val event: ModuleEvent = ModuleEvent(65577, context)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    fun sendContextEvent65584(context: Context) {
        val event: ModuleEvent = ModuleEvent(65584, context)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 获取titleBar
     */
    fun getTitleBar(context: Context?): TitleBar? {
        // `?: return null` exits early for a null context, so AppProvider is only called with a
        // non-null one, and its result is cast nullable.
        return AppProvider.getTitleBar(context ?: return null) as TitleBar?
    }

    fun sendEvent65574() {
        val event: ModuleEvent = ModuleEvent(65574)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    fun sendEvent65585() {
        val event: ModuleEvent = ModuleEvent(65585)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 发送activity
     */
    fun sendActivity(activity: Activity?) {
        // A null activity is not filtered and is forwarded as-is in the payload.
        val event = ModuleEvent(65559, activity)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 获取用户id
     */
    fun getUserId(): String {
        val userInfo = getUserInfo()
        // With no user info, or with a null userId, this yields "" rather than null, so callers
        // never receive null.
        return if (userInfo != null && userInfo.userId != null) userInfo.userId else ""
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): UserInfo? {
        // Reads directly from UserInfoManager instead of going through a module event.
        return UserInfoManager.instance.userInfo
    }

    /**
     * 获取FunctionManager
     */
    fun getFunctionManager(): FunctionManager? {
        val event = ModuleEvent(20)
        return HxModuleManager.getInstance().getResult("ifind", event) as FunctionManager?
    }

    /**
     * 发送TCP请求
     */
    fun sendTcpRequest(frameId: Int, pageId: Int, instanceId: Int, requestStr: String,
                       isRequestInBackground: Boolean, isAutoRequest: Boolean) {
        // Only the request fields are set here: reqStr plus the background and auto flags;
        // sendTcpBuffer fills the same model type differently and uses code 65573.
        val request: TCPRequestModel = TCPRequestModel()
        request.setFrameId(frameId)
        request.setPageId(pageId)
        request.setInstanceId(instanceId)
        request.setReqStr(requestStr)
        request.setRequestInBackground(isRequestInBackground)
        request.setAutoRequest(isAutoRequest)
        val event: ModuleEvent = ModuleEvent(4113, request)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 发送TCP数据包
     */
    fun sendTcpBuffer(frameId: Int, pageId: Int, instanceId: Int, reqType: Int, pszBuffer: String,
                      isNeedWaitAck: Boolean) {
        // Sets request type, buffer and ack flag instead of reqStr and the background and auto
        // flags.
        val request: TCPRequestModel = TCPRequestModel()
        request.setFrameId(frameId)
        request.setPageId(pageId)
        request.setInstanceId(instanceId)
        request.setRequestType(reqType)
        request.setPszBuffer(pszBuffer)
        request.setNeedWaitAck(isNeedWaitAck)
        val event: ModuleEvent = ModuleEvent(65573, request)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }

    /**
     * 通知关闭对话框
     */
    fun sendDialogDismiss(pageId: Int, dialogId: Int) {
        // Page and dialog ids travel as extras, and the event has no payload.
        val event: ModuleEvent = ModuleEvent(4196)
        event.putExtra("dialog_dismiss_page_id", pageId)
        event.putExtra("dialog_dismiss_dialog_id", dialogId)
        HxModuleManager.getInstance().dispatch("ifind", event)

    }

    /**
     * 用户信息为空或为mt用户时返回true
     */
    fun needsUserInfoRefresh(): Boolean {
        val userInfo = getUserInfo()
        // Example: null userInfo gives true; present with isMtUser true gives true; present with
        // isMtUser false gives false.
        return if (userInfo == null || userInfo.isMtUser) {
            true
        } else false
    }

    /**
     * 发送CBAS
     */
    fun sendCbasBehavior(behavior: String, actionType: Int, isAppendPageCbas: Boolean) {
        // Goes through CBASUtil rather than the 4098 event that sendCbasModel dispatches.
        val cbasModel = CbasModel()
        cbasModel.behavior = behavior
        cbasModel.actionType = actionType
        cbasModel.isAppendPageCbas = isAppendPageCbas
        CBASUtil.sendCbasModel(cbasModel)
    }

    /**
     * 设置是否发送剩余sign cbas
     *
     * @param hasSend 是否发送
     */
    fun setHasSendMessage(hasSend: Boolean) {
        // Writes the flag that hasSentMessage reads back under the same code 65608.
        val event: ModuleEvent = ModuleEvent(65608, hasSend)
        HxModuleManager.getInstance().dispatch("ifind", event)
    }
}
