/*
 * Builds a header of a title and an arrow icon that opens a PopupWindow listing selectable text
 * items, and writes the chosen item's name back into the title. Construction reads XML attributes
 * first, then builds the header views, then the popup (arrow views, scroll view, item column),
 * then applies skin colors. setData or refreshPickDatas fill dataList and rebuild viewList with
 * one view per item, so both lists share indices and selectedIndex points into both. A click on
 * the title or arrow runs expandContent, which dims the activity window and places the popup next
 * to the anchor. A click on an item runs select, which dismisses the popup, recolors the items and
 * notifies onResultListener, and most methods first let changeQuickRedirect answer the call in
 * their place.
 */
package com.evtanix.hexinuilib.component.picker

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.round.RoundLinearLayout
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/*
 * 带弹出窗口的、展开收起功能的选择器控件：
 * 功能：1.点击控件，弹出窗口里面的选项。  2.弹出窗口的数据动态填充。  3.选中某一项之后收起窗口。
 * 规定：1.控件实现OnClickListener接口。  2.点击标题文字或图标展开弹窗。
 *      3.控件文本框显示当前选择的那项结果（设置了固定文字时除外）。
 *
 * 接口使用：1.createAndAddItemView 新建并添加item，select选择某项。
 *         2.展开收起：控件内部处理点击事件；设置superClickListener后由外部接管，可调用retractContent收起。
 */
