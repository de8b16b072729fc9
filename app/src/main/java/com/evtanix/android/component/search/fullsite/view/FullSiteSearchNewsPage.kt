/*
 * Runs the news tab of a full-site search: an empty query loads a hot-word section and a real-time
 * headline section, and typed text requests paged news results. getDefaultModel builds each
 * section's model, including item binders whose click handlers send tracking events and open
 * frames through MiddlewareProxy. requestSearchContent picks between the section requests and the
 * news search, and the response callbacks hand results to base-page methods. onFinishInflate must
 * run before any request, because it registers this page as the response listener and creates
 * dataList.
 */
package com.evtanix.android.component.search.fullsite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.search.fullsite.DefaultViewAdapter
import com.evtanix.android.component.search.fullsite.DefaultViewHolder
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.component.search.fullsite.model.DefaultViewModel
import com.evtanix.android.component.search.fullsite.model.HotWordsResponseModel
import com.evtanix.android.component.search.fullsite.model.NewsRealTimeModel
import com.evtanix.android.component.search.fullsite.model.SearchNewsResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import java.lang.reflect.Type
import org.json.JSONObject

class FullSiteSearchNewsPage : FullSiteSearchBasePage {

    companion object {
        private const val TAG = "FullSiteSearchNewsPage"

        /**
         * Sends a tracking jump coded as type plus ".shijianqudong" for frame 11074, then opens
         * frame 11074 in place of the current one. The frame gets the server URL resolved for
         * "full_site_news_hot_search_more", wrapped as JSON under param id 171.
         */
        private fun onMoreClick(page: FullSiteSearchNewsPage, view: View) {
            MiddlewareProxy.sendCbasJump(page.type + ".shijianqudong", 11074)
            val action = EQGotoFrameAction(1, 11074)
            val jsonObject = JSONObject()
            jsonObject.put("url", MiddlewareProxy.resolveServerUrl("full_site_news_hot_search_more"))
            action.setReplaceOld(true)
            action.setParam(EQParam(171, jsonObject.toString()))
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(page.context), action)
        }
    }

    // Rank badges for the real-time hot list, indexed by item position
    private val toutiaoIconIds = arrayOf(
            R.drawable.ifind_drawable_toutiao_1, R.drawable.ifind_drawable_toutiao_2,
            R.drawable.ifind_drawable_toutiao_3, R.drawable.ifind_drawable_toutiao_4
    )

    /**
     * Becomes an empty list in onFinishInflate; while it is null, requestMore and
     * requestSearchContent send no news request, otherwise its size is the last request argument.
     */
    private var dataList: List<Any>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun clearLoadingView() {
        hideLoadingView()
    }

    /**
     * Keys other than "hotSearch" and "realTime" get a DefaultViewModel with no fields set here.
     */
    override fun getDefaultModel(defaultKey: String): DefaultViewModel {
        val model = DefaultViewModel()
        if (defaultKey == "hotSearch") {
            // The hot-word section starts hidden, while the real-time section below starts
            // visible.
            model.visible = false
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.hot_search)
            model.viewType = com.evtanix.ifind.android.R.layout.default_hot_search_item
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is HotWordsResponseModel.Word) {
                        // Only the first three words (positions 0, 1 and 2) get the rise colour
                        // and the hot image.
                        if (position < 3) {
                            viewHolder.setTextColor2(com.evtanix.ifind.android.R.id.id_hot_name, SkinManager.getInstance().getColor(R.color.common_rise_color))
                            viewHolder.setVisibility(com.evtanix.ifind.android.R.id.id_hot_image, View.VISIBLE)
                        }
                        val word = data.word
                        if (word != null) {
                            viewHolder.setText2(com.evtanix.ifind.android.R.id.id_hot_name, word)
                        }
                        // A new rounded chip (label background colour, 3dp corners) is built on
                        // every bind.
                        val drawable = HxDrawableUtil.newBuilder(0)
                                .solidColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3)).build()
                        viewHolder.setBackground(R.id.item_container, drawable)
                        viewHolder.setOnItemClickListener(View.OnClickListener {
                            val jumpModel = CbasJumpPageModel()
                            jumpModel.setmFrameId("-1")
                            // The target id and the posted search event both read the word back
                            // from the name view's current text.
                            jumpModel.setExtraTargid(viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name))
                            // Tracking code is type, ".remen." and the 1-based position, e.g.
                            // position 0 on this page gives "zixun.remen.1".
                            MiddlewareProxy.sendCbasModel(CbasModel(1, this@FullSiteSearchNewsPage.type + ".remen." + (position + 1), jumpModel, null))
                            FullSiteSearchManager.postSearchEvent(viewHolder.getText3(com.evtanix.ifind.android.R.id.id_hot_name))
                        })
                    }
                }
            }
        } else if (defaultKey == "realTime") {
            model.visible = true
            model.title = context.resources.getString(com.evtanix.ifind.android.R.string.real_time_hot)
            // The more-icon drawable is passed as columnCount; the base page shows it as the
            // title's right icon.
            model.columnCount = R.drawable.icon_lable_more
            model.subtitle = context.resources.getString(R.string.more)
            model.offset = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            model.paddingTop = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            model.clickListener = View.OnClickListener { view ->
                onMoreClick(this, view)
            }
            model.viewType = com.evtanix.ifind.android.R.layout.feed_tou_toutiao_item_layout
            model.itemDataListener = object : DefaultViewAdapter.ItemDataListener {
                override fun onBindItem(viewHolder: DefaultViewHolder, data: Any?, position: Int) {
                    if (data is NewsRealTimeModel.RealTime) {
                        val title = data.title
                        if (title != null) {
                            viewHolder.setText2(com.evtanix.ifind.android.R.id.toutiao_content, title)
                        }
                        // Text size is set on every bind, so it applies whatever size the layout
                        // declares.
                        viewHolder.setTextSize2(com.evtanix.ifind.android.R.id.toutiao_content, context.resources.getDimension(com.fennevex.R.dimen.DP_14))
                        val numIvimageView = viewHolder.findView(com.evtanix.ifind.android.R.id.toutiao_num) as ImageView
                        // toutiaoIconIds has four entries, so only item positions 0 to 3 get a
                        // badge; later items show no badge.
                        numIvimageView.setImageDrawable(toutiaoIconIds.getOrNull(position)?.let { SkinManager.getInstance().getDrawable(it) })
                        viewHolder.setOnItemClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Opens frame 11075 in place of the current one, passing the
                                // headline's url as JSON under param id 171. Its tracking code
                                // works like the hot-word one, e.g. position 1 gives
                                // "zixun.shishi.2", with the item's seq as target id.
                                val action = EQGotoFrameAction(1, 11075)
                                action.setReplaceOld(true)
                                val jsonObject = JSONObject()
                                jsonObject.put("url", data.url)
                                action.setParam(EQParam(171, jsonObject.toString()))
                                val jumpModel = CbasJumpPageModel()
                                jumpModel.setmFrameId("-1")
                                jumpModel.setExtraTargid(data.seq.toString())
                                MiddlewareProxy.sendCbasModel(CbasModel(1, this@FullSiteSearchNewsPage.type + ".shishi." + (position + 1), jumpModel, null))
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action)
                            }
                        })
                    }
                }
            }
        }
        return model
    }

    override fun onDefaultSuccess(defaultKey: String, list: List<Any?>?) {
        // The list must be a non-null ArrayList; null or any other List type makes this cast
        // throw.
        refreshData(defaultKey, list as ArrayList<Any>)
    }

    override fun onFailed(error: String?, canToast: Boolean) {
        requestFailed(error, canToast)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Marks requests from this page as using the wencai interface; the flag is passed into
        // every requestNewsSearch call.
        isWencaiInterface = true
        // Without this registration the success and failure callbacks below would not reach this
        // page.
        requestManager!!.setOnResponListener(this)
        dataList = ArrayList()
    }

    override fun onRemove() {
        super.onRemove()
    }

    override fun onSuccess(list: List<Any?>?, total: Int) {
        // Paged news results go to the base page's result list; total is not used here.
        setSearchResultData(list)
    }

    /**
     * Fetches the next page for the text in the edit field, sending the adapter's real item count
     * as a string offset. It sends the same arguments as the search branch of
     * requestSearchContent.
     */
    override fun requestMore() {
        dataList?.apply {
            val size = size
            requestManager?.requestNewsSearch(currentEditString, urlKey, responseModelType,
                    isWencaiInterface, currentPage, adapter.realItemCount.toString(), size)
        }
    }

    override fun requestSearchContent(content: String, extraMap: HashMap<String, Any>?) {
        super.requestSearchContent(content, extraMap)
        // An empty query hides the result filter and shows the default sections instead of search
        // results.
        if (content.length == 0) {
            setResultFilterView(false)
            // Each section is requested only while it holds no data, so returning to an empty
            // query does not refetch loaded sections.
            if (hotSearchViewDataSize == 0) {
                requestManager?.requestHotWords()
            }
            if (realTimeViewDataSize == 0) {
                requestManager?.requestNewsRealTime()
            }

        } else {
            dataList?.apply {
                val size = size
                requestManager?.requestNewsSearch(content, urlKey, responseModelType,
                        isWencaiInterface, currentPage, adapter.realItemCount.toString(), size)
            }
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, bean: Any) {
    }

    override fun selectedResultFilterKey(groupIndex: Int, key: Int) {
    }

    override fun setPullToRefreshMode(mode: PullToRefreshBase.Mode) {
        pullToRefreshRecyclerView.mode = mode
    }


    /**
     * Tab behaviour and type are both "zixun"; type also prefixes every tracking code built above.
     */
    override fun getTabBehavior(): String = "zixun"

    /**
     * The behaviour is fixed by getTabBehavior, so values set here are dropped.
     */
    override fun setTabBehavior(value: String) {
    }

    /**
     * Tab title is the literal label "资讯".
     */
    override fun getTabName(): String = "资讯"
    override fun getType(): String = "zixun"
    /**
     * urlKey and responseModelType are passed to requestNewsSearch, so the news response is parsed
     * as SearchNewsResponseModel.
     */
    private val urlKey: String
        get() = "full_search_news"
    private val responseModelType: Type
        get() = SearchNewsResponseModel::class.java




}
