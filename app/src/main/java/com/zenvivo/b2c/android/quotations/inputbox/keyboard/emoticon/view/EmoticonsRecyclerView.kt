/*
 * Wraps an inflated emoticon list layout and exposes its RecyclerView setup (adapter, layout
 * manager, item decorations) along with a delete button whose visibility and clicks the caller
 * controls. The caller must add rootView to a container. The delete icon is loaded from the theme
 * skin manager once, at construction.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmotionDeleteButtonClick

class EmoticonsRecyclerView(parent: ViewGroup?) {

    /**
     * Inflated with a null root, so layout params on the layout's root element are not applied
     * until it is added to a parent.
     */
    var rootView: View = LayoutInflater.from(parent?.context).inflate(R.layout.emoticon_list_view, null)
    private val recyclerView: RecyclerView = rootView.findViewById(R.id.emoticon_list)
    private val deleteImageView: ImageView = rootView.findViewById(R.id.iv_emotion_delete)
    private val deleteLayout: RelativeLayout = rootView.findViewById(R.id.delete)

    init {
        deleteImageView.setImageDrawable(
            ThemeSkinManager.getInstance()
                .getDrawable(R.drawable.ic_icon_delete_emoticon)
        )
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(adapter) {
            recyclerView.adapter = adapter
        }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    fun hideDeleteButton() {
        deleteLayout.visibility = View.GONE
    }

    /**
     * The listener sits on the whole delete layout, not just the icon. With a null argument a
     * listener is still installed, but clicks do nothing.
     */
    fun setDeleteButtonClick(emotionDeleteButtonClick: EmotionDeleteButtonClick?) {
        deleteLayout.setOnClickListener { emotionDeleteButtonClick?.onEmotionDeleteClick() }
    }

    fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        recyclerView.layoutManager = layout
    }

    fun showDeleteButton() {
        deleteLayout.visibility = View.VISIBLE
    }

    fun getContext(): Context {
        return recyclerView.context
    }
}
