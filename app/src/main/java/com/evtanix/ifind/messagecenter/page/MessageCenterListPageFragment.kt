/*
 * Shows the message-type list. onContentViewCreated wires a RecyclerView to the inner adapter and
 * puts the common page into its loading state. initViewModel creates the view model and observes
 * its list, and each onForeground asks it to request again. Every list the LiveData delivers goes
 * through updateList, which picks the no-data or complete state and replaces the adapter's rows.
 * The view holder binds each MsgBean through the message center's bind helpers, and a tapped row
 * runs a goto-frame action that carries the row's type and name.
 */
package com.evtanix.ifind.messagecenter.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.messagecenter.R
import com.evtanix.ifind.messagecenter.model.MsgBean
import com.evtanix.ifind.messagecenter.utils.bindCount
import com.evtanix.ifind.messagecenter.utils.bindExpandTextContent
import com.evtanix.ifind.messagecenter.utils.bindImageUrl
import com.evtanix.ifind.messagecenter.utils.bindText
import com.evtanix.ifind.messagecenter.utils.bindTime
import com.evtanix.ifind.messagecenter.viewmodel.MessageCenterListViewModel
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.uiframe.abs.provider.AbsPageProvider
import com.evtanix.router.annotation.RouterUri

/**
 * 消息中心 (route ifind.id/11105): one row per message type, each with the type's latest message
 * and its unread count ([MessageCenterListViewModel], layouts msg_center_list_page and
 * msg_center_list_item). A row opens that type's message list, page 11106, with the same
 * messageTypes / messageTypeName params the home page's message card passes.
 */
@RouterUri(path = ["ifind.id/11105"])
class MessageCenterListPageFragment : AbstractPageFragment() {
    /**
     * Null until initViewModel runs, so onForeground before then requests nothing.
     */
    private var viewModel: MessageCenterListViewModel? = null
    private var commonPage: CommonPage? = null
    private var recyclerView: RecyclerView? = null
    /**
     * One adapter for the fragment's life; updateList only swaps its rows, so the RecyclerView
     * keeps the same adapter instance.
     */
    private val adapter = MsgListAdapter()

    override fun getLayoutResId(): Int {
        return R.layout.msg_center_list_page
    }

    override fun onContentViewCreated(view: View) {
        commonPage = view.findViewById(R.id.commonPage)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // The loading state stays until the first observed list makes updateList switch to no-data
        // or complete.
        commonPage?.loading()
    }

    /**
     * The view model is made once, by the application factory as the pages' createViewModel does;
     * it is not a frame component, so this page asks it for the list itself.
     */
    override fun initViewModel() {
        // Guards against a second model and a second observer, which would make every delivered
        // list reach updateList twice.
        if (viewModel != null) {
            return
        }
        // Falls back to the hosting activity's application when the provider has none.
        val application = AbsPageProvider.getApplication() ?: requireActivity().application
        // create builds a fresh instance that is not kept in any ViewModelStore, so the viewModel
        // field is what holds it for this fragment.
        val model = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(MessageCenterListViewModel::class.java)
        viewModel = model
        // getListLiveData may be null, in which case nothing is observed and the page stays in its
        // loading state; with the fragment as owner, updates stop when its lifecycle ends.
        model.getListLiveData?.observe(this, Observer { updateList(it) })
    }

    /** The list is asked for each time the page comes to the front, so unread counts are fresh. */
    override fun onForeground(duration: Int) {
        super.onForeground(duration)
        // The answer comes back through the observer set in initViewModel, not as a return value.
        viewModel?.request()
    }

    private fun updateList(list: List<MsgBean>?) {
        // Null and empty lists are treated the same: the no-data page shows.
        if (list.isNullOrEmpty()) {
            commonPage?.nodata()
        } else {
            commonPage?.complete()
        }
        // Rows are still replaced on the no-data path, so rows from an earlier request do not stay
        // behind the no-data page.
        adapter.setItems(list ?: emptyList())
    }

    private fun openMessageList(msgBean: MsgBean) {
        val messageType = msgBean.messageType
        val messageTypeName = msgBean.messageTypeName
        // A row missing either value does nothing when tapped, because page 11106 receives both as
        // params.
        if (messageType.isNullOrEmpty() || messageTypeName.isNullOrEmpty()) {
            return
        }
        val eqAction = EQGotoFrameAction(1, 11106)
        val param = EQParam()
        param.putValue("messageTypes", messageType)
        param.putValue("messageTypeName", messageTypeName)
        eqAction.setParam(param)
        ModuleProxy.executeAction(AppProvider.getInstance().findActivityFrom(context), eqAction)
    }

    private inner class MsgListAdapter : RecyclerView.Adapter<MsgViewHolder>() {
        private val items = ArrayList<MsgBean>()

        /**
         * Copies the given list into the adapter's own list and redraws every row.
         */
        fun setItems(list: List<MsgBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
            return MsgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.msg_center_list_item, parent, false))
        }

        override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private inner class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvMsgType: TextView = itemView.findViewById(R.id.tvMsgType)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val tvUnreadCount: TextView = itemView.findViewById(R.id.tvUnreadCount)
        private val tvMsgTitle: TextView = itemView.findViewById(R.id.tvMsgTitle)
        private val tvMsgContent: ExpandTextView = itemView.findViewById(R.id.tvMsgContent)

        /** The row shows what the list item binding binds, through the message center's adapters. */
        fun bind(msgBean: MsgBean) {
            bindImageUrl(ivIcon, msgBean.imageUrl, msgBean.placeHolderResId, msgBean.errorResId, msgBean.resId)
            // Falls back to an empty string so a recycled row never keeps the previous row's type
            // name.
            tvMsgType.text = msgBean.messageTypeName ?: ""
            bindTime(tvTime, msgBean.messageUpdateTime)
            bindCount(tvUnreadCount, msgBean.messageCount)
            bindText(tvMsgTitle, msgBean.messageTitle)
            bindExpandTextContent(tvMsgContent, msgBean.messageContent)
            // The listener is set again on each bind, so a recycled holder opens the message type
            // it shows now.
            itemView.setOnClickListener { openMessageList(msgBean) }
        }
    }
}
