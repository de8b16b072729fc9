/*
 * Lists the user's knowledge bases from a server call and posts the document described by the
 * shared param to the ones the user checks. onCreate reads the param from the shared view model.
 * onCreateView builds the list and the CommonPage overlay, then starts loadList. The overlay shows
 * loading, is hidden once a list arrives, and shows its failed state otherwise. On confirm, a
 * successful add closes the dialog through AiKnowledgeBaseManager and reports true; a failed one
 * only shows a toast.
 */
package com.tordabex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordabex.adapter.KnowledgeBaseListAdapter
import com.tordabex.bean.AddKnowledgeResponseModel
import com.tordabex.bean.KnowledgeListResponseModel
import com.tordabex.manager.AiKnowledgeBaseManager
import com.tordabex.viewmodel.AddAiKnowledgeBaseViewModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import okhttp3.MediaType
import org.json.JSONArray
import org.json.JSONObject

/**
 * 选择知识库：列出用户的知识库，把对话框参数里的文档加入勾选的知识库；列表取不到时显示重试页
 */
class AddAiKnowledgeFragment : Fragment() {

    private lateinit var commonPage: CommonPage
    private lateinit var adapter: KnowledgeBaseListAdapter
    /**
     * This is null when the shared view model holds no param; the confirm button then does
     * nothing.
     */
    private var param: AddAiKnowledgeBaseParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog fragment put its argument into the shared view model.
        param = AddAiKnowledgeBaseViewModel.sharedOf(this).param.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_add_ai_knowledge, container, false)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
        adapter = KnowledgeBaseListAdapter(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        commonPage = rootView.findViewById(R.id.common_page)
        commonPage.pageRetryListener = AddAiKnowledgeRetryListener(this)
        rootView.findViewById<View>(R.id.tv_confirm).setOnClickListener { addToCheckedBases() }
        loadList()
        return rootView
    }

    private fun loadList() {
        commonPage.visibility = View.VISIBLE
        commonPage.loading()
        // The list request still pending under LIST_TAG is cancelled before a new one is sent, so
        // repeated retries leave one request in flight.
        OkHttpUtils.getInstance().cancelTag(LIST_TAG)
        // The body is an empty JSON object, and the address comes from AppProvider by the tag.
        // Connecting and reading each get 8 seconds.
        OkHttpUtils.postString()
            .url(AppProvider.getServer(LIST_TAG))
            .mediaType(MediaType.parse("application/json"))
            .content(JSONObject().toString())
            .tag(LIST_TAG)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<KnowledgeListResponseModel>(KnowledgeListResponseModel::class.java) {
                override fun onSuccess(call: Call?, result: KnowledgeListResponseModel?) {
                    // Only code 1 counts as success; a null result or any other code shows the
                    // failed state. A missing data list becomes an empty one, which is shown as an
                    // empty list rather than as a failure.
                    if (result?.code == 1) {
                        adapter.setModels(result.data ?: ArrayList())
                        GlobalHandler.post { showList() }
                    } else {
                        GlobalHandler.post { showRetry() }
                    }
                }

                override fun onParseError(e: Exception?) {
                    GlobalHandler.post { showRetry() }
                }
            })
    }

    private fun showList() {
        // The answer can arrive after the fragment has left its activity; the page is then left
        // untouched.
        if (!isAdded) return
        commonPage.complete()
        commonPage.visibility = View.GONE
    }

    private fun showRetry() {
        if (!isAdded) return
        commonPage.visibility = View.VISIBLE
        commonPage.failed()
    }

    /**
     * The document of the dialog's param goes into every checked knowledge base; nothing is sent
     * when none is checked.
     */
    private fun addToCheckedBases() {
        // Example: of three listed bases two are checked, so ids holds those two ids. With none
        // checked, or no param, the method returns without a request or a message.
        val param = param ?: return
        val ids = JSONArray()
        adapter.getModels()?.filter { it.checkStatus }?.forEach { ids.put(it.id) }
        if (ids.length() == 0) return
        val doc = JSONObject()
        // The body takes the form datasetIds: [ids], docs: [{type, uid, title}], so one document
        // goes to all checked bases.
        doc.put("type", param.type)
        doc.put("uid", param.uid)
        doc.put("title", param.title)
        val body = JSONObject()
        body.put("datasetIds", ids)
        body.put("docs", JSONArray().put(doc))
        // A second tap cancels the add still pending under ADD_TAG before sending again.
        OkHttpUtils.getInstance().cancelTag(ADD_TAG)
        OkHttpUtils.postString()
            .url(AppProvider.getServer(ADD_TAG))
            .mediaType(MediaType.parse("application/json"))
            .content(body.toString())
            .tag(ADD_TAG)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object : OkCallback<AddKnowledgeResponseModel>(AddKnowledgeResponseModel::class.java) {
                override fun onSuccess(call: Call?, result: AddKnowledgeResponseModel?) {
                    if (result?.code == 1) {
                        // Success closes the dialog and then reports true. Each failure path in
                        // this class only shows a toast and leaves the dialog open.
                        AiKnowledgeBaseManager.instance.dismissDialog()
                        AiKnowledgeBaseManager.instance.notifyCallback(true)
                    } else {
                        // When the fragment is detached, context is null and no toast is shown.
                        context?.let { ToastUtil.showTextToastOnMain(it, it.getString(R.string.request_failed), 2000) }
                    }
                }

                override fun onParseError(e: Exception?) {
                    context?.let { ToastUtil.showTextToastOnMain(it, it.getString(R.string.request_failed), 2000) }
                }
            })
    }

    companion object {
        const val LIST_TAG = "knowledge_base_list"
        const val ADD_TAG = "add_knowledge_base"

        /**
         * The retry page's button reloads the list.
         */
        @JvmStatic
        fun retry(fragment: AddAiKnowledgeFragment) {
            // loadList is private, so this static entry is the way in from outside, including from
            // Java through @JvmStatic.
            fragment.loadList()
        }
    }
}
