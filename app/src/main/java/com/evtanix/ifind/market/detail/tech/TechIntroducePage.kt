/*
 * Shows one technical indicator's description: a RelativeLayout that, once inflated, finds its
 * name text, icon, detail text and a container, then fills them from a TechIntroduceModel
 * delivered through parseRuntimeParam. onFinishInflate must run before parseRuntimeParam, or the
 * view fields are still null and the safe calls in setViewData do nothing. onForeground reapplies
 * skin colors each time the page returns to the front. The remaining Component callbacks either do
 * nothing or return 0.
 */
package com.evtanix.ifind.market.detail.tech

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TechIntroducePage : RelativeLayout, Component {
    /**
     * 指标容器
     */
    private var container: LinearLayout? = null

    /**
     * 指标名称
     */
    private var nameView: TextView? = null

    /**
     * 指标图标
     */
    private var imageView: ImageView? = null

    /**
     * 指标详情
     */
    private var detailView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Each cast throws if the inflated layout lacks the id or uses a different view type there, so
     * the layout and these ids must stay in step.
     */
    private fun bindViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any?>(0),
                this, changeQuickRedirect, false, 76460, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        container = findViewById<View>(R.id.container_tech) as LinearLayout
        nameView = findViewById<View>(R.id.tv_tech_name) as TextView
        imageView = findViewById<View>(R.id.iv_tech) as ImageView
        detailView = findViewById<View>(R.id.tv_tech_detail) as TextView
    }

    /**
     * 绑定数据
     */
    private fun setViewData(techIntroduceModel: TechIntroduceModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(techIntroduceModel),
                this, changeQuickRedirect, false, 76464,
                arrayOf<Class<*>?>(TechIntroduceModel::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model leaves every view as it was.
        if (techIntroduceModel != null) {
            val techName: String? = techIntroduceModel.getTechName()
            val imageResId: Int = techIntroduceModel.imageResId
            val techDetail: String? = techIntroduceModel.techDetail

            // A null or empty name hides the name view; nothing in this class makes a hidden view
            // visible again.
            if (!TextUtils.isEmpty(techName)) {
                nameView?.setText(techName)
            } else {
                nameView?.setVisibility(GONE)
            }

            // Ids of zero or below, such as the model's default -1, hide the icon.
            if (imageResId > 0) {
                imageView?.setImageResource(ThemeManager.resolveDayColor(context, imageResId))
            } else {
                imageView?.setVisibility(GONE)
            }

            if (!TextUtils.isEmpty(techDetail)) {
                detailView?.setText(techDetail)
            } else {
                detailView?.setVisibility(GONE)
            }


            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so a view still attached elsewhere is detached first. removeAllViews empties that
            // whole parent, not just this view.
            val view: View = techIntroduceModel.getTechView()
            if (view.getParent() is ViewGroup) {
                val viewGroup: ViewGroup = view.getParent() as ViewGroup
                viewGroup.removeAllViews()
                // The container is not cleared first, so each call appends another view beneath
                // any added earlier.
                container?.addView(view)
            } else {
                container?.addView(view)
            }
        }
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    /**
     * Rethemes on every return to the foreground so a skin switch made while the page was hidden
     * takes effect.
     */
    override fun onForeground() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any?>(0),
                this, changeQuickRedirect, false, 76461, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        applyTheme()
    }

    /**
     * Returns 0 unless a Robust patch supplies another value.
     */
    override fun OnNotifyProcess(url: String): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                url
            ), this, changeQuickRedirect, false, 76465,
            arrayOf<Class<*>?>(String::class.java), Int::class.java
        )
        if (result.isSupported) {
            return (result.result as Int?)!!
        }
        return 0
    }

    override fun onRemove() {
    }

    /**
     * Only a value type of 0 carrying a TechIntroduceModel is shown; any other parameter is
     * ignored without error.
     */
    override fun parseRuntimeParam(param: EQParam) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(param),
                this, changeQuickRedirect, false, 76463,
                arrayOf<Class<*>?>(EQParam::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (param.getValueType() == 0) {
            if (param.getValue() is TechIntroduceModel) {
                val techIntroduceModel: TechIntroduceModel = param.getValue() as TechIntroduceModel
                setViewData(techIntroduceModel)
            }
        }
    }

    override fun onPageFinishInflate() {
    }

    /**
     * Called after the children are inflated, which is when bindViews can find them by id.
     */
    public override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any?>(0),
                this, changeQuickRedirect, false, 76459, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        bindViews()
    }

    /**
     * The background comes from SkinManager and both text colors from ThemeManager; the icon is
     * not recolored here.
     */
    private fun applyTheme() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any?>(0),
                this, changeQuickRedirect, false, 76462, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        nameView?.setTextColor(
            ThemeManager.getSkinColor(
                getContext(),
                R.color.common_main_text_color
            )
        )
        detailView?.setTextColor(
            ThemeManager.getSkinColor(
                getContext(),
                R.color.common_main_text_color
            )
        )
    }


    /**
     * 指标详情 model
     */
    class TechIntroduceModel(
        techName: String?, techImageResId: Int, techDetail: String?,
        techView: View
    ) {
        /**
         * 指标名称
         */
        private val techName: String?

        /**
         * 指标图标
         */
        var imageResId = -1

        /**
         * 指标详情
         */
        val techDetail: String?

        /**
         * 指标 view
         */
        private val techView: View

        /**
         * The -1 initializer of imageResId is overwritten at once here by the constructor
         * argument.
         */
        init {
            this.techName = techName
            imageResId = techImageResId
            this.techDetail = techDetail
            this.techView = techView
        }

        fun getTechName(): String? {
            return techName
        }


        /**
         * Returns the same View instance each time, so showing one model twice moves that view
         * rather than copying it.
         */
        fun getTechView(): View {
            return techView
        }

        companion object {
            @Transient
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Robust patch hook checked by every PatchProxy call in the page.
     */
    companion object {
        @Transient
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
