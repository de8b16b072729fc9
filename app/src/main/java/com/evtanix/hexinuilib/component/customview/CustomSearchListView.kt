/*
 * A search panel made of a text field above a list, with an empty-state page that can replace the
 * list. It inflates its layout in the constructor and reports every edit of the field to
 * searchKeyListener, which handles the search itself. Results come back through refreshData, and
 * the caller switches between showNoData and hideNoData. refreshData does nothing until setAdapter
 * has run.
 */
package com.evtanix.hexinuilib.component.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class CustomSearchListView : LinearLayout {

    private var recyclerView: RecyclerView? = null
    private var editText: EditText? = null
    private var searchKey: String? = null
    private var adapter: BaseRecyclerViewAdapter<Any>? = null//查询展示列表
    private var emptyView : CommonPage? = null
    var searchKeyListener: OnSearchKeyListener? = null

    interface OnSearchKeyListener {
        fun onSearchKeyChanged(searchKey: String?)
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever constructor is used.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_search_list_dialog_view, this, true)
        editText = findViewById(R.id.id_custom_search_edit)
        recyclerView = findViewById(R.id.id_custom_search_list)
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager

        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable would become the string "null" here, because Kotlin's toString
                // on null returns that text.
                searchKey = s.toString()
                // Fires on every change, including the empty string sent by clearEditText.
                searchKeyListener?.onSearchKeyChanged(searchKey)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The safe call leaves the background unchanged if the layout has no container with this
        // id.
        findViewById<LinearLayout>(R.id.id_custom_search_container)?.background =
            HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.DP_3).toFloat()).build()
        emptyView = findViewById(R.id.id_custom_empty)
    }

    fun setAdapter(adapter: BaseRecyclerViewAdapter<Any>) {
        this.adapter = adapter
        recyclerView?.adapter = this.adapter
    }

    fun refreshData(datas: ArrayList<Any>?) {
        // Silently does nothing if setAdapter has not been called yet.
        adapter?.myNotifyDataSetChanged(datas)
    }

    fun clearEditText() {
        editText?.setText("")
    }

    fun setEditTextHint(hint: String) {
        editText?.hint = hint
    }

    /**
     * showNoData and hideNoData always set opposite visibilities, so exactly one of the list and
     * the empty page is shown.
     */
    fun showNoData(){
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    fun hideNoData(){
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }
}
