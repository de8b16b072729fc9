/*
 * Puts a title bar above a cell's content. getContentView inflates the bar, hides it and adds it
 * straight into the parent, then lets the base class inflate the content view and run init. init
 * shows the main title from the config and, if configured, a share row. setCommonTitleText fills
 * the title rows from either a map or a string. setContentViewVisibility then switches between
 * three states: bar with content, bar with a no-data row, or everything hidden.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule

/**
 * @description 通用标题模版
 */
abstract class F9CommonTitleCellCtrl(
    context: Context,
    configModel: F9NodeItemsDataModule
) : F9CellAbstractCtrl(context, configModel) {

    private lateinit var mainTitle: RelativeLayout
    private lateinit var smallTitle: RelativeLayout
    private lateinit var subTitle: RelativeLayout
    private lateinit var rlNoData: RelativeLayout

    lateinit var flTitle: LinearLayout

    override fun getContentView(parent: ViewGroup): View {
        // flTitle acts as the guard, so a repeated call does not add a second bar to the parent;
        // the value returned is still the content view, not the bar.
        if (!::flTitle.isInitialized){
            val view = LayoutInflater.from(context).inflate(R.layout.item_common_title_view, parent, false)
            flTitle = view as LinearLayout
            mainTitle = flTitle.findViewById(R.id.rl_f9_main_title)
            smallTitle = flTitle.findViewById(R.id.rl_f9_small_title)
            subTitle = flTitle.findViewById(R.id.rl_f9_sub_title)
            rlNoData = flTitle.findViewById(R.id.rl_no_data)
            // The bar stays hidden until some non-empty title text reaches showCommonTitle.
            hideCommonTitle()//先隐藏标题
            parent.addView(flTitle)
        }
        return super.getContentView(parent)
    }

    override fun init() {
        if (!TextUtils.isEmpty(configModel.cellTitle)) {
            showCommonTitle()
            setMainTitleText(configModel.cellTitle!!)
        }
        // Only a Boolean value is acted on; a missing or non-Boolean entry leaves the small-title
        // row hidden from hideCommonTitle.
        if (cellConfigMap.get("smallTitleShare") is Boolean) {
            val needShow: Boolean = cellConfigMap.get("smallTitleShare") as Boolean
            smallTitle.visibility = if (needShow) View.VISIBLE else View.GONE
            smallTitle.findViewById<ImageView>(R.id.img_f9_small_title_share).visibility = if (needShow) View.VISIBLE else View.GONE
            // A click passes code 4 with the sub-title row and the content view to the callback;
            // it is ignored while functionCallback is null.
            smallTitle.setOnClickListener {
                functionCallback?.functionCallback(4, arrayOf<View>(
                    subTitle, mContentView
                ))
            }
        }
    }

    /**
     * rlNoData is left as is; only setContentViewVisibility changes it.
     */
    private fun hideCommonTitle() {
        flTitle.visibility = View.GONE
        mainTitle.visibility = View.GONE
        smallTitle.visibility = View.GONE
        subTitle.visibility = View.GONE
    }

    private fun showCommonTitle() {
        flTitle.visibility = View.VISIBLE
    }
    
    /**
     * Each key is handled on its own and empty strings are skipped. For example,
     * {"title":"A","subTitle":""} shows the bar and the main title only. Rows shown earlier are
     * not hidden again, and values of other types are ignored.
     */
    fun setCommonTitleText(data: Any?) {
        if (data is HashMap<*, *>) {
            if (data["title"] is String && (data["title"] as String).isNotEmpty()) {
                showCommonTitle()

                setMainTitleText(data["title"] as String)
            }
            if (data["smallTitle"] is String && (data["smallTitle"] as String).isNotEmpty()) {
                showCommonTitle()
                setSmallTitleText(data["smallTitle"] as String)
            }
            if (data["subTitle"] is String && (data["subTitle"] as String).isNotEmpty()) {
                showCommonTitle()
                setSubTitleText(data["subTitle"] as String)
            }
        } else if (data is String && data.isNotEmpty()) {
            showCommonTitle()

            setMainTitleText(data)
        }
    }

    /**
     * Does not make flTitle visible itself, so callers call showCommonTitle first. Like the other
     * setters, it needs getContentView to have run, or the lateinit rows are unset.
     */
    fun setMainTitleText(title: String) {
        mainTitle.visibility = View.VISIBLE
        mainTitle.findViewById<TextView>(R.id.tv_f9_main_title).text = title
    }

    fun setSmallTitleText(title: String) {
        smallTitle.visibility = View.VISIBLE
        smallTitle.findViewById<TextView>(R.id.tv_f9_small_title).text = title
    }

    fun setSubTitleText(title: String){
        subTitle.visibility = View.VISIBLE
        subTitle.findViewById<TextView>(R.id.tv_f9_sub_title).text = title
    }

    override fun setContentViewVisibility(visible: Boolean) {
        super.setContentViewVisibility(visible)
        if (::flTitle.isInitialized) {
            if (visible) {
                //显示数据 就显示标题栏
                flTitle.visibility = View.VISIBLE
                rlNoData.visibility = View.GONE
            } else {
                // With supportShowNoDataView set, hidden content leaves the bar visible with the
                // no-data row; without it, the whole bar is hidden along with the content.
                if (configModel.supportShowNoDataView) {
                    //需要显示标题栏
                    flTitle.visibility = View.VISIBLE
                    rlNoData.visibility = View.VISIBLE
                } else {
                    //不需要显示标题栏
                    flTitle.visibility = View.GONE
                    rlNoData.visibility = View.GONE
                }
            }
        }
    }
}
