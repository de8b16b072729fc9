/*
 * Shows one person's details from a list in a dialog anchored to the bottom of the screen, with
 * previous and next buttons that step through the list. show builds the content through
 * createContentView, which binds the entry at the given index and wires both buttons to the
 * companion's showPrevious and showNext. Those handlers move the shared currentIndex and rebind
 * the same text views in place, so the dialog is not rebuilt while paging. Every method first lets
 * PatchProxy.proxy supply a replacement and returns early when it reports support. A lazily
 * created shared instance is reachable through getInstance.
 */
package com.evtanix.ifind.market.detail.template.f9.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9PersonalDetailInfo
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class F9PersonInfoDetailDialog {

    /**
     * The most recently created dialog, or null once it has been dismissed; show reads it only to
     * refuse a second sheet while one is visible.
     */
    private var dialog: CustomDialog? = null
    /**
     * Position in the shown list of the entry on screen; -1 before the first show, then set by
     * show and moved one step at a time by showPrevious and showNext.
     */
    var currentIndex = -1

    fun show(
        dataModules: MutableList<F9PersonalDetailInfo>,
        index: Int
    ) {
        // When PatchProxy reports the call as supported, the replacement has run and none of the
        // body below executes.
        if (PatchProxy.proxy(
                arrayOf(dataModules, index),
                this,
                changeQuickRedirect,
                false,
                78059,
                arrayOf(java.util.List::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The builder takes the current activity from ModuleProxy, so the dialog attaches to
        // whichever activity is in front at call time.
        var newBuilder = CustomDialog.Builder(
            ModuleProxy.getCurrentActivity(),
            R.style.CustomTransparentDialog
        )
        val contentView = this.createContentView(dataModules, index)
        // Full width with wrapped height lets the sheet span the screen and grow only as tall as
        // its text.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        contentView.layoutParams = layoutParams
        // A visible sheet takes precedence: the new list is dropped and nothing new appears until
        // the open one is dismissed.
        if (this.dialog != null) {
            if (this.dialog!!.isShowing) {
                return
            }
        }
        // The index is recorded after the isShowing check, so an already visible sheet keeps its
        // index when this call returns early.
        this.currentIndex = index
        this.dialog = newBuilder.setCustomView(contentView).create()
        // Window settings apply only when the dialog has a window: bottom gravity with
        // MATCH_PARENT width makes a full-width sheet, and FLAG_DIM_BEHIND with dimAmount 0.5
        // darkens the screen behind it by half.
        val window = this.dialog!!.window
        if (window != null) {
            val params = window.attributes
            window.setGravity(Gravity.BOTTOM)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            window.setWindowAnimations(R.style.bottom_popup_anim_style)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Assigning the attributes back is what pushes the width, height and dim changes to
            // the window.
            window.attributes = params
        }
        // The identity check keeps a late dismiss of an older dialog from clearing the reference
        // to a newer one.
        this.dialog?.setOnDismissListener { if (this.dialog === it) this.dialog = null }
        this.dialog?.show()
    }

    /**
     * Inflates the detail layout, gives its container a background with corner radii, binds the
     * entry at index and sets up the navigation bar.
     */
    private fun createContentView(dataModules: MutableList<F9PersonalDetailInfo>, index: Int): View {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(dataModules, index),
            this,
            changeQuickRedirect,
            false,
            78060,
            arrayOf(java.util.List::class.java, Int::class.javaPrimitiveType),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View
        }
        var newView = LayoutInflater.from(ModuleProxy.getCurrentActivity())
            .inflate(R.layout.layout_f9_two_cloumn_content_cell_info_detail, null, true)
        val tvInfo = newView.findViewById<TextView>(R.id.tv_info)
        val tvContent = newView.findViewById<TextView>(R.id.tv_content)
        val llBottomLeft = newView.findViewById<LinearLayout>(R.id.ll_bottom_left)
        val llBottomRight = newView.findViewById<LinearLayout>(R.id.ll_bottom_right)
        val tvLastText = newView.findViewById<TextView>(R.id.tv_last_text)
        val tvNextText = newView.findViewById<TextView>(R.id.tv_next_text)
        val rvBottom = newView.findViewById<RelativeLayout>(R.id.rv_bottom)
        val llContainer = newView.findViewById<LinearLayout>(R.id.ll_container)
        var round =
            ModuleProxy.getCurrentActivity().resources.getDimensionPixelSize(R.dimen.DP_10)
        // The eight values form four x/y radius pairs; the first two pairs carry the DP_10 size
        // and the last two are zero, so only two corners are rounded.
        val radius = floatArrayOf(
            round.toFloat(), round.toFloat(),
            round.toFloat(), round.toFloat(),
            0f, 0f,
            0f, 0f
        )
        llContainer?.setBackground(
            HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
                .cornerRadii(radius)
                .build()
        )
        // index must lie in 0 until dataModules.size; an out-of-range index throws here before
        // anything is shown, and an empty list throws for any index.
        var dateModule = dataModules[index]
        this.bindDetailInfo(tvInfo, tvContent, dateModule)
        //判断是否需要显示底部两侧按钮
        if (dataModules.size > 1) {
            this.updateNavigation(llBottomLeft, tvLastText, llBottomRight, tvNextText, dataModules, index)
        } else {
            rvBottom.visibility = View.GONE
        }
        //设置点击事件
        llBottomLeft.setOnClickListener {  showPrevious(this, dataModules, tvInfo, tvContent, llBottomLeft, tvLastText, llBottomRight, tvNextText, it)}
        llBottomRight.setOnClickListener(){ showNext(this, dataModules, tvInfo, tvContent, llBottomLeft, tvLastText, llBottomRight, tvNextText, it)}
        return newView
    }

    /**
     * 批量设置控件的显示或隐藏
     */
    private fun setViewsVisibility(view0: View, view1: View, visiable: Int) {
        if (PatchProxy.proxy(
                arrayOf(view0, view1, visiable),
                this,
                changeQuickRedirect,
                false,
                78063,
                arrayOf(
                    View::class.java,
                    View::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        view0.visibility = visiable
        view1.visibility = visiable
    }

    /**
     * 设置前一个和后一个名字
     */
    private fun updateNavigation(
        llBottomLeft: LinearLayout, tvLastText: TextView, llBottomRight: LinearLayout,
        tvNextText: TextView, dataModules: MutableList<F9PersonalDetailInfo>, index: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(llBottomLeft, tvLastText, llBottomRight, tvNextText, dataModules, index),
                this,
                changeQuickRedirect,
                false,
                78062,
                arrayOf(
                    LinearLayout::class.java,
                    TextView::class.java,
                    LinearLayout::class.java,
                    TextView::class.java,
                    java.util.List::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Example with three entries: index 0 hides the left button and labels the right with
        // entry 1's name; index 1 shows both, labelled with entries 0 and 2; index 2 hides the
        // right button.
        val hasPrevious = index > 0
        val hasNext = index < dataModules.size - 1
        if (hasPrevious) {
            this.setViewsVisibility(llBottomLeft, tvLastText, View.VISIBLE)
            tvLastText.text = dataModules[index - 1].name
        } else {
            this.setViewsVisibility(llBottomLeft, tvLastText, View.GONE)
        }
        if (hasNext) {
            this.setViewsVisibility(llBottomRight, tvNextText, View.VISIBLE)
            tvNextText.text = dataModules[index + 1].name
        } else {
            this.setViewsVisibility(llBottomRight, tvNextText, View.GONE)
        }
    }

    /**
     * 绑定详情信息
     */
    private fun bindDetailInfo(
        tvInfo: TextView, tvContent: TextView,
        detailInfo: F9PersonalDetailInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf(tvInfo, tvContent, detailInfo),
                this,
                changeQuickRedirect,
                false,
                78061,
                arrayOf(
                    TextView::class.java,
                    TextView::class.java,
                    F9PersonalDetailInfo::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null entry leaves whatever text the views already hold.
        if (detailInfo == null) return
        val birth =
            ResFinder.getStringResource(
                ModuleProxy.getCurrentActivity(),
                R.string.market_string_f9_person_detail_birth
            )
        val nationality =
            ResFinder.getStringResource(
                ModuleProxy.getCurrentActivity(),
                R.string.market_string_f9_person_detail_nationality
            )
        val education =
            ResFinder.getStringResource(
                ModuleProxy.getCurrentActivity(),
                R.string.market_string_f9_person_detail_education
            )
        val employmentDate =
            ResFinder.getStringResource(
                ModuleProxy.getCurrentActivity(),
                R.string.market_string_f9_person_detail_employmentdate
            )
        // Two tab characters separate each value from the next item on the same line.
        val tab1 = "\t\t"
        var nameValue = "${detailInfo.name}$tab1"
        var genderValue = "${detailInfo.gender}$tab1"
        // The birth value is followed directly by the birth string resource with no tab, so that
        // resource reads as a suffix; the name, gender and birth pieces share the first line, and
        // each later label starts its own line through its leading newline.
        var birthValue = "${detailInfo.birth}$birth"
        var nationalityLabel = "\n$nationality$tab1"
        var nationalityValue = "${detailInfo.nationality}"
        var educationLabel = "\n$education$tab1"
        var educationValue = "${detailInfo.education}"
        var employmentDateLabel = "\n$employmentDate$tab1"
        var employmentDateValue = "${detailInfo.employmentDate}"
        // Result shape: name, two tabs, gender, two tabs, birth plus suffix, then three lines of
        // label, two tabs, value for nationality, education and employment date; a null field
        // appears as the text null because string templates render null that way.
        tvInfo.text =
            "$nameValue$genderValue$birthValue$nationalityLabel$nationalityValue$educationLabel" +
                    "$educationValue$employmentDateLabel$employmentDateValue"
        // The free-form detail goes unchanged into the second text view.
        tvContent.text = detailInfo.detail
    }

    /**
     * changeQuickRedirect is handed to every PatchProxy.proxy call in this class; instance and
     * lock back the shared instance returned by getInstance.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var instance: F9PersonInfoDetailDialog? = null
        private val lock = Any()

        fun getInstanceOrNull(): F9PersonInfoDetailDialog? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                78066,
                arrayOf(),
                F9PersonInfoDetailDialog::class.java
            )
            if (result.isSupported) {
                return result.result as F9PersonInfoDetailDialog?
            }
            return instance
        }

        fun setInstance(instance: F9PersonInfoDetailDialog?) {
            if (PatchProxy.proxy(
                    arrayOf(instance),
                    this,
                    changeQuickRedirect,
                    false,
                    78067,
                    arrayOf(F9PersonInfoDetailDialog::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            this.instance = instance
        }

        /**
         * Double-checked creation: the outer null check skips the lock once an instance exists,
         * and the inner check inside the lock stops two racing threads from both creating one.
         */
        fun getInstance(): F9PersonInfoDetailDialog {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                78068,
                arrayOf(),
                F9PersonInfoDetailDialog::class.java
            )
            if (result.isSupported) {
                return result.result as F9PersonInfoDetailDialog
            }
            if (getInstanceOrNull() == null) {
                synchronized(lock) {
                    if (getInstanceOrNull() == null) {
                        setInstance(F9PersonInfoDetailDialog())
                    }
                }
            }
            return getInstanceOrNull()!!
        }

        /**
         * Steps the shared currentIndex back by one and, when the result still lies inside the
         * list, rebinds the detail text and the navigation labels on the views passed in.
         */
        private fun showPrevious(
            dialog: F9PersonInfoDetailDialog, dataModules: MutableList<F9PersonalDetailInfo>,
            tvInfo: TextView, tvContent: TextView,
            llBottomLeft: LinearLayout, tvLastText: TextView, llBottomRight: LinearLayout,
            tvNextText: TextView, view: View?
        ) {
            if (PatchProxy.proxy(
                    arrayOf(
                        dialog,
                        dataModules,
                        tvInfo,
                        tvContent,
                        llBottomLeft,
                        tvLastText,
                        llBottomRight,
                        tvNextText,
                        view
                    ), null,
                    changeQuickRedirect,
                    true,
                    78064,
                    arrayOf(
                        F9PersonInfoDetailDialog::class.java,
                        java.util.List::class.java,
                        TextView::class.java,
                        TextView::class.java,
                        LinearLayout::class.java,
                        TextView::class.java,
                        LinearLayout::class.java,
                        TextView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Example: on entry 2 of three, currentIndex becomes 1, entry 1 is bound, and both
            // buttons show, labelled with the names of entries 0 and 2.
            dialog.currentIndex = dialog.currentIndex - 1
            if (dialog.currentIndex in 0 until dataModules.size) {
                dialog.bindDetailInfo(tvInfo, tvContent, dataModules[dialog.currentIndex])
                dialog.updateNavigation(
                    llBottomLeft,
                    tvLastText,
                    llBottomRight,
                    tvNextText,
                    dataModules,
                    dialog.currentIndex
                )
            }
        }

        /**
         * Mirror of showPrevious: moves currentIndex forward by one and rebinds in place when the
         * new index is inside the list.
         */
        private fun showNext(
            dialog: F9PersonInfoDetailDialog, dataModules: MutableList<F9PersonalDetailInfo>,
            tvInfo: TextView, tvContent: TextView,
            llBottomLeft: LinearLayout, tvLastText: TextView, llBottomRight: LinearLayout,
            tvNextText: TextView, view: View?
        ) {
            if (PatchProxy.proxy(
                    arrayOf(
                        dialog,
                        dataModules,
                        tvInfo,
                        tvContent,
                        llBottomLeft,
                        tvLastText,
                        llBottomRight,
                        tvNextText,
                        view
                    ), null,
                    changeQuickRedirect,
                    true,
                    78065,
                    arrayOf(
                        F9PersonInfoDetailDialog::class.java,
                        java.util.List::class.java,
                        TextView::class.java,
                        TextView::class.java,
                        LinearLayout::class.java,
                        TextView::class.java,
                        LinearLayout::class.java,
                        TextView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Example: on entry 1 of three, currentIndex becomes 2, entry 2 is bound, and the
            // right button is hidden because no entry follows.
            dialog.currentIndex = dialog.currentIndex + 1
            if (dialog.currentIndex in 0 until dataModules.size) {
                dialog.bindDetailInfo(tvInfo, tvContent, dataModules[dialog.currentIndex])
                dialog.updateNavigation(
                    llBottomLeft,
                    tvLastText,
                    llBottomRight,
                    tvNextText,
                    dataModules,
                    dialog.currentIndex
                )
            }
        }
    }
}
