/*
 * Custom RelativeLayout for a subscription prompt that shows a title, content and one checkbox row
 * per push switch, then turns the checked rows into a SetPushSwitchModel. onFinishInflate must run
 * before setOrderData because it binds the lateinit views. Checkbox changes write straight into
 * the row beans held in switchBeans. Both the confirm button state and getSetOrderModel read those
 * beans, so the payload reflects what the user left checked.
 */
package com.evtanix.android.component.systemconfig

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.component.systemconfig.model.PushOrderModel
import com.evtanix.android.component.systemconfig.model.PushSettingModel
import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel
import com.evtanix.form.R as FormR
import com.evtanix.ifind.android.R
import com.fennevex.R as FenneVexR

class ZixunOrderDialog : RelativeLayout{

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var tvContent: TextView

    private lateinit var tvTitle: TextView

    private lateinit var btnOrder: Button

    private lateinit var llContent: LinearLayout

    private var switchBeans : List<PushSettingModel.PushSwitchBean>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        tvTitle = findViewById(FormR.id.tvTitle)
        tvContent = findViewById(FenneVexR.id.tvContent)
        llContent = findViewById(R.id.llContent)
        btnOrder = findViewById(R.id.btnOrder)
    }
    fun setOrderData(data: PushOrderModel?){
        val pushData = data?.data

        // Null data or no rows leaves the views untouched and switchBeans unset, so
        // getSetOrderModel then returns null.
        if (pushData == null || pushData.rows.isNullOrEmpty()){
            return
        }
        pushData?.let {
            tvTitle.text = it.title
            tvContent.text = it.content
            //列表高度不超过 DP_231
            var itemHeight = resources.getDimensionPixelSize(FenneVexR.dimen.DP_62)
            var llHeight = itemHeight * (it.rows?.size ?: 0)
            if (llHeight > resources.getDimensionPixelSize(FenneVexR.dimen.DP_231)){
                llHeight = resources.getDimensionPixelSize(FenneVexR.dimen.DP_231)
            }
            llContent.parent.apply {
                (llContent.parent as ViewGroup).layoutParams.height = llHeight
            }

            setConfirmBtnColor(it.rows!!)
            // This is the same list instance as the rows, so state changes made by the checkbox
            // listeners below are seen through switchBeans.
            switchBeans = it.rows

            it.rows?.forEach { row ->
                var view = LayoutInflater.from(getContext()).inflate(R.layout.zixun_order_item, null) as RelativeLayout
                var tvSubTitle = view.findViewById<TextView>(R.id.tvSubTitle)
                var checkBox = view.findViewById<CheckBox>(R.id.check_box)
                var tvSubContent = view.findViewById<TextView>(R.id.tvSubContent)

                llContent.addView(view)
                tvSubTitle.text = row.title
                tvSubContent.text = row.content
                checkBox.isChecked = row.state == FUNCTION_STATE_ON
                // Each toggle sets the bean's state to "1" or "0" and then re-evaluates the
                // confirm button across all rows.
                checkBox.setOnCheckedChangeListener { _ , isChecked ->
                    row.state = if(isChecked) FUNCTION_STATE_ON else FUNCTION_STATE_OFF
                    setConfirmBtnColor(it.rows!!)
                }

            }
        }
    }

    /**
     * Enables the order button and gives it the active background when at least one row is in
     * state "1"; otherwise it disables the button and uses the unclickable background.
     */
    private fun setConfirmBtnColor(rows: List<PushSettingModel.PushSwitchBean>) {
        var hasSelectCheckBox = false
        rows.forEach { bean ->
            if (bean.state == FUNCTION_STATE_ON) {
                hasSelectCheckBox = true
                return@forEach
            }
        }
        btnOrder.isEnabled = hasSelectCheckBox
        if (hasSelectCheckBox){
            btnOrder.background = context.resources.getDrawable(R.drawable.zixun_order_btn_back)
        }else{
            btnOrder.background = context.resources.getDrawable(FormR.drawable.custom_button_unclick)
        }
    }

    /**
     * Returns null when no rows were loaded. Otherwise it includes only rows in state "1", each
     * sent with state "1", so when nothing is checked actionData is an empty list rather than
     * null.
     */
    fun getSetOrderModel(): SetPushSwitchModel? {

        if (switchBeans.isNullOrEmpty()){
            return null
        }
        var listBean = mutableListOf<SetPushSwitchModel.PushSwitchListBean>().apply {
            switchBeans?.forEach {
                if (it.state == FUNCTION_STATE_ON){
                    add(SetPushSwitchModel.PushSwitchListBean().apply {
                        messageType = it.messageType
                        state = FUNCTION_STATE_ON
                    })
                }
            }
        }

        return SetPushSwitchModel().apply {
            actionType = ZixunOrderDialog.ACTION_TYPE_PUSH
            actionData = listBean
        }

    }

    companion object{
        private const val FUNCTION_STATE_ON = "1"

        private const val FUNCTION_STATE_OFF = "0"

        private const val ACTION_TYPE_PUSH = "2"
    }


}
