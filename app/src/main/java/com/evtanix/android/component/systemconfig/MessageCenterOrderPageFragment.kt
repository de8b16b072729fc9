/*
 * Shows a list of message subscription items, each with a button that subscribes or unsubscribes
 * that item, and a title-bar entry that opens push settings after login. The view model is created
 * in initViewModel, and its orderList LiveData is observed there. Each emission either fills the
 * adapter or clears it, and it also switches the common page between its content, no-data and
 * failed states. A row click checks the network, optionally checks an iFinD grant, and then hands
 * the item and its holder to togglePushSwitch. The retry listener calls back into reload, which
 * asks the view model for the list again.
 */
package com.evtanix.android.component.systemconfig

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.firstpage.FirstpageJumpAuthImp
import com.evtanix.android.component.systemconfig.model.MessageOrderModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri

import java.util.ArrayList

@RouterUri(path = ["ifind.id/11107"])
@FragmentInfo(cbasId = "dingyueshezhi", title = "iFinD订阅")
class MessageCenterOrderPageFragment : AbstractPageFragment() {
    companion object {
        /**
         * A state equal to this string shows the booked label on a label-coloured background; any
         * other value, null included, shows the book button in the main colour.
         */
        const val STATE_IDLE = "1"

        /** The common page's retry (MessageCenterOrderPageFragmentRetryListener). */
        @JvmStatic
        fun retry(fragment: MessageCenterOrderPageFragment) {
            fragment.reload()
        }
    }

    /**
     * This stays null until initDataBinding runs, which is why every view access below goes
     * through a safe call.
     */
    private var binding: MessageCenterOrderPageBinding? = null
    private var viewModel: MessageOrderViewModel? = null
    /**
     * The adapter is created with the fragment, so the observer and onForeground can use it before
     * the list view is set up.
     */
    private var adapter = MessageOrderAdapter()

