/*
 * Holds which of three market indices, or none, the funds inflow container should show alongside
 * its data, and lets the user change that choice through a dialog. The init block fills the index
 * table and restores the last saved choice from shared preferences. showDialog applies the current
 * skin colours and drawables to the lazily inflated views and then shows the dialog. onClick moves
 * the checked mark, saves the new choice and notifies the container. dismissDialog closes the
 * dialog and also notifies the container. Each option view stores its slot key as its tag, and
 * onClick reads that tag back to learn which option was picked.
 */
package com.evtanix.ifind.market.first.item.fundsline

import android.app.Dialog
import android.content.Context
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.DrawableTextView
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.SPUtils

/**
 * description: 资金与指数组件的指数管理类
 */
class FundsWithIndexManager(
    private val hangQingFundsView: FundsInflowContainer,
    private val mContext: Context,
) : View.OnClickListener {

    /**
     * The value -1 means no index is selected. The no-index option uses the same value as its tag,
     * and indexStocks has no entry under -1, so getSelectedStockInfo returns null in that case.
     */
    private var selectedIndex: Int = -1

    // 设置在sp中的位置
    // 上证综指
    private val szzsIndex = 0

    // 深证成指
    private val szczIndex = 1

    // 创业板指
    private val cybzIndex = 2

    // 指数
    private val indexStocks = SparseArray<EQBasicStockInfo>()

    init {
        val resources = HXCommonContext.getAppContext().resources
        indexStocks.put(szzsIndex,
            EQBasicStockInfo(resources.getString(R.string.market_shangzhengzhishu),
                "1A0001", "16"))
        indexStocks.put(szczIndex,
            EQBasicStockInfo(resources.getString(R.string.market_shenzhengzhishu),
                "399001", "32"))
        indexStocks.put(cybzIndex,
            EQBasicStockInfo(resources.getString(R.string.market_chuangyebanzhi),
                "399006", "32"))

        // Restores the key that onClick saved, which may be -1 for no index. On first launch
        // nothing is saved yet, so this falls back to slot 0.
        selectedIndex = SPUtils.getInt(HXCommonContext.getAppContext(), "sp_name_hq_list",
            "add_index_stock_code", szzsIndex)
    }

    /**
     * Created on first use. A back key press is routed through dismissDialog so the container is
     * told the dialog closed, and the event is consumed. Every other key event returns false and
     * passes on.
     */
    private val dialog by lazy {
        Dialog(mContext, R.style.AddIndexDialog).apply {
            setOnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog()
                    true
                } else {
                    false
                }
            }
            setContentView(contentView)
        }
    }

    private val contentView: LinearLayout by lazy {
        // Inflated with the application context and no parent. setContentView in the dialog
        // initializer then attaches it, which is what triggers this lazy block.
        LayoutInflater.from(HXCommonContext.getAppContext())
            .inflate(R.layout.dialog_funds_choose_index, null) as LinearLayout
    }

    private val backImage by lazy {
        (contentView.findViewById(R.id.choose_index_back) as ImageView).apply {
            setOnClickListener(this@FundsWithIndexManager)
        }
    }

    private val titleText by lazy {
        contentView.findViewById(R.id.choose_index_title) as TextView
    }

    private val noIndexText by lazy {
        (contentView.findViewById(R.id.choose_index_no_choose) as DrawableTextView).apply {
            // Uses the same -1 sentinel as selectedIndex, so picking this option stores and
            // reports "no index".
            tag = -1
            setOnClickListener(this@FundsWithIndexManager)
        }
    }
    private val szzsIndexText by lazy {
        (contentView.findViewById(R.id.choose_index_szzs) as DrawableTextView).apply {
            tag = szzsIndex
            setOnClickListener(this@FundsWithIndexManager)
        }
    }
    private val szczIndexText by lazy {
        (contentView.findViewById(R.id.choose_index_szcz) as DrawableTextView).apply {
            tag = szczIndex
            setOnClickListener(this@FundsWithIndexManager)
        }
    }
    private val cybzIndexText by lazy {
        (contentView.findViewById(R.id.choose_index_cybz) as DrawableTextView).apply {
            tag = cybzIndex
            setOnClickListener(this@FundsWithIndexManager)
        }
    }
    private val dialogBackground by lazy {
        contentView.findViewById<View>(R.id.choose_index_bg).apply {
            setOnClickListener(this@FundsWithIndexManager)
        }
    }

    private val splitViews by lazy {
        arrayOf<View>(
            contentView.findViewById(R.id.choose_index_split1),
            contentView.findViewById(R.id.choose_index_split2),
            contentView.findViewById(R.id.choose_index_split3),
            contentView.findViewById(R.id.choose_index_split4)
        )
    }

    private val chooseContainer by lazy {
        contentView.findViewById<View>(R.id.choose_index_container)
    }

    /**
     * Derived from selectedIndex on every read. Any value other than 0, 1 or 2 maps to the
     * no-index option. Reading this property also runs the lazy initializer of the returned view,
     * which registers its click listener.
     */
    private val selectedIndexText: DrawableTextView
        get() {
            return when (selectedIndex) {
                szzsIndex -> {
                    szzsIndexText
                }
                szczIndex -> {
                    szczIndexText
                }
                cybzIndex -> {
                    cybzIndexText
                }
                else -> {
                    noIndexText
                }
            }
        }

    private fun applySkin() {
        chooseContainer.setBackgroundColor(
            SkinManager.getInstance().getColor(R.color.market_color_1e1e1e_ffffff))
        // 访问以完成初始化并注册点击监听
        dialogBackground
        backImage

        val textColor =
            SkinManager.getInstance().getColor(R.color.ifind_color_d2d2d3_333333)
        titleText.setTextColor(textColor)
        noIndexText.setTextColor(textColor)
        szzsIndexText.setTextColor(textColor)
        szczIndexText.setTextColor(textColor)
        cybzIndexText.setTextColor(textColor)

        // Every option is reset to unchecked first, and the selected one is marked checked at the
        // end. This way only one option looks checked each time the dialog is shown.
        val unCheckedDrawable =
            SkinManager.getInstance().getDrawable(R.drawable.icon_hot_stock_unchecked)
        noIndexText.setDrawable(0, unCheckedDrawable)
        szzsIndexText.setDrawable(0, unCheckedDrawable)
        szczIndexText.setDrawable(0, unCheckedDrawable)
        cybzIndexText.setDrawable(0, unCheckedDrawable)

        for (splitView in splitViews) {
            splitView.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE))
        }

        // 选中状态设置
        selectedIndexText.setDrawable(
            0,
            SkinManager.getInstance().getDrawable(R.drawable.icon_hot_stock_checked))
    }

    fun dismissDialog() {
        // Returns early when the dialog is not showing, so the container is not told about a
        // dismissal that did not happen.
        if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
        hangQingFundsView.onDialogDismiss()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // Closing the dialog this way keeps whatever selection was last clicked; nothing is
            // reverted.
            R.id.choose_index_back, R.id.choose_index_bg -> {
                dismissDialog()
            }

            else -> {
                if (v is DrawableTextView) {
                    // The tag is the slot key set in each option's lazy initializer.
                    val tag = v.tag as Int
                    // Clicking the option that is already selected changes nothing. For example,
                    // with selectedIndex 1, a click on the second index option (tag 1) sends no
                    // notification and writes nothing to preferences.
                    if (tag != selectedIndex) {
                        // The old option must be unchecked before selectedIndex is updated,
                        // because selectedIndexText is computed from selectedIndex.
                        selectedIndexText.setDrawable(
                            0,
                            SkinManager.getInstance().getDrawable(
                                R.drawable.icon_hot_stock_unchecked
                            )
                        )
                        v.setDrawable(
                            0,
                            SkinManager.getInstance().getDrawable(
                                R.drawable.icon_hot_stock_checked
                            )
                        )
                        selectedIndex = tag
                        // 通知
                        hangQingFundsView.onIndexChanged(indexStocks[selectedIndex])
                        // Example: a click on the third index option gives tag 2. selectedIndex
                        // becomes 2, the container receives the "399006" entry, and 2 is saved as
                        // the choice to restore next time.
                        SPUtils.putInt(HXCommonContext.getAppContext(), "sp_name_hq_list",
                            "add_index_stock_code", tag
                        )
                    }
                }
            }
        }
    }

    /**
     * 获得选中的指数
     */
    fun getSelectedStockInfo(): EQBasicStockInfo? {
        // Returns null when selectedIndex is -1, or any other key that is not in the table.
        return indexStocks[selectedIndex]
    }

    /**
     * 对外显示
     */
    fun showDialog() {
        // Returns early when the dialog is already open, so the skin is not applied a second time.
        if (dialog.isShowing) {
            return
        }
        // 显示前先应用皮肤
        applySkin()
        dialog.show()
    }
}
