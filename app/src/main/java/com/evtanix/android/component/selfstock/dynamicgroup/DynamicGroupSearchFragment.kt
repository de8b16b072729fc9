/*
 * A search screen for groups: each edit of the input field sends a GET request to a configured
 * server endpoint and lists the returned suggestions with the typed text highlighted. Suggestions,
 * history rows and the keyboard's search action all go through openSearchResult, which moves the
 * key to the front of a JSON search history (capped at fifteen entries) and dispatches a frame
 * action carrying a BanKuaiModel built from the key. The history list and the suggestion list use
 * the same inner ItemAdapter and differ only in whether the delete icon is shown. Views are built
 * in onViewCreated before onResume can prefill the field, so both adapters exist by the time the
 * text watcher first fires. onResume hides the app bars and onPause shows the bottom bar again and
 * hides the keyboard.
 */
package com.evtanix.android.component.selfstock.dynamicgroup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.selfstock.dynamicgroup.model.DynamicGroupSearchResponseModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.databinding.FragmentDynamicGroupSearchBinding
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.HexinUtils
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

import java.io.IOException
import java.net.URLEncoder

import okhttp3.Call

@SupportPage(cbasId = "yanbaoxiangqing", stackLevel = 30, frameId = 11153)
@RouterUri(path = ["ifind.id/11153"])
class DynamicGroupSearchFragment : Fragment() {
    /**
     * Assigned in onCreateView; every later method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentDynamicGroupSearchBinding
    private lateinit var historyAdapter: ItemAdapter
    private lateinit var searchAdapter: ItemAdapter


    // 是否需要自动展示键盘
    private var needsInitialFocus = true;

    /**
     * The STATE_ values are only ever assigned to searchState; MAX_HISTORY_SIZE bounds what
     * saveHistory writes.
     */
    companion object {
        const val TAG = "SearchDynamicGroupFragment"
        const val STATE_NONE = 0
        const val STATE_LOADING = 1
        const val STATE_SUCCESS = 2
        const val STATE_ERROR = 3
        const val MAX_HISTORY_SIZE = 15
    }

    /**
     * 搜索状态
     */
    private var searchState = STATE_NONE


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onCreate()")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDynamicGroupSearchBinding.inflateLayout(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        HXLog.selfcodeLogger().i(TAG, "onDestroy()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        HXLog.selfcodeLogger().i(TAG, "onDestroyView()")
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(TAG, "onPause()")
        // Clears the in-search-page flag that onResume sets, so the flag is true only while this
        // screen is resumed.
        HexinUtils.setInSearchPage(false)
        AppProvider.getBottomBar(context)?.visibility = View.VISIBLE
        // Hides the keyboard so it does not stay open over the next screen.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(TAG, "onResume()")
        HexinUtils.setInSearchPage(true)
        AppProvider.getBottomBar(context)?.visibility = View.GONE
        (AppProvider.getTitleBar(context) as TitleBar?)?.visibility = View.GONE

        // A BanKuaiModel passed in the arguments prefills the field, and setting the text starts a
        // request through the text watcher.
        val arguments = arguments
        val bankuaiModel = arguments?.getSerializable("bankuaiModel") as BanKuaiModel?
        if (bankuaiModel != null) {
            HXLog.selfcodeLogger().i(TAG, "onResume()\tmodel:${bankuaiModel.sn}\t${bankuaiModel.bkName}\t${bankuaiModel.query}")
            binding.searchEditText.setText(bankuaiModel.bkName ?: "")
            // Puts the cursor after the prefilled name.
            binding.searchEditText.setSelection(binding.searchEditText.text.length)
            // Clearing the arguments consumes the model, so a later resume does not overwrite what
            // the user has typed.
            arguments?.clear()
        }

        // Only the first resume posts the delayed focus; the 200 ms delay gives the view time to
        // be attached before the keyboard is requested.
        if (needsInitialFocus){
            // 打开列表页时自动焦点及显示键盘
            GlobalHandler.postDelayed({
                focusAndShowKeyboard()
            }, 200)
            needsInitialFocus = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onViewCreated()")
        // Sizes the top spacer to the system status bar height.
        binding.topStatusBar.layoutParams.height = ScreenUtils.getStatusBarHeightFromSystem(context)

        binding.backIcon.setOnClickListener {
            MiddlewareProxy.performBackAction(context)
        }
        // Registers the text watcher here; it can first fire in onResume, after initSearchList
        // below has created searchAdapter.
        setupSearchInput()

        binding.clearHistoryIcon.setOnClickListener {
            showClearHistoryDialog()
        }
        binding.clearHistoryText.setOnClickListener {
            showClearHistoryDialog()
        }

        initHistoryList()
        initSearchList()
        refreshHistory()
    }

