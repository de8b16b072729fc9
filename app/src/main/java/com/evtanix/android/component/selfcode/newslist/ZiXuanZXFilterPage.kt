/*
 * A popup window that shows multi-select filter tags for one group type ("xinwen", "yanbao" or
 * "gonggao") and reports what the user picked. The init block inflates the view and sizes the
 * window. Then request() loads tag data on one of two paths. "gonggao" uses an OkHttp call that
 * returns an announcement config, and the other types use ZiXuanFilterRequestImp, which answers
 * through onParseFinish. Both paths turn the result into a FilterConfigModel, keep it in
 * announcementFilterConfigModel and push it into a MultiSelectionLayoutControl. When the control
 * reports a committed selection, the popup dismisses, builds a map from filter id to chosen ids
 * and hands it to the listener. Showing and dismissing dim and restore the host window, so
 * mContext must be an Activity.
 */
package com.evtanix.android.component.selfcode.newslist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.component.selfcode.newslist.ZiXuanFilterTag.InnerFilterData
import com.evtanix.android.component.selfcode.newslist.ZiXuanFilterTag.InnerTag
import com.evtanix.android.component.selfcode.newslist.ZiXuanFilterTag.InnerTagList
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.MultiSelectionLayoutControl
import com.evtanix.ifind.announcement.model.CompanyAnnouncementFilterConfigModel
import com.evtanix.ifind.announcement.model.SelfCodeAnnouncementConfigResponseModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkBaseParser
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.fennevex.R

import java.io.IOException

import okhttp3.Call

/**
 * The popup is both the parse-finish listener for its own request and the selection listener for
 * the embedded control, so both callbacks land in this class.
 */
