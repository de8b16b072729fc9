/*
 * Binds a RecyclerView list of risk-monitor items: each row shows a title, up to four coloured
 * tags, an event time and a source. For the tags, the code measures the text widths and picks one
 * of four arrangements, then builds fresh RelativeLayout tag views on every bind. A title with a
 * positive maxLine can be folded. The folded and unfolded texts and the open/closed flag are
 * stored on the data item, so its state survives rebinding. A row click records the item, sends
 * statistics events, greys the title and hands the url to RiskMonitorCommonJumpManager.
 */
package com.evtanix.android.riskmonitor.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy
import com.evtanix.android.riskmonitor.component.RiskMonitorCommonJumpManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.common.component.web.core.HXWebViewProxy
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel
import com.evtanix.hexinuilib.component.hexinlistview.ClickableMovementMethod
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter
import com.evtanix.hexinuilib.prompt.NoLineClickSpan
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.web.WebViewPageBean
import com.evtanix.middleware.MiddlewareProxy
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan
import com.qmuiteam.qmui.span.QMUIMarginImageSpan

import java.util.ArrayList
import java.util.HashMap

/**
 * The primary constructor adopts the given list as the backing data. The secondary constructor
 * starts from an empty list. Positions passed to the binding helpers index into dataList, which is
 * sized by getRealItemCount.
 */
class RiskMonitorListAdapter(mData: ArrayList<RiskMonitorModel.Data>, mContext: Context) : AutoRefreshImpAdapter(mContext) {
    private var tabCbas: String? = null
    private var tabFilterModel: BaseTabFilterModel? = null
    /**
     * This holds the same ArrayList object the caller passed in, not a copy, so setData and
     * clearData also change the caller's list.
     */
    private var dataList: ArrayList<RiskMonitorModel.Data> = mData
    private val layoutStyleOne = 1  // 两行，第一行公司，第二行债券+风险+等级靠右
    private val layoutStyleTwo = 2  // 两行，第一行公司+债券，第二行风险+等级
    private val layoutStyleThree = 3 // 全部展示在一行
    private val layoutStyleFour = 4  // 两行，第一行公司，第二行债券+风险+等级
    /**
     * Assigned in the init block from the constructor argument. Every inflater, dimension and
     * colour lookup below reads it, so it is set before any bind can run.
     */
    private lateinit var context: Context
    /**
     * The skin colours are read once, when the adapter is constructed, and this instance keeps
     * those values afterwards. Company and bond tags use the tag pair. Risk and grade tags use the
     * low, mid, high or default pair chosen from the grade text.
     */
    private val tagTextColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private val tagBgColor = Color.parseColor("#1A3366FF")
    private val midTextColor = SkinManager.getInstance().getColor(R.color.color_P2)
    private val midBgColor = Color.parseColor("#1AFF9500")
    private val lowTextColor = SkinManager.getInstance().getColor(R.color.color_P3)
    private val lowBgColor = Color.parseColor("#1A07AB4B")
    private val highTextColor = SkinManager.getInstance().getColor(R.color.color_P9)
    private val highBgColor = Color.parseColor("#1AFF2436")
    private val defaultTextColor = SkinManager.getInstance().getColor(R.color.color_T2)
    private val defaultBgColor = SkinManager.getInstance().getColor(R.color.color_E1)
    /**
     * Gives the adapter its own empty list, to be filled later through setData.
     */
    constructor(mContext: Context) : this(ArrayList(), mContext)

    /**
     * Property initializers and init blocks run in declaration order. The colour fields above do
     * not use context, so assigning it here is early enough.
     */
    init {
        context = mContext
    }

    /**
     * 公司+债券第一行，风险+等级第二行
     */
    private fun layoutCompanyFirstRow(
        company: String,
        bond: String,
        risk: String,
        grade: String,
        viewHolder: RiskMonitorViewHolder
    ) {
        // Company sits at the top start and carries id_company, so the bond, risk and grade rules
        // below can anchor to it.
        val companyView = createTagView(company, tagTextColor, tagBgColor)
        companyView.id = com.evtanix.ifind.android.R.id.id_company
        val lpCompany = companyView.layoutParams as RelativeLayout.LayoutParams
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        companyView.layoutParams = lpCompany

        val bondView = createTagView(bond, tagTextColor, tagBgColor)
        val lpBond = bondView.layoutParams as RelativeLayout.LayoutParams
        bondView.id = com.evtanix.ifind.android.R.id.id_bond
        // Bond follows company on the first row with a fixed 8dp gap. bindTagLayout only calls
        // this layout when company is non-empty, so the gap never leads an empty row.
        lpBond.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_company)
        lpBond.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lpBond.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        bondView.layoutParams = lpBond

