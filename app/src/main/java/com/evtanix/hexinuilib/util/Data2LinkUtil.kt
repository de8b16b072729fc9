/*
 * Builds a SpannableStringBuilder whose linked parts are clickable, and routes each tap by the
 * model's linkType. buildLinkText is the entry point: for type "7" it parses linkExt into several
 * models, each spanning its own linkValue, and otherwise the whole string becomes one link. Each
 * span calls handleLink on tap, which dispatches to the private openers. linkExt is read two ways:
 * as a list or JSON string of models here, and as a title/content map for the tip dialog.
 */
package com.evtanix.hexinuilib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.DataLinkModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.dialog.SimpleBottomLongTipsDialog
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ParseMapUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import org.json.JSONArray

object Data2LinkUtil {
    /**
     * An already-decoded List is re-serialised through JSONArray so Gson can rebuild typed models,
     * a String is parsed as JSON, and any other type yields null; malformed JSON throws to the
     * caller.
     */
    private fun parseLinkExt(dlm: DataLinkModel): MutableList<DataLinkModel>? = when (val dataLinkExt = dlm.linkExt) {
        is List<*> -> {
            GsonUtil.fromJsonType<MutableList<DataLinkModel>>(JSONArray(dataLinkExt).toString(), object : TypeToken<List<DataLinkModel>>() {}.type)
        }
        is String -> {
            GsonUtil.fromJsonType<MutableList<DataLinkModel>>("${dlm.linkExt}", object : TypeToken<List<DataLinkModel>>() {}.type)
        }
        else -> {
            null
        }
    }

    private fun handleOneLink(ssb: SpannableStringBuilder, dlm: DataLinkModel): SpannableStringBuilder {
        val linkValue = dlm.linkValue
        if (linkValue.isNullOrEmpty() || dlm.linkType == "0") { //未开启链接
            return ssb
        }

        // Only the first occurrence is spanned. Example: for text "Call 123 now" and linkValue
        // "123", ks = 5 and ke = 8; an absent value gives ks = -1, which fails the range check, so
        // no span is added.
        val ks = ssb.indexOf(dlm.linkValue!!)
        val ke = ks + dlm.linkValue!!.length

        if (ks in 0 until ke && ke <= ssb.length) {
            // Taps pass the model to handleLink with the tapped view's context, and links differ
            // from plain text only by the skin colour T6. The inclusive flags let the span grow
            // over text inserted at either edge.
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context: Context = widget.getContext()
                    handleLink(context, dlm)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = SkinManager.getInstance().getColor(R.color.color_T6)
                    ds.isUnderlineText = false
                }
            }, ks, ke, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return ssb
    }

    private fun openEmail(dlm: DataLinkModel) {
        if (!TextUtils.isEmpty(dlm.linkUrl)) {
            val data = Uri.parse("mailto:${dlm.linkUrl}")
            val intent = Intent(Intent.ACTION_SENDTO, data)
            // startActivity throws when no app handles mailto, which shows a two-second toast; a
            // null current activity skips the start silently.
            try {
                ModuleProxy.getCurrentActivity()?.startActivity(intent)
            } catch (e: Exception) {
                ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(), R.string.ifind_string_open_email_fail_tips, 2000)
                e.printStackTrace()
            }
        }
    }

    private fun dialPhone(dlm: DataLinkModel) {
        if (!TextUtils.isEmpty(dlm.linkUrl)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${dlm.linkUrl}"))
            try {
                ModuleProxy.getCurrentActivity()?.startActivity(intent)
            } catch (e: Exception) {
                // Unlike openEmail, a dialer failure is only logged, with no message to the user.
                e.printStackTrace()
            }
        }
    }

    private fun openBrowser(context: Context, dlm: DataLinkModel) {
        if (!dlm.linkUrl.isNullOrEmpty()) {
            // Replaces the current page; the parameter carries a browser entity with its title bar
            // hidden and a URL completed by AppProvider.completeUrl.
            val act = EQGotoFrameAction(1, 2804)
            act.isReplaceOld = true

            val time = "qidongcha"
            val browserEntity = CommonBrowserEnity("", AppProvider.completeUrl(dlm.linkUrl, time))
            browserEntity.hideTitleStruct = true
            act.param = EQGotoParam(19, browserEntity)
            AppProvider.startPage(context, act)
        }
    }

    private fun handleUrlLink(dlm: DataLinkModel) {
        if (dlm.linkUrl?.isNotEmpty() == true) {
            // Uses the application context, not a caller's context.
            HexinUtils.openUrl(dlm.linkUrl, HXCommonContext.getAppContext())
        }
    }

    private fun showTipsDialog(dlm: DataLinkModel) {
        // Does nothing unless linkExt is a map, whose "title" and "content" keys fill the dialog.
        if (dlm.linkExt is Map<*, *>) {
            val extMap = dlm.linkExt as Map<*, *>
            val tips = SimpleBottomLongTipsDialog(ModuleProxy.getCurrentActivity())
            tips.setTitle(ParseMapUtil.getString(extMap, "title"))
            tips.setContent(ParseMapUtil.getString(extMap, "content"))
            tips.show()
        }
    }

    private fun openLink(dlm: DataLinkModel) {
        if (dlm.linkUrl.isNullOrEmpty()) {
            return
        }
        AppProvider.jumpClientUrl(dlm.linkUrl)
    }

    fun handleLink(context: Context, dlm: DataLinkModel?) {
        // A null model, or a linkType not listed below such as "0" or "7", leaves the tap without
        // effect.
        dlm?.let {
            when (it.linkType) {
                /** 在客户端打开链接 */
                "8" -> {
                    openLink(it)
                }
                /** 打开弹窗 */
                "10" -> {
                    showTipsDialog(it)
                }
                /** 内置浏览器打开链接 */
                "9" -> {
                    openBrowser(context, it)
                }
                /** 使用客户端默认浏览器打开链接 */
                "1" -> {
                    handleUrlLink(it)
                }
                /** 打开电话拨号盘 */
                "2" -> {
                    dialPhone(it)
                }
                /** 打开邮箱发送邮件 */
                "3" -> {
                    openEmail(it)
                }
            }
        }
    }

    fun buildLinkText(value: String?, dlm: DataLinkModel?): SpannableStringBuilder {
        // A null value shows "--", while an empty string stays empty because only null falls back.
        if (value.isNullOrEmpty() || dlm == null || "--" == value) {
            return SpannableStringBuilder(value ?: "--")
        }
        val builderSpan = SpannableStringBuilder(value)

        if (dlm.linkType == "7") {//多个
            // A bad linkExt is logged, and the text keeps any spans added before the failure.
            try {
                parseLinkExt(dlm)?.forEach { linkModel ->
                    handleOneLink(builderSpan, linkModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {//单个
            // linkValue is set to the whole value on the object returned by clone(), not on dlm,
            // so the match starts at index 0.
            handleOneLink(builderSpan, dlm.clone().also {
                it.linkValue = value
            })
        }

        return builderSpan
    }

}
