/*
 * Edits one card group's card layout: the user can reorder, show and hide cards, and the page
 * tracks this as two id lists, one for shown cards and one for hidden cards. setParam reads the
 * group id and fills both lists from GlobalCardManager, and exitEditMode builds an adapter for
 * each list. Each edit callback changes the lists, then calls onDataChanged, which refreshes both
 * adapters and resizes both lists. The Done button saves the shown list. Cancel and back both
 * compare the shown list with the stored one and ask for confirmation before discarding changes.
 */
package com.evtanix.android.card

import android.view.View
import android.widget.ListView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R

class GlobalCardEditPage : AbstractPage(), ICardEdit {
    private var groupId = ""
    private var showAdapter: ShowCardAdapter? = null
    private var hideAdapter: HideCardAdapter? = null
    /**
     * Both lists are changed in place with addAll, add and remove, and are handed to the adapters
     * when exitEditMode builds them.
     */
    private var showCardIds = ArrayList<String>()
    private var hideCardIds = ArrayList<String>()

    private var showListView: DragSortListView? = null
    private var hideListView: ListView? = null

    private var editDialog: CustomDialog? = null
    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.layout_global_card_edit_page
    }

    override fun onContentViewCreated(view: View) {
        onContentViewCreated2(view)
        // Runs after the views are found, so the adapters built here can be attached to both
        // lists.
        exitEditMode()
    }

    override fun onContentViewCreated2(contentView: View) {
        showListView = contentView.findViewById(com.evtanix.ifind.android.R.id.id_card_show_list)
        hideListView = contentView.findViewById(com.evtanix.ifind.android.R.id.id_card_hide_list)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.rightTextView = "完成"
        titleBarStruct.rightTextViewClickListener = View.OnClickListener {
            val data = GlobalCardModel.Data()
            // Only the shown ids are saved; hidden cards are not written into the saved data.
            data.showCardIds = showCardIds
            GlobalCardManager.instance.saveCard(context, groupId, MiddlewareProxy.getUserId(), data, true, false, false)
            MiddlewareProxy.performBackAction(context)
        }
        titleBarStruct.leftView = TitleBarViewUtil
            .instance
            .createTextButton(context, resources.getString(hux.m.R.string.cancel))
        titleBarStruct.leftView?.setPadding(context.resources.getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0)
        // Cancel uses the same change check as the system back press, so unsaved edits are never
        // dropped silently.
        titleBarStruct.leftView.setOnClickListener {
            handleExit()
        }
        return titleBarStruct
    }

    override fun onInnerBack(): Boolean {
        handleExit()
        // Returning true marks the back press as handled here, because handleExit decides whether
        // to leave the page.
        return true
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        val obj = param?.value
        if (obj is HashMap<*, *>) {
            // Expects the map's "key" entry to be a String group id.
            groupId = obj.get("key") as String
            // The safe calls skip these assignments if the adapters have not been built yet.
            showAdapter?.category = groupId
            hideAdapter?.category = groupId
            showCardIds.addAll(GlobalCardManager.instance.getShowCardIds2(groupId))
            hideCardIds.addAll(GlobalCardManager.instance.getUnshownCardIds(groupId))
            onDataChanged()
        }
    }

    private fun handleExit() {
        // Leaves at once when the manager reports that the edited shown list matches the stored
        // one; otherwise it asks first.
        if (!GlobalCardManager.instance.isSameCardList(showCardIds, GlobalCardManager.instance.getShowCardIds2(groupId))) {
            showConfirmDialog()
        } else {
            MiddlewareProxy.performBackAction(context)
        }
    }

    private fun showConfirmDialog() {
        // The dialog is built once and reused. Its click handlers read showCardIds when clicked,
        // so saving stores the latest edits.
        if (editDialog == null) {
            editDialog = CustomDialog.createCustomViewDialog(
                context,
                null,
                ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.card_edit_cancel_dialog_msg),
                ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.wt_login_save),
                ResFinder.getStringResource(context, hux.m.R.string.cancel),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                { dialog, which ->
                    val data = GlobalCardModel.Data()
                    data.showCardIds = showCardIds
                    GlobalCardManager.instance.saveCard(context, groupId, MiddlewareProxy.getUserId(), data, true, false, false)
                    dialog.dismiss()
                    MiddlewareProxy.performBackAction(context)
                },
                { dialog, which ->
                    dialog.dismiss()
                    MiddlewareProxy.performBackAction(context)
                },
                false,
                null
            )
        }
        // Guards against showing the same dialog twice on repeated back presses.
        if (editDialog?.isShowing == false) {
            editDialog?.show()
        }
    }

    override fun moveCard(fromIndex: Int, toIndex: Int) {
        // The id is removed first, so toIndex counts positions in the shortened list: moving 0 to
        // 2 in [a,b,c] gives [b,c] and then [b,c,a].
        val id = showCardIds.removeAt(fromIndex)
        showCardIds.add(toIndex, id)
        onDataChanged()
    }

    override fun showCard(cardId: String) {
        //展示的卡片超过20张时不再添加
        if (showCardIds.size > 20) {
            ToastUtil.showResToastOnMain(context, com.evtanix.ifind.android.R.string.card_edit_must_add_number, 2000)
        } else {
            // Showing a card just moves its id from the hidden list to the end of the shown list.
            hideCardIds.remove(cardId)
            showCardIds.add(cardId)
            onDataChanged()
        }
    }

    override fun hideCard(cardId: String) {
        //展示的卡片最少一张
        if (showCardIds.size == 1) {
            ToastUtil.showResToastOnMain(context, com.evtanix.ifind.android.R.string.card_edit_min_delete_number, 2000)
        } else {
            showCardIds.remove(cardId)
            // The hidden list is rebuilt from the manager as every group card not in the shown
            // list, so its order comes from the manager, not from the order of hiding.
            hideCardIds.clear()
            hideCardIds.addAll(GlobalCardManager.instance.getCardsNotIn(groupId,showCardIds))
            onDataChanged()
        }
    }

    /**
     * 页面内部刷新
     * */
    override fun onDataChanged() {
        showAdapter?.notifyDataSetChanged()
        hideAdapter?.notifyDataSetChanged()
        updateShowListHeight()
        updateHideListHeight()
    }

    /**
     * 展示区域重新计算尺寸
     * */
    private fun updateShowListHeight() {
        // Does nothing until both the view and the adapter exist.
        if (showListView != null && showAdapter != null) {
            val count = showAdapter!!.count
            val itemHeight = resources.getDimensionPixelSize(R.dimen.DP_48)
            val params = showListView!!.getLayoutParams()
            // Height is the item count times DP_48, so the list shows every row without scrolling.
            // For example, 5 cards give 5 × DP_48 pixels.
            params.height = count * itemHeight
            showListView!!.layoutParams = params
        }
    }

    /**
     * 隐藏区域重新计算尺寸
     * */
    private fun updateHideListHeight() {
        if (hideListView != null && hideAdapter != null) {
            val count = hideAdapter!!.count
            val itemHeight = resources.getDimensionPixelSize(R.dimen.DP_48)
            val params = hideListView!!.getLayoutParams()
            params.height = count * itemHeight
            hideListView!!.layoutParams = params
        }
    }

    /**
     * 创建并绑定展示、隐藏列表的适配器
     * */
    override fun exitEditMode() {
        // Each adapter receives its id list and this page as the ICardEdit target for its edit
        // callbacks.
        showAdapter = ShowCardAdapter(context, showCardIds, this)
        showListView?.setAdapter(showAdapter)
        hideAdapter = HideCardAdapter(context, hideCardIds, this)
        hideListView?.setAdapter(hideAdapter)
    }

}