open class ExpandPopupWindowPickerView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
), View.OnClickListener, OnThemeChangeListener {

    val tvExpand = TextView(getContext())  // 展开/收起 状态时的文本框
    val ivExpand = ImageView(getContext()) // 展开/收起 状态时的图标
    /**
     * A value of -1 means nothing is selected. A valid value indexes both dataList and viewList,
     * and select checks both before assigning it.
     */
    private var selectedIndex = -1  //当前选中的index
    private lateinit var popupWindow: PopupWindow //弹出菜单
    private val popupContainer = RelativeLayout(getContext()) // 弹窗内容的主容器

    //选项列表容器
    var llContent = RoundLinearLayout(getContext())

    // 就是那个小向下的三角形
    private var triangleTop: View = View(getContext())   //上面的三角
    private var triangleBottom: View = View(getContext()) //下面的三角
    /**
     * This is always one of the two arrow views. setPopDirection switches it, and expandContent
     * and notifyThemeChanged change only this one.
     */
    private var currentTriangle = triangleTop   //当前三角
    /**
     * Both are set in setupPopupWindow from DP_10 and DP_8. expandContent uses them to put the
     * arrow's center under the anchor's center.
     */
    private var triangleSize: Int = 0
    private var arrowMargin: Int = 0

    /**
     * Holds the item views in the same order as dataList. layoutItems clears and refills it, and
     * onClick finds a clicked item's position with indexOf.
     */
    var viewList: MutableList<View> = ArrayList()
    /**
     * setData and refreshPickDatas assign the caller's list here by reference.
     */
    var dataList: List<Item> = ArrayList()
    private lateinit var scrollView: ExpandPopupPickerView.OnlyScrollView

    /**
     * When non-null, it replaces the gravity that createAndAddItemView picks for each item's text.
     * It is also used as the item's layout gravity inside llContent.
     */
    var textGravity: Int? = null
    /**
     * Stored in pixels and applied with COMPLEX_UNIT_PX. Only items created after a change use the
     * new size.
     */
    var mTextSize = 0f // 选项文本字体大小

    private var popDirection = POP_DIRECTION_BOTTOM //弹窗方向，默认是向下，(0--向下，1--向上)

    //1表示弹窗在左边；2表示弹窗在右边；0或其它表示弹窗在中间
    var popPosition = POP_POSITION_CENTER

    //表示根据哪个控件出弹窗的，0表示以展开图标为基准；1表示以标题文字为基准
    var basisPopPosition = BASIS_POP_POSITION_BUTTON

    /**
     * Applied only once, in setupHeaderViews during construction. A value of 0 leaves tvExpand
     * without a width limit.
     */
    private var ivExpandMaxWidth = 0 //tvExpand的最大宽度，0表示不限制

    private var titleTextSize = 0f

    /**
     * notifyThemeChanged resolves expandTextColor and titleTextColor from the matching ...Id
     * fields. A changed id therefore shows nothing until that method runs.
     */
    private var expandTextColor: Int = 0//选项的字体颜色
    private var expandTextColorId: Int = 0
    private var titleTextColor: Int = 0//标题字体颜色
    private var titleTextColorId: Int = 0

    /**
     * Int.MAX_VALUE acts as a sentinel: layoutItems then uses WRAP_CONTENT, and
     * createAndAddItemView pads the text and aligns it to the start. Any other value becomes the
     * exact item width, with centered, unpadded text.
     */
    var customItemWidth = Int.MAX_VALUE

    /**
     * These are drawable resource ids that updateExpandIcon reads through SkinManager. A change
     * made by a setter appears on the next expand, dismiss or theme change.
     */
    private var unExpandIconId: Int = 0
    private var expandIconId: Int = 0

    private var titleTextStyle: Int = 0
    private var tvExpandMaxLine = Int.MAX_VALUE    //标题文字最大行数
    /**
     * -1 turns the limit off. Otherwise layoutItems fixes the scroll view's height to this many
     * rows once the list has at least that many items.
     */
    private var maxLine = -1    //最多显示的选项数，超过后滚动

    //滚动模式，0表示正常展示；1表示超出时最后一项只显示一半
    var scrollMode: Int = 0

    /**
     * select calls it only for user selections (isInit false) that change the index. setData and
     * refreshPickDatas select with isInit true and never reach it.
     */
    var onResultListener: OnResultListener? = null

    /*
     * 针对外围控件点击事件自定义消耗份额的设置：
     * 1.如果不处理，按照正常业务逻辑，展开、收起和选择。
     * 2.如果处理了，外围点击事件将会屏蔽此控件内置的逻辑。
     *   此项作用：展开、收起和选择，生效与否外部控制。外部可根据具体业务逻辑来选择性回调
     */
    var superClickListener: View.OnClickListener? = null

    fun interface OnResultListener {
        fun onResult(item: Item?)
    }

    //选项数据：显示名称与附带对象
    open class Item(var name: String?, var value: Any?) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class ItemWithImg(name: String?, value: Any?) : Item(name, value) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var imageResId: Int? = null
    }

    /**
     * 展开时回调的点击监听器
     */
    var mOnClickListener: View.OnClickListener? = null

    //获取当前选择键值
    fun getSelectKey(): String? {
        // When a redirect is installed and supports this call, its result replaces this method's
        // own. The same guard opens most methods below.
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect,
                false, 55048, emptyArray<Class<*>>(), String::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String?
            }
        }
        // The range check covers -1 (nothing selected) and any index outside the current dataList.
        return if (selectedIndex >= 0 && selectedIndex < dataList.size) {
            dataList[selectedIndex].name
        } else null
    }

    //获取当前选中对象
    fun getSelectItem(): Item? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect,
                false, 55049, emptyArray<Class<*>>(), Item::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Item?
            }
        }
        return if (selectedIndex >= 0 && selectedIndex < dataList.size) {
            dataList[selectedIndex]
        } else null
    }

    // 是否开放选择、展开、收起三个点击事件，开放将按照既定的方案运行。
    var canClick = true

    // 设置弹窗方向
    fun setPopDirection(popDirection: Int) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(popDirection),
                this, changeQuickRedirect, false, 55051,
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Only the arrow visibility and currentTriangle change here. The newly current arrow gets
        // its drawable when notifyThemeChanged next runs, and its position on the next
        // expandContent.
        this.popDirection = popDirection
        // POP_DIRECTION_TOP puts the popup above the anchor, so the arrow under the list
        // (triangleBottom) is shown. Any other value shows the arrow above the list.
        if (popDirection == POP_DIRECTION_TOP) {
            triangleTop.visibility = GONE
            triangleBottom.visibility = VISIBLE
            currentTriangle = triangleBottom
        } else {
            triangleTop.visibility = VISIBLE
            triangleBottom.visibility = GONE
            currentTriangle = triangleTop
        }
    }

    private fun initView() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect,
                false, 55024, emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // The order matters: setupPopupWindow creates popupWindow and scrollView, which
        // notifyThemeChanged reads. Running notifyThemeChanged first would touch the uninitialized
        // lateinit fields.
        setupHeaderViews()
        setupPopupWindow()
        notifyThemeChanged()
    }

    private fun setupHeaderViews() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect,
                false, 55025, emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        ivExpand.id = R.id.iv_period_selector_expand
        tvExpand.id = R.id.tv_period_selector_expand
        // titleTextSize already holds the XML value here, because init reads the attributes before
        // it calls initView.
        tvExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        // Both header views send their clicks to onClick, which treats them the same and opens the
        // popup.
        ivExpand.setOnClickListener(this)
        tvExpand.setOnClickListener(this)
        tvExpand.maxLines = tvExpandMaxLine
        tvExpand.ellipsize = TextUtils.TruncateAt.END
        if (ivExpandMaxWidth > 0) {
            tvExpand.maxWidth = ivExpandMaxWidth
        }
        addView(tvExpand, LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The arrow icon is DP_12 wide, stretched between the title's top and bottom, and placed
        // right after it (END_OF). This keeps it aligned beside a multi-line title.
        val layoutParams: LayoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.DP_12), LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(ALIGN_TOP, tvExpand.id)
        layoutParams.addRule(ALIGN_BOTTOM, tvExpand.id)
        layoutParams.addRule(END_OF, tvExpand.id)
        setPadding(resources.getDimensionPixelOffset(R.dimen.DP_2), 0, 0, 0)
        addView(ivExpand, layoutParams)
    }

    private fun setupPopupWindow() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect,
                false, 55026, emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // WRAP_CONTENT sizes the window to popupContainer. Being focusable and outside-touchable
        // makes a tap outside or Back dismiss it, which fires onPopupDismiss.
        popupWindow = PopupWindow()
        popupWindow.contentView = popupContainer
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.width = LayoutParams.WRAP_CONTENT
        popupWindow.height = LayoutParams.WRAP_CONTENT
        // The empty BitmapDrawable gives the window a non-null, transparent background. Older
        // Android versions need one before outside touches dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        popupWindow.setOnDismissListener { onPopupDismiss(this@ExpandPopupWindowPickerView) }
        // With clipping off, the platform does not push the window back inside the screen.
        // expandContent clamps x itself instead.
        popupWindow.isClippingEnabled = false
        triangleTop.id = R.id.view_period_selector_triangle_bg_top
        triangleBottom.id = R.id.view_period_selector_triangle_bg_bottom
        scrollView = ExpandPopupPickerView.OnlyScrollView(getContext())
        scrollView.id = R.id.sv_period_selector
        // This is only the initial look: notifyThemeChanged rebuilds the same rounded B3
        // background on every theme change.
        scrollView.background = HxDrawableUtil
            .newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(
                R.color.color_B3_bg))
            .cornerRadius(resources.getDimension(R.dimen.DP_6))
            .build()

        llContent.orientation = LinearLayout.VERTICAL
        llContent.setRadius(resources.getDimension(R.dimen.DP_6))
        scrollView.addView(llContent,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        triangleSize = resources.getDimensionPixelSize(R.dimen.DP_10)
        arrowMargin = resources.getDimensionPixelSize(R.dimen.DP_8)
        // popupContainer stacks its children through RelativeLayout rules: triangleTop at the top,
        // scrollView below it, then triangleBottom. setPopDirection hides one of the two arrows
        // with GONE.
        popupContainer.addView(triangleTop, LayoutParams(triangleSize, triangleSize))
        val layoutParamsC: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT)
        layoutParamsC.addRule(BELOW, triangleTop.id)
        popupContainer.addView(scrollView, layoutParamsC)
        scrollView.setPadding(0, resources.getDimensionPixelOffset(R.dimen.DP_5), 0,
            resources.getDimensionPixelOffset(R.dimen.DP_5))
        val layoutParams = LayoutParams(triangleSize, triangleSize)
        layoutParams.addRule(BELOW, scrollView.id)
        popupContainer.addView(triangleBottom, layoutParams)
        // Runs after both arrows are added, so the direction read from XML can choose the visible
        // one.
        setPopDirection(popDirection)
    }

    private fun updateExpandIcon(isExpand: Boolean) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(isExpand),
                this, changeQuickRedirect, false, 55039,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Called with true on expand and false on dismiss. notifyThemeChanged passes
        // popupWindow.isShowing, so a theme change keeps the current state.
        ivExpand.setImageDrawable(SkinManager.getInstance()
            .getDrawable(if (isExpand) expandIconId else unExpandIconId))
    }

    private fun updateItemColors() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55038,
                emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Relies on viewList indices matching selectedIndex: the selected item gets color_P9 and
        // all others get expandTextColor. A view that is not a TextView must contain a TextView
        // with id_text_content, or the cast throws.
        viewList.forEachIndexed { i, v ->
            val tv: TextView = if (v is TextView) {
                v
            } else {
                v.findViewById<View>(R.id.id_text_content) as TextView
            }
            if (selectedIndex == i) {
                tv.setTextColor(
                    SkinManager.getInstance().getColor(
                        R.color.color_P9))
            } else {
                tv.setTextColor(expandTextColor)
            }
            // The background is set again on every pass so that a skin change reaches existing
            // items.
            tv.background = SkinManager.getInstance()
                .getDrawable(R.drawable.bg_expand_popup_picker_item)
        }
    }

    private fun setWindowAlpha(mContext: Activity, isShowDim: Boolean) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(mContext, isShowDim), this,
                changeQuickRedirect, false, 55036,
                arrayOf<Class<*>>(Activity::class.java, Boolean::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // While the popup is open, the whole activity window is dimmed to alpha 0.76 with
        // FLAG_DIM_BEHIND. onPopupDismiss passes false to restore alpha 1 and clear the flag. The
        // attributes are written back because the window applies them only when set.
        val lp = mContext.window.attributes
        if (isShowDim) {
            lp.alpha = 0.76f
            mContext.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            lp.alpha = 1f
            mContext.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        mContext.window.attributes = lp
    }

    fun clear() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55035,
                emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Only the index is reset. The title text and item colors keep their values until the next
        // select or updateItemColors.
        selectedIndex = -1
        retractContent()
    }

    /*
      创建选项视图并添加到列表容器，通常配合select一起使用。
     */
    open fun createAndAddItemView(s: Item, itemWidth: Int, itemHeight: Int) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(s, itemWidth, itemHeight),
                this, changeQuickRedirect, false, 55030,
                arrayOf<Class<*>>(Item::class.java, Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!
                ), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Overrides may build other views, but each must also be added to viewList, since onClick
        // and select find items by their position there.
        val dp16 = resources.getDimensionPixelSize(R.dimen.DP_16)

        // 创建筛选项TextView
        val textView = TextView(getContext())
        textView.text = s.name
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        textView.background = SkinManager.getInstance()
            .getDrawable(R.drawable.bg_expand_popup_picker_item)
        textView.isClickable = true
        textView.minWidth = resources.getDimensionPixelOffset(R.dimen.DP_88)
        // With customItemWidth at its Int.MAX_VALUE default, text sits at the start with DP_16
        // padding on each side; e.g. if DP_16 is 48px, both paddings are 48px. With a fixed width,
        // the text is centered with no padding.
        if (customItemWidth != Int.MAX_VALUE) {
            textView.gravity = Gravity.CENTER
            textView.setPadding(0, 0, 0, 0)
        } else {
            textView.gravity = Gravity.CENTER_VERTICAL // 垂直居中
            textView.setPadding(dp16, 0, dp16, 0)
        }
        // 设置点击监听
        textView.setOnClickListener(this)

        // 添加到父容器
        if (textGravity != null) {
            // When textGravity is set, it replaces the gravity chosen just above and also
            // positions the item within llContent's width.
            textView.gravity = textGravity!!
            // 为子控件设置LinearLayout参数
            val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
            layoutParams.gravity = textGravity!!
            llContent.addView(textView, layoutParams)
        } else {
            val layoutParams = LinearLayout.LayoutParams(itemWidth,
                itemHeight)
            llContent.addView(textView, layoutParams)
        }

        // 缓存视图
        viewList.add(textView)
    }

    // 展开弹窗
    fun expandContent() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55034,
                emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // 展开时上报CBAS
        if (!TextUtils.isEmpty(cbasShowContent)) {
            // Sends the current title text under the "type" parameter, only when cbasShowContent
            // is non-empty.
            NewCBASBuilder().addParam("type", getExpandContent())
                .send(cbasShowContent!!)
        }
        // Dimming starts before positioning and is undone in onPopupDismiss.
        setWindowAlpha(context as Activity, true)
        val loc = intArrayOf(0, 0)
        val width: Int
        val height: Int

        // 根据设置获取基准View
        when (basisPopPosition) {
            // BASIS_POP_POSITION_TITLE anchors to tvExpand and BASIS_POP_POSITION_BUTTON to
            // ivExpand. Any other value leaves loc at (0, 0) with zero size, so the popup is
            // placed from the window's top-left corner.
            BASIS_POP_POSITION_TITLE -> {
                tvExpand.getLocationInWindow(loc)
                width = tvExpand.width
                height = tvExpand.height
            }
            BASIS_POP_POSITION_BUTTON -> {
                ivExpand.getLocationInWindow(loc)
                width = ivExpand.width
                height = ivExpand.height
            }
            else -> {
                width = 0
                height = 0
            }
        }
        // Measures popupContainer without limits so that measuredWidth and measuredHeight hold its
        // natural size before it is shown. Both position formulas below depend on these values.
        popupContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val params = currentTriangle.layoutParams as LayoutParams
        // Pins the visible arrow inside the popup: at arrowMargin from the start in left mode, at
        // arrowMargin from the scroll view's right edge in right mode, otherwise centered.
        when (popPosition) {
            POP_POSITION_LEFT -> {
                params.addRule(ALIGN_START, llContent.id)
                params.marginStart = arrowMargin
            }
            POP_POSITION_RIGHT -> {
                params.addRule(ALIGN_RIGHT, scrollView.id)
                params.marginEnd = arrowMargin
            }
            else -> params.addRule(CENTER_HORIZONTAL, -1)
        }
        currentTriangle.layoutParams = params
        // Each branch lines the arrow's center up with the anchor's center. Example: loc[0]=500,
        // width=36, measuredWidth=300, arrowMargin=24, triangleSize=30. Center gives
        // 500+18-150=368, left gives 518-(24+15)=479, and right gives 518-(300-24-15)=257.
        var x = when (popPosition) {
            POP_POSITION_LEFT -> loc[0] + width / 2 - (arrowMargin + triangleSize / 2)
            POP_POSITION_RIGHT -> loc[0] + width / 2 - (popupContainer
                .measuredWidth - arrowMargin - triangleSize / 2)
            else -> loc[0] + width / 2 - popupContainer.measuredWidth / 2
        }
        // In landscape, the decor view's on-screen x offset is subtracted from x.
        if (ScreenUtils.isLandscape(context)) {
            val tmp = intArrayOf(0, 0)
            (context as Activity).window
                .decorView.getLocationOnScreen(tmp)
            x -= tmp[0]
        }
        // Upward popups end at the anchor's top edge (loc[1] minus the popup height). Downward
        // popups start at the anchor's bottom edge (loc[1] plus height).
        val y = if (popDirection == POP_DIRECTION_TOP) loc[1] - popupContainer
            .measuredHeight else loc[1] + height
        updateExpandIcon(true)

        // 限制弹窗不超出屏幕左右边距
        if (x + popupContainer.measuredWidth > ScreenUtils.getDefaultScreenWidth()
            - resources.getDimensionPixelOffset(R.dimen.DP_16)
        ) {
            // Keeps a DP_16 margin on both sides. Example: screen 1080, DP_16=48, width 300,
            // x=800. Since 800+300 > 1032, x becomes 1080-48-300=732, and an x of 20 would become
            // 48.
            x = ScreenUtils.getDefaultScreenWidth() - resources
                .getDimensionPixelOffset(R.dimen.DP_16) - popupContainer.measuredWidth
        } else if (x < resources.getDimensionPixelOffset(R.dimen.DP_16)) {
            x = resources.getDimensionPixelOffset(R.dimen.DP_16)
        }
        // ivExpand only provides the window token. With NO_GRAVITY, x and y are taken as absolute
        // coordinates.
        popupWindow.showAtLocation(ivExpand, Gravity.NO_GRAVITY, x, y)
    }

    fun getExpandContent(): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55042,
                emptyArray<Class<*>>(), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        // Returns the title text. This is the selected item's name unless setCustomFixContent or
        // setExpandContent has put other text there.
        return tvExpand.text.toString()
    }

    //获取所选内容
    fun getSelectedText(): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55045,
                emptyArray<Class<*>>(), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        return tvExpand.text.toString()
    }

    override fun notifyThemeChanged() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 55040,
                emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Resolves both colors again from their resource ids, so a skin switch, or an id set since
        // the last run, takes effect.
        expandTextColor = SkinManager.getInstance().getColor(expandTextColorId)
        titleTextColor = SkinManager.getInstance().getColor(titleTextColorId)
        updateExpandIcon(popupWindow.isShowing)
        tvExpand.setTextColor(titleTextColor)
        updateItemColors()
        // Rebuilds the backgrounds from SkinManager: the scroll view, then the visible arrow, then
        // the item column. When popDirection is 1 (POP_DIRECTION_TOP), the arrow uses the downward
        // drawable because it sits under the list.
        scrollView.background = HxDrawableUtil
            .newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(
                R.color.color_B3_bg))
            .cornerRadius(resources.getDimension(R.dimen.DP_6))
            .build()

        // 根据弹窗方向设置三角形背景
        currentTriangle.background = SkinManager.getInstance().getDrawable(
            if (popDirection == 1) R.drawable.bg_triangle_down_white
            else R.drawable.bg_triangle_up_white)
        llContent.setBackgroundColor(SkinManager.getInstance().getColor(
            R.color.color_B3_bg))
    }

    override fun onClick(v: View?) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect,
                    false,
                    55037, arrayOf<Class<*>>(View::class.java), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // canClick gates everything, including superClickListener. When it is false, clicks on the
        // header and the items are ignored and the popup stays as it is.
        if (!canClick) {
            return
        }
        // A superClickListener takes over every click, on the header and on items alike. The
        // built-in expand and select are skipped, so the listener has to call expandContent,
        // select or retractContent itself.
        if (superClickListener != null) {
            superClickListener!!.onClick(v)
            return
        }
        if (v == null) {
            return
        }
        // A header click opens the popup and then notifies mOnClickListener with this whole view,
        // not the clicked child.
        if (v == tvExpand || v == ivExpand) {
            expandContent()
            if (mOnClickListener != null) {
                mOnClickListener!!.onClick(this)
            }
        } else {
            // Any other view counts as an item. indexOf returns -1 for a view not in viewList, and
            // select rejects that after closing the popup.
            select(viewList.indexOf(v))
        }
    }

    //刷新数据，并保持与当前显示文字相同的选项为选中状态
    fun refreshPickDatas(dataList: List<Item>) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(dataList), this, changeQuickRedirect,
                    false, 55043,
                    arrayOf<Class<*>>(MutableList::class.java), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // The title text is captured before the rebuild because it is the only key used to restore
        // the selection.
        val keyValue = getExpandContent()
        this.dataList = dataList
        this.selectedIndex = -1
        layoutItems()
        // Compares item names with the old title. With duplicate names, each match is selected in
        // turn, so the last match stays selected. isInit is true, so no listener or report runs.
        for (i in dataList.indices) {
            if (dataList[i].name == keyValue) {
                select(i, true)
                updateItemColors()
            }
        }
    }

    //扩展接口：收起筛选
    fun retractContent() {
        // Dismissing fires onPopupDismiss, which restores the collapsed icon and removes the
        // window dim.
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect,
                false, 55033, emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        //收起窗口。
        popupWindow.dismiss()
    }

    // 选中指定项并回调结果
    fun select(index: Int) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect,
                    false, 55031,
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // This is the user-facing selection. It equals select(index, false), so the hide report
        // and the result listener both run.
        select(index, false)
    }

    //选择扩展内容
    fun select(index: Int, isInit: Boolean) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(index, isInit), this, changeQuickRedirect,
                    false, 55032,
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Boolean::class.java
                    ), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // The popup closes first, so even a rejected call dismisses it. Picking the already
        // selected item again closes the popup without a callback.
        retractContent()
        // index must be valid for both viewList and dataList, because the colors use one list and
        // the result uses the other.
        if (index < 0 || selectedIndex == index || index >= viewList.size || index >= dataList
                .size) {
            return
        }
        selectedIndex = index
        updateItemColors()
        val item = dataList[index]
        // A fixed title from setCustomFixContent takes priority over the item's name.
        if (customFixExpandText == null) {
            tvExpand.text = item.name
        }
        // Selections with isInit true, from setData and refreshPickDatas, stop here: the state and
        // title update, but nothing is reported and no listener is called.
        if (isInit) {
            return
        }
        //收起时上报CBAS
        if (!TextUtils.isEmpty(cbasHideContent)) {
            // Sends the new title text under "type" when cbasHideContent is non-empty.
            NewCBASBuilder().addParam("type", getExpandContent())
                .send(cbasHideContent!!)
        }
        if (onResultListener != null) {
            onResultListener!!.onResult(item)
        }
    }

    var customFixExpandText: String? = null //非空时标题固定显示该文字，不随选择变化
    fun setCustomFixContent(fixName: String) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(fixName),
                    this, changeQuickRedirect, false, 55044,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // The fixed text stays in effect for all later selections, because select skips the title
        // update while customFixExpandText is non-null.
        customFixExpandText = fixName
        tvExpand.text = fixName
    }

    // 设置标题显示文字
    fun setExpandContent(realName: String) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(realName), this, changeQuickRedirect,
                    false, 55041,
                    arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // Unlike the fixed text, this lasts only until the next select replaces it.
        // refreshPickDatas uses it as the key for the matching item.
        tvExpand.text = realName
    }

    fun setSelectStatus(isSelect: Boolean) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(isSelect), this,
                    changeQuickRedirect,
                    false, 55050, arrayOf<Class<*>>(java.lang.Boolean.TYPE
                ), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // Selected uses the item color expandTextColor, and unselected uses a fixed assist color.
        // The next notifyThemeChanged resets the title to titleTextColor.
        if (isSelect) {
            tvExpand.setTextColor(expandTextColor)
        } else {
            tvExpand.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        }
    }

    /**
     * Takes effect on the next updateExpandIcon (expand, dismiss or theme change), not right away.
     */
    fun setUnExpandIconId(unExpandIconId: Int) {
        this.unExpandIconId = unExpandIconId
    }

    fun setExpandIconId(expandIconId: Int) {
        this.expandIconId = expandIconId
    }

    /**
     * Applied only when notifyThemeChanged next runs.
     */
    fun setTitleTextColorId(titleTextColorId: Int) {
        this.titleTextColorId = titleTextColorId
    }

    private fun layoutItems() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect,
                false, 55029, emptyArray<Class<*>>(), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Rebuilds from scratch. Clearing both containers keeps viewList in step with llContent
        // and dataList.
        llContent.removeAllViews()
        this.viewList.clear()
        var itemWidth = customItemWidth
        if (customItemWidth == Int.MAX_VALUE) {
            itemWidth = LayoutParams.WRAP_CONTENT
        }
        // Row height in pixels as a Float. The +1 in the formulas below adds one pixel per row.
        val itemHeight = resources.getDimension(R.dimen.DP_44)
        val params = scrollView.layoutParams
        // Example with DP_44=132px, DP_7=21px, maxLine=4, six items and scrollMode 1. The half row
        // is ((1+132)*0.5).toInt()=66, so the height is (133*4+21)-66=487. With exactly four
        // items, no half row is subtracted.
        if (maxLine != -1 && maxLine <= dataList.size) {
            var singleLineHeight = 0
            if (maxLine < dataList.size) {
                if (scrollMode == 1) {
                    singleLineHeight = ((1 + itemHeight) * 0.5).toInt()
                }
            }
            params?.height =
                ((itemHeight + 1) * maxLine + resources.getDimension(
                    R.dimen.DP_7)).toInt() - singleLineHeight
            scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            scrollView.isVerticalScrollBarEnabled = true
        } else {
            params?.height = LayoutParams.WRAP_CONTENT
            scrollView.isVerticalScrollBarEnabled = false
        }
        // Goes through the open createAndAddItemView, so item views from an override are built
        // here as well.
        for (s in dataList) {
            createAndAddItemView(s, itemWidth, itemHeight.toInt())
        }
    }

    //设置展开图标是否可见
    fun setExpandImageViewVisibility(visibility: Int) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(visibility),
                    this, changeQuickRedirect, false, 55046,
                    arrayOf<Class<*>>(Integer.TYPE), Void.TYPE
                ).isSupported) {
                return
            }
        }
        ivExpand.visibility = visibility
    }

    fun setTitleSize(titleSize: Float) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(titleSize), this, changeQuickRedirect,
                    false, 55022, arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE
                ).isSupported) {
                return
            }
        }
        // The size is in pixels. It is also stored in titleTextSize, matching what
        // setupHeaderViews applies.
        titleTextSize = titleSize
        tvExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
    }

    fun setTitleTextSize(size: Float) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(size), this, changeQuickRedirect,
                    false, 55047, arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE
                ).isSupported) {
                return
            }
        }
        titleTextSize = size
        tvExpand.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
    }

    /**
     * A null or empty string turns off the matching report in expandContent or select.
     */
    fun setCbasContent(cbasShow: String?, cbasHide: String?) {
        this.cbasShowContent = cbasShow
        this.cbasHideContent = cbasHide
    }

    fun setTitleTextStyle(style: Int) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(style), this, changeQuickRedirect,
                    false, 55052,
                    arrayOf<Class<*>>(Integer.TYPE), Void.TYPE
                ).isSupported) {
                return
            }
        }
        this.titleTextStyle = style
        // style is a Typeface style constant. Because the typeface argument is null, it applies to
        // the default family.
        tvExpand.setTypeface(null, titleTextStyle)
    }

    fun setIVExpandVisible(visible: Int) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(visible), this, changeQuickRedirect,
                    false, 55023, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE
                ).isSupported) {
                return
            }
        }
        ivExpand.visibility = visible
    }

    fun setTextSize(textSize: Float) {
        // Pixels. Only items built afterwards pick it up, so it has to be set before setData.
        this.mTextSize = textSize
    }

    fun setMaxLine(maxLine: Int) {
        // Used by the next layoutItems. -1 removes the height limit.
        this.maxLine = maxLine
    }

    // 设置数据并选中指定项
    @JvmOverloads
    fun setData(dataList: List<Item>, index: Int = 0) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(arrayOf<Any>(dataList, index), this,
                    changeQuickRedirect,
                    false, 55028, arrayOf<Class<*>>(MutableList::class.java, Integer.TYPE),
                    Void.TYPE
                ).isSupported) {
                return
            }
        }
        this.dataList = dataList
        this.selectedIndex = -1
        // Resets the scroll position so a new list starts at the top.
        scrollView.scrollTo(0, 0)
        layoutItems()
        // Silently selects index, 0 by default: the title and colors update with no callback. For
        // an empty list or an out-of-range index, nothing is selected and the popup is only
        // dismissed.
        select(index, true)
    }

    companion object {
        const val TAG: String = "ExpandPWPickerView" //标签
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val POP_DIRECTION_BOTTOM: Int = 0 //向下弹窗

        const val POP_DIRECTION_TOP: Int = 1 //向上弹窗

        const val POP_POSITION_CENTER: Int = 0 //中间

        const val POP_POSITION_LEFT: Int = 1 //左边

        const val POP_POSITION_RIGHT: Int = 2 //右边

        const val BASIS_POP_POSITION_BUTTON: Int = 0     //以展开图标为基准弹出

        const val BASIS_POP_POSITION_TITLE: Int = 1      //以标题文字为基准弹出
        const val SCROLL_MODE_NORMAL: Int = 0 //正常展开

        const val SCROLL_MODE_HALF: Int = 1 //超出时最后一项只显示一半
        /**
         * 弹窗关闭时恢复收起图标并取消窗口变暗
         *
         * @param listView
         */
        private fun onPopupDismiss(listView: ExpandPopupWindowPickerView) {
            if (changeQuickRedirect != null) {
                if (PatchProxy.proxy(arrayOf<Any>(listView),
                        null, changeQuickRedirect, true, 55053,
                        arrayOf<Class<*>>(ExpandPopupWindowPickerView::class.java), Void.TYPE
                    ).isSupported) {
                    return
                }
            }
            // The dismiss listener passes the instance here, so the icon and the window dim return
            // to the collapsed state on every dismiss: selection, outside touch or Back.
            listView.updateExpandIcon(false)
            listView.setWindowAlpha(listView.context as Activity, false)
        }
    }
    private var cbasShowContent: String? = null   //展开时上报的CBAS
    private var cbasHideContent: String? = null   //选择后上报的CBAS

    /**
     * Placed after all property declarations: Kotlin runs initializers and init blocks in source
     * order. So every view used by initView exists, and the XML values are set before
     * setupHeaderViews and setPopDirection read them.
     */
    init {
        var typedArray: TypedArray? = null
        // Attributes are read only when a context is given; otherwise the field defaults above
        // stay.
        if (context != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandPopupWindowPickerView)
        }
        if (typedArray != null) {
            popPosition =
                typedArray.getInt(R.styleable.ExpandPopupWindowPickerView_popPosition,
                    POP_POSITION_CENTER)
            basisPopPosition =
                typedArray.getInt(R.styleable.ExpandPopupWindowPickerView_basisPopPosition,
                    BASIS_POP_POSITION_BUTTON)
            // Sizes are read in pixels with DP_14 as the fallback, and both are applied later with
            // COMPLEX_UNIT_PX.
            mTextSize =
                typedArray.getDimension(R.styleable.ExpandPopupWindowPickerView_expandTextSize,
                    context!!.resources
                        .getDimension(R.dimen.DP_14))
            titleTextSize =
                typedArray.getDimension(R.styleable.ExpandPopupWindowPickerView_titleTextSize,
                    context.resources
                        .getDimension(R.dimen.DP_14))
            ivExpandMaxWidth =
                typedArray.getDimensionPixelOffset(R.styleable.ExpandPopupWindowPickerView_ivExpandMaxWidth,
                    0)
            expandTextColorId =
                typedArray.getResourceId(R.styleable.ExpandPopupWindowPickerView_expandTextColor, R.color.color_T1)
            titleTextColorId =
                typedArray.getResourceId(R.styleable.ExpandPopupWindowPickerView_titleTextColor, R.color.color_T1)
            expandIconId =
                typedArray.getResourceId(R.styleable.ExpandPopupWindowPickerView_expandIcon,
                    R.drawable.picker_arrow_up)
            unExpandIconId =
                typedArray.getResourceId(R.styleable.ExpandPopupWindowPickerView_unExpandIcon,
                    R.drawable.picker_arrow_down)
            tvExpandMaxLine = typedArray.getInt(R.styleable.ExpandPopupWindowPickerView_tvExpandMaxLine, Int.MAX_VALUE)
            this.maxLine = typedArray.getInt(R.styleable.ExpandPopupWindowPickerView_maxLine, -1)
            // Only the field is set here. setupPopupWindow later applies it through
            // setPopDirection.
            this.popDirection = typedArray.getInt(R.styleable.ExpandPopupWindowPickerView_popDirection, POP_DIRECTION_BOTTOM)
        }
        // No attribute is read after the TypedArray is recycled.
        typedArray?.recycle()

        initView()
    }
}
