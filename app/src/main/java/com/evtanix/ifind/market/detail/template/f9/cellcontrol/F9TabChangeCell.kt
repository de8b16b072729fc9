/*
 * Turns a request payload into a row of segmented tabs, and swaps the cell's request parameters
 * when the user changes tab. notifyRequestData reads the "content" list of name/value maps and
 * keeps the pairs where both are non-empty. It rebuilds the tabs only when the titles or values
 * change, and it clears the saved parameters when it does. initTabSegment styles each tab, gives
 * the row a bordered background and installs a click listener. On a click, the listener saves the
 * current parameters under the old index, then either restores the saved ones (code 2) or clears
 * them (code 1), sending the tab's value as "type".
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

class F9TabChangeCell(context: Context, configModel: F9NodeItemsDataModule) :
    F9CommonTitleCellCtrl(context, configModel) {
    /**
     * Both lateinit views are set in init, so notifyRequestData must not run before init.
     */
    lateinit var layoutInflater: LayoutInflater
    lateinit var tabSegment: QMUITabSegment
    /**
     * The index of the selected tab, used as the key in saveParamDataMap on the next click.
     */
    var currentSelectIndex: Int = 0

    /**
     * Parallel to tabValueList: entry i of both lists belongs to the same tab.
     */
    var tabTitleList:List<String> = ArrayList()

    var tabValueList:List<String> = ArrayList()

    override fun getLayoutId(): Int=R.layout.layout_f9_tab_change_cell
    /**
     * Keys are tab indices, so the map is cleared whenever the tab set changes, because old
     * indices would then point at other tabs. A value may be null if getCellParamData returned
     * null.
     */
    var saveParamDataMap=HashMap<Int,HashMap<String,Any>?>()

    override fun init() {
        super.init()
        layoutInflater=LayoutInflater.from(context)
        tabSegment=mContentView.findViewById(R.id.tabsegment_f9_tab_change)

    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Data that is not a map, or a "content" that is neither null nor a list, changes nothing.
        // A null "content" gives empty lists, which removes any existing tabs.
        if (data is HashMap<*,*>){
            val content = data["content"]
            if (content== null || content is ArrayList<*>){
                content as ArrayList<*>?
                val list=ArrayList<String>()
                val tempValueList=ArrayList<String>()
                content?.forEach {
                    if (it is HashMap<*,*>){
                        val name=it["name"] as String?
                        val value=it["value"] as String?
                        if (name.isNullOrEmpty().not() && value.isNullOrEmpty().not()){
                            list.add(name!!)
                            tempValueList.add(value!!)
                        }
                    }
                }
                // Titles and values are compared in order, so any change rebuilds the tabs.
                val isSame=tabTitleList==list && tabValueList==tempValueList
                // An identical response leaves the tabs, the selection and the saved parameters as
                // they are.
                if (isSame.not()){
                    saveParamDataMap.clear()
                    tabTitleList=list
                    tabValueList=tempValueList
                    initTabSegment(list, tempValueList)
                }
            }
        }
    }
    private fun initTabSegment(tabTitleList: List<String>,tabValueList: List<String>) {
        // An empty list removes the previous tabs.
        if (tabTitleList.isEmpty()) {
            tabSegment.reset()
            tabSegment.notifyDataChanged()
            return
        }
        tabSegment.reset()
        tabSegment.setMode(0)
        val selectedColor=SkinManager.getInstance().getColor(R.color.common_main_line_color)
        val transparentColor=SkinManager.getInstance().getColor(R.color.transparent)
        val radius = context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        for ((index, item) in tabTitleList.withIndex()) {
            // only the outer corners of the first and last tab are rounded
            val borderArray=if(tabTitleList.size==1){
                floatArrayOf(radius,radius,radius,radius,radius,radius,radius,radius)
            }else{
                if (index==0){
                    // With three tabs, index 0 takes this branch, index 2 the next one, and index
                    // 1 gets all zeros.
                    floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
                }else if(index==tabTitleList.size-1){
                    floatArrayOf(0f,0f,radius,radius,radius,radius,0f,0f)
                }else{
                    floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)
                }
            }
            val tab =QMUITabSegment.Tab(item)
            tab.U(CompatibilityMethod.getColor(context,R.color.common_second_text_color),
                CompatibilityMethod.getColor(context,R.color.common_main_text_color))
            tab.E(HxDrawableUtil.Builder(0)
                .solidColor(transparentColor)
                .cornerRadii(borderArray)
                .build(),
                HxDrawableUtil.Builder(0)
                    .solidColor(selectedColor)
                    .cornerRadii(borderArray)
                    .build()
            )
            tab.V(context.resources.getDimension(R.dimen.DP_14).toInt())
            tab.I(Gravity.CENTER)
            tab.R(true)
            tab.K(context.resources.getDimensionPixelSize(R.dimen.DP_19))
            tab.O(context.resources.getDimensionPixelSize(R.dimen.DP_19))
            tabSegment.addTab(tab)
        }
        val borderWidth=context.resources.getDimension(R.dimen.DP_1).toInt()
        // The outline uses the same radius as the outer tab corners, so the end tabs line up with
        // it.
        tabSegment.background=HxDrawableUtil.Builder(0)
            .stroke(borderWidth,SkinManager.getInstance().getColor(R.color.common_main_line_color))
            .cornerRadius(radius)
            .build()
        tabSegment.setItemSpaceInScrollMode(0)
        // The lambda reads the tabValueList parameter, not the field, and each rebuild installs a
        // new listener.
        tabSegment.setOnTabClickListener {
            val paramData= LinkedHashMap<String,Any>()
            // A click on the selected tab or on an index outside the list is ignored.
            if (it in tabValueList.indices && it!=currentSelectIndex){
                // For example, on tab 0 a click on tab 2 stores the parameters under 0. A first
                // visit to 2 finds no entry and takes the code-1 branch.
                saveParamDataMap[currentSelectIndex]=functionCallback?.getCellParamData()
                val savedParamData=saveParamDataMap[it]
                currentSelectIndex=it
                // A key saved with a null value also falls to the else branch.
                if (saveParamDataMap.containsKey(it) && savedParamData!=null){
                    paramData["type"] = tabValueList[it]
                    functionCallback?.functionCallback(2,paramData)
                    functionCallback?.setCellParamData(savedParamData)

                }else{
                    functionCallback?.clearRequestParams()
                    paramData["type"] = tabValueList[it]
                    functionCallback?.functionCallback(1,paramData)
                }
            }
        }
        // The first tab is selected after a rebuild, and currentSelectIndex is reset to match.
        currentSelectIndex = 0
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
    }
}
