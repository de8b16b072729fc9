/*
 * Builds and sends CBAS tracking events for the stock-group screens. Every event string starts
 * with a prefix taken from the group currently selected in StockGroupManager, then a zx or tj
 * section tag and an action suffix. Each function first offers the call to Robust's PatchProxy
 * through the shared changeQuickRedirect and returns early if a patch handles it. Otherwise,
 * operate events go through sendCbasMsg and page-jump events go through openCbasJumpPage, and both
 * end in HexinCBASUtil. No setup is needed, but the prefix reflects whichever group is current at
 * the moment of the call.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.util

import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.util.HexinCBASUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Robust patch hook shared by every function in this file; when no patch is installed here, each
 * PatchProxy.proxy check falls through to the function body.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
const val ACTION_TYPE_DEFAULT = 1
/**
 * Same value as ACTION_TYPE_DEFAULT (1), so passing either one sends an identical action type.
 */
const val ACTION_TYPE_ALT = ACTION_TYPE_DEFAULT
const val ACTION_TYPE_SECOND = 2
const val ACTION_TYPE_THIRD = 3

fun getSortPrefix(): String {
    // If an installed patch claims this call, its returned string is used instead of the body
    // below; the same early-return pattern opens every function in this file.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33517, arrayOf(), String::class.java)
    if (result.isSupported) {
        return result.result as String
    }
    // Example: a current group with sn 5 gives "zixuan_fz5"; with no current model the type is
    // empty and the prefix is just "zixuan_".
    return "zixuan_${getCurrentGroupType()}"
}

fun getCurrentGroupType(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33518, arrayOf(), String::class.java)
    if (result.isSupported) {
        return result.result as String
    }
    // Flags are tested in order, so a model that is both isZiXuan and isCCG reports "fzzx" here,
    // whereas HorizontalStockGroupUtil.getStockGroupType tests isCCG first and returns "fzcc"; a
    // null current model yields an empty string.
    val type = StockGroupManager.getInstance().getCurrentModel()?.run {
        when {
            isZiXuan -> "fzzx"
            isCCG -> "fzcc"
            isDynamic -> "tjxg"
            else -> "fz$sn"
        }
    } ?: ""
    return type
}

/**
 * 供外部调用的cbas打点方法
 */
fun sendCbasMsg(actionType: Int, cbasMsg: String) {
    if (PatchProxy.proxy(arrayOf(actionType, cbasMsg), null, changeQuickRedirect, true, 33519, arrayOf(Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
        return
    }
    // The null page argument and the false flag are fixed, so every operate event sent from this
    // file goes out with them.
    HexinCBASUtil.sendOperateCbasWithPage(actionType, cbasMsg, null, false)
}

/**
 * 参数分别为：打点类型、cbasMsg、curModel
 */
fun sendCbasMsgWithModel(actionType: Int, cbasMsg: String, curModel: BanKuaiModel?) {
    if (PatchProxy.proxy(arrayOf(actionType, cbasMsg, curModel), null, changeQuickRedirect, true, 33520, arrayOf(Integer.TYPE, String::class.java, BanKuaiModel::class.java), Void.TYPE).isSupported) {
        return
    }
    curModel?.isDynamic()
    // curModel does not change the message: the event sent is exactly what sendCbasMsg sends for
    // the same actionType and cbasMsg.
    sendCbasMsg(actionType, cbasMsg)
}

fun openCbasJumpPage(cbasObj: String) {
    if (PatchProxy.proxy(arrayOf(cbasObj), null, changeQuickRedirect, true, 33521, arrayOf(String::class.java), Void.TYPE).isSupported) {
        return
    }
    // Jump events carry the same fixed page model on every call and take no action type; callers
    // choose only the message.
    HexinCBASUtil.sendJumpCbasWithPage(cbasObj, CbasJumpPageModel("2804"), false)
}

//自选页 复制cbas

/**
 * 自选首次进入
 */
fun logZxFirst() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33523, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Message is the prefix plus "_sort.zx.1"; logZxSecond sends ".2" in the same slot.
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.1")
}

/**
 * 自选内容首次触顶展现
 */
fun logZxSecond() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33522, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.2")
}

/**
 * 自选列表内容点击
 */
fun logZxItemClick(model: BanKuaiModel, position: Int) {
    if (PatchProxy.proxy(arrayOf(model, position), null, changeQuickRedirect, true, 33524, arrayOf(BanKuaiModel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    // Worked example: a group with sn 7 clicked at zero-based position 0 while the current type is
    // fzzx gives "zixuan_fzzx_sort.zx.3.fz7.fzdianji".
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.${position + 3}.fz${model.sn}.fzdianji")
}

/**
 * 新建分组 空白处进入新建
 */
fun logZxNewGroup() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33525, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.fzxinjian")
}

/**
 * 跳转股票分组详情页 点击查看股票分组
 */
fun logZxGroupDetail() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33526, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Unlike the neighbouring zx events, this one is sent as a page-jump event through
    // openCbasJumpPage.
    openCbasJumpPage("${getSortPrefix()}_sort.zx.pcdtbkjs")
}

/**
 * 跳转股票分组详情页 更多区域 新建分组
 */
fun logZxMoreNewGroup() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33527, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.more.fzxinjian")
}

/**
 * 跳转股票分组详情页 更多区域 股票分组管理
 */
fun logZxMoreManage() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33528, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.more.fzguanli")
}

