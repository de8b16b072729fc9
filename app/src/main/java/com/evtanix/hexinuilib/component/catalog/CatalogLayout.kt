/*
 * Shows a catalog tree as a flat, indented, single-selection list over a half-transparent
 * backdrop, and reports picks and backdrop taps through OnActionListener. setModel flattens the
 * model's nested catalogs depth first into entries tagged with a level, and hands the list to the
 * inner ItemAdapter, which draws the indentation and the highlight. Selection is tracked as both a
 * row index and a page number. select maps a page to a row, while a tap records the tapped row's
 * page, so a later select for that same page keeps the tapped row. The RecyclerView and the
 * adapter exist only once the constructor has run setupViews.
 */
package com.evtanix.hexinuilib.component.catalog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.catalog.model.CatalogModel
import com.evtanix.hexinuilib.databinding.CatalogListItemBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.max

class CatalogLayout : LinearLayout {
    /**
     * Flattened entries built by setModel; the adapter keeps its own copy, made by setList.
     */
    private var catalogs: MutableList<CatalogModel.Catalog> = mutableListOf()
    /**
     * Size of the list panel, read from the contentWidth and contentHeight attributes; it must be
     * set before setupViews adds the RecyclerView.
     */
    private var contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var contentHeight = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * The model of the current list; addCatalogs reads its maxLevel, so it is assigned before
     * flattening starts.
     */
    private var catalogModel: CatalogModel? = null
    var onActionListener: OnActionListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Both dimensions accept sizes as well as wrap_content or match_parent; when the
        // attributes or the context are missing, the defaults of wrap_content width and
        // match_parent height remain.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CatalogLayout)
        typedArray?.run {
            var contentWidthAttr = LayoutParams.WRAP_CONTENT
            var contentHeightAttr = LayoutParams.MATCH_PARENT
            contentWidthAttr = getLayoutDimension(R.styleable.CatalogLayout_contentWidth, contentWidthAttr)
            contentHeightAttr = getLayoutDimension(R.styleable.CatalogLayout_contentHeight, contentHeightAttr)
            contentWidth = contentWidthAttr
            contentHeight = contentHeightAttr
        }
        typedArray?.recycle()
        // Runs last because it sizes the RecyclerView with the dimensions read above.
        setupViews()
    }

    private fun setupViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 52823, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Makes the whole layout a half-transparent black backdrop behind the list panel.
        setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00))
        // Taps on the backdrop outside the list reach this listener and are reported as a cancel;
        // row taps are handled by the adapter.
        setOnClickListener {
            onCancelClick(it)
        }
        recyclerView = RecyclerView(context)
        recyclerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        addView(recyclerView, LayoutParams(contentWidth, contentHeight))
        adapter = ItemAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun onCancelClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 52828, arrayOf<Class<*>>(CatalogLayout::class.java, View::class.java), Void.TYPE).isSupported) return
        onActionListener?.onCancel()
    }

    /**
     * Both lateinit fields are assigned in setupViews, which the constructor always runs, so they
     * are ready once construction ends.
     */
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: ItemAdapter

    private fun scrollToItem(index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(this, index),
                null,
                changeQuickRedirect,
                true, 52829,
                arrayOf(CatalogLayout::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported) return
        recyclerView.scrollToPosition(index)
    }

    /**
     * Keeps the current row when the page is unchanged, so an entry the user tapped stays
     * highlighted even if an earlier entry shares its page. Otherwise it picks the last entry
     * starting at or before the page.
     */
    fun select(pageNumber: Int = 0) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(pageNumber),
                this,
                changeQuickRedirect,
                false, 52825,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported) return
        val selectIndex = if (pageNumber == adapter.getSelectedPageNumber()) {
            adapter.getSelectedIndex()
        } else {
            findIndexForPage(pageNumber)
        }
        adapter.setSelectedIndex(selectIndex)
        adapter.setSelectedPageNumber(pageNumber)
        // Posted so the scroll runs on the view's message queue, after the pending layout from the
        // adapter update.
        recyclerView.post {
            scrollToItem(selectIndex)
        }
    }

    /**
     * Scans every entry and keeps the last index whose pageNumberPosition is at most the page.
     * With starts [1, 3, 3, 7] and page 5, the result is index 2. When no entry qualifies, as with
     * page 0 here, the result is 0.
     */
    private fun findIndexForPage(pageNumber: Int): Int {
        val result = PatchProxy.proxy(
                arrayOf<Any?>(pageNumber),
                this,
                changeQuickRedirect,
                false, 52826,
                arrayOf(Int::class.javaPrimitiveType),
                Int::class.javaPrimitiveType
            )
        if (result.isSupported) return result.result as Int
        var selectIndex = 0
        for (i in catalogs.indices) {
            val catalog = catalogs[i]
            if (catalog.pageNumberPosition <= pageNumber) {
                selectIndex = i
            }
        }
        return selectIndex
    }

    interface OnActionListener {
        fun onCancel()
        fun onItemSelected(position: Int, catalog: CatalogModel.Catalog)
    }

    /**
     * A null model is ignored and the previous list stays on screen. Flattening starts at level 1.
     */
    fun setModel(model: CatalogModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 52824, arrayOf<Class<*>>(CatalogModel::class.java), Void.TYPE).isSupported) return
        model ?: return
        catalogModel = model
        catalogs.clear()
        addCatalogs(model.catalog, 1)
        adapter.setList(catalogs)
        adapter.notifyDataSetChanged()
    }

    /**
     * Appends entries in pre-order, parent before its children, each stored as the result of
     * copySelf with its level set. Children of a level-L entry are added only when L is at most
     * maxLevel, so with maxLevel 1, levels 1 and 2 are shown. With maxLevel 0, or no model, only
     * the top level is shown.
     */
    private fun addCatalogs(catalogList: List<CatalogModel.Catalog>?, level: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(catalogList, level),
                this,
                changeQuickRedirect,
                false, 52827,
                arrayOf(MutableList::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        catalogList ?: return
        catalogList.forEach {
            val catalogModel = it.copySelf()
            catalogModel.level = level
            catalogs.add(catalogModel)
            if (level <= (this.catalogModel?.maxLevel ?: 0)) {
                addCatalogs(it.subCatalog, level + 1)
            }
        }
    }

    /**
     * Renders the flattened entries. selectedIndex is the highlighted row and selectedPageNumber
     * is the page that row was chosen for.
     */
    inner class ItemAdapter() : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private var selectedIndex = 0

        private var selectedPageNumber: Int = 0

        private var catalogs: MutableList<CatalogModel.Catalog> = mutableListOf()
        /**
         * Left padding added per level below the top: level 1 gets none and level 3 gets two
         * steps.
         */
        private val indentPx = context.resources.getDimensionPixelOffset(R.dimen.DP_20)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val result = PatchProxy.proxy(
                    arrayOf<Any?>(parent, viewType),
                    this,
                    changeQuickRedirect,
                    false, 52830,
                    arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType),
                    ItemViewHolder::class.java
                )
            if (result.isSupported) return result.result as ItemViewHolder
            val itemView: View = DataBindingUtil.inflate<CatalogListItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.catalog_list_item,
                parent,
                false
            ).root
            return ItemViewHolder(itemView)
        }

        fun getSelectedIndex(): Int {
            return selectedIndex
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(holder, position),
                    this,
                    changeQuickRedirect,
                    false, 52832,
                    arrayOf(ItemViewHolder::class.java, Int::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) return
            val catalog = catalogs[position]
            // Rows come from the data-binding layout inflated in onCreateViewHolder, so a binding
            // is expected here.
            val binding = DataBindingUtil.getBinding<CatalogListItemBinding>(holder.itemView)
            binding?.position = position
            binding?.catalog = catalog
            // Only the row equal to selectedIndex gets the main accent color; every other row uses
            // the normal text color.
            if (selectedIndex == position) {
                binding?.nameView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
            } else {
                binding?.nameView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
            }
            // The max keeps the padding at zero if an entry's level is below 1.
            binding?.nameView?.setPadding(max(catalog.level - 1, 0) * indentPx, 0, 0, 0)
            // The position is captured at bind time. The full refresh after each tap rebinds the
            // rows, so the captured value stays current.
            binding?.root?.setOnClickListener {
                handleItemClick(position, it)
            }
        }

        // Selects the clicked entry, remembers its page and notifies the listener
        private fun handleItemClick(position: Int, view: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, position, this@CatalogLayout, view),
                    null,
                    changeQuickRedirect,
                    true, 52836,
                    arrayOf(ItemAdapter::class.java, Int::class.javaPrimitiveType, CatalogLayout::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            // updateSelectedIndex does not notify the adapter, so the notifyDataSetChanged at the
            // end repaints both the old and the new highlight.
            updateSelectedIndex(position)
            // Recording the tapped row's page lets a later select call with this page keep the
            // tapped row instead of the first row for that page.
            setSelectedPageNumber(catalogs[position].pageNumberPosition)
            onActionListener?.onItemSelected(position, catalogs[position])
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 52831, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (result.isSupported) return result.result as Int
            return catalogs.size
        }

        /**
         * Only refreshes the rows when the position is inside the list; it does not change the
         * selection.
         */
        fun onItemClick(position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(position),
                    this,
                    changeQuickRedirect,
                    false, 52833,
                    arrayOf(Int::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) return
            if (position < catalogs.size) {
                notifyDataSetChanged()
            }
        }

        /**
         * A null list is ignored. Otherwise the rows are replaced with the entries of the given
         * list, so later changes to that list do not alter what the adapter holds.
         */
        fun setList(catalogs: MutableList<CatalogModel.Catalog>?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(catalogs),
                    this,
                    changeQuickRedirect,
                    false, 52834,
                    arrayOf<Class<*>>(MutableList::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            catalogs ?: return
            this.catalogs.clear()
            this.catalogs.addAll(catalogs)
            notifyDataSetChanged()
        }

        /**
         * Notifies only the previous row and the new row, so just those two rebind to move the
         * highlight; if both are the same, that row is simply notified twice.
         */
        fun setSelectedIndex(selectIndex: Int = 0) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(selectIndex),
                    this,
                    changeQuickRedirect,
                    false, 52835,
                    arrayOf(Int::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) return
            val pre = selectedIndex
            selectedIndex = selectIndex
            notifyItemChanged(pre)
            notifyItemChanged(selectIndex)
        }

        fun getSelectedPageNumber(): Int {
            return selectedPageNumber
        }

        /**
         * Stores the page only; nothing is redrawn until a later notify.
         */
        fun setSelectedPageNumber(pageNumber: Int) {
            this.selectedPageNumber = pageNumber
        }

        fun updateSelectedIndex(index: Int) {
            this.selectedIndex = index
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
