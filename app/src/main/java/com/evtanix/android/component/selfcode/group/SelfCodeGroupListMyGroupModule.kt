/*
 * Shows the user's custom groups as a grid tab. In edit state it lets the user rename, delete and
 * reorder them, and it commits the deletions and order in one batch. setState drives the flow:
 * view state or state 6 reloads groupList from SelfCodeCustomGroupManager and clears pending
 * edits, while state 2 sends them through editGroups. Deletions build up in deletedIds until that
 * commit, but renames are sent at once. bindItem draws either the fixed add tile or a group tile,
 * and a group tile's name click renames in edit state and selects otherwise.
 */
package com.evtanix.android.component.selfcode.group

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorRes
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager
import com.evtanix.android.component.selfcode.manager.SelfCodeDialogManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.ToastManager
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class SelfCodeGroupListMyGroupModule(context: Context) : SelfCodeGroupListBaseModule(context) {
    /**
     * 是否展示空白位置
     */
    var showEmptyItem = false
    private var modifiedIds = StringBuilder()
    /**
     * Comma-separated ids of groups deleted in the current edit session, filled by the delete
     * dialog; deleting ids 3 then 7 gives "3,7".
     */
    private var deletedIds = StringBuilder()
    private val addGroupBean: SelfCodeGroupBean

    /**
     * A single placeholder bean marked isFixed, so bindItem draws it as the add tile and saveEdits
     * leaves it out of the order string. setState tests this same instance with contains so it is
     * appended at most once.
     */
    init {
        addGroupBean = SelfCodeGroupBean()
        addGroupBean.isFixed = true
        tvSubTitle.text = context.resources.getString(R.string.ifind_string_selfcode_my_group_edit_tips)
    }

    /**
     * Drops the pending edit bookkeeping; called after a commit and on every reload so ids from an
     * abandoned edit are not sent later.
     */
    private fun resetEditState() {
        orderChanged = false
        deletedIds.clear()
        modifiedIds.clear()
    }

    private fun saveEdits() {
        // Calls editGroups only when the order changed or ids are pending; otherwise nothing is
        // sent.
        if (orderChanged || deletedIds.isNotEmpty() || modifiedIds.isNotEmpty()) {
            val sb = StringBuilder()
            // Builds the new order from groupList as it stands, skipping fixed beans; groups 5, 2
            // and the add tile give "5,2".
            for (bean in groupList) {
                if (bean.isFixed) {
                    continue
                }
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(bean.id)
            }
            SelfCodeCustomGroupManager.getInstance()
                    .editGroups(
                            deletedIds.toString(), sb.toString(),
                            modifiedIds.toString(), SelfCodeTabbarConstants.grouplistCompleted
                    )
            // Cleared after sending so the next state 2 does not resend the same edits.
            resetEditState()
        }
    }

    override fun setState(state: Int) {
        super.setState(state)
        if (isEditState()) {
            tvSubTitle.visibility = View.VISIBLE
        } else {
            tvSubTitle.visibility = View.GONE
        }
        // Reloading here also discards unsaved deletions, because removed beans come back from the
        // manager's list.
        if (isViewState() || state == 6) {
            resetEditState()
            groupList.clear()
            val groups = SelfCodeCustomGroupManager.getInstance()
                    .customGroups
            if (groups != null) {
                groupList.addAll(groups)
            }
        } else if (state == 2) {
            // State 2 is the point where deletions and reordering are committed.
            saveEdits()
        }
        // The add tile is appended only when showEmptyItem is set and in drag state, and never for
        // state 6.
        if(showEmptyItem && isDragState()) {
            if(state != 6) {
                if(!groupList.contains(addGroupBean)) {
                    groupList.add(addGroupBean)
                }
            }
        }
        // Vibration feedback on the grid is enabled only in state 6.
        gridView.setSupportVibrator(state == 6)
        refreshSelection()
    }

    override fun isCommonMode(): Boolean = true

    override fun bindItem(holder: GroupItemViewHolder, bean: SelfCodeGroupBean) {
        // A fixed bean renders as an outlined, textless tile showing only the add icon.
        if (bean.isFixed) {
            var res = context.resources
            val drawable = HxDrawableUtil.Builder(0)
                    .stroke(res.getDimensionPixelSize(com.fennevex.R.dimen.DP_1), SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color))
                    .cornerRadius(res.getDimensionPixelSize(com.fennevex.R.dimen.DP_4).toFloat()).build()
            holder.nameView.background = drawable
            holder.addIcon.visibility = View.VISIBLE
            holder.deleteIcon.visibility = View.GONE
            holder.nameView.text = ""
            holder.nameView.setOnClickListener { v: View? ->
                trackEvent(".xinjian")
                // The add tile does no work itself; it notifies listeners with
                // grouplistAddgroup.
                SelfCodeAddGroupManager.getInstance().notifyChangedDefaults(SelfCodeTabbarConstants.grouplistAddgroup, false)
            }
        } else {
            val drawable: Drawable
            @ColorRes val colorRes: Int
            // Selection is highlighted only outside edit state: the main colour at alpha 26 of
            // 255, about 10% opacity, with text in the main colour.
            if (bean.isSelectStatus && !bean.isEditState) {
                drawable = HxDrawableUtil.Builder(0)
                        .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                        .cornerRadius(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4).toFloat()).build()
                drawable.alpha = 26
                colorRes = com.evtanix.form.R.color.common_main
            } else {
                drawable = HxDrawableUtil.Builder(0)
                        .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                        .cornerRadius(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4).toFloat()).build()
                colorRes = com.evtanix.evmelin.R.color.common_main_text_color
            }
            holder.nameView.background = drawable
            holder.nameView.setTextColor(SkinManager.getInstance().getColor(colorRes))
            bindTitle(holder.nameView, bean)

            holder.addIcon.visibility = View.GONE
            // The delete icon appears only for beans in edit state that are
            // isSyncombineNotDefault; the click handler checks that flag again.
            holder.deleteIcon.visibility =
                    if (bean.isEditState && bean.isSyncombineNotDefault) View.VISIBLE else View.GONE
            holder.deleteIcon.setOnClickListener { v: View? ->
                if (!bean.isSyncombineNotDefault) {
                    return@setOnClickListener
                }
                //删除分组
                NewCBASBuilder().addParam("itemName", bean.name)
                        .addParam("itemId", bean.id)
                        .send("ziXuan_fenzubianji_remGroup")
                // Nothing is deleted until the dialog's delete button is pressed; cancel has no
                // listener.
                SelfCodeDialogManager.getInstance().showCustomDialog(
                        context, null,
                        context.resources.getString(R.string.ifind_selfcode_group_delete_tips),
                        context.getString(R.string.delete),
                        context.getString(com.fennevex.R.string.cacel),
                        DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                            if (deletedIds.isNotEmpty()) {
                                // A comma separates ids only after the first one, so no leading
                                // comma is produced.
                                deletedIds.append(",")
                            }
                            //在删除列表中加入；
                            deletedIds.append(bean.id)
                            // Deleting the currently selected group notifies dialogCallback with
                            // action 1 and no bean.
                            if (selectedId == bean.id) {
                                if (dialogCallback != null) {
                                    dialogCallback!!.onGroupAction(1, null)
                                }
                            }
                            // Removal is local only; the server sees it when saveEdits runs on
                            // state 2.
                            groupList.remove(bean)
                            adapter.notifyDataSetChanged()
                        },
                        null)
            }
            // In edit state a name click renames a non-default group; otherwise it selects the
            // group.
            holder.nameView.setOnClickListener { v: View? ->
                if (isEditState()) {
                    if (!bean.isSyncombineNotDefault) {
                        return@setOnClickListener
                    }
                    // 弹出输入框进行重命名。
                    NewCBASBuilder().addParam("itemName", bean.name)
                            .addParam("itemId", bean.id)
                            .send("ziXuan_fenzubianji_rename")
                    SelfCodeAddGroupManager.getInstance()
                            .showRenameGroupDialog(bean.name, object : SelfCodeAddGroupManager.ReNameCustomGroupListener {
                                override fun onRename(newName: String) {
                                    // An empty name shows a toast and returns before
                                    // dismissAllDialogs.
                                    if (TextUtils.isEmpty(newName)) {
                                        ToastManager.showShortToast(context, context.resources.getString(R.string.title_is_empty))
                                        return
                                    }
                                    SelfCodeAddGroupManager.getInstance().dismissAllDialogs()
                                    // A rename is sent at once as "id,newName", with empty
                                    // deletion and order strings; id 12 renamed Tech sends
                                    // "12,Tech".
                                    SelfCodeCustomGroupManager.getInstance()
                                            .editGroups("", "", bean.id.toString() + "," + newName, SelfCodeTabbarConstants.grouplistCompleted)
                                }
                            })
                    return@setOnClickListener
                }
                // The tracking suffix is the 1-based position, so the third tile sends ".3".
                trackEvent("." + (groupList.indexOf(bean) + 1))
                NewCBASBuilder().addParam("itemName", bean.name)
                        .addParam("itemId", bean.id)
                        .addParam("tabName", tabName)
                        .send("ziXuan_fenzubianji_selectgroup")
                if (selectListener != null) {
                    selectListener?.onSelected(bean)
                }
            }
        }
    }

    override val tabName: String
        get() = context.resources.getString(R.string.ifind_string_selfcode_my_group)

    override val trackPrefix: String
        get() = "wode"
}
