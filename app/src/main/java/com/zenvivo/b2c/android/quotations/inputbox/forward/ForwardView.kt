/*
 * Shows a preview of a forwarded item: an optional image loaded with Glide, a title line and a
 * content line. The child views are looked up lazily by id. onFinishInflate applies the theme-skin
 * backgrounds and text colours once the children exist. setData stores the ForwardInfo, which is
 * what isEmpty and isNotEmpty report, and shows or hides the whole view. It then loads the image
 * and binds the text. Binding the text can hide the view again, so isEmpty can be false while the
 * view is GONE.
 */
package com.zenvivo.b2c.android.quotations.inputbox.forward

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.model.ForwardInfo
import com.zenvivo.b2c.android.quotations.inputbox.utils.LabelUtils

class ForwardView :ConstraintLayout{
    /**
     * Each lookup is lazy, so findViewById first runs on use, after inflation has added the child
     * views; the Lazy holder is kept next to its delegate.
     */
    private val imageViewLazy = lazy { findViewById<ImageView>(R.id.iv_forward_image) }
    private val imageView by imageViewLazy
    private val titleViewLazy = lazy { findViewById<TextView>(R.id.tv_forward_title) }
    private val titleView by titleViewLazy
    private val contentViewLazy = lazy { findViewById<TextView>(R.id.tv_forward_content) }
    private val contentView by contentViewLazy
    private val containerViewLazy = lazy { findViewById<View>(R.id.v_forward_container) }
    private val containerView by containerViewLazy

    private var forwardInfo: ForwardInfo? = null

    val isEmpty: Boolean get() = forwardInfo == null

    val isNotEmpty: Boolean get() = forwardInfo != null

    constructor(context: Context,attrs: AttributeSet?):super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        containerView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.shape_forward_bg))
        imageView.setBackgroundResource(ThemeSkinManager.getInstance().resolveResourceId(R.drawable.shape_forward_image_bg))
        titleView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3))
        contentView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_999999_8E8E8E))
    }

    /**
     * The info is stored before any visibility check, so a non-null info with blank text still
     * counts as not empty.
     */
    fun setData(forwardInfo: ForwardInfo?, config: Config?) {
        this.forwardInfo = forwardInfo
         if (forwardInfo != null){
             visibility = View.VISIBLE
              forwardInfo?.let { fi ->
                  setImageView(fi)
                  bindText(fi, config)
              }
         }else{
             visibility = View.GONE
         }
    }

    private fun bindText(forwardInfo: ForwardInfo, config: Config?) {
        // Both title and content must be non-blank; if either is blank, the whole view is hidden,
        // overriding the VISIBLE that setData just set.
        if (forwardInfo.title.isNullOrBlank() || forwardInfo.content.isNullOrBlank()) {
            visibility = View.GONE
            return
        }
        titleView.text = forwardInfo.title
        // The blank check above already rules out null, so this elvis only narrows the type for
        // the call below.
        val content = forwardInfo.content ?: return
         // Without a config, the raw content is shown; with one, LabelUtils.buildPostContent
         // builds the displayed text.
         contentView.text = config?.let { LabelUtils.buildPostContent(content, it) } ?: content
         visibility = View.VISIBLE
    }

    private fun setImageView(forwardInfo: ForwardInfo) {
        if (forwardInfo.imageUrl.isNullOrBlank()) {
            // A missing image hides only the image view; the title and content still show.
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            // The 6dp resource is converted to pixels. MultiTransformation applies CenterCrop
            // first, so the corners are rounded on the cropped bitmap.
            val dimPixel = context.resources.getDimensionPixelSize(R.dimen.hux_6dp)
            Glide.with(context).load(forwardInfo.imageUrl).transform(
                MultiTransformation(
                    CenterCrop(), RoundedCorners(dimPixel)
                )
            ).error(ThemeSkinManager.getInstance().getDrawable(R.drawable.ic_icon_image_load_error))
                .into(imageView)
        }
    }
}
