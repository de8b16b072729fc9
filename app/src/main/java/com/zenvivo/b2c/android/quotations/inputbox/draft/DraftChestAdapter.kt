/*
 * Binds each saved draft as a list row showing a title tag, its save time, at most 200 characters
 * of content, up to three image thumbnails and an optional forwarded-post card. In edit mode each
 * row's content moves right to reveal a selection box, and tapping that box adds or removes the
 * draft in selectedDrafts and reports the whole selection to the listener. enterEditMode and
 * exitEditMode change the flag and rebind every row, and exitEditMode also empties the selection.
 * deleteSelected drops the selected drafts from the adapter data, clears the selection and tells
 * the listener the selection is now empty.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiContentSupplier
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.forward.ForwardView
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import com.zenvivo.b2c.android.quotations.inputbox.utils.ClickUtil
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxBaseAdapter
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils
import java.text.SimpleDateFormat

class DraftChestAdapter(context: Context) :
    InputBoxBaseAdapter<DraftData>(context, R.layout.view_item_draft) {

    /**
     * Read only while binding; change it through enterEditMode or exitEditMode so that every
     * visible row is rebound with the new layout.
     */
    var editMode: Boolean = false

    /**
     * Membership is checked with contains and remove, so toggling depends on DraftData equality.
     * The listener is given this same list instance, not a copy.
     */
    val selectedDrafts: MutableList<DraftData> = arrayListOf()

    /**
     * Passed to ForwardView and MultiContentSupplier; while it is null, content text is shown raw.
     */
    var config: Config? = null

    private var deleteItemChangeListener: OnDeleteItemChangeListener? = null

    /**
     * Row taps are ignored; only the delete area inside a row reacts.
     */
    override fun onItemClicked(itemView: View, position: Int) {
    }

    /**
     * Each bind step sets both the shown and the hidden state of its views, so a recycled row
     * keeps nothing from the draft it showed before.
     */
    override fun bindItemView(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
        val item = data[position]
        val entity: PostContentEntity = item.entityRef
        bindItemSelection(holder, item)
        bindTagText(holder.findView<View>(R.id.tv_item_draft_tag) as TextView, entity.title)
        bindTimeText(holder.findView<View>(R.id.tv_item_draft_time) as TextView, item)
        bindContentText(holder.findView<View>(R.id.tv_item_draft_content) as TextView, entity)
        bindImageList(holder.findView<View>(R.id.v_item_draft_img_list), entity)
        bindForwardView(holder.findView<View>(R.id.v_item_draft_forward) as ForwardView, entity)
    }

    /**
     * The click listener is replaced on every bind, so it always holds the draft now at this
     * position and not the one a recycled view showed earlier.
     */
    private fun bindItemSelection(holder: HXBaseViewHolder, b: DraftData) {
        val deleteView = holder.findView<View>(R.id.iv_item_draft_delete) as ImageView
        val itemContent = holder.findView<View>(R.id.cl_item_draft_content)
        val divider = holder.findView<View>(R.id.v_item_draft_divider)
        val deleteClick = holder.findView<View>(R.id.v_item_draft_delete)
        divider.setBackgroundColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_E8E8E8_222222)
        )

        if (editMode) {
            // shift the content right to make room for the delete checkbox
            itemContent.translationX = Utils.dipToPx(context, 37f).toFloat()
            holder.showView(R.id.iv_item_draft_delete)
            val dividerLp = divider.layoutParams as ConstraintLayout.LayoutParams
            // Same 37dp as the content shift, so the divider starts where the moved content
            // starts.
            dividerLp.leftMargin = Utils.dipToPx(context, 37f)
            divider.layoutParams = dividerLp
        } else {
            itemContent.translationX = 0f
            holder.hideView(R.id.iv_item_draft_delete)
            val dividerLp = divider.layoutParams as ConstraintLayout.LayoutParams
            dividerLp.leftMargin = 0
            divider.layoutParams = dividerLp
        }

        updateDeleteImage(deleteView, b)

        // One tap toggles the draft: if it is not in the selection it is added, and if it is
        // already there it is removed. Only this row's box is redrawn.
        deleteClick.setOnClickListener {
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (selectedDrafts.contains(b)) {
                selectedDrafts.remove(b)
            } else {
                selectedDrafts.add(b)
            }
            // Sends the live selection after every toggle. A listener that keeps the list will see
            // later changes to it.
            deleteItemChangeListener?.onDeleteListChanged(selectedDrafts)
            updateDeleteImage(deleteView, b)
        }

        // This runs after setOnClickListener because that call makes the view clickable. Resetting
        // the flags here means the area takes no taps when edit mode is off.
        deleteClick.isClickable = editMode
        deleteClick.isFocusable = editMode
    }

    /**
     * A selected draft shows the check icon on the selected background. An unselected one clears
     * the icon and shows the unselected background.
     */
    private fun updateDeleteImage(deleteView: ImageView, draftData: DraftData) {
        if (selectedDrafts.contains(draftData)) {
            deleteView.setImageResource(
                ThemeSkinManager.getInstance().resolveResourceId(R.drawable.ic_icon_delete_select)
            )
            deleteView.setBackgroundResource(
                ThemeSkinManager.getInstance()
                    .resolveResourceId(R.drawable.shape_item_draft_delete_select)
            )
        } else {
            deleteView.setImageDrawable(null)
            deleteView.setBackgroundResource(
                ThemeSkinManager.getInstance()
                    .resolveResourceId(R.drawable.shape_item_draft_delete_un_select)
            )
        }
    }

    private fun bindForwardView(forwardView: ForwardView, entity: PostContentEntity) {
        // The forward card is display-only here, so taps on it do nothing.
        forwardView.isClickable = false
        forwardView.isFocusable = false
        if (entity.forwardInfo != null) {
            forwardView.visibility = View.VISIBLE
            forwardView.setData(entity.forwardInfo, config)
        } else {
            forwardView.visibility = View.GONE
            // Clears any data a recycled card still holds from another draft.
            forwardView.setData(null, null)
        }
    }

    /**
     * Fills three fixed slots. With 5 images the slots show images 0, 1 and 2, and the third
     * carries a tag reading "5". With 3 images the tag is hidden. With 1 image, slots 2 and 3
     * become INVISIBLE, so they still take up space and the first thumbnail keeps its size.
     */
    private fun bindImageList(imageListView: View, entity: PostContentEntity) {
        val imageList = entity.picNodes
        if (imageList.isNullOrEmpty()) {
            imageListView.visibility = View.GONE
            return
        }

        imageListView.visibility = View.VISIBLE

        val picItemView1 = imageListView.findViewById<View>(R.id.view_item_draft_image_1)
        // Always true here, because an empty or null list already returned above.
        if (imageList.isNotEmpty()) {
            picItemView1.visibility = View.VISIBLE
            val imageItemView = picItemView1.findViewById<ImageView>(R.id.iv_item_draft_image)
            loadImage(imageItemView, imageList[0])
            picItemView1.findViewById<View>(R.id.v_item_draft_image_tag).visibility = View.GONE
        } else {
            picItemView1.visibility = View.INVISIBLE
        }

        val picItemView2 = imageListView.findViewById<View>(R.id.view_item_draft_image_2)
        if (imageList.size > 1) {
            picItemView2.visibility = View.VISIBLE
            val imageItemView = picItemView2.findViewById<ImageView>(R.id.iv_item_draft_image)
            loadImage(imageItemView, imageList[1])
            picItemView2.findViewById<View>(R.id.v_item_draft_image_tag).visibility = View.GONE
        } else {
            picItemView2.visibility = View.INVISIBLE
        }

        val picItemView3 = imageListView.findViewById<View>(R.id.view_item_draft_image_3)
        if (imageList.size > 2) {
            picItemView3.visibility = View.VISIBLE
            val imageItemView = picItemView3.findViewById<ImageView>(R.id.iv_item_draft_image)
            loadImage(imageItemView, imageList[2])
            val tagView = picItemView3.findViewById<View>(R.id.v_item_draft_image_tag)
            val tagCountView = picItemView3.findViewById<TextView>(R.id.tv_item_draft_image_count)
            if (imageList.size > 3) {
                // Shows the total image count, not the number of images left over.
                tagCountView.text = imageList.size.toString()
                tagView.visibility = View.VISIBLE
            } else {
                tagView.visibility = View.GONE
            }
        } else {
            picItemView3.visibility = View.INVISIBLE
        }
    }

    /**
     * Crops to fill the view before rounding the corners by the 8dp dimension, so the rounded edge
     * follows the view's bounds. The themed error drawable replaces an image that fails to load.
     */
    private fun loadImage(imageItemView: ImageView, node: PicNode) {
        val dimension = context.resources.getDimensionPixelSize(R.dimen.hux_8dp)
        Glide.with(context)
            .load(node.url)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(dimension)
                )
            )
            .error(ThemeSkinManager.getInstance().getDrawable(R.drawable.ic_icon_image_load_error))
            .into(imageItemView)
    }

    /**
     * Long posts are cut before any styling: content of 350 characters keeps only its first 200,
     * and those are what get rebuilt or shown.
     */
    private fun bindContentText(textView: TextView, entity: PostContentEntity?) {
        textView.setTextColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3)
        )
        var content = entity?.postContent
        if (entity == null || content.isNullOrEmpty()) {
            textView.visibility = View.GONE
            // Clears old text so a recycled row that is hidden holds no content from another
            // draft.
            textView.text = ""
            return
        }
        if (content.length > 200) {
            content = content.substring(0, 200)
        }
        textView.visibility = View.VISIBLE
        // With a config, the cut text is rebuilt through MultiContentSupplier using the entity's
        // data. Without one, the plain string is shown.
        textView.text = config?.let {
            MultiContentSupplier.recoverFromContent(it, content, entity)
        } ?: content

    }

    private fun bindTimeText(textView: TextView, draftData: DraftData) {
        // The time is treated as epoch milliseconds and shown as year-month-day hour:minute. A new
        // formatter is built for each bind.
        val time = draftData.time
        textView.text = TimeUtils.millis2String(
            time,
            SimpleDateFormat("yyyy-MM-dd HH:mm")
        )
        textView.setTextColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_999999_8E8E8E)
        )
    }

    private fun bindTagText(textView: TextView, title: String?) {
        textView.text = title
        textView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_999999_8E8E8E))
        textView.setBackgroundResource(
            ThemeSkinManager.getInstance().resolveResourceId(R.drawable.shape_item_draft_tag_bg)
        )
    }

    fun setOnDeleteItemChangeListener(deleteItemChangeListener: OnDeleteItemChangeListener) {
        this.deleteItemChangeListener = deleteItemChangeListener
    }

    /**
     * Rebinds every row so each one shifts and shows its selection box.
     */
    fun enterEditMode() {
        editMode = true
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        editMode = false
        // Selections are dropped when leaving edit mode, so entering it again starts with nothing
        // selected.
        selectedDrafts.clear()
        notifyDataSetChanged()
    }

    fun deleteSelected() {
        // Only the backing data changes here; no notify call is made.
        data.removeAll(selectedDrafts)
        selectedDrafts.clear()
        // The listener receives the now-empty selection.
        deleteItemChangeListener?.onDeleteListChanged(selectedDrafts)
    }

    /**
     * Called with the current selection after each toggle and after deleteSelected.
     */
    interface OnDeleteItemChangeListener {
        fun onDeleteListChanged(deleteList: MutableList<out DraftData>)
    }

}
