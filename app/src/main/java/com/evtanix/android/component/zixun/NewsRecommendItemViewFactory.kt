/*
 * Builds one Android view for a news recommendation item from its JSON object, choosing the kind
 * of card by which top-level key the object carries: a ranked title, an info bar, a label bar, an
 * abstract or a line chart. createItemView is the only public builder besides getInstance; it
 * hands off to one create* method, and those share helpers for rounded backgrounds, info text,
 * jump icons and the dislike button. Every method first asks PatchProxy.proxy and, when that
 * reports the call as supported, returns its result instead of running the body. The factory has
 * no instance fields, so one shared instance from getInstance serves every item. Clicks are routed
 * through companion functions that either show the dislike dialog or open a client URL after an
 * optional session check.
 */
package com.evtanix.android.component.zixun

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.tordabex.ActionsHelper
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.evtanix.android.component.tools.DisplayUtil
import com.evtanix.android.component.zixun.model.NewsRecommendDislikeItemModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.ifind.android.R
import com.evtanix.ifind.hxrecord.control.DisplayUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.HXLineBarCombinedChartView
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.HxURLIntentInstance
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONArray
import org.json.JSONObject

import unnamed.RoundedBackgroundSpan

/**
 * Has no instance fields. Each builder reads only the JSON, context and listeners it is given, so
 * the single instance from getInstance can build any number of items.
 */
class NewsRecommendItemViewFactory {

    /**
     * The five has* checks test only whether the key exists, not its type. A key holding null or a
     * non-object still selects that card, and the matching create* method then gets null from
     * optJSONObject and handles that itself.
     */
    private fun hasTitle(jsonObj: JSONObject): Boolean {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below. Every method in this class opens with the same guard, each with its own
        // numeric id.
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsonObj), this, changeQuickRedirect, false, 38770,
            arrayOf<Class<*>>(JSONObject::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        return if (!jsonObj.has(titleKey)) false else true
    }

