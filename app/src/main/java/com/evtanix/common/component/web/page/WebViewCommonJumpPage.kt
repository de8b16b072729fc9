/*
 * Page that turns a list of feature names into webview function objects built by
 * FunctionWebViewFactory from numeric types. getWebViewFunctions checks each known name, creates
 * the matching function, assigns it a position and returns them in this class's fixed check order,
 * not the order of the input list. Each call creates new instances for the listed names and
 * overwrites their fields, while fields for unlisted names keep whatever they held. Download and
 * collection listeners route action codes to speechFunction, so those actions do nothing unless
 * speech was listed or speechFunction was assigned from outside.
 */
package com.evtanix.common.component.web.page

import com.evtanix.common.component.web.core.IWebPage
import com.evtanix.common.component.web.func.FunctionWebViewFactory
import com.evtanix.ifind.tool.web.IWebViewFunction

/**
 * @Description :  common页面公用
 **/
class WebViewCommonJumpPage(functionList: ArrayList<String>): IWebPage {

    /**
     * Each of these fields is filled by getWebViewFunctions only when its name is listed, and
     * stays null until then.
     */
    var shareFunction: IWebViewFunction? = null
    var fontSizeFunction: IWebViewFunction? = null
    var speechFunction: IWebViewFunction? = null
    var downloadFunction: IWebViewFunction? = null
    var collectionFunction: IWebViewFunction? = null
    var xinwenTopViewFunction: IWebViewFunction? = null
    var backFunction: IWebViewFunction? = null
    var stockTitleFunction: IWebViewFunction? = null
    var collectionForZtFunction: IWebViewFunction? = null
    var backByInsideFunction: IWebViewFunction? = null
    var closeFunction: IWebViewFunction? = null

    /**
     * Names are matched exactly and case-sensitively. Duplicates add nothing, because only
     * contains is checked.
     */
    internal var functionNames: ArrayList<String> = functionList

    private val userBehaviorAnalysisSuffix = "_zx_xq"

    /**
     * 重新回去手动加功能菜单
     */
    override fun getWebViewFunctions(): List<IWebViewFunction> {
        val functions = mutableListOf<IWebViewFunction>()
        // An empty list returns an empty result without touching any stored field.
        if (functionNames.size == 0) {
            return functions
        }
        // Several functions share a position: close, back and backByInside take 1; stockTitle and
        // xinwenTopView 2; speech, fontSize and both tool entries 3; collection types 5; download
        // 6; share 7. Within one position, order follows the order of addition here.
        if (functionNames.contains("close")) {
            // The !! throws if the factory returns null for this type.
            closeFunction = FunctionWebViewFactory.createFunction(13)
            closeFunction!!.position = 1
            functions += closeFunction!!
        }
        if (functionNames.contains("back")) {
            backFunction = FunctionWebViewFactory.createFunction(1)
            backFunction!!.position = 1
            functions += backFunction!!
        }
        if (functionNames.contains("backByInside")) {
            backByInsideFunction = FunctionWebViewFactory.createFunction(12)
            backByInsideFunction!!.position = 1
            functions += backByInsideFunction!!
        }
        if (functionNames.contains("stockTitle")) {
            stockTitleFunction = FunctionWebViewFactory.createFunction(10)
            stockTitleFunction!!.position = 2
            functions += stockTitleFunction!!
        }
        if (functionNames.contains("xinwenTopView")) {
            xinwenTopViewFunction = FunctionWebViewFactory.createFunction(7)
            xinwenTopViewFunction!!.position = 2
            functions += xinwenTopViewFunction!!
        }
        if (functionNames.contains("speech")) {
            speechFunction = FunctionWebViewFactory.createFunction(2)
            speechFunction!!.position = 3
            functions += speechFunction!!
        }
        if (functionNames.contains("fontSize")) {
            fontSizeFunction = FunctionWebViewFactory.createFunction(3)
            fontSizeFunction!!.position = 3
            functions += fontSizeFunction!!
        }
        if (functionNames.contains("more_tool")) {
            // This function is not stored in a field, so nothing else in this class can reach it
            // later.
            val function = FunctionWebViewFactory.createFunction(15)
            function!!.position = 3
            functions += function
        }
        if (functionNames.contains("download")) {
            downloadFunction = FunctionWebViewFactory.createFunction(6)
            downloadFunction!!.position = 6
            // The lambda captures this page, so speechFunction is read when the action fires, not
            // when the listener is registered.
            val wrappedJsAction: ((Int) -> Unit) = { action -> handleDownloadAction(this, action) }
            downloadFunction!!.registerWebViewActionListener(wrappedJsAction)
            functions += downloadFunction!!
        }
        if (functionNames.contains("collection")) {
            collectionFunction = FunctionWebViewFactory.createFunction(4)
            collectionFunction!!.position = 5
            val wrappedJsAction: ((Int) -> Unit) = { action -> handleCollectionAction(this, action)}
            collectionFunction!!.registerWebViewActionListener(wrappedJsAction)
            functions += collectionFunction!!
        }
        if (functionNames.contains("collectionForZT")) {
            collectionForZtFunction = FunctionWebViewFactory.createFunction(11)
            collectionForZtFunction!!.position = 5
            // Only this function gets the suffix, and unlike collection it gets no action
            // listener.
            collectionForZtFunction!!.userBehaviorAnalysisSuf = userBehaviorAnalysisSuffix
            functions += collectionForZtFunction!!
        }
        if(functionNames.contains("share")){
            shareFunction = FunctionWebViewFactory.createFunction(5)
            shareFunction!!.position = 7
            functions += shareFunction!!
        }
        if (functionNames.contains("more_tool_cast_screen")) {
            // This function is kept only in the returned list, and it is added after share even
            // though its position is 3.
            val castScreenFunction = FunctionWebViewFactory.createFunction(16)
            castScreenFunction!!.position = 3
            functions += castScreenFunction
        }
        return functions
    }

    private fun handleDownloadAction( page: WebViewCommonJumpPage,  action: Int) {
        when (action) {
            // Download action 0 pauses speech. Other codes are ignored, and nothing happens while
            // speechFunction is null.
            0 -> page.speechFunction?.pause()
        }
    }

    private fun handleCollectionAction(page: WebViewCommonJumpPage, action: Int) {
        when (action) {
            // Collection action 1 pauses speech and action 2 stops it. Any other code does
            // nothing.
            1 -> page.speechFunction?.pause()
            2 -> page.speechFunction?.stop()
        }
    }
}
