/*
 * Holds a form for a WeChat subscription with a name field and a code field. Text watchers keep
 * the character counters up to date and switch the title-bar "finish" button between its enabled
 * and disabled looks. The button's selected flag is the gate that commit checks. Each time the
 * code field gains focus, the entered name is posted to the server, and the first returned code
 * fills the code field if it is still empty. On a successful follow, commit posts EventResult(126,
 * 1) and navigates back.
 */
package com.evtanix.ifind.researchreport.page

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.collection.ArrayMap
import com.google.gson.annotations.SerializedName
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.manager.SubscribeWechatManager
import com.evtanix.ifind.researchreport.model.WechatBean
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.event.EventResult
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HxClickManager
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.greenrobot.event.EventBus

@KeepNotProguard
class SubscribeWechatPage : AbstractPage() {

    companion object {
        private const val TAG = "SubscribeWechatPage"

        /**
         * This limit is applied to the name field as a LengthFilter and shown in its counter as
         * "n/30". CODE_MAX_COUNT does the same for the code field.
         */
        private const val NAME_MAX_COUNT = 30
        private const val CODE_MAX_COUNT = 20
    }

    private var etWXName: EditText? = null
    private var etWXCode: EditText? = null
    private var tvWXNameLimit: TextView? = null
    private var tvWXCodeLimit: TextView? = null
    private var titleBarRightView: TextView? = null