    private fun hasInfoBar(jsonObj: JSONObject): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsonObj), this, changeQuickRedirect, false, 38776,
            arrayOf<Class<*>>(JSONObject::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        return if (!jsonObj.has(INFO_BAR_KEY)) false else true
    }

    private fun hasLabelBar(jsonObj: JSONObject): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsonObj), this, changeQuickRedirect, false, 38789,
            arrayOf<Class<*>>(JSONObject::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        return if (!jsonObj.has(LABEL_BAR_KEY)) false else true
    }

    private fun hasAbstract(jsonObj: JSONObject): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsonObj), this, changeQuickRedirect, false, 38792,
            arrayOf<Class<*>>(JSONObject::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        return if (!jsonObj.has(ABSTRACT_KEY)) false else true
    }

    private fun hasLineChart(jsonObj: JSONObject): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(jsonObj), this, changeQuickRedirect, false, 38794,
            arrayOf<Class<*>>(JSONObject::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        return if (!jsonObj.has(LINE_CHART_KEY)) false else true
    }

    /**
     * The dislike button is shown only when this stored switch is true. It defaults to false, so
     * the button stays hidden until the key is written under sp_name_user_control.
     */
    private fun isDislikeEnabled(): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38788,
            arrayOf<Class<*>>(), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        val isEnable = SPUtils.getBoolean("sp_name_user_control", "IFIND_NEWS_RECOMMEND_DISLIKE", false)

        return isEnable
    }

    /**
     * Builds the title text as a span string. Placeholder spaces are prepended so spans can draw a
     * rank badge and a prefix icon over them. Bold covers the whole string when bold is 1, and the
     * text colour depends on hexinId.
     */
    private fun createTitleView(context: Context, jsonObj: JSONObject, hexinId: String?, position: Int): View {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObj, hexinId, position), this, changeQuickRedirect, false, 38771,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java, Int::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View
        }

        // Inflated without a parent, so the root's XML layout params are not applied and the view
        // has none until a parent adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_item_title_layout, null)
        val textView = view.findViewById(com.evtanix.form.R.id.tvTitle) as TextView
        // Without a title object, the inflated layout is returned as it is, with no text set.
        val jsonTitle = jsonObj.optJSONObject(titleKey) ?: return view
        val title = jsonTitle.optString(contentKey, "")
        val sb = StringBuilder(title)
        // The rank badge shows only when showNumber reads as the string "1". optString turns a
        // numeric 1 into "1" as well, so both forms enable it.
        val showRank = jsonTitle.has(showNumberKey) && ONE_VALUE == jsonTitle.optString(showNumberKey)
        val showIcon = jsonTitle.has(prefixIconKey)
        // Four spaces reserve room for the rank badge and two for the icon. The icon string is
        // inserted at index 0 after the rank string, so it ends up first. Example with both
        // enabled and title "AB": sb becomes two spaces, four spaces, then AB, eight characters in
        // all.
        val numStr = "    "
        val iconStr = "  "
        if(showRank){
            sb.insert(0, numStr)
        }
        if (showIcon){
            sb.insert(0, iconStr)
        }
        var spanString = SpannableStringBuilder(sb)
        if(showRank){
            val rankNumber = position + 1
            // The badge span covers as many leading characters as the rank has digits. Position 0
            // gives rank 1 over index 0..1, and position 11 gives rank 12 over 0..2. Text colour,
            // background and radius come from the three getRank* helpers keyed on position.
            spanString.setSpan(RoundedBackgroundSpan(
                    rankNumber.toString(),
                    getRankTextColor(context, position),
                    getRankColor(context, position),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_3).toFloat(),
                    getRankRadius(context, position),
                    FontManager.getInstance().getMediumTypeface(context),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_5).toFloat(),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_5).toFloat(),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2).toFloat(),
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2).toFloat()
                    ), 0, rankNumber.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if(showIcon){
            val drawable = getIconDrawable(jsonTitle.optString(prefixIconKey))
            // Bounds are fixed at DP_28 by DP_14, whatever the drawable's intrinsic size, so the
            // span reserves the same room for every icon.
            drawable.setBounds(0,0,context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_28),context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14))
            val imageSpan = object : ImageSpan(drawable) {}
            // With a rank prefix, the icon is spanned over index 4..5. Without one, it is spanned
            // over index 0..1, the first of the two icon spaces.
            if(showRank){
                spanString.setSpan(imageSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }

        // Bold is applied last and spans the full length, placeholders included.
        if(jsonTitle.has(boldKey) && jsonTitle.optInt(boldKey) == 1){
            spanString.setSpan(StyleSpan(Typeface.BOLD), 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // When MiddlewareProxy.isTypeTwo accepts hexinId joined with the current user id and the
        // fixed tag, the title gets a fixed RGB colour. Otherwise, including when hexinId is null,
        // it takes the skin colour color_T1.
        if (hexinId != null && MiddlewareProxy.isTypeTwo(hexinId + AppProvider.getUserId(), "资讯推荐")) {
            textView.setTextColor(Color.rgb(151, 151, 151))
        } else {
            textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
        }
        textView.setText(spanString)

        return view
    }

    /**
     * Positions 0, 1 and 2 get fixed badge background colours. Any other position, negative ones
     * included, gets the transparent resource colour.
     */
    private fun getRankColor(context: Context, position: Int): Int {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, position), this, changeQuickRedirect, false, 38773,
            arrayOf<Class<*>>(Context::class.java, Int::class.java), Int::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Int
        }
        return when (position) {
            0 -> {
                Color.parseColor("#FD4332")
            }
            1 -> {
                Color.parseColor("#FF652B")
            }
            2 -> {
                Color.parseColor("#FFB12B")
            }
            else -> {
                context.resources.getColor(com.fennevex.R.color.transparent)
            }
        }
    }

    /**
     * Badge text is white for positions up to 2, which pairs with the filled backgrounds from
     * getRankColor. Later positions use the skin colour color_T3 on a transparent background.
     */
    private fun getRankTextColor(context: Context, position: Int): Int {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, position), this, changeQuickRedirect, false, 38772,
            arrayOf<Class<*>>(Context::class.java, Int::class.java), Int::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Int
        }
        return when (position <= 2) {
            true -> {
                context.resources.getColor(com.fennevex.R.color.white)
            }
            false -> {
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T3)
            }
        }
    }

    /**
     * The badge corner radius is DP_12 for positions up to 2 and DP_14 for later ones; it is
     * passed to RoundedBackgroundSpan together with the DP_3 and padding values.
     */
    private fun getRankRadius(context: Context, position: Int): Float {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, position), this, changeQuickRedirect, false, 38774,
            arrayOf<Class<*>>(Context::class.java, Int::class.java), Float::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Float
        }
        return when (position <= 2) {
            true -> {
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_12).toFloat()
            }
            false -> {
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_14).toFloat()
            }
        }
    }

    /**
     * The drawable comes from SkinManager, so it follows the active skin at the time the title is
     * built.
     */
    private fun getIconDrawable(iconType: String): Drawable {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(iconType), this, changeQuickRedirect, false, 38775,
            arrayOf<Class<*>>(String::class.java), Drawable::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Drawable
        }
        var drawable: Drawable
        if (iconType == REPORT_DEEP_VALUE) {
            drawable = SkinManager.getInstance().getDrawable(R.drawable.icon_repore_deep)
        } else {
            drawable = SkinManager.getInstance().getDrawable(R.drawable.icon_repore_deep)
        }
        return drawable
    }

    /**
     * Returns a rectangle with a DP_3 corner radius filled with color. Label and abstract
     * backgrounds use it with a colour from CommonColorUtils, to which they pass the transparent
     * resource as the fallback.
     */
    private fun createRoundBackground(context: Context, color: Int): Drawable {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, color), this, changeQuickRedirect, false, 38791,
            arrayOf<Class<*>>(Context::class.java, Int::class.java), Drawable::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Drawable
        }
        return HxDrawableUtil.newBuilder(0).solidColor(color)
            .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_3))
            .build()
    }

    /**
     * Builds the info bar: the left text, extra jump icons and texts appended into leftExtra, the
     * right text, and then the dislike button from funcBar. Each text part is bound only if its
     * JSON is present, so missing parts keep the inflated layout's state.
     */
    private fun createInfoView(context: Context, jsonObj: JSONObject, hexinId: String?, position: Int,l:NewsRecommendDislikeDialog.OnRecommendDislikeListener?): View {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObj, hexinId,position,l), this, changeQuickRedirect, false, 38777,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java, Int::class.java,
                NewsRecommendDislikeDialog.OnRecommendDislikeListener::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View
        }
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_item_info_layout, null)
        val tvLeftInfo = view.findViewById(com.evtanix.form.R.id.tvLeft) as TextView
        val leftInfoLayout = view.findViewById(R.id.leftExtra) as LinearLayout
        val tvRightInfo = view.findViewById(com.evtanix.form.R.id.tvRight) as TextView
        val imgDislike = view.findViewById(R.id.imgDislike) as ImageView
        // With no infoBar object, the bare layout is returned and the dislike icon keeps its
        // inflated visibility, because bindDislikeIcon is never reached.
        val jsonInfo = jsonObj.optJSONObject(INFO_BAR_KEY) ?: return view

        val jsonLeft = jsonInfo.optJSONObject(leftInfoKey)
        val jsonLeftArray = jsonInfo.optJSONArray(leftExtraKey)
        val jsonRight = jsonInfo.optJSONObject(rightInfoKey)
        if (jsonLeft != null) {
            bindInfoText(tvLeftInfo, jsonLeft)
        }
        if (jsonLeftArray != null) {
            addLeftExtras(context,leftInfoLayout,jsonLeftArray)
        }
        if (jsonRight != null) {
            bindInfoText(tvRightInfo, jsonRight)
        }

        val jsonFuncArray = jsonInfo.optJSONArray(funcBarKey)
        // Called even when funcBar is absent: a null array yields an empty option list, which
        // hides the dislike icon.
        bindDislikeIcon(context,position,jsonFuncArray,imgDislike,l)
        return view
    }

    /**
     * Fills one horizontal row with label TextViews separated by Space views. It stops at the
     * first empty label, or at the first label whose first three characters no longer fit the row,
     * and then binds the dislike button.
     */
    private fun createLabelView(context: Context, jsonObj: JSONObject, hexinId: String?, position: Int,l:NewsRecommendDislikeDialog.OnRecommendDislikeListener?): View {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObj, hexinId,position,l), this, changeQuickRedirect, false, 38790,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java, Int::class.java,
                NewsRecommendDislikeDialog.OnRecommendDislikeListener::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View
        }
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_item_label_layout, null) as RelativeLayout
        val labelLayout =
            view.findViewById<View>(R.id.ll_label_layout) as LinearLayout
        // Clears any children that the layout file defines, so only labels from labelContent
        // appear.
        labelLayout.removeAllViews()
        val jsonObject = jsonObj.optJSONObject(LABEL_BAR_KEY)
        // A missing labelBar or labelContent returns early, which leaves the dislike icon as
        // inflated.
        val labelArray = jsonObject?.optJSONArray(labelContentKey) ?: return view
        // The usable row width is the default screen width minus DP_16 on each side.
        val screenWidth = ScreenUtils.getDefaultScreenWidth() - context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16) * 2
        // labelTotalWidth holds the committed width of the labels and spacers already added.
        // labelTotalNumWidth is that total plus the prefix width of the label being tested.
        var labelTotalWidth = 0
        var labelTotalNumWidth = labelTotalWidth
        val size = labelArray.length()
        for (i in 0 until size) {
            val labelItem = labelArray.optJSONObject(i)
            val labelContent = labelItem.optString(contentKey, "")
            // An empty label ends the whole loop, so every later label is dropped, not just this
            // one.
            if (TextUtils.isEmpty(labelContent)) {
                break
            }
            val contentTextView = TextView(context)
            contentTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                context.resources.getDimension(com.fennevex.R.dimen.DP_18).toInt())
            contentTextView.gravity = Gravity.CENTER
            // fontSize is read in dp and converted to px. Without it, the size is DP_12.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (labelItem.has(fontSizeKey)) {
                DisplayUtils.dip2px(context, labelItem.optInt(fontSizeKey)).toFloat()
            } else {
                context.resources.getDimension(com.fennevex.R.dimen.DP_12)
            })
            contentTextView.text = labelContent
            contentTextView.isEnabled = false
            contentTextView.maxLines = 1
            contentTextView.ellipsize = TextUtils.TruncateAt.END

            //累加当前标签的所有文字长度
            labelTotalWidth += contentTextView.paint.measureText(labelContent).toInt()
            //已有标签宽度加上当前标签前三个文字的长度，用于判断是否超出可用宽度
            labelTotalNumWidth += contentTextView.paint.measureText(if (labelContent.length < 3) labelContent else labelContent.subSequence(0, 3).toString()).toInt()
            contentTextView.setTextColor(CommonColorUtils.getColor(labelContent, labelItem.optString(lightColorKey),
                labelItem.optString(darkColorKey), com.evtanix.form.R.color.color_T3))
            // Horizontal padding of DP_4 per side is added only when a background colour key
            // exists, and it counts toward both running widths.
            if (labelItem.has(bgDarkColorKey) || labelItem.has(bgLightColorKey)) {
                val padding = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)
                contentTextView.setPadding(padding, 0, padding, 0)
                labelTotalWidth += padding * 2
                labelTotalNumWidth += padding * 2
            }
            contentTextView.background = createRoundBackground(
                context,
                CommonColorUtils.getColor("",
                    labelItem.optString(bgLightColorKey), labelItem.optString(bgDarkColorKey),
                    com.fennevex.R.color.transparent)
            )
            // A label is added when at least its first three characters plus padding still fit.
            // Example: row 1000 px, 900 px used, prefix 60 px plus 16 px padding gives 976, so the
            // label is added and its tail is cut with an ellipsis. With 990 px used, the total
            // would be 1066 and the loop stops.
            if (labelTotalNumWidth >= screenWidth) {
                break
            }
            labelLayout.addView(contentTextView)
            val rightMargin = if (labelItem.has(rightMarginKey)) DisplayUtil.dipToPx(
                context,
                labelItem.optInt(rightMarginKey).toFloat()
            ) else 0
            // A spacer follows every label except the one at the last array index, even when
            // rightMargin is absent and the spacer is 0 wide. Its width joins labelTotalWidth.
            if (i < labelArray.length() - 1) {
                val space = Space(context)
                space.layoutParams = LinearLayout.LayoutParams(rightMargin, LinearLayout.LayoutParams.MATCH_PARENT)
                labelLayout.addView(space)
                labelTotalWidth += rightMargin
            }
            // Resets the test width to the committed total, so the next label's prefix is measured
            // from the end of this label and spacer.
            labelTotalNumWidth = labelTotalWidth
        }
        // The dislike options are read from funcBar inside the labelBar object, not from the item
        // root.
        val imgDislike = view.findViewById(R.id.imgDislike) as ImageView
        val jsonFuncArray = jsonObject?.optJSONArray(funcBarKey)
        bindDislikeIcon(context,position,jsonFuncArray,imgDislike,l)
        return view
    }

    /**
     * Returns the layout untouched when abstract is not an object, but returns null when its
     * content is empty. That makes createItemView able to return null for an abstract item.
     */
    private fun createAbstractView(context: Context, jsonObj: JSONObject, hexinId: String?): View? {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObj, hexinId), this, changeQuickRedirect, false, 38793,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View?
        }
        val abstractRL =
            LayoutInflater.from(context).inflate(R.layout.recommend_item_abstract_layout, null) as RelativeLayout
        val tvAbstract = abstractRL.findViewById<View>(R.id.tv_abstract) as TextView
        val jsonObject = jsonObj.optJSONObject(ABSTRACT_KEY) ?: return abstractRL
        // Defaults to 3 lines when numberOfLine is absent.
        val maxLine = jsonObject.optInt(numberOfLineKey, 3)
        val content = jsonObject.optString(contentKey, "")
        if (TextUtils.isEmpty(content)) {
            return null
        }
        tvAbstract.text = SpannableStringBuilder(content)
        tvAbstract.maxLines = maxLine
        tvAbstract.background = createRoundBackground(context,
            CommonColorUtils.getColor("", jsonObject.optString(bgLightColorKey),
                jsonObject.optString(bgDarkColorKey), com.fennevex.R.color.transparent))
        // The text colour uses the light and dark strings from the JSON, with color_T2 passed as
        // the fallback resource.
        tvAbstract.setTextColor(CommonColorUtils.getColor(content, jsonObject.optString(lightColorKey),
            jsonObject.optString(darkColorKey), com.evtanix.form.R.color.color_T2))
        // Without fontSize, the text keeps the size from the layout file.
        if (jsonObject.has(fontSizeKey)) {
            tvAbstract.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, jsonObject.optInt(fontSizeKey)).toFloat())
        }
        tvAbstract.setTextIsSelectable(false)
        return abstractRL
    }

    /**
     * Builds a combined line and bar chart sized from style.defaultHeight. It wires the click and
     * gesture listeners, then shows either the parsed model or a failure or empty state.
     */
    private fun createChartView(context: Context, jsonObj: JSONObject, hexinId: String?, onChartClickListener: View.OnClickListener?, onCustomGestureListener: OnChartGestureListener?): View {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObj, hexinId, onChartClickListener, onCustomGestureListener), this, changeQuickRedirect, false, 38795,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java, View.OnClickListener::class.java,
                OnChartGestureListener::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View
        }
        val chartView = LayoutInflater.from(context).inflate(R.layout.recommend_item_chart_layout, null) as HXLineBarCombinedChartView

        chartView.setIsAvoidExceedingEdge(true)
        val jsonChart = jsonObj.optJSONObject(LINE_CHART_KEY)
        val jsonStyle = jsonChart?.optJSONObject(styleKey)
        // The height defaults to DP_200. A style.defaultHeight in dp overrides it; for example,
        // 150 becomes DisplayUtil.dipToPx(context, 150f) px.
        var defaultHeight = context.resources.getDimension(com.fennevex.R.dimen.DP_200).toInt()
        defaultHeight = if (jsonStyle != null && jsonStyle.has(DEFAULT_HEIGHT_KEY)) DisplayUtil.dipToPx(context,
            jsonStyle.optInt(DEFAULT_HEIGHT_KEY).toFloat()) else defaultHeight
        // Layout params are set here because the view was inflated without a parent and has none
        // of its own.
        chartView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight)
        chartView.setExtraTopOffset(context.resources.getDimension(com.fennevex.R.dimen.DP_5))
        chartView.setUsePopupView(true)
        chartView.setOnChartClickListener(onChartClickListener)
        chartView.setOnCustomGestureListener(onCustomGestureListener)
        chartView.setAutoRegisterThemeNotify(true)
        var model: LineBarCombinedChartModel? = null
        // The lineChart object is serialised back to a string and parsed into
        // LineBarCombinedChartModel. A parse exception shows the failed view, a null result shows
        // the empty view, and only a real model reaches setData.
        try {
            model = GsonUtil.fromJsonClass(jsonObj.optJSONObject(LINE_CHART_KEY)?.toString(),
                LineBarCombinedChartModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            chartView.showFailedView()
            return chartView
        }
        if (model == null) {
            chartView.showEmptyView()
            return chartView
        }

        chartView.setData(model)
        return chartView
    }

    /**
     * Posts the auth dialog through HxAuthDialogManager. It is used whenever the session check in
     * checkPermissionAndOpen does not pass.
     */
    private fun showAuthDialog(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 38782,
                arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        HxAuthDialogManager.getInstance().postShowAuthDialog(context)
    }

    private fun openClientUrl(jumpStr: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(jumpStr), this, changeQuickRedirect, false, 38784,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        HxURLIntentInstance.getInstance().openClientUrl(jumpStr)
    }

    /**
     * Opens jumpStr as a client URL, first requiring a session when the permission asks for it.
     */
    private fun checkPermissionAndOpen(jumpStr: String, permission: String, context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(jumpStr, permission, context), this, changeQuickRedirect, false, 38783,
                arrayOf<Class<*>>(String::class.java, String::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        if (permission == IFIND_VALUE) {
            // Only the permission "ifind" needs a session. The URL opens when authRet reports
            // success and the sessionid entry is a non-empty list; every other outcome shows the
            // auth dialog instead.
            MiddlewareProxy.getAuthInfo("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(bRet, ret), this, changeQuickRedirect, false, 38799,
                            arrayOf<Class<*>>(Boolean::class.java, Map::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (bRet) {
                        if (ret != null && ret.containsKey("sessionid")){
                            val value = ret["sessionid"] as ArrayList<*>?
                            if (value != null && value.size > 0){
                                openClientUrl(jumpStr)
                            }else{
                                showAuthDialog(context)
                            }
                        }else{
                            showAuthDialog(context)
                        }
                    }else{
                        showAuthDialog(context)
                    }
                }
            })
        } else {
            // Any other permission value opens the URL directly, including the empty string that
            // optString yields for a missing key.
            openClientUrl(jumpStr)
        }

    }

    /**
     * Only the gray value IFIND_AIME_CHAT can hide an icon, and it does so when
     * ActionsHelper.readAimeChatSetting returns false. Any other value, empty included, keeps the
     * icon.
     */
    private fun shouldHideAimeChat(gray: String): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(gray), this, changeQuickRedirect, false, 38780,
            arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        if(gray == "IFIND_AIME_CHAT"){
            return !ActionsHelper.readAimeChatSetting()
        } else {
            return false
        }
    }

    /**
     * Appends one tappable icon to layout, sized and spaced from its JSON. A tap runs the
     * permission-checked jump.
     */
    private fun addJumpIcon(context: Context, layout: LinearLayout, jsonObject: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, layout, jsonObject), this, changeQuickRedirect, false, 38781,
                arrayOf<Class<*>>(Context::class.java, LinearLayout::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // gray and permission default to empty strings through optString. An empty gray never
        // hides the icon, and an empty permission never requires a session.
        var gray = jsonObject.optString(GRAY_KEY)

        if(shouldHideAimeChat(gray)){
            return
        }
        var permission = jsonObject.optString(PERMISSION_KEY)
        // Width and height are dp values converted to px, and each defaults to 0 when its key is
        // absent.
        val width = if (jsonObject.has(PREFIX_ICON_WIDTH_KEY)) DisplayUtil.dipToPx(
            context,
            jsonObject.optInt(PREFIX_ICON_WIDTH_KEY).toFloat()
        ) else 0
        val height = if (jsonObject.has(PREFIX_ICON_HEIGHT_KEY)) DisplayUtil.dipToPx(
            context,
            jsonObject.optInt(PREFIX_ICON_HEIGHT_KEY).toFloat()
        ) else 0
        val imageView = ImageView(context)
        val androidJump = jsonObject.optString(ANDROID_JUMP_KEY)
        // The tap goes through the companion onJumpIconClick, which calls back into this
        // instance's checkPermissionAndOpen with the captured jump string and permission.
        imageView.setOnClickListener { view ->
            onJumpIconClick(this, androidJump, permission, context, view)
        }
        val prefixIcon = jsonObject.optString(prefixIconKey)
        // prefixIcon names a drawable resource looked up by name. A lookup result of -1 or 0 hides
        // the icon, and an empty name leaves it visible with no image set.
        if (!TextUtils.isEmpty(prefixIcon)) {
            var resId = ResFinder.getDrawableResourceId(context, prefixIcon)
            if(resId == -1 || resId == 0){
                imageView.visibility = View.GONE
            }else{
                imageView.visibility = View.VISIBLE
                SkinManager.getInstance().setImageResource(imageView,
                    ResFinder.getDrawableResourceId(context, prefixIcon))
            }
        }
        val rightMargin = if (jsonObject.has(rightMarginKey)) DisplayUtil.dipToPx(
            context,
            jsonObject.optInt(rightMarginKey).toFloat()
        ) else 0
        val param = LinearLayout.LayoutParams(width, height)
        param.setMargins(0, 0, rightMargin, 0)
        layout.addView(imageView, param)
    }

    /**
     * Appends one single-line, ellipsized DP_12 text after the existing children. Its rightMargin
     * is applied through the params handed to addView.
     */
    private fun addLeftInfoView(context: Context, linearLayout: LinearLayout, jsonObj: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, linearLayout, jsonObj), this, changeQuickRedirect, false, 38785,
                arrayOf<Class<*>>(Context::class.java, LinearLayout::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        val txtView = TextView(context)
        txtView.maxLines = 1
        txtView.ellipsize = TextUtils.TruncateAt.END
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_12))
        bindInfoText(txtView, jsonObj)
        val rightMargin = if (jsonObj.has(rightMarginKey)) DisplayUtil.dipToPx(
            txtView.context,
            jsonObj.optInt(rightMarginKey).toFloat()
        ) else 0
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        param.setMargins(0, 0, rightMargin, 0)
        linearLayout.addView(txtView, param)
    }

    /**
     * For each element, its jump icons are added before its leftInfo text. The row therefore
     * follows array order, with icons first within each element.
     */
    private fun addLeftExtras(context: Context, layout: LinearLayout, jsonArray: JSONArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, layout, jsonArray), this, changeQuickRedirect, false, 38778,
                arrayOf<Class<*>>(Context::class.java, LinearLayout::class.java, JSONArray::class.java), Void.TYPE).isSupported) {
            return
        }
        val length = jsonArray.length()
        for (i in 0 until length) {
            val obj = jsonArray.optJSONObject(i)
            val jumpInfo = obj.optJSONArray(jumpKey)
            val leftInfo = obj.optJSONObject(leftInfoKey)
            if (jumpInfo != null) {
                addJumpIcons(context,layout,jumpInfo)
            }
            if (leftInfo != null) {
                addLeftInfoView(context,layout,leftInfo)
            }
        }

    }

    /**
     * Adds the icons in array order; addJumpIcon can still skip any of them through the gray
     * check.
     */
    private fun addJumpIcons(context: Context, layout: LinearLayout, jumpJsonArray: JSONArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, layout, jumpJsonArray), this, changeQuickRedirect, false, 38779,
                arrayOf<Class<*>>(Context::class.java, LinearLayout::class.java, JSONArray::class.java), Void.TYPE).isSupported) {
            return
        }
        val length = jumpJsonArray.length()
        for (i in 0 until length) {
            val jsonObject = jumpJsonArray.optJSONObject(i)
            addJumpIcon(context,layout,jsonObject)
        }

    }

    /**
     * Sets the content text, makes it bold when bold is 1, and sets its colour. It applies
     * rightMargin only when the view already has MarginLayoutParams.
     */
    private fun bindInfoText(txtView: TextView, jsonObj: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(txtView, jsonObj), this, changeQuickRedirect, false, 38786,
                arrayOf<Class<*>>(TextView::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        val content = jsonObj.optString(contentKey, "")
        val sb = SpannableStringBuilder(content)
        if(jsonObj.has(boldKey) && jsonObj.optInt(boldKey) == 1){
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The plain string of the content is passed to CommonColorUtils, together with the light
        // and dark colours and the color_T3 fallback.
        val htmlContent = sb.toString()
        txtView.setTextColor(CommonColorUtils.getColor(htmlContent, jsonObj.optString(lightColorKey),
            jsonObj.optString(darkColorKey), com.evtanix.form.R.color.color_T3))
        txtView.text = sb
        val rightMargin = if (jsonObj.has(rightMarginKey)) DisplayUtil.dipToPx(
            txtView.context,
            jsonObj.optInt(rightMarginKey).toFloat()
        ) else 0
        val lp = txtView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargins(0, 0, rightMargin, 0)
        }
        txtView.layoutParams = lp
    }

    /**
     * Collects dislike and jump options from every funcBar entry into one list, in array order. It
     * then shows the icon, with a click that opens the dialog, or hides it.
     */
    private fun bindDislikeIcon(context: Context, position: Int,jsonFuncBar:JSONArray?,imgDislike:ImageView,l:NewsRecommendDislikeDialog.OnRecommendDislikeListener?){
        if (PatchProxy.proxy(arrayOf<Any?>(context, position,jsonFuncBar,imgDislike,l), this, changeQuickRedirect, false, 38787,
                arrayOf<Class<*>>(Context::class.java, Int::class.java, JSONArray::class.java, ImageView::class.java,
                    NewsRecommendDislikeDialog.OnRecommendDislikeListener::class.java), Void.TYPE).isSupported) {
            return
        }
        var modelList = ArrayList<NewsRecommendDislikeItemModel>()

        if (jsonFuncBar != null && jsonFuncBar.length() > 0) {
            val length = jsonFuncBar.length()
            for (i in 0 until length) {
                val jsonObj = jsonFuncBar.optJSONObject(i)
                // An entry with a dislike key is read only as dislike options, because of the
                // else-if; any jump key in the same entry is ignored.
                if (jsonObj.has(dislikeKey)) {
                    val dislikeArr = jsonObj.optJSONArray(dislikeKey)
                    if (dislikeArr != null && dislikeArr.length() > 0) {
                        val dislikeLength = dislikeArr.length()
                        for (i in 0 until dislikeLength) {
                            val dislikeJson = dislikeArr.optJSONObject(i)
                            val model = GsonUtil.getGson()
                                .fromJson(dislikeJson.toString(), NewsRecommendDislikeItemModel::class.java)
                            // Each option is parsed with Gson and then tagged with its kind, which
                            // overwrites any type value parsed from the JSON.
                            model.type = NewsRecommendDislikeItemModel.DislikeType.DISLIKE
                            modelList.add(model)
                        }
                    }
                } else if (jsonObj.has(jumpKey)) {
                    //  跳转处理
                    val jumpArr = jsonObj.optJSONArray(jumpKey)
                    if (jumpArr != null && jumpArr.length() > 0) {
                        val jumpLength = jumpArr.length()
                        for (i in 0 until jumpLength) {
                            val jumpJson = jumpArr.optJSONObject(i)
                            val model = GsonUtil.getGson()
                                .fromJson(jumpJson.toString(), NewsRecommendDislikeItemModel::class.java)
                            model.type = NewsRecommendDislikeItemModel.DislikeType.JUMP
                            modelList.add(model)
                        }
                    }
                }
            }
        }

        // Example: with the switch on and a funcBar holding one dislike list of two items, the
        // list has 2 entries and the icon is visible. With the switch off, the icon is hidden
        // whatever funcBar holds.
        if(isDislikeEnabled() && !modelList.isEmpty()){
            imgDislike.visibility = View.VISIBLE
            // The listener captures modelList, position and l at bind time, so a later click shows
            // exactly these options.
            imgDislike.setOnClickListener { view ->
                onDislikeClick(l, position, context, modelList, view)
            }
        }else{
            imgDislike.visibility = View.GONE
        }
    }

    /**
     * Picks one card by key priority: title, infoBar, labelBar, abstract, lineChart. The first key
     * present wins even if others exist. It returns null when none match, or when an abstract has
     * empty content. onClickListener and onChartGestureListener reach only the chart card, and the
     * dislike listener reaches only the info and label cards.
     */
    fun createItemView(
        context: Context,
        jsonObject: JSONObject,
        itemId: String?,
        position: Int,
        onRecommendDislikeListener:NewsRecommendDislikeDialog.OnRecommendDislikeListener?,
        onClickListener: View.OnClickListener?,
        onChartGestureListener: OnChartGestureListener?
    ): View? {
        val patchRet = PatchProxy.proxy(arrayOf<Any?>(context, jsonObject, itemId, position, onRecommendDislikeListener, onClickListener, onChartGestureListener), this, changeQuickRedirect, false, 38769,
            arrayOf<Class<*>>(Context::class.java, JSONObject::class.java, String::class.java, Int::class.java,
                NewsRecommendDislikeDialog.OnRecommendDislikeListener::class.java, View.OnClickListener::class.java,
                OnChartGestureListener::class.java), View::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as View?
        }
        if (hasTitle(jsonObject)) {
            //标题卡片
            return createTitleView(context, jsonObject, itemId, position)
        } else if (hasInfoBar(jsonObject)) {
            //新闻底部信息栏
            return createInfoView(context, jsonObject, itemId, position, onRecommendDislikeListener)
        } else if (hasLabelBar(jsonObject)) {
            //新闻标签
            return createLabelView(context, jsonObject, itemId, position, onRecommendDislikeListener)
        } else if (hasAbstract(jsonObject)) {
            //摘要卡片
            return createAbstractView(context, jsonObject, itemId)
        } else if (hasLineChart(jsonObject)) {
            //折线图卡片
            return createChartView(context, jsonObject, itemId, onClickListener, onChartGestureListener)
        } else {
            return null
        }
    }

    /**
     * Holds the JSON keys and values read from item objects, along with the shared instance and
     * the two click handlers.
     */
    companion object {
        /**
         * Keys for text, styling and colours, shared by the title, info, label and abstract
         * entries.
         */
        const val titleKey = "title"
        const val contentKey = "content"
        const val boldKey = "bold"
        const val prefixIconKey = "prefixIcon"
        const val showNumberKey = "showNumber"
        const val darkColorKey = "darkColor"
        const val bgDarkColorKey = "bgDarkColor"
        const val bgLightColorKey = "bgLightColor"
        const val lightColorKey = "lightColor"

        /**
         * Keys inside the info bar, including funcBar, whose entries carry dislike or jump option
         * lists.
         */
        const val INFO_BAR_KEY = "infoBar"
        const val leftInfoKey = "leftInfo"
        const val leftExtraKey = "leftExtra"
        const val rightInfoKey = "rightInfo"
        const val funcBarKey = "funcBar"
        const val dislikeKey = "dislike"
        const val jumpKey = "jump"

        const val LABEL_BAR_KEY = "labelBar"
        const val labelContentKey = "labelContent"

        const val ABSTRACT_KEY = "abstract"

        const val LINE_CHART_KEY = "lineChart"
        const val fontSizeKey = "fontSize"
        const val REPORT_DEEP_VALUE = "report_deep"

        const val numberOfLineKey = "numberOfLine"

        const val styleKey = "style"
        const val DEFAULT_HEIGHT_KEY = "defaultHeight"
        const val HIDE_LEGEND_KEY = "hideLegend"

        const val rightMarginKey = "rightMargin"

        /**
         * Keys and values of a jump icon entry, read by addJumpIcon and checkPermissionAndOpen.
         */
        const val PREFIX_ICON_WIDTH_KEY = "prefixIconWidth"
        const val PREFIX_ICON_HEIGHT_KEY = "prefixIconHeight"
        const val ANDROID_JUMP_KEY = "androidJump"
        const val PERMISSION_KEY = "permission"
        const val IFIND_VALUE = "ifind"

        const val GRAY_KEY = "gray"

        const val RED_SPAN_OPEN = "<span class=\"is_red\">"
        const val SPAN_CLOSE = "</span>"
        const val ONE_VALUE = "1"

        fun getInstance(): NewsRecommendItemViewFactory {
            val patchRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38798,
                arrayOf<Class<*>>(), NewsRecommendItemViewFactory::class.java)
            if (patchRet.isSupported) {
                return patchRet.result as NewsRecommendItemViewFactory
            }
            if (instance == null) {
                synchronized(NewsRecommendItemViewFactory::class.java) {
                    if (instance == null) {
                        instance = NewsRecommendItemViewFactory()
                    }
                }
            }
            return instance!!
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Volatile
        private var instance: NewsRecommendItemViewFactory? = null

        /**
         * Calls the listener's onShow with the position before showing the dialog from
         * NewsRecommendDislikeDialog.getInstance. A null listener skips onShow and is passed to
         * show as null.
         */
        private fun onDislikeClick(
            l: NewsRecommendDislikeDialog.OnRecommendDislikeListener?,
            position: Int,
            context: Context,
            modelList: ArrayList<NewsRecommendDislikeItemModel>,
            view:View
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(l, position, context, modelList, view), null, changeQuickRedirect, true, 38797,
                    arrayOf<Class<*>>(NewsRecommendDislikeDialog.OnRecommendDislikeListener::class.java, Int::class.java,
                        Context::class.java, ArrayList::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            l?.onShow(position)
            NewsRecommendDislikeDialog.getInstance(context).show(position, modelList, l)
        }

        /**
         * Companion-level tap handler for jump icons. It forwards to the given factory, so
         * checkPermissionAndOpen and its auth callback run on that instance.
         */
        private fun onJumpIconClick(
            factory: NewsRecommendItemViewFactory,
            androidJump: String,
            permission: String,
            context: Context,
            view: View
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(factory, androidJump, permission, context, view), null, changeQuickRedirect, true, 38796,
                    arrayOf<Class<*>>(NewsRecommendItemViewFactory::class.java, String::class.java, String::class.java,
                        Context::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            factory.checkPermissionAndOpen(androidJump, permission, context)
        }

    }
}
