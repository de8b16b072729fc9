/*
 * Shows the user's dynamic groups inside the group-selection dialog and lets the user pick,
 * reorder, delete or add them. The repository's LiveData emits DynamicGroupItem lists,
 * onDynamicGroupListChanged turns them into DynamicGroupEditItem rows, and updateList hands those
 * to PlateEditAdapter while switching between the list and the empty view. User actions go back
 * out through the repository (handleDelete, handleSort), StaticFunctions.importGroups,
 * MiddlewareProxy navigation, or the listener in the SelfGroupDialogParam read from the arguments.
 * Edit mode is held by both the complete button and the adapter, and leaving it, by button or by
 * onPause, submits the current row order.
 */
package com.evtanix.android.component.selfcode.group.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.selfcode.group.SelfGroupDialogManager
import com.evtanix.android.component.selfcode.group.SelfGroupDialogParam
import com.evtanix.android.component.selfcode.group.business.SelfStockGroupDialogViewModel
import com.evtanix.android.component.selfcode.group.business.StaticFunctions
import com.evtanix.android.component.selfcode.group.repo.Repository
import com.evtanix.android.component.selfcode.group.ui.list.Event
import com.evtanix.android.component.selfcode.group.ui.list.EventType
import com.evtanix.android.component.selfcode.group.ui.list.GroupType
import com.evtanix.android.component.selfcode.manager.SelfCodeDialogManager
import com.evtanix.android.component.selfstock.indexedit.adapter.PlateEditAdapter
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.dynamicgroup.util.logTjDelete
import com.evtanix.android.component.stockgroup.dynamicgroup.util.logTjNewGroupDefault
import com.evtanix.android.theme.SkinManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.databinding.FragmentSelfGroupDialogDynamicGroupBinding
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.libandroid.dragandswape.HXItemTouchHelper
import java.util.Collections

private const val TAG = "SelfGroupDialogDynamicGroupFragment"

/**
 * 动态分组列表
 *
 *  * 列表展示用户创建的动态分组及默认生成的动态分组
 *  * 编辑状态下可拖拽排序、删除
 *  * 创建动态分组，跳转到动态分组编辑页
 *  * 退出编辑状态时，提交排序结果
 *
 */
class SelfGroupDialogDynamicGroupFragment : Fragment() {
    /**
     * Assigned in onCreateView; initView and every view helper read it, so none of them may run
     * before the view is inflated.
     */
    private lateinit var dataBinding: FragmentSelfGroupDialogDynamicGroupBinding
    /**
     * Assigned only in initView, which runs from onViewCreated; onPause and updateList both rely
     * on it already being set.
     */
    private lateinit var adapter: PlateEditAdapter
    /**
     * Created when the fragment object is constructed, from the application context rather than
     * the fragment's own context.
     */
    private val repository: Repository = Repository.create(HXCommonContext.getApplicationContext())
    /**
     * Starts null, is seeded in initView from the sn of the model held by the shared view model,
     * and is overwritten with the id of any row the user picks.
     */
    private var selectedId: Int? = null
    /**
     * Filled in onCreate from the "param" argument; stays null when no such argument exists, in
     * which case a picked row triggers no callback.
     */
    private var param: SelfGroupDialogParam? = null

    /**
     * Taken from the repository once, at construction; initView observes it with the view
     * lifecycle owner, so a recreated view registers a fresh observer.
     */
    private val dynamicGroupList: LiveData<List<DynamicGroupItem>> = repository.getDynamicGroupListLiveData()

