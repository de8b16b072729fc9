package com.evtanix.android.component.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.net.download.DownFileBean
import com.evtanix.ifind.net.download.HttpDownLoad
import com.evtanix.ifind.researchreport.page.ResearchReportBaseTabFragment
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.router.annotation.RouterUri
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File
import java.io.IOException

/**
 * PDF page of route ifind.id/11117, also the PDF tab of ResearchReportDetailPage. Its arguments are an
 * EQParam written to the bundle whose extra "file_bean" (DownFileBean) names the file: fileUrl, and md5
 * as the file name. The file is downloaded once into the cache and shown with PDFView; setParam with the
 * extra "file_location_position" (a page index, from the catalog) moves to that page.
 */
@RouterUri(path = ["ifind.id/11117"])
open class PdfFileDetailPage : ResearchReportBaseTabFragment() {

    private var pdfView: PDFView? = null
    private var shownFile: File? = null
    private var downloader: HttpDownLoad? = null

    /**
     * The page to show, set through setParam; applied when the file is shown.
     */
    private var locationPage = 0

    /**
     * The landscape page (11118) fits the whole page on the screen; this one fits the width.
     */
    open fun isLandscape(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.page_pdf_file_detail, container, false)
        pdfView = root.findViewById(R.id.pdf_file_view)
        contentView = pdfView
        commonPage = root.findViewById<CommonPage>(R.id.pdf_file_common_page)
        commonPage?.setRetryListener(PdfFileDetailRetryListener(this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshPermissionState()
        val permission = getTabDetail()?.permissionType
        // Without a tab (the page opened by its route) or with the permission granted, the file loads.
        if (permission == null || permission == PERMISSION_GRANTED) {
            loadFile(readFileBean())
        }
    }

    fun setParam(param: EQParam?) {
        val position = param?.getExtraValue(KEY_LOCATION) as? Int ?: return
        if (position < 0) {
            return
        }
        locationPage = position
        if (shownFile != null) {
            pdfView?.jumpTo(position)
        }
    }

    private fun readFileBean(): DownFileBean? {
        val args = arguments ?: return null
        return EQParam.readFromBundle(args)?.extraMap?.get(KEY_FILE_BEAN) as? DownFileBean
    }

    private fun loadFile(bean: DownFileBean?) {
        val url = bean?.fileUrl
        if (url.isNullOrEmpty()) {
            showNoData()
            return
        }
        val name = (bean.md5?.takeIf { it.isNotEmpty() } ?: bean.fileName?.takeIf { it.isNotEmpty() }
            ?: url.hashCode().toString()).replace(File.separatorChar, '_')
        val dir = File(requireContext().cacheDir, PDF_DIR)
        val file = File(dir, name)
        if (file.isFile) {
            showFile(file)
            return
        }
        val download = HttpDownLoad(requireContext())
        downloader = download
        Thread {
            val done = try {
                download.download(url, name, dir.path, bean) == 1
            } catch (e: IOException) {
                false
            }
            GlobalHandler.postToMain {
                if (isAdded && downloader === download) {
                    if (done) showFile(file) else showFailed()
                }
            }
        }.start()
    }

    private fun showFile(file: File) {
        val view = pdfView ?: return
        shownFile = file
        showContent()
        view.fromFile(file)
            .defaultPage(locationPage)
            .swipeHorizontal(false)
            .pageFitPolicy(if (isLandscape()) FitPolicy.BOTH else FitPolicy.WIDTH)
            .enableDoubletap(true)
            .onError { showNoData() }
            .load()
    }

    /**
     * A download that failed shows the retry page; its retry loads the file again.
     */
    private fun showFailed() {
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.failed()
    }

    override fun onDestroy() {
        super.onDestroy()
        downloader?.stopDownload()
        downloader = null
        pdfView?.recycle()
    }

    companion object {
        private const val KEY_FILE_BEAN = "file_bean"
        private const val KEY_LOCATION = "file_location_position"
        private const val PDF_DIR = "pdf"

        @JvmStatic
        fun retryRequest(page: PdfFileDetailPage) {
            page.loadFile(page.readFileBean())
        }
    }
}
