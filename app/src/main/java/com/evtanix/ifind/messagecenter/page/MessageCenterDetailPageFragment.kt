package com.evtanix.ifind.messagecenter.page

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.messagecenter.R
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel
import com.evtanix.ifind.messagecenter.utils.bindMsgContent
import com.evtanix.ifind.messagecenter.utils.bindMsgType
import com.evtanix.ifind.messagecenter.viewholder.BaseMessageViewHolder
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterDetailViewModel
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.uiframe.abs.provider.AbsPageProvider
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONException
import org.json.JSONObject

/**
 * 消息中心：一类消息的列表 (route ifind.id/11106), the fragment form of MessageCenterDetailPage.
 * It is opened with the params "messageTypes" and "messageTypeName" (the home page's message card
 * and [MessageCenterListPageFragment]), lists that type's messages from
 * [MessageCenterDetailViewModel] with pull-down refresh and load-more, shows the count of newer
 * messages in the title, and marks the row read up to on the last visit.
 */
@RouterUri(path = ["ifind.id/11106"])
class MessageCenterDetailPageFragment : AbstractPageFragment() {
    private var messageTypeName: String? = "新闻资讯"
    private var messageTypes: String? = null
    private var viewModel: MessageCenterDetailViewModel? = null

    private var commonPage: CommonPage? = null
    private var refreshView: PullToRefreshRecyclerView? = null
    private var adapter: MessageDetailAdapter? = null

    /** The title's middle view: the type name, or the pill with the count of newer messages. */
    private var newTipView: LinearLayout? = null
    private var tvTip: TextView? = null
    private var imgTip: ImageView? = null
    private var backgroundDrawable: Drawable? = null

    override fun getLayoutResId(): Int {
        return R.layout.message_center_detail_page
    }

    override fun onContentViewCreated(view: View) {
        commonPage = view.findViewById(R.id.id_commonpage)
        refreshView = view.findViewById(R.id.id_pull_list)
        obtainViewModel()
        initView()
        initNewTipView()
    }

    /**
     * The view model is made once, by the application factory as the pages' createViewModel does.
     * It is not a frame component, so this page hands it the param and asks it for new messages.
     */
    private fun obtainViewModel(): MessageCenterDetailViewModel {
        viewModel?.let { return it }
        val application = AbsPageProvider.getApplication() ?: requireActivity().application
        val model = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(MessageCenterDetailViewModel::class.java)
        viewModel = model
        param?.let { model.parseRuntimeParam(it) }
        return model
    }

    override fun initViewModel() {
        val model = obtainViewModel()
        if (model.dataLiveData.hasObservers()) {
            return
        }
        model.dataLiveData.observe(this, Observer { updateList(it) })
        model.stateLiveData.observe(this, Observer { updateLoadState(it) })
        model.newMsgCountLiveData.observe(this, Observer { updateNewTipView(it) })
    }

    override fun onForeground(duration: Int) {
        NewCBASBuilder()
            .addParam("type", messageTypeName ?: "")
            .send("xiaoXiZhongXinList", Action.SHOW)
        // The loading page shows only while the list is empty.
        if (adapter?.getItems()?.isEmpty() == true) {
            commonPage?.loading()
        }
        super.onForeground(duration)
        // Asks whether newer messages came in since the newest one shown.
        viewModel?.request()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setMiddleView(newTipView)
        titleBarStruct.setRightImageViewRes(R.drawable.icon_msg_order)
        titleBarStruct.setRightImageViewClickListener(View.OnClickListener { openSubscribeSettings() })
        return titleBarStruct
    }

    /**
     * Each param gives the type shown; the view model starts loading that type's first page.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            messageTypeName = param.getObjValue("messageTypeName")
            messageTypes = param.getObjValue("messageTypes")
            viewModel?.parseRuntimeParam(param)
        }
        updateNewTipView(0)
    }

    override fun getSpecialId(): String {
        return ".$messageTypes"
    }

    /**
     * The newest message shown is saved for this type, so the next visit marks the row read up to.
     */
    override fun onRemove() {
        val spKey = "sp_key_message_detail_${messageTypeName}"
        SPConfig.writeString(context, "sp_name_message_center", spKey, viewModel?.lastMicroSecond)
        super.onRemove()
    }