    private fun observeOrderList() {
        viewModel?.orderList?.observe(fragment, Observer { list ->
            if (list != null) {
                adapter.setData(list)
                if (list.size > 0) {
                    binding?.commonPage?.complete()
                } else {
                    binding?.commonPage?.nodata()
                }
            } else {
                adapter.clearData()
                binding?.commonPage?.failed()
            }
        })
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            // The right text of the title bar is the only entry point to the push settings page.
            rightTextView = context.getString(R.string.push_setting)
            isRightViewWrap = true
            rightTextViewClickListener = View.OnClickListener {
                onPushSettingClick()
            }
        }
    }

    private fun onPushSettingClick() {
        // The navigation happens only when the login result is true; if the user is not logged in,
        // nothing happens.
        MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
            override fun onLoginResult(isLogin: Boolean, param: Any?) {
                if (isLogin) {
                    val eqGotoFrameAction = EQGotoFrameAction(
                        1,
                        11104,
                        false
                    )
                    MiddlewareProxy.executeAction(
                        ActivityUtil.getActivity(getContext()),
                        eqGotoFrameAction
                    )
                }
            }
        })
    }

    override fun initDataBinding(inflater: LayoutInflater, contentView: View?): ViewDataBinding {
        // With no existing content view a new layout is inflated; otherwise the given view is
        // bound. Either way binding is assigned just before the non-null return.
        binding = if (contentView == null) {
            MessageCenterOrderPageBinding.inflate(inflater)
        } else {
            MessageCenterOrderPageBinding.bind(contentView)
        }
        return binding!!
    }

    override fun initViewModel() {
        viewModel = createViewModel(MessageOrderViewModel::class.java)
        observeOrderList()
    }

    override fun onContentViewCreated(contentView: View) {
        binding?.viewModel = viewModel
        binding?.orderList?.layoutManager = LinearLayoutManager(context)
        // The adapter field already holds any rows the observer delivered before this point, so
        // they show up once it is attached.
        binding?.orderList?.adapter = adapter
        binding?.commonPage?.setRetryListener(MessageCenterOrderPageFragmentRetryListener(this))
    }

    override fun onForeground(type: Int) {
        // The loading state is shown only while there are no rows, so coming back to a page that
        // already has rows keeps its content.
        if (adapter.items.isEmpty()) {
            binding?.commonPage?.loading()
        }
        super.onForeground(type)
    }

    // Resets the page state and requests the order list again.
    private fun reload() {
        binding?.commonPage?.complete()
        binding?.commonPage?.loading()
        // The result arrives through the orderList observer, which then moves the page out of the
        // loading state.
        viewModel?.request()
    }

    inner class MessageOrderAdapter: RecyclerView.Adapter<MessageOrderViewHolder>() {
        /**
         * These are the rows backing the list; setData and clearData always replace its contents
         * as a whole.
         */
        val items = ArrayList<MessageOrderModel.Data>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageOrderViewHolder {
            val binding = MessageOrderItemBinding.inflate(LayoutInflater.from(context))
            return MessageOrderViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: MessageOrderViewHolder, position: Int) {
            holder.bindData(items[position], position)
        }

        /**
         * A null argument is ignored and the current rows are kept.
         */
        fun setData(data: ArrayList<MessageOrderModel.Data>?) {
            if (data != null) {
                items.clear()
                items.addAll(data)
                notifyDataSetChanged()
            }
        }

        fun clearData() {
            items.clear()
            notifyDataSetChanged()
        }
    }

    inner class MessageOrderViewHolder(binding: MessageOrderItemBinding)
        : BaseMessageViewHolder<MessageOrderModel.Data>(binding.root), IMessageOrderViewHolder {

        var itemBinding: MessageOrderItemBinding? = binding

        override fun updateState(state: String?) {
            val tvOrder = itemBinding?.btnOrder
            // The equals check gives null for a null state, and the == true comparison sends that
            // case to the else branch.
            if (state?.equals(STATE_IDLE) == true) {
                tvOrder?.background =
                    HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                        .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                        .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_2)).build()
                tvOrder?.text = resources.getString(R.string.micro_group_booked)
                tvOrder?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
            } else {
                tvOrder?.background = HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                    .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                    .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_2)).build()
                tvOrder?.text = resources.getString(R.string.micro_group_book)
                tvOrder?.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_title_bar_title_color))
            }
        }

        override fun bindData(data: MessageOrderModel.Data?, position: Int) {
            val state = data?.state
            itemBinding?.orderName?.text = data?.title
            itemBinding?.orderContent?.text = data?.content
            // The listener captures this row's data, so it has to be set again on every bind,
            // since holders are recycled.
            itemBinding?.btnOrder?.setOnClickListener {
                // When the network is unavailable, a failure toast is shown for 2000 ms and the
                // click stops here.
                if (!MiddlewareProxy.checkNetworkAndToast(context, false)) {
                    ToastUtil.showResToastOnMain(
                        AppProvider.instance.getApplication(),
                        R.string.push_switch_failed_tip,
                        2000
                    )
                    return@setOnClickListener
                }

                // Only items whose checkifind is "1" go through the permission check first; all
                // others toggle straight away.
                if (data?.checkifind == "1") {
                    checkIFinDPermission(data)
                } else {
                    viewModel?.togglePushSwitch(data, this)
                }
            }

            // The button look is reset on every bind, so a recycled holder never keeps the
            // previous item's state.
            updateState(state)
            itemBinding?.orderIcon?.also {
                // The placeholder is shown while the image loads, and it stays in place if data or
                // imageUrl is null.
                Glide.with(context).load(data?.imageUrl)
                    .placeholder(SkinManager.getInstance().getDrawable(R.drawable.bg_msg_default))
                    .into(it)
            }
        }

        private fun checkIFinDPermission(data: MessageOrderModel.Data?) {
            val authKey = "sessionid"
            // The auth result comes back in a callback, and its handling is posted to the main
            // thread because it touches the view model and shows a dialog.
            MiddlewareProxy.getAuthInfo(authKey, object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    GlobalHandler.runOnMain {
                        // When bRet is false, nothing happens: no toggle and no dialog.
                        if (bRet) {
                            // A missing or non-Boolean value counts as false.
                            val hasPermission = ret["isHasGrant"] as? Boolean ?: false
                            val hasPermissionSessionIdAll = (ret["isHasGrantSessionIdAll"] as? Boolean)?.let {
                                "sessionid_all" == authKey && it
                            } ?: false

                            // If either grant flag holds, the item is toggled; otherwise the auth
                            // dialog is shown.
                            if (hasPermission || hasPermissionSessionIdAll) {
                                viewModel?.togglePushSwitch(data, this@MessageOrderViewHolder)
                            } else {
                                FirstpageJumpAuthImp.getInstance().showAuthDialog()
                            }
                        }
                    }
                }
            })
        }
    }
}
