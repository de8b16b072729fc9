/*
 * Builds the panel listing filter conditions already chosen, with a reset button and a commit
 * button, as one selection control for the horizontal multi-filter layout. getContentView inflates
 * the layout and wires the RecyclerView, the empty page and both buttons, so it must run before
 * any other method that touches the lateinit views. Data comes in through updateSelectedList,
 * which switches between the list and the empty page. Row close clicks and reset go out through
 * OnFilterConditionChangeListener, and commit goes out through selectionChangeListener. Most
 * methods first call PatchProxy.proxy, and when its result is supported they return that result
 * and skip their own body.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.model.SelectedConditionModel
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Serves as its own ISelectionControl and as the click listener for both buttons; tvReset,
 * tvCommit, context and selectionChangeListener are used here without being declared in this
 * class.
 */
class FilterSelectedConditionControl : BaseSelectionControl(), View.OnClickListener {

    companion object {
        /**
         * Exposed as a plain static field; every PatchProxy.proxy call in this class, the inner
         * adapter and the close-button listener receives this same value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var contentView: View
    private lateinit var selectedConditionRv: RecyclerView
    private lateinit var commonPage: CommonPage
    /**
     * Set by setControlInitializeListener and read only by refresh; if it is still null, refresh
     * does nothing.
     */
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null
    private var adapter: SelectedConditionAdapter? = null
    /**
     * Receives row removals and reset clicks; both calls are skipped while it is null.
     */
    private var conditionChangeListener: OnFilterConditionChangeListener? = null

    private fun initViews() {
        // Called only from getContentView, after contentView has been inflated; the findViewById
        // lookups below depend on that.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53101,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        selectedConditionRv = contentView.findViewById<View>(R.id.recyclerView) as RecyclerView
        selectedConditionRv.setLayoutManager(LinearLayoutManager(context))
        adapter = SelectedConditionAdapter()
        selectedConditionRv.setAdapter(adapter)
        commonPage = contentView.findViewById<View>(R.id.common_no_condition) as CommonPage
        commonPage.setPageType(26)
        tvReset = contentView.findViewById<View>(R.id.tv_reset) as TextView
        tvCommit = contentView.findViewById<View>(R.id.tv_commit) as TextView
        tvReset!!.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        updateButtonBackgrounds()
    }

    override fun getContentView(context: Context): View {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 53100,
                arrayOf<Class<*>>(Context::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // Stored before initViews runs because the layout manager, and later the reset label
        // lookups in updateSelectedList, read this context.
        this.context = context
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        contentView = View.inflate(context, R.layout.layout_selected_condition_view, null)
        initViews()
        return contentView
    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53105,
                arrayOf<Class<*>>(), List::class.java)
        // Without a supported proxy result this returns a fresh empty list, so a commit click
        // passes an empty list to onSelectionChange.
        return if (result.isSupported) {
            result.result as MutableList<FilterSelectionItemModel>
        } else ArrayList()
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        return null
    }

    override fun setJudgeSupportMultiSelect(flag: Boolean) {

    }

    // Shows the selected conditions, or the empty page when there are none.
    fun updateSelectedList(list: ArrayList<SelectedConditionModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 53109,
                arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Null and empty input take the same branch, so passing null is the way to clear the
        // panel, as onClick does on reset.
        if (list == null || list.isEmpty()) {
            if (adapter != null) {
                adapter!!.setItems(ArrayList())
            }
            selectedConditionRv.setVisibility(View.GONE)
            commonPage.nodata()
            // The left button label depends on content: with no conditions it shows the
            // filter_close string, with at least one it shows filter_reset.
            tvReset!!.setText(context.resources.getString(R.string.filter_close))
        } else {
            selectedConditionRv.setVisibility(View.VISIBLE)
            commonPage.complete()
            if (adapter != null) {
                adapter!!.setItems(list)
            }
            tvReset!!.setText(context.resources.getString(R.string.filter_reset))
        }
    }

    fun setConditionChangeListener(listener: OnFilterConditionChangeListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 53102,
                arrayOf<Class<*>>(OnFilterConditionChangeListener::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        conditionChangeListener = listener
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 53108,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // The panel is cleared before onResetClick fires, so the listener can refill it by calling
        // updateSelectedList again.
        if (v == tvReset) {
            updateSelectedList(null)
            if (conditionChangeListener != null) {
                conditionChangeListener!!.onResetClick()
            }
        } else if (v == tvCommit) {
            // Commit does not touch the shown list; it only forwards the uncommitted selection
            // with the flag true.
            if (selectionChangeListener != null) {
                selectionChangeListener!!.onSelectionChange(
                    getUnCommitSelectList(), true
                )
            }
        }
    }

    override fun refresh(filterConfigModel: FilterConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(filterConfigModel), this, changeQuickRedirect, false, 53103,
                arrayOf<Class<*>>(FilterConfigModel::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // The passed model is ignored; refresh only reports this control to the action listener,
        // so setControlInitializeListener must be called first for it to have an effect.
        actionListener?.onSelectionAdded(this)
    }

    override fun refreshCommitText(commitText: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(commitText), this, changeQuickRedirect, false, 53106,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Replaces the commit button text as given, with no fallback for an empty string.
        tvCommit.setText(commitText)
    }

    override fun refreshView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53104,
                arrayOf<Class<*>>(), Void.TYPE).isSupported
        ) {
            return
        }
        // Forces a fresh measure and layout pass on the whole panel without rebinding any rows.
        contentView.requestLayout()
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        // Unlike most methods here, this setter makes no PatchProxy check.
        actionListener = listener
    }

