/*
 * Holds one note tag whose id and title are read by Gson from noteId and noteTitle. Through ILabel
 * it gives two forms of the title: realData wraps it in hx_notetag markup for storage, and
 * showData wraps it in # characters colored by the theme. getLabelKey returns "#" as the key for
 * this kind of label.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.google.gson.annotations.SerializedName;
import com.zenvivo.b2c.android.quotations.inputbox.R;

public class NoteLabelModel implements ILabel {
    @SerializedName("noteId")
    public String noteId;
    @SerializedName("noteTitle")
    public String noteTitle;

    private static final String LABEL_PREFIX = "#";
    private static final String LABEL_FORMAT = "#%s#";
    private static final String REAL_DATA_FORMAT = "<hx_notetag>noteTitle:%s</hx_notetag>";
    public static final String TAG_NAME = "notetag";

    public NoteLabelModel(String noteId, String noteTitle) {
        this.noteId = noteId;
        this.noteTitle = noteTitle;
    }

    @NonNull
    @Override
    public CharSequence realData() {
        // Only the title is written, not noteId; "Travel" becomes
        // <hx_notetag>noteTitle:Travel</hx_notetag>.
        return String.format(REAL_DATA_FORMAT, noteTitle);
    }

    @NonNull
    @Override
    public CharSequence showData() {
        // "Travel" becomes "#Travel#", and the whole string is colored, with exclusive flags so
        // text typed at either edge does not take the color.
        String colorText = String.format(LABEL_FORMAT, this.noteTitle);
        SpannableString ss = new SpannableString(colorText);
        ss.setSpan(
                new ForegroundColorSpan(ThemeSkinManager.getInstance().getColor(R.color.hux_color_5385D9_3D76B8)),
                0,
                colorText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return ss;
    }

    @NonNull
    @Override
    public String getLabelKey() {
        return LABEL_PREFIX;
    }
}
