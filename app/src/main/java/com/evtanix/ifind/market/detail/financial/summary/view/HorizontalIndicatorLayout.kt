/*
 * Shows a horizontally scrolling row of selectable chips, one per FinancialSummarySelectorBean,
 * and reports the chosen bean to onItemClickListener. setData stores the list, createLayout
 * rebuilds the chips in llContent and viewList, and select(0) then picks the first chip. Selection
 * is kept only as selectIndex, a position shared by dataList and viewList. notifyThemeChanged
 * restyles every chip from it, and getSelectKey maps it back to a key. While a finger is down, the
 * layout asks its ancestors not to take over the touch, so horizontal drags reach this view.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummarySelectorBean
import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HorizontalIndicatorLayout : HorizontalScrollView, View.OnClickListener,OnThemeChangeListener {

    /**
     * createLayout fills dataList and viewList in the same order, so an index into one names the
     * same chip in the other.
     */
    private var dataList: List<FinancialSummarySelectorBean> = ArrayList()
    private var viewList: MutableList<TextView> = ArrayList()

    /**
     * llContent is created when the properties initialise, before any constructor body runs, so
     * each constructor can set its orientation and 8dp side padding and add it as the single
     * scrolling child.
     */
    private var llContent: LinearLayout = LinearLayout(context)

    private var normalDrawable =  GradientDrawable()
    private var selectedDrawable = GradientDrawable()

    /**
     * -1 means no chip is selected.
     */
    private var selectIndex = -1

    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context?) : super(context) {
        llContent.orientation = LinearLayout.HORIZONTAL
        llContent.setPadding(this.context.resources.getDimension(R.dimen.DP_8).toInt(),0,this.context.resources.getDimension(R.dimen.DP_8)
            .toInt(),0)
        addView(llContent,FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 构建布局
     */
    private fun createLayout(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72888, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Old chips and their list entries are dropped first, so repeated setData calls do not
        // pile up chips.
        llContent.removeAllViews()
        viewList.clear()
        for((index,item) in dataList.withIndex()){
            // A fresh drawable is made for each chip, so no two chips share one background object;
            // the field ends up holding the last chip's drawable.
            normalDrawable =  GradientDrawable()
            normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
            normalDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
            val textView = TextView(context).apply {
                text = item.name
                setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.DP_12))
                setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                background = normalDrawable
                gravity = Gravity.CENTER
                setPadding(context.resources.getDimension(R.dimen.DP_12).toInt(),0,context.resources.getDimension(R.dimen.DP_12)
                    .toInt(),0)
                // The key is stored as the tag, but selection is looked up by the chip's position
                // in viewList.
                tag = item.key
                setOnClickListener(this@HorizontalIndicatorLayout)
            }
            // Each chip is 24dp high and as wide as its text plus 12dp padding on each side, with
            // an 8dp margin on both sides.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,context.resources.getDimension(R.dimen.DP_24).toInt())
                .apply {
                    marginStart = context.resources.getDimension(R.dimen.DP_8).toInt()
                    marginEnd = context.resources.getDimension(R.dimen.DP_8).toInt()
                    gravity = Gravity.CENTER
                }
            llContent.addView(textView,layoutParams)
            viewList.add(textView)
        }
    }

    /**
     * 设置父布局是否可以滑动
     */
    private fun setParentScrollAble(flag:Boolean){
        if (PatchProxy.proxy(arrayOf<Any>((if (flag) 1 else 0).toByte()), this, changeQuickRedirect, false, 72895, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        Log.i("HorizontalScroll","flag:$flag")
        // Passing !flag means false asks the ancestors to stop intercepting touches and true lets
        // them intercept again; when parent is null nothing is asked.
        parent?.requestDisallowInterceptTouchEvent(!flag)
    }

    fun clear(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72892, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Resetting to -1 lets a later select(0) act again, since select ignores the index already
        // selected; chip styles are not redrawn here.
        selectIndex = -1
        scrollTo(0,0)
    }

    fun getSelectKey():String?{
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72891, arrayOf<Class<*>>(), String::class.java)
        if (patchRedirect.isSupported) return patchRedirect.result as String?
        if(selectIndex >= 0 && selectIndex < dataList.size){
            return dataList[selectIndex].key
        }
        return null
    }

    /**
     * 主题变换监听
     */
    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72896, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        for((index,item) in viewList.withIndex()){
            if (selectIndex == index){
                    // The selected chip gets the main colour for its text and a main-coloured
                    // background at alpha 20 of 255; every other chip gets the label background
                    // and the second text colour. New drawables are made on each pass so that
                    // colours follow the current skin.
                    selectedDrawable = GradientDrawable()
                    selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
                    selectedDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_main))
                    selectedDrawable.alpha = 20
                    item.setTextColor(SkinManager.getInstance().getColor(R.color.common_main))
                    item.background = selectedDrawable
            }else{
                    normalDrawable = GradientDrawable()
                    normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
                    normalDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_label_bg_color))
                    item.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                    item.background = normalDrawable
            }
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 72893, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if(v == null) return
        // indexOf gives -1 for a view not in viewList, and select then ignores it.
        val index = viewList.indexOf(v)
        //已选中则不进行处理
        select(index)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 72894, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.javaPrimitiveType)
        if (patchRedirect.isSupported) return patchRedirect.result as Boolean
        // Only DOWN, UP and CANCEL change the ancestors' interception; the super result is
        // returned so the scroll view still decides whether to take the drag.
        if(ev != null){
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    setParentScrollAble(false)
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    setParentScrollAble(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 对外提供方法选中指定index和key
     * 会触发点击回调
     */
    fun select(index:Int,){
        if (PatchProxy.proxy(arrayOf<Any>(index), this, changeQuickRedirect, false, 72889, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The call is not silent, so a change of selection also calls onItemClickListener.
        select(index,false)
    }

    /**
     * 设置数据
     */
    fun setData(dataList: List<FinancialSummarySelectorBean>) {
        if (PatchProxy.proxy(arrayOf<Any>(dataList), this, changeQuickRedirect, false, 72887, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        this.dataList = dataList
        createLayout()
        // Selecting index 0 calls the listener with the first bean, but only if selectIndex was
        // not already 0; an empty list selects nothing.
        select(0)
    }

    /**
     * 对外提供方法选中指定index和key
     * @param index 需要选中的index
     * @param slient 是否需要调用点击回调,true,不调用点击回调
     */
    fun select(index: Int,slient:Boolean){
        if (PatchProxy.proxy(arrayOf<Any>(index, (if (slient) 1 else 0).toByte()), this, changeQuickRedirect, false, 72890, arrayOf<Class<*>>(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
       // Ignores negative and out-of-range indexes and the index already selected. Example: with
       // five chips and selectIndex 2, select(2) and select(5) do nothing, while select(4) sets 4,
       // restyles all chips and, unless slient is true, reports dataList[4].
       if ((index >= 0 && selectIndex != index) && (index < viewList.size && index < dataList.size)){
           selectIndex = index
           notifyThemeChanged()
           if(!slient){
               onItemClickListener?.onItemClick(dataList[index])
           }
       }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        llContent.orientation = LinearLayout.HORIZONTAL
        llContent.setPadding(this.context.resources.getDimension(R.dimen.DP_8).toInt(),0,this.context.resources.getDimension(R.dimen.DP_8).toInt(),0)
        addView(llContent,FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        llContent.orientation = LinearLayout.HORIZONTAL
        llContent.setPadding(this.context.resources.getDimension(R.dimen.DP_8).toInt(),0,this.context.resources.getDimension(R.dimen.DP_8).toInt(),0)
        addView(llContent,FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
    }

    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null
  }
}
