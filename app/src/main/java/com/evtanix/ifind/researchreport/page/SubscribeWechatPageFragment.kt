/*
 * Runs a page where the user enters an official-account name and code and subscribes by name.
 * onContentViewCreated binds the two input fields and their counter labels, then initView adds
 * watchers that refresh each "n/max" counter and the title bar's finish button together. When the
 * code field gains focus, the typed name is posted to a server and the first returned code fills
 * the field if it is still empty. Tapping finish while the button is selected records a statistics
 * event and calls SubscribeWechatManager.followByName; on success it posts EventResult(126, 1) and
 * navigates back. baseRequestImp is shared by the code lookup and onRemove, which stops it.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.greenrobot.event.EventBus

/**
 * 订阅公众号页面
 * */
@KeepNotProguard
@FragmentInfo(title = "订阅公众号", cbasId = "dingyuegongzhonghao")
@RouterUri(path = ["ifind.id/7010"])
class SubscribeWechatPageFragment : AbstractPageFragment() {
    companion object {
        private const val TAG = "SubscribeWechatPage"
        /**
         * Each cap is used twice: as the field's InputFilter.LengthFilter and as the denominator
         * of its counter label.
         */
        private const val CODE_MAX_COUNT = 20
        private const val NAME_MAX_COUNT = 30
    }

    private var titleBarRightView: TextView? = null
    private var etWXName: EditText? = null
    private var etWXCode: EditText? = null
    private var tvWXNameLimit: TextView? = null
    private var tvWXCodeLimit: TextView? = null

    /**
     * Created on the first code lookup, reused for later lookups, and stopped in onRemove.
     */
    private var baseRequestImp: GsonBaseRequestImp? = null



    override fun getLayoutResId(): Int {
        return R.layout.page_subscribe_wechat
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setMiddleView(
            HxViewUtil.createTitleText(
                context,
                resources.getString(R.string.report_subscribe_wechat_title)
            )
        )
        // The click lambda routes every tap to commit(), which decides whether to act; the cast to
        // TextView lets the padding, size and colour be set below.
        titleBarRightView = HxViewUtil.createFitTitleView(
            context,
            resources.getString(R.string.finish)
        ) {
            commit()
        } as TextView
        titleBarRightView?.run {
            // The text size is read as a pixel dimension and applied with COMPLEX_UNIT_PX, so the
            // resource value is used unscaled.
            setPadding(0, 0, this@SubscribeWechatPageFragment.resources.getDimensionPixelOffset(R.dimen.global_14dp), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@SubscribeWechatPageFragment.context.resources.getDimensionPixelSize(R.dimen.global_17).toFloat())
        }
        // Runs before the content views exist, so both texts read as empty; the text watchers
        // restyle the button once the user types.
        handleCommitBtnStyle()
        titleBarStruct.setRightView(titleBarRightView)
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        etWXName = view.findViewById(R.id.et_wx_name)
        etWXCode = view.findViewById(R.id.et_wx_code)
        tvWXNameLimit = view.findViewById(R.id.tv_wx_name_limit)
        tvWXCodeLimit = view.findViewById(R.id.tv_wx_code_limit)

        initView()
    }

    /**
     * Hides the keyboard and stops any code lookup still in flight when the page goes away.
     */
    override fun onRemove() {
        super.onRemove()
        AppProvider.hideSystemSoftInputKeyboard()
        baseRequestImp?.stopRequest()
    }

    private fun initView() {
        etWXName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as zero characters.
                val length = s?.length ?: 0
                handleLimitTextView(tvWXNameLimit, length, NAME_MAX_COUNT)
                handleCommitBtnStyle()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // With this filter typed input cannot exceed 30 characters, so the counter normally tops
        // out at "30/30".
        etWXName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(NAME_MAX_COUNT))
        // Shows "0/30" before the user types anything.
        handleLimitTextView(tvWXNameLimit, 0, NAME_MAX_COUNT)

        etWXCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                handleLimitTextView(tvWXCodeLimit, length, CODE_MAX_COUNT)
                handleCommitBtnStyle()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        etWXCode?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_MAX_COUNT))
        handleLimitTextView(tvWXCodeLimit, 0, CODE_MAX_COUNT)

        // Each time the field gains focus a new lookup is sent, whatever the name field holds; the
        // response only fills the code when the field is empty.
        etWXCode?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    requestWXCode()
                }
            }
    }

    /**
     * Clamps the count into 0..max before formatting, e.g. 35 with max 30 shows "30/30", -1 shows
     * "0/30", 12 shows "12/30".
     */
    private fun handleLimitTextView(view: TextView?, currentCount: Int, maxCount: Int) {
        if (currentCount > maxCount) {
            view?.text = "$maxCount/$maxCount"
        } else if (currentCount < 0) {
            view?.text = "0/${maxCount}"
        } else {
            view?.text = "${currentCount}/$maxCount"
        }
    }

    private fun handleCommitBtnStyle() {
        // A missing field reads as "", so the button stays unselected until both fields exist
        // and hold text.
        val weChatNameStr = etWXName?.text?.toString() ?: ""
        val wechatCodeStr = etWXCode?.text?.toString() ?: ""
        if(weChatNameStr == "" || wechatCodeStr == ""){
            titleBarRightView?.isSelected = false
            titleBarRightView?.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_80ffffff))
        }else{
            titleBarRightView?.isSelected = true
            titleBarRightView?.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_ffffff_ffffff))
        }
    }

    /**
     * Keeps one request object; a repeat call stops the previous lookup first, so only the latest
     * name's response is expected.
     */
    private fun requestWXCode() {
       if(baseRequestImp == null){
           baseRequestImp = GsonBaseRequestImp("wechat_subscription_list", GetWXCodeResponseModel::class.java)
       }else{
           baseRequestImp?.stopRequest()
       }
        val requestModel = HttpRequestModel()
        requestModel.setUrlStr(AppProvider.getServer("wechat_get_code_url"))
        requestModel.setCookie(
            AppProvider.getCookie()
        )
        val params : MutableMap<String, String> = ArrayMap()
        // The current name is sent as the single form parameter "name".
        params.put("name", etWXName?.text.toString())
        requestModel.setPostParams(params)
        baseRequestImp?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<GetWXCodeResponseModel?> {
            override fun onParseFinish(responseModel: GetWXCodeResponseModel?) {
                if(responseModel != null){
                        // Only code 1 is treated as success; any other code is logged with its
                        // message.
                        if(1 == responseModel.code){
                            val list = responseModel.data?.data
                            // Fill the code field only when it is still empty
                            if(list != null && list.size >= 1 && etWXCode?.text.toString() == "") {
                                etWXCode?.setText(list.get(0))
                                // Puts the cursor after the inserted code so further typing
                                // appends to it.
                                etWXCode?.setSelection(etWXCode?.text!!.length)
                                return
                            }
                            // Reached when the code was 1 but the list was null or empty, or the
                            // field already held text.
                            Log.i(TAG, "onParseFinish: result != 1\t$responseModel")
                        }else{
                            Log.i(TAG, "onParseFinish:${responseModel.code}\t${responseModel.msg}")
                        }
                }
            }

            // Failures are only logged; the code field is left as it was.
            override fun onFailed(canToast: Boolean) {
                Log.i(TAG, "onFailed")
            }

        } , null, false)

    }

    private fun commit() {
        // The button's selected state is set by handleCommitBtnStyle and is true only while both
        // fields hold text; the view is created in getTitleBarStruct before any tap can reach
        // here.
        val hadInput = titleBarRightView?.isSelected!!
        // Proceeds only when both fields hold text and HxClickManager.isRapidClickWithin(2000)
        // returns true; otherwise the tap does nothing.
        if (hadInput && HxClickManager.isRapidClickWithin(2000)) {
            // 统计点击 完成 行为
            var cbasJumpPageModel = CbasJumpPageModel()
            // The entered name goes into the statistics event as its extra target id.
            cbasJumpPageModel.setExtraTargid(etWXName?.text.toString())
            val cbasModel =
                CbasModel(1, "wancheng",cbasJumpPageModel, null)
            CBASUtil.sendCbasModel(cbasModel)
            //按公众号名称订阅
            SubscribeWechatManager.getInstance().followByName(etWXName?.text.toString(), etWXCode?.text.toString(), object : SubscribeWechatManager.OnRequestListener{
                override fun onRequestResult(`is`: Boolean, feed: WechatBean?) {
                    // On a false result nothing happens and the user stays on the page with the
                    // input intact.
                    if (`is`) {
                        // Posts EventResult(126, 1) before going back.
                        EventBus.getDefault().post(EventResult(126, 1))
                        ModuleProxy.executeBackAction(context)
                    }
                }
            }
            )
        }
    }

    /**
     * Response of the code lookup; the shared base model supplies the code and msg checked in
     * onParseFinish, and data holds the DataBean below.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class GetWXCodeResponseModel : NewBaseResponseModel<GetWXCodeResponseModel.DataBean>() {

        @JsonClass(generateAdapter = true)
        @KeepNotProguard
        class DataBean {
            /**
             * Both annotations map the JSON key "codeList", so Gson and Moshi read the same list;
             * the first entry is the code offered to the user.
             */
            @SerializedName("codeList")
            @Json(name = "codeList")
            var data: List<String>? = null
        }
    }

}
