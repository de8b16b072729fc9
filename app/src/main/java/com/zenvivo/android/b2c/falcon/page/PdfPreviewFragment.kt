/*
 * Shows a local PDF file in a PDFView under a back button that pops the fragment back stack.
 * newInstance puts the file straight into a field instead of the arguments, and onViewCreated
 * reads that field to load it. The inflated view is cached in contentView and returned again by
 * later onCreateView calls. openPdfFile can also be called from outside once the view exists, to
 * load another file.
 */
package com.zenvivo.android.b2c.falcon.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.github.barteksc.pdfviewer.PDFView
import com.evtanix.b2c.android.ui.util.StatusBarUtils
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.blankj.utilcode.util.BarUtils

import java.io.File

class PdfPreviewFragment : Fragment() {
    companion object {
        private const val TAG = "PdfPreviewFragment"

        @JvmStatic
        fun newInstance(file: File): PdfPreviewFragment {
            val fragment = PdfPreviewFragment()
            fragment.file = file
            return fragment
        }
    }

    private var contentView: LinearLayout? = null
    private lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FalconLog.getMainLogger().i(TAG, "onCreate: $this")
        // Both calls change the host activity's status bar, not only this fragment's view.
        StatusBarUtils.setTransparentStatusBar(requireActivity())
        StatusBarUtils.setStatusBarLightMode(requireActivity(), true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A cached view is reused on later onCreateView calls instead of inflating a new one.
        if (contentView == null) {
            contentView = inflater.inflate(
                R.layout.falcon_pdf_preview,
                container,
                false
            ) as LinearLayout
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FalconLog.getMainLogger().i(TAG, "onViewCreated: $this")
        // fragmentManager is null once detached, so the click then does nothing.
        contentView?.findViewById<View>(R.id.left_img)?.setOnClickListener { fragmentManager?.popBackStack() }
        openPdfFile(file)
    }

    fun openPdfFile(file: File) {
        // Returns before storing the file if the view is not there, so an early call changes
        // nothing.
        val pdfView = contentView?.findViewById<PDFView>(R.id.pdf_view) ?: return
        this.file = file
        // A missing file is not loaded or logged, and the viewer stays empty.
        if (file.exists()) {
            pdfView.fromFile(file)
                .onError { error -> FalconLog.getMainLogger().e(TAG, "onError: " + error?.message) }
                .onPageError { _, error -> FalconLog.getMainLogger().e(TAG, "onPageError: " + error?.message) }
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .load()
        }
    }
}
