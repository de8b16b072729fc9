/*
 * Shows a list of message order items in a RecyclerView, where each row's button books or toggles
 * an item. initViewModel creates the view model and subscribes to its orderList LiveData. Each
 * delivered list is pushed into MessageOrderAdapter, and commonPage is switched between loading,
 * complete, nodata and failed. A row click passes a network check and, for some items, an
 * authorization check before the view model's togglePushSwitch receives the item and its holder,
 * which implements IMessageOrderViewHolder so it can be restyled through updateState. Every method
 * first offers the call to PatchProxy and skips its own body when the proxy reports the call as
 * supported.
 */
package com.evtanix.android.component.systemconfig

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp
import com.evtanix.android.component.systemconfig.model.MessageOrderModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.databinding.MessageCenterOrderPageBinding
import com.evtanix.ifind.android.databinding.MessageOrderItemBinding
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.messagecenter.viewholder.BaseMessageViewHolder
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MessageCenterOrderPage : AbstractPage() {

    /**
     * Set in initDataBinding and null before then, so every use goes through a safe call.
     */
    private var binding: MessageCenterOrderPageBinding? = null

    /**
     * Created in initViewModel; until then observeData and the click paths find it null and do
     * nothing with it.
     */
    private var viewModel: MessageOrderViewModel? = null

    /**
     * Created up front so onForeground can test for an empty list before any data has arrived.
     */
    private var adapter: MessageOrderAdapter = MessageOrderAdapter()

    override fun getTitleBarStruct(): TitleBarStruct {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            36546,
            arrayOfNulls(0),
            TitleBarStruct::class.java
        )
        if (result.isSupported) {
            return result.result as TitleBarStruct
        }
        // The title bar gets a right-hand push-setting text; tapping it first requires login and
        // only then opens frame 11104 in the hosting activity.
        val struct = TitleBarStruct()
        //设置title信息
        struct.setRightTextView(context.getString(R.string.push_setting))
        struct.setRightViewWrap(true)
        struct.setRightTextViewClickListener { v: View ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, v),
                    null,
                    changeQuickRedirect,
                    true,
                    36550,
                    arrayOf(
                        MessageCenterOrderPage::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setRightTextViewClickListener
            }
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, ext: Any?) {
                    // The Boolean result is handed to PatchProxy as a Byte, 1 for true and 0 for
                    // false.
                    if (PatchProxy.proxy(
                            arrayOf<Any?>((if (result) 1 else 0).toByte(), ext),
                            this,
                            changeQuickRedirect,
                            false,
                            36562,
                            arrayOf(
                                Boolean::class.javaPrimitiveType!!,
                                Any::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The jump happens only when login reports success; a false result leaves the
                    // user on this page.
                    if (result) {
                        val pageId = 11104
                        val obj = EQGotoFrameAction(
                            1,
                            pageId,
                            false
                        )
                        val frame = ActivityUtil.getActivity(getContext())
                        MiddlewareProxy.executeAction(frame, obj)
                    }
                }
            })
        }
        return struct
    }

    override fun initDataBinding(inflater: LayoutInflater, view: View?): ViewDataBinding {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(inflater, view),
            this,
            changeQuickRedirect,
            false,
            36543,
            arrayOf(
                LayoutInflater::class.java,
                View::class.java
            ),
            ViewDataBinding::class.java
        )
        if (result.isSupported) {
            return result.result as ViewDataBinding
        }
        // With no view given, a fresh binding is inflated; otherwise the existing view is bound.
        // Either way the result is kept in binding for onContentViewCreated, the observer and
        // reload.
        binding = if (view == null) {
            MessageCenterOrderPageBinding.inflate(inflater)
        } else MessageCenterOrderPageBinding.bind(view)
        return binding!!
    }

    override fun initViewModel() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                36542,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The view model must exist before observeData runs, because observeData reaches orderList
        // through a safe call and would subscribe to nothing otherwise.
        viewModel = createViewModel(MessageOrderViewModel::class.java)
        observeData()
    }

    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                36544,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Connects the layout to the view model, attaches a vertical list with the shared adapter,
        // and gives commonPage a retry listener built around this page.
        binding?.setViewModel(viewModel)
        binding?.orderList?.setLayoutManager(LinearLayoutManager(context))
        binding?.orderList?.setAdapter(adapter)
        binding?.commonPage?.setRetryListener(MessageCenterOrderPageRetryListener(this))
    }

    override fun onForeground(type: Int) {
        if (PatchProxy.proxy(
                arrayOf(type),
                this,
                changeQuickRedirect,
                false,
                36547,
                arrayOf(Int::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Loading is shown only when no rows are held yet, so returning to a filled page keeps its
        // rows instead of a spinner.
        if (adapter.data.isEmpty()) {
            binding?.commonPage?.loading()
        }
        super.onForeground(type)
    }

    private fun observeData() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                36545,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The observer follows fragment's lifecycle. A null list clears the rows and shows failed.
        // A non-null list replaces the rows: three items show complete, and an empty list shows
        // nodata.
        viewModel?.orderList
            ?.observe(fragment) { data: ArrayList<MessageOrderModel.Data>? ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(this, data),
                        null,
                        changeQuickRedirect,
                        true,
                        36549,
                        arrayOf(
                            MessageCenterOrderPage::class.java,
                            ArrayList::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return@observe
                }
                if (data != null) {
                    adapter.setData(data)
                    if (data.size > 0) {
                        binding?.commonPage?.complete()
                    } else {
                        binding?.commonPage?.nodata()
                    }
                } else {
                    adapter.clearData()
                    binding?.commonPage?.failed()
                }
            }
    }

    /**
     * An inner class, so its rows can reach the page's context; data is a fixed list whose
     * contents are replaced, never the reference.
     */
    inner class MessageOrderAdapter : RecyclerView.Adapter<MessageOrderViewHolder>() {
        val data: ArrayList<MessageOrderModel.Data> = ArrayList()

        override fun onBindViewHolder(holder: MessageOrderViewHolder, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(holder, position),
                    this,
                    changeQuickRedirect,
                    false,
                    36553,
                    arrayOf(
                        MessageOrderViewHolder::class.java,
                        Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // position is bounded by getItemCount, which returns data.size.
            holder.bindData(data[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageOrderViewHolder {
            val result = PatchProxy.proxy(
                arrayOf<Any>(parent, viewType),
                this,
                changeQuickRedirect,
                false,
                36551,
                arrayOf(
                    ViewGroup::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                MessageOrderViewHolder::class.java
            )
            if (result.isSupported) {
                return result.result as MessageOrderViewHolder
            }
            val binding =
                MessageOrderItemBinding.inflate(LayoutInflater.from(context))
            return MessageOrderViewHolder(binding)
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                36552,
                arrayOfNulls(0),
                Int::class.javaPrimitiveType!!
            )
            if (result.isSupported) {
                return result.result as Int
            }
            return data.size
        }

        fun setData(data: ArrayList<MessageOrderModel.Data>?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(data),
                    this,
                    changeQuickRedirect,
                    false,
                    36554,
                    arrayOf(ArrayList::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // A null argument leaves the current rows untouched; the observer uses clearData to
            // empty the list.
            if (data != null) {
                this.data.clear()
                this.data.addAll(data)
                // Redraws every row, because the whole list may have changed.
                notifyDataSetChanged()
            }
        }

        fun clearData() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    36555,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            data.clear()
            notifyDataSetChanged()
        }
    }

    inner class MessageOrderViewHolder(binding: MessageOrderItemBinding) :
        BaseMessageViewHolder<MessageOrderModel.Data?>(binding.root), IMessageOrderViewHolder {

        /**
         * Kept as a nullable property so bindData and updateState can reach the row's views.
         */
        var binding: MessageOrderItemBinding? = binding

        override fun bindData(data: MessageOrderModel.Data?, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(data, position),
                    this,
                    changeQuickRedirect,
                    false,
                    36556,
                    arrayOf(
                        MessageOrderModel.Data::class.java,
                        Int::class.javaPrimitiveType!!
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val state = data?.state
            binding?.orderName?.setText(data?.title)
            binding?.orderContent?.setText(data?.content)
            // The listener captures this bind's data, so a recycled holder acts on the item it
            // currently shows.
            binding?.btnOrder?.setOnClickListener { v: View ->
                onItemClick(
                    data,
                    this,
                    v
                )
            }
            // The button style follows the item's state at bind time.
            updateState(state)
            //加载url
            binding?.orderIcon?.let {
                Glide.with(context)
                    .load(data?.imageUrl)
                    .placeholder(SkinManager.getInstance().getDrawable(R.drawable.bg_msg_default))
                    .into(it)
            }
        }

        override fun updateState(state: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(state),
                    this,
                    changeQuickRedirect,
                    false,
                    36558,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Only the exact value STATE_BOOKED gets the booked style; any other value, including
            // null, gets the bookable style. For example, "1" shows the booked text on the label
            // background, while "0" shows the book text on the main color.
            var drawable: Drawable? = null
            var text: String? = null
            if (state == STATE_BOOKED) {
                drawable = HxDrawableUtil.newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                    .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_2))
                    .build()
                text = resources.getString(R.string.micro_group_booked)
                binding?.btnOrder?.setTextColor(
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                )
            } else {
                drawable = HxDrawableUtil.newBuilder(0)
                    .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                    .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_2))
                    .build()
                text = resources.getString(R.string.micro_group_book)
                binding?.btnOrder?.setTextColor(
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_title_bar_title_color)
                )
            }
            // Background and text are applied after the branch, so both cases share one update.
            binding?.btnOrder?.setBackground(drawable)
            binding?.btnOrder?.setText(text)
        }

        private fun onItemClick(
            data: MessageOrderModel.Data?,
            holder: MessageOrderViewHolder,
            v: View
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this@MessageCenterOrderPage, data, holder, v),
                    null,
                    changeQuickRedirect,
                    true,
                    36559,
                    arrayOf(
                        MessageCenterOrderPage::class.java,
                        MessageOrderModel.Data::class.java,
                        MessageOrderViewHolder::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // When checkNetworkAndToast returns false, nothing is toggled and a failure toast is
            // shown for 2000 ms.
            if (MiddlewareProxy.checkNetworkAndToast(context, false)) {
                // Items whose checkifind equals STATE_BOOKED need an authorization check first;
                // all others go straight to togglePushSwitch with this holder.
                if (data?.checkifind == STATE_BOOKED) {
                    //需要检查授权状态
                    holder.checkIFinDPermission(data)
                } else {
                    viewModel?.togglePushSwitch(data, holder)
                }
            } else {
                ToastUtil.showResToastOnMain(
                    AppProvider.getInstance().getApplication(),
                    R.string.push_switch_failed_tip,
                    2000
                )
            }
        }

        //授权检查
        private fun checkIFinDPermission(data: MessageOrderModel.Data?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(data),
                    this,
                    changeQuickRedirect,
                    false,
                    36557,
                    arrayOf(MessageOrderModel.Data::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // page and holder are captured here because inside the AuthListener object and the
            // Runnable, this refers to those objects instead.
            val page = this@MessageCenterOrderPage
            val holder = this
            MiddlewareProxy.getAuthInfo(
                "sessionid",
                object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                        if (PatchProxy.proxy(
                                arrayOf<Any>((if (bRet) 1 else 0).toByte(), ret),
                                this,
                                changeQuickRedirect,
                                false,
                                36560,
                                arrayOf(
                                    Boolean::class.javaPrimitiveType!!,
                                    Map::class.java
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // The result is handled on the main thread, where the auth dialog and the
                        // view model call that receives the holder run.
                        GlobalHandler.runOnMain(Runnable {
                            if (PatchProxy.proxy(
                                    arrayOf<Any?>((if (bRet) 1 else 0).toByte(), ret, page, data, holder),
                                    null,
                                    changeQuickRedirect,
                                    true,
                                    36561,
                                    arrayOf(
                                        Boolean::class.javaPrimitiveType!!,
                                        Map::class.java,
                                        MessageCenterOrderPage::class.java,
                                        MessageOrderModel.Data::class.java,
                                        MessageOrderViewHolder::class.java
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return@Runnable
                            }
                            // A failed auth query, where bRet is false, ends here with no dialog
                            // and no toggle.
                            if (bRet) {
                                val hasGrant = ret["isHasGrant"]
                                // A missing or non-Boolean isHasGrant counts as no grant.
                                val isHasGrant = hasGrant is Boolean && hasGrant
                                val key: String = "sessionid_all"
                                val grantIdAll = ret["isHasGrantSessionIdAll"]
                                val isHasGrantIdAll =
                                    grantIdAll is Boolean && key == "sessionid" && grantIdAll
                                // When neither flag computed above is true, the auth dialog is
                                // shown and nothing is toggled; otherwise the page's current view
                                // model toggles the item.
                                if (!isHasGrant && !isHasGrantIdAll) {
                                    FirstpageJumpAuthImp.getInstance().showAuthDialog()
                                } else {
                                    val viewModel = page.viewModel
                                    viewModel?.togglePushSwitch(data, holder)
                                }
                            }
                        })
                    }
                })
        }
    }

    companion object {
        /**
         * Compared against both an item's state and its checkifind value.
         */
        const val STATE_BOOKED = "1" //已预约

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun reload(page: MessageCenterOrderPage) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(page),
                    null,
                    changeQuickRedirect,
                    true,
                    36548,
                    arrayOf(MessageCenterOrderPage::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Puts commonPage back into loading and asks the view model for a new list; the
            // observer then moves the page to complete, nodata or failed.
            page.binding?.commonPage?.complete()
            page.binding?.commonPage?.loading()
            page.viewModel?.request()
        }

        @JvmStatic
        fun retry(page: MessageCenterOrderPage) {
            reload(page)
        }
    }
}
