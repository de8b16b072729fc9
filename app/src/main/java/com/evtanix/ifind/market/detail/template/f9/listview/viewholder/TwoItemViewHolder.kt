/*
 * Binds one question-and-answer row: the topic and the reply each go into an ExpandTextView
 * through their own ExpandTextModel, and the two description labels are plain TextViews styled
 * from the Style's topicDesc and replyDesc. Unlike TwoColumnViewHolder, it extends
 * RecyclerView.ViewHolder directly, so it carries no click listener.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.hummer.render.utility.DPUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.hexinuilib.component.text.ExpandTextModel
import com.evtanix.hexinuilib.component.text.ExpandTextView
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.listview.model.QuestionAnswerListViewModel
import com.evtanix.ifind.tool.f9.F9Utils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 描述： 问答两项展示
 */
class TwoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val questionView: ExpandTextView = itemView.findViewById(R.id.tv_question)//问题描述
    val questionDescView: TextView = itemView.findViewById(R.id.tv_question_desc)//提问
    val answerDescView: TextView = itemView.findViewById(R.id.tv_answer_desc)//回答
    val answerView: ExpandTextView = itemView.findViewById(R.id.tv_answer)//内容

    fun bind(
        context: Context,
        data: QuestionAnswerListViewModel.TextData,
        style: QuestionAnswerListViewModel.Style?
    ) {
        // The background is rebuilt on every bind so a recycled row takes the current skin color.
        itemView.background = HxDrawableUtil.newBuilder(HxDrawableUtil.Builder.SHAPE_RECTANGLE)
            .solidColor(SkinManager.getInstance().getColor(R.color.common_new_content_bg))
            .build()
        val model = ExpandTextModel()
        // The Style's topic object is assigned as the model style as it is; a null style leaves
        // the model without one.
        model.style = style?.topic
        model.isArgbColorFormat = false
        val dataModel = ExpandTextModel.DataModel()
        dataModel.content = data.topic
        model.data = dataModel
        questionView.expandStyle = ExpandTextView.ExpandStyle.TEXT
        questionView.data = model

        // The reply text is set up the same way and styled by style.reply.
        val replyModel = ExpandTextModel()
        replyModel.style = style?.reply
        replyModel.isArgbColorFormat = false
        val replyDataModel = ExpandTextModel.DataModel()
        replyDataModel.content = data.reply
        replyModel.data = replyDataModel
        answerView.expandStyle = ExpandTextView.ExpandStyle.TEXT
        answerView.data = replyModel

        // Null descriptions become empty text, so a recycled row does not keep the previous row's
        // label.
        questionDescView.text = data.topicDesc ?: ""
        answerDescView.text = data.replyDesc ?: ""
        // The night theme reads darkColor and the other theme reads color. A null color is passed
        // through to ColorUtils.parseColor as is.
        if (!HxThemeManager.isNightTheme()) {
            questionDescView.setTextColor(ColorUtils.parseColor(style?.topicDesc?.color))
            answerDescView.setTextColor(ColorUtils.parseColor(style?.replyDesc?.color))
        } else {
            questionDescView.setTextColor(ColorUtils.parseColor(style?.topicDesc?.darkColor))
            answerDescView.setTextColor(ColorUtils.parseColor(style?.replyDesc?.darkColor))
        }
        // A missing style or font size falls back to 14 before the DPUtil call.
        questionDescView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DPUtil.a(context, style?.topicDesc?.fontSize ?: 14).toFloat()
        )
        answerDescView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DPUtil.a(context, style?.replyDesc?.fontSize ?: 14).toFloat()
        )
        // The font style is read from the Style only; nothing from data changes it here.
        questionDescView.typeface = F9Utils.getTypeface(style?.topicDesc?.fontStyle)
        answerDescView.typeface = F9Utils.getTypeface(style?.replyDesc?.fontStyle)
    }


}
