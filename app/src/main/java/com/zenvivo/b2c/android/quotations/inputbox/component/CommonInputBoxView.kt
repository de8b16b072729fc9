/*
 * Combines a text editor, an image container, an attachment list, a forward checkbox, a title bar
 * and a multi-function keyboard into one input box. The editor is driven through a shared
 * CommonEditWrapper. A single TextWatcher reacts to every text change: it updates the counter, the
 * publish button, label-key detection, the draft and the note-label state. Runtime parameters,
 * draft-list results and loaded drafts all flow through parseRuntimeParam or restoreDraft, and
 * both write into the same views and the same draftProxy. Whether the soft keyboard opens
 * automatically is kept in mConfig.inputConfig: it is written on pause and hide, and read when the
 * dialog is shown.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import com.zenvivo.android.b2c.privacy.provider.permission.PrivacyRequestPermissionCallBack
import com.zenvivo.android.b2c.privacy.provider.permission.TransData
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentModel
import com.zenvivo.b2c.android.quotations.inputbox.attachment.AttachmentView
import com.zenvivo.b2c.android.quotations.inputbox.component.dialog.CommonAlertDialog
import com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer.ImageContainerView
import com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer.ImageUploadResultListener
import com.zenvivo.b2c.android.quotations.inputbox.component.input.CommonEditWrapper
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiContentSupplier
import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiEditText
import com.zenvivo.b2c.android.quotations.inputbox.component.keyboard.MultiKeyBoard
import com.zenvivo.b2c.android.quotations.inputbox.component.keyboard.ToolsBar
import com.zenvivo.b2c.android.quotations.inputbox.component.titlebar.TitleBar
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.config.FuncConfig
import com.zenvivo.b2c.android.quotations.inputbox.config.NoteLabelConfig
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftProxy
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftSupplier
import com.zenvivo.b2c.android.quotations.inputbox.forward.ForwardView
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.collecticon.CollectionClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmoticonClickListener
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmotionDeleteButtonClick
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.notelabel.NoteLabelClickListener
import com.zenvivo.b2c.android.quotations.inputbox.label.AtLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.TopicLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.listener.OnAuthClickListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicOperationListener
import com.zenvivo.b2c.android.quotations.inputbox.listener.PicUploadAndDownloadHandler
import com.zenvivo.b2c.android.quotations.inputbox.listener.UserBehaviorCallBack
import com.zenvivo.b2c.android.quotations.inputbox.model.Image
import com.zenvivo.b2c.android.quotations.inputbox.model.PicNode
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity
import com.zenvivo.b2c.android.quotations.inputbox.model.UploadNode
import com.zenvivo.b2c.android.quotations.inputbox.params.AbsMultiParams
import com.zenvivo.b2c.android.quotations.inputbox.params.AuthParams
import com.zenvivo.b2c.android.quotations.inputbox.params.InputEntityParams
import com.zenvivo.b2c.android.quotations.inputbox.params.LabelParams
import com.zenvivo.b2c.android.quotations.inputbox.params.NoteLabelParams
import com.zenvivo.b2c.android.quotations.inputbox.params.PicParams
import com.zenvivo.b2c.android.quotations.inputbox.utils.ActivityResultRequest
import com.zenvivo.b2c.android.quotations.inputbox.utils.CommonInputBoxViewHelper
import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.LabelUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.NoteLabelUtils
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

import java.io.File

/**
 * 输入框View类，提供统一的标题显示，字数输入，插入功能，编辑输入
 */
