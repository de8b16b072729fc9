/*
 * Shows a one-off guide dialog for the overlap feature, centred at three quarters of the screen
 * width with a transparent background. Callers go through showDialog, which creates the fragment,
 * shows it under a fixed tag and records in SettingConfig that the guide has been shown. The
 * fragment lifecycle then runs onCreate to pick the style, onCreateDialog to size the window,
 * onCreateView to inflate the layout and onViewCreated to load two theme-dependent images and wire
 * the OK button to dismiss. Every method first asks PatchProxy whether to skip its own body,
 * returning the proxy's result when it reports isSupported.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import kotlin.jvm.JvmStatic

/**
 *description: 叠加引导类
 */
class OverlapGuideDialog : DialogFragment() {
    companion object {
        /**
         * Tag passed to show(), under which the fragment manager records this dialog.
         */
        private const val TAG = "OverlapGuideDialog"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun dismissDialog(dialog: OverlapGuideDialog, view: View) {
            if (PatchProxy.proxy(
                arrayOf<Any>(
                    dialog,
                    view
                ), null, changeQuickRedirect, true, 11753, arrayOf<Class<*>?>(
                    OverlapGuideDialog::class.java,
                    View::class.java
                ), Void.TYPE
            ).isSupported
            ) {
                return
            }
            // Dismisses the fragment; the clicked view is not used beyond the proxy call.
            dialog.dismiss()
        }

        /**
         * 显示引导弹窗，外部调用
         */
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager) {
            if (PatchProxy.proxy(
                arrayOf<Any>(
                    fragmentManager
                ), this, changeQuickRedirect, false, 11755, arrayOf<Class<*>?>(
                    FragmentManager::class.java
                ), Void.TYPE
            ).isSupported
            ) {
                return
            }
            // A new instance is created on each call, so two calls show two stacked dialogs
            // because the tag does not prevent duplicates; the flag is written right after show()
            // queues its transaction, before the dialog is visible.
            OverlapGuideDialog().show(fragmentManager, TAG)
            // 标记引导已展示
            SettingConfig.setGuideShown(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 11748, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which holds here because onCreateDialog
        // comes after onCreate.
        setStyle(STYLE_NORMAL, R.style.DomainDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val patchRedirect = changeQuickRedirect
        val argClasses = arrayOf<Class<*>?>(Bundle::class.java)
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 11749, argClasses, Dialog::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Dialog
        }
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.apply {

            // 去除Dialog默认的内边距
            decorView.setPadding(0, 0, 0, 0)
            // 设置沉浸式状态栏
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // resources here are the fragment's; the width is 75% of the screen, e.g. 1080 px
            // gives 810 px, while the height follows the content.
            val screenWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
            attributes.width = screenWidth
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 设置透明背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 居中显示
            setGravity(Gravity.CENTER)
        }
        // Taps outside do not close it, but the back key still can since cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            11750,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
            View::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View
        }
        // attachToRoot is false because the DialogFragment places the returned view into the
        // dialog itself.
        return inflater.inflate(R.layout.dialog_overlap_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
            arrayOf(view, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            11751,
            arrayOf(View::class.java, Bundle::class.java),
            Void.TYPE
        ).isSupported
        ) {
            return
        }
        val picDialog: SimpleDraweeView = view.findViewById(R.id.overlap_guide_dialog_iv)
        // The night or day image is chosen once when the view is created, so a theme switch while
        // the dialog is open keeps the old pictures.
        bindImage(
            picDialog,
            if (CommonThemeManager.isNightTheme()) "https://cdn.example/staticS3/mobileweb-upload-static-server.img/m/atom/b7189d96-d11d-4ca7-a7aa-e2c8cae60d2c.png"
            else "https://cdn.example/staticS3/mobileweb-upload-static-server.img/m/atom/43cf393a-82d5-499b-bb6a-0c30eb065b19.png"
        )

        val picSetting: SimpleDraweeView = view.findViewById(R.id.overlap_guide_setting_iv)
        bindImage(
            picSetting,
            if (CommonThemeManager.isNightTheme()) "https://cdn.example/staticS3/mobileweb-upload-static-server.img/m/atom/10970f59-470a-40e9-a161-ff45a62b4816.png"
            else "https://cdn.example/staticS3/mobileweb-upload-static-server.img/m/atom/655f9070-d93f-42ee-b5f8-685b1870eb7c.png"
        )

        // Besides the back key, the OK button is the only dismiss path set up here.
        view.findViewById<View>(R.id.overlap_guide_ok).setOnClickListener {
            dismissDialog(this,it)
        }
    }

    private fun bindImage(imageView: SimpleDraweeView, url: String) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                imageView,
                url
            ), this, changeQuickRedirect, false, 11752, arrayOf<Class<*>?>(
                SimpleDraweeView::class.java,
                String::class.java
            ), Void.TYPE
        ).isSupported
        ) {
            return
        }
        // The same themed drawable serves as both placeholder and failure image, so a failed load
        // looks the same as one still loading.
        val placeHolder = CommonThemeManager.getDrawableRes(context, R.drawable.pic_default)
        // A new hierarchy replaces any defined in the layout, with FIT_CENTER applied to
        // placeholder, failure and actual image alike.
        val hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setPlaceholderImage(placeHolder)
            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setFailureImage(placeHolder)
            .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .build()

        imageView.hierarchy = hierarchy
        // Setting the URI after the hierarchy means the placeholder shows until the image arrives.
        imageView.setImageURI(url)
    }

}