        // The risk tag takes its colours from the grade text, not from its own text, so risk and
        // grade always share one colour pair.
        val riskView = createTagView(risk, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpRisk = riskView.layoutParams as RelativeLayout.LayoutParams
        riskView.id = com.evtanix.ifind.android.R.id.id_risk
        lpRisk.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpRisk.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        // The 8dp gap below the company row is added only when there is a risk tag to show.
        if (!TextUtils.isEmpty(risk)) lpRisk.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        riskView.layoutParams = lpRisk

        val gradeView = createTagView(grade, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpGrade = gradeView.layoutParams as RelativeLayout.LayoutParams
        gradeView.id = com.evtanix.ifind.android.R.id.id_grade
        lpGrade.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_risk)
        lpGrade.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        // Grade is shown only next to a risk tag. For example, with risk "" and grade "高", the
        // grade view is GONE even though it has text.
        if (!TextUtils.isEmpty(risk)) {
            gradeView.visibility = View.VISIBLE
            lpGrade.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
            if (!TextUtils.isEmpty(grade)) {
                lpGrade.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            }
        } else {
            gradeView.visibility = View.GONE
        }
        gradeView.layoutParams = lpGrade

        // Position comes from the rules, not from the add order. All four views are added,
        // including GONE ones, so every id a rule refers to exists in the container.
        viewHolder.labelContainer.addView(companyView)
        viewHolder.labelContainer.addView(gradeView)
        viewHolder.labelContainer.addView(riskView)
        viewHolder.labelContainer.addView(bondView)
    }

