/*
 * Shows the saved search history for one searchType as a list that cannot scroll vertically, under
 * a title bar with a clear action. initData must run before any rows are bound. Each row shows a
 * keyword, a delete icon and a clickable body. Deleting one entry or clearing all of them updates
 * storage through FullSiteSearchManager and then reloads the list with refreshHistoryView. Tapping
 * a row sends two analytics events, then either hands the click to itemClickListener or posts a
 * search for the keyword.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.middleware.MiddlewareProxy

class FullSiteHistoryView : BaseDefaultSearchView {
    /**
     * This selects which history is read, removed from and cleared. The searchType constructor
     * sets it, while the XML constructors leave it empty unless it is assigned before initData.
     */
    var searchType:String=""
    var tabName:String=""

    /**
     * When set, this replaces the default of posting a search for the tapped keyword, and it
     * receives the view that was clicked.
     */
    var itemClickListener: View.OnClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context?,searchType:String) : super(context) {
        this.searchType = searchType
    }

    override fun getRecyclerMaxHeight(): Int {
       return 0
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // Vertical scrolling is turned off, so the list cannot be scrolled up or down by itself.
        return object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    fun initData(){
        // The history is read once here, and later storage changes reach the list only through
        // refreshHistoryView.
        setItemData(R.layout.full_site_search_history_item_view,FullSiteSearchManager.getSearchHistory(context,searchType),object :DefaultViewAdapter.ItemDataListener{
            override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                if(data is String){
                    viewHolder.setText2(com.evtanix.form.R.id.text_item_content,data)
                }
                // Listeners are set again on every bind, which replaces the ones left from the
                // holder's previous position.
                viewHolder.setChildOnClickListener(com.evtanix.form.R.id.img_item_delete){view->
                    onDeleteItem(viewHolder, this@FullSiteHistoryView, view)
                }
                viewHolder.setChildOnClickListener(com.evtanix.form.R.id.history_item_view){view->
                    onHistoryItemClick(viewHolder, this@FullSiteHistoryView, position, view)
                }
            }

            private fun onDeleteItem(
                viewHolder: DefaultViewHolder,
                historyView: FullSiteHistoryView,
                view: View?
            ) {
                // The keyword to remove is read back from the row's displayed text, not from the
                // bound data.
                val keyword = viewHolder.getText3(com.evtanix.form.R.id.text_item_content)
                FullSiteSearchManager.removeSearchHistory(historyView.context, keyword, searchType)
                historyView.refreshHistoryView()
            }

            private fun onHistoryItemClick(
                holder: DefaultViewHolder,
                historyView: FullSiteHistoryView,
                index: Int,
                view: View?
            ) {
                var jumpMode = CbasJumpPageModel()
                jumpMode.setmFrameId("-1")
                jumpMode.setExtraTargid(holder.getText3(com.evtanix.form.R.id.text_item_content))
                // The event id holds the row number counted from 1: for a searchType of "stock"
                // and the first row (index 0), the id is "stock.lishi.1".
                val cbasModel21 = CbasModel(1,searchType + ".lishi." + (index + 1), jumpMode, null)
                MiddlewareProxy.sendCbasModel(cbasModel21)
                NewCBASBuilder()
                    .addParam("tabName", tabName)
                    .addParam("itemName", holder.getText3(com.evtanix.form.R.id.text_item_content))
                    .send("souSuo_searchHistory_content")
                 // The custom listener is given the clicked row view, not the keyword, and must
                 // read the text from that view itself if it needs it.
                 if(itemClickListener!=null){
                     itemClickListener?.onClick(view)
                }else{
                     val postSearchEvent = holder.getText3(com.evtanix.form.R.id.text_item_content)
                     FullSiteSearchManager.postSearchEvent(postSearchEvent)
                 }
            }
        })
        // The title bar's action opens a confirmation dialog instead of clearing the history at
        // once.
        initTitleView(true,context.resources.getString(com.evtanix.form.R.string.search_history),context.resources.getString(com.evtanix.form.R.string.clear_history),com.evtanix.form.R.drawable.search_delet){
            onClearHistoryClick(it)
        }
    }

    private fun onClearHistoryClick(view: View?) {
        this.showDelHistoryDlg()
    }

    /**
     * Re-reads storage for this searchType and replaces the adapter's contents through the base
     * class.
     */
    fun refreshHistoryView(){
        refreshData(FullSiteSearchManager.getSearchHistory(context,searchType))
    }

    fun showDelHistoryDlg() {
        val builder = CustomDialog.Builder(context)
        builder.setMessageRes(com.evtanix.form.R.string.ifind_string_fullsite_delete_all_history_tips)
        // Clearing happens only on the positive button: it reports two events, clears storage for
        // this searchType, reloads the list and then closes the dialog.
        builder.setPositiveButtonRes(com.fennevex.R.string.button_text_delete
        ) { dialog, which ->
            MiddlewareProxy.reportBehavior("af_ssls_roadshow_clean")
            MiddlewareProxy.sendCbasJump("luyan.qingkong", -1)
            FullSiteSearchManager.clearSearchHistory(context, searchType)
            refreshHistoryView()
            dialog.dismiss()
        }
        builder.setNegativeButtonRes(com.fennevex.R.string.button_cancel
        ) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }
}
