/*
 * Adds two extra entries to the share panel, one for font size and one for collection, by
 * installing a secondary click listener whenever an instance is built. A click first goes to the
 * optional external listener in shareClickListener2. Only if that listener is absent or returns
 * false does this class handle the font-size key by showing a cached FontSizeSwitchDialog, or
 * claim the collection key as handled. updateCollectState stores the article context, replaces the
 * external listener and swaps the collection entry's icon name in the current share configs.
 * initChannelCodes adds a channel code for the font-size key on top of the parent's codes.
 */
package com.evtanix.common.component.share

import android.content.Context
import com.evtanix.hexinuilib.widget.dialog.FontSizeSwitchDialog
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.callback.IOnShareClickListener
import com.evtanix.ifind.share.model.ShareConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 在ShareManager基础上增加字体设置与收藏两个扩展分享入口
 */
class NewShareManager : ShareManager {

    /**
     * onShareClick compares these keys with the clicked key, and updateCollectState finds the
     * collection entry only when a ShareConfig.key equals COLLECTION_KEY.
     */
    companion object {
        // 字体设置快捷入口
        @JvmField
        val FONT_SIZE_KEY: String = "share_font_size"

        // 收藏快捷入口
        @JvmField
        val COLLECTION_KEY: String = "share_collection"

        /**
         * This is the hot-patch redirect checked by every PatchProxy.proxy call in this class;
         * when a patch supports a method, that method returns at once.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 字体设置dialog
     */
    private var fontSizeDialog: FontSizeSwitchDialog? = null

    //收藏相关配置
    private var isCollect: Boolean? = null
    private var informationId: String? = null
    private var shareType: String? = null
    /**
     * These are resource names, not ids, and they are written to the collection entry's
     * ShareConfig.drawableRes.
     */
    private val collectedDrawableRes = "share_collection_collectioned"
    private val uncollectedDrawableRes = "share_collection_no_collection"
    /**
     * This listener gets the first chance at each click, and a true result skips the built-in
     * handling. updateCollectState overwrites it, and null is also a valid value.
     */
    var shareClickListener2: IOnShareClickListener? = null

    /**
     * Delegates with DEFAULT_SHARE_KEYS, so this path also installs the listener through the next
     * constructor.
     */
    constructor(context: Context) : this(context, DEFAULT_SHARE_KEYS)

    /**
     * The listener is installed after the parent constructor has finished, on this path and on the
     * JSON one below.
     */
    constructor(context: Context, keys: Array<String>) : super(context, keys) {
        initShareClickListener()
    }

    constructor(context: Context, functionJson: String) : super(context, functionJson){
        initShareClickListener()
    }

    private fun initShareClickListener(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50116, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // This fills the parent's secondaryShareClickListener. The listener reads
        // shareClickListener2 at click time, so a later updateCollectState takes effect without
        // reinstalling it.
        secondaryShareClickListener = object : IOnShareClickListener {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onShareClick(key: String?): Boolean {
                val redirect = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 50120,
                        arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
                if (redirect.isSupported) return redirect.result as Boolean
                // 优先触发外部的监听
                val outsideListenerResult = shareClickListener2?.onShareClick(key) ?: false
                if(outsideListenerResult){
                    return outsideListenerResult
                }
                // Example: for key share_font_size with no external listener, the dialog opens and
                // the method returns true; an unrelated key returns false.
                if (FONT_SIZE_KEY == key) {
                    showFontSizeDialog()
                    return true
                }
                // The collection key is reported as handled, with no action of its own here.
                return if (COLLECTION_KEY == key) {
                    true
                } else false
            }
        }
    }

    /**
     * 显示字体大小设置窗口
     */
    private fun showFontSizeDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50117, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The dialog is built once with the manager's context and reused for later clicks.
        if (fontSizeDialog == null) {
            fontSizeDialog = FontSizeSwitchDialog(context)
        }
        // show() is skipped while the dialog is already visible, so repeated clicks don't call it
        // again.
        if (!fontSizeDialog!!.isShowing()) {
            fontSizeDialog?.show()
        }
    }

    /**
     * 动态修改收藏入口配置：根据收藏状态切换收藏入口图标
     *
     * @param isCollect    是否收藏
     * @param informationId 文章标识
     * @param type          文章类型
     * @param customShareClickListener 自定义监听器
     */
    fun updateCollectState(isCollect: Boolean,
                           informationId: String?,
                           type: String?,
                           customShareClickListener: IOnShareClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (isCollect) 1.toByte() else 0.toByte(), informationId, type, customShareClickListener),
                        this,
                        changeQuickRedirect,
                        false,
                        50119,
                        arrayOf(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, IOnShareClickListener::class.java),
                        Void.TYPE)
                        .isSupported) {
            return
        }
        // The article context and the new external listener are stored before the configs are
        // touched, even when the list turns out to be null.
        this.isCollect = isCollect
        this.informationId = informationId
        this.shareType = type
        this.shareClickListener2 = customShareClickListener
        // ShareConfig objects are edited in place. Example: isCollect true gives the collection
        // entry share_collection_collectioned, and false gives share_collection_no_collection;
        // other entries are left unchanged.
        val shareConfigs: List<ShareConfig>? = this.shareConfigs
        if (shareConfigs != null) {
            for (config in shareConfigs) {
                if (COLLECTION_KEY == config.key) {
                    if (isCollect) {
                        config.drawableRes = collectedDrawableRes
                    } else {
                        config.drawableRes = uncollectedDrawableRes
                    }
                }
            }
        }
    }

    override fun initChannelCodes() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50118, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The parent's codes are built first so the font-size code is added to them; if
        // channelCodes is null, the put is skipped.
        super.initChannelCodes()
        channelCodes?.put(FONT_SIZE_KEY,"zt")
    }
}
