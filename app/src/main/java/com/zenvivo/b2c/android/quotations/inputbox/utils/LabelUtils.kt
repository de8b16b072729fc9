/*
 * Converts between post text carrying tags of the form <hx_EXPRESS>key:value,...</hx_EXPRESS> and
 * editor text carrying ILabel spans. buildPostContent runs extractLabels, which uses parseLabel,
 * once per tag type, stores the result in the config and lets MultiContentSupplier rebuild spanned
 * text. applyLabels swaps tags for spans built from given labels, and toRealText goes the other
 * way, turning each span back into its realData text and optionally handing the labels to a draft.
 * The remaining methods count, find or strip ILabel spans in a MultiEditText by labelKey.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils

import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.zenvivo.b2c.android.quotations.inputbox.InputBoxes
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiContentSupplier
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.label.AtLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.label.ImageLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.SpanFactory
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.TopicLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import java.util.Arrays
import kotlin.jvm.JvmStatic

/**
 * 标签相关工具类方法
 */
object LabelUtils {

    /**
     * 依次提取 content 中 labelExpress 对应的标签，并解析为 type
     */
    @JvmStatic
    fun <T> extractLabels(content: String, labelExpress: String, type: Class<T>): List<T> {
        // For a labelExpress of "x" the tags are "<hx_x>" and "</hx_x>".
        val prefixLabel = "<hx_$labelExpress>"
        val suffixLabel = "</hx_$labelExpress>"
        val list = ArrayList<T>()
        var postContent = content
        // Each pass removes the tag it matched from postContent, so the next indexOf finds the
        // following tag and labels come out in text order; a tag that fails to parse is still
        // removed, so the loop keeps advancing.
        while (postContent.contains(prefixLabel)
            && postContent.contains(suffixLabel)
        ) {
            val start = postContent.indexOf(prefixLabel)
            // The suffix is searched from start, so a stray suffix before the prefix is skipped.
            // With no suffix after the prefix there are no more complete tags.
            val end = postContent.indexOf(suffixLabel, start) + suffixLabel.length
            // When no suffix follows, indexOf gives -1 and end becomes suffixLabel.length - 1,
            // which is below start + suffixLabel.length for any start of zero or more.
            if (end < start + suffixLabel.length) {
                break
            }
            val labelStr = postContent.substring(start, end)
            parseLabel(labelStr, prefixLabel, suffixLabel, type)?.let {
                list.add(it)
            }
            postContent = postContent.removeRange(start, end)
        }
        return list
    }

    /**
     * 根据标签匹配到的个数
     */
    @JvmStatic
    fun countLabels(labelKey: String, maxCount: Int, editText: MultiEditText): Int {
        // A null text returns maxCount, which makes canAddLabel answer false whenever a limit
        // applies.
        editText.text ?: return maxCount
        var number = 0
        // Counts only spans whose labelKey equals the given key; spans of other label types are
        // ignored.
        editText.text?.getSpans(0, editText.text?.length ?: 0, ILabel::class.java)?.let {
            it.filter { label ->
                labelKey == label.labelKey
            }.also { list -> number = list.size }
        }
        return number
    }

    @JvmStatic
    fun findLabels(
        labelKey: String,
        editText: MultiEditText
    ): List<ILabel>? {

        // Null is returned only when the editor has no text; otherwise the result may be an empty
        // list.
        editText.text?.getSpans(0, editText.text?.length ?: 0, ILabel::class.java)?.let {
            return it.filterTo(ArrayList()) { label ->
                labelKey == label.labelKey
            }
        }
        return null
    }

    /**
     * 检查是否还能添加同样的标签了
     */
    @JvmStatic
    fun canAddLabel(labelKey: String, maxCount: Int, editText: MultiEditText?): Boolean {
        // A negative maxCount means no limit. For example, maxCount 3 with three matching spans
        // gives 3 < 3, so false; a null editor also gives false once a limit applies.
        return maxCount < 0 || (editText != null && countLabels(labelKey, maxCount, editText) < maxCount)
    }

    /**
     * @return 删除股票标签、话题标签的span后，检查剩余的文本是否为空
     *         @see TopicLabelModel
     *         @see StockLabelModel
     */
    @JvmStatic
    fun isBlankExceptLabels(editText: MultiEditText?, config: Config): Boolean {
        // A null editor or empty text counts as not blank, so both return false.
        editText ?: return false
        if (editText.text.isNullOrEmpty()) {
            return false
        }
        // The spans are removed from a new Editable built from the text, so the editor's own
        // content is left untouched.
        Editable.Factory.getInstance().newEditable(editText.text).let { editableT ->
            editableT.getSpans(0, editText.text?.length ?: 0, ILabel::class.java).filter { label ->
                config.stockConfig.labelKey == label.labelKey
                        || config.topicConfig.labelKey == label.labelKey
            }
                .forEach { span ->
                    val start = editableT.getSpanStart(span)
                    // Positions are read from editableT at each step, so they already reflect text
                    // deleted for earlier spans.
                    val end = editableT.getSpanEnd(span)
                    editableT.removeSpan(span)
                    editableT.delete(start, end)
                }
            // True when nothing but whitespace, or nothing at all, remains once the stock and
            // topic labels are gone.
            return StringUtils.isSpace(editableT.toString())
        }
    }