open class CommonInputBoxView : AbsInputBoxView, EmoticonClickListener,
    EmotionDeleteButtonClick, ImageUploadResultListener, CollectionClickListener,
    AttachmentView.OnDeleteClickListener, NoteLabelClickListener,
    CommonEditWrapper.DeleteNoteLabelListener {

    /**
     * Copied into mTitleBar only inside initListener, so it must be assigned before initListener
     * runs; a later assignment does not reach the title bar.
     */
    var titleBarClickListener: TitleBar.TitleBarClickListener? = null

    /**
     * Copied into mEditText only in initListener, so the same ordering applies as for
     * titleBarClickListener.
     */
    var onBackKeyListener: MultiEditText.OnBackKeyListener? = null

    /**
     * Invoked only from the confirm button of the dialog built in showAuthDialog; cancel does
     * nothing.
     */
    var onAuthClickList: OnAuthClickListener? = null

    /**
     * Editor text as of the previous afterTextChanged. initViews resets it to null so the first
     * change after init only records a baseline and skips handleTextChange.
     */
    private var lastText: String? = null

    /**
     * Built once by addTextWatcher; the null check there keeps repeated initViews calls from
     * attaching a second watcher to mEditText.
     */
    private var textWatcher: TextWatcher? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Each view is looked up by id on first access and then cached. The first access must
     * therefore happen after the hierarchy containing these ids is attached to this view.
     */
    protected val mTitleBar: TitleBar by lazy { findViewById(R.id.titleBarView) }
    protected val mScrollView: ScrollView by lazy { findViewById(R.id.scrollView) }
    protected val mImageContainerView: ImageContainerView by lazy {
        findViewById(R.id.imageContainerView)
    }
    protected val mEditText: MultiEditText by lazy { findViewById(R.id.editText) }
    protected val mAttachmentViewList: LinearLayout by lazy { findViewById(R.id.attachment_list) }
    protected val mTextCount: TextView by lazy { findViewById(R.id.text_count) }
    protected val mToolsBar: ToolsBar by lazy { findViewById(R.id.toolsBar) }
    private val mMultiKeyBoard: MultiKeyBoard by lazy { findViewById(R.id.multiKeyBoard) }
    private val mForwardView: ForwardView by lazy { findViewById(R.id.forward_info) }
    /**
     * Declared nullable because findViewById returns null when the id is absent;
     * updateForwardCheckBox then skips the checkbox entirely.
     */
    private val mForwardCheckBoxView: View? by lazy { findViewById(R.id.ll_forward) }
    private val mForwardCheckBoxIcon: ImageView? by lazy { findViewById(R.id.iv_forward) }
    private val mForwardCheckBoxText: TextView? by lazy { findViewById(R.id.tv_forward) }

    /**
     * 统一的输入框编辑封装，提供特殊文本如标签，表情图文混排插入编辑功能
     */
    protected val mEditWrapper: CommonEditWrapper by lazy {
        // Wraps mEditText once; label, emoticon, filter and content operations all go through this
        // single instance.
        CommonEditWrapper(mEditText)
    }

    override fun getEditText(): MultiEditText {
        return mEditText
    }

    override fun isSoftKeyBoardOpen(): Boolean {
        // Keyboard state is owned by mMultiKeyBoard; onPause and onDialogHide use this same query
        // to remember whether the keyboard was open.
        return mMultiKeyBoard.isSoftKeyBoardOpen()
    }

    override fun setSelection(location: Int?) {
        // A null location is ignored instead of moving the caret.
        location?.run {
            mEditWrapper.getEditText().setSelection(this)
        }
    }

    override fun getSelection(): Int {
        return mEditWrapper.getEditText().selectionStart
    }

    override fun switchNoteLabelFunc() {
        // Opens the keyboard panel with function id 9, the same id that onFuncClick routes to
        // onNoteLabelFuncSelect, then scrolls that panel to its top.
        mMultiKeyBoard.onToolsBarClick(null, 9)
        mMultiKeyBoard.gotoTop()
    }

    override fun setNoteLabelList(noteLabelList: MutableList<NoteLabelConfig>) {
        mMultiKeyBoard.setNoteLabelList(noteLabelList)
    }

    override fun deleteNoteLabel(label: ILabel): SpannableString {
        // Gathers the labels currently in the editor for the stock key and for the note-label key.
        // It passes them, with the plain post text and the target label, to
        // NoteLabelUtils.buildPostSpannable. The editor is not modified here; the caller receives
        // the rebuilt spannable.
        val config = mConfig
        val labels = getLabelList(config.stockConfig.labelKey)
        val noteLabels = getLabelList(config.noteLabelConfig.labelKey)
        return NoteLabelUtils.buildPostSpannable(getPostContent(), label, labels, noteLabels)
    }

    override fun getNoteLabelIcon(): View? {
        return mMultiKeyBoard.getNoteLabelIcon()
    }

    override fun syncNoteLabelInPostContent() {
        // Rebuilds a note spannable from the plain post text and extracts its note contents, so
        // the keyboard's note-label list matches what the text now holds.
        val noteContentList = NoteLabelUtils.extractNoteContents(
            NoteLabelUtils.buildNoteSpannable(getPostContent())
        )
        mMultiKeyBoard.syncNoteLabelInPostContent(noteContentList)
    }

    override fun parseRuntimeParam(param: AbsMultiParams<*>) {
        // Dispatches on the parameter's type code, and unknown codes are ignored. Codes 3, 5 and 6
        // check the class before acting. Codes 1 and 2 cast directly, so a parameter reporting
        // those codes with another class throws ClassCastException.
        when (param.getParamType()) {
            2 -> {
                HxLogUtils.getLogger().i(TAG, "parseRuntimeParam pic isAutoShowSoftKeyBoard=false")
                // Turning off auto-show here makes the next onDialogShow open with the picture
                // area focused instead of the system keyboard.
                mConfig.inputConfig.isAutoShowSoftKeyBoard = false
                mImageContainerView.parseRuntimeParams(param as PicParams)
                focusPicInput()
                updatePublishEnable()
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.ICON_PIC_INPUT
                )
            }
            1 -> {
                val param1 = param as AuthParams
                val authContent = param1.data
                // A null auth content shows an empty body. The draft is cleared right after the
                // dialog is shown, whatever the user later taps.
                showAuthDialog(authContent ?: "")
                draftProxy?.clearDraft()
            }
            3 -> {
                if (param is LabelParams) {
                    insertLabel(param)
                }
            }
            4 -> {
                // The publish state and scroll position are refreshed only when a view was
                // actually added.
                val addAttachment = addAttachmentView(param)
                if (addAttachment) {
                    updatePublishEnable()
                    scrollToBottom()
                }
            }
            5 -> {
                if (param is InputEntityParams) {
                    parseInputEntityParams(param)
                }
            }
            6 -> {
                if (param is NoteLabelParams) {
                    applyNoteLabelParams(param)
                }
            }
        }
    }

    override fun getAttachmentDataList(): MutableList<Any> {
        // Walks the attachment list in display order. Children that are not AttachmentView, and
        // attachments whose info is null, are skipped.
        val attachmentList = mutableListOf<Any>()
        for (i in 0 until mAttachmentViewList.childCount) {
            val v = mAttachmentViewList.getChildAt(i)
            if (v is AttachmentView) {
                v.getAttachmentInfo()?.let { attachmentList.add(it) }
            }
        }
        return attachmentList
    }

    override fun getLabelList(labelKey: String): List<ILabel>? {
        return LabelUtils.findLabels(labelKey, mEditWrapper.getEditText())
    }

    override fun getShowPicNodeList(): List<PicNode>? {
        // toList returns a new list, so callers cannot mutate the container's own collection
        // through it.
        return mImageContainerView.getShowPicNodeList().toList()
    }

    override fun getUploadNodeList(): List<UploadNode>? {
        return mImageContainerView.getUploadImageUrls().toList()
    }

    private fun addAttachmentView(param: AbsMultiParams<*>): Boolean {
        // Null data, or a model without a view, returns false and leaves both the layout and the
        // draft untouched.
        val attachmentModel = param.data as AttachmentModel?
        attachmentModel?.let {
            if (it.view != null) {
                mAttachmentViewList.visibility = VISIBLE
                val attachmentView = LayoutInflater.from(context)
                    .inflate(R.layout.view_attachment, null) as AttachmentView
                attachmentView.setOnDeleteClickListener(this)
                attachmentView.setAttachment(it)
                mAttachmentViewList.addView(attachmentView)
                // The model is added to the draft only after its view is in the list, so the
                // draft's attachments follow the views on screen.
                draftProxy?.addAttachment(it)
                return true
            }
        }
        return false
    }

    override fun onAttachmentDeleteClick(v: AttachmentView) {
        // The view is cleared and detached, its model is removed from the draft, and then the
        // container is hidden when no children remain.
        v.removeAllViews()
        mAttachmentViewList.removeView(v)
        val attachmentModel: AttachmentModel? = v.getAttachment()
        if (attachmentModel != null) {
            draftProxy?.removeAttachment(attachmentModel)
        }

        if (mAttachmentViewList.childCount > 0) {
            mAttachmentViewList.visibility = VISIBLE
        } else {
            mAttachmentViewList.visibility = GONE
        }
    }

    override fun initViews() {
        // Safe to repeat across initViews calls because addTextWatcher attaches at most one
        // watcher.
        addTextWatcher()
        mTitleBar.initConfig(mConfig.uiConfig)
        // With lastText null, the next afterTextChanged sets a baseline without running label
        // detection or the draft update.
        lastText = null
        mEditWrapper.applyConfig(mConfig)
        mEditWrapper.setInputFilters()
        mEditWrapper.addInsertWatcher(this)
        mImageContainerView.initConfig(mConfig.picConfig)
        mMultiKeyBoard.initConfig(mConfig, mInputBoxDialog)
        // Computed after the image container and keyboard are configured, because isPublishable
        // reads the image container's uploads.
        updatePublishEnable()
        mMultiKeyBoard.setBackgroundColor(
            ThemeSkinManager.getInstance().getColor(R.color.hux_color_f5f5f5_020202)
        )

        // Old attachment views are dropped here; restoreDraft or addAttachmentView add them back
        // later.
        mAttachmentViewList.removeAllViews()
        mAttachmentViewList.visibility = GONE

        updateForwardCheckBox()
    }

    /**
     * 添加输入框输入变化监听，保存草稿，更新字符数量显示，判断是否可以提交
     */
    private fun addTextWatcher() {
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {

                // onTextChanged stores the most recent change's start and inserted count, and
                // afterTextChanged reads them to find the inserted text.
                private var start: Int = 0
                private var count: Int = 0
                override fun afterTextChanged(s: Editable?) {
                    // The dialog is notified only while the editor tag is null. handleTextChange
                    // sets the tag to 1 on ordinary edits and resets it to null only when it finds
                    // 2.
                    if (mEditWrapper.getEditText().tag == null) {
                        mInputBoxDialog?.onInputTextChanged()
                    }
                    mTextCount.text = mEditWrapper.inputCount
                    updatePublishEnable()

                    // For example, with lastText "ab", typing "$" at the end gives start 2 and
                    // count 1, so handleTextChange receives "$" to match against the label keys.
                    if (lastText != null && lastText != s.toString()) {
                        handleTextChange(s, count, start)
                    }
                    lastText = s.toString()
                    // Focus is requested again after every change, because focusPicInput can leave
                    // the editor unfocusable.
                    requestInputFocus()
                    // Note-label selection and the toolbar are recomputed from the whole text on
                    // every change, so deleting a note label updates them immediately.
                    updateNoteLabelSelection(s)
                    refreshNoteLabelState()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Also runs before the change, so the keyboard reflects the note-label count
                    // of the old text while the edit is in progress.
                    updateNoteLabelSelection(s)

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    this.count = count
                    this.start = start
                }
            }
            mEditText.addTextChangedListener(textWatcher)
        }
    }

    private fun applyNoteLabelParams(param: NoteLabelParams) {
        // Filling the label is delegated entirely to the shared helper, using this view's edit
        // wrapper.
        CommonInputBoxViewHelper.getInstance().fillLabel(param,mEditWrapper)
    }

    private fun updateNoteLabelSelection(text: CharSequence?) {
        text?.let {
            // The keyboard receives the number of note labels counted in the given text; a null
            // text leaves the selection unchanged.
            val noteLabelCount = NoteLabelUtils.countNoteLabels(it)
            mMultiKeyBoard.setNoteLabelSelected(noteLabelCount)
        }
    }

    /**
     * 处理文本内容变化，用于处理 At 标签/话题标签插入键盘弹出收起的逻辑
     *
     * @param s 变化的字符对象
     * @param charSequenceCount 变化的字符长度
     * @param start 开始变化的位置
     */
    private fun handleTextChange(s: Editable?, charSequenceCount: Int, start: Int) {
        val editable = mEditText.text
        // A tag of 2 skips label detection once and resets the tag to null; any other value marks
        // the editor with 1 and checks for a label key.
        if (mEditWrapper.getEditText().tag == 2) {
            mEditWrapper.getEditText().tag = null
        } else {
            mEditWrapper.getEditText().tag = 1
            // Only single-character changes are checked. Typing "$" at position 5 gives
            // substring(5, 6) = "$", while pasting "$AB" has count 3 and opens no selector.
            if (s != null && charSequenceCount == 1) {
                val insertStr = s.substring(start, (charSequenceCount + start))
                selectFuncForLabelKey(insertStr)
            }
        }
        // The draft content is rewritten only when a draft already exists, using the real text
        // converted with this draft proxy.
        draftProxy?.run {
            if (hasDraft()) {
                var realContent = ""
                editable?.let {
                    realContent = LabelUtils.toRealText(it, this)
                }
                updateContent(realContent)
            }
        }
    }

    private fun selectFuncForLabelKey(insertStr: CharSequence?) {
        // Compares the inserted text with each configured label key in order, and only the first
        // equal key's branch runs. A branch acts only when its function id is listed in
        // supportKeyboardFuncIds.
        when (insertStr) {
            mConfig.stockConfig.labelKey -> {
                if (mConfig.supportKeyboardFuncIds.contains(3)) {
                    onStockFuncSelect(true)
                }
            }

            mConfig.topicConfig.labelKey -> {
                if (mConfig.supportKeyboardFuncIds.contains(5)) {
                    onTopicFuncSelect(true)
                }
            }

            mConfig.atConfig.labelKey -> {
                if (mConfig.supportKeyboardFuncIds.contains(6)) {
                    onAtFuncSelect(true)
                }
            }

            mConfig.noteLabelConfig.labelKey -> {
                if (mConfig.supportKeyboardFuncIds.contains(9)) {
                    onNoteLabelFuncSelect(true)
                }
            }
        }
    }

    private fun updateForwardCheckBox() {
        // Does nothing when the layout has no checkbox view.
        mForwardCheckBoxView?.run {
            if (isForwardCheckBoxShown()) {
                visibility = VISIBLE
                mForwardCheckBoxText?.run {
                    text = mConfig.inputConfig.forwardCheckBoxText
                }
                // The checked state is just whether the icon has a drawable. A tap clears an
                // existing drawable, or sets the check drawable and reports the behavior. The
                // draft's flag then mirrors whether a drawable is present.
                setOnClickListener { v ->
                    if (mForwardCheckBoxIcon?.drawable != null) {
                        mForwardCheckBoxIcon?.setImageDrawable(null)
                    } else {
                        mInputBoxDialog?.reportUserBehavior(
                            UserBehaviorCallBack.Behavior.FORWARD_AND_COMMENT
                        )
                        mForwardCheckBoxIcon?.setImageDrawable(
                            ThemeSkinManager.getInstance().getDrawable(
                                R.drawable.ic_icon_forward_check
                            )
                        )
                    }
                    draftProxy?.run {
                        this.postContent?.isCheckForwardCheckBox = mForwardCheckBoxIcon?.drawable != null
                    }
                }
            } else {
                visibility = GONE
            }
        }
    }

    private fun isForwardCheckBoxShown(): Boolean {
        // Shown only when inputStyle is 0, the show flag is on, and the checkbox text is neither
        // null nor blank.
        return if (mConfig.inputStyle == 0
            && mConfig.inputConfig.isShowForwardCheckBox
            && mConfig.inputConfig.forwardCheckBoxText.isNullOrBlank().not()
        ) {
            true
        } else false
    }

    private fun refreshNoteLabelState() {
        // Runs after every text change: the config is updated first so that updateToolBar reads
        // the new note-label state.
        val hasNoteLabel = hasNoteLabels()
        mConfig.updateNoteLabelConfig(hasNoteLabel)
        mMultiKeyBoard.updateToolBar()
    }

    private fun hasNoteLabels(): Boolean {
        val text = getPostContent()
        val noteContentList = NoteLabelUtils.extractNoteContents(
            NoteLabelUtils.buildNoteSpannable(text)
        )
        return !noteContentList.isNullOrEmpty()
    }

    private fun openDraftList() {
        // Only result code 200 is handled. The entity JSON in the extra is parsed with Gson,
        // wrapped in InputEntityParams, and sent back through parseRuntimeParam, which takes
        // whichever branch that parameter's type code selects.
        Utils.openDraftChest(mInputBoxDialog?.fragmentActivity, mConfig, object :
            ActivityResultRequest.Callback {
            override fun onResult(resultCode: Int, data: Intent?) {
                data?.run {
                    if (200 == resultCode) {
                        val postContentEntity = GsonUtils.fromJson(
                            data.getStringExtra("KEY_POST_CONTENT_ENTITY"),
                            PostContentEntity::class.java
                        )
                        val param = InputEntityParams()
                        param.data = postContentEntity
                        parseRuntimeParam(param)
                    }
                }

            }

        })
        // Reported when the list is opened, regardless of any later result.
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_DRAFT)
    }

    internal fun onDraftLoaded(draftProxy: DraftProxy, postContentEntity: PostContentEntity) {
        // Posting to the main looper runs the view updates on the UI thread, and always after the
        // current message, whichever thread delivers the entity.
        Handler(Looper.getMainLooper()).post {
            // These assignments change the passed entity itself: the configured title replaces the
            // stored one and the forward flag is reset before the views are restored.
            postContentEntity.title = mConfig.uiConfig.title
            postContentEntity.isCheckForwardCheckBox = false
            restoreDraft(draftProxy)
        }
    }

    private fun parseInputEntityParams(param: InputEntityParams) {
        val interceptor = mInputBoxDialog?.inputBox?.draftSelectedInterceptor
        // Continues only when an interceptor exists and its interceptDraftSelected returns false;
        // otherwise the selected entity is dropped.
        if (interceptor == null || interceptor.interceptDraftSelected(param.data))
            return

        draftProxy?.run {
            param.data?.let { inputEntity ->
                save(object : DraftProxy.DraftSaveCallback {
                    override fun onComplete() {
                        val insertContent = inputEntity.insertContent
                        // With no insert content the whole box is replaced: images, caret and
                        // attachments are reset, the entity becomes the post content, its title is
                        // applied if present, and restoreDraft refills the views.
                        if (insertContent.isNullOrEmpty()) {
                            mImageContainerView.clear()
                            mEditText.setSelection(0)
                            mAttachmentViewList.removeAllViews()
                            mAttachmentViewList.visibility = GONE
                            setPostContent(inputEntity)
                            inputEntity.title?.let { title ->
                                mConfig.setTitle(title)
                                mTitleBar.initConfig(mConfig.uiConfig)
                            }
                            restoreDraft(this@run)
                        } else {
                            // With insert content, only that text is inserted at the caret, after
                            // the editor's pending work; images, attachments and title are kept.
                            mEditText.post {
                                mEditText.text?.insert(
                                    mEditText.selectionStart,
                                    inputEntity.insertContent ?: ""
                                )
                            }
                        }
                    }
                })

            }
        }
    }

    private fun insertLabel(param: LabelParams) {
        // For keyboard-triggered inserts, the trigger character just before the caret is deleted:
        // a caret at 4 removes the character at 3, and a caret at 0 deletes nothing.
        if (param.isFromEdit()) {
            //键盘插入逻辑，把插入字符清除
            if (mEditText.selectionStart - 1 >= 0) {
                mEditText.text?.delete(mEditText.selectionStart - 1, mEditText.selectionStart)
            }
        }
        val labelModel = param.data as ILabel
        mEditWrapper.insertLabel(labelModel)
        // The system keyboard is shown again after the label is inserted.
        Utils.showOrHideSystemInput(true, mEditText)
        // Only these three label types report a behavior; any other ILabel is inserted without a
        // report.
        when (labelModel) {
            is StockLabelModel -> {
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.ICON_STOCK_LABEL_INPUT
                )
            }
            is TopicLabelModel -> {
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.ICON_TOPIC_LABEL_INPUT
                )
            }
            is AtLabelModel -> {
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.ICON_AT_LABEL_INPUT
                )
            }
        }
    }

    /**
     * 恢复草稿
     */
    internal fun restoreDraft(draftSupplier: DraftProxy) {
        // The forward view is filled only for inputStyle 0. setContent's second argument is true
        // only when that style is active and the draft's forward info is valid.
        val isDefaultInput = mConfig.inputStyle == 0
        if (isDefaultInput) {
            mForwardView.setData(draftSupplier.postContent?.forwardInfo, mConfig)
        }

        /**
         * 文本输入设置内容
         */
        mEditWrapper.setContent(
            draftSupplier.spannableContent, isDefaultInput
                    && draftSupplier.postContent?.forwardInfo?.isValid() == true
        )

        /**
         * 图片输入设置内容
         */
        mImageContainerView.recoverImages(draftSupplier.picNodes)

        /**
         * 恢复附件视图
         */
        val attachmentList = draftSupplier.recoverAttachments(
            mInputBoxDialog?.inputBox?.recoverAttachmentViewHandler
        )
        // Restored attachments are appended to whatever children already exist and are not written
        // back to the draft, since they come from it. The container is made visible only if at
        // least one model has a view and is never hidden here.
        var needShowAttachmentList = false
        attachmentList?.let {
            for (i in it.indices) {
                val attachment = it[i]
                if (attachment.view != null) {
                    val attachmentView = LayoutInflater.from(context)
                        .inflate(R.layout.view_attachment, null) as AttachmentView
                    attachmentView.setOnDeleteClickListener(this)
                    attachmentView.setAttachment(attachment)
                    mAttachmentViewList.addView(attachmentView)
                    needShowAttachmentList = true
                }
            }
        }
        if (needShowAttachmentList) {
            mAttachmentViewList.visibility = VISIBLE
        }
    }

    private fun scrollToBottom() {
        // Posted so the scroll happens after pending layout, when the new content's height is
        // known.
        mScrollView.post { mScrollView.fullScroll(View.FOCUS_DOWN) }
    }

    private fun focusPicInput() {
        // The editor is made unfocusable so the image container can take focus. After the
        // container lays out, the view scrolls and requestInputFocus makes the editor focusable
        // again.
        mEditText.isFocusable = false
        mImageContainerView.requestFocus()
        mImageContainerView.post {
            scrollToBottom()
            requestInputFocus()
        }
    }

    private fun initScrollTouchListener() {
        mScrollView.setOnTouchListener(object : OnTouchListener {
            // A tap is recognized only when the up and down coordinates are exactly equal; any
            // movement counts as a scroll. Returning false lets the ScrollView still handle the
            // event.
            var mDownX = 0f
            var mDownY = 0f

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    mDownX = event.x
                    mDownY = event.y
                } else if (event?.action == MotionEvent.ACTION_UP) {
                    // 点击（按下与抬起位置相同）时让输入框获得焦点并弹出键盘
                    if (event.x == mDownX && event.y == mDownY) {
                        requestInputFocus()
                        Utils.showOrHideSystemInput(true, mEditText)
                    }
                }
                return false
            }
        })
    }

    private fun initImageDataListener() {
        // Every data change in the image container saves the uploaded picture nodes into the
        // draft.
        mImageContainerView.onDataChangeListener = (object : ImageContainerView.OnDataChangeListener {
            override fun onDataChanged() {
                savePicNodesDraft()
            }
        })
    }

    private fun initPasteListener() {
        mEditText.setOnTextPastedListener(object : MultiEditText.OnTextPastedListener {
            override fun onTextPasted(): Boolean {
                // A null clipPrivacyPermission means pasting is not gated. The return value tells
                // the editor whether the paste was handled. When permission must be requested, it
                // returns true and hides the keyboard, and pasting happens later in the success
                // callback.
                val clipPrivacyPermission = clipPrivacyPermission
                return if (clipPrivacyPermission == null) {
                    pasteFromClipboard()
                } else {
                    if (clipPrivacyPermission.enablePermission(context)) {
                        pasteFromClipboard()
                    } else {
                        clipPrivacyPermission.requestPermission(mInputBoxDialog?.fragmentActivity, object : PrivacyRequestPermissionCallBack {
                            override fun requestPermissionSuccess(transData: TransData?) {
                                pasteFromClipboard()
                            }

                            override fun requestPermissionFailed(transData: TransData?) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.input_box_request_clip_permission_failed),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        });
                        Utils.showOrHideSystemInput(false, mEditText)
                        true
                    }
                }
            }
        })
    }

    private fun initPicOperationListener() {
        // Each event is forwarded to customPicOperationListener if one is set. A click also
        // refreshes the publish state and saves the picture draft.
        mImageContainerView.picOperationListener = object : PicOperationListener {
            override fun onPicListChanged(picNodes: List<PicNode>?) {
                customPicOperationListener?.onPicListChanged(picNodes)
            }

            override fun onPicListReplaced(picNodes: List<PicNode>?) {
                customPicOperationListener?.onPicListReplaced(picNodes)
            }

            override fun onPicMoved(originIndex: Int, picNodes: List<PicNode>?) {
                customPicOperationListener?.onPicMoved(originIndex, picNodes)
            }

            override fun onPicUploaded(id: Int?, image: Image?, uploadUrl: String?) {
                customPicOperationListener?.onPicUploaded(id, image, uploadUrl)
            }

            override fun onPicClick(picNode: PicNode?) {
                customPicOperationListener?.onPicClick(picNode)
                updatePublishEnable()
                savePicNodesDraft()
            }
        }
    }

    /**
     * 设置自定义图片上传下载处理器
     */
    private fun initPicUploadHandler() {
        // Installed only if a custom handler exists when initListener runs. The wrapper reads the
        // field on each call, so a later replacement is used, but one first set after initListener
        // is not.
        if (customPicUploadAndDownloadHandler != null) {
            mImageContainerView.picUploadAndDownloadHandler = object : PicUploadAndDownloadHandler {
                override fun downloadImage(url: String?, callBack: ImageContainerView.DownloadImageCallBack) {
                    customPicUploadAndDownloadHandler?.downloadImage(url, callBack)
                }

                override fun uploadImage(file: File?, callBack: ImageContainerView.UploadImageCallBack) {
                    customPicUploadAndDownloadHandler?.uploadImage(file, callBack)
                }

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // These listener fields are copied by value, so they must be set before this runs.
        mTitleBar.titleBarClickListener = titleBarClickListener
        mImageContainerView.imageUploadResultListener = this
        mEditText.onBackKeyListener = onBackKeyListener
        mMultiKeyBoard.setOnFuncClickListener(this)
        mMultiKeyBoard.emoticonClickListener = this
        mMultiKeyBoard.emotionDeleteButtonClick = this
        mMultiKeyBoard.tradeCollectionClickListener = this
        mMultiKeyBoard.noteLabelClickListener = this
        initScrollTouchListener()
        initPasteListener()
        initPicOperationListener()
        initPicUploadHandler()
        initImageDataListener()
    }

    protected fun isPublishable(): Boolean {
        // The length must not exceed inputMaxLimit. Then any one of these suffices: non-empty text
        // that is not blank apart from labels and reaches inputMinLimit, uploaded images,
        // attachments, or a non-empty forward view. With min 5 and max 500, "hi" plus one uploaded
        // image passes; 501 characters with images fails.
        val editable = mEditText.text
        return if (editable == null) {
            false
        } else editable.length <= mConfig.inputMaxLimit && ((editable.isNotEmpty()
                && !LabelUtils.isBlankExceptLabels(mEditText, mConfig) && editable.length >= mConfig.inputMinLimit
                && editable.length <= mConfig.inputMaxLimit) || mImageContainerView.getUploadImageUrls().isNotEmpty()
                || mAttachmentViewList.childCount > 0|| (mForwardView.isNotEmpty))
    }

    open fun updatePublishEnable() {
        mTitleBar.publishEnable(isPublishable())
    }

    fun hasEdit(): Boolean {
        // Unlike isPublishable, this checks shown rather than uploaded pictures, ignores
        // attachments, and treats whitespace-only text as no edit.
        return !StringUtils.isSpace(this.getPostContent()) || !mImageContainerView.getShowPicNodeList()
            .isNullOrEmpty() || !mForwardView.isEmpty
    }

    override fun getPostContent(): String {
        // Labels are converted to their real text through the draft proxy; a null editable yields
        // an empty string.
        val editable = mEditWrapper.getEditText().text
        return if (editable != null) {
            LabelUtils.toRealText(editable, draftProxy)
        } else {
            ""
        }
    }

    override fun initData() {
        // Without a draft proxy no listener is registered, so no draft is ever restored this way.
        draftProxy?.let { proxy ->
            proxy.addOnInitListener(object : DraftSupplier.OnInitListener {
                override fun onEntityReady(postContentEntity: PostContentEntity) {
                    onDraftLoaded(proxy, postContentEntity)
                }
            })
        }
    }

    private fun showAuthDialog(authContent: String) {
        // Confirm forwards to onAuthClickList; cancel only closes the dialog.
        val dialog = CommonAlertDialog(context)
        dialog.let {
            it.setTitle(context.getString(R.string.input_box_auth))
            it.setContent(authContent)
            it.setOnButtonClickListener(object : CommonAlertDialog.OnClickListener {
                override fun onConfirm() {
                    onAuthClickList?.onAuthClick()
                }
                override fun onCancel() {
                }
            })
            it.show()
        }
    }

    /**
     * @return true表示已把剪切板内容插入输入框或已交由权限申请处理，false表示未处理
     */
    private fun pasteFromClipboard(): Boolean {
        // If the clip converts to a non-empty spannable and its first item has text, that
        // spannable replaces the current selection and the method returns true. Otherwise the
        // clipboard is replaced with a plain-text copy of the first item and false is returned. An
        // empty or null clip returns false without changes.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipDataPrimary = PrivacyProxy.getPrimaryClip(cmb)
        clipDataPrimary?.let {
            if (it.itemCount > 0) {
                val postContent = Utils.createPostContent(it, mConfig)
                val spannableString = MultiContentSupplier.recoverFromPostContent(
                    mConfig, postContent
                )
                if (spannableString.isNotEmpty()) {
                    val item = clipDataPrimary.getItemAt(0)
                    item.text?.let { text ->
                        if (text.isNotEmpty()) {
                            //直接把标签插入到输入框里
                            mEditText.editableText?.replace(
                                mEditText.selectionStart, mEditText.selectionEnd,
                                spannableString)
                            return true
                        }
                    }
                }
                val item = clipDataPrimary.getItemAt(0)
                val simpleText = item.text.toString()
                val simpleTextItem = ClipData.Item(simpleText)
                val newClip = ClipData(clipDataPrimary.description, simpleTextItem)
                cmb.setPrimaryClip(newClip)
            }
        }
        return false
    }

    override fun onFuncClick(showIcon: Int) {
        // Codes not listed are ignored, and code 1 only focuses the editor.
        HxLogUtils.getLogger().i(TAG, "onFuncClick showIcon={}", showIcon)
        when (showIcon) {
            3 -> onStockFuncSelect(false)
            2 -> onPicFuncClick()
            1 -> {
                requestInputFocus()
            }
            6 -> onAtFuncSelect(false)
            5 -> onTopicFuncSelect(false)
            8 -> openDraftList()
            10 -> onCustomFuncSelect()
            9 -> onNoteLabelFuncSelect(false)
        }
    }

    open fun onStockFuncSelect(fromKeyboard: Boolean) {
        val stockConfig = mConfig.stockConfig
        // When the stock label limit is reached, a toast formatted with maxCount and labelName is
        // shown instead. The behavior is reported in both cases.
        if (LabelUtils.canAddLabel(stockConfig.labelKey, stockConfig.maxCount, mEditText)) {
            mInputBoxDialog?.showStockLabelSelector(fromKeyboard)
        } else {
            var maxCountTip =
                context.getString(R.string.input_box_insert_max_upload_tip)
            maxCountTip =
                String.format(maxCountTip, stockConfig.maxCount, stockConfig.labelName)
            Utils.showToast(maxCountTip)
        }
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_STOCK_LABEL)
    }

    open fun onAtFuncSelect(fromKeyboard: Boolean) {
        val atConfig = mConfig.atConfig
        if (LabelUtils.canAddLabel(atConfig.labelKey, atConfig.maxCount, mEditText)) {
            // The at-label tip is formatted with maxCount only, unlike the stock and topic tips.
            mInputBoxDialog?.showAtLabelSelector(fromKeyboard)
        } else {
            var maxCountTip =
                context.getString(R.string.input_box_insert_at_label_tip)
            maxCountTip = String.format(maxCountTip, atConfig.maxCount)
            Utils.showToast(maxCountTip)
        }
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_AT_LABEL)
    }

    open fun onTopicFuncSelect(fromKeyboard: Boolean) {
        val topicConfig = mConfig.topicConfig
        if (LabelUtils.canAddLabel(topicConfig.labelKey, topicConfig.maxCount, mEditText)) {
            mInputBoxDialog?.showTopicLabelSelector(fromKeyboard)
        } else {
            var maxCountTip =
                context.getString(R.string.input_box_insert_max_upload_tip)
            maxCountTip =
                String.format(maxCountTip, topicConfig.maxCount, topicConfig.labelName)
            Utils.showToast(maxCountTip)
        }
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_TOPIC_LABEL)
    }

    fun savePicNodesDraft() {
        // Saves the uploaded picture nodes, not the shown list that hasEdit checks.
        draftProxy?.setPicNodes(mImageContainerView.getUploadPicNodeList())
    }

    override fun onUploadSuccess() {
        updatePublishEnable()
        savePicNodesDraft()
    }

    override fun onCollectionFuncClick(
        v: RecyclerView.ViewHolder?,
        funcConfig: FuncConfig,
        type: Int?
    ) {
        // Only type 1 is handled. It counts attachment children whose type equals the config's
        // type, so with maxCount 3 and three such attachments a toast is shown instead of
        // notifying the dialog.
        funcConfig.let {
            when (type) {
                1 -> {
                    var count = 0
                    for (i in 0 until mAttachmentViewList.childCount) {
                        val child = mAttachmentViewList.getChildAt(i)
                        if (child is AttachmentView) {
                            val attachmentType = child.getAttachmentType()
                            if (attachmentType != null && attachmentType == it.type) {
                                count++
                            }
                        }
                    }
                    if (count < it.maxCount) {
                        mInputBoxDialog?.notifyFuncConfig(it)
                    } else {
                        var maxCountTip =
                            context.getString(R.string.input_box_insert_max_upload_tip)
                        maxCountTip =
                            String.format(maxCountTip, it.maxCount, it.title)
                        Utils.showToast(maxCountTip)
                    }

                    mInputBoxDialog?.reportUserBehavior(
                        UserBehaviorCallBack.Behavior.ICON_ENTRUSTED
                    )
                }
            }
        }
    }

    override fun onEmoticonClick(
        view: RecyclerView.ViewHolder?,
        data: Emoticon?,
        actionCode: Int
    ) {
        // Action 1 inserts the emoticon inline in the text. Action 2 adds it as a picture: default
        // emoticons use their local resource id, and all others use their image URL.
        when (actionCode) {
            1 -> {
                mEditWrapper.insertEmoticon(data)
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.SMALL_EMOTICON_CLICK
                )
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.ICON_EMOTICON_INPUT
                )
            }
            2 -> {
                val picNode = if (data != null && data.isDefault) {
                    PicNode.newLocalEmoticonPicNode(data.resId)
                } else {
                    PicNode.newEmoticonNetPicNode(data?.imageUrl)
                }
                mImageContainerView.addNewEmotion(picNode)
                scrollToBottom()
                mInputBoxDialog?.reportUserBehavior(
                    UserBehaviorCallBack.Behavior.BIG_EMOTICON_CLICK
                )
                mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_PIC_INPUT)
            }
        }
    }

    override fun onEmotionDeleteClick() {
        // The delete key on the emoticon panel removes text through the edit wrapper.
        mEditWrapper.delete()
    }

    override fun onNormalNoteLabelClickListener(
        noteLabelConfig: NoteLabelConfig?,
        needAdd: Boolean,
        actionCode: Int
    ) {
        // Only action code 2 with a non-null config is forwarded; other clicks are ignored.
        if (actionCode == 2 && noteLabelConfig != null) {
            mInputBoxDialog?.notifyNoteLabelChanged(noteLabelConfig, needAdd)
        }
    }

    override fun onEditNoteLabelClickListener(actionCode: Int) {
        if (actionCode == 2) {
            mInputBoxDialog?.onNoteLabelEditClick()
        }
    }

    open fun onPicFuncClick() {
        // Only hands the currently shown picture list to the custom listener; no picker is opened
        // here.
        customPicOperationListener?.onPicListChanged(mImageContainerView.getShowPicNodeList())
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_PIC)
    }

    open fun onNoteLabelFuncSelect(fromKeyboard: Boolean) {
        // Note-label selection cancels the current edit through the dialog, passing whether it
        // came from typing the label key.
        mInputBoxDialog?.notifyEditCanceled(fromKeyboard)
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_NOTE_LABEL)
    }

    open fun onCustomFuncSelect() {
        mInputBoxDialog?.notifyEditDismissed()
        mInputBoxDialog?.reportUserBehavior(UserBehaviorCallBack.Behavior.ICON_CUSTOM)
    }

    fun requestInputFocus() {
        // Both focus flags are restored because focusPicInput turns isFocusable off.
        mEditText.isFocusable = true
        mEditText.isFocusableInTouchMode = true
        mEditText.requestFocus()
    }

    override fun onSoftKeyBoardClose() {
        mMultiKeyBoard.onSoftClose()
    }

    override fun onSoftKeyBoardPop(keyboardHeight: Int) {
        super.onSoftKeyBoardPop(keyboardHeight)
        // The keyboard panel is told the soft keyboard opened, and the editor takes focus so typed
        // text lands there.
        mMultiKeyBoard.onSoftPop()
        requestInputFocus()
    }

    override fun onSoftKeyboardHeightChanged(height: Int) {
        // Keeps the function panel's height in step with the soft keyboard's height.
        mMultiKeyBoard.updateFuncLayoutHeight(height)
    }

    override fun onDialogShow() {
        super.onDialogShow()
        HxLogUtils.getLogger().i(TAG, "onDialogShow")

        // Waits for the first global layout after the dialog shows and then removes itself, so it
        // runs once per show. With auto-show on, it opens the system keyboard and focuses the
        // editor. With auto-show off, it opens the default function panel if the keyboard asks for
        // it, and otherwise only focuses the editor.
        mEditText.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                HxLogUtils.getLogger().i(
                    TAG,
                    "onDialogShow onGlobalLayout isAutoShowSoftKeyBoard=" + mConfig.inputConfig.isAutoShowSoftKeyBoard
                )
                if (mConfig.inputConfig.isAutoShowSoftKeyBoard) {
                    mInputBoxDialog?.showOrHideSystemInput(true)
                    requestInputFocus()
                    // Unless both ScreenUtils.isLandscape() and RomUtils.isMeizu() hold, the function panel is
                    // collapsed so that only the system keyboard shows when the dialog opens with
                    // auto-show on.
                    if (!ScreenUtils.isLandscape() || !RomUtils.isMeizu()) {
                        mMultiKeyBoard.toggleFuncLayout(false)
                    }
                } else {
                    if (mMultiKeyBoard.isShowFuncDefaultView()) {
                        mMultiKeyBoard.toggleFuncLayout(true)
                    } else {
                        requestInputFocus()
                    }
                }
                mEditText.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onDialogHide() {
        super.onDialogHide()
        HxLogUtils.getLogger().i(TAG, "onDialogHide")
        // While paused, onPause has already stored the keyboard state, so a hide in that window
        // does not overwrite it.
        if (!paused) {
            mConfig.inputConfig.isAutoShowSoftKeyBoard = mMultiKeyBoard.isSoftKeyBoardOpen()
            HxLogUtils.getLogger().i(
                TAG,
                "onDialogHide isAutoShowSoftKeyBoard=" + mConfig.inputConfig.isAutoShowSoftKeyBoard
            )
        }
    }

    /**
     * 处于 onPause 与 onResume 之间时为 true，此时隐藏对话框不记录键盘状态
     */
    private var paused = false

    override fun onResume() {
        super.onResume()
        paused = false
        HxLogUtils.getLogger().i(
            TAG,
            "onResume isAutoShowSoftKeyBoard=" + mConfig.inputConfig.isAutoShowSoftKeyBoard
        )
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // The keyboard state is captured at pause so the next onDialogShow can reopen the keyboard
        // as it was.
        mConfig.inputConfig.isAutoShowSoftKeyBoard = mMultiKeyBoard.isSoftKeyBoardOpen()
        HxLogUtils.getLogger().i(
            TAG,
            "onPause isAutoShowSoftKeyBoard=" + mConfig.inputConfig.isAutoShowSoftKeyBoard
        )
    }

    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        const val TAG = "CommonInputBoxView"
    }
}
