/*
 * Coordinates a toolbar, a FuncViewLayout panel area and the system soft keyboard for an input box
 * dialog. initConfig stores the config and the dialog, then builds the toolbar and one panel for
 * each valid configured id. Each toolbar click runs onFuncSelected (panel and keyboard switching),
 * then handleIconClick (dialog notifications), then an icon refresh. The host must call onSoftPop
 * and onSoftClose when the system keyboard opens or closes. These share softKeyboardOpen and
 * funcLayoutPending with the click path, so a panel picked while the keyboard is up appears only
 * after the keyboard closes. Panel callbacks are relayed to the public listener fields, some
 * filtered by type.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zenvivo.b2c.android.quotations.inputbox.AbsInputBoxDialog
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.component.InputBoxConfigUtils
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon.CollectionClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon.CollectionLayout
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmoticonClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmotionDeleteButtonClick
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view.EmoticonLayout
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel.NoteLabelClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel.NoteLabelLayout
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

/**
 * 功能模块
 * 1、控制键盘功能布局的显示隐藏
 * 2、处理toolbar点击事件，触发各功能选中，执行对应的显示与隐藏的逻辑
 * 3、提供各功能的接口，供外部添加功能后并订阅功能事件
 */
class MultiKeyBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ToolsBar.OnToolsBarClickListener, EmoticonClickListener,
    EmotionDeleteButtonClick, CollectionClickListener, NoteLabelClickListener {

    /**
     * These listeners receive events relayed from the panels. While a field is null, its events
     * are dropped.
     */
    var emotionDeleteButtonClick: EmotionDeleteButtonClick? = null
    var tradeCollectionClickListener: CollectionClickListener? = null
    var emoticonClickListener: EmoticonClickListener? = null
    var noteLabelClickListener: NoteLabelClickListener? = null
    private var onFuncClickListener: OnFuncClickListener? = null
    private var softKeyboardOpen = false //软键盘打开状态
    /**
     * Set when a panel is picked while the soft keyboard is open. onSoftClose consumes it to show
     * the panel, and onSoftPop clears it.
     */
    private var funcLayoutPending = false //是否等待弹出功能布局

    protected var mInputBoxDialog: AbsInputBoxDialog? = null
    /**
     * Starts at 1, the emoticon key in createFuncView. It is updated on every toolbar click,
     * including ids that are not in subIconList.
     */
    private var currentFuncId: Int = 1
    private val toolsBarLazy: ToolsBar by lazy { findViewById(R.id.toolsBar) }
    private val funcLayoutLazy: FuncViewLayout by lazy { findViewById(R.id.funcLayout) }
    /**
     * A single lazily inflated instance that is reused across refreshes. The emoticon and trade
     * panels, by contrast, are inflated anew on each createFuncView call. The note label methods
     * below therefore work before initConfig.
     */
    private val noteLabelLayoutLazy: NoteLabelLayout by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_note_label_layout, null) as NoteLabelLayout
    }
    /**
     * The initializer writes the backing field without running the setter, so funcIds stays an
     * empty list until a config is assigned later.
     */
    private var config: Config = Config.defaultConfig()
        set(value) {
            field = value
            funcIds = value.supportKeyboardFuncIds
        }
    private var funcIds: List<Int>? = ArrayList()

    /**
     * Keys 1, 9 and 4 map to panels, and any other key returns null. addFuncView then skips that
     * key.
     */
    private fun createFuncView(key: Int): View? {
        return when (key) {
            1 -> {
                // 表情页面
                val mEmoticonLayout =
                    LayoutInflater.from(context).inflate(R.layout.view_emotion_layout, null) as EmoticonLayout
                mEmoticonLayout.setEmoticonClickListener(this)
                mEmoticonLayout.setDelBtnClickListener(this)
                mEmoticonLayout.setAbsInputBoxPopup(mInputBoxDialog)
                mEmoticonLayout
            }
            9 -> {
                // 标签页面
                noteLabelLayoutLazy.setEditNoteLabelClickListener(this)
                noteLabelLayoutLazy.setType(2)
                noteLabelLayoutLazy
            }
            4 -> {
                // 交易面板
                val mCollectionLayout =
                    LayoutInflater.from(context).inflate(R.layout.view_collection_layout, null) as CollectionLayout
                mCollectionLayout.setFuncClickListener(this)
                mCollectionLayout.setType(1)
                // The trade list is read when the panel is created. A later config change needs
                // another refreshFuncViews to take effect.
                mCollectionLayout.setData(config.tradeConfig.funcList)
                mCollectionLayout
            }
            else -> null
        }
    }

    /**
     * 初始化键盘toolsBar
     */
    private fun initToolsBar(funcIds: List<Int>) {
        toolsBarLazy.init(funcIds, config)
        toolsBarLazy.toolsBarListener = this
    }

    /**
     * 初始化各个功能的View
     */
    private fun refreshFuncViews() {
        // This becomes true once any id passes isKeyValid, even if createFuncView returned null
        // for that id.
        var hasDataFunc = false
        val ids = funcIds
        // An empty or null id list only hides the toolbar. Panels registered earlier stay in
        // funcLayoutLazy.
        if (ids.isNullOrEmpty()) {
            toolsBarLazy.visibility = View.GONE
        } else {
            initToolsBar(ids)
            // Cleared before re-adding, because addFuncView ignores keys that already exist.
            funcLayoutLazy.clear()
            for (number in ids) {
                // 将view添加到FuncViewLayout中
                if (toolsBarLazy.isKeyValid(number)) {
                    val funcView = createFuncView(number)
                    funcLayoutLazy.addFuncView(number, funcView)
                    hasDataFunc = true
                }
            }
            if (!hasDataFunc) {
                // 所有配置功能暂无数据，隐藏toolsBar
                toolsBarLazy.visibility = View.GONE
            } else {
                toolsBarLazy.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 功能被选中
     */
    private fun onFuncSelected(clickFunc: Int) {
        // Only ids in subIconList drive panel switching. Other ids just update currentFuncId and
        // notify the listener.
        if (InputBoxConfigUtils.subIconList.contains(clickFunc)) {
            when {
                //软键盘打开了
                softKeyboardOpen -> {
                    // The panel is swapped in now while the keyboard is hidden. The pending flag
                    // lets onSoftClose make the area visible afterwards.
                    funcLayoutLazy.switchFuncView(clickFunc)
                    mInputBoxDialog?.editText?.run {
                        Utils.showOrHideSystemInput(false, this)
                    }
                    funcLayoutPending = true
                }
                //软键盘未打开
                else -> {
                    when {
                        // && binds tighter than ||, so this reads as: switch if the id differs and
                        // the previous id was a panel, or if the area is hidden. For example, with
                        // panel 1 shown, tapping 4 switches to it. Tapping 1 again while visible
                        // focuses the edit text and raises the keyboard, which leads to onSoftPop.
                        clickFunc != currentFuncId && InputBoxConfigUtils.subIconList.contains(currentFuncId)
                                || findViewById<FuncViewLayout>(R.id.funcLayout).isHide() -> {
                            funcLayoutLazy.toggleFuncLayout(false)
                            funcLayoutLazy.switchFuncView(clickFunc)
                        }
                        else -> {
                            mInputBoxDialog?.editText?.run {
                                requestFocus()
                                Utils.showOrHideSystemInput(true, this)
                            }
                        }
                    }
                }
            }
        }
        // Assigned after the branch, so the comparison above sees the previous id.
        currentFuncId = clickFunc
        onFuncClickListener?.onFuncClick(clickFunc)
    }

    /**
     * 图标被点击
     */
    private fun handleIconClick(clickFunc: Int) {
        if (InputBoxConfigUtils.subIconList.contains(clickFunc)) {
            // This runs after onFuncSelected but before this click's icon update, so the toolbar
            // icon state it reads is still the one from before the click.
            if (toolsBarLazy.isKeyBoardIcon()) {
                //键盘图标
                mInputBoxDialog?.onKeyboardIconClick()
            } else if (clickFunc == 1) {
                //表情图标
                mInputBoxDialog?.onEmoticonIconClick()
                mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_EMOTICON)
            }
        }
    }

    /**
     * 根据布局状态，更新切换toolbar图标
     */
    private fun updateToolbarIcon(key: Int, isShowKeyBoardIcon: Boolean) {
        //根据布局状态，更新切换toolbar图标
        toolsBarLazy.switchToolbarIcon(key, isShowKeyBoardIcon)
    }

    /**
     * 获取标签图标
     */
    fun getNoteLabelIcon(): View? {
        return toolsBarLazy.getNoteLabelIcon()
    }

    /**
     * 设置FuncView高度
     */
    fun updateFuncLayoutHeight(height: Int) {
        // In landscape on that ROM, a fixed dimension replaces the given height. updateHeight also
        // saves that value.
        if (ScreenUtils.isLandscape() && RomUtils.isMeizu()) {
            // 满足条件时使用固定高度
            funcLayoutLazy.updateHeight(resources.getDimensionPixelSize(R.dimen.hux_160dp))
        } else {
            funcLayoutLazy.updateHeight(height)
        }
    }

    fun initConfig(config: Config, inputBoxDialog: AbsInputBoxDialog?) {
        this.config = config
        this.mInputBoxDialog = inputBoxDialog
        // Both fields are set first because createFuncView reads the config and passes the dialog
        // to the emoticon panel.
        refreshFuncViews()
    }

    fun getOnFuncClickListener(): OnFuncClickListener? {
        return onFuncClickListener
    }

    fun setOnFuncClickListener(onFuncClickListener: OnFuncClickListener?) {
        this.onFuncClickListener = onFuncClickListener
    }

    /**
     * @param hide 是否需要隐藏显示键盘功能
     * 控制显示隐藏键盘功能区域
     */
    fun toggleFuncLayout(hide: Boolean) {
        funcLayoutLazy.toggleFuncLayout(hide)
    }

    /**
     * toolbar点击处理
     */
    override fun onToolsBarClick(view: View?, clickFunc: Int) {
        onFuncSelected(clickFunc)
        handleIconClick(clickFunc)
        //根据布局状态，更新切换toolbar图标
        if (InputBoxConfigUtils.subIconList.contains(currentFuncId)) {
            // The keyboard icon is shown while the panel area is visible. This is the same
            // FuncViewLayout that funcLayoutLazy returns.
            updateToolbarIcon(currentFuncId, !findViewById<FuncViewLayout>(R.id.funcLayout).isHide())
        }
    }

    /**
     * 系统键盘关闭
     */
    fun onSoftClose() {
        softKeyboardOpen = false
        //根据布局状态，更新切换toolbar图标
        updateToolbarIcon(currentFuncId, funcLayoutPending)
        if (funcLayoutPending) {
            //更改布局显示状态
            funcLayoutPending = false
            //延时显示
            funcLayoutLazy.post {
                funcLayoutLazy.toggleFuncLayout(false)
                funcLayoutLazy.invalidate()
            }
        } else {
            // With no panel pending, the whole area collapses to height 0 and GONE.
            funcLayoutLazy.toggleFuncLayout(true)
        }
    }

    /**
     * 系统键盘弹出，弹出键盘
     */
    fun onSoftPop() {
        softKeyboardOpen = true
        funcLayoutPending = false
        //根据布局状态，更新切换toolbar图标
        updateToolbarIcon(currentFuncId, false)
        //重置功能布局
        funcLayoutLazy.toggleFuncLayout(false)
        funcLayoutLazy.resetFuncView()
    }

    /**
     * 滚到顶部
     */
    fun gotoTop() {
        noteLabelLayoutLazy.gotoTop()
    }

    /**
     * 保持和发帖页面的同步
     * @param list List<String>
     */
    fun syncNoteLabelInPostContent(list: List<String>) {
        noteLabelLayoutLazy.syncNoteLabelInPostContent(list)
    }

    /**
     * 标签数据显示
     * @param list List<NoteLabelConfig>
     */
    fun setNoteLabelList(list: List<NoteLabelConfig>) {
        noteLabelLayoutLazy.setData(list)
    }

    /**
     * 选中标签
     */
    fun setNoteLabelSelected(count: Int) {
        noteLabelLayoutLazy.setNoteLabelSelectedCount(count)
    }

    /**
     * 当前FuncView是否是默认状态
     */
    fun isShowFuncDefaultView(): Boolean {
        return funcLayoutLazy.isDefaultView()
    }

    /**
     * 系统键盘是否打开
     */
    fun isSoftKeyBoardOpen(): Boolean {
        return softKeyboardOpen
    }

    /**
     * 更新可配置icon
     */
    fun updateToolBar() {
        // funcIds is nullable, so an empty list is passed instead of null.
        toolsBarLazy.updateData(funcIds.orEmpty(), config)
    }

    /**
     * 交互面板按钮点击回调
     */
    override fun onCollectionFuncClick(holder: RecyclerView.ViewHolder?, funcConfig: FuncConfig, type: Int?) {
        type?.let {
            // Only type 1 is forwarded, which is the type createFuncView gives the trade panel.
            if (it == 1) {
                tradeCollectionClickListener?.onCollectionFuncClick(holder, funcConfig, type)
            }
        }
    }

    /**
     * 标签编辑按钮点击回调
     */
    override fun onEditNoteLabelClickListener(type: Int) {
        // Type 2 matches the type set on the note label panel in createFuncView.
        if (type == 2) {
            noteLabelClickListener?.onEditNoteLabelClickListener(type)
        }
    }

    /**
     * 表情点击回调
     */
    override fun onEmoticonClick(holder: RecyclerView.ViewHolder?, emoticon: Emoticon?, type: Int) {
        // Forwarded without filtering.
        emoticonClickListener?.onEmoticonClick(holder, emoticon, type)
    }

    /**
     * 删除表情按钮回调
     */
    override fun onEmotionDeleteClick() {
        emotionDeleteButtonClick?.onEmotionDeleteClick()
    }

    /**
     * 标签点击回调
     */
    override fun onNormalNoteLabelClickListener(noteLabelConfig: NoteLabelConfig, isNeedAdd: Boolean, type: Int) {
        // Like the edit callback, only events from the type 2 note label panel are forwarded.
        if (type == 2) {
            noteLabelClickListener?.onNormalNoteLabelClickListener(noteLabelConfig, isNeedAdd, type)
        }
    }


    /**
     * 功能选择作用通知接口
     */
    interface OnFuncClickListener {
        /**
         * Receives the clicked id on every toolbar click, after any panel switching has run.
         */
        fun onFuncClick(showIcon: Int)
    }
}