    /**
     * 是否为编辑状态,true 编辑状态
     */
    private fun setEditMode(isEdit: Boolean) {
        // When the redirect stored in changeQuickRedirect reports the call as supported, the body
        // is skipped; every method in this class opens with a guard of this kind, each with its
        // own number.
        if (PatchProxy.proxy(
                arrayOf<Any>(isEdit),
                this,
                changeQuickRedirect,
                false,
                31378,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The complete button and the adapter get the same flag, so the button is shown exactly
        // while rows are in edit mode.
        dataBinding.completeEditText.visibility = if (isEdit) View.VISIBLE else View.GONE
        adapter.setEditMode(isEdit)
    }


    // 删除动态分组的弹窗
    private fun showDeleteConfirm(bean: DynamicGroupEditItem) {
        if (PatchProxy.proxy(
                arrayOf<Any>(bean),
                this,
                changeQuickRedirect,
                false,
                31377,
                arrayOf<Class<*>>(DynamicGroupEditItem::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the delete button gets a listener; the cancel button is given null, so cancelling
        // runs no code here.
        val dialogManager = SelfCodeDialogManager.getInstance()
        dialogManager.showCustomDialog(
            context,
            null,
            resources.getString(R.string.dynamic_group_delete_tips),
            resources.getString(R.string.delete),
            resources.getString(com.fennevex.R.string.cacel),
            { dialog, which -> deleteGroup(bean, dialog, which) },
            null
        )
    }

    private fun deleteGroup(bean: DynamicGroupEditItem, dialog: DialogInterface?, which: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(this, bean, dialog, which),
                null,
                changeQuickRedirect,
                true,
                31389,
                arrayOf<Class<*>?>(
                    SelfGroupDialogDynamicGroupFragment::class.java,
                    DynamicGroupEditItem::class.java,
                    DialogInterface::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }


        // The event and the second argument carry the same id. The adapter is not touched here, so
        // the row disappears only when the repository's LiveData emits a new list.
        repository.handleDelete(
            Event(EventType.DELETE, GroupType.DYNAMIC_GROUP, bean.id),
            bean.id
        )
    }

    // 新建动态分组
    private fun onCreateClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31383,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }


        // 新建 动态分组
        NewCBASBuilder().send("ziXuan_fenzubianji_tjdtfz")
        // 先关闭弹窗，再跳转到动态分组编辑页
        SelfGroupDialogManager.getInstance().dismissDialog()

        // Uses the same frame id as onCreateDynamicGroupClick, so both create buttons open the
        // same page.
        val action =
            EQGotoFrameAction(11153)
        MiddlewareProxy.executeAction(
            ActivityUtil.getActivity(
                    requireContext()
            ), action)

    }

    // 进入编辑状态
    private fun onEditClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31384,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }


        // 编辑动态分组
        NewCBASBuilder().send("ziXuan_fenzubianji_bjdtfz")
        // Only the mode changes here; nothing is saved until saveEditStatus runs.
        setEditMode(true)
    }

    // 完成编辑动态分组
    private fun onCompleteEditClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31385,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // saveEditStatus both leaves edit mode and submits the order, so this button is the normal
        // way to commit a drag sort.
        saveEditStatus()
    }

    private fun onDynamicGroupListChanged(groupList: List<DynamicGroupItem>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, groupList),
                null,
                changeQuickRedirect,
                true,
                31386,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Runs on every emission from dynamicGroupList, and each emission rebuilds the whole row
        // list.
        HXLog.selfcodeLogger().i(
            "SelfGroupDialogDynamicGroupFragment",
            "dynamicGroupList.onChanged()"
        )
        // One row per group, in the order received: a list of two groups yields two rows whose id
        // and name are copied, each with false as the third constructor argument.
        val dynamicGroupEditItems = mutableListOf<DynamicGroupEditItem>()
        for (dynamicGroupItem in groupList) {
            dynamicGroupEditItems.add(
                DynamicGroupEditItem(
                    dynamicGroupItem.id,
                    dynamicGroupItem.name,
                    false
                )
            )
        }

