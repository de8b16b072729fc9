/*
 * Binds one message row in a category's detail list and handles taps on it. bindData styles the
 * card, then fills the date, body and title through the shared binding adapters. It then marks the
 * row whose timestamp matches the saved last-read value for this category. The click handler sends
 * two tracking events and navigates with the item's push JSON, first stripping frontPageDic for
 * the eventDriven type. extractDetailId supplies the tracked item id from that same JSON.
 */
package com.evtanix.ifind.messagecenter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.messagecenter.R
import com.evtanix.ifind.messagecenter.databinding.MessageDetailNewsItemBinding
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel
import com.evtanix.ifind.messagecenter.utils.bindMsgContent
import com.evtanix.ifind.messagecenter.utils.bindMsgType
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.DateUtil
import org.json.JSONException
import org.json.JSONObject

class MessageDetailNewsViewHolder(
    binding: MessageDetailNewsItemBinding,
    var messageName: String?,
    var messageType: String?
) : BaseMessageViewHolder<MessageDetailNewsModel.Data>(binding.root) {
    /**
     * Nullable holder for the constructor binding; bindData does nothing when it is null.
     */
    var binding: MessageDetailNewsItemBinding? = binding

    override fun bindData(data: MessageDetailNewsModel.Data?, position: Int) {
        binding?.let {
            if (it.root != null) {
                val context = it.root.context
                // A new shadow drawable with skin colors is built on every bind and set as the
                // card background.
                val shadowDrawable = ShadowDrawable(
                    context.resources.getDimensionPixelOffset(R.dimen.DP_5), context.resources
                        .getDimensionPixelOffset(
                            R.dimen.DP_10
                        )
                )
                shadowDrawable.setShadowAndInnerColor(
                    SkinManager.getInstance()
                        .getColor(R.color.common_shadow_color),
                    SkinManager.getInstance().getColor(R.color.common_content_bg)
                )
                binding?.idMsgContainer?.background = shadowDrawable

                val messageUpdateTime = data?.messageUpdateTime
                // The date is written only when the update time consists of digits.
                if (messageUpdateTime != null && TextUtils.isDigitsOnly(messageUpdateTime)) {
                    binding?.idTvDate?.text = DateUtil.formatTimestampMillis(messageUpdateTime)
                }

                //消息内容
                bindMsgContent(binding?.idTvMessage, data?.messageContent, data?.messageTitle)

                // The item title is preferred; the category name passed to the constructor is the
                // fallback when the item has no title.
                bindMsgType(binding?.idTvTitle, messageName, data?.messageTitle)
                //点击事件交由viewholder 处理
                binding?.root?.setOnClickListener {
                    // 前端埋点
                    CBASUtil.sendCbas(position.toString())
                    // H5埋点
                    NewCBASBuilder()
                        .addParam("itemName", data?.messageTitle ?: "")
                        .addParam("itemId", extractDetailId(data?.pushJSON))
                        .addParam("type", messageName)
                        .send("xiaoXiZhongXinList_message_click")

                    // Only the eventDriven type has frontPageDic removed before navigation; every
                    // other type passes the push JSON unchanged. The position sent in tracking is
                    // the one captured when the row was bound.
                    val pushJson: String?
                    if ("eventDriven" == messageType) {
                        pushJson = removeFrontPageDic(data?.pushJSON)
                        AppProvider.goPageByType(pushJson)
                    } else {
                        AppProvider.goPageByType(data?.pushJSON)
                    }
                }

                // The saved last-read value is stored per category name in the
                // sp_name_message_center store.
                val savedMicroSecond = SPConfig.readString(
                    context, "sp_name_message_center",
                    "sp_key_message_detail_$messageName"
                )
                // A matching row shows the last-read marker and gets no top margin. Position 0
                // never shows it, so the first row always keeps the DP_5 margin. The cast requires
                // the container's layout params to be LinearLayout.LayoutParams.
                if (data?.messageMicroSecond == savedMicroSecond && position > 0) {
                    val layoutParams =
                        binding?.idMsgContainer?.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = 0
                    binding?.idMsgContainer?.layoutParams = layoutParams
                    // 设置已读控件可见
                    binding?.idLastRead?.visibility = View.VISIBLE
                } else {
                    // Both branches set the margin and the marker, so a reused row never keeps the
                    // previous item's state.
                    val layoutParams =
                        binding?.idMsgContainer?.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.DP_5)
                    binding?.idMsgContainer?.layoutParams = layoutParams
                    // 隐藏已读控件
                    binding?.idLastRead?.visibility = View.GONE
                }
            }


        }


    }

    companion object {
        private const val FRONT_PAGE_DIC_KEY = "frontPageDic"
    }

    /**
     * Null or empty input is returned as is, and so is any string that fails to parse; otherwise
     * the JSON is re-serialized without the frontPageDic key.
     */
    private fun removeFrontPageDic(pushJson: String?): String? {
        if (TextUtils.isEmpty(pushJson)) {
            return pushJson
        }
        try {
            val jsonObject = JSONObject(pushJson)
            jsonObject.remove(FRONT_PAGE_DIC_KEY)
            return jsonObject.toString()
        } catch (e: Exception) {
            // 解析失败时返回原字符串
        }
        return pushJson
    }

    /**
     * SEQ is used when it is non-empty. Otherwise the URL field is split on & and the text after
     * the first segment starting with detail= is returned, so URL a=1&detail=42 gives 42. Null
     * input, a JSON parse error or no match gives an empty string.
     */
    private fun extractDetailId(pushJson: String?): String {
        try {
            val jsonObject = JSONObject(pushJson ?: return "")
            var seq = jsonObject.optString("SEQ")
            if (seq.isNotEmpty()) {
                return seq
            }

            // optString yields an empty string when URL is missing, which splits into one empty
            // segment and falls through to the empty result.
            val tempUrl = jsonObject.optString("URL")
            val params = tempUrl.split("&")
            for (param in params) {
                if (param.startsWith("detail=")) {
                    return param.substring(7)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ""
    }
}
