/*
 * Turns ViewNode children into RecyclerView rows and hosts each row's content in a Fragment added
 * to the DSL fragment's child manager. Each position gets its own view type, so onCreateViewHolder
 * builds the component for that node and a holder is only reused for the same position. Binding
 * either adds a FragmentComponent's own fragment or wraps a plain DSLBase view in a
 * RootListItemFragment, then moves the fragment's view into the holder. Fragments and components
 * are cached by position in two SparseArrays until clearCache.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zenvivo.android.b2c.dslRender.R
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.model.ViewNode
import com.zenvivo.android.b2c.dslrender_api.export.fragment.FragmentComponent
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase

class RootListViewAdapter(children: List<ViewNode>, private val dslContext: DSLContext) :
    RecyclerView.Adapter<RootListViewAdapter.ViewHolder>() {
    companion object {
        const val TAG = "RootListViewAdapter"
    }

    /**
     * itemView is the container; dslBase is null when the node produced no component.
     */
    class ViewHolder(itemView: View, dslNode: DSLBase<*>?) : RecyclerView.ViewHolder(itemView) {
        var dslBase: DSLBase<*>? = dslNode
        fun attachContent(content: View) {
            val container = itemView as? ViewGroup
            // Already attached here, so rebinding the same holder does no view work.
            if (container == content.parent) {
                return
            }
            val oldParent = content.parent as? ViewGroup
            oldParent?.removeView(content)
            // Clearing first keeps one content view per row even if the holder earlier showed
            // another.
            container?.removeAllViews()
            container?.addView(content)
        }
    }

    private var nodes: List<ViewNode> = children
    private val fragments = SparseArray<Fragment>()
    private val dslBases = SparseArray<DSLBase<*>?>()

    override fun getItemCount(): Int {
        return nodes.size
    }

    override fun getItemViewType(position: Int): Int {
        // With the position as the type, viewType below is a valid index into nodes and no holder
        // is shared between rows.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewNode = nodes[viewType]
        val dslBase = dslContext.createComponent(viewNode, null)
        val holder = if (dslBase != null) {
            // Cached so getDslBaseAt can hand it to the scroll listener.
            dslBases.put(viewType, dslBase)
            if (dslBase is FragmentComponent) {
                val view = dslBase.view
                ViewHolder(view, dslBase)
            } else {
                val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.root_list_item_fragment_container,
                    parent,
                    false
                )
                ViewHolder(itemView, dslBase)
            }
        } else {
            // No component: an empty LinearLayout with null dslBase, and binding then hosts an
            // empty RootListItemFragment.
            ViewHolder(LinearLayout(parent.context), null)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fragmentView =
            if (holder.dslBase is FragmentComponent) {
                bindFragmentComponent(position, holder.dslBase as FragmentComponent)
            } else {
                // 非 Fragment 组件放入 RootListItemFragment 中承载
                Logger.w(TAG, "onBindViewHolder recycler item is not Fragment,but there's fragment in children")
                bindDslView(position, holder.dslBase)
            }
        fragmentView?.let {
            holder.attachContent(it)
        }
    }

    private fun bindFragmentComponent(position: Int, fragmentComponent: FragmentComponent): View? {
        // Created once per position and reused on later binds.
        val fragment = fragments.get(position) ?: fragmentComponent.getOrCreateFragment().also {
            fragments.put(position, it)
        }
        if (!fragment.isAdded) {
            val transaction =
                dslContext.fragment.childFragmentManager.beginTransaction()
            // Committed now so fragment.view exists when this returns; its lifecycle is capped at
            // RESUMED.
            addFragment(transaction, fragment).commitNowAllowingStateLoss()
        }
        return fragment.view
    }

    private fun bindDslView(position: Int, dslNode: DSLBase<*>?): View? {
        val fragment = fragments.get(position) ?: RootListItemFragment().also {
            fragments.put(position, it)
        }
        if (!fragment.isAdded) {
            val transaction = dslContext.fragment.childFragmentManager.beginTransaction()
            addFragment(transaction, fragment).commitNowAllowingStateLoss()
        }
        val fragmentView = fragment.view as? LinearLayout
        if (dslNode != null) {
            (dslNode.view.parent as? ViewGroup)?.removeView(dslNode.view)
            fragmentView?.addView(dslNode.view)
            // 找一下dslNode里是否有Fragment
            val component = findFragmentComponent(dslNode)
            // The first FragmentComponent found depth-first gets this item fragment as its parent.
            component?.parentFragment = fragment
        }
        return fragment.view
    }

    /**
     * 尝试找一下dslNode里是否有Fragment
     */
    private fun findFragmentComponent(dslNode: DSLBase<*>): FragmentComponent? {
        (dslNode as? IContainerComponent)?.getChildrenDslNodes()?.let { children ->
            for (child in children) {
                if (child is FragmentComponent) {
                    return child
                }
                if (child is IContainerComponent) {
                    val fragmentChild = findFragmentComponent(child)
                    if (fragmentChild != null) {
                        return fragmentChild
                    }
                }
            }
        }
        return null
    }

    private fun fragmentTag(fragment: Fragment): String {
        return "$this:$fragment"
    }

    private fun addFragment(
        transaction: FragmentTransaction,
        fragment: Fragment,
    ): FragmentTransaction {
        return transaction.add(fragment, fragmentTag(fragment))
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
    }

    /**
     * Does not notify; callers such as removeAllChildren refresh afterwards. Position caches are
     * kept, so a later bind at the same position reuses its earlier fragment.
     */
    fun setData(data: List<ViewNode>) {
        this.nodes = data
    }

    /**
     * Drops only the adapter's references; no fragment transaction runs here.
     */
    fun clearCache() {
        dslBases.clear()
        fragments.clear()
    }

    fun getDslBaseAt(index: Int): DSLBase<*>? {
        // SparseArray.get already returns null for missing keys. Positions can have gaps, so the
        // key is looked up directly rather than compared to the count of cached entries.
        return dslBases.get(index)
    }
}
