/*
 * Builds the one-line info text for a research report item and gates an action behind a login
 * step. buildReportInfo joins the publish date, a page count and the source plus author text
 * through joinText. The names pass through formatNameList, which shortens them to an
 * ellipsis-ended form using MAX_LENGTH and truncateWithEllipsis. checkLoginAndGo either opens a
 * page carrying the request type and leaves the reply to a stored listener, or reports success at
 * once.
 */
package com.evtanix.ifind.researchreport.util

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoActivityAction
import com.evtanix.ifind.tool.action.EQIntentStruct
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.LoginDirectPageHelper

object ReportUtil {

    const val MAX_LENGTH = 8
    const val MIN_COUNT = 1
    /**
     * Passed as totalCount to mean no limit on how many names are taken, so only the length cap
     * can stop the list.
     */
    private const val UNLIMITED_LENGTH = Integer.MAX_VALUE
    const val ZERO_VALUE = "0"
    const val ONE_VALUE = "1"
    const val THREE_VALUE = "3"

    const val REPORT_FIELDS = "seq,reportUrl,title,gplevel,gplevelColor,institution,ctime,pubtime,publishDate,author,stockName,thscode,pnum,summary,isHighLevel,ybSource,pubUrl"
    const val REPORT_LABEL = "研报"
    private const val PIPE_SEPARATOR = "|"
    private const val COMMA_SEPARATOR = ","
    private const val DOUBLE_SPACE = "  "
    private const val ELLIPSIS = "..."

    /**
     * Pieces are added in a fixed order: date, page count, then source and author; with a null
     * context the page suffix is dropped, leaving just the number.
     */
    fun buildReportInfo(data: SearchReportResponseModel.DataBean, context: Context?): CharSequence {
        var infoText = ""
        // 发布日期
        infoText = joinText(infoText, getPublishDateText(data))
        // 页数
        if(!TextUtils.isEmpty(data.pagenum)){
            infoText = joinText(infoText, "${data.pagenum}${context?.resources?.getString(R.string.ifind_string_single_word_page) ?: ""}")
        }
        // 机构作者
        infoText = joinText(infoText, buildSourceAuthor(data, context))

        return infoText;
    }

    fun buildSourceAuthor(data:SearchReportResponseModel.DataBean, context: Context?): String {
        var authorSource = ""
        // 机构
        if(!TextUtils.isEmpty(data.source)) {
            // Only the first source name is kept, while authors below may run to any count until
            // the length cap ends the list.
            authorSource = joinText(authorSource,formatNameList(data.source,1))
        }
        // 作者
        if(!TextUtils.isEmpty(data.author)) {
            authorSource = joinText(authorSource, formatNameList(data.author,UNLIMITED_LENGTH))
        }
        return authorSource
    }

    fun getPublishDateText(data: SearchReportResponseModel.DataBean): String {
        var publishDateText = ""
        if(!data.publishDate.isNullOrEmpty()){
            publishDateText = data.publishDate?: ""
        }else{
            // Used whenever publishDate is null or empty; pubtime is handed to DateUtil as a
            // timestamp and rendered in year-month-day form.
            publishDateText = DateUtil.transformTimestampFormat(data.pubtime, "yyyy-MM-dd")
        }
        return publishDateText
    }

    // 取前 totalCount 个逗号分隔的名称，去掉“|”之后的内容，总长度超过 MAX_LENGTH 时以省略号结尾
    fun formatNameList(name: String?, totalCount: Int): String {
        var value = ""
        if (!TextUtils.isEmpty(name)) {
            val nameList = name?.split(COMMA_SEPARATOR)
            nameList?.let {
                // count is the smaller of the list size and totalCount, so a totalCount of 1 keeps
                // only the first name.
                val count = if (nameList.size < totalCount) nameList.size else totalCount
                for (index in 0 until count) {
                    val item = it[index]
                    val wrapItem = if (item.contains(PIPE_SEPARATOR)) {
                        // Everything from the first pipe on is dropped, so AB|x becomes AB.
                        item.substring(0, item.indexOf(PIPE_SEPARATOR))
                    } else {
                        item
                    }
                    value = if (TextUtils.isEmpty(value)) {
                        truncateWithEllipsis(wrapItem, MAX_LENGTH)
                    } else {
                        // A value of exactly seven characters gets the ellipsis without the next
                        // name; ABCDEFG followed by any name gives ABCDEFG... and the loop stops.
                        if (value.length == MAX_LENGTH - 1) {
                            "$value..."
                        } else {
                            // Example: AB then CDEFG gives AB,CDEFG, eight characters and kept;
                            // adding HIJ gives AB,CDEFG,HIJ, which is cut to AB,CDEFG... and ends
                            // the loop.
                            truncateWithEllipsis("$value,${wrapItem}", MAX_LENGTH)
                        }
                    }
                    if (value.endsWith("...")) {
                        break
                    }
                }
            }

        }
        return value
    }

    fun truncateWithEllipsis(text: String, beyondIndex: Int): String {
        // Keeps the first beyondIndex characters and adds three dots, so the result can be up to
        // beyondIndex plus three long; text already ending in an ellipsis is returned unchanged
        // whatever its length.
        return if (text.length > beyondIndex && !text.endsWith("...")) {
            text.substring(0, beyondIndex) + "..."
        } else {
            text
        }
    }

    fun joinText(firstText: String, lastText: String): String {
        return when {
            // An empty firstText yields lastText alone, so callers can start from an empty string
            // without a leading separator.
            firstText != "" -> firstText + DOUBLE_SPACE + lastText
            else -> lastText
        }
    }

    fun checkLoginAndGo(context: Context, loginRequestType: String?, onLoginResultListener: LoginDirectPageHelper.OnLoginResultListener) {
        if (UserInfoManager.instance.isMtUser()) {
            // The listener is stored before the page starts so the login flow can report back
            // through it; when isMtUser is false it is called at once with true and null instead.
            LoginDirectPageHelper.listener = onLoginResultListener
            val action: EQAction = EQGotoActivityAction(1, 0, false)
            val structList: MutableList<EQIntentStruct> = ArrayList()
            structList.add(EQIntentStruct("loginRequestType", loginRequestType))
            action.param = EQParam(0, structList)
            AppProvider.getInstance().startPage(context, action)
        } else {
            onLoginResultListener.onLoginResult(true, null)
        }
    }
}