    @JvmStatic
    fun applyLabels(
        spannableStr: SpannableString,
        labelList: List<ILabel>?,
        labelExpress: String?
    ): SpannableString {
        // Without an expression there are no tags to find, so the input comes back unchanged.
        labelExpress ?: return spannableStr
        val builder = SpannableStringBuilder(spannableStr)
        // Each label replaces the first tag still in the builder, so labelList must be in the same
        // order as the tags, as extractLabels produces them. The tag's own body is dropped, and
        // the span shows label.showData().
        labelList?.forEach { label ->
            val postContent = builder.toString()
            val prefixLabel = "<hx_$labelExpress>"
            val suffixLabel = "</hx_$labelExpress>"
            val start = postContent.indexOf(prefixLabel)
            // The suffix is searched from start, so a stray suffix before the tag is skipped.
            val end = postContent.indexOf(suffixLabel, start) + suffixLabel.length
            // When no prefix remains, this label is skipped and the builder is left as it is.
            if (start < 0 || end < 0 || start >= end) {
                return@forEach
            }
            // Deleting and then inserting at the same start puts the span exactly where the tag
            // was.
            builder.delete(start, end)
            builder.insert(
                start, SpanFactory.create(label.showData(), label)
            )
        }
        return SpannableString(builder)
    }

    /**
     * 解析[prefixLabel]到[suffixLabel]中间的可以转换为[Map]数据格式的字符串
     */
    @JvmStatic
    fun <T> parseLabel(
        str: String,
        prefixLabel: String,
        suffixLabel: String,
        type: Class<T>
    ): T? {
        try {
            // 标签内容数据转 rawMap
            if (str.startsWith(prefixLabel) && str.endsWith(suffixLabel)) {
                // The body is split on commas and each piece at its first colon, so "id:7,n:a:b"
                // gives {id=7, n=a:b}. Pieces without a colon are dropped, and a repeated key
                // keeps its last value.
                val dataRawStr = str.substring(prefixLabel.length, str.length - suffixLabel.length)
                val split = dataRawStr.split(",".toRegex()).toTypedArray()
                val dataRawMap: MutableMap<String, String> = HashMap()
                for (s in split) {
                    val i = s.indexOf(':') // 能找到头
                    if (i != -1) {
                        dataRawMap[s.substring(0, i)] = s.substring(i + 1, s.length)
                    }
                }
                // The map is turned into JSON and read back as type, so fields match by JSON name
                // and every value arrives as a string.
                return GsonUtils.fromJson(GsonUtils.toJson(dataRawMap), type)
            }
        } catch (e: Exception) {
            // Any exception is logged and passed to the exception handler, and null is returned; a
            // string not wrapped in both tags also returns null.
            HxLogUtils.getLogger().e("LabelUtils", "string2Label e={}", e)
            InputBoxes.getExceptionHandler().handleException(e, str)
        }
        return null
    }

    @JvmStatic
    fun buildPostContent(content: String, config: Config): SpannableString {
        // Each extraction scans the unchanged original content, and the raw text is kept in
        // postContent.
        val postContentEntity = PostContentEntity()
        postContentEntity.postContent = content
        postContentEntity.atLabelList = extractLabels(
            content, "${config.atConfig.labelExpress}", AtLabelModel::class.java
        )

        postContentEntity.stockLabelList = extractLabels(
            content, "${config.stockConfig.labelExpress}", StockLabelModel::class.java
        )

        postContentEntity.topicLabelList = extractLabels(
            content, "${config.topicConfig.labelExpress}", TopicLabelModel::class.java
        )

        // Image and note tags use fixed expressions rather than ones from the config.
        postContentEntity.imageLabelList = extractLabels(
            content, "image", ImageLabelModel::class.java
        )
        postContentEntity.noteLabelList = extractLabels(
            content, "notetag", NoteLabelModel::class.java
        )
        // The entity is stored on the input config before the content is rebuilt from it.
        config.inputConfig.postContentEntity = postContentEntity
        return MultiContentSupplier.recoverFromPostContent(config, postContentEntity)
    }

    /**
     * 替换 label span为实际的数据
     */
    @JvmStatic
    fun toRealText(
        editableT: Editable,
        draftProxy: DraftProxy?,
    ): String {
        // The copy keeps the caller's Editable unchanged.
        val spannableStr = SpannableStringBuilder(editableT)
        //先找出标签，因为替换每一条都会破话原标签的FirstStart位置信息
        //将所有标签替换为普通文本
        var spans = spannableStr
            .getSpans(0, spannableStr.length, ILabel::class.java)
        // 根据 span 在原串中的 start 位置，将span按顺序排序
        Arrays.sort(spans, object : Comparator<Any?> {
            override fun compare(o1: Any?, o2: Any?): Int {
                // Sorting by start position lets the draft receive labels in text order.
                return spannableStr.getSpanStart(o1) - spannableStr.getSpanStart(o2)
            }
        })
        // 记录 label 到草稿
        if (null != draftProxy) {
            // The draft gets the labels before any replacement removes them.
            draftProxy.setLabels(ArrayList<ILabel>(spans.size).also { list ->
                for (span in spans) list.add(span)
            })
        }
        // 遍历所有需要替换的 span
        while (spans.isNotEmpty()) {
            // 每次只取 spans 的第一个，切记不可乱序遍历，否则被替换后所有 span 的 start index 都会错位
            val firstSpan = spans.firstOrNull()
            // Each pass replaces one span and then queries the spans again. The removed span no
            // longer appears, so the loop ends once no ILabel span is left.
            firstSpan?.run {
                val firstStart = spannableStr.getSpanStart(this)
                val spanEnd = spannableStr.getSpanEnd(this)
                // realData is read before the span and its text are removed.
                val realData = realData()
                // 先 removeSpan，再删除对应的文本
                spannableStr.removeSpan(this)
                spannableStr.delete(firstStart, spanEnd)
                spannableStr.insert(firstStart, realData)
            }
            //重新获取所有标签（把已经替换过的标签排除）
            spans = spannableStr
                .getSpans(
                    0,
                    spannableStr.length, ILabel::class.java
                )

        }
        return spannableStr.toString()
    }


}