    /**
     * Apart from the proxy check this method has no body, so item clicks change nothing in this
     * control.
     */
    override fun clickItem(model: HMFilterDefaultSelectModel) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 53107,
                arrayOf<Class<*>>(HMFilterDefaultSelectModel::class.java), Void.TYPE).isSupported
        ) {
            return
        }
    }

    /**
     * Inner class so it can reach the outer control; the three views are looked up once per holder
     * and reused across binds.
     */
    inner class ConditionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView
        var contentView: TextView
        var closeView: ImageView

        init {
            nameView = itemView.findViewById<View>(R.id.tv_all_selected_name) as TextView
            contentView = itemView.findViewById<View>(R.id.tv_selected_content) as TextView
            closeView = itemView.findViewById<View>(R.id.img_close) as ImageView
        }
    }

    inner class SelectedConditionAdapter : RecyclerView.Adapter<ConditionViewHolder>() {
        /**
         * A private copy owned by the adapter; setItems replaces its contents, so later changes to
         * the caller's list are not seen until the next setItems call.
         */
        private var items: ArrayList<SelectedConditionModel> = ArrayList()

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            i: Int
        ): ConditionViewHolder {
            // Ignores the view type argument and always inflates the same row layout, using the
            // outer control's context.
            val result = PatchProxy.proxy(arrayOf<Any?>(viewGroup, Integer.valueOf(i)), this,
                    changeQuickRedirect, false, 53114,
                    arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), ConditionViewHolder::class.java)
            if (result.isSupported) {
                return result.result as ConditionViewHolder
            }
            return ConditionViewHolder(
                LayoutInflater.from(context).inflate(R.layout.selected_condition_item_layout, null))
        }

        override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(holder, Integer.valueOf(position)), this, changeQuickRedirect,
                    false, 53116, arrayOf<Class<*>>(ConditionViewHolder::class.java, Int::class.java),
                    Void.TYPE).isSupported
            ) {
                return
            }
            // A position beyond the current list returns early, leaving the holder showing
            // whatever it was bound to before.
            if (items.size <= position) return
            holder.nameView.setText(items[position].code)
            holder.contentView.setText(items[position].value)
            // Only selected conditions get a visible close icon; for example, a row whose
            // isSelected is false hides the icon and clears its listener.
            if (items[position].isSelected) {
                holder.closeView.setVisibility(View.VISIBLE)
                // The proxy check inside this listener passes null as the receiver and the outer
                // control, position, adapter and view as arguments.
                holder.closeView.setOnClickListener(View.OnClickListener { v ->
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(this@FilterSelectedConditionControl, Integer.valueOf(position),
                                this@SelectedConditionAdapter, v),
                            null, changeQuickRedirect, true, 53117,
                            arrayOf<Class<*>>(FilterSelectedConditionControl::class.java, Int::class.java,
                                SelectedConditionAdapter::class.java, View::class.java),
                            Void.TYPE).isSupported
                    ) {
                        return@OnClickListener
                    }
                    val listener: OnFilterConditionChangeListener? = conditionChangeListener
                    // Uses the position captured at bind time; the control does not remove the row
                    // itself, so the list changes only when updateSelectedList is called again.
                    listener?.onConditionRemoved(position, items[position])
                })
            } else {
                holder.closeView.setVisibility(View.GONE)
                // Clearing the listener matters because holders are recycled, and a holder
                // previously bound to a selected row would otherwise keep that row's removal
                // callback.
                holder.closeView.setOnClickListener(null)
            }
        }

        public override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53115,
                    arrayOf<Class<*>>(), Int::class.java)
            return if (result.isSupported) {
                result.result as Int
            } else items.size
        }

        fun setItems(items: ArrayList<SelectedConditionModel>) {
            if (PatchProxy.proxy(arrayOf<Any?>(items), this, changeQuickRedirect, false, 53113,
                    arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported
            ) {
                return
            }
            // Clears before copying so that setItems replaces the list instead of appending, then
            // redraws every row through notifyDataSetChanged.
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Implemented by the owner of this panel: onConditionRemoved carries the row index and its
     * model, and onResetClick fires after the panel has already been emptied.
     */
    interface OnFilterConditionChangeListener {
        fun onConditionRemoved(position: Int, model: SelectedConditionModel)
        fun onResetClick()
    }

}
