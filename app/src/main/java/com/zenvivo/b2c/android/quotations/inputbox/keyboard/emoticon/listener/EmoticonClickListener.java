/*
 * Callback for a tapped emoticon cell, passing its view holder, the emoticon and its position.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;

public interface EmoticonClickListener {
    void onEmoticonClick(RecyclerView.ViewHolder viewHolder, Emoticon emoticon, int pos);
}