    private fun initHistoryList() {
        historyAdapter = ItemAdapter().apply {
            showDeleteIcon = true
        }
        binding.historyRecyclerView.adapter = historyAdapter
        binding.historyRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun initSearchList() {
        searchAdapter = ItemAdapter()
        binding.searchRecyclerView.adapter = searchAdapter
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun refreshHistory() {
        val list = loadHistory()
        // History rows are shown with an empty highlight word.
        historyAdapter.updateItems(list, "")
    }

    private fun setupSearchInput() {
        // Rounded input background from the E1 skin colour and the DP_4 dimension, or 0 when there
        // is no context.
        binding.searchBackground.background = HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.color_E1), context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)?:0, 0, 0)
        binding.container.addFocusView(binding.searchEditText)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                onSearchTextChanged(s.toString())
            }
        })
        // Returns true for every action id, so all editor actions count as handled; only the
        // search action opens a result, using the raw field text.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.container.hideSoftKeyboard()
                openSearchResult(binding.searchEditText.text.toString())
            }
            true
        }
        binding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                // Sends a "sousuo" CBAS event each time the field gains focus.
                CBASUtil.sendCbas("sousuo")
            }
        }
        binding.searchClearIcon.setOnClickListener {
            // The empty text goes through afterTextChanged, which cancels any pending request and
            // hides the result list.
            binding.searchEditText.setText("")
        }
        binding.searchEditText.requestFocus()
    }

    /**
     * 编辑框输入内容变化会执行
     */
    private fun onSearchTextChanged(content: String){
        // The clear icon is shown only while the field has text.
        binding.searchClearIcon.visibility = when{
            content.isNotEmpty() -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }

        HXLog.selfcodeLogger().i(TAG, "search()\t$content")
        if (content.isEmpty()) {
            // Cancelling by tag stops a late response from showing the result list after the field
            // has been emptied.
            OkHttpUtils.getInstance().cancelTag("dynamic_group_search_url")
            setResultListVisible(false)
        } else  {
            request(content)
        }
    }

    private fun request(content: String) {
        // Cancels the previous request first, so only the latest keystroke's request is live; its
        // tag matches the one used here and in onSearchTextChanged.
        searchState = STATE_LOADING
        OkHttpUtils.getInstance().cancelTag("dynamic_group_search_url")
        // The server entry is used as a format pattern that receives the UTF-8 URL-encoded text.
        val url = String.format(AppProvider.getServer("dynamic_group_search_url"), URLEncoder.encode(content, "UTF-8"))
        OkHttpUtils.get()
            .url(url)
            .tag("dynamic_group_search_url")
            .addHeader("cookie", AppProvider.getCookie())
            .params(null)
            .build()
            .connTimeOut(3000L)
            .readTimeOut(3000L)
            .execute(object : OkCallback<DynamicGroupSearchResponseModel>(DynamicGroupSearchResponseModel::class.java) {
                override fun onSuccess(call: Call?, result: DynamicGroupSearchResponseModel?) {
                    // A missing body or a success flag that is not true counts as an error and
                    // leaves the list as it was.
                    if (result != null && result.success == true) {
                        setResultListVisible(true)
                        val items = result.data?.docs
                        // With no docs, the typed text is shown as the only row, so the user can
                        // still open it.
                        if (items.isNullOrEmpty()) {
                            showTypedTextResult()
                        } else {
                            // Highlights with the field's current text, which may differ from the
                            // text that was requested.
                            searchAdapter.updateItems(items, binding.searchEditText.text.toString())
                        }
                    } else {
                        searchState = STATE_ERROR
                    }
                }

                override fun onParseError(e: Exception?) {
                   searchState = STATE_ERROR
                }

                override fun onFailure(call: Call?, e: IOException) {
                    // A cancelled call is expected whenever a newer keystroke replaces it, so it
                    // is ignored and not marked as an error.
                    if (call != null && call.isCanceled()) {
                        return
                    }
                   searchState = STATE_ERROR
                }
            })
    }

    private fun loadHistory(): MutableList<String> {
        // A null or empty stored string yields a new empty list; otherwise the JSON array is
        // parsed into a mutable list.
        val text = SPConfig.readString(context, "sp_key_dynamic_group", "sp_name_dynamic_group_search_history")
        return if (text.isNullOrEmpty()) {
            mutableListOf()
        } else {
            val type = object : TypeToken<List<String>>() {}.type
            GsonUtil.fromJsonType<MutableList<String>>(text, type) as MutableList<String>
        }
    }

    private fun saveHistory(history: List<String>) {
        // Keeps the first fifteen entries; newest entries are at index 0, so the oldest are
        // dropped. Example: 15 stored plus one new key gives 16, and the 16th is cut.
        val list = if (history.size > MAX_HISTORY_SIZE) {
            history.subList(0, MAX_HISTORY_SIZE)
        } else {
            ArrayList(history)
        }
        SPConfig.writeString(
            context,
            "sp_key_dynamic_group",
            "sp_name_dynamic_group_search_history",
            GsonUtil.toJson(list)
        )
    }

    private fun clearHistory() {
        // Writes an empty JSON list and then redraws the history list.
        saveHistory(mutableListOf())
        refreshHistory()
    }

    private fun setResultListVisible(result: Boolean) {
        binding.searchRecyclerView.visibility = when{
            result -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun showClearHistoryDialog() {
        // Clears the history only when the user taps the delete button; cancel just closes the
        // dialog.
        CustomDialog.Builder(context)
            .setMessageRes(R.string.ifind_string_fullsite_delete_all_history_tips)
            .setPositiveButtonRes(R.string.ifind_delete) { dialog, _ ->
                clearHistory()
                dialog.dismiss()
            }
            .setNegativeButtonRes(com.fennevex.R.string.button_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showTypedTextResult() {
        // 没有联想结果时，展示输入框的文本
        val key = binding.searchEditText.text.toString()
        // A one-item list containing the typed key, highlighted against itself.
        val items = mutableListOf<String>().apply { add(key) }
        searchAdapter.updateItems(items, key)
    }

    private fun openSearchResult(key: String) {
        // Records the key before navigating; the visible history list is not redrawn here.
        addToHistory(key)

        // The key is used both as the group name and as the query of the model passed to the
        // target frame.
        val bkModel = BanKuaiModel()
        bkModel.setBanKuaiName(key)
        bkModel.query = key
        val frameAction: EQAction = EQGotoFrameAction(1, 2201)

        val eqGotoParam = EQGotoParam(12, bkModel)
        frameAction.setParam(eqGotoParam)

        // The action is run against the activity that hosts this fragment's context.
        val activity = ActivityUtil.getActivity(requireContext())
        MiddlewareProxy.executeAction(activity, frameAction)
    }

    private fun addToHistory(key: String) {
        val history = loadHistory()
        // Removing any copy before inserting at index 0 moves a repeated key to the top instead of
        // duplicating it. Example: [a, b, c] with key b becomes [b, a, c].
        history.removeAll { it == key }
        history.add(0, key)
        saveHistory(history)
    }

    private fun removeFromHistory(key: String) {
        // Removes every copy of the key, saves, and redraws the history list.
        val history = loadHistory()
        history.removeAll { it == key }
        saveHistory(history)
        refreshHistory()
    }

    private fun focusAndShowKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The field needs focus before the keyboard is shown for it.
        binding.searchEditText.requestFocus()
        imm.showSoftInput(binding.searchEditText, 2)
    }

    /**
     * Holds its own copy of the rows; updateItems replaces the whole list and redraws everything.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        var showDeleteIcon = false
        private var items = mutableListOf<String>()
        private var highlightWord = ""

        @SuppressLint("NotifyDataSetChanged")
        fun updateItems(list: List<String>, highlightWord: String) {
            items.clear()
            // Copies the caller's list, so later changes to that list do not affect the adapter.
            items.addAll(list)
            this.highlightWord = highlightWord
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position], highlightWord)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(com.evtanix.ifind.android.R.layout.layout_dynamic_group_search_list_item, parent, false)
            // The delete icon's visibility is fixed when the holder is created; showDeleteIcon is
            // set right after construction, before any rows are created.
            return ItemViewHolder(itemView).apply {
                deleteView.visibility = when {
                    showDeleteIcon -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Binding sets both click handlers again on every bind, so a recycled view acts on its current
     * row.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val contentView: TextView = itemView.findViewById(com.fennevex.R.id.tv_content)
        val deleteView: ImageView = itemView.findViewById(com.evtanix.ifind.android.R.id.iv_delete)

        fun bind(content: String, highlightWord: String) {
            contentView.text = StringUtils.highlightText(content,
                highlightWord,
                SkinManager.getInstance().getColor(R.color.color_P9))
            deleteView.setOnClickListener {
                // Deletes the row's text from the stored history and redraws the history list.
                removeFromHistory(content)
            }
            itemView.setOnClickListener {
                // Tapping a row opens it the same way as the keyboard search action.
                openSearchResult(content)
            }
        }
    }
}
