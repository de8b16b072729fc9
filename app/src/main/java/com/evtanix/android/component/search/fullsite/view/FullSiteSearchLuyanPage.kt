/*
 * Shows the roadshow tab of the full-site search and fills it either with search results or with a
 * recommended list. For empty input it asks the server for recommendations, which come back
 * through onParseFinish into dataList and then into the "realTime" section. For other input the
 * shared requestManager runs the search, and its callbacks hand the results to the base page.
 * getDefaultModel describes how the "realTime" section looks, binds each row and routes clicks to
 * realTimeJumpToLuyanPage. onFinishInflate must run before any request, because it registers this
 * page as the response listener and creates dataList.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshBase

import com.evtanix.android.component.newfirstpage.present.RoadshowCenterRequest
import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.SearchLuyanResponseModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.istrategymodule.component.live.LiveJump
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.RoadshowCommon
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.ctrl.RequestConfig
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.model.HttpRequestModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.qmuiteam.qmui.span.QMUIMarginImageSpan

/**
 * 全站搜索路演子tab页
 */
class FullSiteSearchLuyanPage : FullSiteSearchBasePage, BaseRequest.IOnParseFinishListener<SearchLuyanResponseModel> {

    /**
     * Read only for rows that are not marked as spread; while it is true those rows always get
     * setLivingState.
     */
    private val spreadEnabled = true

    /**
     * These view fields are reassigned on every row bind in onBindItem, so at any moment they
     * point at the views of the row bound most recently, not at one fixed row.
     */
    private var imageView: ImageView? = null

    private var titleView: TextView? = null

    private var guestView: TextView? = null

    private var timeView: TextView? = null

    private var stateView: TextView? = null

    private var personNumView: TextView? = null

    override fun getType(): String = "luyan"

    override fun getTabName(): String = "路演"

    private var requestCtrl: RequestCtrl? = null
    /**
     * Created on the first recommend request and reused after that; each later request stops the
     * previous one before it starts.
     */
    var baseRequestImp: GsonBaseRequestImp? = null

    private var businessTypeShown: Boolean = false

