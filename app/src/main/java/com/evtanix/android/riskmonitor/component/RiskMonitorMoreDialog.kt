/*
 * Shows a bottom-sheet style dialog listing risk categories with their counts, and opens a detail
 * dialog when a row is tapped. Callers fill a Builder, which writes the business type, title and
 * list into the fragment's arguments and shows it in the current fragment's child FragmentManager.
 * In onViewCreated the dialog reads those arguments back, rounds and offsets its content
 * container, and hands the list plus business type to RiskAdapter. Each row click asks
 * RiskMonitorDetailConfigManager for filter parameters and passes them, with a search code derived
 * from the business type, to RiskMonitorOverviewDetailDialog.
 */
package com.evtanix.android.riskmonitor.component

import android.app.Dialog
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.riskmonitor.RiskMonitorUtils
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailConfigManager
import com.evtanix.android.riskmonitor.model.RiskMonitorOverModel.SelectCount
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils

/**
 * 风控监测更多列表弹窗
 * */
class RiskMonitorMoreDialog : DialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var riskAdapter: RiskAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog builds the dialog, or it does
        // not apply.
        setStyle(STYLE_NORMAL, R.style.AimeBottomSheetDialogTrans)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_risk_monitor_more_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the root view outside the content container dismiss the dialog, allowing state
        // loss.
        view.setOnClickListener { dismissAllowingStateLoss() }
        setupContentLayout(view)

        val riskName = arguments?.getString("riskName")
        val bizType = arguments?.getString("bizType")

        view.findViewById<TextView>(R.id.id_risk_name).text = riskName
        // This goes through the overridden dismiss below, so it also allows state loss.
        view.findViewById<ImageView>(R.id.id_risk_more_close).setOnClickListener {
            dismiss()
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.id_risk_more_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }

        // A missing list yields an empty adapter rather than a crash.
        val list = arguments?.getParcelableArrayList<SelectCount>("list") ?: arrayListOf()
        riskAdapter = RiskAdapter(list).apply {
            this.setBizType(bizType)
        }
        recyclerView.adapter = riskAdapter
    }

    /**
     * Rounds the container's corners and pushes it down so it fills the lower part of the screen.
     */
    private fun setupContentLayout(contentView: View) {
        val containerView = contentView.findViewById<RelativeLayout>(R.id.id_more_dialog_contianer)
        containerView.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    // Falls back to 0f when the fragment has no context, which gives square
                    // corners.
                    val radius = context?.resources?.getDimension(com.fennevex.R.dimen.DP_10) ?: 0f
                    // The rect extends radius pixels below the view, so only the top corners show
                    // as rounded: with height 600 and radius 30 the rect runs to 630, and the
                    // bottom arcs fall outside the clipped area.
                    outline?.setRoundRect(0 , 0, it.width, (it.height + radius).toInt(), radius)
                }
            }
        }
        containerView.clipToOutline = true
        // The cast requires the container's parent to be a FrameLayout, or it throws.
        val layoutParams: FrameLayout.LayoutParams = containerView.layoutParams as FrameLayout.LayoutParams
        // Top margin is one third of the screen height, e.g. 2400 px gives 800 px.
        val marginTop = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity()) / 3
        layoutParams.setMargins(0, marginTop, 0, 0)

    }

    /**
     * Any plain dismiss() call on this dialog becomes dismissAllowingStateLoss.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss()
    }


    class RiskAdapter(private val riskList: List<SelectCount?>) : RecyclerView.Adapter<RiskAdapter.RiskViewHolder>() {

        private var bizType: String? = null

        class RiskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameView: TextView = itemView.findViewById(R.id.id_risk_class_name)

            fun getNameView(): TextView {
                return nameView
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiskAdapter.RiskViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_risk_monitor_more_risk, parent, false)
            return RiskViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: RiskViewHolder, position: Int) {
            val count = riskList[position]
            // A name "A" with count 3 gives "A(3)"; a null item gives "null(null)" through Kotlin
            // string templates.
            val content = "${count?.selectName}(${count?.count?.toString()})"
            holder.getNameView().text = content

            holder.itemView.setOnClickListener {
                buildSelectedParam(count, content, it)
            }
        }

        private fun buildSelectedParam(
            count: SelectCount?,
            riskItemText: String,
            view: View
        ) {
            // bizType must already be set via setBizType, since the filter params and search code
            // both depend on it.
            val params = RiskMonitorDetailConfigManager.instance.buildSelectedParam(bizType, count)
            RiskMonitorOverviewDetailDialog.Builder(RiskMonitorOverviewDetailDialog(), Bundle())
                .setRiskDetailName(riskItemText)
                .setFilterParams(params)
                .setSearchCode(RiskMonitorUtils.getBizTypeParamKey(bizType))
                .showWithDefaultManager()
        }

        override fun getItemCount(): Int = riskList.size

        fun setBizType(bizType: String?) {
            this.bizType = bizType
        }

        fun getBizType(): String? {
            return bizType
        }

    }

    class Builder(private val dialogFragment: RiskMonitorMoreDialog, private val bundle: Bundle) {

        private var selectList: ArrayList<SelectCount>? = null

        private var riskName: String? = null

        private fun findFragmentManager(): FragmentManager? {
            val currentFragment = MiddlewareProxy.getCurrentFragment()
            return currentFragment?.childFragmentManager
        }

        /**
         * Unlike the other setters, this writes into the bundle at once; the list and name are
         * only written in build().
         */
        fun setBizType(bizType: String?): Builder {
            bundle.putString("bizType", bizType)
            return this
        }

        fun setRiskName(riskName: String?): Builder {
            this.riskName = riskName
            return this
        }

        fun setSelectList(list: ArrayList<SelectCount>): Builder {
            selectList = list
            return this
        }

        /**
         * Repeat calls overwrite the list and name in the same bundle and return the same fragment
         * instance.
         */
        fun build(): RiskMonitorMoreDialog {
            dialogFragment.arguments = this.bundle.apply {
                putParcelableArrayList("list", selectList)
                putString("riskName", riskName)
            }
            return dialogFragment
        }

        /**
         * Does nothing when there is no current fragment.
         */
        fun showWithDefaultManager() {
            findFragmentManager()?.let {
                showIn(it)
            }
        }

        /**
         * A null argument falls back to the current fragment's child manager; the dialog is shown
         * under the tag "RiskMonitorMoreDialog".
         */
        fun showIn(fragmentManager: FragmentManager? = null) {
            val manager = fragmentManager ?: findFragmentManager()
            manager?.let {
                build().show(it, "RiskMonitorMoreDialog")
            }
        }
    }
}