open class ZiXuanZXFilterPage(
    val mContext: Context,
    val mGroupType: String,
) : PopupWindow(mContext), BaseRequest.IOnParseFinishListener<InnerFilterData>,
    OnSelectionChangeListener {

    /**
     * Created on the first non-"gonggao" request and reused afterwards. Each later request stops
     * the previous one before starting again.
     */
    private var mRequestImp: ZiXuanFilterRequestImp? = null

    /**
     * Holds the most recently assembled config. isHasTag reads it, and for "gonggao" its id and
     * selectedParam build the result map.
     */
    private var announcementFilterConfigModel: FilterConfigModel? = null

    private lateinit var rlContainer: RelativeLayout

    private lateinit var tvFilterTitle: TextView

    private lateinit var ivFilterClose: ImageView

    private lateinit var flFilterContainer: FrameLayout

    private lateinit var multiSelectionLayoutControl: MultiSelectionLayoutControl

    /**
     * Gets the selection map on commit and, for "xinwen" and "yanbao", a readable summary string
     * as well.
     */
    private var mListener: OnFilterFinishListener? = null

    private val PARAM_CODE = "codes"

    /**
     * If the stock code query is null or empty, the "codes" parameter is sent as an empty string,
     * so the map never holds a null value.
     */
    private fun getRequestParams(): Map<String, String> {
        var codes = MiddlewareProxy.buildStockCodeQuery(false, null)
        if (TextUtils.isEmpty(codes)) {
            codes = ""
        }
        return mutableMapOf(PARAM_CODE to codes)
    }

    private fun initWindow() {
        // The height is 60% of the screen; a 2000 px screen gives 1200 px. With focusable and
        // outside-touchable set, and the background drawable set in initView, a touch outside the
        // popup can close it.
        height = (ScreenUtils.getScreenHeight(mContext) * 0.6).toInt()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.popwin_anim_fade
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @SuppressLint("InflateParams")
    open fun initView() {
        val layoutInflater = LayoutInflater.from(mContext)
        // The view is inflated without a parent, so its layoutParams stay null until the window
        // attaches it. resetHeight depends on that.
        rlContainer = layoutInflater.inflate(com.evtanix.ifind.android.R.layout.zixuan_filter_page, null) as RelativeLayout
        tvFilterTitle = rlContainer.findViewById(com.evtanix.form.R.id.tv_filter_title)
        ivFilterClose = rlContainer.findViewById(com.evtanix.ifind.android.R.id.iv_filter_close)
        flFilterContainer = rlContainer.findViewById(com.evtanix.ifind.android.R.id.fl_filter_container)
        // Any group type not listed falls back to the generic type title.
        val resourcesTitle = mContext.resources.getString(
            when (mGroupType) {
                "xinwen" -> {
                    com.evtanix.ifind.android.R.string.ifind_string_news_type
                }

                "yanbao" -> {
                    com.evtanix.ifind.android.R.string.ifind_string_report_type
                }

                "gonggao" -> {
                    com.evtanix.ifind.market.R.string.ifind_string_announcement_type
                }

                else -> {
                    com.evtanix.ifind.android.R.string.ifind_string_type
                }
            }
        )
        tvFilterTitle.text = resourcesTitle
        multiSelectionLayoutControl = MultiSelectionLayoutControl()
        multiSelectionLayoutControl.setSelectionListener(this)
        // The control builds its own content view, which is placed inside the frame container. Its
        // data arrives later through refresh().
        flFilterContainer.addView(multiSelectionLayoutControl.getContentView(mContext))
        ivFilterClose.setOnClickListener {
            dismiss()
        }
        setBackgroundDrawable(BitmapDrawable())
        contentView = rlContainer
        // Called only after rlContainer is assigned, because setTheme returns early otherwise.
        setTheme()
    }

    /**
     * On show, alpha 0.7 and FLAG_DIM_BEHIND are set; on dismiss, alpha goes back to 1 and the
     * flag is cleared. Assigning the attributes back to the window is what makes the alpha change
     * take effect.
     */
    private fun setPopupWindowBackground(activity: Activity, show: Boolean) {
        val attributes = activity.window.attributes
        if (show) {
            attributes.alpha = 0.7f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            attributes.alpha = 1f
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.attributes = attributes
    }

    internal fun setOnFilterFinishListener(listener: OnFilterFinishListener?) {
        this.mListener = listener
    }

    /**
     * Becomes true after any successful load, even one that produced an empty config. Failures
     * leave it unchanged.
     */
    internal val isHasTag: Boolean
        get() = announcementFilterConfigModel != null

    /**
     * Only "gonggao" takes the OkHttp path. Every other group type posts the stock codes through
     * ZiXuanFilterRequestImp with an 8000 ms timeout.
     */
    internal fun request() {
        if (mGroupType == "gonggao") {
            requestAnnouncementFilterConfig()
            return
        }
        if (mRequestImp == null) {
            mRequestImp = ZiXuanFilterRequestImp()
        } else {
            mRequestImp?.stopRequest()
        }
        val postParams = getRequestParams()
        if (postParams != null) {
            val requestModel = HttpRequestModel()
            requestModel.urlStr = MiddlewareProxy.resolveServerUrl("zixuan_filter_url")
            requestModel.postParams = postParams
            requestModel.cookie = MiddlewareProxy.getLoginCookie()
            requestModel.timeout = 8000
            // Passing this routes the parsed InnerFilterData to onParseFinish.
            mRequestImp!!.startRequest(requestModel, this, null, false)
        }
    }

    /**
     * Posts empty params with the login cookie and 3000 ms read and write timeouts. The response
     * is parsed with Moshi when HexinUtils.canDeserializeAny() is true, and with Gson otherwise.
     */
    private fun requestAnnouncementFilterConfig() {
        val appProvider = AppProvider
        val url = appProvider.getServer("self_code_announcement_config")
        val openParser: OkBaseParser =
            if (HexinUtils.canDeserializeAny()) OkMoshiParser(MoshiUtil.getMoshi())
            else OkGsonParser(GsonUtil.getGson())
        OkHttpUtils.post().url(url).tag("self_code_announcement_config").addHeader("cookie", appProvider.getCookie()).params(mutableMapOf()).build(null)
            .readTimeOut(3000L)
            .writeTimeOut(3000L)
            .execute(object : OkCallback<SelfCodeAnnouncementConfigResponseModel>(
                openParser,
                SelfCodeAnnouncementConfigResponseModel::class.java
            ) {
                // Network failures and parse errors are dropped silently. The previous config, and
                // with it isHasTag, stays as it was.
                override fun onFailure(call: Call?, e: IOException) {
                }

                override fun onSuccess(call: Call?, responseModel: SelfCodeAnnouncementConfigResponseModel?) {
                    // The control is refreshed only for a non-null response that reports
                    // requestSuccess(). The response data is mapped through each item's
                    // toFilterSelectionItemModel.
                    if (responseModel != null && responseModel.requestSuccess()) {
                        announcementFilterConfigModel = assembleFilterModel(responseModel.data)
                        multiSelectionLayoutControl.refresh(announcementFilterConfigModel)
                    }
                }

                override fun onParseError(e: java.lang.Exception?) {

                }

            })
    }

    /**
     * Also safe to call again later to re-read skin colors. It returns without doing anything
     * before rlContainer exists.
     */
    fun setTheme() {
        if (!::rlContainer.isInitialized) {
            return
        }
        val radius = mContext.resources.getDimension(R.dimen.DP_10)
        val gradientDrawable = GradientDrawable()
        // cornerRadii is ordered top-left, top-right, bottom-right, bottom-left, each as an x and
        // y pair. The first four values round only the top corners, which suits a panel attached
        // to the bottom.
        gradientDrawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        gradientDrawable.setColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
        rlContainer.background = gradientDrawable
    }

    private fun setParseDataIntoList(data: InnerFilterData?) {
        if (data == null) {
            return
        }
        // Picks the tag list that matches the group type. An unknown type yields null, which
        // produces an empty config.
        val innerTagList = when (mGroupType) {
            "xinwen" -> {
                data.news
            }

            "yanbao" -> {
                data.report
            }

            "gonggao" -> {
                data.notice
            }

            else -> {
                null
            }
        }
        announcementFilterConfigModel = assembleFilterModel(innerTagList)
        multiSelectionLayoutControl.refresh(announcementFilterConfigModel)
    }

    /**
     * searchCode becomes the config id, and onSelectionChange later uses it as the key in the
     * result map for "gonggao".
     */
    private fun assembleFilterModel(model: CompanyAnnouncementFilterConfigModel?): FilterConfigModel {
        val filterConfigModel = FilterConfigModel()
        filterConfigModel.id = model?.searchCode
        filterConfigModel.type = "5"
        model?.items?.forEach {
            filterConfigModel.allList += it.toFilterSelectionItemModel()
        }
        return filterConfigModel
    }

    /**
     * Returns null for an empty list so the caller leaves that category out entirely. Each child
     * takes the tag's param as its id, and the empty parent id is overwritten by the caller.
     */
    private fun assembleSelectionItemModel(list: List<InnerTag>): FilterSelectionItemModel? {
        if (list.isEmpty()) {
            return null
        }
        val model = FilterSelectionItemModel()
        model.id = ""
        model.items = mutableListOf()
        list.forEach {
            val child = FilterSelectionItemModel()
            child.id = it.param
            child.name = it.name
            model.items?.add(child)
        }
        return model
    }

    /**
     * Adds up to four groups, always in the order nature, type, level, outfit, and skips empty
     * ones. For example, if type and level are empty, allList holds only the nature and outfit
     * groups.
     */
    private fun assembleFilterModel(dataList: InnerTagList?): FilterConfigModel {
        val filterConfigModel = FilterConfigModel()
        if (dataList == null) {
            return filterConfigModel
        }
        val natureModel = assembleSelectionItemModel(dataList.nature)
        if (natureModel != null) {
            natureModel.id = PARAM_NATURE
            natureModel.name = FILTER_TITLE_NATURE
            filterConfigModel.allList += natureModel
        }
        val typeModel = assembleSelectionItemModel(dataList.type)
        if (typeModel != null) {
            typeModel.id = PARAM_TYPE
            typeModel.name = FILTER_TITLE_TYPE
            filterConfigModel.allList += typeModel
        }
        val levelModel = assembleSelectionItemModel(dataList.level)
        if (levelModel != null) {
            levelModel.id = PARAM_LEVEL
            levelModel.name = FILTER_TITLE_LEVEL
            filterConfigModel.allList += levelModel
        }
        val outfitModel = assembleSelectionItemModel(dataList.outfit)
        if (outfitModel != null) {
            outfitModel.id = PARAM_OUTFIT
            outfitModel.name = FILTER_TITLE_OUTFIT
            filterConfigModel.allList += outfitModel
        }
        return filterConfigModel
    }

    /**
     * A null result is ignored, so the control keeps whatever it last showed.
     */
    override fun onParseFinish(data: InnerFilterData?) {
        data?.let {
            setParseDataIntoList(it)
        }
    }

    override fun onFailed(canToast: Boolean) {

    }

    /**
     * Only a commit does anything. The popup closes first, so the window dim is cleared before the
     * listener runs.
     */
    override fun onSelectionChange(selectedList: List<FilterSelectionItemModel>, commit: Boolean) {
        if (commit) {
            dismiss()
            val selectedMap = mutableMapOf<String, String>()
            // Each selected group adds "name：item、item、；" to the summary and maps its id to the
            // comma-joined item ids. For example, group "type" with items "a" and "b" gives
            // selectedMap["type"] = "a,b". A group with an empty id or no items still appears in
            // the summary but not in the map.
            if (mGroupType == "xinwen" || mGroupType == "yanbao") {
                val stringBuilder = StringBuilder()
                selectedList.forEach {
                    val id = it.id
                    stringBuilder.append("${it.name}：")
                    val ids = StringBuilder()
                    it.items?.forEach { item ->
                        if (ids.isNotEmpty()) {
                            ids.append(",")
                        }
                        ids.append(item.id)
                        stringBuilder.append("${item.name}、")
                    }
                    if (!id.isNullOrEmpty() && ids.isNotEmpty()) {
                        selectedMap[id] = ids.toString()
                    }
                    stringBuilder.append("；")
                }
                mListener?.onSendCBAS(stringBuilder.toString())
            } else if (mGroupType == "gonggao") {
                // The selection is stored on the config, and its selectedParam then supplies the
                // value under the config id. If either the id or the value is empty, the map stays
                // empty.
                announcementFilterConfigModel?.selectList = selectedList
                announcementFilterConfigModel?.let {
                    it.id?.let { code ->
                        val selectCode = it.selectedParam
                        if (!selectCode.isNullOrEmpty()) {
                            selectedMap[code] = selectCode
                        }
                    }
                }
            }
            // The listener is called on every commit, even when the map is empty.
            mListener?.onFilterFinish(selectedMap)
        }
    }

    override fun onCancelSelect() {

    }

    /**
     * With a null parent nothing is shown and the host window is not dimmed. A context that is not
     * an Activity fails at the cast.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (parent != null) {
            setPopupWindowBackground(mContext as Activity, true)
            super.showAtLocation(parent, gravity, x, y)
        }
    }

    /**
     * The host window is restored before the popup itself is dismissed.
     */
    override fun dismiss() {
        setPopupWindowBackground(mContext as Activity, false)
        super.dismiss()
    }

    /**
     * Recomputes the 60% height after the screen size changes. If the container has not been
     * attached yet, it falls back to initWindow. It then asks the control to lay itself out again.
     */
    fun resetHeight() {
        val layoutParams = rlContainer.layoutParams
        if (layoutParams != null) {
            height = (ScreenUtils.getScreenHeight(mContext) * 0.6).toInt()
            layoutParams.height = height
            rlContainer.layoutParams = layoutParams
        } else {
            initWindow()
        }
        multiSelectionLayoutControl.refreshView()
    }

    companion object {

        private const val CBAS_ZXZX_TARGID = "remark_paixu-"

        val FILTER_TITLE_NATURE = "资讯属性"

        val FILTER_TITLE_TYPE = "资讯类型"

        val FILTER_TITLE_LEVEL = "资讯评级"

        val FILTER_TITLE_OUTFIT = "研报机构"

        /**
         * These parameter keys become the group ids and therefore the keys in the map passed to
         * onFilterFinish.
         */
        internal val PARAM_NATURE = "nature"

        internal val PARAM_TYPE = "type"

        internal val PARAM_LEVEL = "level"

        internal val PARAM_OUTFIT = "outfit"

        val CBAS_ZXZX_FILTER_RESTORE = "filter.restore"

        val CBAS_ZXZX_FILTER_FINISH = "filter.finish"

        private const val SPAN_COUNT = 3

        private const val SPAN_SINGLE = 1
    }

    /**
     * This block comes after every property initializer, so PARAM_CODE and the other fields are
     * already set when initView runs. initView must run before initWindow because the window
     * settings are applied after the content view exists.
     */
    init {
        initView()
        initWindow()
    }

}
