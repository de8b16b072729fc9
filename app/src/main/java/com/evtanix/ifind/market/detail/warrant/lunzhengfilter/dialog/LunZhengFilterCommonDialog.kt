/*
 * Shows a popup, sized to match its parent, where the user picks values for one of three warrant
 * filters chosen by dialogType. The picks are written straight into the matching filter of
 * requestModel. The init block must keep its order: title, items and selection are loaded first,
 * then the content view is inflated, then views are found, and only then are both adapters built
 * around the final selectedState. selectedState is one SparseBooleanArray shared by the button
 * grid adapter, the selected-items strip adapter and, when a filter is active, the model's flags.
 * Clicks and resets change it in place, then refresh the count label and both lists.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.ButtonRecyclerAdapter
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.adapter.SelectedTextViewRecyclerAdapter
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.RequestDataModel.InnerDataModel
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout

internal class LunZhengFilterCommonDialog(
    context: Context,
    dialogType: Int,
    requestDataModel: RequestDataModel,
    fenShiHKLunZhengTabLayout: FenShiHKLunZhengTabLayout
) : BaseLunZhengFilterDialog(context, dialogType, requestDataModel, fenShiHKLunZhengTabLayout), ButtonRecyclerAdapter.OnBtnItemClickListener {
    /**
     * Labels for the current dialogType; position 0 is the option meaning no filter, and each
     * position is also the key into selectedState.
     */
    private var items = listOf<String>()
    /**
     * Maps position to its selected flag. It is replaced only during init, by
     * loadSelectionFromModel, and is only changed in place after that, because both adapters and
     * possibly the model's flags hold this same object.
     */
    private var selectedState = SparseBooleanArray()

    private lateinit var mTitle: String

    private lateinit var mButtonRV: RecyclerView
    private lateinit var mSelectedRv: RecyclerView

    private lateinit var mBtnAdapter: ButtonRecyclerAdapter
    private lateinit var mSelectedAdapter: SelectedTextViewRecyclerAdapter
    private lateinit var mStaggeredGridLayoutManager: StaggeredGridLayoutManager
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    init {
        initTypeList()
        initExpireDateList()
        initPriceInOutList()
        initTitleAndItems()
        createPopupWindow()
        bindViews()
        updateTitle()
        setupButtonRecyclerView()
        setupSelectedRecyclerView()
        bindClickListeners()
        loadFilterData()
    }

    private fun setupButtonRecyclerView() {
        // Four button columns, laid out vertically.
        mStaggeredGridLayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        mButtonRV.layoutManager = mStaggeredGridLayoutManager
        mBtnAdapter = ButtonRecyclerAdapter(items, context, this)
        // Shares the map rather than copying it, so a plain notifyDataSetChanged is enough to
        // redraw new selections.
        mBtnAdapter.mBtnSelectedFlagMap = selectedState
        mButtonRV.adapter = mBtnAdapter
    }

    // Selects only the first item
    private fun resetSelection() {
        // Writes every position; for example, three items give {0:true, 1:false, 2:false}. With no
        // items nothing changes.
        items.indices.forEach { position ->
            selectedState.put(position, position == 0)
        }
    }

    private fun initTitleAndItems() {
        // dialogType is expected to be 1, 2 or 3; mTitle is assigned only in these branches, and
        // updateTitle reads it later in init.
        when (dialogType) {
            1 -> {
                mTitle = context.getString(R.string.wlsx_type)
                items = mTypeList
                // firstFilter, thirdFilter and eighthFilter are the model slots for types 1, 2 and
                // 3; the same mapping is repeated in clearDataModel and onItemClick.
                loadSelectionFromModel(requestModel.firstFilter)
            }
            2 -> {
                mTitle = context.getString(R.string.wlsx_expire_date)
                items = mExpireDateList
                loadSelectionFromModel(requestModel.thirdFilter)
            }
            3 -> {
                mTitle = context.getString(R.string.wlsx_price_in_out)
                items = mPriceInOutList
                loadSelectionFromModel(requestModel.eighthFilter)
            }
        }
    }

    private fun createPopupWindow() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.lunzheng_filter_common_dialog, null, false)
        popupWindow = PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = true
            isTouchable = true
        }
        setupPopupWindow()
        showPopup()
    }

    private fun updateTitle() {
        mTvTitle.text = mTitle
        updateSelectedCount()
    }

    /**
     * Reads from mContentView, so it must run after createPopupWindow has inflated it.
     */
    private fun bindViews() {
        mTvBlock = mContentView.findViewById(R.id.tv_block)
        mTvTitle = mContentView.findViewById(R.id.tv_title)
        mTvSelectedCount = mContentView.findViewById(R.id.tv_selected_count)
        mSelectedRv = mContentView.findViewById(R.id.rv_selected_container)
        mLlReset = mContentView.findViewById(R.id.ll_reset)
        mButtonRV = mContentView.findViewById(R.id.rv_button_container)
        mBtnCancel = mContentView.findViewById(R.id.btn_cancel)
        mBtnConfirm = mContentView.findViewById(R.id.btn_confirm)
    }


    /**
     * Only nulls the model's flags; the caller resets the local selectedState separately.
     */
    private fun clearDataModel(dialogType: Int) {
        when (dialogType) {
            1 -> {
                requestModel.firstFilter.flags = null
            }
            2 -> {
                requestModel.thirdFilter.flags = null
            }
            3 -> {
                requestModel.eighthFilter.flags = null
            }
        }
    }

    private fun setupSelectedRecyclerView() {
        mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mSelectedRv.layoutManager = mLinearLayoutManager
        mSelectedAdapter = SelectedTextViewRecyclerAdapter(items)
        mSelectedAdapter.mBtnSelectedFlagMap = selectedState
        mSelectedRv.adapter = mSelectedAdapter
    }

    /**
     * True when no stored value is true, including for an empty map; key 0 counts here, so a lone
     * selected no-filter item gives false.
     */
    private fun isNoneSelected(): Boolean {
        for (index in 0 until selectedState.size()) {
            val key = selectedState.keyAt(index)
            val value = selectedState.valueAt(index)
            if (value) {
                return false
            }
        }
        return true
    }

    /**
     * Runs after every selection change so the count label and both lists show the in-place edits.
     */
    private fun refreshAll() {
        loadFilterData()
        updateSelectedCount()
        notifySelectedAdapterChanged()
        notifyButtonAdapterChanged()
    }

    // First item selected means no filter
    private fun InnerDataModel.applySelectionToModel() {
        // A missing key reads as false. Otherwise flags becomes the shared map itself, so later
        // in-place edits reach the model too.
        if (selectedState[0]) {
            flags = null
        } else {
            flags = selectedState
        }
    }


    private fun loadSelectionFromModel(innerDataModel: InnerDataModel) {
        val flags = innerDataModel.flags
        // No stored flags means no filter, so the fresh map starts with only item 0 selected;
        // otherwise the model's map is adopted, and edits go directly into the model.
        if (flags == null) {
            resetSelection()
        } else {
            selectedState = flags
        }
    }

    private fun notifyButtonAdapterChanged() {
        mBtnAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectedCount() {
        // Skips key 0, the no-filter item; for example, {0:false, 1:true, 3:true} counts 2 and
        // shows the wlsx_selected text followed by (2).
        var count = 0
        for (index in 0 until selectedState.size()) {
            val key = selectedState.keyAt(index)
            val value = selectedState.valueAt(index)
            if (key > 0 && value) {
                count++
            }
        }
        mTvSelectedCount.text = "${context.getString(R.string.wlsx_selected)}($count)"
    }

    private fun notifySelectedAdapterChanged() {
        mSelectedAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
        // Tapping the unselected no-filter item clears every other pick.
        if (position == 0 && !selectedState[position]) {
            resetSelection()
        } else if (selectedState[position]) {
            selectedState.put(position, false)

            if (isNoneSelected()) {
                resetSelection()
            }

        } else {
            // Picking a real option drops the no-filter item; for example, {0:true} after tapping
            // 2 becomes {0:false, 2:true}.
            selectedState.put(0, false)
            selectedState.put(position, true)
        }


        // The model is written back on every click, using the slot that matches dialogType.
        when (dialogType) {
            1 -> {
                requestModel.firstFilter.applySelectionToModel()
            }
            2 -> {
                requestModel.thirdFilter.applySelectionToModel()
            }
            3 -> {
                requestModel.eighthFilter.applySelectionToModel()
            }
        }
        refreshAll()
    }

    override fun onRefreshDialog() {
        // Only redraws while the popup is showing.
        if (popupWindow?.isShowing == true) {
            mBtnAdapter.notifyDataSetChanged()
            mSelectedAdapter.notifyDataSetChanged()
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Reset nulls the model flags first, then marks only item 0 in the local map, which stays
        // detached from the model until a click stores it again.
        if (v == mLlReset) {
            clearDataModel(dialogType)
            resetSelection()
            refreshAll()
        }
    }
}
