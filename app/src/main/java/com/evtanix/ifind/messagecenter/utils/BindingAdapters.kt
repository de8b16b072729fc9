/*
 * Data-binding adapters that turn nullable message-center fields into view text, visibility, badge
 * size or image, so layouts can pass raw model values without checks. Several adapters take two
 * attributes at once, and three of them read the message title, so one title field drives both the
 * text fallbacks and the row's visibility.
 */
package com.evtanix.ifind.messagecenter.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.ifind.messagecenter.R
import com.evtanix.ifind.tool.util.DateUtil

/**
 * Non-empty text goes to updateText; null or empty calls updateEmptyText with an empty string, so
 * the view is reset rather than left as it was.
 */
@BindingAdapter("content")
fun bindExpandTextContent(textView: ExpandTextView, text: String?){
    //展开消息体
    if (!TextUtils.isEmpty(text)){
        textView.updateText(text!!)
    }else{
        textView.updateEmptyText("")
    }

}

@BindingAdapter("time")
fun bindTime(textView: TextView, time: String?) {
    if (!TextUtils.isEmpty(time)){
        textView.setText(DateUtil.formatTimestampMillis(time))
    }else{
        textView.setText("")
    }
}

/**
 * VISIBLE is set again on every non-empty bind, because an empty bind sets GONE and a reused view
 * would otherwise stay hidden.
 */
@BindingAdapter("text")
fun bindText(textView: TextView, text: String?) {
    if (!text.isNullOrEmpty()){
        textView.visibility = View.VISIBLE
        textView.text = text
    }else{
        textView.text = ""
        textView.visibility = View.GONE
    }


}

@BindingAdapter("count")
fun bindCount(textView: TextView, count: Int?) {
    // Only positive counts show a badge; null, zero and negative values hide it, and any value
    // above 99 shows the string 99+.
    if (null != count && count > 0){
        textView.visibility = View.VISIBLE
        val countText: String = if (count > 99) {
            "99+";
        } else {
            count.toString();
        }

        // Params are created when missing so that the width and height can be written below.
        if (null == textView.layoutParams){
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        val layoutParams = textView.layoutParams;
        // Values below 10 get bg_msg_count at DP_16 by DP_16; 10 and up, including the capped 99+,
        // get bg_msg_count2 at DP_28 wide. For example, 7 shows 7 on the square badge, and 150
        // shows 99+ on the wide one.
        if (count < 10) {
            textView.background =
                SkinManager.getInstance().getDrawable(R.drawable.bg_msg_count);
            layoutParams.width = textView.context.resources.getDimensionPixelSize(R.dimen.DP_16);
            layoutParams.height = textView.context.resources.getDimensionPixelSize(R.dimen.DP_16);
        } else {
            textView.background =
                SkinManager.getInstance().getDrawable(R.drawable.bg_msg_count2);
            layoutParams.width = textView.context.resources.getDimensionPixelSize(R.dimen.DP_28);
            layoutParams.height = textView.context.resources.getDimensionPixelSize(R.dimen.DP_16);
        }
        // Reassigning the params makes the view request a new layout with the changed size.
        textView.layoutParams =  layoutParams
        textView.text = countText
    }else{
        textView.visibility = View.GONE
        textView.text = ""
    }


}

@BindingAdapter("msgContent", "msgTitle")
fun bindMsgContent(textView: TextView?, content: String?, title: String?) {
    // Content wins; a title alone is shown with a fixed suffix appended; with neither, the text is
    // cleared. A null view is ignored.
    if (!TextUtils.isEmpty(content)){
        textView?.text = content
    }else if (!TextUtils.isEmpty(title)){
        textView?.text  = "${title}查看详细>>"
    }else{
        textView?.text = ""
    }


}

@BindingAdapter("msgType", "msgTitle")
fun bindMsgType(textView: TextView?, msgType: String?, msgTitle: String?){
    // Title wins, so msgType is only a fallback label used when the title is empty.
    if (!TextUtils.isEmpty(msgTitle)){
        textView?.let {
            it.text = msgTitle
        }
    }else if (!TextUtils.isEmpty(msgType)){
        textView?.let {
            it.text = msgType
        }
    }else{
        textView?.let {
            it.text = ""
        }
    }
}

@BindingAdapter("msgTitle","msgContent")
fun bindMsgVisibility(rootView: LinearLayout, msgTitle: String?, msgContent:String?){
    // The row is hidden only when both title and content are empty; either one alone keeps it
    // visible.
    if (TextUtils.isEmpty(msgTitle) && TextUtils.isEmpty(msgContent)){
        rootView.visibility = View.GONE
    }else{
        rootView.visibility = View.VISIBLE
    }
}

@BindingAdapter("imageUrl", "placeHolder", "error", "resId")
fun bindImageUrl(imageView: ImageView, url: String?, holderResId: Int?, errorResId: Int?, resId: Int?) {
    // A non-null resId wins and sets the skinned drawable directly, ignoring url and skipping
    // Glide. Otherwise Glide loads url, and the placeholder or error drawable is null whenever its
    // id is null.
    if (null != resId) {
        imageView.setImageDrawable(
            SkinManager.getInstance().getDrawable(
                resId
            )
        )
    } else {
        val placeDrawable: Drawable? =
            if (holderResId == null) null else SkinManager.getInstance().getDrawable(holderResId)
        val errorDrawable: Drawable? =
            if (errorResId == null) null else SkinManager.getInstance().getDrawable(errorResId)
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeDrawable)
            .error(errorDrawable).into(imageView)
    }

}
