/*
 * Lets the user reorder, show and hide the cards of one category, named by editKey, and then saves
 * the visible order through GlobalCardManager. setParam fills showCardIds and hideCardIds from the
 * manager. onContentViewCreated binds a ShowCardAdapter and a HideCardAdapter to those same
 * ArrayList instances. The adapters call back through ICardEdit (showCard, hideCard, moveCard),
 * which change the lists in place and then call onDataChanged to refresh and resize both lists.
 * The title bar's right button saves and leaves, while cancel and back compare the visible list
 * with the saved one and ask before dropping changes.
 */
package com.evtanix.android.card

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.sortview.DragSortListView
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.fennevex.R

@FragmentInfo(cbasId = "bianjikapian", title = "编辑卡片")
@RouterUri(path = ["ifind.id/11095"])
class GlobalCardEditPageFragment : AbstractPageFragment(), ICardEdit {

    private var showListView: DragSortListView? = null
    private var hideListView: ListView? = null
    private var showAdapter: ShowCardAdapter? = null
    private var hideAdapter: HideCardAdapter? = null
    private var exitDialog: CustomDialog? = null
    /**
     * Visible card ids in display order. The show adapter holds this same instance, so it is
     * changed in place and never reassigned.
     */
    private var showCardIds = ArrayList<String>()
    private var hideCardIds = ArrayList<String>()
    /**
     * Category key taken from the route parameter in setParam. It is empty until then and is used
     * for every manager lookup and save.
     */
    private var editKey = ""

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.layout_global_card_edit_page
    }

    override fun onContentViewCreated2(contentView: View) {
        showListView = contentView.findViewById(com.evtanix.ifind.android.R.id.id_card_show_list)
        hideListView = contentView.findViewById(com.evtanix.ifind.android.R.id.id_card_hide_list)
    }

    /**
     * The list views are looked up first because exitEditMode attaches the adapters to them; if a
     * view is not found, its adapter is simply not attached.
     */
    override fun onContentViewCreated(view: View) {
        onContentViewCreated2(view)
        exitEditMode()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val rs = TitleBarStruct()
        rs.rightTextView = "完成"
        // Saves only the visible ids under editKey for the current user with upload enabled, then
        // leaves without the unsaved-changes check.
        rs.rightTextViewClickListener = View.OnClickListener {
            val data = GlobalCardModel.Data().apply {
                showCardIds = this@GlobalCardEditPageFragment.showCardIds
            }
            GlobalCardManager.instance.saveCard(
                context,
                editKey,
                MiddlewareProxy.getUserId(),
                data,
                isUpload = true,
                isUseEdit = false,
                isSpecialToolParse = false
            )
            MiddlewareProxy.performBackAction(getContext())
        }
        val leftView = TitleBarViewUtil.createTextButton(context, resources.getString(R.string.cancel))
        rs.leftView = leftView
        rs.leftView?.setPadding(context.resources.getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0)
        rs.leftView.setOnClickListener {
            checkAndExit()
        }
        return rs
    }

    /**
     * Returning true consumes the back press, so the page is left only through checkAndExit.
     */
    override fun onInnerBack(): Boolean {
        checkAndExit()
        return true
    }

    /**
     * Shared by the cancel button and back, and it leaves at once when the visible list matches
     * the saved one.
     */
    private fun checkAndExit() {
        // 展示列表与已保存的不同时，先提示是否保存
        if (!GlobalCardManager.instance
                .isSameCardList(showCardIds, GlobalCardManager.instance.getShowCardIds2(editKey))
        ) {
            showExitDialog()
        } else {
            MiddlewareProxy.performBackAction(getContext())
        }
    }

    /**
     * Moves a card from the hidden list to the end of the visible list. The limit is checked
     * before the add, so a list of 20 still accepts one more and reaches 21, after which a toast
     * is shown instead.
     */
    override fun showCard(cardId: String) {
        if (showCardIds.size > 20) {
            ToastUtil.showResToastOnMain(context, com.evtanix.ifind.android.R.string.card_edit_must_add_number, 2000)
        } else {
            hideCardIds.remove(cardId)
            showCardIds.add(cardId)
            onDataChanged()
        }
    }

    /**
     * Refuses to hide the last visible card. Otherwise it rebuilds the hidden list from the
     * manager's cards not in showCardIds instead of appending, so the hidden order follows the
     * manager and not the order of hiding.
     */
    override fun hideCard(cardId: String) {
        if (showCardIds.size == 1) {
            ToastUtil.showResToastOnMain(context, com.evtanix.ifind.android.R.string.card_edit_min_delete_number, 2000)
        } else {
            showCardIds.remove(cardId)
            hideCardIds.clear()
            hideCardIds.addAll(
                GlobalCardManager.instance
                    .getCardsNotIn(editKey, showCardIds)
            )
            onDataChanged()
        }
    }


    /**
     * The target index applies to the list after removal: moving from 0 to 2 in [a, b, c] gives
     * [b, c] and then [b, c, a].
     */
    override fun moveCard(from: Int, to: Int) {
        val remove = showCardIds.removeAt(from)
        showCardIds.add(to, remove)
        onDataChanged()
    }

    /**
     * Builds new adapters over the shared id lists and attaches them. It is called from
     * onContentViewCreated.
     */
    override fun exitEditMode() {
        showAdapter = ShowCardAdapter(context, showCardIds, this)
        showListView?.adapter = showAdapter

        hideAdapter = HideCardAdapter(context, hideCardIds, this)
        hideListView?.adapter = hideAdapter
    }

    private fun showExitDialog() {
        // Built once and cached, so later calls reuse the same dialog and show it only if it is
        // not already on screen.
        if (exitDialog == null) {
            exitDialog = CustomDialog.createCustomViewDialog(context, null,
                ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.card_edit_cancel_dialog_msg),
                ResFinder.getStringResource(context, com.evtanix.ifind.android.R.string.wt_login_save),
                ResFinder.getStringResource(context, R.string.cancel),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color),
                DialogInterface.OnClickListener { dialog, _ ->
                    val data = GlobalCardModel.Data().apply {
                        // Save path: it stores the visible ids the same way as the title bar's
                        // done button before leaving.
                        showCardIds = this@GlobalCardEditPageFragment.showCardIds
                    }
                    GlobalCardManager.instance.saveCard(
                        context, editKey, MiddlewareProxy
                            .getUserId(), data, isUpload = true,
                        isUseEdit = false,
                        isSpecialToolParse = false
                    )
                    dialog.dismiss()
                    MiddlewareProxy.performBackAction(context)
                }, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Cancel path: it leaves without saving, which drops the edits.
                    MiddlewareProxy.performBackAction(context)
                }, false, null
            )
        }
        if (exitDialog?.isShowing == false) exitDialog?.show()
    }

    /**
     * Sets the list height to rows times 48dp so every row is laid out. For example, 5 cards give
     * 5 times the pixel size of DP_48.
     */
    private fun resizeShowList() {
        if (showListView != null && showAdapter != null) {
            val count = showAdapter!!.count
            val i = resources.getDimensionPixelSize(R.dimen.DP_48)
            val params = showListView!!.layoutParams
            params.height = count * i
            showListView!!.layoutParams = params
        }
    }

    private fun resizeHideList() {
        if (hideListView != null && hideAdapter != null) {
            val count = hideAdapter!!.count
            val i = resources.getDimensionPixelSize(R.dimen.DP_48)
            val params = hideListView!!.layoutParams
            params.height = count * i
            hideListView!!.layoutParams = params
        }
    }

    /**
     * Runs after every list change: it refreshes both adapters and sets both list heights from
     * their current counts.
     */
    override fun onDataChanged() {
        showAdapter?.notifyDataSetChanged()
        hideAdapter?.notifyDataSetChanged()
        resizeShowList()
        resizeHideList()
    }

    /**
     * Reads the category key from a HashMap parameter, and the cast throws if the key is missing
     * or not a String. Ids are appended to the existing lists, not replacing them, and the
     * adapters get the category only if they already exist.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        val p = param?.value
        if (p is HashMap<*, *>) {
            editKey = p["key"] as String
            showAdapter?.category = editKey
            hideAdapter?.category = editKey
            showCardIds.addAll(GlobalCardManager.instance.getShowCardIds2(editKey))
            hideCardIds.addAll(GlobalCardManager.instance.getUnshownCardIds(editKey))
            onDataChanged()
        }
    }
}
