/*
 * A panel for viewing and editing the user control manager's switch entries, each a SwitchData
 * under a string key, with a stored debug flag that decides whether rows can be edited. After
 * inflation, onFinishInflate binds the child views, applies colours and calls init, which wires
 * every listener and fills the list from the manager's sorted map. The search box narrows a sorted
 * working copy that the inner KeyAdapter shows. Row edits change the shared SwitchData objects and
 * write them back into switchMap. Save then either dispatches and stores them or reloads cached
 * data, depending on the debug flag.
 */
package com.evtanix.android.component.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.app.AppNetOperationManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.weituo.usercontrol.SwitchData
import com.evtanix.ifind.weituo.usercontrol.UserCtrlUtils
import java.util.Locale
import java.util.TreeMap

class UserControlToolView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The manager's live map. updateSwitchData puts each edited entry back under its key here.
     */
    private lateinit var switchMap: MutableMap<String,SwitchData>

    private lateinit var baseInfoTextView: TextView

    private lateinit var debugSwitch: HXSwitchButtonNew

    private lateinit var recyclerView: RecyclerView

    private lateinit var resetButton: TextView

    private lateinit var allOpenButton: TextView

    private lateinit var allCloseButton: TextView

    private lateinit var saveButton: TextView

    private lateinit var searchEdit:EditText

    private lateinit var backButton: ImageView

    /**
     * Called by both the back button and the save button. It stays null until setBackClickListener
     * is called, and then taps do nothing beyond the save itself.
     */
    private var  backClickListener:OnClickListener? =null

    /**
     * Needs every lateinit view to be bound already, so it runs only from onFinishInflate after
     * the findViewById calls. It fills tempSwitchMap and selectedSwitchMap, then attaches the
     * adapter and all listeners.
     */
    fun init(){
        debugSwitch.setCheckStatus(isUserControlDebug())
        val userControlManager = AppNetOperationManager.getInstance().userControlManager
        // Switching debug off reloads and dispatches the file data, discarding any in-memory
        // edits. Either way the rows are rebound so their enabled state follows the new flag.
        debugSwitch.setOnChangedListener { view, isCheck ->
            setUserControlDebug(isCheck)
            if(!isCheck){
                userControlManager.loadAndDispatchFromFile()
            }
            notifyDataSetChanged()
        }
        // Fills the info string resource with the user id and the manager's last update time. The
        // reset callback rebuilds the same text after new data arrives.
        var format = String.format(context.resources.getString(com.evtanix.ifind.android.R.string.usercontrol_info), UserCtrlUtils.getUserId(),userControlManager.lastUpdateTime)
        baseInfoTextView.text=format
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        recyclerView.itemAnimator=DefaultItemAnimator()
        switchMap = userControlManager.switchMap
        tempSwitchMap = userControlManager.sortedSwitchMap
        // putAll copies entry references, not the SwitchData objects. Edits made through the
        // adapter therefore also change the values seen in tempSwitchMap.
        selectedSwitchMap.putAll(tempSwitchMap)
        // The adapter keeps this exact TreeMap instance. Filtering clears and refills it in place,
        // so getItemCount stays in step with keyList.
        recyclerView.adapter=KeyAdapter(context, selectedSwitchMap)
        searchEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Rebuilds the visible set as a case-insensitive substring match over the full map.
            // For example, "ab" matches key "XABY". An empty query matches every key and restores
            // the full list.
            override fun afterTextChanged(text: Editable) {
                selectedSwitchMap.clear()
                val s = text.toString()
                tempSwitchMap.keys.forEachIndexed { index, key ->
                    if(key.uppercase(Locale.ROOT).contains(s.uppercase(Locale.ROOT))){
                        // Keys whose value is null are skipped rather than shown.
                        selectedSwitchMap[key] = tempSwitchMap[key] ?: return@forEachIndexed
                    }
                }
                (recyclerView.adapter as KeyAdapter).setSwitchDataMap(selectedSwitchMap)
                notifyDataSetChanged()
            }
        })
        // Reset turns debug off, refreshes the rows as read-only, and asks the manager for fresh
        // data.
        resetButton.setOnClickListener {
            userControlManager ?: return@setOnClickListener
            setUserControlDebug(false)
            notifyDataSetChanged()
            debugSwitch.setCheckStatus(false)
            // The button stays disabled and grey until the callback below re-enables it, so taps
            // are ignored while a request is pending.
            resetButton.isEnabled=false;
            resetButton.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_999999))
            // The callback's UI work is posted through GlobalHandler. It re-enables the button,
            // restores its themed background, rebuilds the info text, clears the manager's receive
            // listener, rebinds the rows and shows a toast.
            userControlManager.requestData {
                GlobalHandler.post {
                    var format = String.format(context.resources.getString(com.evtanix.ifind.android.R.string.usercontrol_info), UserCtrlUtils.getUserId(), userControlManager.lastUpdateTime)
                    baseInfoTextView.text=format
                    resetButton.isEnabled=true
                    SkinManager.getInstance().setViewBackground(resetButton, com.evtanix.ifind.android.R.drawable.jiaoyi_login_btn_bg)
                    userControlManager.clearReceiveDataListener()
                    notifyDataSetChanged()
                    ToastUtil.showTextToastOnMain(context,context.resources.getString(com.evtanix.ifind.android.R.string.usercontrol_reset_sucess),Toast.LENGTH_SHORT)
                }
            }
        }

        // Commits first, then runs the back listener, so leaving by Save applies or discards the
        // edits before the panel is closed.
        saveButton.setOnClickListener {
            commitUserControl()
            backClickListener?.onClick(it)
        }
        allOpenButton.setOnClickListener {
            setAllSwitchInfo(1)
        }
        allCloseButton.setOnClickListener {
            setAllSwitchInfo(0)
        }

        // Back only runs the listener. It does not commit, so pending edits are neither dispatched
        // nor saved to file.
        backButton.setOnClickListener{
            backClickListener?.onClick(it)
        }

        notifyDataSetChanged()

    }

    /**
     * The full sorted map from the manager. It is the source for search filtering and for the
     * all-open and all-close buttons.
     */
    private lateinit var  tempSwitchMap:MutableMap<String,SwitchData>

    /**
     * A TreeMap, so the shown keys stay in sorted order whatever order the matches are inserted
     * in.
     */
    private var  selectedSwitchMap:MutableMap<String,SwitchData> = TreeMap()

    /**
     * Turns debug on so the result is editable and will be kept on save. It then sets every entry
     * in the full map, not just the filtered ones, to switchInfo. Opening also sets each entry's
     * items to the qs id set.
     */
    private fun setAllSwitchInfo(switchInfo:Int){
        setUserControlDebug(true)
        debugSwitch.setCheckStatus(true);
        var qsIds = UserCtrlUtils.getQsIdSet()
        tempSwitchMap.keys.forEachIndexed { index, key ->
            val data = tempSwitchMap[key]
            data?.switchValue=switchInfo
            if(switchInfo==1){
                data?.items=qsIds.toTypedArray()
            }
        }
        // Adds every key back into the shown map, so after this the list holds all entries
        // whatever the search box contains.
        selectedSwitchMap.putAll(tempSwitchMap)
        (recyclerView.adapter as KeyAdapter).setSwitchDataMap(selectedSwitchMap)
        notifyDataSetChanged()
    }


    /**
     * Uses baseInfoTextView and the button fields, so it must run after they are bound.
     * onFinishInflate calls it before init.
     */
    fun initTheme() {
        val textColor = SkinManager.getInstance().getColor(R.color.color_T1)
        findViewById<TextView>(com.evtanix.ifind.android.R.id.debug_tip).setTextColor(textColor)
        var baseInfo = baseInfoTextView
        baseInfo.setTextColor(textColor)
        // Adds 1.5 extra pixels per line and multiplies the line height by 1.3.
        baseInfo.setLineSpacing(1.5f,1.3f)

        SkinManager.getInstance().setViewBackground(resetButton, com.evtanix.ifind.android.R.drawable.jiaoyi_login_btn_bg)
        resetButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF))

        SkinManager.getInstance().setViewBackground(allOpenButton, com.evtanix.ifind.android.R.drawable.jiaoyi_login_btn_bg)
        allOpenButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF))

        SkinManager.getInstance().setViewBackground(allCloseButton, com.evtanix.ifind.android.R.drawable.jiaoyi_login_btn_bg)
        allCloseButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF))

        SkinManager.getInstance().setViewBackground(saveButton, com.evtanix.ifind.android.R.drawable.jiaoyi_login_btn_bg)
        saveButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF))

        setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_white_FFFFFF))

    }

    fun notifyDataSetChanged(){
        recyclerView.adapter?.notifyDataSetChanged()
    }
    /**
     * With debug on, the edited entries are sent to all switch handlers and then saved to file.
     * With debug off, cached switch data is loaded instead and the edits are not stored. Nothing
     * happens when the manager is null.
     */
    private fun commitUserControl(){
        val userControlManager = AppNetOperationManager.getInstance().userControlManager
        if(userControlManager!=null){
            if(isUserControlDebug()){
                userControlManager.notifyAllSwitchHandlers()
                userControlManager.saveSwitchDataToFile()
            }else{
                userControlManager.loadCachedSwitchData()
            }
        }
    }

    /**
     * Binds one row per key in keyList. Each row's switch and text fields write straight into the
     * SwitchData found under that key in switchDataMap.
     */
    inner class KeyAdapter(val context:Context, private val switchDataMap: Map<String, SwitchData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var keyList:List<String> = switchDataMap.keys.toList()

        /**
         * Only keyList is replaced. getItemCount still reads the constructor's map, so callers
         * must pass that same instance, as both callers do with selectedSwitchMap.
         */
        fun setSwitchDataMap(switchDataMap: Map<String, SwitchData>){
            keyList=switchDataMap.keys.toList()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var keyTextView: TextView
            var keySwitch: HXSwitchButtonNew
            var switchTipTextView: TextView
            var qsListTipTextView:TextView
            var planTipTextView:TextView
            var errCodeTipTextView:TextView

            var qsListEdit: EditText
            var planEdit: EditText
            var errCodeEdit: EditText

            /**
             * The watchers currently attached to this row's fields. They are kept so a recycled
             * row can detach them before it is bound to another key.
             */
            var planWatcher: TextWatcher? = null
            var errCodeWatcher: TextWatcher? = null
            var qsListWatcher: TextWatcher? = null

            init {
                keyTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.key_tv)
                keySwitch = itemView.findViewById(com.evtanix.ifind.android.R.id.key_switch)
                switchTipTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.switch_tip)

                qsListTipTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.qslist_tip)
                planTipTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.plan_tip)
                errCodeTipTextView = itemView.findViewById(com.evtanix.ifind.android.R.id.errcode_tip)

                qsListEdit = itemView.findViewById(com.evtanix.ifind.android.R.id.et_qslist)
                planEdit = itemView.findViewById(com.evtanix.ifind.android.R.id.et_plan)
                errCodeEdit = itemView.findViewById(com.evtanix.ifind.android.R.id.et_errcode)

                val textColor = SkinManager.getInstance().getColor(R.color.ifind_text_dark_color)
                keyTextView.setTextColor(textColor)
                switchTipTextView.setTextColor(textColor)

                qsListTipTextView.setTextColor(textColor)
                qsListEdit.setTextColor(textColor)

                planTipTextView.setTextColor(textColor)
                planEdit.setTextColor(textColor)

                errCodeTipTextView.setTextColor(textColor)
                errCodeEdit.setTextColor(textColor)

            }
        }

        /**
         * Changes only the fields that were given. A switchInfo of -1 or a null string leaves that
         * field as it is, and an empty string still overwrites it. A key missing from the map
         * changes nothing. Otherwise the entry is also stored in switchMap.
         */
        fun updateSwitchData(switchInfo:Int=-1, plan: String?=null, errCode: String?=null, qsList: Array<String>?=null,keyString: String) {
            val switchData = switchDataMap[keyString]
            if(switchInfo!=-1){
                switchData?.switchValue=switchInfo
            }
            plan?.let {
                switchData?.detail=it
            }
            errCode?.let {
                switchData?.label=it
            }
            qsList?.let {
                switchData?.items=it
            }
            switchData?.let {
                switchMap[keyString]= it
            }
        }

        override fun getItemCount(): Int {
           return switchDataMap.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.usercontrol_item_layout, parent, false)
            return ViewHolder(inflate)
        }

        /**
         * Rows whose key has no data show only the key text.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as? ViewHolder ?: return
            val keyAt = keyList[position]
            viewHolder.keyTextView.text = keyAt
            val switchData = switchDataMap[keyAt]
            switchData?:return
            val isDebug:Boolean= isUserControlDebug()
            viewHolder.keySwitch.setCheckStatus(switchData.isActiveState())
            // Every control in the row is enabled only while the stored debug flag is on. Toggling
            // that flag relies on notifyDataSetChanged to rebind and refresh this state.
            viewHolder.keySwitch.isEnabled=isDebug;
            viewHolder.keySwitch.setOnChangedListener { switchButton, isChecked ->
                updateSwitchData(switchInfo = if(isChecked) 1 else 0,keyString = keyAt)
            }
            // The old watchers must come off before setText. Otherwise filling a recycled row
            // would fire watchers bound to the previous key and write this row's text into that
            // other entry.
            viewHolder.planWatcher?.let { viewHolder.planEdit.removeTextChangedListener(it) }
            viewHolder.errCodeWatcher?.let { viewHolder.errCodeEdit.removeTextChangedListener(it) }
            viewHolder.qsListWatcher?.let { viewHolder.qsListEdit.removeTextChangedListener(it) }
            // Items are shown comma-joined, so ["1","2"] becomes "1,2". Null items show an empty
            // field, and the cursor move is skipped.
            val qsListString = switchData.items?.joinToString(",")
            viewHolder.qsListEdit.setText(qsListString)
            qsListString?.let {
                viewHolder.qsListEdit.setSelection(it.length)
            }
            viewHolder.planEdit.setText(switchData.detail)
            switchData.detail?.let {
                viewHolder.planEdit.setSelection(it.length)
            }

            viewHolder.errCodeEdit.setText(switchData.label)
            switchData.label?.let {
                viewHolder.errCodeEdit.setSelection(it.length)
            }
            // The new watchers are attached only after the fields are filled, so filling them does
            // not call updateSwitchData.
            viewHolder.planWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    updateSwitchData(plan = s.toString(),keyString = keyAt)
                }
            }.also { viewHolder.planEdit.addTextChangedListener(it) }

            viewHolder.errCodeWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    updateSwitchData(errCode = s.toString(),keyString = keyAt)
                }
            }.also { viewHolder.errCodeEdit.addTextChangedListener(it) }
            viewHolder.qsListWatcher = object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Splits the text on commas with no trimming, so "1, 2" gives ["1"," 2"] and
                    // an empty field gives [""], not an empty array.
                    updateSwitchData(qsList = s.toString().split(",").toTypedArray(),keyString = keyAt)
                }
            }.also { viewHolder.qsListEdit.addTextChangedListener(it) }

            viewHolder.planEdit.isEnabled=isDebug

            viewHolder.errCodeEdit.isEnabled=isDebug
            viewHolder.qsListEdit.isEnabled=isDebug

            SkinManager.getInstance().setViewBackground(viewHolder.qsListEdit, com.evtanix.ifind.android.R.drawable.stocksearch_background)
            SkinManager.getInstance().setViewBackground(viewHolder.planEdit, com.evtanix.ifind.android.R.drawable.stocksearch_background)
            SkinManager.getInstance().setViewBackground(viewHolder.errCodeEdit, com.evtanix.ifind.android.R.drawable.stocksearch_background)
            holder.itemView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        }
    }

    /**
     * Binds every child view, then applies colours, then wires the listeners. That order is
     * required because initTheme and init read the lateinit fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        baseInfoTextView = findViewById(com.evtanix.ifind.android.R.id.base_info)
        debugSwitch = findViewById(com.evtanix.ifind.android.R.id.debug_switch)
        recyclerView = findViewById(com.evtanix.ifind.android.R.id.key_recycleView)
        resetButton = findViewById(com.evtanix.ifind.android.R.id.reset_button)
        allOpenButton = findViewById(com.evtanix.ifind.android.R.id.allopen_button)
        allCloseButton = findViewById(com.evtanix.ifind.android.R.id.all_close_button)
        saveButton = findViewById(com.evtanix.ifind.android.R.id.save_button)
        searchEdit = findViewById(com.evtanix.ifind.android.R.id.et_key)
        backButton= findViewById(com.fennevex.R.id.iv_back)
        initTheme()
        init()
    }

    fun setBackClickListener(listener:OnClickListener){
        backClickListener=listener
    }

    /**
     * Reads the debug flag through SPUtils, defaulting to false when it has never been set. It is
     * read on every row bind, so changes show up only after a rebind.
     */
    fun isUserControlDebug(): Boolean {
        return SPUtils.getBoolean("log_name_pro_is_open", "log_key_pro_is_open", false)
    }

    fun setUserControlDebug(isUserControlDebug: Boolean) {
        SPUtils.putBoolean("log_name_pro_is_open", "log_key_pro_is_open", isUserControlDebug)
    }

    companion object{
        /**
         * These equal the literal 1 and 0 that the all-open and all-close buttons pass to
         * setAllSwitchInfo.
         */
        const val OPEN:Int=1
        const val CLOSE:Int=0
    }
}
