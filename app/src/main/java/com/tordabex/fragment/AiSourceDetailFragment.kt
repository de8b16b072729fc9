/*
 * Shows the detail page for one source document, either as a web page or as a downloaded PDF, with
 * an optional AI text summary panel above it. onCreate parses a JSON argument into the file type,
 * URL, uid, title, report data and summary text. onViewCreated then binds the views and calls
 * loadContent, which picks the browser or the PDF path from fileType. The PDF path builds a cache
 * file name from the title and uid and reuses the file if it already exists; otherwise it
 * downloads the file on a worker thread and opens it on the main thread. The companion reload
 * re-runs only the PDF load, so other classes can retry it.
 */
package com.tordabex.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tordabex.manager.WebReportManager
import com.bumptech.glide.Glide
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl
import com.evtanix.common.component.web.webjump.HXWebModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.istrategymodule.component.pdf.PDFHorizontalScrollView
import com.evtanix.ifind.net.download.HttpDownLoad
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

@SupportPage(cbasId = "laiyuanxiangqing", frameId = 11174, stackLevel = 33)
@RouterUri(path = ["ifind.id/11174"])
class AiSourceDetailFragment : Fragment() {
    /**
     * Matched against webType ("web") and pdfType ("pdf") in loadContent; any other value shows
     * neither the browser nor the PDF.
     */
    private var fileType: String? = null
    /**
     * A value that does not start with "http" (which also covers "https") is completed by
     * AppProvider in onCreate, and becomes "" if that returns null.
     */
    private var url: String? = null
    /**
     * Fills the download URL format and also suffixes the cached file name, so two sources with
     * the same title get different files.
     */
    private var uid: String? = null
    /**
     * URL-decoded in onCreate; used both as the title bar text and as the base of the cached PDF
     * file name.
     */
    private var title: String? = null
    private var reportData: JSONObject? = null
    /**
     * Set only when the first entry of reportData.config.elements has show_type "txt"; when it is
     * empty, both AI panels are hidden.
     */
    private var contentText: String? = null
    /**
     * Replaced with a new instance on every loadDocument call, including retries.
     */
    private var downloader: HttpDownLoad? = null

    //文件保存路径
    private val pdfDirectory: String = FileConfig.getDownloadDir() + "aisource/"
    /**
     * The collapsed header and the expanded content panel are toggled so that only one of them is
     * visible at a time.
     */
    private lateinit var rlAiHeader: RelativeLayout
    private lateinit var imgAiHeaderIcon: ImageView
    private lateinit var rlAiContent: RelativeLayout
    private lateinit var rlAiContentHeader: RelativeLayout
    private lateinit var tvAiContentText: TextView
    private lateinit var llAiFootReport: LinearLayout
    private lateinit var tvAiFootDisclaimers: TextView
    private lateinit var pdfScrollView: PDFHorizontalScrollView
    private lateinit var commonPage: CommonPage
    private lateinit var llBrowser: LinearLayout
    private lateinit var browser: Browser

    /**
     * Kept across view recreation so onCreateView hands back the same inflated view, although
     * bindViews still runs on every onViewCreated.
     */
    private var rootView: View? = null

