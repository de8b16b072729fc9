/*
 * Builds a titled list of two-column rows from the map passed to notifyRequestData. The map's
 * "contents" list is parsed into TwoCloumnDataModule beans. Type "4" rows that carry detail info
 * are also collected into personalDetailInfos and into a parallel list, so both share the same
 * indices. addContentCell then clears contentContainer and inflates one row per bean. Each row's
 * right text gets a link, dial or mail action, a person-detail arrow for type "4", or an up/down
 * icon for type "6". init must run before notifyRequestData, because it assigns the lateinit views
 * used there.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9PersonalDetailInfo
import com.evtanix.ifind.market.detail.template.f9.module.TwoCloumnDataModule
import com.evtanix.ifind.market.detail.template.f9.view.F9PersonInfoDetailDialog
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * F9两列内容Cell
 */
class F9TwoColumnContentCell(context: Context, configModel: F9NodeItemsDataModule) : F9CommonTitleCellCtrl(context, configModel) {
    /**
     * Rows are added to and cleared from this container; it is assigned in init, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentContainer : LinearLayout

    /**
     * 相关人员详细信息
     */
    var personalDetailInfos = ArrayList<F9PersonalDetailInfo>()

    lateinit var layoutInflater : LayoutInflater

    /** 是否显示顶部主题分隔线    */
    var containsTopLine = false

