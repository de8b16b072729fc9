/*
 * Shows a pull-to-refresh list of messages for one message type, with its data and load state
 * supplied by MessageCenterDetailViewModel through LiveData. setParam reads the type name and type
 * list, initViewModel creates the view model and starts observing it, and onContentViewCreated
 * builds the list, its adapter and the title-bar tip. Pulling down asks for page "1" with no
 * cursor, and pulling up asks for page "2" with the last item's messageMicroSecond. The resulting
 * load state then decides which pull directions stay enabled, and the new-message count switches
 * the title tip between two looks. On removal, the view model's lastMicroSecond is stored in
 * preferences under a key built from the type name.
 */
package com.evtanix.ifind.messagecenter.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.messagecenter.R
import com.evtanix.ifind.messagecenter.databinding.MessageCenterDetailPageBinding
import com.evtanix.ifind.messagecenter.databinding.MessageDetailNewTipBinding
import com.evtanix.ifind.messagecenter.databinding.MessageDetailNewsItemBinding
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel
import com.evtanix.ifind.messagecenter.viewholder.MessageDetailNewsViewHolder
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterDetailViewModel
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareNetworkProxy
import com.zenvivo.event_capture_api.event.Action

class MessageCenterDetailPage : AbstractPage() {
    /**
     * Used as the tip text when there is no new-message count, as the analytics "type" parameter,
     * in the preference key written in onRemove, and as an argument to every view holder; setParam
     * replaces it.
     */
    private var messageTypeName: String? = "新闻资讯"
    /**
     * Only read by getSpecialId.
     */
    private var messageTypes: String? = null
    private var binding: MessageCenterDetailPageBinding? = null
    private var viewModel: MessageCenterDetailViewModel? = null
    private var newTipBinding: MessageDetailNewTipBinding? = null

    private var refreshView: PullToRefreshRecyclerView? = null
    private var adapter: MessageDetailAdapter? = null

    /**
     * Built once in initNewTipView and reused each time the tip switches to its count look; it is
     * null until then.
     */
    private var backgroundDrawable: Drawable? = null

    companion object {
        /**
         * The retry (DetailPageRetryListener): complete() is called before loading() so the failed
         * state is cleared before the loading state is shown, and then the first page is requested
         * again.
         */
        @JvmStatic
        fun requestFirstPage(page: MessageCenterDetailPage) {
            page.binding?.commonPage?.complete()
            page.binding?.commonPage?.loading()
            page.viewModel?.requestMessageList("1", null)
        }
    }
    override fun initDataBinding(inflater: LayoutInflater, view: View?): ViewDataBinding {
        // A null view means a fresh layout is inflated; otherwise the existing view is bound, and
        // the cast in the return relies on binding having just been assigned.
        binding = if (view == null) {
            MessageCenterDetailPageBinding.inflate(inflater)
        } else {
            MessageCenterDetailPageBinding.bindView(view)
        }
        return binding as MessageCenterDetailPageBinding
    }

