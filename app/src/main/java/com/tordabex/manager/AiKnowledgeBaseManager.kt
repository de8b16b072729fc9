/*
 * Manages one shared add-to-knowledge-base dialog and two JSON POST requests around it.
 * showAddDialog creates the dialog fragment lazily, passes the item as a serializable argument and
 * shows it on the current activity. queryRelatedDataset asks the server whether the item has a
 * related dataset and reports true or false to a stored callback. cancelAddKnowledgeBase posts the
 * item inside a docs array and, on success, dismisses the dialog, shows a toast and reports false
 * through that same callback. Because the callback is shared state, it stays registered until a
 * later query passes a non-null replacement.
 */
package com.tordabex.manager

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tordabex.bean.EditFinishKnowledgeResponseModel
import com.tordabex.bean.RelatedKnowledgeBaseResponseModel
import com.tordabex.fragment.AddAiKnowledgeBaseParam
import com.tordabex.fragment.AddAiKnowledgeDialogFragment
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import okhttp3.Call
import okhttp3.MediaType
import org.json.JSONArray
import org.json.JSONObject

class AiKnowledgeBaseManager {
    companion object {
        /**
         * Synchronized lazy singleton, so every caller shares one dialog fragment and one
         * callback.
         */
        val instance: AiKnowledgeBaseManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AiKnowledgeBaseManager()
        }

        const val DIALOG_TAG = "AiKnowledgeBaseDialogManager"

        const val PARAM_KEY = "param"

