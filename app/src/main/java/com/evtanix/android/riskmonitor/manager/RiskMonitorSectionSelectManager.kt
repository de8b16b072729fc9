/*
 * Shows a popup dialog that lists monitor sections in a RecyclerView and marks the row whose seq
 * matches the current selection with a check icon. The constructor builds the dialog once: it
 * inflates the content view, wires the adapter and styles the two buttons. Callers then load rows
 * with updateData and open the dialog with refresh. Row taps, the cancel button and the modify
 * button all close the dialog through dismissDialog, and every callback except cancel reaches the
 * optional OnMonitorSectionDialogClickListener. Nearly every method first asks Robust's PatchProxy
 * whether the call is supported and, if so, skips its own body.
 */
package com.evtanix.android.riskmonitor.manager

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Holds one PopupDialogManager for its whole lifetime. The listener may be null, in which case
 * each callback is skipped through a safe call.
 */
class RiskMonitorSectionSelectManager(
    private var context: Context,
    private var listener: OnMonitorSectionDialogClickListener?
) {
    companion object {
        /**
         * Shared by every PatchProxy check in this file, including those in the inner adapter and
         * view holder, which read it from the enclosing companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Cancel only closes the dialog; it calls neither onConfirm nor onItemSelected.
         */
        private fun onCancelClick(
            manager: RiskMonitorSectionSelectManager,
            it: View,
        ) {
            // When PatchProxy reports the call as supported, the method returns here and nothing
            // below runs; the same early-return pattern guards the other methods.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(manager, it),
                    null,
                    changeQuickRedirect,
                    true,
                    42690,
                    arrayOf<Class<*>?>(
                        RiskMonitorSectionSelectManager::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            manager.dismissDialog()
        }

        /**
         * Attached as the dialog's dismiss listener in createDialog; it forwards the event to
         * listener.onDismiss and uses the DialogInterface only for the proxy call.
         */
        private fun onDialogDismiss(
            manager: RiskMonitorSectionSelectManager,
            it: DialogInterface,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(manager, it),
                    null,
                    changeQuickRedirect,
                    true,
                    42689,
                    arrayOf<Class<*>?>(
                        RiskMonitorSectionSelectManager::class.java,
                        DialogInterface::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            manager.listener?.onDismiss()
        }

        private fun onModifyClick(
            manager: RiskMonitorSectionSelectManager,
            it: View,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(manager, it),
                    null,
                    changeQuickRedirect,
                    true,
                    42691,
                    arrayOf<Class<*>?>(
                        RiskMonitorSectionSelectManager::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Dismissing before onConfirm means a listener that calls refresh inside onConfirm
            // reopens the dialog rather than having it closed straight afterwards.
            manager.dismissDialog()
            manager.listener?.onConfirm()
        }
    }

    /**
     * Null until createDialog builds it, so refresh and dismissDialog reach it through safe calls.
     */
    private var popupDialogManager: PopupDialogManager? = null
    /**
     * These lateinit views and the adapter are assigned only while createDialog's body runs inside
     * init; reading one before that throws.
     */
    private lateinit var monitorSectionView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelTV: TextView
    private lateinit var modifyTV: TextView
    private lateinit var adapter: MonitorSectonAdapter

    /**
     * Runs during construction so the adapter exists before updateData or refresh can touch it.
     */
    init {
        createDialog()
    }

    private fun createDialog() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42682,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The null check keeps the dialog from being built twice if createDialog runs again.
        if (popupDialogManager == null) {
            // inflateView is evaluated as a builder argument, so every lateinit view is assigned
            // by the time build returns. The left and right header controls are hidden, leaving
            // only the title.
            popupDialogManager = PopupDialogManager.Builder(context)
                .setMiddleTextId(com.evtanix.ifind.android.R.string.ifind_select_monitor_section)
                .setLeftVisible(View.GONE)
                .setRightVisible(View.GONE)
                .setContentView(inflateView())
                .setOnDismissListener {
                    onDialogDismiss(this, it)
                }.build()
        }
    }

    private fun inflateView(): View {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            42685,
            emptyArray<Class<*>?>(),
            View::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as View
        }
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with a null root because the view has no parent yet; the dialog takes it as its
        // content.
        monitorSectionView =
            layoutInflater.inflate(com.evtanix.ifind.android.R.layout.monitor_section_select_dialog_view, null)
        recyclerView = monitorSectionView.findViewById(com.evtanix.ifind.android.R.id.monitor_section_list)
        cancelTV = monitorSectionView.findViewById(com.evtanix.ifind.android.R.id.cancel_tv)
        modifyTV = monitorSectionView.findViewById(com.evtanix.ifind.android.R.id.modify_tv)
        // Both helpers use the views found just above, so they must run after the findViewById
        // calls.
        setupRecyclerView()
        bindButtons()
        return monitorSectionView
    }

    private fun setupRecyclerView() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42687,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A fresh adapter is made per call; inflateView is the only caller, so there is exactly
        // one per manager.
        adapter = MonitorSectonAdapter(context)
        recyclerView.adapter = adapter
    }

    private fun bindButtons() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42686,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Rounded background whose fill comes from SkinManager's current skin. If resources is
        // null the radius falls back to 0f, giving square corners.
        val cancelDrawable = HxDrawableUtil
            .newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_E1))
            .cornerRadius(context.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()
        cancelTV.background = cancelDrawable

        val modifyDrawable = HxDrawableUtil
            .newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_P9))
            .cornerRadius(context.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()
        modifyTV.background = modifyDrawable

        // Both click handlers pass this manager to the companion functions, which act on it
        // explicitly.
        cancelTV.setOnClickListener {
            onCancelClick(this, it)
        }

        modifyTV.setOnClickListener {
            onModifyClick(this, it)
        }
    }

    /**
     * Loads rows without showing the dialog. The selection is set before the list, and each setter
     * calls notifyDataSetChanged. A null list leaves the adapter empty.
     */
    fun updateData(data: ArrayList<RiskMonitorDetailModel.Data?>?, currentSeq: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, currentSeq),
                this,
                changeQuickRedirect,
                false,
                42684,
                arrayOf<Class<*>?>(ArrayList::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        adapter.setSelectedSeq(currentSeq)
        adapter.setDataList(data)
    }


    /**
     * Opens the dialog after updateData. Both button backgrounds are rebuilt first, so a skin
     * change made since bindButtons is picked up. Then every row is rebound before show.
     */
    fun refresh() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42683,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val cancelDrawable = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_E1))
            .cornerRadius(context.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()
        cancelTV.background = cancelDrawable

        val modifyDrawable = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_P9))
            .cornerRadius(context.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
            .build()
        modifyTV.background = modifyDrawable

        adapter.notifyDataSetChanged()
        popupDialogManager?.show()
    }

    fun dismissDialog() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42688,
                emptyArray<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Dismisses only a dialog that is showing; if it is hidden or popupDialogManager is null,
        // nothing happens.
        if (popupDialogManager?.isShowing == true) {
            popupDialogManager?.dismiss()
        }
    }

    /**
     * onConfirm comes from the modify button, onItemSelected from a row tap, and onDismiss from
     * the dialog's dismiss listener.
     */
    interface OnMonitorSectionDialogClickListener {
        fun onDismiss()

        fun onConfirm()

        fun onItemSelected(data: RiskMonitorDetailModel.Data?)
    }


    /**
     * Inner, so rows can reach the manager's listener. Its own context shadows the manager's;
     * setupRecyclerView passes the same object.
     */
    inner class MonitorSectonAdapter(var context: Context) :
        RecyclerView.Adapter<ItemViewHolder>() {

        /**
         * Records the tapped seq without notifying, so the check mark moves on the next rebind,
         * such as the one refresh performs. The dialog is closed before onItemSelected, mirroring
         * onModifyClick.
         */
        private fun onItemClick(
            adapter: MonitorSectonAdapter,
            data: RiskMonitorDetailModel.Data?,
            manager: RiskMonitorSectionSelectManager,
            it: View,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(adapter, data, manager, it),
                    null,
                    changeQuickRedirect,
                    true,
                    42699,
                    arrayOf<Class<*>?>(
                        MonitorSectonAdapter::class.java,
                        RiskMonitorDetailModel.Data::class.java,
                        RiskMonitorSectionSelectManager::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // 更新选中状态
            adapter.selectedSeq = data?.seq

            // 关闭对话框并回调
            manager.dismissDialog()
            // data is null when the bound position lay outside dataList.
            manager.listener?.onItemSelected(data)
        }

        /**
         * Compared against each row's seq in ItemViewHolder.bind to decide which row shows the
         * check.
         */
        private var selectedSeq: String? = null

        fun setSelectedSeq(seq: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(seq),
                    this,
                    changeQuickRedirect,
                    false,
                    42697,
                    arrayOf<Class<*>?>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            selectedSeq = seq
            notifyDataSetChanged()
        }

        /**
         * The adapter's own list. setDataList copies the caller's elements into it, so later
         * changes to the caller's list do not alter the rows.
         */
        private var dataList: ArrayList<RiskMonitorDetailModel.Data?> = arrayListOf()

        override fun getItemCount(): Int {
            val problem = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                42696,
                emptyArray<Class<*>?>(),
                Int::class.javaPrimitiveType
            )
            if (problem.isSupported) {
                return problem.result as Int
            }
            return dataList.size
        }

        fun setDataList(data: ArrayList<RiskMonitorDetailModel.Data?>?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(data),
                    this,
                    changeQuickRedirect,
                    false,
                    42698,
                    arrayOf<Class<*>?>(ArrayList::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Clearing first replaces rather than appends. With null input the list stays empty
            // and getItemCount returns 0.
            dataList.clear()
            data?.let { dataList.addAll(it) }
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(holder, position),
                    this,
                    changeQuickRedirect,
                    false,
                    42695,
                    arrayOf<Class<*>?>(ItemViewHolder::class.java, Int::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // getOrNull yields null for an out-of-range position; bind then shows no title and a
            // hidden check.
            val data: RiskMonitorDetailModel.Data? = dataList.getOrNull(position)
            // The listener is reassigned on every bind, so a recycled holder captures the row it
            // currently shows, not the one it was created for.
            holder.itemView.setOnClickListener {
                onItemClick(this, data, this@RiskMonitorSectionSelectManager, it)
            }


            holder.bind(selectedSeq, data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(parent, viewType),
                this,
                changeQuickRedirect,
                false,
                42694,
                arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType),
                ItemViewHolder::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as ItemViewHolder
            }
            // Passing the parent with attachToRoot false lets the item's layout params resolve
            // against the RecyclerView without adding the view twice.
            val view = LayoutInflater.from(context)
                .inflate(
                    com.evtanix.ifind.android.R.layout.item_risk_monitor_section_select_dialog,
                    parent, // 传入父布局作为参数
                    false
                )
            return ItemViewHolder(view)
        }
    }

    /**
     * Inner so bind can reach the companion's changeQuickRedirect.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_tv_title)
        private val checkedImage: ImageView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_template_checked)
        /**
         * The only method here without a PatchProxy check.
         */
        fun getCheckedImage(): ImageView {
            return checkedImage
        }

        fun bind(
            currentSeq: String?,
            item: RiskMonitorDetailModel.Data?,
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(currentSeq, item),
                    this,
                    changeQuickRedirect,
                    false,
                    42692,
                    arrayOf<Class<*>?>(
                        String::class.java,
                        RiskMonitorDetailModel.Data::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            tvTitle.text = item?.templateName

            // 控制图标显示：
            // seq 为空或为 null ，或者模板 seq 不匹配时都要隐藏（visibility = invisible）
            checkedImage.visibility =
                if (TextUtils.isEmpty(currentSeq) || item?.seq != currentSeq) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }
    }

}
