/*
 * Debug page that turns app logging on or off and edits which log tags are enabled in the shared
 * Log.tagSwitches map. Once the content view exists, initViews binds the widgets and wires the
 * listeners. Adding a tag sets it to true and deleting one sets it to false, and both actions
 * rebuild the sorted visible list through loadTags. A title-bar action calls
 * HxLogManager.appendLogs, and Log.saveLogTags runs when the page is removed.
 */
package com.evtanix.android.debugtools

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.HxLogManager
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.middleware.MiddlewareProxy

class LogDebugPage : AbstractPage() {
    private lateinit var btnSwitch: Switch
    private lateinit var etInput: EditText
    private lateinit var tvAdd: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MyAdapter

    private lateinit var contentView: View

    /**
     * Sorted snapshot of the tags currently mapped to true, which the adapter reads by position;
     * it is changed only in loadTags, which ends by notifying the adapter.
     */
    private val tags = mutableListOf<String>()

    override fun getLayoutResId(): Int {
        return R.layout.page_log_debug
    }

    override fun onContentViewCreated(view: View) {
        // Stored before initViews, because every findViewById call there goes through contentView.
        this.contentView = view
        initViews()
    }

    private fun initViews() {
        btnSwitch = contentView.findViewById(R.id.btn_switch)
        etInput = contentView.findViewById(com.evtanix.form.R.id.et_input)
        tvAdd = contentView.findViewById(R.id.tv_add)
        recyclerView = contentView.findViewById(com.fennevex.R.id.recyclerView)
        adapter = MyAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Blank input is ignored. Any other text becomes a key exactly as typed, so re-adding an
        // existing tag just sets it back to true. The field is not cleared afterwards.
        tvAdd.setOnClickListener {
            if (etInput.text.toString().isNotEmpty()) {
                MiddlewareProxy.hideSoftKeyboard()
                Log.tagSwitches[etInput.text.toString()] = true
                loadTags()
            }
        }
        // The saved state is applied before the listener is attached, so this initial value does
        // not trigger a preferences write.
        btnSwitch.isChecked = Log.logEnabled
        btnSwitch.setOnCheckedChangeListener { _, isChecked ->
            Log.logEnabled = isChecked
            SPUtils.putBoolean("sp_name_log_switch", "sp_key_log_switch", isChecked)
        }

        // Called last, because loadTags notifies the adapter that was created above.
        loadTags()
    }

    override fun onBackground(from: Int) {
        MiddlewareProxy.hideSoftKeyboard()
        super.onBackground(from)
    }

    /**
     * Rebuilds the list from Log.tagSwitches: only tags mapped to true are shown, sorted, so entries
     * set to false stay in the map but disappear from the list.
     */
    private fun loadTags() {
        val entries = Log.tagSwitches.entries
        val iterator = entries.iterator()
        tags.clear()
        while (iterator.hasNext()) {
            val (tag, isChecked) = iterator.next()
            if (isChecked) {
                tags.add(tag)
            }
        }

        tags.sort()
        adapter.notifyDataSetChanged()
    }

    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tagView = itemView.findViewById<TextView>(R.id.tv_tag)
            var deleteView = itemView.findViewById<TextView>(com.fennevex.R.id.tv_delete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflate = View.inflate(parent.context, R.layout.item_log_debug_tag, null)
            val height = context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_40)
            // The inflated view has no parent, so the params are set here.
            inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            return MyViewHolder(inflate)
        }

        /**
         * Counts the shared tags list, so the row count changes only after loadTags rebuilds it.
         */
        override fun getItemCount(): Int {
            return tags.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.tagView.text = tags[position]
            // The position is read when the row is clicked. For example, with tags ["a","b"],
            // tapping delete on row 0 maps "a" to false, and loadTags leaves ["b"].
            holder.deleteView.setOnClickListener {
                Log.tagSwitches[tags[position]] = false
                loadTags()
            }
        }

    }

    /**
     * Puts a small text view on the right of the title bar, with right padding taken from the
     * global_16 dimension. Clicking it calls reportModuleSwitch.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val view = HxViewUtil.createFitSmallTitleView(context, "上传") {
            reportModuleSwitch()
        } as TextView
        view.setPadding(0, 0, context.resources.getDimension(com.evtanix.form.R.dimen.global_16).toInt(), 0)
        titleBarStruct.setRightView(view)
        return titleBarStruct
    }

    private fun reportModuleSwitch() {
        HxLogManager.getInstance().appendLogs("module_switch", "tag")
    }

    override fun onRemove() {
        // Runs after super.onRemove, so the tag changes made on this page are handed to
        // Log.saveLogTags when the page leaves.
        super.onRemove()
        Log.saveLogTags()
    }
}
