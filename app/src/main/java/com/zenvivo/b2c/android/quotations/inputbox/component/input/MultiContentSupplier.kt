/*
 * Turns saved post text back into a styled SpannableString for the editor. Bracketed tokens are
 * looked up as emoticons and covered with an image span; the bitmap has exact opaque-black pixels
 * made transparent and is scaled to a fixed square size. Label spans for the stock, topic, at,
 * image and note lists are then laid over that result in a fixed order. createEmoticonSpan reuses
 * the same bitmap path for a single emoticon, and every call works only on its arguments.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.input

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon
import com.zenvivo.b2c.android.quotations.inputbox.label.EmotionImageSpan
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext
import com.zenvivo.b2c.android.quotations.inputbox.utils.LabelUtils

class MultiContentSupplier {

    companion object {
        const val TAG = "MultiContentSupplier"
        /**
         * Only pixels exactly equal to this value are cleared, so nearly black pixels keep their
         * colour.
         */
        private const val OPAQUE_BLACK = -0x1000000
        /**
         * Works on a mutable ARGB_8888 copy, so the source bitmap is left as is. setHasAlpha is
         * needed so the cleared pixels draw as transparent. All width*height pixels are read into
         * one IntArray, changed, and written back in a single pass.
         */
        private fun makeBlackTransparent(src: Bitmap): Bitmap {
            val width = src.width
            val height = src.height
            val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
            bitmap.setHasAlpha(true)
            val size = width * height
            val pixels = IntArray(size)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            for (k in pixels.indices) {
                if (pixels[k] == OPAQUE_BLACK) {
                    pixels[k] = Color.TRANSPARENT
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }

        private fun loadEmoticonBitmap(emoticon: Emoticon?): Bitmap? {
            // A recycled bitmap is returned as null, so callers leave the text without an image
            // span.
            return emoticon?.let {
                if (it.isDefault) {
                    BitmapFactory.decodeResource(
                        InputBoxContext.INSTANCE.getAppContext().resources, it.resId,
                        BitmapFactory.Options()
                    )
                } else {
                    EmoticonManager.getInstance().emoticonLoad.getEmoticonBitmap(emoticon)
                }
            }?.takeIf { !it.isRecycled }
        }

        /**
         * Scales to a square of the hux_20dp size in pixels without filtering, so the aspect ratio
         * is not kept. The black-to-transparent step runs first, on the full-size bitmap.
         */
        private fun createImageSpan(bitmap: Bitmap): ImageSpan {
            val resource = InputBoxContext.INSTANCE.getAppContext().resources
            val emotionSize = resource.getDimensionPixelSize(R.dimen.hux_20dp)
            val blackTransparent = makeBlackTransparent(bitmap)
            val resizeBitmap =
                Bitmap.createScaledBitmap(blackTransparent, emotionSize, emotionSize, false)
            return EmotionImageSpan(InputBoxContext.INSTANCE.getAppContext(), resizeBitmap)
        }

        /**
         * 构建表情的spans
         *
         * @param content 内容
         */
        private fun buildEmoticonSpans(content: String): SpannableString {
            // Indices from indexOf are relative to leftContent, so start is added to map them back
            // into content. Example: for "x[a]y", leftBracket=1 and rightBracket=3, so the span
            // covers "[a]" at 1..4. start then becomes 4 and leftContent "y", which ends the loop.
            val result = SpannableString(content)
            var leftContent = content.toString()
            var start = 0
            // Scans bracket pairs left to right; in text like "a][b]" the "]" that comes before
            // the first "[" is skipped.
            while (!TextUtils.isEmpty(leftContent)) {
                val leftBracket = leftContent.indexOf("[")
                val rightBracket = leftContent.indexOf("]")
                if (leftBracket < 0 || rightBracket < 0) {
                    break
                }
                if (leftBracket > rightBracket) {
                    start += leftBracket
                    leftContent = content.substring(start)
                    continue
                }
                // The token runs from the first "[" to the first "]", so "[[a]" is looked up
                // whole, brackets included.
                val spanTapStart = start + leftBracket
                val span = content.substring(spanTapStart, start + rightBracket + 1)
                val emoticon = EmoticonManager.getInstance().emoticonLoad.getEmoticon(span)
                if (emoticon != null) {
                    loadEmoticonBitmap(emoticon)?.let {
                        // EXCLUSIVE_EXCLUSIVE keeps text typed next to the token out of the image
                        // span. Tokens with no emoticon or no bitmap stay as plain text, but
                        // scanning still moves past them.
                        result.setSpan(
                            createImageSpan(it),
                            spanTapStart,
                            spanTapStart + span.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        HxLogUtils.getLogger().d(TAG, "PostContent {}", result)
                    }
                }
                // 处理结束
                start = rightBracket + 1 + start
                leftContent = content.substring(start)
            }
            return result
        }

        /**
         * Each pass takes the output of the previous one, in this order: stock, topic, at, image
         * and note. Image and note labels use fixed expression strings, while the others take
         * theirs from config.
         */
        private fun applyLabels(
            config: Config,
            postContentSpan: SpannableString,
            contentEntity: PostContentEntity
        ): SpannableString {
            var spannedContent =
                LabelUtils.applyLabels(
                    postContentSpan,
                    contentEntity.stockLabelList,
                    config.stockConfig.labelExpress
                )
            spannedContent = LabelUtils.applyLabels(
                spannedContent, contentEntity.topicLabelList,
                config.topicConfig.labelExpress
            )
            spannedContent =
                LabelUtils.applyLabels(
                    spannedContent,
                    contentEntity.atLabelList,
                    config.atConfig.labelExpress
                )
            spannedContent =
                LabelUtils.applyLabels(
                    spannedContent,
                    contentEntity.imageLabelList,
                    "image"
                )
            spannedContent =
                LabelUtils.applyLabels(
                    spannedContent,
                    contentEntity.noteLabelList,
                    "notetag"
                )
            return spannedContent
        }

        /**
         * 单独创建一个表情的span
         *
         * @param emotion 表情数据
         */
        fun createEmoticonSpan(emotion: Emoticon?): SpannableString? {
            // A null emoticon gives null. An empty or null name falls back to two spaces, so the
            // image span still has characters to cover. If no bitmap loads, the text comes back
            // without a span.
            emotion ?: return null
            val emotionName = emotion.name ?: ""
            val content4Span = if (TextUtils.isEmpty(emotionName)) "  " else emotionName
            val emotionSpan = SpannableString(content4Span)
            loadEmoticonBitmap(emotion)?.also {
                val span = createImageSpan(it)
                emotionSpan.setSpan(span, 0, content4Span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return emotionSpan
        }

        /**
         * 恢复文本
         */
        fun recoverFromPostContent(
            config: Config,
            contentEntity: PostContentEntity
        ): SpannableString {
            // A null postContent counts as empty. Its empty check and log match those in
            // recoverFromContent.
            val postContent = contentEntity.postContent ?: ""
            if (TextUtils.isEmpty(postContent)) {
                HxLogUtils.getLogger().i(TAG, "recoverEditByPostContentEntity postContent is empty")
                return SpannableString("")
            }
            return recoverFromContent(config, postContent, contentEntity)
        }

        /**
         * 恢复文本
         */
        fun recoverFromContent(
            config: Config,
            content: String,
            contentEntity: PostContentEntity
        ): SpannableString {
            if (TextUtils.isEmpty(content)) {
                HxLogUtils.getLogger().i(TAG, "recoverEditByPostContentEntity postContent is empty")
                return SpannableString("")
            }
            // Emoticon spans are built first, on the raw text, and labels are applied to that
            // spanned result afterwards.
            val postContentSpan = buildEmoticonSpans(content)
            return applyLabels(config, postContentSpan, contentEntity)
        }
    }

}
