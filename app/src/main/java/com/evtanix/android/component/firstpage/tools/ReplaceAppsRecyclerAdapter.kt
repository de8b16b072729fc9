/*
 * Binds a list of SPappModel items to tiles in one RecyclerView, with two modes chosen by
 * dialogId. In the viewTypeAddMore mode each tile can be clicked, and the clicked item becomes the
 * adapter-wide selectedNode. In the viewTypeTool mode the tile matching mReplaceNode is outlined
 * and every other tile is covered. Items named more_tools or store_more_tools get
 * AppMoreViewHolder, which skips the selection logic. A click stores the node, reports it through
 * OnReplaceAppListener and rebinds every row, so each holder restyles itself from the shared
 * selectedNode.
 */
package com.evtanix.android.component.firstpage.tools

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class ReplaceAppsRecyclerAdapter @JvmOverloads constructor(
    private val context: Context?,
    private val mDataList: List<SPappModel>?,
    private var mReplaceNode: SPappModel?,
    private var dialogId: Int?,
    private var onReplaceAppListener: OnReplaceAppListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all holders and read on each bind, so it is changed only together with a full
     * rebind, as onItemClick does.
     */
    private var selectedNode: SPappModel? = null

    /**
     * viewTypeTool and viewTypeAddMore serve as dialogId modes, while viewTypeApp and viewTypeMore
     * are view types; viewTypeTool and viewTypeMore both equal 1.
     */
    companion object {
        val viewTypeApp = 0
        val viewTypeTool = 1
        @JvmField
        val viewTypeAddMore = 2
        val viewTypeMore = 1
    }

    /**
     * Preselects the second-to-last item: with five items that is index 3, and with zero or one
     * item selectedNode stays null. The listener receives this value even when it is null.
     */
    init {
        if (mDataList != null && mDataList.size > 1) {
            selectedNode = mDataList[mDataList.size - 2]
        }
        onReplaceAppListener?.onAppSelected(selectedNode)
    }

    /**
     * Both more-tools names are matched exactly; a position past the list falls back to
     * viewTypeApp.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDataList != null && position < mDataList.size) {
            val node = mDataList[position]
            if (node.name == "more_tools" || node.name == "store_more_tools") {
                // 更多
                viewTypeMore
            } else {
                viewTypeApp
            }
        } else {
            viewTypeApp
        }
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * AppMoreViewHolder extends AppViewHolder, so this check covers both, and bind dispatches to
     * the subclass override.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = mDataList?.get(position)
        if (holder is AppViewHolder) {
            holder.bind(node)
        }
    }

    /**
     * All branches inflate the same layout; only the holder class differs, and an unknown view
     * type gets a plain AppViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == viewTypeApp) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_replace_app_tool, parent, false)
            AppViewHolder(view)
        } else if (viewType == viewTypeMore) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_replace_app_tool, parent, false)
            AppMoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_replace_app_tool, parent, false)
            AppViewHolder(view)
        }
    }

    /**
     * Open so AppMoreViewHolder can reuse the view lookups and sizing helpers; as an inner class
     * it reads the adapter's context, dialogId, mReplaceNode and selectedNode directly.
     */
    open inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rlContain = itemView.findViewById<RelativeLayout>(R.id.id_tool_contain)
        val ivToolImg = itemView.findViewById<ImageView>(R.id.id_tool_img)
        val tvToolName = itemView.findViewById<AutoTextView>(R.id.id_tool_name)
        val selectView = itemView.findViewById<ImageView>(R.id.id_iv_select)
        val coverView = itemView.findViewById<View>(R.id.cover)

        /**
         * bindState runs last, so mode styling is applied after the icon, title and colour. A null
         * node leaves the recycled view showing its previous contents.
         */
        open fun bind(node: SPappModel?) {
            node ?: return
            FirstpageFeedNodeManager.getInstance().loadAppIcon(node, ivToolImg)
            tvToolName.text = node.title
            tvToolName.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
            bindState(node)
        }

        /**
         * The when has no else branch, so a null dialogId or any value other than 2 or 1 binds no
         * style or click listener.
         */
        open fun bindState(node: SPappModel?) {
            when(dialogId) {
                viewTypeAddMore -> {
                    bindNodeState(node)
                }
                viewTypeTool -> {
                    bindReplaceLayout(node)
                }
            }
        }

        /**
         * Full-size tile metrics used in the add-more mode and by the more tile; -1 is
         * MATCH_PARENT width. After the first context!!, the later plain context calls compile
         * through smart casting.
         */
        open fun applyTextLayout() {
            tvToolName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(com.fennevex.R.dimen.DP_11))
            setViewSize(this.itemView, -1, context!!.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_67))
            setViewSize(rlContain, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_60), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_60))
            setViewSize(ivToolImg, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_22), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_22))
            setTopMargin(ivToolImg, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12))
            setBottomMargin(tvToolName, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8))
        }

        /**
         * Assigning the params back makes the view lay out again; the view must already have
         * layoutParams from inflation.
         */
        open fun setViewSize(view: View, width: Int, height: Int) {
            val itemParams = view.layoutParams
            itemParams.width = width
            itemParams.height = height
            view.layoutParams = itemParams
        }

        /**
         * Returns early when mReplaceNode is null, keeping whatever listener and style the
         * recycled view had.
         */
        private fun bindNodeState(node: SPappModel?) {
            node ?: return
            mReplaceNode ?: return

            // A node with neither name nor id cannot be matched, so it gets no click handler and
            // the default style, and so does every row when the replace node has neither.
            if ((node.name == null && node.id == null) || (mReplaceNode!!.name == null && mReplaceNode!!.id == null)) {
                itemView.setOnClickListener(null)
                applyDefaultStyle()
                return
            }
            itemView.setOnClickListener { view ->
                onItemClick(this@ReplaceAppsRecyclerAdapter, node, view)
            }
            applyTextLayout()

            // A null name or id never counts as a match, and either field matching is enough.
            // Example: with selectedNode named A, a node named A with a different id is still
            // shown selected.
            val isTitleEquals = if (node.name == null) false else node.name == selectedNode?.name
            val isIdEquals = if (node.id == null) false else node.id == selectedNode?.id

            if (isTitleEquals || isIdEquals) {
                applySelectedStyle()
            } else {
                applyDefaultStyle()
            }
        }

        /**
         * No click listener is set here, and the highlighted tile follows mReplaceNode instead of
         * selectedNode.
         */
        private fun bindReplaceLayout(node: SPappModel?) {
            node ?: return
            mReplaceNode ?: return

            if ((node.name == null && node.id == null) || (mReplaceNode!!.name == null && mReplaceNode!!.id == null)) {
                applyDefaultStyle()
                return
            }
            // Compact metrics, smaller than those in applyTextLayout, reapplied on every bind
            // because holders are recycled between modes and rows.
            tvToolName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(com.fennevex.R.dimen.DP_9))
            setViewSize(this.itemView, -1, context!!.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_53))
            setViewSize(rlContain, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_50), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_47))
            setViewSize(ivToolImg, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_18), context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_18))
            setTopMargin(ivToolImg, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8))
            setBottomMargin(tvToolName, context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4))

            val isTitleEquals = if (node.name == null) false else node.name == mReplaceNode!!.name
            val isIdEquals = if (node.id == null) false else node.id == mReplaceNode!!.id
            // Only the matching tile stays uncovered; every other tile shows the cover view on
            // top.
            if (isTitleEquals || isIdEquals) {
                applySelectedStyle()
                coverView.visibility = View.GONE
            } else {
                applyDefaultStyle()
                coverView.visibility = View.VISIBLE
            }
            coverView.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_cover_color))
        }

        /**
         * Same fill and corner radius as applyDefaultStyle plus a DP_1 stroke in the common_main
         * colour, with the check mark shown; a new drawable is built on each call.
         */
        private fun applySelectedStyle() {
            val drawable = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
                .stroke(context!!.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_1),
                    SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_2))
                .build()
            rlContain.background = drawable
            selectView.visibility = View.VISIBLE
        }

        /**
         * Hiding selectView matters for recycled holders that were shown selected before.
         */
        private fun applyDefaultStyle() {
            val drawable = HxDrawableUtil.newBuilder(0)
                .solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
                .cornerRadius(context!!.resources.getDimension(com.fennevex.R.dimen.DP_2))
                .build()
            rlContain.background = drawable
            selectView.visibility = View.GONE
        }

        /**
         * Updates the outer adapter's selection, tells the listener, then rebinds every row so the
         * previously selected tile returns to the default style.
         */
        private fun onItemClick(adapter: ReplaceAppsRecyclerAdapter, node: SPappModel?, view: View) {
            adapter.selectedNode = node
            adapter.onReplaceAppListener?.onAppSelected(adapter.selectedNode)
            adapter.notifyDataSetChanged()
        }

        /**
         * The cast requires the view's parent to be a RelativeLayout; other layout params throw
         * ClassCastException.
         */
        open fun setTopMargin(view: View, topMargin: Int) {
            val itemParams = view.layoutParams as RelativeLayout.LayoutParams
            itemParams.topMargin = topMargin
            view.layoutParams = itemParams
        }

        open fun setBottomMargin(view: View, bottomMargin: Int) {
            val itemParams = view.layoutParams as RelativeLayout.LayoutParams
            itemParams.bottomMargin = bottomMargin
            view.layoutParams = itemParams
        }
    }

    /**
     * bind is overridden without calling bindState, so the more tile gets no click listener,
     * outline or cover in either mode. Its icon comes from iconResId through SkinManager instead
     * of loadAppIcon.
     */
    inner class AppMoreViewHolder(itemView: View): AppViewHolder(itemView) {
        override fun bind(node: SPappModel?) {
            node ?: return
            ivToolImg.setImageDrawable(SkinManager.getInstance().getDrawable(node.iconResId))
            tvToolName.text = node.title
            tvToolName.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
            // applyTextLayout below sets the same DP_11 size again along with the full tile sizes.
            tvToolName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(com.fennevex.R.dimen.DP_11))

            applyTextLayout()
        }
    }

    // 替换应用选中回调
    interface OnReplaceAppListener {
        /**
         * Called once from init with the initial selection, which may be null, and again on each
         * tile click in the add-more mode.
         */
        fun onAppSelected(node: SPappModel?)
    }

}