    private fun initView() {
        commonPage?.setRetryListener(DetailPageFragmentRetryListener(this))
        ModuleProxy.setupPullToRefresh(refreshView)
        refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
        refreshView?.refreshableView?.layoutManager = LinearLayoutManager(context)
        adapter = MessageDetailAdapter()
        refreshView?.refreshableView?.adapter = adapter
        refreshView?.refreshableView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        refreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            // Each branch sends a request (closed by updateLoadState) or stops the spinner.
            override fun onPullDownToRefresh(view: PullToRefreshBase<RecyclerView>?) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    viewModel?.requestMessageList("1", null)
                } else {
                    refreshView?.onRefreshComplete()
                }
            }

            // Load-more asks for the messages older than the last one shown.
            override fun onPullUpToRefresh(view: PullToRefreshBase<RecyclerView>?) {
                val microSecond = adapter?.getItems()?.lastOrNull()?.messageMicroSecond
                if (MiddlewareNetworkProxy.isNetworkAvailable(context) && !TextUtils.isEmpty(microSecond)) {
                    viewModel?.requestMessageList("2", microSecond)
                } else {
                    refreshView?.onRefreshComplete()
                }
            }

            override fun onHeaderReturn() {
            }

            override fun onPulling() {
            }
        })
    }

    private fun initNewTipView() {
        val tipView = LayoutInflater.from(context).inflate(R.layout.message_detail_new_tip, null) as LinearLayout
        newTipView = tipView
        tvTip = tipView.findViewById(R.id.id_tv_tip)
        imgTip = tipView.findViewById(R.id.id_img_tip)
        backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(SkinManager.getInstance().getColor(R.color.common_191919_FF7D7D))
            cornerRadius = context.resources.getDimension(R.dimen.DP_18)
        }
        updateNewTipView(0)
    }

    /**
     * A positive count turns the title into a clickable pill with the count; otherwise the title
     * is the type name.
     */
    private fun updateNewTipView(messageCount: Int) {
        val tipView = newTipView ?: return
        if (messageCount > 0) {
            tvTip?.text = String.format(resources.getString(R.string.message_center_new_msg_tip), messageCount.toString())
            tvTip?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))
            imgTip?.visibility = View.VISIBLE
            tipView.background = backgroundDrawable
            tipView.layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelOffset(R.dimen.DP_97),
                resources.getDimensionPixelSize(R.dimen.DP_28)
            )
            tipView.setOnClickListener { onNewTipClick() }
        } else {
            tvTip?.text = messageTypeName
            tvTip?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_18))
            imgTip?.visibility = View.GONE
            tipView.background = null
            tipView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            tipView.setOnClickListener(null)
        }
    }

    /** Back to the top, and the first page again, so the newer messages come into view. */
    private fun onNewTipClick() {
        CBASUtil.sendCbas("new")
        refreshView?.refreshableView?.smoothScrollToPosition(0)
        viewModel?.requestMessageList("1", null)
    }

    private fun updateList(list: ArrayList<MessageDetailNewsModel.Data>?) {
        if (list != null && list.size > 0) {
            commonPage?.complete()
        } else {
            commonPage?.nodata()
        }
        adapter?.replaceItems(list)
    }

    /**
     * The spinner always stops; the state then sets which pulls are allowed (the view model's
     * STATE_ codes).
     */
    private fun updateLoadState(state: Int?) {
        refreshView?.onRefreshComplete()
        when (state) {
            MessageCenterDetailViewModel.STATE_NORMAL -> {
                adapter?.removeFootView()
                refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
            }
            MessageCenterDetailViewModel.STATE_NO_MORE -> {
                adapter?.setNoMoreData(true)
                refreshView?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
            }
            MessageCenterDetailViewModel.STATE_REFRESH_FAILED -> {
                commonPage?.failed()
                refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
            }
            MessageCenterDetailViewModel.STATE_LOAD_MORE_FAILED -> {
                ToastUtil.showResToastOnMain(context, R.string.http_request_error, 2000)
                refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
            }
            MessageCenterDetailViewModel.STATE_EMPTY -> {
                adapter?.removeFootView()
                refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
            }
        }
    }

    private fun openSubscribeSettings() {
        CBASUtil.sendCbas("set")
        NewCBASUtil.getInstance().sendEventById("xiaoXiZhongXinList_subscribe_subscribeSettings")
        // The subscription settings page.
        AppProvider.startPage(context, EQGotoFrameAction(1, 11107))
    }

    private inner class MessageDetailAdapter : AutoRefreshImpAdapter(context) {
        private val items: ArrayList<MessageDetailNewsModel.Data> = arrayListOf()

        /** A null list leaves the rows as they are. */
        fun replaceItems(data: ArrayList<MessageDetailNewsModel.Data>?) {
            if (data != null) {
                items.clear()
                items.addAll(data)
                notifyDataSetChanged()
            }
        }

        fun getItems(): ArrayList<MessageDetailNewsModel.Data> {
            return items
        }

        override fun getRealItemCount(): Int {
            return items.size
        }

        override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.message_detail_news_item, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position in 0 until getRealItemCount()) {
                (holder as? NewsViewHolder)?.bindData(items[position], position)
            }
        }
    }

    /** One message: a card with its date, title and content; a tap opens what it pushes. */
    private inner class NewsViewHolder(itemView: View) : BaseMessageViewHolder<MessageDetailNewsModel.Data>(itemView) {
        private val msgContainer: View = itemView.findViewById(R.id.id_msg_container)
        private val lastReadText: TextView = itemView.findViewById(R.id.id_last_read)
        private val dateText: TextView = itemView.findViewById(R.id.id_tv_date)
        private val titleText: TextView = itemView.findViewById(R.id.id_tv_title)
        private val messageText: TextView = itemView.findViewById(R.id.id_tv_message)

        override fun bindData(data: MessageDetailNewsModel.Data?, position: Int) {
            val res = itemView.context.resources
            val shadowDrawable = ShadowDrawable(res.getDimensionPixelOffset(R.dimen.DP_5), res.getDimensionPixelOffset(R.dimen.DP_10))
            shadowDrawable.setShadowAndInnerColor(
                SkinManager.getInstance().getColor(R.color.common_shadow_color),
                SkinManager.getInstance().getColor(R.color.common_content_bg)
            )
            msgContainer.background = shadowDrawable

            val messageUpdateTime = data?.messageUpdateTime
            if (messageUpdateTime != null && TextUtils.isDigitsOnly(messageUpdateTime)) {
                dateText.text = DateUtil.formatTimestampMillis(messageUpdateTime)
            }
            bindMsgContent(messageText, data?.messageContent, data?.messageTitle)
            bindMsgType(titleText, messageTypeName, data?.messageTitle)

            itemView.setOnClickListener {
                CBASUtil.sendCbas(position.toString())
                NewCBASBuilder()
                    .addParam("itemName", data?.messageTitle ?: "")
                    .addParam("itemId", extractDetailId(data?.pushJSON))
                    .addParam("type", messageTypeName)
                    .send("xiaoXiZhongXinList_message_click")
                if ("eventDriven" == viewModel?.messageType) {
                    AppProvider.goPageByType(removeFrontPageDic(data?.pushJSON))
                } else {
                    AppProvider.goPageByType(data?.pushJSON)
                }
            }

            // The row read up to on the last visit (never the first row) gets the last-read mark.
            val savedMicroSecond = SPConfig.readString(itemView.context, "sp_name_message_center", "sp_key_message_detail_$messageTypeName")
            val layoutParams = msgContainer.layoutParams as LinearLayout.LayoutParams
            if (data?.messageMicroSecond == savedMicroSecond && position > 0) {
                layoutParams.topMargin = 0
                lastReadText.visibility = View.VISIBLE
            } else {
                layoutParams.topMargin = res.getDimensionPixelSize(R.dimen.DP_5)
                lastReadText.visibility = View.GONE
            }
            msgContainer.layoutParams = layoutParams
        }
    }

    companion object {
        private const val FRONT_PAGE_DIC_KEY = "frontPageDic"

        /** The common page's retry: the first page of the list again. */
        @JvmStatic
        fun reloadFirstPage(fragment: MessageCenterDetailPageFragment) {
            fragment.commonPage?.complete()
            fragment.commonPage?.loading()
            fragment.viewModel?.requestMessageList("1", null)
        }

        /** An event-driven push opens without its front-page part; text that is not JSON is kept. */
        private fun removeFrontPageDic(pushJson: String?): String? {
            if (TextUtils.isEmpty(pushJson)) {
                return pushJson
            }
            try {
                val jsonObject = JSONObject(pushJson)
                jsonObject.remove(FRONT_PAGE_DIC_KEY)
                return jsonObject.toString()
            } catch (e: Exception) {
                // not JSON: kept as it is
            }
            return pushJson
        }

        /** The SEQ value, else the "detail=" part of URL, else "". */
        private fun extractDetailId(pushJson: String?): String {
            try {
                val jsonObject = JSONObject(pushJson ?: return "")
                val seq = jsonObject.optString("SEQ")
                if (seq.isNotEmpty()) {
                    return seq
                }
                for (param in jsonObject.optString("URL").split("&")) {
                    if (param.startsWith("detail=")) {
                        return param.substring("detail=".length)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
