/*
 * Shows a popup dialog with a three-column grid of tabs that the user can reorder by dragging or
 * tap to pick. setTabList or show inflates the content view once and creates the adapter, and show
 * builds the popup on its first call only. A long click marks an item, and its next bind posts a
 * drag start. ItemTouchHelper then swaps list entries on each move and resets the visual state
 * when the drag ends. Results go to the listener: the reordered list when a drag ends, and the
 * edited flag with "|"-joined titles on commit or on function key 4.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.manager

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.voiceassistant.util.GlobalHandler
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder
import java.util.Collections

class MarketEditDialogManager(mContext: Context) {
    private var popupDialogManager: PopupDialogManager? = null
    private var contentView: View? = null
    private var recyclerView: RecyclerView? = null
    private var dragAdapter: DragAdapter? = null
    private var listener:OnClickEditDialogListener? = null
    private var edited = false
    private var spanCount: Int = 3
    /**
     * Drags are allowed in all four directions and swipe flags are 0, so items can only be moved,
     * never swiped away.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
    ) {

        // Runs when a drag ends: shake and scale are cleared and the listener gets the adapter's
        // list in its new order.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            println("clearView-------------->>")
            dragAdapter?.resetDragState()
            listener?.let { it.onTabsReordered(dragAdapter?.data) }

        }

        // Returning false stops ItemTouchHelper from starting drags on its own long press. Drags
        // start only from the adapter's long-click path, through beginDrag and a posted startDrag.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition: Int = viewHolder.adapterPosition
            val toPosition: Int = target.adapterPosition
            println("onSorting-------------->>$fromPosition---$toPosition")
            // The item is walked one step at a time, so the items in between each shift by one.
            // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4): the item lands at 4 and the old
            // items 2 to 4 move to 1 to 3.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    dragAdapter?.data?.let {
                        Collections.swap(it, i, i + 1)
                    }
                }
            } else {
                // This mirrors the forward case. Moving from 4 to 1 swaps (4,3), (3,2) and (2,1).
                for (i in fromPosition downTo toPosition + 1) {
                    dragAdapter?.data?.let {
                        Collections.swap(it, i, i - 1)}
                }
            }
            // A move sets edited, so onEditFinished reports true after a reorder;
            // the new order comes through onTabsReordered and getTabNames.
            edited = true
            // Reporting the move, rather than a full refresh, keeps the held view holder under the
            // finger while the list changes.
            dragAdapter?.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                println("onSelectedChanged-------------->>")

            }
        }
    })
    private var context: Context = mContext
    /**
     * Two thirds of the default screen height, so a height of 1920 gives 1280.
     */
    private var dialogWidth = (ScreenUtils.getDefaultScreenHeight() / 3.0 * 2).toInt()

    /**
     * The view is inflated and cached on the first call only. Until then dragAdapter is null, so
     * getTabNames returns "" and setData has no target.
     */
    private fun ensureContentView(): View? {
        if (contentView == null) {
            val scrollView = LayoutInflater.from(context).inflate(
                R.layout.layout_market_edit_dialog_view, null
            )
            contentView = scrollView
            recyclerView = scrollView?.findViewById<RecyclerView>(R.id.id_drag_list_view)
            setupRecyclerView()
        }

        return contentView
    }

    /**
     * The helper is attached to the one RecyclerView created here, and the grid uses spanCount
     * columns (3).
     */
    private fun setupRecyclerView() {
        recyclerView?.layoutManager = GridLayoutManager(context, spanCount)
        dragAdapter = DragAdapter(context)
        recyclerView?.adapter = dragAdapter
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * The listener sees edited before it is reset, so a reorder reports true. Dismiss runs only if
     * the popup is showing.
     */
    fun commitAndDismiss() {
        listener?.onEditFinished(edited,getTabNames())
        edited = false
        popupDialogManager?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    fun getItemTouchHelper(): ItemTouchHelper {
        return itemTouchHelper
    }

    /**
     * Titles are joined with "|": titles A, B, C give "A|B|C", and an empty list gives "". A null
     * bean or title adds the text "null", through Kotlin string concatenation.
     */
    fun getTabNames(): String {
        var result = ""
        dragAdapter?.data?.let {
            it.forEachIndexed { index, tabBean ->
                if (index == 0) {
                    result += tabBean?.title
                } else {
                    result += "|${tabBean?.title}"
                }
            }
        }
        return result
    }

    /**
     * ensureContentView must run first so that dragAdapter exists before data is set.
     */
    fun setTabList(tabList: List<PageModel.TabBean>?) {
        ensureContentView()
        dragAdapter?.setData(tabList)
    }

    fun setListener(listener: OnClickEditDialogListener?) {
        this.listener = listener
    }

    /**
     * edited is reset on each showing. The builder runs only while popupDialogManager is null, so
     * later calls reuse the same popup and content view.
     */
    fun show() {
        edited = false
        if (popupDialogManager == null) {
            popupDialogManager = PopupDialogManager.Builder(context)
                .setMiddleTextId(R.string.market_edit_dialog_title)
                .setMiddleAssistantTextId(R.string.market_edit_dialog_title_tips)
                .setBgColorId(com.evtanix.form.R.color.color_B2_bg)
                .setLeftVisible(View.GONE)
                .setRightVisible(View.GONE)
                .setRightCloseVisible(View.VISIBLE)
                .setMiddleAssistantVisible(View.VISIBLE)
                .setContentView(ensureContentView())
                .setOnFunctionClickListener(object : PopupDialogManager.OnFunctionClickListener {
                    override fun onFunctionClick(functionKey: Int, view: View) {

                        when (functionKey) {
                            // Key 4 reports the edit result and clears the flag, but does not
                            // dismiss the popup here.
                            4 -> {
                                listener?.onEditFinished(edited,getTabNames())
                                edited = false
                            }

                        }
                    }
                }).build()
        }
        // Rebinds every item so the grid reflects data set since the last showing.
        dragAdapter?.notifyDataSetChanged()
        popupDialogManager?.show()
    }
    interface OnClickEditDialogListener{
        fun onEditFinished(isEdit:Boolean,itemName:String)
        fun onTabsReordered(tabList: List<PageModel.TabBean>?)
        fun onTabClicked(position: Int, tabBean: PageModel.TabBean?)
    }
    interface OnPushChangeListener {
        fun onPushStatusChanged(status: Boolean, settingData: MyRiskMonitorSettingModel.Data)
    }

    /**
     * It is an inner class so that its click handlers can reach the manager's itemTouchHelper and
     * listener.
     */
    inner class DragAdapter(context: Context) : HXBaseAdapter<PageModel.TabBean>(context, {
        R.layout.layout_market_edit_dialog_item_view
    }) {

        // Position whose drag is started on its next bind
        private var pendingDragPosition = -1
        // Set by beginDrag and cleared by resetDragState when the drag ends. While it is true,
        // taps do not pick a tab.
        private var isDragging = false
        // Vibrates for 50 ms only if the device has a vibrator. It then flags the items and
        // rebinds them all, so convert sees pendingDragPosition and starts the drag.
        private fun beginDrag(position: Int) {
            pendingDragPosition = position
            isDragging = true
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.takeIf {
                it.hasVibrator()
            }?.vibrate(50)
            updateShakeState(position)
            notifyDataSetChanged()
        }

        // The picked item is enlarged and every other item shakes. For position 1 of 3, indexes 0
        // and 2 shake and index 1 is enlarged.
        private fun updateShakeState(position: Int) {
            data.forEachIndexed { index, tabBean ->
                tabBean?.longClickShake = index != position
                tabBean?.longClickLarge = index == position
            }
        }

        fun resetDragState() {
            pendingDragPosition = -1
            isDragging = false
            data.forEach {
                it?.longClickLarge = false
                it?.longClickShake = false
            }
            notifyDataSetChanged()
        }

        override fun convert(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
            val item = getItem(position)
            val text = holder.findView<TextView>(R.id.edit_item)
            text.text = item?.title ?: ""
            text.background =
                HxDrawableUtil.createShapeDrawable(
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4),
                    0,
                    0
                )

            if (item?.longClickShake == true) {
                // Rotates between -2 and 2 degrees about the view's centre, reversing every 100 ms
                // without end. The else branch stops it on reused holders.
                val shake = RotateAnimation(
                    -2f, 2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    duration = 100
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                }
                text.startAnimation(shake)
            } else {
                text.clearAnimation()
            }

            // A duration of 0 applies the scale at once. The else branch restores 1 because
            // holders are recycled with their old scale.
            if (item?.longClickLarge == true) {
                text.animate()
                    .scaleX(1.1f)
                    .scaleY(1.1f)
                    .setDuration(0)
                    .start()
            } else {
                text.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(0)
                    .start()
            }

            // Posting lets startDrag run after this bind finishes. Clearing the position stops
            // later binds from starting the drag again.
            if (position == pendingDragPosition) {
                GlobalHandler.post(Runnable { startDragFromHolder(this@MarketEditDialogManager, holder) })
                pendingDragPosition = -1
            }

            text.setOnLongClickListener {
                onItemLongClick(this@DragAdapter, position, it)
            }

            // The position is captured at bind time and used for the tapped bean.
            text.setOnClickListener {
                onItemClick(this@DragAdapter, this@MarketEditDialogManager, position, it)
            }
        }

        private fun startDragFromHolder(manager: MarketEditDialogManager, holder: HXBaseViewHolder) {
            manager.getItemTouchHelper().startDrag(holder)
        }

        private fun onItemLongClick(adapter: DragAdapter, position: Int, v: View): Boolean {
            adapter.beginDrag(position)
            return false
        }

        // Taps are ignored while dragging. Otherwise the edit result is committed and the dialog
        // dismissed before the tapped tab is reported with the bean at that position.
        private fun onItemClick(adapter: DragAdapter, manager: MarketEditDialogManager, position: Int, v: View) {
            if (adapter.isDragging == false) {
                manager.commitAndDismiss()
                manager.listener?.onTabClicked(position, adapter.data[position])
            }
        }
    }
}
