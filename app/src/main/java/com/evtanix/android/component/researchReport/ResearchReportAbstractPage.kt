/*
 * Shows a research report abstract in a web view, building the view once and returning that same
 * view on later onCreateView calls. Callers should set the EQParam and AimeListener before the
 * first inflation, because initView passes both to the web view only then. Each resume switches
 * the window to adjust-pan input mode and each pause restores the saved mode. Resume and pause
 * also move the web view to foreground and background, and onDestroy removes it.
 */
package com.evtanix.android.component.researchReport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModelProviders

import com.evtanix.android.component.aime.AimeListener
import com.evtanix.common.component.web.core.HXWebView
import com.evtanix.ifind.android.databinding.ResearchReportAbstractPageBinding
import com.evtanix.ifind.researchreport.page.ResearchReportBaseTabFragment
import com.evtanix.ifind.researchreport.viewmodel.ResearchReportDetailViewModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.landevex.inputmethod.KeyBoardUtil
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11115"])
@SupportPage(frameId = 11115, cbasId = "yanbaoxiangqing.zhaiyao")
class ResearchReportAbstractPage : ResearchReportBaseTabFragment() {

    private lateinit var dataBinding: ResearchReportAbstractPageBinding
    private lateinit var detailViewModel: ResearchReportDetailViewModel
    private var webView: HXWebView? = null

    // 进入页面时保存的原始输入模式，用于在离开当前页面时恢复
    private var savedInputMode = 0
    /**
     * Read only in initView, so a value set after the first inflation never reaches the web view.
     */
    private var eqParam: EQParam? = null
    private var rootView: View? = null;
    /**
     * Also passed to the web view only in initView, so a later setAimeListener does not reattach
     * it, while clearAimeListener does detach it.
     */
    private var aimeListener: AimeListener? = null;

    /**
     * 设置软件盘模式
     * @param isOpen true为打开  false  恢复之前保存的
     */
    private fun applySoftInputMode(isOpen: Boolean) {
        // The mode is saved again on every resume, so pause restores the mode in effect just
        // before the latest resume; a pause with no earlier resume restores 0.
        if (isOpen) {
            // 保存原始输入模式
            savedInputMode = KeyBoardUtil.getSoftInputMode()
            KeyBoardUtil.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            // 恢复保存的输入模式
            KeyBoardUtil.setSoftInputMode(savedInputMode)
        }
    }

    private fun initView() {
        webView = dataBinding.webView as HXWebView
        contentView = webView
        commonPage = dataBinding.commonPage
        webView?.onPageFinishInflate()
        webView?.setAimeListener(aimeListener)

        eqParam?.let { webView?.parseRuntimeParam(it) }

        // Scoped to the activity, so every fragment that asks the same activity for this ViewModel
        // gets the same instance.
        detailViewModel = ViewModelProviders.of(requireActivity())
            .get(ResearchReportDetailViewModel::class.java)

    }

    fun getTitleBarStruct(): TitleBarStruct {
        // Before onCreateView has run, webView is null and an empty TitleBarStruct is returned.
        return webView?.titleStruct ?: TitleBarStruct()
    }

    fun setEQParam(eqParam: EQParam?) {
        this.eqParam = eqParam;
    }

    fun clearAimeListener() {
        aimeListener = null;
        webView?.removeAimeListener()
    }

    fun setAimeListener(aimeListener1: AimeListener?) {
        this.aimeListener = aimeListener1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached root is reused when the fragment's view is recreated, so inflation, initView
        // and refreshPermissionState run only once per fragment instance.
        if (rootView == null) {
            dataBinding = ResearchReportAbstractPageBinding.inflate(inflater)
            initView()
            refreshPermissionState()
          rootView = dataBinding.root
        }
        return rootView

    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.onRemove()
    }

    override fun onPause() {
        super.onPause()
        applySoftInputMode(false)
        webView?.onBackground()
    }

    override fun onResume() {
        super.onResume()
        applySoftInputMode(true)
        webView?.onForeground()
    }

}
