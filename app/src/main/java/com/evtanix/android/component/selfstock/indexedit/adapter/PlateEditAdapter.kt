/*
 * Shows a list of dynamic group items in one of two layouts, chosen per row by the current edit
 * mode. The editing layout has delete and rename buttons, and the normal layout shows which row is
 * selected. The multiLayout resolver set in init and the convert method both read editMode, and
 * each mode change calls notifyDataSetChanged so that visible rows rebind in the new layout.
 * Clicks go through the companion's static helpers, which update the selection where needed and
 * then call the optional ItemClickListener. Each proxied method first asks PatchProxy and returns
 * the patch's result instead of running its body when the proxy reports support.
 */
package com.evtanix.android.component.selfstock.indexedit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.component.selfcode.group.fragment.DynamicGroupEditItem
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder

class PlateEditAdapter(context: Context?,isEdit: Boolean) : HXBaseAdapter<DynamicGroupEditItem>(context, null) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Picks the item layout according to the current edit mode
        private fun resolveLayoutId(adapter: PlateEditAdapter, item: DynamicGroupEditItem?): Int {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(adapter, item), null, changeQuickRedirect, true, 32763, arrayOf(PlateEditAdapter::class.java, DynamicGroupEditItem::class.java), Int::class.javaPrimitiveType)
            if (proxy.isSupported) {
                return (proxy.result as Int).toInt()
            }
            return if (adapter.isEditMode()) R.layout.self_code_plate_edit_editing_view_layout else R.layout.self_code_plate_edit_normal_view_layout
        }

        private fun onDeleteClicked(adapter: PlateEditAdapter, position: Int, item: DynamicGroupEditItem, view: View) {
            val params = arrayOf<Any>(adapter, position, item, view)
            val receiver = null
            val intType = Int::class.javaPrimitiveType
            val paramTypes = arrayOf<Class<*>>(PlateEditAdapter::class.java, intType!!, DynamicGroupEditItem::class.java, View::class.java)
            val redirect = changeQuickRedirect
            val isStatic = true
            val proxy = PatchProxy.proxy(params, receiver, redirect, isStatic, 32764, paramTypes, Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            // A null listener turns the click into a no-op. The position and item passed on are
            // the ones captured when the row was last bound.
            val itemClickListener = adapter.itemClickListener
            itemClickListener?.onDeleteClick(position, item)
        }

        private fun onEditNameClicked(adapter: PlateEditAdapter, position: Int, item: DynamicGroupEditItem, view: View) {
            val params = arrayOf<Any>(adapter, position, item, view)
            val receiver = null
            val intType = Int::class.javaPrimitiveType
            val paramTypes = arrayOf<Class<*>>(PlateEditAdapter::class.java, intType!!, DynamicGroupEditItem::class.java, View::class.java)
            val redirect = changeQuickRedirect
            val isStatic = true
            val proxy = PatchProxy.proxy(params, receiver, redirect, isStatic, 32765, paramTypes, Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            val itemClickListener = adapter.itemClickListener
            itemClickListener?.onEditNameClick(position, item)
        }

        private fun onItemClicked(adapter: PlateEditAdapter, item: DynamicGroupEditItem, position: Int, view: View) {
            val params = arrayOf<Any>(adapter, item, position, view)
            val receiver = null
            val intType = Int::class.javaPrimitiveType
            val paramTypes = arrayOf<Class<*>>(PlateEditAdapter::class.java, DynamicGroupEditItem::class.java, intType!!, View::class.java)
            val redirect = changeQuickRedirect
            val isStatic = true
            val proxy = PatchProxy.proxy(params, receiver, redirect, isStatic, 32766, paramTypes, Void.TYPE)
            if (proxy.isSupported) {
                return
            }
            // The selection is stored and the list is told to rebind before the listener hears of
            // it, so the redraw already uses the new selectedId.
            adapter.setSelectedId(item.id)
            adapter.notifyDataSetChanged()
            val itemClickListener = adapter.itemClickListener
            itemClickListener?.onItemSelected(position, item)
        }
    }

    /**
     * Starts from the constructor argument. It decides both the layout id of each row and which
     * branch of convert binds it.
     */
    private var editMode: Boolean = isEdit
    /**
     * Id of the highlighted row in normal mode. While it is null, no row id matches, so every row
     * gets the unselected colour and a hidden tick.
     */
    private var selectedId: Int? = null
    private var itemClickListener: ItemClickListener? = null

    init {
        // Installed in init because the resolver needs this adapter instance. It gives the editing
        // layout while editMode is true and the normal layout otherwise.
        multiLayout = HXBaseAdapter.MultiLayout<DynamicGroupEditItem> { item -> resolveLayoutId(this, item) }
    }


    override fun convert(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
        val params = arrayOf<Any>(holder, position, layoutId)
        val receiver = null
        val intType = Int::class.javaPrimitiveType
        val paramTypes = arrayOf<Class<*>>(HXBaseViewHolder::class.java, intType!!, intType)
        val redirect = changeQuickRedirect
        val isStatic = false
        val proxy = PatchProxy.proxy(params, receiver, redirect, isStatic, 32762, paramTypes, Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        val itemData = getItem(position)
        // The mode and the layout id must agree. A null item, or a view whose layout id belongs to
        // the other mode, matches neither branch and is left unbound.
        when {
            editMode && layoutId == R.layout.self_code_plate_edit_editing_view_layout && itemData != null -> {
                val deleteIv = holder.findView<ImageView>(R.id.delete_iv)
                val groupName = holder.findView<TextView>(R.id.group_name)
                val editNameIv = holder.findView<ImageView>(R.id.edit_name_iv)

                groupName.text = itemData.name

                // Listeners are set again on every bind, so a recycled view always reports the
                // item and position it currently shows.
                deleteIv.setOnClickListener { view -> onDeleteClicked(this, position, itemData, view) }

                editNameIv.setOnClickListener { view -> onEditNameClicked(this, position, itemData, view) }
            }
            !editMode && layoutId == R.layout.self_code_plate_edit_normal_view_layout && itemData != null -> {
                val groupName2 = holder.findView<TextView>(R.id.group_name)
                val groupIndexNum = holder.findView<TextView>(R.id.group_num)
                val selectIv = holder.findView<ImageView>(R.id.select_iv)

                groupName2.text = itemData.name
                // Example: with selectedId 5, the row whose id is 5 gets color_P9 on both texts
                // and a visible tick, and every other row gets color_T1.
                val isSelected = selectedId == itemData.id
                val textColor = SkinManager.getInstance().getColor(
                    if (isSelected) com.evtanix.form.R.color.color_P9 else com.evtanix.form.R.color.color_T1
                )
                groupName2.setTextColor(textColor)
                groupIndexNum.setTextColor(textColor)
                // INVISIBLE rather than GONE keeps the tick's space reserved in the row layout.
                selectIv.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                holder.itemView.setOnClickListener { view -> onItemClicked(this, itemData, position, view) }
            }
        }
    }

    /**
     * Flips the mode and refreshes so every visible row is resolved again to the other layout. Two
     * calls restore the starting mode.
     */
    fun toggleEditMode() {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32761, arrayOfNulls<Class<*>>(0), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        editMode = !editMode
        notifyDataSetChanged()
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    fun getItemClickListener(): ItemClickListener? {
        return itemClickListener
    }

    /**
     * Gives ids in the adapter's current data order, or an empty list when getData returns null.
     */
    fun getGroupIds(): List<Int> {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32759, arrayOfNulls<Class<*>>(0), MutableList::class.java)
        if (proxy.isSupported) {
            return proxy.result as List<Int>
        }
        return getData()?.map { it.id } ?: emptyList()
    }

    fun setEditMode(isEdit: Boolean) {
        val proxy = PatchProxy.proxy(arrayOf(java.lang.Byte.valueOf(if (isEdit) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 32760, arrayOf(Boolean::class.javaPrimitiveType!!), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        editMode = isEdit
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Only stores the id and does not refresh, unlike a click. A caller that changes the selection
     * from outside must call notifyDataSetChanged to repaint.
     */
    fun setSelectedId(id: Int?) {
        this.selectedId = id
    }

    /**
     * Each callback gets the row position captured at bind time and the bound item. onItemSelected
     * fires only from the normal layout; the other two fire only from the editing layout.
     */
    interface ItemClickListener {
        fun onEditNameClick(position: Int, bean: DynamicGroupEditItem)
        fun onDeleteClick(position: Int, bean: DynamicGroupEditItem)
        fun onItemSelected(position: Int, bean: DynamicGroupEditItem)
    }
}