    /**
     * 单行展示所有
     */
    private fun layoutSingleRow(
        company: String,
        bond: String,
        risk: String,
        grade: String,
        viewHolder: RiskMonitorViewHolder
    ) {
        // Chains company, bond, risk and grade left to right on one row. Each gap is added only
        // when there is something before it to separate.
        val companyView = createTagView(company, tagTextColor, tagBgColor)
        companyView.id = com.evtanix.ifind.android.R.id.id_company
        val lpCompany = companyView.layoutParams as RelativeLayout.LayoutParams
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        companyView.layoutParams = lpCompany

        val bondView = createTagView(bond, tagTextColor, tagBgColor)
        val lpBond = bondView.layoutParams as RelativeLayout.LayoutParams
        bondView.id = com.evtanix.ifind.android.R.id.id_bond
        lpBond.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_company)
        lpBond.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // With company "" and bond "B", bond gets no start margin, so the row does not begin with
        // an 8dp gap.
        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(bond)) {
            lpBond.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        }
        bondView.layoutParams = lpBond

        val riskView = createTagView(risk, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpRisk = riskView.layoutParams as RelativeLayout.LayoutParams
        riskView.id = com.evtanix.ifind.android.R.id.id_risk
        lpRisk.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_bond)
        lpRisk.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // Risk gets the 8dp gap if a bond precedes it, or if company and risk are both present.
        // With company "", bond "" and risk "R", no gap is set and risk leads the row.
        if (!TextUtils.isEmpty(bond) || (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(risk))) {
            lpRisk.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        }
        riskView.layoutParams = lpRisk

        val gradeView = createTagView(grade, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpGrade = gradeView.layoutParams as RelativeLayout.LayoutParams
        gradeView.id = com.evtanix.ifind.android.R.id.id_grade
        lpGrade.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_risk)
        // As in the other layouts, grade is hidden whenever risk is empty. When shown, it sits 2dp
        // after risk.
        if (!TextUtils.isEmpty(risk)) {
            gradeView.visibility = View.VISIBLE
            lpGrade.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
        } else {
            gradeView.visibility = View.GONE
        }
        gradeView.layoutParams = lpGrade

        viewHolder.labelContainer.addView(companyView)
        viewHolder.labelContainer.addView(gradeView)
        viewHolder.labelContainer.addView(riskView)
        viewHolder.labelContainer.addView(bondView)
    }

    /**
     * 第一行公司，第二行债券+风险+等级
     */
    private fun layoutBondBelowCompany(
        company: String,
        bond: String,
        risk: String,
        grade: String,
        viewHolder: RiskMonitorViewHolder
    ) {
        // The company tag takes the first row alone. Bond, risk and grade are placed below it,
        // left-aligned from the start edge.
        val companyView = createTagView(company, tagTextColor, tagBgColor)
        companyView.id = com.evtanix.ifind.android.R.id.id_company
        val lpCompany = companyView.layoutParams as RelativeLayout.LayoutParams
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        companyView.layoutParams = lpCompany

        val bondView = createTagView(bond, tagTextColor, tagBgColor)
        val lpBond = bondView.layoutParams as RelativeLayout.LayoutParams
        bondView.id = com.evtanix.ifind.android.R.id.id_bond
        // Bond starts the second row. Its top gap applies only when it has text.
        lpBond.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpBond.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        if (!TextUtils.isEmpty(bond)) lpBond.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        bondView.layoutParams = lpBond

        val riskView = createTagView(risk, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpRisk = riskView.layoutParams as RelativeLayout.LayoutParams
        riskView.id = com.evtanix.ifind.android.R.id.id_risk
        lpRisk.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_bond)
        lpRisk.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        // Risk is separated from bond only when both exist. If bond is empty, risk begins the
        // second row with no leading gap.
        if (!TextUtils.isEmpty(bond) && !TextUtils.isEmpty(risk)) {
            lpRisk.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        }
        if (!TextUtils.isEmpty(risk)) lpRisk.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        riskView.layoutParams = lpRisk

        val gradeView = createTagView(grade, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpGrade = gradeView.layoutParams as RelativeLayout.LayoutParams
        gradeView.id = com.evtanix.ifind.android.R.id.id_grade
        lpGrade.addRule(RelativeLayout.RIGHT_OF, com.evtanix.ifind.android.R.id.id_risk)
        lpGrade.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        // Grade follows risk at 2dp on the second row and is dropped when risk is empty.
        if (!TextUtils.isEmpty(risk)) {
            gradeView.visibility = View.VISIBLE
            lpGrade.leftMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
            if (!TextUtils.isEmpty(grade)) {
                lpGrade.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
            }
        } else {
            gradeView.visibility = View.GONE
        }
        gradeView.layoutParams = lpGrade

        viewHolder.labelContainer.addView(companyView)
        viewHolder.labelContainer.addView(gradeView)
        viewHolder.labelContainer.addView(riskView)
        viewHolder.labelContainer.addView(bondView)
    }

    /**
     * 测量相关的宽度进行布局
     */
    private fun measureLayoutStyle(company: String, bond: String, risk: String, grade: String): Int {
        // The usable width is the screen width minus 16dp on each side, not the container's own
        // width. For example, 1080px minus 2×48px gives 984px on a 3x-density screen.
        val mScreenWidth = context.resources.displayMetrics.widthPixels
        val totalMarginHorizontal = mScreenWidth - context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16) * 2
        val horizontalPadding = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4) * 2
        // Text size DP_11 and the 2×DP_4 padding match what createTagView applies, so each
        // measured length approximates a rendered tag width. An empty field gets no padding added.
        val paint = Paint()
        paint.textSize = context.resources.getDimension(com.fennevex.R.dimen.DP_11)
        val rect = Rect()
        //公司 债券 风险 程度
        paint.getTextBounds(company, 0, company.length, rect)
        val companyLength = rect.width() + if (TextUtils.isEmpty(company)) 0 else horizontalPadding
        paint.getTextBounds(bond, 0, bond.length, rect)
        val bondLength = rect.width() + if (TextUtils.isEmpty(bond)) 0 else horizontalPadding
        paint.getTextBounds(risk, 0, risk.length, rect)
        val riskLength = rect.width() + if (TextUtils.isEmpty(risk)) 0 else horizontalPadding
        paint.getTextBounds(grade, 0, grade.length, rect)
        val gradeLength = rect.width() + if (TextUtils.isEmpty(grade)) 0 else horizontalPadding
        // This is the first-row width if company and bond share a row, with the 8dp gap counted
        // only when there is a bond.
        val companyAndBond = companyLength + bondLength +
                (if (bondLength > 0) context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8) else 0)
        // This is the width if all four tags share one row. Grade and its 2dp gap are counted only
        // when risk is non-empty, which matches the layouts that hide grade without risk.
        val totalNum = companyAndBond +
                riskLength + (if (riskLength > 0) context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8) + gradeLength + (if (gradeLength > 0) context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2) else 0) else 0)
        // Kotlin's unparenthesised if/else nests here exactly like the bracketed tail of totalNum.
        // The result is the width of bond plus risk plus grade on a second row, with no
        // bond-to-risk gap counted.
        val bondAndRisk = bondLength + riskLength + if (riskLength > 0) context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8) + gradeLength + if (gradeLength > 0) context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2) else 0 else 0
        // Example with 984px available: company+bond 1100 and bondAndRisk 900 give style four. If
        // bondAndRisk is 1050, the result is style one. With company+bond 700 but a total of 1100,
        // the result is style two. If everything fits, the result is style three.
        return when {
            companyAndBond > totalMarginHorizontal -> {
                if ((bondAndRisk) > totalMarginHorizontal) {
                    layoutStyleOne
                } else {
                    layoutStyleFour
                }
            }
            totalNum > totalMarginHorizontal -> {
                layoutStyleTwo
            }
            else -> {
                layoutStyleThree
            }
        }
    }

    /**
     * 根据文本生成 TextView
     */
    private fun createTagView(label: String, textColor: Int, backColor: Int): TextView {
        // Builds a one-line tag that is ellipsized at the end and drawn on a solid background with
        // DP_1 rounded corners.
        val view = TextView(context)
        view.text = label
        view.setTextColor(textColor)
        view.background = HxDrawableUtil.newBuilder(0).solidColor(backColor).cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_1)).build()
        view.ellipsize = TextUtils.TruncateAt.END
        view.maxLines = 1
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_11))
        // An empty label becomes GONE with zero padding, so it takes no space. This matches the
        // zero length measureLayoutStyle assumes for empty fields.
        if (TextUtils.isEmpty(label)) {
            view.setPadding(0, 0, 0, 0)
            view.visibility = View.GONE
        } else {
            val hPadding = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_4)
            val topPadding = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
            view.setPadding(hPadding, topPadding, hPadding, context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2))
            view.visibility = View.VISIBLE
        }
        // Every tag gets fresh RelativeLayout.LayoutParams. The layout helpers cast to that type
        // and add their rules to it.
        view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * 风险程度等级字颜色
     */
    private fun getGradeTextColor(grade: String): Int {
        // Matching is an exact string comparison against the three grade words. Anything else,
        // including an empty grade, falls to the default colours.
        return when (grade) {
            "低" -> lowTextColor
            "中" -> midTextColor
            "高" -> highTextColor
            else -> defaultTextColor
        }
    }

    /**
     * 风险程度等级字背景颜色
     */
    private fun getGradeBgColor(grade: String): Int {
        // Uses the same keys as getGradeTextColor, so text and background always come from the
        // same grade bucket.
        return when (grade) {
            "低" -> lowBgColor
            "中" -> midBgColor
            "高" -> highBgColor
            else -> defaultBgColor
        }
    }

    /**
     * 构建内嵌分享的webView Bean对象
     */
    private fun buildWebViewPage(url: String, bean: RiskMonitorModel.Data?): WebViewPageBean {
        // A null bean yields an empty page bean with no url set. Otherwise, the url becomes the
        // only page entry.
        val webViewPageBean = WebViewPageBean()
        val arrayList = ArrayList<Map<Int, Map<String, Any>>>()
        val urlList = ArrayList<String>()
        if (bean == null) {
            return webViewPageBean
        }
        urlList.add(url)
        val map = HashMap<Int, Map<String, Any>>()
        val attrMap = HashMap<String, Any>()
        // The share attributes, a title falling back to "" and the url itself, are placed under
        // key 5 of a single-entry map inside arrayParams.
        attrMap["shareTitle"] = bean.title ?: ""
        attrMap["shareUrl"] = url
        map[5] = attrMap
        arrayList.add(map)
        webViewPageBean.setUrl_webs(urlList)
        webViewPageBean.arrayParams = arrayList
        webViewPageBean.isDisplayVoiceButton = false
        return webViewPageBean
    }

    /**
     * 打开详情页面
     * pdf走公告详情，其他走内嵌webView
     */
    private fun openDetailPage(bizType: String, url: String, bean: RiskMonitorModel.Data?) {
        // The relative url is first expanded through MiddlewareProxy.buildFullUrl. The PDF check
        // is then done on that full url.
        val realUrl = MiddlewareProxy.buildFullUrl(context, url)
        // Only lowercase or all-uppercase ".pdf" counts, at the end or just before a query.
        // "a/b.pdf?x=1" goes to the announcement detail page, while "a/b.Pdf" goes to the web
        // view.
        if (realUrl.endsWith(".pdf") || realUrl.endsWith(".PDF") || realUrl.contains(".pdf?") || realUrl.contains(".PDF?")) {
            val relateZixunListItem = RelateZixunListItem(
                "",
                "與情预警",
                "",
                realUrl,
                0L,
                ""
            )
            // The category is also set to the full url before the item is wrapped in an EQParam
            // for the announcement page.
            relateZixunListItem.category = realUrl
            val param = EQParam(12, relateZixunListItem)
            SelfCodeAnncDetailProxy.jumpToAnncDetailPage(context, param)
        } else {
            val webViewProxy = HXWebViewProxy(context)
            // This local bean shadows the parameter. From here on, bean refers to the page bean
            // built from the full url and the data item.
            val bean = buildWebViewPage(realUrl, bean)
            bean.isNeedShotViewWhenShare = true
            bean.isBottomVisible = false
            // Only the bizType equal to RiskMonitorDataManager.badNewsType gets the fixed title.
            // Every other type uses the title the web page supplies.
            if (bizType == RiskMonitorDataManager.badNewsType) {
                //与情预警使用固定标题
                bean.isUseWebViewDefaultTitle = false
                bean.titleString = "與情预警"
            } else {
                bean.isUseWebViewDefaultTitle = true
                bean.titleString = null
            }
            webViewProxy.loadPage(bean, 4)
        }
    }

    /**
     * 绑定标签布局
     */
    private fun bindTagLayout(viewHolder: RiskMonitorViewHolder, position: Int) {
        // Holders are recycled and every bind adds four new tag views. Without this clear, tags
        // from earlier items would pile up in the container.
        viewHolder.labelContainer.removeAllViews()
        // Null fields become "", so the measuring and layout helpers only ever see empty strings,
        // never null.
        val company = dataList[position]?.company ?: ""
        val bond = dataList[position]?.bond ?: ""
        val risk = dataList[position]?.risk ?: ""
        val grade = dataList[position]?.grade ?: ""
        val layoutStyle = measureLayoutStyle(company, bond, risk, grade)
        // Styles one, two and four give company its own row. When company is empty, each of them
        // falls back to the single-row layout instead.
        when (layoutStyle) {
            layoutStyleOne -> {
                if (TextUtils.isEmpty(company)) {
                    layoutSingleRow(company, bond, risk, grade, viewHolder)
                } else {
                    layoutGradeAtEnd(company, bond, risk, grade, viewHolder)
                }
            }
            layoutStyleTwo -> {
                if (TextUtils.isEmpty(company)) {
                    layoutSingleRow(company, bond, risk, grade, viewHolder)
                } else {
                    layoutCompanyFirstRow(company, bond, risk, grade, viewHolder)
                }
            }
            layoutStyleThree -> {
                layoutSingleRow(company, bond, risk, grade, viewHolder)
            }
            layoutStyleFour -> {
                if (TextUtils.isEmpty(company)) {
                    layoutSingleRow(company, bond, risk, grade, viewHolder)
                } else {
                    layoutBondBelowCompany(company, bond, risk, grade, viewHolder)
                }
            }
        }

    }


    /**
     * 绑定各类别标签
     */
    private fun setTypedText(textView: TextView?, typeName: String, text: String) {
        // This does nothing when text is empty or textView is null, so the view keeps whatever
        // text it had before.
        if (!TextUtils.isEmpty(text) && textView != null) {
            // A non-empty typeName is prefixed with a space separator. setTypeNameSpan then covers
            // exactly the first typeName.length characters with the outlined label.
            val realText = if (!TextUtils.isEmpty(typeName)) {
                "${typeName} $text"
            } else {
                text
            }
            val spannableString =
                SpannableString(realText)
            setTypeNameSpan(spannableString, typeName)
            textView.text = spannableString
        }
    }

    /**
     * 设置内容点击事件
     */
    private fun setClickableSpan(
        spannableString: SpannableString?,
        start: Int,
        end: Int,
        clickableSpan: NoLineClickSpan
    ) {
        // The size span and the click span cover the same range, so the action word is drawn at
        // DP_16 in pixels and also reacts to taps.
        spannableString?.let {
            //设置文本大小
            val textSize = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16)
            val absoluteSizeSpan =
                AbsoluteSizeSpan(textSize)
            spannableString.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableString?.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 绑定标题
     */
    private fun bindTitle(viewHolder: RiskMonitorViewHolder, position: Int) {
        // A null item leaves the holder's title untouched.
        val item = dataList[position] ?: return
        // An empty or null title shows "——", so the title row never collapses to nothing.
        val title = if (TextUtils.isEmpty(item.title)) {
            "——"
        } else {
            item.title!!
        }
        if (TextUtils.isEmpty(item.typeName)) {
            viewHolder.tvTitle.text = title
        } else {
            setTypedText(
                viewHolder.tvTitle, item.typeName ?: "",
                title
            )
        }

        var staticLayout: StaticLayout? = null
        //确定行数，是2还是maxLine
        if (item.maxLine > 0) {
            val textPaint: TextPaint = viewHolder.tvTitle.paint
            val mScreenWidth = context.resources.displayMetrics.widthPixels
            val totalMarginHorizontal = mScreenWidth - context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16) * 2
            // API 23 and later use StaticLayout.Builder. Older versions use the constructor form
            // with normal alignment, spacing multiplier 1 and no extra spacing.
            staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(
                    viewHolder.tvTitle.text,
                    0,
                    viewHolder.tvTitle.text.length,
                    textPaint,
                    totalMarginHorizontal
                ).build()
            } else {
                StaticLayout(
                    title,
                    textPaint,
                    totalMarginHorizontal,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0f,
                    false
                )

            }
            // The maximum line count is lifted so that the folded or unfolded strings set below
            // alone decide how many lines show.
            viewHolder.tvTitle.maxLines = Integer.MAX_VALUE

        } else {
            viewHolder.tvTitle.maxLines = 2
        }
        // Folding applies only when the measured lines exceed maxLine. A title that fits, or one
        // with maxLine 0, shows in full with no expand or collapse spans.
        if (staticLayout != null && staticLayout.lineCount > item.maxLine) {
            val width = staticLayout.width
            val contentStr = viewHolder.tvTitle.text.toString()
            // The expanded form appends " 收起". Its last two characters are the collapse link: for
            // 80 characters of content, the string is 83 long and the span is 81 to 83.
            val unfoldStr = "$contentStr 收起"
            val typeName = item.typeName
            // Both spannables are stored on the data item, so expandTitle and collapseTitle can
            // swap them without measuring again.
            item.notElipseString = SpannableString(unfoldStr)
            setClickableSpan(
                item.notElipseString,
                unfoldStr.length - 2,
                unfoldStr.length,
                NoLineClickSpan { collapseTitle(viewHolder, item) }
            )
            // The collapsed text keeps the first maxLine lines: getLineStart(maxLine) is the offset
            // where the next line begins, so subtracting 1 gives the last character of the last
            // kept line. Six more characters are then dropped to make room for "... 展开". For
            // example, with maxLine 3, if the fourth line starts at offset 61, the cut is at 54.
            // The lineCount > maxLine check guarantees that the next line exists.
            val startOffset = staticLayout.getLineStart(item.maxLine) - 1
            val elipseEndIndex = startOffset - 6
            val content = viewHolder.tvTitle.text.subSequence(0, elipseEndIndex).toString()
            // The folded form appends "... 展开", and its last two characters become the expand
            // link.
            val elipseStr = "$content... 展开"
            item.elipseString = SpannableString(elipseStr)
            setClickableSpan(
                item.elipseString,
                elipseStr.length - 2,
                elipseStr.length,
                NoLineClickSpan { expandTitle(viewHolder, item) }
            )
            // Both strings were rebuilt from plain text, which drops the type label span that
            // setTypedText applied. That span is therefore set again on each.
            if (!TextUtils.isEmpty(typeName)) {
                setTypeNameSpan(
                    item.notElipseString,
                    typeName!!
                )
                setTypeNameSpan(
                    item.elipseString,
                    typeName!!
                )
            }
            // isTitleOpen lives on the item, so a title the user expanded stays expanded when the
            // row is rebound after scrolling.
            if (item.isTitleOpen) {
                viewHolder.tvTitle.text = item.notElipseString
            } else {
                viewHolder.tvTitle.text = item.elipseString
            }
            // ClickableMovementMethod routes touches on the text to the NoLineClickSpan ranges.
            viewHolder.tvTitle.movementMethod = ClickableMovementMethod.getInstance()
        }
        //重置单个文本点击事件
        viewHolder.tvTitle.isClickable = false
        viewHolder.tvTitle.isLongClickable = false
    }

    /**
     * 标题展开
     */
    private fun expandTitle(
        viewHolder: RiskMonitorViewHolder,
        item: RiskMonitorModel.Data
    ) {
        // Shows the unfolded string stored on the item and records the open state, which bindTitle
        // reads on the next bind.
        viewHolder.tvTitle.text = item.notElipseString
        item.isTitleOpen = true
    }

    /**
     * 标题收起
     */
    private fun collapseTitle(
        viewHolder: RiskMonitorViewHolder,
        item: RiskMonitorModel.Data
    ) {
        // Shows the folded string and records the closed state on the item.
        viewHolder.tvTitle.text = item.elipseString
        item.isTitleOpen = false
    }

    /**
     * 设置类型标签样式
     */
    private fun setTypeNameSpan(spannableString: SpannableString?, typeName: String) {
        // The drawable is an outlined box with DP_1 corners. Its bounds are the measured label
        // width plus 20px and the text size plus 10px: a 44px-wide label with 33px text gives a
        // 64×43 box.
        var nameLength = typeName.length
        val drawable = HxDrawableUtil.newBuilder(0)
            .stroke(1, SkinManager.getInstance().getColor(R.color.color_P6))
            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_1)).build()
        val textSize = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_11)
        val textColor = SkinManager.getInstance().getColor(R.color.color_P6)
        val paint = Paint()
        paint.textSize = textSize.toFloat()
        val nameLen = paint.measureText(typeName).toInt()
        drawable.setBounds(
            0,
            0,
            nameLen + 20,
            textSize + 10
        )
        val span: QMUIAlignMiddleImageSpan =
            object : QMUIMarginImageSpan(drawable, -100, 0, 0) {
                // The drawable is drawn first. The span's own characters are then painted over it
                // in colour P6 at DP_11, offset 10px right of x and 8px above the baseline.
                override fun draw(
                    canvas: Canvas, text: CharSequence, start: Int, end: Int,
                    x: Float, top: Int, y: Int, bottom: Int, paint: Paint
                ) {
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint)
                    paint.color = textColor
                    paint.typeface = Typeface.create("normal", Typeface.NORMAL)
                    paint.textSize = textSize.toFloat()
                    canvas.drawText(
                        text.subSequence(start, end).toString(),
                        10 + x, y - 8.0f, paint
                    )
                }
            }
        span.setAvoidSuperChangeFontMetrics(true)
        // The span always starts at index 0, so callers must pass text that begins with typeName.
        spannableString?.setSpan(span, 0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * grade等级置于末尾
     */
    private fun layoutGradeAtEnd(
        company: String,
        bond: String,
        risk: String,
        grade: String,
        viewHolder: RiskMonitorViewHolder
    ) {
        // Company gets the top row. The second row is built from the end edge inward: grade at the
        // end, then risk to its start 2dp away, then bond left of risk 8dp away.
        val companyView = createTagView(company, tagTextColor, tagBgColor)
        companyView.id = com.evtanix.ifind.android.R.id.id_company
        val lpCompany = companyView.layoutParams as RelativeLayout.LayoutParams
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_START)
        lpCompany.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        companyView.layoutParams = lpCompany

        val gradeView = createTagView(grade, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpGrade = gradeView.layoutParams as RelativeLayout.LayoutParams
        gradeView.id = com.evtanix.ifind.android.R.id.id_grade
        lpGrade.addRule(RelativeLayout.ALIGN_PARENT_END)
        lpGrade.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        // Unlike the other layouts, the margins here are fixed, and grade is not hidden when risk
        // is empty. Its visibility depends only on its own text, through createTagView.
        lpGrade.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        gradeView.layoutParams = lpGrade

        val riskView = createTagView(risk, getGradeTextColor(grade), getGradeBgColor(grade))
        val lpRisk = riskView.layoutParams as RelativeLayout.LayoutParams
        riskView.id = com.evtanix.ifind.android.R.id.id_risk
        lpRisk.addRule(RelativeLayout.START_OF, com.evtanix.ifind.android.R.id.id_grade)
        lpRisk.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        lpRisk.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        lpRisk.rightMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_2)
        riskView.layoutParams = lpRisk

        val bondView = createTagView(bond, tagTextColor, tagBgColor)
        val lpBond = bondView.layoutParams as RelativeLayout.LayoutParams
        bondView.id = com.evtanix.ifind.android.R.id.id_bond
        lpBond.addRule(RelativeLayout.LEFT_OF, com.evtanix.ifind.android.R.id.id_risk)
        lpBond.addRule(RelativeLayout.BELOW, com.evtanix.ifind.android.R.id.id_company)
        lpBond.topMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        lpBond.rightMargin = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_8)
        bondView.layoutParams = lpBond

        viewHolder.labelContainer.addView(companyView)
        viewHolder.labelContainer.addView(gradeView)
        viewHolder.labelContainer.addView(riskView)
        viewHolder.labelContainer.addView(bondView)
    }

    /**
     * This replaces the contents of the shared list in place and does not notify the RecyclerView;
     * that is left to the caller. Passing the adapter's own list would empty it before addAll
     * runs.
     */
    fun setData(data: ArrayList<RiskMonitorModel.Data>) {
        dataList.clear()
        dataList.addAll(data)
    }


    /**
     * Only data rows are counted. onBindViewHolder ignores any position outside this range.
     */
    override fun getRealItemCount(): Int {
        return dataList.size
    }

    /**
     * 提供clearData方法
     */
    fun clearData() {
        // Empties the list in place, which also empties the list given to the primary constructor.
        dataList.clear()
    }

    /**
     * 设置统计key
     * 主tab-子tab
     */
    fun setTabCbas(tabCbas: String?) {
        // When this is null, row clicks skip the sendCbasJump event. Otherwise, the event name is
        // this key plus ".liebiaodianji".
        this.tabCbas = tabCbas
    }

    /**
     * 设置筛选列
     */
    fun setTabFilterModel(mTabFilterModel: BaseTabFilterModel?) {
        // When this is null, row clicks skip the NewCBASBuilder event. Otherwise, its name becomes
        // the subTab parameter.
        this.tabFilterModel = mTabFilterModel
    }


    /**
     * 实际onBindViewHolder实现
     *
     * @param viewHolder viewHolder对象
     * @param position   item索引
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Out-of-range positions and holders of any other type return without binding.
        if (position < 0 || position >= getRealItemCount() || viewHolder !is RiskMonitorViewHolder) return
        val holder = viewHolder
        // The row id is read once and reused for the read flag, the saved record and both
        // statistics events.
        val rowId = dataList[position]?.id
        // The title is bound before its colour is set below, so the read or unread colour applies
        // to whichever folded or full text bindTitle chose.
        bindTitle(holder, position)//标题
        bindTagLayout(holder, position)//标签布局
        //时间
        holder.tvEventTime.text = dataList[position]?.eventTime
        //来源
        holder.tvEventSource.text = dataList[position]?.source
        //根据是否已读设置文字颜色
        if (MiddlewareProxy.getNewsFlag(rowId, null) == 2) {//已读
            // A news flag of 2 selects the read grey. Any other value uses the normal T1 colour.
            holder.tvTitle.setTextColor(
                SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999)
            )
        } else {
            holder.tvTitle.setTextColor(
                SkinManager.getInstance().getColor(R.color.color_T1)
            )
        }
        // The click greys the title immediately, without a rebind. It then delegates navigation to
        // RiskMonitorCommonJumpManager with the item's bizType, url and title.
        holder.itemView.setOnClickListener {
            MiddlewareProxy.saveRecordPart(rowId, "风险监控", 0L)
            if (tabCbas != null) {
                MiddlewareProxy.sendCbasJump(tabCbas + ".liebiaodianji", -1)
            }
            tabFilterModel?.let { it ->
                NewCBASBuilder()
                    .addParam("position", position)
                    .addParam("subTab", it.name ?: "")
                    .addParam("id", rowId)
                    .send("fengXianJianKong_quanShiChangFengXian_listitem")
            }

            // Each clicked item must carry a url: a null url throws a NullPointerException at the
            // url!! below.
            val url = dataList[position]?.url
            val bizType = dataList[position]?.bizType
            holder.tvTitle.setTextColor(
                SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_8e8e8e_999999)
            )
            //内容统一跳转到详情页
            RiskMonitorCommonJumpManager.instance.openRiskMonitorUrl(
                context,
                bizType,
                url!!,
                dataList[position]?.title
            )
        }
    }

    /**
     * 实际onCreateViewHolder实现
     *
     * @param parent   ViewGroup
     * @param viewType 类型
     * @return 对应类型的ViewHolder
     */
    override fun onRealCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //创建一个View，设置RecyclerView子项的布局
        val view = LayoutInflater.from(context)
            .inflate(com.evtanix.ifind.android.R.layout.item_risk_monitor_list, parent, false)
        // The row layout is inflated against the parent without attaching it. The holder then
        // looks up its four views once.
        return RiskMonitorViewHolder(
            view
        )
    }

    /**
     * 点击事件不显示下划线
     */
    inner class Clickable(listener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        /**
         * Set from the constructor argument in init. onClick forwards to this listener, and
         * updateDrawState switches the underline off.
         */
        lateinit var listener: View.OnClickListener

        init {
            this.listener = listener
        }

        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * 列表项 ViewHolder
     */
    inner class RiskMonitorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The four views are found once per holder. labelContainer is the RelativeLayout that the
         * layout helpers empty and refill on each bind.
         */
        val tvTitle: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_risk_monitor_title)
        val tvEventTime: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_event_time)
        val tvEventSource: TextView = itemView.findViewById(com.evtanix.ifind.android.R.id.id_event_source)
        val labelContainer: RelativeLayout = itemView.findViewById(com.evtanix.ifind.android.R.id.id_label_container)
    }

}