    /**
     * Cleared at the end of the first loadContent call whatever the file type, so later calls skip
     * reloading the web page.
     */
    private var firstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-empty String is parsed; for anything else every field stays null.
        val generalString = arguments?.getSerializable("extra:general")
        try {
            if (generalString is String && !TextUtils.isEmpty(generalString)) {
                // The constructor is the only call here that throws JSONException, so malformed
                // input leaves every field null; the opt* calls fall back to defaults instead.
                val extraGeneral = JSONObject(generalString)
                fileType = extraGeneral.optString(fileTypeKey)
                url = extraGeneral.optString(urlKey)
                if (!TextUtils.isEmpty(url) && !url!!.startsWith(httpPrefix)) {
                    url = AppProvider.getInstance().getCompleteUrlByPath(url)
                         ?: ""
                }
                uid = extraGeneral.optString(uidKey)
                title = com.evtanix.util.HexinUtils.decodeUrl(extraGeneral.optString(titleKey))
                reportData = extraGeneral.optJSONObject(reportDataKey)
                if (reportData != null) {
                    val elements = reportData?.optJSONObject("config")
                        ?.optJSONArray("elements")
                    if (elements != null && elements.length() > 0) {
                        // Only the first element is inspected; later elements are ignored even if
                        // they are text.
                        if (elements.optJSONObject(0).optString("show_type") == txtType) {
                            contentText = elements.optJSONObject(0).optString("content")
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_ai_source_detail_layout, null)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        val titleBarStruct = TitleBarStruct().apply {
            title = this@AiSourceDetailFragment.title
            isTitleBarVisible = true
        }
        (AppProvider.getInstance().getTitleBar(requireContext()) as TitleBar?)?.setTitleBarStruct(
            titleBarStruct, titleBarStruct.title
        )
        // Re-shows the report view on resume whenever WebReportManager reports an active status.
        if(WebReportManager.instance.getStatus()){
            WebReportManager.instance.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView?.let { bindViews(it) }
    }

    private fun bindViews(rootView: View) {
        rlAiHeader = rootView.findViewById(R.id.rl_ai_header)
        // Tapping the collapsed header expands the content; tapping the content header collapses
        // it again.
        rlAiHeader.setOnClickListener { showAiContent() }
        imgAiHeaderIcon = rootView.findViewById(R.id.img_ai_header_icon)
        Glide.with(requireContext()).asGif().load(R.drawable.icon_robot_real_info).fitCenter().into(imgAiHeaderIcon)
        rlAiContent = rootView.findViewById(R.id.rl_ai_content)
        rlAiContentHeader = rootView.findViewById(R.id.rl_ai_content_header)
        rlAiContentHeader.setOnClickListener { showAiHeader() }
        tvAiContentText = rootView.findViewById(R.id.tv_ai_content_text)
        if(!TextUtils.isEmpty(contentText)){
            tvAiContentText.text = contentText
        }else{
            // Without summary text, neither the header nor the content panel is shown.
            hideAiContent()
        }
        llAiFootReport = rootView.findViewById(R.id.ll_ai_foot_report)
        llAiFootReport.setOnClickListener {
            WebReportManager.instance.showReport(reportData)
        }
        tvAiFootDisclaimers = rootView.findViewById(R.id.tv_ai_foot_disclaimers)
        tvAiFootDisclaimers.setOnClickListener { openDisclaimer() }
        pdfScrollView =rootView.findViewById(R.id.pdf_horizontal_scroll_view)
        commonPage = rootView.findViewById(com.evtanix.form.R.id.common_page)
        commonPage.setRetryListener(AiSourceDetailRetryListener(this))
        llBrowser =rootView.findViewById(R.id.ll_browser)
        browser = rootView.findViewById(com.evtanix.form.R.id.browser)
        browser.setIsNeedProgressBar(false)
        // Runs last because loadContent uses the views bound above.
        loadContent()
    }

    private fun showAiHeader() {
        rlAiHeader.visibility = View.VISIBLE
        rlAiContent.visibility = View.GONE
    }

    private fun showAiContent() {
        rlAiHeader.visibility = View.GONE
        rlAiContent.visibility = View.VISIBLE
    }

    private fun hideAiContent() {
        rlAiHeader.visibility = View.GONE
        rlAiContent.visibility = View.GONE
    }

    private fun loadContent(){
        if(fileType == webType){
            // the web page is only loaded on the first call
            if(!firstLoad) return
            pdfScrollView.visibility = View.GONE
            llBrowser.visibility = View.VISIBLE
            browser.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(url)) {
                browser.loadUrl(url!!)
            }
        }else if(fileType == pdfType){
            llBrowser.visibility = View.GONE
            loadDocument()
        }
        firstLoad = false
    }

    private fun loadDocument() {
        val downloadUrlFormat = AppProvider.getInstance()
            .getServer(downloadUrlKey)
        // The server value is a format string filled with uid; a null uid is formatted as "null".
        val downloadUrl = String.format(downloadUrlFormat, uid)
        downloader = HttpDownLoad(requireContext())
        downloader?.setCookie(AppProvider.getInstance().getCookie(""))
        // For example, a title "report.pdf" with uid "42" gives "report_42.pdf".
        val fileName = buildFileName(title)
        // A name whose ".." or separator segments would resolve outside pdfDirectory is not
        // downloaded; the page shows the failed state instead.
        if (!isInsideDirectory(pdfDirectory, fileName)) {
            commonPage.visibility = View.VISIBLE
            commonPage.failed()
            return
        }

        var exist = false
        // A file already on disk from an earlier visit is opened directly without downloading
        // again.
        if (downloader?.isFileExists(pdfDirectory, fileName) == true) {
            exist = true
        }
        //文件是否存在
        if (exist) {
            commonPage.visibility = View.GONE
            pdfScrollView.visibility = View.VISIBLE
            openPdfViewer()
        } else {
            commonPage.visibility = View.VISIBLE
            commonPage.loading()
            //下载
            downloader?.setDownLoadListener(object : HttpDownLoad.DownLoadListener {
                override fun onFailed() {
                    onDownloadFailed()
                }

                // Progress is ignored; the page shows only the loading state until finish or
                // failure.
                override fun onProgress(position: Int) {}
                override fun finish() {
                    // Skips UI work once the fragment is leaving, because the views would no
                    // longer be shown.
                    if (isDetached || isRemoving) return
                    // finish may arrive on the download thread, so the view changes are posted to
                    // the main thread.
                    GlobalHandler.runOnMain {
                        commonPage.complete()
                        pdfScrollView .visibility = View.VISIBLE
                        openPdfViewer()
                    }
                }
            })
            // Runs the blocking download off the main thread; the listener set above delivers the
            // result.
            Thread {
                try {
                    downloader?.download(downloadUrl, fileName, pdfDirectory)
                } catch (e: Exception) {
                    ElkLogUploadManager.logDebug(
                        "AM_LOG", "AiSourceDetailFragment downloadFile fail Exception" +
                                " url: " + downloadUrl + " exception message: " + e.message
                    )
                    // Exceptions from the download call get the same failed-page handling as the
                    // listener's onFailed.
                    onDownloadFailed()
                }
            }.start()
        }
    }

    private fun openPdfViewer() {
        //打开PDF
        val eqParam = EQParam()
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["title"] = title ?: ""
        // This must match the path that loadDocument checked and downloaded to, so it is rebuilt
        // with the same buildFileName call.
        map["pdfPath"] = pdfDirectory + buildFileName(title)
        map["isShowNumber"] = true
        map["isShowScreenChange"] = false
        eqParam.setValue(12, map)
        pdfScrollView.parseRuntimeParam(eqParam)
    }

    private fun isInsideDirectory(directory: String, fileName: String): Boolean {
        return try {
            // Canonical paths resolve "." and ".." segments, so the prefix test compares real
            // locations.
            val base = File(directory).canonicalFile
            val target = File(base, fileName).canonicalFile
            // Appending the separator rejects sibling folders such as "aisource2" and a target
            // equal to the base directory itself.
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            // A path that cannot be resolved counts as outside the directory.
            false
        }
    }

    private fun onDownloadFailed() {
        if (isDetached || isRemoving) return
        // Can be called from the worker thread, so the failed state is posted to the main thread.
        GlobalHandler.runOnMain(Runnable { commonPage.failed() })
    }

    // inserts "_<uid>" before the extension, or appends it when there is none
    private fun buildFileName(originFileName: String?): String {
        // The split uses the last dot, so "a.b.pdf" with uid "42" becomes "a.b_42.pdf"; a null
        // title yields "null_42".
        return if (!TextUtils.isEmpty(originFileName) && originFileName!!.contains(".")) {
            val namePrefix = originFileName.substring(0, originFileName.lastIndexOf("."))
            val nameSuffix = originFileName.substring(originFileName.lastIndexOf("."))
            namePrefix + "_" + uid + nameSuffix
        } else {
            originFileName + "_" + uid
        }
    }


    /**
     * Opens the fixed disclaimer page through the web jump controller, using the localized title
     * from resources.
     */
    private fun openDisclaimer() {
        val webModel = HXWebModel()
        val title = requireContext().resources.getString(R.string.ifind_string_ai_source_disclaimers)
        webModel.titleString = title
        webModel.addUrlWeb(disclaimerUrl)
        HXWebJumpCtrl.getInstance().jump(webModel)
    }

    companion object {
        @JvmStatic
        fun reload(fragment: AiSourceDetailFragment) {
            fragment.loadDocument()
        }

        const val fileTypeKey = "fileType"
        const val urlKey = "url"
        const val uidKey = "uid"
        const val titleKey = "title"
        const val reportDataKey = "reportData"
        /**
         * The key is passed to AppProvider.getServer, which returns the download URL format that
         * is filled with uid.
         */
        const val downloadUrlKey = "knowledge_source_file_download_url"
        const val txtType = "txt"
        const val pdfType = "pdf"
        const val webType = "web"
        const val httpPrefix = "http"
        const val disclaimerUrl =
            "https://disclaimer.example/new/server/html/53482.html"
    }
}