        // An empty input list still reaches updateList, which then shows the empty view.
        updateList(dataBinding.groupRecyclerView, dynamicGroupEditItems)
    }

    //创建新的动态分组
    private fun onCreateDynamicGroupClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31387,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        //创建新的动态分组
        NewCBASBuilder().send("ziXuan_fenzubianji_createDynamicGroup")
        // 先关闭弹窗，再跳转到动态分组编辑页
        SelfGroupDialogManager.getInstance().dismissDialog()
        val action = EQGotoFrameAction(11153)
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), action)
    }

    //创建默认的动态分组
    private fun onDefaultGroupClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this, view),
                null,
                changeQuickRedirect,
                true,
                31388,
                arrayOf<Class<*>>(SelfGroupDialogDynamicGroupFragment::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        logTjNewGroupDefault()
        // 添加默认分组
        NewCBASBuilder().send("ziXuan_fenzubianji_tjmrdtfz")
        // Unlike the two create buttons, this path does not dismiss the dialog before importing.
        StaticFunctions.importGroups(requireContext())
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31374,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The corner radius falls back to 0f when the fragment has no context; the colours come
        // from SkinManager, so they follow the current skin.
        dataBinding.addText.setBackground(
            HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f).build()
        )
        dataBinding.editText.setBackground(
            HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f).build()
        )
        dataBinding.completeEditText.setBackground(
            HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f).build()
        )
        // The add button and the addNewGroupText button both send the user to the same page, each
        // after logging its own event.
        dataBinding.addText.setOnClickListener { onCreateClick(it) }
        dataBinding.editText.setOnClickListener { onEditClick(it) }
        dataBinding.completeEditText.setOnClickListener { onCompleteEditClick(it) }
        dataBinding.groupRecyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext()
            )
        )

        HXLog.selfcodeLogger().i(
            "SelfGroupDialogDynamicGroupFragment",
            "onViewCreated() dynamicGroupList.observe"
        )
        // LiveData delivers values only once the view lifecycle is at least started, which is
        // after initView returns, so the adapter created below exists before the first
        // onDynamicGroupListChanged call.
        dynamicGroupList.observe(viewLifecycleOwner) { this.onDynamicGroupListChanged(it) }


        //获取当前选中的项目
        val bkModel: BanKuaiModel? =
            SelfStockGroupDialogViewModel.sharedOf(this).getModelLiveData().getValue()
        // With no model in the shared view model, selectedId keeps its previous value, which is
        // null on first creation.
        if (bkModel != null) {
            selectedId = bkModel.sn
        }

        adapter = PlateEditAdapter(context, false)
        // The adapter gets the selected id only here; later picks update selectedId but close the
        // dialog anyway.
        adapter.setSelectedId(selectedId)
        adapter.setItemClickListener(object : PlateEditAdapter.ItemClickListener {
            override fun onItemSelected(position: Int, bean: DynamicGroupEditItem) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(position, bean),
                        this,
                        changeQuickRedirect,
                        false,
                        31390,
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            DynamicGroupEditItem::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                // findModelById may return null, and that null is passed on unchanged to
                // onSelected below.
                selectedId = bean.id
                // 返回选中的值
                val selectedItem: BanKuaiModel? =
                    repository.findModelById(bean.id)

                NewCBASBuilder().addParam("itemId", selectedId)
                    .addParam("itemName", bean.name)
                    .send("ziXuan_fenzubianji_chooseDynamicGroup")

                HXLog.selfcodeLogger().i(
                    "SelfGroupDialogDynamicGroupFragment",
                    "onClick()\t" + bean.id + "\t" + selectedItem
                )
                // The dialog is closed before the listener runs, so the caller receives the choice
                // after the dialog has been dismissed.
                SelfGroupDialogManager.getInstance().dismissDialog()
                // 返回点击的bankuai
                param?.actionListener?.onSelected(selectedItem)
            }

            override fun onDeleteClick(i: Int, bean: DynamicGroupEditItem) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(i, bean),
                        this,
                        changeQuickRedirect,
                        false,
                        31391,
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            DynamicGroupEditItem::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                // The row index is logged before the confirmation is shown, so it is recorded even
                // if the user then cancels.
                logTjDelete(i)
                showDeleteConfirm(bean)
            }

            override fun onEditNameClick(i: Int, bean: DynamicGroupEditItem) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(i, bean),
                        this,
                        changeQuickRedirect,
                        false,
                        31392,
                        arrayOf<Class<*>?>(
                            Int::class.javaPrimitiveType,
                            DynamicGroupEditItem::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }
        })
        dataBinding.groupRecyclerView.setAdapter(adapter)

        // Dragging starts only from the view with id sort_iv inside each row.
        val helper = HXItemTouchHelper(dataBinding.groupRecyclerView)
        helper.enableSortingWithDragHandle(object : HXItemTouchHelper.OnSortListener {
            override fun onItemMoved(fromPosition: Int, endPosition: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(fromPosition, endPosition),
                        this,
                        changeQuickRedirect,
                        false,
                        31393,
                        arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }

                Log.i(
                    "SelfGroupDialogDynamicGroupFragment",
                    "-------------->>$fromPosition---$endPosition"

                )
                // The moved row is carried step by step through adjacent swaps. Example: from 1 to
                // 3 swaps (1,2) then (2,3), so the item at 1 ends at 3 and items 2 and 3 shift up
                // by one.
                if (fromPosition < endPosition) {
                    for (i in fromPosition until endPosition) {
                        adapter.getData()?.let {
                            Collections.swap(
                                it,
                                i,
                                i + 1
                            )
                        }
                    }
                } else {
                    // Moving up mirrors this: from 3 to 1 swaps (3,2) then (2,1). When both
                    // positions are equal the range 3 downTo 4 is empty and nothing is swapped.
                    for (i in fromPosition downTo endPosition + 1) {
                        adapter.getData()?.let {
                            Collections.swap(
                                it,
                                i,
                                i - 1
                            )
                        }
                    }
                }
                // The backing list has already been reordered above, so this notify only animates
                // the move and keeps the view in step with the data.
                adapter.notifyItemMoved(fromPosition, endPosition)
            }

            override fun onSortFinished(fromPosition: Int, endPosition: Int) {
            }
        }, R.id.sort_iv, 0)

        dataBinding.addNewGroupText.setBackground(
            HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9))
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                .build()
        )
        dataBinding.addDefaultGroupText.setBackground(
            HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1))
                .cornerRadius(context?.resources?.getDimension(com.fennevex.R.dimen.DP_4) ?: 0f)
                .build()
        )
        // Both buttons live in the empty container, so they are reachable only while showEmpty is
        // in effect.
        dataBinding.addNewGroupText.setOnClickListener { onCreateDynamicGroupClick(it) }
        dataBinding.addDefaultGroupText.setOnClickListener { onDefaultGroupClick(it) }
    }

    private fun updateList(
        plateRcv: RecyclerView,
        itemBeans: MutableList<DynamicGroupEditItem>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(plateRcv, itemBeans),
                this,
                changeQuickRedirect,
                false,
                31380,
                arrayOf<Class<*>>(
                    RecyclerView::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // An empty list hides both the list and its action bar and shows the no-data view. In that
        // case the adapter is cleared and leaves edit mode.
        if (itemBeans.isEmpty()) {
            showEmpty()
            setEditMode(false)
        } else {
            showList()
        }
        // The data is handed over after the visibility switch in both branches, including an empty
        // list.
        adapter.setData(itemBeans)
    }


    private fun saveEditStatus() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31376,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Edit mode is switched off before the ids are read, so the complete button hides even
        // when there is nothing to submit.
        setEditMode(false)
        // 获取adapter中排序后的分组id，提交排序结果

        val groupIds = adapter.getGroupIds()
        HXLog.selfcodeLogger().i(
            "SelfGroupDialogDynamicGroupFragment",
            "saveEditStatus() tvCompleteEdit,\t$groupIds"
        )
        // With no rows, nothing is sent to the repository. The sort event carries an empty id and
        // a null fourth argument, and the order itself travels as groupIds.
        if (groupIds.isNotEmpty()) {
            repository.handleSort(
                Event(
                    EventType.SORT_FINISHED,
                    GroupType.DYNAMIC_GROUP,
                    "",
                    null
                ), groupIds
            )
        }
    }

    private fun showList() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31382,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The mirror of showEmpty: the list and the bottom bar are shown and the empty container
        // is hidden.
        dataBinding.groupRecyclerView.setVisibility(View.VISIBLE)
        dataBinding.bottomContainer.setVisibility(View.VISIBLE)
        dataBinding.emptyContainer.setVisibility(View.GONE)
    }

    private fun showEmpty() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31381,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Hides the list and the bottom bar, leaving only the empty container with its two add
        // buttons.
        dataBinding.groupRecyclerView.setVisibility(View.GONE)
        dataBinding.bottomContainer.setVisibility(View.GONE)
        dataBinding.emptyContainer.setVisibility(View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                31371,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i("SelfGroupDialogDynamicGroupFragment", "onCreate()")
        // A missing arguments bundle or a missing key leaves param null; a value of any other type
        // makes the cast throw ClassCastException.
        this.param = (arguments?.getSerializable("param") as SelfGroupDialogParam?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            31372,
            arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ),
            View::class.java
        )
        if (patchRedirect.isSupported) {
            // When the redirect handles the call, its result is returned as the root view, and
            // dataBinding is not assigned on this path.
            return patchRedirect.result as View
        }


        HXLog.selfcodeLogger().i("SelfGroupDialogDynamicGroupFragment", "onCreateView()")
        // The layout is inflated without the container, and its root becomes the fragment's view.
        dataBinding = FragmentSelfGroupDialogDynamicGroupBinding.inflateLayout(inflater)

        return dataBinding.root
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31379,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onDestroyView()
        HXLog.selfcodeLogger().i("SelfGroupDialogDynamicGroupFragment", "onDestroyView()")
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                31375,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onPause()
        // Leaving the screen while editing commits the current order, so a drag sort is not lost
        // when the user never taps the complete button.
        if (adapter.isEditMode()) {
            saveEditStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                31373,
                arrayOf<Class<*>>(
                    View::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onViewCreated(view, savedInstanceState)
        // initView needs the dataBinding set in onCreateView and the viewLifecycleOwner that
        // exists only once the view is created.
        initView()
    }

    companion object {
        /**
         * A single static field read by every PatchProxy guard in this class, including those
         * inside the anonymous listener objects.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