    override fun initViewModel() {
        // Observation has to follow creation, because the run block in observeViewModel does
        // nothing while viewModel is null.
        viewModel = createViewModel<MessageCenterDetailViewModel>(MessageCenterDetailViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel?.run {
            dataLiveData.observe(fragment, Observer {
                updateList(it)
            })

            stateLiveData.observe(this@MessageCenterDetailPage, Observer {
                updateLoadState(it)
            })


        }
    }

    override fun onContentViewCreated(view: View) {
        // The view model is attached to the binding before initView, so the list and retry
        // listener are set up against a bound layout.
        binding?.viewModel = viewModel
        initView()
        initNewTipView()
    }

    override fun onForeground(isBtnTab: Int) {
        NewCBASBuilder()
                .addParam("type", messageTypeName ?: "")
                .send("xiaoXiZhongXinList", Action.SHOW)

        // The check is true only when the adapter exists and holds no rows; before initView the
        // adapter is null and no loading state is shown.
        if (adapter?.getItems()?.isEmpty() == true) {
            binding?.commonPage?.loading()
        }
        super.onForeground(isBtnTab)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        // The tip root comes from initNewTipView; if the title bar is built before that, the
        // middle view passed here is null.
        titleBarStruct.setMiddleView(newTipBinding?.root)
        titleBarStruct.setRightImageViewRes(R.drawable.icon_msg_order)
        titleBarStruct.setRightImageViewClickListener(View.OnClickListener {
            openSubscribeSettings(it)
        })
        return titleBarStruct
    }



    private fun initRetryListener() {
        binding?.commonPage?.setRetryListener(DetailPageRetryListener(this))
    }

    private fun initNewTipView() {
        newTipBinding = MessageDetailNewTipBinding.inflate(LayoutInflater.from(getContext()))
        newTipBinding?.viewModel = viewModel
        backgroundDrawable = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
                .solidColor(SkinManager.getInstance().getColor(R.color.common_191919_FF7D7D))
                .cornerRadius(context.resources.getDimension(R.dimen.DP_18))
                .build()

        // Every count change goes through onNewMsgCountChanged to updateNewTipView.
        viewModel?.newMsgCountLiveData?.observe(this, Observer {
            onNewMsgCountChanged(it)
        })
    }

    private fun updateNewTipView(messageCount: Int) {
        val newTipBinding = newTipBinding
        // With a count of 3, the formatted tip gets "3", 14dp text, a visible icon, the rounded
        // background, a fixed DP_97 by DP_28 size and a click handler. A count of 0 or less
        // restores the type name at 18dp, wrap-content width, match-parent height, no background
        // and no click.
        if (messageCount > 0) {
            newTipBinding?.tvTip?.text = String.format(context.resources.getString(R.string.message_center_new_msg_tip),
                    messageCount.toString())
            newTipBinding?.tvTip?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.DP_14))
            newTipBinding?.imgTip?.visibility = View.VISIBLE
            newTipBinding?.root?.background = backgroundDrawable
            newTipBinding?.root?.layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelOffset(R.dimen.DP_97),
                    context.resources.getDimensionPixelSize(R.dimen.DP_28)
            )
            newTipBinding?.root?.setOnClickListener {
                onNewTipClick(it)
            }
        } else {
            newTipBinding?.tvTip?.text = messageTypeName
            newTipBinding?.tvTip?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.DP_18))
            newTipBinding?.imgTip?.visibility = View.GONE
            newTipBinding?.root?.background = null
            newTipBinding?.root?.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            )
            newTipBinding?.root?.setOnClickListener(null)
        }
    }

    private fun onNewTipClick(view: View) {
        CBASUtil.sendCbas("new")
        // Scrolls to the top and reloads the first page, the same request a pull-down makes.
        refreshView?.refreshableView?.smoothScrollToPosition(0)
        viewModel?.requestMessageList("1", null)
    }



    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // A null param keeps the current type name and types.
        if (null != param) {
            messageTypeName = param.getObjValue("messageTypeName")
            messageTypes = param.getObjValue("messageTypes")
        }
        // Resets the tip to its name-only look so a new type name shows; while newTipBinding is
        // still null, the safe calls make this do nothing.
        updateNewTipView(0)
    }


    private fun initView() {
        initRetryListener()
        refreshView = binding?.pullList
        ModuleProxy.setupPullToRefresh(refreshView)
        // Both pull directions start enabled; updateLoadState narrows or restores them after each
        // response.
        refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
        refreshView?.refreshableView?.layoutManager = LinearLayoutManager(context)
        adapter = MessageDetailAdapter(context)
        refreshView?.refreshableView?.adapter = adapter
        refreshView?.refreshableView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        refreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView>{
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    viewModel?.requestMessageList("1", null)
                }else{
                    // Without a network, the refresh is ended at once and no request is made.
                    this@MessageCenterDetailPage.refreshView?.onRefreshComplete()
                }
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                    // The cursor for the next page is the last loaded item's messageMicroSecond;
                    // if the list's last value is "X", the call becomes requestMessageList("2",
                    // "X"). An empty list or an empty value ends the refresh without a request.
                    val microSecond = adapter?.getItems()?.lastOrNull()?.messageMicroSecond
                    if (TextUtils.isEmpty(microSecond)) {
                        this@MessageCenterDetailPage.refreshView?.onRefreshComplete()
                        return
                    }
                    viewModel?.requestMessageList("2", microSecond)
                }else{
                    this@MessageCenterDetailPage.refreshView?.onRefreshComplete()
                }
            }

            override fun onHeaderReturn() {
            }

            override fun onPulling() {
            }

        })
    }


    inner class MessageDetailAdapter(mContext: Context) : AutoRefreshImpAdapter(mContext) {
        private val context: Context = mContext
        /**
         * replaceItems copies into this same list, while setItems swaps the reference without
         * notifying the RecyclerView.
         */
        private var items: ArrayList<MessageDetailNewsModel.Data> = arrayListOf()


        fun setItems(items: ArrayList<MessageDetailNewsModel.Data>) {
            this.items = items
        }

        fun replaceItems(data: ArrayList<MessageDetailNewsModel.Data>?){
            // Null data leaves the current rows in place, while an empty list clears them.
            if (null != data){
                items.clear()
                items.addAll(data)
                notifyDataSetChanged()
            }
        }

        override fun getRealItemCount(): Int {
            return items.size
        }

        override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
            val binding = MessageDetailNewsItemBinding.inflate(LayoutInflater.from(this@MessageCenterDetailPage.context))
            // Each holder captures messageTypeName and the view model's messageType as they are at
            // creation time.
            return MessageDetailNewsViewHolder(binding, messageTypeName, viewModel?.messageType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only positions from 0 up to items.size bind data; with 5 items, position 5 is left
            // to the base adapter.
            if (position in (0 until getRealItemCount())) {
                val viewHolder = holder as? MessageDetailNewsViewHolder
                viewHolder?.apply {
                    bindData(items[position], position)
                }
            }
        }


        /**
         * Returns the adapter's own list rather than a copy; onForeground checks it for emptiness,
         * and pull-up reads its last element.
         */
        fun getItems(): ArrayList<MessageDetailNewsModel.Data> {
            return items
        }
    }

    private fun updateList(list: ArrayList<MessageDetailNewsModel.Data>?) {
        // A non-empty list clears the page state, while a null or empty list shows the no-data
        // state.
        if (list != null && list.size > 0) {
            binding?.commonPage?.complete()
        } else {
            binding?.commonPage?.nodata()
        }

        adapter?.replaceItems(list)
    }


    private fun updateLoadState(state: Int?) {
        // Every state first ends any running refresh. States 1 and 5 keep both directions, state 3
        // marks no more data and allows only pull-down, and states 2 and 4 disable pulling, with 4
        // also showing the failed page. Any other value only ends the refresh.
        refreshView?.onRefreshComplete()
        when (state) {
            1 -> {
                adapter?.removeFootView()
                refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
            }
            3 -> {
                adapter?.setNoMoreData(true)
                refreshView?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
            }
            4 -> {
                binding?.commonPage?.failed()
                refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
            }
            5 -> {
                ToastUtil.showResToastOnMain(context, R.string.http_request_error, 2000)
                refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
            }
            2 -> {
                adapter?.removeFootView()
                refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
            }
        }
    }

    override fun getSpecialId(): String? {
        // The types are prefixed with a dot, so messageTypes "a" yields ".a".
        return ".$messageTypes"
    }

    override fun onRemove() {
        // One key per type name, so each message type keeps its own stored lastMicroSecond; it is
        // written before super.onRemove runs.
        val spKey = "sp_key_message_detail_${messageTypeName}"
        SPConfig.writeString(context, "sp_name_message_center", spKey, viewModel?.lastMicroSecond)
        super.onRemove()
    }

    private fun onNewMsgCountChanged(it: Int) {
        updateNewTipView(it)
    }

    private fun openSubscribeSettings(view: View) {
        CBASUtil.sendCbas("set")
        NewCBASUtil.getInstance().sendEventById("xiaoXiZhongXinList_subscribe_subscribeSettings")
        // Two analytics events are sent first, then AppProvider opens the page described by this
        // action.
        val action = EQGotoFrameAction(1, 11107)
        AppProvider.startPage(getContext(), action)
    }
}
