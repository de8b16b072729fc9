/*
 * Shows an assistant page in a bottom-sheet dialog fragment whose content view lives in
 * AnyWhereAimeHolder and is reused across dialogs. onCreateView returns that view, or inflates
 * one, after detaching it from any old parent. Page callbacks toggle a loading GIF and a sub-page
 * indicator. The companion tracks only the latest dialog through a weak reference. onCreate
 * dismisses the earlier dialog and registers the new one. Dismissal and onDestroy clear the
 * reference only for the current instance.
 */
package com.tordabex.chat

import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tordabex.view.AimeAssistantView
import com.bumptech.glide.Glide
import com.evtanix.ifind.android.R

import java.lang.ref.WeakReference

class AimeVoiceAssistantDialog : BaseVoiceAssistantDialogFragment() {

    // 指示器View
    private var indicatorView: FrameLayout? = null

    // loading
    private var loadingImage: ImageView? = null

    private var rootView: View? = null

    private fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?
    ): View {
        // The holder's cached view outlives this fragment. A View can have only one parent, so it
        // is removed from its previous container before reuse.
        val holder = AnyWhereAimeHolder.instance
        var aimeContentView = holder.dialogView
        val parent = aimeContentView?.parent
        if (parent is ViewGroup) parent.removeView(aimeContentView)
        // 是否复用了已缓存的视图
        val hasCachedView = aimeContentView != null
        if (aimeContentView == null) aimeContentView = inflater.inflate(R.layout.layout_full_site_aime_bottom_sheet, container, false)
        rootView = aimeContentView
        indicatorView = aimeContentView.findViewById(R.id.aime_indicator_view)
        holder.dialogView = aimeContentView
        val aimeWebView = aimeContentView.findViewById<AimeAssistantView>(R.id.id_aime_view)
        setupOutline(aimeContentView)
        // Any click that reaches the root, such as one not consumed by a child view, dismisses the
        // dialog.
        aimeContentView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        //找到loading视图并赋值全局变量loadingImage
        val view = aimeContentView.findViewById<ImageView>(R.id.id_loading_img)
        loadingImage = view

        //如果view非空，通过Glide去加载loading动绘
        view?.let {
            Glide.with(requireContext())
                .asGif()
                .load(R.drawable.drawable_aime_web_loading)
                .fitCenter()
                .into(it)
        }

        //通过OpenVoiceAssistant调起aime助手
        openVoiceAssistant(aimeWebView, hasCachedView)
        return aimeContentView
    }

    /**
     * 设置圆角
     */
    private fun setupOutline(contentView: View) {
        val view = contentView.findViewById<RelativeLayout>(R.id.id_aime_container)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    // Without a context the radius is 0, which gives square corners.
                    val radius = context?.getResources()?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0F
                    // The rect runs past the bottom edge by the radius, so only the top corners
                    // show as rounded. With radius r and height 300, it spans 0 to 300 + r, and
                    // the rounded bottom corners fall outside the clipped view.
                    outline?.setRoundRect(0, 0, it.width, (it.height + radius).toInt(), radius)
                }
            }
        }
        view.clipToOutline = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AimeBottomSheetDialogTrans)

        // 销毁加一层 --->>
        currentDialog?.get()?.let {
            // The reference is nulled before the old dialog is dismissed and reassigned only
            // afterwards. This way the old dialog's dismiss or onDestroy cannot clear the new
            // registration.
            currentDialog = null
            it.dismiss()
        }
        currentDialog = WeakReference(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Covers a repeat onCreateView on the same fragment: the view built earlier is detached
        // and returned instead of being rebuilt.
        val view = rootView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
        return view ?: createContentView(inflater, container)
    }

    override fun prepareLoad() {
        loadingImage?.visibility = View.VISIBLE
    }

    override fun onPageStarted() {
        // Any failure while showing the loading image is only printed, so a page start never
        // throws out of this callback.
        try {
            prepareLoad()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onPageFinished() {
        loadingImage?.visibility = View.GONE
    }

    override fun onPageReload() {
        loadAssistantPage()
    }

    override fun onSubPageSwitch(isSubPage: Boolean) {
        if (isSubPage) indicatorView?.visibility = View.VISIBLE else indicatorView?.visibility = View.GONE
    }

    override fun dismissAllowingStateLoss() {
        // The reference is cleared only when isDialogShowing() is true. Otherwise onDestroy clears
        // it, provided it still points to this instance.
        if (isDialogShowing()) currentDialog = null
        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        // Sends dismiss through the state-loss path so both entry points share the same cleanup.
        dismissAllowingStateLoss()
    }

    /**
     * Returns false when nothing is registered or the dialog has been garbage collected.
     */
    private fun isCurrentInstance() = currentDialog?.get()?.let { it == this } ?: false

    override fun onDestroy() {
        super.onDestroy()
        if (isCurrentInstance()) {
            currentDialog = null
        }
    }

    companion object {
        /**
         * A weak reference, so the static field does not keep a finished dialog from being
         * collected.
         */
        private var currentDialog: WeakReference<AimeVoiceAssistantDialog>? = null

        /**
         * The dialog registered last, while it is still alive; null otherwise.
         */
        val instance: AimeVoiceAssistantDialog?
            get() = currentDialog?.get()

        @JvmStatic
        fun newNavigationBuilder(): Builder<AimeVoiceAssistantDialog> = newBuilder(VoiceAssistantScene.NAVIGATION)

        @JvmStatic
        fun newBuilder(scene: VoiceAssistantScene = VoiceAssistantScene.COMMON): Builder<AimeVoiceAssistantDialog> {
            return Builder(
                AimeVoiceAssistantDialog(),
                scene
            )
        }
    }
}
