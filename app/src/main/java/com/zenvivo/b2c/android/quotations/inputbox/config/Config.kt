/*
 * Holds the mutable settings for the input box: display style, input style, which icon and
 * function ids are enabled, keys for drafts and identity, and one sub-config object per feature.
 * The fluent setters return this same Config through apply, so calls can be chained, and each one
 * writes into uiConfig, inputConfig, picConfig or stockConfig instead of a field of its own.
 * defaultConfig builds a fresh instance with a full-screen short input, function id 1 and the
 * three label configs keyed by "$", "#" and "@". When the input limits in inputConfig are null,
 * reading them falls back to the companion defaults.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.component.InputBoxConfigUtils
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

/**
 * 配置中心, 所有config项都挂在Config对象上
 */
@Keep
open class Config {

    var style: Int = STYLE_FULL_SCREEN

    /**
     * Draft saving also needs function id 8 in supportKeyboardFuncIds; for example, the default
     * config enables only id 1, so isSaveToDraftChest stays false until 8 is added.
     */
    var inputStyle: Int = INPUT_STYLE_SHORT

    /* 控制首排键盘icon顺序 */
    var supportComponentIds: List<Int>? = null

    @Deprecated("此参数已经不再使用了", ReplaceWith(""))
    var hideTitleBar: Boolean? = false

    /** 支持发布器的功能 */
    var supportKeyboardFuncIds: List<Int> = ArrayList()

    /** 是否需要草稿功能 */
    var needDraft: Boolean = true

    /** 是否根据文章id从草稿箱初始化草稿 */
    var isInitByDraft: Boolean = true

    /** 文章id，多处会使用到，房间号、草稿都是一个东西，区分用户、区分场景就通过该属性确保唯一 */
    var articleId: String = DEFAULT

    /** 供阅读者修改时使用的tag */
    var tag: String = DEFAULT

    /** 用户ID，用于区分草稿箱，也用于区分简拼记录 */
    var userId: String = DEFAULT

    /** 草稿功能是否启用，仅当inputStyle为0时的普通功能输入框才可以支持使用 */
    val isSaveToDraftChest: Boolean
        get() = inputStyle == INPUT_STYLE_SHORT
                && supportKeyboardFuncIds.contains(8)


    /** UI相关属性的配置 */
    // 标题配置
    var uiConfig: UIConfig = UIConfig()

    // 输入配置
    var inputConfig: InputConfig = InputConfig()

    // 表情功能配置
    var emotionConfig: BaseFuncConfig = BaseFuncConfig(R.drawable.icon_keyborad_emoji)

    // 图片功能配置
    var picConfig: PicConfig = PicConfig(R.drawable.icon_keyborad_picture)


    // 话题功能配置
    var topicConfig: LabelConfig = LabelConfig(R.drawable.icon_keyborad_huati)

    // @功能配置
    var atConfig: LabelConfig = LabelConfig(R.drawable.icon_keyborad_aite)

    // 股票功能配置
    var stockConfig: LabelConfig = LabelConfig(R.drawable.icon_keyborad_gupiao)

    // 自定义
    var customConfig: FuncConfig = FuncConfig(R.drawable.error_img)

    // 交易功能配置
    var tradeConfig: CollectionConfig = CollectionConfig(R.drawable.icon_keyborad_jiaoyi)

    // 笔记标签功能配置
    var noteLabelConfig: NoteLabelConfig = NoteLabelConfig(R.drawable.icon_keybord_label)

    // 草稿箱功能配置
    var draftConfig: BaseFuncConfig = BaseFuncConfig(R.drawable.icon_keyborad_draft)

    /**
     * Writes into uiConfig and returns this Config, so it can be chained, as in
     * setTitle(a).setPositiveText(b).
     */
    @JvmOverloads
    fun setTitle(title: String) = apply {
        uiConfig.title = title
    }

    @JvmOverloads
    fun setPositiveText(positive: String) = apply {
        uiConfig.positiveText = positive
    }

    @JvmOverloads
    fun setNegativeText(negative: String) = apply {
        uiConfig.negativeText = negative
    }

    // #############################################
    // ############### 输入框相关属性配置 ################
    // #############################################

    val inputMaxLimit: Int
        // 输入框最大限制
        get() = inputConfig.contentMaxLimit ?: INPUT_LENGTH_DEFAULT

    /**
     * Once this is set, inputMaxLimit returns this value instead of the 2000 default.
     */
    @JvmOverloads
    fun setInputContentMaxLimit(contentLimit: Int) = apply {
        inputConfig.contentMaxLimit = contentLimit
    }

    /**
     * Reads 0 while inputConfig.contentMinLimit has never been set.
     */
    val inputMinLimit: Int
        // 最小值
        get() = inputConfig.contentMinLimit ?: INPUT_LENGTH_MIN_DEFAULT

    /**
     * Writes the value that inputMinLimit reads back.
     */
    @JvmOverloads
    fun setInputContentMinLimit(contentMinLimit: Int) = apply {
        inputConfig.contentMinLimit = contentMinLimit
    }

    // 设置输入框hint
    @JvmOverloads
    fun setInputHint(hint: String) = apply {
        inputConfig.hint = hint
    }

