/*
 * Builds and drives the body of a buy/sell-point share popup as a custom RelativeLayout acting as
 * the view half of a presenter pair: it creates a DialogPresenter bound to itself and forwards the
 * model and user actions to it. Child views are looked up once after inflation, after which the
 * presenter calls back into initView, initNoLoginView, the two curve initializers and typeChange
 * to fill the layout. The enclosing DialogPlus must be handed in through setDialogPlus before any
 * dismiss or showing check, since both read it directly. Share and "next time" clicks always close
 * the dialog before handing control back to the presenter. The nickname may arrive later from an
 * asynchronous user-info load that is re-posted to the main handler.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.biz_quote.charts.curve.BSShareCurveContainer
import com.evtanix.android.biz_quote.charts.curve.KlineBSShareCurveContainer
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.model.DialogModel
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.presenter.DialogPresenter
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.presenter.IDialogPresenter
import com.evtanix.android.biz_sub_account.user.UserModify
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.uicomponents.dialogplus.DialogPlus
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.res.DimensHelper
import com.fennevex.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 弹出框view
 *
 */
class DialogView @JvmOverloads
/**
 * Requires an AttributeSet, so it is meant to be inflated from XML; the lateinit child fields
 * below stay unset until onFinishInflate runs, and touching them earlier throws.
 */
constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), IDialogView, View.OnClickListener {

    // 背景图
    private lateinit var mTopImage: ImageView
    // 高斯模糊
    private lateinit var mRlNoLoginView: RelativeLayout
    // 锁View
    private lateinit var mLockView: ImageView
    // 绘图View
    private lateinit var mCurveSurfaceView: LinearLayout
    // 分享按钮
    private lateinit var mShareButton: TextView
    // 增幅
    private lateinit var mIncreaseValueView: TextView
    // 增幅单位（B）
    private lateinit var mIncreaseValueBView: TextView
    // 分享时从这个View截图
    private lateinit var mLlCaptureView: LinearLayout
    // 行情
    private lateinit var mQuoteView: TextView
    // 用户昵称
    private lateinit var mUserNameView: TextView
    // 弹框
    private lateinit var mDialogPlus: DialogPlus

    // Created during construction with this view as its callback target, so the presenter exists
    // before inflation finishes; every model, type conversion and action request goes through it.
    private val mPresenter: IDialogPresenter = DialogPresenter(this)

    companion object {
        // Reacts only to the "loadnick" result type, and calls loadUserName with true so the
        // reload reads the stored nickname without starting another request, which stops an
        // endless load loop.
        private fun refreshUserNameOnMain(type: String, dialogView: DialogView) {
            if (TextUtils.equals(type, "loadnick")) {
                dialogView.loadUserName(true)
            }
        }

        // Unwraps the emitted UserModify with !!, so a null emission throws here instead of
        // reaching onUserInfoChanged.
        private fun onUserModified(view: DialogView, modify: UserModify?) {
            view.onUserInfoChanged(modify!!.modifyType, modify.resultCode, modify.resultMsg)
        }

        // Error path of the user-info subscription; the failure is only logged and the username
        // placeholder set earlier stays on screen.
        private fun logUserModifyError(e: Throwable) {
            LogUtils.e(e.message)
        }
    }

    // Binds every lateinit child once the XML children exist; the ids must be present in the
    // inflated layout or findViewById returns null into a non-null field.
    override fun onFinishInflate() {
        super.onFinishInflate()
        mTopImage = findViewById(com.evtanix.ifind.android.R.id.iv_top)
        mLlCaptureView = findViewById(com.evtanix.ifind.android.R.id.ll_capture)
        mIncreaseValueView = findViewById(com.evtanix.ifind.android.R.id.tv_increase_value)
        mIncreaseValueBView = findViewById(com.evtanix.ifind.android.R.id.tv_increase_value_b)
        mShareButton = findViewById(com.evtanix.ifind.android.R.id.bt_share)
        mRlNoLoginView = findViewById(com.evtanix.ifind.android.R.id.rl_no_login)
        mLockView = findViewById(com.evtanix.ifind.android.R.id.iv_lock)
        mCurveSurfaceView = findViewById(com.evtanix.ifind.android.R.id.curve_view)
        mQuoteView = findViewById(com.evtanix.ifind.android.R.id.tv_quote)
        mUserNameView = findViewById(com.evtanix.ifind.android.R.id.tv_username)
    }

    /**
     * 设置弹框model
     *
     * @param dialogModel 弹框model
     */
    fun setDialogModel(dialogModel: DialogModel) {
        // Stores the model on the presenter, where initCurveViewKline later reads tradeData for
        // the K-line points.
        mPresenter.dialogModel = dialogModel
    }

    // Must be called before dismissDialog or isDialogShowing, otherwise the lateinit access throws
    // UninitializedPropertyAccessException.
    fun setDialogPlus(dialogPlus: DialogPlus) {
        mDialogPlus = dialogPlus
    }

    /**
     * 更新UI
     *
     * @param dialogModel 弹框model
     */
    override fun initView(dialogModel: DialogModel) {
        // 顶部图片背景
        val shareTypeString = mPresenter.convertType(dialogModel.shareType)
        // The presenter maps the raw share type to the 0/non-0 code that setTopImageByType
        // expects.
        setTopImageByType(shareTypeString)
        // 操作
        val increaseLayout = findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.rv_increase)
        val operation = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_operatoin_name)
        // Display modes 1, 2 and 3 show the operation title and hide the increase block, moving
        // rl_stock below the title to close the gap; any other mode, including 0, hides only the
        // title and keeps the increase block.
        if (dialogModel.displayMode != 1 && dialogModel.displayMode != 2 && dialogModel.displayMode != 3) {
            operation.visibility = View.GONE
        } else {
            increaseLayout.visibility = View.GONE
            (findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.rl_stock).layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.tv_operatoin_name)
        }

        // Falls back to the default_value string resource when trade data, operate data or its
        // text is missing.
        val operationName = dialogModel.tradeData?.operateData?.text
        operation.text = operationName ?: resources.getString(R.string.default_value)
        operation.setTextColor(CommonThemeManager.getColor(context, R.color.red_E93030))
        // 昵称背景
        val nickNameBgColorRes = CommonThemeManager.getColor(context, R.color.white_FFFFFF_DG)
        mUserNameView.setTextColor(CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.bs_share_dialog_name))
        mUserNameView.setBackgroundColor(nickNameBgColorRes)
        // 昵称
        loadUserName(false)
        // The card background reuses the same themed colour as the nickname strip so the two
        // blend.
        findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.rl_bg).setBackgroundColor(nickNameBgColorRes)
        findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_background).setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bsshare_dialog_border))
        // 增幅
        val increaseName = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_increase)
        // The increase label reads the same operateData.text as the operation title, but its
        // fallback is "--" rather than the resource string.
        val increaseText = dialogModel.tradeData?.operateData?.text
        increaseName.text = increaseText ?: "--"
        val operateValue = dialogModel.tradeData?.operateData?.value
        mIncreaseValueView.text = operateValue ?: "--"

        increaseName.setTextColor(CommonThemeManager.getColor(context, R.color.gray_999999))

        // Must run after the value text is set, because the colour is derived by parsing that
        // text.
        updateIncreaseColor()
        // 股票
        val stockName = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_stock_name)
        // Shown as "--" whenever stockInfo or its name is null.
        var mStockName = "--"
        dialogModel.stockInfo?.mStockName?.let {
            mStockName = it
        }
        stockName.text = mStockName
        stockName.setTextColor(CommonThemeManager.getColor(context, R.color.red_E93030))
        stockName.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bs_share_stock_name_bg))
        // 切换模式文字，图标
        val mChangeModeView = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_change_mode)
        val mSelectStockImg = findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_change_mode)
        // The mode switch is only shown and made clickable when the model is enabled; when hidden
        // it has no click listener from this path.
        if (dialogModel.enabled) {
            mChangeModeView.visibility = View.VISIBLE
            mSelectStockImg.visibility = View.VISIBLE
            mChangeModeView.setTextColor(CommonThemeManager.getColor(context, R.color.blue_4691EE))
            mSelectStockImg.setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.refresh_blue))
            mChangeModeView.setOnClickListener(this)
        } else {
            mChangeModeView.visibility = View.GONE
            mSelectStockImg.visibility = View.GONE
        }

        val quoteName = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_quote_name)
        // Quote text and celebrity each fall back to "--" independently, so one can be shown
        // without the other.
        var text = "--"
        dialogModel.quote?.text?.let {
            text = it
        }
        mQuoteView.text = text
        var celebrity = "--"
        dialogModel.quote?.celebrity?.let {
            celebrity = it
        }
        quoteName.text = celebrity
        mQuoteView.setTextColor(CommonThemeManager.getColor(context, R.color.gray_666666))
        quoteName.setTextColor(CommonThemeManager.getColor(context, R.color.gray_666666))
        // 分享按钮
        val shareButtonBg = findViewById<LinearLayout>(com.evtanix.ifind.android.R.id.ll_share)
        shareButtonBg.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bs_share_bottom_bg))

        mShareButton.text = resources.getText(com.evtanix.ifind.android.R.string.bs_share_nice)
        mShareButton.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bs_share_bt_bg))
        // This view is the single click listener for the share button, the mode switch, the
        // next-time text and the no-login overlay, and onClick tells them apart by id.
        mShareButton.setOnClickListener(this)

        val nextTimeButton = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_next_time)
        nextTimeButton.setTextColor(CommonThemeManager.getColor(context, R.color.white_FFFFFE))
        nextTimeButton.setOnClickListener(this)


        val disclaimer = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_disclaimer)
        disclaimer.setTextColor(CommonThemeManager.getColor(context, R.color.gray_666666))
        // Runs last so the pixel sizes and margins it sets apply on top of everything configured
        // above.
        adjustViewSizes()
    }

    /**
     * 初始化无登录界面
     */
    override fun initNoLoginView() {
        // Clears any increase value already shown so a locked card reveals no real figure.
        resetIncreaseValue()
        showNoLoginLayout()
        // Tapping the blurred overlay is routed to the same share handler as the share button.
        mRlNoLoginView.setOnClickListener(this)
        findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_bg).setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bsshare_dialog_gaosi))
        findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_lock).setImageResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bsshare_dialog_lock))
        // Replaces the share button text set by initView, so this must be called after initView to
        // take effect.
        mShareButton.text = resources.getText(com.evtanix.ifind.android.R.string.bs_share_nice_no_login)
    }

    /**
     * 初始化分时类弹框view
     *
     * @param baseStockInfo 主股票
     * @param stockInfos    叠加股票
     */
    override fun initCurveViewFenshi(type: Int, baseStockInfo: EQBasicStockInfo, stockInfos: List<EQBasicStockInfo>) {
        // Clears the previous chart first so repeated calls never stack two containers;
        // updateCurveShareType relies on the chart being child 0.
        mCurveSurfaceView.removeAllViews()
        val view: View = View.inflate(context, com.evtanix.ifind.android.R.layout.bs_share_fenshi_layout, null)
        // The layout root is cast unchecked, so the inflated layout's root must be a
        // BSShareCurveContainer or this throws ClassCastException.
        val bsShareCurveContainerFenShi = view as BSShareCurveContainer
        bsShareCurveContainerFenShi.setmMainStock(baseStockInfo)
        bsShareCurveContainerFenShi.addAdditionalStocks(stockInfos)
        // The container receives the converted type, the same 0/non-0 code used for the top image.
        bsShareCurveContainerFenShi.setShareType(mPresenter.convertType(type))
        mCurveSurfaceView.addView(bsShareCurveContainerFenShi)
    }

    /**
     * 初始化K线类弹框view
     *
     * @param type          分享类型
     * @param baseStockInfo 主股票
     * @param stockInfos    叠加股票
     */
    override fun initCurveViewKline(type: Int, baseStockInfo: EQBasicStockInfo, stockInfos: List<EQBasicStockInfo>) {
        mCurveSurfaceView.removeAllViews()
        val view: View = View.inflate(context, com.evtanix.ifind.android.R.layout.bs_share_kline_layout, null)
        val bsShareCurveContainerKline = view as BSShareCurveContainer
        bsShareCurveContainerKline.setmMainStock(baseStockInfo)
        bsShareCurveContainerKline.addAdditionalStocks(stockInfos)
        bsShareCurveContainerKline.setShareType(mPresenter.convertType(type))

        // 对K线添加逻辑买卖点
        val bsShareCurveLine = bsShareCurveContainerKline as? KlineBSShareCurveContainer
        bsShareCurveLine?.let {
            val tradeData = mPresenter.dialogModel.tradeData
            // tradeData may be null, in which case a null list is passed on to the container.
            it.setKbsPointModelList(tradeData?.kbsPoints)
        }
        mCurveSurfaceView.addView(bsShareCurveContainerKline)
    }

    /**
     * 更新选股类分享弹窗类型
     *
     * @param type 分享类型
     */
    override fun typeChange(type: Int, dialogModel: DialogModel) {
        // The top image is updated on every type change, even when the rest of the update is
        // skipped.
        setTopImageByType(mPresenter.convertType(type))
        // When the presenter reports the dialog is not showing, only the increase value is reset
        // and the chart's type is left unchanged.
        if (!mPresenter.isShowing()) {
            resetIncreaseValue()
            return
        }
        // Passes the raw type straight through, without the presenter's convertType call.
        updateCurveShareType(type)
    }

    override fun dismissDialog() {
        mDialogPlus.dismiss()
    }

    override fun isDialogShowing(): Boolean {
        return mDialogPlus.isShowing()
    }

    // A null view gives a null id that matches no branch, so the click is ignored.
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == com.evtanix.ifind.android.R.id.tv_change_mode) {
            mPresenter.updateView()
        } else if (viewId == com.evtanix.ifind.android.R.id.bt_share || viewId == com.evtanix.ifind.android.R.id.rl_no_login) {
            onShareClicked()
        } else if (viewId == com.evtanix.ifind.android.R.id.tv_next_time) {
            onNextTimeClicked()
        }
    }

    /**
     * 设置不同类型的顶部背景
     *
     * @param type
     */
    private fun setTopImageByType(type: Int) {
        // Only code 0 gets the first drawable; every other value, including negatives, gets the
        // second one.
        if (type == 0) {
            mTopImage.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bsshare_dialog_niu))
        } else {
            mTopImage.setBackgroundResource(CommonThemeManager.getDrawableRes(context, com.evtanix.ifind.android.R.drawable.bsshare_dialog_jb))
        }
    }

    /**
     * 更新curve类型
     *
     * @param type
     */
    private fun updateCurveShareType(type: Int) {
        // Acts only on the first child and only when it is a BSShareCurveContainer; an empty
        // holder or another view type is a silent no-op.
        if (mCurveSurfaceView.childCount > 0) {
            val bsShareCurveContainer = mCurveSurfaceView.getChildAt(0)
            if (bsShareCurveContainer is BSShareCurveContainer) {
                bsShareCurveContainer.setShareType(type)
            }
        }
    }

    /**
     * 重置增幅，包括默认字和颜色修正
     */
    private fun resetIncreaseValue() {
        // Hides the unit text, sets the text from default_str and recolours it by the same parse
        // rule used for real values.
        mIncreaseValueBView.visibility = View.GONE
        mIncreaseValueView.text = resources.getText(R.string.default_str)
        updateIncreaseColor()
    }

    /**
     * 显示未登录布局信息。
     */
    private fun showNoLoginLayout() {
        mRlNoLoginView.visibility = View.VISIBLE
        // The chart holder is hidden and the quote is re-anchored below the overlay, so the quote
        // does not keep an anchor to the hidden chart.
        mCurveSurfaceView.visibility = View.GONE

        val layoutParams = mQuoteView.layoutParams as LayoutParams
        layoutParams.addRule(BELOW, com.evtanix.ifind.android.R.id.rl_no_login)
        // Reassigning the layout params makes the new BELOW rule take effect.
        mQuoteView.layoutParams = layoutParams
    }

    /**
     * 调整部分控件的字号和间距等
     */
    private fun adjustViewSizes() {
        DimensHelper.getDimensionPixelOffset(R.dimen.dp_4)
        val dp9 = DimensHelper.getDimensionPixelOffset(R.dimen.dp_9)
        // All sizes below come from DimensHelper pixel values, so text sizes are set with
        // COMPLEX_UNIT_PX to keep them from being scaled again.
        mUserNameView.setPadding(0, 0, 0, dp9)
        mUserNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_30))
        val tvOperatoinName = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_operatoin_name)
        tvOperatoinName.setPadding(0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_2), 0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_8))
        tvOperatoinName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_40))

        findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_increase).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_24))
        mIncreaseValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_48))
        mIncreaseValueBView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_30))

        val params = findViewById<RelativeLayout>(com.evtanix.ifind.android.R.id.rl_stock).layoutParams as RelativeLayout.LayoutParams
        // Mutates rl_stock's params in place, the same params object whose BELOW rule initView may
        // already have changed for display modes 1 to 3.
        params.height = DimensHelper.getDimensionPixelOffset(R.dimen.dp_20)
        params.setMargins(0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_8), 0, 0)
        findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_stock_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_28))
        findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_change_mode).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_24))

        mQuoteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.dp_13))
        val layoutParamsQuoteView = mQuoteView.layoutParams as LayoutParams
        layoutParamsQuoteView.setMargins(0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_4), 0, 0)
        val tvQuoteName = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_quote_name)
        tvQuoteName.setPadding(0, 0, 0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_5))
        tvQuoteName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.dp_13))

        val layoutParametShare = mShareButton.layoutParams as LinearLayout.LayoutParams
        layoutParametShare.width = DimensHelper.getDimensionPixelOffset(R.dimen.dp_248)
        layoutParametShare.height = DimensHelper.getDimensionPixelOffset(R.dimen.dp_40)
        layoutParametShare.setMargins(0, 0, 0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_9))
        mShareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.dp_12))

        val nextTime = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_next_time)
        val layoutParametNextTime = nextTime.layoutParams as LayoutParams
        layoutParametNextTime.setMargins(0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_10), 0, 0)
        nextTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_24))

        val disclaimer = findViewById<TextView>(com.evtanix.ifind.android.R.id.tv_disclaimer)
        disclaimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.font_22))
        disclaimer.setPadding(0, 0, 0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_10))

        findViewById<ImageView>(com.evtanix.ifind.android.R.id.iv_background).setPadding(0, DimensHelper.getDimensionPixelOffset(R.dimen.dp_24), 0, 0)

        val layoutParams1 = mTopImage.layoutParams
        // Only the top image's height is set; its width stays as the layout defines it.
        layoutParams1.height = DimensHelper.getDimensionPixelOffset(R.dimen.dp_100)
    }


    /**
     * 增幅颜色修正
     */
    private fun updateIncreaseColor() {
        // A non-numeric text such as "--" parses to null and falls into the red branch; for
        // example "-2.5" turns green, while "0" and "3.1" stay red, because only strictly negative
        // values are green.
        val increaseValue = mIncreaseValueView.text.toString().toFloatOrNull()
        if (increaseValue != null && increaseValue < 0) {
            mIncreaseValueView.setTextColor(CommonThemeManager.getColor(context, R.color.green_009900))
            // The unit view always takes the same colour as the value so the two read as one
            // figure.
            mIncreaseValueBView.setTextColor(CommonThemeManager.getColor(context, R.color.green_009900))
        } else {
            mIncreaseValueView.setTextColor(CommonThemeManager.getColor(context, R.color.red_E93030))
            mIncreaseValueBView.setTextColor(CommonThemeManager.getColor(context, R.color.red_E93030))
        }
    }

    /**
     * 加载昵称
     */
    private fun loadUserName(hasrequested: Boolean) {
        // A stored nickname always wins; the request below only runs when none is stored yet.
        val anonymityName = MiddlewareProxy.getExtraUserInfoDao().getNickName()
        if (!TextUtils.isEmpty(anonymityName)) {
            mUserNameView.text = anonymityName
        } else if (!hasrequested) {
            // Shows the account username as a placeholder until the nickname arrives.
            mUserNameView.text = MiddlewareProxy.getUserName()
            // Loads on the IO scheduler and delivers on the main thread; if loadUserInfo returns
            // null, the safe-call chain skips the subscription and the placeholder stays.
            MiddlewareProxy.getExtraUserInfoDao().loadUserInfo()?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer { t -> onUserModified(this@DialogView, t) }, Consumer { t -> logUserModifyError(t) })
        }
    }

    private fun onUserInfoChanged(type: String, code: Int, resultMsg: String) {
        // Re-posts to the global handler so the name refresh runs as a separate main-thread task;
        // the result code and message are not used.
        GlobalHandler.post(Runnable { refreshUserNameOnMain(type, this@DialogView) })
    }

    /**
     * 分享点击
     */
    private fun onShareClicked() {
        // Closes the dialog before the presenter takes the screenshot of the capture area, so the
        // share step starts only after the dismiss call.
        dismissDialog()
        mPresenter.onShareClick(context, mLlCaptureView)
    }

    private fun onNextTimeClicked() {
        dismissDialog()
        // Dismisses first, then lets the presenter decide what to show next through its own
        // showDialog.
        mPresenter.showDialog()
    }
}
