/*
 * Supplies a share menu of five fixed items and no custom items. Each item is keyed by one of the
 * companion id strings. An id picked from the menu can be turned into an image share model or
 * mapped to a channel name. Item labels are read from app string resources each time
 * extraMenuItems is read.
 */
package com.evtanix.android.dsl.falcon

import androidx.annotation.StringRes
import com.evtanix.android.dsl.falcon.hostapis.share.FalconShareModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.zenvivo.android.b2c.falcon.version.callback.FalconAppMenuConfig
import com.zenvivo.android.b2c.falcon.widget.MenuItemCustom

class FalconMenuConfig : FalconAppMenuConfig() {

    companion object {
        /**
         * These ids tie extraMenuItems to createShareModel and toShareChannel, so renaming one
         * changes both the item id and its channel mapping.
         */
        const val weixinId = "weixin"
        const val friendsId = "friends"
        const val weiboId = "weibo"
        const val qqId = "qq"
        const val saveImageId = "saveimage"

        /**
         * id转化为对应的图片分享模型
         * @param id (weixin, friends, weibo, qq, saveimage)
         */
        fun createShareModel(id: String): FalconShareModel {
            val falconShareModel = FalconShareModel()
            // Title and content are left empty, and the type is always image. The platform carries
            // the raw menu id, not the channel name.
            falconShareModel.title = ""
            falconShareModel.content = ""
            falconShareModel.platform = id
            falconShareModel.type = "image"
            return falconShareModel
        }

        /**
         * id转化为对应的分享渠道名，未知id原样返回
         * @param id (weixin, friends, weibo, qq, saveimage)
         * @return (share_wechat,share_wechat_friend,share_weibo,share_qq,share_save_photo)
         */
        fun toShareChannel(id: String?): String? {
            // Starting from id makes unknown values pass through unchanged: "link" returns "link"
            // and null returns null.
            var channel: String? = id
            when (id) {
                weixinId -> {
                    channel = "share_wechat"
                }
                friendsId -> {
                    channel =  "share_wechat_friend"
                }
                weiboId -> {
                    channel = "share_weibo"
                }
                qqId -> {
                    channel = "share_qq"
                }
                saveImageId -> {
                    channel = "share_save_photo"
                }
                else -> {

                }
            }
            return channel
        }
    }

    /**
     * Returning null supplies no custom items, so only extraMenuItems adds entries.
     */
    override val customMenuItems: ArrayList<MenuItemCustom>?
        get() {
        return null
    }

    override val extraMenuItems: ArrayList<MenuItemCustom>
        get() {
        // A new list is built on every read, and the add order below is the order the items appear
        // in.
        val result = ArrayList<MenuItemCustom>()
        result.add(MenuItemCustom(weixinId, resolveString(R.string.wechat), com.evtanix.form.R.drawable.share_wx, null, false))
        result.add(MenuItemCustom(friendsId, resolveString(R.string.friends), com.evtanix.form.R.drawable.share_wx_friendeter, null, false))
        result.add(MenuItemCustom(weiboId, resolveString(R.string.sina), com.evtanix.form.R.drawable.share_weibo, null, false))
        result.add(MenuItemCustom(qqId, resolveString(R.string.qq), com.evtanix.form.R.drawable.share_qq, null, false))
        result.add(MenuItemCustom(saveImageId, resolveString(R.string.save_pic), com.evtanix.form.R.drawable.share_save_photo, null, false))
        return result
    }

    private fun resolveString(@StringRes id: Int): String {
        // The app context must already be available before extraMenuItems is first read.
        return HXCommonContext.getAppContext().getString(id)
    }
}