/**
 * 股票页 股票分组管理页 更多区域 重命名分组
 */
fun logZxMoreRename() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33529, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.more.fzrename")
}

/**
 * 股票页 股票分组管理页 更多区域 建议与反馈
 */
fun logZxMoreFeedback() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33530, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.more.fankui")
}


/**
 * 自选页 自选内容 更多区域 自选列表头插入全选按钮支持批量操作时点击更多-全选
 */
fun logZxMore() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33531, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.more")
}

/**
 * 每个分组行的删除按钮
 */
fun logZxDelete(model: BanKuaiModel, position: Int) {
    if (PatchProxy.proxy(arrayOf(model, position), null, changeQuickRedirect, true, 33532, arrayOf(BanKuaiModel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    // Uses the same position + 3 slot and fz<sn> segment as logZxItemClick and differs only in the
    // fzdel suffix, so clicks and deletes on a row share one slot numbering.
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.${position + 3}.fz${model.sn}.fzdel")
}

/**
 * 每个分组行的修改名称按钮
 */
fun logZxRename(model: BanKuaiModel, position: Int) {
    if (PatchProxy.proxy(arrayOf(model, position), null, changeQuickRedirect, true, 33533, arrayOf(BanKuaiModel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.${position + 3}.fz${model.sn}.fzrename")
}

/**
 * 分组拖动调整顺序
 */
fun logZxMove(id: String, oldPosition: Int, newPosition: Int) {
    // Takes the group id as a string rather than a BanKuaiModel; for example, id "4" moved from 0
    // to 2 gives "..._sort.zx.3.fz4.fzyiwei.5".
    if (PatchProxy.proxy(arrayOf(id, oldPosition, newPosition), null, changeQuickRedirect, true, 33534, arrayOf(String::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    //因为业务上往上移一格是3（0为自选、1是产品/专家建议、2是自定义分组），点击位是从0开始的，所以业务上的+3
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.zx.${oldPosition + 3}.fz$id.fzyiwei.${newPosition + 3}")
}

//添加同花顺精选相关 CBAS

/**
 * 点击修改按钮
 */
fun logTjEdit() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33535, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.xgbianji")
}

/**
 * 点击同花顺精选列表项
 */
fun logTjItemClick(position: Int, curModel: BanKuaiModel) {
    if (PatchProxy.proxy(arrayOf(position, curModel), null, changeQuickRedirect, true, 33537, arrayOf(Integer.TYPE, BanKuaiModel::class.java), Void.TYPE).isSupported) {
        return
    }
    // tj positions are one-based (position + 1) rather than offset by 3; position 0 gives
    // "..._sort.tj.1.xgdianji".
    sendCbasMsgWithModel(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.${position + 1}.xgdianji", curModel)
}

/**
 * 移动同花顺精选分组顺序
 */
fun logTjMove(oldPosition: Int, newPosition: Int) {
    if (PatchProxy.proxy(arrayOf(oldPosition, newPosition), null, changeQuickRedirect, true, 33538, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    // Example: moving from 0 to 2 sends "..._sort.tj.1.xgyiwei.3".
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.${oldPosition + 1}.xgyiwei.${newPosition + 1}")
}

/**
 * 删除同花顺精选分组
 */
fun logTjDelete(position: Int) {
    if (PatchProxy.proxy(arrayOf(position), null, changeQuickRedirect, true, 33539, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.${position + 1}.xgdel")
}

/**
 * 跳转同花顺精选搜索页 点击搜索
 */
fun logTjSearch() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33543, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Here the prefix is joined to ".tj.sousuo" directly, with no "_sort" segment, e.g.
    // "zixuan_tjxg.tj.sousuo".
    openCbasJumpPage("${getSortPrefix()}.tj.sousuo")
}

/**
 * 跳转同花顺精选搜索页 点击新建分组按钮(动态分组超过限制不可点击时无法点击)
 *
 */
fun logTjNewGroup() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33536, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Sent as a jump event; logTjNewGroupEnd sends the same path with ".end" appended for the
    // other button state.
    openCbasJumpPage("${getSortPrefix()}_sort.tj.xgxinjian")
}

/**
 * 跳转同花顺精选搜索页 点击新建分组按钮(动态分组超过限制可点击时)
 */

fun logTjNewGroupEnd() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33540, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    openCbasJumpPage("${getSortPrefix()}_sort.tj.xgxinjian.end")
}


/**
 * 进入新建页面默认生成分组点击创建分组按钮
 */
fun logTjNewGroupDefault() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33541, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.xgxinjian.moren")
}


/**
 * 确认删除同花顺精选分组
 */
fun logTjDeleteOk() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33542, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Carries no position, unlike logTjDelete, so it records only the confirmation.
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}_sort.tj.xgdel.ok")
}

//专家&产品建议
/**
 * 进入页面
 */
fun logTjFav() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33544, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Like logTjSearch, these fav events and the refresh event below attach to the prefix without
    // "_sort".
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}.tj.fav")
}

/**
 * 点击【取消收藏】
 */
fun logTjCancelFav() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33545, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}.tj.cfav")
}

/**
 * 刷新列表的事件
 */
fun logRefresh() {
    if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 33546, arrayOf(), Void.TYPE).isSupported) {
        return
    }
    // Example with no current group: "zixuan_.refresh".
    sendCbasMsg(ACTION_TYPE_DEFAULT, "${getSortPrefix()}.refresh")
}