    /**
     * Created on the first code request and reused after that. Each new request first stops the
     * previous one, and onRemove stops it as well.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null

    override fun getLayoutResId(): Int {
        return R.layout.page_subscribe_wechat
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.middleView =
            HxViewUtil.createTitleText(context, resources.getString(R.string.report_subscribe_wechat_title))
        // Clicking this button runs commit. commit acts only when the button is selected.
        titleBarRightView =
            HxViewUtil.createFitTitleView(
                context,
                resources.getString(R.string.finish)
            ) { // 点击 完成
                commit()
            } as TextView
        titleBarRightView?.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.global_14dp), 0)
        titleBarRightView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.global_17).toFloat()
        )
        // Sets the button's initial state. If the fields are not bound yet, both count as empty
        // and the button starts unselected.
        handleCommitBtnStyle()
        titleBarStruct.rightView = titleBarRightView
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        etWXName = view.findViewById(R.id.et_wx_name)
        etWXCode = view.findViewById(R.id.et_wx_code)
        tvWXNameLimit = view.findViewById(R.id.tv_wx_name_limit)
        tvWXCodeLimit = view.findViewById(R.id.tv_wx_code_limit)
        // The fields must be bound before initView attaches listeners to them.
        initView()
    }

    private fun initView() {
        etWXName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // s.length is the length after the change. Typing five characters shows "5/30".
                handleLimitTextView(tvWXNameLimit, s?.length ?: 0, NAME_MAX_COUNT)
                handleCommitBtnStyle()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        etWXName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(NAME_MAX_COUNT))
        // The counter shows "0/30" before any text is entered.
        handleLimitTextView(tvWXNameLimit, 0, NAME_MAX_COUNT)
        etWXCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                handleLimitTextView(tvWXCodeLimit, s?.length ?: 0, CODE_MAX_COUNT)
                handleCommitBtnStyle()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        etWXCode?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_MAX_COUNT))
        handleLimitTextView(tvWXCodeLimit, 0, CODE_MAX_COUNT)
        // A new request is issued on every focus gain, not just the first one.
        etWXCode?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> if (hasFocus) requestWXCode() }
    }

    private fun commit() {
        // Both conditions are required: the button must be selected, meaning both fields are
        // non-empty, and HxClickManager.isRapidClickWithin(2000) must return true.
        if (titleBarRightView!!.isSelected && HxClickManager.isRapidClickWithin(2000)) {
            val cbasJumpPageModel = CbasJumpPageModel()
            // The analytics event carries the entered name as its target and is sent before the
            // follow request.
            cbasJumpPageModel.setExtraTargid(etWXName?.text.toString())
            CBASUtil.sendCbasModel(CbasModel(1, "wancheng", cbasJumpPageModel, null))
            val subscribeWechatManager =
                SubscribeWechatManager.getInstance()
            subscribeWechatManager.followByName(
                etWXName?.text.toString(),
                etWXCode?.text.toString(),
                object : SubscribeWechatManager.OnRequestListener {
                    // Only a true result posts the event and leaves the page. A false result
                    // leaves the form as it is.
                    override fun onRequestResult(result: Boolean, wechatBean: WechatBean?) {
                        if (result) {
                            EventBus.getDefault().post(EventResult(126, 1))
                            ModuleProxy.executeBackAction(context)
                        }
                    }
                })
        }
    }

    private fun handleCommitBtnStyle() {
        // An unbound (null) field counts as empty, the same as a field with no text.
        if (!etWXName?.text.isNullOrEmpty() && !etWXCode?.text.isNullOrEmpty()) {
            titleBarRightView?.isSelected = true
            titleBarRightView?.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ffffff_ffffff))
        } else {
            titleBarRightView?.isSelected = false
            titleBarRightView?.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_80ffffff))
        }
    }

    private fun handleLimitTextView(textView: TextView?, currentLen: Int, maxLen: Int) {
        // Clamps the shown count to the range 0 to maxLen. With maxLen 30, a length of 35 shows
        // "30/30" and a length of -1 shows "0/30".
        when {
            currentLen > maxLen -> {
                textView?.text = "$maxLen/$maxLen"
            }
            currentLen < 0 -> {
                textView?.text = "0/$maxLen"
            }
            else -> {
                textView?.text = "$currentLen/$maxLen"
            }
        }
    }

    private fun requestWXCode() {
        if (baseRequestImp == null) {
            baseRequestImp = GsonBaseRequestImp("wechat_subscription_list", GetWXCodeResponseModel::class.java)
        } else {
            baseRequestImp?.stopRequest()
        }
        val requestModel = HttpRequestModel()
        val appProvider = AppProvider.instance
        // The endpoint comes from the server key "wechat_get_code_url". The request carries the
        // app cookie and posts the current name under "name".
        requestModel.urlStr = appProvider.getServer("wechat_get_code_url")
        requestModel.setCookie(appProvider.getCookie())
        val paramsMap = ArrayMap<String, String>()
        paramsMap["name"] = etWXName?.text.toString()
        requestModel.postParams = paramsMap
        baseRequestImp?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<GetWXCodeResponseModel> {
                override fun onParseFinish(model: GetWXCodeResponseModel?) {
                    if (model != null) {
                        // A code of 1 is treated as success.
                        if (1 == model.code) {
                            val list = model.data?.data
                            // The field is filled only when the list has an entry and the code
                            // field is still empty, so text the user typed is not overwritten. A
                            // list of ["A", "B"] fills in "A".
                            if (list != null && list.size >= 1 && etWXCode?.text.toString() == "") {
                                etWXCode?.setText(list[0])
                                // Places the cursor after the filled-in code.
                                etWXCode?.setSelection(etWXCode!!.text!!.length)
                                return
                            }
                            // This line is reached when the code is 1 but nothing was filled,
                            // because the list was empty or missing or the field already had text.
                            Log.i(TAG, "onParseFinish: result != 1\t$model")
                        } else {
                            Log.i(TAG, "onParseFinish:${model.code}\t${model.msg}")
                        }
                    }
                }

                // Failures are only logged, and the form stays unchanged.
                override fun onFailed(canToast: Boolean) {
                    Log.i(TAG, "onFailed")
                }
            },null,false
        )
    }

    override fun onRemove() {
        // Hides the keyboard and stops any code request still running.
        super.onRemove()
        AppProvider.hideSystemSoftInputKeyboard()
        if (baseRequestImp != null) {
            baseRequestImp!!.stopRequest()
        }
    }

    /**
     * Maps the JSON key "codeList" to data under both the Moshi and Gson annotations.
     * requestWXCode reads this list through model.data?.data.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class GetWXCodeResponseModel : NewBaseResponseModel<GetWXCodeResponseModel.DataBean?>() {
        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class DataBean {
            @Json(name = "codeList")
            @SerializedName("codeList")
            var data: List<String>? = null
        }
    }
}
