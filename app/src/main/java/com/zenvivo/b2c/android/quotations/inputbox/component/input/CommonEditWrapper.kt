package com.zenvivo.b2c.android.quotations.inputbox.component.input

import android.text.Editable
import android.text.Selection
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.label.LabelDeleteHelper
import com.zenvivo.b2c.android.quotations.inputbox.label.NoCopySpanEditableFactory
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.SelectionSpanWatcher
import com.zenvivo.b2c.android.quotations.inputbox.label.SpanFactory
import com.zenvivo.b2c.android.quotations.inputbox.utils.LabelUtils

/**
 * The input box's edit text with labels (stock, topic, @, note) and emoticons kept as spans: a
 * label is inserted and deleted as a whole, and the cursor never stops inside one.
 */
class CommonEditWrapper(private val editText: MultiEditText) : AbsEditWrapper() {

    /**
     * Deleting a note label rebuilds the whole post (its title also stands in the text); the
     * listener returns the text without the label.
     */
    interface DeleteNoteLabelListener {
        fun deleteNoteLabel(label: ILabel): SpannableString
    }

    private var config: Config = Config.defaultConfig()
    private var deleteNoteLabelListener: DeleteNoteLabelListener? = null

    /** typed length and limit, e.g. "12/2000" */
    val inputCount: String
        get() = "${editText.text?.length ?: 0}/${config.inputMaxLimit}"

    override fun getEditText(): MultiEditText = editText

    override fun getCursorPosition(): Int = editText.selectionStart

    /**
     * Takes the config and turns label templates already standing in the text into labels.
     */
    override fun applyConfig(config: Config) {
        this.config = config
        val text = editText.text?.toString()
        if (!text.isNullOrEmpty()) {
            editText.setText(LabelUtils.buildPostContent(text, config))
            editText.setSelection(editText.length())
        }
    }

    /**
     * Label-aware editing: the cursor snaps to the edges of labels, and the delete key removes the
     * label before the cursor as a whole.
     */
    fun setInputFilters() {
        editText.setEditableFactory(NoCopySpanEditableFactory(SelectionSpanWatcher(ILabel::class)))
        editText.setText(editText.text)
        editText.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && deleteLabelBeforeCursor()
        })
    }

    fun addInsertWatcher(listener: DeleteNoteLabelListener) {
        deleteNoteLabelListener = listener
    }

    private fun deleteLabelBeforeCursor(): Boolean {
        val editable = editText.text as? SpannableStringBuilder ?: return false
        val cursor = Selection.getSelectionStart(editable)
        val listener = deleteNoteLabelListener
        val noteLabel = editable.getSpans(cursor, cursor, NoteLabelModel::class.java)
            .firstOrNull { editable.getSpanEnd(it) == cursor }
        if (noteLabel != null && listener != null) {
            editText.setText(listener.deleteNoteLabel(noteLabel))
            editText.setSelection(editText.length())
            return true
        }
        // true when a whole label right before a bare cursor was deleted
        return LabelDeleteHelper.deleteLabel(editable)
    }

    /** the delete button of the emoticon panel: like the delete key */
    fun delete() {
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
    }

    override fun insertEmoticon(emotion: Emoticon?) {
        insertAtCursor(MultiContentSupplier.createEmoticonSpan(emotion))
    }

    override fun insertLabel(label: ILabel) {
        insertAtCursor(SpannableString(SpanFactory.create(label.showData(), label)))
    }

    /**
     * Puts the label in place of the labels of its kind already in the text (at the first of
     * them), or at the cursor when there is none.
     */
    fun replaceLabel(label: ILabel) {
        val editable: Editable = editText.text ?: return
        val old = editable.getSpans(0, editable.length, label.javaClass)
            .sortedBy { editable.getSpanStart(it) }
        if (old.isEmpty()) {
            insertLabel(label)
            return
        }
        val at = editable.getSpanStart(old[0])
        for (span in old.reversed()) {
            removeLabel(span)
        }
        editable.insert(at, SpannableString(SpanFactory.create(label.showData(), label)))
    }

    override fun removeLabel(label: ILabel) {
        val editable = editText.text ?: return
        val start = editable.getSpanStart(label)
        val end = editable.getSpanEnd(label)
        if (start >= 0 && end > start) {
            editable.removeSpan(label)
            editable.delete(start, end)
        }
    }

    override fun clearText() {
        editText.setText("")
    }

    /**
     * Shows a restored text; in forward mode the cursor goes to the start (the comment is written
     * before the forwarded content), else to the end. Marked so the text watcher does not take it
     * as typing.
     */
    fun setContent(content: SpannableString?, isForwardMode: Boolean) {
        editText.tag = MultiEditText.EDIT_TAG_RECOVER
        editText.setText(content ?: "")
        editText.setSelection(if (isForwardMode) 0 else editText.length())
    }
}
