/*
 * Builds and shows a popup that lists reasons a user can give for disliking the recommended news
 * item at a given list position. show inflates the container, populateDislikeItems adds a cancel
 * button and one row per reason model, then any earlier popup is dismissed and a new
 * PopupDialogManager is built and shown. The result goes back through OnRecommendDislikeListener:
 * a row tap reports onReasonSelected, and a cancel tap or any other dismissal reports onCancel.
 * The shared instance from getInstance holds the latest caller's context, which all inflation and
 * resource lookups use, so an instance made with the plain constructor throws on show because
 * mContext is never set.
 */
package com.evtanix.android.component.zixun

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.zixun.model.NewsRecommendDislikeItemModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class NewsRecommendDislikeDialog {
    private lateinit var mContext: Context

    /**
     * Holds the popup built by the latest show; it stays null until the first show and is
     * replaced, not reused, on each later call.
     */
    private var popupManager: PopupDialogManager? = null

    /**
     * Wires the cancel button and fills the llDislike list inside the given container; each click
     * handler captures position so the listener can tell which news item the answer belongs to.
     */
    private fun populateDislikeItems(
        position: Int,
        dislikeContentView: LinearLayout,
        dislikeArray: ArrayList<NewsRecommendDislikeItemModel>,
        onRecommendDislikeListener: OnRecommendDislikeListener?
    ) {
        val cancelTv = dislikeContentView.findViewById<TextView>(R.id.tvCancel)
        val solidColor: Int = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E1)
        // The cancel background is rebuilt on each show from the current skin color with a 4dp
        // corner radius, so it follows a theme change made between shows.
        val drawableModel = HxDrawableUtil.newBuilder(0).solidColor(solidColor)
        val drawable =
            drawableModel.cornerRadius(mContext.resources.getDimension(com.fennevex.R.dimen.DP_4)).build()
        cancelTv.setBackground(drawable)
        cancelTv.setOnClickListener {
            // The dismiss listener is cleared first so onCancel is reported only once for a tap.
            onRecommendDislikeListener?.onCancel(position)
            popupManager?.getDialog()?.setOnDismissListener(null)
            popupManager?.dismiss()
        }

        val dislikeListLayout = dislikeContentView.findViewById<LinearLayout>(R.id.llDislike)

        // Rows are added in list order; an empty list leaves only the cancel button.
        dislikeArray.forEach { dislikeItemModel ->
            val itemRootView =
                LayoutInflater.from(mContext).inflate(
                    R.layout.news_recommend_dislike_dialog_item_layout,
                    null
                ) as LinearLayout

            // Row params are set explicitly because the row is inflated with a null parent, so the
            // layout_ attributes on the XML root are not applied; each row gets full width and a
            // fixed 50dp height.
            val itemHeight = mContext.resources.getDimension(com.fennevex.R.dimen.DP_50).toInt()
            itemRootView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            val contentTv = itemRootView.findViewById<TextView>(R.id.tvDislikeReason)
            contentTv.text = dislikeItemModel.content

            val iconView = itemRootView.findViewById<ImageView>(R.id.imgDislikeIcon)
            val prefixDrawable = getPrefixDrawable(dislikeItemModel.prefixIcon)
            iconView.setImageDrawable(prefixDrawable)

            // Reports the tapped row's model, then clears the dismiss listener before dismissing,
            // so the same tap does not also report onCancel.
            itemRootView.setOnClickListener {
                onRecommendDislikeListener?.onReasonSelected(position, dislikeItemModel)
                popupManager?.getDialog()?.setOnDismissListener(null)
                popupManager?.dismiss()
            }

            dislikeListLayout.addView(itemRootView)
        }
    }

    fun show(
        position: Int,
        dislikeArray: ArrayList<NewsRecommendDislikeItemModel>,
        onRecommendDislikeListener: OnRecommendDislikeListener?
    ) {
        val showView =
            LayoutInflater.from(mContext).inflate(R.layout.news_recommend_dislike_dialog_layout,
                null) as LinearLayout

        populateDislikeItems(position, showView, dislikeArray, onRecommendDislikeListener)

        // The earlier popup's dismiss listener is not cleared here, unlike in the tap handlers,
        // before the new popup takes its place.
        popupManager?.dismiss()
        // The dismiss listener covers every dismissal that does not go through a tap handler and
        // reports it as onCancel for this call's position.
        val builder = PopupDialogManager.Builder(mContext)
            .setHeaderVisible(View.GONE)
            .setContentView(showView)
            .setOnDismissListener { onRecommendDislikeListener?.onCancel(position) }

        popupManager = builder.build()

        popupManager?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Maps a reason's prefixIcon key to a skinned icon; a null or unknown key falls back to the
     * same icon as dislikeContentBad.
     */
    private fun getPrefixDrawable(prefixIcon: String?): Drawable {
        return when (prefixIcon) {
            dislikeNoInterest -> {
                //不感兴趣
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_uninterested)
            }
            dislikeContentBad -> {
                //内容差
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_bad)
            }
            dislikeNoShow -> {
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_shield)
            }
            dislikeDecreaseRec -> {
                //减少推荐
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_reduce)
            }
            funcBarJump -> {
                //功能
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_jump)
            }
            else -> {
                SkinManager.getInstance().getDrawable(R.drawable.news_recommend_bad)
            }
        }
    }

    interface OnRecommendDislikeListener {
        fun onCancel(position: Int)
        /**
         * The shown row handler always passes a non-null model, although the parameter allows
         * null.
         */
        fun onReasonSelected(position: Int, dislikeItemModel: NewsRecommendDislikeItemModel?)
        fun onShow(position: Int)
    }

    companion object {
        /**
         * Volatile lets a thread that checks instance outside the lock see the write made inside
         * it.
         */
        @Volatile
        private var instance: NewsRecommendDislikeDialog? = null

        /**
         * These keys are matched against NewsRecommendDislikeItemModel.prefixIcon in
         * getPrefixDrawable.
         */
        const val dislikeNoInterest = "dislike_no_interest"
        const val dislikeContentBad = "dislike_content_bad"
        const val dislikeNoShow = "dislike_no_show"
        const val dislikeDecreaseRec = "dislike_decrease_rec"
        const val funcBarJump = "func_bar_jump"

        /**
         * The latest caller's context is stored on each call and used for the next show. The
         * check is repeated inside the lock so two threads cannot each
         * create an instance.
         */
        fun getInstance(context: Context): NewsRecommendDislikeDialog {
            if (instance == null) {
                synchronized(NewsRecommendDislikeDialog::class.java) {
                    if (instance == null) {
                        instance = NewsRecommendDislikeDialog()
                        instance!!.mContext = context
                    }
                }
            }
            instance!!.mContext = context
            return instance!!
        }
    }
}