    /**
     * Top divider whose visibility follows containsTopLine when the config supplies it.
     */
    lateinit var mainLineView : View

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_two_cloumn_content_cell
    }

    override fun init() {
        super.init()
        layoutInflater = LayoutInflater.from(context)
        contentContainer = mContentView.findViewById<View>(R.id.ll_container) as LinearLayout
        mainLineView = mContentView.findViewById(R.id.view_main_line)

        // Only a Boolean "containsTopLine" in cellConfigMap changes the divider; if it is absent
        // or another type, containsTopLine stays false and the divider keeps its layout
        // visibility.
        if (cellConfigMap["containsTopLine"] is Boolean) {
            containsTopLine = cellConfigMap["containsTopLine"] as Boolean
            mainLineView.visibility = if (containsTopLine) View.VISIBLE else View.GONE
        }
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)

        // Only a HashMap whose "contents" is an ArrayList is rendered; any other data leaves the
        // existing rows untouched.
        if (data is HashMap<*, *>) {
            if (data["contents"] is ArrayList<*>) {
                data["title"]
                val contents = data["contents"] as ArrayList<*>
                setCommonTitleText(data)
                val allTwoColumnBeans = ArrayList<TwoCloumnDataModule>()
                val hasDetailTwoColumnBeans = ArrayList<TwoCloumnDataModule>()

                // Cleared before parsing so that the list, which open detail dialogs share, holds
                // only the current data's people.
                personalDetailInfos.clear()
                for (content in contents) {
                    // Each element must be a HashMap whose values are Strings or null; anything
                    // else throws ClassCastException.
                    val innerMap = content as HashMap<*, *>
                    val column1 = innerMap["column1"] as String?
                    val column2 = innerMap["column2"] as String?
                    val type = innerMap["type"] as String?
                    val linkUrl = innerMap["linkurl"] as String?
                    var detailInfo: F9PersonalDetailInfo? = parseDetailInfoModule(innerMap["detailInfo"])
                    val compareVal = innerMap["compare"] as String?
                    var compare: Int? = null
                    // Parsed as a base-10 int, so "-2" gives -2 and a non-numeric string throws
                    // NumberFormatException; bean.compare is only set when the key is present.
                    if (compareVal != null) {
                        compare = Integer.parseInt(compareVal)
                    }

                    val bean = TwoCloumnDataModule()
                    bean.column1 = column1
                    bean.column2 = column2
                    bean.type = type
                    bean.linkUrl = linkUrl
                    bean.detailInfo = detailInfo
                    if (compare != null) {
                        bean.compare = compare
                    }

                    allTwoColumnBeans.add(bean)
                    // Both detail lists receive the entry at the same position, so an index into
                    // hasDetailTwoColumnBeans also indexes personalDetailInfos.
                    if ("4" == type && detailInfo != null) {
                        personalDetailInfos.add(detailInfo)
                        hasDetailTwoColumnBeans.add(bean)
                    }
                }

                addContentCell(allTwoColumnBeans, hasDetailTwoColumnBeans)
            }
        }
    }

    /**
     * 添加内容Cell
     */
    private fun addContentCell(allTwoColumnBeans: List<TwoCloumnDataModule>, hasDetailTwoColumnBeans: List<TwoCloumnDataModule>) {
        // An empty contents list clears the container and leaves no rows shown.
        contentContainer.removeAllViews()
        if (allTwoColumnBeans.size > 0) {
            for (itemBean in allTwoColumnBeans) {
                // indexOf gives the bean's position among detail rows, or -1 if it is not one; for
                // types "4","1","4" with details, the indices are 0, -1, 1.
                addItemContentCell(itemBean, hasDetailTwoColumnBeans, hasDetailTwoColumnBeans.indexOf(itemBean))
            }
        }
    }

    /**
     * 添加其中一行
     * @param itemBean 模型
     */
    private fun addItemContentCell(itemBean: TwoCloumnDataModule, hasDetailTwoColumnBeans: List<TwoCloumnDataModule>, infoDetailIndex: Int) {
        // A row with both columns empty is skipped entirely and adds no view.
        if (TextUtils.isEmpty(itemBean.column1) && TextUtils.isEmpty(itemBean.column2)) {
            return
        }

        // Inflated with a null root, so the item's root layout attributes are not applied as
        // LayoutParams; addView then supplies default ones.
        val rootView = LayoutInflater.from(context).inflate(R.layout.ifind_layout_two_column_item, null) as RelativeLayout
        val leftTextView = rootView.findViewById(R.id.tvColumn1) as TextView
        val rightTextView = rootView.findViewById(R.id.tvColumn2) as TextView
        val rightMoreImageView = rootView.findViewById(R.id.imgRightIcon) as ImageView

        leftTextView.text = itemBean.column1
        rightTextView.text = itemBean.column2
        // Runs for every row first; for a type "4" row the detail handler below replaces the click
        // listener on rightTextView.
        handleItemLinkAction(rightTextView, itemBean.type, itemBean.linkUrl)//电话、电子邮件、超链接等点击动作
        // A negative index means the type "4" row had no parsed detail info, so it falls to the
        // last branch and the icon is hidden.
        if ("4" == itemBean.type && infoDetailIndex >= 0) {//有Detail信息的cell，加上人物详情的“箭头”
            rightMoreImageView.visibility = View.VISIBLE
            rightMoreImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_lable_more))
            handleItemDetailAction(rightTextView, rightMoreImageView, hasDetailTwoColumnBeans, infoDetailIndex)
        } else if("6" == itemBean.type) {
            //根据linkUrl数值正负显示涨跌图标
            val upOrDown = if(!TextUtils.isEmpty(itemBean.linkUrl)) {
                // linkUrl holds a signed number here: "5" gives the red up icon, "-3" the green
                // down one, and "0" the null drawable; a non-numeric value throws
                // NumberFormatException.
                var rs : Drawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_f9_null)
                if(Integer.parseInt(itemBean.linkUrl!!) > 0) {
                    rs = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_f9_red_up)
                }else if(Integer.parseInt(itemBean.linkUrl!!) < 0) {
                    rs = SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_f9_green_down)
                }
                rs
            } else {
                null
            }

            // An empty linkUrl yields null, which hides the icon.
            if(upOrDown != null) {
                rightMoreImageView.visibility = View.VISIBLE
                rightMoreImageView.setImageDrawable(upOrDown)
            } else {
                rightMoreImageView.visibility = View.GONE
            }
        }else {
            rightMoreImageView.visibility = View.GONE
        }

        contentContainer.addView(rootView)
    }

    /**
     * 处理动作链接
     * @param linkType 链接类型：1超链接、2电话、3邮件
     * @param linkurl 链接地址
     */
    private fun handleItemLinkAction(rightTextView: TextView, linkType: String?, linkurl: String?) {
        // Stays true for types "1", "2" and "3", which get a listener and the link color; other
        // types keep the default color and have no listener.
        var resActionLink = true
        when (linkType) {
            "1" -> rightTextView.setOnClickListener {
                // An empty URL makes the click do nothing.
                if (!TextUtils.isEmpty(linkurl)) {
                    HexinUtils.openUrl(linkurl, context)
                }
            }


           "2" -> rightTextView.setOnClickListener {
               if (!TextUtils.isEmpty(linkurl)) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    val intent = Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:$linkurl"))
                    try {
                        // With no current Activity the click does nothing; an exception from
                        // starting the intent is only logged.
                        val activity = ModuleProxy.getCurrentActivity()
                        if (activity != null) {
                            activity.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "3" -> rightTextView.setOnClickListener {
                if (!TextUtils.isEmpty(linkurl)) {
                    // ACTION_SENDTO with a mailto URI targets email apps only.
                    val data = Uri.parse("mailto:$linkurl")
                    val intent = Intent(
                            Intent.ACTION_SENDTO, data)
                    try {
                        val activity = ModuleProxy.getCurrentActivity()
                        if (activity != null) {
                            activity.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // If no app can handle the intent, the failure is reported with a toast as
                        // well as logged.
                        ToastUtil.showResToastOnMain(context, R.string.market_string_f9_open_email_fail, 0)
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                resActionLink = false
            }
        }

        if (resActionLink) {
            rightTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_chart_column1))
        }
    }


    /**
     * 处理详细信息
     * @param currPosition 当前人员详细信息位置
     */
    private fun handleItemDetailAction(rightTextView: TextView, rightImageView: ImageView, hasDetailTwoColumnBeans: List<TwoCloumnDataModule>, currPosition: Int) {
        rightTextView.setOnClickListener {
            // The index is into hasDetailTwoColumnBeans, and personalDetailInfos holds the detail
            // info of those same type "4" rows in the same order, so the two lists line up.
            F9PersonInfoDetailDialog.getInstance().show(personalDetailInfos, currPosition)
        }

        // The arrow icon opens the same dialog at the same index as the text.
        rightImageView.setOnClickListener {
            F9PersonInfoDetailDialog.getInstance().show(personalDetailInfos, currPosition)
        }
    }

    /**
     * 解析人员详细信息
     */
    private fun parseDetailInfoModule(detailInfoMap: Any?): F9PersonalDetailInfo? {
        // Non-map input returns null, which keeps the row out of the detail lists; missing keys
        // leave fields null, and non-String values throw ClassCastException.
        if (detailInfoMap != null && detailInfoMap is HashMap<*, *>) {
            val name = detailInfoMap["name"]
            val gender = detailInfoMap["gender"]
            val birth = detailInfoMap["birth"]
            val introduce = detailInfoMap["introduce"]
            val nationality = detailInfoMap["nationality"]
            val education = detailInfoMap["education"]
            val employmentDate = detailInfoMap["employmentDate"]
            val detail = detailInfoMap["detail"]

            val detailInfo = F9PersonalDetailInfo()
            detailInfo.name = name as String?
            detailInfo.gender = gender as String?
            detailInfo.birth = birth as String?
            detailInfo.introduce = introduce as String?
            detailInfo.nationality = nationality as String?
            detailInfo.education = education as String?
            detailInfo.employmentDate = employmentDate as String?
            detailInfo.detail = detail as String?

            return detailInfo
        }
        return null
    }
}
