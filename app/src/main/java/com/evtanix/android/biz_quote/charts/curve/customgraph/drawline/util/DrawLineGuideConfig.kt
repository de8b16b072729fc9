/*
 * Loads the line-type guide configuration from an assets text file off the main thread and hands
 * it to the drawing-line config on the main thread. It then drives a guide text view that shows
 * the step prompt and progress for the line being drawn. updateGuide reads the current line type
 * and the editing line's key points. showDoneGuide shows a finished message and schedules
 * MSG_GUIDE_HIDE on the shared handler, which updateGuide and stopGuide cancel.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineConfigManager
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import kotlin.math.min

/**
 * @description 画线引导配置工具类
 */
class DrawLineGuideConfig {
    companion object {
        private const val TAG = "DrawLineGuideConfig"


        private const val CONFIG_FILE_NAME = "draw_line_guide_config.txt"

        private const val DELAY_MILLIS = 2000L

        /**
         * The message code is shared with DrawLineHandler, which acts on it when the done-guide
         * delay expires.
         */
        const val MSG_GUIDE_HIDE = 14

        /**
         * 在子线程读取assets中的引导配置，并在主线程交给画线配置
         */
        fun init(context: Context) {
            // init returns before the config is loaded, because the asset is read on the pool
            // thread and pushConfig is posted back to the main thread.
            HexinThreadPool.execute { loadConfigFromAssets(context) }
        }

        private fun loadConfigFromAssets(context: Context) {
            val value = FileUtils.readAssetText(context.assets, CONFIG_FILE_NAME)
            HXLog.drawLineLogger().i(TAG, "init(): value = {}", value)
            GlobalHandler.postToMain { pushConfig(value) }
        }

        private fun pushConfig(value: String) {
            val config = DrawLineApi.config
            config.loadLineTypeConfig(value)
        }

        /**
         * 更新引导状态
         * @param container 需要显示引导文本的容器
         * @param textView 承载引导文本内容的实际视图
         * @param isAdd 关键点已画满时是否显示完成引导
         */
        fun updateGuide(container: View, textView: TextView, isAdd: Boolean) {
            if (!isGuideEnabled()) return
            val guides = DrawLineConfigManager.getDrawLineGuides()
            val lineType = DrawLineBasicManager.currentLineType
            // If the current line type has no guide entry, the method returns without touching
            // either view.
            val guide = guides[lineType?.type] ?: return
            val currentLine = DrawLineCache.mEditingLine.value
            // While no line is being edited yet, it shows the first prompt with progress 0, for
            // example "<first prompt> 0/3" when there are three prompts.
            if (currentLine == null) {
                container.visibility = View.VISIBLE
                textView.text = guide.content[0] + " 0/" + guide.content.size
                return
            }
            // 已完成
            if (currentLine.keyPoints.size >= guide.content.size) {
                if (isAdd) {
                    showDoneGuide(container, textView)
                    return
                } else {
                    container.visibility = View.INVISIBLE
                }
            }
            container.visibility = View.VISIBLE
            // The index is clamped to the last prompt, so with 3 prompts and 5 key points it shows
            // the third prompt and "2/3".
            var currentGuide =
                guide.content[min(currentLine.keyPoints.size, guide.content.size - 1)]
            val format = min(
                currentLine.keyPoints.size, guide.content.size - 1
            ).toString() + "/" + guide.content.size
            textView.text = "$currentGuide $format"
            // This cancels any pending auto-hide, so an earlier done message cannot clear the
            // guide shown here.
            handler.removeMessages(MSG_GUIDE_HIDE)
        }

        private fun isGuideEnabled(): Boolean {
            return DrawLineManager.isInitialized()
        }

        /**
         * 显示已完成引导
         */
        fun showDoneGuide(container: View, textView: TextView) {
            container.visibility = View.VISIBLE
            textView.text =
                container.context?.resources?.getString(R.string.draw_line_done)
            // After 2000 ms, DrawLineHandler receives MSG_GUIDE_HIDE.
            handler.sendEmptyMessageDelayed(MSG_GUIDE_HIDE, DELAY_MILLIS)
        }

        /**
         * The no-argument Handler constructor binds it to the looper of the thread that first
         * initializes this companion.
         */
        private val handler: DrawLineHandler = DrawLineHandler()

        fun stopGuide() {
            // Clears every pending message and callback on the shared handler, including a
            // scheduled hide.
            handler.removeCallbacksAndMessages(null)
        }
    }
}