    /**
     * Holds the current recommendation rows; it is created in onFinishInflate, refilled by
     * onParseFinish and emptied by onFailed, and its roadShowNum values go with the next recommend
     * request.
     */
    private var dataList: ArrayList<Any>? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    private fun requestRecommend() {
        // Without a network nothing is requested, so the section keeps whatever it shows.
        if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
            return
        }
        if (baseRequestImp == null) {
            baseRequestImp =
                GsonBaseRequestImp("full_search_roadshow_recommend", SearchLuyanResponseModel::class.java)
        } else {
            // Stopping the running request first keeps an older response from arriving after a
            // newer one.
            baseRequestImp?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl(
            "full_search_roadshow_recommend"
        )
        // The post parameter is sent only when more than one row is held; for example, Data1 rows
        // numbered 101, 205 and 330 give "101,205,330", and entries of other types are skipped.
        if (dataList != null && dataList!!.size > 1) {
            var roadShowNum = ""
            val size = dataList!!.size
            for (i in 0 until size) {
                if (dataList!![i] !is SearchLuyanResponseModel.Data1) {
                    continue
                }
                // A comma is added before every value except while the joined string is still
                // empty.
                roadShowNum += if (roadShowNum == "") {
                    (dataList!![i] as SearchLuyanResponseModel.Data1).roadShowNum
                } else {
                    "," + (dataList!![i] as SearchLuyanResponseModel.Data1).roadShowNum
                }
            }
            val param = HashMap<String, String?>()
            param["roadShowNum"] = roadShowNum
            httpRequestModel.postParams = param

        }
        // Timeout of 8000 ms, with the login cookie attached so the server sees the signed-in
        // user.
        httpRequestModel.timeout = 8000
        httpRequestModel.cookie = MiddlewareProxy.getLoginCookie()

        val config = RequestConfig()
        config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE)
        // This page is the parse listener, so the result is handled in onParseFinish.
        baseRequestImp?.startRequest(httpRequestModel, this, config, false)
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        // The flag is true only when the content is empty; only empty input shows recommendations,
        // and any other input runs a real search.
        val isChineseContent = content.isEmpty()
        if (isChineseContent) {
            setResultFilterView(false)
            // Recommendations are fetched only when the realTime section has no rows, so clearing
            // the input again does not reload a list that is already shown.
            if (getRealTimeViewDataSize() == 0) {
                requestRecommend()
            }
        } else {
            // Page size 10 matches requestMore, so paging continues with the same size.
            requestManager?.requestLuyanSearch(content, currentPage, 10)
        }
    }

    override fun onSuccess(list: List<Any?>?, total: Int) {
        setSearchResultData(list)
    }

    override fun onFailed(canToast: Boolean) {
        // A failed search empties the recommendation rows as well, so the realTime section is
        // redrawn with no items.
        dataList?.clear()
        refreshData("realTime", dataList as ArrayList<Any>)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, data: Any) {
    }

    private fun setTextViewSpan(
        textView: TextView,
        privateText: String,
        industryText: String?,
        text: String
    ) {
        // Empty text returns without touching the view, so a reused row keeps its earlier text.
        if (!TextUtils.isEmpty(text)) {
            // Holds the full display text: the optional industry label and a space, then
            // privateText, then text.
            var targetLength = if (!TextUtils.isEmpty(privateText)) {
                "$privateText$text"  //拼接前缀文本
            } else {
                text.toString()
            }

            targetLength = if (!TextUtils.isEmpty(industryText)) {
                "$industryText $targetLength"  //拼接行业标签
            } else {
                targetLength
            }
            val spannableStringBuilder = SpannableStringBuilder(targetLength)
            var spanStart = 0
            if (!TextUtils.isEmpty(industryText)) {
                // The label image span covers offsets 0 until the label length.
                spanStart += industryText?.length!!
                //行业标签以图片背景样式展示
                val drawable = CompatibilityMethod.getDrawable(
                    textView.context,
                    R.drawable.ifind_drawable_shape_industry
                )
                val textSize = textView.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_10dp)
                val textColor =
                    CompatibilityMethod.getColor(textView.context, R.color.ifind_color_8e8e8e_666666)
                val paint = Paint()
                paint.textSize = textSize.toFloat()
                // Measures the label width with a paint of the target text size; with textSize 30
                // the background is the text width plus 20 px wide and 40 px high.
                drawable.setBounds(
                    0,
                    0,
                    paint.measureText(industryText).toInt() + 20,
                    textSize + 10
                )
                val imageSpan = object : QMUIMarginImageSpan(
                    drawable,
                    -100,
                    0,
                    0
                ) {
                    // The drawable is drawn first and the label text over it, 10 px right of the
                    // span start and 5 px above the baseline.
                    override fun draw(
                        canvas: Canvas,
                        text: CharSequence,
                        start: Int,
                        end: Int,
                        x: Float,
                        top: Int,
                        y: Int,
                        bottom: Int,
                        paint: Paint
                    ) {
                        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
                        paint.color = textColor
                        paint.typeface = Typeface.create("normal", Typeface.NORMAL)
                        paint.textSize = textSize.toFloat()
                        canvas.drawText(
                            text.subSequence(start, end).toString(),
                            10 + x,
                            y - 5f,
                            paint
                        )
                    }
                }
                imageSpan.setAvoidSuperChangeFontMetrics(true)
                spannableStringBuilder.setSpan(imageSpan, 0, spanStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // spanStart becomes the offset of text inside the built string; for example, a
            // privateText of length 2 puts text at offset 2.
            spanStart = if (!TextUtils.isEmpty(privateText)) {
                spanStart + privateText.length
            } else {
                0
            }
            // The whole query is highlighted first; for empty input contains is true but the match
            // length is 0, so no span is added.
            if (text.contains(currentEditString)) {
                val labelStart =
                    spanStart + text.indexOf(
                        currentEditString,
                        0,
                        false
                    )
                val labelEnd = labelStart + currentEditString.length
                // Guards the span range: with privateText "ab", text "hello world" and query
                // "world", the match is 2+6=8 to 13, and 13 fits the 13-character string.
                if (labelStart >= spanStart && labelEnd > labelStart && targetLength.length >= labelEnd) {
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(-1424582),
                        labelStart,
                        labelEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // Used only when the whole query is not found; the query is split on single
                // spaces, and each word is highlighted at its first match only if there are at
                // least two words.
                val searchTextingList = currentEditString.split(" ".toRegex()).toTypedArray()
                if (searchTextingList.size >= 2) {
                    for (i in searchTextingList.indices) {
                        val font = searchTextingList[i]
                        val labelStart =
                            spanStart + text.indexOf(
                                font,
                                0,
                                false
                            )
                        val labelEnd = labelStart + font.length
                        // A missing word makes indexOf return -1, so labelStart falls below
                        // spanStart and is skipped; an empty word from double spaces gives
                        // labelEnd equal to labelStart and is skipped too.
                        if (labelStart >= spanStart && labelEnd > labelStart && targetLength.length >= labelEnd) {
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(-1424582),
                                labelStart,
                                labelEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            textView.text = spannableStringBuilder
        }
    }


    /**
     * Uses the text kept from the last input and the base page counter, with the same page size as
     * the first request.
     */
    override fun requestMore() {
        requestManager?.requestLuyanSearch(currentEditString, currentPage, 10)
    }

    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        // Only the "realTime" key is configured here; other keys get a DefaultViewModel with its
        // default values.
        if (defaultKey == "realTime") {

            model.visible = true
            model.columnCount = R.drawable.ifind_drawable_change_icon
            model.enabled = true
            model.title = context.resources.getString(R.string.hot_recommend)
            model.viewType = R.layout.full_site_search_result_total_luyan_item
            // The header action sends a "<type>.huanyipi" tracking event and reloads
            // recommendations, passing the roadShowNum values of the rows now shown.
            model.clickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    MiddlewareProxy.sendCbasJump(type + ".huanyipi", -1)
                    requestRecommend()
                }
            }
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    // Items that are not Data1 are ignored, and their views are left as they were.
                    if (data is SearchLuyanResponseModel.Data1) {
                        imageView = viewHolder.findView(R.id.imageView_head) as ImageView
                        titleView = viewHolder.findView(R.id.textView_title) as TextView
                        guestView = viewHolder.findView(R.id.textView_guest) as TextView
                        timeView = viewHolder.findView(R.id.textView_time) as TextView
                        stateView = viewHolder.findView(R.id.ifind_id_textView_state) as TextView
                        personNumView =
                            viewHolder.findView(R.id.textView_person_num) as TextView
                        val model = data
                        val picUrl = model.imgUrl
                        // The same placeholder is shown while loading, for an empty URL and on
                        // failure; loaded images are cached in memory.
                        val options = DisplayImageOptions.Builder()
                            .showImageOnLoading(com.evtanix.form.R.drawable.image_loading_defalut_new)
                            .showImageForEmptyUri(com.evtanix.form.R.drawable.image_loading_defalut_new)
                            .showImageOnFail(com.evtanix.form.R.drawable.image_loading_defalut_new)
                            .cacheInMemory(true)
                            .build()
                        ImageLoader.getInstance().displayImage(picUrl,
                            imageView, options)
                        if (businessTypeShown) {
                            model.businessType
                        }
                        val title = model.title
                        // The title gets the roadshow type name as its prefix and no industry
                        // label; a null title leaves the view unchanged.
                        title?.let { setTextViewSpan(titleView!!, HexinUtils.getRoadshowTypeName(model.roadShowType), null, it) }

                        // detail and personNum are written only when non-null, so a reused row can
                        // keep the values of an earlier item.
                        if (model.detail != null) {
                            guestView!!.text = model.detail
                        }
                        // A missing or non-numeric status falls back to 2; for example, "3" goes
                        // through changeStateRule(3) and "abc" gives 2.
                        val status =
                            if (model.status == null || TextUtils.isEmpty(model.status) || !TextUtils.isDigitsOnly(
                                    model.status
                                )
                            ) {
                                2
                            } else {
                                RoadshowCenterRequest.changeStateRule(model.status!!.toInt())
                            }
                        RoadshowCommon.setTimeWithDayText(
                            status,
                            timeView!!,
                            model.roadShow_live_dateTime,
                            model.roadShow_live_dayTime
                        )
                        // Rows with isSpread exactly "1" get the spread state instead of the
                        // live-state display.
                        if (model.isSpread == "1") {
                            RoadshowCommon.setSpreadState(stateView)
                        } else {
                            if (spreadEnabled) {
                                RoadshowCommon.setLivingState(status, stateView!!)
                            } else {
                                stateView!!.visibility = View.GONE
                            }
                        }

                        if (model.personNum != null) {
                            personNumView!!.text = model.personNum
                        }
                        // The position passed on here becomes the 1-based index in the tracking
                        // id.
                        viewHolder.setOnItemClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                realTimeJumpToLuyanPage(position, data as SearchLuyanResponseModel.Data1)
                            }
                        })
                    }
                }
            }
        }
        return model
    }

    /**
     * 点击 跳转路演页面
     *
     * @param data 点击的路演数据
     */
    fun realTimeJumpToLuyanPage(position: Int, data: SearchLuyanResponseModel.Data1) {
        // The state is derived the same way as in onBindItem, with 2 for a missing or non-numeric
        // status.
        var state = 2
        val bean =
            RoadshowBean()
        bean.roadShowId = data.roadShowNum
        bean.title = data.title
        bean.detail = data.detail
        // Private only for the exact value "1"; null or any other value gives false.
        bean.isPrivate = "1" == data.isPrivate
        bean.personNum = data.personNum
        // The two time fields are copied only as a pair; if either is null, both stay unset on the
        // bean.
        if (data.roadShow_live_dateTime != null && data.roadShow_live_dayTime != null) {
            bean.dateTime = data.roadShow_live_dateTime
            bean.dayTime = data.roadShow_live_dayTime
        }
        bean.imageUrl = data.imgUrl
        bean.type = data.type
        bean.jumpUrl = data.jumpUrl
        if (data.status == null || TextUtils.isEmpty(data.status) || !TextUtils.isDigitsOnly(
                data.status
            )
        ) {
            state = 2
        } else {
            state =
                RoadshowCenterRequest.changeStateRule(data.status!!.toInt())
        }
        bean.state = state
        val clickModel = CbasJumpPageModel()
        // getJumpPageId reads the bean, so every bean field must be set before this call.
        clickModel.setmFrameId(
            FirstPageRoadshowLogic.getJumpPageId(bean).toString())
        clickModel.extraTargid = data.roadShowNum
        // Tracking ids are 1-based, so position 0 sends "<type>.remen.1".
        MiddlewareProxy.sendCbasModel(CbasModel(1, "$type.remen.${position + 1}", clickModel, null))
        // Live roadshows fetch their details by roadshow number; all others open from the filled
        // bean.
        if (bean.isLive) {
            LiveJump.fetchLiveDetail(data.roadShowNum, context)
        } else {
            FirstPageRoadshowLogic.openRoadshow(
                bean,
                context
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The non-null assertion throws if requestManager is not set by the time inflation
        // finishes.
        requestManager!!.setOnResponListener(this)
        dataList = ArrayList()
    }

    override fun onParseFinish(modle: SearchLuyanResponseModel?) {
        // The list is cleared only after the errno check, so a failed response keeps the shown
        // list and its backing data.
        // Only errno "0" counts as success; any other value or a null model returns early.
        if (modle == null || "0" != modle.errno) {
            return
        }
        if (dataList != null) {
            dataList!!.clear()
        }
        // The rows are nested at data.data; a null at either level leaves dataList empty after the
        // clear above.
        if (modle.data != null) {
            val list =
                modle.data!!.data
            if (list != null) {
                dataList?.addAll(list)
            }
        }
        // The right icon follows the reported total: "3" hides it and "4" or more shows it, while
        // an empty or non-numeric total leaves it as it is.
        if (!TextUtils.isEmpty(modle.data?.total) && TextUtils.isDigitsOnly(modle.data?.total)) {
            if (modle.data?.total!!.toInt() < 4) {
                hideRightIcon("realTime")
            } else {
                showRightIcon("realTime")
            }
        }

        // The section is redrawn even when no rows were added, so an empty result clears the
        // recommendations shown before.
        refreshData("realTime", dataList as ArrayList<Any>)
    }

    override fun clearLoadingView() {
        // Hiding the loading view is the only thing done here.
        hideLoadingView()
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        // Passes the requested mode directly to the pull-to-refresh list.
        pullToRefreshRecyclerView.mode = mode
    }

    companion object {
        private const val TAG = "FullSiteSearchLuyanPage"
    }
}