    // 设置输入框最大行数
    @JvmOverloads
    fun setInputMaxLines(maxLines: Int) = apply {
        // The line limits stay null in inputConfig until these setters run.
        inputConfig.maxLines = maxLines
    }

    // 设置输入框最小行数
    @JvmOverloads
    fun setInputMinLines(minLines: Int) = apply {
        inputConfig.minLines = minLines
    }

    // 设置输入框初始化的内容
    @JvmOverloads
    fun setInputDefaultPostContent(entity: PostContentEntity) = apply {
        inputConfig.postContentEntity = entity
    }

    //////////////  图片相关  /////////////
    @JvmOverloads
    fun setPicMaxCount(maxCount: Int) = apply {
        // maxCount comes from FuncConfig and is 1 until this is called.
        picConfig.maxCount = maxCount
    }

    @JvmOverloads
    fun setPicSize(picSize: Long) = apply {
        picConfig.picSize = picSize
    }

    @JvmOverloads
    fun setPlaceHolderRes(@DrawableRes placeHolderRes: Int) = apply {
        // The drawable ids are stored as nullable Ints in picConfig, so null means the caller
        // never chose one.
        picConfig.placeHolderRes = placeHolderRes
    }

    @JvmOverloads
    fun setUploadingHolderRes(@DrawableRes uploadingHolderRes: Int) = apply {
        picConfig.uploadingHolderRes = uploadingHolderRes
    }

    @JvmOverloads
    fun setDeleteImageRes(@DrawableRes deleteImageRes: Int) = apply {
        picConfig.deleteImageRes = deleteImageRes
    }

    @JvmOverloads
    fun setFailedText(failedText: String) = apply {
        picConfig.failedText = failedText
    }

    /**
     * Like the other picture setters, this only stores the value and does no checking.
     */
    @JvmOverloads
    fun setUploadUrl(uploadUrl: String) = apply {
        picConfig.uploadUrl = uploadUrl
    }

    @JvmOverloads
    fun setNetPicFilePath(path: String) = apply {
        picConfig.netPicFilePath = path
    }

    /** 股票功能配置  **/
    @JvmOverloads
    fun setStockLabelCountLimit(maxCount: Int) = apply {
        // This is the stock label's maxCount from FuncConfig, which is 1 when it is never set.
        stockConfig.maxCount = maxCount
    }


    /** 交易功能配置  **/
    fun setTradeFuncList(funcList: List<FuncConfig>) {
        // Unlike the setters above, this returns Unit, so it cannot sit inside a chain of apply
        // calls.
        this.tradeConfig.funcList = funcList
    }


    /**
     * Replaces noteLabelConfig with a new object instead of changing its icon, so any id, title,
     * position or choice set on the old object goes back to its defaults.
     */
    fun updateNoteLabelConfig(containsNoteLabel: Boolean) {
        this.noteLabelConfig = if (containsNoteLabel) {
            NoteLabelConfig(R.drawable.keybord_label_red)
        } else {
            NoteLabelConfig(R.drawable.icon_keybord_label)
        }
    }

    fun setNeedDraft(needDraft: Boolean?) {
        // A null argument maps to false even though the field itself defaults to true; for
        // example, setNeedDraft(null) turns drafts off.
        this.needDraft = needDraft ?: false
    }

    companion object {

        /**
         * This is the value of articleId, tag and userId until callers set their own.
         */
        const val DEFAULT = "default"

        // 全屏模式
        const val STYLE_FULL_SCREEN = 0

        // 半屏模式
        const val STYLE_HALF_SCREEN = 1

        // 短文本输入框模式
        const val INPUT_STYLE_SHORT = 0

        // 帖子、评论等长文本输入框模式
        const val INPUT_STYLE_COMMENT = 1

        /**
         * 默认的长度限制
         */
        const val INPUT_LENGTH_DEFAULT = 2000

        /**
         * A minimum of 0 places no lower bound on the content length.
         */
        const val INPUT_LENGTH_MIN_DEFAULT = 0

        /**
         * 获取默认配置
         */
        @JvmStatic
        fun defaultConfig(): Config = createDefaultConfig()

        /**
         * Each call builds a new Config, so changing the returned object does not affect later
         * defaults.
         */
        private fun createDefaultConfig(): Config =
            Config().apply {
                // 输入框模式
                style = STYLE_FULL_SCREEN

                // 键盘样式
                inputStyle = INPUT_STYLE_SHORT

                // The icon order list is taken from InputBoxConfigUtils.
                supportComponentIds = InputBoxConfigUtils.getAllIconsList()

                // Only function id 1 is enabled; because id 8 is absent, the draft chest starts
                // off.
                supportKeyboardFuncIds = arrayListOf(1)

                // 输入框的长度限制
                setInputContentMaxLimit(INPUT_LENGTH_DEFAULT)

                // 股票配置
                this.stockConfig.apply {
                    // The stock, topic and @ configs differ only in these key, name and express
                    // strings.
                    labelKey = "$"
                    labelName = "股票标签"
                    labelExpress = "stock"
                }

                // 话题配置
                this.topicConfig.apply {
                    labelKey = "#"
                    labelName = "话题标签"
                    labelExpress = "topic"
                }

                // @xx 配置
                this.atConfig.apply {
                    labelKey = "@"
                    labelName = "@标签"
                    labelExpress = "at"
                }
            }
    }

}
