/*
 * Debug page for switching logging on or off and managing which log tags are active.
 * onContentViewCreated stores the root view and calls init, which finds the widgets, attaches
 * listeners and fills the tag list. Adding or deleting a tag writes to the shared Log.tagSwitches
 * map, and refreshTags then rebuilds tagList, which MyAdapter reads. When the page is removed,
 * Log.saveLogTags runs, and the title bar's right button starts uploadLog.
 */
package com.evtanix.android.debugtools

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.HxLogManager
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

@RouterUri(path = ["ifind.id/11068"])
@FragmentInfo(cbasId = "rizhi", title = "日志")
class LogDebugPageFragment : AbstractPageFragment() {

    private lateinit var contentView: View
    private lateinit var btnSwitch: Switch
    private lateinit var etInput: EditText
    private lateinit var tvAdd: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MyAdapter
    /**
     * Backing list for MyAdapter, rebuilt in full on every refreshTags call; row positions are
     * only valid until the next rebuild.
     */
    private val tagList = ArrayList<String>()

    // Lists only the tags that are currently switched on, sorted by name.
    private fun refreshTags() {
        val iterator = Log.tagSwitches.entries.iterator()
        tagList.clear()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value) {
                tagList.add(entry.key)
            }
        }
        // Sorting makes row order independent of tagSwitches's iteration order.
        tagList.sort()
        // The whole list may have changed, so every row is invalidated rather than a single item.
        adapter.notifyDataSetChanged()
    }

    private fun uploadLog() {
        // Always sends the same two fixed arguments, whatever tags are shown.
        HxLogManager.getInstance().appendLogs("module_switch", "tag")
    }

    /**
     * Must run only after contentView is set; every lateinit view field below is read from it, and
     * touching one earlier throws UninitializedPropertyAccessException.
     */
    private fun init() {
        btnSwitch = contentView.findViewById(R.id.btn_switch)
        etInput = contentView.findViewById(com.evtanix.form.R.id.et_input)
        tvAdd = contentView.findViewById(R.id.tv_add)
        recyclerView = contentView.findViewById(com.fennevex.R.id.recyclerView)
        adapter = MyAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        tvAdd.setOnClickListener {
            // Blank input is ignored, so an empty tag never reaches tagSwitches, but whitespace-only
            // text still counts as a tag.
            if (!TextUtils.isEmpty(etInput.text.toString())) {
                MiddlewareProxy.hideSoftKeyboard()
                // An existing tag name is just switched back on; a duplicate entry is never added
                // because tagSwitches is keyed by name.
                Log.tagSwitches[etInput.text.toString()] = true
                refreshTags()
            }
        }

        // The initial state is set before the listener is attached, so opening the page does not
        // call setLogEnabled or write the preference.
        btnSwitch.isChecked = Log.isEnabled()
        btnSwitch.setOnCheckedChangeListener { _, isChecked ->
            Log.setLogEnabled(isChecked)
            // The choice is also written through SPUtils under fixed name and key strings,
            // separately from Log's in-memory state.
            SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isChecked)
        }
        refreshTags()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // The returned view is cast to TextView so it can be padded; any other view type would
        // throw ClassCastException.
        titleBarStruct.rightView = (HxViewUtil.createFitSmallTitleView(context, "上传") {
            uploadLog()
        } as TextView).apply {
            // Only right padding is added. getDimension returns a float, and toInt drops the
            // fraction.
            setPadding(
                0,
                0,
                this@LogDebugPageFragment.context.resources.getDimension(com.evtanix.form.R.dimen.global_16).toInt(),
                0
            )
        }
        return titleBarStruct
    }

    override fun onBackground(type: Int) {
        // Dismisses the keyboard, which tvAdd may have left open, before the page goes to the
        // background.
        MiddlewareProxy.hideSoftKeyboard()
        super.onBackground(type)
    }

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        init()
    }

    override fun onRemove() {
        super.onRemove()
        // On this page, tag edits are handed to Log.saveLogTags only here, after super.onRemove.
        Log.saveLogTags()
    }

    override fun getLayoutResId(): Int = R.layout.page_log_debug

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Inflating with a null parent gives no layout params, so they are set below: full
            // width and a fixed global_40 height.
            val convertView = View.inflate(parent.context, R.layout.item_log_debug_tag, null)
            convertView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_40)
            )
            return MyViewHolder(convertView)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.tvTag.text = tagList[position]
            // The listener captures position at bind time. Each refreshTags call rebinds every
            // row, so the captured index keeps pointing at the tag shown in that row.
            holder.tvDelete.setOnClickListener {
                // Turning a tag off keeps its key in Log.tagSwitches with false rather than removing
                // it, so refreshTags hides it but the entry survives.
                Log.tagSwitches[tagList[position]] = false
                refreshTags()
            }
        }

        override fun getItemCount(): Int = tagList.size

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are looked up once per holder and reused on every bind.
             */
            var tvTag = itemView.findViewById<TextView>(R.id.tv_tag)
            var tvDelete = itemView.findViewById<TextView>(com.fennevex.R.id.tv_delete)
        }
    }
}