        /**
         * Each of these tags is used twice: as the key passed to AppProvider.getServer for the
         * URL, and as the OkHttp request tag used to cancel an earlier request.
         */
        const val RELATED_TAG = "related_dataset_knowledge_base"
        const val CANCEL_TAG = "cancel_add_knowledge_base"
    }

    /**
     * Created on the first showAddDialog and kept after dismiss, so later calls reuse the same
     * fragment instance.
     */
    private var dialogFragment: AddAiKnowledgeDialogFragment? = null
    /**
     * Set by queryRelatedDataset and fired both by its response and by notifyCallback, including
     * after a successful cancel.
     */
    private var callback: OnRelatedDatasetCallback? = null

    /**
     * Produces a flat object, e.g. {"type":…,"uid":…,"title":…}.
     */
    private fun buildRelatedBody(param: AddAiKnowledgeBaseParam): String {
        val jsonObject = JSONObject()
        jsonObject.put("type", param.type)
        jsonObject.put("uid", param.uid)
        jsonObject.put("title", param.title)
        return jsonObject.toString()
    }

    /**
     * Puts the same three fields into a single-element array, e.g.
     * {"docs":[{"type":…,"uid":…,"title":…}]}.
     */
    private fun buildCancelBody(param: AddAiKnowledgeBaseParam): String {
        val jsonObject = JSONObject()
        val docsArray = JSONArray()
        val docItem = JSONObject()

        docItem.put("type", param.type)
        docItem.put("uid", param.uid)
        docItem.put("title", param.title)
        docsArray.put(docItem)
        jsonObject.put("docs", docsArray)
        return jsonObject.toString()
    }

    fun dismissDialog() {
        val dialogFragment = dialogFragment
        // Returns early both when no fragment was ever created and when it exists but is not
        // visible.
        if (dialogFragment?.isVisible != true) {
            return
        }
        dialogFragment.dismiss()
    }

    fun showAddDialog(param: AddAiKnowledgeBaseParam) {
        var dialogFragment = dialogFragment
        if (dialogFragment == null) {
            dialogFragment = AddAiKnowledgeDialogFragment()
            this.dialogFragment = dialogFragment
        }
        // Both guards stop a second show: isAdded also catches a fragment that is attached but not
        // yet visible, and adding it again would make the FragmentManager throw.
        if (dialogFragment.isVisible) {
            return
        }

        if (dialogFragment.isAdded) {
            return
        }

        // Arguments are replaced only after the guards, so each fresh show reads the latest param,
        // which must be Serializable.
        val bundle = Bundle().apply {
            putSerializable(PARAM_KEY, param)
        }
        dialogFragment.arguments = bundle

        // Requires the current activity to be a FragmentActivity; otherwise this cast fails.
        val activity = MiddlewareProxy.getCurrentActivity() as FragmentActivity
        val mgr: FragmentManager = activity.supportFragmentManager
        dialogFragment.show(mgr, "AddAiKnowledgeFragment")
    }

    fun queryRelatedDataset(
        param: AddAiKnowledgeBaseParam,
        relatedDatasetCallback: OnRelatedDatasetCallback? = null
    ) {
        // A null argument keeps the previously registered callback rather than clearing it.
        if (relatedDatasetCallback != null) {
            this.callback = relatedDatasetCallback
        }

        // Cancelling by tag first drops an older in-flight query, so its response does not race
        // the new one; connect and read timeouts are 8 seconds each.
        OkHttpUtils.getInstance().cancelTag(RELATED_TAG)
        OkHttpUtils.postString()
            .url(AppProvider.getServer(RELATED_TAG))
            .mediaType(MediaType.parse("application/json"))
            .content(buildRelatedBody(param))
            .tag(RELATED_TAG)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object :
                OkCallback<RelatedKnowledgeBaseResponseModel>(RelatedKnowledgeBaseResponseModel::class.java) {
                override fun onSuccess(
                    call: Call?,
                    result: RelatedKnowledgeBaseResponseModel?
                ) {
                    // Only code 1 reaches the callback; any other code or a null result produces
                    // no call.
                    if (result?.code == 1) {
                        // Missing data, a null list and an empty list all count as not added, e.g.
                        // data=null gives onResult(false), while one related entry gives
                        // onResult(true).
                        if (result.data?.relatedDataset.isNullOrEmpty()
                        ) {
                            callback?.onResult(false)
                        } else {
                            callback?.onResult(true)
                        }
                    }
                }

                override fun onParseError(e: java.lang.Exception?) {

                }
            })
    }

    /**
     * The dialog, toast and callback are handled only when the response arrives, not when the
     * request is sent.
     */
    fun cancelAddKnowledgeBase(param: AddAiKnowledgeBaseParam) {
        OkHttpUtils.getInstance().cancelTag(CANCEL_TAG)
        OkHttpUtils.postString()
            .url(AppProvider.getServer(CANCEL_TAG))
            .mediaType(MediaType.parse("application/json"))
            .content(buildCancelBody(param))
            .tag(CANCEL_TAG)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build()
            .connTimeOut(8000L)
            .readTimeOut(8000L)
            .execute(object :
                OkCallback<EditFinishKnowledgeResponseModel>(EditFinishKnowledgeResponseModel::class.java) {
                override fun onSuccess(
                    call: Call?,
                    result: EditFinishKnowledgeResponseModel?
                ) {
                    // On code 1 the dialog closes, a deleted toast shows for 2000 ms, and the
                    // shared callback is told false.
                    if (result?.code == 1) {
                        instance.dismissDialog()
                        ToastUtil.showTextToastOnMain(
                            MiddlewareProxy.getAppContext(),
                            MiddlewareProxy.getAppContext()?.resources?.getString(R.string.ifind_string_ai_has_delete),
                            2000
                        )
                        instance.notifyCallback(false)
                    } else {
                        ToastUtil.showTextToastOnMain(
                            MiddlewareProxy.getAppContext(),
                            MiddlewareProxy.getAppContext()?.resources?.getString(R.string.request_failed),
                            2000
                        )
                    }
                }

                // A parse failure shows the same request-failed toast as a non-1 code.
                override fun onParseError(e: Exception?) {
                    ToastUtil.showTextToastOnMain(
                        MiddlewareProxy.getAppContext(),
                        MiddlewareProxy.getAppContext()
                            ?.resources?.getString(R.string.request_failed),
                        2000
                    )
                }
            })
    }

    /**
     * Lets other code push a status to the listener registered through queryRelatedDataset; does
     * nothing when none is set.
     */
    fun notifyCallback(status: Boolean) {
        callback?.onResult(status)
    }
}
