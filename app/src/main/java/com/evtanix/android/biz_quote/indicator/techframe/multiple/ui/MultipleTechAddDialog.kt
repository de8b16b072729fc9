/*
 * Shows a bottom-sliding dialog that lists sub-chart slots, each with a check mark for whether the
 * given tech is selected there. The rows hold "1"/"0" strings built by
 * MultipleTechSetHelper.getTechSelectStatus2 from techList and tech. Tapping a row flips its flag
 * in place. Confirm passes the whole flag list to iTechEdit.operateTech. A result of -1 fires
 * confirmCallback, and any other result shows a text dialog naming the slot that cannot be
 * removed. The confirm handler never dismisses the dialog itself. The content view is inflated and
 * wired once, while each show() builds a new DialogPlus from the stored builder.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechEditDTO
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechSetHelper
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.tech_api.ITechEdit
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.dialogplus.DefaultHolder
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.dialogplus.DialogPlusBuilder
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 * 多指标副图选择对话框
 */
class MultipleTechAddDialog(val context: Context,
                            val techList: MutableList<TechEditDTO>,
                            val tech: Tech,
                            val iTechEdit: ITechEdit) {

    /**
     * The builder is kept so that show() can build a DialogPlus around the same content view and
     * holder.
     */
    private var builder: DialogPlusBuilder? = null

    private var dialog: DialogPlus? = null

    /**
     * Invoked only when operateTech returns -1 after confirm is tapped.
     */
    var confirmCallback: (() -> Unit)? = null

    private var confirmTx: TextView? = null

    private var cancelTx: TextView? = null

    private var closeIv: ImageView? = null

    /**
     * Views are wired before the builder is made, so the holder wraps a view that is fully set up.
     * Back press goes through dismiss() so that the dialog reference is cleared.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.multiple_tech_add_dialog, null)
        initViews(view)
        val holder = DefaultHolder(view)
        builder = DialogPlus.newBuilder(context)
                .setContentResource(CommonThemeManager.getDrawableRes(context, R.drawable.figure_indicator_pop_bg))
                .setHolder(holder)
                .setCancelable(true)
                .setOnBackPressListener { dismiss() }
                .setInAnimation(com.fennevex.R.anim.slide_in_from_bottom_with_short_duration)
                .setOutAnimationResource(com.fennevex.R.anim.slide_out_to_bottom_with_short_duration)

    }

    /**
     * Builds a new dialog instance from the builder on every call, then shows it.
     */
    fun show() {
        dialog = builder?.build()
        dialog?.show()
    }

    /**
     * Does nothing unless a dialog exists and is showing. Otherwise it dismisses the dialog and
     * drops the reference.
     */
    fun dismiss() {
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
            dialog = null
        }
    }

    private fun initViews(contentView: View) {
        val recyclerView: RecyclerView = contentView.findViewById(R.id.contentRecycleView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter holds this same list, so flags toggled by row taps are what confirm later
        // reads.
        val dataList = MultipleTechSetHelper.getTechSelectStatus2(techList, tech)
        recyclerView.adapter = AddTechAdapter(dataList)

        closeIv = contentView.findViewById(R.id.closeIv)
        closeIv?.setImageResource(CommonThemeManager.getDrawableRes(context, R.drawable.subchart_index_dialog_close))
        closeIv?.setOnClickListener(onCloseClick(this))

        cancelTx = contentView.findViewById(R.id.cancelTx)
        cancelTx?.setBackgroundResource(CommonThemeManager.getDrawableRes(context, R.drawable.background_f6f6f6_4dp_top))
        cancelTx?.setOnClickListener(onCancelClick(this))

        confirmTx = contentView.findViewById(R.id.confirmTx)
        confirmTx?.setOnClickListener(onConfirmClick(recyclerView, this))

    }

    /**
     * Rows are labelled by their position, and the item string is only the selection flag.
     */
    inner class AddTechAdapter(private val dataList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.multiple_tech_add_item, dataList) {

        private var fadeView: View? = null

        override fun convert(helper: BaseViewHolder, item: String) {
            // Position 0 gives numberToChinese(1) inside the "第…副图" label.
            helper.getView<TextView>(R.id.contentTx).text = "第${MultipleTechSetHelper.numberToChinese(helper.adapterPosition + 1)}副图"
            fadeView = helper.getView(R.id.figure_indicator_index_dialog_fade)
            // Hides the divider on the last row only.
            fadeView!!.visibility =
                if (helper.layoutPosition == itemCount - 1) View.GONE else View.VISIBLE

            // Reads adapterPosition at click time, not at bind time, so the index matches the
            // row's current place. getOrNull ignores the -1 returned for a detached holder.
            helper.itemView.setOnClickListener { view ->

                val adapterPosition = helper.adapterPosition

                val dataItem = dataList.getOrNull(adapterPosition)

                if (dataItem != null) {
                    // "1" becomes "0", and any other value becomes "1". notifyItemChanged then
                    // reruns convert to redraw that row's check icon.
                    val selectValue: String = if (dataItem == "1") {
                        "0"
                    } else {
                        "1"
                    }
                    dataList[adapterPosition] = selectValue
                    this@AddTechAdapter.notifyItemChanged(adapterPosition)
                }

            }

            var checkDrawable = R.drawable.subchart_checked_mark_circle

            // Only "0" shows the themed unchecked icon. Every other value uses the checked
            // drawable, which is not resolved through the theme.
            if (item == "0") {
                checkDrawable = CommonThemeManager.getDrawableRes(context, R.drawable.unchecked_mark_circle)
            }
            helper.getView<ImageView>(R.id.checkedIv).setImageResource(checkDrawable)
            helper.getView<View>(R.id.figure_indicator_index_dialog_fade).setBackgroundColor(CommonThemeManager.getColor(context, com.fennevex.R.color.divide_bg))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
        
        /**
         * Returns the live list that row taps change, not a copy.
         */
        fun getDataList(): MutableList<String> {
            return dataList
        }

    }

    companion object {

        private fun onCloseClick(dialog: MultipleTechAddDialog): View.OnClickListener {
            return View.OnClickListener {
                dialog.dismiss()
            }
        }

        private fun onCancelClick(dialog: MultipleTechAddDialog): View.OnClickListener {
            return View.OnClickListener {
                dialog.dismiss()
            }
        }

        /**
         * A result of -1 means success. Any other value is a zero-based slot index: a result of 2
         * is shown as numberToChinese(3) in the formatted message.
         */
        private fun onConfirmClick(view: RecyclerView, dialog: MultipleTechAddDialog): View.OnClickListener {
            return View.OnClickListener {

                // The cast depends on initViews having set an AddTechAdapter on this RecyclerView.
                val adapter = view.adapter as AddTechAdapter
                val dataList = adapter.getDataList()
                val updateTechList = dialog.iTechEdit.operateTech(dialog.tech, dataList)
                if (updateTechList == -1) {
                    dialog.confirmCallback?.invoke()
                } else {
                    val text =
                        String.format(dialog.context.getString(R.string.multipletech_cannot_delete_text), MultipleTechSetHelper.numberToChinese(updateTechList + 1))
                    MultipleTechSetHelper.showTextDialog(dialog.context, text)
                }
            }
        }

    }

}
